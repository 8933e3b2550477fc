// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics does not resolve here): one
// per app, makes trackers and keeps their hits in memory; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context application;
    private final Logger logger = new Logger();
    private final List<Map<String, String>> localHits = new ArrayList<>();
    private final List<Map<String, String>> dispatchedHits = new ArrayList<>();

    private GoogleAnalytics(Context application) {
        this.application = application;
    }

    /** The app's one instance; a new application (a new test) gets a new one. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new GoogleAnalytics(application);
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Marks the hits kept so far as dispatched; there is nowhere to send them. */
    public synchronized void dispatchLocalHits() {
        dispatchedHits.addAll(localHits);
        localHits.clear();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void keep(Map<String, String> hit) {
        localHits.add(hit);
    }

}
