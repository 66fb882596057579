// First sign-up screen (names, username, email, password, and the kind of account).
package com.app.shadow.views.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.dialog.RegisterationVerificationDialog;
import com.app.shadow.model.input.CheckEmailAvailabilityInput;
import com.app.shadow.model.input.UsernameInput;
import com.app.shadow.model.output.CheckEmailAvailabilityResponse;
import com.app.shadow.model.output.UsernameResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.company.CompanyActivity;
import com.app.shadow.views.auth.school.SchoolActivity;
import com.app.shadow.views.auth.user.User1Activity;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submitting runs the local checks, then a username check, then an email check, then a
 * confirmation dialog. Each step starts only when the one before it succeeds, and getSelection
 * finally opens the sign-up screen for the chosen kind of account.
 */
public class UsernameActivity extends BaseActivity implements View.OnClickListener, RegisterationVerificationDialog.RegisterationSelectionCallback {

    private EditText mFirstNameEditText, mLastNameEditText, mUserNameEditText, mEmailEditText, mPasswordEditText;
    private RadioGroup mRoleGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_username;
    }

    @Override
    protected void initViews() {
        mFirstNameEditText = findViewById(R.id.edit_text_first_name);
        mLastNameEditText = findViewById(R.id.edit_text_last_name);
        mUserNameEditText = findViewById(R.id.edit_text_user_name);
        mEmailEditText = findViewById(R.id.edit_text_email);
        mPasswordEditText = findViewById(R.id.edit_text_password);
        mRoleGroup = findViewById(R.id.radio_group_role);
        findViewById(R.id.text_view_next_username).setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
    }

    @Override
    public void dispose() {
        hideDialog();
    }

    /**
     * Every check and every bundle value uses the trimmed text. For example, "  abc " counts as 3
     * characters.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * No checked button (-1), or any id other than the school and company buttons, counts as
     * "user".
     */
    private String role() {
        int id = mRoleGroup.getCheckedRadioButtonId();
        return id == R.id.rb_school ? "school" : id == R.id.rb_company ? "company" : "user";
    }

    @Override
    public void onClick(View view) {
        Utilities.hideKeypad(view);
        if (view.getId() == R.id.image_view_back) {
            finish();
        } else if (role().equals("user") && (TextUtils.isEmpty(text(mFirstNameEditText)) || TextUtils.isEmpty(text(mLastNameEditText)))) {
            showToast("Please enter your first and last name");
        } else if (text(mUserNameEditText).length() < 6) {
            showToast(R.string.user_name_error);
        } else if (!Utilities.isValidEmail(text(mEmailEditText))) {
            showToast("Please enter a valid email");
        } else if (text(mPasswordEditText).length() < 6) {
            showToast(R.string.invalid_pass_error);
        } else if (!Utilities.checkInternet(this)) {
            showToast(R.string.no_internet_msg);
        } else {
            // The checks stop at the first failure, so one toast shows at a time.
            checkUserName();
        }
    }

    private void checkUserName() {
        UsernameInput input = new UsernameInput();
        input.setUserName(text(mUserNameEditText));
        // The progress dialog stays up across both network calls. It is hidden here on failure, or
        // in checkEmail's callbacks.
        showDialog();
        GetRestAdapter.getRestAdapter(false).checkUsername(input).enqueue(new Callback<UsernameResponse>() {
            @Override
            public void onResponse(Call<UsernameResponse> call, Response<UsernameResponse> response) {
                if (response.body() != null && "200".equals(response.body().getStatus())) {
                    // The email is checked only after the username is accepted, and the dialog is
                    // left showing.
                    checkEmail();
                } else {
                    hideDialog();
                    // A missing body shows the generic server error instead of a server message.
                    showToast(response.body() != null ? response.body().getMessage() : getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onFailure(Call<UsernameResponse> call, Throwable t) {
                hideDialog();
                showToast(t.getLocalizedMessage());
            }
        });
    }

    private void checkEmail() {
        CheckEmailAvailabilityInput input = new CheckEmailAvailabilityInput();
        input.setEmail(text(mEmailEditText));
        GetRestAdapter.getRestAdapter(false).checkEmailAvailability(input).enqueue(new Callback<CheckEmailAvailabilityResponse>() {
            @Override
            public void onResponse(Call<CheckEmailAvailabilityResponse> call, Response<CheckEmailAvailabilityResponse> response) {
                // Hiding first means the dialog closes on every outcome of the second call.
                hideDialog();
                if (response.body() != null && "200".equals(response.body().getStatus())) {
                    // The user's answer returns through getSelection.
                    new RegisterationVerificationDialog(UsernameActivity.this, UsernameActivity.this).showRegisterationDialog(0);
                } else {
                    showToast(response.body() != null ? response.body().getMessage() : getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onFailure(Call<CheckEmailAvailabilityResponse> call, Throwable t) {
                hideDialog();
                showToast(t.getLocalizedMessage());
            }
        });
    }

    /** The dialog asks whether the details are right: yes goes on to the screen of the chosen kind of account. */
    @Override
    public void getSelection(boolean confirmed) {
        // Declining leaves the screen as it was, with the entered values kept.
        if (!confirmed) return;
        // The kind is read again from the radio group as it stands now, not as it was at submit
        // time.
        String role = role();
        // SignUpPresenter reads the kind of account from "regis".
        new SharedPrefsHelper(this).save("regis", role);
        Bundle bundle = new Bundle();
        bundle.putString("first_name", text(mFirstNameEditText));
        bundle.putString("last_name", text(mLastNameEditText));
        // PhoneVerificationActivity takes the sign-up path when it finds "user_name" in this
        // bundle.
        bundle.putString("user_name", text(mUserNameEditText));
        bundle.putString("user_email", text(mEmailEditText));
        bundle.putString("user_password", text(mPasswordEditText));
        // This uses the same mapping as role(): "school", "company", and any other kind goes to
        // User1Activity.
        Class<?> next = role.equals("school") ? SchoolActivity.class : role.equals("company") ? CompanyActivity.class : User1Activity.class;
        // This screen is not finished, so Back returns to it with the fields still filled.
        startActivity(new Intent(this, next).putExtras(bundle));
    }
}
