/*
 * Shows a list of SchoolListingResponse.Data entries as RecyclerView rows, each with the entry's
 * level text and a fixed school icon. The list is held by reference and replaced as a whole
 * through notifyAdapter. A tap on a row reads the entry at the tapped position, builds a new Data
 * holding only its level and id, and passes that copy with the position to
 * SchoolListCallback.onUpdate. The adapter leaves its own list unchanged on a tap, so any change
 * to what is shown has to come from the callback's receiver.
 */
package com.app.shadow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.interfaces.SchoolListCallback;
import com.app.shadow.model.output.SchoolListingResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;

import java.util.ArrayList;

public class EditSchoolAddAdapter extends RecyclerView.Adapter<EditSchoolAddAdapter.ViewHolder> {

    private static final String TAG = "EditSkillsAddAdapter";

    private BaseActivity mActivity;
    /**
     * Public and shared by reference with the caller, so edits made elsewhere appear only after a
     * notify call on this adapter.
     */
    public ArrayList<SchoolListingResponse.Data> mList;
    private BaseFragment mBaseFragment;
    private SchoolListCallback mSchoolListCallback;

    /***********************
     * Constructor Initialization
     *************************/
    public EditSchoolAddAdapter(BaseActivity pActivity, ArrayList<SchoolListingResponse.Data> pList, SchoolListCallback schoolListCallback) {
        // Keeps the caller's list itself, not a copy; a null list is allowed and reads as zero
        // rows.
        mList = pList;
        mActivity = pActivity;
        mSchoolListCallback = schoolListCallback;
    }

    @Override
    public EditSchoolAddAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_social_media_add, null);
        return new EditSchoolAddAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EditSchoolAddAdapter.ViewHolder holder, final int position) {
        holder.mSkillsTextView.setText(mList.get(position).getLevel());
        holder.mSocialImageView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ic_school));
        mList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return (null != mList ? mList.size() : 0);
    }

    /**
     * Swaps in the new list and rebinds every row, because notifyDataSetChanged carries no detail
     * of what changed.
     */
    public void notifyAdapter(ArrayList<SchoolListingResponse.Data> interestList) {
        mList = interestList;
        notifyDataSetChanged();
    }


    /**
     * The Class ViewHolder is inner holder class used to hold the
     * reference the view which need to setValue at run time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mSkillsTextView;
        private final RelativeLayout mRowId;

        private final ImageView mSocialImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mSocialImageView = itemView.findViewById(R.id.image_view_social_icon);
            this.mSkillsTextView = itemView.findViewById(R.id.text_view_skill_add);
            this.mRowId = itemView.findViewById(R.id.rl_skills_subtract);

            // Only the row container gets this listener, so the switch in onClick only ever sees
            // that id.
            mRowId.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String skillName = null;
            // Position as of the last layout pass; it indexes mList directly.
            int position = getLayoutPosition();

            switch (view.getId()) {
                case R.id.rl_skills_subtract:

                    skillName = mList.get(position).getLevel();

                    // A fresh object with just level and id, so the receiver cannot alter the
                    // stored entry through it and gets none of the entry's other values.
                    SchoolListingResponse.Data skillsModel = new SchoolListingResponse.Data();
                    skillsModel.setLevel(skillName);
                    skillsModel.setId(mList.get(position).getId());

                    mSchoolListCallback.onUpdate(skillsModel, position);
                    break;

                default:
                    break;
            }
        }
    }
}
