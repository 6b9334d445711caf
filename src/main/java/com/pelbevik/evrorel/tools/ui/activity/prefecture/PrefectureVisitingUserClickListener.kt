/*
 * Opens VisitingUserActivity for the fragment's dataId and dataType, using the bound view's
 * context; the view must be a PrefectureVisitingUserView.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View

class PrefectureVisitingUserClickListener(val view: View, val fragment: PrefectureHomePageFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        VisitingUserActivity.launch((view as PrefectureVisitingUserView).context, fragment.dataId, fragment.dataType)
    }

}
