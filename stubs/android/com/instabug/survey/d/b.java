// Stand-in for the Instabug survey SDK's keyboard helper (survey.d.b; no version served): shows the
// soft keyboard for a field, or hides it.
package com.instabug.survey.d;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class b {
    private b() {
    }

    /** Hides the keyboard from the activity's window. */
    public static void a(Activity activity) {
        keyboard(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Shows the keyboard for the field. */
    public static void a(Activity activity, View field) {
        keyboard(activity).showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager keyboard(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
