/*
 * Binds location-search results to rows of a RecyclerView, one item per row. onBindViewHolder
 * fills in the name, rating count, Glide-loaded profile photo, a normalised distance and the
 * average rating. It then uses the nested DTO's role to show a company name, a school name or a
 * shortened location under the name, with the same capitalize and splitLocation rules as the
 * all-type search adapter. Tapping a row reads mList at the holder's layout position and opens
 * that user's profile screen. round is a standalone half-up rounding helper.
 */
package com.app.shadow.adapter.search;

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
import com.app.shadow.model.output.SearchLocationListResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SearchLocationListAdapter to populate data of list of user, school and company by location
 */
public class SearchLocationListAdapter extends RecyclerView.Adapter<SearchLocationListAdapter.ViewHolder> {
    /**
     * Backing list, held by reference and shared by binding, counting and click handling.
     */
    private ArrayList<SearchLocationListResponse.Data> mList;
    private BaseActivity mActivity;

    /**
     * SearchLocationListAdapter constructor to initialize variables
     */
    public SearchLocationListAdapter(BaseActivity activity, ArrayList<?> list) {
        // Unchecked cast: a list of another element type is accepted here and only fails with
        // ClassCastException when an item is read.
        mList = (ArrayList<SearchLocationListResponse.Data>) list;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(view);
    }

