// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a watched video grants; the
// stand-in never shows a video, so none is ever granted.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
