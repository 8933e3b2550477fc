// Stand-in for the Instabug survey SDK's survey session (survey.d.e; no version served): a session runs
// from the moment a survey is shown until it is dismissed or answered.
package com.instabug.survey.d;

public class e {
    private static boolean running;

    private e() {
    }

    /** Whether a survey session runs. */
    public static synchronized boolean a() {
        return running;
    }

    /** Starts a survey session. */
    public static synchronized void b() {
        running = true;
    }

    /** Ends the survey session. */
    public static synchronized void c() {
        running = false;
    }
}
