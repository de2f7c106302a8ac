package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event and its parameters go
 * to the log under the tag FirebaseAnalytics, and nothing is sent anywhere.
 */
public final class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        // A new object each call, where the library returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
