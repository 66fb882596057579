/*
 * Shows users from a school-admin response as rows of the row_search layout and opens a user's
 * profile on tap. onBindViewHolder fills each row from a UserList entry and its user DTO: name,
 * rating count, average rating, photo and, for roles that are null or contain "USER", a company or
 * school line. ViewHolder finds the views once and, on a tap, reads the entry again by layout
 * position to start AnotherUserProfileActivity.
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

public class AdminSchoolUsersListAdapter extends RecyclerView.Adapter<AdminSchoolUsersListAdapter.ViewHolder> {

    private ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> mList;
    private BaseActivity mActivity;
    /**
     * Written at the start of each bind and read only later in that bind; onClick takes the role
     * from the list instead.
     */
    private String mRole;
    private BaseFragment mBaseFragment;


    public AdminSchoolUsersListAdapter(BaseActivity mActivity, ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> list) {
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

        // Each run of letters, matched without regard to case, gets its first letter upper case
        // and the rest lower case; spaces, digits and punctuation pass through. Example: "jOHN
        // o'neil" becomes "John O'Neil", since "o" and "neil" are separate runs.
        StringBuffer capitalizeStringBuffer = new StringBuffer();

        Matcher capitalizeStringBufferMatcher = Pattern.compile("([a-z])([a-z]*)",
                Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capitalizeStringBufferMatcher
                .find()) {
            capitalizeStringBufferMatcher.appendReplacement(capitalizeStringBuffer,
                    capitalizeStringBufferMatcher.group(1).toUpperCase() + capitalizeStringBufferMatcher.group(2).toLowerCase());
        }

        // appendTail adds what follows the last run, so a string with no letters comes back
        // unchanged.
        return capitalizeStringBufferMatcher.appendTail(capitalizeStringBuffer).toString();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Binding assumes the entry and its user DTO are present.
        mRole = mList.get(position).getUserDTO().getRole();


        // Rows with a null role are bound as users but ignore taps in onClick.
        holder.mDistanceTextView.setVisibility(View.GONE);
        String name = capitalize(mList.get(position).getName());
        holder.mNameTextView.setText(name);

        holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());


        // On a failed load Glide shows profile_gray; loading into a recycled view replaces its
        // earlier request.
        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl())
                .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                .into(holder.mProfileImageView);

        //convert String into Double
        String avg_rating = mList.get(position).getAvgRating();
        // TextUtils.isEmpty treats null and "" alike, so both show "0.0"; text that is not a
        // number makes parseDouble throw NumberFormatException.
        double ratingAverage = 0;
        if (!TextUtils.isEmpty(avg_rating)) {
            ratingAverage = Double.parseDouble(avg_rating);
        }
        // Concatenation prints Java's default form: "4" shows as "4.0".
        holder.mAverageRatingTextView.setText(ratingAverage + "");

        // This is a substring match, so any role containing "USER", or a null role, gets the
        // company or school line. Other roles leave those two views as they were.
        if (mRole == null || mRole.contains("USER")) {
            //show icon type and name
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {

                // Company is tested before school, so a user with both shows the company. The
                // extra tests reject "" and exactly one space, so a name of two spaces still gets
                // here. Visibility is set again because a recycled holder may carry GONE from an
                // earlier row.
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
                // With neither name usable the line is hidden, so a reused row does not keep the
                // previous user's company or school.
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so binding never runs against it.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTextView;
        private TextView mAverageRatingTextView;
        private CircleImageView mProfileImageView;
        private ImageView mTypeImageView;
        private TextView mDistanceTextView;
        private TextView mNoOfRating;
        private final TextView mTypeNameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mTypeNameTextView = itemView.findViewById(R.id.text_view_type_name);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mNoOfRating = itemView.findViewById(R.id.tv_no_of_rating);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mDistanceTextView = itemView.findViewById(R.id.text_view_distance);


            // Only rl_search gets this listener, which is the id onClick checks.
            itemView.findViewById(R.id.rl_search).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {


            final int position = getLayoutPosition();
            int id = v.getId();

            if (id == R.id.rl_search) {
                // Rows with a null role open nothing; others pass the user id and role as string
                // extras under "user_id" and "user_role".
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
