/*
 * Binds mixed search results to row_search rows and routes taps either to a profile or occupation
 * screen or back to the activity. An entry whose top-level role is null is an account; its UserDTO
 * role picks the secondary line. USER roles show a company or school name, and COMPANY or SCHOOL
 * roles show a trimmed location. An entry with role "Occupation" gets a fixed image and its own
 * rating fields. capitalize and splitLocation shape the displayed text. When mComingFrom is
 * non-null, a tap passes the entry to mActivity.getDialogId instead of starting a screen.
 */
package com.app.shadow.adapter.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.occupationview.OccupationViewActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchSimpleListAdapter extends RecyclerView.Adapter<SearchSimpleListAdapter.ViewHolder> {

    private BaseActivity mActivity;
    private BaseFragment mBaseFragment;
    private ArrayList<SearchSimpleResponse.Data> mList;
    private String mComingFrom;
    private String mOccupationRole;

    /**
     * The list is cast unchecked to SearchSimpleResponse.Data entries. A null mComingFrom means
     * taps open screens, and any non-null value means taps go to getDialogId.
     */
    public SearchSimpleListAdapter(BaseActivity mActivity, ArrayList<?> mList, String mComingFrom) {
        this.mList = (ArrayList<SearchSimpleResponse.Data>) mList;
        this.mActivity = mActivity;
        this.mComingFrom = mComingFrom;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search, null);
        return new ViewHolder(view);
    }

    /**
     * Title-cases each run of ASCII letters, upper-casing the first and lower-casing the rest, and
     * leaves other characters in place. For example, "mcDONALD's cafe" becomes "Mcdonald'S Cafe".
     * str must be non-null, because matcher is called on it directly.
     */
    private String capitalize(String str) {
        StringBuffer sb = new StringBuffer();

        Pattern ptr = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher mtc = ptr.matcher(str);

        while (mtc.find()) {
            mtc.appendReplacement(sb, mtc.group(1).toUpperCase()
                    + mtc.group(2).toLowerCase());
        }

        // appendTail adds whatever follows the last letter run, such as trailing digits or
        // punctuation.
        return mtc.appendTail(sb).toString();
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, int position) {

        mOccupationRole=mList.get(position).getRole();
        // A null role marks an account result (user, company or school). Its UserDTO is then read
        // without a null check, so it must be present.
        if(mList.get(position).getRole()==null){
            mHolder.mDistanceTextView.setVisibility(View.GONE);


            String name=capitalize(mList.get(position).getName());
            mHolder.mNameTextView.setText(name);
            mHolder.mNoOfRatingTextView.setText(mList.get(position).getUserDTO().getRatingCount());

            mHolder.mDistanceTextView.setText(mList.get(position).getDistance());
            // Loads the account's profile image URL and shows profile_gray if loading fails.
            Glide.with(mActivity)
                    .load(mList.get(position).getUserDTO().getProfileImageUrl())
                    .error(mActivity.getResources().getDrawable(R.drawable.profile_gray))
                    .into(mHolder.mProfileImageView);

            // Fetch Average rating
            String rating = mList.get(position).getAvgRating();
            double averageRating = 0;
            if (!TextUtils.isEmpty(rating))
                averageRating = Double.parseDouble(rating);
            mHolder.mAverageRatingTextView.setText("" + averageRating);

            // Show company or school name for users, location for companies and schools
            if(mList.get(position).getUserDTO().getRole()!=null&& !mList.get(position).getUserDTO().getRole().equals("")){
                // The role is tested with contains, not equals, so a value such as "ROLE_USER"
                // also matches. USER is tested before COMPANY and SCHOOL, so a role containing
                // several of these words takes the first matching branch.
                if (mList.get(position).getUserDTO().getRole().contains("USER")) {
                    String companyName=null;
                    String schoolName=null;
                    // Company name wins over school name. TextUtils.isEmpty covers null and "",
                    // and the extra check also treats a single space as absent.
                    if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getCompanyName()) &&
                            !mList.get(position).getUserDTO().getCompanyName().equals("")&&
                            !mList.get(position).getUserDTO().getCompanyName().equals(" ")) {
                        mHolder.mTypeImageView.setVisibility(View.VISIBLE);
                        mHolder.mTypeNameTextView.setVisibility(View.VISIBLE);

                        companyName = capitalize(mList.get(position).getUserDTO().getCompanyName());
                        mHolder.mTypeImageView.setImageResource(R.drawable.company);
                        mHolder.mTypeNameTextView.setText(companyName);
                    }  else if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getSchoolName())&&
                            !mList.get(position).getUserDTO().getSchoolName().equals("")&&
                            !mList.get(position).getUserDTO().getSchoolName().equals(" ")) {
                        mHolder.mTypeImageView.setVisibility(View.VISIBLE);
                        mHolder.mTypeNameTextView.setVisibility(View.VISIBLE);

                        schoolName = capitalize(mList.get(position).getUserDTO().getSchoolName());
                        mHolder.mTypeImageView.setImageResource(R.drawable.university);
                        mHolder.mTypeNameTextView.setText(schoolName);
                    } else {

                        mHolder.mTypeImageView.setVisibility(View.GONE);
                        mHolder.mTypeNameTextView.setVisibility(View.GONE);

                    }
                } else if (mList.get(position).getUserDTO().getRole().contains("COMPANY")) {
                    if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getLocation())) {
                        mHolder.mTypeImageView.setVisibility(View.VISIBLE);
                        mHolder.mTypeNameTextView.setVisibility(View.VISIBLE);
                        mHolder.mTypeImageView.setImageResource(R.drawable.location);
                        String location = mList.get(position).getUserDTO().getLocation();
                        // splitLocation keeps the city and state parts, and then every digit is
                        // stripped. For example, "Austin,TX 78701,USA" becomes "Austin,TX 78701"
                        // and then "Austin,TX ".
                        String locationWithoutZip=splitLocation(location);
                        locationWithoutZip=locationWithoutZip.replaceAll("[0-9]","");



                        mHolder.mTypeNameTextView.setText(locationWithoutZip);
                    } else {

                        mHolder.mTypeImageView.setVisibility(View.GONE);
                        mHolder.mTypeNameTextView.setVisibility(View.GONE);

                    }
                }else if (mList.get(position).getUserDTO().getRole().contains("SCHOOL")) {
                    if (!TextUtils.isEmpty(mList.get(position).getUserDTO().getLocation())) {
                        mHolder.mTypeImageView.setVisibility(View.VISIBLE);
                        mHolder.mTypeNameTextView.setVisibility(View.VISIBLE);
                        mHolder.mTypeImageView.setImageResource(R.drawable.location);
                        String location = mList.get(position).getUserDTO().getLocation();
                        String locationWithoutZip=splitLocation(location);
                        locationWithoutZip=locationWithoutZip.replaceAll("[0-9]","");


                        // Only the SCHOOL branch does this. Stripping digits can leave runs of
                        // spaces, which these passes shrink: runs of four spaces, then three, then
                        // two become one. For example, "Dayton, OH  45402,USA" becomes "Dayton, OH
                        // " after splitting and digit removal, and then "Dayton, OH ".
                        if(locationWithoutZip.contains("    ")){
                            String result = locationWithoutZip.replace("    ", " ");
                            locationWithoutZip= result;
                        }
                        if(locationWithoutZip.contains("   ")){
                            String result = locationWithoutZip.replace("   ", " ");
                            locationWithoutZip= result;
                        }
                        if(locationWithoutZip.contains("  ")){
                            String result = locationWithoutZip.replace("  ", " ");
                            locationWithoutZip= result;
                        }

                        mHolder.mTypeNameTextView.setText(locationWithoutZip);
                    } else {

                        mHolder.mTypeImageView.setVisibility(View.GONE);
                        mHolder.mTypeNameTextView.setVisibility(View.GONE);

                    }
                }
            }


        }else {
            // Only the role "Occupation" is matched here and in onClick.
            if(mList.get(position).getRole().equals("Occupation")){
                 mHolder.mDistanceTextView.setVisibility(View.GONE);
                 mHolder.mTypeImageView.setVisibility(View.GONE);
                 mHolder.mTypeNameTextView.setVisibility(View.GONE);

                 String name=capitalize(mList.get(position).getName());
                 mHolder.mNameTextView.setText(name);
                 mHolder.mProfileImageView.setImageResource(R.drawable.teamwork);
                 // Unlike account rows, the average rating is shown as the raw string, without
                 // parsing.
                 mHolder.mAverageRatingTextView.setText(mList.get(position).getAvgRating());
                 mHolder.mNoOfRatingTextView.setText(mList.get(position).getRatingCount());



            }
        }




    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /*
     * view holder class*/
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mNameTextView;
        private TextView mDistanceTextView;
        private CircleImageView mProfileImageView;
        private final TextView mAverageRatingTextView;
        private final TextView mTypeNameTextView;
        private final ImageView mTypeImageView;
        private final TextView mNoOfRatingTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mNameTextView = itemView.findViewById(R.id.text_view_name);
            mDistanceTextView = itemView.findViewById(R.id.text_view_distance);
            mProfileImageView = itemView.findViewById(R.id.Circular_image_view_Profile_pic);
            mAverageRatingTextView = itemView.findViewById(R.id.text_view_average_rating);
            mTypeNameTextView = itemView.findViewById(R.id.text_view_type_name);
            mTypeImageView = itemView.findViewById(R.id.iv_icon_type);
            mNoOfRatingTextView = itemView.findViewById(R.id.tv_no_of_rating);


            itemView.findViewById(R.id.rl_search).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The layout position selects which entry the tap acts on.
            int position = getLayoutPosition();

            if (view.getId() == R.id.rl_search) {

                // Block repeated taps for three seconds
                itemView.findViewById(R.id.rl_search).setEnabled(false);

                // TimerTask runs on a background thread that must not touch views, so re-enabling
                // the row is posted back with runOnUiThread after 3000 ms. Each tap creates its
                // own Timer.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                itemView.findViewById(R.id.rl_search).setEnabled(true);
                            }
                        });
                    }
                }, 3000);

                // When the adapter is used to pick an entry, the whole Data object goes to the
                // activity and no screen is started.
                if (mComingFrom != null) {
                    mActivity.getDialogId(mList.get(position));
                } else {

                    // Account entries open AnotherUserProfileActivity with user_id and the UserDTO
                    // role in a Bundle. Occupation entries open OccupationViewActivity with
                    // occupation_id.
                    if(mList.get(position).getRole()==null){
                        Intent mIntent = new Intent(mActivity, AnotherUserProfileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", (mList.get(position).getUserId()));
                        bundle.putString("user_role", (mList.get(position).getUserDTO().getRole()));
                        mIntent.putExtras(bundle);
                        mActivity.startActivity(mIntent);
                    }
                    else if(mList.get(position).getRole().equals("Occupation")){
                        Intent mIntent = new Intent(mActivity, OccupationViewActivity.class);
                        mIntent.putExtra("occupation_id",mList.get(position).getId());
                        mActivity.startActivity(mIntent);
                    }
                }
            }
        }
    }

    // Keeps "city,state" from the last three comma parts, dropping the trailing zip part
    public String splitLocation(String fullLocation){
        // The input is returned unchanged unless one of the length cases below replaces it. A null
        // input throws at split.
        String location=fullLocation;
        ArrayList<String> locationArray = new ArrayList<String>(
                Arrays.asList(fullLocation.split(",")));

        // With one part, the part is returned, and with two, only the first part is returned. With
        // three or more, the third-from-last and second-from-last parts are joined and the last is
        // dropped. For example, "12 Oak St,Austin,TX 78701,USA" gives "Austin,TX 78701". split
        // drops trailing empty parts, so "a,b," gives "a". A string made only of commas splits to
        // zero parts and is returned as is.
        int len=locationArray.size();
        if(len==1){
            location=locationArray.get(0).toString();
        }else if(len==2){
            String statename=locationArray.get(0).toString();
            location=statename;
        }
        else if(len>=3){
            String statename=locationArray.get(len-2).toString();
            String cityname=locationArray.get(len-3).toString();


            // Spaces around the original commas are kept, because the parts are not trimmed.
            String fullLocationWithoutZip=cityname+","+statename;
            location=fullLocationWithoutZip;
        }

        return location;
    }


}
