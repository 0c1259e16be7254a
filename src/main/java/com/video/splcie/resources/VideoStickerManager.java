/*
 * Lists assets/sticker once in the constructor and exposes the sorted names as WBRes entries by
 * index, with icon paths relative to the assets root.
 */
package com.video.splcie.resources;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.charmer.lib.resource.WBRes;

/**
 * The app's own stickers: the images in assets/sticker, in file-name order.
 */
public class VideoStickerManager {
    private static final String DIR = "sticker";
    private final List<WBRes> resList = new ArrayList<>();

    public VideoStickerManager(Context context) {
        String[] names;
        try {
            names = context.getAssets().list(DIR);
        } catch (IOException e) {
            // An unreadable or missing folder leaves the list empty rather than failing.
            names = null;
        }
        if (names == null) {
            return;
        }
        // Sorting is by string, so "10.png" comes before "2.png".
        Arrays.sort(names);
        for (String name : names) {
            WBRes res = new WBRes();
            res.setName(name);
            res.setIconFileName(DIR + "/" + name);
            resList.add(res);
        }
    }

    public int getCount() {
        return resList.size();
    }

    public WBRes getRes(int index) {
        return resList.get(index);
    }
}
