package com.app.shadow.chat;

import android.os.Bundle;
import android.view.View;

import com.app.shadow.R;

public class ChatDialogHistoryActivity extends ChatBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited onCreate restores or creates the chat session before the layout is set.
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_chat_dialog_history );
    }

    @Override
    protected View getSnackbarAnchorView() {
        return null;
    }
}
