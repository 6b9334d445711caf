/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks, keeping weak
 * references in creation order so lookups do not hold activities in memory. The lifecycle
 * callbacks are registered with the Application when the first ActivityCallback is added and
 * unregistered when the last is removed, and the activity list is only filled while they are
 * registered. A started-minus-stopped counter gives the app's foreground state. Each event for a
 * tracked activity is forwarded to every registered ActivityCallback. The query methods scan the
 * list under its lock, skipping references that have been cleared.
 */
package com.pelbevik.evrorel.tools.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Activity的生命周期，方便尽早了解
 */
object ActivityLifecycleHandler {

    /**
     * True from the first tracked onStart until the matching last onStop.
     */
    private var isForeground = false

    /**
     * Tracked activities started but not yet stopped; going from 0 to 1 marks the app foreground,
     * and going from 1 to 0 marks it background.
     */
    private var activityOnStartedAmount: Int = 0

    /**
     * Also serves as the lock that makes adding a callback and registering with the Application
     * one step.
     */
    private val activityCallbacks = ArrayList<ActivityCallback>()

    /**
     * Oldest first; onActivityDestroyed removes an entry together with any cleared ones, and the
     * list is also the lock for every scan.
     */
    private val createdActivitys = ArrayList<WeakReference<Activity>>()

    /**
     * 依次关闭所有已打开的Activity
     */
    fun closeAllActivitys() {
        // finish() is called on a snapshot taken under the lock, after the lock is released.
        val activitys: MutableList<Activity> = LinkedList()
        synchronized(createdActivitys) {
            createdActivitys.forEach {
                val activity = it.get()
                if (activity != null)
                    activitys.add(activity)
            }
        }
        activitys.forEach { it.finish() }
    }

