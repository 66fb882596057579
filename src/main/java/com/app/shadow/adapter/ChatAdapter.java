/*
 * Shows the messages of one chat dialog as list rows grouped under sticky date headers, with
 * incoming messages on the left and the user's own messages on the right. getView binds each
 * recycled row in a fixed order: it picks the side and the sender names, then the text or
 * attachment preview, then the time label and the author label. It then attaches a tap action,
 * which opens the attachment or toggles the time label, and a long-press action, which confirms
 * and deletes one of the user's own messages through the REST chat service. Binding also has side
 * effects: unread incoming messages get a read receipt, and showing the top row may request older
 * history from the pagination listener. Dates come from each message's send time in seconds,
 * converted to milliseconds before being formatted.
 */
package com.app.shadow.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.chat.AttachmentImageActivity;
import com.app.shadow.chat.MaskedImageView;
import com.app.shadow.chat.callback.PaginationHistoryListener;
import com.app.shadow.chat.utils.QbUsersHolder;
import com.app.shadow.utils.Const;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.TimeUtils;
import com.app.shadow.views.videoRecording.VideoPlayActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.CollectionsUtil;
import com.quickblox.sample.core.ui.adapter.BaseListAdapter;
import com.quickblox.users.model.QBUser;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChatAdapter extends BaseListAdapter<QBChatMessage> implements StickyListHeadersAdapter {
    private static final String TAG = "ChatAdapter";
    /**
     * Used only to send read receipts for incoming messages.
     */
    private final QBChatDialog chatDialog;
    /**
     * Item count when older history was last requested. It starts at 0, so the first bind of row 0
     * with a non-empty list triggers a request.
     */
    private int previousGetCount = 0;
    /**
     * Optional; toggleItemInfo checks it for null before calling it.
     */
    private OnItemInfoExpandedListener onItemInfoExpandedListener;
    /**
     * Must be set before row 0 is bound, because downloadMore calls it without a null check.
     */
    private PaginationHistoryListener paginationListener;
    /**
     * The list that deletion reads message ids from and removes entries from by position.
     */
    private List<QBChatMessage> chatMessages;
    /**
     * Holds the most recently created delete confirmation, so the asynchronous delete callbacks
     * and the Cancel button can dismiss it.
     */
    private Dialog deleteChatMessageDialog;
    /**
     * Label shown as the sender of every incoming message, whatever its sender id.
     */
    private String senderName = "";

    public ChatAdapter(Context context, QBChatDialog chatDialog,
                       List<QBChatMessage> messages, String senderName) {
        super(context, messages);
        this.chatDialog = chatDialog;
        this.senderName = senderName;
        chatMessages = messages;
    }

    /**
     * Replaces any earlier listener. Passing null turns the notification off.
     */
    public void setOnItemInfoExpandedListener(OnItemInfoExpandedListener onItemInfoExpandedListener) {
        this.onItemInfoExpandedListener = onItemInfoExpandedListener;
    }

    /**
     * Each call rebinds every part of the row, because a recycled view still carries the previous
     * message's state.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates the row and looks up its views only for a new row. Recycled rows get their
        // holder back from the view tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_chat_message, parent, false);
            holder.progress_message_attachment_right = view.findViewById(R.id.progress_message_attachment_right);
            holder.progress_message_attachment_left = view.findViewById(R.id.progress_message_attachment_left);
            holder.rl_relative_layout_right = view.findViewById(R.id.rl_relative_layout_right);
            holder.rl_relative_layout_left = view.findViewById(R.id.rl_relative_layout_left);
            holder.messageAuthorTextView = view.findViewById(R.id.text_message_author);
            holder.messageContainerLayout = view.findViewById(R.id.layout_chat_message_container);
            holder.messageBodyContainerLayout = view.findViewById(R.id.layout_message_content_container);
            holder.messageInfoTextView = view.findViewById(R.id.text_message_info);
            holder.image_message_attachment_right = view.findViewById(R.id.image_message_attachment_right);
            holder.image_message_attachment_left = view.findViewById(R.id.image_message_attachment_left);
            holder.left_layout = view.findViewById(R.id.left_layout);
            holder.right_layout = view.findViewById(R.id.right_layout);
            holder.linear_layout_left = view.findViewById(R.id.linear_layout_left);
            holder.linear_layout_right = view.findViewById(R.id.linear_layout_right);
            holder.text_user_name_left = view.findViewById(R.id.text_user_name_left);
            holder.text_user_name_right = view.findViewById(R.id.text_view_userrname_right);
            holder.text_view_msg_right = view.findViewById(R.id.text_view_msg_right);
            holder.text_view_msg_left = view.findViewById(R.id.text_view_msg_left);
            holder.tv_attachment_name_right = view.findViewById(R.id.tv_attachment_name_right);
            holder.tv_attachment_name_left = view.findViewById(R.id.tv_attachment_name_left);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Order matters: the side is chosen first, and setMessageBody then decides between the
        // attachment and text containers inside that side.
        final QBChatMessage chatMessage = getItem(position);
        setIncomingOrOutgoingMessageAttributes(holder, chatMessage);
        setMessageBody(holder, chatMessage);
        setMessageInfo(chatMessage, holder);
        setMessageAuthor(holder, chatMessage);
        // The listener is rebuilt on every bind so it captures this message and position, not
        // those of an earlier message shown in the recycled view.
        holder.messageContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first attachment is used. A photo opens the image viewer, a video opens
                // the player with its URL under "video_url", and any other type does nothing.
                if (hasAttachments(chatMessage)) {
                    QBAttachment attachment = chatMessage.getAttachments().iterator().next();
                    if (attachment.getType().equals("photo")) {
                        AttachmentImageActivity.start(context, attachment.getUrl());
                    } else if (attachment.getType().equals("video")) {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("video_url", attachment.getUrl());
                        context.startActivity(intent);
                    }

                } else {
                    toggleItemInfo(holder, position);
                }
            }
        });
        // Only outgoing messages offer deletion. The handler returns false, so the long press is
        // reported as not consumed.
        holder.messageContainerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isIncoming(chatMessage)) {
                    showDeleteChatMessageConfirmPopup(position);
                }
                return false;
            }
        });
        // Reset on every bind so a recycled row does not show a time expanded for another message.
        holder.messageInfoTextView.setVisibility(View.GONE);
        // Sends a receipt only when the message is incoming and its read ids lack the current
        // user's id.
        if (isIncoming(chatMessage) && !isRead(chatMessage)){
            readMessage(chatMessage);
        }
        // Runs after binding so that showing row 0 can ask for older history.
        downloadMore(position);
        return view;
    }

    /**
     * Deletes the message at the position captured when the long press happened. On success it
     * shows a toast, removes that entry from chatMessages, refreshes the list and dismisses the
     * confirmation. On error it only dismisses the confirmation, leaving the list unchanged and
     * showing no message.
     */
    private void deleteChatMessage(final int chatMessagePosition) {
        // Builds a one-element id set through an anonymous HashSet subclass with an instance
        // initializer.
        QBRestChatService.deleteMessages(new HashSet<String>() {{
            add(chatMessages.get(chatMessagePosition).getId());
        }}, true).performAsync(new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                Toast.makeText(context, "Message Deleted", Toast.LENGTH_SHORT).show();
                chatMessages.remove(chatMessagePosition);
                ChatAdapter.this.notifyDataSetChanged();
                deleteChatMessageDialog.dismiss();
            }

            @Override
            public void onError(QBResponseException e) {
            deleteChatMessageDialog.dismiss();
            }
        });
    }

    /**
     * Builds a fresh confirmation for each long press. Ok starts the deletion and Cancel dismisses
     * the stored dialog.
     */
    protected void showDeleteChatMessageConfirmPopup(final int chatMessagePosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete this message?");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteChatMessage(chatMessagePosition);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteChatMessageDialog.dismiss();
            }
        });

        // Kept in the field so the delete callbacks can dismiss the dialog later.
        deleteChatMessageDialog = builder.create();
        deleteChatMessageDialog.show();
    }

    // Loads older history once the top row is shown and the list has grown since the last request
    private void downloadMore(int position){
        // Example: with 50 messages, binding row 0 requests more and stores 50. Binding row 0
        // again while the count is still 50 does nothing. Once the count reaches 100, the next
        // bind of row 0 requests again.
        if (position == 0 && getCount() != previousGetCount){
            paginationListener.downloadMore();
            previousGetCount = getCount();
        }
    }

    /**
     * Call this before the list is shown, since binding row 0 uses the listener.
     */
    public void setPaginationHistoryListener(PaginationHistoryListener paginationHistoryListener) {
        this.paginationListener = paginationHistoryListener;
    }

    /**
     * Flips the time label between visible and gone. The listener is told the position on every
     * flip, whether the label opens or closes.
     */
    private void toggleItemInfo(ViewHolder holder, int position) {
        boolean isVisible = holder.messageInfoTextView.getVisibility() == View.VISIBLE;
        holder.messageInfoTextView.setVisibility(isVisible ? View.GONE : View.VISIBLE);

        if (onItemInfoExpandedListener != null) {
            onItemInfoExpandedListener.onItemInfoExpanded(position);
        }
    }

    /**
     * Header rows reuse their view through HeaderViewHolder in the same way getView reuses message
     * rows.
     */
    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder holder;
        if (view == null) {
            holder = new HeaderViewHolder();
            view = inflater.inflate(R.layout.view_chat_message_header, parent, false);
            holder.dateTextView = view.findViewById(R.id.header_date_textview);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        QBChatMessage chatMessage = getItem(position);

        // The send time is in seconds. The long literal makes the product a long, because a value
        // like 1,700,000,000 multiplied by 1000 would overflow an int.
        holder.dateTextView.setText(TimeUtils.getDate(chatMessage.getDateSent() * 1000L));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dateTextView.getLayoutParams();
        // Both branches set the margin because recycled header views keep their old layout params.
        // Only the first header gets the 5-pixel top gap.
        if (position == 0) {
            layoutParams.topMargin = 5;
        } else {
            layoutParams.topMargin = 0;
        }
        holder.dateTextView.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        QBChatMessage chatMessage = getItem(position);
        return TimeUtils.getDateAsHeaderId(chatMessage.getDateSent() * 1000L);
    }

    private void setMessageBody(final ViewHolder holder, final QBChatMessage chatMessage) {
        // Attachment messages hide both text containers and show one preview on the side chosen by
        // isIncoming.
        if (hasAttachments(chatMessage)) {
            holder.linear_layout_left.setVisibility(View.GONE);
            holder.linear_layout_right.setVisibility(View.GONE);
            int gravity = isIncoming(chatMessage) ? Gravity.LEFT : Gravity.RIGHT;
            QBAttachment attachment = chatMessage.getAttachments().iterator().next();
            if (gravity == Gravity.LEFT) {
                holder.rl_relative_layout_left.setVisibility(View.VISIBLE);
                holder.rl_relative_layout_right.setVisibility(View.GONE);
                // The spinner stays visible until Glide reports either failure or success.
                holder.progress_message_attachment_left.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(attachment.getUrl())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // On failure, CENTER_INSIDE is applied so the error drawable is shown
                            // unscaled. Returning false lets Glide still place that drawable.
                            @Override
                            public boolean onException(Exception e, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                holder.image_message_attachment_left
                                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.progress_message_attachment_left.setVisibility(View.GONE);
                                return false;
                            }

                            // On success, CENTER_CROP fills the masked preview. Returning false
                            // lets Glide set the image into the view itself.
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache,
                                                           boolean isFirstResource) {
                                holder.image_message_attachment_left
                                        .setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.progress_message_attachment_left.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .override(Const.PREFERRED_IMAGE_SIZE_PREVIEW,
                                Const.PREFERRED_IMAGE_SIZE_PREVIEW)
                        .dontTransform()
                        .error(R.drawable.video_play)
                        .into(holder.image_message_attachment_left);
            } else {
                // Mirrors the incoming branch for the user's own attachments, on the right side.
                holder.rl_relative_layout_right.setVisibility(View.VISIBLE);
                holder.rl_relative_layout_left.setVisibility(View.GONE);
                holder.progress_message_attachment_right.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(attachment.getUrl())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                holder.image_message_attachment_right
                                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.progress_message_attachment_right.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache,
                                                           boolean isFirstResource) {
                                holder.image_message_attachment_right
                                        .setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.progress_message_attachment_right.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .override(Const.PREFERRED_IMAGE_SIZE_PREVIEW,
                                Const.PREFERRED_IMAGE_SIZE_PREVIEW)
                        .dontTransform()
                        .error(R.drawable.video_play)
                        .into(holder.image_message_attachment_right);
            }
        } else {
            // Text messages show both text containers. Only one of them is seen, because
            // setIncomingOrOutgoingMessageAttributes already hid the other side's outer layout.
            holder.rl_relative_layout_left.setVisibility(View.GONE);
            holder.rl_relative_layout_right.setVisibility(View.GONE);
            holder.linear_layout_left.setVisibility(View.VISIBLE);
            holder.linear_layout_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the author label from the cached user with the sender's id. For outgoing messages the
     * label is hidden.
     */
    private void setMessageAuthor(ViewHolder holder, QBChatMessage chatMessage) {
        if (isIncoming(chatMessage)) {
            QBUser user = QbUsersHolder.getInstance().getUserById(chatMessage.getSenderId());
            if (user != null) {
                holder.messageAuthorTextView.setText(user.getFullName());
                holder.messageAuthorTextView.setVisibility(View.VISIBLE);
            }
            // Over an attachment the label gets a semi-transparent background. Otherwise resource
            // 0 clears any background left by a recycled row.
            if (hasAttachments(chatMessage)) {
                holder.messageAuthorTextView.setBackgroundResource(R.drawable.shape_rectangle_semi_transparent);
            } else {
                holder.messageAuthorTextView.setBackgroundResource(0);
            }
        } else {
            holder.messageAuthorTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the time text that a tap toggles. The seconds are converted to milliseconds as in the
     * header.
     */
    private void setMessageInfo(QBChatMessage chatMessage, ViewHolder holder) {
        String dateSent = TimeUtils.getTime(chatMessage.getDateSent() * 1000L);

        holder.messageInfoTextView.setText(dateSent);
    }

    /**
     * Incoming rows show this adapter's senderName. Outgoing rows build a name from stored
     * preferences according to user_role.
     */
    @SuppressLint("RtlHardcoded")
    private void setIncomingOrOutgoingMessageAttributes(ViewHolder holder,
                                                        QBChatMessage chatMessage) {
        boolean isIncoming = isIncoming(chatMessage);

        int gravity = Gravity.RIGHT;
        // This local shadows the field and stays "no name" when an outgoing message's role matches
        // none of the three cases.
        String senderName = "no name";
        if (isIncoming) {
            gravity = Gravity.LEFT;
        }

        Log.i(TAG, "senderName: " + this.senderName);
        if (gravity == Gravity.LEFT) {
            holder.right_layout.setVisibility(View.GONE);
            holder.left_layout.setVisibility(View.VISIBLE);
            holder.text_view_msg_left.setText(chatMessage.getBody());
            senderName = this.senderName;
            holder.text_user_name_left.setText(senderName);
            holder.tv_attachment_name_left.setText(senderName);
        } else {
            SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);
            // The role is matched in upper or lower case only. The result of get is dereferenced,
            // so "user_role" must hold a value for outgoing rows.
            if (sharedPrefsHelper.get("user_role").equals("USER") || sharedPrefsHelper.get("user_role").equals("user")) {
                // A user's name is first and last name joined by a single space, while schools and
                // companies use one stored field.
                senderName = (String) sharedPrefsHelper.get("first_name") + " " + (String) sharedPrefsHelper.get("last_name");
            } else if (sharedPrefsHelper.get("user_role").equals("SCHOOL") || sharedPrefsHelper.get("user_role").equals("school")) {
                senderName = (String) sharedPrefsHelper.get("school_name");
            } else if (sharedPrefsHelper.get("user_role").equals("COMPANY") || sharedPrefsHelper.get("user_role").equals("company")) {
                senderName = (String) sharedPrefsHelper.get("company_name");
            }
            holder.right_layout.setVisibility(View.VISIBLE);
            holder.left_layout.setVisibility(View.GONE);
            holder.text_view_msg_right.setText(chatMessage.getBody());
            holder.text_user_name_right.setText(senderName);
            holder.tv_attachment_name_right.setText(senderName);
        }

        // Gravity is applied to both the container and the time label so the time lines up with
        // the message's side.
        holder.messageContainerLayout.setGravity(gravity);
        holder.messageInfoTextView.setGravity(gravity);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) holder.messageAuthorTextView.getLayoutParams();
        // Example: an incoming message with an attachment gets margins of 12 left and 12 top, and
        // an incoming text gets 4 left and 0 top. Outgoing rows keep their existing params, since
        // their author label is hidden.
        if (isIncoming && hasAttachments(chatMessage)) {
            params.leftMargin = 12;
            params.topMargin = 12;
        } else if (isIncoming) {
            params.leftMargin = 4;
            params.topMargin = 0;
        }

        holder.messageAuthorTextView.setLayoutParams(params);
    }

    /**
     * A null or empty attachment collection counts as no attachment.
     */
    private boolean hasAttachments(QBChatMessage chatMessage) {
        Collection<QBAttachment> attachments = chatMessage.getAttachments();
        return attachments != null && !attachments.isEmpty();
    }

    /**
     * Compares the sender id with the stored user's id. A message with no sender id counts as
     * outgoing.
     */
    private boolean isIncoming(QBChatMessage chatMessage) {
        QBUser currentUser = SharedPreferencesUtil.getQbUser();
        return chatMessage.getSenderId() != null && !chatMessage.getSenderId().equals(currentUser.getId());

    }

    /**
     * Read only when the current user's id appears in the message's read ids. Null or empty read
     * ids mean unread.
     */
    private boolean isRead(QBChatMessage chatMessage){
        Integer currentUserId = SharedPreferencesUtil.getQbUser().getId();
        return !CollectionsUtil.isEmpty(chatMessage.getReadIds()) && chatMessage.getReadIds().contains(currentUserId);
    }

    /**
     * Connection and XMPP errors are logged as warnings and not rethrown, so row binding carries
     * on.
     */
    private void readMessage(QBChatMessage chatMessage) {
        try {
            chatDialog.readMessage(chatMessage);
        } catch (XMPPException | SmackException.NotConnectedException e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Caches a row's view lookups so each recycled row needs no new findViewById calls. Only the
     * fields assigned in getView hold views.
     */
    private static class ViewHolder {
        public MaskedImageView image_message_attachment_right;
        public ProgressBar attachmentProgressBar;
        public TextView messageInfoTextView;
        public LinearLayout messageContainerLayout;
        public RelativeLayout messageBodyContainerLayout;
        public RelativeLayout rl_relative_layout_right;
        public RelativeLayout rl_relative_layout_left;
        public MaskedImageView image_message_attachment_left;
        public ProgressBar progress_message_attachment_right;
        public ProgressBar progress_message_attachment_left;
        public LinearLayout mLeftLayout;
        public TextView mLeftTitleTextView;
        public TextView mRightTitleTextView;
        public TextView mLeftMsgTextView;
        public TextView mRightMsgTextView;
        public LinearLayout mRightLayout;
        private LinearLayout left_layout;
        private LinearLayout right_layout;
        private LinearLayout linear_layout_left;
        private LinearLayout linear_layout_right;
        public TextView messageAuthorTextView;
        private TextView text_user_name_left;
        private TextView text_user_name_right;
        private TextView text_view_msg_right;
        private TextView text_view_msg_left;
        private TextView tv_attachment_name_right;
        private TextView tv_attachment_name_left;
    }

    /**
     * Caches the date label of a recycled header view.
     */
    private static class HeaderViewHolder {
        public TextView dateTextView;
    }

    /**
     * Receives the position each time a text row's time label is toggled.
     */
    public interface OnItemInfoExpandedListener {
        void onItemInfoExpanded(int position);
    }
}
