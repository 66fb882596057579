/*
 * Shows a three-choice dialog and reports an email or phone choice as a boolean through
 * EmailSelectionCallback.
 */
package com.app.shadow.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

/**
 * Dialog to choose between email and phone number.
 */
public class EmailNumberSelectionDialog implements View.OnClickListener {

    private Dialog mSelectionDialog;
    private final EmailSelectionCallback selectionCallback;
    private final BaseActivity baseActivity;

    public EmailNumberSelectionDialog(BaseActivity baseActivity,
                                      EmailSelectionCallback emailSelectionCallback) {
        this.baseActivity = baseActivity;
        this.selectionCallback = emailSelectionCallback;
    }

    /**
     * text is a string resource id, resolved with getString and shown on the title view, which is
     * a Button in this layout. Each call builds a new Dialog and replaces mSelectionDialog.
     */
    public void showEmailNumberDialog(int text) {
        mSelectionDialog = new Dialog(baseActivity);
        mSelectionDialog.setContentView(R.layout.dialog_number_email_selection);
        Button button = mSelectionDialog.findViewById(R.id.dialog_title_name);
        button.setText(baseActivity.getString(text));
        mSelectionDialog.findViewById(R.id.txt_view_via_email).setOnClickListener(this);
        mSelectionDialog.findViewById(R.id.txt_view_via_number).setOnClickListener(this);
        mSelectionDialog.findViewById(R.id.cancel).setOnClickListener(this);
        mSelectionDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Email passes true and number passes false; each dismisses before the callback runs.
        // Cancel dismisses without calling the callback.
        switch (view.getId()) {
            case R.id.txt_view_via_email:
                mSelectionDialog.dismiss();
                this.selectionCallback.getSelection(true);
                break;
            case R.id.txt_view_via_number:
                mSelectionDialog.dismiss();
                this.selectionCallback.getSelection(false);
                break;
            case R.id.cancel:
                mSelectionDialog.dismiss();
                break;
        }
    }

    public interface EmailSelectionCallback {
        void getSelection(boolean isEmail);
    }

}
