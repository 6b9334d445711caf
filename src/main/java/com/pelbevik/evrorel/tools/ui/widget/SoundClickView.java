/*
 * Toggles playback of the file at audioPath on each tap: a non-null player means a clip is
 * playing, so a tap releases it; otherwise a new MediaPlayer is prepared and started. The player
 * is released and set to null when playback completes, when loading throws IOException, when a new
 * path is set and when the view leaves the window.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelbevik.evrorel.tools.R;

import java.io.IOException;

/**
 * 录音附件：点一下播放 audioPath 的录音，播放中再点停止；离开窗口时停止。
 */
public class SoundClickView extends AppCompatImageView {

    private String audioPath;
    private MediaPlayer player;

    public SoundClickView(Context context) {
        this(context, null);
    }

    public SoundClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.his_point_index_sound);
        setOnClickListener(v -> {
            if (player != null) {
                stop();
            } else {
                play();
            }
        });
    }

    public void setAudioPath(String audioPath) {
        stop();
        this.audioPath = audioPath;
    }

    private void play() {
        // With no path set, a tap does nothing.
        if (audioPath == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> stop());
        try {
            player.setDataSource(audioPath);
            // prepare is synchronous and blocks the calling thread, here the UI thread that
            // handles the tap, until the file is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
