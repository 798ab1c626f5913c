// Stand-in for Firebase Crashlytics (the served SDK needs its Gradle plugin's build id and a crash
// server): log lines go to the Android log under the tag "Crashlytics", nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", String.valueOf(message));
    }
}
