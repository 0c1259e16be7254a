package com.video.splcie.resources;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(dir, System.currentTimeMillis() + "." + (ext == null ? "png" : ext));
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        files.add(file);
        return true;
    }

    public void remove(int index) {
        files.remove(index).delete();
    }
}
