/*
 * Screen that asks the SSO service to send password-reset mail for an entered email. Submitting by
 * button or by the keyboard's done action runs attemptForgotPassword. It checks that the email is
 * present and well formed, then callForgotPassword posts request ID_SSO_FORGOT_PASSWORD with this
 * activity as the listener. getUiData supplies the email. Success shows a toast and closes the
 * screen; failure shows a sliding error panel for two seconds.
 */
package com.renvodex.shootfilgoal.sso;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.shootfilgoal.R;

import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

/**
 * A screen that asks the SSO service to reset the password of an account by email.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    // UI references.
    private AutoCompleteTextView mEmailView;
    private ProgressBar mProgressBar;
    /**
     * A new factory is created for every submit.
     */
    private ServiceFactory mServiceFactory;
    private RelativeLayout mCustomReloadRelativeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up the form.
        setContentView(R.layout.activity_forgot_password);
        initView();
    }

    private void initView() {
        mEmailView = (AutoCompleteTextView) findViewById(R.id.at_email);
        mCustomReloadRelativeLayout = (RelativeLayout) findViewById(R.id.rv_custom_reload);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mEmailView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id,
                                                  KeyEvent keyEvent) {
                        // Pressing the login or done key in the email field submits just like the
                        // button.
                        if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                            attemptForgotPassword();
                            return true;
                        }
                        return false;
                    }
                });

        Button mForgotPasswordButton = (Button) findViewById(R.id.btn_forgot_password);
        mForgotPasswordButton.setOnClickListener(this);
    }


    /**
     * Validates the email field and, if it is valid, requests the password
     * reset. Otherwise the error is presented and no request is made.
     */
    private void attemptForgotPassword() {

        // Reset errors.
        mEmailView.setError(null);

        // Store values at the time of the attempt.
        String email = mEmailView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The empty check comes first, so a blank field gets the "required" message rather than
        // the "invalid" one, and UIUtilities.isEmailValid only ever sees non-empty text.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!UIUtilities.isEmailValid(email)) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the forgot password request.
            callForgotPassword();

        }
    }

    private void callForgotPassword() {
        // The keyboard is hidden before the spinner so that it does not cover the result.
        UIUtilities.hideKeyboard(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mServiceFactory = new ServiceFactory();
        mServiceFactory.callPostServiceWithSSOAuthToken(
                this.getBaseContext(), Constants.ID_SSO_FORGOT_PASSWORD,
                this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgot_password:
                attemptForgotPassword();
                break;
        }
    }

    @Override
    public Hashtable<String, String> getUiData(int id) {
        // The email is sent under the username key; the field is read again here, so text edited
        // after validation is what gets sent.
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put(AppParametersConstants.INTENT_KEY_USERNAME, mEmailView.getText().toString());
        return data;
    }

    @Override
    public void sendDataTobeShown(Object data, int serviceId) {
        mProgressBar.setVisibility(View.GONE);
        UIUtilities.showToast(this,
                R.string.please_check_your_email);
        finish();
    }

    @Override
    public void handleException(int statusCode, int serviceId) {
        mProgressBar.setVisibility(View.GONE);
        // A 400 status is shown as an unknown email; all other statuses fall back to the generic
        // connection message.
        if (statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {
            showSnackBar(R.string.error_not_found_email);
        } else {
            showSnackBar(R.string.internet_error);
        }
    }

    /**
     * Same slide-in and slide-out panel as in ChangePasswordActivity: 500 ms in, a 2000 ms pause,
     * then 200 ms out, after which the panel is hidden. A height of 0 before layout means the
     * slide covers no distance.
     */
    private void showSnackBar(int message) {
        TextView snackBarTextView = (TextView) findViewById(R.id.tv_snackbar);
        snackBarTextView.setText(message);
        TranslateAnimation animate = new TranslateAnimation(0, 0, mCustomReloadRelativeLayout.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        mCustomReloadRelativeLayout.startAnimation(animate);
        mCustomReloadRelativeLayout.setVisibility(View.VISIBLE);


        final Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {

                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, mCustomReloadRelativeLayout.getHeight());
                animate.setDuration(200);
                animate.setFillAfter(false);
                mCustomReloadRelativeLayout.startAnimation(animate);

                mCustomReloadRelativeLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
