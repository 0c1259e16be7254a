package com.video.splcie.utils;

import android.content.Context;

import com.video.splcie.activity.MainActivity;

import java.io.File;

import mobi.charmer.ffplayerlib.player.PlayerConfig;

/**
 * Readies what the app writes into: its music, save and drafts folders.
 */
public class AppInitializer {
    public static void init(Context context) {
        new File(MainActivity.dir).mkdirs();
        PlayerConfig.getSaveFolder().mkdirs();
        PlayerConfig.getDraftFolder().mkdirs();
    }
}
