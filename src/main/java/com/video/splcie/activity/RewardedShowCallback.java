/*
 * Rewarded-ad callback for watermark removal. Earning the reward tells the handler's listener to
 * cancel the watermark. A failed show falls back to an interstitial, but only when the network is
 * available. Open and close do nothing.
 */
package com.video.splcie.activity;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import mobi.charmer.lib.sysutillib.NetworkUtils;

class RewardedShowCallback extends RewardedAdCallback {
    final RewardedHandler rewardedHandler;

    RewardedShowCallback(RewardedHandler rewardedHandler) {
        this.rewardedHandler = rewardedHandler;
    }

    @Override
    public void onRewardedAdOpened() {

    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        rewardedHandler.listener.cancelWatermark();
    }

    @Override
    public void onRewardedAdClosed() {

    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        // When the device is offline, a failed show produces no fallback.
        if (NetworkUtils.isNetworkAvailable(rewardedHandler.activity)) {
            rewardedHandler.loadAdmobInterstitialAd();
        }
    }
}
