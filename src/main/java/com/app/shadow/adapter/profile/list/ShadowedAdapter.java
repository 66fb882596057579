/*
 * Turns a list of request entries, each wrapping a user record, into rows of the shared search row
 * layout, and starts AnotherUserProfileActivity for a tapped row. onBindViewHolder picks what to
 * show from the record's role. A person gets a capitalized user name and a company or school line.
 * A company or school gets its capitalized name and a location trimmed by splitLocation with
 * digits stripped. The ViewHolder reads the same mList at tap time by layout position, so the list
 * must still match what was bound.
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

/**
 * Adapter to show users from a shadow request list in another user's profile.
 */
public class ShadowedAdapter extends RecyclerView.Adapter<ShadowedAdapter.ViewHolder> {

    /**
     * Held by reference. Items the caller adds or removes appear only once the adapter is
     * notified, since getItemCount reads the size on every call.
     */
    private ArrayList<GetListResponse.Data.ShadowedByShadowUser.RequestDTOs> mList;
    private BaseActivity mActivity;
    /**
     * Written at the start of every bind and read only within that bind, so it carries nothing
     * from one row to the next.
     */
    private String mRole;


    /**
     * A null list is allowed and shows as an empty list through getItemCount.
     */
    public ShadowedAdapter(BaseActivity mActivity, ArrayList<GetListResponse.Data.ShadowedByShadowUser.RequestDTOs> mList) {
        this.mList = mList;
        this.mActivity = mActivity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the row itself when it lays it out.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The shared row has a distance field that these rows never fill, so it is hidden on every
        // bind, recycled rows included.
        holder.mTextViewDistance.setVisibility(View.GONE);
        // The type line starts empty, so a recycled row never keeps an earlier row's line.
        holder.mTypeName.setText("");
        // Cleared together with the text, so a row whose record has no company, school or location
        // shows no icon.
        holder.mTypeImageView.setImageDrawable(null);

        // The role must be non-null because it is compared with equals. Only the exact uppercase
        // values USER, COMPANY and SCHOOL set the name and type line. Any other role leaves the
        // name as an earlier bind set it.
        mRole = mList.get(position).getUserDTO().getRole();

        if (mRole.equals("USER")) {
            // capitalize dereferences the name, so a null user name throws here; for example "aNNA
            // mARIE" shows as "Anna Marie".
            String userName = holder.capitalize(mList.get(position).getUserDTO().getUserName());
            holder.mNameTextView.setText(userName);
            // Null, "" and a single space all count as no company name. A company takes precedence
            // over a school, and with neither the type line stays empty.
            if (mList.get(position).getUserDTO().getCompanyName() != null && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                holder.mTypeName.setText(mList.get(position).getUserDTO().getCompanyName());
                holder.mTypeImageView.setImageResource(R.drawable.company);
            } else if (mList.get(position).getUserDTO().getSchoolName() != null && !mList.get(position).getUserDTO().getSchoolName().equals("") && !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                holder.mTypeName.setText(mList.get(position).getUserDTO().getSchoolName());
                holder.mTypeImageView.setImageResource(R.drawable.university);
            }
        } else if (mRole.equals("COMPANY")) {

            // Both the company object and its name must be non-null for a COMPANY record.
            String companyName = holder.capitalize(mList.get(position).getUserDTO().getCompanyDTO().getName());
            holder.mNameTextView.setText(companyName);

            if (mList.get(position).getUserDTO().getLocation() != null && !mList.get(position).getUserDTO().getLocation().equals("") && !mList.get(position).getUserDTO().getLocation().equals(" ")) {
                // For "12 Main St, Springfield, IL 62704", splitLocation returns "12 Main St,
                // Springfield", and the digit strip on the next line leaves " Main St,
                // Springfield", with the leading space kept.
                String mLocation = holder.splitLocation(mList.get(position).getUserDTO().getLocation());
                mLocation = mLocation.replaceAll("[0-9]", "");
                holder.mTypeName.setText(mLocation);
                holder.mTypeImageView.setImageResource(R.drawable.location);

            }
        } else if (mRole.equals("SCHOOL")) {
            // A SCHOOL record takes its display name from the user record's school name, not from
            // a nested object as COMPANY does.
            String schoolName = holder.capitalize(mList.get(position).getUserDTO().getSchoolName());
            holder.mNameTextView.setText(schoolName);

            if (mList.get(position).getUserDTO().getLocation() != null && !mList.get(position).getUserDTO().getLocation().equals("") && !mList.get(position).getUserDTO().getLocation().equals(" ")) {
                String mLocation = holder.splitLocation(mList.get(position).getUserDTO().getLocation());
                mLocation = mLocation.replaceAll("[0-9]", "");
                holder.mTypeName.setText(mLocation);
                holder.mTypeImageView.setImageResource(R.drawable.location);

            }
        }

        // Rating values are set on every bind whatever the role, so no recycled value survives.
        holder.mAverageRatingTv.setText(mList.get(position).getUserDTO().getAvgRating());
        holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());


