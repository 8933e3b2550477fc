// Stand-in for the Facebook SDK's GraphRequest: asks the stand-in Facebook server's Graph "me" for
// the signed-in user's fields.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String path;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, String path, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.path = path;
        this.callback = callback;
    }

    /** A request for the user whom {@code accessToken} signs in. */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", callback);
    }

    /** The query parameters, such as "fields". */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * GETs the request on a background thread; the callback gets the answer's JSON object (null on
     * failure) and the response on the main looper.
     */
    public void executeAsync() {
        StringBuilder url = new StringBuilder(StandInGraph.BASE_URL).append(path).append('?');
        for (String key : parameters.keySet()) {
            url.append(StandInGraph.encode(key)).append('=')
                    .append(StandInGraph.encode(parameters.getString(key, ""))).append('&');
        }
        url.append("access_token=").append(StandInGraph.encode(accessToken.getToken()));
        final String requestUrl = url.toString();
        StandInGraph.inBackground(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = StandInGraph.call("GET", requestUrl, null);
                StandInGraph.onMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response.getJSONObject(), response);
                    }
                });
            }
        });
    }
}
