/*
 * Handles a tap on the lock icon by switching the given recording sheet into its locked state and
 * saving that the lock screen is open.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.tools.io.file.SpUtils

/**
 * 锁屏实现
 * */
internal class LockClickListener(private val lockView: View, private val sheet: MapRecordingFullScreenBottomSheet) : View.OnClickListener {

    override fun onClick(view: View) {
        lockView as ImageView
        sheet.setLocked(true)
        SpUtils.saveOpenLockScreen(true)
    }

}
