/* Stand-in for the video engine's settings: the app's name and the folders it saves into. */
package mobi.charmer.ffplayerlib.player;

import android.os.Environment;

import java.io.File;

public class PlayerConfig {
    public static String appName = "";
    /** The save folder that the user chose; empty when none is set. */
    public static String saveFolderPath = "";
    public static String saveRootPath = "";

    /** The app's own folder on external storage. */
    public static File getAppFolder() {
        return new File(Environment.getExternalStorageDirectory(), "MyMovie");
    }

    /** Where exports go: the user's folder when one is set, else the app's folder. */
    public static File getSaveFolder() {
        if (saveFolderPath != null && !saveFolderPath.isEmpty()) {
            return new File(saveFolderPath);
        }
        return getAppFolder();
    }

    public static File getDraftFolder() {
        return new File(getAppFolder(), ".drafts");
    }
}
