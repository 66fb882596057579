/*
 * Shows the add-skills layout in a plain AlertDialog, with no buttons or listeners attached.
 */
package com.app.shadow.dialog;

import android.app.AlertDialog;
import android.app.Dialog;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

public class AddSkillsDialog {

    private Dialog mSkillsDialog;

    private BaseActivity mActivity;

    public AddSkillsDialog(BaseActivity activity){

        this.mActivity = activity;
    }


    public void showSkillsDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        // The layout is inflated with a null parent, so the layout_ attributes on its root view
        // are not applied.
        builder.setView(mActivity.getLayoutInflater().inflate(R.layout.dialog_add_skills,null));

        mSkillsDialog = builder.create();

        mSkillsDialog.show();

    }
}
