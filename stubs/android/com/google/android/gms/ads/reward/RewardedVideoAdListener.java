// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener: the callbacks AndroidLauncher
// overrides; the stand-in only ever calls onRewardedVideoAdFailedToLoad (no fill).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
