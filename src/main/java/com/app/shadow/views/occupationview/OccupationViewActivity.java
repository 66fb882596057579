/*
 * Shows the details of one occupation whose id arrives as the "occupation_id" intent extra:
 * average rating, salary, growth, description, user count, and grids of related companies and
 * schools. initViews binds the views, reads the id and sets up a display-only bar chart filled
 * with fixed values. Each onResume asks GetOcupationDetailPresenter for the detail, and a response
 * with status "200" is written to the views and kept in mResponse. Taps on the rating and
 * user-count views read that stored response to open the rating screen or the occupation listing,
 * so those taps depend on an earlier successful load.
 */
package com.app.shadow.views.occupationview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.adapter.company.OccupationCompanyAdapter;
import com.app.shadow.adapter.school.OccupationDetailSchoolAdapter;
import com.app.shadow.model.output.GetOcupationDetailOutput;
import com.app.shadow.presenter.GetOcupationDetailPresenter;
import com.app.shadow.views.ExpandableHeightGridView;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.occupationview.listingView.OccupationListType;
import com.app.shadow.views.ratingcomment.UserOwnRatingViewActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class OccupationViewActivity extends BaseActivity implements GetOcupationDetailPresenter.GetOccupationDetailCallback, View.OnClickListener {

    private ImageView mImageView;
    private RelativeLayout mSchoolRL, mCompanyRL;

    private String userId;
    private TextView mTvBioText,
            mTextUsersWithOccu;
    private TextView mNameTextView;
    private BarChart chart;
    /**
     * Bar heights for the chart; filled once by AddValuesToBARENTRY and never updated from the
     * server response.
     */
    private ArrayList<BarEntry> BARENTRY;
    /**
     * X-axis labels, one per bar index used in BARENTRY.
     */
    private ArrayList<String> BarEntryLabels;
    private BarData BARDATA;
    private TextView mTvOcuppation;
    private TextView mTvAverageRating;
    private TextView mTvAverageSalary;
    private TextView mTvPercentage;
    private TextView mTvNoOfRating;
    private TextView mTvShadowed;
    private TextView mTvNoOfUsersWithOccu;
    private TextView mTvNoOfRatingText;
    private TextView mTvBio;
    private ExpandableHeightGridView mCompanyGridView;
    private ExpandableHeightGridView mSchoolGridView;
    private OccupationCompanyAdapter mCompanyAdapter;
    /**
     * Replaced by the response's list whenever a non-empty one arrives, then handed to a new
     * adapter.
     */
    private ArrayList<GetOcupationDetailOutput.Data.Companys> mCompanyList;
    private ArrayList<GetOcupationDetailOutput.Data.Schools> mSchoolsList;
    private OccupationDetailSchoolAdapter mSchoolAdapter;
    private TextView mNoSchoolWithOccuText;
    private TextView mNoCompanyWithOccuText;
    /**
     * Replaced on each successful load, so onClick always reads the newest data.
     */
    private Response<GetOcupationDetailOutput> mResponse;
    private String occupationid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupation_view;
    }

    @Override
    protected void initViews() {
        // Must run before any hitService call, because hitApi receives the occupationid read here;
        // a missing extra leaves it null.
        getDataFromIntent();
        mImageView = findViewById(R.id.image_view_back);
        mImageView.setOnClickListener(this);
        mTvNoOfUsersWithOccu = findViewById(R.id.tv_users_with_occupation);
        mTextUsersWithOccu = findViewById(R.id.tv_shadow_following);
        mTvAverageRating = findViewById(R.id.text_view_average_rating);
        mTvAverageSalary = findViewById(R.id.text_view_average_sallary);
        mTvPercentage = findViewById(R.id.text_view_percentage);
        mTvNoOfRating = findViewById(R.id.tv_no_of_rating);
        mTvNoOfRatingText = findViewById(R.id.tv_No_of_rating_text);
        mTvShadowed = findViewById(R.id.tv_shadowed_this);
        mTvBio = findViewById(R.id.text_view_bio);
        mTvBioText = findViewById(R.id.tv_bio);
        mNameTextView = findViewById(R.id.text_view_name);
        mCompanyGridView = findViewById(R.id.grid_view_company);
        mCompanyGridView.setExpanded(true);
        mSchoolGridView = findViewById(R.id.grid_view_school);
        mSchoolGridView.setExpanded(true);
        chart = findViewById(R.id.chart1);
        // The chart is display-only: touch is off, and both y axes and the x axis are hidden,
        // leaving only the bars and their value labels.
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawHighlightArrow(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        chart.setDescription("");
        mCompanyRL = findViewById(R.id.rl_company);
        mSchoolRL = findViewById(R.id.rl_school);

        mNoSchoolWithOccuText = findViewById(R.id.text_view_no_school);
        mNoCompanyWithOccuText = findViewById(R.id.text_view_no_comp);
        mTvNoOfRating.setOnClickListener(this);
        mTvNoOfRatingText.setOnClickListener(this);
        mTvAverageRating.setOnClickListener(this);
        mTvNoOfUsersWithOccu.setOnClickListener(this);
        mTextUsersWithOccu.setOnClickListener(this);
        findViewById(R.id.iv_rating_icon).setOnClickListener(this);

        // The chart data is built once here from fixed values, so it does not change between
        // loads.
        BARENTRY = new ArrayList<>();
        BarEntryLabels = new ArrayList<String>();
        AddValuesToBARENTRY();
        AddValuesToBarEntryLabels();

        // Empty label so the dataset carries no name in the legend.
        BarDataSet Bardataset = new BarDataSet(BARENTRY, "");

        Bardataset.setColor(getResources().getColor(R.color.light_red));

        // value text color per bar
        Integer[] colors = new Integer[] {
                Color.WHITE,
                Color.WHITE,

                getResources().getColor(R.color.background_color),
                getResources().getColor(R.color.background_color),
                getResources().getColor(R.color.background_color),

                Color.WHITE,  Color.WHITE, Color.WHITE, Color.WHITE,  Color.WHITE, Color.WHITE,
        };
        // Colors apply to value labels in index order, so the third to fifth bars (indices 2 to 4)
        // get background_color and the others get white.
        Bardataset.setValueTextColors(new ArrayList<Integer>(Arrays.asList(colors)));
        Bardataset.setBarShadowColor(getResources().getColor(R.color.light_red));

        BARDATA = new BarData(BarEntryLabels, Bardataset);

        chart.setData(BARDATA);
        chart.setBorderColor(getResources().getColor(R.color.light_red));
        chart.requestDisallowInterceptTouchEvent(true);
    }

    private void hitService() {
        // A new presenter is created for every call and not kept in a field; its result comes back
        // through onGetOcupationDetailSuccess or error on this activity.
        GetOcupationDetailPresenter occupationDetailPresenter = new GetOcupationDetailPresenter(this);
        occupationDetailPresenter.hitApi(occupationid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the numbers after the user returns from the rating
        // or listing screens opened in onClick.
        hitService();

    }

    private void getDataFromIntent() {
        occupationid = getIntent().getStringExtra("occupation_id");
    }


    /**
     * Each BarEntry(value, xIndex) gives a bar height and the index of its label; indices 0 to 8
     * match the nine labels added in AddValuesToBarEntryLabels, so the two methods must stay in
     * step.
     */
    public void AddValuesToBARENTRY() {

        BARENTRY.add(new BarEntry(2, 0));
        BARENTRY.add(new BarEntry(4, 1));
        BARENTRY.add(new BarEntry(6, 2));
        BARENTRY.add(new BarEntry(8, 3));
        BARENTRY.add(new BarEntry(7, 4));
        BARENTRY.add(new BarEntry(3, 5));
        BARENTRY.add(new BarEntry(1, 6));
        BARENTRY.add(new BarEntry(1.5f, 7));
        BARENTRY.add(new BarEntry(3, 8));
    }

    public void AddValuesToBarEntryLabels() {

        BarEntryLabels.add("January");
        BarEntryLabels.add("February");
        BarEntryLabels.add("March");
        BarEntryLabels.add("April");
        BarEntryLabels.add("May");
        BarEntryLabels.add("June");
        BarEntryLabels.add("July");
        BarEntryLabels.add("September");
        BarEntryLabels.add("October");

    }


    @Override
    public void error(Call<GetOcupationDetailOutput> call, Throwable
            t) {
        // A failed call only shows a toast with the throwable's message; the screen keeps whatever
        // it showed before.
        showToast(t.getMessage());

    }

    @Override
    public void onGetOcupationDetailSuccess(Response<GetOcupationDetailOutput> response) {
        // Assumes a non-null body with a status; only the string "200" counts as success, and any
        // other value leaves both the UI and mResponse unchanged.
        if (response.body().getStatus().equals("200")) {
            setDataOnUi(response);
            // Stored for onClick. Every navigation branch there reads it, so those taps are
            // ignored until a successful load has happened.
            mResponse = response;

        }
    }

    private void setDataOnUi(Response<GetOcupationDetailOutput> response) {

        // Empty or null fields are handled per view: rating, salary and growth fall back to zero
        // text, while rating count, description and name leave the view's current text.
        String avg_rating = response.body().getData().getAvgRating();
        String description = response.body().getData().getDescription();
        String name = response.body().getData().getName();
        String ratingCount = response.body().getData().getRatingCount();
        String salary = response.body().getData().getSalary();
        String growth = response.body().getData().getGrowth();

        if (!TextUtils.isEmpty(avg_rating)) {
            mTvAverageRating.setText(avg_rating);
        } else {
            mTvAverageRating.setText("0");
        }
        if (!TextUtils.isEmpty(salary)) {
            // salary must parse as a double, otherwise parseDouble throws NumberFormatException;
            // the parsed value is then shortened by ValueTrimmer.
            mTvAverageSalary.setText(ValueTrimmer(Double.parseDouble(salary)));
        } else {
            mTvAverageSalary.setText("0K");
        }
        if (!TextUtils.isEmpty( ratingCount)) {
            mTvNoOfRating.setText(ratingCount);
        }

        if (!TextUtils.isEmpty(description)) {
            mTvBio.setText(description);
        }
        if (!TextUtils.isEmpty(growth)) {
            // Growth is shown as sent, with a percent sign added, e.g. "12" becomes "12%".
            mTvPercentage.setText(growth + "%");
        }else {
            mTvPercentage.setText("0%");
        }

        if (!TextUtils.isEmpty(name)) {
            mNameTextView.setText(name);
            // The bio header is built from the name, e.g. name "Nurse" gives "About Nurse".
            mTvBioText.setText("About " + name);
        }


        // Sections are only ever switched on here; a null or empty list leaves the company layout
        // and its no-company text at the visibility they already have.
        if (response.body().getData().getCompanys() != null && response.body().getData().getCompanys().size() > 0) {
            mCompanyRL.setVisibility(View.VISIBLE);
            mNoCompanyWithOccuText.setVisibility(View.GONE);
            mCompanyList = response.body().getData().getCompanys();
            mCompanyAdapter = new OccupationCompanyAdapter(this, mCompanyList);
            mCompanyGridView.setAdapter(mCompanyAdapter);

        }

        // Same rule as for companies: a null or empty school list changes no visibility.
        if (response.body().getData().getSchools() != null && response.body().getData().getSchools().size() > 0) {
            mSchoolRL.setVisibility(View.VISIBLE);
            mNoSchoolWithOccuText.setVisibility(View.GONE);
            mSchoolsList = response.body().getData().getSchools();
            mSchoolAdapter = new OccupationDetailSchoolAdapter(this, mSchoolsList);
            mSchoolGridView.setAdapter(mSchoolAdapter);
        }

        // Only the first user entry's count is shown; a non-empty list whose first count is null
        // leaves the text unchanged, while a null or empty list shows "0".
        if (response.body().getData().getUsers() != null && response.body().getData().getUsers().size() > 0) {
            if (response.body().getData().getUsers().get(0).getCount() != null) {
                mTvNoOfUsersWithOccu.setText(response.body().getData().getUsers().get(0).getCount());
            }
        }else {
            mTvNoOfUsersWithOccu.setText("0");

        }


    }



    /**
     * Indexed by the exponent's last digit divided by 3: 3 gives "k", 6 gives "m", 9 gives "b".
     */
    private static String[] suffix = new String[]{"", "k", "m", "b", "t"};
    /**
     * Upper bound on the shortened string's length, suffix included.
     */
    private static int MAX_LENGTH = 4;

    // Shortens a number to engineering notation with a k/m/b/t suffix, at most MAX_LENGTH characters
    private static String ValueTrimmer(double number) {
        // The pattern yields engineering notation: the exponent is a multiple of 3, and the
        // mantissa keeps one to three integer digits.
        String r = new DecimalFormat("##0E0").format(number);
        // Only the exponent's last digit picks the suffix, e.g. "E6" gives digit 6, index 2 and
        // "m".
        r = r.replaceAll("E[0-9]", suffix[Character.getNumericValue(r.charAt(r.length() - 1)) / 3]);
        // Each pass deletes the character just before the suffix. For example "5.821k" becomes
        // "5.82k" and then "5.8k", which fits in four characters; a bare trailing point such as
        // "12.k" is cut to "12k" by the second condition.
        while (r.length() > MAX_LENGTH || r.matches("[0-9]+\\.[a-z]")) {
            r = r.substring(0, r.length() - 2) + r.substring(r.length() - 1);
        }
        return r;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        // The four rating views open the same rating screen with identical extras. The two
        // user-count views open OccupationListType with the occupation id. Until a load has
        // succeeded they have no occupation to open, so only back is handled.
        if (mResponse == null && v.getId() != R.id.image_view_back) return;
        switch (v.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.tv_no_of_rating:
                intent = new Intent(this, UserOwnRatingViewActivity.class);
                bundle = new Bundle();
                bundle.putString("role", "occupation");
                bundle.putString("coming_from", "activity");
                bundle.putString("id", mResponse.body().getData().getId());
                bundle.putString("name", mResponse.body().getData().getName());
                bundle.putString("profile_image", "");
                bundle.putString("avg_rating", mResponse.body().getData().getAvgRating());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_No_of_rating_text:
                intent = new Intent(this, UserOwnRatingViewActivity.class);
                bundle = new Bundle();
                bundle.putString("role", "occupation");
                bundle.putString("coming_from", "activity");
                bundle.putString("id", mResponse.body().getData().getId());
                bundle.putString("name", mResponse.body().getData().getName());
                bundle.putString("profile_image", "");
                bundle.putString("avg_rating", mResponse.body().getData().getAvgRating());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.text_view_average_rating:
                intent = new Intent(this, UserOwnRatingViewActivity.class);
                bundle = new Bundle();
                bundle.putString("role", "occupation");
                bundle.putString("coming_from", "activity");
                bundle.putString("id", mResponse.body().getData().getId());
                bundle.putString("name", mResponse.body().getData().getName());
                bundle.putString("profile_image", "");
                bundle.putString("avg_rating", mResponse.body().getData().getAvgRating());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_rating_icon:
                intent = new Intent(this, UserOwnRatingViewActivity.class);
                bundle = new Bundle();
                bundle.putString("role", "occupation");
                bundle.putString("coming_from", "activity");
                bundle.putString("id", mResponse.body().getData().getId());
                bundle.putString("name", mResponse.body().getData().getName());
                bundle.putString("profile_image", "");
                bundle.putString("avg_rating", mResponse.body().getData().getAvgRating());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Both user-count views pass the id from the stored response rather than the
            // occupationid read from the intent.
            case R.id.tv_users_with_occupation:
                intent = new Intent(this, OccupationListType.class);
                intent.putExtra("occupation_id", mResponse.body().getData().getId());
                startActivity(intent);
                break;
            case R.id.tv_shadow_following:
                intent = new Intent(this, OccupationListType.class);
                intent.putExtra("occupation_id", mResponse.body().getData().getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void dispose() {

    }
}
