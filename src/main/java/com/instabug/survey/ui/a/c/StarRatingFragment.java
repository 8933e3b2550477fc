/*
 * A survey question screen that shows a star rating bar. newInstance stores the survey in the
 * arguments Bundle under "survey", and onCreate reads it back into a_3. onViewCreated then binds
 * its text to the question view. Each rating change writes the whole-star value as text into a_3
 * and, half a second later, hands a_3 to b_3.c. a() reads the bar directly and returns its current
 * value, truncated to an int, as a string.
 */
package com.instabug.survey.ui.a.c;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.instabug.survey.R;
import com.instabug.survey.b.b;
import com.instabug.survey.ui.a.a_2;
import com.instabug.survey.ui.a.b_2;

public class StarRatingFragment extends b_2 implements RatingBar.OnRatingBarChangeListener {

    RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this object and its fields when the activity is re-created,
        // for example on rotation.
        setRetainInstance(true);
        // Requires the arguments set by newInstance. Without them getArguments() returns null and
        // this line throws.
        a_3 = (b) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        c = (TextView) rootView.findViewById(R.id.instabug_text_view_question);
        ratingBar = (RatingBar) rootView.findViewById(R.id.ib_ratingbar);
        // Registering here makes onRatingChanged fire for every change on this bar.
        ratingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a_3 was set in onCreate, which runs before the view exists, so it is available here.
        bindSurvey(a_3);
    }

    /**
     * Binds the survey with the content of the fragment.
     *
     * @param survey
     */
    private void bindSurvey(b survey) {
        c.setText(survey.b());
    }

    @Override
    public String a() {

        // The cast truncates, so a rating of 3.5 is returned as "3".
        return (int) ratingBar.getRating() + "";
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_star_rating_question;
    }

    public static StarRatingFragment newInstance(b survey, a_2 eventsListener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", survey);

        StarRatingFragment fragment = new StarRatingFragment();
        fragment.setArguments(bundle);
        fragment.a(eventsListener);
        return fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating of 4.0 is stored as "4". Fractional stars are dropped the same way as in a().
        a_3.b(String.valueOf((int) rating));
        // Every change posts its own delayed callback on the current thread's looper, so two quick
        // changes notify b_3 twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                b_3.c(a_3);
            }
        }, 500L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only in landscape, passing the activity to the helper after 500 ms.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.instabug.survey.d.b.a(getActivity());
                }
            }, 500);
        }
    }
}
