/*
 * String keys that name entries in intent extras, in the request data tables that screens return
 * from getUiData, and in service query parameters. Several constants share a value: INTENT_KEY_ID,
 * SERVICE_PARAMETER_KEY_CHAMP_ID and SERVICE_PARAMETER_KEY_NEWS_ID are all "id", and
 * INTENT_KEY_MATCHE_ID and INTENT_KEY_MATCH_ID are both "match_id". Putting two such keys into one
 * Hashtable or Bundle leaves only the value written last. Keys are compared case-sensitively, so
 * "ID" and "id" stay distinct entries.
 */
package com.renvodex.shootfilgoal.sso;

public class AppParametersConstants {

    /**
     * Upper-case "DATA", unlike most keys here, which are lower or camel case.
     */
    public final static String INTENT_KEY_DATA = "DATA";
    public final static String INTENT_KEY_ID = "id";

    /**
     * Differs from INTENT_KEY_ID only by case, so the two never collide in the same map.
     */
    public final static String INTENT_KEY_SERVICE_ID = "ID";

    public final static String SERVICE_PARAMETER_KEY_CHAMP_ID = "id";

    public final static String SERVICE_PARAMETER_KEY_CHAMP_MATCHES_PAGE_SIZE = "pagesize";

    public final static String SERVICE_PARAMETER_KEY_ROUND_ID = "roundId";

    public final static String INTENT_KEY_CHAMP = "champ";

    public static final String INTENT_KEY_CHAMP_WEEKS = "champ_weeks";

    public static final String INTENT_KEY_CHAMP_TYPE = "champ_type";
    public static final String INTENT_KEY_CHAMP_ID = "champ_id";

    public static final String INTENT_KEY_DAY_HOURS_UTC = "day_hour_utc";
    public static final String INTENT_KEY_DAY = "day";


    /**
     * Same string as INTENT_KEY_MATCH_ID below, so either name reads the same extra.
     */
    public static final String INTENT_KEY_MATCHE_ID = "match_id";
    public static final String INTENT_KEY_MATCHES_TYPE = "matches_type";
    public static final String INTENT_KEY_MATCHES_IDS = "matches_ids";
    public final static String INTENT_KEY_TEAM_CHAMPIONS = "champs_ids";
    public final static String INTENT_KEY_USERS_IDS = "users_ids";
    /**
     * Used under the "skip" name, matching the $skip placeholder of the paged match queries in
     * Constants.
     */
    public static final String INTENT_KEY_MATCHES_SKIP_VALUE = "skip";

    public static final String INTENT_KEY_URL = "url";

    public static final String INTENT_KEY_MATCH_ID = "match_id";
    public static final String INTENT_KEY_HOME_TEAM_ID = "home_team";
    public static final String INTENT_KEY_AWAY_TEAM_ID = "away_team";


    public static final String INTENT_KEY_COUNTRY_IP = "country_ip";


    public static final String INTENT_KEY_FILTER = "filter";
    public static final String INTENT_KEY_MATCH_DATE_MONTH = "picker_month";
    public static final String INTENT_KEY_MATCH_DATE_PREVIOUS = "match_date_previous";
    public static final String INTENT_KEY_MATCH_DATE_NEXT = "match_date_next";
    public static final String INTENT_KEY_MATCH_DATE_LESS = "match_lt";
    public static final String INTENT_KEY_MATCH_DATE_GREATER_EQUAL = "match_ge";
    public static final String INTENT_KEY_YEAR = "year";
    public static final String INTENT_KEY_MONTH = "month";


    public static final String INTENT_KEY_PREDICTIONS_BULK = "predictions_bulk";
    public static final String INTENT_KEY_PREDICTIONS = "predictions";
    public static final String INTENT_KEY_SELECTED_ROUND = "selectedRound";
    public static final String INTENT_KEY_SELECTED_ROUND_POSITION = "selectedRoundPosition";
    public static final String INTENT_KEY_ROUNDS_LIST = "roundsList";
    public static final String INTENT_KEY_NEXT_MATCH = "Next_match";

    public static final String SERVICE_PARAMETER_KEY_PAGE = "page";
    /**
     * PageNumber and PageSize are capitalised, while SERVICE_PARAMETER_KEY_PAGE and the champ
     * "pagesize" key are lower case, so the right spelling depends on which service reads it.
     */
    public static final String SERVICE_PARAMETER_KEY_PAGE_NUMBER = "PageNumber";
    public static final String SERVICE_PARAMETER_KEY_PAGE_SIZE = "PageSize";


    public static final String INTENT_KEY_ROUND = "round";
    public static final String INTENT_KEY_WEEK = "week";
    public static final String INTENT_KEY_IS_ALLOW_RETURN_HOME_SCREEN = "isAllowReturnHomeScreen";


    /**
     * ForgotPasswordActivity sends the entered email under this key, not under INTENT_KEY_EMAIL.
     */
    public static final String INTENT_KEY_USERNAME = "username";
    public static final String INTENT_KEY_PASSWORD = "password";
    public static final String INTENT_KEY_EMAIL = "email";
    /**
     * The Facebook token travels under "token_username", not under a name containing "facebook".
     */
    public static final String INTENT_KEY_FACEBOOK_TOKEN = "token_username";
    /**
     * ChangePasswordActivity sends the old and new passwords under these two keys; the
     * confirmation field has no key and is never sent.
     */
    public static final String INTENT_KEY_OLD_PASSWORD = "oldPassword";
    public static final String INTENT_KEY_NEW_PASSWORD = "newPassword";

    public static final String INTENT_KEY_FIRST_NAME = "firstName";
    public static final String INTENT_KEY_LAST_NAME = "lastName";
    public static final String INTENT_KEY_PICTURE = "picture";
    public static final String INTENT_KEY_GENDER = "gender";

    public static final String SERVICE_PARAMETER_KEY_ALBUM_ID = "album_id";

    public static final String SERVICE_PARAMETER_KEY_NEWS_ID = "id";

    public static final String INTENT_KEY_SCORERS_CURRENT_PAGE_NUMBER = "current_page_number";

    public static final String INTENT_IS_MY_PREDICTIONS = "isMyPredictionsOnly";

}
