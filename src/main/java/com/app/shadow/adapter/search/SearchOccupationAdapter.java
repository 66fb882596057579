/*
 * Binds occupation search results to rows of the shared row_search layout and opens the occupation
 * screen when a row is tapped. Both constructors store the result list and end with mActivity set;
 * the fragment one takes it from the fragment. mActivity is then used for image loading and for
 * starting the next screen. onCreateViewHolder inflates a row, ViewHolder looks up its views once
 * and registers itself as the click listener, and onBindViewHolder fills those views from the
 * entry at the given position.
 */
package com.app.shadow.adapter.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.SearchAllTypeListResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.occupationview.OccupationViewActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SearchOccupationAdapter extends RecyclerView.Adapter<SearchOccupationAdapter.ViewHolder> {

    private BaseActivity mActivity;
    private ArrayList<SearchAllTypeListResponse.Data> mList;
    private BaseFragment mBaseFragment;

    /**
     * Accepts a wildcard list and casts it to SearchAllTypeListResponse.Data entries, so the
     * caller must pass a list of that type.
     */
    public SearchOccupationAdapter(BaseActivity mActivity, ArrayList<?> mList) {
        this.mList = (ArrayList<SearchAllTypeListResponse.Data>) mList;
        this.mActivity = mActivity;
    }
    public SearchOccupationAdapter(BaseFragment mBaseFragment, ArrayList<?> mList) {
        this.mList = (ArrayList<SearchAllTypeListResponse.Data>) mList;
        this.mBaseFragment = mBaseFragment;
        this.mActivity = mBaseFragment.getBaseActivity();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, int position) {

        // Occupation rows carry no distance, so that view is hidden on every bind.
        mHolder.mDistanceTextView.setVisibility(View.GONE);
        mHolder.mNameTextView.setText(mList.get(position).getName());
        mHolder.mNoOfRating.setText(mList.get(position).getRatingCount());

        // Every row gets the same bundled teamwork image rather than a picture from the entry.
        Glide.with(mActivity).load(R.drawable.teamwork).into(mHolder.mProfileImageView);

        String rating = mList.get(position).getAvgRating();

        // A null or empty rating falls back to 0 and shows as "0.0". A value such as "4.5" is
        // parsed and shown as "4.5". Non-numeric text makes parseDouble throw
        // NumberFormatException.
        double averageRating = 0;
        if (!TextUtils.isEmpty(rating))
            averageRating = Double.parseDouble(rating);
        mHolder.mAverageRatingTextView.setText("" + averageRating);

        // Occupations show no company/school line
        mHolder.mTypeNameTextView.setVisibility(View.GONE);
        mHolder.mTypeImageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTextView;
        private CircleImageView mProfileImageView;
        private final TextView mTypeNameTextView;
        private final ImageView mTypeImageView;
        private TextView mDistanceTextView;
        private final TextView mAverageRatingTextView;
        private final TextView mNoOfRating;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mTypeNameTextView = itemView.findViewById(R.id.text_view_type_name);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mDistanceTextView = itemView.findViewById(R.id.text_view_distance);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mNoOfRating = itemView.findViewById(R.id.tv_no_of_rating);

            // Only the rl_search view gets this listener, and onClick checks for that id.
            itemView.findViewById(R.id.rl_search).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int position = getLayoutPosition();

            if (view.getId() == R.id.rl_search) {

                Intent mIntent = new Intent(mActivity, OccupationViewActivity.class);
                // The id of the tapped entry is passed to the occupation screen under the key
                // occupation_id.
                mIntent.putExtra("occupation_id", mList.get(position).getId());

                mActivity.startActivity(mIntent);
            }
        }
    }
}
