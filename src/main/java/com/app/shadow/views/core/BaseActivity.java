/*
 * Abstract activity base that gives each screen a shared setup: onCreate sets the layout from
 * getLayoutId, builds a Google API client for location, starts the QuickBlox chat session work,
 * calls initViews, then registers push-subscription listeners and configures QuickBlox settings.
 * Location runs from the connect in onStart to the disconnect in onStop: onConnected seeds
 * latitude and longitude from the newest cached fix, requests updates into onLocationChanged and
 * posts a 20-second fallback read. Chat startup goes from initiliazeChat through checkQbSession or
 * CreateSession to startChatService, whose login success publishes the service in
 * Const.qbChatservice and prepares WebRTC call handling. getDialogId asks the backend for a dialog
 * with another user, then either opens the existing QuickBlox dialog or builds a named group
 * dialog, saves its id and opens ChatActivity with the other party's name, id and role parsed from
 * the dialog name.
 */
package com.app.shadow.views.core;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.chat.ChatHelper;
import com.app.shadow.chat.ui.ChatActivity;
import com.app.shadow.chat.utils.QbDialogHolder;
import com.app.shadow.chat.utils.QbDialogUtils;
import com.app.shadow.interfaces.Core;
import com.app.shadow.interfaces.Disposable;
import com.app.shadow.model.input.GetChatInput;
import com.app.shadow.model.input.GetProfileInput;
import com.app.shadow.model.input.SaveChatInput;
import com.app.shadow.model.output.GetChatResponse;
import com.app.shadow.model.output.LogoutResponse;
import com.app.shadow.model.output.SaveChatResponse;
import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.utils.ChatSharedPrefsHelper;
import com.app.shadow.utils.Const;
import com.app.shadow.utils.Constants;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.QbAuthUtils;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.videochat.utils.SettingsUtil;
import com.app.shadow.videochat.utils.WebRtcSessionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.QBSignaling;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.LogLevel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.messages.services.QBPushManager;
import com.quickblox.messages.services.SubscribeService;
import com.quickblox.sample.core.ui.activity.CoreBaseActivity;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Concrete subclasses supply getLayoutId, initViews and the Disposable and Core members this class
 * does not define. The activity itself is the connection callback, the failure listener and the
 * location listener, so it is passed to the GoogleApiClient builder and to requestLocationUpdates.
 */
