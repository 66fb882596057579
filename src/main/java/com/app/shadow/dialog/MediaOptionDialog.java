/*
 * Stores the given context. showVideoOptionDialog has an empty body, and onClick sends every view
 * id to a default branch that does nothing.
 */
package com.app.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MediaOptionDialog implements View.OnClickListener {


    private Dialog mMediaOptionDialog;
    private final Context baseActivity;


    public MediaOptionDialog(Context activity) {
        this.baseActivity = activity;
    }

    public void showVideoOptionDialog(int mediaType) {
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            default:
                break;
        }
    }
}
