/*
 * Lists schools of a level, showing each GetSchoolByLevelResponse.Data name in word-capitalized
 * form. Binding the last row asks the owning SchoolLevelDialog to load more, which ties paging to
 * scrolling. New data comes back through notifyAdapter or updateList, and both swap the list and
 * redraw. Tapping a row passes that entry's name and id to the OnItemClick listener.
 */
package com.app.shadow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.dialog.SchoolLevelDialog;
import com.app.shadow.model.output.GetSchoolByLevelResponse;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolLevelAdapter extends RecyclerView.Adapter<SchoolLevelAdapter.ViewHolder> {
    private BaseActivity mActivity;
    private ArrayList<GetSchoolByLevelResponse.Data> mList;
    private OnItemClick onItemClick;
    private SchoolLevelDialog schoolLevelDialog;


    /***********************
     * Constructor Initialization
     *************************/
    public SchoolLevelAdapter(BaseActivity pActivity, ArrayList<GetSchoolByLevelResponse.Data> pList, OnItemClick onItemClick,SchoolLevelDialog schoolLevelDialog) {
        mList = pList;
        mActivity = pActivity;
        this.onItemClick = onItemClick;
        this.schoolLevelDialog=schoolLevelDialog;
    }

    public void notifyAdapter(ArrayList<?> locationList) {
        mList = (ArrayList<GetSchoolByLevelResponse.Data>) locationList;
        notifyDataSetChanged();
    }

    @Override
    public SchoolLevelAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schools, null);
        return new SchoolLevelAdapter.ViewHolder(view);
    }

    private String capitalize(String str) {
        // Matches each run of ASCII letters; CASE_INSENSITIVE without UNICODE_CASE covers only
        // ASCII, so a letter such as é splits words. Each run becomes first letter upper, rest
        // lower, and other characters stay as they are: "st. MARY's high" gives "St. Mary'S High",
        // and "école" gives "éCole".
        Pattern p=Pattern.compile("([a-z])([a-z]*)",Pattern.CASE_INSENSITIVE);
        Matcher m=p.matcher(str);
        StringBuffer sb=new StringBuffer();
        while(m.find()){
            m.appendReplacement(sb,m.group(1).toUpperCase()+m.group(2).toLowerCase());
        }
        return m.appendTail(sb).toString();
    }

    @Override
    public void onBindViewHolder(final SchoolLevelAdapter.ViewHolder holder, final int position) {

        String school=capitalize(mList.get(position).getName());
        holder.mSchoolNameTextView.setText(school);

        /**
         * Asks the dialog for more data once the last item is bound
         */
        if (position == mList.size() - 1) {
            // Runs on every bind of the last position, rebinds included, and passes the current
            // size; with 20 rows, binding position 19 calls loadMore(20).
            schoolLevelDialog.loadMore(mList.size());
        }
    }


    @Override
    public int getItemCount() {
        return (null != mList ? mList.size() : 0);
    }

    /**
     * Same effect as notifyAdapter, but the parameter is already typed, so no cast is involved.
     */
    public void updateList(ArrayList<GetSchoolByLevelResponse.Data> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * The Class ViewHolder is inner holder class used to hold the
     * reference the view which need to setValue at run time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mSchoolNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mSchoolNameTextView = itemView.findViewById(R.id.text_view_school_name);

            itemView.findViewById(R.id.ll_Sch).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();

            switch (view.getId()) {
                case R.id.ll_Sch:
                    // Sends the raw name from the data, not the capitalized text shown on screen.
                    onItemClick.onItemClick(mList.get(position).getName(),mList.get(position).getId());
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Implemented by whoever receives row taps; it gets the school's name and id.
     */
    public interface OnItemClick {
        void onItemClick(String School,String id);
    }
}
