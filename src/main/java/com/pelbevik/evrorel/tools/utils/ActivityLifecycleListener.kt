/*
 * Tracks every activity of the app through one registered Application.ActivityLifecycleCallbacks.
 * It keeps weak references to created activities in creation order, plus a count of started
 * activities. When the started count leaves or returns to zero, isForeground flips and location
 * and sign-in work are triggered. When the created count leaves or returns to zero,
 * activityNumChanged tells SocketManager and the application whether any activity exists. The
 * query methods (top, previous, launched, alive) walk that same list under its lock, with the
 * newest entry at the end. In debug builds a per-class map of references is checked after each
 * destroy to flag classes with more than two live instances.
 */
package com.pelbevik.evrorel.tools.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import app.util.AppContext
import app.util.MainHandler
import app.util.NetworkUtils
import app.toast.ToastManager
import app.config.AppConfig
import app.analytics.keys.UmengReporter
import com.pelbevik.android.connect.SocketManager
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.SignInPointReachManager
import com.pelbevik.evrorel.tools.login.activity.LoginActivity
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640
import com.pelbevik.evrorel.tools.login.activity.LoginGuidanceActivity
import com.pelbevik.evrorel.tools.login.activity.PhoneLoginActivity
import com.pelbevik.evrorel.tools.login.activity.RegeditBindingPhoneActivity
import com.pelbevik.evrorel.tools.ui.activity.WelcomeActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Activity生命周期监听器
 */
object ActivityLifecycleListener {
    /**
     * Kept so that register and unRegister are idempotent; null means no callbacks are installed.
     */
    private var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * True from the first onStarted that finds the started count at zero until onStopped brings
     * the count back to zero; only this object can set it.
     */
    var isForeground: Boolean = false
        private set


    /**
     * Activities between onStarted and onStopped. Android starts the next activity before stopping
     * the previous one, so the count stays above zero when switching screens. For example, A
     * starts (1), B starts (2), A stops (1), and the app stays in the foreground.
     */
    private var activityOnStartedAmount: Int = 0

