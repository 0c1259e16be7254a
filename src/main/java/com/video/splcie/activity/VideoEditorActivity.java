/*
 * Builds or restores one VideoProject, then keeps a player, a control bar, a time ruler and a
 * timeline view in step with it. Splits, reversals, transitions and recorded audio each change the
 * project and then call refreshProject so every view re-reads it. Panels share one container, so
 * showPanel replaces whatever was there, and the back key closes an open panel before asking to
 * leave. Export hands the project to SaveActivity through its static field and finishes this
 * screen.
 */
package com.video.splcie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.billing.BillingManger;
import com.video.splcie.resources.DiyStickerAssetsManager;
import com.video.splcie.resources.VideoStickerManager;
import com.video.splcie.widgets.DiyStickerFragment;
import com.video.splcie.widgets.PartOperateView;
import com.video.splcie.widgets.RecorderView;
import com.video.splcie.widgets.ReverseDialog;
import com.video.splcie.widgets.StickerGridFragment;
import com.video.splcie.widgets.TickView;
import com.video.splcie.widgets.TransitionsView;
import com.video.splcie.widgets.VideoBottomView;
import com.video.splcie.widgets.VideoControlView;
import com.video.splcie.widgets.VideoExitDialog;
import com.video.splcie.widgets.VideoProgressView;
import com.video.splcie.widgets.VideoQualityDialog;
import com.video.splcie.widgets.adapters.TimelineAdapter;

import java.util.ArrayList;
import java.util.Locale;

import mobi.charmer.ffplayerlib.core.AudioSource;
import mobi.charmer.ffplayerlib.core.AudioTrack;
import mobi.charmer.ffplayerlib.core.CloneableVideoSource;
import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.mementos.ProjectDraft;
import mobi.charmer.ffplayerlib.mementos.ProjectDraftHolder;
import mobi.charmer.ffplayerlib.part.AudioPart;
import mobi.charmer.ffplayerlib.part.ImageVideoPart;
import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.ffplayerlib.player.VideoPlayView;
import mobi.charmer.ffplayerlib.resource.VideoSticker;
import mobi.charmer.lib.activity.FragmentActivityTemplate;
import mobi.charmer.lib.resource.WBRes;
import mobi.charmer.lib.sysutillib.DisplayUtil;

/**
 * The editor: plays the project, shows its timeline and opens the panels of the toolbar.
 */
public class VideoEditorActivity extends FragmentActivityTemplate {
    /** The clips picked in the album, as file paths. */
    public static final String PATHS_KEY = "paths_key";

    private VideoProject project;
    private int projectType;
    private VideoPlayView playView;
    private VideoControlView controlView;
    private TickView tickView;
    private VideoProgressView progressView;
    private FrameLayout panelLayout;
    /**
     * Tells the sticker image pick apart from other results in onActivityResult.
     */
    private static final int REQUEST_PICK_STICKER = 0x5117;
    private View stickerPanel;
    private StickerGridFragment stickerFragment;
    private DiyStickerFragment diyStickerFragment;
    /**
     * Created on first need and then kept, so the panel and onActivityResult share one list of the
     * user's stickers.
     */
    private DiyStickerAssetsManager diyStickerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 5 when the intent carries no type; only type 4 changes what loadProject
        // does, and the value is passed unchanged to SaveActivity on export.
        projectType = getIntent().getIntExtra("project_type_key", 5);
        project = loadProject();
        // Finishing before setContentView means no view is built for a missing project; onDestroy
        // still runs, which is why it checks playView for null.
        if (project == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_editor);
        controlView = findViewById(R.id.video_control);
        tickView = findViewById(R.id.tick_view);
        progressView = findViewById(R.id.video_progress);
        panelLayout = findViewById(R.id.editor_panel_layout);

        playView = new VideoPlayView(this);
        ((FrameLayout) findViewById(R.id.play_view_layout)).addView(playView);
        // During playback this keeps the current time text and the play button's selected state in
        // step with the player.
        playView.setPlayListener(time -> {
            controlView.setNowTime(formatTime(time));
            controlView.findViewById(R.id.btn_play_back).setSelected(playView.isPlaying());
        });
        // The control bar toggles play and pause, and its selected state then shows whether the
        // player is now playing.
        controlView.setOnClickListener(v -> {
            if (playView.isPlaying()) {
                playView.pause();
            } else {
                playView.play();
            }
            v.setSelected(playView.isPlaying());
        });

        progressView.setActivity(this);
        progressView.setListener(frameNumber -> playView.seek(frameNumber));

