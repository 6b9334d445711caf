/*
 * Adapts a Kotlin lambda into a View.OnClickListener, passing the clicked view through and
 * discarding whatever the lambda returns.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.view.View

class FunctionClickListener(private val clickAction: (View?) -> Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickAction.invoke(v)
    }
}
