/*
 * Validates a request to another user from the screen's string fields, converts its local date and
 * time to a UTC form and posts it to the back end through the shared Retrofit adapter.
 * checkValidations runs its checks in a fixed order, showing a toast and stopping at the first
 * failure. It then builds a SendRequestInput and passes it to responseCheck. responseCheck shows
 * the activity's dialog, sends the call asynchronously and hands a successful answer to the
 * SendRequestCallback. The current time of day is formatted into the mTodayTime field during each
 * call, before it is compared with the chosen time.
 */
package com.app.shadow.presenter;

import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.SendRequestInput;
import com.app.shadow.model.input.SendRequestInputForMediator;
import com.app.shadow.model.output.SendRequestResponse;
import com.app.shadow.utils.DateTimeUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both final fields are fixed at construction. The activity serves toasts, the progress dialog,
 * the connectivity check and preferences. The callback receives only successful answers.
 */
public class SendRequestPresenter {

    private final SendRequestCallback mSendRequestCallback;
    private final BaseActivity mBaseActivity;
    /**
     * The current time as "h:m AM" or "h:m PM". checkValidations rebuilds it on every call that
     * gets past the date and time checks and reads it only within that same call.
     */
    private String mTodayTime;

    public SendRequestPresenter(BaseActivity baseActivity, SendRequestCallback sendRequestCallback) {
        mSendRequestCallback = sendRequestCallback;
        mBaseActivity = baseActivity;
    }

