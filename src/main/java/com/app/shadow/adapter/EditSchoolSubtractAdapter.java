/*
 * Binds each entry's level and a fixed school icon into a row, reading from a list kept by
 * reference and replaced through notifyAdapter. The callback comes either directly from the caller
 * or from the fragment itself, and the activity supplies the resources for the icon. On a tap, the
 * replacement copy carries only level, id and the not-selected flag. It is written into the shared
 * list before onRemoveSchool runs, so the receiver already sees the updated list. The tap path
 * sends no change notice, so any redraw depends on the receiver.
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

/**
 * RecyclerView adapter for schools already chosen. Tapping a row replaces that entry with a copy
 * marked not selected, then reports it through onRemoveSchool.
 */
public class EditSchoolSubtractAdapter extends RecyclerView.Adapter<EditSchoolSubtractAdapter.ViewHolder> {

    /**
     * Public and edited in place by taps, so every holder of this reference sees the replaced
     * entries.
     */
    public ArrayList<SchoolListingResponse.Data> mSkillsList;
    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;
    private SchoolListCallback mSchoolListCallback;


    /***********************
     * Constructor Initialization
     *************************/
    public EditSchoolSubtractAdapter(BaseActivity pActivity,
                                     ArrayList<SchoolListingResponse.Data> pSkillsList, SchoolListCallback callback) {
        // Stores the list reference without copying; a null list reads as zero rows.
        mSkillsList = pSkillsList;
        mActivity = pActivity;
        mSchoolListCallback = callback;
    }

    /**
     * The fragment, which must implement SchoolListCallback, gets the taps.
     */
    public EditSchoolSubtractAdapter(BaseFragment fragment, ArrayList<SchoolListingResponse.Data> pSkillsList) {
        mSkillsList = pSkillsList;
        mBaseFragment = fragment;
        // A fragment that does not implement SchoolListCallback fails here with
        // ClassCastException, at construction rather than at the first tap.
        mSchoolListCallback = (SchoolListCallback) fragment;
        // Taken now because onBindViewHolder needs an activity to reach resources.
        mActivity = mBaseFragment.getBaseActivity();
    }

    @Override
    public EditSchoolSubtractAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_social_media_subtract, null);
        return new EditSchoolSubtractAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EditSchoolSubtractAdapter.ViewHolder holder, final int position) {
        holder.mSkillsTextView.setText(mSkillsList.get(position).getLevel());
        mSkillsList.get(position).getId();
        holder.mSocialImageView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ic_school));
    }

    @Override
    public int getItemCount() {
        return (null != mSkillsList ? mSkillsList.size() : 0);
    }

    public void notifyAdapter(ArrayList<SchoolListingResponse.Data> interestList) {
        mSkillsList = interestList;
        notifyDataSetChanged();
    }

    /**
     * The Class ViewHolder is inner holder class used to hold the
     * reference the view which need to setValue at run time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mSocialImageView;
        private TextView mSkillsTextView;
        private final RelativeLayout mSkillRl;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mSocialImageView = itemView.findViewById((R.id.image_view_social_icon));
            this.mSkillsTextView = itemView.findViewById(R.id.text_view_skill_add);
            this.mSkillRl = itemView.findViewById(R.id.rl_skills_subtract);

            mSkillRl.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Layout position from the last pass, used both to read the entry and to overwrite it.
            int position = getLayoutPosition();

            switch (view.getId()) {
                case R.id.rl_skills_subtract:

                    String skill = mSkillsList.get(position).getLevel();

                    SchoolListingResponse.Data skillsModel = new SchoolListingResponse.Data();
                    skillsModel.setLevel(skill);
                    skillsModel.setId(mSkillsList.get(position).getId());
                    skillsModel.setSelectedSchool(false);
                    // The new copy replaces the original object at that position, so any other
                    // values the old object held no longer sit in the list.
                    mSkillsList.set(position, skillsModel);

                    mSchoolListCallback.onRemoveSchool(skillsModel, position);
                    break;


                default:
                    break;
            }
        }
    }
}
