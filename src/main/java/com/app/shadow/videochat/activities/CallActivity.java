/*
 * onCreate reads the session from the WebRtcSessionManager singleton and closes at once when there
 * is none. The intent's boolean picks the incoming or outgoing setup: either the caller's name
 * from the session's user info, or the first opponent looked up in QbUsersDbManager. An anonymous
 * session callback is registered at the end of onCreate and removed in onDestroy; it updates the
 * status text and finishes the screen when this session closes.
 */
package com.app.shadow.videochat.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.shadow.R;
import com.app.shadow.videochat.db.QbUsersDbManager;
import com.app.shadow.videochat.utils.WebRtcSessionManager;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

import java.util.Map;

/**
 * The call screen for WebRtcSessionManager's current session: who calls or is called, the call's
 * state, and accept (incoming calls) and hang up. It closes when the session does.
 */
public class CallActivity extends AppCompatActivity {
    private static final String EXTRA_IS_INCOMING_CALL = "is_incoming_call";
    private QBRTCSession session;
    private TextView statusTextView;
    /**
     * Set by the accept button. Hang-up reads it to choose between rejecting and hanging up.
     */
    private boolean accepted;

    private final QBRTCClientSessionCallbacksImpl sessionCallbacks = new QBRTCClientSessionCallbacksImpl() {
        @Override
        public void onUserNotAnswer(QBRTCSession s, Integer userId) {
            statusTextView.setText(R.string.call_no_answer);
        }

        @Override
        public void onCallAcceptByUser(QBRTCSession s, Integer userId, Map<String, String> userInfo) {
            statusTextView.setText(R.string.call_connected);
        }

        @Override
        public void onSessionClosed(QBRTCSession s) {
            // Only the session shown here closes the screen; other sessions closing are ignored.
            if (s == session) {
                finish();
            }
        }
    };

    public static void start(Context context, boolean isIncomingCall) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(EXTRA_IS_INCOMING_CALL, isIncomingCall);
        // an incoming call is opened from the call service, outside any activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // The manager must hold the session before this screen starts; with none, the screen
        // finishes straight away.
        session = WebRtcSessionManager.getInstance(this).getCurrentSession();
        if (session == null) {
            finish();
            // Returning here skips all view setup and the listener registration.
            return;
        }
        final boolean incoming = getIntent().getBooleanExtra(EXTRA_IS_INCOMING_CALL, false);
        TextView nameTextView = findViewById(R.id.text_call_name);
        statusTextView = findViewById(R.id.text_call_status);
        if (incoming) {
            // Incoming: the user info map can be null, so it is read only when present. A missing
            // "name" key leaves the name text null.
            nameTextView.setText(session.getUserInfo() == null ? null : session.getUserInfo().get("name"));
            statusTextView.setText(R.string.call_incoming);
        } else {
            // Outgoing: the first opponent id is looked up in the process cache, so that user must
            // have been saved there beforehand. get(0) needs at least one opponent.
            QBUser opponent = QbUsersDbManager.getInstance(this).getUserById(session.getOpponents().get(0));
            nameTextView.setText(opponent == null ? null : opponent.getFullName());
            statusTextView.setText(R.string.call_calling);
        }
        final View acceptButton = findViewById(R.id.button_call_accept);
        acceptButton.setVisibility(incoming ? View.VISIBLE : View.GONE);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accepted = true;
                // null sends no extra user info with the answer.
                session.acceptCall(null);
                acceptButton.setVisibility(View.GONE);
                statusTextView.setText(R.string.call_connected);
            }
        });
        findViewById(R.id.button_call_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before it is accepted, an incoming call is rejected. An accepted call or an
                // outgoing call is hung up.
                if (incoming && !accepted) {
                    session.rejectCall(null);
                } else {
                    session.hangUp(null);
                }
            }
        });
        // Registered last, after the views exist, because the callbacks write to statusTextView.
        QBRTCClient.getInstance(this).addSessionCallbacksListener(sessionCallbacks);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops session events from reaching a destroyed screen.
        QBRTCClient.getInstance(this).removeSessionCallbacksListener(sessionCallbacks);
        super.onDestroy();
    }
}
