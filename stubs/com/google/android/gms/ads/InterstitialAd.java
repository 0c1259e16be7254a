/* Stand-in for the Google Mobile Ads InterstitialAd: never holds an ad, so show() does nothing. */
package com.google.android.gms.ads;

public class InterstitialAd {
    public void show() {
    }
}
