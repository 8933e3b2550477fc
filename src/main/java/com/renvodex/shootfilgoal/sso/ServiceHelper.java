package com.renvodex.shootfilgoal.sso;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Response;

/**
 * Builds request URLs and maps raw responses for the SSO services. Both are keyed by numeric
 * service ids that the callers share.
 */
public class ServiceHelper {
    /**
     * The result is the auth-type prefix followed by the service path. An unknown serviceId
     * returns the prefix alone. A key missing from urlExtraData fills its %s with the text "null".
     */
    public static String getServiceURL(int authType, int serviceId, Hashtable<String, String> urlExtraData) {
        String finalUrl = "";
        String url = getEndPointUrl(authType);
        switch (serviceId) {
            // This is an absolute URL. It stays usable only when authType gives an empty prefix,
            // because the prefix is always prepended.
            case 0:
                finalUrl = "http://app-info.example/AndroidApp/predictappinfo.txt";
                break;
            case 1:
                finalUrl = "api/championships?$filter= %s&$select=Id,Name,ChampionshipTypeId,ChampionshipTypeName,Weeks&$expand=Rounds,Stages($expand=Groups,Rounds)";
                // The template has a single %s, so String.format uses only the first argument and
                // ignores the second.
                finalUrl = String.format(finalUrl, urlExtraData.get("champs_ids"), urlExtraData.get("champs_ids"));
                break;
            case 2:
                finalUrl = "champ/getactive";
                break;
            case 3:
                finalUrl = "user/champsrank/page/1/pageSize/50";
                break;
            case 4:
                // $top=10 fixes the page size, and skip counts the matches to pass over. For
                // example, skip=20 returns the third page, newest first.
                finalUrl = "api/matches?$filter=%s&$orderby=Date desc &$top=10 &$skip=%s&$count=true&$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
                finalUrl = String.format(finalUrl, urlExtraData.get("filter"), urlExtraData.get("skip"));
                break;
            case 5:
                // This is the same query as service 4, but ordered oldest first.
                finalUrl = "api/matches?$filter=%s&$orderby=Date asc &$top=10 &$skip=%s&$count=true&$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
                finalUrl = String.format(finalUrl, urlExtraData.get("filter"), urlExtraData.get("skip"));
                break;
            case 6:
                finalUrl = "user/matchesscore?champId=%s&matchIds=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"), urlExtraData.get("matches_ids"), urlExtraData.get("matches_ids"));
                break;
            case 7:
                finalUrl = "prediction/bulk";
                break;
            case 8:
                finalUrl = "api/championships/%s?$select=Id,Name,Slug,Teams&$expand=Teams($select=Id,TeamId,TeamName;$filter=TeamId eq %s or TeamId eq %s;$expand=Players)";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"), urlExtraData.get("home_team"), urlExtraData.get("away_team"));
                break;
            case 9:
                finalUrl = "prediction";
                break;
            case 10:
                finalUrl = "prediction?champId=%s&roundId=%s&matchId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"), urlExtraData.get("round"), urlExtraData.get("match_id"));
                break;
            case 11:
                finalUrl = "user/matchscoreperevent?matchId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("match_id"));
                break;
            case 12:
                finalUrl = "match/statistics?matchId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("match_id"));
                break;
            case 13:
                finalUrl = "champ/usersrank/page/%s/pageSize/%s?champId=%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("PageNumber"), urlExtraData.get("PageSize"), urlExtraData.get("champ_id"));
                break;
            case 14:
                finalUrl = "api/getusers";
                break;
            case 15:
                finalUrl = "api/matches/%s?$select=Id,Slug,HomeTeamId,HomeTeamName,HomeTeamSlug,HomeScore,AwayTeamId,AwayTeamName,AwayTeamSlug,AwayScore,HomePenaltyScore,AwayPenaltyScore,Date,ChampionshipName,ChampionshipSlug,ChampionshipId,RoundId,Week,CoverageTypeId,MatchStatusHistory&$expand=MatchStatusHistory($orderby=StartAt desc;)";
                finalUrl = String.format(finalUrl, urlExtraData.get("match_id"));
                break;
            case 16:
                finalUrl = "api/championships/%s/teams?$select=TeamId,TeamName&$orderby=TeamName";
                finalUrl = String.format(finalUrl, urlExtraData.get("champ_id"));
                break;
            case 17:
                // This is also an absolute URL. It needs an empty prefix, just as service 0 does.
                finalUrl = "http://geoip.example/api/GeoIP?client=YOUR_CLIENT_ID%s";
                finalUrl = String.format(finalUrl, urlExtraData.get("country_ip"));
                break;
            case 58:
                finalUrl = "token";
                break;
            case 59:
                finalUrl = "api/register";
                break;
            case 60:
                finalUrl = "api/forgotpassword";
                break;
            case 61:
                finalUrl = "api/ExternalLogin";
                break;
            case 62:
                finalUrl = "api/changepassword";
                break;
            case 63:
                finalUrl = "api/account";
                break;
        }
        return url + finalUrl;
    }

    @NonNull
    private static String getEndPointUrl(int authType) {
        String url = "";
        switch (authType) {
            case 0:
                url = "";
                break;
            case 3:
                url = Constants.getSSOBaseUrl();
                break;
        }
        return url;
    }

    /**
     * object must be an okhttp3 Response, or the cast throws outside the handled exceptions. Only
     * ids 58, 61 and 14 are mapped. Any other id, and any read or parse failure, returns the 400
     * Error.
     */
    public static Object getMappedObject(int serviceId, Object object) {
        Response response = (Response) object;
        try {
            // OkHttp's string() consumes the body, so it can be read only once per response.
            String dateAsString = response.body().string();
            switch (serviceId) {
                case 58: {
                    SSOAccount ssoAccount = new Gson().fromJson(dateAsString, SSOAccount.class);
                    return ssoAccount;
                }
                case 61: {
                    SSOAccount ssoAccount = new Gson().fromJson(dateAsString, SSOAccount.class);
                    return ssoAccount;
                }
                case 14: {
                    // The service returns a bare JSON array; wrap it so it maps to the items list
                    dateAsString = "{\"items\":" + dateAsString + "}";
                    GetSSOUsersResponse getSsoUsersResponse = new Gson().fromJson(dateAsString, GetSSOUsersResponse.class);
                    return getSsoUsersResponse;
                }
            }
        } catch (IOException e) {
            return parseError();
        } catch (IllegalStateException e) {
            return parseError();
        } catch (JsonSyntaxException e) {
            return parseError();
        }
        return parseError();
    }

    /**
     * Uses 400 as the code. The login screen's handleException treats 400 as bad input rather than
     * a connection problem.
     */
    private static Error parseError() {
        Error error = new Error();
        error.setCode(HttpsURLConnection.HTTP_BAD_REQUEST);
        return error;
    }
}
