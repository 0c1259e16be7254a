/* Stand-in for the file browser's folder check: a small working replacement. */
package com.mobi.filebrowser.storage;

import android.content.Context;

import java.io.File;

public class FolderUtil {
    /** A chosen save folder is available while its storage root and the folder itself exist and can be written. */
    public static boolean isFolderAvailable(Context context, String rootPath, String folderPath) {
        if (folderPath == null || folderPath.isEmpty()) {
            return false;
        }
        if (rootPath != null && !rootPath.isEmpty() && !new File(rootPath).isDirectory()) {
            return false;
        }
        File folder = new File(folderPath);
        return folder.isDirectory() && folder.canWrite();
    }
}
