/*
 * Signs in through the same path the sign-in screens use and checks what MainActivity stores and
 * requests. The first test covers the anonymous login body, the token, the user id, the bearer on
 * the group list request, and a group row that opens its levels. It also checks that signing in a
 * second time keeps the same body and user id. The second test starts a password sign-in that is
 * refused. It checks the error dialog, checks that retry posts /token again and shows a new
 * dialog, and checks that exit goes to the home screen and finishes.
 */
package com.renvodex.shootfilgoal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.Token;
import com.renvodex.shootfilgoal.testing.MainLooperWait;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.shootfilgoal.testing.Screens;
import com.renvodex.standin.StandInServer;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Post-login and the main screen, reached the way the sign-in screens reach them. */
@RunWith(NetTestRunner.class)
public class MainActivityTest {
  private static final String API = "http://lineupapi.example";

  @Before
  public void setUp() {
    StandInServer.get().reset();
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  @Test
  public void anonymousEntryKeepsTokenUserAndBodyThenListsGroupsThatOpenTheirLevels() throws Exception {
    // Taken in seconds, because the stored expires_in is compared as an absolute time in seconds.
    // A value issued now must fall between now plus 86400 and now plus 86460; the 60 seconds of
    // slack allow for the time sign-in takes.
    long now = System.currentTimeMillis() / 1000;
    MainActivity main = Screens.signIn();
    String body = SharedPreferencesManager.getUserLoginCreds(main);
    assertTrue(body.startsWith("grant_type=anonymous&username="));
    // The POST to /token must send exactly the stored body, so a later sign-in can reuse it
    // unchanged.
    assertEquals(body, StandInServer.get().awaitRequest("POST", API + "/token", Duration.ZERO).bodyText());
    Token token = new Gson().fromJson(SharedPreferencesManager.getUserToken(main), Token.class);
    long expiresIn = token.getExpiresIn() - now;
    assertTrue("expires_in " + token.getExpiresIn(), expiresIn >= 86400 && expiresIn < 86400 + 60);
    // The group list request must carry the stored access token as its bearer.
    assertEquals(token.getAccessToken(), StandInServer.get().awaitRequest("GET", API + "/group/list", Duration.ZERO).bearer());
    String userId = SharedPreferencesManager.getUserId(main);
    assertFalse(userId.isEmpty());

    assertEquals("Total score: 120", text(main.findViewById(android.R.id.content), R.id.text_total_score));
    // Lays the screen out so the RecyclerView has rows to read.
    Screens.layout(main);
    RecyclerView groups = main.findViewById(R.id.groups_list);
    assertEquals(2, groups.getAdapter().getItemCount());
    View first = Screens.row(groups, 0);
    assertEquals("Derby goals", text(first, R.id.group_name));
    assertEquals("5 goals", text(first, R.id.group_goal_count));
    assertEquals("20%", text(first, R.id.group_completion_percentage));
    first.performClick();
    // Clicking the first group starts MatchesListActivity with that group's id, 1, in the groupId
    // extra.
    Intent levels = shadowOf(main).getNextStartedActivity();
    assertEquals(MatchesListActivity.class.getName(), levels.getComponent().getClassName());
    assertEquals(1, levels.getIntExtra("groupId", -1));

    // The anonymous id is made once: the next entry signs in as the same user.
    Screens.signIn();
    // The body, and with it the user id, must be the same after the second sign-in, so an
    // anonymous player stays the same user.
    assertEquals(body, SharedPreferencesManager.getUserLoginCreds(main));
    assertEquals(userId, SharedPreferencesManager.getUserId(main));
  }

  @Test
  public void refusedSignInAsksToRetryOrExitAndRetryAsksAgain() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // A password grant with credentials that the test expects the server to refuse.
    UIManager.startPostLoginActivity(host, "sso-user", "expired-sso-token");
    MainActivity main = Screens.next(host, MainActivity.class);
    // The dialog shows asynchronously, so the test waits for it before casting it to AlertDialog.
    MainLooperWait.until(() -> ShadowDialog.getLatestDialog() != null);
    AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("grant_type=password&username=sso-user&password=expired-sso-token",
        StandInServer.get().requests().get(0).bodyText());
    assertEquals(main.getString(R.string.internet_error), text(failed.getWindow().getDecorView(), android.R.id.message));

    // The positive button retries. Waiting for a different latest dialog shows that the retry
    // produced a new one, and two /token requests in the record confirm it was sent again.
    failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    MainLooperWait.until(() -> ShadowDialog.getLatestDialog() != failed);
    assertEquals(2, StandInServer.get().requests().stream().filter(r -> r.path.equals("/token")).count());
    AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(again.isShowing());
    assertNotSame(failed, again);

    again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // Runs the work queued by the exit click before checking the home intent and that the activity
    // is finishing.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    assertTrue(main.isFinishing());
  }
}
