/*
 * Fills static settings at process start: the application context, the default font, a low-memory
 * flag, and the app name and saved folder paths handed to PlayerConfig.
 */
package com.video.splcie.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.spliceapp.videoeditor.makervideos.R;

import mobi.charmer.ffplayerlib.player.PlayerConfig;
import mobi.charmer.lib.sysutillib.PrefsUtil;

public class MyMovieApplication extends Application {
    public static Context context;
    public static Typeface TextFont;
    /** True on phones that Android counts as low on memory; images are then decoded smaller. */
    public static boolean isLowPhone;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept statically because it lives as long as the process,
        // unlike an activity.
        context = getApplicationContext();
        TextFont = Typeface.DEFAULT;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low on memory.
        isLowPhone = am != null && am.isLowRamDevice();
        PlayerConfig.appName = getString(R.string.app_name);
        // The save folder that the user chose, checked by MainActivity.iniSaveFolderPath.
        PlayerConfig.saveFolderPath = nonNull(PrefsUtil.getString(this, "select_folder_save_prefs_name", "select_folder_save_key"));
        PlayerConfig.saveRootPath = nonNull(PrefsUtil.getString(this, "select_folder_save_root_path", "select_folder_save_root_path_key"));
    }

    /**
     * Turns a missing preference into "", so the two PlayerConfig paths are never null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
