/*
 * Builds a help screen from a fixed tree of tutorial sections and stacks each section's view in
 * one vertical container. Sections hold steps, and each step holds text and image entries; build()
 * assembles the tree with chained add calls and then turns it into views depth-first. A section
 * inflates its layout and builds its steps, and each step asks every entry for a new view. Image
 * entries decode a bitmap per view and record the ImageView in a shared list that onDestroy walks
 * to recycle them. onCreate must set the container and create that list before build() runs,
 * because both are used while the views are made.
 */
package com.video.splcie.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;

import java.util.ArrayList;
import java.util.List;

import common.lib.util.image.ImageUtils;
import mobi.charmer.lib.activity.FragmentActivityTemplate;
import mobi.charmer.lib.sysutillib.DisplayUtil;

/**
 * Screen whose layout has a back button, a header text and a container; the help content is
 * appended to that container in code.
 */
public class GuideActivity extends FragmentActivityTemplate {

    /**
     * Container that receives one view per entry of the list made in build(); each nested view is
     * added to its parent as soon as it is built.
     */
    private LinearLayout content;

    /**
     * The list order is the on-screen order: a title row, three sections, a divider line, then the
     * remaining sections. Nothing is shown until the loop at the end, so an entry added after that
     * loop would never appear.
     */
    private void build() {
        List<HelpTheme> helpThemes = new ArrayList<>();
        // A title-only entry; its build() inflates just a heading and has no steps.
        helpThemes.add(new HelpTitleItem(R.string.new_update));
        // The true argument sets isTop, which gives this first section's title a 24dp top margin
        // so it sits apart from the heading above it.
        helpThemes.add(new HelpTheme(R.string.adjust_volume_of_video, true)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.click_one_video_clip))
                                .addHelpContent(new ImageHelpContent("help/img_volume_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.choose_adjust_the_volume, R.mipmap.img_volume_2_3))
                                .addHelpContent(new ImageHelpContent("help/img_volume_1_1.webp"))
                                .addHelpContent(new ImageHelpContent("help/img_volume_1_2.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.add_text)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.add_text))
                                .addHelpContent(new ImageHelpContent("help/img_text_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.two_finger_zoom_text_box_to_adjust_font_size))
                                .addHelpContent(new ImageHelpContent("help/img_text_2.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_3)
                                .addHelpContent(new TextHelpContent(R.string.change_color_border_shadow_of_text))
                                .addHelpContent(new ImageHelpContent("help/img_text_3.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_4)
                                .addHelpContent(new TextHelpContent(R.string.change_font))
                                .addHelpContent(new ImageHelpContent("help/img_text_4.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_5)
                                .addHelpContent(new TextHelpContent(R.string.choose_the_animation_of_text))
                                .addHelpContent(new ImageHelpContent("help/img_text_5.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_6)
                                .addHelpContent(new TextHelpContent(R.string.drag_the_adjustment_lever_to_adjust_the_position_and_time))
                                .addHelpContent(new ImageHelpContent("help/img_text_6.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_7)
                                .addHelpContent(new TextHelpContent(R.string.long_press_to_move))
                                .addHelpContent(new ImageHelpContent("help/img_text_7.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_8)
                                .addHelpContent(new TextHelpContent(R.string.click_on_one_text_to_split_copy))
                                .addHelpContent(new ImageHelpContent("help/img_text_8.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.add_music)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.add_music))
                                .addHelpContent(new ImageHelpContent("help/img_music_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.drag_the_adjustment_lever_to_trim_music))
                                .addHelpContent(new ImageHelpContent("help/img_music_2.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_3)
                                .addHelpContent(new TextHelpContent(R.string.long_press_to_move))
                                .addHelpContent(new ImageHelpContent("help/img_music_3.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_4)
                                .addHelpContent(new TextHelpContent(R.string.click_on_music_split_or_copy_music))
                                .addHelpContent(new ImageHelpContent("help/img_music_4.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_5)
                                .addHelpContent(new TextHelpContent(R.string.adjust_the_volume))
                                .addHelpContent(new ImageHelpContent("help/img_music_5.webp"))
                )
        );
        // Divider between the first group of sections and the rest; it is built like a section but
        // inflates only a line layout.
        helpThemes.add(new HelpLineItem());
        helpThemes.add(new HelpTheme(R.string.trim_video)
                .setUpdate(true)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.select_a_video_clip))
                                .addHelpContent(new ImageHelpContent("help/img_trim_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.move_the_timestamp, R.mipmap.img_help_material))
                                .addHelpContent(new ImageHelpContent("help/img_trim_2.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_3)
                                .addHelpContent(new TextHelpContent(R.string.the_video_is_trim_into_two_parts))
                                .addHelpContent(new ImageHelpContent("help/img_trim_3.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.merge_videos)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.enter_the_album_and_select_videos_or_photos))
                                .addHelpContent(new ImageHelpContent("help/img_merge_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.after_importing_enter_the_main_editing_interface))
                                .addHelpContent(new ImageHelpContent("help/img_merge_2_1.webp"))
                                .addHelpContent(new TextHelpContent(R.string.or_click_the_button_to_add_a_video_or_photo, R.mipmap.img_help_addvideo))
                                .addHelpContent(new ImageHelpContent("help/img_merge_2_2.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.zoom_video_timeline)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.zoom_in)
                                .addHelpContent(new TextHelpContent(R.string.zoom_in_by_opening_two_fingers_on_the_video_timeline))
                                .addHelpContent(new ImageHelpContent("help/img_zoomin.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.zoom_out)
                                .addHelpContent(new TextHelpContent(R.string.zoom_out_by_pinching_two_fingers_on_the_video_timeline))
                                .addHelpContent(new ImageHelpContent("help/img_zoomout.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.move_video)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.method_1)
                                .addHelpContent(new TextHelpContent(R.string.long_press_the_video_clip_and_then_move_to_the_correct_position))
                                .addHelpContent(new ImageHelpContent("help/img_move_method_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.method_2)
                                .addHelpContent(new TextHelpContent(R.string.click_on_a_video_clip_and_click, R.mipmap.img_help_move))
                                .addHelpContent(new ImageHelpContent("help/img_move_method_2_1.webp"))
                                .addHelpContent(new ImageHelpContent("help/img_move_method_2_2.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.adjust_video_speed)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.click_on_a_video_clip))
                                .addHelpContent(new ImageHelpContent("help/img_speed_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.click, R.mipmap.img_help_speed))
                                .addHelpContent(new ImageHelpContent("help/img_speed_2.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.fast_motion)
                                .addHelpContent(new ImageHelpContent("help/img_speed_fast.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.slow_motion)
                                .addHelpContent(new ImageHelpContent("help/img_speed_slow.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.add_effects)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.click_on, R.mipmap.img_help_effecticon))
                                .addHelpContent(new ImageHelpContent("help/img_effect_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.select_a_effect_and_long_press))
                                .addHelpContent(new ImageHelpContent("help/img_effect_2.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_3)
                                .addHelpContent(new TextHelpContent(R.string.adjust_the_special_effects_time))
                                .addHelpContent(new ImageHelpContent("help/img_effect_3.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_4)
                                .addHelpContent(new TextHelpContent(R.string.long_press_to_move))
                                .addHelpContent(new ImageHelpContent("help/img_effect_4.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_5)
                                .addHelpContent(new TextHelpContent(R.string.click_on_one_effect_to_split_or_copy))
                                .addHelpContent(new ImageHelpContent("help/img_effect_5.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.add_stickers_and_text)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.add_stickers_or_text))
                                .addHelpContent(new ImageHelpContent("help/img_sticker_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.drag_the_adjustment_lever_to_adjust_the_position_and_time))
                                .addHelpContent(new ImageHelpContent("help/img_sticker_2.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_3)
                                .addHelpContent(new TextHelpContent(R.string.long_press_to_move))
                                .addHelpContent(new ImageHelpContent("help/img_sticker_3.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_4)
                                .addHelpContent(new TextHelpContent(R.string.click_on_one_sticker_to_split_or_copy))
                                .addHelpContent(new ImageHelpContent("help/img_sticker_4.webp"))
                )
        );
        helpThemes.add(new HelpTheme(R.string.add_transition)
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_1)
                                .addHelpContent(new TextHelpContent(R.string.add_more_than_two_videos_click_the_in_the_middle_of_the_video, R.mipmap.img_help_tran_none))
                                .addHelpContent(new ImageHelpContent("help/img_transition_1.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_2)
                                .addHelpContent(new TextHelpContent(R.string.select_transition))
                                .addHelpContent(new ImageHelpContent("help/img_transition_2.webp"))
                )
                .addHelpThemeItem(
                        new HelpThemeItem(R.string.step_3)
                                .addHelpContent(new ImageHelpContent("help/img_transition_3.webp", true))
                )
        );
        // Each section must be built before getResult() is read, since result stays null until
        // build() assigns it.
        for (HelpTheme helpTheme : helpThemes) {
            helpTheme.build();
            content.addView(helpTheme.getResult());
        }
    }

    /**
     * Applies the application-wide typeface to each listed view; every id must resolve to a
     * TextView in the current layout, or the loop fails on a null.
     */
    private void setTextFont(int... viewIds) {
        for (int i : viewIds) {
            TextView tv = findViewById(i);
            tv.setTypeface(MyMovieApplication.TextFont);
        }
    }

    /**
     * Every ImageView created by ImageHelpContent.getView() is added here, so onDestroy can reach
     * the bitmaps after the views are gone.
     */
    private List<ImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_help);
        // Must be assigned before build(), which adds every section to it and which
        // ImageHelpContent also uses to reach resources.
        content = findViewById(R.id.help_content);
        findViewById(R.id.help_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTextFont(R.id.help_text);
        // Created before build() because image entries append to this list while their views are
        // made; reversing the two lines would throw on the first image.
        imageViews = new ArrayList<>();
        build();
    }

    @Override
    protected void onDestroy() {
        // After the parent teardown, each recorded ImageView is passed to the image utility, so
        // the bitmaps decoded in ImageHelpContent are released with the screen.
        super.onDestroy();
        for (ImageView imageView : imageViews) {
           ImageUtils.recycle(imageView);
        }
    }

    /**
     * A titled section. It collects steps through chained calls, and build() turns them into one
     * inflated view exposed by getResult(). Subclasses replace build() to make a title row or a
     * divider without steps.
     */
    private class HelpTheme {

        /**
         * Kept as the enclosing activity so that subclasses can inflate layouts from it.
         */
        protected Context context;
        /**
         * String resource used for the title; HelpLineItem passes 0 because its build() never
         * reads it.
         */
        protected int titleStrID;
        private List<HelpThemeItem> themeItems;
        /**
         * Null until build() runs; subclasses assign it in their own build().
         */
        protected View result;
        /**
         * Adds a 24dp top margin to the title when true; set only by the two-argument constructor.
         */
        private boolean isTop;
        /**
         * Adds a 20dp top margin to the title when true; set only through setUpdate, which returns
         * this so it can sit inside a chain.
         */
        private boolean isUpdate;

        public HelpTheme(int titleStrID) {
            this.titleStrID = titleStrID;
            themeItems = new ArrayList<>();
            context = GuideActivity.this;
        }

        public HelpTheme(int titleStrID, boolean isTop) {
            this.titleStrID = titleStrID;
            themeItems = new ArrayList<>();
            context = GuideActivity.this;
            this.isTop = isTop;
        }

        /**
         * Returns this so steps can be chained; steps appear in the order they are added, and
         * duplicates are kept.
         */
        public HelpTheme addHelpThemeItem(HelpThemeItem themeItem) {
            themeItems.add(themeItem);
            return this;
        }

        public void build() {
            // Inflated with no parent and no attach, so the view is added by hand later and its
            // root layout params come from the container it joins.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_help_theme, null, false);
            TextView txt = view.findViewById(R.id.txt_help_theme);
            txt.setTypeface(MyMovieApplication.TextFont);
            txt.setText(titleStrID);
            if (isTop) {
                // The cast assumes the title block's parent in the inflated layout is a
                // LinearLayout, since its params are edited in place here.
                LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.title_layout).getLayoutParams();
                topLayoutParams.topMargin = DisplayUtil.dpToPx(context, 24.0f);
            }
            // Checked after isTop, so for a section with both flags the 20dp value replaces 24dp.
            if (isUpdate) {
                LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.title_layout).getLayoutParams();
                topLayoutParams.topMargin = DisplayUtil.dpToPx(context, 20.0f);
            }
            LinearLayout linearLayout = view.findViewById(R.id.linear_Layout);
            // Each step is built and attached in list order; a section with no steps yields just
            // the title view.
            for (HelpThemeItem themeItem : themeItems) {
                themeItem.build();
                linearLayout.addView(themeItem.getResult());
            }
            // Stored last, so getResult() returns null if build() was never called.
            this.result = view;
        }

        public View getResult() {
            return result;
        }

        public HelpTheme setUpdate(boolean update) {
            isUpdate = update;
            return this;
        }
    }

    /**
     * A heading-only entry that reuses the title resource from the parent but ignores steps and
     * both margin flags.
     */
    private class HelpTitleItem extends HelpTheme {

        public HelpTitleItem(int titleStrID) {
            super(titleStrID);
        }

        /**
         * Inflates a separate title layout instead of the section layout, so any steps added to
         * this object would not be shown.
         */
        @Override
        public void build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_help_title, null, false);
            TextView txt = view.findViewById(R.id.txt_help_title);
            txt.setTypeface(MyMovieApplication.TextFont);
            txt.setText(titleStrID);
            this.result = view;
        }

    }

    /**
     * A divider with no text; the 0 title id is never passed to setText because this build() does
     * not read it.
     */
    private class HelpLineItem extends HelpTheme {

        public HelpLineItem() {
            super(0);
        }

        /**
         * Only inflates the line layout; no typeface or text is set.
         */
        @Override
        public void build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_help_line, null, false);
            this.result = view;
        }

    }

    /**
     * One step of a section: a step title followed by its entries in the order added, built into a
     * single view.
     */
    private class HelpThemeItem {

        /**
         * String resource shown as the step heading, such as a step number or a method name.
         */
        private int stepStrID;
        /**
         * Entries are kept in insertion order and each is asked for a new view during build().
         */
        private List<HelpContent> helpContents;
        private Context context;
        private View result;

        public HelpThemeItem(int stepStrID) {
            this.stepStrID = stepStrID;
            context = GuideActivity.this;
            helpContents = new ArrayList<>();
        }

        public HelpThemeItem addHelpContent(HelpContent content) {
            helpContents.add(content);
            return this;
        }

        /**
         * Each entry's getView() creates a new view on every call, so building a step twice would
         * decode image entries again and add their views to imageViews again.
         */
        public void build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_help_theme, null, false);
            TextView txt = view.findViewById(R.id.txt_help_step);
            txt.setText(stepStrID);
            txt.setTypeface(MyMovieApplication.TextFont);
            LinearLayout linearLayout = view.findViewById(R.id.linear_Layout);
            for (HelpContent helpContent : helpContents) {
                // Entries are stacked in the step's inner LinearLayout, which lets the
                // LinearLayout.LayoutParams set by each entry take effect.
                linearLayout.addView(helpContent.getView());
            }
            this.result = view;
        }

        public View getResult() {
            return result;
        }
    }

    /**
     * An entry inside a step; each implementation makes and returns a new view whenever getView()
     * is called.
     */
    private abstract class HelpContent {

        public abstract View getView();

    }

    /**
     * A full-width image entry whose height follows the bitmap's aspect ratio.
     */
    private class ImageHelpContent extends HelpContent {

        /**
         * Path handed to the image utility together with the activity's resources.
         */
        private String imagePath;
        private Context context;
        /**
         * True only for the final image of the screen, where it adds the extra bottom margin.
         */
        private boolean isEnd;

        public ImageHelpContent(String imagePath) {
            this.imagePath = imagePath;
            context = GuideActivity.this;
        }

        public ImageHelpContent(String imagePath, boolean isEnd) {
            this.imagePath = imagePath;
            context = GuideActivity.this;
            this.isEnd = isEnd;
        }

        @Override
        public View getView() {
            ImageView imageView = new ImageView(context);
            Bitmap bitmap;

            // On devices that the application flags as low-end, the loader gets an extra argument
            // of 2; otherwise the default call is used.
            if(!MyMovieApplication.isLowPhone) {
                bitmap = ImageUtils.loadBitmap(content.getResources(), imagePath);
            } else {
                bitmap = ImageUtils.loadBitmap(content.getResources(), imagePath, 2);
            }
            imageView.setImageBitmap(bitmap);
            // Recorded for recycling in onDestroy; this relies on imageViews having been created
            // before build().
            imageViews.add(imageView);
            // The width is the screen width minus 40dp. For example, a 1080px-wide screen at 3x
            // density gives 1080 - 120 = 960px.
            int imageWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 40.0f);
            // The height keeps the bitmap's ratio. With a 720x1280 bitmap and that width,
            // 960*1280/720 = 1706.67, truncated to 1706 below. The product is computed in int
            // before the division, and a zero-width bitmap would make the result infinite.
            float imageHeight = imageWidth * bitmap.getHeight() / (float) bitmap.getWidth();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, (int) imageHeight);
            // A 10dp gap separates each image from the entry above it.
            layoutParams.topMargin = DisplayUtil.dpToPx(context, 10.0f);
            // Only the flagged image gets the 60dp bottom margin; other images have no bottom
            // margin.
            if (isEnd) {
                layoutParams.bottomMargin = DisplayUtil.dpToPx(context, 60.0f);
            }
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

    }

    /**
     * A grey text entry at 13sp. When an icon id is given, the "!replace!" marker in the string is
     * drawn as that icon.
     */
    private class TextHelpContent extends HelpContent {

        private int strID;
        /**
         * -1 means no inline icon; any other value is treated as a drawable resource id.
         */
        private int replaceImageID = -1;
        // Marker in the string that is replaced by an inline icon
        private String replaceStr = "!replace!";
        /**
         * The activity; used to build the TextView and to resolve the string.
         */
        private Context context;

        public TextHelpContent(int strID) {
            this.strID = strID;
            context = GuideActivity.this;
        }

        /**
         * Use this constructor only when the string resource contains the marker; the span is
         * placed wherever indexOf finds it.
         */
        public TextHelpContent(int strID, int replaceImageID) {
            this.strID = strID;
            this.replaceImageID = replaceImageID;
            context = GuideActivity.this;
        }

        @Override
        public View getView() {
            TextView txt = new TextView(context);
            txt.setTypeface(MyMovieApplication.TextFont);
            txt.setTextSize(13);
            txt.setTextColor(Color.parseColor("#9B9B9B"));
            txt.setText(strID);
            // The raw string is read so that the marker's position can be found and a span can be
            // attached to it.
            String str = context.getResources().getString(strID);
            SpannableString spannableString = new SpannableString(str);
            // Without an icon, the SpannableString carries no spans and shows as plain text.
            if (replaceImageID != -1) {
                Drawable drawable = getResources().getDrawable(replaceImageID);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The icon is decoded only to fill the options with its width and height; those
                // values give the aspect ratio used below.
                BitmapFactory.decodeResource(getResources(), replaceImageID, options);
                float imageHeight = options.outHeight;
                float imageWidth = options.outWidth;
                // The icon is scaled to 12dp wide, and its height follows the decoded ratio. For
                // example, at 3x density the width is 36px, and a 48x64 source gives a height of
                // round(36*64/48) = 48px.
                int width = DisplayUtil.dpToPx(context, 12.0f);
                drawable.setBounds(0, 0, width, Math.round(width * imageHeight / imageWidth));
                ImageSpan imageSpan = new ImageSpan(drawable);
                // Only the first occurrence of the marker is replaced; a string with several
                // markers shows the later ones as plain text.
                int start = str.indexOf(replaceStr);
                // The image span covers exactly the marker's characters, so the icon appears in
                // place of the marker and the surrounding text is unchanged.
                spannableString.setSpan(imageSpan, start, start + replaceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Replaces the plain text set a few lines earlier, so the spanned version is what is
            // displayed.
            txt.setText(spannableString);
            // Wrap-content size with a 10dp top gap and a 30dp end margin keeps the text clear of
            // the right edge; LinearLayout params are used because the entry is added to a step's
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtil.dpToPx(context, 10.0f);
            layoutParams.setMarginEnd(DisplayUtil.dpToPx(context, 30.0f));
            txt.setLayoutParams(layoutParams);
            return txt;
        }

    }

}
