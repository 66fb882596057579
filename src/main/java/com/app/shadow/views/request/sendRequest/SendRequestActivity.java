/*
 * Composes a meeting request to another user, or edits an existing one, depending on the
 * "coming_from" intent extra ("1" for new, "0" for update). initViews binds the views and sets
 * defaults, then getDataFromIntent fills fields and prefills the screen. The user then picks a
 * date on the CalendarView, a time in a TimePickerDialog and a place through Places autocomplete.
 * Those choices are kept in fields (mSelectedDate as yyyy-MM-dd, mSelectedTime as hh:mm a,
 * mMediumOfComm as "1" in person or "0" virtual), which the send button passes to
 * SendRequestPresenter.checkValidations. The presenter reports back through onSendRequestSuccess,
 * which shows a toast and closes the screen.
 */
package com.app.shadow.views.request.sendRequest;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.shadow.R;
import com.app.shadow.model.output.SendRequestResponse;
import com.app.shadow.presenter.SendRequestPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Implements three listener interfaces so that one instance handles view clicks, calendar day
 * changes and presenter results.
 */
public class SendRequestActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnDateChangeListener, SendRequestPresenter.SendRequestCallback {


    private ImageView mSendImageView;
    private CalendarView mCalendarView;
    private RadioButton mInPersonRb, mVirtuallyRb;
    private TextView mLocationTextView, mTimeTextView, mNameTextView, mMediumTextView;
    private RelativeLayout mlocationRl;
    private EditText mMessasgeEditText;
    private int mMonth, mYear, mDate;
    private String mSelectedDate;
    /**
     * Starts as "1" (in person) to match the in-person radio button that initViews checks.
     */
    private String mMediumOfComm = "1";
    private SendRequestPresenter mSendRequestPresenter;
    private String mOtherUserId, mName, mLocation, mSelectedTime, mTodayTime, mMessage, mRequestId, mMedium;
    private String mOtherUserLocation, mOtherUserRole, mOwnLocation;
    private ImageView mBackBtn;
    private String mComingFrom;//1 = send request from other user profile, 0 = update request
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Year, 1-based month and day of the current selection; for example September is stored as 9,
     * not the Calendar value 8.
     */
    private int mSlcYear, mSlcMonth, mSlcDate;
    /**
     * Epoch millis of the selected day; only year, month and day are set on the Calendar, so the
     * current time of day carries over into this value.
     */
    private long selectedDayTime;


    // Converts a "hh:mm a" time from UTC to the device's time zone
    private static String convertToLocalDate(String utcTime) {
        // The string is parsed as UTC and then formatted in the device zone, which shifts the
        // clock time; for example "10:00 AM" becomes "03:30 PM" in a UTC+5:30 zone. With no date
        // part, the parsed Date falls on 1 January 1970, so the zone offset in effect on that day
        // is used. A parse failure returns null.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localTime;
        try {
            Date date = formatter.parse(utcTime);
            formatter.setTimeZone(TimeZone.getDefault());
            localTime = formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            localTime = null;
        }
        return localTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_request;
    }

    @Override
    protected void initViews() {
        mInPersonRb = findViewById(R.id.rb_in_person);
        mVirtuallyRb = findViewById(R.id.rb_virtually);
        mMediumTextView = findViewById(R.id.text_view_medium);
        mlocationRl = findViewById(R.id.rl_location);
        mLocationTextView = findViewById(R.id.text_view_location);


        mCalendarView = findViewById(R.id.calendar_view);
        mMessasgeEditText = findViewById(R.id.edit_text_message);
        mBackBtn = findViewById(R.id.image_view_back);
        mNameTextView = findViewById(R.id.text_view_name);
        mTimeTextView = findViewById(R.id.text_view_time);
        mSendImageView = findViewById(R.id.image_view_send);
        mCalendarView.setOnDateChangeListener(this);
        mInPersonRb.setChecked(true);
        // The default selection is today as yyyy-MM-dd; in update mode getDataFromIntent
        // overwrites it with the stored date.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(calendar.getTime());
        mSelectedDate = dateString;


        mInPersonRb.setOnClickListener(this);
        mVirtuallyRb.setOnClickListener(this);
        mLocationTextView.setOnClickListener(this);
        mTimeTextView.setOnClickListener(this);
        mSendImageView.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);


        // Runs after the views are bound and the default date is set, because it writes into the
        // views and may replace mSelectedDate.
        getDataFromIntent();


