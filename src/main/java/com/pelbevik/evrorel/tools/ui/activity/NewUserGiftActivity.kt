/*
 * A deprecated screen offering three actions through its layout buttons: btnUse opens the topic
 * web page, btnJoin opens the business outing search, and btnReceive sends an analytics event and
 * then opens the insurance web page. The screen keeps no state of its own, and each click hands
 * off to another screen. Launcher.start is the entry point: it wraps an explicit intent for this
 * class and passes it to IntentUtil.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import anet.channel.util.Utils
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.startBusiSearch
import com.pelbevik.evrorel.tools.login.business.proxy.putStatisticsSourceView
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlinx.android.synthetic.main.activity_new_user_gift.*

@Deprecated("暂时不用，调用web界面")
class NewUserGiftActivity : TemplateActivity() {

    // The web pages open through Utils.context (CommonWebviewActivity adds the new-task flag);
    // the outing search opens from this screen.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before titleBar and the buttons are touched, because the
        // synthetic view properties look them up in the content view.
        setContentView(R.layout.activity_new_user_gift)
        titleBar.addBackButton(this)
        titleBar.setTitle(R.string.new_user_gift)
        btnUse.setOnClickListener {
            CommonWebviewActivity.start(Utils.context, AppWebUrls.TOPIC_URL, "", false)
        }
        btnJoin.setOnClickListener {
            // The search screen opens with btnJoin recorded as the source view.
            BusiOutingSearchActivity.start(this) { ops ->
                ops.putStatisticsSourceView(btnJoin)
            }
        }
        btnReceive.setOnClickListener {
            // The event is sent on each tap, before the insurance page opens.
            UmengReporter.onEventNumAdd("TabHomeHeadViewInsurance")
            CommonWebviewActivity.start(Utils.context, AppWebUrls.insuranceIndexUrl(), "", false)
        }

    }

    // Because the companion is named, callers can still write NewUserGiftActivity.start(context).
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, NewUserGiftActivity::class.java)
            IntentUtil.startActivity(context, intent)
        }
    }
}
