/*
 * Shows a super-admin list of users as rows of the shared row_search layout, one row per entry of
 * a list the caller owns. onBindViewHolder fills each row's name, rating count, photo, average
 * rating and a company or school label from the entry, with capitalize normalising the text. Each
 * ViewHolder listens on its row container and, on a tap, reads the same list at the tapped
 * position to open AnotherUserProfileActivity with that user's id and role. The mRole field is
 * rewritten on every bind and read only within that same bind.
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
import com.app.shadow.model.output.GetAllUserByTypeForSuperAdminResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SUTotalUserAdapter extends RecyclerView.Adapter<SUTotalUserAdapter.ViewHolder> {
    /**
     * Role of the entry bound most recently; each onBindViewHolder call overwrites it, so it says
     * nothing about any other row.
     */
    private String mRole;
    private ArrayList<GetAllUserByTypeForSuperAdminResponse.Data> mList;
    private BaseFragment mBaseFragment;
    private BaseActivity mActivity;

    /**
     * Keeps the caller's list by reference, so later changes to it show up once the adapter is
     * notified; a null list gives zero rows.
     */
    public SUTotalUserAdapter(BaseActivity activity, ArrayList<GetAllUserByTypeForSuperAdminResponse.Data> mList) {
        this.mList = mList;
        this.mActivity = activity;
    }

    @Override
    public SUTotalUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(v);
    }

    // Upper-cases the first letter of each run of letters and lower-cases the rest
    private String capitalize(String str) {
        StringBuffer s = new StringBuffer();
        // Only ASCII letters form a run, so digits, spaces and punctuation split runs and stay as
        // they are: "jOHN o'neil" becomes "John O'Neil". str must not be null, since
        // Pattern.matcher rejects null.
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(str);
        while (matcher.find()) {
            // The replacement holds letters only, so appendReplacement never meets a $ or
            // backslash that it would treat as a group reference or escape.
            matcher.appendReplacement(s, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(s).toString();
    }

    @Override
    public void onBindViewHolder(SUTotalUserAdapter.ViewHolder holder, final int position) {
        mRole = mList.get(position).getUserDTO().getRole();
        // A row whose role is null is bound as a user, but a tap on it opens nothing.
        // The distance field of the shared row_search layout is always hidden in this list.
        holder.mDistanceTextView.setVisibility(View.GONE);
        String userName = capitalize(mList.get(position).getName());
        holder.mNameTextView.setText(userName);
        holder.mNoOfRating.setText(mList.get(position).getUserDTO().getRatingCount());
        // Glide loads the photo into the row's image and shows profile_gray if the load fails.
        Glide.with(mActivity)
                .load(mList.get(position).getUserDTO().getProfileImageUrl())
                .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                .into(holder.mProfileImageView);
        // An empty or null rating shows 0.0. Any other text must parse as a number, or parseDouble
        // throws NumberFormatException. The double is printed by string concatenation, so "4"
        // shows as "4.0".
        String rating= mList.get(position).getAvgRating();
        double avgRating=0.0;
        if(!TextUtils.isEmpty(rating)) {
            avgRating = Double.parseDouble(rating);
        }
        holder.mAverageRatingTextView.setText(avgRating + "");
        // Roles containing "USER", and a null role, set the type icon and label. Any other role
        // leaves them as they were.
        if (mRole == null || mRole.contains("USER")) {
            // Company takes priority over school. isEmpty covers null and "", and the extra test
            // also skips a lone space. Example: company " " and school "MIT" reach the school
            // branch, which shows the university icon and "Mit".
            if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) && !mList.get(position).getUserDTO().getCompanyName().equals("") && !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                holder.mTypeImageView.setImageResource(R.drawable.company);
                String company = capitalize(mList.get(position).getUserDTO().getCompanyName());
                holder.mTypeNameTextView.setText(company);
            } else if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getSchoolName()) && !mList.get(position).getUserDTO().getSchoolName().equals("") && !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                holder.mTypeImageView.setVisibility(View.VISIBLE);
                holder.mTypeNameTextView.setVisibility(View.VISIBLE);
                String college = capitalize(mList.get(position).getUserDTO().getSchoolName());
                holder.mTypeImageView.setImageResource(R.drawable.university);
                holder.mTypeNameTextView.setText(college);
            } else {
                // With neither name, both views are hidden so a recycled row does not keep the
                // previous user's label.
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
     * Looks up the row's views once per inflated row and handles taps on the rl_search container,
     * reading the outer adapter's mList at tap time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTextView;
        private final TextView mTypeNameTextView;
        private CircleImageView mProfileImageView;
        private TextView mNoOfRating;
        private TextView mAverageRatingTextView, mDistanceTextView;
        private ImageView mTypeImageView;

        public ViewHolder(View view) {
            super(view);
            mNameTextView = view.findViewById(R.id.text_view_name);
            mTypeNameTextView = view.findViewById(R.id.text_view_type_name);
            mProfileImageView = view.findViewById(R.id.Circular_image_view_Profile_pic);
            mNoOfRating = view.findViewById(R.id.tv_no_of_rating);
            mAverageRatingTextView = view.findViewById(R.id.text_view_average_rating);
            mTypeImageView = view.findViewById(R.id.iv_icon_type);
            mDistanceTextView = view.findViewById(R.id.text_view_distance);
            // Only the rl_search container gets this listener, so onClick's switch needs just that
            // one case.
            view.findViewById(R.id.rl_search).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Get the position of the item that was clicked.
            int mPosition = getLayoutPosition();
            // The layout position indexes mList directly, so the list must still match what is on
            // screen when the tap lands.
            switch (view.getId()) {
                case R.id.rl_search:
                    // A row whose role is null opens no profile.
                    if (mList.get(mPosition).getUserDTO().getRole()!=null) {
                        Intent i = new Intent(mActivity, AnotherUserProfileActivity.class);
                        Bundle b = new Bundle();
                        // The profile screen receives the user id and role as string extras under
                        // the keys user_id and user_role.
                        b.putString("user_id", mList.get(mPosition).getUserId());
                        b.putString("user_role", mList.get(mPosition).getUserDTO().getRole());
                        i.putExtras(b);
                        mActivity.startActivity(i);
                        break;
                    }
            }
        }
    }
}
