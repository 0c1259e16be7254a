/* Stand-in for the optional splash ad module's interface; no implementation ships with the app. */
package common.lib.util.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public interface SplashAd {
    void loadAd(Activity activity, RelativeLayout layout, String adId);

    void initAD();

    View getRlsp();

    void onBack();

    void setCanJump(boolean canJump);

    void onResume();

    void onStop();
}
