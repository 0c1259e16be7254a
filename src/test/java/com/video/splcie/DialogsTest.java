/*
 * Checks the app's dialogs and the rewarded-unlock flow inside a real activity under Robolectric.
 * start() sets the app font to a typeface nothing else uses and builds the settings activity that
 * hosts every dialog. shows() searches a view tree for a text, optionally in that font, and
 * clicks() presses buttons by id and compares the ids the shared recorder logged, in order. calls
 * is shared by the listener stubs and the recorder, so each check either clears it first or counts
 * from its current size.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.RewardedHandler;
import com.video.splcie.activity.SettingActivity;
import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.billing.BillingManger;
import com.video.splcie.view.NoWifiDialog;
import com.video.splcie.view.WatchAdDialog;
import com.video.splcie.widgets.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.charmer.lib.resource.WBRes;
import mobi.charmer.lib.resource.buy.BuyMaterial;

public class DialogsTest extends AppTest {
    /**
     * Dialog theme from the library's resources, passed to the dialogs whose constructors take
     * one.
     */
    private static final int STYLE = com.mobi.giphy.R.style.dialog;
    private final List<Object> calls = new ArrayList<>();
    /**
     * Logs the id of each clicked view, so clicks() can tell which listener fired and how often.
     */
    private final View.OnClickListener recorder = v -> calls.add(v.getId());
    private Activity activity;

    private void start() {
        MyMovieApplication.TextFont = Typeface.MONOSPACE; // a font no view has unless given it
        // The activity must exist before shows() can resolve string ids through it.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Whether a text view under root shows the text (a string id or a String), in the app font when appFont. */
    private boolean shows(View root, Object text, boolean appFont) {
        // Depth-first: a TextView matches or not on its own, and a ViewGroup is searched child by
        // child until one matches.
        if (root instanceof TextView) {
            TextView view = (TextView) root;
            // An Integer is looked up as a string resource and anything else is compared as it is;
            // the font is compared by identity, so an equal but different typeface fails.
            return view.getText().toString().equals(text instanceof Integer ? activity.getString((Integer) text) : text)
                    && (!appFont || view.getTypeface() == MyMovieApplication.TextFont);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text, appFont)) {
                return true;
            }
        }
        return false;
    }

    private static View show(Dialog dialog) {
        dialog.show();
        // The decor view holds the whole dialog content, so ids and texts are found from it.
        return dialog.getWindow().getDecorView();
    }

    private void clicks(View root, Integer... ids) {
        calls.clear();
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
        // Exact equality means each press fired one listener once, in press order, and nothing
        // else was logged.
        assertEquals(Arrays.asList((Object[]) ids), calls);
    }

    @Test
    public void unlockSendsToBuyingOrAsksToWatchAndReportsTheCancel() {
        start();
        RewardedHandler handler = new RewardedHandler(activity, new RewardedHandler.RewardedHandlerListener() {
            public void buy(BuyMaterial m) { calls.add("buy"); }
            public void cancelBuy(BuyMaterial m) { calls.add(m); }
            public void cancelWatermark() { calls.add("cancelWatermark"); }
            public void showBuyView(WBRes res) { calls.add(res); }
        }, "rewarded", "facebook", "admob");
        WBRes res = new WBRes();
        res.setBuyMaterial(new BuyMaterial(true));
        // For a user who is not VIP on a supported device, the resource goes straight to
        // showBuyView and no dialog opens.
        handler.showUesRewardedDialog(res);
        assertEquals(Arrays.asList(res), calls);
        BillingManger.getInstance(activity).setVIPUser(true);
        handler.showUesRewardedDialog(res); // a VIP user is never asked
        assertEquals(1, calls.size());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // With the device marked unsupported, the next request opens the watch-ad dialog even
        // though the user is VIP.
        BillingManger.getInstance(activity).setSupportDevice(false);
        calls.clear();
        handler.showUesRewardedDialog(res);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WatchAdDialog && dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), R.string.watch_ad_message, false));
        dialog.findViewById(R.id.btn_cancel_ad).performClick();
        // Dismissal is posted, so the looper must run before the dialog reports itself hidden.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Cancelling reports the resource's buy material through cancelBuy and nothing else.
        assertEquals(Arrays.asList(res.getBuyMaterial()), calls);

        int shown = ShadowDialog.getShownDialogs().size();
        // Neither a material with its flag cleared nor a resource without any material adds a call
        // or opens another dialog.
        res.getBuyMaterial().setLook(false);
        handler.showUesRewardedDialog(res);
        handler.showUesRewardedDialog(new WBRes());
        assertEquals(1, calls.size());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void dialogsShowTheirTextsAndReachTheirListeners() {
        start();
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        NoWifiDialog wifi = new NoWifiDialog(activity, STYLE, image);
        View root = show(wifi);
        assertTrue(shows(root, R.string.no_wifi_message, false));
        // The dialog shows the very bitmap it was given.
        assertSame(image, ((BitmapDrawable) ((ImageView) root.findViewById(R.id.img_no_wifi)).getDrawable()).getBitmap());
        // The listener is set after showing and still receives both buttons' clicks.
        wifi.setListener(new NoWifiDialog.NoWifiDialogListener() {
            public void onClickConnWifi() { calls.add(R.id.btn_conn_wifi); }
            public void onClickCancel() { calls.add(R.id.btn_cancel_wifi); }
        });
        clicks(root, R.id.btn_conn_wifi, R.id.btn_cancel_wifi);

        CancelWatermarkDialog cancel = new CancelWatermarkDialog(activity, STYLE);
        cancel.setOnClickListener(recorder);
        root = show(cancel);
        // Both cancel-watermark dialogs draw their texts in the app font.
        assertTrue(shows(root, R.string.cancel_watermark_title, true) && shows(root, R.string.cancel_watermark_agree, true));
        clicks(root, R.id.txt_cancel_agree, R.id.txt_cancel_break);

        CancelBillingWatermarkDialog billing = new CancelBillingWatermarkDialog(activity, STYLE, "$1.99");
        billing.setOnClickListener(recorder);
        root = show(billing);
        // The price string passed in is shown unchanged.
        assertTrue(shows(root, "$1.99", true) && shows(root, R.string.cancel_watermark_free_tips, true));
        clicks(root, R.id.txt_cancel_agree, R.id.txt_cancel_break, R.id.get_water_pro_rl, R.id.get_water_free_rl, R.id.img_watermark_cancel);

        DraftBadDialog bad = new DraftBadDialog(activity);
        root = show(bad);
        // Title and listeners set after showing still take effect.
        bad.setTitle("Broken");
        bad.setButtonListeners(recorder);
        assertTrue(shows(root, "Broken", true) && shows(root, R.string.draft_bad_ok, true));
        clicks(root, R.id.btn_exit_ok, R.id.btn_exit_cancel);

        DraftDeleteDialog delete = new DraftDeleteDialog(activity);
        root = show(delete);
        delete.setTitleText("Delete?");
        delete.setReminderText("Gone for good");
        delete.setOnButtonClickListener(recorder);
        assertTrue(shows(root, "Delete?", true) && shows(root, "Gone for good", true) && shows(root, R.string.draft_del_ok, true));
        clicks(root, R.id.btn_exit_ok, R.id.btn_exit_cancel);

        InstagramDialog instagram = new InstagramDialog(activity);
        root = show(instagram);
        Typeface font = MyMovieApplication.TextFont;
        // Each text and button takes the font passed here, which is the app font.
        instagram.setTitleText(R.string.share_instagram, font);
        instagram.setOkButton(R.string.draft_bad_ok, font, recorder);
        instagram.setCancelButton(R.string.draft_bad_cancel, font, recorder);
        assertTrue(shows(root, R.string.share_instagram, true) && shows(root, R.string.draft_bad_cancel, true));
        clicks(root, R.id.txt_exit_ok, R.id.txt_exit_cancel);

        UpdateWarnView warn = new UpdateWarnView(activity);
        // UpdateWarnView is a plain view, not a dialog; giving it an id lets a click on the whole
        // view be told apart from one on its yes button in the log.
        warn.setId(R.id.tv_happy_easter);
        warn.setOnClickListener(recorder);
        assertTrue(shows(warn, R.string.update_warn_content, true) && shows(warn, R.string.update_warn_yes, true));
        clicks(warn, R.id.tv_yes);
        // clicks() left the yes press in the log, so this whole-view click is appended after it.
        warn.performClick();
        assertEquals(Arrays.asList(R.id.tv_yes, R.id.tv_happy_easter), calls);
    }
}
