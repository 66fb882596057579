/*
 * Shows each company from a list of occupation details as a clickable row whose text is the
 * company name, and tapping a row opens AnotherUserProfileActivity for that company's user. The
 * list is set by the constructor and swapped by notifyAdapter. getCount and getView read it
 * directly by position. Rows keep their TextView in ProfileOccupationsAdapter.ViewHolder, stored
 * as the row's tag.
 */
package com.app.shadow.adapter.company;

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
 * The type Occupation company adapter.
 */
public class OccupationCompanyAdapter extends BaseAdapter {


    /**
     * The list
     */
    private ArrayList<GetOcupationDetailOutput.Data.Companys> mList;

    /**
     * The Base Activity.
     */
    private BaseActivity mActivity;

    @SuppressWarnings("unused")
    private BaseFragment mBaseFragment;

    /**
     * Instantiates a new company adapter
     *
     * @param pActivity the activity
     * @param pList     the list
     */
    public OccupationCompanyAdapter(BaseActivity pActivity, ArrayList<?> pList) {
        // The cast is unchecked, so a list of some other element type is accepted here and fails
        // with a ClassCastException only when getView reads an element.
        mList = (ArrayList<GetOcupationDetailOutput.Data.Companys>) pList;
        mActivity = pActivity;
    }

    /**
     * Notify adapter.
     *
     * @param list the list
     */
    public void notifyAdapter(ArrayList<?> list) {
        // Only the reference is replaced, and notifyDataSetChanged then makes the list ask
        // getCount and getView again for the new contents.
        mList = (ArrayList<GetOcupationDetailOutput.Data.Companys>) list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0, for every position, because rows read mList
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ProfileOccupationsAdapter.ViewHolder viewHolder = null;

        /**
         * Check for row view to re-use, if not, make a new one from layout XML
         * file.
         */
        if (view == null) {
            viewHolder = new ProfileOccupationsAdapter.ViewHolder();
            LayoutInflater inf = LayoutInflater.from(mActivity);
            view = inf.inflate(R.layout.row_occupation_company_view, parent,
                    false);
            viewHolder.mSkillsTextView = view
                    .findViewById(R.id.text_view_skills);

            view.setTag(viewHolder);
        } else {
            // The cast holds because every row view is inflated above with a
            // ProfileOccupationsAdapter.ViewHolder tag.
            viewHolder = (ProfileOccupationsAdapter.ViewHolder) view.getTag();
        }

        viewHolder.mSkillsTextView.setText(mList.get(position).getUserDTO().getCompanyName());
        // The listener is replaced on each bind, so a recycled row opens the profile for its
        // current position.
        viewHolder.mSkillsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, AnotherUserProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id",mList.get(position).getUserDTO().getCompanyDTO().getCompanyUserId());
                // The role is always COMPANY, whatever the user data holds.
                bundle.putString("user_role","COMPANY");

                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }

        });
        return view;
    }


    /**
     * The type View holder.
     */
    public static class ViewHolder {

        /**
         * The Skills text view.
         */
        public TextView mSkillsTextView;


    }
}
