/*
 * Screen that lets a signed-in user change their password through the SSO service. A submit from
 * the button or the keyboard's done action runs attemptChangePassword, which checks the three
 * fields and stops at the first problem. If all checks pass, callChangePassword shows the spinner
 * and posts request ID_SSO_CHANGE_PASSWORD with this activity as the listener. The form values are
 * supplied through getUiData. The outcome arrives at sendDataTobeShown, which closes the screen,
 * or at handleException, which shows a sliding error panel for two seconds.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.shootfilgoal.R;

import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    // UI references.
    private EditText mNewPasswordView;
    private EditText mOldPasswordView;
    /**
     * Only used for the match check; its text is never sent to the service.
     */
    private EditText mPasswordConfirmView;
    private ProgressBar mProgressBar;
    /**
     * Replaced with a new factory on every submit, so each request runs on its own instance.
     */
    private ServiceFactory mServiceFactory;
    /**
     * Panel that showSnackBar slides in from below to show error text.
     */
    private RelativeLayout mCustomReloadRelativeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up the form.
        setContentView(R.layout.activity_change_password);
        initView();
    }

    private void initView() {
        mCustomReloadRelativeLayout = (RelativeLayout) findViewById(R.id.rv_custom_reload);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mOldPasswordView = (EditText) findViewById(R.id.et_old_password);
        mNewPasswordView = (EditText) findViewById(R.id.et_new_password);
        mPasswordConfirmView = (EditText) findViewById(R.id.et_password_confirm);
        mPasswordConfirmView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id,
                                                  KeyEvent keyEvent) {
                        // Treats the layout's login action and the standard done action alike, so
                        // pressing enter on the last field submits the form the same way the
                        // button does.
                        if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                            attemptChangePassword();
                            return true;
                        }
                        return false;
                    }
                });

        Button mChangePasswordButton = (Button) findViewById(R.id.btn_change_password);
        mChangePasswordButton.setOnClickListener(this);
    }


    /**
     * Validates the password fields and, if they are valid, requests the
     * password change. Otherwise the errors are presented and no request is made.
     */
    private void attemptChangePassword() {

        // Reset errors.
        mOldPasswordView.setError(null);
        mNewPasswordView.setError(null);
        mPasswordConfirmView.setError(null);

        // Store values at the time of the attempt.
        String oldPassword = mOldPasswordView.getText().toString();
        String newPassword = mNewPasswordView.getText().toString();
        String passwordConfirmed = mPasswordConfirmView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The else-if chain reports only one error per attempt, in a fixed order: first empty
        // fields, then format, then mismatch, top field first. For example, if the old password is
        // empty and the new one is too short, only the old field is flagged; the user fixes it and
        // submits again to see the next error.
        if (TextUtils.isEmpty(oldPassword)) {
            mOldPasswordView.setError(getString(R.string.error_field_required));
            focusView = mOldPasswordView;
            cancel = true;
        } else if (TextUtils.isEmpty(newPassword)) {
            mNewPasswordView.setError(getString(R.string.error_field_required));
            focusView = mNewPasswordView;
            cancel = true;
        } else if (TextUtils.isEmpty(passwordConfirmed)) {
            mPasswordConfirmView.setError(getString(R.string.error_field_required));
            focusView = mPasswordConfirmView;
            cancel = true;
        } else if (!TextUtils.isEmpty(oldPassword) && !UIUtilities.isPasswordValid(oldPassword)) {
            mOldPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mOldPasswordView;
            cancel = true;
        } else if (!TextUtils.isEmpty(newPassword) && !UIUtilities.isPasswordValid(newPassword)) {
            mNewPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mNewPasswordView;
            cancel = true;
        } else if (!TextUtils.isEmpty(passwordConfirmed) && !UIUtilities.isPasswordValid(passwordConfirmed)) {
            mPasswordConfirmView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordConfirmView;
            cancel = true;
        } else if (!cancel && !newPassword.equals(passwordConfirmed)) {
            mPasswordConfirmView.setError(getString(R.string.password_not_match));
            focusView = mPasswordConfirmView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the change password request.
            callChangePassword();

        }
    }

    private void callChangePassword() {
        // The keyboard is hidden first so that it does not cover the spinner or the error panel.
        UIUtilities.hideKeyboard(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mServiceFactory = new ServiceFactory();
        // The request id is passed back to the listener callbacks as serviceId; the values to send
        // are taken from getUiData.
        mServiceFactory.callPostServiceWithSSOAuthToken(
                this.getBaseContext(), Constants.ID_SSO_CHANGE_PASSWORD,
                this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_password:
                attemptChangePassword();
                break;
        }
    }

    @Override
    public Hashtable<String, String> getUiData(int id) {
        // Reads the fields when called, not when validation ran, so an edit made while the request
        // is pending would be sent instead of the checked value.
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put(AppParametersConstants.INTENT_KEY_NEW_PASSWORD, mNewPasswordView.getText().toString());
        data.put(AppParametersConstants.INTENT_KEY_OLD_PASSWORD, mOldPasswordView.getText().toString());
        return data;
    }

    @Override
    public void sendDataTobeShown(Object data, int serviceId) {
        mProgressBar.setVisibility(View.GONE);
        UIUtilities.showToast(this,
                R.string.account_password_changed_success);
        finish();
    }

    @Override
    public void handleException(int statusCode, int serviceId) {
        mProgressBar.setVisibility(View.GONE);
        // HTTP 400 is taken to mean the old password was wrong; every other status, including
        // server errors, gets the generic connection message.
        if (statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {
            showSnackBar(R.string.error_incorrect_password);
        } else {
            showSnackBar(R.string.internet_error);
        }
    }

    /**
     * Slides the panel up from one panel height below its place to its place over 500 ms, then a
     * timer posts a 200 ms slide back down after 2000 ms and hides the panel. If the panel has not
     * been laid out yet, getHeight() returns 0 and the first slide covers no distance.
     */
    private void showSnackBar(int message) {
        TextView snackBarTextView = (TextView) findViewById(R.id.tv_snackbar);
        snackBarTextView.setText(message);
        TranslateAnimation animate = new TranslateAnimation(0, 0, mCustomReloadRelativeLayout.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        mCustomReloadRelativeLayout.startAnimation(animate);
        mCustomReloadRelativeLayout.setVisibility(View.VISIBLE);


        // A no-argument Handler is bound to the looper of the calling thread, and the Runnable
        // runs on that thread.
        final Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {

                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, mCustomReloadRelativeLayout.getHeight());
                animate.setDuration(200);
                animate.setFillAfter(false);
                mCustomReloadRelativeLayout.startAnimation(animate);

                // The panel is set to GONE as soon as the exit animation starts, without waiting
                // for it to finish.
                mCustomReloadRelativeLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