    /*
    * 关闭窗口
    * */
    fun finishActivity(cls: Class<*>, isAllFinishing: Boolean = false): Boolean {
        // Matches the exact class, not subclasses. Without isAllFinishing it finishes the oldest
        // match and returns true; with it, it finishes every match but still returns false.
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                createdActivitys.forEach {
                    val act = it.get()
                    if (act != null && act.javaClass == cls) {
                        act.finish()
                        if (!isAllFinishing)
                            return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Counts every entry still holding an activity, including ones already finishing.
     */
    val activityNum: Int
        get() {
            var number = 0
            synchronized(createdActivitys) {
                if (createdActivitys.isNotEmpty())
                    createdActivitys.forEach {
                        if (it.get() != null)
                            number++
                    }
            }
            return number
        }

    /**
     * Starts one below the newest entry and walks back, so [A, B, C] checks B and then A, skipping
     * finishing or collected ones; fewer than two entries gives null.
     */
    fun getPreActivity(): Activity? {
        synchronized(createdActivitys) {
            if (createdActivitys.size > 1) {
                val lastIndex = createdActivitys.size - 2
                for (i in lastIndex downTo 0) {
                    val act = createdActivitys[i].get()
                    if (act != null && !act.isFinishing)
                        return act
                }
            }
        }
        return null
    }

    fun getTopActivity(): Activity? {
        synchronized(createdActivitys) {
            // On an empty list lastIndex is -1, the loop does not run, and the result is null.
            val lastIndex = createdActivitys.size - 1
            for (i in lastIndex downTo 0) {
                val act = createdActivitys[i].get()
                if (act != null && !act.isFinishing) {
                    return act
                }
            }
        }
        return null
    }

    fun isActivityLaunched(activityClass: Class<*>): Boolean {
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                createdActivitys.forEach {
                    val act = it.get()
                    // Compares class names rather than Class objects.
                    if (act != null && act.javaClass.name == activityClass.name)
                        return true
                }
            }
        }
        return false
    }

    fun isForeground(): Boolean {
        return isForeground
    }

    /**
     * Goes through activityNum, so finishing activities still count.
     */
    fun isHaveActivity(): Boolean {
        return activityNum > 0
    }

    fun isInAliveActivitys(activity: Activity): Boolean {
        var ret = false
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                createdActivitys.forEach {
                    if (it.get() === activity) {
                        ret = true
                        // return@forEach only ends this lambda call, so the scan goes on, but ret
                        // stays true.
                        return@forEach
                    }
                }
            }
        }
        return ret
    }

    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityResumed(activity: Activity) {
            // Activities created before registration were never added, so their events are ignored
            // here and in the other handlers.
            if (!isInAliveActivitys(activity))
                return
            Log.d("ActivityLifecycle", activity.javaClass.simpleName + "@" + activity.toString() + " --> onResumed")
            synchronized(activityCallbacks) {
                activityCallbacks.forEach { it.onActivityResumed(activity) }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (!isInAliveActivitys(activity))
                return
            Log.d("ActivityLifecycle", activity.javaClass.simpleName + "@" + activity.toString() + " --> onPaused")
            synchronized(activityCallbacks) {
                activityCallbacks.forEach { it.onActivityPaused(activity) }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Log.d("ActivityLifecycle", activity.javaClass.simpleName + "@" + activity.toString() + " --> onCreated  intent = " + activity.intent.dataString)
            synchronized(createdActivitys) {
                // Creation is recorded without a membership check; it is the only place entries
                // are added.
                createdActivitys.add(WeakReference(activity))
            }
            synchronized(activityCallbacks) {
                activityCallbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (!isInAliveActivitys(activity))
                return
            Log.d("ActivityLifecycle", activity.javaClass.simpleName + "@" + activity.toString() + " --> onDestroyed")
            synchronized(createdActivitys) {
                val iterator = createdActivitys.iterator()
                while (iterator.hasNext()) {
                    val act = iterator.next().get()
                    // One pass drops this activity and any entries already collected.
                    if (act == null || act == activity) {
                        iterator.remove()
                    }
                }
            }
            synchronized(activityCallbacks) {
                activityCallbacks.forEach { it.onActivityDestroyed(activity) }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStarted(activity: Activity) {
            if (!isInAliveActivitys(activity))
                return
            Log.d("ActivityLifecycle", activity.javaClass.simpleName + "@" + activity.toString() + " --> onStarted")
            // The foreground change is reported before the increment and before onActivityStarted.
            if (activityOnStartedAmount == 0) {
                isForeground = true
                LogUtil.e("app isForeground=$isForeground")
                synchronized(activityCallbacks) {
                    activityCallbacks.forEach { it.onForegroundChanged(isForeground, activity) }
                }
            }
            activityOnStartedAmount++
            synchronized(activityCallbacks) {
                activityCallbacks.forEach { it.onActivityStarted(activity) }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (!isInAliveActivitys(activity))
                return
            Log.d("ActivityLifecycle", activity.javaClass.simpleName + "@" + activity.toString() + " --> onStopped")
            // Decrements first, so the last stop reads 0 and reports background before
            // onActivityStopped.
            activityOnStartedAmount--
            if (activityOnStartedAmount == 0) {
                isForeground = false
                LogUtil.e("app isForeground=$isForeground")
                synchronized(activityCallbacks) {
                    activityCallbacks.forEach { it.onForegroundChanged(isForeground, activity) }
                }
            }
            synchronized(activityCallbacks) {
                activityCallbacks.forEach { it.onActivityStopped(activity) }
            }
        }

        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {}
    }

    fun register(app: Application, callback: ActivityCallback) {
        synchronized(activityCallbacks) {
            activityCallbacks.add(callback)
            // The Application only gets the lifecycle callbacks once, on the first add; adding the
            // same callback twice delivers each event to it twice.
            if (activityCallbacks.size == 1) {
                app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            }
        }
    }

    fun unRegister(app: Application, callback: ActivityCallback) {
        synchronized(activityCallbacks) {
            activityCallbacks.remove(callback)
            // Unregisters only when the last callback goes; entries already in createdActivitys
            // stay.
            if (activityCallbacks.size == 0) {
                app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            }
        }
    }

    /**
     * Receives events only for activities recorded in createdActivitys, while at least one
     * callback is registered.
     */
    interface ActivityCallback {
        /**
         * 在本次进程中，Acitivty首次创建
         */
        fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)

         /**
         * 本Activity调用了onResume后回调
         */
        fun onActivityResumed(activity: Activity)

         /**
         * 本Activity调用了onPause后回调
         */
        fun onActivityPaused(activity: Activity)
        /**
         * 本Activity调用了onDestroy后回调
         */
        fun onActivityDestroyed(activity: Activity)
        /**
         * 本Activity调用了onStart后回调
         */
        fun onActivityStarted(activity: Activity)
        /**
         * 本Activity调用了onStop后回调
         */
        fun onActivityStopped(activity: Activity)
        /**
         * 已发生了前后台切换（本进程）
         * @param isForeground      当前是否处于前台
         * @param activity          首次调用了onStart ，或，调用最后的onStop 的Activity
         */
        fun onForegroundChanged(isForeground: Boolean, activity: Activity)
    }

    /**
     * Unlike finishActivity, isInstance also matches subclasses; the cast follows that check.
     */
    fun <T : Activity> getTopActivity(clazz: Class<T>): T? {
        synchronized(createdActivitys) {
            val lastIndex = createdActivitys.size - 1
            for (i in lastIndex downTo 0) {
                val act = createdActivitys[i].get()
                if (act != null && !act.isFinishing && clazz.isInstance(act)) {
                    return act as T
                }
            }
        }
        return null
    }
}
