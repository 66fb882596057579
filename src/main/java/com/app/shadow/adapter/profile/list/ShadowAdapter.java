/*
 * Shows each entry of the given list as a tappable row of the shared search layout, filling the
 * row according to the role in the entry's user record, and opens that user's profile on a tap. A
 * "USER" row shows the user name with the company or school name below it, while "COMPANY" and
 * "SCHOOL" rows show their own name with a shortened, digit-free location below it. The ratings
 * and picture come from the user record for every role. The holder uses the adapter's list and
 * activity both for binding and for the click, so the list must keep each entry at its shown
 * index.
 */
package com.app.shadow.adapter.profile.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetListResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShadowAdapter extends RecyclerView.Adapter<ShadowAdapter.ViewHolder> {

    /**
     * Backing rows, stored as passed in; a null list counts as zero rows.
     */
    private ArrayList<GetListResponse.Data.ShadowersVerified.RequestDTOs> mList;
    /**
     * Context for Glide, for the fallback drawable lookup and for starting the profile screen.
     */
    private BaseActivity mActivity;
    /**
     * Written on every bind, so it only ever holds the role of the row bound most recently, not of
     * any particular row.
     */
    private String mRole;

    public ShadowAdapter(BaseActivity activity, ArrayList<GetListResponse.Data.ShadowersVerified.RequestDTOs> list) {
        this.mList = list;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The role picks which name field and which subtitle the row shows; any role other than
        // the three checked below leaves both the name and the type line untouched by this bind.
        mRole = mList.get(position).getUserDTO().getRole();

        // The distance field is never filled by this adapter, so it is hidden on every bind.
        holder.mTextViewDistance.setVisibility(View.GONE);
        // The type line starts empty, so a recycled row never keeps an earlier row's line.
        holder.mTypeName.setText("");
        holder.mTypeImageView.setImageDrawable(null);

        // The role is matched exactly and case-sensitively, so "user" or "User" falls through all
        // three branches.
        if (mRole.equals("USER")) {

            String str = holder.capitalize(mList.get(position).getUserDTO().getUserName());
            holder.mNameTextView.setText(str);

            // The company name wins over the school name. Only null, "" and a single space count
            // as blank, so "  " with two spaces still gets shown. With neither the line stays empty.
            if (mList.get(position).getUserDTO().getCompanyName() != null && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                holder.mTypeName.setText(mList.get(position).getUserDTO().getCompanyName());
                // The icon follows the chosen text: a company icon next to a company name, a
                // university icon next to a school name.
                holder.mTypeImageView.setImageResource(R.drawable.company);
            } else if (mList.get(position).getUserDTO().getSchoolName() != null && !mList.get(position).getUserDTO().getSchoolName().equals("") && !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                holder.mTypeName.setText(mList.get(position).getUserDTO().getSchoolName());
                holder.mTypeImageView.setImageResource(R.drawable.university);
            }

        } else if (mRole.equals("COMPANY")) {

            // For a company the name comes from the nested company record rather than from the
            // user record itself.
            String str = holder.capitalize(mList.get(position).getUserDTO().getCompanyDTO().getName());
            holder.mNameTextView.setText(str);

            // The location is shown only when it is non-blank under the same three-value rule.
            // Otherwise the type text and icon stay empty.
            if (mList.get(position).getUserDTO().getLocation() != null && !mList.get(position).getUserDTO().getLocation().equals("") && !mList.get(position).getUserDTO().getLocation().equals(" ")) {
                // Shortened before digits are removed, e.g. "Lot 7, Main Street, West" becomes
                // "Lot 7, Main Street" and is shown as "Lot , Main Street".
                String location = holder.splitLocation(mList.get(position).getUserDTO().getLocation());
                String locationWithoutDigits = location.replaceAll("[0-9]", "");
                holder.mTypeName.setText(locationWithoutDigits);
                holder.mTypeImageView.setImageResource(R.drawable.location);
            }

        } else if (mRole.equals("SCHOOL")) {

            // For a school the shown name is the user record's school name.
            String str = holder.capitalize(mList.get(position).getUserDTO().getSchoolName());
            holder.mNameTextView.setText(str);

            if (mList.get(position).getUserDTO().getLocation() != null && !mList.get(position).getUserDTO().getLocation().equals("") && !mList.get(position).getUserDTO().getLocation().equals(" ")) {
                String location = holder.splitLocation(mList.get(position).getUserDTO().getLocation());
                String locationWithoutDigits = location.replaceAll("[0-9]", "");
                holder.mTypeName.setText(locationWithoutDigits);
                holder.mTypeImageView.setImageResource(R.drawable.location);
            }
        }

        // The rating texts are set after the role branches and come from the user record for every
        // role.
        holder.mAverageRatingTv.setText(mList.get(position).getUserDTO().getAvgRating());
        holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());

        // A failed picture load shows the gray profile drawable.
        Glide.with(mActivity)
                .load(mList.get(position).getUserDTO().getProfileImageUrl())
                .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                .into(holder.mProfileImage);

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Row views found once in the constructor and reused for each position this holder is
         * later bound to.
         */
        private TextView mTextViewDistance, mAverageRatingTv, mNameTextView, mNoOfRating;
        private final ImageView mTypeImageView;
        private TextView mTypeName;
        private RelativeLayout mParentLayout;
        private final CircleImageView mProfileImage;
        private CircleImageView mProfileImageView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            mTextViewDistance = itemView.findViewById(R.id.text_view_distance);
            mAverageRatingTv = itemView.findViewById(R.id.text_view_average_rating);
            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mNoOfRating = itemView.findViewById(R.id.tv_no_of_rating);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mTypeName = itemView.findViewById(R.id.text_view_type_name);

            mProfileImage = itemView.findViewById(R.id.Circular_image_view_Profile_pic);

            mParentLayout = itemView.findViewById(R.id.rl_search);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Indexes the adapter's list directly, so the list order must match the rows on
            // screen.
            int position = getLayoutPosition();

            if (v.getId() == R.id.rl_search) {
                Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                Bundle bundle = new Bundle();
                // The profile screen gets the tapped user's id and role as string extras under
                // "user_id" and "user_role", whatever the role is.
                bundle.putString("user_id", mList.get(position).getUserDTO().getUserId());
                bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);

            }
        }

        /**
         * Upper-cases the first letter of each ASCII letter run and lower-cases the rest, leaving
         * other characters unchanged, e.g. "ACME tools" becomes "Acme Tools".
         */
        private String capitalize(String str) {
            StringBuffer result = new StringBuffer();
            Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(str);
            while (matcher.find()) {
                matcher.appendReplacement(result,
                        matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }

            return matcher.appendTail(result).toString();
        }

        /**
         * Returns one part as is, the first of two parts, or for three or more the third- and
         * second-from-last parts joined by a comma, e.g. "A, B, C, D" gives " B, C". Split drops
         * trailing empty parts, so "A," is one part, and a value of only commas gives no parts and
         * is returned unchanged.
         */
        public String splitLocation(String value) {

            //use comma as separator
            final String[] stringArray = value.split(",");
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(stringArray));
            String city = value;
            int partCount = arrayList.size();

            if (partCount == 1) {

                city = arrayList.get(0);
            } else if (partCount == 2) {

                String country = arrayList.get(1).toString();
                city = arrayList.get(0).toString();
            } else if (partCount >= 3) {

                String country = arrayList.get(partCount - 1).toString();
                String state = arrayList.get(partCount - 2).toString();
                city = arrayList.get(partCount - 3).toString() + "," + state;
            }
            return city;
        }
    }
}
