/*
 * Runs the launch screen: it plays the entrance animation, requests the app-info document and
 * applies it by pointing ServiceUrls at the API base, storing an active sponsor, showing a server
 * message when its id and repeat count allow, and switching interstitial and MPU ads on per
 * version code. The route is held so that at least SPLASH_TIME passes from the request
 * (requestTime), and held again while the message dialog (messageDialog) is open. A failure shows
 * a dialog whose retry repeats the request with a fresh start time and whose exit goes to the
 * device home screen.
 */
package com.renvodex.shootfilgoal.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvodex.shootfilgoal.AppProperties;
import com.renvodex.shootfilgoal.GoogleAnalyticsUtilities;
import com.renvodex.shootfilgoal.Logger;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.ServiceActivity;
import com.renvodex.shootfilgoal.ShootApplication;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.engine.ServiceConstants;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.AppInfo;
import com.renvodex.shootfilgoal.responseObjects.AppObject;
import com.renvodex.shootfilgoal.responseObjects.MessageObject;
import com.renvodex.shootfilgoal.responseObjects.Token;
import com.renvodex.shootfilgoal.sso.UIUtilities;

/**
 * Fetches the app configuration (service "6"), applies it, and after at least SPLASH_TIME ms,
 * and once a shown server message is closed, routes to update, home, instructions or login.
 */
public class SplashActivity extends ServiceActivity {

    /**
     * Minimum time in ms between starting the request and routing to the next screen.
     */
    private static final int SPLASH_TIME = 6500;
    /**
     * Start of the current request; reset on retry and used to work out how much of SPLASH_TIME is
     * left.
     */
    private long requestTime;
    /**
     * Last server message dialog, checked by handleAppData before it routes.
     */
    private AlertDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final View mainContainer = findViewById(R.id.main_container);
        Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The container becomes visible only when the animation starts.
                mainContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mainContainer.startAnimation(animation);
        // Taken just before the request, so network time counts toward the splash minimum.
        requestTime = System.currentTimeMillis();
        executeService(ServiceConstants.SERVICE_ID_APPINFO);
        GoogleAnalyticsUtilities.setTracker(this, "Splash");

