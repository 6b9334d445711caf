/*
 * Binds one OutingBriefInfo to a list-item card and turns taps on it into navigation or server
 * calls. setData fills the title, route, date, member count and state marks, then an insurance
 * panel, the action buttons and a travel-article row, each chosen from myRole, state flags and
 * workArticleState. onClick sends taps to detail, edit, member or cost screens, or to confirm
 * dialogs that call OutingProxy; a successful delete or quit posts EventOutingDelete. While
 * attached, the view listens on the event bus and redraws when an EventGenerateTravelsChanged
 * matches its outingId. setData must run before any click or event, because info is lateinit and
 * every handler reads it.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.domain.events.EventGenerateTravelsChanged
import com.pelbevik.evrorel.domain.events.EventMyOutingListNeedRefresh
import com.pelbevik.evrorel.domain.events.EventOutingDelete
import com.pelbevik.evrorel.tools.business.managers.ClosureManager
import com.pelbevik.evrorel.tools.extensions.getDestinationCity
import com.pelbevik.evrorel.tools.extensions.getGatheringStateMarkRes
import com.pelbevik.evrorel.tools.extensions.getStartCity
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.stringOrDefault
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingEditCostActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingMemberManagerActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import app.bitmap.PublishHelper
import app.util.DateUtil
import app.util.StringFormatUtil

import kotlinx.android.synthetic.main.itemview_outing_brief_info.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen

/**
 * 简要活动信息
 */
