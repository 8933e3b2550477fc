// Stand-in for the Google Mobile Ads SDK's PublisherAdView (Ad Manager banner): a plain View that a
// layout can inflate; no ad ever fills it, so it stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad fills the request and the app sets no listener here, so the view stays empty. */
    public void loadAd(PublisherAdRequest request) {
    }
}
