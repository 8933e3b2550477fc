// Stand-in for the Instabug survey SDK's question page chooser (survey.ui.a.c_2; no version served).
// The pages get their listener from the host when they are attached (SurveyActivity).
package com.instabug.survey.ui.a;

import android.support.v4.app.Fragment;

import com.instabug.survey.b.b;
import com.instabug.survey.b.c;
import com.instabug.survey.ui.a.c.StarRatingFragment;
import com.instabug.survey.ui.a.d.TextSurveyFragment;

public class c_2 {
    private c_2() {
    }

    /** The page for the survey's first question, by its type. */
    public static Fragment a(c survey) {
        b question = survey.getQuestions().get(0);
        if (question.getType() == b.STAR_RATING) {
            return StarRatingFragment.newInstance(question, null);
        }
        return TextSurveyFragment.newInstance(question, null);
    }
}
