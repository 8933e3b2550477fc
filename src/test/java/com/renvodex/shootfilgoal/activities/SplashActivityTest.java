/*
 * Drives SplashActivity the way the launcher builds it, against app info served by StandInServer
 * routes, and checks what it stores and which screen it opens next. start() launches a splash and
 * waits until its app info is applied; opens() then moves the looper clock past the splash time,
 * dismisses any message and takes the next started intent. Preferences and shown dialogs carry
 * over between the starts within one test, which the token and message-count tests rely on.
 */
package com.renvodex.shootfilgoal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.sso.SsoLoginActivity;
import com.renvodex.shootfilgoal.testing.MainLooperWait;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.standin.AppInfoRoutes;
import com.renvodex.standin.StandInServer;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The splash job: SplashActivity started as the launcher starts it, on the stand-in's app info. */
@RunWith(NetTestRunner.class)
public class SplashActivityTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void reset() {
    // NetTestRunner keeps one server for the whole JVM, so routes and statuses set by an earlier
    // test are cleared here.
    StandInServer.get().reset();
  }

  private static SplashActivity launch() {
    // Points the base URL at another host first, so a URL left by an earlier start cannot satisfy
    // awaitAppInfo.
    ServiceUrls.setBaseUrl("http://stale.example");
    return Robolectric.buildActivity(SplashActivity.class).setup().get();
  }

  private static SplashActivity start() {
    SplashActivity splash = launch();
    awaitAppInfo();
    return splash;
  }

  /** The app info is applied once the API base URL is the one it names. */
  private static void awaitAppInfo() {
    // Polls in real time, up to 20 s, running what background threads post to the main looper
    // between checks.
    MainLooperWait.until(() -> ServiceUrls.TOKEN_URL.startsWith("http://lineupapi.example/"));
  }

  /**
   * Lets the splash time (6.5 s) pass on the looper's clock, closes a shown message (the screen
   * waits for that) and asserts the screen opened next.
   */
  private static Intent opens(Class<?> screen, SplashActivity splash) {
    // The main looper's clock is paused, so the splash delay only passes when the test advances it
    // here.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
    if (dialog() != null && dialog().isShowing()) {
      assertNull(shadowOf(splash).getNextStartedActivity());
      dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Each call removes the intent it returns; if nothing started, next is null and the following
    // line fails the test.
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return next;
  }

  private static AlertDialog dialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static String message() {
    return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
  }

  private void storeToken(long secondsLeft) {
    // The stored expires_in is an absolute time in epoch seconds: with now at T, 3600 gives T+3600
    // (an hour ahead) and -60 gives T-60 (already past).
    long expires = System.currentTimeMillis() / 1000 + secondsLeft;
    SharedPreferencesManager.setUserToken(context, "{\"access_token\":\"t1\",\"expires_in\":" + expires + "}");
  }

  @Test
  public void firstRunStoresSponsorShowsMessageThenRulesWhoseButtonOpensLogin() {
    SplashActivity splash = start();
    assertEquals("http://lineup.example/AndroidApp/sponsor/sponsor_l.png", SharedPreferencesManager.getSponsorLeftImagePath(context));
    assertEquals("https://lineup.example/sponsor", SharedPreferencesManager.getSponsorRightTargetUrl(context));
    assertEquals("New goals every week: rebuild them pass by pass!", message());
    Intent next = opens(InstructionsActivity.class, splash);
    assertTrue(splash.isFinishing());

    InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class, next).setup().get();
    TextView rules = instructions.findViewById(R.id.rules_text);
    // The rules text arrives asynchronously, so the test waits for it instead of reading it at
    // once.
    MainLooperWait.until(() -> rules.getText().toString().startsWith("How to play"));
    instructions.findViewById(R.id.btn_instructions_done).performClick();
    assertTrue(SharedPreferencesManager.getInstructionsShownTrue(context));
    assertEquals(SsoLoginActivity.class.getName(), shadowOf(instructions).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void unexpiredTokenOpensMainAndExpiredOneLoginOnceInstructionsWereShown() {
    storeToken(3600);
    // With an hour left, the token goes straight to the main screen, and that intent carries no
    // extras.
    assertNull(opens(MainActivity.class, start()).getExtras());
    storeToken(-60);
    SharedPreferencesManager.setInstructionsShownTrue(context);
    opens(SsoLoginActivity.class, start());
  }

  @Test
  public void coreUpdateForcesUpdateScreenAndOptionalOneOpensOverTheRoute() {
    AppInfoRoutes.put("app.versionsNeedCoreUpdate", "[1]");
    SplashActivity splash = start();
    // The default of true makes a missing extra fail the check, as a forced update must be not
    // dismissible.
    assertFalse(opens(UpdateAlertActivity.class, splash).getBooleanExtra(UpdateAlertActivity.INTENT_DISMISSIBLE_KEY, true));
    assertNull(shadowOf(splash).getNextStartedActivity());
    assertTrue(splash.isFinishing());

    AppInfoRoutes.put("app.versionsNeedCoreUpdate", "[]");
    AppInfoRoutes.put("app.versionsNeedUpdate", "[1]");
    splash = start();
    // the last one started comes first: the update screen, then the route under it
    assertTrue(opens(UpdateAlertActivity.class, splash).getBooleanExtra(UpdateAlertActivity.INTENT_DISMISSIBLE_KEY, false));
    // On a first run the route left under the optional update is the rules screen.
    assertEquals(InstructionsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void messageShowsUntilItsCountPassesRepeatTimesAndAgainForAHigherId() {
    // repeatTimes 1: shown on the first start and again while the stored count (1) is at most 1
    for (int run = 0; run < 3; run++) {
      start();
    }
    // Shown dialogs add up across the three starts: two messages, none on the third.
    assertEquals(2, ShadowDialog.getShownDialogs().size());
    // A higher message id is counted afresh, so the fourth start shows it again.
    AppInfoRoutes.put("message.id", "2");
    start();
    assertEquals(3, ShadowDialog.getShownDialogs().size());
  }

  /**
   * The ar qualifier runs this test in an Arabic locale, so the splash picks the Arabic text of
   * the message.
   */
  @Test
  @Config(qualifiers = "ar")
  public void arabicDeviceShowsTheMessageInArabic() {
    start();
    assertEquals("أهداف جديدة كل أسبوع", message());
  }

  @Test
  public void failedAnswerShowsRetryAndExitAndRetryAsksAgain() {
    AppInfoRoutes.status(404);
    SplashActivity splash = launch();
    // Only launch(), since the app info never applies here; the wait is for the error dialog
    // instead.
    MainLooperWait.until(() -> dialog() != null);
    assertEquals("Please تحقق من اتصال الإنترنت", message());
    assertEquals("Exit", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

    // The route must answer 200 again before retry, or the retry would fail the same way.
    AppInfoRoutes.status(200);
    dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    awaitAppInfo();
    opens(InstructionsActivity.class, splash);
  }
}
