/*
 * Shows occupation names as tappable "add" rows and hands each tap to a SkillsListCallback.
 * Binding reads only each entry's name. A tap builds a new Occupations holding just that name and
 * passes it, its row position and the adapter's whole list to onUpdate. The list is shared by
 * reference with the caller, and notifyAdapter swaps in a new list and redraws every row.
 */
package com.app.shadow.adapter.editprofile;

import android.util.Log;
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

public class EditOccupationsAddAdapter extends RecyclerView.Adapter<EditOccupationsAddAdapter.ViewHolder> {

    public ArrayList<EditProfileInput.Occupations> mSkillsList;
    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;
    private static final String TAG = "EditSkillsAddAdapter";
    private SkillsListCallback skillsListCallback;

    /**
     * Keeps the caller's list by reference, so changes the caller makes show only after
     * notifyAdapter or another notify call.
     */
    public EditOccupationsAddAdapter(BaseActivity baseActivity, ArrayList<EditProfileInput.Occupations> mSkillsList, SkillsListCallback skillsListCallback) {

        this.mSkillsList = mSkillsList;
        this.mActivity = baseActivity;
        this.skillsListCallback = skillsListCallback;

    }

    @NonNull
    @Override
    public EditOccupationsAddAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null parent, the layout_* attributes on the row's root are not applied against
        // the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_skill_add, null);
        return new EditOccupationsAddAdapter.ViewHolder(v);


    }

    @Override
    public void onBindViewHolder(@NonNull EditOccupationsAddAdapter.ViewHolder holder, int position) {

        holder.mSkillsTextView.setText(mSkillsList.get(position).getName());
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so nothing is bound until a list is supplied.
        return mSkillsList == null ? 0 : mSkillsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mSkillsTextView;
        private final RelativeLayout mRowId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mSkillsTextView = itemView.findViewById(R.id.text_view_skill_add);
            mRowId = itemView.findViewById(R.id.rl_skills_add);
            mRowId.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            EditProfileInput.Occupations skill;

            // The layout position is used directly as the list index, so it assumes the list has
            // not changed since the last layout pass.
            int position = getLayoutPosition();

            switch (view.getId()) {

                case R.id.rl_skills_add:
                    Log.i(TAG, "inside onclick ");

                    String skillName = mSkillsList.get(position).getName();

                    // The copy carries only the name; any other fields on the tapped entry are not
                    // passed to the callback.
                    skill = new EditProfileInput.Occupations();
                    skill.setName(skillName);

                    skillsListCallback.onUpdate(skill, position, mSkillsList);

                    break;
            }


        }
    }

    /**
     * Redraws all rows because it does not know what changed, so there are no per-item animations.
     */
    public void notifyAdapter(ArrayList<EditProfileInput.Occupations> mSkillsList) {
        this.mSkillsList = mSkillsList;

        notifyDataSetChanged();
    }
}
