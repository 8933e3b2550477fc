/*
 * Holds the service configuration: base endpoints, relative API paths, and numeric codes for auth
 * type, HTTP method, post type and request ids. Relative paths are meant to be joined to one of
 * the base endpoints. Paths containing %s are String.format templates whose placeholders are
 * filled in order. Request ids are what screens pass to ServiceFactory and get back as serviceId
 * in the listener callbacks, so each request id must stay unique.
 */
package com.renvodex.shootfilgoal.sso;

public class Constants {

    //Service constants
    public final static long API_TIMEOUT = 60;
    public static final String SERVICE_PREDICT_ENDPOINT = "https://predict.provider.example/";
    public static final String SERVICE_SSO_ENDPOINT = "https://sso.provider.example/";
    public final static String AppInfoServiceUrl = "https://appinfo.provider.example/AndroidApp/predictappinfo.txt";
    public static final String SERVICE_SPORTS_ENGINE_ENDPOINT = "https://seapi.sportsite.example/";
    public static final String MEDIA_CHAMPIONSHIP_SQUAD = "https://semedia.sportsite.example/Photos/Championship/Medium/";
    public static final String MEDIA_TEAM = "https://semedia.sportsite.example/Photos/Team/Medium/";
    public static final String SERVICE_SSO_BASE_PROFILE_URLS = "https://sso.provider.example/profile/";

    /**
     * Both "token" paths (here and API_SSoLoginURL) are only told apart by the base endpoint they
     * are joined to.
     */
    public final static String API_SportEngineOauthTokenServiceUrl = "oauth/token";
    public final static String API_PredictTokenServiceUrl = "token";

    public final static String API_GetUsersSSoUrl = "api/getusers";
    public final static String API_SSoLoginURL = "token";
    public final static String API_SSoRegisterURL = "api/register";
    public final static String API_SSoForgotPasswordURL = "api/forgotpassword";
    public final static String API_SSoChangePasswordURL = "api/changepassword";
    public final static String API_SSoFacebookLoginURL = "api/ExternalLogin";
    public final static String API_SSoEditProfileURL = "api/account";

    /**
     * One placeholder, the championship id; returns only team id and name, sorted by name.
     */
    public final static String API_ChampionShipTeamsUrl = "api/championships/%s/teams?$select=TeamId,TeamName&$orderby=TeamName";

    /**
     * Both match lists take a filter and a skip value and return ten matches per page, so skip
     * goes up by 10 per page: for example, skip 20 gives the third page. Previous matches are
     * sorted newest first and next matches oldest first.
     */
    public final static String API_ChampionShipPreviousMatchesUrl = "api/matches?$filter=%s&$orderby=Date desc &$top=10 &$skip=%s&$count=true&$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
    public final static String API_ChampionShipNextMatchesUrl = "api/matches?$filter=%s&$orderby=Date asc &$top=10 &$skip=%s&$count=true&$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
    /**
     * There is a space before %s in the filter, so the formatted filter follows it.
     */
    public final static String API_ChampionListFromSportsEngineUrl = "api/championships?$filter= %s&$select=Id,Name,ChampionshipTypeId,ChampionshipTypeName,Weeks&$expand=Rounds,Stages($expand=Groups,Rounds)";
    public final static String API_MatchSportsUrl = "api/matches/%s?$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";

    /**
     * Three placeholders in order: championship id, then the two team ids compared in the Teams
     * filter.
     */
    public final static String API_MatchTeamPlayersUrl = "api/championships/%s?$select=Id,Name,Slug,Teams&$expand=Teams($select=Id,TeamId,TeamName;$filter=TeamId eq %s or TeamId eq %s;$expand=Players)";

    public final static String API_GetUserMatchPredictionsUrl = "prediction?champId=%s&roundId=%s&matchId=%s";
    public final static String API_PostUserMatchPredictionsUrl = "prediction";

    public final static String API_PostUserPredictionsBulkUrl = "prediction/bulk";

    public final static String API_UserMatchesScoreUrl = "user/matchesscore?champId=%s&matchIds=%s";

    public final static String API_MatchStatisticsPredictionsUrl = "match/statistics?matchId=%s";

    public final static String API_ActiveChampionsFromPredictUrl = "champ/getactive";

