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
import com.app.shadow.model.output.GetAllPendingUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.SuperAdminCompVerificationPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists pending accounts of any role for super-admin verification. Accept and decline report back
 * through the callback passed in here, and tapping a row opens that user's profile.
 */
public class CompanyVerificationBySUAdapter extends RecyclerView.Adapter<CompanyVerificationBySUAdapter.ViewHolder> {

    private FragmentActivity mActivity;
    private final ArrayList<GetAllPendingUserByTypeForSuperAdminResponse.Data> mList;
    private String mRole, mRequestType;

    SuperAdminCompVerificationPresenter.SuperAdminCompVerificationCallback mSuperAdminCompVerificationCallback;

    public CompanyVerificationBySUAdapter(FragmentActivity activity, ArrayList<GetAllPendingUserByTypeForSuperAdminResponse.Data> list, SuperAdminCompVerificationPresenter.SuperAdminCompVerificationCallback SuperAdminCompVerificationCallback) {
        this.mList = list;
        this.mActivity = activity;
        this.mSuperAdminCompVerificationCallback = SuperAdminCompVerificationCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_verification_admin, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = "";
        // The role decides which name field is shown. It is compared as an exact, case-sensitive
        // string.
        mRole = mList.get(position).getUserDTO().getRole();
        holder.mAcceptRejectButtonsRL.setVisibility(View.VISIBLE);

        if (mRole.equals("COMPANY")) {
            name = capitalize(mList.get(position).getUserDTO().getCompanyName());
            holder.mNameTextView.setText(name);
            holder.mDateTextView.setText(mList.get(position).getUserDTO().getLocation());
        } else if (mRole.equals("SCHOOL")) {
            name = capitalize(mList.get(position).getUserDTO().getSchoolName());
            holder.mNameTextView.setText(name);
            holder.mDateTextView.setText(mList.get(position).getUserDTO().getLocation());
        } else if (mRole.equals("USER")) {
            // For USER rows, a first name "mARY" and a last name "ann" become "Mary Ann".
            name = capitalize(mList.get(position).getUserDTO().getFirstName() + " " + mList.get(position).getUserDTO().getLastName());
            holder.mNameTextView.setText(name);
        }

        holder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());

        // Every row loads its own URL, so a recycled view drops the photo it held. A missing URL
        // or a failed load shows profile_gray.
        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl()).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImageView);

        // A null or empty rating shows as "0.0". Any other value must parse as a double, so "4"
        // displays as "4.0".
        String rate = mList.get(position).getUserDTO().getAvgRating();
        double avgRate = 0.0;
        if (!TextUtils.isEmpty(rate)) {
            avgRate = Double.parseDouble(rate);
        }

        holder.mAverageRatingTextView.setText(avgRate + "");
        holder.mTimeTextView.setText(mList.get(position).getUserDTO().getUserTimeAgo());
        // Sets the location for every role, so USER rows get it too.
        holder.mDateTextView.setText(mList.get(position).getUserDTO().getLocation());
    }

    // Upper-cases the first letter of each word and lower-cases the rest
    private String capitalize(String str) {
        final StringBuffer sb = new StringBuffer();
        // Only ASCII letters make up words, so any other character splits a word: "o'neil" gives
        // "O'Neil" and "renée" gives "RenéE". The input must not be null. An empty string returns
        // "".
        final Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            // The replacement holds only letters, so it never contains a $ or \ that
            // appendReplacement would read as a group reference. The case changes use the default
            // locale.
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }

        return matcher.appendTail(sb).toString();
    }

    /**
     * This is an inner class so it can reach the adapter's mActivity, mList and callback.
     * Listeners are set once here, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mAcceptRejectButtonsRL, mDeleteBlockButtonsRL, mScheduleRemoveButtonsRL, mParentLayout;
        private ImageView mAcceptButton, mDeclineButton, mDeleteButton, mBlockButton;
        private TextView mScheduleButton, mRemoveButton, mNameTextView, mDateTextView, mTimeTextView;
        private TextView mAverageRatingTextView, mNoOfRatingTextView;
        private CircleImageView mProfileImageView;
        private final SharedPrefsHelper mSharedPrefsHelper;

        public ViewHolder(View view) {
            super(view);

            mSharedPrefsHelper = new SharedPrefsHelper(mActivity);
            mAcceptRejectButtonsRL = view.findViewById(R.id.rl_accept_reject);
            mAcceptButton = view.findViewById(R.id.accept_image_view);
            mDeclineButton = view.findViewById(R.id.decline_image_view);
            mDeleteBlockButtonsRL = view.findViewById(R.id.rl_block_delete);
            mDeleteButton = view.findViewById(R.id.delete_image_view);
            mBlockButton = view.findViewById(R.id.block_image_view);
            mScheduleRemoveButtonsRL = view.findViewById(R.id.rl_schedule_remove);
            mScheduleButton = view.findViewById(R.id.schedule_text_view);
            mRemoveButton = view.findViewById(R.id.remove_text_view);
            mNameTextView = view.findViewById(R.id.text_view_name);
            mProfileImageView = view.findViewById(R.id.Circular_image_view_Profile_pic);
            mAverageRatingTextView = view.findViewById(R.id.text_view_average_rating);
            mNoOfRatingTextView = view.findViewById(R.id.tv_no_of_rating);
            mDateTextView = view.findViewById(R.id.text_view_date);
            mTimeTextView = view.findViewById(R.id.text_view_time);
            mParentLayout = view.findViewById(R.id.rl_parent_row);

            mAcceptButton.setOnClickListener(this);
            mDeclineButton.setOnClickListener(this);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time so it matches the row as currently laid out.
            int pos = getLayoutPosition();
            // This is the signed-in admin performing the action, not the user shown in the row.
            String userId = (String) mSharedPrefsHelper.get("user_id");
            // A fresh presenter is made for each click. Its results arrive through
            // mSuperAdminCompVerificationCallback.
            SuperAdminCompVerificationPresenter superAdminCompVerificationPresenter = new SuperAdminCompVerificationPresenter(mActivity, mSuperAdminCompVerificationCallback);

            switch (view.getId()) {
                case R.id.accept_image_view:
                    // The verification flag is sent as the string "true" or "false", not as a
                    // boolean.
                    superAdminCompVerificationPresenter.updateUserVerification(userId, mList.get(pos).getUserId(), "true");
                    break;
                case R.id.decline_image_view:
                    superAdminCompVerificationPresenter.updateUserVerification(userId, mList.get(pos).getUserId(), "false");
                    break;
                case R.id.rl_parent_row:
                    Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                    Bundle extras = new Bundle();
                    // The profile screen gets the row's user id and role under these keys.
                    extras.putString("user_id", mList.get(pos).getUserId());
                    extras.putString("user_role", mList.get(pos).getUserDTO().getRole());
                    intent.putExtras(extras);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
