/*
 * Shows a yes/no dialog from the dialog_registeration_verification layout and reports the choice
 * to the RegisterationSelectionCallback as a boolean.
 */
package com.app.shadow.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.app.shadow.R;
import com.app.shadow.views.auth.UsernameActivity;

public class RegisterationVerificationDialog implements View.OnClickListener {

    private final UsernameActivity mUsernameActivity;
    private Dialog mSelectionDialog;
    private final RegisterationSelectionCallback selectionCallback;
  private Button titleName;



    public RegisterationVerificationDialog(UsernameActivity registerationActivity, RegisterationSelectionCallback selectionCallback) {

        this.mUsernameActivity = registerationActivity;
        this.selectionCallback = selectionCallback;

    }

    /**
     * Each call builds a new Dialog and stores it in the field, so onClick dismisses the most
     * recent one.
     */
    public void showRegisterationDialog(int mediaType) {

        mSelectionDialog = new Dialog(mUsernameActivity);
        mSelectionDialog.setContentView(R.layout.dialog_registeration_verification);

        mSelectionDialog.findViewById(R.id.btn_yes).setOnClickListener(this);
        mSelectionDialog.findViewById(R.id.btn_no).setOnClickListener(this);
        mSelectionDialog.show();
    }






    @Override
    public void onClick(View view) {

        // Both buttons dismiss first and then call back, so the callback runs with the dialog
        // already closed. btn_no reports false and btn_yes reports true.
        switch (view.getId()) {
            case R.id.btn_no:
                mSelectionDialog.dismiss();
                selectionCallback.getSelection(false);
                break;

            case R.id.btn_yes:
                mSelectionDialog.dismiss();
                selectionCallback.getSelection(true);
                break;
            default:
                break;
        }
    }

    /**
     * getSelection is called once per button tap, with true for yes.
     */
    public interface RegisterationSelectionCallback {

        void getSelection(boolean isYes);

    }
}
