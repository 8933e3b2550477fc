/*
 * Pairs a welcome view that can show or hide its powered-by area with an empty presenter built on
 * the shared base contract.
 */
package com.instabug.survey.ui.a.f;

import android.support.v4.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

public interface WelcomeDialogContract {

    interface WelcomeView extends BaseContract.View<Fragment> {
        void showPoweredBy();
        void hidePoweredBy();
    }

    interface Presenter extends BaseContract.Presenter {

    }
}
