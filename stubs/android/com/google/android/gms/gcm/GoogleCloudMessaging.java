// Stand-in for Google Cloud Messaging (retired): only a field type in the app.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
