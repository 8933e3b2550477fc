/*
 * Static wrappers over android.util.Log that add a fixed tag and skip empty input. Every method
 * first checks the DEBUG constant, which is false, so none of them writes anything. The public
 * one-argument methods forward to private two-argument versions that take TAG.
 */
package com.renvodex.shootfilgoal;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {
    private static final String TAG = "ShootFilGoal.TAG";
    /**
     * Setting this to true lets the methods below reach Log.
     */
    private static final boolean DEBUG = false; // Lets us see trace logs :D.

    public static void Log_V(String message) {
        Log_V(TAG, message);
    }

    public static void Log_D(String message) {
        Log_D(TAG, message);
    }

    public static void Log_I(String message) {
        Log_I(TAG, message);
    }

    public static void Log_E(String message) {
        Log_E(TAG, message);
    }

    private static void Log_E(String TAG, String message) {
        if (DEBUG && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(message)) {
            Log.e(TAG, message);
        }
    }

    /**
     * Here the message serves as the tag and the throwable's message as the log text, and both
     * must be non-empty.
     */
    public static void Log_D(String message, Throwable throwable) {
        if (DEBUG && !TextUtils.isEmpty(message) && throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            Log.d(message, throwable.getMessage() + "");
        }
    }

    private static void Log_D(String TAG, String message) {
        if (DEBUG && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(TAG)) {
            Log.d(TAG, message);
        }
    }

    private static void Log_V(String TAG, String message) {
        if (DEBUG && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(message)) {
            Log.v(TAG, message);
        }
    }

    private static void Log_I(String TAG, String message) {
        if (DEBUG && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(message)) {
            Log.i(TAG, message);
        }
    }

    /**
     * Uses the throwable's simple class name as the tag; a throwable with a null or empty message
     * is not logged.
     */
    public static void Log_E(final Throwable throwable) {
        if (DEBUG && throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            Log.e(throwable.getClass().getSimpleName(), throwable.getMessage());
        }
    }

}
