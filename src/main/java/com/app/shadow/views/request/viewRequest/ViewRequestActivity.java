/*
 * Shows one meeting request, chosen by the id in the launching intent, and lets the user accept or
 * decline it, edit it, open the other party's profile, ratings or video, and start a video call
 * during a limited window around the meeting time. initViews wires the views and reads the intent
 * extras. Each onResume asks the presenter to load the request, and onViewRequestSuccess stores
 * the response, fills the screen and then works out the call window. Countdown timers flip the
 * call button between a red idle state and a green active state and keep mCallButtonActivation in
 * step. The click handler reads that flag before it builds a QuickBlox video session.
 */
package com.app.shadow.views.request.viewRequest;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.ViewRequestResponse;
import com.app.shadow.presenter.ViewRequestPresenter;
import com.app.shadow.utils.DateTimeUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.videochat.activities.CallActivity;
import com.app.shadow.videochat.activities.PermissionsActivity;
import com.app.shadow.videochat.db.QbUsersDbManager;
import com.app.shadow.videochat.utils.Consts;
import com.app.shadow.videochat.utils.PermissionsChecker;
import com.app.shadow.videochat.utils.PushNotificationSender;
import com.app.shadow.videochat.utils.WebRtcSessionManager;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.app.shadow.views.ratingcomment.UserOwnRatingViewActivity;
import com.app.shadow.views.request.sendRequest.SendRequestActivity;
import com.app.shadow.views.videoRecording.VideoPlayActivity;
import com.bumptech.glide.Glide;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Serves as both the presenter's callback and the single click listener for every tappable view,
 * and onClick dispatches on the view id.
 */
