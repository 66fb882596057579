/*
 * Binds a list of user records into search-style rows for a super-admin screen and opens the
 * tapped user's profile. onBindViewHolder fills each row with the name, rating count, average
 * rating and profile image. It then picks a secondary line by role: a company or school name for
 * users, and a shortened location with its digits removed for companies and schools. capitalize
 * and splitLocation are helpers used only during binding. The constructor keeps a reference to the
 * list, and ViewHolder.onClick indexes it by layout position, so the list and the rows on screen
 * must stay in step.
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
import com.app.shadow.model.output.GetAllUserByTypeForSuperAdminResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperAdminSeeMoreDataAdapter extends RecyclerView.Adapter<SuperAdminSeeMoreDataAdapter.ViewHolder> {


    /**
     * Rows to show; getItemCount treats null as empty, but binding and clicks index it directly.
     */
    private ArrayList<GetAllUserByTypeForSuperAdminResponse.Data> mList;
    /**
     * Role of the record being bound; it is overwritten on every bind and only read within that
     * bind.
     */
    private String mRole;
    private BaseActivity mActivity;

    /**
     * The activity is the Glide context, the source of the error drawable and the starter of the
     * profile screen.
     */
    public SuperAdminSeeMoreDataAdapter(BaseActivity mActivity, ArrayList<GetAllUserByTypeForSuperAdminResponse.Data> mList) {
        this.mList = mList;
        this.mActivity = mActivity;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(view);
    }

    /**
     * Upper-cases the first letter of each run of ASCII letters and lower-cases the rest, leaving
     * digits, spaces and punctuation as they are; for example "jOHN o'NEIL 2nd" gives "John O'Neil
     * 2Nd". line must not be null, since Pattern.matcher rejects null.
     */
    private String capitalize(final String line) {
        StringBuffer buffer = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(line);
        // appendReplacement copies the text between matches and then the rewritten word, and
        // appendTail adds whatever follows the last match.
        while (m.find()) {
            // The replacement holds only letters, so the special $ and backslash handling of
            // appendReplacement never comes into play.
            m.appendReplacement(buffer, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(buffer).toString();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // A null role is allowed here and falls into the user branch below.
        mRole = mList.get(position).getUserDTO().getRole();


        // Distance is never shown in these rows.
        holder.mDistanceTextView.setVisibility(View.GONE);
        String name = capitalize(mList.get(position).getName());
        holder.mNameTextView.setText(name);

        String noOfRating = mList.get(position).getUserDTO().getRatingCount();
        holder.mNoOfRating.setText(noOfRating);


        // setImage
        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl())
                .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                .into(holder.mProfileImageView);

        //set rating
        String avgRating = mList.get(position).getAvgRating();

        double ratingAverage;
        // An empty or null rating shows as 0.0; any other text must parse as a double, so "4.5"
        // shows as 4.5 and "4" as 4.0.
        if (!TextUtils.isEmpty(avgRating)) {
            ratingAverage = Double.parseDouble(avgRating.toString());
        } else {
            ratingAverage = 0;
        }

        holder.mAverageRatingTextView.setText(ratingAverage + "");


        //set role
        if (mRole == null || mRole.contains("USER")) {
            // A name made of a single space counts as missing, the same as null or empty.
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                holder.mTypeImageView.setImageResource(R.drawable.company);
                String company = capitalize(mList.get(position).getUserDTO().getCompanyName());
                holder.mTypeNameTextView.setText(company);
            } else if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getSchoolName()) && !mList.get(position).getUserDTO().getSchoolName().equals("") && !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                String school = capitalize(mList.get(position).getUserDTO().getSchoolName());
                holder.mTypeImageView.setImageResource(R.drawable.university);
                holder.mTypeNameTextView.setText(school);
            } else {
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        } else if (mList.get(position).getUserDTO().getRole().contains("COMPANY")) {
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getLocation())) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                holder.mTypeImageView.setImageResource(R.drawable.location);
                // splitLocation shortens the address and then every digit is removed; for example
                // "Austin,Texas 78701,USA" becomes "Austin,Texas ", keeping the trailing space.
                String location = splitLocation(mList.get(position).getUserDTO().getLocation());
                String mNewText = location.replaceAll("[0-9]", "");
                holder.mTypeNameTextView.setText(mNewText);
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
                String mNewText = location.replaceAll("[0-9]", "");
                holder.mTypeNameTextView.setText(mNewText);
            } else {
                holder.mTypeImageView.setVisibility(View.GONE);
                holder.mTypeNameTextView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Splits on commas and keeps at most two parts, counted from the end and skipping the last.
     * One part is returned as it is, two parts return the first, and three or more return the
     * third-from-last and second-from-last joined by a comma, so "1 Main St,Austin,TX,USA" gives
     * "Austin,TX". Spaces around parts are kept, and String.split drops trailing empty parts, so
     * "Austin," counts as one part and returns "Austin".
     */
    public String splitLocation(String location) {
        ArrayList<String> myList = new ArrayList<>(Arrays.asList(location.split(",")));
        int size = myList.size();
        // Only used when split yields no parts, as for a location made only of commas, where the
        // input comes back unchanged.
        String mLocation = location;
        if (size == 1) {
            mLocation = myList.get(0).toString();
        } else if (size == 2) {
            String state = myList.get(size - 1).toString();
            String city = myList.get(size - 2).toString();
            mLocation = city;
        } else if (size >= 3) {
            String country = myList.get(size - 1).toString();
            String state = myList.get(size - 2).toString();
            String city = myList.get(size - 3).toString();
            mLocation = city + "," + state;
        }

        return mLocation;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (mList == null)
            return 0;
        return mList.size();
    }

    /**
     * Holds the row's views, looked up once, and opens the profile of the tapped row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTextView;
        private CircleImageView mProfileImageView;
        private TextView mAverageRatingTextView;
        private ImageView mTypeImageView;
        private TextView mTypeNameTextView;
        private TextView mDistanceTextView;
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


            // Taps are handled only through the rl_search container.
            itemView.findViewById(R.id.rl_search).setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // Layout position is used to index mList, so the list must match what is currently
            // laid out.
            int position = getLayoutPosition();


            if (view.getId() == R.id.rl_search) {
                // A row whose role is null opens nothing; otherwise the profile screen gets the
                // user's id and role under user_id and user_role.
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