    /**
     * Check if data is correctly given then call the API
     *
     * @param data contains him who is sending the requests like (userid)
     */
    public void checkValidations(String... data) {
        // The arguments are positional and all eight must be present: other user id, communication
        // type, date, location, message, request id, request type and time. Fewer than eight
        // throws ArrayIndexOutOfBoundsException before any check runs.
        String otheruserId = data[0];
        String communicationType = data[1];
        String date = data[2];
        String location = data[3];
        String message = data[4];
        String requestId = data[5];
        String requestType = data[6];
        String time = data[7];

        // The checks run in this order, and each failure shows a toast and sends nothing: empty
        // message, no connection, missing date, then missing time (the final else branch).
        if (message == null || message.equals("")) {
            mBaseActivity.showToast("Please write message");
        } else {
            if (!Utilities.checkInternet(mBaseActivity)) {
                mBaseActivity.showToast(R.string.no_internet_msg);
            } else {

                // The sender's id is read from the stored preferences under "user_id", the key the
                // sign-up presenter writes after a successful sign-up.
                String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");
                if (date == null) {
                    mBaseActivity.showToast(R.string.date_error);
                } else if (time != null) {

                    Calendar calendar = Calendar.getInstance();

                    final int mYear = calendar.get(Calendar.YEAR); //Current year.
                    // Calendar months count from 0, so 1 is added to give the 1 to 12 value that
                    // the yyyy-MM-dd parse below expects.
                    final int mMonth = calendar.get(Calendar.MONTH) + 1; //Current month.
                    final int mDay = calendar.get(Calendar.DAY_OF_MONTH); //Current day.
                    final int myHr = calendar.get(Calendar.HOUR_OF_DAY); // Current hour.
                    final int mMinute = calendar.get(Calendar.MINUTE); // Current minute.
                    final int mAMPM = calendar.get(Calendar.AM_PM);

                    // HOUR_OF_DAY runs from 0 to 23, so a PM hour above 12 is reduced by 12: 14:05
                    // becomes "2:5 PM". Minutes are not zero-padded.
                    if (mAMPM == Calendar.AM) {
                        mTodayTime = myHr + ":" + mMinute + " AM";
                    } else if (mAMPM == Calendar.PM) {
                        if (myHr > 12) {
                            mTodayTime = (myHr - 12) + ":" + mMinute + " PM";
                        } else {
                            mTodayTime = myHr + ":" + mMinute + " PM";
                        }
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date todayDate = null;
                    try {
                        // Today's date is rebuilt from the calendar fields and parsed with the
                        // same pattern as the chosen date. Both Dates are therefore midnight
                        // values, and equals/after compare whole days only. Default lenient
                        // parsing accepts the unpadded month and day.
                        todayDate = sdf.parse(String.valueOf(mYear)
                                + "-" + String.valueOf(mMonth)
                                + "-" + String.valueOf(mDay));
                        Date selectedDate = sdf.parse(date);

                        // A chosen date before today is rejected. For today the time must also be
                        // later than now, while any later date skips the time check.
                        if (selectedDate.equals(todayDate) || selectedDate.after(todayDate)) {
                            if (selectedDate.equals(todayDate)) {
                                // Both times are parsed with only hour, minute and AM/PM, so they
                                // fall on the same base day and their milliseconds differ only by
                                // time of day. A chosen time equal to the current minute counts as
                                // past.
                                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
                                Date nowTime = timeFormat.parse(mTodayTime);

                                SimpleDateFormat selectedTimeFormat = new SimpleDateFormat("hh:mm aa");
                                Date selectedTime = selectedTimeFormat.parse(time);

                                long nowMillis = nowTime.getTime();
                                long selectedMillis = selectedTime.getTime();

                                if (selectedMillis <= nowMillis) {
                                    Toast.makeText(mBaseActivity, "User cannot select past time", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        } else {
                            mBaseActivity.showToast("Cannot select past date");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The converter's result is split on spaces and read as a date token, then a
                    // time token, then an AM/PM token. This is why the time is rejoined from
                    // utc[1] and utc[2] with a space.
                    String utcDateTime = DateTimeUtil.getUtcTimeFromLocal(date + " " + time);
                    String[] utc = utcDateTime.split(" ");
                    date = utc[0];
                    time = utc[1] + " " + utc[2];

                    // Request type "1" builds a request without an id, while "0" also sets the id
                    // from requestId. In either case, communication type "1" needs a non-empty
                    // location, and "0" sends "VideoCall" as the medium with no location. Any
                    // other request or communication type value sends nothing and shows no
                    // message.
                    if (requestType.equals("1")) {
                        if (communicationType.equals("1")) {
                            if (location != null && !location.equals("")) {
                                SendRequestInput sendRequestInput = new SendRequestInput();
                                sendRequestInput.setUserId(userId);
                                sendRequestInput.setLocation(location);
                                sendRequestInput.setMessage(message);
                                sendRequestInput.setSelectedDate(date);
                                sendRequestInput.setOtherUserId(otheruserId);
                                sendRequestInput.setSelectedTime(time);
                                responseCheck(sendRequestInput);
                            } else {
                                mBaseActivity.showToast(R.string.location_error);
                            }
                        } else if (communicationType.equals("0")) {
                            SendRequestInput sendRequestInput = new SendRequestInput();
                            sendRequestInput.setUserId(userId);
                            sendRequestInput.setMediumOfCommunication("VideoCall");
                            sendRequestInput.setMessage(message);
                            sendRequestInput.setSelectedDate(date);
                            sendRequestInput.setOtherUserId(otheruserId);
                            sendRequestInput.setSelectedTime(time);
                            responseCheck(sendRequestInput);
                        }
                    } else if (requestType.equals("0")) {
                        if (communicationType.equals("1")) {
                            if (location != null && !location.equals("")) {
                                SendRequestInput updateRequestInput = new SendRequestInput();
                                updateRequestInput.setUserId(userId);
                                updateRequestInput.setLocation(location);
                                updateRequestInput.setId(requestId);
                                updateRequestInput.setMessage(message);
                                updateRequestInput.setSelectedDate(date);
                                updateRequestInput.setSelectedTime(time);
                                updateRequestInput.setOtherUserId(otheruserId);
                                updateRequestInput.setSelectedTime(time);
                                responseCheck(updateRequestInput);
                            } else {
                                mBaseActivity.showToast(R.string.location_error);
                            }
                        } else if (communicationType.equals("0")) {
                            SendRequestInput updateRequestInput = new SendRequestInput();
                            updateRequestInput.setUserId(userId);
                            updateRequestInput.setId(requestId);
                            updateRequestInput.setMediumOfCommunication("VideoCall");
                            updateRequestInput.setMessage(message);
                            updateRequestInput.setSelectedDate(date);
                            updateRequestInput.setOtherUserId(otheruserId);
                            updateRequestInput.setSelectedTime(time);
                            responseCheck(updateRequestInput);
                        }
                    }
                } else {
                    mBaseActivity.showToast(R.string.time_error);
                }
            }
        }
    }

    /**
     * Send the request to server for sending the request
     *
     * @param sendRequestInput contains the data for sending the request
     */
    private void responseCheck(SendRequestInput sendRequestInput) {
        // The dialog is shown before the call is queued and is hidden first thing in both
        // onResponse and onFailure, so every outcome closes it.
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).sendRequest(sendRequestInput).enqueue(new Callback<SendRequestResponse>() {
            @Override
            public void onResponse(Call<SendRequestResponse> call, Response<SendRequestResponse> response) {
                mBaseActivity.hideDialog();
                // Only status "200" with non-null data reaches the callback; a "200" answer
                // without data ends silently. Other statuses show the server's message, or the
                // generic server error text when that message is null. A missing body also shows
                // the generic text.
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        if (response.body().getData() != null) {
                            mSendRequestCallback.onSendRequestSuccess(response);
                        }
                    } else {
                        if (response.body().getMessage() != null) {
                            mBaseActivity.showToast(response.body().getMessage());
                        } else {
                            mBaseActivity.showToast(R.string.server_error_msg);
                        }
                    }
                } else {
                    mBaseActivity.showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<SendRequestResponse> call, Throwable t) {
                mBaseActivity.hideDialog();
                // A failure reported by Retrofit shows the throwable's localized message, and the
                // callback is not told.
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Send the request to server for sending the request
     *
     * @param sendRequestInput contains the data for sending the request
     */
    private void responseCheck(SendRequestInputForMediator sendRequestInput) {
        // Same flow as the SendRequestInput overload, but for a SendRequestInputForMediator body
        // sent through the adapter's matching sendRequest overload. The answer is handled
        // identically.
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).sendRequest(sendRequestInput).enqueue(new Callback<SendRequestResponse>() {
            @Override
            public void onResponse(Call<SendRequestResponse> call, Response<SendRequestResponse> response) {
                mBaseActivity.hideDialog();
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        if (response.body().getData() != null) {
                            mSendRequestCallback.onSendRequestSuccess(response);
                        }
                    } else {
                        if (response.body().getMessage() != null) {
                            mBaseActivity.showToast(response.body().getMessage());
                        } else {
                            mBaseActivity.showToast(R.string.server_error_msg);
                        }
                    }
                } else {
                    mBaseActivity.showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<SendRequestResponse> call, Throwable t) {
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Interface to be implemented by the activty/fragment which is calling this
     * presenter for sending the request
     */
    public interface SendRequestCallback {
        /**
         * Receives the whole Retrofit response only for a "200" answer with data, so the
         * implementer reads the body itself.
         */
        void onSendRequestSuccess(Response<SendRequestResponse> response);
    }
}
