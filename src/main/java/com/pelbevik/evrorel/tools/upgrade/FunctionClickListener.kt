/*
 * Adapts a Kotlin lambda into a View.OnClickListener and passes the clicked view through.
 */
package com.pelbevik.evrorel.tools.upgrade

import android.view.View

class FunctionClickListener(
        private val function: (View?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(v)
    }
}
