package com.app.shadow.chat.ui;

import android.content.Context;
import android.content.Intent;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;
import com.quickblox.chat.model.QBChatDialog;

/**
 * The chat with one other user in a dialog.
 */
public class ChatActivity extends BaseActivity {
    public static final String EXTRA_DIALOG = "dialog";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ROLE = "role";

    public static void startActivity(Context context, QBChatDialog dialog, String otherName, String otherUserId, String otherRole) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_DIALOG, dialog);
        intent.putExtra(EXTRA_NAME, otherName);
        intent.putExtra(EXTRA_USER_ID, otherUserId);
        intent.putExtra(EXTRA_ROLE, otherRole);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void dispose() {
        hideDialog();
    }
}
