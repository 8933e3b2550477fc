/*
 * Keeps state for the whole process: one analytics tracker per TrackerName, built on first request
 * and kept in a map, and two static ad flags that stay false until their setters run.
 */
package com.renvodex.shootfilgoal;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The app's Application: holds the analytics trackers and the ad switches that SplashActivity sets
 * from the server's app info.
 */
public class ShootApplication extends Application {

    private static final String TRACKING_ID = "YOUR_TRACKING_ID";

    public enum TrackerName {
        APP_TRACKER
    }

    public static boolean isInterstaialEnabled = false;
    public static boolean isMpuEnabled = false;

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    /**
     * Synchronized, so two threads asking for the same name at once cannot both build a tracker.
     * The first call for a name creates it, and later calls return the cached one.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID));
        }
        return trackers.get(trackerName);
    }

    public static void setIsInterstaialEnabled(boolean isInterstaialEnabled) {
        ShootApplication.isInterstaialEnabled = isInterstaialEnabled;
    }

    public static void setIsMpuEnabled(boolean isMpuEnabled) {
        ShootApplication.isMpuEnabled = isMpuEnabled;
    }
}
