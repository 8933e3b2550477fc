/*
 * Fetches one goal level from the server, turns it into the data the game needs and hands off to
 * the players list screen. onCreate reads the level goal id, group id and completed flag from the
 * intent. It finishes at once when the id is negative; otherwise it runs the goal-details service
 * through ServiceActivity. sendDataTobeShown takes the parsed Goal, copies its fields into a
 * GoalDetails and builds per-grid sprite lists and de-duplicated home and away player lists. It
 * then starts the players list activity and finishes. When a request fails, a dialog offers to
 * retry the same service or to leave to the home screen.
 */
package com.renvodex.shootfilgoal.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.renvodex.shootfilgoal.GoalDetails;
import com.renvodex.shootfilgoal.GoogleAnalyticsUtilities;
import com.renvodex.shootfilgoal.GameScreen;
import com.renvodex.shootfilgoal.ListOfPlayersObject;
import com.renvodex.shootfilgoal.Logger;
import com.renvodex.shootfilgoal.PlayerData;
import com.renvodex.shootfilgoal.PlayerSprite;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.ServiceActivity;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.engine.ServiceConstants;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.Goal;
import com.renvodex.shootfilgoal.responseObjects.Player;

import java.util.ArrayList;
import java.util.List;

public class GoalDetailsActivity extends ServiceActivity {
    private int levelGoalId, groupId;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_details);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            levelGoalId = extras.getInt(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, -1);
            groupId = extras.getInt(AndroidLauncher.INTENT_GROUP_ID_KEY, -1);
            isCompleted = extras.getBoolean(AndroidLauncher.INTENT_IS_COMPLETED_KEY, false);
        }
        // Missing extras leave the id at its -1 default, so the activity closes without sending
        // any request.
        if (levelGoalId < 0) {
            finish();
        } else {
            GoogleAnalyticsUtilities.setTracker(this, "GoalDetails - ID:" + levelGoalId);
            executeService(ServiceConstants.SERVICE_ID_GOAL_DETAILS);
        }
    }

    @Nullable
    @Override
    protected String getUriParameters(String serviceTag) {
        return "";
    }

    @Nullable
    @Override
    protected String getCompleteUrl(String serviceTag) {
        // The level goal id is appended to the base URL; for example, id 42 gives GOAL_DETAILS_URL
        // followed by "42". Any other tag gets an empty string.
        return serviceTag.equals(ServiceConstants.SERVICE_ID_GOAL_DETAILS) ? ServiceUrls.GOAL_DETAILS_URL + String.valueOf(levelGoalId) : "";
    }

    @Nullable
    @Override
    protected String getRequestBody(String serviceTag) {
        return "";
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceTag) {
        // Responses for other tags, or payloads that are not a Goal, are ignored and the activity
        // stays open.
        if (serviceTag.equals(ServiceConstants.SERVICE_ID_GOAL_DETAILS) && data instanceof Goal) {
            Goal goalData = (Goal) data;
            GoalDetails goalDetails = new GoalDetails();
            goalDetails.setLevelGoalId(goalData.getGoalData().getLevelGoalId());
            goalDetails.setGoalId(goalData.getGoalData().getId());
            goalDetails.setGroupId(groupId);
            goalDetails.setHomeTeamId(goalData.getGoalData().getFirstTeamId());
            goalDetails.setAwayTeamId(goalData.getGoalData().getSecondTeamId());
            goalDetails.setPlayed(goalData.getGoalData().isPlayed());
            goalDetails.setCompleted(isCompleted);
            // A null total score from the response is stored as 0.
            goalDetails.setTotalScore(goalData.getTotalScore() == null ? 0 : goalData.getTotalScore());
            goalDetails.setVideoEmbed(goalData.getGoalData().getVideoEmbed());
            goalDetails.setHomeTeamLogo(goalData.getGoalData().getFirstTeamLogo());
            goalDetails.setAwayTeamLogo(goalData.getGoalData().getSecondTeamLogo());
            goalDetails.setHomeTeamScore(goalData.getGoalData().getFirstTeamScore());
            goalDetails.setAwayTeamScore(goalData.getGoalData().getSecondTeamScore());
            goalDetails.setLevelScore(goalData.getGoalData().getStepScore());
            goalDetails.setSponsorImageL(SharedPreferencesManager.getSponsorLeftImagePath(this));
            goalDetails.setSponsorImageR(SharedPreferencesManager.getSponsorRightImagePath(this));
            // Only the left sponsor's target URL is passed on, for both sponsor images.
            goalDetails.setSponsorUrl(SharedPreferencesManager.getSponsorLeftTargetUrl(this));
            // substring(1, 7) drops the first character and keeps the next six, so "#1A2B3C"
            // becomes "1A2B3C". A value shorter than seven characters throws
            // StringIndexOutOfBoundsException.
            goalDetails.setHomeTeamColor(goalData.getGoalData().getFirstTeamColor().substring(1, 7));
            goalDetails.setAwayTeamColor(goalData.getGoalData().getSecondTeamColor().substring(1, 7));
            goalDetails.setHomePlayers(getHomePlayers(goalData));
            goalDetails.setAwayPlayers(getAwayPlayers(goalData));
            goalDetails.setGoalTime(goalData.getGoalData().getGoalTime());
            // The first player counts as home when its team id equals the goal's first team id.
            goalDetails.setFirstPlayer(new PlayerData(goalData.getFirstPlayer().getPlayerName(), goalData.getFirstPlayer().getShirtNumber(), goalData.getFirstPlayer().getTeamId().intValue() == goalData.getGoalData().getFirstTeamId()));
            ListOfPlayersObject listOfPlayersObject = new ListOfPlayersObject(goalDetails.getHomeTeamLogo(), goalDetails.getAwayTeamLogo(), goalDetails.getHomePlayers(), goalDetails.getAwayPlayers());
            // Finishing after the hand-off keeps this activity out of the back stack.
            UIManager.startPlayersListActivity(this, new Gson().toJson(listOfPlayersObject), goalDetails, getScreenShots(goalData), groupId, levelGoalId, isCompleted);
            if (!isFinishing()) {
                finish();
            }
        }
    }

    private ArrayList<ArrayList<PlayerSprite>> getScreenShots(Goal goal) {
        int firstTeamId = goal.getGoalData().getFirstTeamId();
        ArrayList<ArrayList<PlayerSprite>> playersArray = new ArrayList<>();
        for (List<Player> grid : goal.getGrids()
                ) {
            ArrayList<PlayerSprite> tmpPlayerSprites = new ArrayList<>();
            for (Player player : grid
                    ) {
                // Positions start at 1 and fill columns of PLAYGROUND_GRID_Y_COUNT cells. If that
                // count were 5, position 7 would give x = 6 / 5 = 1 and y = 6 % 5 = 1.
                int x = (player.getPlayerPosition() - 1) / GameScreen.PLAYGROUND_GRID_Y_COUNT;
                int y = (player.getPlayerPosition() - 1) % GameScreen.PLAYGROUND_GRID_Y_COUNT;
                // Entries without a team id get no sprite. The comparison unboxes the Integer, so
                // true marks a player of the first team.
                if (player.getTeamId() != null) {
                    tmpPlayerSprites.add(new PlayerSprite(player.getShirtNumber(), player.getTeamId() == firstTeamId).setGridPosition(x, y));
                }
            }
            // Every grid, even an empty one, ends with two extra sprites at GameScreen's home and
            // away goal coordinates, after its players.
            tmpPlayerSprites.add(new PlayerSprite(GameScreen.homeGoalCoordinates.x, GameScreen.homeGoalCoordinates.y, -10, false));
            tmpPlayerSprites.add(new PlayerSprite(GameScreen.awayGoalCoordinates.x, GameScreen.awayGoalCoordinates.y, -10, true));
            playersArray.add(tmpPlayerSprites);
        }
        return playersArray;
    }

    private ArrayList<PlayerData> getHomePlayers(Goal goal) {
        int firstTeamId = goal.getGoalData().getFirstTeamId();
        ArrayList<PlayerData> playersArray = new ArrayList<>();
        for (List<Player> grid : goal.getGrids()
                ) {
            for (Player player : grid
                    ) {
                // Integer compared with int unboxes, so this is a numeric match on the first team
                // id.
                if (player.getTeamId() != null && player.getTeamId() == firstTeamId) {
                    playersArray.add(new PlayerData(player.getPlayerName(), player.getShirtNumber(), true));
                }
            }
        }
        // The same player appears in many grids, so repeats are removed by PlayerData.equals and
        // the first appearance is kept.
        removeDuplicates(playersArray);
        return playersArray;
    }

    /**
     * Keeps the first of each equal run and preserves order. j-- re-checks the element that
     * shifted into the removed slot. For example, [A, B, A, A] becomes [A, B]: removing index 2
     * shifts the last A there, and it is then removed too.
     */
    private static void removeDuplicates(ArrayList<?> al) {
        for (int i = 0; i < al.size(); i++) {
            for (int j = i + 1; j < al.size(); j++) {
                if (al.get(i).equals(al.get(j))) {
                    al.remove(j);
                    j--;
                }
            }
        }
    }

    private ArrayList<PlayerData> getAwayPlayers(Goal goal) {
        int firstTeamId = goal.getGoalData().getFirstTeamId();
        ArrayList<PlayerData> playersArray = new ArrayList<>();
        for (List<Player> grid : goal.getGrids()
                ) {
            for (Player player : grid
                    ) {
                // Any non-null team id other than the first team's counts as away.
                if (player.getTeamId() != null && player.getTeamId() != firstTeamId) {
                    playersArray.add(new PlayerData(player.getPlayerName(), player.getShirtNumber(), false));
                }
            }
        }
        removeDuplicates(playersArray);
        return playersArray;
    }

    private void checkLogosAndGo() {
    }

    @Override
    protected void handleException(String serviceTag, String requestResponse) {
        // The raw response goes only to the log. The user sees a fixed message with retry and exit
        // choices.
        Logger.Log_D("" + requestResponse);
        showSimpleMessage("\u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u062a\u0635\u0627\u0644 \u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a", serviceTag);
    }

    private void showSimpleMessage(String msg, final String serviceTag) {
        try {
            AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(GoalDetailsActivity.this, R.style.myDialog)).create();
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage(msg);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.splash_message_retry),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Retry runs the same service tag again, so a later success still
                            // reaches sendDataTobeShown.
                            executeService(serviceTag);
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.splash_message_exit),
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            // Exit sends the user to the launcher home screen and then finishes
                            // this activity.
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory( Intent.CATEGORY_HOME );
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);
                            if (!isFinishing()) {
                                finish();
                            }
                        };
                    });
            alertDialog.show();

        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the matches list with -1, not to the previous screen.
        UIManager.startMatchesListActivity(this, -1);
        if (!isFinishing()) {
            finish();
        }
    }
}
