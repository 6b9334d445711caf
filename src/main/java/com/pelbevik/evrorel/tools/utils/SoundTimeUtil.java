package com.pelbevik.evrorel.tools.utils;

import android.media.MediaPlayer;

/**
 * Reads the length of a sound file with one shared MediaPlayer, released when no longer needed.
 */
public class SoundTimeUtil {

    private static MediaPlayer mediaPlayer;

    /** The sound's length in milliseconds, 0 when it cannot be read. */
    public static synchronized long getDuration(String filePath) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            return Math.max(mediaPlayer.getDuration(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static synchronized void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