        ((VideoBottomView) findViewById(R.id.video_bottom)).setOnClickListener(this::onBottomClick);
        findViewById(R.id.btn_editor_export).setOnClickListener(v -> showExport());
        findViewById(R.id.btn_editor_back).setOnClickListener(v -> showExit());
        // Must come last: refreshProject uses the player and all three views found above.
        refreshProject();
    }

    /**
     * The album's picks make a new project (and a new draft); project type 4 opens the held
     * draft; otherwise the project comes back from SaveActivity.
     */
    private VideoProject loadProject() {
        // Album paths win over the project type whenever they are present.
        ArrayList<String> paths = getIntent().getStringArrayListExtra(PATHS_KEY);
        if (paths != null) {
            VideoProject newProject = new VideoProject();
            for (String path : paths) {
                // The extension alone decides the part kind, so any file not named as an image is
                // treated as a video.
                newProject.addVideoPart(isImage(path) ? new ImageVideoPart(path) : new VideoPart(new CloneableVideoSource(path)));
            }
            ProjectDraftHolder.SetProjectDraft(null);
            return newProject;
        }
        if (projectType == 4) {
            ProjectDraft draft = ProjectDraftHolder.GetProjectDraft();
            // A missing or damaged draft gives null, and onCreate then closes the editor.
            return draft == null || draft.checkDamage() ? null : draft.getNowMemento().buildProject();
        }
        // Null here, too, makes onCreate close the editor.
        return (VideoProject) SaveActivity.videoProject;
    }

    static boolean isImage(String path) {
        // Lowercasing makes the match ignore case: "Photo.JPG" becomes "photo.jpg" and counts as
        // an image, while "clip.mp4" does not.
        String name = path.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".bmp");
    }

    public VideoPlayView getPlayView() {
        return playView;
    }

    public VideoProject getProject() {
        return project;
    }

    /** Shows the project's new state: its duration, timeline and play range. */
    public void refreshProject() {
        // The project is refreshed before anything reads its duration or parts, so the views get
        // the new values.
        project.refresh();
        playView.setProject(project);
        controlView.setTotalTime(formatTime(project.getDuration()));
        controlView.setNowTime(formatTime(playView.getPlayTime()));
        progressView.setVideoProject(project, timelineListener);
        // The ruler spans the summed width of the part views but never less than the screen: parts
        // 300 and 500 wide give 1080 on a 1080-pixel screen and 800 on a 600-pixel one.
        int width = 0;
        for (int i = 0; i < progressView.getPartShowList().size(); i++) {
            width += progressView.getPartShowList().get(i).getTotalWidth();
        }
        tickView.setViewWidth(Math.max(width, DisplayUtil.getScreenWidth(this)));
        tickView.setTotalTime(project.getDuration());
        tickView.invalidate();
    }

    /**
     * Passed to the timeline in refreshProject: a part tap opens that part's operation panel and a
     * transition tap opens the transition panel for that part.
     */
    private final TimelineAdapter.TimelineListener timelineListener = new TimelineAdapter.TimelineListener() {
        @Override
        public void onPartSelected(VideoPart part) {
            showPartOperate(part);
        }

        @Override
        public void onTransitionClick(VideoPart part) {
            showTransitions(part);
        }
    };

    private void onBottomClick(View v) {
        if (v.getId() == R.id.btn_sticker) {
            showStickerPanel();
        } else if (v.getId() == R.id.btn_music) {
            showRecorder();
        }
    }

    /** Shows one panel over the toolbar, in place of any other. */
    public void showPanel(View panel) {
        // Playback stops before any panel edits the project, and clearing the container below
        // keeps at most one panel in it.
        playView.pause();
        panelLayout.removeAllViews();
        panelLayout.addView(panel);
    }

    public void hidePanel() {
        panelLayout.removeAllViews();
    }

    private void showPartOperate(VideoPart part) {
        PartOperateView view = new PartOperateView(this);
        view.setSelectedPart(part);
        view.setOperateListener(new PartOperateView.PartOperateListener() {
            @Override
            public void onSplit(VideoPart selected) {
                // The player's frame counts across the whole project; subtracting the lengths of
                // the parts before the selected one gives the frame inside it. With parts of 100
                // and 200 frames, the second one selected and the player at 150, the split falls
                // at frame 50 of the second part.
                int frame = getPlayView().getFrameNumber();
                for (int i = 0; i < getProject().getIndexOfPart(selected); i++) {
                    frame -= getProject().getVideoPart(i).getFrameLength();
                }
                getProject().splitPart(selected, frame);
                hidePanel();
                refreshProject();
            }

            @Override
            public void onReverse(VideoPart selected) {
                ReverseDialog dialog = new ReverseDialog(VideoEditorActivity.this, R.style.dialog);
                dialog.setup(selected.getVideoSource(), selected, new ReverseDialog.ReverseCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void finish(String path) {
                        // The reversed file replaces the part's source; cancel leaves the part as
                        // it was.
                        selected.replaceVideoSource(new CloneableVideoSource(path));
                        refreshProject();
                    }
                });
                dialog.show();
            }
        });
        showPanel(view);
    }

    private void showTransitions(VideoPart part) {
        TransitionsView view = new TransitionsView(this, part, getProject());
        // The transition panel receives the billing manager's VIP state.
        view.setVIPPro(BillingManger.getInstance(this).isVIPUser());
        view.setOnDoneListener(v -> {
            hidePanel();
            refreshProject();
        });
        showPanel(view);
    }

    /** The app's stickers above the user's own; a tap adds one to the project. */
    private void showStickerPanel() {
        // Dropping the fragments of an earlier panel first keeps the same containers from
        // receiving a second pair.
        removeStickerFragments();
        stickerPanel = getLayoutInflater().inflate(R.layout.view_sticker_panel, panelLayout, false);
        // The panel is attached before the fragment transaction below, so the two containers it
        // holds are in the activity's views when the fragments are added.
        showPanel(stickerPanel);
        if (diyStickerManager == null) {
            diyStickerManager = new DiyStickerAssetsManager(this);
        }
        // One listener serves both grids: a tap on an app sticker adds it to the project, and the
        // user's grid can add and delete images.
        StickerGridFragment.TemplateIconListener listener = new StickerGridFragment.TemplateIconListener() {
            @Override
            public void onItemAddClick() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.sticker_pick_image)), REQUEST_PICK_STICKER);
            }

            @Override
            public void onTemplateIconItemClick(WBRes res) {
                project.getStickers().add(new VideoSticker(res.getIconFileName()));
            }

            @Override
            public void onItemDelBtnClick(int position) {
                diyStickerFragment.removeItem(position);
            }

            @Override
            public void onGiphySearchClick() {
            }
        };
        stickerFragment = new StickerGridFragment();
        stickerFragment.setStickerManager(new VideoStickerManager(this));
        stickerFragment.setOnTemplateIconItemClickListener(listener);
        diyStickerFragment = new DiyStickerFragment();
        diyStickerFragment.setAssetsManager(diyStickerManager);
        diyStickerFragment.setOnTemplateIconItemClickListener(listener);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.sticker_grid_container, stickerFragment)
                .add(R.id.diy_sticker_container, diyStickerFragment)
                .commit();
        // Done removes both fragments before the panel view, so no fragment outlives its
        // container.
        stickerPanel.findViewById(R.id.btn_sticker_done).setOnClickListener(v -> {
            removeStickerFragments();
            hidePanel();
        });
    }

    private void removeStickerFragments() {
        // Nothing is removed when no panel is open or the activity is finishing;
        // commitAllowingStateLoss lets the removal go through even after the state was saved,
        // where commit would throw.
        if (stickerFragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(stickerFragment).remove(diyStickerFragment).commitAllowingStateLoss();
        }
        // Nulling these fields tells onActivityResult that no sticker panel is open to refresh.
        stickerFragment = null;
        diyStickerFragment = null;
        stickerPanel = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_STICKER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The manager may not exist yet here, so it is created the same way as in
            // showStickerPanel.
            if (diyStickerManager == null) {
                diyStickerManager = new DiyStickerAssetsManager(this);
            }
            // The grid is refreshed only when the copy worked and the sticker panel is still open.
            if (diyStickerManager.addImage(data.getData()) && diyStickerFragment != null) {
                diyStickerFragment.refreshAdapter();
            }
        }
    }

    private void showRecorder() {
        RecorderView recorderView = new RecorderView(this, playView);
        recorderView.setRecorderListener(new RecorderView.RecorderViewListener() {
            @Override
            public void onLockPlay(boolean lock) {
                if (lock) {
                    playView.pause();
                }
            }

            @Override
            public void onRecordFinish(long start, String file, String name) {
                AudioTrack track = new AudioTrack();
                // Each recording becomes its own audio track holding one part that starts at the
                // recorder's start time.
                track.getAudioParts().add(new AudioPart(new AudioSource(file), start));
                project.getAudioTracks().add(track);
                hidePanel();
                refreshProject();
            }

            @Override
            public void onBack() {
                hidePanel();
            }
        });
        showPanel(recorderView);
    }

    private void showExport() {
        playView.pause();
        VideoQualityDialog dialog = new VideoQualityDialog(this, project, R.style.dialog);
        dialog.show();
        dialog.setExportListener(v -> {
            dialog.dismiss();
            // The project travels through SaveActivity's static field, the same one loadProject
            // reads when neither paths nor type 4 arrive.
            SaveActivity.videoProject = project;
            Intent intent = new Intent(this, SaveActivity.class);
            intent.putExtra("project_type_key", projectType);
            startActivity(intent);
            finish();
        });
    }

    private void showExit() {
        VideoExitDialog dialog = new VideoExitDialog(this);
        dialog.show();
        dialog.setOnButtonClickListener(v -> {
            dialog.dismiss();
            // Only the confirm button leaves the editor; any other button just closes the dialog.
            if (v.getId() == R.id.btn_exit_ok) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open panel first and asks before leaving only when none is open; the
            // key is consumed in both cases, so the default finish never runs.
            if (panelLayout.getChildCount() > 0) {
                hidePanel();
            } else {
                showExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // playView stays null when onCreate finished early for a missing project.
        if (playView != null) {
            playView.pause();
        }
    }

    public static String formatTime(long time) {
        // Milliseconds become whole seconds, cut rather than rounded, then minutes and seconds:
        // 125,900 ms gives "02:05", and minutes do not wrap at an hour, so 3,600,000 ms gives
        // "60:00".
        long seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
