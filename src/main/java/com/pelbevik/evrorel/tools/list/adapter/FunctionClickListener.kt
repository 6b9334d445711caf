/*
 * Wraps a lambda as a click listener; its return value is discarded.
 */
package com.pelbevik.evrorel.tools.list.adapter

import android.view.View

class FunctionClickListener(private val callback:(v:View?)->Any):View.OnClickListener {
    override fun onClick(v: View?) {
        callback(v)
    }
}
