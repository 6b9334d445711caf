/*
 * Announces a change in today's step total as a broadcast that carries the date key and the total
 * under the extra names declared here, so receivers read back those same names.
 */
package com.pelbevik.stepcounter

import android.content.Intent
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep

/**
 * 发送次数变化广播名称
 */
val actionStepChanged: String = "com.pelbevik.stepcounter.broadcast.stepchanged"

/**
 * 广播中的Data
 */
val extraDate: String = "BroadcastInfoDate"

/**
 * 广播中的步数
 */
val extraTotalSteps: String = "BroadcastInfoTotalSteps"

fun sendStepBroadcast(steps: TodayTotalStep) {
    val intent = Intent()
    intent.action = actionStepChanged
    intent.putExtra(extraDate, steps.date)
    intent.putExtra(extraTotalSteps, steps.totalStep)
    // Setting the package limits delivery to receivers inside this app's own package.
    intent.`package` = ContextHolder.getContext().packageName
    ContextHolder.getContext().sendBroadcast(intent)
}
