/*
 * Sends screen-view and interaction events to Google Analytics, through the app tracker that
 * ShootApplication keeps, and to Firebase Analytics. Each send method wraps its whole body in a
 * catch of Throwable, so a failure in either backend is only logged and never reaches the caller.
 * A failure in the Google Analytics part also skips the Firebase event that follows it. startTimer
 * and endTimer work as a pair that measures elapsed milliseconds.
 */
package com.renvodex.shootfilgoal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleAnalyticsUtilities {
    private static final String APP_INTERACTION = "Android-App Interaction";

    public static void setTracker(@NonNull Context context, String className) {
        // Defaults isEffectiveMeasure to true.
        setTracker(context, className, true);
    }

    public static void setTracker(@NonNull Context context, String className, boolean isEffectiveMeasure) {
        try {

            GoogleAnalytics.getInstance(context).getLogger().setLogLevel(0);
            // Requires the application context to be a ShootApplication; any other type makes the
            // cast throw, and the catch below handles it.
            Tracker t = ((ShootApplication) context.getApplicationContext()).getTracker(
                    ShootApplication.TrackerName.APP_TRACKER);

            t.setScreenName("Android-" + className);
            LOG_ANALYTICS("Android-" + className);
            t.send(new HitBuilders.AppViewBuilder().build());
            // callEMTracker has an empty body, so this call adds no extra hit.
            if (isEffectiveMeasure)
                callEMTracker();


            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("OS", "Android");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, className);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM ,bundle);


        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }


    private static void callEMTracker() {
    }

    public static void setTrackerAppInterActions(Context context, String eventName, String label) {
        try {
            // Pending local hits are dispatched before this new event is built and sent.
            GoogleAnalytics.getInstance(context).dispatchLocalHits();
            GoogleAnalytics.getInstance(context).getLogger().setLogLevel(0);
            Tracker t = ((ShootApplication) context.getApplicationContext()).getTracker(
                    ShootApplication.TrackerName.APP_TRACKER);

            LOG_ANALYTICS("Android-" + eventName);
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(APP_INTERACTION)
                    .setAction("Android-" + eventName)
                    .setLabel(label)
                    .build());

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("OS", "Android");
            bundle.putString("Label", label);
            // eventName goes to Firebase as is, while the Google Analytics action above carries
            // the "Android-" prefix.
            mFirebaseAnalytics.logEvent(eventName ,bundle);

        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    public static long startTimer() {
        return System.currentTimeMillis();
    }

    /**
     * A null start gives 0; otherwise the result is now minus start, so a start of 1000 with now
     * at 1750 gives 750.
     */
    public static long endTimer(Long startTime) {
        long timeTook = 0;
        if (startTime != null) {
            timeTook = System.currentTimeMillis() - startTime;
        }
        return timeTook;
    }

    private static void LOG_ANALYTICS(String log) {
        Logger.Log_D("LOG_ANALYTICS : " + log);
    }

}
