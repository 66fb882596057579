/*
 * Shows request records in row_recieved_request rows and adds an expiry state on top of the
 * accept/reject status. During binding, a record whose expiry is "Yes" shows only the expired
 * label. A record with expiry "No" or null gets a status label or the accept/decline buttons,
 * chosen from its accept and reject strings and the adapter's type ("Send" or "Received"). Each
 * row also gets its name, profile image, rating, relative time and formatted date. Accept and
 * decline taps go through AcceptRequestPresenter with the callback from the four-argument
 * constructor, and a tap on the row opens ViewRequestActivity for that request.
 */
package com.app.shadow.adapter.request;

import android.content.Context;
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
import com.app.shadow.presenter.AcceptRequestPresenter;
import com.app.shadow.views.request.viewRequest.ViewRequestActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class DeclineRequestAdapter extends RecyclerView.Adapter<DeclineRequestAdapter.ViewHolder> {
    private ArrayList<AllTypeRequestResponse.Data> mList;
    /**
     * Null when the three-argument constructor is used; it is handed to each
     * AcceptRequestPresenter built on an accept or decline tap.
     */
    private AcceptRequestPresenter.AcceptRequestCallback acceptRequestCallback;
    /**
     * Used for Glide and for starting activities, and cast to FragmentActivity in onClick, so the
     * buttons need a FragmentActivity here.
     */
    private Context mActivity;
    /**
     * "Send" shows the buttons for undecided requests and "Received" shows the pending label; it
     * is also passed on as the request_type extra.
     */
    private String mType;
    private String mRequestType;
    /**
     * Overwritten on every bind from the current record and only meaningful inside that
     * onBindViewHolder call.
     */
    private String  mRole;
    /**
     * Also rewritten on every bind, so it holds the expiry of whichever row was bound last.
     */
    private String mExpiry;

    /**
     * Unchecked cast of the wildcard list: its elements must be AllTypeRequestResponse.Data, or a
     * ClassCastException occurs when a row is read.
     */
    public DeclineRequestAdapter(Context mContext, ArrayList<?> data, String type ) {
        this.mList = (ArrayList<AllTypeRequestResponse.Data>) data;
        this.mActivity = mContext;
        this.mType = type;
       }
    /**
     * Chains to the three-argument constructor for the list, context and type, then adds the
     * callback the buttons report to.
     */
    public DeclineRequestAdapter(Context mContext, ArrayList<?> data, String type, AcceptRequestPresenter.AcceptRequestCallback callback) {
        this(mContext, data, type);
        this.acceptRequestCallback = callback;
    }
    @Override
    public DeclineRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recieved_request, null);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(DeclineRequestAdapter.ViewHolder viewHolder, int i) {
        mRole = mList.get(i).getUserDTO().getRole();
        mExpiry=mList.get(i).getExpiry();
        // A null expiry counts as "No", so records without the field go through the accept/reject
        // logic.
        if (mExpiry==null){
            mExpiry="No";
        }
        // For unexpired records, accept "true" comes first, then reject "true". When both are
        // "false", mType picks the buttons (Send) or the pending label (Received). Every branch
        // hides the expired label, because a recycled holder may have shown it for an expired row.
        if (mExpiry.equals("No")){
            if(mList.get(i).getAccept().equals("true")) {
                viewHolder.mAcceptedTextView.setVisibility(VISIBLE);
                viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
                viewHolder.mRejectedTextView.setVisibility(GONE);
                viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
                viewHolder.mPendingTextView.setVisibility(GONE);
                viewHolder.mExpiredTextView.setVisibility(GONE);
            }
            else if(mList.get(i).getReject().equals("true")){
                viewHolder.mAcceptedTextView.setVisibility(GONE);
                viewHolder.mRejectedTextView.setVisibility(VISIBLE);
                viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
                viewHolder.mPendingTextView.setVisibility(GONE);
                viewHolder.mExpiredTextView.setVisibility(GONE);
            }else if(mList.get(i).getAccept().equals("false")&&mList.get(i).getReject().equals("false")){
                viewHolder.mAcceptedTextView.setVisibility(GONE);
                viewHolder.mRejectedTextView.setVisibility(GONE);
                viewHolder.mExpiredTextView.setVisibility(GONE);
                if(mType.equals("Send")){
                    viewHolder.mAcceptRejectButtonsRL.setVisibility(VISIBLE);
                    viewHolder.mPendingTextView.setVisibility(GONE);
                }else if(mType.equals("Received")){
                    viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
                    viewHolder.mPendingTextView.setVisibility(VISIBLE);
                }
            }
        }
        else if (mExpiry.equals("Yes")){
                viewHolder.mAcceptedTextView.setVisibility(GONE);
                viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
                viewHolder.mRejectedTextView.setVisibility(GONE);
                viewHolder.mPendingTextView.setVisibility(GONE);
                viewHolder.mExpiredTextView.setVisibility(VISIBLE);
        }

        // The name comes from a different source for each role: USER uses the user name, while
        // COMPANY and SCHOOL use their organisation's name. Each is run through capitalize.
        if(mRole.equals("USER")){
            String name = capitalize(mList.get(i).getUserDTO().getUserName());
            viewHolder.mNameTextView.setText(name);
         }else if(mRole.equals("COMPANY")){
            String name = capitalize(mList.get(i).getUserDTO().getCompanyDTO().getName());
            viewHolder.mNameTextView.setText(name);
        } else if(mRole.equals("SCHOOL")){
            String name = capitalize(mList.get(i).getUserDTO().getSchoolDTO().getName());
            viewHolder.mNameTextView.setText(name);
        }
        viewHolder.mNoOfRatingTextView.setText(mList.get(i).getUserDTO().getRatingCount());
        // Without a URL, or on a failed load, profile_gray appears.
        if(mList.get(i).getUserDTO().getProfileImageUrl()!=null){
            Glide.with(mActivity)
                    .load(mList.get(i).getUserDTO().getProfileImageUrl())
                    .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                    .into(viewHolder.mProfileImageView);
        }else{
            // Clearing first cancels any Glide load still aimed at this recycled view, so an
            // earlier row's image can't replace the placeholder.
            Glide.clear(viewHolder.mProfileImageView);
            viewHolder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }
        // A missing or empty avgRating shows as 0.0. Otherwise the string is parsed as a double,
        // so "3" prints as "3.0". Non-numeric text throws NumberFormatException.
        double averageRating = 0;
        String avgRating = mList.get(i).getUserDTO().getAvgRating();
        if(!TextUtils.isEmpty(avgRating)) {
            averageRating = Double.parseDouble(avgRating);
        }
        viewHolder.mAverageRatingTextView.setText(averageRating + "");
        viewHolder.mTimeTextView.setText(mList.get(i).getTimeAgo());
        // selectedDate is split on '-' into year, month and day. parseInt drops leading zeros, so
        // a month part "03" and a day part "07" print as the locale's third month name, then " 7,
        // " and the year. A null date clears the text so a recycled row doesn't keep an old date.
        if(mList.get(i).getSelectedDate()!=null){
            String sDate = mList.get(i).getSelectedDate();
            String[] date = sDate.split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[2]);
            String finalMonth = getMonth(month);
            viewHolder.mDateTextView.setText(finalMonth+" "+day+", "+year);
        }else{
            viewHolder.mDateTextView.setText("");
        }
    }
    /**
     * The month is 1-based: 1 maps to index 0, the first month name in the default locale.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, including the expired label, and serves
     * as the one click listener for accept, decline and the whole row, telling them apart by view
     * id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mNameTextView ;
        private CircleImageView mProfileImageView;
        private final TextView mAverageRatingTextView;
        private final TextView mNoOfRatingTextView;
        private final TextView mDateTextView;
        private final TextView mTimeTextView;
        private final TextView mAcceptedTextView;
        private final TextView mRejectedTextView;
        private final TextView mExpiredTextView;
        private final TextView mPendingTextView;
        private final TextView mAcceptButton;
        private final TextView mDeclineButton;
        private final RelativeLayout mAcceptRejectButtonsRL;
        private final RelativeLayout mParentLayout;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mNameTextView = itemLayoutView.findViewById(R.id.text_view_name);
            mProfileImageView = itemLayoutView.findViewById(R.id.Circular_image_view_Profile_pic);
            mAverageRatingTextView = itemLayoutView.findViewById(R.id.text_view_average_rating);
            mNoOfRatingTextView = itemLayoutView.findViewById(R.id.tv_no_of_rating);
            mDateTextView = itemLayoutView.findViewById(R.id.text_view_date);
            mTimeTextView = itemLayoutView.findViewById(R.id.text_view_time);
            mAcceptedTextView = itemLayoutView.findViewById(R.id.text_view_accepted_status_text);
            mRejectedTextView = itemLayoutView.findViewById(R.id.text_view_rejected_status_text);
            mExpiredTextView = itemLayoutView.findViewById(R.id.text_view_expired_status_text);
            mPendingTextView = itemLayoutView.findViewById(R.id.text_view_pending_status_text);
            mAcceptRejectButtonsRL = itemLayoutView.findViewById(R.id.rl_accept_reject);
            mParentLayout = itemLayoutView.findViewById(R.id.rl_parent_row);
            mAcceptButton = itemLayoutView.findViewById(R.id.accept_text_view);
            mDeclineButton = itemLayoutView.findViewById(R.id.decline_text_view);
            mAcceptButton.setOnClickListener(this);
            mDeclineButton.setOnClickListener(this);
            mParentLayout.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The layout position indexes mList directly, so it only points at the right record
            // while the list matches what is laid out.
            final int pos=getLayoutPosition();
            switch (v.getId()){
                case R.id.accept_text_view:
                    // Accept sends "true" and decline sends "false" for the tapped record's id. A
                    // fresh presenter is built for each tap and reports to acceptRequestCallback,
                    // which is null if the three-argument constructor was used.
                    new AcceptRequestPresenter((FragmentActivity) mActivity, acceptRequestCallback).acceptRejectService("true", mList.get(pos).getId());
                    break;
                case R.id.decline_text_view:
                    new AcceptRequestPresenter((FragmentActivity) mActivity, acceptRequestCallback).acceptRejectService("false", mList.get(pos).getId());
                    break;
                case R.id.rl_parent_row:
                    // Opens the detail screen with the request id and this adapter's type;
                    // coming_from is always "activity" from this list.
                    Intent intent = new Intent(mActivity,ViewRequestActivity.class);
                    intent.putExtra("coming_from","activity");
                    intent.putExtra("request_id",mList.get(pos).getId());
                    intent.putExtra("request_type",mType);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    }
    // Upper-cases the first letter of each word and lower-cases the rest.
    private String capitalize(String str)
    {
        StringBuffer buffer = new StringBuffer();
        // Only runs of ASCII letters match, and everything else is copied unchanged between
        // matches, so "hello wORLD-x" becomes "Hello World-X". str must be non-null for the
        // matcher.
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(buffer, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(buffer).toString();
    }
}
