/*
 * The static starter puts the permission names into an intent extra. onCreate requests all of them
 * under request code 0, and the result callback closes the screen.
 */
package com.app.shadow.videochat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/** Asks for the call permissions, then closes. */
public class PermissionsActivity extends AppCompatActivity {

    public static void startActivity(Activity activity, boolean checkOnlyAudio, String... permissions) {
        activity.startActivity(new Intent(activity, PermissionsActivity.class).putExtra("permissions", permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screen closes whether the permissions were granted or denied. Callers learn the
        // outcome only by checking again.
        finish();
    }
}
