// Stand-in for the Instabug survey SDK's question page (survey.ui.a.b_2; no version served): the base
// of the star rating and text pages. It holds the question, the listener it tells, and the view that
// shows the question.
package com.instabug.survey.ui.a;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.survey.R;
import com.instabug.survey.b.b;

public abstract class b_2 extends BaseFragment<BaseContract.Presenter> {
    protected b a_3;
    protected a_2 b_3;
    protected TextView c;

    public void a(a_2 listener) {
        b_3 = listener;
    }

    /** The answer the page holds, or null when it holds none. */
    public abstract String a();

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        c = (TextView) rootView.findViewById(R.id.instabug_text_view_question);
    }

    /** A new page starts with the keyboard hidden; a page that wants it shows it. */
    protected void b() {
        com.instabug.survey.d.b.a(getActivity());
    }
}
