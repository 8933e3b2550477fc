/*
 * Registers a new SSO account. The register button or the done action on the confirm field runs
 * attemptRegister, and only a valid form reaches callRegister. callRegister hands this activity to
 * ServiceFactory as the RequestListener; getUiData supplies the email and password, and the result
 * returns through sendDataTobeShown or handleException. Success shows a toast and closes the
 * screen. Failure hides the spinner and slides in a message bar chosen by the status code.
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.shootfilgoal.R;

import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

/**
 * A screen that creates an SSO account from an email and a password, then returns to login.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    // UI references.
    private AutoCompleteTextView mEmailView;
    private EditText mPasswordView;
    /**
     * Only compared with the password field; its value is never put in the request data.
     */
    private EditText mPasswordConfirmView;
    private ProgressBar mProgressBar;
    /**
     * Replaced by a new factory on every register call.
     */
    private ServiceFactory mServiceFactory;
    /**
     * The message bar that showSnackBar slides in and out.
     */
    private RelativeLayout mCustomReloadRelativeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up the form.
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.action_register);
        mEmailView = (AutoCompleteTextView) findViewById(R.id.at_email);
        mPasswordView = (EditText) findViewById(R.id.et_password);
        mCustomReloadRelativeLayout = (RelativeLayout) findViewById(R.id.rv_custom_reload);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mPasswordConfirmView = (EditText) findViewById(R.id.et_password_confirm);
        mPasswordConfirmView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id,
                                                  KeyEvent keyEvent) {
                        // Both R.id.login and IME_ACTION_DONE trigger registration. Returning true
                        // consumes the action; any other action is left to the default handling.
                        if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                            attemptRegister();
                            return true;
                        }
                        return false;
                    }
                });

        Button mRegisterButton = (Button) findViewById(R.id.btn_register);
        mRegisterButton.setOnClickListener(this);
    }


    /**
     * Validates the fields like the change password screen and, if they are valid, requests the new
     * account. Otherwise the first error is presented and no request is made.
     */
    private void attemptRegister() {

        // Reset errors.
        mEmailView.setError(null);
        mPasswordView.setError(null);
        mPasswordConfirmView.setError(null);

        // Store values at the time of the attempt.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        String passwordConfirmed = mPasswordConfirmView.getText().toString();

        // cancel and focusView are always set together below, so focusView is non-null whenever
        // cancel is true.
        boolean cancel = false;
        View focusView = null;

        // The checks form one else-if chain, so only the first failing field gets an error. The
        // order is: empty email, invalid email, empty password, empty confirmation, invalid
        // password, mismatch. Example: a badly formed email with an empty password shows only the
        // email error.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!UIUtilities.isEmailValid(email)) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (TextUtils.isEmpty(passwordConfirmed)) {
            mPasswordConfirmView.setError(getString(R.string.error_field_required));
            focusView = mPasswordConfirmView;
            cancel = true;
        } else if (!UIUtilities.isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        } else if (!password.equals(passwordConfirmed)) {
            mPasswordConfirmView.setError(getString(R.string.password_not_match));
            focusView = mPasswordConfirmView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the register request.
            callRegister();
        }
    }

    private void callRegister() {
        // The keyboard is hidden and the spinner shown before the request. Both sendDataTobeShown
        // and handleException hide the spinner again.
        UIUtilities.hideKeyboard(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mServiceFactory = new ServiceFactory();
        // No form values are part of this call; this activity, as the listener, supplies them
        // through getUiData.
        mServiceFactory.callPostServiceWithSSOAuthToken(
                this.getBaseContext(), Constants.ID_SSO_REGISTER,
                this);
    }

    @Override
    public void onClick(View v) {
        // Only the register button id is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.btn_register:
                attemptRegister();
                break;
        }
    }

    @Override
    public Hashtable<String, String> getUiData(int id) {
        // Reads the fields again when called, so edits made after validation are what gets sent.
        // The confirmation is left out, and the id argument is not used.
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put(AppParametersConstants.INTENT_KEY_EMAIL, mEmailView.getText().toString());
        data.put(AppParametersConstants.INTENT_KEY_PASSWORD, mPasswordView.getText().toString());
        return data;
    }

    @Override
    public void sendDataTobeShown(Object data, int serviceId) {
        // Any success response counts: the new account signs in from the login screen.
        mProgressBar.setVisibility(View.GONE);
        UIUtilities.showToast(this,
                R.string.account_registered_success);
        finish();
    }

    @Override
    public void handleException(int statusCode, int serviceId) {
        mProgressBar.setVisibility(View.GONE);
        // HTTP 400 means the email already has an account. All other statuses get the generic
        // internet error.
        if (statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {
            showSnackBar(R.string.error_email_taken);
        } else {
            showSnackBar(R.string.internet_error);
        }
    }

    /**
     * Slides up over 500 ms and slides back down after 2000 ms.
     */
    private void showSnackBar(int message) {
        TextView snackBarTextView = (TextView) findViewById(R.id.tv_snackbar);
        snackBarTextView.setText(message);
        // Starts one bar-height below its place and slides up over 500 ms. fillAfter keeps the bar
        // at its final position.
        TranslateAnimation animate = new TranslateAnimation(0, 0, mCustomReloadRelativeLayout.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        mCustomReloadRelativeLayout.startAnimation(animate);
        mCustomReloadRelativeLayout.setVisibility(View.VISIBLE);


        // Each call posts its own timer, so two messages within 2000 ms each hide the bar after
        // their own delay.
        final Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {

                // Slides down by the bar's height over 200 ms. With fillAfter false, no offset is
                // left on the bar for the next time it is shown.
                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, mCustomReloadRelativeLayout.getHeight());
                animate.setDuration(200);
                animate.setFillAfter(false);
                mCustomReloadRelativeLayout.startAnimation(animate);

                mCustomReloadRelativeLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
