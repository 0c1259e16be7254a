/*
 * Offers rewarded-ad unlocking of paid materials inside one activity. Callers pass a resource, and
 * the handler checks that it carries a watch-to-unlock BuyMaterial. It then either opens the
 * listener's purchase view on billing-capable devices or shows a watch-ad dialog. The ad objects,
 * activity, listener and ad unit ID are package-visible so the callback classes here can reload
 * ads and report buy, cancelBuy and cancelWatermark through the listener. loadRewardTTAd creates
 * an alternative reward video ad by reflection, falling back to loadRewardedAD when that class
 * cannot be loaded or has the wrong type.
 */
package com.video.splcie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mobi.giphy.R;
import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.billing.BillingManger;
import com.video.splcie.view.NoWifiDialog;
import com.video.splcie.view.WatchAdDialog;

import lib.common.tools.ad.RewardVideoAd;
import common.lib.util.image.ImageUtils;

import mobi.charmer.lib.resource.WBRes;
import mobi.charmer.lib.resource.buy.BuyMaterial;
import mobi.charmer.lib.sysutillib.NetworkUtils;

public class RewardedHandler {

    /**
     * Package-visible so RewardedBuyCallback can replace it with a newly created ad after each
     * close.
     */
    RewardedAd rewardedAd;
    /**
     * Read by InterstitialAdListener, which shows it as soon as it loads.
     */
    InterstitialAd admobInterstitialAd;
    /**
     * Assigned at most once by loadRewardTTAd; stays null when the reflected class cannot be
     * loaded.
     */
    private RewardVideoAd loadRewardVideoTTAD;

    /**
     * Set by loadRewardTTAd before the network check, so it becomes true even when nothing is
     * loaded.
     */
    private boolean isChinaAD;

    /***
     * 看广告 解锁dialog
     */
    private WatchAdDialog watchAdDialog;
    /**
     * Non-null only while the no-network dialog is up; both the connect button and the dismiss
     * listener reset it.
     */
    private NoWifiDialog connectWifiDialog;
    private String watermarkVideoID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";


    Activity activity;
    /**
     * Only showUesRewardedDialog null-checks this before calling showBuyView; the callbacks and
     * the dismiss listener call it directly.
     */
    RewardedHandlerListener listener;

    /***
     * 激励视频 AD ID
     */
    String rewardedVideoID;
    private String facebookInterstitialAdID;
    private String admobInterstitialAdID;

    public RewardedHandler(Activity activity, RewardedHandlerListener listener, String rewardedVideoID, String facebookInterstitialAdID, String admobInterstitialAdID) {
        this.activity = activity;
        this.listener = listener;
        this.rewardedVideoID = rewardedVideoID;
        this.facebookInterstitialAdID = facebookInterstitialAdID;
        this.admobInterstitialAdID = admobInterstitialAdID;
    }

    /***
     * 提示连接wifi对话框
     */
    private void showConnWifiDialog() {
        // The dialog image is read from the app assets each time the dialog is built.
        connectWifiDialog = new NoWifiDialog(
                activity,
                R.style.dialog,
                ImageUtils.getImageFromAssets(activity.getResources(), "ad/img_no_internet_mymovie.png")
        );
        connectWifiDialog.show();

        connectWifiDialog.setListener(new NoWifiDialog.NoWifiDialogListener() {
            @Override
            public void onClickConnWifi() {
                // The dismiss listener is detached first because the field is cleared right here,
                // before the system Wi-Fi settings screen opens.
                connectWifiDialog.setOnDismissListener(null);
                connectWifiDialog.dismiss();
                connectWifiDialog = null;
                activity.startActivity(new Intent().setAction(Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void onClickCancel() {
                // Guards against a click arriving after the dismiss listener has already cleared
                // the field.
                if (connectWifiDialog != null) {
                    connectWifiDialog.dismiss();
                }
            }
        });
        connectWifiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                connectWifiDialog = null;
            }
        });
    }

