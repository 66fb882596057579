/*
 * Feeds a ListView-style widget with rows from row_skills, each showing the name of an
 * EditProfileInput.Interest entry. A recycled row keeps its ViewHolder in the view's tag, so the
 * view lookup runs once per inflated row. getItem yields null and every id is 0, so row data can
 * be reached only through the list passed in.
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

public class InterestsAdapter extends BaseAdapter {

    private BaseActivity mActivity;
    private ArrayList<EditProfileInput.Interest> mList;
    private BaseFragment mBaseFragment;

    public InterestsAdapter(BaseActivity pActivity, ArrayList<?> pList) {
        // The cast is unchecked, so a list of another element type is accepted here and fails with
        // ClassCastException only when getView reads an element.
        mList = (ArrayList<EditProfileInput.Interest>) pList;
        mActivity = pActivity;
    }

    public InterestsAdapter(BaseFragment fragment, ArrayList<?> pList) {
        mList = (ArrayList<EditProfileInput.Interest>) pList;
        mBaseFragment = fragment;
        mActivity = mBaseFragment.getBaseActivity();
    }

    public void notifyAdapter(ArrayList<?> locationList) {
        mList = (ArrayList<EditProfileInput.Interest>) locationList;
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        View rowView = view;
        ViewHolder holder;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // is stored as the tag.
        if (rowView == null) {
            holder = new ViewHolder();

            rowView = LayoutInflater.from(mActivity).inflate(R.layout.row_skills, viewGroup, false);
            holder.mSkillsTextView = rowView.findViewById(R.id.text_view_skills);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.mSkillsTextView.setText(mList.get(position).getName());
        return rowView;
    }
}