        TextView versionTextView = (TextView) findViewById(R.id.version_text);
        versionTextView.setText("Version " + AppProperties.getAppVersion(this));
    }

    public void endSplash() {
        // The check keeps finish from running twice, since both onStop and the route paths call
        // this.
        if (!SplashActivity.this.isFinishing())
            SplashActivity.this.finish();
    }

    @Override
    @Nullable
    protected String getUriParameters(String serviceId) {
        return "";
    }

    @Override
    @Nullable
    protected String getCompleteUrl(String serviceId) {
        String completeUrl = "";
        // Any other service id gets an empty URL.
        if (serviceId.equals(ServiceConstants.SERVICE_ID_APPINFO)) {
            completeUrl = "https://lineup.example/AndroidApp/appinfo.json";
            // Appending the current time makes every request URL different, so no cached copy of
            // the document is returned.
            completeUrl += "?" + System.currentTimeMillis();
        }

        return completeUrl;
    }

    @Override
    @Nullable
    protected String getRequestBody(String serviceId) {
        return "";
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {

        if (serviceId.equals(ServiceConstants.SERVICE_ID_APPINFO)) {
            if (data != null) {
                final AppInfo appInfo = ((AppInfo) data);

                // Set first, so requests built from ServiceUrls afterwards use the base the server
                // gives.
                ServiceUrls.setBaseUrl(appInfo.getApiBaseUrl());
                handleSponsor(appInfo);
                handleMessage(appInfo);
                // Each ad type is switched on only when the current version code is in the
                // server's list for it.
                ShootApplication.setIsInterstaialEnabled(appInfo.getInterstitialAdsEnabledPerVersion().contains(AppProperties.getAppVersionCode(this)));
                ShootApplication.setIsMpuEnabled(appInfo.getMpuAdsEnabledPerVersion().contains(AppProperties.getAppVersionCode(this)));

                // Worked example: an answer after 1500 ms leaves 6500 - 1500 = 5000 ms of delay;
                // an answer after 7000 ms gives -500, under 10, so the route runs at once.
                int timeTaken = (int) (System.currentTimeMillis() - requestTime);

                int currentDelay = SPLASH_TIME - timeTaken;
                Logger.Log_D(String.valueOf(currentDelay));
                if (currentDelay < 10) {
                    handleAppData(appInfo.getApp());
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleAppData(appInfo.getApp());
                        }
                    }, currentDelay);
                }
            } else {
                // Null data is handled like a network failure and shows the same retry dialog.
                handleException(ServiceConstants.SERVICE_ID_APPINFO, "Error parsing data.");
            }
        }
    }

    @Override
    protected void handleException(String serviceId, String errorMessage) {
        if (serviceId.equals(ServiceConstants.SERVICE_ID_APPINFO)) {
            // The app-info request gets its own message; any other service gets a generic error.
            showSimpleMessage("Please تحقق من اتصال الإنترنت");
        } else {
            showSimpleMessage("Error! Try again later");
        }

    }

    private void handleSponsor(final AppInfo appInfo) {
        // Any error here, a null sponsor included, is logged and skipped so that the launch goes
        // on.
        try {
            // The sponsor is stored only when it is flagged active (1) and this version code is
            // listed for sponsor ads.
            if (appInfo.getSponsor().getIsActive() == 1
                    && appInfo.getSponsorAdsEnabledPerVersion().contains(AppProperties.getAppVersionCode(this))){
                SharedPreferencesManager.setSponsor(this, appInfo.getSponsor());
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void handleMessage(final AppInfo appInfo) {
        try {
            if (appInfo.getMessage().getIsActive() == 1) {
                // These preferences hold the id of the last message shown and how many times it
                // has been shown.
                SharedPreferences preferences = getSharedPreferences("AppInfoMessage", MODE_PRIVATE);
                if (preferences.contains("id") && preferences.contains("repeat")) {
                    int currentId = preferences.getInt("id", 0);
                    int currentRepeat = preferences.getInt("repeat", 0);

                    // A higher id resets the count to 1 and shows the message; the same id is
                    // shown while the stored count is at most repeatTimes. With repeatTimes 2,
                    // visits show it at counts 1, 2 and 3, then stop, so it appears repeatTimes +
                    // 1 times; a lower id is never shown.
                    if (currentId < appInfo.getMessage().getId()) {
                        preferences.edit().putInt("id", appInfo.getMessage().getId()).putInt("repeat", 1).apply();
                        showMessage(appInfo.getMessage());
                    } else if (currentId == appInfo.getMessage().getId() && currentRepeat <= appInfo.getMessage().getRepeatTimes()) {
                        preferences.edit().putInt("repeat", currentRepeat + 1).apply();
                        showMessage(appInfo.getMessage());
                    }
                } else {
                    // First message ever: store its id with a count of 1 and show it.
                    preferences.edit().putInt("id", appInfo.getMessage().getId()).putInt("repeat", 1).apply();
                    showMessage(appInfo.getMessage());
                }
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void showMessage(final MessageObject messageObject) {
        AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
        alertDialog.setTitle("ShootFilgoal");
        alertDialog.setMessage(messageObject.getMsg().getLocalizedMessage());
        // With a URL, OK opens it in a browser and Dismiss only closes; without one there is a
        // single OK.
        if (!TextUtils.isEmpty(messageObject.getMsgUrl())) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openUrl(messageObject.getMsgUrl());
                    }

                });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Dismiss",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        } else {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
            );
        }
        // Kept so that handleAppData can hold the route until this dialog is closed.
        messageDialog = alertDialog;
        alertDialog.show();
    }

    private void openUrl(String msgUrl) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(msgUrl));
        startActivity(browserIntent);
    }

    private void handleAppData(final AppObject appObject) {

        // The route waits until the server's message is closed, so that it is read and not
        // taken away with this screen.
        if (messageDialog != null && messageDialog.isShowing()) {
            // On dismiss handleAppData runs again, finds the dialog closed and goes on to route.
            messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handleAppData(appObject);
                }
            });
            return;
        }

        // An inactive app routes nowhere and shows the server's message in the retry/exit dialog.
        if (appObject.getIsActive() == 1)
        {
            // A core update starts only the update screen (with false) and ends the splash without
            // opening home; an ordinary update opens home first and then the update screen (with
            // true) on top of it.
            if (UIUtilities.needsCoreUpdate(appObject, AppProperties.getAppVersionCode(this))) {

                UIManager.startUpdateMessageActivity(SplashActivity.this, false, appObject.getStoreUrl(), AppProperties.getAppVersion(this), getString(R.string.update));

                endSplash();
            }
            else if (UIUtilities.needsUpdate(appObject, AppProperties.getAppVersionCode(this))) {

                goHome();

                UIManager.startUpdateMessageActivity(SplashActivity.this, true, appObject.getStoreUrl(), AppProperties.getAppVersion(this), getString(R.string.update));

            } else {

                goHome();
            }
        }
        else {
            showSimpleMessage(appObject.getMsg().getLocalizedMessage());
        }
    }

    private void showSimpleMessage(String message) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.splash_message_retry),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The retry resets the start time, so the new answer again waits out
                            // the full minimum.
                            requestTime = System.currentTimeMillis();
                            executeService(ServiceConstants.SERVICE_ID_APPINFO);
                        }

                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.splash_message_exit),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // After clicking exit close the application
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);

                            if (!SplashActivity.this.isFinishing())
                                SplashActivity.this.finish();
                        }
                    });
            alertDialog.show();
        } catch (Throwable error) {
            Logger.Log_E(error);
        }
    }

    private void goHome() {
        // A saved token leads to the main screen only if its access token is non-empty and
        // expiresIn, compared with the current time in seconds, is still ahead; otherwise, and
        // with no token, the instructions show until marked as shown, then login.
        String savedToken = SharedPreferencesManager.getUserToken(getBaseContext());
        if (!TextUtils.isEmpty(savedToken)) {
            Token token = new Gson().fromJson(savedToken, Token.class);
            Logger.Log_D(token.getAccessToken() + " ");
            if (!TextUtils.isEmpty(token.getAccessToken()) && token.getExpiresIn() > System.currentTimeMillis() / 1000) {
                UIManager.startMainActivity(SplashActivity.this);
            } else {
                if (!SharedPreferencesManager.getInstructionsShownTrue(SplashActivity.this))
                    UIManager.startInstructionsActivity(SplashActivity.this);
                else
                    UIManager.startLoginActivity(SplashActivity.this);
            }
        } else {
            if (!SharedPreferencesManager.getInstructionsShownTrue(SplashActivity.this))
                UIManager.startInstructionsActivity(SplashActivity.this);
            else
                UIManager.startLoginActivity(SplashActivity.this);
        }
        // Finishes after starting the next screen so that the splash is not left in the back
        // stack.
        if (!isFinishing())
            finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash for any other screen stops it, and the splash then finishes.
        endSplash();
    }
}
