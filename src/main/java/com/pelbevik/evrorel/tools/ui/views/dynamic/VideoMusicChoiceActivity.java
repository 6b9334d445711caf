/*
 * Shows a full-screen preview of a recorded video, lets the user add background music and turn the
 * clip's own sound off or on, and then hands these choices on. A static launcher puts the path,
 * tag text, optional coordinates and a result flag into the Intent. onCreate builds the views and
 * then reads those extras. A background task extracts a thumbnail, and its continuation sets up
 * the player. On "complete" the choices are either returned to the caller as an activity result or
 * passed straight to CreateDynamicActivity. Playback and music are stopped in onPause, finish and
 * onDestroy, so nothing keeps playing after the screen leaves.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.toast.ToastManager;
import app.util.GeoUtils;
import app.util.MainHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.VideoMusicSelectActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.sound.MusicPlayManager;

import java.util.concurrent.Callable;

public class VideoMusicChoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Private keys name the input extras that the static launchers write and that initData and the
     * complete branch of onClick read back.
     */
    private static final String VIDEO_PATH_KEY = "VIDEO_PATH";
    private static final String TAG_INFO_KEY="TAG_INFO";
    private static final String DYNAMIC_CHOICE_KEY="DYNAMIC_VIDEO_CHOICE";
    private static final String VIDEO_LAT_KEY="VIDEO_LAT";
    private static final String VIDEO_LNG_KEY="VIDEO_LNG";
    /**
     * Result keys for callers that used launchForResult with dynamicChoice true. The latitude and
     * longitude result keys hold the same strings as the private input keys.
     */
    public static final String RESULT_VIDEO_PATH_KEY="SELECT_VIDEO_PATH";
    public static final String RESULT_MUSIC_PATH_KEY="SELECT_MUSIC_PATH";
    public static final String RESULT_ORIGINAL_SOUND_KEY="SELECT_ORIGINAL_SOUND";
    public static final String VIDEO_LAT_EXTRA="VIDEO_LAT";
    public static final String VIDEO_LNG_EXTRA="VIDEO_LNG";

    /**
     * Passed to VideoMusicSelectActivity and checked again in onActivityResult, so only the music
     * picker's reply is handled there.
     */
    private static final int REQUEST_CODE_MUSIC = 101;

    private String videoPath,tagInfo;
    private TitleBar titleBar;
    private JZVideoPlayerStandard videoPlayer;
    private ImageView musicButton;
    private ImageView voiceButton;
    private TextView completeButton;
    private MusicInfo selectedMusic;
    /**
     * Original sound starts on and is flipped by the voice button. dynamicChoice comes from the
     * Intent and decides whether "complete" returns a result or opens CreateDynamicActivity.
     */
    private boolean originalSoundEnabled = true,dynamicChoice=false;


    /**
     * Must run after initView, because the thumbnail continuation uses videoPlayer and
     * musicButton. With a null or empty path no thumbnail is loaded and the player is never set
     * up.
     */
    private void initData() {
        videoPath = getIntentString(VIDEO_PATH_KEY,null);
        tagInfo=getIntentString(TAG_INFO_KEY,null);
        dynamicChoice=getIntentBoolean(DYNAMIC_CHOICE_KEY,false);
        if (!TextUtils.isEmpty(videoPath)) {
            loadThumbnail(videoPath);
        }
    }

    @Override
    public void finish() {
        // Stops the music manager, every video and the player's own music, so a close through
        // "complete" or the back dialog leaves no audio running.
        super.finish();
        MusicPlayManager.getInstace().stopAudioPlay();
        JZVideoPlayer.releaseAllVideos();
        if (videoPlayer != null) {
            videoPlayer.stopMusic();
        }
    }

    public void initView() {
        setContentView(R.layout.view_video_music_choice);
        titleBar= (TitleBar) getViewById(R.id.vTitlebar);
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle("预览");
        // The bottom bar sends its clicks to onClick, which has no case for its id, so taps on the
        // bar background are consumed and do nothing.
        findViewById(R.id.rlBottom).setOnClickListener(this);
        videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.video_player);
        musicButton = (ImageView) findViewById(R.id.ivMusicBtn);
        voiceButton = (ImageView) findViewById(R.id.ivVoiceBtn);
        completeButton = (TextView) findViewById(R.id.tvComplete);
        musicButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no data leaves the previous music choice and the
        // icon unchanged.
        if (data != null&&resultCode==RESULT_OK&&requestCode==REQUEST_CODE_MUSIC){
            selectedMusic= (MusicInfo) data.getSerializableExtra("musicInfo");
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The check uses musicPath, but the player gets getLocalFilePath(). A returned
                    // MusicInfo with an empty musicPath clears the selection, resets the icon and
                    // removes the player's music.
                    if (selectedMusic!=null&&!TextUtils.isEmpty(selectedMusic.musicPath)) {
                        musicButton.setImageResource(R.drawable.ic_music_select);
                        videoPlayer.setVideoMusicPath(selectedMusic.getLocalFilePath());
                    }else {
                        selectedMusic=null;
                        musicButton.setImageResource(R.drawable.ic_music_unselect);
                        videoPlayer.setVideoMusicPath(null);
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back action. Only the dialog's cancel callback closes the screen,
        // and ok leaves the user on the preview.
        MessageDialog messageDialog = new MessageDialog(this, "取消上传", "确定取消上传视频吗？", new ButtonDialog.ButtonListener() {
            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void ok() {

            }
        });
        messageDialog.setButtons("我再想想", "确定");
        messageDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivMusicBtn:
                // Releases the playing video before the picker opens, so the preview does not play
                // behind it.
                JZVideoPlayer.releaseAllVideos();
                VideoMusicSelectActivity.start(this,selectedMusic,REQUEST_CODE_MUSIC);
                break;
            case R.id.ivVoiceBtn:
                // Flips the flag, updates the icon and player, and sets the current media
                // interface volume to 0,0 for muted or 1,1 for sound on. Any exception from the
                // player is printed and swallowed, so the flag, icon and toast still change.
                if (originalSoundEnabled){
                    originalSoundEnabled =false;
                    voiceButton.setImageResource(R.drawable.ic_voice_unselect);
                    try {
                        videoPlayer.setVideoOriginalSound(originalSoundEnabled);
                        if (cn.jzvd.JZMediaManager.instance().jzMediaInterface!=null) {
                            cn.jzvd.JZMediaManager.instance().jzMediaInterface.setVolume(0,0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ToastManager.showText("已关闭该视频的原声",false);
                }else {
                    originalSoundEnabled =true;
                    voiceButton.setImageResource(R.drawable.ic_voice_select);
                    try {
                        videoPlayer.setVideoOriginalSound(originalSoundEnabled);
                        if (cn.jzvd.JZMediaManager.instance().jzMediaInterface!=null) {
                            cn.jzvd.JZMediaManager.instance().jzMediaInterface.setVolume(1,1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ToastManager.showText("已开启该视频的原声",false);
                }
                break;
            case R.id.tvComplete:
                // musicPath is an empty string rather than null when no music is chosen, and that
                // is the value passed on in both branches.
                String musicPath="";
                if (selectedMusic!=null&&!TextUtils.isEmpty(selectedMusic.musicPath)){
                    musicPath=selectedMusic.getLocalFilePath();
                }
                // Launchers without location leave both values at 0.0. If GeoUtils rejects the
                // pair and LocationManager2 has a latest fix, its coordinates replace them; if it
                // has none, the original values are passed on unchanged.
                double lat=getIntentDouble(VIDEO_LAT_KEY,0.0);
                double lng=getIntentDouble(VIDEO_LNG_KEY,0.0);
                LatLng videoLatLng=new LatLng(lat,lng,false);
                if (!GeoUtils.isValidLatLng(videoLatLng)){
                    videoLatLng = LocationManager2.getInstance().getLatestLatLng();
                    if (videoLatLng!=null){
                        lat=videoLatLng.latitude;
                        lng=videoLatLng.longitude;
                    }
                }
                // With dynamicChoice the choices go back through setResult. Otherwise a new
                // CreateDynamicActivity is started with tagInfo, which is null when the screen was
                // opened through a launchForResult variant.
                if (dynamicChoice){
                    Intent intent=new Intent();
                    intent.putExtra(RESULT_VIDEO_PATH_KEY,videoPath);
                    intent.putExtra(RESULT_MUSIC_PATH_KEY,musicPath);
                    intent.putExtra(VIDEO_LAT_EXTRA,lat);
                    intent.putExtra(VIDEO_LNG_EXTRA,lng);
                    intent.putExtra(RESULT_ORIGINAL_SOUND_KEY,originalSoundEnabled);
                    setResult(RESULT_OK,intent);
                }else {
                    CreateDynamicActivity.Launcher.startWithVideoMusicLocation(this,1,videoPath,musicPath,lat,lng,originalSoundEnabled,tagInfo);
                }
                // Runs in both branches. The overridden finish also stops all audio and video.
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this comes
        // before super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Besides what onPause does, this also calls stopPlayback on the player before the
        // activity is torn down.
        JZVideoPlayer.releaseAllVideos();
        if (videoPlayer != null) {
            videoPlayer.stopMusic();
            videoPlayer.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the video and music whenever the screen leaves the foreground, for example
        // while the music picker is open.
        MusicPlayManager.getInstace().stopAudioPlay();
        JZVideoPlayer.releaseAllVideos();
        if (videoPlayer != null) {
            videoPlayer.stopMusic();
        }
    }

    /**
     * @param videoPath 视频地址
     */
    public static void launch(Context context,String videoPath,String tagInfo){
        Intent intent=new Intent();
        intent.setClass(context,VideoMusicChoiceActivity.class);
        intent.putExtra(VIDEO_PATH_KEY,videoPath);
        intent.putExtra(TAG_INFO_KEY,tagInfo);
        IntentUtil.startActivity(context,intent);
    }

    /**
     * @param videoPath 视频地址
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void launchWithLocation(Context context,String videoPath,double latitude,double longitude,String tagInfo){
        Intent intent=new Intent();
        intent.setClass(context,VideoMusicChoiceActivity.class);
        intent.putExtra(VIDEO_PATH_KEY,videoPath);
        intent.putExtra(TAG_INFO_KEY,tagInfo);
        intent.putExtra(VIDEO_LAT_KEY,latitude);
        intent.putExtra(VIDEO_LNG_KEY,longitude);
        IntentUtil.startActivity(context,intent);
    }

    /**
     * @param dynamicChoice    动态选择
     * @param requestCode      请求码
     */
    public static void launchForResult(Activity activity,String videoPath,boolean dynamicChoice,int requestCode){
        Intent intent=new Intent();
        intent.setClass(activity,VideoMusicChoiceActivity.class);
        intent.putExtra(VIDEO_PATH_KEY,videoPath);
        intent.putExtra(DYNAMIC_CHOICE_KEY,dynamicChoice);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * @param dynamicChoice    动态选择
     * @param requestCode      请求码
     */
    public static void launchForResultWithLocation(Activity activity,String videoPath,double lat,double lng,boolean dynamicChoice,int requestCode){
        Intent intent=new Intent();
        intent.setClass(activity,VideoMusicChoiceActivity.class);
        intent.putExtra(VIDEO_PATH_KEY,videoPath);
        intent.putExtra(VIDEO_LAT_KEY,lat);
        intent.putExtra(VIDEO_LNG_KEY,lng);
        intent.putExtra(DYNAMIC_CHOICE_KEY,dynamicChoice);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Extracts the thumbnail off the calling thread and then configures the player from the
     * result. If extraction yields no bitmap, the player is left untouched.
     */
    private void loadThumbnail(final String path) {
        BoltsUtil.excuteInBackground(new Callable<VideoThumbnailUtil.VideoThumbnail>() {
            @Override
            public VideoThumbnailUtil.VideoThumbnail call() throws Exception {
                return VideoThumbnailUtil.getVideoThumbnail(path);
            }
        }, new Continuation<VideoThumbnailUtil.VideoThumbnail, Object>() {

            @Override
            public Object then(Task<VideoThumbnailUtil.VideoThumbnail> task) throws Exception {
                VideoThumbnailUtil.VideoThumbnail thumbnail = task.getResult();

                if (thumbnail != null && thumbnail.thumbnail != null) {
                    // Orientation is 1 when the thumbnail is wider than tall and 0 otherwise. For
                    // example, 1920x1080 gives 1, while a 1080x1080 square or 1080x1920 portrait
                    // gives 0.
                    boolean isLandscape = thumbnail.thumbnail.getWidth() > thumbnail.thumbnail.getHeight();
                    int orientation = isLandscape ? 1 : 0;

                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.setUpVideo(path, 1, orientation, thumbnail.thumbnailPath, false,"");
                    // Applies the current flag, so a mute toggled before the thumbnail finished
                    // loading is kept.
                    videoPlayer.setVideoOriginalSound(originalSoundEnabled);
                    videoPlayer.setBottomPartShow(false);
                    videoPlayer.setVideoRotate(musicButton);

                }
                return null;
            }
        });
    }

}
