/*
 * Base activity for screens that call the game's web services. A subclass supplies the URL and
 * body for each service id, calls executeService, and later receives either a parsed result
 * through sendDataTobeShown or a message through handleException. Each request runs asynchronously
 * through Ion and carries a client id header; authenticated calls add a bearer token parsed from
 * the token JSON kept in SharedPreferencesManager. String responses pass through isRequestFailed
 * first, which can route a 401 back to a login screen.
 */
package com.renvodex.shootfilgoal;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.instabug.library.InstabugTrackingDelegate;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.renvodex.shootfilgoal.engine.ServiceConstants;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.AppInfo;
import com.renvodex.shootfilgoal.responseObjects.Goal;
import com.renvodex.shootfilgoal.responseObjects.GroupsList;
import com.renvodex.shootfilgoal.responseObjects.LevelList;
import com.renvodex.shootfilgoal.responseObjects.Token;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class ServiceActivity extends AppCompatActivity {


    /**
     * Applies to every string request; the app-info download uses a 120 second timeout instead.
     */
    public static final int TIMEOUT_MS = 20000;

    /**
     * Called with the exception's message, which can be null, or a "Response code N" text.
     */
    protected abstract void handleException(String serviceId, String errorMessage);

    /**
     * The result's type depends on serviceId: Token, GroupsList, LevelList or Goal when parsed,
     * the raw response String for goal submit, and AppInfo for app info.
     */
    protected abstract void sendDataTobeShown(Object result, String serviceId);

    @Nullable
    protected abstract String getRequestBody(String serviceId);

    @Nullable
    protected abstract String getCompleteUrl(String serviceId);

    @Nullable
    protected abstract String getUriParameters(String serviceId);

    /**
     * Returns as soon as the request is queued; the outcome arrives later through the callbacks.
     * Switching on a null String throws NullPointerException, and an id matching no case sends
     * nothing.
     */
    protected void executeService(@NonNull final String serviceId) {
        String url = getCompleteUrl(serviceId);
        String body = getRequestBody(serviceId);

        switch (serviceId) {
            case ServiceConstants.SERVICE_ID_TOKEN: {
                // This is the only string request without an Authorization header, since it is the
                // one that returns the Token.
                Ion.with(this).load(url)
                        .setTimeout(TIMEOUT_MS)
                        .noCache()
                        .followRedirect(true)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .addHeader("ClientId", "YOUR_CLIENT_ID")
                        .setStringBody(body)
                        .asString()
                        .withResponse()
                        .setCallback(new FutureCallback<Response<String>>() {
                            @Override
                            public void onCompleted(Exception e, Response<String> result) {
                                if (!isRequestFailed(e, result, serviceId)) {
                                    try {
                                        // Parsing sits inside the try so malformed JSON is
                                        // reported through handleException instead of escaping the
                                        // callback.
                                        final Token token = new Gson().fromJson(result.getResult(), Token.class);
                                        sendDataTobeShown(token, serviceId);
                                    } catch (Throwable throwable) {
                                        handleException(serviceId, throwable.getMessage());
                                    }
                                }
                            }
                        });
                break;
            }

            case ServiceConstants.SERVICE_ID_GROUPS_LIST: {
                // Building the Authorization header can throw before any request is sent. For
                // example, with no stored token Gson returns null and getAccessToken fails. That
                // is handled as a failed request.
                try {
                    Ion.with(this).load(url)
                            .setTimeout(TIMEOUT_MS)
                            .noCache()
                            .followRedirect(true)
                            .addHeader("Content-Type", "application/x-www-form-urlencoded")
                            .addHeader("ClientId", "YOUR_CLIENT_ID")
                            .addHeader("Authorization", "Bearer " + new Gson().fromJson(SharedPreferencesManager.getUserToken(getApplicationContext()), Token.class).getAccessToken())
                            .asString()
                            .withResponse()
                            .setCallback(new FutureCallback<Response<String>>() {
                                @Override
                                public void onCompleted(Exception e, Response<String> result) {
                                    if (!isRequestFailed(e, result, serviceId)) {
                                        Logger.Log_D(result.getResult() + " ");
                                        try {
                                            GroupsList groupsList = new Gson().fromJson(result.getResult(), GroupsList.class);
                                            sendDataTobeShown(groupsList, serviceId);
                                        } catch (Throwable throwable) {
                                            handleException(serviceId, throwable.getMessage());
                                        }
                                    }
                                }
                            });
                    // This break ends the case on success; the one after the catch ends it when
                    // header construction threw.
                    break;
                } catch (Throwable e) {
                    Logger.Log_E(e);
                    handleException(serviceId, e.getMessage());
                }
                break;
            }

            case ServiceConstants.SERVICE_ID_LEVELS_LIST: {
                // The bearer header is built while the request is being set up, so an exception
                // there propagates from executeService to its caller instead of reaching
                // handleException.
                Ion.with(this).load(url)
                        .setTimeout(TIMEOUT_MS)
                        .noCache()
                        .followRedirect(true)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .addHeader("ClientId", "YOUR_CLIENT_ID")
                        .addHeader("Authorization", "Bearer " + new Gson().fromJson(SharedPreferencesManager.getUserToken(getApplicationContext()), Token.class).getAccessToken())
                        .asString()
                        .withResponse()
                        .setCallback(new FutureCallback<Response<String>>() {
                            @Override
                            public void onCompleted(Exception e, Response<String> result) {
                                if (!isRequestFailed(e, result, serviceId)) {
                                    Logger.Log_D(result.getResult() + " ");

                                    try {
                                        LevelList levelList = new Gson().fromJson(result.getResult(), LevelList.class);
                                        sendDataTobeShown(levelList, serviceId);
                                    } catch (Throwable throwable) {
                                        handleException(serviceId, throwable.getMessage());
                                    }
                                }
                            }
                        });
                break;
            }

            case ServiceConstants.SERVICE_ID_GOAL_DETAILS: {
                Ion.with(this).load(url)
                        .setTimeout(TIMEOUT_MS)
                        .noCache()
                        .followRedirect(true)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .addHeader("ClientId", "YOUR_CLIENT_ID")
                        .addHeader("Authorization", "Bearer " + new Gson().fromJson(SharedPreferencesManager.getUserToken(getApplicationContext()), Token.class).getAccessToken())
                        .asString()
                        .withResponse()
                        .setCallback(new FutureCallback<Response<String>>() {
                            @Override
                            public void onCompleted(Exception e, Response<String> result) {
                                if (!isRequestFailed(e, result, serviceId)) {
                                    Logger.Log_D(result.getResult() + " ");

                                    try {
                                        Goal goal = new Gson().fromJson(result.getResult(), Goal.class);
                                        sendDataTobeShown(goal, serviceId);
                                    } catch (Throwable throwable) {
                                        handleException(serviceId, throwable.getMessage());
                                    }
                                }
                            }
                        });
                break;
            }

            case ServiceConstants.SERVICE_ID_GOAL_SUBMIT: {
                // Sends the subclass's body as JSON with POST; a successful answer is passed on as
                // its raw string, unparsed.
                Ion.with(this).load("POST", url)
                        .setTimeout(TIMEOUT_MS)
                        .noCache()
                        .followRedirect(true)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("ClientId", "YOUR_CLIENT_ID")
                        .addHeader("Authorization", "Bearer " + new Gson().fromJson(SharedPreferencesManager.getUserToken(getApplicationContext()), Token.class).getAccessToken())
                        .setStringBody(body)
                        .asString()
                        .withResponse()
                        .setCallback(new FutureCallback<Response<String>>() {
                            @Override
                            public void onCompleted(Exception e, Response<String> result) {
                                if (!isRequestFailed(e, result, serviceId)) {
                                    Logger.Log_D(result.getResult() + " ");

                                    try {
                                        sendDataTobeShown(result.getResult(), serviceId);
                                    } catch (Throwable throwable) {
                                        handleException(serviceId, throwable.getMessage());
                                    }
                                }
                            }
                        });
                break;
            }

            case ServiceConstants.SERVICE_ID_APPINFO: {
                // This download has no ClientId or Authorization header and bypasses
                // isRequestFailed, so only a thrown exception counts as failure; status codes,
                // including 401, are not checked.
                Ion.with(this)
                        .load(url)
                        .setTimeout(120 * 1000)
                        .noCache()
                        .followRedirect(true)
                        .asByteArray()
                        .setCallback(new FutureCallback<byte[]>() {
                            @Override
                            public void onCompleted(Exception e, byte[] result) {
                                if (e != null) {
                                    Logger.Log_E(e);
                                    handleException(serviceId, e.getMessage());
                                } else {
                                    // The first decode uses the platform default charset and is
                                    // only logged; if the UTF-8 decode throws, this
                                    // default-charset string is what gets parsed.
                                    String originalString = new String(result);
                                    Logger.Log_D(originalString);

                                    try {
                                        originalString = new String(result, "UTF-8");
                                    } catch (Throwable e1) {
                                        Logger.Log_E(e1);
                                    }

                                    try {
                                        final AppInfo appinfo = new Gson().fromJson(originalString, AppInfo.class);
                                        sendDataTobeShown(appinfo, serviceId);
                                    } catch (Throwable throwable) {
                                        handleException(serviceId, throwable.getMessage());
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Checks run in order: a transport exception first, then 401, then an empty body or any code
     * other than 200. For example, a 204 with an empty body reports "Response code 204". On 401 no
     * handleException call is made; the user is sent to the login or post-login screen instead.
     */
    private boolean isRequestFailed(Exception e, Response<String> result, @NonNull String serviceId) {
        boolean isRequestFailed;

        if (e != null) {
            Logger.Log_E(e);
            handleException(serviceId, e.getMessage() + " ");
            isRequestFailed = true;
        } else if (result.getHeaders().code() == 401) {
            // unauthorized: the login request goes back to login, others re-authenticate
            if (ServiceConstants.SERVICE_ID_TOKEN.equals(serviceId))
                UIManager.startLoginActivity(this);
            else
                UIManager.startPostLoginActivity(this, true);
            isRequestFailed = true;
        } else if (TextUtils.isEmpty(result.getResult()) || result.getHeaders().code() != 200) {
            handleException(serviceId, "Response code " + String.valueOf(result.getHeaders().code()));
            isRequestFailed = true;
        } else
            isRequestFailed = false;

        return isRequestFailed;
    }

    /**
     * Retry reruns the same service; exit sends the app to the background and closes this screen.
     */
    protected void showRetryMessage(String message, final String serviceId) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(ServiceActivity.this).create();
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.splash_message_retry),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Running the same id again re-reads the URL and body from the
                            // subclass, so they can differ from the first attempt.
                            executeService(serviceId);
                        }

                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.splash_message_exit),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Starting the launcher's home intent moves the app to the background
                            // before this activity closes.
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);

                            // The check avoids calling finish on an activity that is already
                            // finishing.
                            if (!isFinishing())
                                finish();
                        }
                    });
            alertDialog.show();
        } catch (Throwable error) {
            Logger.Log_E(error);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to Instabug before normal dispatch, and the return value of the
        // normal dispatch is kept.
        InstabugTrackingDelegate.notifyActivityGotTouchEvent(event, this);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
