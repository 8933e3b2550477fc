package com.renvodex.shootfilgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.google.gson.Gson;
import com.renvodex.shootfilgoal.activities.MainActivity;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.Token;
import com.renvodex.shootfilgoal.testing.MainLooperWait;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.shootfilgoal.testing.Screens;
import com.renvodex.standin.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: hearts over time and signing in again after a 401. */
@RunWith(NetTestRunner.class)
public class UIManagerTest {
  /**
   * One minute in milliseconds, the same scale as System.currentTimeMillis, which the stored loss
   * times use.
   */
  private static final long MINUTE = 60_000;
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    StandInServer.get().reset();
  }

  /**
   * Stores a heart count and a loss time, runs refreshHearts once, and checks both stored values
   * after it, so each case tests the refill and the shift of the loss time together.
   */
  private void assertRefill(int hearts, long lostAt, int heartsAfter, long lostAtAfter) {
    SharedPreferencesManager.setHearts(app, hearts);
    SharedPreferencesManager.setLastHeartsLostTime(app, lostAt);
    UIManager.refreshHearts(app);
    assertEquals(heartsAfter, SharedPreferencesManager.getHearts(app));
    assertEquals(lostAtAfter, SharedPreferencesManager.getLastHeartsLostTime(app));
  }

  @Test
  public void aHeartComesBackPerFullTenMinutesUpToThreeAndTheLossTimeMovesOn() {
    // With no hearts set yet in this test, a refresh leaves the full count of 3.
    UIManager.refreshHearts(app);
    assertEquals(3, SharedPreferencesManager.getHearts(app));

    long now = System.currentTimeMillis();
    // Nine minutes is less than one full ten, so nothing changes. At 25 minutes, two full tens
    // give 0 to 2, and the loss time moves on by only those 20 minutes, to now minus 5. At 60
    // minutes there are six tens, but 1 can only rise to 3, so just 20 minutes are used up and the
    // loss time becomes now minus 40.
    assertRefill(1, now - 9 * MINUTE, 1, now - 9 * MINUTE);
    assertRefill(0, now - 25 * MINUTE, 2, now - 5 * MINUTE);
    assertRefill(1, now - 60 * MINUTE, 3, now - 40 * MINUTE);
  }

  @Test
  public void aRefusedTokenSignsInAgainWithTheStoredBody() {
    String body = "grant_type=anonymous&username=returning-player";
    // A token whose access_token is "stale", which this test expects to be refused, together with
    // a stored sign-in body to fall back on.
    SharedPreferencesManager.setUserToken(app, "{\"access_token\":\"stale\"}");
    SharedPreferencesManager.setUserLoginCreds(app, body);
    Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
    UIManager.startMainActivity(splash);
    MainActivity stale = Screens.next(splash, MainActivity.class);
    // The first MainActivity finishing is the sign that it has handled the refused token.
    MainLooperWait.until(stale::isFinishing);

    MainActivity main = Screens.next(stale, MainActivity.class);
    // The replacement screen gets the stored body unchanged as its login extra, then lists the
    // groups once they have loaded asynchronously.
    assertEquals(body, main.getIntent().getStringExtra(MainActivity.INTENT_LOGIN_BODY_KEY));
    RecyclerView groups = main.findViewById(R.id.groups_list);
    MainLooperWait.until(() -> groups.getAdapter() != null);
    assertEquals(2, groups.getAdapter().getItemCount());
    // The stored token has been replaced by one the server issued.
    assertNotEquals("stale", new Gson().fromJson(SharedPreferencesManager.getUserToken(app), Token.class).getAccessToken());
  }
}
