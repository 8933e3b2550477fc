// Stand-in for the Instabug survey SDK's question-page listener (survey.ui.a.a_2; no version served):
// what a question page tells its host.
package com.instabug.survey.ui.a;

import com.instabug.survey.b.b;

public interface a_2 {

    /** The text answer to the question changed. */
    void b(b question);

    /** The question got its rating. */
    void c(b question);
}
