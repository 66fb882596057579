/*
 * Shows a list of request records in a RecyclerView, one row_recieved_request row per
 * AllTypeRequestResponse.Data. For each row, onBindViewHolder reads the record's accept and reject
 * strings and the adapter's type ("Send" or "Received") to pick which status label or
 * accept/decline buttons show. It then fills in the name, profile image, rating, relative time and
 * a formatted date. The ViewHolder handles taps: accept and decline each build an
 * AllTypeRequestPresenter and call acceptRejectService with the record id and the callback given
 * at construction. A tap on the row opens ViewRequestActivity for that request. The list is kept
 * by reference, so the adapter shows whatever the caller's list holds.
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
import com.app.shadow.addressvalidator.logger.Log;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.presenter.AllTypeRequestPresenter;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.request.viewRequest.ViewRequestActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class AllTypeRequestAdapter extends RecyclerView.Adapter<AllTypeRequestAdapter.ViewHolder> {
    /**
     * Rows are read from this list by adapter position; getItemCount treats null as an empty list.
     */
    private ArrayList<AllTypeRequestResponse.Data> mList;
    /**
     * Handed to every AllTypeRequestPresenter built on an accept or decline tap.
     */
    private AllTypeRequestPresenter.AllTypeRequestCallback allTypeRequestCallback;
    /**
     * Used for Glide, for starting activities and, in onClick, cast to BaseActivity, so the accept
     * and decline buttons need a BaseActivity here.
     */
    private Context mActivity;
    /**
     * "Send" shows the accept/decline buttons for undecided requests and "Received" shows the
     * pending label; it is also passed on as the request_type extra.
     */
    private String mType;
    private String mRequestType;
    /**
     * Overwritten on every bind with the current row's role, so it only means something inside one
     * onBindViewHolder call.
     */
    private String  mRole;

    /**
     * Unchecked cast of the wildcard list: its elements must be AllTypeRequestResponse.Data, or
     * binding fails with a ClassCastException when a row is read.
     */
    public AllTypeRequestAdapter(Context mContext, ArrayList<?> data, String type,AllTypeRequestPresenter.AllTypeRequestCallback allTypeRequestCallback ) {
        this.mList = (ArrayList<AllTypeRequestResponse.Data>) data;
        this.mActivity = mContext;
        this.mType = type;
        this.allTypeRequestCallback = allTypeRequestCallback;
    }
    /**
     * Logs the list size before storing the list, so this overload needs a non-null list.
     */
    public AllTypeRequestAdapter(FragmentActivity mContext, ArrayList<AllTypeRequestResponse.Data> mRequestList, String type, AllTypeRequestPresenter.AllTypeRequestCallback allTypeRequestCallback) {
        Log.i("AllTypeRequestAdapter", "mRequestList.size() "+mRequestList.size());
        this.mList = mRequestList;
        this.mActivity = mContext;
        this.mType = type;
        this.allTypeRequestCallback = allTypeRequestCallback;
    }
    @Override
    public AllTypeRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recieved_request, null);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(AllTypeRequestAdapter.ViewHolder viewHolder, int i) {
        mRole = mList.get(i).getUserDTO().getRole();
        // Accept "true" wins over reject. Only when both are "false" does mType choose between the
        // buttons (Send) and the pending label (Received). Each branch sets the status views
        // itself because holders are recycled and keep the previous row's visibility.
        if(mList.get(i).getAccept().equals("true")) {
            viewHolder.mAcceptedTextView.setVisibility(VISIBLE);
            viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
            viewHolder.mRejectedTextView.setVisibility(GONE);
            viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
            viewHolder.mPendingTextView.setVisibility(GONE);
        }
        else if(mList.get(i).getReject().equals("true")){
            viewHolder.mAcceptedTextView.setVisibility(GONE);
            viewHolder.mRejectedTextView.setVisibility(VISIBLE);
            viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
            viewHolder.mPendingTextView.setVisibility(GONE);
        }else if(mList.get(i).getAccept().equals("false")&&mList.get(i).getReject().equals("false")){
            viewHolder.mAcceptedTextView.setVisibility(GONE);
            viewHolder.mRejectedTextView.setVisibility(GONE);
            if(mType.equals("Send")){
                viewHolder.mAcceptRejectButtonsRL.setVisibility(VISIBLE);
                viewHolder.mPendingTextView.setVisibility(GONE);
            }else if(mType.equals("Received")){
                viewHolder.mAcceptRejectButtonsRL.setVisibility(GONE);
                viewHolder.mPendingTextView.setVisibility(VISIBLE);
            }
        }
        // The display name comes from a different source for each role: USER uses the user name,
        // while COMPANY and SCHOOL use their organisation's name. Each passes through capitalize.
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

        // A null URL or a failed load shows profile_gray.
        if(mList.get(i).getUserDTO().getProfileImageUrl()!=null){
            Glide.with(mActivity)
                    .load(mList.get(i).getUserDTO().getProfileImageUrl())
                    .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                    .into(viewHolder.mProfileImageView);
        }else{
            // Clearing first cancels any Glide load still aimed at this recycled view, so an
            // earlier row's image can't arrive after the placeholder is set.
            Glide.clear(viewHolder.mProfileImageView);
            viewHolder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }
        // A missing or empty avgRating shows as 0.0. Otherwise the string is parsed as a double,
        // so "4" prints as "4.0" and "4.25" as "4.25". Non-numeric text throws
        // NumberFormatException.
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
        return mList == null ? 0 : mList.size();
    }
    /**
     * Looks up the row's views once per inflated layout and serves as the one click listener for
     * accept, decline and the whole row, telling them apart by view id.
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
                    // new presenter is built for each tap, and the result goes to the callback
                    // given at construction.
                    new AllTypeRequestPresenter((BaseActivity) mActivity, allTypeRequestCallback).acceptRejectService("true", mList.get(pos).getId());
                    break;
                case R.id.decline_text_view:
                    new AllTypeRequestPresenter((BaseActivity) mActivity, allTypeRequestCallback).acceptRejectService("false", mList.get(pos).getId());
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
