/*
 * Renders the shared static Project to a media file, then offers ways to open or share the result.
 * The first onResume starts encoding after a short delay, once the project is stored as the latest
 * draft. codeing() then drives a Recorder chosen by API level. Its listener updates the progress
 * widget, falls back to the legacy encoder on error, and on completion registers the file with
 * MediaStore and shows the play and share controls. The recorder field also serves as the busy
 * flag: while it is non-null, back actions ask for confirmation before cancelling. The coding type
 * from the intent decides the MIME types, the back path and whether the project's sources are
 * released on destroy.
 */
package com.video.splcie.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.billing.BillingManger;
import com.video.splcie.widgets.SaveProgressWidget;
import com.video.splcie.widgets.TagDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.app.util.ads.TTNativeBannerAd;
import common.lib.util.constants.AppConstants;
import common.lib.util.image.ImageUtils;
import common.lib.util.app.AppUtils;
import mobi.charmer.ffplayerlib.core.AudioTrack;
import mobi.charmer.ffplayerlib.core.CodingListener;
import mobi.charmer.ffplayerlib.core.Project;
import mobi.charmer.ffplayerlib.core.Recorder;
import mobi.charmer.ffplayerlib.core.Recorder18;
import mobi.charmer.ffplayerlib.core.Recorder21;
import mobi.charmer.ffplayerlib.core.RecorderLegacy;
import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.mementos.ProjectDraftHolder;
import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.ffplayerlib.resource.VideoSticker;
import mobi.charmer.lib.activity.FragmentActivityTemplate;
import mobi.charmer.lib.instatextview.textview.AndroidBug5497Workaround;
import mobi.charmer.lib.rate.dialog.RateDialog;
import mobi.charmer.lib.sysutillib.DisplayUtil;
import mobi.charmer.lib.sysutillib.PrefsUtil;

@SuppressLint("InvalidWakeLockTag")
public class SaveActivity extends FragmentActivityTemplate {

    /**
     * Coding modes read from the CODING_TYPE_KEY extra; a missing extra falls back to
     * CODING_TYPE_EDIT_VIDEO.
     */
    public static final int CODING_TYPE_EDIT_VIDEO = 1;
    public static final int CODING_TYPE_REVERSE = 2;
    public static final int CODING_TYPE_VIDEO_TO_MP3 = 3;
    public static final int CODING_TYPE_SPEED = 4;

    public static final String CODING_TYPE_KEY = "coding_type_key";
    /**
     * The project that gets encoded, played and shared here. Being static, it outlives this
     * activity instance, and in reverse and speed modes onDestroy empties it through release().
     */
    public static Project videoProject;
    private SaveProgressWidget saveProgress;
    private ImageView adPreview;
    private ImageView play;
    /**
     * True until the first onResume finishes, so the ad layout sizing and the encoding start run
     * only once, not on every resume.
     */
    private boolean isCreate = true;
    private TextView processText;
    private TextView saveDoneText;
    private TextView saveProText;
    private FrameLayout adLayout;
    private View shareContent;
    private Handler handler=new Handler();
    /**
     * Non-null only while an encode is running; start, error and stop handling, the back paths and
     * onDestroy all test or clear it.
     */
    private Recorder recorder;
    private FrameLayout dialogLayout;
    private TagDialog tagDialog;
    private FrameLayout ad_View;
    private DecimalFormat df = new DecimalFormat("#0.0");
    private int codeType= CODING_TYPE_EDIT_VIDEO;
    /**
     * Project type handed back to VideoEditorActivity under "project_type_key" when returning to
     * the editor; 5 when the intent does not carry one.
     */
    private int projectType= 5;

    private TTNativeBannerAd loadTTNativeBannerAD;

    private enum ShareType {
        YOUTUBE, INSTAGRAM, WHATSAPP, MORE,WEICHAT,WEIBO,YOUKU
    }

