package com.video.splcie.activity;

import com.video.splcie.application.MyMovieApplication;

import java.util.Locale;

import mobi.charmer.lib.sysutillib.DisplayUtil;

/**
 * Build and device settings. This build is not the China build.
 */
public class SysConfig {
    public static boolean isChina = false;
    public static boolean isArabic = "ar".equals(Locale.getDefault().getLanguage());

    /** Screens at most 480px wide count as small. */
    public static boolean isMinScreen() {
        return DisplayUtil.getScreenWidth(MyMovieApplication.context) <= 480;
    }
}
