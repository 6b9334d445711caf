/*
 * Click handler that opens MatchDetailRecordActivity with the fragment's current matchInfo and
 * upSportRecordNum.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.view.View

class MatchDetailRecordClickListener(
        private val view:View,
        private val fragment:GameProgressFragment
):View.OnClickListener {

    override fun onClick(v: View?) {
        MatchDetailRecordActivity.start(view.context, fragment.matchInfo, fragment.upSportRecordNum)
    }

}
