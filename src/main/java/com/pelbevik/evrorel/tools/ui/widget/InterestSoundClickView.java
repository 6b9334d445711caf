package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventInterestSoundPlayChanged;
import com.pelbevik.evrorel.domain.events.EventSoundPlayChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.MediaUtil;
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager;
import com.squareup.picasso.Picasso;

import app.util.TimeUtils;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A tappable audio chip that plays one recording. It shows the total length and an elapsed-time
 * chronometer, and swaps a static icon for an animated one while playing. setAudioPath stores the
 * path and reads the duration in the background. A tap calls play, which toggles: the path already
 * playing stops, any other path starts on a fresh or reset MediaPlayer. Stopping, completion and
 * error each reset the chronometer, clear playingPath, restore the icons and post
 * EventSoundPlayChanged(null). onPrepared starts the chronometer and posts playingPath. The view
 * listens on the event bus only while attached.
 */
public class InterestSoundClickView extends LinearLayout {
    /**
     * Null while nothing plays; play compares against it to choose between stopping and starting.
     */
    private String playingPath = null;
    private String audioPath;
    private MediaPlayer mediaPlayer;
    private TextView totalTimeText;
    private Chronometer timeChronometer;
    private ImageView playingGif;
    private ImageView normalIcon;

    public InterestSoundClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InterestSoundClickView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister in onDetachedFromWindow, so events reach only
        // attached views.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player so audio does not keep running after the view leaves the window.
        stopPlayback();//离开窗口，停止当前播放
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestSoundPlayChanged event) {
        // A null event or null path stops playback. Otherwise play runs, and it stops if that path
        // is already playing, so posting the current path toggles it off.
        if (event != null && event.soundFilePath != null) {
            play(event.soundFilePath);
        } else {
            stopPlayback();
        }
    }

    /**
     * 设置音频路径
     *
     * @param audioPath 音频路径
     */
    public void setAudioPath(final String audioPath) {
        this.audioPath = audioPath;
        // The duration is read only for an existing file. Otherwise the chronometer is blanked,
        // and totalTimeText keeps its previous text.
        if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
            BoltsUtil.excuteInBackground(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return MediaUtil.getMediaDuration(audioPath);
                }
            }, new Continuation<Integer, Object>() {
                @Override
                public Object then(Task<Integer> task) throws Exception {
                    int duration = 0;
                    // A null result falls back to 0 for the shown total length.
                    if (task.getResult() != null) {
                        duration = task.getResult();
                    }
                    totalTimeText.setText("/" + TimeUtils.getFormatedTimeMS(duration));
                    timeChronometer.setText("00:00");
                    return null;
                }
            });
        } else {
            timeChronometer.setText("");
        }
    }


    /**
     * 初始化播放器
     */
    private void preparePlayer() {
        // Reuses an existing player through reset. The listeners are set again each time, since
        // this code cannot rely on reset keeping them.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(playListener);
        mediaPlayer.setOnCompletionListener(playListener);
        mediaPlayer.setOnErrorListener(playListener);
    }

    /**
     * 播放指定路径音频
     *
     * @param soundFilePath 音频路径
     */
    public void play(String soundFilePath) {
        if (TextUtils.isEmpty(soundFilePath)) {
            stopPlayback();
            return;
        }
        // A second tap on the playing chip lands here and stops it, instead of restarting.
        if (isPlaying(soundFilePath)) {
            //当前正在播放
            stopPlayback();
            return;
        }
        preparePlayer();
        try {
            mediaPlayer.setDataSource(soundFilePath);
            // prepare is synchronous and blocks the calling thread until the source is ready or
            // throws.
            mediaPlayer.prepare();
            mediaPlayer.start();
            normalIcon.setVisibility(View.INVISIBLE);
            playingGif.setVisibility(View.VISIBLE);
            // Set only after start succeeds, so a failed start leaves playingPath null.
            playingPath = soundFilePath;
        } catch (IOException e) {
            e.printStackTrace();
            ToastManager.showText(App.app.getString(R.string.tape_text_8), false);
            stopPlayback();
        }
    }


    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_interest_sound_click, this, true);
        timeChronometer = findViewById(R.id.tv_sound_time);
        totalTimeText = findViewById(R.id.tv_sound_totle_time);
        playingGif = findViewById(R.id.gif_interest_sound);
        Picasso.get().load(R.drawable.gif_interest_sound_play).into(playingGif);
        normalIcon = findViewById(R.id.interest_sound_normal);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when the path is empty or the file is missing.
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    play(audioPath);
                }
            }
        });
    }

    public boolean isPlaying(String soundfile) {
        // soundfile must not be null; play guarantees this through its isEmpty check.
        return soundfile.equals(playingPath);
    }

    public void stopPlayback() {
        // With no player nothing happens, and no stop event is posted.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            timeChronometer.stop();
            timeChronometer.setText("00:00");
            playingPath = null;
            EventUtil.post(new EventSoundPlayChanged(null));
            normalIcon.setVisibility(View.VISIBLE);
            playingGif.setVisibility(View.INVISIBLE);
        }
    }

    private VoiceManager.CommonAudioPlayListener playListener = new VoiceManager.CommonAudioPlayListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completion resets the display but keeps the MediaPlayer object; the next play resets
            // it in preparePlayer.
            timeChronometer.stop();
            timeChronometer.setText("00:00");
            playingPath = null;
            EventUtil.post(new EventSoundPlayChanged(null));
            normalIcon.setVisibility(View.VISIBLE);
            playingGif.setVisibility(View.INVISIBLE);
            super.onCompletion(mp);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ToastManager.showText(App.app.getString(R.string.tape_text_8), false);
            timeChronometer.stop();
            timeChronometer.setText("00:00");
            playingPath = null;
            EventUtil.post(new EventSoundPlayChanged(null));
            normalIcon.setVisibility(View.VISIBLE);
            playingGif.setVisibility(View.INVISIBLE);
            // If this returns false, MediaPlayer also calls onCompletion, which repeats the same
            // reset.
            return super.onError(mp, what, extra);
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            super.onPrepared(player);
            // Setting the base to now makes the chronometer count up from 00:00.
            timeChronometer.setBase(SystemClock.elapsedRealtime());
            timeChronometer.start();
            EventUtil.post(new EventSoundPlayChanged(playingPath));
        }
    };
}
