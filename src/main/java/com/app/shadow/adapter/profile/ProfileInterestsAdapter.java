/*
 * Fills interest names into row_skills rows and opens OccupationViewActivity for a tapped
 * interest. Each constructor stores the list and an activity; the fragment constructor takes the
 * activity from the fragment. That activity is used to inflate rows and to start the screen, and
 * notifyAdapter swaps in a new list and redraws. The list arrives as ArrayList<?> and is cast
 * unchecked, so a list holding another type fails only when getView reads an element.
 */
package com.app.shadow.adapter.profile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.occupationview.OccupationViewActivity;

import java.util.ArrayList;

public class ProfileInterestsAdapter extends BaseAdapter {

    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;
    private  ArrayList<GetProfileResponse.Interest> mList;
    private int mPosition;


    public ProfileInterestsAdapter (BaseActivity baseActivity, ArrayList<?> skillsArray) {
        mList = (ArrayList<GetProfileResponse.Interest> ) skillsArray;
        mActivity = baseActivity;
    }
    public ProfileInterestsAdapter (BaseFragment baseFragment, ArrayList<?> skillsArray) {
        mList = (ArrayList<GetProfileResponse.Interest> ) skillsArray;
        mBaseFragment = baseFragment;
        mActivity = baseFragment.getBaseActivity ();
    }

    public void notifyAdapter(ArrayList<?> skillArray){
        mList = (ArrayList<GetProfileResponse.Interest> ) skillArray;
        notifyDataSetChanged ();
    }

    @Override
    public int getCount () {
        return mList == null ? 0 : mList.size ();
    }

    @Override
    public Object getItem (int position) {
        return null;
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        mPosition = position;
        ViewHolder holder;
        View rowView = convertView;
        // A fresh row builds its holder and stores it as the row's tag, and a recycled row gets
        // its holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder ();
            rowView = LayoutInflater.from (mActivity).inflate (R.layout.row_skills, parent, false);
            holder.mSkillsTextView = rowView.findViewById (R.id.text_view_skills);
            holder.mSkillsTextViewMsg = rowView.findViewById (R.id.text_view_skills_msg);
            holder.mParentRl = rowView.findViewById (R.id.rl_parent);
            rowView.setTag (holder);
        } else
            holder = (ViewHolder) convertView.getTag ();
        // Both views get their visibility set on every call, so a recycled row does not keep the
        // state from an earlier bind.
        if(mList.size ()==0){
            holder.mSkillsTextViewMsg.setVisibility (View.VISIBLE);
            holder.mSkillsTextView.setVisibility (View.GONE);
        }else{
            holder.mSkillsTextViewMsg.setVisibility (View.GONE);
            holder.mSkillsTextView.setVisibility (View.VISIBLE);
        }
        // Names over 20 characters are cut to the first 20 plus "...", so a 23-character name
        // shows as 23 characters, and a name of exactly 20 is shown whole. The name must be
        // non-null.
        if (mList.get (position).getName ().length () > 20) {
            holder.mSkillsTextView.setText (mList.get (position).getName ().substring (0, 20) + "...");
        } else {
            holder.mSkillsTextView.setText (mList.get (position).getName ());
        }
        // A new listener replaces any earlier one on a recycled row. It reads mList when tapped,
        // so after notifyAdapter the captured position indexes the new list.
        holder.mParentRl.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                Intent intent = new Intent (mActivity, OccupationViewActivity.class);
                intent.putExtra ("occupation_id", mList.get (position).getInterestTypeId ());
                mActivity.startActivity (intent);
            }
        });
        return rowView;
    }

    /**
     * Holds the row's views and stays in the row's tag while the row is recycled.
     */
    public static class ViewHolder {
        private RelativeLayout mParentRl;
        private TextView mSkillsTextView;
        private TextView mSkillsTextViewMsg;
    }
}
