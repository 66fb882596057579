/*
 * Lists verified users for an admin screen as search-style rows with name, rating count, average
 * rating, profile picture and a company or school badge. Tapping a row opens that user's profile.
 * onBindViewHolder fills each row from the list item and its user DTO, passing every shown name
 * through capitalize. When a click arrives, the inner ViewHolder reads the same list and activity
 * and looks the item up by its layout position. mRole is overwritten on each bind, so it only
 * holds the role of the row bound most recently.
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

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetAllVerifiedUserForCompanyAdminResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminAllVerifiedUserListCompanyAdapter extends RecyclerView.Adapter<AdminAllVerifiedUserListCompanyAdapter.ViewHolder> {
    private BaseActivity mActivity;
    /**
     * Kept by reference. getItemCount treats null as an empty list, but binding and clicks need it
     * non-null.
     */
    private ArrayList<GetAllVerifiedUserForCompanyAdminResponse.Data> mList;
    private String mRole;

    public AdminAllVerifiedUserListCompanyAdapter(BaseActivity activity, ArrayList<GetAllVerifiedUserForCompanyAdminResponse.Data> list) {
        mList = list;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(view);
    }

    /**
     * Rewrites each run of letters a–z, in either case, as an upper-case first letter followed by
     * lower-case letters, and leaves other characters in place: "jOHN o'neil-SMITH" becomes "John
     * O'Neil-Smith". Letters outside a–z break a run, and capString must be non-null.
     */
    private String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            // The replacement holds only letters, so appendReplacement finds no group references
            // or escapes in it.
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mRole = mList.get(position).getUserDTO().getRole();
        String name;
        // The row layout's distance field is not used in this list, so it is hidden on every bind.
        holder.mDistanceTextView.setVisibility(View.GONE);
        name = capitalize(mList.get(position).getName());
        holder.mNameTextView.setText(name);
        holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());

        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl()).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImageView);

        double ratingAverage;
        // An empty or null average shows "0.0", and "4" shows "4.0" because the double is
        // concatenated into a string. A non-numeric string throws NumberFormatException.
        String avgRating = mList.get(position).getAvgRating();
        if (!TextUtils.isEmpty(avgRating)) {
            ratingAverage = Double.parseDouble(avgRating);
        } else {
            ratingAverage = 0;
        }

        holder.mAverageRatingTextView.setText("" + ratingAverage);
        // The company or school badge is set for roles containing "USER" and for a row without a
        // role; for other roles its visibility is left unchanged.
        if (mRole == null || mRole.contains("USER")) {
            // Company name wins over school name. TextUtils.isEmpty rejects null and "", and the
            // extra test rejects a single space, but longer blank strings still pass.
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                holder.mTypeImageView.setImageResource(R.drawable.company);
                name = capitalize(mList.get(position).getUserDTO().getCompanyName());
                holder.mTypeNameTextView.setText(name);
            } else if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getSchoolName()) && !mList.get(position).getUserDTO().getSchoolName().equals("") && !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                name = capitalize(mList.get(position).getUserDTO().getSchoolName());
                holder.mTypeImageView.setImageResource(R.drawable.university);
                holder.mTypeNameTextView.setText(name);
            } else {
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Non-static, so clicks read the adapter's current mList and mActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTextView, mNoOfRating, mAverageRatingTextView;
        private final TextView mTypeNameTextView;
        private ImageView mTypeImageView;
        private CircleImageView mProfileImageView;
        private TextView mDistanceTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mTypeNameTextView = itemView.findViewById(R.id.text_view_type_name);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mNoOfRating = itemView.findViewById(R.id.tv_no_of_rating);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mDistanceTextView = itemView.findViewById(R.id.text_view_distance);
            itemView.findViewById(R.id.rl_search).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition maps the tapped holder back to its item in mList.
            int position = getLayoutPosition();
            if (view.getId() == R.id.rl_search) {
                // Tapping a row whose user has no role does nothing. Otherwise the user id and
                // role go to the profile screen as "user_id" and "user_role" extras.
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
