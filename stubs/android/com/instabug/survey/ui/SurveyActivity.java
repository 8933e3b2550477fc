// Stand-in for the Instabug survey SDK's SurveyActivity (no version served): the host of the survey
// screens. Started with a survey (EXTRA_SURVEY), it shows the welcome dialog; the page of the survey's
// first question tells it about the answer: a rating sends the survey at once, a text answer shows the
// Send button, which sends it when the page holds an answer. A sent survey is cached and saved, the
// session ends, and the host closes.
package com.instabug.survey.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.instabug.survey.R;
import com.instabug.survey.b.b;
import com.instabug.survey.b.c;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.d.e;
import com.instabug.survey.ui.a.a_2;
import com.instabug.survey.ui.a.b_2;
import com.instabug.survey.ui.a.f.WelcomeDialogFragment;

public class SurveyActivity extends FragmentActivity implements a_2 {
    public static final String EXTRA_SURVEY = "survey";

    private c survey;
    private View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instabug_survey_activity);
        SurveysCacheManager.init(getApplicationContext());
        survey = (c) getIntent().getSerializableExtra(EXTRA_SURVEY);
        sendButton = findViewById(R.id.instabug_survey_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b_2 page = (b_2) getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
                if (page.a() != null) {
                    send();
                }
            }
        });
        if (savedInstanceState == null) {
            e.b();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.instabug_fragment_container, WelcomeDialogFragment.newInstance(survey))
                    .commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof b_2) {
            ((b_2) fragment).a(this);
        }
    }

    @Override
    public void b(b question) {
        keep(question);
        sendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(b question) {
        keep(question);
        send();
    }

    public void finishActivity() {
        finish();
    }

    /** The page's question is a copy of the survey's once its arguments were restored from saved state. */
    private void keep(b question) {
        survey.getQuestions().set(0, question);
    }

    /** Each rating change calls c() on its own, so later calls find the survey sent. */
    private void send() {
        if (isFinishing()) {
            return;
        }
        SurveysCacheManager.addSurvey(survey);
        SurveysCacheManager.saveCacheToDisk();
        e.c();
        finishActivity();
    }
}
