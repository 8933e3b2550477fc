// Stand-in for the Google Mobile Ads SDK's MobileAds (no version of play-services-ads is served):
// there is no ad network here, so nothing ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    /** The stand-in has no ad network to reach, so there is nothing to set up. */
    public static void initialize(Context context) {
    }

    /** The app's one rewarded video ad, made on first use. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
