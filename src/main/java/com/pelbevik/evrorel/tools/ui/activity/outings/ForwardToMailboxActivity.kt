/*
 * Screen that sends an outing's list to an email address. start packs the outing id, time and time
 * zone into intent extras. onCreate sets the layout and then calls initView, which reads those
 * extras and fills in the file name and the last saved address. On send, it validates the address,
 * saves it and, for a positive id, calls UserAPI.getTimeZoneAsync with the id and address. The
 * screen closes when the server reports success.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlin.jvm.JvmStatic

/**
 * 转发发送活动名单到指定邮箱
 * [EXTRA_OUTING_ID_KEY]活动id
 * [EXTRA_OUTING_TIME_KEY]活动时间
 * [EXTRA_OUTING_TIME_ZONE_KEY]活动的时区
 */
class ForwardToMailboxActivity : TemplateActivity() {

    private fun initView() {
        titleBar.setTitle("转发到邮箱")
        titleBar.addBackButton(this)
        // A missing time extra defaults to 0, and a missing time-zone extra is passed as null.
        findViewById<TextView>(R.id.tvFileName).text = "约伴活动名单-${DateUtil.formatDotDateInZone(intent.getLongExtra(EXTRA_OUTING_TIME_KEY, 0), intent.getStringExtra(EXTRA_OUTING_TIME_ZONE_KEY))}"
        findViewById<EditText>(R.id.etMailboxName).setText(SpUtils.getForwardMailboxAddress())
        findViewById<ShapeButton>(R.id.btnSend).setOnClickListener {
            if (EditTextUtil.checkEmailInput(findViewById(R.id.etMailboxName))) {
                val outingId = intent.getLongExtra(EXTRA_OUTING_ID_KEY, 0)
                val emailAddress = EditTextUtil.getText(findViewById<EditText>(R.id.etMailboxName))
                // The address is saved before the id check and before any reply. A send that
                // fails, or never starts, still prefills this address next time.
                SpUtils.setForwardMailboxAddress(emailAddress)
                // A missing id extra reads as 0. Then no request is made and the user gets no
                // message.
                if (outingId > 0) {
                    showLoading("发送中...")
                    UserAPI.getTimeZoneAsync(outingId, emailAddress, object : HttpCallback<String>() {
                        override fun onAfterUIThread(entity: String?, errorCode: Int, msg: String?, ext: Exception?) {
                            dismissLoading()
                            // Only errorCode 0 counts as success. Any other code keeps the screen
                            // open so the user can retry.
                            if (errorCode == 0) {
                                showToast("发送成功！", false)
                                finish()
                            } else {
                                // A null or blank server message falls back to the fixed failure
                                // text.
                                showToast(msg.takeIf { !it.isNullOrBlank() } ?: "发送失败！", false)
                            }
                        }
                    })
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up its views with
        // findViewById.
        setContentView(R.layout.activty_forward_to_mailbox)
        initView()
    }


    companion object {
        /** 活动id 的key */
        const val EXTRA_OUTING_ID_KEY = "EXTRA_OUTING_ID"

        /** 活动时间 的key */
        const val EXTRA_OUTING_TIME_KEY = "EXTRA_OUTING_TIME"

        /** 活动时区 的key */
        const val EXTRA_OUTING_TIME_ZONE_KEY = "EXTRA_OUTING_TIME_ZONE"

        /**
         * 启动该activity
         * [context]your context
         * [outingId]活动id
         * [outingTime]活动时间
         * [outingTimeZone]活动的时区
         */
        @JvmStatic
        fun start(context: Context, outingId: Long, outingTime: Long, outingTimeZone: String) {
            val intent = Intent(context, ForwardToMailboxActivity::class.java)
            intent.putExtra(EXTRA_OUTING_ID_KEY, outingId)
            intent.putExtra(EXTRA_OUTING_TIME_KEY, outingTime)
            intent.putExtra(EXTRA_OUTING_TIME_ZONE_KEY, outingTimeZone)
            IntentUtil.startActivity(context, intent)
        }
    }
}
