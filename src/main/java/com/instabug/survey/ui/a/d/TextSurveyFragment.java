/*
 * A free-text survey question screen. newInstance puts the survey in the arguments Bundle,
 * onCreate restores it into a_3, and onViewCreated binds the question text and the answer hint.
 * The fragment registers itself as the field's TextWatcher, so every edit writes the full text
 * into a_3 and hands a_3 to b_3.b. a() returns the typed text when it holds any non-whitespace
 * character; otherwise it shows a toast and returns null. The watcher added in bindSurvey is
 * removed in onDestroyView.
 */
package com.instabug.survey.ui.a.d;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.instabug.survey.R;
import com.instabug.survey.b.b;
import com.instabug.survey.ui.a.a_2;
import com.instabug.survey.ui.a.b_2;

public class TextSurveyFragment extends b_2 implements TextWatcher {

    private EditText editText;

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_text_survey;
    }

    public static TextSurveyFragment newInstance(b survey, a_2 listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", survey);

        TextSurveyFragment fragment = new TextSurveyFragment();
        fragment.setArguments(bundle);
        fragment.a(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance and its fields across activity re-creation.
        setRetainInstance(true);
        // Needs the Bundle from newInstance; without arguments getArguments() returns null and
        // this throws.
        a_3 = (b) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        c = (TextView) rootView.findViewById(R.id.instabug_text_view_question);
        editText = (EditText) rootView.findViewById(R.id.instabug_edit_text_answer);

        b();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the root view take focus while the user is touching the screen.
        view.setFocusableInTouchMode(true);
        bindSurvey(a_3);

    }

    /**
     * Binds the survey with the content of the fragment.
     *
     * @param survey
     */
    public void bindSurvey(b survey) {
        c.setText(
                survey.b()
        );
        editText.setHint(getContext().getString(R.string.instabug_str_hint_enter_your_answer));
        // Paired with the removal in onDestroyView, which keeps the watcher from outliving this
        // view.
        editText.addTextChangedListener(this);
    }

    @Override
    public String a() {
        // Whitespace-only input counts as empty. Non-empty text is returned untrimmed, so " yes "
        // comes back as " yes ".
        if (!editText.getText().toString().trim().equals("")) {
            return editText.getText().toString();
        } else {
            Toast.makeText(getContext(),
                    getString(R.string.instabug_str_error_survey_without_answer),
                    Toast.LENGTH_SHORT).show();
        }
        // Null means "no answer". Callers of a() must check for it.
        return null;
    }

    public void c() {
        // A detached fragment has no activity, so focus and the helper call are skipped.
        if (getActivity() != null) {
            editText.requestFocus();
            com.instabug.survey.d.b.a(getActivity(), editText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        editText.removeTextChangedListener(this);
    }

    /**
     * Only afterTextChanged matters here; this and onTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every keystroke, so the stored answer always mirrors the field. Clearing the
        // field stores "".
        a_3.b(editable.toString());
        b_3.b(a_3);

    }
}
