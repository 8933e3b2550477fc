// Stand-in for the Facebook SDK's network layer: the stand-in Facebook classes call the stand-in
// Facebook server at graph.facebook.example over HTTPS on a background thread and hand the outcome
// back on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class StandInGraph {
    public static final String BASE_URL = "https://graph.facebook.example";
    private static final int TIMEOUT_MILLIS = 15000;

    private StandInGraph() {
    }

    /** Runs {@code work} on a new background thread. */
    public static void inBackground(Runnable work) {
        Thread thread = new Thread(work, "facebook-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public static void onMainLooper(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends one request and waits for its answer: a JSON object for a 200, else the error that the
     * server's JSON names (or the failure itself). {@code formBody} is null for a request without
     * a body.
     */
    public static GraphResponse call(String method, String url, String formBody) {
        String request = method + " " + url.split("\\?")[0];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (formBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(formBody.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code == HttpURLConnection.HTTP_OK) {
                return new GraphResponse(request, code, new JSONObject(body), null);
            }
            JSONObject error = body.startsWith("{") ? new JSONObject(body).optJSONObject("error") : null;
            String message = error != null ? error.optString("message", body) : body;
            return new GraphResponse(request, code, null, new FacebookException("HTTP " + code + ": " + message));
        } catch (IOException | JSONException e) {
            return new GraphResponse(request, -1, null, new FacebookException(request + " failed", e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }
}
