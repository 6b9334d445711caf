/*
 * Lets a vertical touch bar drive the screen brightness of one Activity window: the given context
 * if it is an Activity, otherwise ActivityLifecycleListener.topActivity. Reads go through
 * ScreenBrightnessUtil and writes go to the window attributes. Showing or hiding the bar switches
 * the owning VideoCtrlView's touch-progress state and tells its callback whether a scroll gesture
 * is being handled.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.app.Activity
import android.content.Context
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ScreenBrightnessUtil

/**
 *设置亮度的进度监听
 */
class BrightnessProgressListener(private val context: Context,
                                 private val view: VideoCtrlView): TouchVerticalProgressBar.ProgressListener {
    override fun getProgress(): Float {
        val activity: Activity = if(context is Activity) context else ActivityLifecycleListener.topActivity!!
        return ScreenBrightnessUtil.getEffectiveBrightness(activity)
    }

    override fun progressChanged(curProgress: Float) {
        // When no Activity is available, the change is dropped without doing anything.
        val activity: Activity = if(context is Activity) context else ActivityLifecycleListener.topActivity  ?: return
        val lp = activity.window.attributes
        // Window brightness is a 0..1 fraction, so out-of-range bar values are clamped; for
        // example 1.2 becomes 1 and -0.1 becomes 0.
        lp.screenBrightness = curProgress.coerceIn(0f, 1f)
        // The attributes object is assigned back because the window only applies brightness when
        // its attributes are set again.
        activity.window.attributes = lp
    }

    override fun hideProgress() {
        view.setTouchProgress(false)
        view.ctrlCallback?.scrollGestureHandled(false)
    }

    override fun showProgress() {
        view.setTouchProgress(true)
        view.ctrlCallback?.scrollGestureHandled(true)
    }
}
