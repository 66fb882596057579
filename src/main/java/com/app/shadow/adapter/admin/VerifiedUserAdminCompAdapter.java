/*
 * Fills each row_verification_admin row with one verified user from a company admin's list and
 * turns the row's Schedule and Remove taps into actions. onBindViewHolder reads each user's DTO
 * for the name, rating count, photo, average rating, verify-time text and organisation name. The
 * inner ViewHolder looks its views up once and handles clicks. Remove passes the signed-in user's
 * id, read from SharedPrefsHelper, and the row's user id to a new AdminVerifiedUserPresenter,
 * which is given the constructor's callback. Schedule opens SendRequestActivity with the row
 * user's details as extras.
 */
package com.app.shadow.adapter.admin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetAllVerifiedUserForCompanyAdminResponse;
import com.app.shadow.presenter.AdminVerifiedUserPresenter;
import com.app.shadow.presenter.AdminVerifiedUserPresenter.AdminVerifiedCallback;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.request.sendRequest.SendRequestActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifiedUserAdminCompAdapter extends RecyclerView.Adapter<VerifiedUserAdminCompAdapter.ViewHolder> {

    /**
     * Rows are read straight from this caller-supplied list, which is stored as given, so the
     * caller must notify the adapter after changing it; click positions index into the same list.
     */
    private final ArrayList<GetAllVerifiedUserForCompanyAdminResponse.Data> mList;
    private FragmentActivity mActivity;
    private String mRole, mRequestType;
    /**
     * Handed to every AdminVerifiedUserPresenter created on a Remove tap, so the removal goes
     * through the screen that built the adapter.
     */
    AdminVerifiedCallback mAdminVerifiedCallback;

    public VerifiedUserAdminCompAdapter(FragmentActivity activity, ArrayList<GetAllVerifiedUserForCompanyAdminResponse.Data> list, AdminVerifiedCallback adminVerifiedCallback) {
        this.mList = list;
        mActivity = activity;
        mAdminVerifiedCallback = adminVerifiedCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_verification_admin, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Kept in a field but only used within this bind; a null role makes the equals call below
        // throw NullPointerException.
        mRole = mList.get(position).getUserDTO().getRole();

        // Made visible on every bind, so a recycled row always offers Schedule and Remove.
        holder.mScheduleRemoveButtonsRL.setVisibility(View.VISIBLE);

        // Only USER rows get a name written; rows with other roles show none.
        if (mRole.equals("USER")) {
            String userName = mList.get(position).getUserDTO().getUserName();
            // For example a userName of "jOHN o'neil" becomes "John O'Neil"; a null userName makes
            // capitalize throw when it builds the matcher.
            String ProperName = capitalize(userName);
            holder.mNameTextView.setText(ProperName);
        } else {
            holder.mNameTextView.setText("");
        }

        holder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());

        // Glide is only asked to load when a URL exists; a missing URL or a failed load shows
        // profile_gray, so a recycled view never keeps another user's photo.
        if (mList.get(position).getUserDTO().getProfileImageUrl() != null) {
            Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl())
                    .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                    .into(holder.mProfileImageView);
        } else {
            Glide.clear(holder.mProfileImageView);
            holder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }

        double ratingAvg;
        String avgRating = mList.get(position).getUserDTO().getAvgRating();
        // TextUtils.isEmpty treats both null and "" as missing, which fall back to 0; non-numeric
        // text such as "n/a" makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(avgRating)) {
            ratingAvg = Double.parseDouble(avgRating);
        } else {
            ratingAvg = 0;
        }

        // Concatenating a double prints it with a decimal part, so "4" shows as "4.0" and a
        // missing rating shows as "0.0".
        holder.mAverageRatingTextView.setText(ratingAvg + "");
        holder.mTimeTextView.setText(mList.get(position).getVerifyTimeAgo());

        // Shows the company name, else the school name; when both are null the view is cleared.
        if (mList.get(position).getUserDTO().getCompanyName() != null) {
            holder.mDateTextView.setText(mList.get(position).getUserDTO().getCompanyName());
        } else {
            if (mList.get(position).getUserDTO().getSchoolName() != null) {
                holder.mDateTextView.setText(mList.get(position).getUserDTO().getSchoolName());
            } else {
                holder.mDateTextView.setText("");
            }
        }
    }

    // Upper-cases the first letter of each word and lower-cases the rest.
    private String capitalize(String name) {
        // The result is built by copying each unmatched stretch as it is and each matched letter
        // run recased; Matcher.appendReplacement writes into a StringBuffer.
        StringBuffer capitalizedString = new StringBuffer();
        // CASE_INSENSITIVE without UNICODE_CASE lets the class match only ASCII letters, so
        // digits, punctuation and letters such as é split words and stay unchanged: "anne-marie2x"
        // becomes "Anne-Marie2X".
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(name);

        while (m.find()) {
            // The replacement holds only letters, so the $ and backslash handling of
            // appendReplacement never comes into play.
            m.appendReplacement(capitalizedString, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        // appendTail adds whatever follows the last match, such as trailing digits or spaces; a
        // string with no ASCII letters comes back unchanged.
        return m.appendTail(capitalizedString).toString();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to index it.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Built from the outer adapter's mActivity, which the constructor sets before RecyclerView
         * can create any holder.
         */
        private final SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper((mActivity));

        private final RelativeLayout mAcceptRejectButtonsRL, mDeleteBlockButtonsRL, mScheduleRemoveButtonsRL, mParentLayout;
        private final TextView mAcceptButton, mDeclineButton;
        private final ImageView mDeleteButton;
        private final ImageView mBlockButton;
        private final TextView mScheduleButton, mRemoveButton;
        private TextView mNameTextView, mAverageRatingTextView, mTimeTextView, mDateTextView, mNoOfRatingTextView;
        private CircleImageView mProfileImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAcceptRejectButtonsRL = itemView.findViewById(R.id.rl_accept_reject);
            mAcceptButton = itemView.findViewById(R.id.accept_text_view);
            mDeclineButton = itemView.findViewById(R.id.decline_text_view);
            mDeleteBlockButtonsRL = itemView.findViewById(R.id.rl_block_delete);
            mDeleteButton = itemView.findViewById(R.id.delete_image_view);
            mBlockButton = itemView.findViewById(R.id.block_image_view);
            mScheduleRemoveButtonsRL = itemView.findViewById(R.id.rl_schedule_remove);
            mScheduleButton = itemView.findViewById(R.id.schedule_text_view);
            mRemoveButton = itemView.findViewById(R.id.remove_text_view);
            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mNoOfRatingTextView = itemView.findViewById(R.id.tv_no_of_rating);
            mDateTextView = itemView.findViewById(R.id.text_view_date);
            mTimeTextView = itemView.findViewById(R.id.text_view_time);
            mParentLayout = itemView.findViewById(R.id.rl_parent_row);
            // Both taps go to onClick below, which tells them apart by view id.
            mScheduleButton.setOnClickListener(this);
            mRemoveButton.setOnClickListener(this);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The signed-in user's id, stored under "user_id" and cast to String; it is read again
            // on each tap.
            String userId = (String) sharedPrefsHelper.get("user_id");
            // The row's position in the current layout, used directly as an index into mList.
            int position = getLayoutPosition();

            // A new presenter is created for each tap, tied to the activity and handed the
            // adapter's callback.
            AdminVerifiedUserPresenter verifiedUserPresenter = new AdminVerifiedUserPresenter(mActivity, mAdminVerifiedCallback);

            switch (v.getId()) {
                case R.id.remove_text_view:
                    // Sends the admin's id, the row user's id, the literal "false" and "COMPANY";
                    // mList is not changed here.
                    verifiedUserPresenter.removeUser(userId, mList.get(position).getUserId(), "false", "COMPANY");
                    break;

                case R.id.schedule_text_view:
                    String role1 = mList.get(position).getUserDTO().getRole();
                    Intent intent = new Intent(mActivity, SendRequestActivity.class);
                    intent.putExtra("other_user_id", mList.get(position).getUserId());

                    // The "name" extra depends on the role: USER joins first and last name with a
                    // space ("Ann" and "Lee" give "Ann Lee"), COMPANY and SCHOOL use the
                    // organisation name, and any other role sends no name.
                    if (role1.equals("USER")) {
                        intent.putExtra("name", mList.get(position).getUserDTO().getFirstName() + " " + mList.get(position).getUserDTO().getLastName());
                    } else if (role1.equals("COMPANY")) {
                        intent.putExtra("name", mList.get(position).getUserDTO().getCompanyName());
                    } else if (role1.equals("SCHOOL")) {
                        intent.putExtra("name", mList.get(position).getUserDTO().getSchoolName());
                    }

                    intent.putExtra("location", mList.get(position).getUserDTO().getLocation());
                    intent.putExtra("user_role", mList.get(position).getUserDTO().getRole());
                    // Stored as the String "1", not an int, so the receiving activity has to read
                    // it with getStringExtra.
                    intent.putExtra("coming_from", "1");
                    mActivity.startActivity(intent);
                    break;
            }

        }
    }
}
