/*
 * Wraps a lambda as a View.OnClickListener, passing the clicked view straight through.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.view.View

class FunctionClickListener(private val function:(View?)->Unit):View.OnClickListener{
    override fun onClick(v: View?) {
        function(v)
    }
}
