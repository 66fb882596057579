/*
 * Opens the dialog passed in the intent, loads the occupants' chat accounts and the newest page of
 * history, and listens on the dialog for messages. History grows upward: downloadMore skips the
 * messages already held and inserts each older page at the top of the messages list that
 * ChatAdapter renders. Live messages are appended at the bottom. A picked video goes through
 * VideoPick and FFmpegPreviewAddPostActivity, and its returned URL is sent as an attachment. Every
 * send that reaches the dialog also pushes a notification to the other occupants.
 */
package com.app.shadow.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.shadow.R;
import com.app.shadow.adapter.ChatAdapter;
import com.app.shadow.chat.callback.PaginationHistoryListener;
import com.app.shadow.chat.utils.ChatPushNotificationSender;
import com.app.shadow.chat.utils.QbChatDialogMessageListenerImp;
import com.app.shadow.chat.utils.QbUsersHolder;
import com.app.shadow.chat.video.FFmpegPreviewAddPostActivity;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The chat with one other user in a dialog: its history page by page under day headers, new
 * messages as they arrive, and sending.
 */
public class ChatActivity extends BaseActivity implements PaginationHistoryListener {
    /**
     * Intent keys filled by startActivity; the dialog travels as a Serializable.
     */
    public static final String EXTRA_DIALOG = "dialog";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ROLE = "role";
    /**
     * Messages per history request. With 120 messages held, for example, the next request skips
     * 120 and asks for up to 50 older ones.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Request code of the preview screen, matched in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 183;

    private QBChatDialog chatDialog;
    private String otherUserId;
    private String otherRole;
    /**
     * Oldest first. ChatAdapter gets this same list, so each change here is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<QBChatMessage> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private StickyListHeadersListView messagesListView;
    private EditText messageEditText;

    /**
     * Appends each incoming message at the end and scrolls to it. It is added in initViews and
     * removed in onDestroy.
     */
    private final QBChatDialogMessageListener messageListener = new QbChatDialogMessageListenerImp() {
        @Override
        public void processMessage(String dialogId, QBChatMessage chatMessage, Integer senderId) {
            messages.add(chatMessage);
            chatAdapter.notifyDataSetChanged();
            messagesListView.setSelection(messages.size() - 1);
        }
    };

