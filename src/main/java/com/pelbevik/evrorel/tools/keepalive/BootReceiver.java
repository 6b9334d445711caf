/*
 * Logs the action of any broadcast it receives and, on API 21 or later, schedules the repeating
 * keep-alive job; the action itself is never checked.
 */
package com.pelbevik.evrorel.tools.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelbevik.evrorel.tools.utils.LogUtil;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("step", "BootReceiver  " + intent.getAction());
        if (Build.VERSION.SDK_INT >= 21) {
            KeepAliveJobService.scheduleKeepAliveJob(context);
        }
    }
}
