/*
 * Shows school ratings as list rows, each with the reviewer's name, photo, comment, how long ago
 * it was posted, and up to five stars. onBindViewHolder reads the entry at a row's position and
 * fills the views cached by ViewHolder, using capitalize for the name and setRating for the stars.
 * Tapping a row reads the same list at the row's position again and opens
 * AnotherUserProfileActivity for that reviewer. Binding and clicking share the list and the
 * activity passed to the constructor.
 */
package com.app.shadow.adapter.ratingcomment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetAllRatingResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolRatingAndCommentAdapter extends RecyclerView.Adapter<SchoolRatingAndCommentAdapter.ViewHolder> {
    /**
     * The caller's list reference is stored as is, so binding and clicks both read whatever that
     * list holds at the time.
     */
    private ArrayList<GetAllRatingResponse.Data.SchoolRatings> mList;
    private BaseActivity mActivity;

    /**
     * The activity is used as the Glide context, to load drawables, and to start the profile
     * screen.
     */
    public SchoolRatingAndCommentAdapter(BaseActivity activity, ArrayList<GetAllRatingResponse.Data.SchoolRatings> mList) {
        this.mList = mList;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // The row is inflated with no parent, so RecyclerView attaches it itself once the holder
        // is returned.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.row_rating_comment, null);
        return new ViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String fullNameTextView;
        // Only the exact strings "USER" and "user" show the user name; any other role, including
        // "User", shows the name field instead.
        if (mList.get(position).getUserDTO().getRole().equals("USER") ||
                mList.get(position).getUserDTO().getRole().equals("user")) {
            // A user named "jane-DOE" is shown as "Jane-Doe", because capitalize treats each run
            // of letters as its own word.
            fullNameTextView = capitalize(mList.get(position).getUserDTO().getUserName());
            holder.mNameTextView.setText(fullNameTextView);

        } else {
            fullNameTextView = capitalize(mList.get(position).getUserDTO().getName());
            holder.mNameTextView.setText(fullNameTextView);

        }

            String profileUrl = mList.get(position).getUserDTO().getProfileImageUrl();

            holder.mCommentTextView.setText(mList.get(position).getComment());
               // If the image fails to load, the gray profile drawable is shown in its place.
               Glide.with(mActivity)
                .load(profileUrl)
                .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
               .into(holder.mProfileImage);

            // An empty or null rating stays 0, which setRating draws as five outline stars.
            double userRating = 0;
            String rating = mList.get(position).getRating();
            if(!TextUtils.isEmpty(rating)){
                // The value is parsed as a decimal, so "3.7" becomes 3.7 and is then cut to 3 by
                // the int cast below, drawing three full stars.
                userRating = Double.parseDouble(rating);
            }

            String timeAgo = mList.get(position).getTimeAgo();
            // The text is set even when the value is empty, so a reused row never keeps an earlier
            // row's time.
            if(TextUtils.isEmpty(timeAgo)){
                holder.mPostTimeTextView.setText("");
            }else {
                holder.mPostTimeTextView.setText(timeAgo);
            }

            setRating(holder,(int)userRating);

        }


        @Override
        public int getItemCount () {
        if (mList == null)
            return 0;
        else
            return mList.size();
    }

        /**
         * Looks up the row's views once when the row is inflated, so each later bind only sets
         * their content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CircleImageView mProfileImage;
        private TextView mNameTextView, mCommentTextView, mPostTimeTextView;
        private ImageView mRatingStar1, mRatingStar2, mRatingStar3, mRatingStar4, mRatingStar5;
        private RelativeLayout mRatingCommentRl;
            public ViewHolder(View itemView) {
            super(itemView);

            mProfileImage = itemView.findViewById(R.id.image_view_profile_row);
            mNameTextView = itemView.findViewById(R.id.text_view_name_row);
            mCommentTextView = itemView.findViewById(R.id.text_view_comment);
            mPostTimeTextView = itemView.findViewById(R.id.text_view_days);
            mRatingStar1 = itemView.findViewById(R.id.iv_star1);
            mRatingStar2 = itemView.findViewById(R.id.iv_star2);
            mRatingStar3 = itemView.findViewById(R.id.iv_star3);
            mRatingStar4 = itemView.findViewById(R.id.iv_star4);
            mRatingStar5 = itemView.findViewById(R.id.iv_star5);
            mRatingCommentRl = itemView.findViewById(R.id.rl_rating_comment);
            // Only the row's outer layout gets this holder as its listener, so a tap anywhere on
            // that layout lands in onClick.
            mRatingCommentRl.setOnClickListener(this);

        }
            @Override
            public void onClick(View v) {
                // The position is read at click time, not saved at bind time, so it still matches
                // the row after items move.
                int position = getLayoutPosition();
                switch (v.getId()) {
                    case R.id.rl_rating_comment:
                        Intent otherUserIntent = new Intent(mActivity, AnotherUserProfileActivity.class);
                        Bundle bundle = new Bundle();
                        // The profile screen receives the reviewer's id and role under these two
                        // keys in the intent's extras.
                        bundle.putString("user_id", mList.get(position).getUserDTO().getUserId());
                        bundle.putString("user_role", mList.get(position).getUserDTO().getRole());
                        otherUserIntent.putExtras(bundle);
                        mActivity.startActivity(otherUserIntent);
                        break;
                }
            }
        }

        // Upper-cases the first letter of each word and lower-cases the rest; a null name shows blank
        private String capitalize(String capString){
            if (capString == null) return "";
            StringBuffer capBuffer = new StringBuffer();
            // The regex only matches ASCII letters (case-insensitive), so digits, spaces, hyphens
            // and accented letters are never matched and split the name into separate words;
            // "o'neil" gives "O'Neil".
            Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
            while (capMatcher.find()){
                // The replacement holds only letters, so it never carries the dollar sign or
                // backslash that appendReplacement would read as group references.
                capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
            }

            // appendTail adds whatever text follows the last match, such as a trailing space or
            // digit, so no characters are lost.
            return capMatcher.appendTail(capBuffer).toString();
        }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setRating(final ViewHolder holder, int rating) {
        // Ratings outside 1 to 5, such as an empty rating that arrives here as 0, show five
        // outline stars, so a recycled row never keeps an earlier row's stars.
        switch (rating) {
            // Each case sets all five stars, full up to the rating and outline after it, so a
            // reused row always shows the new rating.
            case 1:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                break;

            case 2:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                break;

            case 3:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                break;

            case 4:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                break;

            case 5:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                break;

            default:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                break;
        }
    }
}
