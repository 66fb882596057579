/*
 * Turns a list of AllNotificationResponse.Data into notification rows. Each row's text is chosen
 * by the notification's type string and the sender's role, and the sender's display name is
 * recased by toInitCap. The sender's image is loaded with Glide, except for "Verified" rows, which
 * have no sender. A tap re-reads the type from the list. It opens ViewRequestActivity for request
 * notifications, or UserOwnRatingViewActivity filled from the current user's SharedPrefsHelper
 * values for "rating", and does nothing for "Verified". The Role and NotificationType fields hold
 * only the most recently bound row's values.
 */
package com.app.shadow.adapter.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.AllNotificationResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.ratingcomment.UserOwnRatingViewActivity;
import com.app.shadow.views.request.viewRequest.ViewRequestActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllTypeNotificationsAdapter extends RecyclerView.Adapter<AllTypeNotificationsAdapter.ViewHolder>
{
    private ArrayList<AllNotificationResponse.Data> mList;
    private BaseActivity mActivity;
    /**
     * Overwritten on every bind; for "Verified" rows it is not reassigned and keeps the previous
     * row's role, which the "Verified" branch does not read.
     */
    private String Role;
    /**
     * Set at the start of each bind, so it reflects the last bound row, not any particular row;
     * onClick therefore reads the type from the list instead.
     */
    private String NotificationType;

    public AllTypeNotificationsAdapter(BaseActivity baseActivity, ArrayList<?> mArrayList)
    {
        // The cast is unchecked, so elements of another type fail with ClassCastException only
        // when mList.get is used.
        this.mList= (ArrayList<AllNotificationResponse.Data>) mArrayList;
        this.mActivity=baseActivity;
    }

    @NonNull
    @Override
    public AllTypeNotificationsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflating with a null parent drops the row root's layout_* attributes against the
        // RecyclerView.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AllTypeNotificationsAdapter.ViewHolder holder, int position)
    {
        // Type strings are matched exactly and case-sensitively below. A type or role matching no
        // branch leaves the row's text unset by this method, so a recycled row keeps its earlier
        // text.
        NotificationType=mList.get(position).getType();

        // "Verified" rows are the only type whose request data is not read here, both for the role
        // and for the image.
        if(!NotificationType.equals("Verified")){
            Role=mList.get(position).getRequestDTO().getUserDTO().getRole();
        }

        // In every type branch the name source follows the role: USER uses getUserName, COMPANY
        // uses getCompanyName and SCHOOL uses getSchoolName. For example, a COMPANY sender named
        // "acme LTD" on an "Update" row reads "Acme Ltd has updated a request."
        if(NotificationType.equals("Update")){

                if (Role.equals("USER")) {
                    String newUser=toInitCap(mList.get(position).getRequestDTO().getUserDTO().getUserName());
                    holder.mNameTextView.setText(newUser +" has updated a request.");
                }

                else if (Role.equals("COMPANY")) {
                    String newUser=toInitCap(mList.get(position).getRequestDTO().getUserDTO().getCompanyName());
                    holder.mNameTextView.setText(newUser +" has updated a request.");
                }

                else if (Role.equals("SCHOOL")) {
                    String newUser=toInitCap(mList.get(position).getRequestDTO().getUserDTO().getSchoolName());
                    holder.mNameTextView.setText(newUser +" has updated a request.");
                }
        }

        else if(NotificationType.equals("sendIn24Hours")){

            if (Role.equals("USER")) {
                String newUser=toInitCap(mList.get(position).getRequestDTO().getUserDTO().getUserName());
                holder.mNameTextView.setText("You have a meeting with "+newUser + " in 24 hours.");
            }

            else if (Role.equals("COMPANY")) {
                String newUser=toInitCap(mList.get(position).getRequestDTO().getUserDTO().getCompanyName());
                holder.mNameTextView.setText("You have a meeting with "+newUser + " in 24 hours.");
            }

            else if (Role.equals("SCHOOL")) {
                String newUser=toInitCap(mList.get(position).getRequestDTO().getUserDTO().getSchoolName());
                holder.mNameTextView.setText("You have a meeting with "+newUser + " in 24 hours.");
            }
        }

        else if(NotificationType.equals("sendInTenMinutes")){

            if (Role.equals("USER")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getUserName());
                holder.mNameTextView.setText("Your are now Authorized to video Call with " + newUser);
            } else if (Role.equals("COMPANY")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getCompanyName());
                holder.mNameTextView.setText("Your are now Authorized to video Call with " + newUser);
            } else if (Role.equals("SCHOOL")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getSchoolName());
                holder.mNameTextView.setText("Your are now Authorized to video Call with " +newUser);
            }

        }

        else if(NotificationType.equals("Reject")){

            if (Role.equals("USER")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getUserName());
                holder.mNameTextView.setText(newUser + " has rejected your request.");
            } else if (Role.equals("COMPANY")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getCompanyName());
                holder.mNameTextView.setText(newUser + " has rejected your request.");
            } else if (Role.equals("SCHOOL")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getSchoolName());
                holder.mNameTextView.setText(newUser + " has rejected your request.");
            }
        }

        else if(NotificationType.equals("Accept")){

            if (Role.equals("USER")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getUserName());
                holder.mNameTextView.setText(newUser + " has accepted your request.");
            } else if (Role.equals("COMPANY")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getCompanyName());
                holder.mNameTextView.setText(newUser + " has accepted your request.");
            } else if (Role.equals("SCHOOL")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getSchoolName());
                holder.mNameTextView.setText(newUser + " has accepted your request.");
            }
        }

        else if(NotificationType.equals("Send")){
            if (Role.equals("USER")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getUserName());
                holder.mNameTextView.setText(newUser + " has send you a request.");
            } else if (Role.equals("COMPANY")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getCompanyName());
                holder.mNameTextView.setText(newUser + " has send you a request.");
            } else if (Role.equals("SCHOOL")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getSchoolName());
                holder.mNameTextView.setText(newUser + " has send you a request.");
            }
        }

        else if(NotificationType.equals("rating")){
            if (Role.equals("USER")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getUserName());
                holder.mNameTextView.setText(newUser + " has added reviews to your profile.");
            } else if (Role.equals("COMPANY")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getCompanyName());
                holder.mNameTextView.setText(newUser + " has added reviews to your profile.");
            } else if (Role.equals("SCHOOL")) {
                String newUser = toInitCap(mList.get(position).getRequestDTO().getUserDTO().getSchoolName());
                holder.mNameTextView.setText(newUser + " has added reviews to your profile.");
            }
        }

        else if(NotificationType.equals("Verified")){
                holder.mNameTextView.setText("Admin has verified your account.");
        }

        // profile_gray is shown if the image load fails. Verified rows skip the load and show
        // profile_gray, as a recycled row may still hold or be loading another user's image.
        if(!NotificationType.equals("Verified")){
            // The image URL comes from the same user record as the name, and profile_gray replaces
            // it when loading fails.
            Glide.with(mActivity).
                    load(mList.get(position).
                            getRequestDTO().getUserDTO().getProfileImageUrl()).
                    error(mActivity.getResources().getDrawable(R.drawable.profile_gray)).
                    into(holder.mProfileImageView);
        } else {
            Glide.clear(holder.mProfileImageView);
            holder.mProfileImageView.setImageResource(R.drawable.profile_gray);
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list shows no rows.
        return mList==null?0:mList.size();
    }

    /**
     * Only taps on the rl_parent layout are handled; the image and text views get no listeners of
     * their own.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private RelativeLayout mParentLayout;
        private TextView mNameTextView;
        private CircleImageView mProfileImageView;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            mNameTextView=itemView.findViewById(R.id.text_view_name_row);
            mProfileImageView=itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mParentLayout=itemView.findViewById(R.id.rl_parent);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // Used directly as the index into mList, so it assumes the list matches the current
            // layout.
            int position= getLayoutPosition();

            switch (view.getId())
            {

                case R.id.rl_parent:

                    // The type is taken from the tapped row, not from the NotificationType field,
                    // which holds whatever row was bound last.
                    String NotificationType = mList.get(position).getType();

                    // "Verified" notifications have no request or rating to open, so the tap is
                    // ignored.
                    if(NotificationType.equals("Verified")){
                          return;
                    }

                                            else {

                                                // Every type other than "rating" opens the request
                                                // screen, including types that match none of the
                                                // request_type cases.
                                                if (!NotificationType.equals("rating")) {

                                                Intent i = new Intent(mActivity, ViewRequestActivity.class);
                                                i.putExtra("coming_from", "activity");
                                                // The request id comes from the notification's
                                                // request, so ViewRequestActivity shows that
                                                // specific request.
                                                i.putExtra("request_id", mList.get(position).getRequestDTO().getId());

                                                    // Accept and Reject map to "Received", and Send and
                                                    // Update map to "Send". sendIn24Hours and
                                                    // sendInTenMinutes get no request_type extra.
                                                    if (NotificationType.equals("Accept")) {
                                                        i.putExtra("request_type", "Received");
                                                    } else if (NotificationType.equals("Reject")) {
                                                        i.putExtra("request_type", "Received");
                                                    } else if (NotificationType.equals("Send")) {
                                                        i.putExtra("request_type", "Send");
                                                    } else if (NotificationType.equals("Update")) {
                                                        i.putExtra("request_type", "Send");
                                                    }

                                                mActivity.startActivity(i);

                                            }

                                            else {

                                                // The rating screen is filled entirely from the
                                                // signed-in user's stored values, not from the
                                                // notification, so it shows the user's own profile
                                                // and ratings.
                                                Intent i = new Intent(mActivity, UserOwnRatingViewActivity.class);
                                                Bundle b1 = new Bundle();
                                                SharedPrefsHelper shared_preferences = new SharedPrefsHelper(mActivity);
                                                // Each stored value is cast to String, so a value
                                                // stored under these keys with another type fails
                                                // with ClassCastException here.
                                                String user_id = (String) shared_preferences.get("user_id");
                                                // The role passed on is whatever is stored under
                                                // "regis".
                                                String role = (String) shared_preferences.get("regis");
                                                String image = (String) shared_preferences.get("profile_image");
                                                String name = (String) shared_preferences.get("user_name");
                                                b1.putString("role", role);
                                                b1.putString("user_id", user_id);
                                                b1.putString("coming_from", "activity");
                                                b1.putString("name", name);
                                                b1.putString("profile_image", image);
                                                i.putExtras(b1);
                                                mActivity.startActivity(i);
                                            }

                                          }

            }
        }

    }

    /**
     * Recases each run of ASCII letters to a capital followed by lowercase, copying every other
     * character unchanged. Because CASE_INSENSITIVE lacks UNICODE_CASE, only A–Z count as letters,
     * so digits, apostrophes, spaces and accented letters split words. For example, "mcDONALD's
     * shop" gives "Mcdonald'S Shop", and "" gives "". A null name throws NullPointerException from
     * pattern.matcher.
     */
    private String toInitCap(String name) {

        StringBuffer result = new StringBuffer();

        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(name);

        while (matcher.find()) {

            // The groups hold only letters, so no "$" or "\" can reach appendReplacement and be
            // read as a group reference or escape.
            matcher.appendReplacement(result, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        // appendTail copies the text after the last letter run, such as trailing digits or
        // punctuation.
        return matcher.appendTail(result).toString();
    }
}
