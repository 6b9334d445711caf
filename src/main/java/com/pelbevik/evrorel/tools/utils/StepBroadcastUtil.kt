/*
 * Relays the step counter's step-changed broadcast through one shared receiver. Each broadcast is
 * reposted as an EventStepChanged on the default EventBus, and TrackPointDB then updates its start
 * steps. regist and unRegist must be called as a pair with the same context, because both use the
 * same receiver instance.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.pelbevik.stepcounter.actionStepChanged
import com.pelbevik.stepcounter.extraDate
import com.pelbevik.stepcounter.extraTotalSteps
import com.pelbevik.evrorel.domain.events.EventStepChanged
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB

import org.greenrobot.eventbus.EventBus

object StepBroadcastUtil {


    @JvmStatic
    fun regist(context: Context) {
        val intentFileter = IntentFilter()
        intentFileter.addAction(actionStepChanged)
        context.registerReceiver(mStepReceiver, intentFileter)
    }

    @JvmStatic
    fun unRegist(context: Context) {
        context.unregisterReceiver(mStepReceiver)
    }


    private val mStepReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && actionStepChanged == intent.action) {
                // A missing extra becomes 0 for both the date and the step total, and the event is
                // still posted.
                val date_i = intent.getIntExtra(extraDate, 0)
                val singleMode_i = intent.getIntExtra(extraTotalSteps, 0)
                EventBus.getDefault().post(EventStepChanged(date_i, singleMode_i))
                TrackPointDB.getInstace().updateStartSteps()
            }
        }

    }
}
