/*
 * Builds a new distance dialog on each ShowFilterDialog call and copies the screen's current
 * distance text into it. Every row tap goes through onClick, which dismisses the dialog and,
 * unless Cancel was tapped, passes the row's tag to the DiistanceCallback.
 */
package com.app.shadow.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

/**
 * Distance picker of the location search. Each row's tag is the distance it hands back.
 */
public class SelectFilterDialog implements View.OnClickListener {

    private Dialog mFilterDialog;
    private final BaseActivity baseActivity;
    private final DiistanceCallback distanceCallback;
    private final TextView mDistanceTextView;

    public SelectFilterDialog(BaseActivity baseActivity, DiistanceCallback distanceCallback, TextView distanceTextView) {
        this.baseActivity = baseActivity;
        this.distanceCallback = distanceCallback;
        this.mDistanceTextView = distanceTextView;
    }

    public void ShowFilterDialog() {
        mFilterDialog = new Dialog(baseActivity);
        mFilterDialog.setContentView(R.layout.dialog_select_filter);
        // The current choice is shown as the dialog's subtitle.
        ((TextView) mFilterDialog.findViewById(R.id.text_view_current_distance)).setText(mDistanceTextView.getText());
        // The four distance rows and Cancel share this one listener, so a new row needs its id in
        // this array and a String tag in the layout.
        for (int id : new int[]{R.id.text_view_distance_10, R.id.text_view_distance_25,
                R.id.text_view_distance_50, R.id.text_view_distance_100, R.id.cancel}) {
            mFilterDialog.findViewById(id).setOnClickListener(this);
        }
        mFilterDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the callback, so the dialog closes on both a pick and a cancel.
        mFilterDialog.dismiss();
        if (view.getId() != R.id.cancel) {
            distanceCallback.getDistanceSelected((String) view.getTag());
        }
    }

    public interface DiistanceCallback {
        void getDistanceSelected(String distance);
    }
}
