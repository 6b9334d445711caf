/*
 * Plays a bundled notification sound and vibrates for one second, each controlled by its own
 * stored switch that defaults to on. The no-argument overload throttles these alerts so that calls
 * arriving close together produce a single alert.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

/**
 * toast
 *
 */

public class TopToastUtils {

    /**
     * Resolved once, when the class loads, from the app's raw resource. All calls share this one
     * instance, so the isPlaying check can skip a replay while the sound is still going.
     */
    protected static final Ringtone ringtone = RingtoneManager.getRingtone(AppContext.getContext(),
            Uri.parse("android.resource://" + AppContext.getContext().getPackageName() + "/" + R.raw.msg_arrived));

    /**
     * 上次显示Toast时间
     */
    private static long lastToastTime;


    /**
     * 按设置响铃、震动提示，参数未使用
     */
    public static void showToastInfo(String msg, int isS, long timeSinceLastMsg) {
        if (SpUtils.getBoolean("KEY_RING_SWITCH", true) == true) {
            //响铃
            if (!ringtone.isPlaying()) {
                ringtone.play();
            }
        }
        if (SpUtils.getBoolean("KEY_SHAKE_SWITCH", true) == true) {
            //震动
            MyVibrator.getInstance().vibrate(1000);
        }
    }

    public static void showToastInfo(){
        long now = System.currentTimeMillis();
        // lastToastTime is updated on every call, even a suppressed one. A steady stream of calls
        // spaced under 2000 ms apart therefore keeps suppressing alerts.
        if (now - lastToastTime > 2000) {
            showToastInfo("", 0, 0);
        }
        lastToastTime = now;
    }
}
