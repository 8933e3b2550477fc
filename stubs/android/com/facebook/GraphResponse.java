// Stand-in for the Facebook SDK's GraphResponse: the outcome of one request to the stand-in
// Facebook server.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final String request;
    private final int statusCode;
    private final JSONObject jsonObject;
    private final FacebookException error;

    GraphResponse(String request, int statusCode, JSONObject jsonObject, FacebookException error) {
        this.request = request;
        this.statusCode = statusCode;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /** The answer's JSON object; null when the request failed. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** Why the request failed; null when it succeeded. */
    public FacebookException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + request + ", responseCode: " + (statusCode < 0 ? "none" : String.valueOf(statusCode))
                + ", graphObject: " + jsonObject + ", error: " + (error == null ? null : error.getMessage()) + "}";
    }
}
