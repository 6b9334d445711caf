/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view to it and ignoring its
 * result.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.view.View

class InterestPointInvokeClickListener(private val function:(View)->Any) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
