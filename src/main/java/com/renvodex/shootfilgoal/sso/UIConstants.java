/*
 * Shared constant codes for the app's screens, tabs, score events, sponsor slots and match states,
 * grouped into runs of String or int values. Nothing here is computed; callers compare a stored or
 * received code with one of these fields. Several groups reuse the same small numbers: for
 * example, 1 is MATCHES_RESULTS, PREDICT_MY_RANK, CHAMPIONSHIP_WEEKS, SCORE_EVENT_RIGHT_TEAM_WIN
 * and KMatchNotStarted. A code therefore only has meaning within the group it came from.
 */
package com.renvodex.shootfilgoal.sso;

public class UIConstants {


    /**
     * Step codes are the strings "1" to "4", while the WIN_MORE_ category codes below are ints
     * with the same digits, so a String step code never equals a boxed int category code.
     */
    public static final String WIN_MORE_STEP_1="1";
    public static final String WIN_MORE_STEP_2="2";
    public static final String WIN_MORE_STEP_3="3";
    public static final String WIN_MORE_STEP_4="4";

    /**
     * Each screen label is distinct text starting with "Android-", so any one of them can be used
     * as a unique key for its screen.
     */
    public static final String SCREEN_SPLASH ="Android-Splash Screen";
    public static final String SCREEN_REGISTER ="Android-Register Screen";
    public static final String SCREEN_LOGIN ="Android-Login Screen";
    public static final String SCREEN_EDIT_PROFILE ="Android-EditProfile Screen";
    public static final String SCREEN_HOME ="Android-Home Screen";
    public static final String SCREEN_CHAMPIONS ="Android-Champions Screen";
    public static final String SCREEN_WIN_MORE_POINTS ="Android-Win More Points Step1 Screen with MatchID";
    public static final String SCREEN_WIN_MORE_POINTS_STEP2 ="Android-Win More Points Step2 Screen with MatchID";
    public static final String SCREEN_WIN_MORE_POINTS_STEP3 ="Android-Win More Points Step3 Screen with MatchID";
    public static final String SCREEN_WIN_MORE_POINTS_STEP4 ="Android-Win More Points Step4 Screen with MatchID";
    public static final String SCREEN_MORE ="Android-More Screen";
    public static final String SCREEN_MY_CHAMPIONS_RANK ="Android-My Champions Rank Screen";
    public static final String SCREEN_MY_CHAMPIONS_POINTS ="Android-My Champions Points Screen";
    public static final String SCREEN_SHOW_MATCH_STATISTICS ="Android-Show Match Statistics with MatchID";
    public static final String SCREEN_SHOW_PREDICTION_DONE ="Android-Show Prediction Done with MatchID";
    public static final String SCREEN_MATCH_PREDICTIONS_DETAILS ="Android-Prediction Points Details Screen with MatchID";
    public static final String SCREEN_CHANGE_PASSWORD ="Android-Change Password Screen";
    public static final String SCREEN_FORGOT_PASSWORD ="Android-Forgot Password Screen";
    public static final String SCREEN_PROFILE ="Android-Profile Screen";
    public static final String SCREEN_CHAMPION_PROFILE ="Android-Championship Profile Screen with ID";
    public static final String SCREEN_CHAMPION_RANK = "Android-Championship Rank Screen with ID";
    public static final String SCREEN_CHAMPION_PRIZES ="Android-Championship Prizes Screen with ID";
    public static final String SCREEN_CHAMPION_CONDITIONS ="Android-Championship Conditions Screen with ID";
    public static final String SCREEN_UPDATE_MESSAGE ="Android-Update Message Screen";

    /**
     * Championship tab codes are the strings "1" to "5", in the order results, predictions,
     * prizes, rank and conditions.
     */
    public static final String CHAMP_TAB_RESULTS = "1";
    public static final String CHAMP_TAB_PREDICTIONS = "2";
    public static final String CHAMP_TAB_PRIZES = "3";
    public static final String CHAMP_TAB_RANK = "4";
    public static final String CHAMP_TAB_CONDITIONS = "5";

