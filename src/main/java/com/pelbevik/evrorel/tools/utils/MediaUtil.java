/*
 * Reads a media file's duration by preparing a MediaPlayer on its URI. The String overload turns a
 * path into a URI through UriUtil and delegates. Both return 0 for an empty path, a null URI or
 * any failure while preparing.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

public class MediaUtil {


    public static int getMediaDuration(String localPath) {
        if (TextUtils.isEmpty(localPath))
            return 0;
        Uri uri = UriUtil.INSTANCE.parseDataUri(localPath);
        return getMediaDuration(uri);
    }

    /**
     * 获取媒体时长
     * @param uri Uri
     * @return int
     */
    public static int getMediaDuration(Uri uri) {
        if (uri == null) {
            return 0;
        }
        int duration = 0;
        // A new player per call, released in the finally block whether preparing succeeds or
        // throws.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setLooping(false);
            mediaPlayer.setDataSource(AppContext.getContext(), uri);
            mediaPlayer.prepare();
            // getDuration reports milliseconds.
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

}
