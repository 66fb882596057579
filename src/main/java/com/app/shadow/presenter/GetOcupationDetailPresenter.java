/*
 * Fetches the details of one occupation for the stored user and reports back straight to
 * OccupationViewActivity. hitApi reads "user_id" from shared preferences and checks connectivity.
 * If online, it builds and logs the input and passes it to responseCheck, which enqueues the call
 * behind a progress dialog. A "200" status with data calls onGetOcupationDetailSuccess, and any
 * other status shows the server's message or a generic error. A missing body shows the generic
 * error, and transport failures go to the activity's error method. The nested interface declares
 * these same two methods.
 */
package com.app.shadow.presenter;

import android.util.Log;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetOccupationDetailInput;
import com.app.shadow.model.output.GetOcupationDetailOutput;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.occupationview.OccupationViewActivity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOcupationDetailPresenter {
    OccupationViewActivity occupationViewActivity;

    public GetOcupationDetailPresenter(OccupationViewActivity occupationViewActivity) {
        this.occupationViewActivity = occupationViewActivity;

    }



    public void hitApi(String occupationId) {

        // The id is read on every call, so the request uses whatever value is stored at that
        // moment; the cast needs the stored value to be a String.
        String user_id = (String) new SharedPrefsHelper(occupationViewActivity).get("user_id");
        if (!Utilities.checkInternet(occupationViewActivity)) {
            occupationViewActivity.showToast(R.string.no_internet_msg);
        } else {
            GetOccupationDetailInput input=new GetOccupationDetailInput();
            input.setOccupationId(occupationId);
            input.setUserId(user_id);
            // Logs the request parameters as JSON under an empty tag.
            Log.d("","-Parameters->"+new Gson().toJson(input));
            responseCheck(input);
        }
    }

    /**
     * Public, so a direct call skips the connectivity check in hitApi.
     */
    public void responseCheck(GetOccupationDetailInput input) {
        occupationViewActivity.showDialog();

        GetRestAdapter.getRestAdapter(false).occupationDetail(input)
                .enqueue(new Callback<GetOcupationDetailOutput>() {
                    @Override
                    public void onResponse(Call<GetOcupationDetailOutput> call, Response<GetOcupationDetailOutput> response) {
                        occupationViewActivity.hideDialog();

                        // Retrofit leaves body() null for non-2xx HTTP responses, so HTTP errors
                        // end in the generic server-error toast.
                        if (response != null && response.body() != null) {
                            // The status is compared as a string: "200" leads to the data check,
                            // while any other value such as "400" shows the body's message.
                            if (response.body().getStatus().equals("200")) {

                                // A "200" with null data produces no callback and no toast; the
                                // dialog is already hidden, so the screen just stays as it was.
                                if (response.body().getData() != null) {
                                    occupationViewActivity.onGetOcupationDetailSuccess(response);
                                }
                            } else {
                                if (response.body().getMessage() != null) {
                                    occupationViewActivity.showToast(response.body().getMessage());
                                } else {
                                    occupationViewActivity.showToast(R.string.server_error_msg);
                                }
                            }
                        } else {
                            occupationViewActivity.showToast(R.string.server_error_msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetOcupationDetailOutput> call, Throwable t) {
                        occupationViewActivity.hideDialog();
                        // Failure handling is left to the activity, which receives the original
                        // call.
                        occupationViewActivity.error(call,t);
                    }

                });
    }

    public interface GetOccupationDetailCallback {
        void onGetOcupationDetailSuccess(Response<GetOcupationDetailOutput> response);
        void   error(Call<GetOcupationDetailOutput>call, Throwable t);

    }


}
