/*
 * Hosts a single MatchActingSignInListView that shows acting sign-in records for one match. The
 * match id comes from an intent extra set by start. It is handed to the view before the view is
 * added to the layout container.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlinx.android.synthetic.main.activity_match_acting_sign_in_list.*

class MatchActingSignInListActivity : TemplateActivity() {

    private var matchId: String? = null

    //签到记录列表
    private var signInListView: MatchActingSignInListView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_acting_sign_in_list)
        // A missing extra gives an empty id rather than null.
        matchId = getIntentString(EXTRA_MATCH_ID_KEY, "")
        titleBar.addBackButton(this)
        titleBar.setTitle("代签记录")

        // The view is built with the host activity as its context.
        signInListView = MatchActingSignInListView(mActivity!!)
        // The id goes to the view before it is attached, so it is set before the view appears on
        // screen.
        signInListView?.setDatas(matchId ?: "")

        rvSignInRecord.addView(signInListView)
    }


    companion object {
        @JvmField
        val EXTRA_MATCH_ID_KEY = "EXTRA_MATCH_ID"

        /**
         * 启动代签记录界面
         */
        @JvmStatic
        fun start(context: Context, matchId: String?) {
            // Stores matchId under EXTRA_MATCH_ID_KEY, the key that onCreate reads back.
            val intent = Intent()
            intent.setClass(context, MatchActingSignInListActivity::class.java)
            intent.putExtra(EXTRA_MATCH_ID_KEY, matchId)
            IntentUtil.startActivity(context, intent)
        }
    }
}
