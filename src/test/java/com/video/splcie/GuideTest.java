/*
 * Opens the help screen from the home button and walks its whole view tree. It checks theme order
 * and step counts, the app font on every text, image sizes, and icons placed inline where step
 * texts hold a "!replace!" marker. It also checks that the guide's bitmaps are recycled only when
 * the activity is destroyed, not when it merely finishes.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.GuideActivity;
import com.video.splcie.activity.MainActivity;
import com.video.splcie.application.MyMovieApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics give decoded bitmaps real sizes. The qualifiers make the screen 1080 px wide at
 * 3x density, and the pixel figures below depend on both.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GuideTest extends AppTest {
    /**
     * Pre-order traversal: each view is added before its children, so the last element is the last
     * leaf in layout order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void helpShowsEveryThemeWithStepsTextsAndImagesThenClosesAndRecycles() {
        // A font no view gets by default, so assertSame proves the app font was applied rather
        // than left at the system default.
        MyMovieApplication.TextFont = Typeface.MONOSPACE; // a font no view has unless given it
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Clears launches made while home started, so the next started activity is the one from
        // the help button.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_home_help).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, intent).setup();
        GuideActivity guide = controller.get();
        settle();
        assertSame(MyMovieApplication.TextFont, ((TextView) guide.findViewById(R.id.help_text)).getTypeface());

        // Themes in order (0 = divider line) with their step counts.
        LinearLayout content = guide.findViewById(R.id.help_content);
        // An entry of 0 marks the divider, which has no title and no steps. The first entry's
        // title uses txt_help_title while the others use txt_help_theme.
        int[] titles = {R.string.new_update, R.string.adjust_volume_of_video, R.string.add_text, R.string.add_music, 0,
                R.string.trim_video, R.string.merge_videos, R.string.zoom_video_timeline, R.string.move_video,
                R.string.adjust_video_speed, R.string.add_effects, R.string.add_stickers_and_text, R.string.add_transition};
        int[] steps = {0, 2, 8, 5, 0, 3, 2, 2, 2, 4, 5, 4, 3};
        assertEquals(titles.length, content.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View theme = content.getChildAt(i);
            TextView title = theme.findViewById(i == 0 ? R.id.txt_help_title : R.id.txt_help_theme);
            // A missing title view compares as null, so the divider passes only if it has no title
            // at all.
            assertEquals(titles[i] == 0 ? null : guide.getString(titles[i]), title == null ? null : title.getText().toString());
            LinearLayout items = theme.findViewById(R.id.linear_Layout);
            assertEquals(steps[i], items == null ? 0 : items.getChildCount());
        }
        View volume = content.getChildAt(1);
        assertSame(MyMovieApplication.TextFont, ((TextView) volume.findViewById(R.id.txt_help_theme)).getTypeface());
        LinearLayout step2 = (LinearLayout) ((LinearLayout) volume.findViewById(R.id.linear_Layout)).getChildAt(1);
        assertEquals(guide.getString(R.string.step_2), ((TextView) step2.findViewById(R.id.txt_help_step)).getText().toString());

        // Every text and image at its own ratio; icons sit exactly on their markers, 12dp wide at the icon's ratio.
        List<View> all = new ArrayList<>();
        collect(content, all);
        List<Bitmap> bitmaps = new ArrayList<>();
        int icons = 0;
        // Images span 1080 px less 120, and their height keeps the bitmap's ratio. For example, a
        // 1000 x 500 bitmap gets 960 x 480.
        int imageWidth = 1080 - 120;
        for (View view : all) {
            if (view instanceof ImageView) {
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                assertEquals(imageWidth, lp.width);
                assertEquals((int) (imageWidth * bitmap.getHeight() / (float) bitmap.getWidth()), lp.height);
                assertEquals(30, lp.topMargin);
                bitmaps.add(bitmap);
            } else if (view instanceof TextView && view.getId() == View.NO_ID) {
                CharSequence text = ((TextView) view).getText();
                assertSame(MyMovieApplication.TextFont, ((TextView) view).getTypeface());
                ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
                assertEquals(text.toString().contains("!replace!") ? 1 : 0, spans.length);
                if (spans.length == 1) {
                    int at = text.toString().indexOf("!replace!");
                    assertEquals(at, ((Spanned) text).getSpanStart(spans[0]));
                    // The span covers exactly the 9-character marker, so the icon replaces it in
                    // place.
                    assertEquals(at + 9, ((Spanned) text).getSpanEnd(spans[0]));
                    Drawable icon = spans[0].getDrawable();
                    // 36 px is 12dp at 3x. The height is rounded at the icon's own ratio; a 20 x
                    // 30 intrinsic icon gets 54.
                    assertEquals(36, icon.getBounds().width());
                    assertEquals(Math.round(36f * icon.getIntrinsicHeight() / icon.getIntrinsicWidth()), icon.getBounds().height());
                    icons++;
                }
            }
        }
        // Totals across all themes: 43 images and 7 inline icons.
        assertEquals(43, bitmaps.size());
        assertEquals(7, icons);
        // The final collected view carries a 180 px bottom margin, which leaves space after the
        // last step.
        assertEquals(180, ((LinearLayout.LayoutParams) all.get(all.size() - 1).getLayoutParams()).bottomMargin);

        guide.findViewById(R.id.help_back).performClick();
        assertTrue(guide.isFinishing());
        // Finishing alone leaves bitmaps intact; only the destroy below recycles every one of
        // them.
        assertFalse(bitmaps.get(0).isRecycled());
        controller.pause().stop().destroy();
        for (Bitmap bitmap : bitmaps) {
            assertTrue(bitmap.isRecycled());
        }
    }
}
