/*
 * Shows one voice attachment on a history track point and plays it. When the attachment's local
 * path is set but no file is there, refreshView fetches the audio through
 * MarkerPicDownloadManager; otherwise it shows the player with a duration from SoundTimeLoader.
 * Download callbacks post back to the main thread and call refreshView again when the download
 * ends. Playback goes through the shared VoiceManager with audioPlayListener. Its onPrepared keeps
 * the MediaPlayer for a periodic timer that moves the progress bar, and resetPlayerView restores
 * the idle controls on stop, completion or error.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.MarkerPicDownloadManager;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.utils.SoundTimeLoader;
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import app.toast.ToastManager;
import app.util.MainHandler;
import app.util.TaskScheduler;
import app.util.TimeUtils;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

/**
 * 历史轨迹详情页面，语音兴趣点item
 */
public class HisPointSoundItemView extends HisPointBaseItemView implements View.OnClickListener {
    private LinearLayout voiceLayout;
    private ImageView playButton;
    private TextView grossTimeText;// 总时长
    private Chronometer playTimer;// 播放时长表
    private ProgressBar voiceProgress;// 播放进度条
    private RelativeLayout soundProgressLayout;// 下载进度布局
    private ProgressWheel midProgress;// 下载进度
    private SoundTimeLoader soundTimeLoader;
    /**
     * Set in onPrepared and read by the progress timer; it stays null until the first playback is
     * prepared.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null whenever no timer runs; startProgressTimer and cancelProgressTimer depend on that to
     * avoid a second timer.
     */
    private ScheduledFuture<?> progressTimerTask;//进度条定时器
    /**
     * refreshView asks it by serverFileId whether a download is running before it starts a new
     * one.
     */
    private MarkerPicDownloadManager downloadManager;

    public HisPointSoundItemView(Context context) {
        this(context, null);
    }

    public HisPointSoundItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HisPointSoundItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeView(R.layout.item_hispoint_sound);

