/*
 * Signs in through SsoLoginActivity by typing into its fields and pressing its buttons, against
 * the SSO and Facebook routes of StandInServer. It checks the saved account and the login body
 * handed to the main screen. The static helpers, which AccountScreensTest also uses, open the
 * login screen with a package signature set, wait in real time with MainLooperWait, and read field
 * errors and the snackbar. Email and password checks run before any request, and server refusals
 * or lost connections keep the screen open with a snackbar.
 */
package com.renvodex.shootfilgoal.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.activities.MainActivity;
import com.google.gson.JsonParser;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.testing.MainLooperWait;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.standin.SsoRoutes;
import com.renvodex.standin.StandInServer;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in on the stand-in SSO and Facebook servers, through the login screen as a user fills and presses it. */
@RunWith(NetTestRunner.class)
public class SsoLoginActivityTest {
  /**
   * The account the server knows; AccountScreensTest uses the same pair.
   */
  static final String EMAIL = "samir.nasser@mail.example";
  static final String PASSWORD = "corner-kick";

  @Before
  public void setUp() {
    StandInServer.get().reset();
  }

  static String text(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  static String error(Activity activity, int id) {
    // String.valueOf turns a missing error into the text null, so a comparison fails instead of
    // throwing.
    return String.valueOf(((EditText) activity.findViewById(id)).getError());
  }

  /** The snackbar's text, once it shows. */
  static String snackbar(Activity activity) {
    View bar = activity.findViewById(R.id.rv_custom_reload);
    // The bar appears only after an answer reaches the main looper, so the test waits for it.
    MainLooperWait.until(() -> bar.getVisibility() == View.VISIBLE);
    return ((TextView) activity.findViewById(R.id.tv_snackbar)).getText().toString();
  }

  /** The login screen, its package signed first as an installed app's is (the screen logs the key hash). */
  static SsoLoginActivity openLogin() {
    Application app = RuntimeEnvironment.getApplication();
    // The signature must be set before the screen is built, because its setup reads it to log the
    // key hash.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("5ca1ab1e")};
    return Robolectric.buildActivity(SsoLoginActivity.class).setup().get();
  }

  static SsoLoginActivity pressLogin(String email, String password) {
    SsoLoginActivity login = openLogin();
    type(login, R.id.at_email, email);
    type(login, R.id.et_password, password);
    login.findViewById(R.id.btn_login).performClick();
    return login;
  }

  /** Signs in with email and password; returns the main screen's intent that the login screen started. */
  static Intent signIn(String email, String password) {
    SsoLoginActivity login = pressLogin(email, password);
    // The login screen finishes only after a successful sign-in, so this waits for success.
    MainLooperWait.until(login::isFinishing);
    return shadowOf(login).getNextStartedActivity();
  }

  /** The main screen, once the game signed in with the intent's login body and shows the groups. */
  static MainActivity openMain(Intent intent) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    RecyclerView groups = main.findViewById(R.id.groups_list);
    // The adapter is set once the game's own sign-in has answered.
    MainLooperWait.until(() -> groups.getAdapter() != null);
    assertEquals(2, groups.getAdapter().getItemCount());
    return main;
  }

  private static String ssoLoginBody() {
    SSOAccount account = Utils.getSsoAccount(RuntimeEnvironment.getApplication());
    // The game signs in with the SSO user id as username and the access token as password.
    return "grant_type=password&username=" + account.getUserId() + "&password=" + account.getAccessToken();
  }

  @Test
  public void emailLoginWelcomesAndTheGameSignsInWithTheSsoAccount() {
    Intent main = signIn(EMAIL, PASSWORD);
    assertEquals(text(R.string.welcome), ShadowToast.getTextOfLatestToast());
    // The user id comes from the server's answer and is saved on the device.
    assertEquals("5b1d7c2e-8a4f-4e36-9f0a-3c6b2d1e7a90", Utils.getSsoAccount(RuntimeEnvironment.getApplication()).getUserId());
    assertEquals(ssoLoginBody(), main.getStringExtra(MainActivity.INTENT_LOGIN_BODY_KEY));
    openMain(main);
  }

