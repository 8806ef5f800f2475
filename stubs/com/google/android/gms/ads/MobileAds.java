// Stand-in for the Google Mobile Ads SDK's MobileAds: there is no ad service to start, and each
// rewarded ad is the local stand-in in reward/RewardedVideoAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    /**
     * Returns a new ad on each call, whereas the SDK returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
