/*
 * Forwards a click on the orientation toggle to ctrlView's callback as changeScreenOrientation;
 * without a callback the click does nothing.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.view.View
import android.widget.ImageView

/**
 * 屏幕切换方式监听
 *
 */
class OrientationClickListener(
        private val toggleView: View, private val ctrlView: VideoCtrlView) : View.OnClickListener {

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        (toggleView as ImageView)
        ctrlView.ctrlCallback?.changeScreenOrientation()
    }

}