  @Test
  public void facebookLoginGoesThroughExternalLoginAndSavesTheAccount() throws Exception {
    SsoLoginActivity login = openLogin();
    login.findViewById(R.id.rl_facebook_login).performClick();
    MainLooperWait.until(login::isFinishing);
    // Duration.ZERO means the request must already be recorded, which holds because login finished
    // only after it.
    StandInServer.Recorded external = StandInServer.get().awaitRequest("POST", "https://sso.provider.example/api/ExternalLogin", Duration.ZERO);
    assertEquals("104729381562033", external.form().get("id"));
    // Reads the raw JSON that SavePrefs stored under the class name; the empty default makes a
    // missing account fail the parse.
    String saved = login.getSharedPreferences("SavePrefs", Context.MODE_PRIVATE).getString(SSOAccount.class.getName(), "");
    assertEquals("karim.haddad@mail.example", JsonParser.parseString(saved).getAsJsonObject().get("userName").getAsString());
    assertEquals(ssoLoginBody(), shadowOf(login).getNextStartedActivity().getStringExtra(MainActivity.INTENT_LOGIN_BODY_KEY));
  }

  @Test
  public void anonymousEntryKeepsItsIdForTheNextEntry() {
    SsoLoginActivity login = openLogin();
    login.findViewById(R.id.tv_login_anonymous).performClick();
    // Anonymous entry finishes at once, without any wait.
    assertTrue(login.isFinishing());
    Intent main = shadowOf(login).getNextStartedActivity();
    String body = main.getStringExtra(MainActivity.INTENT_LOGIN_BODY_KEY);
    assertTrue(body, body.startsWith("grant_type=anonymous&username="));
    openMain(main);
    // After the game signs in, the body is kept as the stored login credentials.
    assertEquals(body, SharedPreferencesManager.getUserLoginCreds(login));

    SsoLoginActivity again = openLogin();
    again.findViewById(R.id.tv_login_anonymous).performClick();
    // A second anonymous entry reuses the stored body, so the anonymous id stays the same.
    assertEquals(body, shadowOf(again).getNextStartedActivity().getStringExtra(MainActivity.INTENT_LOGIN_BODY_KEY));
  }

  @Test
  public void loginChecksEmailAndPasswordBeforeAnyRequest() {
    // Email is checked before password, so each fix here brings out the next error.
    SsoLoginActivity login = pressLogin("", PASSWORD);
    assertEquals(text(R.string.error_field_required), error(login, R.id.at_email));
    type(login, R.id.at_email, "samir.nasser");
    login.findViewById(R.id.btn_login).performClick();
    assertEquals(text(R.string.error_invalid_email), error(login, R.id.at_email));
    type(login, R.id.at_email, EMAIL);
    // A four-letter password fails the password check.
    type(login, R.id.et_password, "kick");
    login.findViewById(R.id.btn_login).performClick();
    assertEquals(text(R.string.error_invalid_password), error(login, R.id.et_password));
    // All three were rejected locally, so the server saw no request.
    assertTrue(StandInServer.get().requests().isEmpty());
  }

  @Test
  public void wrongPasswordShowsCheckInfoAndALostConnectionTheInternetError() {
    SsoLoginActivity wrong = pressLogin(EMAIL, "penalty-kick");
    assertEquals(text(R.string.check_info), snackbar(wrong));
    assertFalse(wrong.isFinishing());

    // From here the SSO routes drop connections, which the screen reports as an internet error.
    SsoRoutes.dropConnections();
    SsoLoginActivity offline = pressLogin(EMAIL, PASSWORD);
    assertEquals(text(R.string.internet_error), snackbar(offline));
    assertFalse(offline.isFinishing());
  }
}
