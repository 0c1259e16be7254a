/*
 * Robolectric tests for app startup and the home screen. They cover how the stored save folder is
 * loaded and dropped when missing, folder creation, permission answers, VIP and billing
 * visibility, launches guarded until resume, the companion-app dialog, and the settings and pro
 * screens. start() builds, settles and clears recorded launches, so each test sees only the
 * activities its own clicks start.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.AlbumActivity;
import com.video.splcie.activity.GuideActivity;
import com.video.splcie.activity.MainActivity;
import com.video.splcie.activity.MyVideoActivity;
import com.video.splcie.activity.RecommendProActivity;
import com.video.splcie.activity.SettingActivity;
import com.video.splcie.activity.SysConfig;
import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.billing.BillingManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mobi.charmer.ffplayerlib.player.PlayerConfig;
import mobi.charmer.lib.sysutillib.PrefsUtil;

public class HomeTest extends AppTest {
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void applicationLoadsTheSaveFolderThatHomeClearsWhenGone() {
        // Both prefs point under /gone, which does not exist. Rerunning onCreate copies them into
        // PlayerConfig.
        PrefsUtil.putString(app(), "select_folder_save_prefs_name", "select_folder_save_key", "/gone/folder");
        PrefsUtil.putString(app(), "select_folder_save_root_path", "select_folder_save_root_path_key", "/gone");
        app().onCreate();
        assertEquals("/gone/folder", PlayerConfig.saveFolderPath);
        assertEquals("Video Editor", PlayerConfig.appName);
        assertNotNull(MyMovieApplication.TextFont);
        assertNotNull(MyMovieApplication.context);

        // Home finds the folder missing and empties both PlayerConfig fields and the stored pref.
        start();
        assertEquals("", PlayerConfig.saveFolderPath);
        assertEquals("", PlayerConfig.saveRootPath);
        assertEquals("", PrefsUtil.getString(app(), "select_folder_save_prefs_name", "select_folder_save_key"));
    }

    @Test
    public void homeShowsItsScreenAndReadiesTheFolders() {
        MainActivity activity = start();
        assertFalse(SysConfig.isChina);
        ImageView bg = activity.findViewById(R.id.image_bg);
        assertTrue(bg.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_home_edit).getVisibility());
        assertEquals(MyMovieApplication.TextFont, ((TextView) activity.findViewById(R.id.edit_txt)).getTypeface());
        // Home creates its own directory plus the save and draft folders, so later exports have
        // somewhere to write.
        assertTrue(new File(MainActivity.dir).isDirectory());
        assertTrue(PlayerConfig.getSaveFolder().isDirectory());
        assertTrue(PlayerConfig.getDraftFolder().isDirectory());
    }

    /**
     * Answers the last permission request with the same result for every permission. On a grant it
     * also grants them in the shadow app so later permission checks agree, then settles so
     * follow-up work runs.
     */
    private static void answerPermissions(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    @Test
    public void grantedPermissionsKeepHomeOpen() {
        MainActivity activity = start();
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refusedPermissionsCloseHomeWithAToast() {
        MainActivity activity = start();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // Any refusal ends home with a toast.
        assertEquals(activity.getString(R.string.toast_add_permissions), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipStateSwitchesTheProAndFeedbackButtons() {
        MainActivity activity = start();
        // A non-VIP user sees the pro button and the ad marker, and no feedback button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_vip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_vip_feedback).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_Identification).getVisibility());

        // Switching to VIP updates the open screen without recreating it. Feedback becomes an
        // email chooser, and the effects button is relabelled to ask for a rating and opens a
        // market link.
        BillingManger.getInstance(app()).setVIPUser(true);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_vip).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_vip_feedback).getVisibility());
        assertEquals(activity.getString(R.string.vip_rate), ((TextView) activity.findViewById(R.id.txt_video_effects)).getText().toString());

        activity.findViewById(R.id.btn_vip_feedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        activity.findViewById(R.id.btn_video_effects).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://details"));
    }

    @Test
    public void unsupportedBillingHidesBothButtons() {
        // Set before start, so home hides both pro and feedback when billing is unsupported.
        BillingManger.getInstance(app()).setSupportDevice(false);
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_vip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_vip_feedback).getVisibility());
    }

    private static void assertOpens(Activity activity, int button, Class<?> target) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreensOnceUntilHomeResumes() {
        // Built without start(), so nothing is settled beforehand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(activity).clearNextStartedActivities();
        assertOpens(activity, R.id.btn_home_setting, SettingActivity.class);
        // After settings has launched, edit starts nothing; a pause and resume re-arms the
        // buttons.
        activity.findViewById(R.id.btn_home_edit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.pause().resume();
        assertOpens(activity, R.id.btn_home_edit, AlbumActivity.class);
        controller.pause().resume();
        assertOpens(activity, R.id.btn_move, MyVideoActivity.class);
        controller.pause().resume();
        assertOpens(activity, R.id.btn_vip, RecommendProActivity.class);
        // Pro and help both open with no resume between them. After help, the red dot is gone, and
        // it stays gone on a new home instance, so the seen state outlives the activity.
        assertOpens(activity, R.id.btn_home_help, GuideActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.sticker_red_dot).getVisibility());

        MainActivity again = start();
        assertEquals(View.GONE, again.findViewById(R.id.sticker_red_dot).getVisibility());
    }

    @Test
    public void effectButtonRecommendsTheCompanionApp() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_video_effects).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_open).performClick();
        assertFalse(dialog.isShowing());
        // The launch is recorded on the application, not the activity. The URI names the companion
        // package whether it opens the app or its store page.
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity(); // the app, or its page when missing
        assertTrue(open.toUri(0).contains("videoeditor.videoeffects.slideshow.musicvideomaker"));

        activity.findViewById(R.id.btn_video_effects).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btn_cancel).performClick();
        assertFalse(second.isShowing());
        // Cancel closes the dialog without launching anything.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingAndProScreensGoBack() {
        // Both screens share the same title and back-button ids, so one loop checks both.
        for (Class<? extends Activity> type : java.util.Arrays.asList(SettingActivity.class, RecommendProActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            assertNotNull(((TextView) screen.findViewById(R.id.txt_title)).getText());
            screen.findViewById(R.id.btn_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
