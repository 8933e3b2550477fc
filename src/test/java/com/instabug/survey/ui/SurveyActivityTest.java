/*
 * Robolectric tests that start SurveyActivity with a one-question survey in its EXTRA_SURVEY extra
 * and drive the welcome page and the star-rating and text question pages through clicks and text
 * edits. They check what the activity shows and what it writes to the instabug_surveys.cache file.
 * Each test resets StandInServer and the light theme first. Helpers flush the main looper after
 * opening and after each click, so posted work has run before the asserts. The cache file is read
 * back with Java serialization to check the saved answer and the dismissed state.
 */
package com.instabug.survey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.survey.R;
import com.instabug.survey.b.b;
import com.instabug.survey.b.c;
import com.instabug.survey.d.e;
import com.instabug.survey.ui.a.c.StarRatingFragment;
import com.instabug.survey.ui.a.d.TextSurveyFragment;
import com.renvodex.standin.StandInServer;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The survey screens, in SurveyActivity as an app starts it with a survey of its own. */
@RunWith(NetTestRunner.class)
public class SurveyActivityTest {

  /**
   * The theme is global Instabug state, so it is reset before each test; the dark-theme test
   * changes it before opening.
   */
  @Before
  public void setUp() {
    StandInServer.get().reset();
    Instabug.setTheme(InstabugColorTheme.InstabugColorThemeLight);
  }

  /**
   * setup() runs create, start and resume; the idle that follows lets posted UI work finish before
   * the test reads any view.
   */
  private static SurveyActivity open(int type, String text) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
        .putExtra(SurveyActivity.EXTRA_SURVEY, new c(new b(type, text)));
    SurveyActivity host = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
    idle();
    return host;
  }

  private static void idle() {
    // Runs every task due now on the paused main looper without advancing the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void press(SurveyActivity host, int id) {
    host.findViewById(id).performClick();
    idle();
  }

  private static String text(SurveyActivity host, int id) {
    return ((TextView) host.findViewById(id)).getText().toString();
  }

  /** The surveys as the cache wrote them to the app's files, or none. */
  @SuppressWarnings("unchecked")
  private static List<c> saved() throws Exception {
    // A missing file means nothing was saved yet, and the tests read that as an empty list.
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "instabug_surveys.cache");
    if (!file.exists()) {
      return List.of();
    }
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
      return (List<c>) in.readObject();
    }
  }

  private static String savedAnswer() throws Exception {
    List<c> surveys = saved();
    // Fails unless exactly one survey was saved, then returns its first question's answer.
    assertEquals(1, surveys.size());
    return surveys.get(0).getQuestions().get(0).getAnswer();
  }

  @Test
  public void welcomeTakeSurveyShowsTheQuestionAndDismissKeepsTheSurveyAndCloses() throws Exception {
    SurveyActivity host = open(b.STAR_RATING, "How do you like the game?");
    assertEquals(host.getString(R.string.instabug_str_welcome_feedback_msg), text(host, R.id.ib_welcome_survey_text));
    assertEquals(View.VISIBLE, host.findViewById(R.id.instabug_pbi_container).getVisibility());
    assertEquals(host.getColor(R.color.instabug_survey_pbi_color),
        ((TextView) host.findViewById(R.id.text_view_pb)).getCurrentTextColor());
    assertTrue(e.a());

    press(host, R.id.ib_welcome_survey_take_survey);
    assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container)
        instanceof StarRatingFragment);
    assertEquals("How do you like the game?", text(host, R.id.instabug_text_view_question));
    // Taking the survey alone writes nothing to the cache.
    assertTrue(saved().isEmpty());

    // A second activity with a text survey checks the dismiss path: the cache then holds that
    // survey, marked dismissed, with its question text.
    SurveyActivity other = open(b.TEXT, "What should we add?");
    press(other, R.id.ib_welcome_survey_dismiss);
    assertTrue(other.isFinishing());
    assertFalse(e.a());
    c survey = saved().get(0);
    assertTrue(survey.isDismissed());
    assertEquals("What should we add?", survey.getQuestions().get(0).b());
  }

  @Test
  public void aRatingAnswersItsWholeStarsAndTellsTheHostHalfASecondLater() throws Exception {
    SurveyActivity host = open(b.STAR_RATING, "How do you like the game?");
    press(host, R.id.ib_welcome_survey_take_survey);

    ((RatingBar) host.findViewById(R.id.ib_ratingbar)).setRating(3.5f);
    // The rating takes effect 500 ms later: after 499 ms the activity is still open, and the last
    // millisecond finishes it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
    assertFalse(host.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertTrue(host.isFinishing());
    // A rating of 3.5 stars is saved as "3", so only whole stars count.
    assertEquals("3", savedAnswer());
    assertFalse(saved().get(0).isDismissed());
  }

  @Test
  public void eachTextEditIsTheAnswerAndTellsTheHostWhichSendsIt() throws Exception {
    SurveyActivity host = open(b.TEXT, "What should we add?");
    press(host, R.id.ib_welcome_survey_take_survey);
    assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container)
        instanceof TextSurveyFragment);
    View send = host.findViewById(R.id.instabug_survey_send);
    // Send stays hidden until the answer has text.
    assertEquals(View.GONE, send.getVisibility());

    EditText answer = host.findViewById(R.id.instabug_edit_text_answer);
    answer.setText("More");
    assertEquals(View.VISIBLE, send.getVisibility());
    // The saved answer keeps its spaces, so text that is not blank is not trimmed.
    answer.setText(" More cups ");
    press(host, R.id.instabug_survey_send);
    assertTrue(host.isFinishing());
    assertEquals(" More cups ", savedAnswer());
  }

  @Test
  public void aBlankTextAnswersNothingWithItsToast() throws Exception {
    SurveyActivity host = open(b.TEXT, "What should we add?");
    press(host, R.id.ib_welcome_survey_take_survey);
    TextSurveyFragment page = (TextSurveyFragment) host.getSupportFragmentManager()
        .findFragmentById(R.id.instabug_fragment_container);

    ((EditText) host.findViewById(R.id.instabug_edit_text_answer)).setText("   ");
    // Three spaces count as blank: the click shows the error toast, keeps the activity open, and
    // saves nothing.
    press(host, R.id.instabug_survey_send);
    assertEquals(host.getString(R.string.instabug_str_error_survey_without_answer), ShadowToast.getTextOfLatestToast());
    assertFalse(host.isFinishing());
    assertTrue(saved().isEmpty());
    assertNull(page.a());
  }

  @Test
  public void theDarkThemeTintsThePoweredByLogoAndLabelWhite() {
    Instabug.setTheme(InstabugColorTheme.InstabugColorThemeDark);
    SurveyActivity host = open(b.STAR_RATING, "How do you like the game?");
    ImageView logo = host.findViewById(R.id.image_instabug_logo);
    // The dark theme gives the logo a white SRC_ATOP filter and colours the powered-by label
    // white; the light-theme welcome test expects the survey_pbi colour instead.
    assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), logo.getColorFilter());
    assertEquals(Color.WHITE, ((TextView) host.findViewById(R.id.text_view_pb)).getCurrentTextColor());
  }
}
