/* Stand-in for the mobi.charmer.lib keyboard workaround: resizes the content to the visible frame. */
package mobi.charmer.lib.instatextview.textview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            child.getWindowVisibleDisplayFrame(r);
            int height = r.bottom - r.top;
            if (height > 0 && child.getLayoutParams().height != height && child.getRootView().getHeight() - height > child.getRootView().getHeight() / 4) {
                child.getLayoutParams().height = height;
                child.requestLayout();
            }
        });
    }
}
