/*
 * Plays a bundled audio asset on a silent loop. start and stop share one MediaPlayer under the
 * object's lock. start does nothing while a player exists, and stop releases it so the next start
 * builds a new one.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Describe：播放无声音乐保活
 */

public class PlayMusicForAlive {

    private MediaPlayer mMediaPlayer;

    public synchronized void start(Context context) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            try {
                // The asset descriptor can be closed right after setDataSource, because the player
                // has already taken the file descriptor, offset and length.
                AssetFileDescriptor afd = context.getAssets().openFd("s.mp3");
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_DTMF);
                mMediaPlayer.setLooping(true);//循环播放
                mMediaPlayer.setVolume(0, 0);//设置声音大小，无声音
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The field is rechecked because stop may have nulled it before the
                        // asynchronous preparation finished.
                        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                            mMediaPlayer.start();
                        }
                    }
                });
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // If opening the asset fails, stop releases the half-built player and clears the
                // field so a later start can try again.
                stop();
            }
            LogUtil.e("PlayMusicForAlive", "开始播放音乐");
        }
    }

    public synchronized void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                LogUtil.e(getClass(), e.toString());
            }
            // Cleared even when stop or release throws, so the next start always makes a new
            // player.
            mMediaPlayer = null;
            LogUtil.e("PlayMusicForAlive", "停止播放音乐");
        }
    }
}
