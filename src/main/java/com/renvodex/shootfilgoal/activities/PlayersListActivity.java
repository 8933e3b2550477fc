/*
 * Shows the two teams of a level side by side, with their logos and vertical player lists, from a
 * JSON ListOfPlayersObject passed in the launching intent under DATA_KEY. The same intent carries
 * the level's goal data, screenshots, group, level goal id and completion flag, which the screen
 * only keeps in order to hand them to the level launcher when endPlayersListActivity runs. Back
 * goes to the matches list instead.
 */
package com.renvodex.shootfilgoal.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.renvodex.shootfilgoal.ListOfPlayersObject;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.adapters.PlayersListAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlayersListActivity extends Activity{

    /**
     * Extra key the caller must fill with the players JSON; without it the screen moves on at once
     * to the level launcher.
     */
    public static final String DATA_KEY = "Data_Key";

    ImageView firstTeamLogo, secondTeamLogo;
    RecyclerView firstTeamList, secondTeamList;

    private String goal, screenShots;
    private int levelGoalId;
    private int groupId;
    private boolean isCompleted;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_list_activty);

        firstTeamLogo = (ImageView)findViewById(R.id.first_team_logo);
        secondTeamLogo = (ImageView)findViewById(R.id.second_team_logo);
        firstTeamList = (RecyclerView)findViewById(R.id.first_team_players);
        secondTeamList = (RecyclerView)findViewById(R.id.second_team_players);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(DATA_KEY)) {
            levelGoalId = extras.getInt(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, -10);
            groupId = extras.getInt(AndroidLauncher.INTENT_GROUP_ID_KEY, -10);
            isCompleted = extras.getBoolean(AndroidLauncher.INTENT_IS_COMPLETED_KEY, false);
            // Gson turns the JSON string into the object that supplies both logos and both player
            // lists.
            ListOfPlayersObject listOfPlayersObject = new Gson().fromJson(extras.getString(DATA_KEY, ""), ListOfPlayersObject.class);
            Ion.with(firstTeamLogo)
                    .fitCenter()
                    .load(listOfPlayersObject.getFirstTeamLogo());

            Ion.with(secondTeamLogo)
                    .fitCenter()
                    .load(listOfPlayersObject.getSecondTeamLogo());

            // Each list gets its own layout manager because a RecyclerView layout manager can be
            // attached to only one RecyclerView at a time.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);

            RecyclerView.LayoutManager mSecondLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            
            firstTeamList.setLayoutManager(mLayoutManager);
            secondTeamList.setLayoutManager(mSecondLayoutManager);

            // The two adapters differ only in their boolean flag, false for the first team and
            // true for the second; how it changes the rows is decided inside PlayersListAdapter.
            firstTeamList.setAdapter(new PlayersListAdapter(this, listOfPlayersObject.getFirstTeamPlayers(),false));
            secondTeamList.setAdapter(new PlayersListAdapter(this, listOfPlayersObject.getSecondTeamPlayers(),true));

            // These values are kept in fields so that endPlayersListActivity can pass them
            // unchanged to the level launcher.
            goal = extras.getString(AndroidLauncher.INTENT_GOAL_DATA_KEY, "");
            screenShots = extras.getString(AndroidLauncher.INTENT_SCREENSHOTS_KEY, "");
            groupId = extras.getInt(AndroidLauncher.INTENT_GROUP_ID_KEY, -1);
            isCompleted = extras.getBoolean(AndroidLauncher.INTENT_IS_COMPLETED_KEY, false);
            levelGoalId = extras.getInt(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, -1);

        } else {
            // Without the players data the fields still hold their Java defaults, null strings, 0
            // ids and false, and those are what get passed on.
            endPlayersListActivity(null);
        }
    }

    /**
     * The View parameter is not read, so the method can be called with null, as onCreate does.
     */
    public void endPlayersListActivity(View view){
        UIManager.startLevelLauncherActivity(PlayersListActivity.this, goal, screenShots, groupId, levelGoalId, isCompleted);
        if (!isFinishing())
            finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this screen
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the matches list with group -1.
        UIManager.startMatchesListActivity(PlayersListActivity.this, -1);
        if (!isFinishing())
            finish();
    }
}
