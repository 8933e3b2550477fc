/*
 * Builds request addresses for the login and prediction services and turns HTTP responses into
 * model objects. getServiceURL takes a base prefix from getEndPointUrl for the auth type, appends
 * a path chosen by the service id, and fills the path's %s slots from urlExtraData.
 * getMappedObject reads an OkHttp response body once and maps the JSON with Gson for three
 * login-related service ids; read and parse failures, and every other service id, get the same
 * HTTP 400 Error from parseError.
 */
package com.renvodex.shootfilgoal.sso;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Response;

public class ServiceHelper {
    /**
     * The result is prefix plus path. An unknown serviceId leaves the path empty, so only the
     * prefix comes back. Slots are filled by key from urlExtraData, so the map must be non-null
     * for any case that formats, and String.format prints a missing key as the text null. Example:
     * AUTH_ACCESS_TOKEN_SSO with ID_CHAMPIONSHIP_TEAMS_API and champ_id 12 gives the SSO base URL
     * followed by api/championships/12/teams?$select=TeamId,TeamName&$orderby=TeamName.
     */
    public static String getServiceURL(int authType, int serviceId, Hashtable<String, String> urlExtraData) {
        String finalUrl = "";
        String url = getEndPointUrl(authType);
        switch (serviceId) {
            case Constants.ID_APP_INFO_API:
                // This is an absolute address, and it comes back unchanged only when the prefix is
                // empty, as with AUTH_NONE.
                finalUrl = "http://app-info.example/AndroidApp/predictappinfo.txt";
                break;
            case Constants.ID_ChampionListFromSportsEngineUrl:
                finalUrl = "api/championships?$filter= %s&$select=Id,Name,ChampionshipTypeId,ChampionshipTypeName,Weeks&$expand=Rounds,Stages($expand=Groups,Rounds)";
                finalUrl = String.format(finalUrl, urlExtraData.get("champs_ids"), urlExtraData.get("champs_ids"));
                break;
            case Constants.ID_ActiveChampionsFromPredictUrl:
                finalUrl = "champ/getactive";
                break;
            case Constants.ID_ChampScoreRankFromPredictUrl:
                finalUrl = "user/champsrank/page/1/pageSize/50";
                break;
            case Constants.ID_CHAMPIONSHIP_PREVIOUS_MATCHES_API:
                // The filter and skip values are inserted as given, with no URL encoding. With
                // $top=10, a skip of 20 returns items 21 to 30 of the date-ordered list.
                finalUrl = "api/matches?$filter=%s&$orderby=Date desc &$top=10 &$skip=%s&$count=true&$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
                finalUrl = String.format(finalUrl, urlExtraData.get("filter"), urlExtraData.get("skip"));
                break;
            case Constants.ID_CHAMPIONSHIP_NEXT_MATCHES_API:
                finalUrl = "api/matches?$filter=%s&$orderby=Date asc &$top=10 &$skip=%s&$count=true&$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
                finalUrl = String.format(finalUrl, urlExtraData.get("filter"), urlExtraData.get("skip"));
                break;
            case Constants.ID_USER_MATCHES_SCORE_API:
                finalUrl = "user/matchesscore?champId=%s&matchIds=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"), urlExtraData.get("matches_ids"), urlExtraData.get("matches_ids"));
                break;
            case Constants.ID_POST_USER_PREDICTIONS_BULK_API:
                finalUrl = "prediction/bulk";
                break;
            case Constants.ID_MATCH_TEAMS_PLAYERS_API:
                // The team filter keeps only home_team and away_team, so the expanded Players are
                // those of the two sides of one match.
                finalUrl = "api/championships/%s?$select=Id,Name,Slug,Teams&$expand=Teams($select=Id,TeamId,TeamName;$filter=TeamId eq %s or TeamId eq %s;$expand=Players)";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"), urlExtraData.get("home_team"), urlExtraData.get("away_team"));
                break;
            case Constants.ID_POST_USER_MATCH_PREDICTION_API:
                finalUrl = "prediction";
                break;
            case Constants.ID_GET_USER_MATCH_PREDICTION_API:
                finalUrl = "prediction?champId=%s&roundId=%s&matchId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"), urlExtraData.get("round"), urlExtraData.get("match_id"));
                break;
            case Constants.ID_MATCH_EVENT_SCORE_DETAILS_API:
                finalUrl = "user/matchscoreperevent?matchId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("match_id"));
                break;
            case Constants.ID_MATCH_STATISTICS_PREDICTION_API:
                finalUrl = "match/statistics?matchId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("match_id"));
                break;
            case Constants.ID_GET_CHAMP_RANK_PREDICTION_API:
                // Page values go into the path and champ_id into the query. For example,
                // PageNumber 2, PageSize 50 and champ_id 7 give
                // champ/usersrank/page/2/pageSize/50?champId=7.
                finalUrl = "champ/usersrank/page/%s/pageSize/%s?champId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("PageNumber"), urlExtraData.get("PageSize"), urlExtraData.get("champ_id"));
                break;
            case Constants.ID_GET_USERS_SSO_API:
                finalUrl = "api/getusers";
                break;
            case Constants.ID_GET_MATCH_SPORTS_API:
                finalUrl = "api/matches/%s?$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
                finalUrl = String.format(finalUrl, urlExtraData.get("match_id"));
                break;
            case Constants.ID_CHAMPIONSHIP_TEAMS_API:
                finalUrl = "api/championships/%s/teams?$select=TeamId,TeamName&$orderby=TeamName";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"));
                break;
            case Constants.ID_COUNTRY_TIMEZONE_API:
                // country_ip is appended directly to the end of this absolute address, so any
                // separator it needs must be in the value itself.
                finalUrl = "http://geoip.example/api/GeoIP?client=YOUR_CLIENT_ID%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("country_ip"));
                break;
            case Constants.ID_SSO_LOGIN:
                finalUrl = "token";
                break;
            case Constants.ID_SSO_REGISTER:
                finalUrl = "api/register";
                break;
            case Constants.ID_SSO_FORGOT_PASSWORD:
                finalUrl = "api/forgotpassword";
                break;
            case Constants.ID_SSO_LOGIN_FACEBOOK:
                finalUrl = "api/ExternalLogin";
                break;
            case Constants.ID_SSO_CHANGE_PASSWORD:
                finalUrl = "api/changepassword";
                break;
            case Constants.ID_SSO_EDIT_PROFILE:
                finalUrl = "api/account";
                break;
        }
        return url + finalUrl;
    }

    /**
     * Only AUTH_ACCESS_TOKEN_SSO yields a base address. AUTH_NONE and any unmatched value give an
     * empty string, so the service path is then used on its own.
     */
    @NonNull
    private static String getEndPointUrl(int authType) {
        String url = "";
        switch (authType) {
            case Constants.AUTH_NONE:
                url = "";
                break;
            case Constants.AUTH_ACCESS_TOKEN_SSO:
                url = Constants.getSSOBaseUrl();
                break;
        }
        return url;
    }

    /**
     * object must be an okhttp3 Response; any other type fails the cast with a ClassCastException,
     * which the catches below do not cover. The body is read into a string once, before the
     * switch, because an OkHttp body can be consumed only one time.
     */
    public static Object getMappedObject(int serviceId, Object object) {
        Response response = (Response) object;
        try {
            String dataAsString = response.body().string();
            switch (serviceId) {
                // Password and Facebook logins both answer with the same account JSON, so both map
                // to SSOAccount.
                case Constants.ID_SSO_LOGIN: {
                    return new Gson().fromJson(dataAsString, SSOAccount.class);
                }
                case Constants.ID_SSO_LOGIN_FACEBOOK: {
                    return new Gson().fromJson(dataAsString, SSOAccount.class);
                }
                case Constants.ID_GET_USERS_SSO_API: {
                    // The service returns a bare JSON array; wrap it so it maps to the items list
                    dataAsString = "{\"items\":" + dataAsString + "}";
                    // For example, a body of [{"a":1}] is parsed as {"items":[{"a":1}]}.
                    return new Gson().fromJson(dataAsString, GetSSOUsersResponse.class);
                }
            }
        } catch (IOException e) {
            // I/O, illegal-state and JSON syntax failures all collapse into the same 400 Error, so
            // the caller cannot tell a failed read from malformed JSON.
            return parseError();
        } catch (IllegalStateException e) {
            return parseError();
        } catch (JsonSyntaxException e) {
            return parseError();
        }
        // This is reached for any service id outside the three mapped cases, so those responses
        // also come back as the 400 Error instead of data.
        return parseError();
    }

    /**
     * Builds a new Error whose code is HttpsURLConnection.HTTP_BAD_REQUEST (400).
     * sendDataTobeShown on the login screen ignores such an object because it acts only on
     * SSOAccount instances.
     */
    private static Error parseError() {
        Error error = new Error();
        error.setCode(HttpsURLConnection.HTTP_BAD_REQUEST);
        return error;
    }
}
