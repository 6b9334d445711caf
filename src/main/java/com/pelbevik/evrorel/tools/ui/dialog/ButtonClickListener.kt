/*
 * Forwards each click to the given function and discards its result.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class ButtonClickListener(private val function: (View) -> Any) : View.OnClickListener {

    override fun onClick(v: View) {
        function(v)
    }

}
