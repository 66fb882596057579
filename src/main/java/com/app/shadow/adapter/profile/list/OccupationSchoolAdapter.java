/*
 * Shows each entry of the given list as a tappable row of the shared search layout, and opens that
 * entry's user profile on a tap. Each bind hides the distance field, capitalizes the name, copies
 * the two rating texts and shows the user record's location cut down by the holder and cleared of
 * digits, next to a location icon. The holder shares the adapter's list and activity, using them
 * both for the image load and for the click, so the list has to keep the tapped entry at the same
 * index until the click is handled.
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

public class OccupationSchoolAdapter extends RecyclerView.Adapter<OccupationSchoolAdapter.ViewHolder> {

    /**
     * Backing rows, stored as passed in; when null the count is zero, so nothing is bound.
     */
    private ArrayList<GetListResponse.Data.SchoolOrCompanyWithTheseOccupations.SchoolList> mList;
    /**
     * Context for Glide, for the fallback drawable lookup and for starting the profile screen.
     */
    private BaseActivity mActivity;

    public OccupationSchoolAdapter(BaseActivity activity, ArrayList<GetListResponse.Data.SchoolOrCompanyWithTheseOccupations.SchoolList> list) {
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
        // The distance field is never filled here, so each bind hides it.
        holder.mTextViewDistance.setVisibility(View.GONE);

        String str = holder.capitalize(mList.get(position).getName());
        holder.mNameTextView.setText(str);

        holder.mAverageRatingTv.setText(mList.get(position).getAvgRating());
        holder.mNoOfRating.setText(mList.get(position).getRatingCount());

        // Digits are removed after shortening, e.g. "Unit 4, Hill Road, East" is cut to "Unit 4,
        // Hill Road" and shown as "Unit , Hill Road".
        String location = holder.splitLocation(mList.get(position).getUserDTO().getLocation());
        String locationWithoutDigits = location.replaceAll("[0-9]", "");
        holder.mTypeName.setText(locationWithoutDigits);
        holder.mTypeImageView.setImageResource(R.drawable.location);

        // If the picture cannot be loaded, the gray profile drawable takes its place.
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
         * Row views found once in the constructor and reused for whatever position this holder is
         * bound to next.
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
            // The position is used as an index into the adapter's list, which must be in the order
            // shown.
            int position = getLayoutPosition();

            if (v.getId() == R.id.rl_search) {
                Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                Bundle bundle = new Bundle();
                // The tapped user's id and role go to the profile screen as string extras keyed
                // "user_id" and "user_role".
                bundle.putString("user_id", mList.get(position).getUserDTO().getUserId());
                bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);

            }
        }

        /**
         * Each run of ASCII letters gets its first letter upper-cased and the rest lower-cased
         * while everything else stays, so "st. mary's HIGH" becomes "St. Mary'S High"; a non-ASCII
         * letter such as "é" splits a run.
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
         * Shortens a comma-separated location: a single part comes back unchanged, two parts give
         * the first, and three or more give the third-from-last and second-from-last joined by a
         * comma, e.g. "A, B, C" gives "A, B". Trailing empty parts vanish in split, so "A," is one
         * part, and a value of only commas, such as ",,", yields no parts and is returned as it
         * came.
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
