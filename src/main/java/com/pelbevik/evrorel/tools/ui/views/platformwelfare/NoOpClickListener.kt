/*
 * Click handler that ignores every click; PeaTaskInfoView sets it on the button of a task already
 * claimed.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare

import android.view.View

class NoOpClickListener(private val button: View) : View.OnClickListener {

    override fun onClick(v: View) {
        // 不执行任何操作
    }
}
