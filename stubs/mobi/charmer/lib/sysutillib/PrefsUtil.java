/* Stand-in for the mobi.charmer.lib preferences helper: a small working replacement over SharedPreferences. */
package mobi.charmer.lib.sysutillib;

import android.content.Context;

public class PrefsUtil {
    /** Returns 0 when the key was never written. */
    public static int getInt(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** Returns null when the key was never written. */
    public static String getString(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
