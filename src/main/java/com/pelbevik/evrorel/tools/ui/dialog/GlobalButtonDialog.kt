/*
 * Shows two floating buttons above the activity through WindowManager overlay windows: a close
 * button at the top and a VIP ad-free button at the bottom. A click reports 0 or 1 to onCallback
 * and then dismisses both. show registers a lifecycle callback first and adds the views only when
 * overlay permission is held; otherwise it asks for permission, and SpUtils limits how often that
 * prompt appears. While registered, the callback removes the views when the app goes to the
 * background and re-adds them when it comes back. When the owning activity is destroyed, the
 * callback dismisses everything.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleHandler
import com.pelbevik.evrorel.tools.utils.checkAndRequestPermission
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil

class GlobalButtonDialog(val mActivity: Activity, val onCallback: ((Int) -> Unit)?) {

    private var closeButtonView: View? = null
    private var vipAdButtonView: View? = null
    private var windowManager: WindowManager? = null
    private var visible = false

    /**
     * 申请窗口权限
     */
    private fun requestOverlayPermission() {
        // The prompt runs only when SpUtils says the tip is due, and the current time is saved
        // afterwards as the time it was last shown.
        if (SpUtils.shouldShowFloatingWindowTip()) {
            mActivity.checkAndRequestPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, "允许悬浮窗支持便捷关闭广告") { }
            SpUtils.saveFloatingWindowTipTime(System.currentTimeMillis())
        }
    }

    private fun showViews() {
        try {
            windowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            addCloseButton()
            addVipFreeAdButton()
            visible = true
        } catch (e: Exception) {
            e.printStackTrace()
            visible = false
            removeViews()

            requestOverlayPermission()
        }
    }

    private fun addCloseButton() {
        closeButtonView = LayoutInflater.from(mActivity)
            .inflate(R.layout.view_close_button, null)
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets key input and touches outside the
        // button reach the activity underneath.
        val params = LayoutParams().apply {
            width = LayoutParams.WRAP_CONTENT
            height = LayoutParams.WRAP_CONTENT
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            type = LayoutParams.TYPE_APPLICATION_OVERLAY
            flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL
        }
        // Reports 0 for the close button, then removes both overlays.
        closeButtonView?.findViewById<RelativeLayout>(R.id.rlCloseAct)?.setOnClickListener {
            onCallback?.invoke(0)
            dismiss()
        }
        windowManager?.addView(closeButtonView, params)
    }

    private fun addVipFreeAdButton() {
        vipAdButtonView = LayoutInflater.from(mActivity)
            .inflate(R.layout.view_vip_free_ad_button, null)
        val params = LayoutParams().apply {
            width = LayoutParams.WRAP_CONTENT
            height = LayoutParams.WRAP_CONTENT
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            type = LayoutParams.TYPE_APPLICATION_OVERLAY
            flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL
        }
        // Reports 1 for the ad-free button, then removes both overlays.
        vipAdButtonView?.findViewById<View>(R.id.btnVipFreeAd)?.setOnClickListener {
            onCallback?.invoke(1)
            dismiss()
        }
        windowManager?.addView(vipAdButtonView, params)
    }

    /**
     * Detaches only views that still have a parent and nulls both references. It keeps
     * windowManager and the lifecycle registration, so a later foreground change can add the views
     * again.
     */
    private fun removeViews() {
        try {
            if (closeButtonView?.parent != null) {
                windowManager?.removeViewImmediate(closeButtonView)
            }
            if (vipAdButtonView?.parent != null) {
                windowManager?.removeViewImmediate(vipAdButtonView)
            }
            closeButtonView = null
            vipAdButtonView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示
     */
    fun show() {
        // The callback is registered even without permission, so returning to the foreground later
        // calls showViews again; that either shows the buttons or falls back to another permission
        // request.
        ActivityLifecycleHandler.register(mActivity.application, lifecycleCallback)
        if (PermissionUtil.isHasOverlaysPermission(mActivity)) {
            showViews()
        } else {
            requestOverlayPermission()
        }
    }

    /**
     * 关闭悬浮窗
     */
    fun dismiss() {
        visible = false
        ActivityLifecycleHandler.unRegister(mActivity.application, lifecycleCallback)
        try {
            // Views are removed only when both the view and windowManager exist. Each reference is
            // cleared only in that case, so nothing is detached twice.
            if (null != closeButtonView && null != windowManager) {
                if (closeButtonView?.parent != null) {
                    windowManager?.removeView(closeButtonView)
                }
                closeButtonView = null
            }
            if (null != vipAdButtonView && null != windowManager) {
                if (vipAdButtonView?.parent != null) {
                    windowManager?.removeView(vipAdButtonView)
                }
                vipAdButtonView = null
            }
            // Clearing windowManager makes isShowing false; showViews fetches the window service
            // again on any later display.
            windowManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True while either button reference is set and a window manager is held; after removeViews in
     * the background, both references are null, so this reads false.
     */
    val isShowing: Boolean
        get() = (closeButtonView != null || vipAdButtonView != null) && windowManager != null

    private val lifecycleCallback = object : ActivityLifecycleHandler.ActivityCallback {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Destruction of other activities is ignored; only the owning activity ends the
            // overlays.
            if (activity == mActivity) {
                ActivityLifecycleHandler.unRegister(mActivity.application, this)
                dismiss()
            }
        }

        override fun onForegroundChanged(isForeground: Boolean, activity: Activity) {
            if (isForeground) {
                // Re-adds the views only when the activity is not finishing and neither view
                // exists, which prevents duplicate overlays.
                if (!mActivity.isFinishing && closeButtonView == null && vipAdButtonView == null) {
                    showViews()
                    visible = true
                }
            } else {
                // Leaving the foreground detaches the buttons without unregistering, so they can
                // return later.
                removeViews()
            }
        }
    }
}
