/*
 * Plays an alarm sound on a loop through one shared static MediaPlayer and opens the ring picker
 * screen. ring first stops any sound already playing, so at most one player exists at a time. If
 * setup or start throws, ringDefault releases the failed player and retries once with the system
 * default alarm URI. The retry is skipped when the failed URI already was that default. The loop
 * only ends when stopRing is called.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.pelbevik.evrorel.tools.ui.activity.settings.RingPickerActivity;

import java.io.IOException;

/**
 * 声音相关工具类
 */
public class RingUtil {
    /**
     * Null when nothing is playing, after stopRing, and after a failed attempt with no retry.
     */
    private static MediaPlayer player;

    /**
     * 响铃
     *
     * @param context 上下文
     * @param uri     铃声uri
     */
    public static void ring(Context context, String uri) {
        // Without this, a second call would leave the first player looping and unreachable.
        stopRing();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(uri));
            // Must be set before prepare; the sound then follows the alarm volume.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setLooping(true);
            // Failures are printed and the default alarm sound is tried instead.
            player.prepare();
            player.start();
            // Success returns here, so the fallback below runs only after one of the exceptions.
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ringDefault(context, uri);
    }

    /**
     * Releases the failed player and rings the default alarm sound, unless that already failed.
     */
    private static void ringDefault(Context context, String uri) {
        // The player is always non-null here because ring assigned it before any step could throw.
        player.release();
        player = null;
        Uri fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Without the equality check, a failing default would make ring and ringDefault call each
        // other without end. When no default alarm exists, nothing plays and player stays null.
        if (fallback != null && !fallback.toString().equals(uri)) {
            ring(context, fallback.toString());
        }
    }

    /**
     * 跳转到铃声列表进行选择
     *
     * @param activity    当前Activity
     * @param requestCode 请求ID
     */
    public static void startRingSetActivityForResult(Activity activity, int requestCode) {
        // 选择铃声
        Intent intent = new Intent();
        intent.setClass(activity, RingPickerActivity.class);
        // Asks the picker to list alarm sounds; the choice comes back to the activity's
        // onActivityResult under requestCode.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 停止响铃
     */
    public static void stopRing() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

}
