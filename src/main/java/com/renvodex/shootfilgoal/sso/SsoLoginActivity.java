/*
 * Runs the sign-in screen: email and password login, Facebook login, anonymous entry, and links to
 * registration and password recovery. Both logins post through ServiceFactory with this activity
 * as the listener; getUiData supplies the request fields for a service id, and sendDataTobeShown
 * or handleException receive the outcome. Facebook login runs in stages: the button starts
 * LoginManager, onActivityResult hands the result to callbackManager, the success callback fetches
 * the Graph profile into the user fields, and only then is the Facebook login request made. A
 * successful login opens the post-login screen and finishes this one.
 */
package com.renvodex.shootfilgoal.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.instabug.library.InstabugTrackingDelegate;
import com.renvodex.shootfilgoal.GoogleAnalyticsUtilities;
import com.renvodex.shootfilgoal.Logger;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.UIManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SsoLoginActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    private ServiceFactory mServiceFactory;
    private RelativeLayout mCustomReloadRelativeLayout;
    private CallbackManager callbackManager;
    private EditText mEmailView;
    private EditText mPasswordView;

    /**
     * These are filled by the Graph profile callback and read later by getUiData and
     * sendDataTobeShown for the Facebook service id. They stay null until that callback has run.
     */
    private String mUserId;
    private String mUserName;
    private String mUserEmail;
    private String mUserPicture;
    private String mFirstName;
    private String mLastName;
    private String mUserGender;
    /**
     * The Facebook access token, sent to the login service under the key token_username.
     */
    private String mFacebookToken;

    private ProgressBar mProgressBar;
    private final static String EMAIL = "email";
    TextView mHeaderTitleTextView;
    private final static String PUBLIC_PROFILE = "public_profile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before findViewById, here and in initView, can find any
        // view.
        setContentView(R.layout.activity_sso_login);
        mHeaderTitleTextView = (TextView) findViewById(R.id.tv_toolbar_title);
        GoogleAnalyticsUtilities.setTracker(this, "SSO Login");
        mServiceFactory = new ServiceFactory();
        initView();
    }

    private void initView() {
        mHeaderTitleTextView.setText(R.string.action_sign_in);
        mEmailView = (EditText) findViewById(R.id.at_email);
        mCustomReloadRelativeLayout = (RelativeLayout) findViewById(R.id.rv_custom_reload);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        mPasswordView = (EditText) findViewById(R.id.et_password);
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's done action, or the custom login action id, submits the form like
                // the login button does. Returning true marks the event as handled.
                if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        Button mEmailSignInButton = (Button) findViewById(R.id.btn_login);
        mEmailSignInButton.setOnClickListener(this);
        findViewById(R.id.tv_new_account).setOnClickListener(this);
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        findViewById(R.id.tv_login_anonymous).setOnClickListener(this);

        // Failures in logging the key hash are only printed, so Facebook setup still runs after
        // it.
        getHashCode();
        initFacebookLogin();

    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of this package (MessageDigest "SHA"
     * is SHA-1). This is the key-hash form Facebook login uses to recognise an app's signature.
     * Package lookup and digest failures are printed and otherwise ignored.
     */
    public void getHashCode() {

        // Print out the key hash
        try {

            Log.d("KeyHash:", getPackageName());
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }


    /**
     * Forwards each activity result to callbackManager so the Facebook login outcome reaches the
     * callback registered in initFacebookLogin. callbackManager is created during onCreate, before
     * any result can arrive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initFacebookLogin() {
        // One CallbackManager per activity instance; the LoginManager singleton reports to it
        // through onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        LinearLayout loginButton = (LinearLayout) findViewById(R.id.rl_facebook_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressBar.setVisibility(View.VISIBLE);
                // Asks for the public profile and email read permissions. The outcome arrives
                // later through onActivityResult and the callback below.
                LoginManager.getInstance().logInWithReadPermissions(SsoLoginActivity.this, Arrays.asList(PUBLIC_PROFILE, EMAIL));
            }
        });
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // A successful Facebook login yields only a token, so the user's profile
                        // is fetched with a Graph me request before the app's own login request.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        Log.v("SsoLoginActivity", response.toString());
                                        try {
                                            mFacebookToken = loginResult.getAccessToken().getToken();
                                            mUserId = object.getString("id");
                                            mUserName = object.getString("name");
                                            // Email is optional, and the display name stands in
                                            // when the account shares none. The other fields use
                                            // getString, which throws JSONException if a key is
                                            // absent, and then callLoginWithFacebook is never
                                            // reached.
                                            mUserEmail = object.optString("email", mUserName);
                                            mFirstName = object.getString("first_name");
                                            mLastName = object.getString("last_name");
                                            // The picture address is built from the user id, not
                                            // read from the picture field of the response.
                                            mUserPicture = "https://graph.facebook.com/" + mUserId + "/picture?type=normal";
                                            mUserGender = object.getString("gender");
                                            // Called last so that every field above is set before
                                            // getUiData reads them.
                                            callLoginWithFacebook();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender,picture,first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error only hide the progress bar, and the user stays on this
                        // screen.
                        mProgressBar.setVisibility(View.GONE);
                        Log.v("SsoLoginActivity", "cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        mProgressBar.setVisibility(View.GONE);
                        Log.v("SsoLoginActivity", String.valueOf(exception.getCause()) + " ");
                    }
                });
    }

    /**
     * Validates in a fixed order and stops at the first problem: empty email, then malformed
     * email, then a password that is non-empty but fails isPasswordValid. An empty password
     * passes, so a valid email with a blank password goes straight to callLogin.
     */
    private void attemptLogin() {
        mEmailView.setError(null);
        mPasswordView.setError(null);

        String email, password;
        email = mEmailView.getText().toString();
        password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!UIUtilities.isEmailValid(email)) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        } else if (!TextUtils.isEmpty(password) && !UIUtilities.isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }
        // focusView is set on every path that sets cancel, so moving focus to the failing field
        // never meets null.
        if (cancel) {
            focusView.requestFocus();
        } else {
            callLogin();
        }
    }

    private void callLogin() {
        UIUtilities.hideKeyboard(this);
        mProgressBar.setVisibility(View.VISIBLE);
        // The credentials are not passed here; getUiData's default branch takes them from the two
        // text fields.
        mServiceFactory.callPostServiceWithSSOAuthToken(getApplicationContext(), Constants.ID_SSO_LOGIN,
                this);
    }

    private void callLoginWithFacebook() {
        // The progress bar is already visible from the Facebook success callback, so it is not
        // shown again here.
        mServiceFactory.callPostServiceWithSSOAuthToken(getApplicationContext(), Constants.ID_SSO_LOGIN_FACEBOOK,
                this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Anonymous entry opens the post-login screen without an SSO user id or token, and
            // closes this screen unless it is already finishing.
            case R.id.tv_login_anonymous:
                UIManager.startPostLoginActivity(this);
                if (!this.isFinishing()) {
                    this.finish();
                }
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_new_account:
                UIManager.startRegisterActivity(this);
                break;
            case R.id.tv_forgot_password:
                UIManager.startForgotPasswordActivity(this);
                break;
        }
    }

    @Override
    public Hashtable<String, String> getUiData(int serviceId) {
        Hashtable<String, String> uiData = new Hashtable<String, String>();
        switch (serviceId) {
            case Constants.ID_SSO_LOGIN_FACEBOOK:
                uiData.put("username", mUserName);
                uiData.put("id", mUserId);
                uiData.put("firstName", mFirstName);
                uiData.put("lastName", mLastName);
                uiData.put("token_username", mFacebookToken);
                uiData.put("picture", mUserPicture);
                break;
            default:
                uiData.put("username", mEmailView.getText().toString());
                uiData.put("password", mPasswordView.getText().toString());
                break;
        }
        return uiData;
    }

    @Override
    public void sendDataTobeShown(Object data, int serviceId) {
        SSOAccount ssoAccount;
        mProgressBar.setVisibility(View.GONE);
        switch (serviceId) {
            case Constants.ID_SSO_LOGIN_FACEBOOK:
                try {
                    if (data != null && data instanceof SSOAccount) {
                        ssoAccount = (SSOAccount) data;
                        // The Facebook reply is completed with the profile values kept from the
                        // Graph call. setUserName runs twice and the later call wins, so the
                        // stored user name is mUserEmail: the email, or the display name when
                        // there is none.
                        ssoAccount.setPicture(mUserPicture);
                        ssoAccount.setLoginType(Constants.LOGIN_TYPE_FACEBOOK);
                        ssoAccount.setUserName(mUserName);
                        ssoAccount.setFirstName(mFirstName);
                        ssoAccount.setLastName(mLastName);
                        ssoAccount.setUserName(mUserEmail);
                        // The account is saved before proceedToNext finishes the activity. The
                        // email path below does not save it in this method.
                        new SavePrefs<>(this, SSOAccount.class).save(ssoAccount);
                        proceedToNext(ssoAccount.getUserId(), ssoAccount.getAccessToken());
                    }
                } catch (Throwable e) {
                    // Any failure while saving or navigating is logged and swallowed, which leaves
                    // the user on this screen.
                    Logger.Log_E(e);
                }
                break;
            default:
                try {
                    if (data != null && data instanceof SSOAccount) {
                        proceedToNext(((SSOAccount) data).getUserId(), ((SSOAccount) data).getAccessToken());
                    }
                } catch (Throwable e) {
                    Logger.Log_E(e);
                }
                break;
        }
    }

    /**
     * Finishing after starting the post-login screen keeps back navigation from returning to the
     * login form.
     */
    private void proceedToNext(String ssoUserId, String ssoUserToken) {
        UIUtilities.showToast(this, R.string.welcome);
        UIManager.startPostLoginActivity(this, ssoUserId, ssoUserToken);
        this.finish();
    }

    @Override
    public void handleException(int statusCode, int serviceId) {
        mProgressBar.setVisibility(View.GONE);
        if (statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {
            showSnackBar(R.string.check_info);
        } else {
            showSnackBar(R.string.internet_error);
        }
    }

    /**
     * Slides the message bar up from one bar-height below into place over 500 ms, holds it, then
     * after 2 seconds slides it back down over 200 ms and hides it. For example, with a 120-pixel
     * bar the slide-in starts 120 pixels below the resting position.
     */
    private void showSnackBar(int message) {
        TextView snackBarTextView = (TextView) findViewById(R.id.tv_snackbar);
        snackBarTextView.setText(message);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                mCustomReloadRelativeLayout.getHeight(),
                0);
        animate.setDuration(500);
        // fillAfter keeps the bar in its final position once the slide-in ends.
        animate.setFillAfter(true);
        mCustomReloadRelativeLayout.startAnimation(animate);
        mCustomReloadRelativeLayout.setVisibility(View.VISIBLE);
        Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation animate = new TranslateAnimation(
                        0,
                        0,
                        0,
                        mCustomReloadRelativeLayout.getHeight());
                animate.setDuration(200);
                animate.setFillAfter(false);
                mCustomReloadRelativeLayout.startAnimation(animate);
                mCustomReloadRelativeLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to Instabug before normal dispatch, and the dispatch result is
        // returned unchanged.
        InstabugTrackingDelegate.notifyActivityGotTouchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }
}
