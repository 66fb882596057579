/*
 * Shows the schools on a user's profile, each row with the school's name and rank. Tapping a row
 * opens AnotherUserProfileActivity for the school's own account when the entry carries a school
 * user id, passing that id and the role "SCHOOL" as intent extras. Otherwise it shows a short
 * toast. The owning UserProfileFragment supplies both the context and the startActivity call.
 */
package com.app.shadow.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.app.shadow.views.profile.ourprofile.UserProfileFragment;

import java.util.ArrayList;

public class SchoolNameUserProfileAdapter extends RecyclerView.Adapter<SchoolNameUserProfileAdapter.ViewHolder> {

    private ArrayList<GetProfileResponse.Schools> mSchoolNameList;
    private UserProfileFragment userProfileFragment;

    public SchoolNameUserProfileAdapter(ArrayList<GetProfileResponse.Schools> schoolNameList, UserProfileFragment userProfileFragment) {
        this.mSchoolNameList = schoolNameList;
        this.userProfileFragment = userProfileFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_school_list_user_profile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.schoolName.setText(mSchoolNameList.get(position).getName());
        holder.tvSchoolRank.setText(mSchoolNameList.get(position).getSchoolRank());

        // The listener keeps the bind-time position and indexes the list again at tap time, so it
        // reads whatever entry sits there then.
        holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null school user id leads to the toast; any non-null value opens the
                // profile.
                if (mSchoolNameList.get(position).getSchoolUserId() != null) {
                    // The context comes from the fragment's host activity.
                    Intent intent = new Intent(userProfileFragment.getActivity(), AnotherUserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    // The opened activity receives the keys "user_id" and "user_role"; the role is
                    // fixed because every row here is a school.
                    bundle.putString("user_id", mSchoolNameList.get(position).getSchoolUserId());
                    bundle.putString("user_role", "SCHOOL");
                    intent.putExtras(bundle);
                    // Started through the fragment, so the call goes through the fragment's own
                    // startActivity.
                    userProfileFragment.startActivity(intent);
                } else {
                    Toast.makeText(userProfileFragment.getActivity(), "School Not yet Registered", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolNameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView schoolName;
        TextView tvSchoolRank;
        LinearLayout mParentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.tv_school);
            tvSchoolRank = itemView.findViewById(R.id.tv_school_rank);
            mParentLayout = itemView.findViewById(R.id.parent_layout);
        }

    }
}
