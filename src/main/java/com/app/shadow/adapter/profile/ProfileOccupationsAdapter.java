/*
 * Fills occupation names into row_skills rows and opens OccupationViewActivity with the tapped
 * occupation's type id. The constructors and notifyAdapter cast the list unchecked from
 * ArrayList<?>, so elements of another type fail only when a row is drawn.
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

public class ProfileOccupationsAdapter extends BaseAdapter {

    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;
    private  ArrayList<GetProfileResponse.Occupations> mList;
    private int mPosition;


    public ProfileOccupationsAdapter (BaseActivity baseActivity, ArrayList<?> skillsArray) {
        mList = (ArrayList<GetProfileResponse.Occupations>) skillsArray;
        mActivity = baseActivity;
    }
    public ProfileOccupationsAdapter (BaseFragment baseFragment, ArrayList<?> skillsArray) {
        mList = (ArrayList<GetProfileResponse.Occupations>) skillsArray;
        mBaseFragment = baseFragment;
        mActivity = baseFragment.getBaseActivity ();
    }

    public void notifyAdapter(ArrayList<?> skillArray){
        mList = (ArrayList<GetProfileResponse.Occupations>) skillArray;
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
        // The holder is built once per inflated row and kept in its tag, and recycled rows reuse
        // it.
        if (convertView == null) {
            holder = new ViewHolder ();
            rowView = LayoutInflater.from (mActivity).inflate (R.layout.row_skills, parent, false);
            holder.mParentRL = rowView.findViewById (R.id.rl_parent);
            holder.mSkillsTextView = rowView.findViewById (R.id.text_view_skills);
            rowView.setTag (holder);
        } else
            holder = (ViewHolder) convertView.getTag ();
        // The cut point here is 25, so a 30-character name shows its first 25 characters plus
        // "...", 28 in all. A null name fails on this line.
        if (mList.get (position).getName ().length () > 25) {
            holder.mSkillsTextView.setText (mList.get (position).getName ().substring (0, 25) + "...");
        } else {
            holder.mSkillsTextView.setText (mList.get (position).getName ());
        }
        // The listener is replaced on every bind and reads mList at tap time through the captured
        // position, so it follows the list set by notifyAdapter.
        holder.mParentRL.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                Intent intent = new Intent (mActivity, OccupationViewActivity.class);
                // occupation_id carries the occupation type id here, under the same extra key that
                // the interests list fills with an interest type id.
                intent.putExtra ("occupation_id", mList.get (position).getOccupationTypeId ());
                mActivity.startActivity (intent);
            }
        });
        return rowView;
    }

    public static class ViewHolder {
        public RelativeLayout mParentRL;
        public TextView mSkillsTextView;
    }
}
