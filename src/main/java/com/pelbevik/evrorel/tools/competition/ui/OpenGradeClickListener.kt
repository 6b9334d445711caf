/*
 * Click handler that delegates straight to openGradeList on the given GameProgressFragment.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.view.View

class OpenGradeClickListener(
        private val view:View,
        private val fragment:GameProgressFragment
):View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.openGradeList()
    }

}
