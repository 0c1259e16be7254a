/* Stand-in for the Google Mobile Ads RewardedAd: loading never fills an ad. */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    /** Never fills an ad, so the callback is never told of one. */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
    }
}