        // Only the name extra is checked here; when it is missing the screen shows a toast and
        // closes, and the return skips setting the name text.
        if (mName == null) {
            Toast.makeText(SendRequestActivity.this, "Network Unreachable please try later", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        mNameTextView.setText(capitalize(mName));
    }

    private void getDataFromIntent() {

        mComingFrom = getIntent().getStringExtra("coming_from");


        // "1" is a new request opened from another user's profile and "0" is an update; any other
        // value leaves the request fields unset.
        if (mComingFrom.equals("1")) {


            mOtherUserId = getIntent().getStringExtra("other_user_id");
            mOtherUserRole = getIntent().getStringExtra("user_role");
            mName = getIntent().getStringExtra("name");
            mOtherUserLocation = getIntent().getStringExtra("location");
            // The location box is prefilled from the other user's location extra if present;
            // otherwise, when that user's role is "user" or "USER", the own location saved under
            // "own_location" in shared prefs is used instead.
            if (mOtherUserLocation != null) {
                mLocationTextView.setText(mOtherUserLocation);
            } else if (mOtherUserRole.equals("user") || mOtherUserRole.equals("USER")) {

                SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(SendRequestActivity.this);
                mOwnLocation = (String) sharedPrefsHelper.get("own_location");
                if (mOwnLocation != null) {
                    mLocationTextView.setText(mOwnLocation);
                }
            }

            //set calendar on current date
            setCalendarView();
        } else if (mComingFrom.equals("0")) {

            mOtherUserId = getIntent().getStringExtra("other_user_id");
            mOtherUserRole = getIntent().getStringExtra("user_role");

            mMessage = getIntent().getStringExtra("message");
            mName = getIntent().getStringExtra("name");
            mSelectedDate = getIntent().getStringExtra("date");
            mSelectedTime = getIntent().getStringExtra("time");

            mRequestId = getIntent().getStringExtra("request_id");

            mMedium = getIntent().getStringExtra("medium");
            mLocation = getIntent().getStringExtra("location");
            setDataOnUi();

        }


    }

    /**
     * A non-null location takes precedence over the medium and selects in person; a non-empty
     * medium selects virtual. If both are absent, the in-person radio stays checked from
     * initViews.
     */
    private void setDataOnUi() {

        mMessasgeEditText.setText(mMessage);

        if (mLocation != null) {
            mlocationRl.setVisibility(View.VISIBLE);
            mMediumTextView.setVisibility(View.GONE);
            mInPersonRb.setChecked(true);
            mVirtuallyRb.setChecked(false);
            mMediumOfComm = String.valueOf(1);
            mLocationTextView.setText(mLocation);
        } else if (mMedium != null && !mMedium.equals("")) {

            mlocationRl.setVisibility(View.GONE);
            mMediumTextView.setVisibility(View.VISIBLE);
            mInPersonRb.setChecked(false);
            mVirtuallyRb.setChecked(true);
            mMediumOfComm = String.valueOf(0);// 0 means virtual

        }
        setCalendarView();
    }

    /**
     * Expects exactly three dash-separated numbers; a shorter string or a non-numeric part throws.
     * For example, a month part "07" is stored as 7 in mSlcMonth but set as 6 on the Calendar,
     * because Calendar months are 0-based.
     */
    public void setCalendarView() {
        if (mSelectedDate != null) {
            String[] separated = mSelectedDate.split("-");
            int year = Integer.parseInt(separated[0]);
            int month = Integer.parseInt(separated[1]);
            int day = Integer.parseInt(separated[2]);

            mSlcYear = year;
            mSlcMonth = month;
            mSlcDate = day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            long milliTime = calendar.getTimeInMillis();
            // Moves the calendar to the day and centres it on screen with animation.
            mCalendarView.setDate(milliTime, true, true);

            if (mSelectedTime != null) {
                mTimeTextView.setText(mSelectedTime);

            }
            selectedDayTime = milliTime;
        }
    }

    @Override
    public void onClick(View v) {


        // Dispatches on view id; every view registered in initViews routes here.
        switch (v.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.rb_in_person:

                // The two radio handlers uncheck each other themselves and swap the location row
                // against the medium text.
                mlocationRl.setVisibility(View.VISIBLE);
                mMediumTextView.setVisibility(View.GONE);
                mVirtuallyRb.setChecked(false);
                mMediumOfComm = String.valueOf(1);
                break;
            case R.id.rb_virtually:

                mlocationRl.setVisibility(View.GONE);
                mMediumTextView.setVisibility(View.VISIBLE);
                mInPersonRb.setChecked(false);
                mMediumOfComm = String.valueOf(0);// 0 means virtual
                break;

            case R.id.text_view_location:
                calLocation();
                break;
            case R.id.text_view_time:
                showTimer();
                break;
            case R.id.image_view_send:

                // The two branches differ only in the request id, which is "" for a new request
                // and the stored id for an update. The location text is read from the view even
                // when virtual is chosen.
                if (mComingFrom.equals("1")) {
                    // A new presenter is created on each tap of send.
                    mSendRequestPresenter = new SendRequestPresenter(SendRequestActivity.this, this);
                    mSendRequestPresenter.checkValidations(mOtherUserId, mMediumOfComm, mSelectedDate, mLocationTextView.getText().toString().trim(), mMessasgeEditText.getText().toString().trim(),
                            "", mComingFrom, mSelectedTime);
                } else if (mComingFrom.equals("0")) {
                    mSendRequestPresenter = new SendRequestPresenter(SendRequestActivity.this, this);
                    mSendRequestPresenter.checkValidations(mOtherUserId, mMediumOfComm, mSelectedDate, mLocationTextView.getText().toString().trim(), mMessasgeEditText.getText().toString().trim(),
                            mRequestId, mComingFrom, mSelectedTime);
                }

                break;
        }
    }

    private void showTimer() {
        Calendar mcurrentTime = Calendar.getInstance();

        // The picker opens at the current hour and minute, and the false argument selects 12-hour
        // mode.
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                // Only the hour and minute matter here, because just the time part is formatted;
                // for example 14 and 5 give "02:05 PM".
                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                datetime.set(Calendar.MINUTE, selectedMinute);


                mTimeTextView.setText(startTimeFormat().format(datetime.getTime()));
                // Stores the same hh:mm a string that is shown, so the value sent matches the text
                // on screen.
                mSelectedTime = startTimeFormat().format(datetime.getTime());


            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Returns a new formatter on each call.
     */
    private SimpleDateFormat startTimeFormat() {
        return new SimpleDateFormat("hh:mm a");
    }


    /**
     * CalendarView passes a 0-based month, so it is incremented and both parts are zero-padded.
     * For example, month 8 and day 5 give "09" and "05"; the test is month < 9 because month 9
     * becomes 10, which needs no padding.
     */
    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {

        String dayString;
        if (dayOfMonth < 10) {
            dayString = "0" + dayOfMonth;

        } else {
            dayString = String.valueOf(dayOfMonth);
        }

        String monthString;


        if (month < 9) {
            monthString = "0" + (month + 1);

        } else {
            monthString = String.valueOf(month + 1);
        }


        mSelectedDate = year + "-" + monthString + "-" + dayString;

        mSlcYear = year;
        mSlcMonth = month + 1;
        mSlcDate = dayOfMonth;
        // The Calendar starts from now, so selectedDayTime keeps the current time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.MONTH, month);
        selectedDayTime = calendar.getTimeInMillis();
    }

    /**
     * Opens full-screen Places autocomplete asking for the place id, name, address and
     * coordinates. Any exception while building or starting the intent is caught, and the tap then
     * does nothing.
     */
    private void calLocation() {

        try {

            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fields)
                    .build(this);
            // The result arrives in onActivityResult under this request code.
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the place name is written into the location box. An error or a cancel leaves the
        // box unchanged.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("AS", "Place: " + place.getName());

                LatLng latLng = place.getLatLng();

                mLocationTextView.setFocusable(false);
                mLocationTextView.setText(place.getName());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);

            }
        }

    }


    @Override
    public void onSendRequestSuccess(Response<SendRequestResponse> response) {
        // The screen closes only when the status is "200"; the data type "Send" or "Update" picks
        // the toast text. Any other status leaves the screen open with no message.
        if (response.body().getStatus().equals("200")) {
            if (response.body().getData().getType().equals("Send")) {
                showToast("Request sent successfully");
            } else if (response.body().getData().getType().equals("Update")) {
                showToast("Updated request successfully");
            }

            finish();
        }
    }

    /**
     * Left empty; the presenter callback requires this method, but the activity does no work in
     * it.
     */
    @Override
    public void dispose() {

    }
}
