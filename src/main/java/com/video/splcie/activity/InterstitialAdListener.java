/*
 * Listens to the RewardedHandler's AdMob interstitial ad. Only onAdLoaded has an effect: it shows
 * that ad at once. Every other event is ignored.
 */
package com.video.splcie.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final RewardedHandler rewardedHandler;

    InterstitialAdListener(RewardedHandler rewardedHandler) {
        this.rewardedHandler = rewardedHandler;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        try {

            // Any exception from show is printed and swallowed, so a failed show leaves the
            // activity running without an ad.
            rewardedHandler.admobInterstitialAd.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