    /**
     * Everything travels as extras. otherUserId and otherRole are used only by sendPush.
     */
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
        // Everything below, including the listeners and the first download, depends on chatDialog
        // and chatAdapter being set here.
        chatDialog = (QBChatDialog) getIntent().getSerializableExtra(EXTRA_DIALOG);
        String otherName = getIntent().getStringExtra(EXTRA_NAME);
        otherUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        otherRole = getIntent().getStringExtra(EXTRA_ROLE);
        ((TextView) findViewById(R.id.text_chat_title)).setText(otherName);
        messageEditText = findViewById(R.id.edit_chat_message);
        messagesListView = findViewById(R.id.list_chat_messages);
        chatAdapter = new ChatAdapter(this, chatDialog, messages, otherName);
        // The adapter calls downloadMore when it wants older messages.
        chatAdapter.setPaginationHistoryListener(this);
        chatAdapter.setOnItemInfoExpandedListener(new ChatAdapter.OnItemInfoExpandedListener() {
            @Override
            public void onItemInfoExpanded(int position) {
                messagesListView.smoothScrollToPosition(position);
            }
        });
        messagesListView.setAdapter(chatAdapter);
        findViewById(R.id.button_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        findViewById(R.id.button_chat_attachment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VideoPick(ChatActivity.this).onCreateDialog();
            }
        });
        // The listener is added before the first page is requested. A message that arrives in
        // between is appended, and the first page then goes above it.
        chatDialog.addMessageListener(messageListener);
        loadOccupants();
        downloadMore();
    }

    // The other occupants' chat accounts, so the adapter can name the authors of their messages
    private void loadOccupants() {
        // One request per occupant, this user included. Each answer redraws the list so authors'
        // names fill in as they arrive. A failed lookup is ignored, and that occupant stays
        // missing from QbUsersHolder.
        for (Integer id : chatDialog.getOccupants()) {
            QBUsers.getUser(id).performAsync(new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser user, Bundle bundle) {
                    QbUsersHolder.getInstance().putUser(user);
                    chatAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(QBResponseException e) {
                }
            });
        }
    }

    /**
     * Loads the page of older messages that comes before those already shown.
     */
    @Override
    public void downloadMore() {
        QBRequestGetBuilder builder = new QBRequestGetBuilder();
        // Paired with the descending sort: with 50 shown, the request skips the 50 newest and
        // returns up to 50 older ones.
        builder.setSkip(messages.size());
        builder.setLimit(PAGE_SIZE);
        builder.sortDesc("date_sent");
        // Taken before the call, because messages may have grown by the time the answer arrives.
        final boolean firstPage = messages.isEmpty();
        QBRestChatService.getDialogMessages(chatDialog, builder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> page, Bundle bundle) {
                // The page comes newest first; each older message goes above the ones shown
                for (QBChatMessage message : page) {
                    // For example, a page [m50, m49, …, m1] inserted one by one at index 0 ends as
                    // m1 … m50, in order, above what was already shown.
                    messages.add(0, message);
                }
                chatAdapter.notifyDataSetChanged();
                // On the first page the list scrolls to the newest message at the bottom. On later
                // pages it selects index page.size(), the message that was at the top before, so
                // the reading position holds.
                messagesListView.setSelection(firstPage ? messages.size() - 1 : page.size());
            }

            @Override
            public void onError(QBResponseException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void sendMessage() {
        String text = messageEditText.getText().toString().trim();
        // The field is cleared only when the send went out; if chat is not connected, the text
        // stays for another try.
        if (!TextUtils.isEmpty(text) && send(text, null)) {
            messageEditText.setText("");
        }
    }

    private boolean send(String text, QBAttachment attachment) {
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setBody(text);
        // Unix time in seconds.
        chatMessage.setDateSent(System.currentTimeMillis() / 1000);
        if (attachment != null) {
            chatMessage.addAttachment(attachment);
        }
        try {
            // The message comes back through messageListener, like the other side's messages
            chatDialog.sendMessage(chatMessage);
        } catch (SmackException.NotConnectedException e) {
            showToast(R.string.chat_not_connected);
            // Returning here means no push is sent for a message that never reached the dialog.
            return false;
        }
        // Sent for attachment messages too, with the message text as the push body.
        sendPush(text);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, cancellations among them, are ignored.
        if (data == null) {
            return;
        }
        // Since && binds tighter than ||, this matches either request 182 with result 182 or
        // VideoPick's request with RESULT_OK. Both hand over the file in videoFilePath.
        if (requestCode == 182 && resultCode == 182 || requestCode == VideoPick.REQUEST_CODE_VEDIO && resultCode == RESULT_OK) {
            // The trimmed or recorded video is previewed, then uploaded there
            Intent preview = new Intent(this, FFmpegPreviewAddPostActivity.class);
            preview.putExtra("cropped", "false");
            preview.putExtra("path", data.getStringExtra("videoFilePath"));
            startActivityForResult(preview, REQUEST_PREVIEW);
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            // The preview returns the uploaded video's URL in video_url. It is sent as a video
            // attachment with the chat_video_message text as the body.
            QBAttachment attachment = new QBAttachment("video");
            attachment.setUrl(data.getStringExtra("video_url"));
            send(getString(R.string.chat_video_message), attachment);
        }
    }

    // VideoPick asks for these (147 gallery, 148 and 149 camera); once granted it is offered again
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant is checked; on a denial the picker is not reopened.
        if ((requestCode == 147 || requestCode == 148 || requestCode == 149) && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new VideoPick(this).onCreateDialog();
        }
    }

    // Tells the other occupants by push what was written in which dialog
    private void sendPush(String text) {
        StringifyArrayList<Integer> recipients = new StringifyArrayList<>();
        for (Integer id : chatDialog.getOccupants()) {
            // Chat ids are Integers, so they are compared with equals rather than by reference.
            if (!id.equals(SharedPreferencesUtil.getQbUser().getId())) {
                recipients.add(id);
            }
        }
        // the push is titled with my name
        SharedPrefsHelper helper = new SharedPrefsHelper(this);
        // String.valueOf turns a missing role into "null", which falls through to company_name.
        String role = String.valueOf(helper.get("user_role"));
        // USER gives first and last name joined by a space, SCHOOL gives school_name, and any
        // other role gives company_name.
        String myName = role.equalsIgnoreCase("USER") ? helper.get("first_name") + " " + helper.get("last_name")
                : (String) helper.get(role.equalsIgnoreCase("SCHOOL") ? "school_name" : "company_name");
        ChatPushNotificationSender.sendPushMessage1(recipients, chatDialog.getDialogId(), this, text, otherUserId, myName, otherRole);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so messages stop reaching this screen's list and views.
        chatDialog.removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    public void dispose() {
        hideDialog();
    }
}