public abstract class BaseActivity extends CoreBaseActivity implements Disposable, Core,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Handler allows us to communicate with
     * a thread to which it's attached.
     */
    private Handler handler = new Handler();
    /**
     * Changed only through setCurrentFragment; replaceFragment does not update it.
     */
    private Fragment currentFragment;
    /**
     * The bundle onCreate received, null on a first launch and non-null when the activity is
     * recreated.
     */
    public Bundle mSavedInstanceState;
    /**
     * Never assigned in this class, so a subclass must set it, usually in initViews, before
     * setHeaderTitle is called.
     */
    public TextView mTitleTextView;
    private String TAG = "BaseActivity";

    /**
     * Latest known position, 0.0 until a fix arrives; written by onConnected, by the timeout
     * runnable and by onLocationChanged, so the most recent of those writes wins.
     */
    public double latitude;
    public double longitude;
    /**
     * Created in onConnected only when both location permissions are granted; stays null until
     * then.
     */
    private Runnable onFusedLocationProviderTimeout;
    public static String APP_NUMBER = "1";
    public static String APP_BUILD_NUMBER = "1.0";
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so getLastLocation and
     * location updates only work between those two calls.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult here does not
     * branch on it.
     */
    private static final int PERMISSION_REQUEST_CODE = 231;
    // The push manager is app-wide, so the listeners this screen adds to it go at onDestroy.
    private final ArrayList<QBPushManager.QBSubscribeListener> pushListeners = new ArrayList<>();


    /**
     * Shared by every instance: updates about every 1000 ms, no faster than every 500 ms, at
     * balanced power accuracy.
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(1000)         // 1 seconds, in milliseconds
            .setFastestInterval(500) // 0.5 second, in milliseconds
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    /**
     * Self reference set at the end of onCreate, after initViews has run, so it is still null
     * while initViews executes.
     */
    public BaseActivity baseActivity;
    /**
     * Static and bound to the main looper; initiliazeChat posts through it so its session decision
     * runs after the current main-thread task, that is, after onCreate returns.
     */
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * True once a stored chat session is judged active or reloginToChat succeeds, false when a
     * relogin is needed or fails; starts false.
     */
    protected boolean isAppSessionActive;
    //login chat

    private QBUser qbUser = null;
    /**
     * Stored token expiry text, filled by getPreferences and parsed in checkQbSession; the empty
     * default fails to parse there.
     */
    private String strExpDate = "";
    private Date expirationDate;
    private String strToken = "";
    /**
     * Read once when the instance is created, so a password saved later is only seen by activities
     * created afterwards.
     */
    private String strPassword = SharedPreferencesUtil.getQbUserPassword();
    private static final int CHAT_SOCKET_TIMEOUT = 1000;
    /**
     * Current time plus 30 minutes, recomputed on each checkQbSession call.
     */
    private Date thirtyMinutesAfter;

    /**
     * Set by startChatService when it starts a login, before the login result arrives;
     * CreateSession checks it to decide whether a second login is needed.
     */
    private QBChatService chatService;
    private WebRtcSessionManager sessionManager;
    /**
     * Set in initQBRTCClient after a chat login succeeds; the signaling listener forwards remote
     * signaling to it.
     */
    private QBRTCClient rtcClient;
    private int RequestMultiplePermissionCode = 178;
    private GoogleCloudMessaging googleCloudMessaging;

    /**
     * Step order matters: the layout must be set before initViews looks up views, and
     * initiliazeChat runs before the subclass hook, so chat session work is already under way when
     * initViews executes. mSavedInstanceState is stored before either of them runs.
     */
    @Override
    protected void onCreate(@NonNull final Bundle mSavedInstanceState) {
        // set default background to null
        this.getWindow().setBackgroundDrawable(null);
        // The window background is cleared before super.onCreate, so the layout alone draws the
        // background.
        super.onCreate(mSavedInstanceState);
        Log.v(TAG, "onCreate-");
        // getLayoutId is abstract, so each subclass picks its own layout here.
        setContentView(getLayoutId());
        // The soft keyboard stays hidden when the screen opens, even if a text field takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.mSavedInstanceState = mSavedInstanceState;

        // Only builds the client; no connection is made until onStart, and onConnected is called
        // once it connects.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Receives the saved state, so a recreated activity always restores the chat session.
        initiliazeChat(mSavedInstanceState);

        // Calls the no-argument hook, which by default runs initViews; an override that does not
        // call super skips initViews.
        this.onCreate();
        baseActivity = this;
        //For push
        subscribeToPushNotifications();
        // Enables push and initialises QuickBlox with the app id, auth key, secret and account key
        // from Constants; this runs on every activity creation.
        QBSettings.getInstance().setEnablePushNotification(true);
        QBSettings.getInstance().init(getApplicationContext(), Constants.APP_ID, Constants.AUTH_KEY, Constants.AUTH_SECRET);
        QBSettings.getInstance().setAccountKey(Constants.ACCOUNT_KEY);

        // Adds a second, logging-only subscription listener next to the one
        // subscribeToPushNotifications registered.
        checkSubscribeStatus();


    }

    /**
     * Registers a listener that only logs subscription events. It goes through addPushListener, so
     * onDestroy removes it from the app-wide push manager, and each call adds one more listener.
     */
    public void checkSubscribeStatus() {
        addPushListener(new QBPushManager.QBSubscribeListener() {
            @Override
            public void onSubscriptionCreated() {
                Log.e(TAG, "onSubscriptionCreated--");
            }

            @Override
            public void onSubscriptionError(Exception e, int resultCode) {
                Log.e(TAG, "onSubscriptionError-" + e);
                // Only a non-negative result code gets the extra Google Play services line; a
                // negative code gets the two generic error lines alone.
                if (resultCode >= 0) {
                    Log.e(TAG, "Google play service exception--" + resultCode);
                }
                Log.e(TAG, "onSubscriptionError-- " + e.getMessage());

            }

            @Override
            public void onSubscriptionDeleted(boolean b) {

            }
        });
    }

    /**
     * dispose runs after super.onBackPressed, so it still runs when the back press finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dispose();
    }

    /**
     * Connecting is asynchronous; location work starts later in onConnected or never, if the
     * connection fails.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        Log.v(TAG, "onStart");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // This is paired with connect in onStart, so location updates are tied to the visible
        // period of the activity. The location timeout needs the connection, so it goes too, and
        // onConnected posts it again after the next connect.
        mGoogleApiClient.disconnect();
        handler.removeCallbacks(onFusedLocationProviderTimeout);
        //for dissmissing dialog
        dispose();
        Log.v(TAG, "onStop");
    }

    /**
     * The isFinishing check keeps a progress dialog from opening on an activity that is closing;
     * any exception from showing it is printed, not thrown.
     */
    @Override
    public void showDialog() {
        try {
            if (!isFinishing())
                ProgressUtility.showProgress(this, getString(R.string.please_wait_meassge));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every outcome path of the network callbacks below, sometimes twice in one path.
     */
    @Override
    public void hideDialog() {
        ProgressUtility.dismissProgress();
    }

    /**
     * Layout resource that onCreate passes to setContentView before initViews runs.
     */
    protected abstract int getLayoutId();

    /**
     * Runs once per creation, after setContentView and initiliazeChat and before baseActivity is
     * set.
     */
    protected abstract void initViews();

    /**
     * Hook called at the end of the onCreate(Bundle) chain; a subclass can override it to add
     * setup around initViews.
     */
    protected void onCreate() {
        initViews();
    }

    /**
     * Uses the application context, so the toast can still show when the activity is finishing.
     */
    @Override
    public void showToast(int messageId) {
        Toast.makeText(getApplicationContext(), getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same lookup as getStringMessage.
     */
    public String getStringValue(@StringRes int id) {
        return getResources().getString(id);
    }


    /**
     * super.onDestroy runs first, then dispose with any exception printed, then each push listener
     * this activity added is removed from the shared push manager, so the manager holds no
     * callbacks into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            //dissmissing dialog
            dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for (QBPushManager.QBSubscribeListener listener : pushListeners) {
            QBPushManager.getInstance().removeListener(listener);
        }
    }

    /**
     * Keeps pushListeners in step with the push manager, so onDestroy removes exactly the
     * listeners this instance registered.
     */
    private void addPushListener(QBPushManager.QBSubscribeListener listener) {
        pushListeners.add(listener);
        QBPushManager.getInstance().addListener(listener);
    }

    /**
     * Returns ANDROID_ID, the same value subscribeToPushNotifications sends as the device UDID.
     */
    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }



    /**
     * replacing fragments
     */
    public void replaceFragment(Fragment fragment, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack();

        // With a null bundle the fragment keeps whatever arguments it already had.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Needs mTitleTextView to have been assigned by the subclass; otherwise the call throws a
     * NullPointerException.
     */
    public void setHeaderTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * Sets a vertical LinearLayoutManager on the recycler view
     */
    public void setAdapter(RecyclerView mRecyclerView, ArrayList<?> list) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /*
* Used for getting string message from resources
* @return string value
* **/
    public String getStringMessage(@StringRes int id) {
        return getResources().getString(id);
    }

    /**
     * Uses the one-argument Resources.getDrawable, which resolves the drawable without the
     * activity theme.
     */
    public Drawable getDrawableRes(@DrawableRes int id) {
        return getResources().getDrawable(id);
    }

    /**
     * Without both location permissions this only asks for them, with no location read and no
     * updates requested. With them it seeds the coordinates from the newest cached fix, starts
     * updates at the REQUEST rate and creates the fallback runnable, which is then posted to run
     * 20000 ms (20 s) later; onStop removes it if the activity stops first.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (!checkPermission()) {
            requestPermission();
        } else {
            // Cached fix used so coordinates are set before the first update arrives; a null
            // result leaves latitude and longitude unchanged.
            final Location location = getLastBestStaleLocation();
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            // Updates arrive in onLocationChanged until the client is disconnected in onStop.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, REQUEST, this);  // LocationListener

            // After 20 s this overwrites the coordinates with whatever cached fix is then newest,
            // even if onLocationChanged has already set them.
            onFusedLocationProviderTimeout = new Runnable() {
                @Override
                public void run() {
                    Log.d("FusedLocationService", "location Timeout");  // Fall-back to last known location after FUSED GMS is delayed for 20 seconds
                    Location location = getLastBestStaleLocation();
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }

                }
            };

        }
        //if any problem or not getting location
        handler.postDelayed(onFusedLocationProviderTimeout, 20000);
    }

    /**
     * No reconnect is attempted here; the next connect happens in onStart.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * No resolution is attempted, so the coordinates keep their last values, 0.0 if nothing was
     * read.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Called roughly once a second while connected, per REQUEST.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }


    /**
     * Returns a resolved color int for a color resource id.
     */
    protected int getDrawableColor(int id) {

        return ContextCompat.getColor(this, id);
    }

    /**
     * Returns null without asking the system when permissions are missing, and starts the
     * permission prompt instead. Otherwise it picks among the fused, GPS and network cached fixes
     * by time. Example: fused at time 100, GPS at 90 and network at 80 gives GPS over network (90
     * > 80), then fused over GPS (90 < 100), so the fused fix is returned.
     */
    public Location getLastBestStaleLocation() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Location bestResult = null;
        // Checked again here because the timeout runnable also calls this method, so that call can
        // bring up the permission prompt as well.
        boolean result = checkPermission();
        if (!result) {
            requestPermission();
        } else {

            Location locationFused = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            Location locationGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location locationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // The fused fix is the starting candidate and also the final comparison point below.
            if (locationFused != null) {
                bestResult = locationFused;
            }
            if (locationGps != null & locationNetwork != null) {
                if (locationGps.getTime() > locationNetwork.getTime())
                    bestResult = locationGps;
            } else if (locationGps == null) {
                if (locationNetwork != null)
                    bestResult = locationNetwork;
            } else
                bestResult = locationGps;
            // Whichever fix the provider checks picked is replaced by the fused fix when the fused
            // fix is newer.
            if (bestResult != null && locationFused != null) {
                bestResult = bestResult.getTime() < locationFused.getTime() ? locationFused : bestResult;
            }

        }


        return bestResult;
    }


    /**
     * Getter and setter methods
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * Each run of ASCII letters, matched case-insensitively, becomes an initial capital followed
     * by lower case, and everything between runs is copied unchanged. Example: "hELLO wORLD-abc"
     * becomes "Hello World-Abc", and "a1b" becomes "A1B" because the digit splits the run. A null
     * argument throws from matcher.
     */
    public String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }

    //************ CHAT IMPLEMENTATIONS ******************//

    public void initiliazeChat(@Nullable Bundle savedInstanceState) {
        Log.v(TAG, "initiliazeChat");
        // Check if user is already logged in to chat, and logg in if he is not
        boolean isLoggedInToChat = QbAuthUtils.isSessionActive();

        // True on any recreation (non-null bundle) or when no QuickBlox session is active.
        // Example: a first launch with an active session gives false, and a rotation gives true.
        final boolean needToRestoreSession = savedInstanceState != null || !isLoggedInToChat;
        // Checking if current activity has been restarted from the background
        // and we need to recreate qb session, otherwise we already have an active qb session
        //
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                if (SharedPreferencesUtil.getQbUser() != null) {
                    if (needToRestoreSession) {
                        recreateChatSession();
                        isAppSessionActive = false;
                    } else {
                        isAppSessionActive = true;

                    }
                }
            }
        });
        // Synchronous path: debug logging on, the stored expiry and token read, then the token
        // reused or a new session created.
        if (SharedPreferencesUtil.getQbUser() != null) {
            confidChatService();
            getPreferences();
            // An empty or unparseable expiry still goes to checkQbSession, whose parse then fails
            // and leads to CreateSession on a fresh instance.
            if (strExpDate != null) {
                checkQbSession();
            } else {
                CreateSession();
            }

        }

    }

    /**
     * Reads the values CreateSession stores on a session success; both are cast to String.
     */
    public void getPreferences() {
        strExpDate = (String) ChatSharedPrefsHelper.getInstance().get("session_exp_date");
        strToken = (String) ChatSharedPrefsHelper.getInstance().get("session_token");
        Log.i(TAG, "strExpDate: " + strExpDate);
    }

    /**
     * Turns on debug logging for QuickBlox REST calls and the chat service.
     */
    public void confidChatService() {
        QBSettings.getInstance().setLogLevel(LogLevel.DEBUG);
        QBChatService.setDebugEnabled(true);

        QBChatService.ConfigurationBuilder chatServiceConfigurationBuilder = null;
        chatServiceConfigurationBuilder = new QBChatService.ConfigurationBuilder();
        chatServiceConfigurationBuilder.setKeepAlive(true);
        chatServiceConfigurationBuilder.setSocketTimeout(CHAT_SOCKET_TIMEOUT);
        chatServiceConfigurationBuilder.setAutojoinEnabled(false);
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        requestBuilder.setLimit(100);


    }

    /**
     * Called after each chat login success. Remote signaling channels are handed to the RTC
     * client, the session manager is added as its session callback, and call processing starts.
     * Any exception is caught and ignored, leaving the RTC setup incomplete without notice.
     */
    private void initQBRTCClient() {
        try {
            rtcClient = QBRTCClient.getInstance(getApplicationContext());
            chatService.getVideoChatWebRTCSignalingManager().addSignalingManagerListener(new QBVideoChatSignalingManagerListener() {
                @Override
                public void signalingCreated(QBSignaling qbSignaling, boolean createdLocally) {
                    // Only signaling created by the remote side is added to the RTC client here.
                    if (!createdLocally) {
                        rtcClient.addSignaling((QBWebRTCSignaling) qbSignaling);
                    }
                }
            });


            // Configure

            QBRTCConfig.setDebugEnabled(true);
            SettingsUtil.configRTCTimers(this);

            // Add service as callback to RTC client
            rtcClient.addSessionCallbacksListener(WebRtcSessionManager.getInstance(this));
            //Start mange QBRTCSessions according to VideoCall parser's callbacks
            rtcClient.prepareToProcessCalls();
        } catch (Exception e) {

        }

    }

    /**
     * Throws when no QuickBlox user is stored; the posted task in initiliazeChat calls it only
     * after checking that one is stored.
     */
    public void recreateChatSession() {
        Log.d(TAG, "Need to recreate chat session");

        QBUser userToCreateSession = SharedPreferencesUtil.getQbUser();
        if (userToCreateSession == null) {
            throw new RuntimeException("User is null, can't restore session");
        }
        reloginToChat(userToCreateSession);
    }

    /**
     * Builds the QuickBlox REST session for the stored user: an empty email falls back to the
     * login, an empty full name is set to null, and strPassword is applied. Without a stored user
     * it only logs.
     */
    public void CreateSession() {
        // Create REST API session on QuickBlox
        //
        qbUser = SharedPreferencesUtil.getQbUser();

        if (qbUser != null) {
            if (TextUtils.isEmpty(qbUser.getEmail())) {
                qbUser.setEmail(qbUser.getLogin());
            }
            if (TextUtils.isEmpty(qbUser.getFullName())) {
                qbUser.setFullName(null);
            }

            // The password comes from strPassword, not from the stored user object.
            qbUser.setPassword(strPassword);

            QBChatService.getInstance();

            /*
             * Here, create a new Session with an user.
             */

            QBAuth.createSession(qbUser).performAsync(new QBEntityCallback<QBSession>() {
                @Override
                public void onSuccess(QBSession session, Bundle bundle) {

                    Log.i(TAG, "onSuccess()");
                    Log.i(TAG, "bundle: " + bundle);
                    Log.i(TAG, "getTimestamp: " + session.getTimestamp());
                    Log.i(TAG, "getId: " + session.getId());
                    Log.i(TAG, "getUserId: " + session.getUserId());
                    Log.i(TAG, "getTokenExpirationDate: " + session.getTokenExpirationDate());

                    // On success the expiry (as Date text), token and session id are saved for
                    // checkQbSession to reuse on the next start, and startChatService starts the
                    // chat login.
                    ChatSharedPrefsHelper chatHelper = ChatSharedPrefsHelper.getInstance();

                    //SessionExpDate
                    chatHelper.save("session_exp_date", session.getTokenExpirationDate().toString().trim());
                    chatHelper.save("session_token", session.getToken().toString().trim());
                    chatHelper.save("session_id", session.getId().toString().trim());

                    startChatService();
                    try {
                        QBChatService.setDebugEnabled(true); // enable chat logging
                        // Presence is sent automatically every 60 seconds.
                        QBChatService.setDefaultAutoSendPresenceInterval(60);

                        QBChatService.ConfigurationBuilder chatServiceConfigurationBuilder = new QBChatService.ConfigurationBuilder();
                        // 180 seconds, as the trailing comment says.
                        chatServiceConfigurationBuilder.setSocketTimeout(180); //Sets chat socket's read timeout in seconds
                        chatServiceConfigurationBuilder.setKeepAlive(true); //Sets connection socket's keepAlive option.


                        // Builder settings used by the chat service, here and again in
                        // callQBChatLogoutAPI with the same values.
                        QBChatService.setConfigurationBuilder(chatServiceConfigurationBuilder);

                        // startChatService() above has started the chat login; a second, blocking
                        // one would run on the main thread and race it, so only when none started.
                        if (chatService == null && !QBChatService.getInstance().isLoggedIn() && SharedPreferencesUtil.getQbUser() != null) {
                            QBChatService.getInstance().login(SharedPreferencesUtil.getQbUser()); //login user to chat  chatservice

                        }

                    } catch (XMPPException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (SmackException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(QBResponseException e) {
                    // Failure only logs: nothing is saved and no chat login starts.
                    Log.i("Inside", "onError()");
                }
            });

        } else {
            Log.d(TAG, "qbuser is null.");
        }


    }


    /**
     * Registers the device for QuickBlox push notifications, using the Firebase token as the
     * registration id and ANDROID_ID as the device UDID, then adds a logging listener for
     * subscription events.
     */
    @SuppressLint("MissingPermission")

    public void subscribeToPushNotifications() {
        // This Firebase token, not a device id, becomes the subscription's registration ID below.
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        // Subscription is turned on through SubscribeService before the manual subscription is
        // created and turned off right after the request is sent.
        SubscribeService.subscribeToPushes(this, true);
        QBSubscription pushSubscription = new QBSubscription(QBNotificationChannel.GCM);
        // The subscription targets the production push environment.
        pushSubscription.setEnvironment(QBEnvironment.PRODUCTION);
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));

        String deviceUdid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        pushSubscription.setDeviceUdid(deviceUdid);
        pushSubscription.setRegistrationID(deviceId);

        // The request is sent with no callback, so its result is not observed here; the listener
        // added below only hears push-manager events.
        QBPushNotifications.createSubscription(pushSubscription).performAsync(null);
        SubscribeService.subscribeToPushes(this, false);
        addPushListener(new QBPushManager.QBSubscribeListener() {
            @Override
            public void onSubscriptionCreated() {
                Log.d(TAG, "onSubscriptionCreated");
            }

            @Override
            public void onSubscriptionError(Exception e, int resultCode) {
                Log.d(TAG, "onSubscriptionError" + e);
                if (resultCode >= 0) {
                    Log.d(TAG, "Google play service exception" + resultCode);
                }
                Log.d(TAG, "onSubscriptionError " + e.getMessage());

            }

            @Override
            public void onSubscriptionDeleted(boolean b) {

            }
        });
    }


    /**
     * Returns at once when the shared service in Const.qbChatservice is already logged in, so only
     * the first screen logs in. Otherwise it logs the stored user in asynchronously with
     * strPassword; without a stored user it only logs.
     */
    public void startChatService() {
        if (Const.qbChatservice != null) {
            if (Const.qbChatservice.isLoggedIn() == true)
                return;
        }

        qbUser = SharedPreferencesUtil.getQbUser();
        Log.i(TAG, "startChatService()");
        if (qbUser != null) {
            qbUser.setPassword(strPassword);
            // chatService is set before the login finishes, which is what CreateSession's fallback
            // check looks at.
            chatService = QBChatService.getInstance();
            chatService.login(qbUser, new QBEntityCallback() {

                @Override
                public void onSuccess(Object userData, Bundle arg1) {
                    Log.i(TAG, "chatService.login:  Successfull");
                    // Publishing the logged-in service lets later startChatService calls skip the
                    // login.
                    Const.qbChatservice = chatService;

                    initQBRTCClient();
                }

                @Override
                public void onError(final QBResponseException errors) {
                    // On failure Const.qbChatservice stays unset, so the next startChatService
                    // call tries again.
                    Log.i(TAG, "chatService.login:  Failed");
                    Log.i(TAG, "chatService.onError: " + errors);
                }
            });
        } else {
            Log.i(TAG, "qbuser null");
        }


    }

    /**
     * Decides between reusing the stored token and creating a new REST session, using the stored
     * expiry and a 30-minute margin.
     */
    public void checkQbSession() {

        // thirtyMinutesAfter holds the current time plus 30 minutes, which is the threshold compared
        // against below.
        final Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        calendar.add(Calendar.MINUTE, 30);
        thirtyMinutesAfter = calendar.getTime();
        try {
            // Parsed with the Date(String) constructor; a parse failure is ignored, leaving
            // expirationDate null on a fresh instance, which leads to CreateSession.
            expirationDate = new Date(strExpDate);
        } catch (Exception e) {
        }
        Log.i("BaseActivity: ", "ExpirationDate: " + expirationDate);

        // An expiry later than now plus 30 minutes rebuilds the session from the stored token
        // and starts the chat login. An expiry at or before that point, or no date at all, goes to
        // CreateSession. Example: at 10:00 an expiry of 11:00 reuses the token, while an expiry of
        // 10:20 creates a new session.
        if (expirationDate != null) {
            if (expirationDate.after(thirtyMinutesAfter) == true) {
                Log.i(TAG, "ExpirationDate.before");
                try {
                    // If restoring the token throws, startChatService is skipped and no new
                    // session is created.
                    QBAuth.createFromExistentToken(strToken, expirationDate);
                    startChatService();
                } catch (BaseServiceException e1) {
                    e1.printStackTrace();
                }
            } else {
                Log.i(TAG, "ExpirationDate.before not");
                CreateSession();
            }
        } else {
            CreateSession();
        }
    }

    /**
     * Signs in through the REST API with the stored password. Success saves the returned user,
     * marks the session active and starts the chat login; failure only clears isAppSessionActive.
     */
    private void reloginToChat(final QBUser qbUser) {
        qbUser.setPassword(strPassword);
        QBUsers.signIn(qbUser).performAsync(new QBEntityCallback<QBUser>() {
                                                @Override
                                                public void onSuccess(QBUser user, Bundle args) {
                                                    Log.w(TAG, "Chat login onSuccess(): ");
                                                    user.setPassword(strPassword);
                                                    // The saved user keeps its own chat password, and
                                                    // later reads of the stored user get that value.
                                                    SharedPreferencesUtil.saveQbUser(user);
                                                    isAppSessionActive = true;
                                                    startChatService();
                                                }

                                                @Override
                                                public void onError(QBResponseException e) {
                                                    isAppSessionActive = false;
                                                    Log.w(TAG, "Chat login onError(): " + e);
                                                }
                                            }
        );
    }

    /**
     * Only forwards the result; a grant does not start location here, and updates begin at the
     * next onConnected after onStart connects again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both fine and coarse location must be granted; either one missing gives false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both location permissions in one prompt with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Applies the same chat builder settings as CreateSession, logs out of chat, clears the held
     * dialogs and unsubscribes from pushes. A NotConnectedException from logout shows its message,
     * and then the dialog clear and the unsubscribe are skipped.
     */
    public void callQBChatLogoutAPI() {
        try {
            QBChatService.setDebugEnabled(true); // enable chat logging
            QBChatService.setDefaultAutoSendPresenceInterval(60);
            QBChatService.ConfigurationBuilder chatServiceConfigurationBuilder = new QBChatService.ConfigurationBuilder();
            chatServiceConfigurationBuilder.setSocketTimeout(180); //Sets chat socket's read timeout in seconds
            chatServiceConfigurationBuilder.setKeepAlive(true); //Sets connection socket's keepAlive option.
            QBChatService.setConfigurationBuilder(chatServiceConfigurationBuilder);
            QBChatService.getInstance().logout();
            QbDialogHolder.getInstance().clear();
            SubscribeService.unSubscribeFromPushes(this);
        } catch (SmackException.NotConnectedException e) {
            showToast(e.getMessage());
        }
    }

    /**
     * The stored QuickBlox user is removed before the request is sent, whatever the backend
     * answers. Only a status of exactly "200" goes on to the chat logout; any other status only
     * shows the backend message.
     */
    public void callLogoutApi(String user_id) {
        try {
            showDialog();
            SharedPreferencesUtil.removeQbUser();

            GetProfileInput input = new GetProfileInput();
            input.setUserId(user_id);

            GetRestAdapter.getRestAdapter(false).logout(input).enqueue(new Callback<LogoutResponse>() {
                @Override
                public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                    // The progress dialog closes before the body is inspected, on every response.
                    hideDialog();
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMessage());
                        if (response.body().getStatus().equals("200")) {
                            callQBChatLogoutAPI();
                        }
                    } else {
                        showToast(R.string.server_error_msg);
                    }
                }

                @Override
                public void onFailure(Call<LogoutResponse> call, Throwable t) {
                    hideDialog();
                    showToast(t.getMessage());
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Flow: show progress, ask the backend for a dialog between the saved user_id and data's user
     * id, then branch on the status text. "200" fetches that QuickBlox dialog and opens it, "400"
     * builds and saves a new one, and any other status or an empty body shows a message. Each
     * branch ends by hiding the progress dialog, directly or through the calls it makes.
     */
    public void getDialogId(SearchSimpleResponse.Data data) {

        showDialog();

        // The saved user_id serves as both the requesting user and the sender.
        String id = (String) new SharedPrefsHelper(BaseActivity.this).get("user_id");
        GetChatInput input = new GetChatInput();
        input.setUserId(id);
        input.setSenderUserId(id);
        input.setReceiverUserId(data.getUserId());


        GetRestAdapter.getRestAdapter(false).getChatDialog(input).enqueue(new Callback<GetChatResponse>() {
            @Override
            public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        // The dialog id the backend returned is looked up on QuickBlox before the
                        // chat is opened.
                        QBRestChatService.getChatDialogById(response.body().getData().getDialogId()).performAsync(new QBEntityCallback<QBChatDialog>() {
                            @Override
                            public void onSuccess(QBChatDialog dialog, Bundle args) {
                                // The dialog name has the form "<sender>_<receiver>", and each
                                // half has the form "<name>/<id>-<role>", as built in the "400"
                                // branch below. Splitting on the "_" after the first half's
                                // "/id-role" puts the first half in tokens[0] and the second in
                                // tokens[1], whatever "_" or "/" the names hold.
                                String string = dialog.getName();
                                String delims = QbDialogUtils.HALVES;
                                String[] tokens = string.split(delims);
                                String splitOne = tokens[0];
                                String splitTwo = tokens[1];


                                SharedPrefsHelper helper = new SharedPrefsHelper(BaseActivity.this);
                                String name;
                                // Own display name by saved role, matched only in all upper or all
                                // lower case: first and last name for user, school_name for
                                // school, company_name for company, "No Name" for anything else,
                                // including mixed case such as "User".
                                if (!helper.get("user_role").equals("USER") && !helper.get("user_role").equals("user")) {
                                    if (!helper.get("user_role").equals("SCHOOL") && !helper.get("user_role").equals("school")) {
                                        if (!helper.get("user_role").equals("COMPANY") && !helper.get("user_role").equals("company")) {
                                            name = "No Name";
                                        } else {
                                            name = (String) helper.get("company_name");
                                        }
                                    } else {
                                        name = (String) helper.get("school_name");

                                    }
                                } else {
                                    name = (String) helper.get("first_name") + " " + (String) helper.get("last_name");

                                }

                                // Open the chat with the other party's part of the dialog name
                                if (splitOne.startsWith(name + "/" + helper.get("user_id") + "-")) {
                                    // Example: the dialog name is "Acme/12-COMPANY_Jane
                                    // Doe/34-USER" and the own name and id are "Acme" and "12".
                                    // splitOne starts with "Acme/12-", so the second half is used:
                                    // otherName = "Jane Doe", otherUserId = "34", role = "USER". The id
                                    // tells two parties of the same name apart.
                                    String[] nameAndIdRole = splitTwo.split(QbDialogUtils.NAME_END);
                                    String otherName = nameAndIdRole[0];
                                    String idAndRole = nameAndIdRole[1];

                                    // The id-role part is split on "-". Example: "34-USER" gives
                                    // "34" and "USER", and a receiver saved with an empty id,
                                    // "-USER", gives "" and "USER".
                                    String tokens1[] = idAndRole.split("-");
                                    String otherUserId = tokens1[0];
                                    String role = tokens1[1];
                                    hideDialog();
                                    // The chat screen receives the fetched dialog plus the other
                                    // party's name, id and role.
                                    ChatActivity.startActivity(BaseActivity.this, dialog, otherName, otherUserId, role);

                                } else {
                                    // The first half is taken as the other party. Its name ends
                                    // at its last "/".
                                    String[] nameAndIdRole = splitOne.split(QbDialogUtils.NAME_END);
                                    String otherName = nameAndIdRole[0];
                                    String idAndRole = nameAndIdRole[1];

                                    String tokens1[] = idAndRole.split("-");
                                    String otherUserId = tokens1[0];
                                    String role = tokens1[1];
                                    hideDialog();
                                    ChatActivity.startActivity(BaseActivity.this, dialog, otherName, otherUserId, role);
                                }

                                Log.i(TAG, "inside success");
                            }

                            @Override
                            public void onError(QBResponseException responseException) {
                                // A failed dialog fetch hides the progress dialog and only logs;
                                // no chat opens.
                                hideDialog();
                                Log.i(TAG, "inside responseException: " + responseException);
                            }
                        });
                    } else if (response.body().getStatus().equals("400")) {
                        QBUser reciever_userTwo = new QBUser();
                        reciever_userTwo.setLogin(data.getUserDTO().getEmail());
                        reciever_userTwo.setPassword("YOUR_QB_USER_PASSWORD");

                        // The receiver's QuickBlox id arrives as text and is parsed; without one
                        // the receiver keeps no id, and occupantIdsList gets whatever getId
                        // returns.
                        if (data.getUserDTO() != null && data.getUserDTO().getQbId() != null) {
                            reciever_userTwo.setId(Integer.parseInt(data.getUserDTO().getQbId()));
                        }

                        // The stored user first and the receiver second; createDialog receives
                        // this list and checks only that it is not empty.
                        ArrayList<QBUser> qbUsersList = new ArrayList<>();
                        qbUsersList.add(SharedPreferencesUtil.getQbUser());
                        qbUsersList.add(reciever_userTwo);

                        SharedPrefsHelper helper = new SharedPrefsHelper(BaseActivity.this);
                        String sender_user_id = (String) helper.get("user_id");
                        String final_name;
                        String final_id = "";
                        // QuickBlox ids of both parties, in the same order as qbUsersList.
                        final ArrayList<Integer> occupantIdsList = new ArrayList<>();
                        occupantIdsList.add(SharedPreferencesUtil.getQbUser().getId());
                        occupantIdsList.add(reciever_userTwo.getId());
                        String receiver_name;
                        String first_name, last_name, school_name, company_name, sender_role = "", reciever_role = "";

                        // Dialog name: "<sender name>/<sender id>-<sender role>_<receiver name>/<receiver id>-<receiver role>"
                        if (!helper.get("user_role").equals("USER") && !helper.get("user_role").equals("user")) {
                            if (!helper.get("user_role").equals("SCHOOL") && !helper.get("user_role").equals("school")) {
                                if (!helper.get("user_role").equals("COMPANY") && !helper.get("user_role").equals("company")) {
                                    // A sender role outside the three gives only "no_name", with
                                    // no id or role parts.
                                    final_name = "no_name";
                                } else {
                                    company_name = (String) helper.get("company_name");
                                    sender_role = (String) helper.get("user_role");

                                    if (data.getUserDTO().getRole().equals("USER") || data.getUserDTO().getRole().equals("user")) {
                                        receiver_name = data.getUserDTO().getFirstName() + " " + data.getUserDTO().getLastName();
                                        reciever_role = data.getUserDTO().getRole();
                                        // For a user receiver the id in the name is data's user
                                        // id, the same id later saved as the receiver; company and
                                        // school receivers use the ids from their company or
                                        // school records instead.
                                        final_id = data.getUserId();
                                        final_name = company_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                        Log.d("****dialogName", "" + final_name);
                                    } else if (data.getUserDTO().getRole().equals("COMPANY") || data.getUserDTO().getRole().equals("company")) {
                                        receiver_name = data.getUserDTO().getCompanyName();
                                        reciever_role = data.getUserDTO().getRole();
                                        final_id = data.getUserDTO().getCompanyDTO().getCompanyUserId();
                                        final_name = company_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                        Log.d("****dialogName", "" + final_name);
                                    } else if (data.getUserDTO().getRole().equals("SCHOOL") || data.getUserDTO().getRole().equals("school")) {
                                        receiver_name = data.getUserDTO().getSchoolName();
                                        reciever_role = data.getUserDTO().getRole();
                                        final_id = data.getUserDTO().getSchoolDTO().getSchoolUserId();
                                        final_name = company_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                        Log.d("****dialogName", "" + final_name);
                                    } else {
                                        receiver_name = "No Name ";
                                        reciever_role = data.getUserDTO().getRole();
                                        final_id = "";
                                        final_name = company_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                        Log.d("****dialogName", "" + final_name);
                                    }
                                }
                            } else {
                                school_name = (String) helper.get("school_name");
                                sender_role = (String) helper.get("user_role");

                                if (data.getUserDTO().getRole().equals("USER") || data.getUserDTO().getRole().equals("user")) {
                                    receiver_name = data.getUserDTO().getFirstName() + " " + data.getUserDTO().getLastName();
                                    reciever_role = data.getUserDTO().getRole();
                                    final_id = data.getUserId();
                                    final_name = school_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                    Log.d("****dialogName", "" + final_name);
                                } else if (data.getUserDTO().getRole().equals("COMPANY") || data.getUserDTO().getRole().equals("company")) {
                                    receiver_name = data.getUserDTO().getCompanyName();
                                    reciever_role = data.getUserDTO().getRole();
                                    final_id = data.getUserDTO().getCompanyDTO().getCompanyUserId();
                                    final_name = school_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                    Log.d("****dialogName", "" + final_name);
                                } else if (data.getUserDTO().getRole().equals("SCHOOL") || data.getUserDTO().getRole().equals("school")) {
                                    receiver_name = data.getUserDTO().getSchoolName();
                                    reciever_role = data.getUserDTO().getRole();
                                    final_id = data.getUserDTO().getSchoolDTO().getSchoolUserId();
                                    final_name = school_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                    Log.d("****dialogName", "" + final_name);
                                } else {
                                    receiver_name = "No Name ";
                                    reciever_role = data.getUserDTO().getRole();
                                    final_id = "";
                                    final_name = school_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                    Log.d("****dialogName", "" + final_name);
                                }
                            }
                        } else {
                            first_name = (String) helper.get("first_name");
                            last_name = (String) helper.get("last_name");
                            sender_role = (String) helper.get("user_role");

                            if (data.getUserDTO().getRole().equals("USER") || data.getUserDTO().getRole().equals("user")) {
                                receiver_name = data.getUserDTO().getFirstName() + " " + data.getUserDTO().getLastName();
                                reciever_role = data.getUserDTO().getRole();
                                final_id = data.getUserId();
                                final_name = first_name + " " + last_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                Log.d("****dialogName", "" + final_name);
                            } else if (data.getUserDTO().getRole().equals("COMPANY") || data.getUserDTO().getRole().equals("company")) {
                                receiver_name = data.getUserDTO().getCompanyName();
                                reciever_role = data.getUserDTO().getRole();
                                final_id = data.getUserDTO().getCompanyDTO().getCompanyUserId();
                                final_name = first_name + " " + last_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                Log.d("****dialogName", "" + final_name);
                            } else if (data.getUserDTO().getRole().equals("SCHOOL") || data.getUserDTO().getRole().equals("school")) {
                                receiver_name = data.getUserDTO().getSchoolName();
                                reciever_role = data.getUserDTO().getRole();
                                final_id = data.getUserDTO().getSchoolDTO().getSchoolUserId();
                                final_name = first_name + " " + last_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                Log.d("****dialogName", "" + final_name);
                            } else {
                                receiver_name = "No Name ";
                                reciever_role = data.getUserDTO().getRole();
                                final_id = "";
                                final_name = first_name + " " + last_name + "/" + (String) helper.get("user_id") + "-" + sender_role + "_" + receiver_name + "/" + final_id + "-" + reciever_role;
                                Log.d("****dialogName", "" + final_name);
                            }
                        }
                        // Created as a group dialog with both occupants and the composed name,
                        // which the chat-opening code later parses back.
                        QBChatDialog dialog = new QBChatDialog();
                        dialog.setName(final_name);
                        dialog.setType(QBDialogType.GROUP);
                        dialog.setOccupantsIds(occupantIdsList);
                        // data's user id is passed on as the receiver id for saveDialogId.
                        createDialog(dialog, qbUsersList, data.getUserId(), sender_user_id);

                    } else {
                        // Any status other than "200" or "400" shows the backend's message.
                        hideDialog();
                        showToast(response.body().getMessage());
                    }
                } else {
                    hideDialog();
                    showToast("server error.Please try again");
                }
            }

            @Override
            public void onFailure(Call<GetChatResponse> call, Throwable t) {
                hideDialog();
                showToast(t.getMessage());
            }
        });
    }

    /**
     * Creates the dialog through ChatHelper. On success it passes the new dialog to saveDialogId,
     * which records it on the backend and then opens the chat; on error it hides the progress
     * dialog and shows the message.
     */
    public void createDialog(final QBChatDialog dialog, final ArrayList<QBUser> qbUsersList, final String recievrID, final String sender_user_id) {
        ChatHelper.getInstance().createDialogWithSelectedUsers(dialog, qbUsersList,
                new QBEntityCallback<QBChatDialog>() {
                    @Override
                    public void onSuccess(QBChatDialog dialogt, Bundle args) {
                        // On success the dialog id is recorded on the backend before the chat
                        // opens, and saveDialogId hides the progress dialog on its answer.
                        if (qbUsersList.size() > 0 && dialogt != null) {
                            // String concatenation turns the dialog id into text before saving, so
                            // a null id becomes "null".
                            String dialogId = dialogt.getDialogId() + "";
                            saveDialogId(dialogId, recievrID, sender_user_id, dialogt);
                        } else {
                            Toast.makeText(BaseActivity.this, "Chat dialog not exist. ", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(QBResponseException responseException) {
                        hideDialog();
                        showToast(responseException.getMessage());

                    }
                });
    }

    /**
     * With no connection it only hides progress and shows a message, so no chat opens. Otherwise
     * it posts the dialog id with the sender as both user and sender, and on status "200" opens
     * ChatActivity with the other party parsed from the dialog name, the same way getDialogId
     * does.
     */
    public void saveDialogId(String dialogId, final String recievrID, final String sender_user_id, final QBChatDialog dialogt) {

        if (!Utilities.checkInternet(BaseActivity.this)) {
            hideDialog();
            showToast(R.string.no_internet_connection);
        } else {
            SaveChatInput input = new SaveChatInput();
            input.setDialogId(dialogId);
            input.setReceiverUserId(recievrID);
            input.setSenderUserId(sender_user_id);
            input.setUserId(sender_user_id);

            // The request body is serialised here only to log it; Retrofit sends the input object
            // itself.
            String jsonNew = new Gson().toJson(input, SaveChatInput.class);
            Log.e("jsoninp--", jsonNew);

            GetRestAdapter.getRestAdapter(false).saveChatDialog(input).enqueue(new Callback<SaveChatResponse>() {
                @Override
                public void onResponse(Call<SaveChatResponse> call, Response<SaveChatResponse> response) {
                    // Progress is hidden as soon as any response arrives, before the status is
                    // checked.
                    hideDialog();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("200")) {
                            String string = dialogt.getName();
                            String delims = QbDialogUtils.HALVES;
                            String[] tokens = string.split(delims);
                            String splitOne = tokens[0];
                            String splitTwo = tokens[1];
                            Log.d("splitOne", "" + splitOne);
                            Log.d("splitTwo", "" + splitTwo);

                            if (BaseActivity.this != null) {

                                SharedPrefsHelper helper = new SharedPrefsHelper(BaseActivity.this);
                                String name;
                                // Same role lookup as in getDialogId, except that an unmatched
                                // role gives "no name".
                                if (!helper.get("user_role").equals("USER") && !helper.get("user_role").equals("user")) {
                                    if (!helper.get("user_role").equals("COMPANY") && !helper.get("user_role").equals("company")) {
                                        if (!helper.get("user_role").equals("SCHOOL") && !helper.get("user_role").equals("school")) {
                                            name = "no name";
                                        } else {
                                            name = (String) helper.get("school_name");
                                        }
                                    } else {
                                        name = (String) helper.get("company_name");

                                    }
                                } else {
                                    name = (String) helper.get("first_name") + " " + (String) helper.get("last_name");

                                }

                                // Open the chat with the other party's part of the dialog name
                                if (splitOne.startsWith(name + "/" + helper.get("user_id") + "-")) {
                                    // When the own name, id and "-" start the first half, the
                                    // other party is the second half; its name, id and role are
                                    // split apart as in getDialogId.
                                    String[] nameAndIdRole = splitTwo.split(QbDialogUtils.NAME_END);
                                    String otherName = nameAndIdRole[0];
                                    String idAndRole = nameAndIdRole[1];

                                    String tokens1[] = idAndRole.split("-");
                                    String otherUserId = tokens1[0];
                                    String role = tokens1[1];
                                    hideDialog();

                                    ChatActivity.startActivity(BaseActivity.this, dialogt, otherName, otherUserId, role);

                                } else {
                                    // Otherwise the first half is taken as the other party.
                                    String[] nameAndIdRole = splitOne.split(QbDialogUtils.NAME_END);
                                    String otherName = nameAndIdRole[0];
                                    String idAndRole = nameAndIdRole[1];

                                    String tokens1[] = idAndRole.split("-");
                                    String otherUserId = tokens1[0];
                                    String role = tokens1[1];
                                    hideDialog();

                                    ChatActivity.startActivity(BaseActivity.this, dialogt, otherName, otherUserId, role);
                                }
                            }
                        } else {
                            // A non-"200" status shows the backend message; the dialog exists on
                            // QuickBlox but no chat opens.
                            showToast(response.body().getMessage());
                        }
                    } else {
                        showToast("server error.Please try again");
                    }
                }

                @Override
                public void onFailure(Call<SaveChatResponse> call, Throwable t) {
                    hideDialog();
                    showToast(t.getMessage());
                }
            });
        }
    }

    /**
     * Adds a logging-only subscription listener through addPushListener, so onDestroy removes it
     * with the others.
     */
    private void initPushManager() {
        addPushListener(new QBPushManager.QBSubscribeListener() {
            @Override
            public void onSubscriptionCreated() {
                Log.d(TAG, "SubscriptionCreated");
            }

            @Override
            public void onSubscriptionError(Exception e, int i) {
                Log.d(TAG, "SubscriptionError" + e.getLocalizedMessage());
            }

            @Override
            public void onSubscriptionDeleted(boolean b) {
            }
        });
    }
}
