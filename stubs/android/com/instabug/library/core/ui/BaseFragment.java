// Stand-in for the Instabug SDK's BaseFragment (no version served): the SDK screens' base fragment. It
// inflates the screen's layout, lets the screen find its views in it, and holds the screen's presenter.
package com.instabug.library.core.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<P extends BaseContract.Presenter> extends Fragment {
    protected P presenter;
    protected View rootView;

    protected abstract int getLayout();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
