package com.renvodex.shootfilgoal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.renvodex.shootfilgoal.GoalDetails;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.testing.MainLooperWait;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.shootfilgoal.testing.Screens;
import com.renvodex.standin.StandInServer;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Goal details and the players list, up to the intent that opens the game. */
@RunWith(NetTestRunner.class)
public class GoalDetailsActivityTest {
  private static final String API = "http://lineupapi.example";
  /**
   * String extras that the play button must pass on to the game exactly as the players list
   * received them.
   */
  private static final String[] GAME_KEYS = {AndroidLauncher.INTENT_GOAL_DATA_KEY, AndroidLauncher.INTENT_SCREENSHOTS_KEY};

  @Before
  public void setUp() {
    StandInServer.get().reset();
  }

  /**
   * Clicks the given row of the goals list, then returns the activity that the matches screen
   * started.
   */
  private static GoalDetailsActivity tapGoal(MatchesListActivity matches, int row) {
    Screens.row((RecyclerView) matches.findViewById(R.id.goals_list), row).performClick();
    return Screens.next(matches, GoalDetailsActivity.class);
  }

  private static String name(RecyclerView list, int row) {
    return ((TextView) Screens.row(list, row).findViewById(R.id.name)).getText().toString();
  }

  @Test
  public void detailsOpenThePlayersListWhosePlayButtonOpensTheGame() throws Exception {
    // The first group, second goal row: per the assertions below, this is level goal 102 in group
    // 1.
    GoalDetailsActivity details = tapGoal(Screens.openGroup(Screens.signIn(), 0), 1);
    MainLooperWait.until(details::isFinishing);
    // peekNextStartedActivity leaves the intent in Robolectric's started queue, unlike
    // getNextStartedActivity, so it is still there for the Screens.next call below.
    Intent toPlayers = shadowOf(details).peekNextStartedActivity();
    assertEquals(1, toPlayers.getIntExtra(AndroidLauncher.INTENT_GROUP_ID_KEY, -1));
    assertEquals(102, toPlayers.getIntExtra(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, -1));
    assertFalse(toPlayers.getBooleanExtra(AndroidLauncher.INTENT_IS_COMPLETED_KEY, true));
    GoalDetails goal = new Gson().fromJson(toPlayers.getStringExtra(AndroidLauncher.INTENT_GOAL_DATA_KEY), GoalDetails.class);
    assertEquals(102, goal.getLevelGoalId());
    assertEquals("b60404", goal.getHomeTeamColor());
    assertEquals("Omar Saleh", goal.getHomePlayers().get(0).getName());
    assertEquals("Marco Silva", goal.getAwayPlayers().get(0).getName());
    assertEquals(30, goal.getLevelScore());
    assertEquals(120, goal.getTotalScore());
    // The screenshots extra is a JSON array of frames. The test checks only the frame count and
    // the length of the third frame.
    JsonArray frames = JsonParser.parseString(toPlayers.getStringExtra(AndroidLauncher.INTENT_SCREENSHOTS_KEY)).getAsJsonArray();
    assertEquals(3, frames.size());
    assertEquals(7 + 2, frames.get(2).getAsJsonArray().size());

    PlayersListActivity players = Screens.next(details, PlayersListActivity.class);
    ImageView firstLogo = players.findViewById(R.id.first_team_logo);
    ImageView secondLogo = players.findViewById(R.id.second_team_logo);
    // Draws the screen on every poll until both logos have a drawable with a width, meaning the
    // images have arrived.
    MainLooperWait.until(() -> {
      Screens.draw(players);
      return firstLogo.getDrawable().getIntrinsicWidth() > 0 && secondLogo.getDrawable().getIntrinsicWidth() > 0;
    });
    // Duration.ZERO means no extra wait: once both logos show, their image requests must already
    // be in the server's record.
    StandInServer.get().awaitRequest("GET", API + "/images/team10.png", Duration.ZERO);
    StandInServer.get().awaitRequest("GET", API + "/images/team20.png", Duration.ZERO);
    RecyclerView firstTeam = players.findViewById(R.id.first_team_players);
    RecyclerView secondTeam = players.findViewById(R.id.second_team_players);
    assertEquals(4, firstTeam.getAdapter().getItemCount());
    assertEquals("Omar Saleh", name(firstTeam, 0));
    assertEquals(3, secondTeam.getAdapter().getItemCount());
    assertEquals("Marco Silva", name(secondTeam, 0));

    // The play button is taken as the last child of the layout's root view, so this depends on the
    // order of views in the layout.
    ViewGroup screen = (ViewGroup) ((ViewGroup) players.findViewById(android.R.id.content)).getChildAt(0);
    screen.getChildAt(screen.getChildCount() - 1).performClick();
    Intent game = shadowOf(players).getNextStartedActivity();
    assertEquals(AndroidLauncher.class.getName(), game.getComponent().getClassName());
    for (String key : GAME_KEYS) {
      assertEquals(toPlayers.getStringExtra(key), game.getStringExtra(key));
    }
    assertEquals(1, game.getIntExtra(AndroidLauncher.INTENT_GROUP_ID_KEY, -1));
    assertEquals(102, game.getIntExtra(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, -1));
    assertFalse(game.getBooleanExtra(AndroidLauncher.INTENT_IS_COMPLETED_KEY, true));

    // A fresh players screen built from the same intent, because the first one has already started
    // the game.
    PlayersListActivity again = Robolectric.buildActivity(PlayersListActivity.class, toPlayers).setup().get();
    again.onBackPressed();
    Intent back = shadowOf(again).getNextStartedActivity();
    assertEquals(MatchesListActivity.class.getName(), back.getComponent().getClassName());
    // No groupId is sent back; the second test shows the matches screen working without it.
    assertFalse(back.hasExtra("groupId"));
  }

  @Test
  public void backFromDetailsReopensTheGroupLastShown() throws Exception {
    // This time the second group and its first goal.
    GoalDetailsActivity details = tapGoal(Screens.openGroup(Screens.signIn(), 1), 0);
    details.onBackPressed();
    Intent back = shadowOf(details).getNextStartedActivity();
    assertFalse(back.hasExtra("groupId"));
    // The matches screen built from the back intent, which has no groupId, must request the level
    // list of group 2, the group shown last.
    MatchesListActivity matches = Robolectric.buildActivity(MatchesListActivity.class, back).setup().get();
    TabLayout tabs = matches.findViewById(R.id.tab_layout);
    MainLooperWait.until(() -> tabs.getTabCount() > 0);
    assertEquals(1, tabs.getTabCount());
    assertNotNull(StandInServer.get().awaitRequest("GET", API + "/level/list/2/0", Duration.ZERO));
    // Lays the screen out so the list rows exist before one is read.
    Screens.layout(matches);
    assertEquals("White Stars 3 - 2 Sky Rovers",
        ((TextView) Screens.row((RecyclerView) matches.findViewById(R.id.goals_list), 0).findViewById(R.id.goal_name)).getText().toString());
  }
}
