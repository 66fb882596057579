package com.app.shadow.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.chat.utils.QbDialogUtils;
import com.app.shadow.model.input.SaveChatDeletedListInput;
import com.app.shadow.model.output.SaveChatDeletedListResponse;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.bumptech.glide.Glide;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.sample.core.ui.adapter.BaseSelectableListAdapter;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogsAdapter extends BaseSelectableListAdapter<QBChatDialog> {

    String userName ;
    private static final String EMPTY_STRING = "";
    private Activity context;
    private List<QBChatDialog> dialogs;
    private QBChatDialog dialog;
    private Dialog deleteChatMessageDialog;
    private String titleName;

    public DialogsAdapter(Activity context, List<QBChatDialog> dialogs) {
        super(context, dialogs);
        this.context = context;
        this.dialogs = dialogs;

    }

    public String userName() {

        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);
        String name;

        // Only all-upper or all-lower role values match; any other casing falls through to "no
        // name".
        if (sharedPrefsHelper.get("user_role").equals("USER") ||sharedPrefsHelper.get("user_role").equals("user")){
            String firstName = (String)sharedPrefsHelper.get("first_name");
            String lastName = (String)sharedPrefsHelper.get("last_name");
            // For example, first name "A" and last name "B" give "A B".
            name = firstName+" "+lastName;

        }else if (sharedPrefsHelper.get("user_role").equals("SCHOOL") ||sharedPrefsHelper.get("user_role").equals("school")){

            name = (String)sharedPrefsHelper.get("school_name");

        }else if (sharedPrefsHelper.get("user_role").equals("COMPANY") ||sharedPrefsHelper.get("user_role").equals("company")){

             name = (String)sharedPrefsHelper.get("company_name");

        }else {

            name = "no name";

        }

        return name;
    }

    /**
     * True when the phrase is the current user's half: userName(), then "/", the user's id and "-".
     */
    public boolean isMatched(final String phrase) {

        if (phrase.startsWith(userName() + "/" + new SharedPrefsHelper(context).get("user_id") + "-")){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_dialog, viewGroup, false);

            holder = new ViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.ll_chat_dialog_item);
            holder.nameTextView = convertView.findViewById(R.id.text_dialog_name);
            holder.lastMessageStatusTextView = convertView.findViewById(R.id.dialog_last_message_status);
            holder.lastMessageTextView = convertView.findViewById(R.id.dialog_last_message);
            holder.dialogImageView = convertView.findViewById(R.id.image_dialog_icon);
            holder.unreadCounterTextView = convertView.findViewById(R.id.text_dialog_unread_count);
            holder.chatDialogItem = convertView.findViewById(R.id.ll_chat_dialog_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        dialog = getItem(position);
        holder.dialog = dialog;
        // An image still loading for the row's earlier dialog is not this one's
        Glide.clear(holder.dialogImageView);


        // Only the first two occupants are looked at; the one that is not the current user is the
        // avatar source.
        if (dialog != null && dialog.getOccupants().size() >= 2) {

        int qbId = dialog.getOccupants().get(1);
            // Without a stored user id, qbId is set to 0, and 0 means no avatar lookup is made.
            if (SharedPreferencesUtil.getQbUser() != null &&SharedPreferencesUtil.getQbUser().getId() != null){

                // Show the other occupant, not the current user
                if (SharedPreferencesUtil.getQbUser().getId() == qbId){
                    qbId = dialog.getOccupants().get(0);
                }

            } else {
                qbId = 0;
            }

            ViewHolder finalHolder = holder;
            final QBChatDialog rowDialog = dialog;
            // The lookup is async, so finalHolder may be updated after getView has returned.
            if (qbId != 0)
                QBUsers.getUser(qbId).performAsync(new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser user, Bundle bundle) {
                    // A reply that comes after the row was recycled for another dialog is not its own
                    if (finalHolder.dialog != rowDialog) {
                        return;
                    }
                    if (user.getCustomData()!=null) {
                        Log.d("Error",""+user.getCustomData());
                        // The reply can arrive after the activity is gone, and Glide.with throws
                        // for a destroyed activity.
                        if (!context.isDestroyed()){
                            // Clearing cancels any earlier load into this recycled view, so a late
                            // image cannot overwrite the new one.
                            Glide.clear(finalHolder.dialogImageView);
                            Glide.with(context).load(user.getCustomData()).into(finalHolder.dialogImageView);
                        }
                    }else {

                        finalHolder.dialogImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_gray));

                    }
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.d("Error","Failed to load QB user");
                }
            });
        }

        if (dialog.getType().equals(QBDialogType.GROUP)){

            holder.dialogImageView.setImageResource(R.drawable.profile_gray);

        }

        String dialogName = QbDialogUtils.getDialogName(dialog);

        // Dialog names hold both participants separated by "_"; show the one that is not the current user.
        // A name without two halves, as a group chat's may be, is shown as it is
        String[] names = dialogName.split(QbDialogUtils.HALVES);

        String first = names[0];

        String second = names[names.length - 1];

        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);

        // For "A/1-USER_B/2-USER", user "A" with id 1 sees "B"; the part after the last "/" is dropped.
        if (isMatched(first)){

            String title = second.split(QbDialogUtils.NAME_END)[0];

           holder.nameTextView.setText(title);

        }else {

            String title = first.split(QbDialogUtils.NAME_END)[0];

            holder.nameTextView.setText(title);

        }

        String status;

        int unreadMessageCount = getUnreadMsgCount(dialog);

        long last_message_userId;
        // A missing sender and a missing stored id both become 0, so together they count as a
        // match and give "Delivered".
        if (dialog.getLastMessageUserId() != null){
            last_message_userId = dialog.getLastMessageUserId().longValue();
        }else {
            last_message_userId = 0;
        }
        String qb_user_id = SharedPreferencesUtil.getQbUser() == null ? null : String.valueOf(SharedPreferencesUtil.getQbUser().getId());
        long currentQbUserId;
        if (qb_user_id != null)
            currentQbUserId = Long.parseLong(qb_user_id);
        else
            currentQbUserId = 0;


        // Delivered means unread messages whose last sender is the current user. Recieved means
        // unread messages from someone else. Opened means nothing is unread.
        if (unreadMessageCount >= 1 && last_message_userId == currentQbUserId){

            status = "Delivered";

        }else if (unreadMessageCount >= 1 && last_message_userId != currentQbUserId){

            status = "Recieved";

        }else {

            status = "Opened";

        }

        // This gives, for example, "Mon 03:05 PM " with a trailing space.
        CharSequence updatedAt = DateFormat.format("EEE hh:mm aa ", dialog.getUpdatedAt());

        holder.lastMessageStatusTextView.setText(status+" "+ updatedAt);

        holder.lastMessageTextView.setText(dialog.getLastMessage());

        // The unread count is read again here, through the same null-to-0 rule.
        initUnreadMessagesCount(dialog, holder);

        return convertView;
    }

    private void initUnreadMessagesCount(QBChatDialog dialog, ViewHolder holder) {
        int unreadMessagesCount = getUnreadMsgCount(dialog);
        if (unreadMessagesCount == 0) {
            holder.unreadCounterTextView.setVisibility(View.GONE);
        } else {
            holder.unreadCounterTextView.setVisibility(View.VISIBLE);
            holder.unreadCounterTextView.setText(
                    String.valueOf(unreadMessagesCount > 99 ? 99 : unreadMessagesCount));
        }
    }

    private int getUnreadMsgCount(QBChatDialog chatDialog) {
        Integer unreadMessageCount = chatDialog.getUnreadMessageCount();
        if (unreadMessageCount == null) {
            return 0;
        } else {
            return unreadMessageCount;
        }
    }

    /**
     * The built dialog is stored in a field so that the Cancel handler can dismiss it; each call
     * replaces the field.
     */
    protected void showDeleteChatMessageConfirmPopup(final QBChatDialog qbChatDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete this chat?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                deleteChat(qbChatDialog);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                deleteChatMessageDialog.dismiss();
            }
        });

        deleteChatMessageDialog = builder.create();
        deleteChatMessageDialog.show();

    }

    /**
     * Empty text together with a known sender is treated as an attachment message.
     */
    private boolean isLastMessageAttachment(QBChatDialog dialog) {
        String lastMessage = dialog.getLastMessage();
        Integer lastMessageSenderId = dialog.getLastMessageUserId();
        return TextUtils.isEmpty(lastMessage) && lastMessageSenderId != null;
    }

    private void deleteChat(final QBChatDialog qbChatDialog) {
        ChatHelper.getInstance().deleteDialog(qbChatDialog, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                dialogs.remove(qbChatDialog);
                notifyDataSetChanged();
                // The back end forgets the deleted dialog, so the next chat with that user gets a new one
                SaveChatDeletedListInput input = new SaveChatDeletedListInput();
                input.setChatArray(new ArrayList<>(Collections.singletonList(qbChatDialog.getDialogId())));
                GetRestAdapter.getRestAdapter(false).saveChatDeletedList(input).enqueue(new Callback<SaveChatDeletedListResponse>() {
                    @Override
                    public void onResponse(Call<SaveChatDeletedListResponse> call, Response<SaveChatDeletedListResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<SaveChatDeletedListResponse> call, Throwable t) {
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static class ViewHolder {
        ViewGroup rootLayout;
        TextView nameTextView;
        TextView lastMessageStatusTextView;
        TextView lastMessageTextView;
        CircleImageView dialogImageView;
        TextView unreadCounterTextView;
        LinearLayout chatDialogItem;
        QBChatDialog dialog;
    }
}
