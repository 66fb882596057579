/*
 * Supplies rows for an AdapterView from row_skills, each showing the name of an
 * EditProfileInput.Occupations entry. The list can come with an activity or with a fragment, in
 * which case the fragment's activity is used to inflate rows. notifyAdapter swaps the list and
 * redraws. getItem and getItemId give null and 0 for every position.
 */
package com.app.shadow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;

import java.util.ArrayList;

public class OccupationsAdapter extends BaseAdapter {
    private ArrayList<EditProfileInput.Occupations> mList;
    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;

    public OccupationsAdapter(BaseActivity pActivity, ArrayList<?> pList) {
        mList = (ArrayList<EditProfileInput.Occupations>) pList;
        mActivity = pActivity;
    }

    public OccupationsAdapter(BaseFragment fragment, ArrayList<?> pList) {
        mList = (ArrayList<EditProfileInput.Occupations>) pList;
        mBaseFragment = fragment;
        mActivity = mBaseFragment.getBaseActivity();
    }

    public void notifyAdapter(ArrayList<?> locationList) {
        // The cast is unchecked, so an element of another type surfaces as ClassCastException in
        // getView, not here.
        mList = (ArrayList<EditProfileInput.Occupations>) locationList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        private TextView mSkillsTextView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View rowView = convertView;
        ViewHolder holder;
        if (rowView == null) {
            holder = new ViewHolder();

            rowView = LayoutInflater.from(mActivity).inflate(R.layout.row_skills, viewGroup, false);
            holder.mSkillsTextView = rowView.findViewById(R.id.text_view_skills);
            rowView.setTag(holder);

        } else {
            // Reused row: the holder stored at inflation gives the TextView without another
            // findViewById.
            holder = (ViewHolder) rowView.getTag();
        }

        // Set on every call because a recycled row still shows the previous entry's name.
        holder.mSkillsTextView.setText(mList.get(position).getName());
        return rowView;
    }
}
