/*
 * Runs on ServiceActivity: onCreate picks the first service based on whether a login body was
 * passed, and the three get overrides tell the base class the URL and body for each service. With
 * a body it sends the token request, then stores the token with its expiry turned into an absolute
 * time, the user id and the body, and only then requests the groups. Without a body it goes
 * straight to the groups. Results arrive in sendDataTobeShown and are told apart by their type.
 * Failures hide the spinner and offer a retry.
 */
package com.renvodex.shootfilgoal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvodex.shootfilgoal.GoogleAnalyticsUtilities;
import com.renvodex.shootfilgoal.Logger;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.ServiceActivity;
import com.renvodex.shootfilgoal.adapters.GroupsAdapter;
import com.renvodex.shootfilgoal.engine.ServiceConstants;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.GroupsList;
import com.renvodex.shootfilgoal.responseObjects.Token;
import com.renvodex.shootfilgoal.sso.ChangePasswordActivity;
import com.renvodex.shootfilgoal.sso.Utils;

/**
 * The main screen: the groups (service "2") with the total score. Started with a login body it
 * first signs in to the game (service "1") and stores the token, the user id and the body.
 */
public class MainActivity extends ServiceActivity implements View.OnClickListener {

    public static final String INTENT_LOGIN_BODY_KEY = "loginBody";

    private String loginBody;
    private RecyclerView groupsList;
    private TextView totalScoreTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        groupsList = (RecyclerView) findViewById(R.id.groups_list);
        groupsList.setLayoutManager(new LinearLayoutManager(this));
        totalScoreTextView = (TextView) findViewById(R.id.text_total_score);
        findViewById(R.id.btn_open_change_password).setOnClickListener(this);
        // The change password button shows only for users that Utils reports as logged in.
        findViewById(R.id.btn_open_change_password).setVisibility(Utils.isLoggedInUser(this) ? View.VISIBLE : View.GONE);
        // The spinner stays through the token step and is hidden only when the groups arrive or a
        // request fails.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        GoogleAnalyticsUtilities.setTracker(this, "Groups");

        // A null body means the screen was opened without signing in, as
        // startMainActivity(Activity) does, so the token step is skipped.
        loginBody = getIntent().getStringExtra(INTENT_LOGIN_BODY_KEY);
        executeService(loginBody != null ? ServiceConstants.SERVICE_ID_TOKEN : ServiceConstants.SERVICE_ID_GROUPS_LIST);
    }

    @Override
    @Nullable
    protected String getUriParameters(String serviceId) {
        return "";
    }

    @Override
    @Nullable
    protected String getCompleteUrl(String serviceId) {
        // Any service id other than the token one maps to the groups URL.
        return ServiceConstants.SERVICE_ID_TOKEN.equals(serviceId) ? ServiceUrls.TOKEN_URL : ServiceUrls.GROUPS_LIST_URL;
    }

    @Override
    @Nullable
    protected String getRequestBody(String serviceId) {
        // Only the token request carries the login body; the groups request sends an empty body.
        return ServiceConstants.SERVICE_ID_TOKEN.equals(serviceId) ? loginBody : "";
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {
        if (data instanceof Token) {
            Token token = (Token) data;
            // expires_in is seconds to live; SplashActivity compares the stored value with the
            // current epoch seconds.
            token.setExpiresIn(System.currentTimeMillis() / 1000 + token.getExpiresIn());
            // Example: a response received at epoch 1,000,000 s with expires_in 3600 is stored
            // with expiry 1,003,600. The login body is stored as well, so a later re-login can
            // send it again.
            SharedPreferencesManager.setUserToken(this, new Gson().toJson(token));
            SharedPreferencesManager.setUserId(this, token.getUniqueUserId());
            SharedPreferencesManager.setUserLoginCreds(this, loginBody);
            // The groups request starts only after the token, user id and body are saved.
            executeService(ServiceConstants.SERVICE_ID_GROUPS_LIST);
        } else if (data instanceof GroupsList) {
            GroupsList groups = (GroupsList) data;
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            totalScoreTextView.setText(getString(R.string.total_score, groups.getTotalScore()));
            groupsList.setAdapter(new GroupsAdapter(this, groups.getGroups()));
        }
    }

    @Override
    protected void handleException(String serviceId, String errorMessage) {
        Logger.Log_D(serviceId + ": " + errorMessage);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        // The retry message is given the failed service id, so retrying repeats the step that
        // failed, either the token or the groups.
        showRetryMessage(getString(R.string.internet_error), serviceId);
    }


    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }
}
