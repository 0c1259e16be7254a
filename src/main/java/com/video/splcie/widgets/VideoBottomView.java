/*
 * Bottom toolbar of seven editing buttons. Construction inflates the layout and hides each
 * new-content red dot whose preference key already holds its marker value. setOnClickListener then
 * routes one listener to every button; the sticker, effect and adjust clicks also store that
 * marker and hide the dot. The same method applies the app typeface to the labels. After each size
 * change, a posted task sets the button row to the screen width or wider.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;

import mobi.charmer.lib.sysutillib.DisplayUtil;
import mobi.charmer.lib.sysutillib.PrefsUtil;

/**
 * 显示底部编辑功能按钮的view 例如贴纸、文字、音乐、滤镜以及一些特效
 */
public class VideoBottomView extends FrameLayout {
    private Handler handler = new Handler();
    private int buttonsWidth;
    private View editButton;
    private View buttonsLayout;
    private ImageView cutImage;

    /**
     * Typefaces are applied only here, so labels keep the layout's font until a listener is set.
     * The listener is called before any marker is written.
     */
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
        findViewById(R.id.btn_edit).setOnClickListener(listener);
        findViewById(R.id.btn_sticker).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // The key and the value 15 must match the check in initView, or the dot would show
                // again on the next inflation.
                int mark = PrefsUtil.getInt(getContext(), "Tag", "new_sticker_material");
                if (mark != 15) {
                    PrefsUtil.putInt(getContext(), "Tag", "new_sticker_material", 15);
                    findViewById(R.id.sticker_red_dot).setVisibility(GONE);
                }
            }
        });
        findViewById(R.id.btn_music).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        findViewById(R.id.btn_filter).setOnClickListener(listener);
        findViewById(R.id.btn_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        findViewById(R.id.btn_effect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // Same pattern as the sticker button, with marker 11 under its own key.
                int mark = PrefsUtil.getInt(getContext(), "Tag", "new_effects_material");
                if (mark != 11) {
                    PrefsUtil.putInt(getContext(), "Tag", "new_effects_material", 11);
                    findViewById(R.id.effect_red_dot).setVisibility(GONE);
                }
            }
        });
        findViewById(R.id.btn_adjust).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                int mark = PrefsUtil.getInt(getContext(), "Tag", "adjust_material_key");
                if (mark != 10) {
                    PrefsUtil.putInt(getContext(), "Tag", "adjust_material_key", 10);
                    findViewById(R.id.adjust_red_dot).setVisibility(GONE);
                }
            }
        });

        setTextFace(R.id.txt_bottom_sticker);
        setTextFace(R.id.txt_bottom_text);
        setTextFace(R.id.txt_bottom_music);
        setTextFace(R.id.txt_bottom_filter);
        setTextFace(R.id.txt_bottom_effect);
        setTextFace(R.id.txt_bottom_adjust);
        setTextFace(R.id.txt_bottom_edit);
    }

    public void setTextFace(int id) {
        TextView textView = findViewById(id);
        textView.setTypeface(MyMovieApplication.TextFont);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_video_bottom, this, true);
        // 已查看过的新素材不再显示红点
        if (PrefsUtil.getInt(getContext(), "Tag", "new_effects_material") == 11) {
            findViewById(R.id.effect_red_dot).setVisibility(GONE);
        }
        if (PrefsUtil.getInt(getContext(), "Tag", "new_sticker_material") == 15) {
            findViewById(R.id.sticker_red_dot).setVisibility(GONE);
        }
        if (PrefsUtil.getInt(getContext(), "Tag", "adjust_material_key") == 10) {
            findViewById(R.id.adjust_red_dot).setVisibility(GONE);
        }

        buttonsLayout = findViewById(com.mobi.onlinemusic.R.id.buttons_layout);
        cutImage = findViewById(R.id.img_cut);
        editButton = findViewById(R.id.btn_edit);

        // The empty listeners make touch1 and touch2 clickable, so they consume taps instead of
        // passing them to views underneath.
        findViewById(R.id.touch1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.touch2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Width the seven buttons take at 65 dp each, used in onSizeChanged to decide whether the
        // row fits the screen.
        buttonsWidth = DisplayUtil.floatDip2px(getContext(), 65.0F) * 7;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted rather than run inline, so the layout-param changes and requestLayout happen
        // after the current layout pass. The screen width is used, not w.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = DisplayUtil.getScreenWidth(getContext());
                // The item width fits five and a half buttons per screen. Example: a 1080 px
                // screen at density 3 has buttonsWidth 195 × 7 = 1365, so this is the narrow case;
                // itemWidth = round(196.36) = 196, and the row becomes 1372 px, wider than the
                // screen.
                int itemWidth = Math.round(viewWidth / 5.5F);

                if (viewWidth < buttonsWidth) {
                    int w = itemWidth * 7;
                    buttonsLayout.getLayoutParams().width = w;
                    buttonsLayout.setMinimumWidth(w);

                    int[] views = new int[]{R.id.btn_adjust, R.id.btn_edit, R.id.btn_filter,
                            R.id.btn_effect, R.id.btn_sticker, R.id.btn_text, R.id.btn_music};
                    for (int id : views) {
                        findViewById(id).getLayoutParams().width = itemWidth;
                    }

                    buttonsLayout.requestLayout();
                } else {
                    buttonsLayout.getLayoutParams().width = viewWidth;
                    buttonsLayout.setMinimumWidth(viewWidth);
                    buttonsLayout.requestLayout();
                }
            }
        });
    }

    /**
     * Both constructors inflate the layout. setOnClickListener must come after construction
     * because it looks up the buttons.
     */
    public VideoBottomView(Context context) {
        super(context);
        initView();
    }

    public VideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
