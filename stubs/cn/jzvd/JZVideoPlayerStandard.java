/*
 * Stands in for the player view of the customised JiaoZi video player fork the app was written
 * against (cn.jzvd.JZVideoPlayerStandard of that fork; its sources and binary can't be had, and
 * its added members carry scrambled names). It replaces the served AAR's JZVideoPlayerStandard
 * (build/aars.py leaves that class out): the served cn.jzvd.JZVideoPlayer, JZMediaManager and
 * JZVideoPlayerManager do the playing, this view uses the AAR's layout (jz_layout_standard) and
 * has only the members the app calls. The fork's own members had scrambled names; they are named
 * here after what they do, and calls that were the served player's own methods (startVideo,
 * cancelProgressTimer) call those.
 *
 * What the fork's members do is read from their call sites (guesses):
 * - setUpVideo(url, screen, orientation, thumb, loop, objects...): setUp with the thumbnail
 *   (URL or path) and the video's orientation (0 portrait, 1 landscape: the orientation taken
 *   in fullscreen); the boolean is taken as "play again when it ends" (true where no caller
 *   starts or ends anything on completion: VideoPlayActivity and the dynamic lists; false
 *   where the completion callback closes the screen).
 * - setUpVideo(id, url, ...): the same for a dynamic's video; setOnDynamicClickListener(id,
 *   listener): tapping the player hands the dynamic's id to the listener (the lists open the
 *   video list) instead of playing in place.
 * - stopPlayback(): releases this player's video (if it was ever set up) and its background
 *   music (onDestroy, dismiss, stopVideo).
 * - stopMusic(): stops the background music (called with releaseAllVideos on pause/finish,
 *   which does not reach the music).
 * - isPlaying() / isPaused(): playing / paused; releaseVideo(): releases the video (back first
 *   stops a video that is on screen).
 * - VideoPlayListener.onPlayStateChanged(boolean): the play listener; true when the video has
 *   played to its end, false when it starts playing.
 */
