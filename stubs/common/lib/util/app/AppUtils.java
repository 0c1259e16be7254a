/* Stand-in for the shared app helper (imported under two package names): shares a video file to one app. */
package common.lib.util.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import common.lib.util.constants.AppConstants;
import common.lib.util.launch.AppLauncher;

public class AppUtils {
    public static final String FILE_PROVIDER = "com.video.splcie.fileprovider";

    public static boolean isInstagramInstalled(Context context) {
        return AppLauncher.isAppInstalled(context, AppConstants.INSTAGRAM);
    }

    /** Sends the file to the app; an app that is not installed gets its store page instead. */
    public static void share(Context context, String packageName, String subject, String text, String path) {
        Intent intent;
        if (AppLauncher.isAppInstalled(context, packageName)) {
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, new File(path));
            intent = new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("video/*")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }
}
