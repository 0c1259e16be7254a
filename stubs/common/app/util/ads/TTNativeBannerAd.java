/* Stand-in for the optional native banner ad module's interface; no implementation ships with the app. */
package common.app.util.ads;

public interface TTNativeBannerAd {
    void onDestroy();
}
