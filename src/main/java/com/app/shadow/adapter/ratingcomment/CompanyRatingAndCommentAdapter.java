/*
 * Fills rows of a scrolling list with company ratings, each row showing the reviewer's name,
 * comment, profile picture, elapsed-time text and a row of five stars, and opens the reviewer's
 * profile when a row is tapped. onBindViewHolder reads the entry at the given position,
 * title-cases the name through capitalize, parses the rating text and passes its truncated whole
 * number to setRating. The ViewHolder looks up its views once and listens for taps on the row
 * container. Because it is an inner class, its onClick reads the same mList and mActivity the
 * adapter holds, indexing the list by the row's current layout position.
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

import androidx.annotation.NonNull;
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

public class CompanyRatingAndCommentAdapter extends RecyclerView.Adapter<CompanyRatingAndCommentAdapter.ViewHolder> {
    /**
     * The caller's list is stored as given, so onBindViewHolder, getItemCount and onClick all read
     * whatever that list holds at the moment they run.
     */
    private ArrayList<GetAllRatingResponse.Data.CompanyRatings> mList;
    /**
     * Used as the Glide request context, the source of the star and placeholder drawables, and the
     * screen that starts the profile activity.
     */
    private BaseActivity mActivity;

    public CompanyRatingAndCommentAdapter(BaseActivity mActivity, ArrayList<GetAllRatingResponse.Data.CompanyRatings> mList) {
        this.mList = mList;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout and viewType is not consulted, so all entries bind
        // the same way.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rating_comment, null);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = "";
        // Plain users are shown by user name, all other roles by display name
        if (mList. get(position).getUserDTO()
                .getRole()
                .equals("USER") || mList. get(position).getUserDTO()
                .getRole()
                .equals("user")){
            name = mList. get(position).getUserDTO().getUserName();
            name=capitalize(name);
            holder.mNameTextView.setText(name);
        } else {
            // Taken for any role other than exactly "USER" or "user", so "User" or "admin" also
            // show getName(); either branch title-cases the text, for example "ACME ltd" becomes
            // "Acme Ltd".
            name = mList. get(position).getUserDTO().getName();
            name=capitalize(name);
            holder.mNameTextView.setText(name);
        }
        String image = mList. get(position).getUserDTO().getProfileImageUrl();
        holder.mCommentTextView.setText(mList. get(position).getComment());
        // Loads the profile URL into the circular image view and shows profile_gray if the load
        // fails.
        Glide.with(mActivity).load(image).error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).into(holder.mProfileImage);
        // The rating arrives as text. An empty or null value keeps 0.0, which setRating shows as
        // five outline stars, while "3.9" parses to 3.9.
        double avgRating = 0.0;
        String rating = mList. get(position).getRating();
        if (!TextUtils.isEmpty(rating)) {
            avgRating = Double.parseDouble(rating);
        }

        String dateInterval = mList. get(position).getTimeAgo();
        // Null and empty both give blank text, so a recycled row never shows the previous entry's
        // time.
        if (TextUtils.isEmpty(dateInterval)) {
            holder.mPostTimeTextView.setText("");
        } else {
            holder.mPostTimeTextView.setText(dateInterval);
        }
        // The cast truncates toward zero, so 3.9 fills three stars and 0.5 fills none.
        setRating(holder, (int) avgRating);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one, so the list view simply shows no rows.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Values 1 to 5 fill that many stars from the left. Any other value, including 0, shows five
     * outline stars, so a recycled row never keeps an earlier row's stars.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setRating(ViewHolder holder, int ratingValue) {
        switch (ratingValue) {
            case 5:
                // Each case sets all five backgrounds, which is what clears stars left from the
                // row this holder showed before.
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                break;
            case 4:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                break;
            case 3:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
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
            case 1:
                holder.mRatingStar1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.full_star));
                holder.mRatingStar2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar4.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
                holder.mRatingStar5.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.outline_star));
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


    /**
     * Title-cases each run of ASCII letters and copies every other character unchanged. For
     * example, "jOHN o'neil-SMITH" becomes "John O'Neil-Smith". Digits also split runs, so
     * "abc1def" becomes "Abc1Def". A null name comes back blank.
     */
    private String capitalize(String str) {
        if (str == null) return "";
        StringBuffer res = new StringBuffer();

        // CASE_INSENSITIVE lets [a-z] match capitals too. Group 1 is the first letter of a run of
        // letters and group 2 is the rest of that run.
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            // appendReplacement first copies the unmatched text before the match, such as the
            // apostrophe in "o'neil". The replacement holds only letters, so no "$" or "\" can be
            // read as a group reference.
            matcher.appendReplacement(res, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }

        // appendTail copies the text after the last run of letters, and an empty name returns an
        // empty string.
        return matcher.appendTail(res).toString();
    }

    /**
     * Not static, so each holder can reach the adapter's mList and mActivity from onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CircleImageView mProfileImage;
        private TextView mNameTextView;
        private TextView mCommentTextView;
        private TextView mPostTimeTextView;
        private RelativeLayout mRatingCommentRl;
        private ImageView mRatingStar1;
        private ImageView mRatingStar2;
        private ImageView mRatingStar3;
        private ImageView mRatingStar4;
        private ImageView mRatingStar5;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            mProfileImage = itemView.findViewById(R.id.image_view_profile_row);
            mNameTextView = itemView.findViewById(R.id.text_view_name_row);
            mCommentTextView = itemView.findViewById(R.id.text_view_comment);
            mPostTimeTextView = itemView.findViewById(R.id.text_view_days);
            mRatingStar1 = itemView.findViewById(R.id.iv_star1);
            mRatingStar2 = itemView.findViewById(R.id.iv_star2);
            mRatingStar3 = itemView.findViewById(R.id.iv_star3);
            mRatingStar4 = itemView.findViewById(R.id.iv_star4);
            mRatingStar5 = itemView.findViewById(R.id.iv_star5);

            mRatingCommentRl=itemView.findViewById(R.id.rl_rating_comment);
            // Only the row container gets the listener, so the profile opens from a tap anywhere
            // the container covers.
            mRatingCommentRl.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The layout position is used as the index into mList, so the list must still match
            // the rows on screen when the tap arrives.
            int position = getLayoutPosition();
            switch (v.getId()) {
                case R.id.rl_rating_comment:
                    Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                    Bundle args = new Bundle();
                    // The profile screen receives the reviewer's id and raw role string under the
                    // keys "user_id" and "user_role".
                    args.putString("user_id", mList.get(position).getUserDTO().getUserId());
                    args.putString("user_role", mList.get(position).getUserDTO().getRole());
                    intent.putExtras(args);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }
}