    /**
     * Full wake lock acquired in every onResume and released in onPause, so the screen stays on
     * while this screen is in front during encoding.
     */
    private PowerManager.WakeLock wakeLock;
    private ShareType type;
    private LinearLayout llAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        if(SysConfig.isArabic) {
            setScaleBack();
        }
        Intent intent=getIntent();
        codeType=intent.getIntExtra(CODING_TYPE_KEY,CODING_TYPE_EDIT_VIDEO);
        if(intent!=null){
            projectType=intent.getIntExtra("project_type_key",5);
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard lit, not just the CPU; the tag string is
        // what the class-level SuppressLint covers.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,"Screen Lock");
        saveProgress = findViewById(R.id.save_progress_widget);
        adPreview = findViewById(R.id.ad_preview);
        shareContent = findViewById(R.id.share_content_layout);
        processText= findViewById(R.id.process_text);
        if(!SysConfig.isChina){
            processText.setTextColor(Color.WHITE);
            processText.setBackgroundResource(R.drawable.shape_share_path_text_bg);
        }
        saveDoneText= findViewById(R.id.txt_save_done);
        saveProText= findViewById(R.id.save_progress_text);
        processText.setTypeface(MyMovieApplication.TextFont);
        saveDoneText.setTypeface(MyMovieApplication.TextFont);
        TextView textView = findViewById(R.id.text_share);
        textView.setTypeface(MyMovieApplication.TextFont);
        play= findViewById(R.id.video_save_done_play);
        dialogLayout= findViewById(R.id.dialog);
        adLayout= findViewById(R.id.ad_layout);
        ad_View= findViewById(R.id.ad_view);
        llAdd=findViewById(R.id.ll_add);
        // Consuming every touch on the path text stops taps from falling through to the views
        // under it.
        processText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.gallery_bark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While encoding is in progress the header back button asks for confirmation
                // instead of leaving.
                if(recorder!=null){
                    dialogCancel();
                }else {
                        // Unlike the hardware back key, this button reopens the editor even in
                        // non-edit modes and ignores an open tag dialog.
                        finish();
                        Intent intent = new Intent(SaveActivity.this, VideoEditorActivity.class);
                        intent.putExtra("project_type_key",projectType);
                        startActivity(intent);
                }
            }
        });

        findViewById(R.id.btn_share_youtube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=ShareType.YOUTUBE;
                click(type);
            }
        });

        findViewById(R.id.btn_share_ins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=ShareType.INSTAGRAM;
                click(type);
            }
        });

        findViewById(R.id.btn_share_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=ShareType.WHATSAPP;
                click(type);
            }
        });

        findViewById(R.id.btn_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=ShareType.MORE;
                click(type);
            }
        });

        if(SysConfig.isChina || codeType==CODING_TYPE_VIDEO_TO_MP3){
            findViewById(R.id.abroad_share_layout).setVisibility(View.GONE);
        }

        AndroidBug5497Workaround.assistActivity(this);

        loadNativeAd();

        // On devices that support billing, only non-VIP users get the interstitial and native ads;
        // on unsupported devices ads are always requested.
        if(BillingManger.getInstance(MyMovieApplication.context).isSupportDevice()){
            if (!BillingManger.getInstance(MyMovieApplication.context).isVIPUser()){
                if (MainActivity.mHome!=null){
                    MainActivity.mHome.showInterstitial();
                }
                if(SysConfig.isChina){
                    loadTTNativeBannerAd();
                }else {
                    loadFacebookNativeAd();
                }
            }
        }else {
            if (MainActivity.mHome!=null){
                MainActivity.mHome.showInterstitial();
            }
            if(SysConfig.isChina){
                loadTTNativeBannerAd();
            }else {
                loadFacebookNativeAd();
            }
        }

        // Refreshes the project at creation; encoding itself waits until the first onResume.
        if(videoProject!=null){
            videoProject.refresh();
        }
    }

    private void loadNativeAd() {}

    private void loadTenXunNativeAd() {}
    private void codeing() {
        try {
            // A recorder left in place, such as the legacy one installed by onError, is reused
            // rather than rebuilt. The API 21+, 18-20 and older branches pick Recorder21,
            // Recorder18 and RecorderLegacy respectively.
            if (recorder == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    recorder = new Recorder21(videoProject);
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    recorder = new Recorder18(videoProject);
                }else {
                    recorder = new RecorderLegacy(videoProject);
                }
            }

            recorder.startCoding(new CodingListener() {
                // Start timestamp, used only to log the total encoding time in stop().
                long sTime;
                @Override
                public void start() {
                    saveProgress.start();
                    saveProText.setText("0.0%");
                    sTime = System.currentTimeMillis();

                    if (processText != null &&videoProject!=null) {
                        processText.setText("Save to : "+videoProject.getOutputPath());
                    }
                }

                @Override
                public void codingProgress(int progress) {
                    // The widget gets the raw progress value, while the text below shows it
                    // divided by ten.
                    saveProgress.setProgress(progress);

                    // valueOf(progress, 1) means progress/10, so 457 becomes 45.7, which formats
                    // as "45.70%". With ROUND_UP at scale 2 no rounding actually happens, because
                    // the value has only one decimal digit.
                    float percent = BigDecimal.valueOf(progress, 1).setScale(2, BigDecimal.ROUND_UP).floatValue();

                    // Locale.US keeps the decimal point as '.' whatever the device locale is.
                    String percentText = String.format(Locale.US, "%.2f", percent);
                    saveProText.setText(percentText+"%");
                }

                @Override
                public void onError() {
                    Log.i("MyData","recorder  onError");
                    // The failed recorder is cancelled and replaced, so the retry in codeing() starts
                    // fresh with the legacy encoder. When that fails too, encoding ends.
                    recorder.cancel();
                    if (recorder instanceof RecorderLegacy) {
                        recorder = null;
                        return;
                    }
                    recorder = new RecorderLegacy(videoProject);
                    codeing();
                }

                @Override
                public void stop() {
                    Log.i("MyData","Recorder Time : " + (System.currentTimeMillis() - sTime));
                    // The application context keeps the toast independent of this activity's
                    // lifetime.
                    Toast.makeText(MyMovieApplication.context, getResources().getString(R.string.save_done),Toast.LENGTH_LONG).show();
                    if(!SysConfig.isChina) {
                        processText.setVisibility(View.GONE);
                    }
                    saveProText.setVisibility(View.GONE);
                    saveProgress.stop();
                    shareContent.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // open the saved file in an external player
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // A null output path leaves the play button inert.
                            if(videoProject.getOutputPath()!=null){
                                File shareFile = new File(videoProject.getOutputPath());
                                try {
                                    // On API 23+ a FileProvider content URI is opened with a read
                                    // grant; below M the plain file URI is used instead. A
                                    // getUriForFile failure is caught and nothing opens.
                                    Uri uriForFile = FileProvider.getUriForFile(SaveActivity.this, "com.video.splcie.fileprovider", shareFile);
                                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                                        uriForFile=Uri.fromFile(shareFile);
                                    }
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    if (codeType == CODING_TYPE_VIDEO_TO_MP3){
                                        intent.setDataAndType(uriForFile, "audio/*");
                                    }else {
                                        intent.setDataAndType(uriForFile, "video/*");
                                    }
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });


                    // Assumes the output path is non-null at this point; an empty path skips both
                    // the label and the MediaStore registration.
                    if (!videoProject.getOutputPath().isEmpty()) {
                        if(SysConfig.isChina){
                            saveDoneText.setVisibility(View.GONE);
                        }else{
                            saveDoneText.setText("Save to \uff1a"+videoProject.getOutputPath());
                        }
                        try{
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, videoProject.getOutputPath());
                            values.put(MediaStore.Images.Media.DURATION,videoProject.getDuration());
                            if(codeType == CODING_TYPE_VIDEO_TO_MP3) {
                                values.put(MediaStore.Images.Media.MIME_TYPE, "audio/mp3");
                            }else {
                                values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
                            }
                            // Inserting into the Audio or Video collection makes the new file
                            // visible to media apps. A failed insert is only logged, so the save
                            // is still shown as done.
                            getContentResolver().insert(codeType == CODING_TYPE_VIDEO_TO_MP3 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,values);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Clearing the recorder marks encoding as finished, so the back actions stop
                    // asking for confirmation.
                    recorder=null;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void click(ShareType type) {
        // Without a project there is no output path, so every share button does nothing.
        if (videoProject == null) return;
        switch (type) {
            case YOUTUBE:
                String youtube = "#mymovieapps #videoshop #VivaVideo #Musical.ly #followme";
                AppUtils.share(this, AppConstants.YOUTUBE, "", youtube, videoProject.getOutputPath());
                break;
            case INSTAGRAM:
                String hashtag = PrefsUtil.getString(this,"sysconfig","hashtag");
                // A missing "hashtag" preference or "y" shows the tag dialog first, which copies
                // the tag and then shares. Any other value shares at once.
                if(hashtag==null||"y".equals(hashtag)){
                    addTag();
                }else{
                    AppUtils.share(this, AppConstants.INSTAGRAM, "", "", videoProject.getOutputPath());
                }
                break;
            case WHATSAPP:
                AppUtils.share(this, AppConstants.WHATSAPP, "", "", videoProject.getOutputPath());
                break;
            case WEICHAT:
                AppUtils.share(this, AppConstants.WECHAT, "", "", videoProject.getOutputPath());
                break;
            case WEIBO:
                AppUtils.share(this, AppConstants.WEIBO, "", "", videoProject.getOutputPath());
                break;
            case YOUKU:
                AppUtils.share(this, AppConstants.YOUKU, "", "", videoProject.getOutputPath());
                break;
            case MORE:
                try {
                    // The generic share sends a FileProvider content URI with a read grant through
                    // the system chooser flow of ACTION_SEND.
                    Uri uri = FileProvider.getUriForFile(this, "com.video.splcie.fileprovider", new File(videoProject.getOutputPath()));
                    Intent videoShare = new Intent(Intent.ACTION_SEND);
                    videoShare.setType("video/*");
                    videoShare.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    videoShare.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(videoShare);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtils.recycle(adPreview);

        // Cancels an unfinished encode so it does not outlive the activity.
        if (recorder != null) recorder.cancel();
        recorder = null;
        // Only reverse and speed modes release and clear the project's sources; edit and MP3 modes
        // leave the shared project intact.
        if(codeType == CODING_TYPE_REVERSE||codeType == CODING_TYPE_SPEED){
            release();
        }

        if (loadTTNativeBannerAD!=null)loadTTNativeBannerAD.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while encoding asks for confirmation. Otherwise non-edit modes just finish, and
        // edit mode first closes an open tag dialog before going back to the editor with the
        // project type.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(recorder!=null){
                dialogCancel();
            }else {
                if (codeType!=CODING_TYPE_EDIT_VIDEO){
                    finish();
                }else {
                    if(tagDialog!=null){
                        removeTag();
                    }else{
                        finish();
                        Intent intent = new Intent(SaveActivity.this, VideoEditorActivity.class);
                        intent.putExtra("project_type_key",projectType);
                        startActivity(intent);
                    }
                }
            }
        }
        return false;
    }

    protected void dialogCancel() {
        final RateDialog dialog = new RateDialog(this);
        dialog.show();
        dialog.setMessage(R.string.dialog_message,MyMovieApplication.TextFont);
        dialog.setPositiveButton(R.string.dialog_ok, MyMovieApplication.TextFont, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel and null the recorder first, so neither the listener nor onDestroy treats
                // the encode as still running.
                if(recorder!=null) recorder.cancel();
                recorder = null;
                dialog.dismiss();
                showProcessDialog();
                // The activity finishes only after a fixed 3000 ms with the process dialog shown.
                // Only edit mode reopens the editor afterwards.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProcessDialog();
                        finish();
                        if(codeType == CODING_TYPE_EDIT_VIDEO){
                            Intent intent = new Intent(SaveActivity.this, VideoEditorActivity.class);
                            intent.putExtra("project_type_key",projectType);
                            startActivity(intent);
                        }
                    }
                },3000);
            }
        });

        dialog.setNegativeButton(R.string.dialog_cancel, MyMovieApplication.TextFont, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases only a lock that is actually held, pairing with the acquire in onResume; any
        // Throwable from release is logged, not rethrown.
        if (wakeLock != null && wakeLock.isHeld()) {
            try{
                wakeLock.release();
            }catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        if(isCreate){
            // Sizes the ad area once. With a navigation bar, 50 dp is removed from the height and
            // used as the bottom margin. For example, a 1920 px screen at density 3 gives
            // 1920-150=1770, height 1770*420/800=929 px, and margin 150+30=180 px.
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            float height= DisplayUtil.getScreenHeight(this);
            if(DisplayUtil.hasNavBar(this)){
                height= height-DisplayUtil.dpToPx(this, 50);
                params.bottomMargin=DisplayUtil.dpToPx(this, 50);
            }
            params.bottomMargin=params.bottomMargin + DisplayUtil.dpToPx(this, 10);
            params.height= (int) (height*420/800);
            adLayout.setLayoutParams(params);
            // After 100 ms the project is stored as the latest draft. Only when that finishes is
            // codeing() posted back to this activity's handler, so encoding starts on the thread
            // the handler was created on.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProjectDraftHolder.ReplaceLatestMemento(videoProject, new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    codeing();
                                }
                            });
                        }
                    });
                }
            },100);

        }
        isCreate=false;
    }

    private void removeTag() {
        if(tagDialog!=null){
            tagDialog.hide();
            // The view stays attached until the hide animation's delay has passed, and tagDialog
            // is nulled only then, so back presses during that window still see a dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogLayout.removeView(tagDialog);
                    tagDialog=null;
                }
            }, tagDialog.getDelay());
        }
    }

    private void addTag() {
        // Only one tag dialog exists at a time; repeated Instagram taps while it is shown do
        // nothing.
        if(tagDialog==null){
            tagDialog=new TagDialog(this);
            dialogLayout.addView(tagDialog);
            tagDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.root_dialog:
                            removeTag();
                            break;
                        // Copies the dialog's tag to the clipboard, shares the output to Instagram
                        // and closes the dialog. Above Honeycomb the content ClipboardManager is
                        // used, otherwise the older text one.
                        case R.id.btn_dialog_copy:
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("share_ins", tagDialog.getTag());
                                clipboard.setPrimaryClip(clip);
                            } else {
                                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(tagDialog.getTag());
                            }
                            AppUtils.share(SaveActivity.this, AppConstants.INSTAGRAM, "", "", videoProject.getOutputPath());
                            removeTag();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Mirrors the back arrow for the Arabic layout. scale(-1,1) flips around x=0, and translating
     * by the width moves the image back into view; in a 48 px wide image, x=10 maps to -10 and
     * then to 38.
     */
    private void setScaleBack() {
        ImageView iv= findViewById(R.id.share_back);
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.img_back);
        Bitmap bit=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        Canvas canvas =new Canvas(bit);
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        matrix.postTranslate(bitmap.getWidth(), 0);
        canvas.drawBitmap(bitmap, matrix, paint);
        iv.setImageBitmap(bit);
    }

    /**
     * Appends the current time in milliseconds to the given prefix.
     */
    private String buildTransaction(final String account) {
        // With a null prefix the result is only the millisecond timestamp.
        return account == null ? String.valueOf(System.currentTimeMillis()) : account + System.currentTimeMillis();
    }




    private void loadTTNativeBannerAd() {}

    private void loadFacebookNativeAd() {}

    private void loadAdmobNativeAd() {}


    private void release(){
        if(videoProject==null) return;
        // Collects distinct sources by equals(), so a source shared by several video parts is
        // released only once.
        List<VideoSource> videoSources = new ArrayList<>();
        for(VideoPart videoPart:videoProject.getVideoParts()){
            if(videoSources.indexOf(videoPart.getVideoSource())<0){
                videoSources.add(videoPart.getVideoSource());
            }
        }
        for(VideoSource videoSource:videoSources){
            videoSource.release();
        }
        // Parts are cleared after their sources are released, leaving the static project with no
        // video parts.
        videoProject.getVideoParts().clear();

        if (videoProject.getAudioTrackCount()>0){
            for (AudioTrack audioTrack:videoProject.getAudioTracks()){
                // Per audio track, only the first part's source is released, and tracks without
                // parts are skipped.
                if (audioTrack.getAudioParts()!=null && audioTrack.getAudioParts().size()>0){
                    audioTrack.getAudioParts().get(0).getAudioSource().release();
                }
            }
            videoProject.getAudioTracks().clear();
        }
        // Stickers are released and the list cleared when the list exists; the size check only
        // guards the loop.
        if(videoProject.getStickers()!=null){
            if (videoProject.getStickers().size()>0){
                for (VideoSticker sticker:videoProject.getStickers()){
                    sticker.release();
                }
            }
            videoProject.getStickers().clear();
        }

    }
}
