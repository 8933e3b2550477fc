package com.renvodex.shootfilgoal.engine;

import android.text.TextUtils;

/**
 * Contains all server URLs used in the app.
 */

public class ServiceUrls {

    public static final String APP_INFO_URL = "http://lineup.example/AndroidApp/appinfo.json";
    public static final String INFO_URL = "http://lineup.example/AndroidApp/rules/info.html";

    private static String BASE_URL = "http://lineupapi.example";

    public static String TOKEN_URL = BASE_URL + "/token";
    public static String GROUPS_LIST_URL = BASE_URL + "/group/list";
    public static String LEVELS_LIST_URL = BASE_URL + "/level/list";
    public static String GOAL_DETAILS_URL = BASE_URL + "/goal/details/";
    public static String GOAL_SUBMIT_URL = BASE_URL + "/goal/post";

    /**
     * Replaces the API base URL and rebuilds all service URLs from it.
     *
     * @param baseUrl new API base URL; ignored if empty
     */
    public static synchronized void setBaseUrl(String baseUrl) {
        if(!TextUtils.isEmpty(baseUrl)) {
            BASE_URL = baseUrl;
            TOKEN_URL = BASE_URL + "/token";
            GROUPS_LIST_URL = BASE_URL + "/group/list";
            LEVELS_LIST_URL = BASE_URL + "/level/list";
            GOAL_DETAILS_URL = BASE_URL + "/goal/details/";
            GOAL_SUBMIT_URL = BASE_URL + "/goal/post";
        }
    }
}
