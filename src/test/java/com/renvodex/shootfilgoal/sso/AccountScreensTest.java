/*
 * Reaches the register, forgot-password and change-password screens through the links and buttons
 * the app itself uses, and checks each one against the SSO routes of StandInServer, reusing the
 * login helpers of SsoLoginActivityTest. A server refusal shows in the screen's snackbar, and a
 * success finishes the screen with a toast. A password confirmation that differs is rejected on
 * its field before any request is sent.
 */
package com.renvodex.shootfilgoal.sso;

import static com.renvodex.shootfilgoal.sso.SsoLoginActivityTest.EMAIL;
import static com.renvodex.shootfilgoal.sso.SsoLoginActivityTest.PASSWORD;
import static com.renvodex.shootfilgoal.sso.SsoLoginActivityTest.error;
import static com.renvodex.shootfilgoal.sso.SsoLoginActivityTest.signIn;
import static com.renvodex.shootfilgoal.sso.SsoLoginActivityTest.snackbar;
import static com.renvodex.shootfilgoal.sso.SsoLoginActivityTest.text;
import static com.renvodex.shootfilgoal.sso.SsoLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.activities.MainActivity;
import com.renvodex.shootfilgoal.testing.MainLooperWait;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.standin.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, forgot password and change password on the stand-in SSO server, reached as the app reaches them. */
@RunWith(NetTestRunner.class)
public class AccountScreensTest {

  @Before
  public void setUp() {
    // The server is shared by every test in the JVM, so it is reset before each one.
    StandInServer.get().reset();
  }

  /** The screen that the login screen's link opens. */
  private static <T extends Activity> T openFromLogin(int link, Class<T> screen) {
    SsoLoginActivity login = SsoLoginActivityTest.openLogin();
    login.findViewById(link).performClick();
    // The link must have started exactly this screen; its intent then builds it.
    Intent intent = shadowOf(login).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  private static void press(Activity screen, int button, int toast) {
    screen.findViewById(button).performClick();
    // The screen finishes only after the server answers, so this waits in real time.
    MainLooperWait.until(screen::isFinishing);
    assertEquals(text(toast), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void registerRefusesATakenEmailThenMakesAnAccountThatSignsIn() {
    RegisterActivity register = openFromLogin(R.id.tv_new_account, RegisterActivity.class);
    // EMAIL already has an account on the server, so this first attempt is refused.
    type(register, R.id.at_email, EMAIL);
    type(register, R.id.et_password, "goal-line");
    type(register, R.id.et_password_confirm, "goal-line");
    register.findViewById(R.id.btn_register).performClick();
    assertEquals(text(R.string.error_email_taken), snackbar(register));

    // Only the email changes; both password fields keep goal-line.
    type(register, R.id.at_email, "nadia.karam@mail.example");
    press(register, R.id.btn_register, R.string.account_registered_success);
    // The new account signs in, which signIn shows by waiting for the login screen to finish.
    signIn("nadia.karam@mail.example", "goal-line");
  }

  @Test
  public void forgotPasswordKnowsOnlyTheAccountsEmails() {
    ForgotPasswordActivity forgot = openFromLogin(R.id.tv_forgot_password, ForgotPasswordActivity.class);
    type(forgot, R.id.at_email, "nobody@mail.example");
    forgot.findViewById(R.id.btn_forgot_password).performClick();
    // An address with no account gets the not-found error in the snackbar.
    assertEquals(text(R.string.error_not_found_email), snackbar(forgot));

    type(forgot, R.id.at_email, EMAIL);
    press(forgot, R.id.btn_forgot_password, R.string.please_check_your_email);
  }

  @Test
  public void changePasswordFromTheMainScreenChecksTheOldOneAndTheNewOneSignsIn() {
    // openMain also checks that the main screen lists two groups.
    MainActivity main = SsoLoginActivityTest.openMain(signIn(EMAIL, PASSWORD));
    View open = main.findViewById(R.id.btn_open_change_password);
    // After an email sign-in, the change-password button is visible.
    assertEquals(View.VISIBLE, open.getVisibility());
    open.performClick();
    ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    // A wrong old password is refused by the server, not by a local check.
    type(change, R.id.et_old_password, "throw-in");
    type(change, R.id.et_new_password, "free-kick");
    type(change, R.id.et_password_confirm, "free-kick");
    change.findViewById(R.id.btn_change_password).performClick();
    assertEquals(text(R.string.error_incorrect_password), snackbar(change));

    type(change, R.id.et_old_password, PASSWORD);
    press(change, R.id.btn_change_password, R.string.account_password_changed_success);
    // The new password now signs in.
    signIn(EMAIL, "free-kick");
  }

  @Test
  public void registerAndChangePasswordRefuseAConfirmationThatDiffers() {
    // Built directly, since only the local check made before any request is under test.
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    type(register, R.id.at_email, "nadia.karam@mail.example");
    type(register, R.id.et_password, "goal-line");
    type(register, R.id.et_password_confirm, "goal-lane");
    register.findViewById(R.id.btn_register).performClick();
    assertEquals(text(R.string.password_not_match), error(register, R.id.et_password_confirm));

    ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    type(change, R.id.et_old_password, PASSWORD);
    type(change, R.id.et_new_password, "free-kick");
    type(change, R.id.et_password_confirm, "free-kicks");
    change.findViewById(R.id.btn_change_password).performClick();
    assertEquals(text(R.string.password_not_match), error(change, R.id.et_password_confirm));
    // Both mismatches were caught on the confirm field, so the server saw no request.
    assertTrue(StandInServer.get().requests().isEmpty());
  }
}
