/*
 * Shows the platform welfare list and, when the launching intent asks for it, signs the user in
 * for the day. The helper of rvPlatformWelfare gets WelfareDataSource and PlatformWelfareAdapter
 * in initView, refreshes on every onResume and is destroyed in onDestroy. The data source also
 * reports a help URL that the title bar's right icon opens in a web view. From onFirstResume,
 * fetchSignRecord gets today's record and, if the user has not signed, calls sign, which posts
 * EventDailySigned and may show the sign dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.platformwelfare

import com.shizhefei.mvc.MVCHelper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventDailySigned
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SignRecord
import com.pelbevik.evrorel.tools.business.models.SignResult
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.list.adapter.PlatformWelfareAdapter
import com.pelbevik.evrorel.tools.list.datasource.WelfareDataSource
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.DailySignInfoDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_platform_welfare.*
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Boolean

/**
 * 平台福利专区
 */
class PlatformWelfareActivity : TemplateActivity() {
    /**
     * Ties the extras of WelfareRequestHandler to this activity and supplies intentOptions,
     * through which needCheckSign is read.
     */
    companion object : ActivityCompanion<WelfareRequestHandler>(
        WelfareRequestHandler,
        PlatformWelfareActivity::class
    ) {

    }

    /**
     * Read lazily from the launching intent. A missing extra gives false, so no sign-in is tried.
     */
    private val needCheckSign: Boolean by lazy { Companion.intentOptions.run { intent.needCheckSign }.orFalse() }

    private fun initView() {
        titleBar.setTitle(getString(R.string.platform_welfare))
        titleBar.addBackButton(this)
        // Does nothing until the data source has reported a non-empty help URL.
        titleBar.addRightIcon(R.drawable.ic_pw_notice, object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(webUrl)) {
                    CommonWebviewActivity.start(mActivity, webUrl, "", false)
                }
            }

        })
        // Load-more callbacks go to PlatformWelfareLoadListener, whose methods are all empty.
        rvPlatformWelfare.setLinearLayout(
            true,
            MVCHelper.loadViewFactory.madeLoadView(),
            PlatformWelfareLoadListener()
        )
        rvPlatformWelfare.mvcHelper.setDataSource(WelfareDataSource(object :
            WelfareDataSource.HelpUrlCallback {
            override fun onHelpUrl(url: String?) {
                webUrl = url
            }

        }))
        rvPlatformWelfare.mvcHelper.setAdapter(PlatformWelfareAdapter(this))
    }

    private var webUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_platform_welfare)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        rvPlatformWelfare.mvcHelper.destory()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The sign check runs only from this hook, and only when needCheckSign is true.
        if (needCheckSign) {
            fetchSignRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        rvPlatformWelfare.mvcHelper.refresh()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 获取当前的签到信息
     */
    private fun fetchSignRecord() {
        EvrorelApiProxy.getSignRecord(object : HttpCallback<SignRecord>() {
            override fun onAfterUIThread(
                model: SignRecord?,
                code: Int,
                message: String?,
                e: java.lang.Exception?
            ) {
                dismissLoading()
                // Only a zero code with a record counts as success. A record already marked signed
                // ends the flow with no message.
                if (code == 0 && model != null) {
                    if (!model.signed()) {
                        sign(model)
                    }
                } else {
                    shortToast(R.string.msg_tips_fetch_daily_sign_info_failed)
                }
            }

        })
    }

    private fun sign(signRecord: SignRecord) {
        showLoading("正在签到")
        EvrorelApiProxy.signIn(object : HttpCallback<SignResult>() {
            override fun onAfterUIThread(
                model: SignResult?,
                code: Int,
                message: String?,
                e: java.lang.Exception?
            ) {
                // Skips all UI work once the activity is finishing or reports isFinished, so no
                // toast or dialog appears on a closing screen.
                if (isFinishing || isFinished) return
                dismissLoading()
                if (code == 0 && model != null) {
                    EventUtil.post(EventDailySigned())
                    with(signRecord) {
                        // The dialog needs today within 0..7 inclusive and at least seven infos.
                        // For example, today 3 with seven infos shows it, while today 8 or only
                        // six infos skips it even though the sign-in succeeded.
                        if(today in 0..7 && infos.size >= 7){
                            DailySignInfoDialog(this@PlatformWelfareActivity, signRecord.today, infos).show()
                        }
                    }
                } else if (code == 17000) {
                    showError(message)
                } else {
                    showError(message)
                }
            }
        })
    }

    /**
     * Falls back to a fixed retry prompt when the server gives no message.
     */
    fun showError(message: String?) {
        shortToast(message.orDefault("签到失败了，请重试"))
    }

    /**
     * Declares needCheckSign as a Boolean extra on Intent. Callers set it on the launch intent,
     * and the lazy field reads it.
     */
    object WelfareRequestHandler {
        var Intent.needCheckSign by IntentExtra.Boolean()
    }
}
