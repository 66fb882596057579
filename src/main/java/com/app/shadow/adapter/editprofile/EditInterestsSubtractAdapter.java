// The interest picker's chosen list (row_skill_subtract); a tap hands the row back to the callback.
package com.app.shadow.adapter.editprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.interfaces.InterestListCallback;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class EditInterestsSubtractAdapter extends RecyclerView.Adapter<EditInterestsSubtractAdapter.ViewHolder> {

    /**
     * Held by reference, so the replacement made on a tap is also seen by whoever passed the list
     * in.
     */
    private ArrayList<EditProfileInput.Interest> mList;
    private InterestListCallback mCallback;

    /**
     * The activity is not kept.
     */
    public EditInterestsSubtractAdapter(BaseActivity activity, ArrayList<EditProfileInput.Interest> list, InterestListCallback callback) {
        this.mList = list;
        this.mCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params of row_skill_subtract are not
        // applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_skill_subtract, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mNameTextView.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void notifyAdapter(ArrayList<EditProfileInput.Interest> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.text_view_skill_subtract);
            // The listener is set once per holder and reads the row at click time through
            // getLayoutPosition.
            itemView.findViewById(R.id.rl_skills_subtract).setOnClickListener(v -> {
                int position = getLayoutPosition();
                EditProfileInput.Interest interest = new EditProfileInput.Interest();
                interest.setName(mList.get(position).getName());
                // Before the callback runs, the row's item is swapped for a copy that holds only
                // the name. Any other field of the original Interest is therefore dropped from the
                // shared list.
                mList.set(position, interest);
                // The callback gets the copy and its position but not the list; redrawing is left
                // to the caller.
                mCallback.onRemoveInterest(interest, position);
            });
        }
    }
}
