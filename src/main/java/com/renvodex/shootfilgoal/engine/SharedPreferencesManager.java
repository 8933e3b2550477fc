package com.renvodex.shootfilgoal.engine;

import android.content.Context;

import com.renvodex.shootfilgoal.responseObjects.Sponsor;

/**
 * Manages SharedPreferences data.
 */
public class SharedPreferencesManager {

    /**
     * Save unique user Id.
     *
     * @param context {@link Context}
     * @param uniqueUserId User id
     */
    public static void setUserId(Context context, String uniqueUserId) {
        context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit().putString("UniqueUserId", uniqueUserId).apply();
    }

    /**
     * Get unique user Id.
     *
     * @param context {@link Context}
     *
     * @return User id or empty if not found
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).getString("UniqueUserId", "");
    }

    /**
     * Save flag if instructions is shown the first time.
     *
     * @param context {@link Context}
     */
    public static void setInstructionsShownTrue(Context context) {
        context.getSharedPreferences("Instructions", Context.MODE_PRIVATE).edit().putBoolean("InstructionsShownFirstTime", true).apply();
    }

    /**
     * Get flag if instructions is shown the first time.
     *
     * @param context {@link Context}
     *
     * @return true if instructions are shown or false if not
     */
    public static boolean getInstructionsShownTrue(Context context) {
        return context.getSharedPreferences("Instructions", Context.MODE_PRIVATE).getBoolean("InstructionsShownFirstTime", false);
    }

    /**
     * Save User Access Token
     *
     * @param context {@link Context}
     * @param token User Access Token
     */
    public static void setUserToken(Context context, String token) {
        context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit().putString("AccessToken", token).apply();
    }

