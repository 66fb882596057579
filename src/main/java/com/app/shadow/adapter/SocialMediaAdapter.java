// The link picker's lists (row_social_media_add for the available links, _subtract for the chosen
// ones, as EditSchoolAdd/SubtractAdapter); a tap hands a copy of the row to the callback.
package com.app.shadow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.interfaces.SocialMediaListCallback;
import com.app.shadow.model.SocialMedia;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.editprofile.EditProfileBaseActivity;

import java.util.ArrayList;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {

    private ArrayList<SocialMedia.Media> mList;
    /**
     * True for the list of links that can be added, false for the chosen ones. It picks the row
     * layout when rows are inflated and which callback a tap calls.
     */
    private final boolean mAdding;
    private final SocialMediaListCallback mCallback;

    public SocialMediaAdapter(BaseActivity activity, ArrayList<SocialMedia.Media> list, boolean adding, SocialMediaListCallback callback) {
        this.mList = list;
        this.mAdding = adding;
        this.mCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params of the row layout are not
        // applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(mAdding ? R.layout.row_social_media_add : R.layout.row_social_media_subtract, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mNameTextView.setText(mList.get(position).getName());
        // The icon comes from the item's id, not its name.
        holder.mIconImageView.setImageResource(icon(mList.get(position).getId()));
    }

    /**
     * Maps a link id to its drawable through the EditProfileBaseActivity keys; any id not listed
     * gets linkedin_icon. A null id throws a NullPointerException, because a Java switch on a
     * String dereferences it.
     */
    private static int icon(String id) {
        switch (id) {
            case EditProfileBaseActivity.FACEBOOK_KEY:
                return R.drawable.fb;
            case EditProfileBaseActivity.TWITTER_KEY:
                return R.drawable.twitter;
            case EditProfileBaseActivity.GOOGLE_PLUS_KEY:
                return R.drawable.ic_google_plus;
            case EditProfileBaseActivity.INSTAGRAM_KEY:
                return R.drawable.instagram;
            case EditProfileBaseActivity.GITHUB_KEY:
                return R.drawable.ic_github;
            default:
                return R.drawable.linkedin_icon;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the list reference and redraws every row; rows are not diffed.
     */
    public void notifyAdapter(ArrayList<SocialMedia.Media> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNameTextView;
        private final ImageView mIconImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.text_view_skill_add);
            mIconImageView = itemView.findViewById(R.id.image_view_social_icon);
            itemView.findViewById(R.id.rl_skills_subtract).setOnClickListener(v -> {
                // Read at click time, so a recycled holder reports the row it shows now.
                int position = getLayoutPosition();
                // A fresh Media gets only the id and name, so the item in the list is never
                // changed by a tap.
                SocialMedia.Media media = new SocialMedia().new Media();
                media.setId(mList.get(position).getId());
                media.setName(mList.get(position).getName());
                if (mAdding) {
                    // a newly chosen link starts empty; the edit screen shows its field
                    media.setUrl("");
                    // Marked selected together with the empty URL, then reported through onUpdate
                    // with the row's position in this list.
                    media.setMediaSelected(true);
                    mCallback.onUpdate(media, position);
                } else {
                    // For a chosen link only the id and name go to onUpdateSocial; the URL and
                    // selection state of the list item are not copied.
                    mCallback.onUpdateSocial(media, position);
                }
            });
        }
    }
}
