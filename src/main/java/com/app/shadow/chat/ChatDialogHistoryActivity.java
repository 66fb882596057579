/*
 * Lists the user's group chat dialogs and lets the user open one or delete one. onCreate binds a
 * ListView to an adapter over the dialogs list, which is shared by both. onResume fetches the
 * group dialogs on each resume and swaps them into that list, so returning from a chat shows fresh
 * data. A tap opens the chat with the other party whose details are parsed from the dialog name,
 * and a long press asks the adapter to confirm deletion.
 */
package com.app.shadow.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.chat.ui.ChatActivity;
import com.app.shadow.chat.utils.QbDialogUtils;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;

import java.util.ArrayList;

public class ChatDialogHistoryActivity extends ChatBaseActivity {
    /**
     * The adapter holds this same list, so it is only changed in place; click positions index
     * straight into it.
     */
    private final ArrayList<QBChatDialog> dialogs = new ArrayList<>();
    private DialogsAdapter dialogsAdapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_chat_dialog_history );
        emptyView = findViewById(R.id.text_empty_chats);
        ListView dialogsListView = findViewById(R.id.list_dialogs_chats);
        dialogsAdapter = new DialogsAdapter(this, dialogs);
        dialogsListView.setAdapter(dialogsAdapter);
        dialogsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(dialogs.get(position));
            }
        });
        dialogsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dialogsAdapter.showDeleteChatMessageConfirmPopup(dialogs.get(position));
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity resumes it asks again for the group dialogs, using a request
        // builder with no options set.
        QBRestChatService.getChatDialogs(QBDialogType.GROUP, new QBRequestGetBuilder()).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> result, Bundle bundle) {
                // The contents are replaced rather than appended to, so dialogs that are gone from
                // the server drop out of the list.
                dialogs.clear();
                dialogs.addAll(result);
                dialogsAdapter.notifyDataSetChanged();
                // From the first answer on, the list shows the empty text whenever it has no chats
                ((ListView) findViewById(R.id.list_dialogs_chats)).setEmptyView(emptyView);
            }

            @Override
            public void onError(QBResponseException e) {
                // On failure only a toast is shown, and the list keeps whatever it showed before.
                Toast.makeText(ChatDialogHistoryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Opens the chat with the other party's half of the dialog name ("name/id-role")
    private void openChat(QBChatDialog dialog) {
        String[] halves = QbDialogUtils.getDialogName(dialog).split(QbDialogUtils.HALVES);
        // isMatched decides which half belongs to this user: if the first half matches, the second
        // half is used. The name must hold both halves and an id-role part, or the indexing here
        // and below throws.
        String[] other = (dialogsAdapter.isMatched(halves[0]) ? halves[1] : halves[0]).split(QbDialogUtils.NAME_END);
        String[] idAndRole = other[1].split("-");
        // Example: if the other half splits into "Sam" and "42-client", the chat opens with the
        // name Sam, the id 42 and the role client.
        ChatActivity.startActivity(this, dialog, other[0], idAndRole[0], idAndRole[1]);
    }

    @Override
    protected View getSnackbarAnchorView() {
        return null;
    }
}
