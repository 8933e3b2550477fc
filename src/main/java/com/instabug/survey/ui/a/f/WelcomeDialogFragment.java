/*
 * A welcome screen shown before a survey that offers two choices, dismiss or take the survey.
 * newInstance passes the survey through the arguments Bundle. onCreate restores it and builds
 * presenter c with this fragment as its view, and onViewCreated calls presenter.a(). showPoweredBy
 * and hidePoweredBy are the view hooks the contract exposes for the powered-by area. Dismissing
 * updates the survey, adds it to SurveysCacheManager, saves the cache, finishes the hosting
 * SurveyActivity and then calls e.c(). Taking the survey swaps the container's current fragment
 * for the one returned by c_2.a(survey).
 */
package com.instabug.survey.ui.a.f;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.library.util.InstabugLogoProvider;
import com.instabug.survey.R;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.d.e;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.a.c_2;

public class WelcomeDialogFragment extends BaseFragment<c> implements
        View.OnClickListener, WelcomeDialogContract.WelcomeView {

    private Button dismissButton;
    private Button takeSurveyButton;
    private TextView welcomeTextView;
    private com.instabug.survey.b.c survey;

    public static WelcomeDialogFragment newInstance(com.instabug.survey.b.c survey) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", survey);

        WelcomeDialogFragment welcomeDialogFragment = new WelcomeDialogFragment();
        welcomeDialogFragment.setArguments(bundle);
        return welcomeDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; otherwise getArguments() is null and this throws.
        survey = (com.instabug.survey.b.c) getArguments().getSerializable("survey");
        // Created in onCreate so the presenter exists before onViewCreated calls it.
        presenter = new c(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_survey_fragment_welcome_dialog;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        welcomeTextView = (TextView) findViewById(R.id.ib_welcome_survey_text);
        dismissButton = (Button) findViewById(R.id.ib_welcome_survey_dismiss);
        takeSurveyButton = (Button) findViewById(R.id.ib_welcome_survey_take_survey);
        dismissButton.setOnClickListener(this);
        takeSurveyButton.setOnClickListener(this);
        // The take-survey button uses the library's primary color with white text.
        takeSurveyButton.setBackgroundColor(Instabug.getPrimaryColor());
        takeSurveyButton.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        welcomeTextView.setText(
                getString(R.string.instabug_str_welcome_feedback_msg)
        );
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.a();
    }

    @Override
    public void hidePoweredBy() {
        rootView.findViewById(R.id.instabug_pbi_container).setVisibility(View.GONE);
    }

    @Override
    public void showPoweredBy() {
        findViewById(R.id.instabug_pbi_container).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.text_view_pb);
        ImageView logo = (ImageView) findViewById(R.id.image_instabug_logo);
        // With the dark theme, both the logo and the text are white. Any other theme tints both
        // with instabug_survey_pbi_color. SRC_ATOP recolors only the logo's opaque pixels and
        // keeps its transparency.
        if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeDark) {
            logo.setImageBitmap(InstabugLogoProvider.getInstabugLogo());
            logo.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            tv.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        } else {
            logo.setImageBitmap(InstabugLogoProvider.getInstabugLogo());
            logo.setColorFilter(ContextCompat.getColor(getActivity(), R.color.instabug_survey_pbi_color), PorterDuff.Mode.SRC_ATOP);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.instabug_survey_pbi_color));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from any view other than the two buttons are ignored.
        if (id == R.id.ib_welcome_survey_dismiss) {
            dismissSurvey();
        } else if (id == R.id.ib_welcome_survey_take_survey) {
            takeSurvey();
        }
    }

    public void dismissSurvey() {
        // The survey is updated and written through the cache before the activity is finished.
        survey.i();
        SurveysCacheManager.addSurvey(survey);
        SurveysCacheManager.saveCacheToDisk();
        ((SurveyActivity) getActivity()).finishActivity();
        e.c();
    }

    public void takeSurvey() {

        // remove the current fragment with animation
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
        // The container may be empty, so removal happens only when a fragment is there. Removal is
        // its own transaction so it can carry the slide-out exit animation.
        if (currentFragment != null) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, R.anim.instabug_anim_slide_out_to_right)
                    .remove(currentFragment)
                    .commit();
        }

        // The question fragment enters from the right. Whatever is still in the container leaves
        // with the platform slide_out_right animation.
        getActivity().
                getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.instabug_anim_slide_from_right, android.R.anim.slide_out_right)
                .replace(R.id.instabug_fragment_container, c_2.a(survey))
                .commit();
    }
}
