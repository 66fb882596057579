package com.app.shadow.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.dashboard.DashboardActivity;

/**
 * The launcher: a stored session opens the home screen, otherwise the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefsHelper helper = new SharedPrefsHelper(this);
        boolean loggedIn = !TextUtils.isEmpty((String) helper.get("user_id")) && !TextUtils.isEmpty((String) helper.get("regis"));
        Intent intent = new Intent(this, loggedIn ? DashboardActivity.class : LoginActivity.class);
        // set when a tapped notification opens the app (MyFirebaseMessagingService)
        intent.putExtra("coming_from", getIntent().getStringExtra("came_from"));
        startActivity(intent);
        finish();
    }
}
