/*
 * Static helpers for the screens: version checks against the server's AppObject lists, an email
 * pattern check, a minimum-length password check, hiding the soft keyboard, and long toasts.
 */
package com.renvodex.shootfilgoal.sso;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renvodex.shootfilgoal.responseObjects.AppObject;

/**
 * Checks shared by the screens: update lists, email and password rules, keyboard and toasts.
 */
public class UIUtilities {

    /**
     * The SSO server takes passwords of at least this many characters.
     */
    public static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * True only when the server sent a list and that list contains this version code; a null list
     * counts as no update needed.
     */
    public static boolean needsCoreUpdate(AppObject appObject, int versionCode) {
        return appObject.getVersionsNeedCoreUpdate() != null && appObject.getVersionsNeedCoreUpdate().contains(versionCode);
    }

    public static boolean needsUpdate(AppObject appObject, int versionCode) {
        return appObject.getVersionsNeedUpdate() != null && appObject.getVersionsNeedUpdate().contains(versionCode);
    }

    /**
     * The whole string must match Android's EMAIL_ADDRESS pattern, so surrounding spaces make it
     * fail.
     */
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only the character count is checked: "123456" passes and "12345" fails.
     */
    public static boolean isPasswordValid(String password) {
        return password.length() >= PASSWORD_MIN_LENGTH;
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
