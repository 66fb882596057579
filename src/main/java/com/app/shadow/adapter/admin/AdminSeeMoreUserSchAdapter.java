/*
 * Binds users from a school-admin response to rows of the row_search layout and opens a profile
 * when a row is tapped. Each bind takes one UserList entry and its user DTO to set name, rating
 * count, average rating and photo, plus a company or school line for roles that are null or
 * contain "USER". The ViewHolder caches its views and, on a tap, reads the entry again at its
 * layout position before starting AnotherUserProfileActivity.
 */
package com.app.shadow.adapter.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetTopUserAndCountForSchoolAdminResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminSeeMoreUserSchAdapter extends RecyclerView.Adapter<AdminSeeMoreUserSchAdapter.ViewHolder> {

    private ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> mList;
    private BaseActivity mActivity;
    /**
     * Set at the top of each bind and consulted only later in the same bind; onClick re-reads the
     * role from mList.
     */
    private String mRole;
    private BaseFragment mBaseFragment;


    public AdminSeeMoreUserSchAdapter(BaseActivity mActivity, ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> list) {
        mList = list;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_search, null);

        return new ViewHolder(view);
    }

    /**
     * Capitalize the String
     */
    private String capitalize(String capString) {

        // Letter runs are found ignoring case and each becomes a capital followed by lower case;
        // anything between runs is copied unchanged. Example: "st. JOHN's" gives "St. John'S",
        // because the "s" after the apostrophe is a run of its own.
        StringBuffer capitalizeStringBuffer = new StringBuffer();

        Matcher capitalizeStringBufferMatcher = Pattern.compile("([a-z])([a-z]*)",
                Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capitalizeStringBufferMatcher
                .find()) {
            capitalizeStringBufferMatcher.appendReplacement(capitalizeStringBuffer,
                    capitalizeStringBufferMatcher.group(1).toUpperCase() + capitalizeStringBufferMatcher.group(2).toLowerCase());
        }

        // appendTail appends the text after the last run, so input with no letters is returned
        // unchanged.
        return capitalizeStringBufferMatcher.appendTail(capitalizeStringBuffer).toString();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Nothing here checks the entry or its user DTO for null.
        mRole = mList.get(position).getUserDTO().getRole();

        // When the role is null, the row is bound as a user but does not react to taps.
        holder.mDistanceTextView.setVisibility(View.GONE);
        String name = capitalize(mList.get(position).getName());
        holder.mNameTextView.setText(name);

        holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());

        // profile_gray appears when the image URL fails to load; each new load into a reused view
        // replaces the previous request.
        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl())
                .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                .into(holder.mProfileImageView);

        //convert String into Double
        String avg_rating = mList.get(position).getAvgRating();
        // TextUtils.isEmpty is true for both null and "", so either shows "0.0"; non-numeric text
        // makes parseDouble throw NumberFormatException.
        double ratingAverage = 0;
        if (!TextUtils.isEmpty(avg_rating)) {
            ratingAverage = Double.parseDouble(avg_rating);
        }
        // The double is printed in Java's default form, so "5" shows as "5.0".
        holder.mAverageRatingTextView.setText(ratingAverage + "");

        // Because this is a substring match, every role containing "USER" gets a type line, as
        // does a null role. Rows with other roles keep their type views unchanged.
        if (mRole == null || mRole.contains("USER")) {
            //show icon type and name
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {

                // The company is checked before the school, so it wins when both are set. Null, ""
                // and a single space are refused, though two spaces are accepted. Visibility is
                // restored because the holder may come back from a row that hid these views.
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);

                holder.mTypeImageView.setImageResource(R.drawable.company);

                String com_Name = capitalize(mList.get(position).getUserDTO().getCompanyName());
                holder.mTypeNameTextView.setText(com_Name);
            } else if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getSchoolName()) && !mList.get(position).getUserDTO().getSchoolName().equals("") && !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);

                String schoolName = capitalize(mList.get(position).getUserDTO().getSchoolName());
                holder.mTypeImageView.setImageResource(R.drawable.university);

                holder.mTypeNameTextView.setText(schoolName);
            } else {
                // Hidden when neither name is usable, so a recycled row drops the previous user's
                // company or school.
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // No rows for a null list, so binding is never reached with one.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTextView;
        private TextView mAverageRatingTextView;
        private CircleImageView mProfileImageView;
        private ImageView mTypeImageView;
        private TextView mDistanceTextView;
        private final TextView mTypeNameTextView;
        private TextView mNoOfRating;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mTypeNameTextView = itemView.findViewById(R.id.text_view_type_name);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mNoOfRating = itemView.findViewById(R.id.tv_no_of_rating);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mDistanceTextView = itemView.findViewById(R.id.text_view_distance);
            // Only the rl_search container listens, matching the id tested in onClick.
            itemView.findViewById(R.id.rl_search).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            final int position = getLayoutPosition();
            int id = v.getId();

            if (id == R.id.rl_search) {
                // No screen opens for a null role; otherwise "user_id" and "user_role" carry the
                // id and role as string extras.
                if (mList.get(position).getUserDTO().getRole() != null) {
                    Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", mList.get(position).getUserId());
                    bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                    intent.putExtras(bundle);

                    mActivity.startActivity(intent);
                }

            }
        }
    }
}
