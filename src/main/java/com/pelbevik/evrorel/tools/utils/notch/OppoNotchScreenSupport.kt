/*
 * Implements the notch contract with a vendor system-feature check, one fixed rectangle centered
 * at the top of the screen, and window flag changes. The two layout methods mirror each other: one
 * adds the fullscreen and translucent-status window flags plus two decor-view visibility bits, and
 * the other clears exactly those. Every method swallows exceptions, yielding false, an empty list,
 * or a window left as far as it got.
 */
package com.pelbevik.evrorel.tools.utils.notch

import android.graphics.Rect
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi

class OppoNotchScreenSupport:INotchScreenSupport{
    @RequiresApi(Build.VERSION_CODES.O)
    override fun hasNotchInScreen(window: Window): Boolean {
        var ret = false
        try {
            ret = window.context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        } catch (e: Exception) {
        }
        return ret
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getNotchSize(window: Window): List<Rect> {
        val ret = mutableListOf<Rect>()
        try {
            val context = window.context
            val rect = Rect()
            val windowWidth = context.resources.displayMetrics.widthPixels;
            // Centers a 324-wide box on the screen width: for a width of 1080, left is
            // (1080-324)/2 = 378 and right is 702.
            rect.left = (windowWidth - 324) / 2
            rect.right = rect.left + 324
            rect.top = 0
            rect.bottom = 80
            ret.add(rect)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutAroundNotch(window: Window) {
        try {
            // 1) 开启全面屏显示
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 2) 内容布局延伸到状态栏区域，并保持布局稳定
            var layoutFullscreenFlag = 0x00000400
            var layoutStableFlag = 0x00000100
            // OR-ing keeps any visibility bits already set and adds only these two, so calling
            // this repeatedly changes nothing further.
            var visibility = window.decorView.systemUiVisibility or layoutFullscreenFlag or layoutStableFlag
            window.decorView.systemUiVisibility = visibility
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutBlockNotch(window: Window) {
        try {
            // 1) clear掉，设置非全面屏的模式
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 2) 清除布局延伸与稳定布局标志，恢复原始的系统UI
            var layoutFullscreenFlag = 0x00000400
            var layoutStableFlag = 0x00000100
            // AND-ing with each inverted mask clears only those two bits and leaves the other
            // visibility bits as they were.
            var visibility = window.decorView.systemUiVisibility and layoutFullscreenFlag.inv() and layoutStableFlag.inv()
            window.decorView.systemUiVisibility = visibility
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
