/*
 * Renders request records as rows of the received-request layout, picking a status display from
 * the expiry, accept and reject strings. Each row also gets a display name by the sender's role,
 * rating figures, a Glide-loaded profile picture and a spelled-out date. Taps reach the
 * ViewHolder's listener, which builds an AllRequestPresenter on every tap, then either sends an
 * accept or decline decision for the row's request id or opens ViewRequestActivity for the row.
 * The type string fixed at construction controls how undecided requests appear and is passed on to
 * the detail screen.
 */
package com.app.shadow.adapter.request;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.presenter.AllRequestPresenter;
import com.app.shadow.views.request.viewRequest.ViewRequestActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h>AllRequestAdapter</h> This class is used for showing list of all
 * requests.
 */
public class AllRequestAdapter extends RecyclerView.Adapter<AllRequestAdapter.ViewHolder> {

    /**
     * Kept as passed in after an unchecked cast; each element must be an
     * AllTypeRequestResponse.Data.
     */
    private ArrayList<AllTypeRequestResponse.Data> mList;
    /**
     * Typed as a FragmentActivity, so it goes to the presenter, Glide and startActivity without a
     * cast.
     */
    private FragmentActivity mActivity;
    /**
     * Overwritten with a new presenter on every tap, including row-body taps that only open the
     * detail screen.
     */
    private AllRequestPresenter allRequestPresenter;
    private AllRequestPresenter.AllRequestCallback allRequestCallback;
    private String mType;
    /**
     * Both this and mExpiry are reassigned at the start of each bind and describe only the last
     * bound row.
     */
    private String mRole;
    private String mRequestType;
    private String mExpiry;


    /**
     * The only constructor, so the callback handed to the presenter is always the one given here.
     */
    public AllRequestAdapter(FragmentActivity mActivity, ArrayList<?> mList, String type, AllRequestPresenter.AllRequestCallback callback) {
        this.mList = (ArrayList<AllTypeRequestResponse.Data>) mList;
        this.mActivity = mActivity;
        this.mType = type;
        this.allRequestCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recieved_request, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mRole = mList.get(position).getUserDTO().getRole();
        mExpiry = mList.get(position).getExpiry();
        // A null expiry is read as "No", so the row falls through to the accept and reject tests.
        if (mExpiry == null) {
            mExpiry = "No";
        }
        // Expiry strings other than "No" and "Yes" change no visibility, leaving a recycled holder
        // with its previous status views.
        if (mExpiry.equals("No")) {
            // Accept wins when both flags are "true"; a null accept string throws here.
            if (mList.get(position).getAccept().equals("true")) {
                holder.mAcceptedTextView.setVisibility(View.VISIBLE);
                holder.mAcceptRejectButtonsRL.setVisibility(View.GONE);
                holder.mRejectedTextView.setVisibility(View.GONE);
                holder.mAcceptRejectButtonsRL.setVisibility(View.GONE);
                holder.mPendingTextView.setVisibility(View.GONE);
                holder.mExpiredTextView.setVisibility(View.GONE);

            } else if (mList.get(position).getReject().equals("true")) {
                holder.mAcceptedTextView.setVisibility(View.GONE);
                holder.mRejectedTextView.setVisibility(View.VISIBLE);
                holder.mAcceptRejectButtonsRL.setVisibility(View.GONE);
                holder.mPendingTextView.setVisibility(View.GONE);
                holder.mExpiredTextView.setVisibility(View.GONE);
            } else if (mList.get(position).getAccept().equals("false") && mList.get(position).getReject().equals("false")) {
                holder.mAcceptedTextView.setVisibility(View.GONE);
                holder.mRejectedTextView.setVisibility(View.GONE);
                holder.mExpiredTextView.setVisibility(View.GONE);
                // "Send" shows the accept and decline buttons, "Received" shows the pending label,
                // and other types leave those two views untouched.
                if (mType.equals("Send")) {
                    holder.mAcceptRejectButtonsRL.setVisibility(View.VISIBLE);
                    holder.mPendingTextView.setVisibility(View.GONE);
                } else if (mType.equals("Received")) {
                    holder.mAcceptRejectButtonsRL.setVisibility(View.GONE);
                    holder.mPendingTextView.setVisibility(View.VISIBLE);
                }
            }
        } else if (mExpiry.equals("Yes")) {
            holder.mAcceptedTextView.setVisibility(View.GONE);
            holder.mAcceptRejectButtonsRL.setVisibility(View.GONE);
            holder.mRejectedTextView.setVisibility(View.GONE);
            holder.mPendingTextView.setVisibility(View.GONE);
            holder.mExpiredTextView.setVisibility(View.VISIBLE);
        }

        // Each role reads its own name source; here both COMPANY and SCHOOL rows need their nested
        // object to be non-null, and unknown roles keep the old text.
        if (mRole.equals("USER")) {
            String userName = capitalize(mList.get(position).getUserDTO().getUserName());
            holder.mNameTextView.setText(userName);
        } else if (mRole.equals("COMPANY")) {
            String comapnyName = capitalize(mList.get(position).getUserDTO().getCompanyDTO().getName());
            holder.mNameTextView.setText(comapnyName);
        } else if (mRole.equals("SCHOOL")) {
            String companyName = capitalize(mList.get(position).getUserDTO().getSchoolDTO().getName());
            holder.mNameTextView.setText(companyName);
        }
        holder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());

