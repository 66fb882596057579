// The rows of SchoolListDialog; a tap reports the school's name.
package com.app.shadow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetAllSchoolResponse;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {
    /**
     * Used only as the inflater's context.
     */
    private final BaseActivity mActivity;
    /**
     * Kept by reference and swapped by notifyAdapter; null shows no rows.
     */
    private ArrayList<GetAllSchoolResponse.SchoolList> mList;
    private final OnItemClick onItemClick;

    public SchoolAdapter(BaseActivity activity, ArrayList<GetAllSchoolResponse.SchoolList> list, OnItemClick onItemClick) {
        mActivity = activity;
        mList = list;
        this.onItemClick = onItemClick;
    }

    public void notifyAdapter(ArrayList<GetAllSchoolResponse.SchoolList> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout params of
        // row_school_name are applied.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_school_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name is captured at bind time, and the click listener is set again on every bind. A
        // recycled row therefore reports the school it now shows.
        final String name = mList.get(position).getName();
        holder.mSchoolNameTextView.setText(name);
        holder.itemView.setOnClickListener(v -> onItemClick.onItemClick(name));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mSchoolNameTextView;

        ViewHolder(View view) {
            super(view);
            mSchoolNameTextView = view.findViewById(R.id.text_view_school_name);
        }
    }

    public interface OnItemClick {
        void onItemClick(String schoolName);
    }
}
