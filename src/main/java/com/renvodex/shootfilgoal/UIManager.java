package com.renvodex.shootfilgoal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvodex.shootfilgoal.activities.AndroidLauncher;
import com.renvodex.shootfilgoal.activities.GoalDetailsActivity;
import com.renvodex.shootfilgoal.activities.InstructionsActivity;
import com.renvodex.shootfilgoal.activities.MainActivity;
import com.renvodex.shootfilgoal.activities.MatchesListActivity;
import com.renvodex.shootfilgoal.activities.PlayersListActivity;
import com.renvodex.shootfilgoal.activities.UpdateAlertActivity;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.sso.ForgotPasswordActivity;
import com.renvodex.shootfilgoal.sso.RegisterActivity;
import com.renvodex.shootfilgoal.sso.SsoLoginActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Opens the app's screens with the extras each one reads, and refills hearts over time.
 */
public class UIManager {

    /**
     * A heart comes back for every full cycle since the last loss; the screens count down the same
     * 600 s.
     */
    private static final long HEART_CYCLE_MS = 600 * 1000;
    private static final int MAX_HEARTS = 3;
    private static final String ANONYMOUS_LOGIN_PREFIX = "grant_type=anonymous&username=";

    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SsoLoginActivity.class));
    }

    /**
     * Signs in again with the stored login body (after a 401) and returns to the main screen; without
     * a stored body the user signs in from the login screen.
     */
    public static void startPostLoginActivity(Activity activity, boolean finishCurrent) {
        String loginBody = SharedPreferencesManager.getUserLoginCreds(activity);
        if (TextUtils.isEmpty(loginBody)) {
            startLoginActivity(activity);
        } else {
            startMainActivity(activity, loginBody);
        }
        if (finishCurrent && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Signs in to the game with the SSO (or Facebook) user id and its SSO token.
     */
    public static void startPostLoginActivity(Activity activity, String ssoUserId, String ssoUserToken) {
        startMainActivity(activity, "grant_type=password&username=" + Uri.encode(ssoUserId) + "&password=" + Uri.encode(ssoUserToken));
    }

    /**
     * Anonymous entry: the id is made once and kept in the stored login body.
     */
    public static void startPostLoginActivity(Activity activity) {
        String loginBody = SharedPreferencesManager.getUserLoginCreds(activity);
        if (!loginBody.startsWith(ANONYMOUS_LOGIN_PREFIX)) {
            loginBody = ANONYMOUS_LOGIN_PREFIX + UUID.randomUUID();
        }
        startMainActivity(activity, loginBody);
    }

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    private static void startMainActivity(Activity activity, String loginBody) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra(MainActivity.INTENT_LOGIN_BODY_KEY, loginBody));
    }

    /**
     * Gives back one heart per full cycle since the last loss, up to the maximum, and moves the loss
     * time on by the cycles given back so the countdowns stay true. A user with no loss stored has
     * all hearts.
     */
    public static void refreshHearts(Context context) {
        long lastLost = SharedPreferencesManager.getLastHeartsLostTime(context);
        int hearts = SharedPreferencesManager.getHearts(context);
        if (lastLost < 0) {
            SharedPreferencesManager.setHearts(context, MAX_HEARTS);
        } else if (hearts < MAX_HEARTS) {
            int given = (int) Math.min((System.currentTimeMillis() - lastLost) / HEART_CYCLE_MS, MAX_HEARTS - hearts);
            if (given > 0) {
                SharedPreferencesManager.setHearts(context, hearts + given);
                SharedPreferencesManager.setLastHeartsLostTime(context, lastLost + given * HEART_CYCLE_MS);
            }
        }
    }

    public static void startGoalDetailsActivity(Context context, int levelGoalId, int groupId, boolean isCompleted) {
        context.startActivity(new Intent(context, GoalDetailsActivity.class)
                .putExtra(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, levelGoalId)
                .putExtra(AndroidLauncher.INTENT_GROUP_ID_KEY, groupId)
                .putExtra(AndroidLauncher.INTENT_IS_COMPLETED_KEY, isCompleted));
    }

    /**
     * -1 puts no group, so the matches list reopens the group it cached.
     */
    public static void startMatchesListActivity(Context context, int groupId) {
        Intent intent = new Intent(context, MatchesListActivity.class);
        if (groupId != -1) {
            intent.putExtra("groupId", groupId);
        }
        context.startActivity(intent);
    }

    public static void startPlayersListActivity(Activity activity, String playersListJson, GoalDetails goalDetails,
                                                ArrayList<ArrayList<PlayerSprite>> screenShots, int groupId, int levelGoalId, boolean isCompleted) {
        Gson gson = new Gson();
        activity.startActivity(new Intent(activity, PlayersListActivity.class)
                .putExtra(PlayersListActivity.DATA_KEY, playersListJson)
                .putExtra(AndroidLauncher.INTENT_GOAL_DATA_KEY, gson.toJson(goalDetails))
                .putExtra(AndroidLauncher.INTENT_SCREENSHOTS_KEY, gson.toJson(screenShots))
                .putExtra(AndroidLauncher.INTENT_GROUP_ID_KEY, groupId)
                .putExtra(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, levelGoalId)
                .putExtra(AndroidLauncher.INTENT_IS_COMPLETED_KEY, isCompleted));
    }

    public static void startLevelLauncherActivity(Activity activity, String goal, String screenShots, int groupId, int levelGoalId, boolean isCompleted) {
        activity.startActivity(new Intent(activity, AndroidLauncher.class)
                .putExtra(AndroidLauncher.INTENT_GOAL_DATA_KEY, goal)
                .putExtra(AndroidLauncher.INTENT_SCREENSHOTS_KEY, screenShots)
                .putExtra(AndroidLauncher.INTENT_GROUP_ID_KEY, groupId)
                .putExtra(AndroidLauncher.INTENT_LEVEL_GOAL_ID_KEY, levelGoalId)
                .putExtra(AndroidLauncher.INTENT_IS_COMPLETED_KEY, isCompleted));
    }

    public static void startUpdateMessageActivity(Activity activity, boolean isDismissible, String url, String version, String message) {
        activity.startActivity(new Intent(activity, UpdateAlertActivity.class)
                .putExtra(UpdateAlertActivity.INTENT_DISMISSIBLE_KEY, isDismissible)
                .putExtra(UpdateAlertActivity.INTENT_URL_KEY, url)
                .putExtra(UpdateAlertActivity.INTENT_VERSION_KEY, version)
                .putExtra(UpdateAlertActivity.INTENT_UPDATE_MESSAGE_KEY, message));
    }

    public static void startInstructionsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, InstructionsActivity.class));
    }

    public static void startRegisterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    public static void startForgotPasswordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }
}