        // Glide ties the load to the activity's lifecycle and replaces any earlier request on the
        // same image view; if the load fails, the grey profile drawable is shown.
        Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl()).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImage);

    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        else return mList.size();
    }


    /**
     * Looks up the row's views once per inflated row and listens for taps on the row's root
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTextView;
        private RelativeLayout mParentLayout;
        private TextView mTypeName;
        private CircleImageView mProfileImageView;
        private TextView mAverageRatingTv;
        private TextView mNoOfRating;
        private TextView mTextViewDistance;
        private final CircleImageView mProfileImage;
        private final ImageView mTypeImageView;


        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewDistance = itemView.findViewById(R.id.text_view_distance);
            mAverageRatingTv = itemView.findViewById(R.id.text_view_average_rating);
            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mNoOfRating = itemView.findViewById(R.id.tv_no_of_rating);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mTypeName = itemView.findViewById(R.id.text_view_type_name);
            mProfileImage = itemView.findViewById(R.id.Circular_image_view_Profile_pic);

            mParentLayout = itemView.findViewById(R.id.rl_search);
            // The holder is its own listener, so onClick has to work out from its position which
            // row was tapped.
            mParentLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position indexes mList directly, so the entry must still be at that index when
            // the row is tapped.
            int position = getLayoutPosition();
            switch (v.getId()) {
                case R.id.rl_search:
                    Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", mList.get(position).getUserDTO().getUserId());
                    // The role is passed on exactly as stored in the record, in the same case that
                    // the bind compares it with.
                    bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    break;
            }
        }

        /**
         * Finds each run of ASCII letters, uppercases its first letter and lowercases the rest,
         * and copies everything else unchanged, so "mc DONALD's" becomes "Mc Donald'S". Letters
         * outside a to z, such as é, are not matched: "éMILE" becomes "éMile".
         */
        private String capitalize(final String line) {
            StringBuffer capitalizeStr = new StringBuffer();
            Pattern compile = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = compile.matcher(line);
            while (matcher.find()) {
                matcher.appendReplacement(capitalizeStr, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }

            return matcher.appendTail(capitalizeStr).toString();
        }

        /**
         * Keeps at most two comma-separated parts. One part is returned whole, two parts give the
         * first, and three or more give the third- and second-from-last joined by a comma, so
         * "A,B,C,D" returns "B,C". String.split drops trailing empty parts, so "A,B," counts as
         * two parts and returns "A". A string of only commas yields no parts and is returned
         * unchanged.
         */
        public String splitLocation(String mLocation) {
            ArrayList address = new ArrayList<String>(Arrays.asList(mLocation.split(",")));
            int len = address.size();
            String result;

            if (len == 1) {
                String join = address.get(0).toString();
                result = join;
            } else if (len == 2) {
                String join = address.get(1).toString();
                result = address.get(0).toString();
            } else if (len >= 3) {
                String join = address.get(len - 1).toString();
                String join2 = address.get(len - 2).toString();
                String join3 = address.get(len - 3).toString() + "," + address.get(len - 2).toString();
                result = join3;
            } else
                result = mLocation;

            return result;
        }
    }

}
