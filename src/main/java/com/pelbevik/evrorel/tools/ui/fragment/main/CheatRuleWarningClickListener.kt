/*
 * Click listener that opens the cheat-rule warning on the held activity, passing 0 as the second
 * argument.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View
import app.bitmap.PublishHelper

class CheatRuleWarningClickListener(private val view: View, private val activity: TabTrackActivity)  : View.OnClickListener {
    override fun onClick(v: View?) {
        PublishHelper.showCheatRuleWarning(activity, 0)
    }

}
