// Stand-in for the Instabug SDK's InstabugTrackingDelegate (no version served): the bug-report SDK
// notes the user's touches for its reports; with no SDK to report to, it accepts them and keeps none.
package com.instabug.library;

import android.app.Activity;
import android.view.MotionEvent;

public class InstabugTrackingDelegate {
    private InstabugTrackingDelegate() {
    }

    public static void notifyActivityGotTouchEvent(MotionEvent event, Activity activity) {
    }
}
