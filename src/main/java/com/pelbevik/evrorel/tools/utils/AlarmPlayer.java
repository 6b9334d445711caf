/*
 * Builds one AudioPlayer in the constructor for a given or default sound Uri and forwards play,
 * stop and release to it; the player is never rebuilt, so one instance serves one sound.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.media.RingtoneManager;
import android.net.Uri;

public class AlarmPlayer {
    private AudioPlayer mp;

    public AlarmPlayer() {
        this((Uri) null);
    }

    public AlarmPlayer(Uri alert) {
        if (alert == null) {
            // 1 is RingtoneManager.TYPE_RINGTONE, so a null Uri falls back to the phone's default
            // ringtone, which may itself be null.
            alert = getDefaultRingtoneUri(1);
        }
        mp = new AudioPlayer(alert);
    }

    /**
     * 获得系统的默认Uri
     * @param ringtoneType 铃声类型
     */
    public Uri getDefaultRingtoneUri(int ringtoneType){
        return RingtoneManager.getActualDefaultRingtoneUri(AppContext.getContext(), ringtoneType);
    }

    public void stop() {
        mp.stop();
    }

    public void release() {
        mp.release();
    }

    public void play() {
        mp.play(true, 1f);
    }
}
