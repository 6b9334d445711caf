/*
 * Full-screen activity that plays one video described by the extras start writes. onCreate sets
 * the window flags before super.onCreate, inflates the player, then resolves the address on a
 * background task: http and https addresses are routed through the application's proxy, any other
 * string is used as given, and the continuation sets up and starts the player. Back first lets the
 * player library consume it, then stops a playing or paused video, and only then closes; pausing
 * or destroying releases all players.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import bolts.Continuation;
import bolts.Task;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.util.concurrent.Callable;

/**
 * @描述 视频播放界面
 */
public class DynamicVideoActivity extends BaseActivity {
    /**
     * These keys are shared by start, which writes the extras, and initData, which reads them
     * back.
     */
    private static final String thumbKey = "VIDEO_THUMB";
    private static final String uriKey = "VIDEO_URI";
    private static final String timeKey = "VIDEO_TIME";
    private static final String orientationKey = "VIDEO_ORIENTATION";

    private String thumbUri;
    private String videoUri;
    private int orientation = 0;
    private JZVideoPlayerStandard videoPlayer;

    private void initData() {
        videoUri = getIntentString(uriKey, null);
        thumbUri = getIntentString(thumbKey, null);
        orientation = getIntentInteger(orientationKey, 0);

        // A missing or empty video address skips loading entirely, leaving the player idle.
        if (!TextUtils.isEmpty(videoUri)) {
            BoltsUtil.excuteInBackground(new Callable<String>() {
                @Override
                public String call() {
                    // parseDataUri may return null; a null or non-web result falls through to the
                    // raw string unchanged.
                    Uri uri = UriUtil.INSTANCE.parseDataUri(videoUri);
                    if (uri != null && ("http".equals(uri.getScheme())
                            || "https".equals(uri.getScheme()))) {
                        //代理播放网络视频
                        return EvrorelApplication.getProxy().getProxyUrl(videoUri);
                    }
                    return videoUri;
                }
            }, new Continuation<String, Object>() {
                @Override
                public Object then(Task<String> task) {
                    // Only a faulted task is checked; on a fault the player is neither set up nor
                    // started.
                    if (!task.isFaulted()) {
                        videoPlayer.setUpVideo(task.getResult(), 2,
                                orientation, thumbUri, false, "");
                        videoPlayer.startVideo();
                    }
                    return null;
                }
            });
        }
    }

    public void initView() {
        setContentView(R.layout.view_video_play);
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setVideoPlayListener(new JZVideoPlayerStandard.VideoPlayListener() {
            @Override
            public void onPlayStateChanged(boolean isStartRecorder) {
                // The player reports this flag through the listener; when it is true the activity
                // finishes.
                if (isStartRecorder) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The library gets the first chance at Back, then an active or paused video is released,
        // and only a third press reaches the default close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if (videoPlayer.isPlaying() || videoPlayer.isPaused()) {
            videoPlayer.releaseVideo();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content view is set, so both window calls
        // come before super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        initView();
        // initView runs first because the continuation in initData uses videoPlayer.
        initData();
    }

    @Override
    protected void onDestroy() {
        videoPlayer.stopPlayback();
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback in the background; because initData runs only in
        // onCreate, returning to the screen does not restart the video.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * posterPath becomes the thumbnail shown before playback, and videoDuration is stored under
     * the time key.
     */
    public static void start(Context context, String posterPath, String videoPath, int videoDuration, int orientation) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicVideoActivity.class);
        intent.putExtra(thumbKey, posterPath);
        intent.putExtra(uriKey, videoPath);
        intent.putExtra(timeKey, videoDuration);
        intent.putExtra(orientationKey, orientation);
        IntentUtil.startActivity(context, intent);
    }
}
