/*
 * Runs the home screen. onCreate binds the buttons, requests runtime permissions, registers a
 * billing listener and, when SysConfig.isChina is set, loads a splash ad by reflection.
 * searchDraft scans for drafts on a background thread and posts showDraftRunnable to the
 * main-thread handler, which lays out up to three usable drafts through loadDraft; buildDraftIcon
 * then decodes each thumbnail off the main thread and posts it back. The shared clickButton flag
 * blocks repeat navigation on guarded buttons until onResume clears it. draftImageViews is locked
 * because onStop and showDraftRunnable both recycle and clear it, while checkVIP and
 * setEffectState switch the pro and effect buttons by purchase state.
 */
package com.video.splcie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.billing.BillingManger;
import com.video.splcie.utils.AppInitializer;
import com.video.splcie.utils.PermissionRequester;
import com.video.splcie.widgets.InstagramDialog;
import com.video.splcie.widgets.RecommendDialog;
import com.video.splcie.widgets.UpdateWarnView;

import com.mobi.filebrowser.storage.FolderUtil;

import common.lib.util.image.ImageUtils;
import common.lib.util.launch.AppLauncher;
import common.lib.util.constants.AppConstants;
import common.lib.util.app.AppUtils;
import common.lib.util.ad.SplashAd;

import java.util.ArrayList;
import java.util.List;

import mobi.charmer.ffplayerlib.tools.PlayerManager;
import mobi.charmer.ffplayerlib.tools.UriThumbUtil;
import mobi.charmer.ffplayerlib.tools.VideoThumbUtil;
import mobi.charmer.ffplayerlib.mementos.ProjectDraft;
import mobi.charmer.ffplayerlib.mementos.ProjectDraftHolder;
import mobi.charmer.ffplayerlib.mementos.ProjectDraftManager;
import mobi.charmer.ffplayerlib.mementos.ProjectMemento;
import mobi.charmer.ffplayerlib.player.PlayerConfig;
import mobi.charmer.lib.activity.FragmentActivityTemplate;
import mobi.charmer.lib.rate.RateUtil;
import mobi.charmer.lib.sysutillib.DisplayUtil;
import mobi.charmer.lib.sysutillib.PrefsUtil;

/**
 * Implements PermissionRequester.PermissionCallback, so the requester created in setupPermissions
 * reports back through onPermissionsSatisfied or onPermissionsFailed.
 */
public class MainActivity extends FragmentActivityTemplate implements PermissionRequester.PermissionCallback {
    private View settingButton;
    private View editButton;
    private View effectButton;
    private View helpButton;

    private ImageView bgImage;
    private LinearLayout draftContainer;
    private TextView effectText;
    private ImageView effectImage;
    private View proButton;
    private View proMailButton;
    private PermissionRequester mPermissionsHelper;
    /**
     * Set to true by onPermissionsSatisfied, by onPermissionsFailed when the core permissions are
     * held, or by the recheck in onResume; onResume only rechecks while this is false.
     */
    private boolean mPermissionsSatisfied = false;
    /**
     * Created while the activity is constructed on the main thread, so background threads post UI
     * work through it; onDestroy drops everything still queued.
     */
    private Handler handler = new Handler();
    private RelativeLayout startLayout;
    /**
     * Stays null unless the reflective load in loadTTSplashAd succeeds; every lifecycle forward
     * checks for null first.
     */
    private SplashAd loadSplashTTAD;
    /**
     * Set by a guarded click before it starts another activity and cleared in onResume, so a
     * double tap can't launch the target twice.
     */
    private boolean clickButton;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static MainActivity mHome;
    ImageView ad_identification;
    boolean isCreate = true;
    private RelativeLayout rlBgView;
    /**
     * Non-null only while the update warning overlay is attached to rlBgView; delUpdateWarn
     * detaches it and resets this.
     */
    private UpdateWarnView updateWarnView;

    /**
     * Holds the thumbnail views of the drafts now on screen; it also serves as the lock for every
     * recycle-and-clear pass over them.
     */
    private List<ImageView> draftImageViews;

    public static final String UPDATE_KEY = "update_key";
    public static final int UPDATE_KEY_CODE = 202003;


    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static final String dir = Environment.getExternalStorageDirectory().getPath()
            + "/MyMovie/.music/";

