/*
 * Shows one of two screens for a match: plain disclaimer or description text, or the sign-in and
 * completion rules from a SignInRule. The start helper packs the rule with sport and group types,
 * and the startDisclaimer helper packs text with a view type. onCreate reads the disclaimer first
 * and reads the rule extras only when that text is null or empty. initView then shows one section,
 * hides the other and fills it.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.SignInRule
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

class MatchRuleActivity : TemplateActivity() {

    /**
     * A non-empty value selects the text screen; otherwise the rule screen is shown.
     */
    private var disclaimer: String? = null
    private var signInRule: SignInRule? = null
    private var groupType = 0//组队类型
    private var viewType = 0//0 = 免责声明，1 = 描述
    private var sportType = 1//运动类型
    companion object {
        const val      matchRuleInfoKey = "EXTRA_MATCH_RULE_INFO"
        const val      groupTypeKey = "EXTRA_GROUP_TYPE"
        const val      sportTypeKey = "EXTRA_SPORT_TYPE"
        const val      disclaimerKey = "EXTRA_DISCLAIMER"
        const val      viewTypeKey = "EXTRA_VIEW_TYPE"
        @JvmStatic
        fun start(context: Context, matchRuleInfo: SignInRule?, sportType:Int?, groupType:Int?) {
            val intent = Intent()
            intent.setClass(context, MatchRuleActivity::class.java)
            // SignInRule is read back in onCreate with getSerializableExtra, so it must stay
            // Serializable for this extra to be restored.
            intent.putExtra(matchRuleInfoKey, matchRuleInfo)
            intent.putExtra(sportTypeKey, sportType)
            intent.putExtra(groupTypeKey, groupType)
            IntentUtil.startActivity(context, intent)
        }
        @JvmStatic
        fun startDisclaimer(context: Context, disclaimer: String?,viewType: Int? = 0) {
            val intent = Intent()
            intent.setClass(context, MatchRuleActivity::class.java)
            intent.putExtra(disclaimerKey, disclaimer)
            intent.putExtra(viewTypeKey, viewType)
            IntentUtil.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_rule)
        // Read through TemplateActivity helpers; the rule extras below are read straight from the
        // intent.
        disclaimer = getIntentString(disclaimerKey, null)
        viewType = getIntentInteger(viewTypeKey, 0)
        // The rule extras are skipped when text was sent, so those fields keep their initial
        // values. If startDisclaimer is called with empty text, this opens the rule screen with a
        // null rule.
        if (disclaimer.isNullOrEmpty()) {
            signInRule = intent.getSerializableExtra(matchRuleInfoKey) as SignInRule?
            sportType = intent.getIntExtra(sportTypeKey,1)
            groupType = intent.getIntExtra(groupTypeKey,0)
        }
        initView()
    }

    private fun initView() {
        titleBar.addBackButton(this)
        if (!disclaimer.isNullOrEmpty()) {
            titleBar.setTitle(if (viewType == 0) "免责声明" else "描述")
            findViewById<TextView>(R.id.tvDisclaimer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llMatchRule).visibility = View.GONE
            // The leading spaces act as a first-line indent for the text.
            findViewById<TextView>(R.id.tvDisclaimer).text = "         ${disclaimer}"
        } else {
            titleBar.setTitle("签到&完赛规则")
            findViewById<TextView>(R.id.tvDisclaimer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llMatchRule).visibility = View.VISIBLE
            // The sign-in block is hidden when there is no rule, when isUseApp is 0, or when
            // signInType is not positive. For example, a null signInType becomes 0 through orZero
            // and hides it.
            if (signInRule == null || signInRule?.isUseApp == 0 || signInRule?.signInType.orZero() <= 0) {
                findViewById<LinearLayout>(R.id.llSignRule).visibility = View.GONE
                findViewById<View>(R.id.vLine).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.llSignRule).visibility = View.VISIBLE
                findViewById<View>(R.id.vLine).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSignInMode).text = "1、签到方式：" + SignInRule.getSignInMode(signInRule?.signInType.orZero())
                // Only a sortSignIn of 0 is labelled as ordered sign-in; any other value,
                // including null, gets the other label.
                findViewById<TextView>(R.id.tvSignInOrder).text = "2、是否按顺序签到："+ (if (signInRule?.sortSignIn == 0) "是" else "否")
            }

            // Runs whether or not the sign-in block is shown. With a null rule, the safe call
            // gives null and the TextView is left empty.
            findViewById<TextView>(R.id.tvFinishRule).text = signInRule?.getCompletionRule(groupType, sportType)
        }
        // Set in both branches; it only matters when the text view is visible and its content is
        // long enough to scroll.
        findViewById<TextView>(R.id.tvDisclaimer).movementMethod = ScrollingMovementMethod.getInstance()
    }
}