    /**
     * Without a network connection this returns after setting isChinaAD, with no load and no
     * fallback.
     */
    public void loadRewardTTAd() {
        isChinaAD = true;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            try {
                // The class is loaded by name, so a missing class or a failing constructor lands
                // in the catch and falls back to loadRewardedAD.
                Class<?> cls = Class.forName("mobi.charmer.toutiaoad.TTRewardVideo");
                Object obj = cls.getConstructor().newInstance();
                if (obj instanceof RewardVideoAd) {
                    // A second call constructs a new instance above but keeps and does not
                    // re-initialise the first one.
                    if (loadRewardVideoTTAD == null) {
                        loadRewardVideoTTAD = (RewardVideoAd) obj;
                        loadRewardVideoTTAD.init(activity, "YOUR_TT_REWARD_CODE_ID");
                        loadRewardVideoTTAD.loadAd();
                    }
                } else {
                    loadRewardedAD();
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadRewardedAD();
            }
        }
    }


    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public boolean showCancelWatermarkRewardedAd() {
        return false;
    }

    /***
     * 解锁素材
     */
    public void showUesRewarded(WBRes res) {
        // A null resource, a missing BuyMaterial, or a material whose isLook is false all return
        // silently with no ad offered.
        if (null == res) {
            return;
        }
        BuyMaterial buyMaterial = res.getBuyMaterial();
        if (null == buyMaterial) {
            return;
        }
        if (!buyMaterial.isLook()) {
            return;
        }
        showRewardedAd(buyMaterial);
    }


    public void showUesRewardedDialog(WBRes res) {
        // Same three guards as showUesRewarded.
        if (null == res) {
            return;
        }
        BuyMaterial buyMaterial = res.getBuyMaterial();
        if (null == buyMaterial) {
            return;
        }
        if (!buyMaterial.isLook()) {
            return;
        }

        // On billing-capable devices VIP users get nothing and other users get the purchase view;
        // the watch-ad dialog appears only on other devices.
        if (BillingManger.getInstance(MyMovieApplication.context).isSupportDevice()) {
            if (!BillingManger.getInstance(MyMovieApplication.context).isVIPUser()) {
                if (listener != null) {
                    listener.showBuyView(res);
                }
            }

        } else {
            watchAdDialog = new WatchAdDialog(activity, R.style.dialog, res);
            watchAdDialog.show();
            watchAdDialog.setListener(new WatchAdDialog.WatchAdDialogListener() {
                @Override
                public void onClickWatchAd() {
                    if (watchAdDialog != null) {
                        // When showRewardedAd reports true, the dismiss listener is removed so the
                        // dismissal below does not call cancelBuy; otherwise dismissing cancels
                        // the purchase.
                        if (showRewardedAd(buyMaterial)) {
                            watchAdDialog.setOnDismissListener(null);
                        }
                        watchAdDialog.dismiss();
                        watchAdDialog = null;
                    }
                }

                @Override
                public void onClickCancelAd() {
                    if (watchAdDialog != null) {
                        watchAdDialog.dismiss();
                    }
                }
            });
            watchAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on every dismissal that still has this listener, including the cancel
                    // button, and clears the dialog field.
                    listener.cancelBuy(buyMaterial);
                    watchAdDialog = null;
                }
            });
        }

    }

    public void loadRewardedAD() {

    }

    /***
     * 创建并加载激励视频广告
     */
    RewardedAd createAndLoadRewardedAd(String adUnitId) {
        // Each call builds a new RewardedAd; the caller stores it, replacing the previous one.
        RewardedAd rewardedAd = new RewardedAd(activity, adUnitId);
        // Load outcomes are delivered to RewardedLoadCallback.
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedLoadCallback(this));
        return rewardedAd;
    }


    public void loadTencentdAD(View view) {


    }

    /**
     * Always returns false, so in showUesRewardedDialog the dismiss listener stays attached and
     * cancelBuy follows the watch click.
     */
    private boolean showRewardedAd(BuyMaterial buyMaterial) {
        return false;
    }


    final void loadAdmobInterstitialAd() {

    }


    /**
     * Host callbacks: buy when a reward is earned, cancelBuy on ad close or dialog dismissal,
     * cancelWatermark from RewardedShowCallback, and showBuyView on billing-capable devices.
     */
    public interface RewardedHandlerListener {
        public void buy(BuyMaterial buyMaterial);

        public void cancelBuy(BuyMaterial buyMaterial);

        public void cancelWatermark();

        public void showBuyView(WBRes res);
    }
}
