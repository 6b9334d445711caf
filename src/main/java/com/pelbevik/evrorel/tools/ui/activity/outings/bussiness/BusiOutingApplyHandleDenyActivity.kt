/*
 * Collects a free-text reason for rejecting one order and sends it to the server. The edit box
 * starts from the order's own saved draft, with a shared draft as the other candidate. Each text
 * change is written to both drafts, so the text is kept after leaving the screen. A blank reason
 * is submitted only after a confirmation dialog. A successful reply posts an event with agreed set
 * to false and closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventOrderApplyAgreedOrDenied
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.firstNonEmpty
import com.pelbevik.evrorel.tools.extensions.fillText
import com.pelbevik.evrorel.tools.io.db.access.InputDraftDao
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import app.util.DelayedRunner
import kotlinx.android.synthetic.main.activity_busi_outing_apply_handle_deny.*
import me.eugeniomarletti.extras.ActivityCompanion
import me.eugeniomarletti.extras.intent.IntentExtra
import me.eugeniomarletti.extras.intent.base.Long
import org.jetbrains.anko.sdk25.listeners.textChangedListener

/**
 * 商家拒绝接单活动页面
 *
 * 需要参数
 *    orderId                 订单id
 */
class BusiOutingApplyHandleDenyActivity : TemplateActivity() {

    companion object : ActivityCompanion<IntentOptions>(IntentOptions, BusiOutingApplyHandleDenyActivity::class)

    object IntentOptions {
        /**
         * 订单ID
         */
        var Intent.orderId: Long? by IntentExtra.Long()
    }

    /**
     * A missing extra becomes 0 here, so the order draft below is then looked up under the same
     * key as the shared draft.
     */
    private val orderId: Long by lazy { intent.options { it.orderId }.orZero() }
    /**
     * Per-order draft, loaded lazily on first use, which happens in onCreate when the field is
     * filled.
     */
    private val mDraft: InputDraft by lazy { InputDraftDao.instance.queryById(9, orderId) }
    /**
     * Shared draft stored under id 0 and offered to every order as prefill text.
     */
    private val mDraftCommon: InputDraft by lazy { InputDraftDao.instance.queryById(9, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_busi_outing_apply_handle_deny)
        setTitle("填写拒绝理由")
        titleBar.addBackButton(this)
        titleBar.addRightText("提交", View.OnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            val reason = edtReason.text.toString()
            // A blank reason is still allowed, but it goes through the dialog first.
            if (reason.isNullOrBlank()) {
                MessageDialog.showTwoButtonDialog(mActivity, "拒绝理由", "你还没有填写内容，确定要提交吗？", "否", "确认", object : ButtonDialog.ButtonListener {
                    // This callback does nothing, so only the cancel callback leads to submission.
                    override fun ok() {
                    }

                    override fun cancel() {
                        submitReason(reason)
                    }

                })
            } else {
                submitReason(reason)
            }
        })
        // Prefills from the order draft, with the shared draft's content as the alternative when
        // the order draft has none.
        edtReason.fillText(mDraft.content.firstNonEmpty(mDraftCommon.content))
        edtReason.textChangedListener {
            // Saving on every text change means each edit can cause up to two database writes.
            afterTextChanged { saveDraft(it.toString()) }
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        edtReason.requestFocus()
        edtReason.performClick()
        // The keyboard is forced open 200 ms after focus and a click have been given to the field.
        DelayedRunner.runDelayed(200, true, Runnable {
            InputMethodUtil.showForcedSoftInput(this@BusiOutingApplyHandleDenyActivity, edtReason)
        })
    }

    private fun saveDraft(reason: String) {
        // Each draft is written only when its content differs, and its time is refreshed at the
        // same moment.
        if (mDraft.content != reason) {
            mDraft.content = reason
            mDraft.time = System.currentTimeMillis()
            InputDraftDao.instance.createOrUpdate(mDraft)
        }
        if (mDraftCommon.content != reason) {
            mDraftCommon.content = reason
            mDraftCommon.time = System.currentTimeMillis()
            InputDraftDao.instance.createOrUpdate(mDraftCommon)
        }
    }

    private fun submitReason(reason: String) {
        // The loading indicator is dismissed in the callback on both success and failure.
        showLoading("")
        BusinessActivityApi.handleMemberOrder(orderId, reason, false, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, message: String?, e: Exception?) {
                dismissLoading()
                // Error code 0 counts as success; the event lets listeners know the order was
                // rejected, then the screen closes.
                if (errorCode == 0) {
                    shortToast("处理完成")
                    EventUtil.post(EventOrderApplyAgreedOrDenied(agreed = false))
                    finish()
                } else {
                    // On failure the screen stays open with the typed reason, showing the server
                    // message or a generic fallback when that message is empty.
                    shortToast(message.firstNonEmpty("出错了，请稍后再试！"))
                }
            }
        })
    }
}
