// Stand-in for the Facebook SDK's LoginManager: signs in the one user of the stand-in Facebook
// server (its data in stubs/ names that user) by asking the server for an access token.
package com.facebook.login;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.StandInGraph;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    private CallbackManager callbackManager;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Sign-ins started from now on report to {@code callback}, kept in {@code callbackManager}. */
    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
        this.callbackManager = callbackManager;
    }

    /**
     * POSTs the permissions to the stand-in server's login on a background thread; on the main
     * looper the registered callback gets onSuccess with the issued token, or onError.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManager manager;
        synchronized (this) {
            manager = callbackManager;
        }
        final String form = "permissions=" + StandInGraph.encode(TextUtils.join(",", permissions));
        StandInGraph.inBackground(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = StandInGraph.call("POST", StandInGraph.BASE_URL + "/stand-in/login", form);
                StandInGraph.onMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        deliver(manager, response);
                    }
                });
            }
        });
    }

    private static void deliver(CallbackManager manager, GraphResponse response) {
        FacebookCallback<LoginResult> callback = manager == null ? null : manager.getLoginCallback();
        if (callback == null) {
            return;
        }
        String token = response.getJSONObject() == null ? "" : response.getJSONObject().optString("access_token");
        if (response.getError() != null) {
            callback.onError(response.getError());
        } else if (token.isEmpty()) {
            callback.onError(new FacebookException("the login answer holds no access_token: " + response));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        }
    }
}
