/*
 * Shows a full-screen guide dialog whose index picks one of three layouts and that closes only
 * through vAppNavigation. On show(), false is written under keyGuide1 or keyGuide2 for index 1 or
 * 2.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import kotlin.jvm.JvmField

class DailySignGuideDialog(context: Context, private val index: Int, marginTop: Int) : FullscreenBaseDialog(context) {
    companion object {
        @JvmField
        var keyGuide1: String = "KEY_DAILY_SIGN_GUIDE_1"
        @JvmField
        var keyGuide2: String = "KEY_DAILY_SIGN_GUIDE_2"
    }

    init {
        // Index 2 and index 3 choose their own layouts; any other value, including 0 or a
        // negative, falls back to guide 1.
        setContentView(when (index) {
            2 -> R.layout.dialog_daily_sign_guide2
            3 -> R.layout.dialog_daily_sign_guide3
            else -> R.layout.dialog_daily_sign_guide1
        })
        val ivPic = findViewById<ImageView>(2131297786)
        // In every layout, the image found by that numeric id must sit in a LinearLayout, because
        // the cast throws otherwise. Its top margin is set to marginTop.
        val llTopParams = ivPic.layoutParams as LinearLayout.LayoutParams
        llTopParams.topMargin = marginTop
        ivPic.layoutParams = llTopParams
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.vAppNavigation).setOnClickListener { dismiss() }
    }

    fun getIndex():Int = index

    override fun show() {
        super.show()
        // Index 3 and any other value write no flag.
        if(index == 1) SpUtils.setBoolean(keyGuide1,false)
        else if(index == 2) SpUtils.setBoolean(keyGuide2,false)
    }

    override fun dismiss() {
        super.dismiss()
    }
}
