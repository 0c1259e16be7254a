package com.video.splcie.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies what a picked content URI holds into a file of the app's own. */
public class UriFiles {
    /**
     * Copies into dir, under a name that starts with the time and ends with the extension of the
     * URI's type (or the fallback, which may be null); null when it cannot be read.
     */
    public static File copy(Context context, Uri uri, File dir, String fallbackExtension) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        ext = ext != null ? ext : fallbackExtension;
        File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        dir.mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}
