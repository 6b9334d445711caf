/*
 * Opens UrgentHelpActivity from the fragment's host activity for its dataId; the cast throws
 * unless the bound view is an ImageView.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import android.widget.ImageView

class UrgentHelpClickListener(val view: View, val fragment: PrefectureHomePageFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view as ImageView
        UrgentHelpActivity.launch(fragment.requireActivity(), fragment.dataId)
    }

}
