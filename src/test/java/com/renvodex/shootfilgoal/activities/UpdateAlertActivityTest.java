/*
 * Builds UpdateAlertActivity from the intent that UIManager.startUpdateMessageActivity starts on a
 * plain host activity, then checks its texts and how its cancel, outside-tap and update actions
 * behave for optional and forced alerts.
 */
package com.renvodex.shootfilgoal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The update alert, opened the way SplashActivity opens it. */
@RunWith(NetTestRunner.class)
public class UpdateAlertActivityTest {
  private static final String STORE_URL = "https://lineup.example/store/shootfilgoal";

  private static UpdateAlertActivity open(boolean dismissible) {
    // A bare Activity serves only as the caller whose started intent is captured.
    Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
    UIManager.startUpdateMessageActivity(splash, dismissible, STORE_URL, "1.0", "Version 2 brings new goals");
    Intent intent = shadowOf(splash).getNextStartedActivity();
    UpdateAlertActivity alert = Robolectric.buildActivity(UpdateAlertActivity.class, intent).setup().get();
    // Runs what the alert posted during setup before the tests read its views.
    shadowOf(Looper.getMainLooper()).idle();
    return alert;
  }

  @Test
  public void optionalAlertShowsVersionAndMessageAndCancelOutsideTapOrUpdateCloseIt() {
    UpdateAlertActivity alert = open(true);
    assertEquals("Version 1.0", ((TextView) alert.findViewById(R.id.ver_title)).getText().toString());
    assertEquals("Version 2 brings new goals", ((TextView) alert.findViewById(R.id.update_desp)).getText().toString());
    alert.findViewById(R.id.cancel_btn).performClick();
    assertTrue(alert.isFinishing());

    UpdateAlertActivity again = open(true);
    // A tap on the outer container is the tap outside, which closes an optional alert.
    again.findViewById(R.id.main_container).performClick();
    assertTrue(again.isFinishing());

    UpdateAlertActivity update = open(true);
    update.findViewById(R.id.update_btn).performClick();
    // Update opens the store URL given to UIManager in an ACTION_VIEW intent and finishes the
    // alert.
    Intent store = shadowOf(update).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(STORE_URL, store.getDataString());
    assertTrue(update.isFinishing());
  }

  @Test
  public void forcedAlertGreysCancelAndStaysOnOutsideTap() {
    // Its update button ends the whole app (System.exit), which a test cannot press.
    UpdateAlertActivity alert = open(false);
    // A forced alert keeps its cancel button but colours its text light grey.
    assertEquals(alert.getColor(R.color.light_grey), ((Button) alert.findViewById(R.id.cancel_btn)).getCurrentTextColor());
    alert.findViewById(R.id.main_container).performClick();
    // A forced alert ignores the outside tap and stays open.
    assertFalse(alert.isFinishing());
  }
}