        voiceLayout = (LinearLayout) findViewById(R.id.lyHisPointVoice);
        playButton = (ImageView) findViewById(R.id.ivVoicePlay);
        playButton.setOnClickListener(this);
        grossTimeText = (TextView) findViewById(R.id.grossTime);
        playTimer = (Chronometer) findViewById(R.id.playTimer);
        voiceProgress = (ProgressBar) findViewById(R.id.pbVoicePlay);
        soundProgressLayout = (RelativeLayout) findViewById(R.id.rlSoundProgress);
        midProgress = (ProgressWheel) findViewById(R.id.midProgress);
        soundTimeLoader = new SoundTimeLoader();
        downloadManager = new MarkerPicDownloadManager();
    }

    /**
     * Receives a duration that SoundTimeLoader could not return at once; post moves the update
     * onto the UI thread, where it sets the total-time text and the progress maximum and hides the
     * download progress.
     */
    private SoundTimeLoader.SoundTimeCallback soundTimeCallback = new SoundTimeLoader.SoundTimeCallback() {

        @Override
        public void timeLoaded(final long time, String filePath) {
            grossTimeText.post(new Runnable() {

                @Override
                public void run() {
                    grossTimeText.setText(TimeUtils.getFormatedTimeMS(time));
                    voiceProgress.setMax((int) time);
                    if (soundProgressLayout.getVisibility() == View.VISIBLE) {
                        soundProgressLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    public void refreshView() {
        super.refreshView();
        // Downloads only when attachPath is non-empty and no file exists there; an empty path
        // falls to the player branch below.
        if (!TextUtil.isEmpty(trackPoint.attachPath) && !new File(trackPoint.attachPath).exists()) {
            // A download already running for this serverFileId gets this view's listener instead
            // of a second task.
            if (downloadManager.isDownloading(trackPoint.serverFileId)) {
                soundProgressLayout.setVisibility(View.VISIBLE);
                MarkerPicDownloadManager.DownloadTask task = downloadManager.getTask(trackPoint.serverFileId);
                if (task != null) {
                    task.setListener(createDownloadListener());
                }
            } else {
                // New tasks write to attachPath, so the parent folder must exist before
                // startDownload; once the file is there, the existing-file branch takes over.
                MarkerPicDownloadManager.DownloadTask task = new MarkerPicDownloadManager.DownloadTask(trackPoint.trackId, trackPoint.serverFileId, 1, 0, trackPoint.attachPath);
                FilePaths.ensureFolderExists(new File(task.getFilePath()).getParent());
                task.setListener(createDownloadListener());
                downloadManager.startDownload(task, 0);
            }
        } else {
            // Asks for the duration of the local file and passes the callback for an answer that
            // comes later.
            long time = soundTimeLoader.loadTime(trackPoint.attachPath, soundTimeCallback);
            // A non-positive result leaves the previous duration text and progress max unchanged
            // until soundTimeCallback brings the loaded duration.
            if (time > 0) {
                grossTimeText.setText(TimeUtils.getFormatedTimeMS(time));
                voiceProgress.setMax((int) time);
                // A cached duration needs no callback; one still waiting on an earlier path is dropped.
                soundTimeLoader.removeCallback(soundTimeCallback);
            }
            // The voice controls show and the download progress hides whether or not the duration
            // is known yet.
            voiceLayout.setVisibility(View.VISIBLE);
            soundProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each callback posts to MainHandler before touching views; success and failure both rerun
     * refreshView, which picks the next state from whether the file now exists.
     */
    private MarkerPicDownloadManager.DownloadCallback createDownloadListener() {
        return new MarkerPicDownloadManager.DownloadCallback() {

            @Override
            public void onSuccess() {
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, long currentSize) {
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Converts percent to the wheel's degrees: 25 gives 25 * 360.0 / 100 = 90.
                        int degreeProgress = (int) (progress * 360.0 / 100);
                        // Shows the download layout in case a progress event arrives while it is
                        // hidden.
                        if (soundProgressLayout.getVisibility() == View.GONE) {
                            soundProgressLayout.setVisibility(View.VISIBLE);
                        }
                        midProgress.setProgress(degreeProgress);
                        midProgress.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onFailed() {
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivVoicePlay) {
            // isPlaying is asked of the shared VoiceManager, so while it reports playback a click
            // stops it and resets this item instead of starting this file.
            if (!VoiceManager.getInstace().isPlaying()) {
                // The icon switches to pause before the asynchronous playback starts; a missing
                // file only shows a toast, with the {a} token removed from its text.
                if (new File(trackPoint.attachPath).exists()) {
                    playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_pause));
                    VoiceManager.getInstace().palyAudioAsyn(trackPoint.attachPath, 0, audioPlayListener);
                } else {
                    ToastManager.showText(App.app.getString(R.string.file_nothingness).replace("{a}", ""), false);
                }
            } else {// 正在播放
                audioPlayListener.stopPlay();
                resetPlayerView();
            }
        }
    }

    /**
     * Moves the bar to the player's current position and raises the maximum to the player's
     * duration when the position has passed it, for example a maximum of 0 from an unknown length
     * against a position of 1500 ms. Exceptions from the player are caught so a timer tick cannot
     * crash.
     */
    private void updateProgress(ProgressBar bar, MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && bar != null) {
            try {
                int position = mediaPlayer.getCurrentPosition();
                if (bar.getMax() < position) {
                    voiceProgress.setMax(mediaPlayer.getDuration());
                }
                voiceProgress.setProgress(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private VoiceManager.CommonAudioPlayListener audioPlayListener = new VoiceManager.CommonAudioPlayListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Completion and errors both end in resetPlayerView, which restores the icon, timer,
            // chronometer and bar.
            super.onCompletion(mediaPlayer);
            resetPlayerView();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ToastManager.showText(App.app.getString(R.string.tape_text_8), false);
            // The toast shows first; the base listener's result is kept and returned after the
            // view resets.
            boolean result = super.onError(mp, what, extra);
            resetPlayerView();
            return result;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            super.onPrepared(mediaPlayer);
            // Keeps the prepared player for updateProgress, then starts the chronometer from now
            // and the periodic progress timer.
            HisPointSoundItemView.this.mediaPlayer = mediaPlayer;
            playTimer.setBase(SystemClock.elapsedRealtime());
            playTimer.start();
            startProgressTimer();
            // The player's real duration replaces the loader's text and is shown in the normal
            // gray color.
            final long duration = mediaPlayer.getDuration();
            grossTimeText.post(new Runnable() {

                @Override
                public void run() {
                    grossTimeText.setTextColor(HisPointSoundItemView.this.getContext().getResources().getColor(R.color.text_color_gray_nor));
                    grossTimeText.setText(TimeUtils.getFormatedTimeMS(duration));
                }
            });
        }
    };

    /**
     * Cancels with interruption allowed and clears the field, so a later startProgressTimer can
     * schedule again.
     */
    private void cancelProgressTimer() {
        if (progressTimerTask != null) {
            TaskScheduler.cancel(progressTimerTask, true);
            progressTimerTask = null;
        }
    }

    private void startProgressTimer() {
        // Does nothing while a timer exists, so repeated onPrepared calls never stack timers.
        if (progressTimerTask == null) {
            progressTimerTask = TaskScheduler.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    // The scheduled task posts to this view so that updateProgress runs on the UI
                    // thread, with delay 0 and period 1000.
                    post(new Runnable() {

                        @Override
                        public void run() {
                            updateProgress(voiceProgress, mediaPlayer);
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the progress timer when the item leaves the window; playback itself is not stopped
        // here.
        cancelProgressTimer();
    }

    /**
     * The idle state is the play icon, no timer, a stopped chronometer showing 0:00 and an empty
     * bar.
     */
    private void resetPlayerView() {
        playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_play));
        cancelProgressTimer();
        playTimer.stop();
        playTimer.setText("0:00");
        voiceProgress.setProgress(0);
    }

}
