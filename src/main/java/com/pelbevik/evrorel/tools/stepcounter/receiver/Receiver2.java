/*
 * A broadcast receiver whose onReceive is empty, so every broadcast delivered to it is ignored.
 */
package com.pelbevik.evrorel.tools.stepcounter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
