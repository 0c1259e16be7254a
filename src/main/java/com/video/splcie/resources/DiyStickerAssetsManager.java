package com.video.splcie.resources;

import android.content.Context;
import android.net.Uri;

import com.video.splcie.utils.UriFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.charmer.lib.resource.WBRes;

/**
 * The user's own stickers: image files copied into files/diy_sticker, oldest first (files are
 * named by the time they were added).
 */
public class DiyStickerAssetsManager {
    private final Context context;
    private final File dir;
    private final List<File> files = new ArrayList<>();

    public DiyStickerAssetsManager(Context context) {
        this.context = context.getApplicationContext();
        dir = new File(context.getFilesDir(), "diy_sticker");
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list);
            files.addAll(Arrays.asList(list));
        }
    }

    public int getCount() {
        return files.size();
    }

    public WBRes getRes(int index) {
        File file = files.get(index);
        WBRes res = new WBRes();
        res.setName(file.getName());
        res.setIconFileName(file.getAbsolutePath());
        return res;
    }

    /** Copies the picked image in as the newest sticker; false when it cannot be read. */
    public boolean addImage(Uri uri) {
        File file = UriFiles.copy(context, uri, dir, "png");
        if (file == null) {
            return false;
        }
        files.add(file);
        return true;
    }

    public void remove(int index) {
        files.remove(index).delete();
    }
}