    /**
     * Each pair is a two-way selector with its own values. PREDICT_ and MATCHES_ use 1 and 2, and
     * CHAMPIONSHIP_WEEKS and CHAMPIONSHIP_ROUNDS use 1 and 3, so these values are not one shared
     * enumeration.
     */
    public static final int PREDICT_MY_RANK = 1;
    public static final int PREDICT_MY_POINTS = 2;
    public static final int MATCHES_RESULTS = 1;
    public static final int MATCHES_FIXTURES = 2;
    public static final int CHAMPIONSHIP_ROUNDS =3;
    public static final int CHAMPIONSHIP_WEEKS = 1;
    public static final int ADMOB_ID = -22;

    /**
     * Score event codes run without gaps from 1 to 14, so an added event needs 15 to stay
     * distinct.
     */
    public static final int SCORE_EVENT_RIGHT_TEAM_WIN = 1;
    public static final int SCORE_EVENT_RIGHT_SCORE = 2;
    public static final int SCORE_EVENT_YELLOW_CARD = 3;
    public static final int SCORE_EVENT_RED_CARD = 4;
    public static final int SCORE_EVENT_PENALTY_GOAL = 5;
    public static final int SCORE_EVENT_PENALTY_SAVED = 6;
    public static final int SCORE_EVENT_GOAL_FIRST_15 = 7;
    public static final int SCORE_EVENT_GOAL_LAST_15 = 8;
    public static final int SCORE_EVENT_YELLOW_CARD_COUNT = 9;
    public static final int SCORE_EVENT_RED_CARD_COUNT = 10;
    public static final int SCORE_EVENT_GOAL = 11;
    public static final int SCORE_EVENT_PENALTY_COUNT = 12;
    public static final int SCORE_EVENT_NO_GOAL_FIRST_15 = 13;
    public static final int SCORE_EVENT_NO_GOAL_LAST_15=14;

    /**
     * Sponsor placement types are lowercase text values, matched as exact strings.
     */
    public static final String TYPE_MAIN_SPONSOR_SPLASH="splash";
    public static final String TYPE_MAIN_SPONSOR_ACTIONBAR_EXPANDED="expanded";
    public static final String TYPE_MAIN_SPONSOR_ACTIONBAR_COLLAPSED="collpased";

    /**
     * Category ints 1 to 4, separate from the string step codes above.
     */
    public static final int WIN_MORE_SCORERS = 1;
    public static final int WIN_MORE_YELLOW_CARDS = 2;
    public static final int WIN_MORE_RED_CARDS = 3;
    public static final int WIN_MORE_PENALTIES = 4;

    /**
     * Match phase codes run consecutively from 1 to 12.
     */
    public static final int KMatchNotStarted=1;
    public static final int KMatchSoon=2;
    public static final int KMatchFirstHalf=3;
    public static final int KMatchBreak=4;
    public static final int KMatchSecondHalf=5;
    public static final int KMatchFirstExtraHalf=6;
    public static final int KMatchSecondExtraHalf=7;
    public static final int KPlenties=8;
    public static final int KMatchEnd=9;
    public static final int KMatchStopped=10;
    public static final int KMatchPostponed=11;
    public static final int KMatchCancelled=12;

    /**
     * Indicator codes 1 to 3 reuse the numbers of KMatchNotStarted, KMatchSoon and
     * KMatchFirstHalf, so a value must be read as one set or the other.
     */
    public static final int KMatchStatusIndicatorNotStarted=1;
    public static final int KMatchStatusIndicatorLive=2;
    public static final int KMatchStatusIndicatorEnd=3;

    /**
     * The value 4 also equals KMatchBreak and WIN_MORE_PENALTIES, so it means a closed prediction
     * only when read in that context.
     */
    public static final int PMatchStatusClosed=4; //This are predictions match status

}
