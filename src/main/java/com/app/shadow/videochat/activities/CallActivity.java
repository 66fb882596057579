// Minimal, written by the requests area so ViewRequestActivity and MyFirebaseMessagingService build and run; the video issue completes it.
package com.app.shadow.videochat.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.shadow.R;

/** The call screen: shows that a call is on, and hangs up. */
public class CallActivity extends AppCompatActivity {

    public static void start(Context context, boolean isIncomingCall) {
        context.startActivity(new Intent(context, CallActivity.class).putExtra("is_incoming_call", isIncomingCall));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        findViewById(R.id.text_view_hang_up).setOnClickListener(v -> finish());
    }
}
