/* Stand-in for the optional rewarded-video ad module's interface; no implementation ships with the app. */
package lib.common.tools.ad;

import android.app.Activity;

public interface RewardVideoAd {
    void init(Activity activity, String codeId);

    void loadAd();
}
