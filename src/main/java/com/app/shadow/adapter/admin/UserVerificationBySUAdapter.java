/*
 * Shows users for super-admin verification. Each row has a name, rating, profile photo, time text,
 * a secondary line, and block and delete buttons. Binding chooses the name and the secondary text
 * by an exact role match on COMPANY, SCHOOL or USER. Taps go through ViewHolder.onClick, which
 * reads the id stored under user_id in shared preferences and builds a new
 * SuperAdminUserVerificationPresenter with the constructor's callback. It then blocks or unblocks
 * the user, asks for deletion through DeleteVerificationDialog, or opens the profile screen. The
 * list is held by reference and indexed by layout position on click.
 */
package com.app.shadow.adapter.admin;

import android.content.Intent;
import android.os.Bundle;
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
import com.app.shadow.dialog.DeleteVerificationDialog;
import com.app.shadow.model.output.DeleteUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.SuperAdminUserVerificationPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class UserVerificationBySUAdapter extends RecyclerView.Adapter<UserVerificationBySUAdapter.ViewHolder> {


    /**
     * Final reference; getItemCount treats null as empty, while binding and clicks index it
     * directly.
     */
    private final ArrayList<GetAllVerifiedUserByTypeForSuperAdminResponse.Data> mList;
    /**
     * Passed to every presenter that onClick creates.
     */
    SuperAdminUserVerificationPresenter.SuperAdminUserVerificationCallback mSuperAdminUserVerificationCallback;
    private FragmentActivity mActivity;
    private String mRequestType;
    /**
     * Role of the row being bound; it is reset on each bind and must be non-null, since it is
     * compared with equals.
     */
    private String mRole;
    private String mType;


    public UserVerificationBySUAdapter(FragmentActivity activity, ArrayList<GetAllVerifiedUserByTypeForSuperAdminResponse.Data> mList, SuperAdminUserVerificationPresenter.SuperAdminUserVerificationCallback superAdminUserVerificationCallback) {
        this.mList = mList;
        this.mActivity = activity;
        this.mSuperAdminUserVerificationCallback = superAdminUserVerificationCallback;
    }

    @NonNull
    @Override
    public UserVerificationBySUAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_verification_admin, null);
        return new UserVerificationBySUAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull UserVerificationBySUAdapter.ViewHolder holder, int position) {


        mRole = mList.get(position).getUserDTO().getRole();

        // The delete and block buttons are shown on every row.
        holder.mDeleteBlockButtonsRL.setVisibility(View.VISIBLE);


        // Blocked Or UnBlocked
        if (mList.get(position).getUserDTO().getBlocked().equals("Y")) {
            holder.mBlockButton.setImageResource(R.drawable.unblock);
        } else if (mList.get(position).getUserDTO().getBlocked().equals("N")) {
            holder.mBlockButton.setImageResource(R.drawable.block);
        }

        // Name
        if (mRole.equals("COMPANY")) {
            String sName = capitalize(mList.get(position).getUserDTO().getCompanyName());
            holder.mNameTextView.setText(sName);
        } else if (mRole.equals("SCHOOL")) {
            String sName = capitalize(mList.get(position).getUserDTO().getSchoolName());
            holder.mNameTextView.setText(sName);

        } else if (mRole.equals("USER")) {
            String sName = capitalize(mList.get(position).getUserDTO().getFirstName() + " " + mList.get(position).getUserDTO().getLastName());
            holder.mNameTextView.setText(sName);

        }


        // No Of Rating
        holder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());

        // setProfileImage (a null URL shows profile_gray, not the photo a recycled view held)
        if (mList.get(position).getUserDTO().getProfileImageUrl() != null) {
            Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl())
                    .error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImageView);

        } else {
            // Clearing first cancels any load still pending for this view, so a late result cannot
            // replace the placeholder.
            Glide.clear(holder.mProfileImageView);
            holder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }

        //set rating
        String avgRating = mList.get(position).getUserDTO().getAvgRating();

        double ratingAverage;
        if (!TextUtils.isEmpty(avgRating)) {
            ratingAverage = Double.parseDouble(avgRating.toString());
        } else {
            ratingAverage = 0;
        }

        holder.mAverageRatingTextView.setText(ratingAverage + "");


        // UserTimeAgo
        holder.mTimeTextView.setText(mList.get(position).getUserDTO().getUserTimeAgo());

        // Location or School or Company Name
        if (mRole.equals("COMPANY")) {
            holder.mDateTextView.setText(mList.get(position).getUserDTO().getLocation());
        } else if (mRole.equals("SCHOOL")) {
            holder.mDateTextView.setText(mList.get(position).getUserDTO().getLocation());
        } else if (mRole.equals("USER")) {
            if (mList.get(position).getUserDTO().getCompanyName() != null) {
                holder.mDateTextView.setText(mList.get(position).getUserDTO().getCompanyName());
            } else if (mList.get(position).getUserDTO().getSchoolName() != null) {
                holder.mDateTextView.setText(mList.get(position).getUserDTO().getSchoolName());
            } else {
                holder.mDateTextView.setText("");
            }


        }


    }


    /**
     * Upper-cases the first letter of each run of ASCII letters and lower-cases the rest, leaving
     * other characters as they are; "mIT-tech 2" gives "Mit-Tech 2". A null line throws from
     * Pattern.matcher.
     */
    private String capitalize(final String line) {
        StringBuffer buffer = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(line);
        while (m.find()) {
            m.appendReplacement(buffer, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(buffer).toString();
    }


    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }


    /**
     * Looks up all the row views once; only the block button, the delete button and the row
     * container get click listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView mNameTextView;
        private CircleImageView mProfileImageView;
        private TextView mAverageRatingTextView;
        private TextView mDateTextView;
        private TextView mNoOfRatingTextView;
        private RelativeLayout mAcceptRejectButtonsRL;
        private RelativeLayout mScheduleRemoveButtonsRL;
        private TextView mScheduleButton;
        private TextView mRemoveButton;
        private TextView mAcceptButton;
        private TextView mDeclineButton;
        private TextView mTimeTextView;
        private RelativeLayout mParentLayout;
        private RelativeLayout mDeleteBlockButtonsRL;
        private ImageView mDeleteButton, mBlockButton;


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

            mBlockButton.setOnClickListener(this);
            mDeleteButton.setOnClickListener(this);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Layout position indexes mList directly, so the list must match the rows on screen.
            int position = getLayoutPosition();
            String mUserId;
            SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mActivity);
            // The stored value is cast to String, so it must have been saved as a String or be
            // absent.
            mUserId = (String) sharedPrefsHelper.get("user_id");

            // Each tap builds a fresh presenter sharing the adapter's callback, and the delete
            // dialog below captures it for the refresh.
            SuperAdminUserVerificationPresenter mSuperAdminUserVerificationPresenter = new SuperAdminUserVerificationPresenter(mActivity, mSuperAdminUserVerificationCallback);

            switch (view.getId()) {


                case R.id.block_image_view:
                    // Toggles against the current flag: Y calls unBlockUser and N calls blockUser,
                    // each with the stored id and the row's user id and role; other values do
                    // nothing. The icon changes only when the row is bound again.
                    if (mList.get(position).getUserDTO().getBlocked().equals("Y")) {
                        mSuperAdminUserVerificationPresenter.unBlockUser(mUserId, mList.get(position).getUserId(), mList.get(position).getUserDTO().getRole());
                    } else if (mList.get(position).getUserDTO().getBlocked().equals("N")) {
                        mSuperAdminUserVerificationPresenter.blockUser(mUserId, mList.get(position).getUserId(), mList.get(position).getUserDTO().getRole());
                    }
                    break;
                case R.id.delete_image_view:
                    // The list is refreshed when the delete's answer comes back; No leaves it as
                    // it is.
                    new DeleteVerificationDialog(mActivity) {
                        @Override
                        public void onDeleteSuccess(Response<DeleteUserByTypeForSuperAdminResponse> mResponse) {
                            // Calling super keeps the dialog's own success handling before the
                            // refresh is added.
                            super.onDeleteSuccess(mResponse);
                            mSuperAdminUserVerificationPresenter.RefreshDataDelete();
                        }
                    }.deleteDialog(mUserId, mList.get(position).getUserId(), mList.get(position).getUserDTO().getRole());
                    break;

                case R.id.rl_parent_row:
                    // A null role opens nothing; otherwise AnotherUserProfileActivity gets the
                    // row's user_id and user_role as extras.
                    if (mList.get(position).getUserDTO().getRole() != null) {

                        Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", mList.get(position).getUserId());
                        bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                    break;


            }


        }


    }

}
