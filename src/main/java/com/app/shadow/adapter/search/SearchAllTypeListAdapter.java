/*
 * Binds mixed search results to rows of a RecyclerView: each item is drawn either as a user,
 * school or company entry (when its role is null) or as an occupation (when its role is
 * "Occupation"). onBindViewHolder picks the branch per item. For entity rows, a second branch on
 * the nested DTO's role decides whether the subtitle shows a company name, a school name or a
 * location shortened by splitLocation. capitalize normalises names for display. Tapping a row
 * reads the same list at the holder's layout position and opens either the profile screen or the
 * occupation screen.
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
import com.app.shadow.model.output.SearchAllTypeListResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.occupationview.OccupationViewActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SearchAllTypeListAdapter to populate data of list of User, School and Company to list on search all type ai result view
 */
public class SearchAllTypeListAdapter extends RecyclerView.Adapter<SearchAllTypeListAdapter.ViewHolder> {
    /**
     * Backing list, held by reference and read by onBindViewHolder, getItemCount and the holder's
     * click handler, so all three see the same contents.
     */
    private ArrayList<SearchAllTypeListResponse.Data> mList;
    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;
    /**
     * Role of the item most recently bound; it is overwritten on every bind and only read within
     * that same bind.
     */
    private String mRole;

    /**
     * SearchAllTypeListAdapter constructor to initialize variables
     */
    public SearchAllTypeListAdapter(BaseActivity activity, ArrayList<?> list) {
        // Unchecked cast: a list of another element type is accepted here and only fails with
        // ClassCastException when an item is read.
        mList = (ArrayList<SearchAllTypeListResponse.Data>) list;
        mActivity = activity;
    }

    /**
     * Takes the host activity from the fragment at construction time; Glide and the click intents
     * then use that activity.
     */
    public SearchAllTypeListAdapter(BaseFragment baseFragment, ArrayList<?> list) {
        mList = (ArrayList<SearchAllTypeListResponse.Data>) list;
        mBaseFragment = baseFragment;
        mActivity = mBaseFragment.getBaseActivity();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);

        return new ViewHolder(view);
    }

    /**
     * Title-cases each run of ASCII letters, matched case-insensitively: the first letter is
     * upper-cased and the rest lower-cased. Digits, spaces and punctuation pass through unchanged
     * via appendTail. Example: "new YORK-city 2" becomes "New York-City 2".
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
        // A null role marks a user, school or company entry whose kind is held in the nested DTO's
        // role, and "Occupation" marks an occupation entry. Any other non-null role matches
        // neither branch and binds nothing.
        mRole = mList.get(position).getRole();
        if (mList.get(position).getRole() == null) {
            holder.mDistanceTextView.setVisibility(View.GONE);
            String rawName = mList.get(position).getName();
            String name = capitalize(rawName);
            holder.mNameTextView.setText(name);
            holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());
            Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl()).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImageView);
            // An empty or null rating shows as 0.0. Otherwise the text is parsed, so "4" displays
            // as "4.0" and a non-numeric value throws NumberFormatException.
            String strAverageRating = mList.get(position).getAvgRating();
            double averageRating = 0;
            if (!TextUtils.isEmpty(strAverageRating)) {
                averageRating = Double.parseDouble(strAverageRating);
            }
            holder.mAverageRatingTextView.setText("" + averageRating);
            // These are substring checks tested in this order, so a role string containing both
            // USER and COMPANY takes the USER branch.
            if (mList.get(position).getUserDTO().getRole().contains("USER")) {
                // A company name takes precedence over a school name. Each must be non-null,
                // non-empty and not a single space. When neither qualifies, the icon and subtitle
                // are hidden, which also clears anything left by a recycled row.
                if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                    holder.mTypeImageView.setVisibility(View.VISIBLE);
                    holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                    holder.mTypeImageView.setImageResource(R.drawable.company);
                    String rawTypeName = mList.get(position).getUserDTO().getCompanyName();
                    String typeName = capitalize(rawTypeName);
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
                // Companies show a shortened location: splitLocation keeps at most two
                // comma-separated parts, then every digit is removed. For example, " Springfield,
                // IL 62704" becomes " Springfield, IL ".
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
                    // Schools also squeeze the runs of spaces left by digit removal. The 4-, 3-
                    // and 2-space passes each run once, in that order, so five spaces end as one
                    // (4 to 1 leaves two, then 2 to 1).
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
        } else if (mRole.equals("Occupation")) {
            holder.mDistanceTextView.setVisibility(View.GONE);
            holder.mTypeImageView.setVisibility(View.GONE);
            holder.mTypeNameTextView.setVisibility(View.GONE);
            String rawName = mList.get(position).getName();
            String name = capitalize(rawName);
            holder.mNameTextView.setText(name);
            holder.mProfileImageView.setImageResource(R.drawable.teamwork);
            holder.mNoOfRating.setText(mList.get(position).getRatingCount());
            holder.mAverageRatingTextView.setText(mList.get(position).getAvgRating());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views once per inflated layout and handles taps. It is an inner class so
     * the click handler can reach the adapter's mList and mActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTextView;
        private final TextView mTypeNameTextView;
        private ImageView mTypeImageView;
        private CircleImageView mProfileImageView;
        private TextView mNoOfRating;
        private TextView mAverageRatingTextView;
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
            // The listener is attached to the rl_search view in the row, and onClick's switch
            // matches on that same id.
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
                    if (mList.get(position).getRole() == null) {
                        // Entity rows open the profile screen with the top-level user id and the
                        // nested DTO's full role string.
                        Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", mList.get(position).getUserId());
                        bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else if (mList.get(position).getRole().equals("Occupation")) {
                        Intent intent = new Intent(mActivity, OccupationViewActivity.class);
                        intent.putExtra("occupation_id", mList.get(position).getId());
                        mActivity.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Shortens a comma-separated address. One part is returned as is, and two parts return the
     * first. Three or more return the third-from-last and second-from-last parts joined by a
     * comma, dropping the last. Example: "12 Main St, Springfield, IL 62704, USA" gives "
     * Springfield, IL 62704", keeping the spaces that followed the commas. A null address throws,
     * so callers check isEmpty first.
     */
    public String splitLocation(String address) {
        // String.split drops trailing empty strings, so "Austin, TX," has two parts and gives
        // "Austin".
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
