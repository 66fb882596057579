/*
 * Keeps two Retrofit clients of GitHubService on the same base URL, one with 30-second time-outs
 * and one with 120-second time-outs. Each is built at its first request under the class lock and
 * reused afterwards. Both deliver callbacks on the main thread. ShadowApp.onCreate must have run
 * first, because the base URL is read from its instance.
 */
package com.app.shadow.api;

import android.os.Handler;
import android.os.Looper;

import com.app.shadow.R;
import com.app.shadow.ShadowApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the back end's client on the base URL of the app's setting (R.string.base_url).
 */
public class GetRestAdapter {
    private static GitHubService service;
    private static GitHubService longService;

    /**
     * @param isLongRequest true for calls that move large bodies (uploads, whole profiles), which
     *                      get longer time-outs
     */
    public static synchronized GitHubService getRestAdapter(boolean isLongRequest) {
        if (isLongRequest) {
            if (longService == null) {
                // The 120 seconds apply to connect, read and write each, not to the whole call.
                longService = create(120);
            }
            return longService;
        }
        if (service == null) {
            service = create(30);
        }
        return service;
    }

    private static GitHubService create(int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        // Callbacks are posted to the main looper, so callers may update views in them.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(ShadowApp.getInstance().getString(R.string.base_url))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GitHubService.class);
    }
}
