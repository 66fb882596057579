/*
 * Shows user search results in row_search rows and opens AnotherUserProfileActivity for a tapped
 * row. The constructor keeps the caller's list and activity. onBindViewHolder reads each entry by
 * position to fill the name, a workplace or school line, the rating texts and a Glide-loaded
 * picture. The ViewHolder's click handler reads the same list at tap time to pass that entry's
 * user id and role.
 */
package com.app.shadow.adapter.occupationTypeList;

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
import com.app.shadow.model.output.GetOccupationTypeListResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OccuTypeListAdapter extends RecyclerView.Adapter<OccuTypeListAdapter.ViewHolder> {
    private BaseActivity mActivity;
    private ArrayList<GetOccupationTypeListResponse.Data.Users>
        mList;
    /**
     * Holds only the role of the most recently bound row, since each bind overwrites it before
     * use.
     */
    private String mRole;

    public OccuTypeListAdapter(BaseActivity mActivity, ArrayList<GetOccupationTypeListResponse.Data.Users > mList) {
        this.mList = mList;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from (parent.getContext ()).inflate (R.layout.row_search, null);
        return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder (ViewHolder holder, int position) {
        // The role must be non-null because equals is called on it below; any role other than USER
        // leaves the name and type line empty.
        mRole = mList.get (position).getRole ();
        holder.mTextViewDistance.setVisibility (View.GONE);
        // The name and the company/school line are filled only for the USER role; they start
        // empty, so a recycled row never keeps an earlier row's text.
        holder.mNameTextView.setText ("");
        holder.mTypeName.setText ("");
        holder.mTypeImageView.setImageDrawable (null);
        if (mRole.equals ("USER")) {
            String name = holder.capitalize (mList.get (position).getUserName ());
            holder.mNameTextView.setText (name);
            // A company name wins over a school name. A value counts as missing only when it is
            // null, "" or a single space, so "  " (two spaces) is still shown with the company
            // icon.
            if (mList.get (position).getCompanyName () != null && !mList.get (position).getCompanyName ().equals ("") && !mList.get (position).getCompanyName ().equals (" ")) {
                holder.mTypeName.setText (mList.get (position).getCompanyName ());
                holder.mTypeImageView.setImageResource (R.drawable.company);
            } else if (mList.get (position).getSchoolName () != null && !mList.get (position).getSchoolName ().equals ("") && !mList.get (position).getSchoolName ().equals (" ")) {
                holder.mTypeName.setText (mList.get (position).getSchoolName ());
                holder.mTypeImageView.setImageResource (R.drawable.university);
            }
        }
        holder.mAverageRatingTv.setText (mList.get (position).getAvgRating ());
        holder.mNoOfRating.setText (mList.get (position).getRatingCount ());
        Glide.with (mActivity).load (mList.get (position).getProfileImageUrl ()).error (mActivity.getResources ().getDrawable (R.drawable.profile_gray)).into (holder.mProfileImage);
    }

    @Override
    public int getItemCount () {
        return mList == null ? 0 : mList.size ();
    }

    /**
     * Caches the row's child views once per inflated row and handles taps on the row container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTextViewDistance;
        private TextView mAverageRatingTv;
        private TextView mNameTextView;
        private TextView mNoOfRating;
        private final ImageView mTypeImageView;
        private TextView mTypeName;
        private final CircleImageView mProfileImage;
        private RelativeLayout mParentLayout;
        private CircleImageView mProfileImageView;

        public ViewHolder (View view) {
            super (view);
            mTextViewDistance = view.findViewById (R.id.text_view_distance);
            mAverageRatingTv = view.findViewById (R.id.text_view_average_rating);
            mNameTextView = view.findViewById (R.id.text_view_name);
            mNoOfRating = view.findViewById (R.id.tv_no_of_rating);
            mTypeImageView = view.findViewById (R.id.iv_icon_type);
            mTypeName = view.findViewById (R.id.text_view_type_name);
            mProfileImage = view.findViewById (R.id.Circular_image_view_Profile_pic);
            mParentLayout = view.findViewById (R.id.rl_search);
            // Only the rl_search container gets this listener, so it is the one id that onClick's
            // switch has to match.
            mParentLayout.setOnClickListener (this);
        }

        @Override
        public void onClick (View v) {
            // The layout position indexes mList directly, so the tapped entry is read from the
            // list as it is at tap time.
            int position = getLayoutPosition ();
            switch (v.getId ()) {
            case R.id.rl_search:
                Intent intent = new Intent (mActivity, AnotherUserProfileActivity.class);
                Bundle bundle = new Bundle ();
                bundle.putString ("user_id", mList.get (position).getUserId ());
                bundle.putString ("user_role", mList.get (position).getRole ());
                intent.putExtras (bundle);
                mActivity.startActivity (intent);
                break;
            }
        }

        /**
         * Uppercases the first letter and lowercases the rest of each run of ASCII letters, and
         * leaves other characters in place, so "jOHN o'neil-SMITH" becomes "John O'Neil-Smith".
         * The argument must be non-null, because Pattern.matcher rejects null.
         */
        private String capitalize (final String line) {
            final StringBuffer res = new StringBuffer ();
            // CASE_INSENSITIVE without UNICODE_CASE lets [a-z] match A-Z but no accented letters,
            // so "JOSÉ" becomes "Jos" followed by the untouched "É".
            final Pattern regex = Pattern.compile ("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            final Matcher regexMatcher = regex.matcher (line);
            while (regexMatcher.find ()) {
                // The replacement holds only letters, so it has no "$" or "\" that
                // appendReplacement would read as a group reference or an escape.
                regexMatcher.appendReplacement (res, regexMatcher.group (1).toUpperCase () + regexMatcher.group (2).toLowerCase ());
            }
            // appendTail copies whatever follows the last match, such as trailing digits or
            // punctuation.
            return regexMatcher.appendTail (res).toString ();
        }
    }
}
