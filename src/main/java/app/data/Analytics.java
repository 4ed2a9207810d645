package app.data;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class Analytics {

    /**
     * Logs the event with an empty parameter bundle and fetches the shared FirebaseAnalytics
     * instance on every call.
     */
    public static void logUserEvent(String eventName, Context context) {
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
