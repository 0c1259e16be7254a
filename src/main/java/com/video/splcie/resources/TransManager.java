/*
 * Builds, once per process, one TransRes per VideoTransitionType constant in declaration order, so
 * list indexes follow the enum and getProIndex splits the list by that order.
 */
package com.video.splcie.resources;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.charmer.ffplayerlib.mementos.VideoTransitionType;
import mobi.charmer.ffplayerlib.resource.TransRes;
import mobi.charmer.lib.resource.WBRes;

/**
 * The transition materials, one per transition kind: the basic ones (NONE first) before
 * getProIndex(), the pro ones from it on. Icons are assets under trans/.
 */
public class TransManager {
    private static final int PRO_INDEX = 8;
    private static TransManager instance;
    private final List<TransRes> resList = new ArrayList<>();

    /**
     * Synchronized so concurrent first calls create a single instance; the context is not used.
     */
    public static synchronized TransManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransManager();
        }
        return instance;
    }

    private TransManager() {
        for (VideoTransitionType type : VideoTransitionType.values()) {
            // Each name is the constant lowercased, for example NONE becomes "none" with icons
            // "trans/none.png" and "trans/none_select.png".
            String name = type.name().toLowerCase(Locale.US);
            TransRes res = new TransRes();
            res.setName(name);
            res.setVideoTransType(type);
            res.setIconFileName("trans/" + name + ".png");
            res.setSelectedIconPath("trans/" + name + "_select.png");
            resList.add(res);
        }
    }

    public int getCount() {
        return resList.size();
    }

    public WBRes getRes(int index) {
        return resList.get(index);
    }

    public int getProIndex() {
        return PRO_INDEX;
    }
}
