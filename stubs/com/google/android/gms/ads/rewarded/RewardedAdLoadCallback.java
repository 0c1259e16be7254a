/* Stand-in for the Google Mobile Ads RewardedAdLoadCallback: the result of loading a rewarded ad. */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
