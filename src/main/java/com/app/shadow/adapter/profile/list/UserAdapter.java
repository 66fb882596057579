/*
 * Binds a flat list of user entries into the shared search row layout and starts
 * AnotherUserProfileActivity when a row is tapped. The name line uses the user name for the USER
 * role and the entry's general name for any other role. The company or school line is filled for
 * every role. On a tap the ViewHolder looks the entry up again in mList by layout position and
 * sends its id together with a fixed role.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter to show users belonging to a school or company.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied; a null list counts as empty in getItemCount.
     */
    private ArrayList<GetListResponse.Data.SchoolOrCompanyWithTheseUsers.UserList> mList;
    private BaseActivity mActivity;
    /**
     * Overwritten at the start of each bind and used only within it.
     */
    private String mRole;

    public UserAdapter(BaseActivity mActivity, ArrayList<GetListResponse.Data.SchoolOrCompanyWithTheseUsers.UserList> mList) {
        this.mList = mList;
        this.mActivity = mActivity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView attaches the row when laying it out.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The role must be non-null. Only the exact string USER uses the user name, so "user" or
        // any other value falls to getName. Names are shown as stored, without capitalize.
        mRole = mList.get(position).getRole();

        // The distance field of the shared row is never filled here, so it is hidden on every
        // bind.
        holder.mTextViewDistance.setVisibility(View.GONE);

        if (mRole.equals("USER")) {
            holder.mNameTextView.setText(mList.get(position).getUserName());
        } else {
            holder.mNameTextView.setText(mList.get(position).getName());
        }

        // Set on every bind, so a recycled row shows this entry's rating values.
        holder.mAverageRatingTv.setText(mList.get(position).getAvgRating());
        holder.mNoOfRating.setText(mList.get(position).getRatingCount());

        // Unlike the other lists, this line is filled whatever the role. Null, "" and a single
        // space count as missing, and a company wins over a school. With neither, the line is
        // emptied, so a recycled row never keeps an earlier row's line.
        holder.mTypeName.setText("");
        holder.mTypeImageView.setImageDrawable(null);
        if (mList.get(position).getCompanyName() != null && !mList.get(position).getCompanyName().equals("") && !mList.get(position).getCompanyName().equals(" ")) {
            holder.mTypeName.setText(mList.get(position).getCompanyName());
            holder.mTypeImageView.setImageResource(R.drawable.company);
        } else if (mList.get(position).getSchoolName() != null && !mList.get(position).getSchoolName().equals("") && !mList.get(position).getSchoolName().equals(" ")) {
            holder.mTypeName.setText(mList.get(position).getSchoolName());
            holder.mTypeImageView.setImageResource(R.drawable.university);
        }


        // On a failed load Glide shows the grey profile drawable, and the request follows the
        // activity's lifecycle.
        Glide.with(mActivity).load(mList.get(position).getProfileImageUrl()).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImage);

    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        else return mList.size();
    }


    /**
     * Caches the row's views and handles taps on its root layout.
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
            mParentLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Used directly as an index into mList, so the entry must still be there when the tap
            // arrives.
            int position = getLayoutPosition();
            switch (v.getId()) {
                case R.id.rl_search:
                    Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", mList.get(position).getUserId());
                    // The role extra is always the lowercase string user, whatever role the entry
                    // has.
                    bundle.putString("user_role", "user");
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    break;
            }
        }

        /**
         * Uppercases the first letter of each ASCII letter run and lowercases the rest, leaving
         * other characters as they are, so "new YORK" becomes "New York". A null line throws.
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

    }

}
