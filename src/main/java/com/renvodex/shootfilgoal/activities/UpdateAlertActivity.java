/*
 * Shows an update prompt driven by optional intent extras: whether it may be dismissed, the
 * download address, a version name and a message. onCreate copies those extras into fields and
 * repackages them as the arguments of an UpdateAlertFragment placed in the fragment container. The
 * dismissible flag also decides how the prompt can be closed: a tap on the main container or Back
 * closes it normally, while a blocking prompt ignores taps and ends the whole process on Back.
 */
package com.renvodex.shootfilgoal.activities;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.renvodex.shootfilgoal.R;

public class UpdateAlertActivity extends Activity {

    public static final String INTENT_DISMISSIBLE_KEY = "Dismissible";
    public static final String INTENT_URL_KEY = "url";
    public static final String INTENT_VERSION_KEY = "VersionName";
    public static final String INTENT_UPDATE_MESSAGE_KEY = "updateMessage";
    private boolean isDismissible;
    private String url;
    private String version;
    private String message;
    private boolean needsUpdate = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_alert);
        Bundle extras = getIntent().getExtras();
        // A missing extra, or no extras at all, defaults to false, which makes the prompt
        // blocking.
        if (extras != null && extras.containsKey(INTENT_DISMISSIBLE_KEY)) {
            isDismissible = extras.getBoolean(INTENT_DISMISSIBLE_KEY);
        } else {
            isDismissible = false;
        }
        if (extras != null && extras.containsKey(INTENT_URL_KEY)) {
            url = extras.getString(INTENT_URL_KEY);
        }
        if (extras != null && extras.containsKey(INTENT_VERSION_KEY)) {
            version = extras.getString(INTENT_VERSION_KEY);
        }
        // needsUpdate is set only when a message extra is present, and it decides whether the
        // message is forwarded to the fragment.
        if (extras != null && extras.containsKey(INTENT_UPDATE_MESSAGE_KEY)) {
            message = extras.getString(INTENT_UPDATE_MESSAGE_KEY);
            needsUpdate = true;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        UpdateAlertFragment myFragment = UpdateAlertFragment.newInstance(isDismissible, url);

        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_DISMISSIBLE_KEY, isDismissible);
        bundle.putString(INTENT_URL_KEY, url);
        bundle.putString(INTENT_VERSION_KEY, version);
        if (needsUpdate) {
            bundle.putString(INTENT_UPDATE_MESSAGE_KEY, message);
        }
        // This bundle replaces the arguments that newInstance set, so it is what the fragment
        // reads. The message key is present only when one was supplied, letting the fragment fall
        // back to its default text.
        myFragment.setArguments(bundle);
        ft.replace(R.id.fragment_container, myFragment);
        ft.commit();
        // Only dismissible prompts close on a tap of the main container; the isFinishing check
        // avoids calling finish a second time.
        if (isDismissible) {
            findViewById(R.id.main_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing())
                        finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (isDismissible) {
            super.onBackPressed();
        } else {
            // A blocking prompt cannot be backed out of: Back terminates the process instead of
            // returning to a previous screen.
            System.exit(0);
        }
    }
}
