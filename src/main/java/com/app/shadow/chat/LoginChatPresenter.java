package com.app.shadow.chat;

import android.os.Bundle;

import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

public class LoginChatPresenter {

    private final LoginChatCallback loginChatCallback;
    BaseActivity baseActivity;

    public LoginChatPresenter(BaseActivity baseActivity, LoginChatCallback loginChatCallback) {
        this.baseActivity = baseActivity;
        this.loginChatCallback = loginChatCallback;
    }

    public void loginToChat(final boolean isUIdUpdated, QBUser actualqbUser) {

        QBUsers.signIn(actualqbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                // The progress dialog is hidden before the callback runs, on both success and
                // failure.
                baseActivity.hideDialog();
                // The stored user carries the password it signed in with; the chat server
                // returns none.
                qbUser.setPassword(actualqbUser.getPassword());
                SharedPreferencesUtil.saveQbUser(qbUser);
                loginChatCallback.onLoginChatSuccess(isUIdUpdated, qbUser);
            }

            @Override
            public void onError(QBResponseException e) {
                // A failed sign-in or update wipes every stored preference, not only the chat
                // data.
                new SharedPrefsHelper(baseActivity).clearAll();
                baseActivity.hideDialog();
                baseActivity.showToast(e.getMessage());
            }
        });
    }

    public void updateUser(boolean isUIdUpdated, QBUser actualqbUser) {

        // The server checks the old password on update, so it must match the one used at sign-in.
        actualqbUser.setOldPassword(SharedPreferencesUtil.getQbUserPassword());

        QBUsers.updateUser(actualqbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                baseActivity.hideDialog();
                qbUser.setPassword(SharedPreferencesUtil.getQbUserPassword());
                // The saved and forwarded user is the one passed in, not the one the server
                // returned.
                SharedPreferencesUtil.saveQbUser(actualqbUser);
                loginChatCallback.onLoginChatSuccess(isUIdUpdated, actualqbUser);
            }

            @Override
            public void onError(QBResponseException e) {
                new SharedPrefsHelper(baseActivity).clearAll();
                baseActivity.hideDialog();
                baseActivity.showToast(e.getMessage());
            }
        });
    }

    public interface LoginChatCallback {
        void onLoginChatSuccess(boolean isUIdUpdated, QBUser qbUser);
    }
}