    /**
     * Title-cases each run of ASCII letters and keeps all other characters in place, so "ST.
     * mary's" becomes "St. Mary'S".
     */
    private String capitalize(final String line) {
        StringBuffer capitalized = new StringBuffer();
        Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(line);
        while (m.find()) {
            m.appendReplacement(capitalized, m.group(1).toUpperCase()
                    + m.group(2).toLowerCase());
        }
        return m.appendTail(capitalized).toString();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String rawName = mList.get(position).getName();
        String name = capitalize(rawName);
        holder.mNameTextView.setText(name);
        // The raw distance text is set first and is always overwritten by the normalised form
        // below.
        holder.mDistanceTextView.setText(mList.get(position).getDistance());
        holder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());
        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl()).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImageView);
        String strDistance = mList.get(position).getDistance();
        if (!TextUtils.isEmpty(strDistance)) {
            // Either spelling enters this branch, but only "Miles" is stripped. The text before
            // the first dot is kept and " MILES" is appended. Examples: "3.72 Miles" gives "3
            // MILES", "2.5 miles" gives "2 MILES", and "12 Miles" keeps its space, giving "12
            // MILES".
            if (strDistance.contains("Miles") || strDistance.contains("miles")) {
                String finalStrDistance = strDistance.replace("Miles", "");
                StringTokenizer st = new StringTokenizer(finalStrDistance, ".");
                holder.mDistanceTextView.setText(st.nextToken() + " MILES");
            } else {
                // Without a miles unit the text must be a whole number: "7" shows as "7" with no
                // unit, while "3.5" or "7 km" throws NumberFormatException.
                long distance = Long.parseLong(strDistance);
                holder.mDistanceTextView.setText("" + distance);
            }
        } else {
            // A null or empty distance shows as "0 MILES".
            holder.mDistanceTextView.setText("0 MILES");
        }
        // An empty or null rating shows as 0.0; otherwise "4" displays as "4.0", and non-numeric
        // text throws NumberFormatException.
        String strAverageRating = mList.get(position).getAvgRating();
        double averageRating = 0;
        if (!TextUtils.isEmpty(strAverageRating)) {
            averageRating = Double.parseDouble(strAverageRating);
        }
        holder.mAverageRatingTextView.setText("" + averageRating);
        // These are substring checks in this order, so a role containing both USER and SCHOOL
        // takes the USER branch. A role matching none of the three leaves the icon and subtitle as
        // the recycled row had them.
        if (mList.get(position).getUserDTO().getRole().contains("USER")) {
            // A company name takes precedence over a school name. Each must be non-null, non-empty
            // and not a single space, otherwise the icon and subtitle are hidden.
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                String rawTypeName = mList.get(position).getUserDTO().getCompanyName();
                String typeName = capitalize(rawTypeName);
                holder.mTypeImageView.setImageResource(R.drawable.company);
                holder.mTypeNameTextView.setText(typeName);
            } else if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getSchoolName()) && !mList.get(position).getUserDTO().getSchoolName().equals("") && !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                String rawTypeName = mList.get(position).getUserDTO().getSchoolName();
                String typeName = capitalize(rawTypeName);
                holder.mTypeImageView.setImageResource(R.drawable.university);
                holder.mTypeNameTextView.setText(typeName);
            } else {
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        } else if (mList.get(position).getUserDTO().getRole().contains("COMPANY")) {
            // Companies show splitLocation's result with every digit removed, so " Springfield, IL
            // 62704" becomes " Springfield, IL ".
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getLocation())) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                holder.mTypeImageView.setImageResource(R.drawable.location);
                String location = splitLocation(mList.get(position).getUserDTO().getLocation());
                String locationWithoutZipCode = location.replaceAll("[0-9]", "");
                holder.mTypeNameTextView.setText(locationWithoutZipCode);
            } else {
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        } else if (mList.get(position).getUserDTO().getRole().contains("SCHOOL")) {
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getLocation())) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                holder.mTypeImageView.setImageResource(R.drawable.location);
                String location = splitLocation(mList.get(position).getUserDTO().getLocation());
                String locationWithoutZipCode = location.replaceAll("[0-9]", "");
                // Schools also squeeze the runs of spaces left by digit removal. Each pass runs
                // once, in 4-, 3-, then 2-space order, so six spaces become three and then one.
                if (locationWithoutZipCode.contains("    ")) {
                    locationWithoutZipCode = locationWithoutZipCode.replace("    ", " ");
                }
                if (locationWithoutZipCode.contains("   ")) {
                    locationWithoutZipCode = locationWithoutZipCode.replace("   ", " ");
                }
                if (locationWithoutZipCode.contains("  ")) {
                    locationWithoutZipCode = locationWithoutZipCode.replace("  ", " ");
                }
                holder.mTypeNameTextView.setText(locationWithoutZipCode);
            } else {
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rounds half-up to the given number of decimal places, e.g. round(1.25, 1) is 1.3 and
     * round(2.5, 0) is 3.0. A negative count throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // new BigDecimal(double) takes the exact binary value, so a decimal such as 2.675, stored
        // slightly below its written form, rounds to 2.67 at two places.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views once per inflated layout. It is an inner class so onClick can read
     * the adapter's mList and mActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTextView;
        private TextView mDistanceTextView;
        private CircleImageView mProfileImageView;
        private final TextView mAverageRatingTextView;
        private final ImageView mTypeImageView;
        private final TextView mTypeNameTextView;
        private TextView mNoOfRatingTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mDistanceTextView = itemView.findViewById(R.id.text_view_distance);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mTypeNameTextView = itemView.findViewById(R.id.text_view_type_name);
            mNoOfRatingTextView = itemView.findViewById(R.id.tv_no_of_rating);
            // The listener is attached to the rl_search view, and onClick's switch matches on that
            // same id.
            itemView.findViewById(R.id.rl_search).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position indexes straight into mList, so it assumes the list has not
            // changed since the last layout pass.
            int position = getLayoutPosition();

            switch (view.getId()) {
                case R.id.rl_search:
                    // showing all user, school and company details
                    Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    // The user id comes from the top-level item and the role from the nested DTO,
                    // both passed unchanged to the profile screen.
                    bundle.putString("user_id", mList.get(position).getUserId());
                    bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    break;

            }

        }
    }

    /**
     * One comma-separated part is returned as is, and two return the first. Three or more return
     * the third- and second-from-last joined by a comma, e.g. "Oak St, Austin TX 78701, USA" gives
     * "Oak St, Austin TX 78701". A null address throws, so callers check isEmpty first.
     */
    public String splitLocation(String address) {
        // String.split drops trailing empty strings, so "Austin, TX," counts as two parts and
        // gives "Austin".
        List<String> myList = new ArrayList<String>(Arrays.asList(address.split(",")));
        // with no parts the original address is returned
        String finalAddress = address;
        if (myList.size() == 1) {
            finalAddress = myList.get(0).toString();
        } else if (myList.size() == 2) {
            String address2 = myList.get(1).toString();
            finalAddress = myList.get(0).toString();
        } else if (myList.size() >= 3) {
            String address4 = myList.get(myList.size() - 1).toString();
            String address3 = myList.get((myList.size()) - 2).toString();
            String address2 = myList.get(myList.size() - 3).toString();
            finalAddress = address2 + "," + address3;
        }
        return finalAddress;

    }
}