    /**
     * Fixed to page 1 with 50 entries, while API_ChampRankPredictionsUrl takes page, size and
     * champ id; String.format(API_ChampRankPredictionsUrl, 1, 50, 7) gives
     * "champ/usersrank/page/1/pageSize/50?champId=7".
     */
    public final static String API_ChampScoreRankFromPredictUrl = "user/champsrank/page/1/pageSize/50";
    public final static String API_ChampRankPredictionsUrl = "champ/usersrank/page/%s/pageSize/%s?champId=%s";


    /**
     * Unlike the other paths, this is a complete http URL, and %s is appended directly after the
     * client value.
     */
    public final static String API_CountryTimezoneURL = "http://ip2location.provider.example/api/GeoIP?client=YOUR_GEOIP_CLIENT_ID%s";

    public final static String API_MatchEventScoreDetails = "user/matchscoreperevent?matchId=%s";


    /**
     * Auth modes are picked by these values; no constant here takes the value 2.
     */
    public static final int AUTH_NONE = 0;
    public static final int AUTH_ACCESS_TOKEN = 1;
    public static final int AUTH_ACCESS_TOKEN_SSO = 3;
    public static final int AUTH_ACCESS_TOKEN_PREDICT = 4;
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    /**
     * POST_TYPE values overlap METHOD values (0 and 1), so the two kinds of code must be kept in
     * separate parameters.
     */
    public static final int POST_TYPE_RAW = 0;
    public static final int POST_TYPE_BODY = 1;
    public static final int METHOD_PUT = 2;


    /**
     * Request ids 0 to 17 cover the sports and prediction calls; the SSO ids below start at 58, so
     * the two ranges do not overlap.
     */
    public static final int ID_APP_INFO_API = 0;
    public static final int ID_ChampionListFromSportsEngineUrl = 1;
    public static final int ID_ActiveChampionsFromPredictUrl = 2;
    public static final int ID_ChampScoreRankFromPredictUrl = 3;

    public static final int ID_CHAMPIONSHIP_PREVIOUS_MATCHES_API = 4;
    public static final int ID_CHAMPIONSHIP_NEXT_MATCHES_API = 5;
    public static final int ID_USER_MATCHES_SCORE_API = 6;
    public static final int ID_POST_USER_PREDICTIONS_BULK_API = 7;
    public static final int ID_MATCH_TEAMS_PLAYERS_API = 8;
    public static final int ID_POST_USER_MATCH_PREDICTION_API = 9;
    public static final int ID_GET_USER_MATCH_PREDICTION_API = 10;

    public static final int ID_MATCH_EVENT_SCORE_DETAILS_API = 11;

    public static final int ID_MATCH_STATISTICS_PREDICTION_API = 12;

    public static final int ID_GET_CHAMP_RANK_PREDICTION_API = 13;
    public static final int ID_GET_USERS_SSO_API = 14;
    public static final int ID_GET_MATCH_SPORTS_API = 15;

    public static final int ID_CHAMPIONSHIP_TEAMS_API = 16;

    public static final int ID_COUNTRY_TIMEZONE_API = 17;

    public static final String PREDICT_CLIENT_ID = "YOUR_PREDICT_CLIENT_ID";
    public static final String FILGOAL_SSO_CLIENT_ID = "YOUR_SSO_CLIENT_ID";

    public static final boolean API_ALLOW_LOG = true;


    /**
     * ChangePasswordActivity uses ID_SSO_CHANGE_PASSWORD and ForgotPasswordActivity uses
     * ID_SSO_FORGOT_PASSWORD when calling callPostServiceWithSSOAuthToken.
     */
    public static final int ID_SSO_LOGIN = 58;
    public static final int ID_SSO_REGISTER = 59;
    public static final int ID_SSO_FORGOT_PASSWORD = 60;
    public static final int ID_SSO_LOGIN_FACEBOOK = 61;
    public static final int ID_SSO_CHANGE_PASSWORD = 62;
    public static final int ID_SSO_EDIT_PROFILE = 63;


    public static final int LOGIN_TYPE_ACCOUNT = 0;
    public static final int LOGIN_TYPE_FACEBOOK = 1;

    /**
     * Returns SERVICE_SSO_ENDPOINT unchanged.
     */
    public static String getSSOBaseUrl() {
        return SERVICE_SSO_ENDPOINT;
    }

    public static final int ERROR_INVALID_USERNAME_PASSWORD = 1001;


    /**
     * Returns its own literal, which is a different string from FILGOAL_SSO_CLIENT_ID, so callers
     * of this method and users of that constant get different ids.
     */
    public static String getSSOClientID() {
        return "YOUR_APP_SSO_CLIENT_ID";
    }

}
