/*
 * Lists users for a super admin in row_verification_admin rows and turns taps on a row into
 * verification calls or a profile view. onBindViewHolder fills each row from the entry's UserDTO.
 * Accept, decline and body taps reach ViewHolder.onClick, which reads the super admin's own id
 * from SharedPrefsHelper and builds a SuperAdminSchoolVerificationPresenter with the callback
 * given to the constructor. Accept and decline call updateUserVerification with "true" or "false",
 * and a body tap opens AnotherUserProfileActivity. Nothing here edits mList or notifies the
 * adapter, so removing a row after a verdict is left to the callback's owner.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetAllPendingUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.SuperAdminSchoolVerificationPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolVerificationBySUAdapter extends RecyclerView.Adapter<SchoolVerificationBySUAdapter.ViewHolder> {
    /**
     * Role of the entry currently being bound; each onBindViewHolder call overwrites it.
     */
    private String mRole;
    /**
     * A final reference to the caller's list: the reference never changes, but the caller can
     * still change the contents. A null list gives zero rows.
     */
    private final ArrayList<GetAllPendingUserByTypeForSuperAdminResponse.Data> mList;
    private FragmentActivity mActivity;
    private String mRequestType;
    /**
     * Handed to every presenter that onClick builds, so verification results reach whoever created
     * this adapter.
     */
    SuperAdminSchoolVerificationPresenter.SuperAdminSchoolVerificationCallback mSuperAdminSchoolVerificationCallback;

    public SchoolVerificationBySUAdapter(FragmentActivity activity, ArrayList<GetAllPendingUserByTypeForSuperAdminResponse.Data> mList, SuperAdminSchoolVerificationPresenter.SuperAdminSchoolVerificationCallback mSuperAdminSchoolVerificationCallback) {
        this.mList = mList;
        this.mActivity = activity;
        this.mSuperAdminSchoolVerificationCallback = mSuperAdminSchoolVerificationCallback;
    }

    @Override
    public SchoolVerificationBySUAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_verification_admin,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SchoolVerificationBySUAdapter.ViewHolder holder, int position) {
        mRole = mList.get(position).getUserDTO().getRole();
        // Every bind makes the accept/reject pair visible. The block/delete and schedule/remove
        // groups are not touched here.
        holder.mAcceptRejectButtonsRL.setVisibility(View.VISIBLE);
        // The role must not be null, because equals is called on it. Only "SCHOOL" rows get a name
        // here: the school name after capitalize, so "st. mary's" shows "St. Mary'S". Other roles
        // leave the name text as it was.
        if(mRole.equals("SCHOOL")){
            String college = capitalize(mList.get(position).getUserDTO().getSchoolName());
            holder.mNameTextView.setText(college);
        }
        holder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());
        // A null URL shows profile_gray instead of the photo a recycled view held.
        if(mList.get(position).getUserDTO().getProfileImageUrl()!=null){
            Glide.with(mActivity)
                    .load(mList.get(position).getUserDTO().getProfileImageUrl())
                    .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                    .into(holder.mProfileImageView);
        } else {
            Glide.clear(holder.mProfileImageView);
            holder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }
        // This average is read from the UserDTO. Null or empty gives 0.0, "3" shows "3.0", and
        // non-numeric text makes parseDouble throw.
        String rating= mList.get(position).getUserDTO().getAvgRating();
        double avgRating=0.0;
        if(!TextUtils.isEmpty(rating)) {
            avgRating = Double.parseDouble(rating);
        }
        holder.mAverageRatingTextView.setText(avgRating+"");
        holder.mTimeTextView.setText(mList.get(position).getUserDTO().getUserTimeAgo());
        // The date view is filled with the location value, and the time view with getUserTimeAgo's
        // text as given.
        holder.mDateTextView.setText(mList.get(position).getUserDTO().getLocation());
    }

    // Upper-cases the first letter of each run of letters and lower-cases the rest
    private String capitalize(String str) {
        StringBuffer s = new StringBuffer();
        // Each run of ASCII letters, in either case, becomes a capitalised word while other
        // characters pass through unchanged, so "ST. JOHN's" becomes "St. John'S". str must not be
        // null.
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(str);
        while (matcher.find()) {
            matcher.appendReplacement(s, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(s).toString();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mAcceptRejectButtonsRL, mDeleteBlockButtonsRL, mScheduleRemoveButtonsRL, mParentLayout;
        private ImageView mAcceptButton, mDeclineButton, mDeleteButton, mBlockButton;
        private TextView mScheduleButton, mRemoveButton, mDateTextView, mTimeTextView;
        private TextView mNameTextView, mAverageRatingTextView, mNoOfRatingTextView;
        private CircleImageView mProfileImageView;
        private final SharedPrefsHelper mSharedPrefsHelper;

        public ViewHolder(View view) {
            super(view);
            // Each holder creates its own SharedPrefsHelper from mActivity, which the adapter's
            // constructor sets before any holder can exist.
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
            // These three views are the only ones wired to onClick, matching its three switch
            // cases.
            mAcceptButton.setOnClickListener(this);
            mDeclineButton.setOnClickListener(this);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int mPosition = getLayoutPosition();
            // The super admin's id is stored under user_id and cast to String; it is sent as the
            // first argument of every verification call.
            String SUID= (String) mSharedPrefsHelper.get("user_id");
            // A new presenter is built on every tap, even a body tap that does not use it, and
            // every one shares the adapter's callback.
            SuperAdminSchoolVerificationPresenter mSuperAdminSchoolVerificationPresenter=new SuperAdminSchoolVerificationPresenter(mActivity,mSuperAdminSchoolVerificationCallback);
            switch (view.getId()) {
                case R.id.accept_image_view:
                    // The user at the tapped layout position is approved with the string "true";
                    // decline sends "false" for the same user.
                    mSuperAdminSchoolVerificationPresenter.updateUserVerification(SUID,mList.get(mPosition).getUserId(),"true");
                    break;
                case R.id.decline_image_view:
                    mSuperAdminSchoolVerificationPresenter.updateUserVerification(SUID,mList.get(mPosition).getUserId(),"false");
                    break;
                case R.id.rl_parent_row:
                    // A body tap opens the user's profile, passing the id and role as string
                    // extras under user_id and user_role.
                    Intent i=new Intent(mActivity, AnotherUserProfileActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("user_id", mList.get(mPosition).getUserId());
                    mBundle.putString("user_role", mList.get(mPosition).getUserDTO().getRole());
                    i.putExtras(mBundle);
                    mActivity.startActivity(i);
                    break;
            }
        }
    }
}
