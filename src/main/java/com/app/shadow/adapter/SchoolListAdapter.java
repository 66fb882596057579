/*
 * Shows each SchoolRankListModel as a row with a rank label and the school's name. Tapping either
 * the name or the row's image calls the activity's schoolNameDialog with that name view, the
 * entry's rank id and the row position, so both tap targets behave the same. The list is public
 * and is held by reference from construction on.
 */
package com.app.shadow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.SchoolRankListModel;
import com.app.shadow.views.profile.editprofile.EditProfileUserActivity;

import java.util.ArrayList;

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.ViewHolder> {

    public ArrayList<SchoolRankListModel> schools;
    private EditProfileUserActivity editProfileBaseActivity;

    public SchoolListAdapter(ArrayList<SchoolRankListModel> schoolList, EditProfileUserActivity editProfileBaseActivity, String schoolName) {
        this.schools = schoolList;
        this.editProfileBaseActivity = editProfileBaseActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the view itself and
        // the parent's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_school_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The rank is joined with ": ", so a rank of 1 reads "1: " before the name.
        holder.schoolName.setText(schools.get(position).getSchoolRank() + ": ");
        holder.editSchoolName.setText(schools.get(position).getName());

        holder.editSchoolName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which matches the data only while rows
                // are rebound after the list changes.
                editProfileBaseActivity.schoolNameDialog(holder.editSchoolName, schools.get(position).getSchoolRankId(), position);
            }
        });
        holder.mSelectSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editProfileBaseActivity.schoolNameDialog(holder.editSchoolName, schools.get(position).getSchoolRankId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView schoolName;
        TextView editSchoolName;
        ImageView mSelectSchool;

        public ViewHolder(View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.tv_school_name);
            editSchoolName = itemView.findViewById(R.id.edit_school_name);
            mSelectSchool = itemView.findViewById(R.id.image_view);
        }
    }
}
