/*
 * Base activity that, when created with a stored chat user, reuses or renews a QuickBlox REST
 * session and then logs that user into the chat service. onCreate reads the cached session expiry
 * and token; checkQbSession reuses the token while it stays valid for more than thirty minutes,
 * and otherwise CreateSession opens a new session and caches its expiry, token and id. Both paths
 * end in startChatService, which logs in asynchronously and publishes the service to
 * Const.qbChatservice on success. recreateChatSession signs the stored user in again, records the
 * outcome in isAppSessionActive, and restarts the chat login. The stored password is set on the
 * user object before each login call.
 */
package com.app.shadow.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.app.shadow.utils.ChatSharedPrefsHelper;
import com.app.shadow.utils.Const;
import com.app.shadow.utils.QbAuthUtils;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.google.android.material.snackbar.Snackbar;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.LogLevel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.sample.core.ui.activity.CoreBaseActivity;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public abstract class ChatBaseActivity  extends CoreBaseActivity {
    /**
     * Set true only after reloginToChat signs in and false when that sign-in fails; the session
     * paths in onCreate leave it unchanged.
     */
    protected boolean isAppSessionActive;
    private QBChatService chatService;
    private Date expirationDate;
    private Date thirtyMinutesAfter;
    private String TAG = "BaseActivity";
    private QBUser qbUser = null;
    private String strExpDate = "";
    private String strToken = "";
    /**
     * Read once, when the activity instance is built; a password saved later is not seen by this
     * instance.
     */
    private String strPassword = SharedPreferencesUtil.getQbUserPassword();
    private static final int CHAT_SOCKET_TIMEOUT = 1000;
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        QbAuthUtils.isSessionActive();

        // Without a stored user, nothing is configured and no session or chat login is attempted.
        if ( SharedPreferencesUtil.getQbUser() != null ) {

            confidChatService();

            getPreferences();

            // A null expiry means no session was ever cached, so a new one is created without
            // trying to parse a date.
            if (strExpDate != null) {

                checkQbSession();

            } else {

                CreateSession();

            }

        }

    }

    public void getPreferences() {
        // The casts assume the helper returns Strings for these keys; CreateSession saves them as
        // trimmed text.
        strExpDate = (String) ChatSharedPrefsHelper.getInstance().get("session_exp_date");
        strToken = (String) ChatSharedPrefsHelper.getInstance().get("session_token");

        Log.i(TAG, "strExpDate: " + strExpDate);
        Log.i(TAG, "strToken present: " + (strToken != null));
    }

    public void confidChatService() {
        QBSettings.getInstance().setLogLevel(LogLevel.DEBUG);
        QBChatService.setDebugEnabled(true);
        QBChatService.ConfigurationBuilder chatServiceConfigurationBuilder = new QBChatService.ConfigurationBuilder();
        chatServiceConfigurationBuilder.setKeepAlive(true);
        chatServiceConfigurationBuilder.setSocketTimeout(CHAT_SOCKET_TIMEOUT);
        chatServiceConfigurationBuilder.setAutojoinEnabled(false);
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        requestBuilder.setLimit(100);
    }

    protected abstract View getSnackbarAnchorView();

    protected Snackbar showErrorSnackbar(@StringRes int resId, Exception e, View.OnClickListener clickListener) {
        return null;
    }


    public void recreateChatSession() {
        Log.d(TAG, "Need to recreate chat session");

        QBUser qbUser = SharedPreferencesUtil.getQbUser();

        if (qbUser == null) {
            return;
        }

        reloginToChat(qbUser);
    }

    public void CreateSession() {
        qbUser = SharedPreferencesUtil.getQbUser();
        if ( qbUser != null ) {
            qbUser.setPassword( strPassword );
            QBChatService.getInstance();

            QBAuth.createSession( qbUser).performAsync( new QBEntityCallback<QBSession>() {
                @Override
                public void onSuccess(QBSession qbSession, Bundle bundle) {

                    Log.i(TAG, "onSuccess()");

                    Log.i(TAG, "bundle: "+bundle);
                    Log.i(TAG, "getTimestamp: "+qbSession.getTimestamp());
                    Log.i(TAG, "getId: "+qbSession.getId());
                    Log.i(TAG, "getToken present: "+(qbSession.getToken() != null));
                    Log.i(TAG, "getUserId: "+qbSession.getUserId());
                    Log.i(TAG, "getTokenExpirationDate: "+qbSession.getTokenExpirationDate());

                    ChatSharedPrefsHelper chatSharedPrefsHelper = ChatSharedPrefsHelper.getInstance();

                    // The expiry is saved as Date.toString() text, which checkQbSession parses
                    // back with new Date(String).
                    chatSharedPrefsHelper.save("session_exp_date", qbSession.getTokenExpirationDate().toString().trim());
                    chatSharedPrefsHelper.save("session_token", qbSession.getToken().toString().trim());
                    chatSharedPrefsHelper.save("session_id", qbSession.getId().toString().trim());

                    // Starts the asynchronous chat login, and it also assigns chatService, before
                    // the settings below are applied.
                    ChatBaseActivity.this.startChatService();

                    try {


                        QBChatService.setDebugEnabled( true );

                        QBChatService.setDefaultAutoSendPresenceInterval( 60 );

                        QBChatService.ConfigurationBuilder serviceConfiguration = new QBChatService.ConfigurationBuilder();
                        serviceConfiguration.setSocketTimeout(180);
                        serviceConfiguration.setKeepAlive(true);
                        QBChatService.setConfigurationBuilder( serviceConfiguration );

                        // startChatService() above has started the chat login; a second, blocking
                        // one would run on the main thread and race it, so only when none started.
                        if ( chatService == null && !QBChatService.getInstance().isLoggedIn() ) {
                            QBUser user = SharedPreferencesUtil.getQbUser();
                            QBChatService.getInstance().login( user);
                        }
                    } catch ( XMPPException e ) {
                        e.printStackTrace();
                    } catch ( IOException e ) {
                        e.printStackTrace();
                    } catch ( SmackException e ) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(QBResponseException e) {
                    // Session errors are only logged: nothing is cached and no chat login is
                    // attempted.
                    Log.i("Inside", "onError()");

                }
            } );
        } else {
            Log.d(TAG, "QBuser is null.");
        }
    }

    public void startChatService() {

        qbUser = SharedPreferencesUtil.getQbUser();
        Log.i(TAG, "startChatService()");

        if(qbUser!=null) {
            qbUser.setPassword(strPassword);
        }

        // chatService is assigned at once, before the login finishes, so a non-null value does not
        // mean logged in; only the success callback publishes it to Const.
        chatService = QBChatService.getInstance();

        chatService.login(qbUser, new QBEntityCallback() {
            @Override
            public void onSuccess(Object o, Bundle bundle) {
                Log.i(TAG, "chatService.login:  Successfull");

                Const.qbChatservice = chatService;

            }

            @Override
            public void onError(QBResponseException e) {
                Log.i(TAG, "chatService.login:  Failed");
                Log.i(TAG, "chatService.onError: "+e);
            }
        });

    }

    public void checkQbSession() {
        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime( date );
        calendar.add( Calendar.MINUTE, 30 );

        // Threshold for token reuse: a token must outlive now plus thirty minutes.
        thirtyMinutesAfter = calendar.getTime();

        try {
            // Parse failures are swallowed; if the field is still null afterwards, a new session
            // is created below.
            expirationDate = new Date( strExpDate );
        } catch ( Exception ex ) {}

        Log.i("BaseActivity: ", "ExpirationDate: "+expirationDate);

        if ( expirationDate != null) {

            // Example: at 10:00 the threshold is 10:30, so a cached expiry of 11:00 reuses the
            // token, while 10:20 creates a new session.
            if ( expirationDate.after( thirtyMinutesAfter ) ) {
                Log.i(TAG, "ExpirationDate.before");
                try {
                    // If restoring the token throws, the error is printed and no chat login
                    // starts.
                    QBAuth.createFromExistentToken( strToken, expirationDate);
                    startChatService();
                } catch ( BaseServiceException e ) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "ExpirationDate.before not");

                CreateSession();
            }
        } else {

            CreateSession();

        }

    }

    /**
     * Signs in over REST before the chat login, so that isAppSessionActive reflects whether the
     * credentials still work.
     */
    private void reloginToChat(final QBUser user) {
        user.setPassword(strPassword);
        QBUsers.signIn( user).performAsync( new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle params) {
                Log.w(TAG, "Chat login onSuccess(): ");
                result.setPassword( strPassword );
                // The user returned by the server is saved with the password set, so later reads
                // of the stored user carry it.
                SharedPreferencesUtil.saveQbUser( result );

                isAppSessionActive = true;

                startChatService();
            }

            @Override
            public void onError(QBResponseException responseException) {
                isAppSessionActive = false;
                Log.w(TAG, "Chat login onError(): " + responseException);
            }
        } );
    }

}
