/*
 * Lists accounts that await a school admin's accept-or-decline decision and forwards those taps to
 * AdminPendingUserPresenter with the fixed type SCHOOL. onBindViewHolder fills a recycled row from
 * each Data entry's user DTO: the capitalized user name for USER rows, the rating count and
 * average, the profile image, the entry's verify-time text, and an organization name in the date
 * view. The inner ViewHolder reads the signed-in user's id from shared preferences at click time.
 * It passes that id, the row user's id and "true" or "false" to a presenter built with the
 * constructor's callback, which receives the outcome.
 */
package com.app.shadow.adapter.admin;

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
import com.app.shadow.model.output.GetAllPendingUserListForSchoolAdminResponse;
import com.app.shadow.presenter.AdminPendingUserPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PendingUserAdminSchoolAdapter extends RecyclerView.Adapter<PendingUserAdminSchoolAdapter.ViewHolder> {

    private FragmentActivity mActivity;
    /**
     * The list is the caller's own object, not a copy, and every bind and click indexes into it by
     * position.
     */
    private final ArrayList<GetAllPendingUserListForSchoolAdminResponse.Data> mList;
    /**
     * mRole is overwritten on each bind and read only during that bind.
     */
    private String mRole, mRequestType, mType;
    /**
     * Each presenter created on click gets this callback, so the screen that built the adapter
     * hears the result.
     */
    AdminPendingUserPresenter.AdminPendingCallback mAdminPendingCallback;

    public PendingUserAdminSchoolAdapter(FragmentActivity activity, ArrayList<GetAllPendingUserListForSchoolAdminResponse.Data> list, AdminPendingUserPresenter.AdminPendingCallback adminPendingCallback) {
        this.mList = list;
        this.mActivity = activity;
        this.mAdminPendingCallback = adminPendingCallback;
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
        mRole = mList.get(position).getUserDTO().getRole();
        // Holders are reused across rows, so the accept/reject group is set visible again on every
        // bind.
        holder.mAcceptRejectButtonsRL.setVisibility(View.VISIBLE);

        // Only USER rows get a name here, and other rows show none. It comes from the user name,
        // not from first and last names.
        if (mRole.equals("USER")) {
            // For a user name like "MARY ann" this shows "Mary Ann".
            name = capitalize(mList.get(position).getUserDTO().getUserName());
        }
        holder.mNameTextView.setText(name);

        holder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());

        // A missing URL shows profile_gray instead of the photo a recycled view held.
        if (mList.get(position).getUserDTO().getProfileImageUrl() != null) {
            Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl()).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImageView);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier row's
            // image cannot overwrite the placeholder later.
            Glide.clear(holder.mProfileImageView);
            holder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }

        String rate = mList.get(position).getUserDTO().getAvgRating();
        double avgRate = 0.0;
        // A null or empty rating displays 0.0. Otherwise the parsed double is printed, so "5"
        // shows "5.0" and "2.5" shows "2.5".
        if (!TextUtils.isEmpty(rate)) {
            avgRate = Double.parseDouble(rate);
        }

        holder.mAverageRatingTextView.setText(avgRate + "");
        // The time text is taken from the entry's verify time, not from the user DTO.
        holder.mTimeTextView.setText(mList.get(position).getVerifyTimeAgo());

        // The company name takes priority over the school name when both are present.
        if (mList.get(position).getUserDTO().getCompanyName() != null) {
            holder.mDateTextView.setText(mList.get(position).getUserDTO().getCompanyName());
        } else if (mList.get(position).getUserDTO().getSchoolName() != null) {
            holder.mDateTextView.setText(mList.get(position).getUserDTO().getSchoolName());
        } else {
            // Clearing the text keeps a recycled row from showing the previous row's organization
            // name.
            holder.mDateTextView.setText("");
        }
    }

    // Upper-cases the first letter of each word and lower-cases the rest
    private String capitalize(String str) {
        final StringBuffer sb = new StringBuffer();
        // Words are runs of the letters a to z in either case, and other characters pass through
        // unchanged, so "st. PAUL's" becomes "St. Paul'S".
        final Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }

        // Anything after the final word, such as digits or punctuation, is appended unchanged.
        return matcher.appendTail(sb).toString();
    }

    /**
     * The holder is an inner class so its clicks can use the adapter's activity, list and
     * callback. Only accept, decline and the row body get this listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mAcceptRejectButtonsRL, mDeleteBlockButtonsRL, mScheduleRemoveButtonsRL, mParentLayout;
        private ImageView mAcceptButton, mDeclineButton, mDeleteButton, mBlockButton;
        private TextView mScheduleButton, mRemoveButton, mNameTextView, mDateTextView, mTimeTextView;
        private TextView mAverageRatingTextView, mNoOfRatingTextView;
        private CircleImageView mProfileImageView;
        private final SharedPrefsHelper sharedPrefsHelper;

        public ViewHolder(View view) {
            super(view);

            sharedPrefsHelper = new SharedPrefsHelper(mActivity);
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
            String userId = (String) sharedPrefsHelper.get("user_id");
            // The layout position is used directly as an index into mList, so the list's order
            // must match what is on screen when the tap happens.
            int pos = getLayoutPosition();
            // A new presenter is made for every click and carries the adapter's callback for the
            // result.
            AdminPendingUserPresenter pendingUserPresenter = new AdminPendingUserPresenter(mActivity, mAdminPendingCallback);

            switch (view.getId()) {
                case R.id.accept_image_view:
                    // The target id comes from the nested user DTO. SCHOOL is the fixed type for
                    // this list, and "true" or "false" separates accept from decline.
                    pendingUserPresenter.updateVerification(userId, mList.get(pos).getUserDTO().getUserId(), "SCHOOL", "true");
                    break;
                case R.id.decline_image_view:
                    pendingUserPresenter.updateVerification(userId, mList.get(pos).getUserDTO().getUserId(), "SCHOOL", "false");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mList == null ? 0 : mList.size();
    }
}