public class ViewRequestActivity extends BaseActivity implements ViewRequestPresenter.ViewRequestCallback, View.OnClickListener {
    private ViewRequestPresenter mViewRequestPresenter;
    private CircleImageView mUserProfile;
    private ImageView mPlayVideoIcon;
    private TextView mAverageRatingTextView, mNoOfRatingTextView, mNoOfRatingTextTextView, mLoactionTextView, mMediumTextView, mMessageTextView, mAcceptBtn, mDeclineBtn;
    private RelativeLayout mLocationRl, mMediumRl, mAcceptRejectRL;
    private CalendarView mCalendarView;
    private ImageView mBackImage, mMessageImageView, mEditImageView;
    private String mType, mComingFrom;
    private String mRequestId;
    /**
     * Holds the same object as the response field, because both are assigned together in
     * onViewRequestSuccess; only the name click reads this copy.
     */
    Response<ViewRequestResponse> mViewRequestResponse;
    private TextView mNameTextView, mTimeTextView, mAcceptedStatusTextView, mRejectedStatusTextView, mPendingStatusTextView, mExpiredStatusTextView;
    /**
     * Stays null until the first response with status "200" arrives, which is why the click
     * handlers test it before use; the call window check, the edit screen, startCall and the
     * rating screen all read from it.
     */
    private Response<ViewRequestResponse> response;
    private View mViewAccept, mViewDeclined, mViewAll;
    /**
     * mExpiry is never left null once data is shown, because setDataOnUI turns a missing value
     * into "No"; mRole is overwritten from shared preferences each time startCall runs.
     */
    private String mRole, mExpiry;
    /**
     * Keeps its previous value, 0 at first, when the response carries no QuickBlox id.
     */
    private int mOtherUserQbId;
    private String mUserID;
    private SharedPrefsHelper mSharedPrefsHelper;
    private QbUsersDbManager dbManager;
    private PermissionsChecker checker;
    /**
     * mCallButtonActivation is the gate the call click checks. mCallInitiated records that a call
     * was started from this screen, and m5MinTimerActBefore makes the onResume shortening happen
     * at most once and also stops later loads from recomputing the window.
     */
    private boolean mComparisonDone = false, mCallInitiated = false, mCallButtonActivation = false, m5MinTimerActBefore = false;
    private CountDownTimer countDownTimer;
    /**
     * Remaining time of the active-window countdown, updated every second, so onResume can tell
     * whether less than five minutes are left.
     */
    private long mCDTMilileft;
    private CountDownTimer mFirstCountDownTimer;
    /**
     * Hold the request's date and time after conversion to local time, split into a dash-separated
     * date and a clock time with its AM/PM marker.
     */
    private String mRequestDate, mRequestTime;
    /**
     * Remaining time of the countdown that waits for the window to open, read by onResume in the
     * same way as mCDTMilileft.
     */
    private long mFirstCDTMilileft;

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity, whose views are looked up in initViews.
        return R.layout.activity_recieved_request;
    }


    @Override
    public void dispose() {

    }

    @Override
    protected void initViews() {
        // A freshly created screen has not started a call, so onResume will not shorten any timer
        // until a call click sets this again.
        mCallInitiated = false;
        mSharedPrefsHelper = new SharedPrefsHelper(this);
        // Opponents are written into this local user store just before a call is started.
        dbManager = QbUsersDbManager.getInstance(getApplicationContext());
        checker = new PermissionsChecker(getApplicationContext());
        mUserProfile = findViewById(R.id.iv_user_profile);
        mPlayVideoIcon = findViewById(R.id.iv_video);
        mAverageRatingTextView = findViewById(R.id.text_view_average_rating);
        mNoOfRatingTextView = findViewById(R.id.tv_no_of_rating);
        mNoOfRatingTextTextView = findViewById(R.id.tv_No_of_rating_text);
        mLocationRl = findViewById(R.id.rl_location);
        mLoactionTextView = findViewById(R.id.text_view_location);
        mMediumRl = findViewById(R.id.rl_communication);
        mMediumTextView = findViewById(R.id.text_view_medium);
        mCalendarView = findViewById(R.id.calendar_view);
        mMessageTextView = findViewById(R.id.Edit_text_message);
        mAcceptBtn = findViewById(R.id.text_view_accept);
        mDeclineBtn = findViewById(R.id.text_view_decline);
        mBackImage = findViewById(R.id.image_view_back);
        mNameTextView = findViewById(R.id.text_view_name);
        mTimeTextView = findViewById(R.id.text_view_time);
        mMessageImageView = findViewById(R.id.image_view_message);
        mEditImageView = findViewById(R.id.image_view_edit);
        mViewAccept = findViewById(R.id.view_accept);
        mViewDeclined = findViewById(R.id.view_decline);
        mViewAll = findViewById(R.id.view_all);
        mAcceptRejectRL = findViewById(R.id.rl_accept_reject_btns);
        mAcceptedStatusTextView = findViewById(R.id.text_view_accepted_text);
        mRejectedStatusTextView = findViewById(R.id.text_view_rejected_text);
        mPendingStatusTextView = findViewById(R.id.text_view_pending_text);
        mExpiredStatusTextView = findViewById(R.id.text_view_expired_text);

        mNoOfRatingTextView.setOnClickListener(this);
        mNoOfRatingTextTextView.setOnClickListener(this);
        mNameTextView.setOnClickListener(this);
        mTimeTextView.setOnClickListener(this);
        // The calendar only displays the meeting date, so taps on it are turned off.
        mCalendarView.setEnabled(false);
        mCalendarView.setClickable(false);
        mPlayVideoIcon.setOnClickListener(this);
        mEditImageView.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        mMediumTextView.setOnClickListener(this);


        mAcceptBtn.setOnClickListener(this);
        mDeclineBtn.setOnClickListener(this);
        mMediumRl.setOnClickListener(this);
        findViewById(R.id.iv_rating_icon).setOnClickListener(this);
        findViewById(R.id.text_view_average_rating).setOnClickListener(this);

        // Only the extras are read here; the request itself is loaded in onResume, which runs
        // after creation and again whenever the user comes back.
        getDataFromIntent();
    }

    private void checkVideoCallAuthentication() {
        mComparisonDone = true;
        mCallButtonActivation = true;
        // The button is reset to its red idle state first, so a green state left by an earlier
        // load does not persist until the delayed check below decides again.
        mMediumTextView.setTextColor(getResources().getColor(R.color.light_red));
        mMediumTextView.setText("" + "Video Call");
        mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_red, 0, 0, 0);
        mMediumTextView.setBackgroundResource(R.drawable.round_black_border);
        mCallButtonActivation = false;
        Log.e("color red","button disabled 170");

        // Reads this.response, so onViewRequestSuccess must assign that field before calling here.
        // The expiry is setDataOnUI's mExpiry, where a missing value counts as "No".
        if (response.body().getData().getAccept().equals("true") && mExpiry.equals("No")) {

            mRequestDate = response.body().getData().getSelectedDate();
            mRequestTime = response.body().getData().getSelectedTime();

            // DateTimeUtil turns the UTC date and time into local time; the code expects three
            // space-separated parts, a dash-separated date, a clock time and a marker, which are
            // joined again and parsed with the "yyyy-MM-dd hh:mm aa" pattern below.
            String localDateTime = DateTimeUtil.getlocalDateTimeFromUtc(mRequestDate + " " + mRequestTime);

            String[] localDateTimeParts = localDateTime.split(" ");
            mRequestDate = localDateTimeParts[0];

            mRequestTime = localDateTimeParts[1] + " " + localDateTimeParts[2];
            String[] selectedDateArray = mRequestDate.split("-");
            int reqYear = Integer.parseInt(selectedDateArray[0]);
            int reqMonth = Integer.parseInt(selectedDateArray[1]);
            int reqDay = Integer.parseInt(selectedDateArray[2]);
            Calendar requestDate = Calendar.getInstance();

            requestDate.set(Calendar.YEAR, reqYear);
            requestDate.set(Calendar.DAY_OF_MONTH, reqDay);
            requestDate.set(Calendar.MONTH, reqMonth);

            long requestDateInMillis = requestDate.getTimeInMillis();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(new Date());
            String[] currentDateArray = currentDate.split("-");

            int curYear = Integer.parseInt(currentDateArray[0]);
            int curMonth = Integer.parseInt(currentDateArray[1]);
            int curDay = Integer.parseInt(currentDateArray[2]);
            Calendar currentDateCal = Calendar.getInstance();

            currentDateCal.set(Calendar.YEAR, curYear);
            currentDateCal.set(Calendar.DAY_OF_MONTH, curDay);
            currentDateCal.set(Calendar.MONTH, curMonth);
            long currentDateInMillis = currentDateCal.getTimeInMillis();

            // Formatting the current time to the minute and parsing it back drops the seconds. For
            // example, at 3:05:40 PM with a meeting at 3:20 PM, the difference comes out as
            // exactly 15 minutes and 0 seconds.
            String currentDateTime = new SimpleDateFormat("yyyy-MM-dd hh:mm aa").format(new Date());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
            try {
                Date startDate = simpleDateFormat.parse(currentDateTime);


                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                Date date = formatter.parse(mRequestDate + " " + mRequestTime);
                // Positive when the meeting lies ahead and negative once it has passed.
                long startDateTimeDiffCompare = date.getTime() - startDate.getTime();

                // Java division truncates toward zero, so 1,230,000 ms gives hours 0, minutes 20
                // and seconds 30, and -420,000 ms gives hours 0, minutes -7 and seconds 0; any
                // difference under one hour either way keeps hours at 0.
                long diffSeconds = startDateTimeDiffCompare / 1000 % 60;
                long diffMinutes = startDateTimeDiffCompare / (60 * 1000) % 60;
                long diffHours = startDateTimeDiffCompare / (60 * 60 * 1000);
                // java.util.Timer runs its task on a background thread, so the view changes are
                // posted back with runOnUiThread. The differences are fixed at this moment and
                // applied 1.5 seconds later.
                Timer timer1 = new Timer();

                long finalDiffMinutes = diffMinutes;
                long finalDiffHours = diffHours;
                long finalDiffSeconds = diffSeconds;
                timer1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ButtonEnableDisable(finalDiffMinutes, finalDiffHours, finalDiffSeconds);

                            }
                        });
                    }
                }, 1500);

            } catch (ParseException e1) {
                // If either string fails to parse, the button stays in the red idle state set
                // above.
                e1.printStackTrace();
            }

        } else {
            // Covers a request that is not accepted or has expired, which never gets a call
            // window.
            mCallButtonActivation = false;
            mMediumTextView.setTextColor(getResources().getColor(R.color.light_red));
            mMediumTextView.setText("" + "Video Call");
            mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_red, 0, 0, 0);
            mMediumTextView.setBackgroundResource(R.drawable.round_black_border);
            Log.e("color red","button disabled 243");
        }
    }



    // The call button is enabled from 10 minutes before until 15 minutes after the meeting time
    private void ButtonEnableDisable(long finalDiffMinutes, long finalDiffHours, long finalDiffSeconds) {

        // A difference of one whole hour or more in either direction, for example 65 minutes ahead
        // or 70 minutes past, goes straight to the idle state.
        if (finalDiffHours == 0) {

            // With 11 to 24 whole minutes to go, the window is not open yet, so a countdown waits
            // until the 10-minute mark.
            if (finalDiffMinutes < 25 && finalDiffMinutes > 10) {

                // For 20 minutes and 30 seconds to go, the wait is 1,200,000 + 30,000 - 600,000 =
                // 630,000 ms, after which exactly 10 minutes remain before the meeting.
                mFirstCountDownTimer = new CountDownTimer(finalDiffMinutes * 60 * 1000L + finalDiffSeconds * 1000L- 10*60*1000L, 1000) {
                    @Override
                    public void onTick(long leftTimeInMilliseconds) {
                        // Recorded every second so onResume can cut this wait short once less than
                        // five minutes remain.
                        mFirstCDTMilileft = leftTimeInMilliseconds;
                    }

                    @Override
                    public void onFinish() {
                        // A finished countdown has no time left for onResume to cut short.
                        mFirstCountDownTimer = null;
                        mCallButtonActivation = true;
                        mMediumTextView.setTextColor(getResources().getColor(R.color.white));
                        mMediumTextView.setText("" + "Click to Video Chat");
                        mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_white, 0, 0, 0);

                        mMediumTextView.setBackgroundResource(R.drawable.round_video_green);
                        Log.e("color green","button disabled 264");
                        // 25 minutes covers the 10 minutes before the meeting plus the 15 after
                        // it.
                        timer(25);
                    }
                }.start();

            }
            else if (finalDiffMinutes <= 10 && finalDiffMinutes >= -15) {
                // Already inside the window, from 10 minutes before to 15 minutes after, so the
                // button turns green at once.
                mCallButtonActivation = true;
                mMediumTextView.setTextColor(getResources().getColor(R.color.white));
                mMediumTextView.setText("" + "Click to Video Chat");
                mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_white, 0, 0, 0);

                mMediumTextView.setBackgroundResource(R.drawable.round_video_green);
                Log.e("color green","button enabled291");

                // Both branches close the window 15 minutes after the meeting: with 4 minutes to
                // go the timer runs 19 minutes, and 7 minutes past the meeting it runs 8 minutes.
                if (finalDiffMinutes >= 0) {

                    timer(15 + finalDiffMinutes);
                }
                else if (finalDiffMinutes >= -15) {
                    timer(15 + finalDiffMinutes);
                }

            } else {
                // Reached when the meeting is 25 to 59 minutes ahead or 16 to 59 minutes past.
                mCallButtonActivation = false;
                mMediumTextView.setTextColor(getResources().getColor(R.color.light_red));
                mMediumTextView.setText("" + "Video Call");
                mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_red, 0, 0, 0);
                mMediumTextView.setBackgroundResource(R.drawable.round_black_border);
                Log.e("color red","button disabled 301");
            }
        } else {
            Log.e("color red","button disabled303");
            mCallButtonActivation = false;
            mMediumTextView.setTextColor(getResources().getColor(R.color.light_red));
            mMediumTextView.setText("" + "Video Call");
            mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_red, 0, 0, 0);
            mMediumTextView.setBackgroundResource(R.drawable.round_black_border);
        }

    }

    /**
     * Tints every non-null compound drawable of the view (left, top, right, bottom) with the given
     * color resource using SRC_IN; any exception is swallowed, leaving the drawables as they were.
     */
    private void setTextViewDrawableColor(TextView text_view, int color) {
        try {
            Drawable[] drawables = text_view.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN));
                }
            }
        } catch (Exception e) {
        }
    }

    public void timer(long min) {

        // Runs for min minutes with one-second ticks, so timer(25) lasts 1,500,000 ms; min is a
        // long, so the product is computed in long arithmetic. The new timer replaces whatever
        // countDownTimer referred to before.
        countDownTimer = new CountDownTimer((min*60) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                // Read by onResume to decide whether the window is in its last five minutes.
                mCDTMilileft = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                // The end of the window puts the button back in its red idle state and closes the
                // gate for call clicks.
                mCallButtonActivation = false;
                mMediumTextView.setTextColor(getResources().getColor(R.color.light_red));
                mMediumTextView.setText("" + "Video Call");
                mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_red, 0, 0, 0);
                mMediumTextView.setBackgroundResource(R.drawable.round_black_border);
                Log.e("color red","button disabled 324");
            }
        }.start();
    }

    /**
     * Parses an "hh:mm a" time as UTC and formats it in the device's default zone, returning null
     * if parsing fails. Because no date is given, the parsed instant falls on the epoch day, so
     * the zone offset used is the one in force on that day.
     */
    private static String convertToLocalDate(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localTime = null;
        try {
            Date date = formatter.parse(time);
            formatter.setTimeZone(TimeZone.getDefault());
            localTime = formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return localTime;
    }

    private void getDataFromIntent() {
        // All three extras come from the caller: request_id is sent to the presenter, request_type
        // is compared with "Send" and "Received" in setDataOnUI, and coming_from decides the back
        // navigation.
        mRequestId = getIntent().getStringExtra("request_id");
        mType = getIntent().getStringExtra("request_type");
        mComingFrom = getIntent().getStringExtra("coming_from");
    }

    private void hitService() {
        // A new presenter is made on every load, and the field keeps the latest one, which
        // startCall uses to send the call notification.
        mViewRequestPresenter = new ViewRequestPresenter(this, this);
        mViewRequestPresenter.checkValidations(mRequestId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading is skipped while the activity is finishing, for example after a back navigation.
        if (!isFinishing()) {
            hitService();
        }
        // On a return after a call was started, a window with less than five minutes left is
        // replaced by a fresh five-minute window.
        if (mCallInitiated) {
            if (!m5MinTimerActBefore) {
                // A waiting countdown that is near its end is cancelled and the button is turned
                // green now instead of at the 10-minute mark.
                if (mFirstCountDownTimer != null && mFirstCDTMilileft < 5 * 60 * 1000L) {
                    mFirstCountDownTimer.cancel();
                    mFirstCountDownTimer = null;
                    m5MinTimerActBefore = true;
                    mCallButtonActivation = true;
                    mMediumTextView.setTextColor(getResources().getColor(R.color.white));
                    mMediumTextView.setText("" + "Click to Video Chat");
                    mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_white, 0, 0, 0);

                    mMediumTextView.setBackgroundResource(R.drawable.round_video_green);
                    Log.e("color green","button enabled385");
                    timer(5);

                }
                // An active window in its last five minutes is extended to five minutes from now.
                // Setting m5MinTimerActBefore stops the reload started above from running
                // checkVideoCallAuthentication again and overriding this state.
                if (countDownTimer != null && mCDTMilileft < 5 * 60 * 1000L) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    m5MinTimerActBefore = true;
                    mCallButtonActivation = true;
                    mMediumTextView.setTextColor(getResources().getColor(R.color.white));
                    mMediumTextView.setText("" + "Click to Video Chat");
                    mMediumTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_white, 0, 0, 0);

                    mMediumTextView.setBackgroundResource(R.drawable.round_video_green);
                    Log.e("color green","button enabled396");
                    timer(5);
                }
            }

        }
    }


    @Override
    public void onViewRequestSuccess(Response<ViewRequestResponse> response) {
        // The status checked is the "200" string inside the response body, and any other value
        // leaves the screen unchanged.
        if (response.body().getStatus().equals("200")) {

            mViewRequestResponse = response;
            setDataOnUI(response);
            // Assigned after setDataOnUI and before checkVideoCallAuthentication, which reads this
            // field.
            this.response = response;
            // Once onResume has replaced the window with a five-minute one, reloads refresh the
            // screen but leave the button state alone.
            if (!m5MinTimerActBefore) {
                checkVideoCallAuthentication();
            }
        }
    }

    @Override
    public void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response) {
        // Reloads the request so the status labels and buttons show the new accept or reject
        // result.
        hitService();
    }


    private void setDataOnUI(Response<ViewRequestResponse> response) {
        // The image is loaded only when a URL is present, and a failed load shows the gray
        // placeholder.
        if (response.body().getData().getUserDTO().getProfileImageUrl() != null) {
            Glide.with(ViewRequestActivity.this)
                    .load(response.body().getData().getUserDTO().getProfileImageUrl())
                    .error(getResources().getDrawable(R.drawable.profile_gray))
                    .into(mUserProfile);
        }

        mExpiry = response.body().getData().getExpiry();

        // A missing expiry counts as not expired, so the status branches below and the call checks
        // always have a value to compare.
        if (mExpiry == null) {
            mExpiry = "No";
        }

        if (mExpiry.equals("No")) {
            // The checks run in order: accepted first, then rejected, then pending, which needs
            // both flags to be "false".
            if (response.body().getData().getAccept().equals("true")) {
                mAcceptedStatusTextView.setVisibility(View.VISIBLE);
                mRejectedStatusTextView.setVisibility(View.GONE);
                mPendingStatusTextView.setVisibility(View.GONE);
                mAcceptRejectRL.setVisibility(View.GONE);
                mEditImageView.setVisibility(View.GONE);
                mExpiredStatusTextView.setVisibility(View.GONE);
            } else if (response.body().getData().getReject().equals("true")) {
                mAcceptedStatusTextView.setVisibility(View.GONE);
                mRejectedStatusTextView.setVisibility(View.VISIBLE);
                mPendingStatusTextView.setVisibility(View.GONE);
                mAcceptRejectRL.setVisibility(View.GONE);
                mEditImageView.setVisibility(View.GONE);
                mExpiredStatusTextView.setVisibility(View.GONE);
            } else if (response.body().getData().getAccept().equals("false") && response.body().getData().getReject().equals("false")) {
                mAcceptedStatusTextView.setVisibility(View.GONE);
                mRejectedStatusTextView.setVisibility(View.GONE);
                mExpiredStatusTextView.setVisibility(View.GONE);
                // For a pending request, a "Send" type shows the accept and decline buttons, while
                // a "Received" type shows the pending label and the edit icon. Any other type
                // leaves these three views as they were.
                if (mType.equals("Send")) {
                    mAcceptRejectRL.setVisibility(View.VISIBLE);
                    mPendingStatusTextView.setVisibility(View.GONE);
                    mEditImageView.setVisibility(View.GONE);
                } else if (mType.equals("Received")) {
                    mAcceptRejectRL.setVisibility(View.GONE);
                    mPendingStatusTextView.setVisibility(View.VISIBLE);
                    mEditImageView.setVisibility(View.VISIBLE);
                }
            }
        } else if (mExpiry.equals("Yes")) {
            // An expired request shows only the expired label and hides every action.
            mAcceptedStatusTextView.setVisibility(View.GONE);
            mRejectedStatusTextView.setVisibility(View.GONE);
            mPendingStatusTextView.setVisibility(View.GONE);
            mAcceptRejectRL.setVisibility(View.GONE);
            mEditImageView.setVisibility(View.GONE);
            mExpiredStatusTextView.setVisibility(View.VISIBLE);
        }

        mMessageTextView.setText(response.body().getData().getMessage());
        // Only one row is revealed: a non-empty location wins, and the communication medium row
        // appears only when there is no location.
        if (response.body().getData().getLocation() != null && !response.body().getData().getLocation().equals("")) {
            mLocationRl.setVisibility(View.VISIBLE);
            mLoactionTextView.setText(response.body().getData().getLocation());
        } else if (response.body().getData().getMediumOfCommunication() != null && !response.body().getData().getMediumOfCommunication().equals("")) {
            mMediumRl.setVisibility(View.VISIBLE);
        }

        // The shown name depends on the role: user name for USER, company name for COMPANY, school
        // name for SCHOOL; any other role leaves the name view unchanged.
        if (response.body().getData().getUserDTO().getRole().equals("USER")) {
            String mName = capitalize(response.body().getData().getUserDTO().getUserName());
            mNameTextView.setText(mName);
        } else if (response.body().getData().getUserDTO().getRole().equals("COMPANY")) {
            String mName = capitalize(response.body().getData().getUserDTO().getCompanyDTO().getName());
            mNameTextView.setText(mName);
        } else if (response.body().getData().getUserDTO().getRole().equals("SCHOOL")) {
            String mName = capitalize(response.body().getData().getUserDTO().getSchoolDTO().getName());
            mNameTextView.setText(mName);
        }

        String avgRating = response.body().getData().getUserDTO().getAvgRating();
        double rating = 0;
        // A null or empty rating is shown as 0.0; a non-numeric string would throw from
        // parseDouble.
        if (!TextUtils.isEmpty(avgRating)) {
            rating = Double.parseDouble(avgRating);
        }
        mAverageRatingTextView.setText("" + rating);
        mNoOfRatingTextView.setText(response.body().getData().getUserDTO().getRatingCount());
        // Time and calendar are filled only when both the date and the time are present.
        if (response.body().getData().getSelectedTime() != null && response.body().getData().getSelectedDate() != null) {
            String localDateTime = DateTimeUtil.getlocalDateTimeFromUtc(response.body().getData().getSelectedDate() + " " + response.body().getData().getSelectedTime());
            String[] localDateTimeParts = localDateTime.split(" ");
            String mTime = localDateTimeParts[1] + " " + localDateTimeParts[2];
            mTimeTextView.setText(mTime);

            String[] selectedDateArray = localDateTimeParts[0].split("-");
            int year = Integer.parseInt(selectedDateArray[0]);
            int month = Integer.parseInt(selectedDateArray[1]);
            int day = Integer.parseInt(selectedDateArray[2]);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Calendar months start at zero, so a month part of "03" is stored as 2.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            long milliTime = calendar.getTimeInMillis();
            // The two true arguments let the CalendarView animate to the date and center it.
            mCalendarView.setDate(milliTime, true, true);

        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a screen opened from another activity just closes,
        // while any other origin opens the dashboard first.
        if (mComingFrom.equals("activity")) {
            finish();
        } else {
            startActivity(new Intent(ViewRequestActivity.this, DashboardActivity.class));
            finish();

        }

    }

    @Override
    public void onClick(View v) {
        // A new presenter is built for each click and used only for accept and decline.
        final ViewRequestPresenter viewRequestPresenter = new ViewRequestPresenter(this, this);
        switch (v.getId()) {
            case R.id.image_view_back:
                if (mComingFrom.equals("activity")) {
                    finish();
                } else {
                    startActivity(new Intent(ViewRequestActivity.this, DashboardActivity.class));
                    finish();

                }
                break;
            case R.id.image_view_edit:
                Intent intent = new Intent(ViewRequestActivity.this, SendRequestActivity.class);
                // The edit form gets the request's current fields, with an empty role and
                // coming_from set to "0".
                intent.putExtra("other_user_id", response.body().getData().getOtherUserId());
                intent.putExtra("name", response.body().getData().getUserDTO().getUserName());
                intent.putExtra("user_role", "");
                intent.putExtra("coming_from", "0");
                intent.putExtra("request_id", response.body().getData().getId());
                intent.putExtra("message", response.body().getData().getMessage());
                intent.putExtra("location", response.body().getData().getLocation());
                intent.putExtra("medium", response.body().getData().getMediumOfCommunication());
                // The form shows and re-sends local values, like this screen; the presenter turns them into UTC.
                String[] local = DateTimeUtil.getlocalDateTimeFromUtc(response.body().getData().getSelectedDate() + " " + response.body().getData().getSelectedTime()).split(" ");
                intent.putExtra("date", local[0]);
                intent.putExtra("time", local[1] + " " + local[2]);
                startActivity(intent);
                break;
            case R.id.text_view_decline:
                if (response != null && response.body().getData().getId() != null) {
                    // Decline and accept send the same call with "false" or "true", and
                    // onAcceptRejectSuccess then reloads the request.
                    viewRequestPresenter.acceptRejectService("false", response.body().getData().getId());
                }

                break;
            case R.id.text_view_accept:
                if (response != null && response.body().getData().getId() != null) {
                    viewRequestPresenter.acceptRejectService("true", response.body().getData().getId());
                }
                break;
            case R.id.text_view_name:
                // The profile opens only once a response has loaded and its user has a role.
                if(mViewRequestResponse != null && mViewRequestResponse.body().getData().getUserDTO().getRole()!=null)
                {
                    Intent intent1 = new Intent(ViewRequestActivity.this, AnotherUserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    String mUserId = mViewRequestResponse.body().getData().getUserDTO().getUserId();
                    String mRole =mViewRequestResponse.body().getData().getUserDTO().getRole();
                    bundle.putString("user_id", mUserId);
                    bundle.putString("user_role",mRole);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }

                break;
            case R.id.text_view_medium:
                // The medium view is disabled for two seconds, so repeated taps in that time are
                // ignored.
                findViewById(R.id.text_view_medium).setEnabled(false);
                Timer timer2 = new Timer();
                timer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                findViewById(R.id.text_view_medium).setEnabled(true);

                            }
                        });
                    }
                }, 2000);
                // Missing call permissions send the user to the permission screen instead, and the
                // call checks below are skipped.
                if (checker.lacksPermissions(Consts.PERMISSIONS)) {
                    PermissionsActivity.startActivity(this, false, Consts.PERMISSIONS);
                }else {
                    if (response != null) {
                        // The reasons are checked in order, expired, rejected, not yet accepted,
                        // and only then the time window, so the first reason that applies decides
                        // the message.
                        if (mExpiry.equals("Yes")) {
                            showToast("Your call cannot be processed as the request has expired");
                        } else if (response.body().getData().getReject().equals("true")) {
                            showToast("Your call cannot be processed as the request is rejected");
                        } else if (response.body().getData().getAccept().equals("false")) {
                            showToast("Your call cannot be processed as the request is not accepted yet");
                        } else {
                            if(mCallButtonActivation==false)
                            {
                                Toast toast=Toast.makeText(baseActivity,"Option for video call will be available 10 minutes before the time of meeting and 15 minutes after the meeting time",Toast.LENGTH_LONG);
                                toast.show();
                            }
                            else {
                                mCallInitiated = true;
                                // The other user's QuickBlox id arrives as a string; a non-numeric
                                // value would throw from parseInt.
                                String others_user_qb_id = response.body().getData().getUserDTO().getQbId();
                                if (others_user_qb_id != null) {
                                    mOtherUserQbId = Integer.parseInt(others_user_qb_id);
                                }

                                QBUser user = new QBUser();
                                user.setFullName(response.body().getData().getUserDTO().getUserName());
                                user.setId(mOtherUserQbId);
                                ArrayList<QBUser> dummyEntities = new ArrayList<>();
                                dummyEntities.add(user);

                                // The opponent is saved in the local user store with their name
                                // and id before the session is created.
                                dbManager.saveAllUsers(dummyEntities, true);
                                boolean isVideoCall = true;
                                startCall(isVideoCall, mOtherUserQbId);

                            }
                        }
                    }
                }
                break;
            case R.id.iv_video:
                // The player opens only for a non-empty video URL; otherwise a toast says nothing
                // was recorded.
                if (response != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getUserDTO().getVideoUrl())) {
                    Intent intent1 = new Intent(ViewRequestActivity.this, VideoPlayActivity.class);
                    intent1.putExtra("video_url", response.body().getData().getUserDTO().getVideoUrl());
                    startActivity(intent1);
                } else {
                    showToast("No video recorded");
                }
                break;
            // The rating icon, the average and both count labels all lead to the same rating
            // screen.
            case R.id.iv_rating_icon:
            case R.id.text_view_average_rating:
            case R.id.tv_no_of_rating:
            case R.id.tv_No_of_rating_text:
                switchToRatingIntent();
                break;
        }
    }


    private void startCall(boolean isVideoCall, int opponent_id) {

        try {
            ArrayList<Integer> opponentsList = new ArrayList<>();
            // isVideoCall picks the conference type, and every caller in this class passes true.
            QBRTCTypes.QBConferenceType conferenceType = isVideoCall
                    ? QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO
                    : QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
            QBRTCClient qbrtcClient = QBRTCClient.getInstance(getApplicationContext());
            opponentsList.add(opponent_id);

            // The session has exactly one opponent, the other party of the request.
            QBRTCSession newQbRtcSession = qbrtcClient.createNewSessionWithOpponents(opponentsList, conferenceType);
            HashMap<String, String> userInfo = new HashMap<>();

            // The caller's image goes to the opponent as "img", with "noImage" when no profile
            // image is stored.
            String callerImage = (String) mSharedPrefsHelper.get("profile_image");

            if (callerImage != null) {
                userInfo.put("img", callerImage);
            } else {
                userInfo.put("img", "noImage");
            }


            mRole = (String) mSharedPrefsHelper.get("user_role");
            // Roles match in lower or upper case. A role outside user, school and company adds no
            // "name" and sends no start push, but the call still proceeds.
            if (mRole.equals("user") || mRole.equals("USER")) {
                String firstName = String.valueOf(mSharedPrefsHelper.get("first_name"));
                String lastName = String.valueOf(mSharedPrefsHelper.get("last_name"));
                String callerName = firstName + " " + lastName;
                userInfo.put("name", callerName);
                PushNotificationSender.sendStartCallPushMessage(opponentsList, callerName);

            } else if (mRole.equals("school") || mRole.equals("SCHOOL")) {
                String callerName = (String) mSharedPrefsHelper.get("school_name");
                userInfo.put("name", callerName);
                PushNotificationSender.sendStartCallPushMessage(opponentsList, callerName);

            } else {
                if (mRole.equals("company") || mRole.equals("COMPANY")) {
                    String callerName = (String) mSharedPrefsHelper.get("company_name");
                    userInfo.put("name", callerName);
                    PushNotificationSender.sendStartCallPushMessage(opponentsList, callerName);

                }
            }
            // The session is started before it is registered and before the call screen opens.
            newQbRtcSession.startCall(userInfo);
            // mViewRequestPresenter was set by hitService during onResume, and the response field
            // is non-null here because the click handler checked it.
            mViewRequestPresenter.sendNotificationVideoCall(response.body().getData().getUserId());
            // The call screen is opened right after this, and the session is registered with
            // WebRtcSessionManager first.
            WebRtcSessionManager.getInstance(this).setCurrentSession(newQbRtcSession);

            // Start call activity
            CallActivity.start(this, false);
            // A second push goes to the same opponent with the caller name placed in userInfo,
            // which is null for a role that matched no branch.
            PushNotificationSender.sendPushMessage(opponentsList, userInfo.get("name"));
        } catch (Exception e) {
            // Any failure while setting up the call is only printed, and the user stays on this
            // screen.
            System.out.println(e.getMessage());
        }
    }


    private void switchToRatingIntent() {
        // The signed-in user's own id is read from shared preferences, while other_user_id below
        // is the request's user id.
        mUserID = (String) new SharedPrefsHelper(this).get("user_id");
        // Ratings open only when the average is non-empty and not "0.0"; otherwise a toast says
        // there is nothing to show.
        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().getData().getUserDTO().getAvgRating()) && !response.body().getData().getUserDTO().getAvgRating().equals("0.0")) {
            String mRole = response.body().getData().getUserDTO().getRole();
            // The three role branches build the same bundle and differ only in where the display
            // name comes from; any other role opens nothing.
            if (mRole.equals("USER")) {
                Intent intent = new Intent(ViewRequestActivity.this, UserOwnRatingViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("coming_from", "activity");
                bundle.putString("user_id", mUserID);
                bundle.putString("role", response.body().getData().getUserDTO().getRole());
                bundle.putString("other_user_id", response.body().getData().getUserId());
                bundle.putString("name", response.body().getData().getUserDTO().getUserName());
                bundle.putString("profile_image", response.body().getData().getUserDTO().getProfileImageUrl());
                bundle.putString("avg_rating", response.body().getData().getUserDTO().getAvgRating());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (mRole.equals("COMPANY")) {
                Intent intent = new Intent(ViewRequestActivity.this, UserOwnRatingViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("coming_from", "activity");
                bundle.putString("user_id", mUserID);
                bundle.putString("role", response.body().getData().getUserDTO().getRole());
                bundle.putString("other_user_id", response.body().getData().getUserId());
                bundle.putString("name", response.body().getData().getUserDTO().getCompanyDTO().getName());
                bundle.putString("profile_image", response.body().getData().getUserDTO().getProfileImageUrl());
                bundle.putString("avg_rating", response.body().getData().getUserDTO().getAvgRating());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (mRole.equals("SCHOOL")) {
                Intent intent = new Intent(ViewRequestActivity.this, UserOwnRatingViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("coming_from", "activity");
                bundle.putString("user_id", mUserID);
                bundle.putString("role", response.body().getData().getUserDTO().getRole());
                bundle.putString("other_user_id", response.body().getData().getUserId());
                bundle.putString("name", response.body().getData().getUserDTO().getSchoolDTO().getName());
                bundle.putString("profile_image", response.body().getData().getUserDTO().getProfileImageUrl());
                bundle.putString("avg_rating", response.body().getData().getUserDTO().getAvgRating());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            showToast("No ratings to show");

        }

    }
}