package cn.jzvd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    /** The fork's play listener (see the top of the file). */
    public interface VideoPlayListener {
        void onPlayStateChanged(boolean isComplete);
    }

    /** The fork's listener for a tap on a dynamic's video: gets the dynamic's id. */
    public interface OnDynamicClickListener {
        void onDynamicClick(long id);
    }

    public ImageView thumbImageView;
    private ProgressBar loadingProgressBar;
    private TextView titleTextView;

    private int videoOrientation;
    private boolean loop;
    private boolean topPartShow = true;
    private boolean bottomPartShow = true;
    private boolean originalSound = true;
    private VideoPlayListener videoPlayListener;
    private long dynamicId;
    private OnDynamicClickListener dynamicClickListener;
    private MediaPlayer musicPlayer;
    private View rotateView;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = findViewById(R.id.thumb);
        loadingProgressBar = findViewById(R.id.loading);
        titleTextView = findViewById(R.id.title);
        thumbImageView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.clarity).setVisibility(View.GONE);
        findViewById(R.id.battery_time_layout).setVisibility(View.GONE);
        findViewById(R.id.bottom_progress).setVisibility(View.GONE);
        findViewById(R.id.retry_layout).setVisibility(View.GONE);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        findViewById(R.id.back).setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? View.VISIBLE : View.GONE);
        updateControls();
    }

    public void setUpVideo(String url, int screen, int orientation, String thumb, boolean loop, Object... objects) {
        this.videoOrientation = orientation;
        this.loop = loop;
        setUp(url, screen, objects);
        if (thumb != null) {
            Glide.with(getContext()).load(thumb).into(thumbImageView);
        }
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            JZUtils.scanForActivity(getContext()).setRequestedOrientation(fullscreenOrientation());
        }
    }

    public void setUpVideo(long id, String url, int screen, int orientation, String thumb, boolean loop) {
        this.dynamicId = id;
        setUpVideo(url, screen, orientation, thumb, loop);
    }

    public void setOnDynamicClickListener(long id, OnDynamicClickListener listener) {
        this.dynamicId = id;
        this.dynamicClickListener = listener;
    }

    public void stopPlayback() {
        releaseVideo();
        stopMusic();
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    public void stopMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
        if (musicPlayer != null) {
            musicPlayer.seekTo(0);
        }
        if (rotateView != null) {
            rotateView.clearAnimation();
        }
    }

    public boolean isPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    public boolean isPaused() {
        return currentState == CURRENT_STATE_PAUSE;
    }

    public void releaseVideo() {
        if (dataSourceObjects != null) {
            release();
        }
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public void setTopPartShow(boolean show) {
        this.topPartShow = show;
        updateControls();
    }

    public void setBottomPartShow(boolean show) {
        this.bottomPartShow = show;
        updateControls();
    }

    /** Video sound on or off; applied to the playing video now and whenever it is prepared. */
    public void setVideoOriginalSound(boolean on) {
        this.originalSound = on;
        applyVolume();
    }

    /** A music file played alongside the video (looping while it plays); null = none. */
    public void setVideoMusicPath(String path) {
        stopMusic();
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (path == null) {
            return;
        }
        try {
            musicPlayer = new MediaPlayer();
            musicPlayer.setDataSource(path);
            musicPlayer.setLooping(true);
            musicPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            musicPlayer.release();
            musicPlayer = null;
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            startMusic();
        }
    }

    /** The given view (the music button) turns round while the music plays with the video. */
    public void setVideoRotate(View view) {
        this.rotateView = view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (dynamicClickListener != null && (id == R.id.start || id == R.id.thumb)) {
            dynamicClickListener.onDynamicClick(dynamicId);
            return;
        }
        if (id == R.id.back) {
            backPress();
            return;
        }
        if (id == R.id.thumb) {
            onClick(startButton);
            return;
        }
        if (id == R.id.start && currentState == CURRENT_STATE_ERROR) {
            startVideo();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getResources().getString(R.string.tips_not_wifi))
                .setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WIFI_TIP_DIALOG_SHOWED = true;
                        startVideo();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), null)
                .show();
    }

    @Override
    public void startWindowFullscreen() {
        FULLSCREEN_ORIENTATION = fullscreenOrientation();
        super.startWindowFullscreen();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        applyVolume();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        stopMusic();
        updateControls();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        updateControls();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startMusic();
        updateControls();
        if (videoPlayListener != null) {
            videoPlayListener.onPlayStateChanged(false);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
        if (rotateView != null) {
            rotateView.clearAnimation();
        }
        updateControls();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        stopMusic();
        updateControls();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        stopMusic();
        updateControls();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (videoPlayListener != null) {
            videoPlayListener.onPlayStateChanged(true);
        }
        if (loop && currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            startVideo();
        }
    }

    private int fullscreenOrientation() {
        return videoOrientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void applyVolume() {
        if (!isCurrentJZVD() || JZMediaManager.instance().jzMediaInterface == null) {
            return;
        }
        try {
            float volume = originalSound ? 1f : 0f;
            JZMediaManager.instance().jzMediaInterface.setVolume(volume, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMusic() {
        if (musicPlayer == null) {
            return;
        }
        musicPlayer.start();
        if (rotateView != null) {
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(3000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            rotateView.startAnimation(rotate);
        }
    }

    /** Shows the parts of the layout that fit the current state. */
    private void updateControls() {
        if (thumbImageView == null) {
            return;
        }
        boolean preparing = currentState == CURRENT_STATE_PREPARING
                || currentState == CURRENT_STATE_PREPARING_CHANGING_URL;
        boolean showing = currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE;
        topContainer.setVisibility(topPartShow ? View.VISIBLE : View.INVISIBLE);
        bottomContainer.setVisibility(bottomPartShow && showing ? View.VISIBLE : View.INVISIBLE);
        loadingProgressBar.setVisibility(preparing ? View.VISIBLE : View.INVISIBLE);
        startButton.setVisibility(preparing ? View.INVISIBLE : View.VISIBLE);
        thumbImageView.setVisibility(showing ? View.INVISIBLE : View.VISIBLE);
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
        }
    }
}
