/*
 * Starts, stops and checks the step service through the shared application context. toggle picks
 * its action from isServiceRunning, which scans the running services for a class name containing
 * StepService.serviceName. A stop is sent only while the app's ":StepCounter" process is alive.
 */
package com.pelbevik.stepcounter

import android.app.ActivityManager
import android.content.Context
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.ProcessUtils

object StepServiceController {

    /**
     * 切换步数服务
     *
     */
    fun toggle(): Boolean {
        return if (isServiceRunning()) {
            stopStepService()
            false
        } else {
            startStepService()
            // The returned Boolean is the new state: true after a start request and false after a
            // stop request.
            true
        }
    }

    /**
     * 判断步数服务是否已鉴开启
     */
    fun isServiceRunning(): Boolean {
        var isRunning = false
        val activityManager =
            ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE asks for the whole list. On Android 8.0 and later, this call returns
        // only the caller's own services.
        val serviceList = activityManager.getRunningServices(Integer.MAX_VALUE)
        if (serviceList.isNullOrEmpty()) {
            return false
        }
        for (i in serviceList.indices) {
            if (serviceList[i].service.className.contains(StepService.serviceName)) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    /**
     * 停止步数服务
     */
    fun stopStepService() {
        if (ProcessUtils.isProcessRunning(
                ContextHolder.getContext(),
                "${ContextHolder.getContext().packageName}:StepCounter"
            )
        ) {
            ContextHolder.getContext().stopService(StepService.createServiceIntent())
        }
    }

    /**
     * 启动步数服务
     */
    fun startStepService() {
        ContextHolder.getContext().startService(StepService.createServiceIntent())
    }

}
