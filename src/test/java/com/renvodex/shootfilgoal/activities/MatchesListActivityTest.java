/*
 * Opens a group from a signed-in main screen and checks the matches screen. For the first group it
 * checks one tab per level and the tab icons swapping on selection. It also checks the goals of
 * each level fragment, the coin and heart counts, and that a goal starts GoalDetailsActivity with
 * its ids. Back and the up-left button each go to the main screen. With zero hearts, the heart
 * label and a toast show the wait until the next heart, and a locked goal shows its own toast
 * while starting nothing.
 */
package com.renvodex.shootfilgoal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.shootfilgoal.testing.Screens;
import com.renvodex.standin.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The levels and goals of a group, opened from the main screen. */
@RunWith(NetTestRunner.class)
public class MatchesListActivityTest {

  @Before
  public void setUp() {
    StandInServer.get().reset();
  }

  /**
   * Robolectric records the resource id a drawable was created from, so icons are compared by id
   * rather than by pixels.
   */
  private static int resource(Drawable drawable) {
    return shadowOf(drawable).getCreatedFromResId();
  }

  private static String text(MatchesListActivity matches, int id) {
    return ((TextView) matches.findViewById(id)).getText().toString();
  }

  /**
   * getNextStartedActivity removes the intent it returns, so each call checks a start made since
   * the last call.
   */
  private static void assertOpensMainScreen(MatchesListActivity matches) {
    assertEquals(MainActivity.class.getName(), shadowOf(matches).getNextStartedActivity().getComponent().getClassName());
    assertTrue(matches.isFinishing());
  }

  @Test
  public void groupShowsATabPerLevelItsGoalsCoinsAndHeartsAndAGoalOpensItsDetails() {
    MatchesListActivity matches = Screens.openGroup(Screens.signIn(), 0);
    TabLayout tabs = matches.findViewById(R.id.tab_layout);
    // The first group has two levels. The selected tab uses the selected variant of its icon, and
    // selecting tab 1 swaps both icons.
    assertEquals(2, tabs.getTabCount());
    assertEquals(R.drawable.blue_btn_selected, resource(tabs.getTabAt(0).getIcon()));
    assertEquals(R.drawable.orange_btn, resource(tabs.getTabAt(1).getIcon()));
    tabs.getTabAt(1).select();
    assertEquals(R.drawable.blue_btn, resource(tabs.getTabAt(0).getIcon()));
    assertEquals(R.drawable.orange_btn_selected, resource(tabs.getTabAt(1).getIcon()));
    // Fragments are taken in level order, and the view of each is the RecyclerView of that level's
    // goals.
    RecyclerView levelOne = (RecyclerView) matches.getSupportFragmentManager().getFragments().get(0).getView();
    RecyclerView levelTwo = (RecyclerView) matches.getSupportFragmentManager().getFragments().get(1).getView();
    assertEquals(3, levelOne.getAdapter().getItemCount());
    assertEquals(2, levelTwo.getAdapter().getItemCount());
    assertEquals("Red Lions 2 - 1 Blue Eagles", ((TextView) Screens.row(levelOne, 1).findViewById(R.id.goal_name)).getText().toString());
    assertEquals("120", text(matches, R.id.text_coins));
    assertEquals(R.drawable.up_right_btn_coins_2, resource(((ImageView) matches.findViewById(R.id.up_right_btn)).getDrawable()));
    assertEquals("3", text(matches, R.id.text_hearts));

    Screens.row(levelOne, 1).performClick();
    Intent details = shadowOf(matches).getNextStartedActivity();
    assertEquals(GoalDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertEquals(102, details.getIntExtra(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, -1));
    assertEquals(1, details.getIntExtra(AndroidLauncher.INTENT_GROUP_ID_KEY, -1));
    assertFalse(details.getBooleanExtra(AndroidLauncher.INTENT_IS_COMPLETED_KEY, true));

    matches.onBackPressed();
    assertOpensMainScreen(matches);
    // A second check, made after the back press was consumed above, so it proves that the up-left
    // button itself opens the main screen.
    matches.findViewById(R.id.up_left_btn).performClick();
    assertOpensMainScreen(matches);
  }

  @Test
  public void withoutHeartsAGoalTellsTheWaitAndALockedGoalSaysSo() {
    MainActivity main = Screens.signIn();
    SharedPreferencesManager.setHearts(main, 0);
    // A heart lost 65 seconds ago leaves 600 minus 65, or 535 seconds, to wait, which is 8:55. The
    // pattern accepts 8:50 to 8:59, so a few seconds passing during the test do not break it.
    SharedPreferencesManager.setLastHeartsLostTime(main, System.currentTimeMillis() - 65_000);
    MatchesListActivity matches = Screens.openGroup(main, 0);
    assertTrue(text(matches, R.id.text_hearts), text(matches, R.id.text_hearts).matches("0  8:5\\d"));
    RecyclerView levelOne = matches.findViewById(R.id.goals_list);

    Screens.row(levelOne, 1).performClick();
    // Tapping an unlocked goal with no hearts shows the same wait in a toast instead of opening
    // the goal.
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("لا توجد فرص انتظر 8:5\\d"));
    Screens.row(levelOne, 2).performClick();
    // Row 2 is a locked goal, which shows its own toast.
    assertEquals("الجول مغلق", ShadowToast.getTextOfLatestToast());
    // Neither tap started an activity.
    assertNull(shadowOf(matches).getNextStartedActivity());
  }
}