    fun register(app: Application) {
        // A second call while callbacks are held does nothing, so the callbacks are never
        // registered twice.
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
                // One handler shared by these callbacks; any later create or start clears what it
                // has pending.
                private val handler: Handler = MainHandler.createHandler()
                override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    val message = activity.javaClass.simpleName + "@" + activity + " --> onCreated"
                    val intentMessage = activity.javaClass.simpleName + "@" + activity + " intent = " + activity.intent.dataString
                    // Cancels a delayed WelcomeActivity launch posted by onActivityStarted if
                    // another activity is created within the 500 ms window.
                    handler.removeCallbacksAndMessages(null)
                    // Appending keeps the newest activity last, which the top and previous lookups
                    // rely on; every reader takes the same lock.
                    synchronized(createdActivitys) {
                        createdActivitys.add(WeakReference<Activity>(activity))
                    }
                    // Runs after the add, so the count already includes this activity and a 0 to 1
                    // change is seen.
                    activityNumChanged()
                    // Debug-only bookkeeping, read and pruned by debugReferenceActivitys.
                    if (AppConfig.debugFlag) {
                        synchronized(referenceActivitys) {
                            var list = referenceActivitys[activity.javaClass.simpleName]
                            if (list == null) {
                                list = LinkedList<WeakReference<Activity>>()
                                referenceActivitys[activity.javaClass.simpleName] = list
                            }
                            list.add(WeakReference(activity))
                        }
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    val message = activity.javaClass.simpleName + "@" + activity + " --> onStarted"
                    handler.removeCallbacksAndMessages(null)
                    // A zero count before this start means the app is coming to the front, either
                    // from the background or on first launch.
                    if (activityOnStartedAmount == 0) {
                        ActivityLifecycleListener.isForeground = true
                        LocationManager2.getInstance().startListenLocation()
                        LogUtil.e("程序回到前台")
                        // Showing WelcomeActivity is not itself counted as returning to the front.
                        if (activity !is WelcomeActivity) {
                            UmengReporter.onEventNumAdd("AppBackToFront")
                        }
                        // The splash is considered only when the returning activity is
                        // MainActivity or TabTrackActivity, the splash helper asks for it and the
                        // network is usable. It is launched 500 ms later from whatever activity is
                        // on top by then.
                        if ((activity is MainActivity || activity is TabTrackActivity) && WelcomeSplashUtil.isNeedShowSplash() && NetworkUtils.isUseable()) {
                            handler.postDelayed({
                                ActivityLifecycleListener.getTopActivity()?.run {
                                    WelcomeActivity.launch(this)
                                }
                            }, 500)
                        }
                    }
                    // Incremented after the zero check, so the check sees the count from before
                    // this start.
                    activityOnStartedAmount += 1
                }

                override fun onActivityResumed(activity: Activity) {
                    val message = activity.javaClass.simpleName + "@" + activity + " --> onResumed"
                }

                override fun onActivityPaused(activity: Activity) {
                    val message = activity.javaClass.simpleName + "@" + activity + " --> onPaused"
                }

                override fun onActivityStopped(activity: Activity) {
                    val message = activity.javaClass.simpleName + "@" + activity + " --> onStopped"
                    activityOnStartedAmount -= 1
                    // The last started activity has stopped, so the app is treated as being in the
                    // background.
                    if (activityOnStartedAmount == 0) {
                        LogUtil.e("程序后台运行")
                        ActivityLifecycleListener.isForeground = false
                        LocationManager2.getInstance().startListenLocation()
                        SignInPointReachManager.stop()
                    }
                    // Only activities not derived from BaseActivity are passed to the last-screen
                    // redirect from here.
                    if (activity !is BaseActivity) {
                        ActivityLifecycleListener.finishToMainActivity(activity,activity.isFinishing)
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    val message = activity.javaClass.simpleName + "@" + activity + " --> onDestroyed"
                    // Drops both the destroyed activity and any references already cleared by GC,
                    // so dead entries do not pile up.
                    synchronized(createdActivitys) {
                        val it = createdActivitys.iterator()
                        while (it.hasNext()) {
                            val a = it.next().get()
                            if (a == null || a == activity)
                                it.remove()
                        }
                    }
                    // Runs after the removal, so the count can reach zero and trigger the
                    // background transition.
                    activityNumChanged()
                    debugReferenceActivitys()
                }
            }
            app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    fun unRegister(app: Application) {
        // Clearing the field after unregistering lets a later register install fresh callbacks.
        if (activityLifecycleCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            activityLifecycleCallbacks = null
        }
    }

    /**
     * Activity count seen by the previous activityNumChanged, used to detect the 0-to-n and n-to-0
     * changes.
     */
    private var lastActivityNum = 0
    /*最后一个界面关闭时，若不是主界面或登录相关界面，则跳转到MainActivity界面*/
        fun finishToMainActivity(activity: Activity,isFinishing: Boolean) {
            // A finishing activity is still in the list until it is destroyed, so a count of 1
            // means it is the only one left. An activity opened alone, finishing and not a main,
            // welcome or login screen, makes MainActivity open in its place.
            if (isFinishing && getActivityNum() == 1
                && activity !is MainActivity && activity !is WelcomeActivity&& activity !is LoginActivity && activity !is LoginActivity640 && activity !is LoginGuidanceActivity && activity !is PhoneLoginActivity && activity !is RegeditBindingPhoneActivity) {
                // Turns off the transition animation for the switch to MainActivity.
                activity.overridePendingTransition(0, 0)
                MainActivity.launchMain(activity)
            }
        }

    /**
     * Acts only when the count crosses zero in either direction, so steady-state changes make no
     * socket or application calls. On every call it points ToastManager at the current top
     * activity.
     */
    private fun activityNumChanged() {
        val activityNum = getActivityNum()
        if (lastActivityNum == 0 && activityNum > 0) {
            SocketManager.getInstance().setHaveActivity(true)
            EvrorelApplication.getInstance().setAllowNetProvider(true)
            FloatLogUtil.w(AppContext.getContext(), "界面显示")
        } else if (lastActivityNum > 0 && activityNum == 0) {
            SocketManager.getInstance().setHaveActivity(false)
            EvrorelApplication.getInstance().setAllowNetProvider(false)
            FloatLogUtil.w(AppContext.getContext(), "后台运行")
        }
        lastActivityNum = activityNum

        //Toast设置Activity
        ToastManager.setActivity(getTopActivity())
    }

    /**
     * Weak references, so this list never keeps a destroyed activity in memory. The object itself
     * serves as the lock for every read and write.
     */
    private val createdActivitys = ArrayList<WeakReference<Activity>>()
    /**
     * Keyed by simple class name, so classes with the same simple name in different packages share
     * one list.
     */
    private val referenceActivitys = HashMap<String, LinkedList<WeakReference<Activity>>>()

    private fun debugReferenceActivitys() {
        if (!AppConfig.debugFlag) return
        // Only a request to collect, made so that unreachable activities are more likely to be
        // cleared before counting.
        System.gc()
        val builder = StringBuffer()
        builder.append("debugReferenceActivitys : \n")
        synchronized(referenceActivitys) {
            val it = referenceActivitys.entries.iterator()
            while (it.hasNext()) {
                val entity = it.next()
                val list = entity.value
                var num = 0
                val listIt = list.iterator()
                while (listIt.hasNext()) {
                    val activity = listIt.next().get()
                    if (activity == null)
                        listIt.remove()
                    else
                        num++
                }
                // Classes with no live instance are removed from the map, so it holds only classes
                // still alive.
                if (num == 0)
                    it.remove()
                else {
                    builder.append(entity.key + " -- " + num + "\n")
                    // More than two live instances of one class after a destroy is reported as a
                    // possible leak, e.g. num = 3 shows the toast.
                    if (num > 2)
                        ToastManager.showText("界面 " + entity.key + " 可能内存泄漏 num = " + num, true)
                }
            }
        }
        builder.append("\n")
        LogUtil.w(builder.toString())
    }

    fun getActivityNum(): Int {
            // Counts only references not yet cleared; finishing but undestroyed activities still
            // count.
            return synchronized(createdActivitys) {
                if (createdActivitys.isNotEmpty()) {
                    var count = 0
                    for (it in createdActivitys) {
                        if (it.get() != null) count++
                    }
                    count
                } else 0
            }
        }

    val isHaveActivity: Boolean
        get() = getActivityNum() > 0

    fun closeAllActivitys() {
        // Live activities are copied inside the lock and finished outside it, so finish runs
        // without holding the lock.
        val list = LinkedList<Activity>()
        synchronized(createdActivitys) {
            for (it in createdActivitys) {
                it.get()?.run { list.add(this) }
            }
        }
        list.forEach {
            it.finish()
        }
    }

    /**
     * Finishes only the oldest instance whose class matches exactly (subclasses do not match) and
     * returns true; returns false if none is found.
     */
    fun finishActivity(cls: Class<*>): Boolean {
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                for (it in createdActivitys) {
                    val activity = it.get()
                    if (activity != null && activity::class.java == cls) {
                        activity.finish()//关闭该Activity
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Compares class names rather than Class objects; finishing activities count until they are
     * destroyed.
     */
    fun isActivityLaunched(activityClass: Class<*>): Boolean {
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                for (it in createdActivitys) {
                    val activity = it.get()
                    if (activity != null && activity::class.java.name == activityClass.name) {                       //不管Activity处于前台还是后台，只要生命周期没有走完就返回true
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Scans from newest to oldest, skipping cleared and finishing entries. For example, [Main,
     * Detail (finishing)] returns Main, and an empty list returns null.
     */
    fun getTopActivity(): Activity? {
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                for (i in createdActivitys.lastIndex downTo 0) {
                    val activity = createdActivitys[i].get()
                    if (activity != null && !activity.isFinishing) {
                        return activity
                    }
                }
            }
            return null
        }
    }

    val topActivity: Activity?
        @JvmName("topActivity") get() = getTopActivity()

    val topBaseActivity: BaseActivity?
        @JvmName("topBaseActivity") get() = getTopBaseActivity()

    /**
     * Same backward scan, but it returns only an activity that is a BaseActivity.
     */
    fun getTopBaseActivity(): BaseActivity? {
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                for (i in createdActivitys.lastIndex downTo 0) {
                    val activity = createdActivitys[i].get()
                    if (activity != null && !activity.isFinishing && activity is BaseActivity) {
                        return activity
                    }
                }
            }
            return null
        }
    }

    /**
     * 获取当前Task的上一个Activity
     */
    fun getPreActivity(): Activity? {
        synchronized(createdActivitys) {
            // Starts one below the newest entry, so the newest entry is skipped whether or not it
            // is finishing. For [A, B, C] it returns B, or A if B is gone; with one entry it
            // returns null.
            if (createdActivitys.size > 1) {
                for (i in createdActivitys.size - 2 downTo 0) {
                    val activity = createdActivitys[i].get()
                    if (activity != null && !activity.isFinishing) {
                        return activity
                    }
                }
            }
            return null
        }
    }

    fun isMainActivityLaunched(): Boolean = isActivityLaunched(MainActivity::class.java)

    /**
     * 一个Activity对象是否为存活的Activity
     */
    fun isInAliveActivitys(activity: Activity): Boolean {
        synchronized(createdActivitys) {
            if (createdActivitys.isNotEmpty()) {
                for (it in createdActivitys) {
                    // Identity comparison, so only this exact instance matches, not another
                    // instance of the same class.
                    if (activity === it.get()) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
