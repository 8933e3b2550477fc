// Stand-in for the Instabug survey SDK's question (survey.b.b; no version served): its type (a star
// rating or a text), its text and the answer given to it.
package com.instabug.survey.b;

import java.io.Serializable;

public class b implements Serializable {
    public static final int STAR_RATING = 1;
    public static final int TEXT = 2;

    private final int type;
    private final String text;
    private String answer;

    public b(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    /** The question's text. */
    public String b() {
        return text;
    }

    /** Sets the answer. */
    public void b(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
