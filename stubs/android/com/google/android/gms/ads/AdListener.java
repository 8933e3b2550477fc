// Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks the app overrides; the stand-in
// ads only ever call onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
