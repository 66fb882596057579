/*
 * Shows one rated id's ratings and comments and lets the user send a star rating with a comment.
 * initViews works out both ids from the extras and asks RatingViewPresenter for the list.
 * onRatingListSuccess then picks the adapter from the role and from which rating lists came back.
 * A star tap stores the count in mStars, and submit sends it through addRating. onAddRatingSuccess
 * clears the input and asks for the list again. mUserId and mRatedId are set only in initViews,
 * and every request uses them.
 */
package com.app.shadow.views.ratingcomment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.ratingcomment.CompanyRatingAndCommentAdapter;
import com.app.shadow.adapter.ratingcomment.OccupationRatingAndCommentAdapter;
import com.app.shadow.adapter.ratingcomment.SchoolRatingAndCommentAdapter;
import com.app.shadow.model.output.AddRatingCommentResponse;
import com.app.shadow.model.output.GetAllRatingResponse;
import com.app.shadow.presenter.RatingViewPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Response;

/**
 * Ratings and comments of a user, school, company or occupation. The rated one is
 * "other_user_id", else "id" (occupation), else "user_id" (one's own ratings, read only).
 * Anyone else can be given stars and a comment here.
 */
public class UserOwnRatingViewActivity extends BaseActivity implements View.OnClickListener,
        RatingViewPresenter.RatingViewCallback {

    /**
     * Star view ids in display order: tapping the star at index i means i + 1 stars.
     */
    private final int[] mStarIds = {R.id.iv_rate_star1, R.id.iv_rate_star2, R.id.iv_rate_star3,
            R.id.iv_rate_star4, R.id.iv_rate_star5};
    private RatingViewPresenter mPresenter;
    private RecyclerView mRatingRecyclerView;
    private TextView mAverageTextView;
    private EditText mCommentEditText;
    /**
     * mRole is upper-cased and becomes "" when the "role" extra is missing, so the contains checks
     * need no null test.
     */
    private String mUserId, mRatedId, mRole, mComingFrom;
    /**
     * 0 means no star is picked yet, and submit refuses to send it.
     */
    private int mStars;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_own_rating_view;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("user_id");
        // Without a "user_id" extra, the id stored in SharedPrefsHelper under "user_id" is used.
        if (mUserId == null) mUserId = (String) new SharedPrefsHelper(this).get("user_id");
        // The rated id comes from the first extra that is present. With only "id" set to an
        // occupation id, that id is rated. With neither extra it falls back to mUserId, which
        // hides the add-rating panel below.
        mRatedId = intent.getStringExtra("other_user_id");
        if (mRatedId == null) mRatedId = intent.getStringExtra("id");
        if (mRatedId == null) mRatedId = mUserId;
        String role = intent.getStringExtra("role");
        mRole = role == null ? "" : role.toUpperCase();
        mComingFrom = intent.getStringExtra("coming_from");

        mRatingRecyclerView = findViewById(R.id.recycler_view_rating);
        setAdapter(mRatingRecyclerView, null);
        mAverageTextView = findViewById(R.id.text_view_average_rating);
        mCommentEditText = findViewById(R.id.edit_text_comment);
        ((TextView) findViewById(R.id.text_view_name)).setText(intent.getStringExtra("name"));
        // The average from the extras is shown at once and replaced later only if the response
        // carries a non-null average.
        showAverage(intent.getStringExtra("avg_rating"));
        Glide.with(this).load(intent.getStringExtra("profile_image"))
                .error(getResources().getDrawable(R.drawable.profile_gray))
                .into((CircleImageView) findViewById(R.id.image_view_profile));
        findViewById(R.id.image_view_back).setOnClickListener(this);
        findViewById(R.id.button_submit_rating).setOnClickListener(this);
        for (int id : mStarIds) findViewById(id).setOnClickListener(this);
        // One's own ratings are read only.
        findViewById(R.id.ll_add_rating).setVisibility(mRatedId.equals(mUserId) ? View.GONE : View.VISIBLE);

        mPresenter = new RatingViewPresenter(this, this);
        mPresenter.getRatingList(mUserId, mRatedId);
    }

    private void showAverage(String average) {
        // A null or empty average shows as "0.0".
        mAverageTextView.setText(TextUtils.isEmpty(average) ? "0.0" : average);
    }

    /**
     * Fills the first stars icons and outlines the rest. setStars(3) draws stars 1-3 full and 4-5
     * outlined, and setStars(0) clears them all.
     */
    private void setStars(int stars) {
        mStars = stars;
        for (int i = 0; i < mStarIds.length; i++) {
            ((ImageView) findViewById(mStarIds[i])).setImageResource(i < stars ? R.drawable.full_star : R.drawable.outline_star);
        }
    }

    @Override
    public void onClick(View v) {
        // Star ids never equal the back or submit ids, so after a star tap the checks below match
        // nothing.
        for (int i = 0; i < mStarIds.length; i++) {
            if (v.getId() == mStarIds[i]) setStars(i + 1);
        }
        if (v.getId() == R.id.image_view_back) {
            onBackPressed();
        } else if (v.getId() == R.id.button_submit_rating) {
            if (mStars == 0) {
                showToast(R.string.select_rating_msg);
            } else {
                // The star count is sent as text, e.g. "4", and the trimmed comment may be empty.
                mPresenter.addRating(mUserId, mRatedId, String.valueOf(mStars),
                        mCommentEditText.getText().toString().trim());
            }
        }
    }

    @Override
    public void onRatingListSuccess(Response<GetAllRatingResponse> response) {
        GetAllRatingResponse.Data data = response.body().getData();
        if (data.getAvgRating() != null) showAverage(data.getAvgRating());
        // The order decides the adapter. OCCUPATION wins, then school, then company, checking
        // either the role or a non-empty list. With role "" and an empty school list but company
        // ratings present, the company adapter is used. When all those checks fail, the user
        // ratings are shown through CompanyRatingAndCommentAdapter.
        if (mRole.contains("OCCUPATION")) {
            mRatingRecyclerView.setAdapter(new OccupationRatingAndCommentAdapter(this, data.getOccupationRatings()));
        } else if (mRole.contains("SCHOOL") || !data.getSchoolRatings().isEmpty()) {
            mRatingRecyclerView.setAdapter(new SchoolRatingAndCommentAdapter(this, data.getSchoolRatings()));
        } else if (mRole.contains("COMPANY") || !data.getCompanyRatings().isEmpty()) {
            mRatingRecyclerView.setAdapter(new CompanyRatingAndCommentAdapter(this, data.getCompanyRatings()));
        } else {
            mRatingRecyclerView.setAdapter(new CompanyRatingAndCommentAdapter(this, data.getUserRatings()));
        }
    }

    @Override
    public void onAddRatingSuccess(Response<AddRatingCommentResponse> response) {
        showToast(R.string.rating_saved_msg);
        mCommentEditText.setText("");
        // Resets mStars to 0, so the next submit needs a new star choice.
        setStars(0);
        // Reloads so the new rating and the new average appear.
        mPresenter.getRatingList(mUserId, mRatedId);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification: back leads to the home screen.
        if (!"activity".equals(mComingFrom)) startActivity(new Intent(this, DashboardActivity.class));
        // Any "coming_from" value other than "activity", null included, first starts
        // DashboardActivity; this screen closes either way.
        finish();
    }

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void dispose() {
    }
}
