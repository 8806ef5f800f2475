// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Has no type or amount, unlike the SDK's.
 */
public class RewardItem {
}
