// Stand-in for the Instabug survey SDK's welcome presenter (survey.ui.a.f.c; no version served): shows
// "powered by Instabug" on the welcome screen when the app's Instabug settings ask for it.
package com.instabug.survey.ui.a.f;

import com.instabug.library.Instabug;

public class c implements WelcomeDialogContract.Presenter {
    private final WelcomeDialogContract.WelcomeView view;

    public c(WelcomeDialogContract.WelcomeView view) {
        this.view = view;
    }

    public void a() {
        if (Instabug.isPoweredByShown()) {
            view.showPoweredBy();
        } else {
            view.hidePoweredBy();
        }
    }
}
