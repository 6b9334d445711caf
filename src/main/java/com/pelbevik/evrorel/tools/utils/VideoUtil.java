/*
 * Copies a video into the device's shared media as an MP4 in a background task when the
 * video-saving setting is on, then hands the exported path, or null, to a callback. A second
 * helper takes a media duration from the player and reads it from the URI when the player does not
 * report one.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.Player;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.evrorel.model.ResultCallback;

import java.util.concurrent.Callable;

public class VideoUtil {

    public static void saveVideoToCamera(final String videoUri,final ResultCallback<String> listener){
        // When saving is off, the listener is called at once with null and no background work
        // starts.
        if (SpUtils.isSaveVideo()){
            BoltsUtil.excuteInBackground(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    Uri srcUri = UriUtil.INSTANCE.parseDataUri(videoUri);
                    if (srcUri==null){
                        return null;
                    }

                    // ".mp4" is the default extension when the URI's file name gives none.
                    String videoName = UriUtil.INSTANCE.getFileNameFromUri(srcUri, ".mp4");
                    return MediaDataUtil.INSTANCE.exportMp4ReturnPath(AppContext.getContext(), srcUri, videoName, null);
                }
            }, new Continuation<String, Object>() {
                @Override
                public Object then(Task<String> task) throws Exception {
                    // Receives the background result, which is null when the URI could not be
                    // parsed.
                    listener.onResult(task.getResult());
                    return null;
                }
            });
        }else {
            listener.onResult(null);
        }
    }

    /**
     * 播放器就绪后的媒体时长（毫秒）：播放器未知时从 uri 读取
     */
    public static long getExoDuration(Player player, Uri uri) {
        long duration = player.getDuration();
        // C.TIME_UNSET means the player does not know the duration yet, for example before it has
        // prepared the media.
        if (duration != C.TIME_UNSET) {
            return duration;
        }
        return MediaUtil.getMediaDuration(uri);
    }
}
