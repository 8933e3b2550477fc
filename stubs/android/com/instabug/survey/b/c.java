// Stand-in for the Instabug survey SDK's survey (survey.b.c; no version served): its questions, in
// order, and whether the user dismissed it.
package com.instabug.survey.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class c implements Serializable {
    private final List<b> questions;
    private boolean dismissed;

    public c(b... questions) {
        this.questions = new ArrayList<>(Arrays.asList(questions));
    }

    public List<b> getQuestions() {
        return questions;
    }

    /** Marks the survey dismissed. */
    public void i() {
        dismissed = true;
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
