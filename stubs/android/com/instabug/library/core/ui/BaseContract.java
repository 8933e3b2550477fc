// Stand-in for the Instabug SDK's BaseContract (no version served): the view and presenter roles of the
// SDK's screens; a screen's contract adds what its pair says to each other.
package com.instabug.library.core.ui;

public interface BaseContract {

    /** A screen's view; T is what shows it (a Fragment for the survey screens). */
    interface View<T> {
    }

    interface Presenter {
    }
}
