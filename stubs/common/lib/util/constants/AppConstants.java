/* Stand-in for the shared constants (imported under two package names): the package names of the share targets. */
package common.lib.util.constants;

public class AppConstants {
    public static final String PACKAGE_NAME = "com.instagram.android";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String YOUTUBE = "com.google.android.youtube";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String WECHAT = "com.tencent.mm";
    public static final String WEIBO = "com.sina.weibo";
    public static final String YOUKU = "com.youku.phone";
}
