/*
 * Asks for confirmation before deleting a user and runs the delete through DeleteDialogPresenter.
 * deleteDialog stores the user id, role id and role, then shows the yes/no dialog. Those fields
 * are read only when yes is pressed, so deleteDialog must run first. No closes the dialog at once.
 * Yes leaves it open until the presenter reports back through onDeleteSuccess or onDeleteFailure.
 * Both of these only dismiss the dialog and pass no outcome on.
 */
package com.app.shadow.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.model.output.DeleteUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.DeleteDialogPresenter;

import retrofit2.Response;

public class DeleteVerificationDialog implements View.OnClickListener, DeleteDialogPresenter.DeleteDialogCallback {

    private final FragmentActivity mFragmentActivity;
    private Dialog mDeleteVerificationDialog;
    private String mUserId;

    public DeleteVerificationDialog(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    private String mRoleId;

    private String mRole;

    public void deleteDialog(String userId, String roleId, String role) {
        this.mUserId = userId;
        this.mRoleId = roleId;
        this.mRole = role;
        mDeleteVerificationDialog = new Dialog(mFragmentActivity);
        mDeleteVerificationDialog.setContentView(R.layout.dialog_delete_verification);
        mDeleteVerificationDialog.findViewById(R.id.btn_yes).setOnClickListener(this);
        mDeleteVerificationDialog.findViewById(R.id.btn_no).setOnClickListener(this);
        mDeleteVerificationDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                mDeleteVerificationDialog.dismiss();
                break;
            case R.id.btn_yes:
                // Each press of yes builds a new presenter and calls deleteUser again.
                DeleteDialogPresenter deleteDialogPresenter = new DeleteDialogPresenter(mFragmentActivity, this);
                deleteDialogPresenter.deleteUser(mUserId, mRoleId, mRole);
                break;
        }
    }

    @Override
    public void onDeleteSuccess(Response<DeleteUserByTypeForSuperAdminResponse> mResponse) {
        mDeleteVerificationDialog.dismiss();
    }

    @Override
    public void onDeleteFailure(String message) {
        mDeleteVerificationDialog.dismiss();
    }

}