    /**
     * Get User Access Token
     *
     * @param context {@link Context}
     *
     * @return Access Token or empty if not found
     */
    public static String getUserToken(Context context) {
        return context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).getString("AccessToken", "");
    }

    public static void setUserLoginCreds(Context context, String loginCreds) {
        context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("LoginCreds", loginCreds).apply();
    }

    public static String getUserLoginCreds(Context context) {
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("LoginCreds", "");
    }

    public static void setScreenDimensions(Context context, int width, int height) {
        context.getSharedPreferences("ScreenDim", Context.MODE_PRIVATE).edit().putInt("width", width).putInt("height", height).apply();
    }

    public static int getScreenWidth(Context context) {
        return context.getSharedPreferences("ScreenDim", Context.MODE_PRIVATE).getInt("width", 0);
    }

    public static int getScreenHeight(Context context) {
        return context.getSharedPreferences("ScreenDim", Context.MODE_PRIVATE).getInt("height", 0);
    }

    /**
     * Save sponsor object to shared preferences
     * @param context {@link Context}
     * @param sponsor sponsor object
     */
    public static void setSponsor(Context context, Sponsor sponsor) {
        context.getSharedPreferences("Sponsor", Context.MODE_PRIVATE).edit()
                .putString("imagePathL", sponsor.getBaseUrl() + "sponsor_l.png")
                .putString("targetUrlL", sponsor.getUrl())
                .putString("imagePathR", sponsor.getBaseUrl() + "sponsor_r.png")
                .putString("targetUrlR", sponsor.getUrl())
                .apply();
    }

    /**
     * Save Left sponsor to shared preferences
     * @param context {@link Context}
     * @param imagePath left sponsor image path
     * @param targetUrl left sponsor target url
     */
    public static void setSponsorLeft(Context context, String imagePath, String targetUrl) {
        context.getSharedPreferences("Sponsor", Context.MODE_PRIVATE).edit()
                .putString("imagePathL", imagePath)
                .putString("targetUrlL", targetUrl).apply();
    }

    /**
     * Get Left sponsor image path
     * @param context {@link Context}
     * @return left sponsor image path
     */
    public static String getSponsorLeftImagePath(Context context) {
        return context.getSharedPreferences("Sponsor", Context.MODE_PRIVATE).getString("imagePathL", "");
    }

    /**
     * Get Left sponsor target url
     * @param context {@link Context}
     * @return left sponsor target url
     */
    public static String getSponsorLeftTargetUrl(Context context) {
        return context.getSharedPreferences("Sponsor", Context.MODE_PRIVATE).getString("targetUrlL", "");
    }

    /**
     * Save Right sponsor to shared preferences
     * @param context {@link Context}
     * @param imagePath right sponsor image path
     * @param targetUrl right sponsor target url
     */
    public static void setSponsorRight(Context context, String imagePath, String targetUrl) {
        context.getSharedPreferences("Sponsor", Context.MODE_PRIVATE).edit()
                .putString("imagePathR", imagePath)
                .putString("targetUrlR", targetUrl).apply();
    }

    /**
     * Get Right sponsor image path
     * @param context {@link Context}
     * @return right sponsor image path
     */
    public static String getSponsorRightImagePath(Context context) {
        return context.getSharedPreferences("Sponsor", Context.MODE_PRIVATE).getString("imagePathR", "");
    }

    /**
     * Get Right sponsor target url
     * @param context {@link Context}
     * @return right sponsor target url
     */
    public static String getSponsorRightTargetUrl(Context context) {
        return context.getSharedPreferences("Sponsor", Context.MODE_PRIVATE).getString("targetUrlR", "");
    }

    /**
     * Increment user coins
     * @param context {@link Context}
     * @param incrementValue to add to coins
     */
    public static void addCoins(Context context, int incrementValue) {
        int coins = getCoins(context);
        coins += incrementValue;
        context.getSharedPreferences("UserCoins", Context.MODE_PRIVATE).edit().putInt("coins" + getUserId(context), coins).apply();
    }

    public static int getHints(Context context, int levelGoalId) {
        return context.getSharedPreferences("Hints", Context.MODE_PRIVATE).getInt("Level-" + getUserId(context) + String.valueOf(levelGoalId), 1);
    }

    /**
     * Increment user hints for specific level
     * @param context {@link Context}
     * @param incrementValue to add to hints
     * @param levelGoalId level goal id to save hints per goal
     */
    public static void addHints(Context context, int incrementValue, int levelGoalId) {
        int hints = getHints(context, levelGoalId);
        hints += incrementValue;
        context.getSharedPreferences("Hints", Context.MODE_PRIVATE).edit().putInt("Level-" + getUserId(context) + String.valueOf(levelGoalId), hints).apply();
    }

    /**
     * Get number of consumed hearts from specific level
     * @param context {@link Context}
     * @param levelGoalId to get hearts consumption for
     * @return number of consumed hearts
     */
    public static int getConsumedHearts(Context context, int levelGoalId) {
        return context.getSharedPreferences("ConsumedHearts", Context.MODE_PRIVATE).getInt("Level-" + getUserId(context) + String.valueOf(levelGoalId), 0);
    }

    /**
     * Increment consumed hearts from specific level
     * @param context {@link Context}
     * @param incrementValue to add to consumed hearts
     * @param levelGoalId level goal id to save consumed hearts per goal
     */
    public static void addConsumedHearts(Context context, int incrementValue, int levelGoalId) {
        int consumedHearts = getConsumedHearts(context, levelGoalId);
        consumedHearts += incrementValue;
        context.getSharedPreferences("ConsumedHearts", Context.MODE_PRIVATE).edit().putInt("Level-" + getUserId(context) + String.valueOf(levelGoalId), consumedHearts).apply();
    }

    /**
     * Get user coins
     * @param context {@link Context}
     * @return user coins
     */
    public static int getCoins(Context context) {
        return context.getSharedPreferences("UserCoins", Context.MODE_PRIVATE).getInt("coins" + getUserId(context), 0);
    }

    /**
     * Set user hearts to be specified value
     * @param context {@link Context}
     * @param value of hearts
     */
    public static void setHearts(Context context, int value) {
        context.getSharedPreferences("UserCoins", Context.MODE_PRIVATE).edit().putInt("hearts" + getUserId(context), value).apply();
    }

    /**
     * Decrement user hearts without going below zero
     * @param context {@link Context}
     * @param decrementValue to subtract from hearts
     */
    public static void decrementHearts(Context context, int decrementValue) {
        int hearts = getHearts(context);
        hearts -= decrementValue;
        if (hearts < 0) {
            hearts = 0;
        }
        context.getSharedPreferences("UserCoins", Context.MODE_PRIVATE).edit().putInt("hearts" + getUserId(context), hearts).apply();
    }

    /**
     * Get user hearts
     * @param context {@link Context}
     * @return user current hearts
     */
    public static int getHearts(Context context) {
        return context.getSharedPreferences("UserCoins", Context.MODE_PRIVATE).getInt("hearts" + getUserId(context), 0);
    }

    /**
     * Get user time when last heart has been lost
     * @param context {@link Context}
     * @return user time when last heart has been lost
     */
    public static long getLastHeartsLostTime(Context context) {
        return context.getSharedPreferences("UserCoins", Context.MODE_PRIVATE).getLong("heartsTime" + getUserId(context), -1);
    }

    /**
     * Set user last heart lost time to be specified value
     * @param context {@link Context}
     * @param value time of last heart lost
     */
    public static void setLastHeartsLostTime(Context context, long value) {
        context.getSharedPreferences("UserCoins", Context.MODE_PRIVATE).edit().putLong("heartsTime" + getUserId(context), value).apply();
    }

    /**
     * Cache matches list group Id
     * @param context {@link Context}
     * @param groupId to cache
     *
     */
    public static void cacheMatchesListScreen(Context context, int groupId) {
        context.getSharedPreferences("Screens", Context.MODE_PRIVATE).edit().putInt("MatchesList", groupId).apply();
    }

    /**
     * Get cached matches list group Id
     * @param context {@link Context}
     * @return cached groupId
     */
    public static int retreiveMatchesListScreen(Context context) {
        return context.getSharedPreferences("Screens", Context.MODE_PRIVATE).getInt("MatchesList", -1);
    }
}