class OutingBriefInfoView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Replaced on each setData call; onClick, the dialogs and the event handler all read whichever
     * item was bound last.
     */
    private lateinit var info: OutingBriefInfo//活动信息
    /**
     * Resolved once, on first use in setData, and used only to tint the digits of the member
     * count.
     */
    private val colorGreen by lazy { resources.getColor(R.color.text_color_statement_green_1b) }
    /**
     * Cached by setData from getStartCity and read later by the travel-article click lambda, so a
     * click uses the start city of the latest bind.
     */
    private var startArea: String = ""//集合城市
    /**
     * Stored so that a bare setData() call, as from the event handler, keeps the same position.
     */
    private var listPosition: Int = 0

    init {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // synthetic ids below resolve on it; this must come before any listener is wired.
        LayoutInflater.from(context).inflate(R.layout.itemview_outing_brief_info, this)
        // All eight targets share onClick, which branches on the view id.
        llTop.setOnClickListener(this)
        btnManage.setOnClickListener(this)
        btnQuit.setOnClickListener(this)
        btnReimbursement.setOnClickListener(this)
        btnEdit.setOnClickListener(this)
        llOutingInfo.setOnClickListener(this)
        ivState.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
    }

    private fun confirmDelete() {
        // Only route to deleteOuting; the cancel callback is empty, so declining changes nothing.
        MessageDialog.showTextDialog(context, "删除活动", "确定删除该活动？", object : ButtonDialog.ButtonListener {
            override fun ok() {
                deleteOuting()
            }

            override fun cancel() {
            }
        })
    }

    private fun confirmCancel() {
        // The title is fixed and the message depends on role: role 1 gets o_tip_text_8 and every
        // other role gets o_tip_text_9. Confirming calls cancelOuting.
        MessageDialog.showTextDialog(context, StringFormatUtil.getString(R.string.cancel_gathering), StringFormatUtil.getString(if (info.myRole.toInt() == 1) R.string.o_tip_text_8 else R.string.o_tip_text_9), object : ButtonDialog.ButtonListener {
            override fun ok() {
                cancelOuting()
            }

            override fun cancel() {
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows the window lifecycle, so a card that is not attached gets no bus
        // events and a recycled card is not subscribed twice.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    override fun onClick(v: View) {
        // A null sourceType falls back to 2. The edit screen gets the value as an Int and the
        // member manager gets it as a Byte.
        val type: Byte = info.sourceType?.type ?: 2
        when (v.id) {
            // These three areas of the card all open the outing's detail page.
            R.id.llOutingInfo, R.id.llTop, R.id.ivState -> {//跳转活动主页
                info.gotoOutingDetail(v)
            }
            R.id.btnEdit -> {//编辑
                CreateOutingActivity.startWithId(context, info.outingId, type.toInt())
            }
            R.id.btnQuit -> {//退出
                confirmCancel()
            }
            R.id.btnManage -> {//管理成员
                // The fourth argument is 0 for role 5 and 1 for any other role; for example, role
                // 4 passes 1.
                OutingMemberManagerActivity.startWithId(context, info.outingId, type, if (info.myRole.toInt() == 5) 0 else 1, 0)
            }
            R.id.btnReimbursement -> {//报销
                OutingEditCostActivity.start(context, info.outingId)
            }
            R.id.btnDelete -> {//删除
                confirmDelete()
            }
        }
    }

    private fun deleteOuting() {
        (context as BaseActivity).showLoading("")
        // The loading indicator is dismissed in the callback whatever the code. Code 0 shows
        // success and posts EventOutingDelete with this outingId, so subscribers can drop the
        // item.
        OutingProxy.deleteOuting(context, info.outingId, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, code: Int, errorInfo: String?, e: Exception?) {
                (context as BaseActivity).dismissLoading()
                if (code == 0) {
                    shortToast(R.string.delete_succeed)
                    EventUtil.post(EventOutingDelete(info.outingId))
                } else {
                    // A server message is shown when present; a null or empty errorInfo falls back
                    // to delete_failure.
                    if (errorInfo.isNullOrEmpty()) shortToast(R.string.delete_failure) else shortToast(errorInfo)//删除失败
                }
            }
        })
    }

    private fun showQuitButton() {
        // Only shows the button; the block after the insurance panel may hide it again when
        // canQuit() is false.
        btnQuit.visibility = View.VISIBLE
    }

    private fun cancelOuting() {
        // Unlike deleteOuting, no loading indicator is shown. Success posts the same
        // EventOutingDelete as a delete.
        OutingProxy.quitOther(info.outingId, object : OnResultTListener<Any> {
            override fun onResponse(type: Short, errorCode: Int, errorInfo: String?, t: Any?) {
                if (errorCode == 0) {
                    shortToast(R.string.o_cancel_success)
                    EventUtil.post(EventOutingDelete(info.outingId))
                } else if (errorCode == 11001 || errorCode == 11002 || errorCode == 11012) {
                    shortToast(errorInfo)
                } else {
                    shortToast(errorInfo.stringOrDefault(StringFormatUtil.getString(R.string.o_cancel_fail)))//取消失败
                }
            }
        })
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGenerateTravelsChanged) {
        // This local info shadows the field; this.info below is the bound outing.
        val info = event.travelArticleBaseInfo
        if (info != null && info.activityId == this.info.outingId) {
            // The write url is stored even when status is not 1. The write-button lambda reads
            // this same object, so its next click uses the new url without a redraw.
            this.info.workArticleWriteUrl = info.url
            if (info.status == 1) {
                this.info.workArticleList = this.info.getWorkArticleArrayList(info.articleId, info.title, info.url)
                // State 2 sends the redraw into the article branch of setData, which shows the new
                // title in tvWorkArticle.
                this.info.workArticleState = 2
                // Called with no arguments, so the stored info and listPosition are reused.
                setData()
            }
        }
    }

    private fun openWebView(url: String, title: String = "") {
        // Every web page opened from this card first posts a request to refresh the outing list.
        EventUtil.post(EventMyOutingListNeedRefresh())
        CommonWebviewActivity.start(context, url, title)
    }

    /**
     * Both parameters default to the stored values, so a bare call redraws the current item.
     */
    fun setData(info: OutingBriefInfo = this.info, listPosition: Int = this.listPosition) {
        this.info = info
        this.listPosition = listPosition
        // The card is reused across items, so these views are reset first; the branches below only
        // ever turn them on.
        btnQuit.visibility = View.GONE
        tvWorkArticle.visibility = View.GONE
        btnWorkArticle.visibility = View.GONE
        btnEdit.visibility = View.GONE//编辑按钮
        btnDelete.visibility = View.GONE//删除按钮

        // The default cover shows until the image, scaled to dp_110 by dp_65, loads.
        aivPic.setDefaultResId(R.mipmap.bg_outing_cover)
                .loadScaledImage(info.outingCoverUrl(), context.dimen(R.dimen.dp_110), context.dimen(R.dimen.dp_65))
        tvTitle.text = info.outingName
        startArea = info.getStartCity()
        // Example: start "A" and destination "B" give "A-B"; a blank start city gives just "B".
        val start: String = if (startArea.isBlank()) "" else "$startArea-"
        tvStartPlace.text = start + info.getDestinationCity()
        //用户可见时间
        tvTimeDetail.text = "${DateUtil.formatDateInZone(info.startTime, info.outingTimeZone)} / ${info.days()}天"
        // Example: signUpNum 12 gives "12人结伴", with the green span covering indices 0 to 2, which
        // is only the digits.
        val memberCountStr = info.signUpNum.toString()
        val memberCountSpan = SpannableString(memberCountStr + "人结伴")
        memberCountSpan.setSpan(ForegroundColorSpan(colorGreen), 0, memberCountStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//字体颜色
        tvMemberCount.text = memberCountSpan
        // The mark image comes from the getGatheringStateMarkRes extension.
        ivState.setImageResource(info.getGatheringStateMarkRes())//集合状态
        //成员状态
        when (info.myRole.toInt()) {
            -1 -> {
                // Role sets the apply mark: -1 failed, 1 checking, and 2, 3, 4 and 6 success. Role
                // 0 hides the mark, and role 5 sets the success image but keeps it invisible.
                // Roles 1, 2, 3, 4 and 6 show btnQuit. A role outside -1..6 leaves ivApplyState as
                // the previous bind left it.
                ivApplyState.visibility = View.VISIBLE
                ivApplyState.setImageResource(R.mipmap.ic_apply_failed)
            }
            0 -> {
                ivApplyState.visibility = View.INVISIBLE
            }
            1 -> {
                ivApplyState.visibility = View.VISIBLE
                ivApplyState.setImageResource(R.mipmap.ic_apply_checking)
                // Sets visibility directly, which has the same effect as showQuitButton.
                btnQuit.visibility = View.VISIBLE
            }
            2, 3 -> {
                ivApplyState.visibility = View.VISIBLE
                ivApplyState.setImageResource(R.mipmap.ic_apply_success)
                showQuitButton()
            }
            4 -> {
                ivApplyState.visibility = View.VISIBLE
                ivApplyState.setImageResource(R.mipmap.ic_apply_success)
                showQuitButton()
            }
            5 -> {
                ivApplyState.visibility = View.INVISIBLE
                ivApplyState.setImageResource(R.mipmap.ic_apply_success)
            }
            6 -> {
                ivApplyState.visibility = View.VISIBLE
                ivApplyState.setImageResource(R.mipmap.ic_apply_success)
                showQuitButton()
            }
        }

        //保险状态
        val currentOutingInsuranceInfo = info.outingInsuranceInfo
        // The panel is cleared and hidden before the block, so a reused card never keeps the
        // previous item's insurance view.
        llContainer.removeAllViews()
        llContainer.visibility = View.GONE
        // A null outingInsuranceInfo skips this whole block, so llContainer stays empty and
        // hidden.
        currentOutingInsuranceInfo?.apply {
            // Inside apply, this, url and description refer to the insurance info, while info is
            // still the outing.
            llContainer.removeAllViews()
            var itemView: View? = null
            // When needShowInsuranceState() is false, itemView stays null and the panel ends
            // hidden.
            if (info.needShowInsuranceState()) {
                // States 0 to 7 each build one view; any other state leaves itemView null, so the
                // panel stays hidden.
                when (this.state) {
                    //未购保险
                    0 -> {
                        itemView = View.inflate(context, R.layout.view_insurance_state_0, null)
                        itemView.findViewById<TextView>(R.id.tvTop).text = "【未购保险】购买户外保险，安全出行更无忧："
                        itemView.findViewById<TextView>(R.id.tvTitle).text = this.description
                        itemView.findViewById<TextView>(R.id.tvBuy).apply {
                            this.text = "去购买  >"
                            // The buy link shows only when the insurance url is non-null and
                            // non-empty.
                            this.visibility = if (currentOutingInsuranceInfo.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.tvBuy).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            // this.url is read at click time from the captured insurance info.
                            openWebView(this.url, "保险购买")
                        }
                    }
                    //保险券兑换
                    1 -> {
                        itemView = View.inflate(context, R.layout.view_insurance_state_1, null)
                        // State 1 shows the remaining voucher count. Tapping it opens the voucher
                        // page, and tapping rlExchange opens the exchange url.
                        itemView.findViewById<TextView>(R.id.tvNumRemain).text = this.myVoucherNum.toString()
                        itemView.findViewById<LinearLayout>(R.id.llNum).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            openWebView(this.myInsuranceVoucherPage, "我的保险券")
                        }
                        // Example: needVoucherNum 2 gives "需2张".
                        itemView.findViewById<TextView>(R.id.tvNumNeed).text = "需" + this.needVoucherNum + "张"
                        itemView.findViewById<TextView>(R.id.tvTitle).text = this.description
                        itemView.findViewById<RelativeLayout>(R.id.rlExchange).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            openWebView(this.url, "保险兑换")
                        }
                    }
                    //自有保险
                    2 -> {
                        // States 2 to 6 share one layout and differ in title text, description
                        // fallback and page title.
                        itemView = View.inflate(context, R.layout.view_insurance_state_2_3_4_5_6, null)
                        itemView.findViewById<TextView>(R.id.tvTitle).text = "【自有保险】"
                        itemView.findViewById<TextView>(R.id.tvInsuranceNum).text = this.description
                        itemView.findViewById<TextView>(R.id.tvDetail).apply {
                            this.visibility = if (currentOutingInsuranceInfo.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.tvDetail).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            // No title is passed, so the page opens with the default empty title.
                            openWebView(this.url)
                        }
                    }
                    //已兑保险
                    3 -> {
                        // Only states 3 and 6 replace an empty description with fixed text; state
                        // 4 shows it as-is.
                        itemView = View.inflate(context, R.layout.view_insurance_state_2_3_4_5_6, null)
                        itemView.findViewById<TextView>(R.id.tvTitle).text = "【已兑保险】"
                        //描述
                        itemView.findViewById<TextView>(R.id.tvInsuranceNum).text = if (this.description.isNullOrEmpty()) "活动开始前一天的16:00点统一出单" else description
                        itemView.findViewById<TextView>(R.id.tvDetail).apply {
                            this.visibility = if (currentOutingInsuranceInfo.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.tvDetail).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            openWebView(this.url, "保险详情")
                        }
                    }
                    //已兑保险
                    4 -> {
                        itemView = View.inflate(context, R.layout.view_insurance_state_2_3_4_5_6, null)
                        itemView.findViewById<TextView>(R.id.tvTitle).text = "【已兑保险】"
                        itemView.findViewById<TextView>(R.id.tvInsuranceNum).text = this.description
                        itemView.findViewById<TextView>(R.id.tvDetail).apply {
                            this.visibility = if (currentOutingInsuranceInfo.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.tvDetail).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            openWebView(this.url, "保险详情")
                        }
                    }
                    //已购保险
                    5 -> {
                        itemView = View.inflate(context, R.layout.view_insurance_state_2_3_4_5_6, null)
                        itemView.findViewById<TextView>(R.id.tvTitle).text = "【已购保险】"
                        itemView.findViewById<TextView>(R.id.tvInsuranceNum).text = this.description
                        itemView.findViewById<TextView>(R.id.tvDetail).apply {
                            this.visibility = if (currentOutingInsuranceInfo.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.tvDetail).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            openWebView(this.url, "保险详情")
                        }
                    }
                    //已退保险券
                    6 -> {
                        // Falls back to fixed text when the description is null or empty.
                        itemView = View.inflate(context, R.layout.view_insurance_state_2_3_4_5_6, null)
                        itemView.findViewById<TextView>(R.id.tvTitle).text = "【已退回保险券】购买户外保险，安全出行更无忧"
                        //描述
                        itemView.findViewById<TextView>(R.id.tvInsuranceNum).text = if (this.description.isNullOrEmpty()) "未到保险生效日期，使用的保险券可随时退" else description
                        itemView.findViewById<TextView>(R.id.tvDetail).apply {
                            this.visibility = if (currentOutingInsuranceInfo.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.tvDetail).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            openWebView(this.url)
                        }
                    }
                    //保险待支付
                    7 -> {
                        // State 7 reuses the state-0 layout with a "查看详情" link in place of the buy
                        // link.
                        itemView = View.inflate(context, R.layout.view_insurance_state_0, null)
                        itemView.findViewById<TextView>(R.id.tvTop).text = "【保险待支付】"
                        itemView.findViewById<TextView>(R.id.tvTitle).text = this.description
                        itemView.findViewById<TextView>(R.id.tvBuy).apply {
                            this.text = "查看详情  >"
                            this.visibility = if (currentOutingInsuranceInfo.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.tvBuy).setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            openWebView(this.url)
                        }
                    }
                }
            }
            if (itemView != null) {
                // The empty listener makes the panel clickable, so taps on its blank areas stop at
                // the panel and do not fall through to the card.
                itemView.setOnClickListener {}
                llContainer.visibility = View.VISIBLE
                llContainer.addView(itemView)
            } else {
                llContainer.visibility = View.GONE
            }
        }

        // Role 5 always shows Manage and may also get Edit and Delete. Every other role keeps
        // Manage only for role 4 and drops Quit when canQuit() is false.
        if (info.myRole.toInt() != 5) {
            // Example: role 2 shows Quit in the role switch, but if canQuit() is false it is
            // hidden here.
            if (btnQuit.visibility == View.VISIBLE && !info.canQuit()) {
                btnQuit.visibility = View.GONE
            }
            btnManage.visibility = if (info.myRole.toInt() == 4) View.VISIBLE else View.GONE //管理按钮
        } else {
            btnManage.visibility = View.VISIBLE //管理按钮
            // Both auto-buy flags must equal 1 for the second line to be added.
            val outingMemberManager_txt = StringFormatUtil.getString(R.string.o_member_manage)
            if (info.insuranceAutoBuy == 1 && info.insuranceAutoBuyByMember == 1) {//支持一键购买保险
                val text = "$outingMemberManager_txt\n${StringFormatUtil.getString(R.string.one_key_buy_insurance)}"
                val spannableStr = SpannableString(text)
                val mRelativeSizeSpan = RelativeSizeSpan(0.6f) //不同大小的span设置
                // The span runs from the label's length to the end, covering the newline and
                // second line at 0.6 size; for a four-character label it covers 4 to text.length.
                spannableStr.setSpan(mRelativeSizeSpan, outingMemberManager_txt.length, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                btnManage.text = spannableStr
            } else {
                btnManage.text = outingMemberManager_txt
            }
            // Edit is only ever turned on here, so it stays hidden for every role but 5.
            if (info.canJoin()) {
                btnEdit.visibility = View.VISIBLE
            }
            if (info.canceledOrClosed()) {//取消和已结束的活动可以删除
                btnDelete.visibility = View.VISIBLE
            }
        }
        // Shown or hidden whatever the role.
        if (info.canReimbursement()) {//费用支持报销
            btnReimbursement.visibility = View.VISIBLE
        } else {
            btnReimbursement.visibility = View.GONE
        }
        // State 2 shows the first article's title, state 1 may show the write button, and any
        // other state hides the title row. The button was already reset to hidden at the top.
        when (info.workArticleState) {
            2 -> {
                // return only ends setData; this is its last block, so nothing else is skipped.
                if (info.workArticleList == null || info.workArticleList.size <= 0) {
                    tvWorkArticle.visibility = View.GONE
                    return
                }
                tvWorkArticle.visibility = View.VISIBLE
                // Only the first article is shown, however many the list holds.
                val workArticle = info.workArticleList[0]
                if (!TextUtils.isEmpty(workArticle.title)) {
                    tvWorkArticle.text = workArticle.title
                    tvWorkArticle.setOnClickListener {
                        if (!TextUtils.isEmpty(startArea)) {
                            // startArea is read at click time, and the url is overwritten on the
                            // article object, so each click re-applies the name parameter to the
                            // already-replaced url.
                            workArticle.url = PublishHelper.replaceQueryParam(workArticle.url, "name", startArea)
                        }
                        openWebView(workArticle.url, workArticle.title)
                    }
                }
            }
            1 -> {
                // The button needs outing state 4 and a role other than -1, 0 or 1; for example,
                // role 2 in state 4 shows it and role 1 does not.
                if (info.state.toInt() == 4
                        && !byteArrayOf(-1, 0, 1).contains(info.myRole)) {
                    btnWorkArticle.visibility = View.VISIBLE
                    btnWorkArticle.setOnClickListener {
                        // Repeated fast taps are dropped.
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        if (!TextUtils.isEmpty(info.workArticleWriteUrl)) {//用户写过游记了
                            // A positive id parsed from the url opens the native editor on that
                            // post; otherwise the url opens as a web page.
                            val workArticleID = StringUtils.getDataId(info.workArticleWriteUrl, "id")
                            if (workArticleID > 0) {
                                PostEditActivity.startWithRelatedPosts(context, workArticleID)
                            } else {
                                //去网页
                                openWebView(info.workArticleWriteUrl, "游记")
                            }
                        } else {
                            // If checkBanned(2) returns true, the click stops before any editor
                            // opens.
                            if (ClosureManager.getInstance().checkBanned(2)) {
                                return@setOnClickListener
                            }
                            // The last "-" segment of startAddressId is the city id; for example,
                            // "3-45-678" gives 678, and a null or empty split gives 0.
                            val ids = StringUtils.split(info.startAddressId, "-")
                            val cityId: Int = if (ids != null && ids.isNotEmpty()) ids[ids.size - 1].toInt() else 0
                            PostEditActivity.startForOuting(context, info.outingId, cityId)
                        }
                    }
                }
            }
            else -> {
                // No other state has a title row to show.
                tvWorkArticle.visibility = View.GONE
            }
        }
    }
}