        if (mList.get(position).getUserDTO().getProfileImageUrl() != null)
            Glide.with(mActivity).load(mList.get(position).getUserDTO().getProfileImageUrl())
                    .error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).
                    into(holder.mProfileImageView);
        else {
            // Cancels a Glide load that a previous row may have started for this view, so it
            // cannot replace the placeholder later.
            Glide.clear(holder.mProfileImageView);
            holder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }

        double i = 0;
        final String mValue = mList.get(position).getUserDTO().getAvgRating();
        // Null or empty ratings stay 0 and show "0.0"; "3.5" shows "3.5", and text that is not a
        // number throws NumberFormatException.
        if (!TextUtils.isEmpty(mValue)) {
            i = Double.parseDouble(mValue);
        }

        holder.mAverageRatingTextView.setText("" + i);
        holder.mTimeTextView.setText(mList.get(position).getTimeAgo());
        if (mList.get(position).getSelectedDate() != null) {
            // Expects at least three "-" separated numeric parts: Y, "11", "05" become "November
            // 5, Y" in an English locale, since parseInt drops the leading zero.
            String[] separated = mList.get(position).getSelectedDate().split("-");
            int year = Integer.parseInt(separated[0]);
            int month = Integer.parseInt(separated[1]);
            int day = Integer.parseInt(separated[2]);
            String monthName = getMonth(month);
            holder.mDateTextView.setText(monthName + " " + day + ", " + year);
        } else
            holder.mDateTextView.setText("");
    }

    /**
     * Month 1 reads index 0 of the default-locale month names; 13 gives the empty thirteenth entry
     * and values below 1 or above 13 throw.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list was given.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views on creation and handles taps on the accept button, the decline button
     * and the row body.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView mProfileImageView;
        private final TextView mNameTextView;
        private final TextView mAverageRatingTextView;
        private final TextView mNoOfRatingTextView;
        private final TextView mDateTextView;
        private final TextView mTimeTextView;
        private final TextView mAcceptedTextView;
        private final TextView mRejectedTextView;
        private final TextView mPendingTextView;
        private final TextView mExpiredTextView;
        private final RelativeLayout mParentLayout;
        private final RelativeLayout mAcceptRejectButtonsRL;
        private final TextView mAcceptButton;
        private final TextView mDeclineButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mNoOfRatingTextView = itemView.findViewById(R.id.tv_no_of_rating);
            mDateTextView = itemView.findViewById(R.id.text_view_date);
            mTimeTextView = itemView.findViewById(R.id.text_view_time);
            mAcceptedTextView = itemView.findViewById(R.id.text_view_accepted_status_text);
            mRejectedTextView = itemView.findViewById(R.id.text_view_rejected_status_text);
            mPendingTextView = itemView.findViewById(R.id.text_view_pending_status_text);
            mExpiredTextView = itemView.findViewById(R.id.text_view_expired_status_text);
            mAcceptRejectButtonsRL = itemView.findViewById(R.id.rl_accept_reject);
            mParentLayout = itemView.findViewById(R.id.rl_parent_row);
            mAcceptButton = itemView.findViewById(R.id.accept_text_view);
            mDeclineButton = itemView.findViewById(R.id.decline_text_view);
            mAcceptButton.setOnClickListener(this);
            mDeclineButton.setOnClickListener(this);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read when tapped, from the layout, so it reflects the row's current place rather
            // than the bind-time position.
            int position = ViewHolder.this.getLayoutPosition();
            // Built before the switch, so every tap creates one even when only the detail screen
            // is opened.
            allRequestPresenter = new AllRequestPresenter(mActivity, allRequestCallback);
            switch (view.getId()) {
                case R.id.accept_text_view:
                    // Sends "true" for accept; the decline case sends "false" with the same
                    // request id.
                    allRequestPresenter.acceptRejectService("true", mList.get(position).getId());
                    break;
                case R.id.decline_text_view:
                    allRequestPresenter.acceptRejectService("false", mList.get(position).getId());
                    break;
                case R.id.rl_parent_row:

                    // Passes "activity" as the origin, the request id and the adapter's type
                    // string to the detail screen.
                    Intent intent = new Intent(mActivity, ViewRequestActivity.class);
                    intent.putExtra("coming_from", "activity");
                    intent.putExtra("request_id", mList.get(position).getId());
                    intent.putExtra("request_type", mType);
                    mActivity.startActivity(intent);

                    break;
            }
        }
    }

    /**
     * Uppercases the first letter of each ASCII-letter run and lowercases the rest, keeping
     * separators as they are: "mARY-ann" becomes "Mary-Ann". Passing null throws
     * NullPointerException from matcher.
     */
    private String capitalize(final String line) {
        StringBuffer cap = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
                .matcher(line);
        while (matcher.find()) {
            matcher.appendReplacement(cap, matcher.group(1)
                    .toUpperCase() + matcher.group(2).toLowerCase());
        }

        return matcher.appendTail(cap).toString();
    }
}
