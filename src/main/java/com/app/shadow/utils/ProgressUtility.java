package com.app.shadow.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app; dismissing when none is shown does nothing.
 */
public class ProgressUtility {
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context, String message) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone
            }
            progressDialog = null;
        }
    }
}
