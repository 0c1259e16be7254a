/*
 * Rewarded-ad callback bound to one BuyMaterial. Earning the reward reports a purchase of that
 * material to the handler's listener. Closing the ad starts loading a fresh rewarded ad and may
 * cancel the buy. A failed show falls back to an interstitial, but only when online.
 */
package com.video.splcie.activity;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import mobi.charmer.lib.resource.buy.BuyMaterial;
import mobi.charmer.lib.sysutillib.NetworkUtils;

class RewardedBuyCallback extends RewardedAdCallback {
    final RewardedHandler rewardedHandler;
    final BuyMaterial buyMaterial;

    RewardedBuyCallback(RewardedHandler rewardedHandler, BuyMaterial buyMaterial) {
        this.rewardedHandler = rewardedHandler;
        this.buyMaterial = buyMaterial;
    }

    @Override
    public void onRewardedAdOpened() {

    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        rewardedHandler.listener.buy(buyMaterial);
    }

    @Override
    public void onRewardedAdClosed() {
        // The reload starts before the cancel check, so a new ad begins loading on every close
        // whether or not the reward was earned.
        rewardedHandler.rewardedAd = rewardedHandler.createAndLoadRewardedAd(rewardedHandler.rewardedVideoID);
        // Whether cancelBuy follows depends only on isLook at close time, not on whether
        // onUserEarnedReward ran first.
        if (buyMaterial.isLook()) {
            rewardedHandler.listener.cancelBuy(buyMaterial);
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        // When the device is offline, a failed show ends here with no fallback.
        if (NetworkUtils.isNetworkAvailable(rewardedHandler.activity)) {
            rewardedHandler.loadAdmobInterstitialAd();
        }
    }
}
