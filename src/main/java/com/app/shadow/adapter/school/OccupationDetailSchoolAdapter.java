/*
 * Lists school names for an occupation detail screen in a ListView, one row per item in the
 * backing list. Tapping a row's text opens the profile screen for that school's user, passing its
 * user id and the fixed role "SCHOOL". notifyAdapter swaps in a new list and triggers a redraw.
 */
package com.app.shadow.adapter.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.adapter.profile.ProfileOccupationsAdapter;
import com.app.shadow.model.output.GetOcupationDetailOutput;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.profile.AnotherUserProfileActivity;

import java.util.ArrayList;

/**
 * OccupationDetailSchoolAdapter to populate data on Occupation detail view for school
 */
public class OccupationDetailSchoolAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    private ArrayList<GetOcupationDetailOutput.Data.Schools> mList;
    private BaseFragment mBaseFragment;

    /**
     * OccupationDetailSchoolAdapter constructor to initialize variables
     */
    public OccupationDetailSchoolAdapter(BaseActivity activity, ArrayList<?> list) {
        // Unchecked cast: a list of another element type is accepted here and only fails with
        // ClassCastException when getView reads an item.
        mList = (ArrayList<GetOcupationDetailOutput.Data.Schools>) list;
        mActivity = activity;
    }

    /**
     * Replaces the backing list reference and asks the host ListView to redraw; passing null
     * leaves an empty list because getCount treats null as zero rows.
     */
    public void notifyAdapter(ArrayList<?> list) {
        mList = (ArrayList<GetOcupationDetailOutput.Data.Schools>) list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProfileOccupationsAdapter.ViewHolder holder;
        // A recycled row keeps its holder in the view tag, so the layout is inflated and searched
        // only for new rows.
        if (view == null) {
            holder = new ProfileOccupationsAdapter.ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.row_school_occupation_detail, parent, false);
            holder.mSkillsTextView = view.findViewById(R.id.text_view_skills);
            view.setTag(holder);
        } else {
            holder = (ProfileOccupationsAdapter.ViewHolder) view.getTag();

        }
        // The row text is the school name from the item's nested user DTO.
        holder.mSkillsTextView.setText(mList.get(position).getUserDTO().getSchoolName());

        // The listener is set again on every bind, so it captures the current position rather than
        // the one the recycled view was first built for.
        holder.mSkillsTextView.setOnClickListener(view1 -> {
            Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", mList.get(position).getUserDTO().getUserId());
            bundle.putString("user_role", "SCHOOL");
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        });
        return view;
    }

    public static class ViewHolder {
        public TextView mSkillsTextView;
    }
}
