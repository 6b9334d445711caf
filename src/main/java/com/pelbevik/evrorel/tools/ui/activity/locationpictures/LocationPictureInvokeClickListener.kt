/*
 * Adapts a lambda to View.OnClickListener, handing it each clicked view and ignoring its result.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures

import android.view.View

class LocationPictureInvokeClickListener(private val function:(View)->Any) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
