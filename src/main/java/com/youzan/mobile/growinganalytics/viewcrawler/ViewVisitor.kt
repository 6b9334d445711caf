/*
 * Single-method callback that receives one View to act on.
 */
package com.youzan.mobile.growinganalytics.viewcrawler

import android.view.View

internal interface ViewVisitor {
    fun visit(view: View)
}
