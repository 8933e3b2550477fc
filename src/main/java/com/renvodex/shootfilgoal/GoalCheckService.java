/*
 * Posts a goal result string taken from the start intent to the goal-submit URL, then turns the
 * server's reply into a win, wrong or error call on AndroidLauncher.customWinListener, updating
 * the stored hearts along the way. onStartCommand reads the extras, sends the request
 * asynchronously through Ion and returns at once. When the request ends, the callback uses
 * isRequestFailed to separate failures from answers, reports the outcome and calls stopSelf. The
 * hearts count, the last heart-loss time and the bearer token are all kept in
 * SharedPreferencesManager, which the rest of the app shares.
 */
package com.renvodex.shootfilgoal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.renvodex.shootfilgoal.activities.AndroidLauncher;
import com.renvodex.shootfilgoal.engine.ServiceConstants;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.Token;

/**
 * Started service that posts a goal result to the server, reports the outcome through
 * AndroidLauncher.customWinListener, and stops itself once the outcome is reported.
 */
public class GoalCheckService extends Service {

    /**
     * Extra key for the result string, which is sent as the request body unchanged; a missing or
     * empty value ends the start without a request.
     */
    public static final String INTENT_RESULT = "resultKey";
    /**
     * Extra key telling whether this goal was already played; when true, a win does not refill
     * hearts to 3.
     */
    public static final String INTENT_IS_PLAYED = "isPlayedKey";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all the work, and the service is not stopped on that path.
        if (intent != null) {
            String result = "";
            boolean isPlayed = false;
            if (intent.getExtras() != null) {
                result = intent.getExtras().getString(INTENT_RESULT, "");
                isPlayed = intent.getExtras().getBoolean(INTENT_IS_PLAYED, false);
            }
            // An empty or missing result is reported as wrong at once, and nothing is posted.
            if (TextUtils.isEmpty(result)) {
                AndroidLauncher.customWinListener.isWrong();
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            // Copied into a final local so the anonymous callback can still read it after this
            // method has returned.
            final boolean finalIsPlayed = isPlayed;
            // The request runs asynchronously, so this method returns before the callback runs and
            // the service stays alive until a stopSelf in the callback; the Authorization header
            // parses the stored token JSON into Token on the calling thread before the request is
            // sent.
            Ion.with(this)
                    .load("POST", ServiceUrls.GOAL_SUBMIT_URL)
                    .setTimeout(20000)
                    .noCache()
                    .followRedirect(true).addHeader("Content-Type", "application/json")
                    .addHeader("ClientId", "YOUR_CLIENT_ID")
                    .addHeader("Authorization",
                            "Bearer " + new Gson().fromJson(SharedPreferencesManager.getUserToken(getBaseContext()), Token.class).getAccessToken())
                    .setStringBody(result)
                    .asString().withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> stringResponse) {
                            // An exception, a 401, an empty body or any status other than 200
                            // counts as failure; the user sees a long connection toast, the
                            // listener gets error, and hearts are left unchanged.
                            if (isRequestFailed(e, stringResponse, ServiceConstants.SERVICE_ID_GOAL_SUBMIT)) {
                                Toast.makeText(getApplicationContext(),
                                        "تحقق من اتصال الإنترنت",
                                        Toast.LENGTH_LONG).show();
                                AndroidLauncher.customWinListener.error();
                                stopSelf();
                            } else {
                                Logger.Log_D(stringResponse.getResult() + " ");
                                try {
                                    // Only a body equal to "true", ignoring case, is a win; any
                                    // other body on a 200 reply, such as "false", takes the wrong
                                    // branch.
                                    if ("true".equalsIgnoreCase(stringResponse.getResult())) {
                                        // A win on a goal that was not yet played refills hearts
                                        // to 3, while a replayed goal keeps its current count.
                                        if(AndroidLauncher.customWinListener != null && !finalIsPlayed)
                                            SharedPreferencesManager.setHearts(getApplicationContext(),3);
                                        AndroidLauncher.customWinListener.isWin();
                                    } else {
                                        if (AndroidLauncher.customWinListener != null) {
                                            // A wrong answer costs one heart, and the current time
                                            // is then stored as the last heart loss.
                                            SharedPreferencesManager.decrementHearts(getApplicationContext(), 1);
                                        }
                                        SharedPreferencesManager.setLastHeartsLostTime(getApplicationContext(),System.currentTimeMillis());
                                        AndroidLauncher.customWinListener.isWrong();
                                    }
                                } catch (Throwable throwable) {

                                }
                                // Reached whether or not applying the outcome threw, because the
                                // catch above swallows any Throwable.
                                stopSelf();
                            }
                        }
                    });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding returns no binder, so clients can use this service only by starting it.
        return null;
    }

    //Generic method
    private boolean isRequestFailed(Exception e, Response<String> response, @NonNull String serviceId) {
        // Checks run in order, and e comes first so the response is read only when there was no
        // exception; a 401 and any other non-200 code both give true, as does a 200 with an empty
        // body. For example, code 200 with body "true" gives false.
        boolean result;
        if (e != null) {
            Logger.Log_E(e);
            result = true;
        } else if (response.getHeaders().code() == 401) {
            result = true;
        } else if (TextUtils.isEmpty(response.getResult()) || response.getHeaders().code() != 200) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

}
