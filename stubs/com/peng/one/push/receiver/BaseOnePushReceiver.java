// Stand-in for the OnePush library (com.peng.one.push.receiver.BaseOnePushReceiver): receives push events. No push service
// sends any here.
package com.peng.one.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peng.one.push.entity.OnePushCommand;
import com.peng.one.push.entity.OnePushMsg;

public abstract class BaseOnePushReceiver extends BroadcastReceiver {
    /**
     * Empty here: unlike the library, it never dispatches to the methods below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveNotification(Context context, OnePushMsg msg) {
    }

    public void onReceiveNotificationClick(Context context, OnePushMsg msg) {
    }

    public void onReceiveMessage(Context context, OnePushMsg msg) {
    }

    public void onCommandResult(Context context, OnePushCommand command) {
    }
}
