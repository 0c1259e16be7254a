/*
 * Load callback passed by RewardedHandler.createAndLoadRewardedAd; both the loaded and the
 * failed-to-load events are received and ignored.
 */
package com.video.splcie.activity;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardedLoadCallback extends RewardedAdLoadCallback {
    final RewardedHandler rewardedHandler;

    RewardedLoadCallback(RewardedHandler rewardedHandler) {
        this.rewardedHandler = rewardedHandler;
    }

    @Override
    public void onRewardedAdLoaded() {

    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {

    }
}