    // 值 >= 1 表示已看过帮助，隐藏红点
    private static final String HOME_HELP_KEY = "new_home_help";
    private static final int HOME_HELP_VALUE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the splash theme applies when the window
        // is created.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mHome = this;
        // Once the help click has stored HOME_HELP_VALUE, the red dot stays hidden on later
        // launches too.
        int isNewHomeGudie = PrefsUtil.getInt(this, "Tag", HOME_HELP_KEY);
        if (isNewHomeGudie >= HOME_HELP_VALUE) {
            findViewById(R.id.sticker_red_dot).setVisibility(View.GONE);
        }
        startLayout = findViewById(R.id.startup_page_layout);
        settingButton = findViewById(R.id.btn_home_setting);
        editButton = findViewById(R.id.btn_home_edit);
        effectButton = findViewById(R.id.btn_video_effects);
        effectText = findViewById(R.id.txt_video_effects);
        effectImage = findViewById(R.id.img_video_effects);
        helpButton = findViewById(R.id.btn_home_help);
        rlBgView = findViewById(R.id.rl_start);

        // Setting, edit, help and studio clicks share the clickButton guard, so only the first of
        // them goes through until the activity resumes.
        settingButton.setOnClickListener(view -> {
            if(!clickButton){
                clickButton = true;
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }

        });
        editButton.setOnClickListener(view -> {
            if(!clickButton){
                clickButton = true;
                Intent intent = new Intent(MainActivity.this, AlbumActivity.class);
                startActivity(intent);
            }
        });
        // Not guarded by clickButton. VIP users and China builds get the rating flow; other users
        // launch the companion app if it is installed, or see RecommendDialog otherwise. This
        // mirrors the labels that setEffectState picks.
        effectButton.setOnClickListener(v -> {
            if (BillingManger.getInstance(MyMovieApplication.context).isVIPUser()) {
                RateUtil.rateApp(this);
            } else {
                if (!SysConfig.isChina) {
                    if (AppLauncher.isAppInstalled(this, "videoeditor.videoeffects.slideshow.musicvideomaker")) {
                        AppLauncher.launchApp(this, "videoeditor.videoeffects.slideshow.musicvideomaker",
                                "videoeditor.videoeffects.slideshow.musicvideomaker.movieeffects.activity.MainActivity");
                    } else {
                        new RecommendDialog(this).show();
                    }
                } else {
                    RateUtil.rateApp(this);
                }
            }
        });
        helpButton.setOnClickListener(v -> {
            if(!clickButton){
                clickButton = true;
                // Stores the seen flag only the first time and hides the dot at once, so the
                // change shows without a restart.
                int isNewHome = PrefsUtil.getInt(this, "Tag", HOME_HELP_KEY);
                if (isNewHome != HOME_HELP_VALUE) {
                    PrefsUtil.putInt(this, "Tag", HOME_HELP_KEY, HOME_HELP_VALUE);
                    findViewById(R.id.sticker_red_dot).setVisibility(View.GONE);
                }
                Intent intent = new Intent(MainActivity.this, GuideActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_move).setOnClickListener(v -> {
            if (!clickButton) {
                clickButton = true;
                Intent intent = new Intent(MainActivity.this, MyVideoActivity.class);
                startActivity(intent);
            }
        });
        proButton = findViewById(R.id.btn_vip);
        // Not guarded by clickButton, and it opens the pro screen with a top slide animation.
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, RecommendProActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.top_in, R.anim.top_exit);
            }
        });
        proMailButton = findViewById(R.id.btn_vip_feedback);
        proMailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMailFeedback(MainActivity.this);
            }
        });


        ad_identification = findViewById(R.id.ad_Identification);
        bgImage = findViewById(R.id.image_bg);

        draftContainer = findViewById(R.id.home_draft_container);
        // Permissions are requested only when runtime permissions apply; otherwise
        // mPermissionsHelper stays null and onResume marks them satisfied.
        if (PermissionRequester.isRuntimePermissionNeeded()) {
            setupPermissions();
        }
        // Refreshes the pro and feedback buttons whenever billing reports a change in purchase
        // state.
        BillingManger.getInstance(MyMovieApplication.context).setListener(new BillingManger.updateListener() {
            @Override
            public void updateUI() {
                checkVIP();
            }
        });

        if (SysConfig.isChina) {
            loadTTSplashAd();
        }
        loadInterstitial();
        // Drops a stored save folder that is no longer usable before any editing starts.
        iniSaveFolderPath();

        draftImageViews = new ArrayList<>();
        // Every id here must exist in activity_home, because setTextFont dereferences each lookup
        // without a null check.
        setTextFont(R.id.txt_home_buttons, R.id.edit_txt, R.id.txt_video_effects, R.id.edit_help,R.id.txt_drafts,R.id.txt_draft_more);
        // The 100 ms sleep lets onCreate return before AppInitializer runs; an interrupt is only
        // logged, and init still runs afterwards.
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AppInitializer.init(MyMovieApplication.context);
        }).start();
    }

    private boolean isCreateAD = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key event reaches the splash ad first, then the default handling still runs.
        if (loadSplashTTAD != null) {
            loadSplashTTAD.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadSplashTTAD != null) {
            // Switches off the splash ad's jump while paused; onResume forwards onResume to the ad
            // again.
            loadSplashTTAD.setCanJump(false);
        }
    }

    /**
     * Shows startLayout at once, then tries the ad 400 ms later on the main handler. If the class
     * can't be loaded or isn't a SplashAd, startLayout is hidden again. loadAd gets startLayout,
     * while the ad's own view is added to rl_start.
     */
    private void loadTTSplashAd() {
        startLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> {
            try {
                // A missing class throws ClassNotFoundException, and the catch below turns that
                // into hiding startLayout.
                Class aClass = Class.forName("mobi.charmer.toutiaoad.TTSplashAD");
                if (aClass != null) {
                    Object o = aClass.getConstructor().newInstance();
                    if (o instanceof SplashAd) {
                        RelativeLayout tempLayout = findViewById(R.id.rl_start);
                        loadSplashTTAD = (SplashAd) o;
                        loadSplashTTAD.loadAd(this, startLayout, "YOUR_TT_SPLASH_AD_ID");
                        loadSplashTTAD.initAD();
                        tempLayout.addView(loadSplashTTAD.getRlsp());
                    } else {
                        startLayout.setVisibility(View.GONE);
                    }
                } else {
                    startLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                startLayout.setVisibility(View.GONE);
            }

        }, 400);
    }

    private void loadInterstitial() {
    }


    /**
     * 检车vip的状态
     */
    private void checkVIP() {
        // Covers three states: on an unsupported device both buttons are hidden, a VIP sees only
        // feedback, and anyone else sees only the pro button. The effect button is refreshed to
        // match.
        if (BillingManger.getInstance(MyMovieApplication.context).isSupportDevice()) {
            if (BillingManger.getInstance(MyMovieApplication.context).isVIPUser()) {
                proMailButton.setVisibility(View.VISIBLE);
                proButton.setVisibility(View.GONE);
            } else {
                proMailButton.setVisibility(View.GONE);
                proButton.setVisibility(View.VISIBLE);
            }
        } else {
            proMailButton.setVisibility(View.GONE);
            proButton.setVisibility(View.GONE);
        }
        setEffectState();
    }

    /**
     * Builds a mail intent with the message/rfc822 type and one recipient, then opens a chooser;
     * any failure starting it is only logged.
     */
    private void toMailFeedback(Activity activity) {

        try {

            String[] mailto = {"feedback@mail.example"};
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

            String[] ccto = {};
            sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
            sendIntent.putExtra(Intent.EXTRA_CC, ccto);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to " + PlayerConfig.appName);
            sendIntent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(sendIntent, "Choose Email Client"));
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * When the optional splash ad class is present, phone state and coarse location are added to
     * the four permissions that are always requested.
     */
    private void setupPermissions() {
        mPermissionsHelper = PermissionRequester.create(this);
        Class aClass = null;
        try {
            aClass = Class.forName("mobi.charmer.tencentad.advertisement.TencentSplashAD");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (aClass != null) {
            mPermissionsHelper.requestPermissions(
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION

            );
        } else {
            mPermissionsHelper.requestPermissions(
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
    }

    @Override
    public void onPermissionsSatisfied() {
        mPermissionsSatisfied = true;
        searchDraft();
    }

    @Override
    public void onPermissionsFailed(String[] lackedPermissions) {
        Class aClass = null;
        try {
            aClass = Class.forName("mobi.charmer.tencentad.advertisement.TencentSplashAD");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        String permissions[] = null;
        if (aClass != null) {
            permissions = new String[]{
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        if (mPermissionsHelper.hasPermissions(permissions)) {
            mPermissionsSatisfied = true;
        } else {
            mPermissionsSatisfied = false;
            Toast.makeText(this, getResources().getString(R.string.toast_add_permissions), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Forwards onResume to the splash ad before the default resume handling.
        if (loadSplashTTAD != null) {
            loadSplashTTAD.onResume();
        }
        super.onResume();
        // Re-arms the guarded buttons each time the user comes back to this screen.
        clickButton = false;
        // Covers permissions granted from system settings while the activity was in the
        // background.
        if (PermissionRequester.isRuntimePermissionNeeded() && !mPermissionsSatisfied) {
            if (mPermissionsHelper != null) {
                if (mPermissionsHelper.checkPermissions()) {
                    mPermissionsSatisfied = true;
                }
            } else {
                mPermissionsSatisfied = true;
            }
        }
        if (!SysConfig.isChina) {
            if (isCreate) {
                isCreate = false;
            }
        }

        checkVIP();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The background is decoded on every start because onStop recycles it.
        Bitmap bStart = ImageUtils.decodeAsset(getResources(), "home/img_home_bg.jpg");
        bgImage.setImageBitmap(bStart);
        searchDraft();
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            if (loadSplashTTAD != null) {
                loadSplashTTAD.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the background and draft bitmaps while the screen is hidden; onStart decodes
        // the background again and rebuilds the drafts.
        ImageUtils.recycleImage(bgImage);
        synchronized (draftImageViews) {
            for (ImageView imageView : draftImageViews) {
                ImageUtils.recycleImage(imageView);
            }
            draftImageViews.clear();
        }
    }

    private void loadDraft(final ProjectDraft projectDraft) {
        // Inflated without a parent, so the layout params set below decide its size.
        View item = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_home_draft, null, false);
        int screenWidth = DisplayUtil.getScreenWidth(this);
        // Three thumbnails fit across the screen. Example: a 1080 px wide screen at density 3
        // reserves 180 px, so each image is (1080 - 180) / 3 = 300 px wide and round(300 * 1.15) =
        // 345 px tall.
        int imageWidth = (screenWidth - DisplayUtil.dp2px(this, 60.0f)) / 3;
        int imageHeight = Math.round(imageWidth * 1.15f);
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        int padding = DisplayUtil.dp2px(this, 1.0f);
        // Uses 5 dp margins on each side, 1 dp on top and 2 dp at the bottom.
        int margin = DisplayUtil.dp2px(this, 5.0f);
        imageLp.setMarginStart(margin);
        imageLp.setMarginEnd(margin);
        imageLp.topMargin = padding;
        imageLp.bottomMargin = padding * 2;
        draftContainer.addView(item, imageLp);
        final ImageView imageView = item.findViewById(R.id.image_view);
        // Called from showDraftRunnable while it holds the draftImageViews lock.
        draftImageViews.add(imageView);

        item.findViewById(R.id.btn_draft_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Damage and validity are checked again at click time. The draft goes into
                // ProjectDraftHolder before the editor starts with project_type_key 4, because the
                // intent carries only that type.
                if (!clickButton) {
                    if (!projectDraft.checkDamage() && projectDraft.getNowMemento().checkValid()) {
                        clickButton = true;
                        Intent intent = new Intent(MainActivity.this, VideoEditorActivity.class);
                        intent.putExtra("project_type_key", 4);
                        ProjectDraftHolder.SetProjectDraft(projectDraft);
                        startActivity(intent);
                    }
                }
            }
        });


        buildDraftIcon(projectDraft, imageView);
    }

    /**
     * A null, damaged or invalid draft gets the missing icon right away. Otherwise the first
     * video's thumbnail is decoded on a new thread, 150 px square, or 220 px when the screen is
     * wider than 540 px (a 720 px screen gets 220). If the path is null, the view keeps its
     * inflated image.
     */
    private void buildDraftIcon(ProjectDraft projectDraft, ImageView imageView) {
        if (projectDraft == null || projectDraft.checkDamage()) {
            imageView.setImageResource(R.mipmap.img_draft_miss_icon);
            return;
        }
        ProjectMemento nowMemento = projectDraft.getNowMemento();
        if (!nowMemento.checkValid()) {
            imageView.setImageResource(R.mipmap.img_draft_miss_icon);
            return;
        }
        new Thread(() -> {
            String firstPath = nowMemento.firstVideoPath();
            if (firstPath != null) {
                int screenWidth = DisplayUtil.getScreenWidth(MyMovieApplication.context);
                int size = 150;
                if (screenWidth > 540) {
                    size = 220;
                }
                Bitmap thumb;
                if (firstPath.contains("file://")) {
                    Uri uri = Uri.parse(firstPath);
                    thumb = UriThumbUtil.getThumbnail(MyMovieApplication.context, uri, size);
                } else {
                    thumb = VideoThumbUtil.getThumbnail(firstPath, size, size);
                }
                handler.post(() -> {
                    // Only a non-null bitmap that hasn't been recycled is set on the view.
                    if (thumb != null && !thumb.isRecycled()) {
                        imageView.setImageBitmap(thumb);
                    }
                });
            }
        }).start();
    }

    /**
     * Each call starts a fresh scan thread, and onStart and onPermissionsSatisfied can both call
     * it. That is harmless because showDraftRunnable rebuilds the list from scratch each time.
     */
    private void searchDraft() {
        new Thread() {
            @Override
            public void run() {
                ProjectDraftManager.getInstance().searchNativeDrafts();
                handler.post(showDraftRunnable);
            }
        }.start();
    }

    /**
     * Runs on the main thread. It clears and recycles the old draft views before adding new ones,
     * so repeated scans don't stack thumbnails.
     */
    private Runnable showDraftRunnable = () -> {
        ProjectDraftManager manager = ProjectDraftManager.getInstance();
        //获取草稿 更新草稿
        draftContainer.removeAllViews();
        synchronized (draftImageViews) {
            for (ImageView img : draftImageViews) {
                ImageUtils.recycleImage(img);
            }
            draftImageViews.clear();
            // The header shows whenever any draft exists, even if none passes the check. Only
            // valid drafts fill the three slots: if draft 0 is damaged and drafts 1 to 3 are
            // valid, drafts 1, 2 and 3 appear.
            if (manager.getCount() > 0) {
                int count = 0;
                for (int i = 0; count < 3 && i < manager.getCount(); i++) {
                    ProjectDraft draft = manager.getDraft(i);
                    if (!draft.checkDamage() && draft.getNowMemento().checkValid()) {
                        loadDraft(draft);
                        count++;
                    }
                }
                findViewById(R.id.draft_text_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.draft_line_layout).setVisibility(View.VISIBLE);
                View drftLayout = findViewById(R.id.draft_layout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drftLayout.getLayoutParams();
                // Uses a 30 dp bottom margin when drafts exist and 0 otherwise.
                layoutParams.bottomMargin = DisplayUtil.dp2px(this, 30.0f);
                drftLayout.setLayoutParams(layoutParams);
            } else {
                findViewById(R.id.draft_text_layout).setVisibility(View.GONE);
                findViewById(R.id.draft_line_layout).setVisibility(View.GONE);
                View drftLayout = findViewById(R.id.draft_layout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drftLayout.getLayoutParams();
                layoutParams.bottomMargin = 0;
                drftLayout.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * China builds and VIP users see the rating icon with no ad badge. Everyone else sees the
     * effect icon, with the badge shown only while the companion app is missing.
     */
    public void setEffectState() {
        if (SysConfig.isChina) {
            effectImage.setImageResource(R.drawable.btn_home_score_selector);
            ad_identification.setVisibility(View.GONE);
            effectText.setText(R.string.evaluate);
        } else {
            if (BillingManger.getInstance(MyMovieApplication.context).isVIPUser()) {
                effectImage.setImageResource(R.drawable.btn_home_score_selector);
                ad_identification.setVisibility(View.GONE);
                effectText.setText(R.string.vip_rate);
            } else {
                effectImage.setImageResource(R.drawable.btn_home_effect_selector);
                effectText.setText(R.string.mago_video);
                if (AppLauncher.isAppInstalled(this, "videoeditor.videoeffects.slideshow.musicvideomaker")) {
                    ad_identification.setVisibility(View.GONE);
                } else {
                    ad_identification.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void showInterstitial() {

        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void clickMoreApp(View view) {
    }

    public void clickAds(View view) {
    }

    public void clickStudio(View view) {
        Intent intent = new Intent(this, MyVideoActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued work such as the delayed splash load, start-layout hiding and thumbnail
        // posts, so none of it touches a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        PlayerManager.getInstance().release();

    }

    public void initFlurry() {
        // Builds the analytics agent with its logging turned off.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    public void showNative(Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);
    }


    /**
     * 隐藏启动图
     */
    private void hiddeStartLayout() {
        // Recycles both start bitmaps before hiding their layout.
        ImageView imageView = findViewById(R.id.image_start_view);
        ImageView logoView = findViewById(R.id.image_start_logo);
        ImageUtils.recycleImage(imageView);
        ImageUtils.recycleImage(logoView);
        findViewById(R.id.start_layout).setVisibility(View.GONE);
    }

    private void delUpdateWarn() {
        // Detaches the overlay before calling onConfirm and then nulls the field, so a second call
        // does nothing.
        if (updateWarnView != null) {
            rlBgView.removeView(updateWarnView);
            updateWarnView.onConfirm();
            updateWarnView = null;
        }
    }

    /**
     * 展示启动图
     */
    private void showStartLayout() {
        findViewById(R.id.start_layout).setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.image_start_view);
        ImageView logoView = findViewById(R.id.image_start_logo);
        Bitmap bStart;
        // Small screens decode the splash image subsampled by 2 to save memory; the layout hides
        // itself 3000 ms later through the handler.
        if (SysConfig.isMinScreen()) {
            bStart = ImageUtils.decodeAssetSampled(getResources(), "home/mymovie_spl_us.webp", 2);
        } else {
            bStart = ImageUtils.decodeAsset(getResources(), "home/mymovie_spl_us.webp");
        }
        Bitmap bLogo = ImageUtils.decodeAsset(getResources(), "home/img_homepage_text_us.png");
        imageView.setImageBitmap(bStart);
        logoView.setImageBitmap(bLogo);
        handler.postDelayed(() -> hiddeStartLayout(), 3000);
    }

    /**
     * 初始化保存视频的路径
     */
    private void iniSaveFolderPath() {
        // When a custom save folder is set but no longer usable, both the root and folder are
        // reset to empty in PlayerConfig and in preferences, so the stored choice is cleared too.
        String saveFolderPath = PlayerConfig.saveFolderPath;
        if (null != saveFolderPath && !saveFolderPath.equals("")) {//设置了保存路劲
            if (!FolderUtil.isFolderAvailable(this, PlayerConfig.saveRootPath, PlayerConfig.saveFolderPath)) {
                PlayerConfig.saveFolderPath = "";
                PlayerConfig.saveRootPath = "";
                PrefsUtil.putString(this, "select_folder_save_prefs_name",
                        "select_folder_save_key", "");
                PrefsUtil.putString(this, "select_folder_save_root_path", "select_folder_save_root_path_key",
                        "");
            }
        }
    }

    private void setTextFont(int... ids) {
        for (int i : ids) {
            TextView textView = findViewById(i);
            textView.setTypeface(MyMovieApplication.TextFont);
        }
    }

    private void showUpdatehWarn(String key, int value) {
        // The warning shows once per value. The value is stored before the overlay is added, so a
        // later call with the same value, such as 202003 twice, skips it even if it was never
        // confirmed.
        int tag = PrefsUtil.getInt(this, "Tag", key);
        if (tag != value) {
            PrefsUtil.putInt(this, "Tag", key, value);
            updateWarnView = new UpdateWarnView(this);
            rlBgView.addView(updateWarnView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            updateWarnView.setOnClickListener(v -> {
                if (v.getId() == R.id.tv_yes) {
                    delUpdateWarn();
                }

            });
        }
    }

    private void clickFollow() {
        // When AppUtils reports the app installed, the view intent is pinned to
        // AppConstants.PACKAGE_NAME and failures are only logged. Otherwise the app's store
        // listing opens in whatever handles the link.
        if (AppUtils.isInstagramInstalled(this)) {
            try {
                Uri uri = Uri.parse("http://instagram.com/");
                Intent launchIntent = new Intent(
                        Intent.ACTION_VIEW, uri);
                launchIntent.setPackage(AppConstants.PACKAGE_NAME);
                startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void dialogFollow() {
        // The dialog is shown before its title and buttons are set. The yes button runs
        // clickFollow and then dismisses, while no only dismisses.
        InstagramDialog dialog = new InstagramDialog(this);
        dialog.show();
        dialog.setTitleText(R.string.home_dialog_ins, MyMovieApplication.TextFont);
        dialog.setOkButton(R.string.home_dialog_yes, MyMovieApplication.TextFont, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickFollow();
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(R.string.studio_dialog_no, MyMovieApplication.TextFont, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
