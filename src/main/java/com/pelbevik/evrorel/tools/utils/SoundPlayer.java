/*
 * Plays one audio file at a time through a single reused MediaPlayer and reports each start and
 * finish twice: as an EventSoundPlayChanged posted through EventUtil, and to an optional Callback.
 * play() acts as a toggle. A path equal to currentPlayFilePath stops playback, any other non-empty
 * path resets the player and starts it synchronously, and an empty path stops. Completion, player
 * errors, stop() and a failed load all go through notifyWhenFinish, which clears the current path
 * and posts a null path.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.pelbevik.evrorel.domain.events.EventSoundPlayChanged;
import com.pelbevik.evrorel.tools.application.App;

import java.io.IOException;

public class SoundPlayer {
    private volatile static SoundPlayer instance;
    private volatile static AudioManager audioMgr;
    private MediaPlayer mediaPlayer;
    /**
     * Null whenever nothing is playing; isPlaying compares against it to decide whether play()
     * starts or stops.
     */
    private String currentPlayFilePath = null;
    /**
     * Only one callback is held; play() tells the previous one it stopped before replacing it.
     */
    private Callback callback;

    public static SoundPlayer getInstance() {
        // Every call takes the class lock, so the singleton and the AudioManager are always
        // created together and only once.
        synchronized (SoundPlayer.class) {
            if (instance == null) {
                instance = new SoundPlayer();
                audioMgr = (AudioManager) App.app.getSystemService(Context.AUDIO_SERVICE);
            }
        }
        return instance;
    }

    private SoundPlayer() {

    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            notifyWhenFinish();
        }
    };
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {

        }
    };
    /**
     * Returning false makes MediaPlayer also invoke the completion listener after this error
     * handler.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            notifyWhenFinish();
            return false;
        }
    };

    /**
     * reset() returns an existing player to the idle state, which setDataSource requires before a
     * second file can be loaded; the listeners are set again on the reset player.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
    }

    /**
     * A null path in the posted event means nothing is playing.
     */
    private void notifyWhenFinish() {
        currentPlayFilePath = null;
        EventUtil.post(new EventSoundPlayChanged(currentPlayFilePath));
        if (callback != null) {
            callback.onPlayChanged(false);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isPlaying(String filePath) {
        // filePath must not be null here; a null currentPlayFilePath simply yields false.
        if (filePath.equals(currentPlayFilePath)) {
            return true;
        }
        return false;
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentPlayFilePath = null;
        }
        // Runs even when no player exists, so callers of stop() always receive a finish
        // notification.
        notifyWhenFinish();
    }

    public void play(String filePath) {
        play(filePath, null);
    }

    public void play(String filePath, Callback callback) {
        //先重置
        if (this.callback != null) {
            // Fires even when the same callback object is passed again, so a caller sees false
            // before a possible true.
            this.callback.onPlayChanged(false);
        }
        this.callback = callback;
        //再初始化
        if (!TextUtils.isEmpty(filePath)) {
            // 如果正在播放，则停止
            if (isPlaying(filePath)) {
                // Toggle case: calling play("a.mp3") twice in a row starts and then stops the same
                // file.
                stop();
            } else {
                initMediaPlayer();
                try {
                    mediaPlayer.setDataSource(filePath);
                    // prepare() blocks until the file is ready, so the prepared listener has no
                    // work. On IOException the player is released and a finish is reported.
                    mediaPlayer.prepare();
                    // start() follows a blocking prepare(), so playback begins before play()
                    // returns.
                    mediaPlayer.start();
                    // 记录当前播放的音频文件
                    currentPlayFilePath = filePath;
                    EventUtil.post(new EventSoundPlayChanged(currentPlayFilePath));
                    if (callback != null) {
                        callback.onPlayChanged(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Dropping the failed player means the next play() builds a fresh one instead
                    // of resetting it.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    notifyWhenFinish();
                }
            }
        } else {
            // An empty or null path is treated as a stop request.
            stop();
        }
    }

    public interface Callback {
        void onPlayChanged(boolean isPlaying);
    }

}
