/*
 * Loads the rules text from the info URL, skipping the cache, and shows it as HTML in the rules
 * view, or an internet error message if the request fails. Tapping the done button records that
 * the instructions were shown, opens login and closes this screen.
 */
package com.renvodex.shootfilgoal.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;

/**
 * Shows the game's rules page until the player marks it read; then login follows.
 */
public class InstructionsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        final TextView rulesTextView = (TextView) findViewById(R.id.rules_text);
        findViewById(R.id.btn_instructions_done).setOnClickListener(this);
        // noCache makes each visit fetch the rules again. The callback writes into the view
        // captured as final above.
        Ion.with(this).load(ServiceUrls.INFO_URL)
                .noCache()
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            rulesTextView.setText(Html.fromHtml(result));
                        } else {
                            rulesTextView.setText(R.string.internet_error);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The flag is saved before login opens. finish then removes this screen from the back
        // stack, so pressing back on login does not return here.
        SharedPreferencesManager.setInstructionsShownTrue(this);
        UIManager.startLoginActivity(this);
        finish();
    }
}
