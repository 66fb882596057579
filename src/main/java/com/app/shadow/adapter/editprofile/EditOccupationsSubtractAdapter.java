/*
 * Shows occupation names as tappable "subtract" rows for removal, with the row layout and ids of
 * row_skill_subtract. A tap replaces the tapped entry in the shared list with a new Occupations
 * that holds only its name. It then reports that copy and its position through onRemoveSkill. One
 * constructor takes the callback explicitly; the other takes a fragment, uses it as the callback
 * and takes the activity from it. notifyAdapter swaps the list and redraws everything, and a null
 * list shows no rows.
 */
package com.app.shadow.adapter.editprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.interfaces.SkillsListCallback;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;

import java.util.ArrayList;

public class EditOccupationsSubtractAdapter extends RecyclerView.Adapter<EditOccupationsSubtractAdapter.ViewHolder> {


    public ArrayList<EditProfileInput.Occupations> mSkillsList;
    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;
    private SkillsListCallback skillsListCallback;

    public EditOccupationsSubtractAdapter(BaseActivity activity,ArrayList<EditProfileInput.Occupations> mSkillsList1, SkillsListCallback skillsListCallback) {

        // The list is held by reference, so the in-place edit in onClick also changes the caller's
        // list.
        this.mSkillsList = mSkillsList1;
        this.mActivity = activity;
        this.skillsListCallback = skillsListCallback;

    }

    /**
     * The fragment, which must implement SkillsListCallback, gets the taps. This one takes
     * mActivity from the fragment.
     */
    public EditOccupationsSubtractAdapter(BaseFragment baseFragment, ArrayList<EditProfileInput.Occupations> editSkillsList) {

        this.mSkillsList = editSkillsList;
        this.mBaseFragment = baseFragment;
        // The cast is checked here, so a fragment that is not a SkillsListCallback fails with
        // ClassCastException when the adapter is built, not on the first tap.
        this.skillsListCallback = (SkillsListCallback) baseFragment;
        // The activity is read once, at construction, and is not refreshed afterwards.
        this.mActivity= mBaseFragment.getBaseActivity();

    }

    @NonNull
    @Override
    public EditOccupationsSubtractAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The null parent means the row root's layout_* attributes are not applied against the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_skill_subtract, null);
        return new EditOccupationsSubtractAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull EditOccupationsSubtractAdapter.ViewHolder holder, int position) {

        holder.mSkillsTextView.setText(mSkillsList.get(position).getName());

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows rather than an exception.
        return mSkillsList == null ? 0 : mSkillsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mSkillsTextView;
        private final RelativeLayout mSkillRl;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            mSkillsTextView = itemView.findViewById(R.id.text_view_skill_subtract);
            mSkillRl = itemView.findViewById(R.id.rl_skills_subtract);
            mSkillRl.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            EditProfileInput.Occupations skill;

            // The layout position is the list index, which holds only while the list matches the
            // last layout.
            int position = getLayoutPosition();

            switch (view.getId()) {

                case R.id.rl_skills_subtract:

                    String skillName = mSkillsList.get(position).getName();

                    skill = new EditProfileInput.Occupations();
                    skill.setName(skillName);

                    // The entry is replaced in place before the callback runs, so the callback and
                    // any holder of the same list see the name-only copy at that position. No
                    // notify call follows here, so the row is not redrawn by this code.
                    mSkillsList.set(position,skill);

                    skillsListCallback.onRemoveSkill(skill, position);

                    break;
            }
        }

    }

    /**
     * Replaces the list reference and redraws every row; the old list is no longer touched by this
     * adapter.
     */
    public void notifyAdapter(ArrayList<EditProfileInput.Occupations> mSkillsList1) {
        this.mSkillsList = mSkillsList1;

        notifyDataSetChanged();
    }

}
