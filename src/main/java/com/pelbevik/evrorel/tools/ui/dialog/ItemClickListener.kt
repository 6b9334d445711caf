/*
 * Passes each clicked view to the given function and ignores what it returns.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class ItemClickListener(private val function: (View) -> Any) : View.OnClickListener {

    override fun onClick(v: View) {
        function(v)
    }

}
