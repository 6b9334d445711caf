/*
 * A broadcast receiver whose onReceive is empty, so each broadcast it gets causes no action.
 */
package com.pelbevik.evrorel.tools.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeepAliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
