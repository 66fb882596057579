// The company suggestions (row_schools); a tap hands the company's name to OnItemClick.
package com.app.shadow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetAvailableCompanyListResponse;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ViewHolder> {

    /**
     * The list passed in, kept as a reference and replaced by notifyAdapter; null shows no rows.
     */
    private ArrayList<GetAvailableCompanyListResponse.CompanyList> mList;
    private OnItemClick mOnItemClick;

    /**
     * The activity is not kept.
     */
    public CompanyListAdapter(BaseActivity activity, ArrayList<GetAvailableCompanyListResponse.CompanyList> list, OnItemClick onItemClick) {
        this.mList = list;
        this.mOnItemClick = onItemClick;
    }

    public void notifyAdapter(ArrayList<GetAvailableCompanyListResponse.CompanyList> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params in row_schools are not applied to
        // the row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schools, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows only the name; a null list never gets here because getItemCount is then zero.
        holder.mNameTextView.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.text_view_school_name);
            // The listener is set once per holder and reads the row at click time through
            // getLayoutPosition. A recycled holder therefore reports the company it shows now, not
            // the one it was first bound to.
            itemView.findViewById(R.id.ll_Sch).setOnClickListener(v -> mOnItemClick.onItemClick(mList.get(getLayoutPosition()).getName()));
        }
    }

    public interface OnItemClick {
        void onItemClick(String name);
    }
}
