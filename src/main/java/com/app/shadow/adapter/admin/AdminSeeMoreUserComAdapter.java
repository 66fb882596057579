/*
 * Lists users from a company-admin response in the row_search layout and opens a tapped user's
 * profile. Each bind fills one row from a UserList entry and its user DTO with name, rating count,
 * average rating and photo, adding a company or school line when the role is null or contains
 * "USER". The ViewHolder looks up its views once and, on a tap, fetches the entry again at its
 * layout position to start AnotherUserProfileActivity.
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
import com.app.shadow.model.output.GetTopUserAndCountForCompanyAdminResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*** Adapter to set the data on SeeMore user which are in company ***/
public class AdminSeeMoreUserComAdapter extends RecyclerView.Adapter<AdminSeeMoreUserComAdapter.ViewHolder> {

    private ArrayList<GetTopUserAndCountForCompanyAdminResponse.Data.UserList> mList;
    private BaseActivity mActivity;
    /**
     * Overwritten by every bind and read only within that bind; taps read the role from mList, not
     * from here.
     */
    private String mRole;


    public AdminSeeMoreUserComAdapter(BaseActivity mActivity, ArrayList<GetTopUserAndCountForCompanyAdminResponse.Data.UserList> list) {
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

    /**Capitalize the String*/
    private String capitalize(String capString) {

        // Every letter run, matched case-insensitively, is rewritten as one upper-case letter plus
        // lower case for the rest, while other characters are copied as they are. Example:
        // "mARY-ANN" becomes "Mary-Ann", the hyphen splitting two runs.
        StringBuffer capitalizeStringBuffer = new StringBuffer();

        Matcher capitalizeStringBufferMatcher = Pattern.compile("([a-z])([a-z]*)",
                Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capitalizeStringBufferMatcher
                .find()) {
            capitalizeStringBufferMatcher.appendReplacement(capitalizeStringBuffer,
                    capitalizeStringBufferMatcher.group(1).toUpperCase() + capitalizeStringBufferMatcher.group(2).toLowerCase());
        }

        // appendTail copies whatever follows the last run; a name with no letters, such as "123",
        // is returned as is.
        return capitalizeStringBufferMatcher.appendTail(capitalizeStringBuffer).toString();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The entry and its user DTO are used without null checks throughout binding.
        mRole = mList.get(position).getUserDTO().getRole();

        // A row with a null role is bound as a user, but onClick makes such rows open nothing.
        holder.mDistanceTextView.setVisibility(View.GONE);
        String name = capitalize(mList.get(position).getName());
        holder.mNameTextView.setText(name);

        holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());

        // profile_gray is shown when the URL fails to load; a new load into a reused view
        // supersedes the earlier one.
        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl())
                .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                .into(holder.mProfileImageView);

        //convert String into Double
        String avg_rating = mList.get(position).getAvgRating();
        // Null and "" both leave 0, shown as "0.0", since TextUtils.isEmpty covers both;
        // non-numeric text makes parseDouble throw NumberFormatException.
        double ratingAverage = 0;
        if (!TextUtils.isEmpty(avg_rating)) {
            ratingAverage = Double.parseDouble(avg_rating);
        }
        // A string like "3.5" shows as "3.5", while "4" shows as "4.0".
        holder.mAverageRatingTextView.setText(ratingAverage + "");

        // The check is a substring match, so roles containing "USER" get a type line, as does a
        // null role. Other roles leave the type views untouched.
        if (mRole == null || mRole.contains("USER")) {
            //show icon type and name
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {

                // A company name wins over a school name when both exist. Null, "" and a single
                // space are rejected, but two spaces pass. Both views are made visible again since
                // a recycled row may have hidden them.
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
                // Hiding both views when neither name is usable stops a reused row from showing
                // the last user's company or school.
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so no binding happens.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTextView;
        private TextView mAverageRatingTextView;
        private CircleImageView mProfileImageView;
        private ImageView mTypeImageView;
        private TextView mDistanceTextView,mNoOfRating;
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
            // The listener sits on the rl_search container, the only id onClick acts on.
            itemView.findViewById(R.id.rl_search).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            final int position = getLayoutPosition();
            int id = v.getId();

            if (id == R.id.rl_search) {
                // A null role means the tap does nothing; otherwise the id and role go to the
                // profile screen as string extras "user_id" and "user_role".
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
