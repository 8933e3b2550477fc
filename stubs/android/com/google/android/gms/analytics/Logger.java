// Stand-in for Google Analytics' Logger: keeps the log level the app sets.
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    Logger() {
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
