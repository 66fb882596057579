package com.app.shadow.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for the list dialogs: builds a dialog on getActivity, inflates getLayoutId and hands the
 * view to initViews before showing it.
 */
public abstract class BaseDialog {
    protected Dialog mDialog;

    protected abstract AppCompatActivity getActivity();

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    public void showBaseDialog() {
        mDialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        mDialog.setContentView(view);
        initViews(view);
        mDialog.show();
    }

    public void showToast(int messageId) {
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
    }
}
