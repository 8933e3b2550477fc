// Stand-in for the Facebook SDK's CallbackManager: keeps the sign-in callback registered for it. The
// stand-in sign-in delivers its outcome straight to that callback, not through an activity result.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** No activity result is the stand-in sign-in's: none is handled here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public synchronized void setLoginCallback(FacebookCallback<LoginResult> loginCallback) {
        this.loginCallback = loginCallback;
    }

    public synchronized FacebookCallback<LoginResult> getLoginCallback() {
        return loginCallback;
    }
}
