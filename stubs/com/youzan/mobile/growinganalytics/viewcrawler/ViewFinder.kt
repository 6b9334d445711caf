// Stand-in for Youzan growing-analytics (com.youzan.mobile.growinganalytics.viewcrawler.ViewFinder): walks a view tree and hands every view to a visitor.
package com.youzan.mobile.growinganalytics.viewcrawler

import android.view.View
import android.view.ViewGroup

internal class ViewFinder {

    /** The root first, then its children depth first. */
    fun find(root: View, visitor: ViewVisitor) {
        visitor.visit(root)
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                find(root.getChildAt(i), visitor)
            }
        }
    }
}
