/*
 * Shows one business outing's detail page and drives a single bottom button whose action depends
 * on the launch mode. The detail loads on first resume and fills the cover, header, leader card,
 * promotion banner, four HTML sections and product recommendations; the outing's dates and
 * promotions load afterwards. The actionType field records what the button does next. Claiming
 * reads LeaderAuthCache, or waits for an EventBus event with a Handler timeout, and then sends
 * claimOuting with claimCallback. Courier dialogs and events feed their results back into that
 * same claim request. While scrolling, the title bar switches between transparent and solid
 * depending on whether the cover is still on screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.android.util.HttpParamsUtil
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import app.util.MainHandler
import app.util.NetworkUtils
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.connect.SocketManager
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.OutingShareInfo
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.entity.input.ReqPromotionRsp
import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail
import com.pelbevik.android.entity.input.guideauthentication.CourierInfo
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ReqOutingLeaderInfoRes
import com.pelbevik.evrorel.domain.events.EventAuthApplyResult
import com.pelbevik.evrorel.domain.events.EventBusinessOutingPayStatus
import com.pelbevik.evrorel.domain.events.EventCourierInfoSelected
import com.pelbevik.evrorel.domain.events.EventLeaderExtReqed
import com.pelbevik.evrorel.domain.events.EventOutingCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.account.session.user.LeaderAuthCache
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo
import com.pelbevik.evrorel.tools.extensions.getPromotions
import com.pelbevik.evrorel.tools.extensions.makePhoneCall
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.setGenderImage
import com.pelbevik.evrorel.tools.extensions.toLongOrDefault
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity
import com.pelbevik.evrorel.tools.ui.activity.CutOffSelectDialog
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseInfoListActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderClaimedOrderListActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.BusinessOutingMemberViewDialog
import com.pelbevik.evrorel.tools.ui.dialog.ClaimSuccessDialog
import com.pelbevik.evrorel.tools.ui.dialog.CourierInfoModifyEvent
import com.pelbevik.evrorel.tools.ui.dialog.EventType
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.NoCourierInfoDialog
import com.pelbevik.evrorel.tools.ui.dialog.OutingCalendarDialog
import com.pelbevik.evrorel.tools.ui.dialog.SelectDatePersonsDialog
import com.pelbevik.evrorel.tools.ui.dialog.SelectOtherGuideDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerExplosionView
import com.pelbevik.evrorel.tools.ui.widget.SelfAdaptionWebView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSelectOutingDateListener
import com.pelbevik.evrorel.tools.utils.datepicker.views.CalendarView
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_business_outing_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * The activity is its own click listener for every button wired in initView. It is also passed as
 * `this` to tab.setupWithScrollView, which is where the scroll callbacks reach onScrollChange.
 */
class BusinessOutingDetailActivity : BaseActivity(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener {

    //是否标题栏为纯色
    private var isTitleBarSolid: Boolean = false
    // 点赞图标
    private var praiseDrawable: Drawable? = null
    // 是否点赞了
    private var isPraised: Boolean = false
    //活动详情
    private var outingDetail: OutingDetailInfo? = null
    /**
     * Read from the intent in onCreate, with -1 when the extra is absent. Every detail, date,
     * promotion, praise and claim request is keyed by this value.
     */
    private var outingId: Long = 0
    /**
     * Holds one of the TYPE_* launch values and defaults to TYPE_SIGN_UP. It decides which date
     * updateDateSelection picks, what the join button offers, and whether the date arrow is shown.
     */
    private var mode: Int = 0
    /**
     * The member view dialog opens only when this is positive. The value is also sent along with
     * the detail request.
     */
    private var orderId: Long = 0
    // 底部按钮点击后执行的操作
    private var actionType: Int = 0

    //带过来的userId参数
    private var userId: Long = 0

    /**
     * The date the page currently works on. getSelectedStartTime and getSelectedDateId read it for
     * claim and leader-info requests, and both give 0 when it is null.
     */
    private var selectedDate: OutingDateInfo? = null

    // 是否正在抢单
    private var isLoading = false
    /**
     * Assigned only when the promotion request returns code 0; on any other code the previous
     * value stays. markPromotionDates reads it, and it is handed to SelectDatePersonsDialog.
     */
    internal var promotions: ArrayList<ReqPromotionRsp>? = null
    /**
     * The start time passed in with the intent, sent only with the detail request; it is separate
     * from the selected date's start time.
     */
    private var startTime: Long = 0
    // 认领的领队信息
    private var guideDetail: AuthenticateGuideDetail? = null
    // 团期已读取，可直接选择团期
    private var needSelectDate = false
    // 是否在等待领队信息
    private var waitingLeaderExt = false

    /**
     * The four web views are lazy, are first created when initView adds them to their containers,
     * follow the activity's onResume/onPause, and are destroyed in onDestroy.
     */
    private val wvOutingSynopsis by lazy { SelfAdaptionWebView(this@BusinessOutingDetailActivity) }
    private val wvOutingCost by lazy { SelfAdaptionWebView(this@BusinessOutingDetailActivity) }
    private val wvOutingTrip by lazy { SelfAdaptionWebView(this@BusinessOutingDetailActivity) }
    private val wvOutingNotice by lazy { SelfAdaptionWebView(this@BusinessOutingDetailActivity) }
    /**
     * These arrays are reused by updateTabIndicator for screen coordinates, so scrolling does not
     * allocate new arrays.
     */
    private val tab2Location: IntArray = IntArray(2)
    private val tabLocation: IntArray = IntArray(2)
    /**
     * Tab titles, index-aligned with scrollViews as filled in initView: five titles for the four
     * web view containers plus vCommodityRecommend.
     */
    private val names by lazy { arrayListOf("活动简介", "行程安排", "费用说明", "注意事项", "产品推荐") }
    private val scrollViews: ArrayList<View> = arrayListOf()
    /**
     * Used for the title bar icons and the praise text while the bar is transparent.
     */
    private val colorsWhiteGray: ColorStateList by lazy {
        ColorUtil.getColorStateList(
            this@BusinessOutingDetailActivity,
            R.color.white_gray
        )
    }
    /**
     * Used for the praise count text when the title bar is solid.
     */
    private val colorsGray: ColorStateList by lazy {
        ColorUtil.getColorStateList(
            this@BusinessOutingDetailActivity,
            R.color.gray_444444
        )
    }
    /**
     * Tints the back, more and un-praised icons when the title bar is solid.
     */
    private val colorsGreen: ColorStateList by lazy {
        ColorUtil.getColorStateList(
            this@BusinessOutingDetailActivity,
            R.color.titlebar_button_icon_color
        )
    }
    /**
     * Tints the praise icon whenever the outing is praised, whatever the title bar style.
     */
    private val colorsRed: ColorStateList by lazy {
        ColorUtil.getColorStateList(
            this@BusinessOutingDetailActivity,
            R.color.red_fb6666
        )
    }
    /**
     * The menu has item 0 for share and item 1 for report. bindOutingDetail removes the report
     * item when the leader is the current user.
     */
    private val titlePopup: TitlePopupWindow by lazy {
        TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setOnItemSelectedListener(titlePopupListener)
            setMaxLineText(resources.getString(R.string.more_share_text))
            addItem(TitleMenuItem(0, mActivity, R.string.more_share_text, R.drawable.btn_more_share))
            addItem(TitleMenuItem(1, mActivity, R.string.report, R.drawable.btn_report))
        }
    }
    /**
     * Position 0 builds a share with a userId query added only when a sharing user id came in the
     * intent and the detail is loaded; otherwise it falls back to startForOuting, which can
     * receive a null detail. Position 1 reports the outing against the initiator id, which is 0
     * when that id is missing or not numeric.
     */
    private val titlePopupListener = object : TitlePopupWindow.ItemSelectedListener {
        override fun onItemSelected(item: TitleMenuItem, position: Int) {
            val detailInfo = outingDetail
            when (position) {
                0 -> {
                    if (userId > 0 && detailInfo != null) {
                        val url = AppWebUrls.outingDetailUrl(
                            OutingSourceType.EVROREL_BUSINESS,
                            detailInfo.outingId)
                        InviterFriendActivity.startShare(mActivity, ShareData(
                            url+"&userId=$userId",
                            detailInfo.outingName,
                            "玩户外，就上山野行",
                            detailInfo.outingCoverUrl(), -1, 1006, DynamicOutingInfo(detailInfo.outingId, detailInfo.outingName, detailInfo.startAddress, detailInfo.destination, detailInfo.cost,
                            detailInfo.startTime, detailInfo.endTime, detailInfo.coverUrl, "", detailInfo.sourceType, detailInfo.outingTimeZone
                        )
                        )
                        )
                    } else {
                        InviterFriendActivity.startForOuting(this@BusinessOutingDetailActivity, detailInfo, 3)
                    }
                }
                1 -> {
                    val outingLeaderId = detailInfo?.initiatorInfo?.userId?.toLongOrNull().orZero()
                    MessageDialog.showReportDialog(this@BusinessOutingDetailActivity, outingId, outingLeaderId, 20)
                }
            }
        }
    }

    /**
     * Kept in step by loadCouriers, which replaces the whole list, and by
     * onEventCourierInfoModify, which edits it. The same list object is handed to
     * SelectOtherGuideDialog and NoCourierInfoDialog.
     */
    private val couriers = arrayListOf<CourierInfo>()
    /**
     * On code 0 it dismisses loading, replaces couriers (a null list leaves it empty) and opens
     * the courier dialog. On any other code, showErrorAndHide also clears isLoading so a claim can
     * be retried.
     */
    private fun loadCouriers() {
        LeaderProxy.listCourierInfos(object : HttpCallback<ArrayList<CourierInfo>?>() {
            override fun onAfterUIThread(dataList: ArrayList<CourierInfo>?, code: Int, msg: String?, e: java.lang.Exception?) {
                if (code == 0) {
                    dismissLoading()
                    couriers.clear()
                    if (dataList != null) {
                        couriers.addAll(dataList)
                    }
                    showCourierSelectDialog()
                } else {
                    showErrorAndHide(msg)
                }
            }
        })
    }

    /**
     * Shared by all three claim paths: onEventAuthApplyResult, onEventCourierInfoSelected and
     * handleLeaderExtResult. hideLoading runs first so isLoading is reset whatever code comes
     * back.
     */
    private val claimCallback = object : HttpCallback<HttpResult>() {
        override fun onAfterUIThread(
            data: HttpResult?,
            code: Int,
            info: String?,
            exception: Exception?
        ) {
            hideLoading()
            when (code) {
                0 -> {
                    // After a successful claim the leader cache is reloaded. A saved preference
                    // flag then picks between a success dialog, whose dismissal opens the
                    // claimed-order list and finishes, and a toast that does the same straight
                    // away.
                    LeaderAuthCache.reload()
                    if (!SpUtils.isUserFirstTimeClickContour()) {
                        val d: Dialog = ClaimSuccessDialog(mActivity)
                        d.setOnDismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface) {
                                LeaderClaimedOrderListActivity.launch(mActivity, 0)
                                finish()
                            }
                        })
                        d.show()
                    } else {
                        shortToast("认领成功，等待活动成行")
                        LeaderClaimedOrderListActivity.launch(mActivity, 0)
                        finish()
                    }
                }
                13042 -> {
                    // Its ok button reopens guide selection over the current couriers list; its
                    // cancel does nothing.
                    MessageDialog.showTwoButtonDialog(mActivity, "认领失败", "该导游在此时间段参加了其他活动", "重新选择", "知道了", object : ButtonDialog.ButtonListener {
                        override fun cancel() {

                        }

                        override fun ok() {
                            SelectOtherGuideDialog(this@BusinessOutingDetailActivity, couriers, false).show()
                        }
                    })
                }
                13037 -> {
                    // Here the cancel callback places the support phone call and ok does nothing.
                    MessageDialog.showSingleButtonDialog(mActivity, "认领失败", "你的评分低于平台标准分3.0分，暂时不能认领活动。若队员评价存在恶意刷分，请联系客服核实查证", "联系客服", object : ButtonDialog.ButtonListener {
                        override fun ok() {

                        }

                        override fun cancel() {
                            IntentUtil.makePhoneCall(this@BusinessOutingDetailActivity, "01234567890")
                        }
                    })
                }
                13038 -> {
                    MessageDialog.showTextDialogWithoutNeutral(mActivity, "认领失败",
                        "抱歉，您的领队资质不足以认领该活动！",
                        null)
                }
                13031 -> {
                    MessageDialog.showTextDialogWithoutNeutral(mActivity, "认领失败",
                        "哦噢，下手太晚，该活动已被其他领队认领啦~",
                        null)
                }
                13032 -> {
                    MessageDialog.showTextDialogWithoutNeutral(mActivity, "认领失败","你已有相同时间段的活动在进行中啦~", null
                    )
                }
                13048 -> {
                    // 需要补充同行导游资料
                    MessageDialog.showTwoButtonDialog(mActivity, "认领失败","抱歉，需要补充同行导游资料！","去补充", "不抢了",object :
                        ButtonDialog.ButtonListener {
                        override fun cancel() {
                        }

                        override fun ok() {
                            loadCouriers()
                        }

                    })
                }
                else -> shortToast(info)
            }
        }
    }

    /**
     * Created lazily on first use. MyHandler keeps only a weak reference to this activity.
     */
    private val mHandler by lazy { MyHandler(this) }

    /**
     * Each title bar view is added on first access to its lazy. refreshTitleBar touches all three,
     * so they exist from initView on.
     */
    private val ivBack by lazy { titleBar.addBackButton(this as Activity) }
    private val ivMore by lazy {
        titleBar.addRightIcon(R.drawable.btn_other_more, R.color.white, View.OnClickListener {
            titlePopup.show(titleBar, true)
        })
    }
    private val tvPraise: TextView by lazy {
        // The handler ignores fast repeat taps, requires login and a ready socket, and sends a
        // praise only when detail.isZan is not already true.
        titleBar.addRightTextWithMargin("0", R.drawable.ic_outing_praise, R.color.white, View.OnClickListener {
            if (AppUtil.isFastClick()) {
                return@OnClickListener
            }
            if (AuthManager.getInstance().checkLogin(mActivity)) {
                if (!SocketManager.getInstance().isReady) {
                    shortToast(R.string.network_abnormal_text)
                    return@OnClickListener
                }
                if (outingDetail?.isZan == true) {
                    shortToast(R.string.outing_praise_pass)
                } else {
                    praiseOuting()
                }
            }
        }, 0, 0)
    }

    /**
     * Handler() binds to the looper of the creating thread, which is the main thread here. On
     * MSG_LEADER_EXT it clears waitingLeaderExt, so a late EventLeaderExtReqed is ignored, and
     * then shows the failure and re-allows claiming.
     */
    private class MyHandler(activity: BusinessOutingDetailActivity) : Handler() {
        private val reference = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = reference.get()
            if (activity != null) {
                // 等待领队信息超时
                if (msg.what == MSG_LEADER_EXT) {
                    activity.waitingLeaderExt = false
                    activity.showErrorAndHide("读取个人领队信息失败了")
                }
            }
        }
    }

    /**
     * Runs on every bind and keeps a selectedDate set earlier unless the loop finds a better
     * match. With more than one date, claim mode takes the first unclaimed date whose status is
     * not 3 to 6, sign-up mode takes the first with status 0 or 1, and other modes match nothing;
     * if selectedDate is still null the first date is used. Example in claim mode: statuses [3,
     * 0], both unclaimed, skip the first and select the second.
     */
    private fun updateDateSelection() {
        val dates = outingDetail?.dateInfo
        if (dates != null && dates.isNotEmpty()) {
            val size = dates.size
            val first = dates.first()
            if (size > 1) {
                loop@ for (i in 0 until size) {
                    val date = dates[i]
                    if (mode == TYPE_CLAIM_LEADER) {
                        // 去认领
                        if (date.isClaim == 0.toByte()) {
                            // 该团期未被认领
                            when (date.status) {
                                3.toByte(), 4.toByte(), 5.toByte(), 6.toByte() -> {
                                    continue@loop
                                }
                            }
                            selectedDate = date
                            vOutingAddressInfo.setStartTime(date.startTime)
                            break@loop
                        }
                    } else {
                        when (date.status) {
                            0.toByte(), 1.toByte() -> {
                                if (mode == TYPE_SIGN_UP) {
                                    // 去报名的话，选这个团期
                                    selectedDate = date
                                    vOutingAddressInfo.setStartTime(date.startTime)
                                    break@loop
                                }
                            }
                        }
                    }
                }
                if (selectedDate == null) {
                    // 之前没有选择团期的话，选第一个
                    selectedDate = first
                    vOutingAddressInfo.setStartTime(first.startTime)
                }
                // 日期有变化，重新读取领队信息
                if (outingDetail!!.startTime != getSelectedStartTime()) {
                    loadLeaderInfo()
                }
            } else {
                selectedDate = first
                vOutingAddressInfo.setStartTime(first.startTime)
            }
            // In claim mode the outing state (1, 4, 5) is checked before the date status (3 to 6),
            // so a stopped outing wins. For example, outing state 0 with date status 4 disables
            // the button with the transfer text. The TYPE_OTHER mode has no branch, so the button
            // keeps the disabled loading text set by loadOutingDetail.
            when (mode) {
                TYPE_CLAIM_LEADER -> {
                    // 去认领，选择的团期是否可以认领
                    var outingStatus = outingDetail!!.state
                    var dateStatus = selectedDate?.status
                    when {
                        outingStatus == 1.toByte() -> {
                            setJoinButton(false, R.string.o_stop_start)
                        }
                        outingStatus == 4.toByte() -> {
                            setJoinButton(false, R.string.o_stop_end)
                        }
                        outingStatus == 5.toByte() -> {
                            setJoinButton(false, R.string.o_stop_cancel)
                        }
                        dateStatus == 3.toByte() -> {
                            setJoinButton(false, R.string.o_stop_close)
                        }
                        dateStatus == 4.toByte() -> {
                            setJoinButton(false, R.string.o_transfer)
                        }
                        dateStatus == 5.toByte() -> {
                            setJoinButton(false, R.string.o_transfer)
                        }
                        dateStatus == 6.toByte() -> {
                            setJoinButton(false, R.string.o_be_overdue)
                        }
                        selectedDate?.isClaim == 0.toByte() -> {
                            // 团期未被认领的话，可认领
                            actionType = MODE_CLAIM
                            setJoinButton(true,R.string.o_claim)
                        }
                        else -> {
                            // 其他不能认领的情形，灰色
                            setJoinButton(false,R.string.o_claim)
                        }
                    }
                }
                TYPE_SIGN_UP -> {
                    // 报名的话，找可报名的团期
                    chooseAvailableDate(dates)
                }
                TYPE_SEE_MEMBER -> {
                    // 查看同行，一直可点
                    actionType = MODE_SEE_MEMBER
                    setJoinButton(true,R.string.o_see_member)
                }
            }
        } else {
            // 这个活动没有团期
            selectedDate = OutingDateInfo()
            vOutingAddressInfo.setStartTime(selectedDate!!.startTime)
            setJoinButton(false,"无团期信息")
        }
    }

    //关于绑定活动详情
    private fun bindOutingDetail() {
        // updateDateSelection runs first because vOutingAddressInfo.setDatas below reads
        // getSelectedStartTime.
        val detail = this.outingDetail ?: return
        updateDateSelection()
        // 点赞
        updatePraiseButton(detail.isZan)
        // 收藏
        updateCollectButton(detail.favoriteId > 0)
        // 点赞数
        val praiseNum = detail.zanNum
        // A zero or negative count shows empty text rather than "0".
        tvPraise.text = if (praiseNum > 0) "" + praiseNum else ""
        // 活动海报
        ivOutingCover.setDefaultResId(R.mipmap.bg_outing_cover).loadScaledImage(
            detail.outingCoverUrl(122.toByte()),
            ImageLoadUtil.ImageSizeFullScreen,
            ImageLoadUtil.ImageSize2ofScreen)
        // 活动名称
        tvOutingName.text = detail.outingName
        // 活动天数x天
        tvOutingDay.text = "${detail.days()}天"
        //拼接outingType数组
        tvOutingType.text = getOutingType(detail.type)
        vOutingAddressInfo.setDatas(detail, getSelectedStartTime())
        // 获取促销信息
        var promotion = detail.promotion
        // The outing's own promotion wins; otherwise the first entry from getPromotions is used.
        // With neither, the banner is hidden.
        if (promotion == null) {
            val list = detail.getPromotions()
            promotion = list.firstOrNull()
        }
        if (promotion != null) {
            tvCutOff.text = promotion.show_info
            tvCutOffDetail.text = promotion.adver_language
            llCutOff.visibility = View.VISIBLE
        } else {
            llCutOff.visibility = View.GONE
        }
        // 爆款
        val explosionVo = detail.explosionVo
        // The tag shows when either isSpecial is nonzero or the explosion flag is set. The
        // countdown runs only when isCountdown is 1 and remainingTime is positive, and its finish
        // hides the row.
        if (detail.isSpecial == 0 && (explosionVo == null || explosionVo.isExplosion == 0)) {
            tvSpecialText.visibility = View.GONE
            llRemainingTime.visibility = View.GONE
        } else {
            tvSpecialText.visibility = View.VISIBLE
            tvSpecialText.text = detail.specialText.orDefault("爆款自营")
            // 爆款活动，有倒计时的话，倒计时
            if (detail.isCountdown == 1) {
                llRemainingTime.visibility = View.VISIBLE
                if (detail.remainingTime > 0) {
                    cdRemainingTime.setCallback(object : CountDownTimerExplosionView.FinishCallback {
                        override fun onFinish() {
                            // 倒计时结束，隐藏掉
                            llRemainingTime.visibility = View.GONE
                        }
                    })
                    cdRemainingTime.startCountdown(detail.remainingTime)
                }
            } else {
                llRemainingTime.visibility = View.GONE
            }
        }
        // 报名人数
        tvOutingPeopleNum.text = "${detail.minJoinNum}～${detail.maxJoinNum}人"
        // 创建活动的人信息
        val leaderInfo = detail.initiatorInfo
        val guideInfo = leaderInfo?.userSettingInfo?.authentication
        // The comment count is 0 when the initiator, its settings or its authentication is
        // missing.
        val commentNum = guideInfo?.appraiseNum ?: 0
        val satisfaction = detail.satisfaction()
        val isDeposit = detail.initiatorInfo?.userSettingInfo?.authentication
        // The deposit badge shows only when the flag equals 1.
        if (detail.initiatorInfo?.userSettingInfo != null && isDeposit != null && isDeposit.qualityGuaranteeDepositFlag == 1) {
            tvWarrantyGold.visibility = View.VISIBLE
        } else {
            tvWarrantyGold.visibility = View.GONE
        }
        // 机构协办
        if (detail.sourceType?.isClubBusiness() == true) {
            rlClubInfo.visibility = View.VISIBLE
            rlInfo.visibility = View.GONE
            val leaderName = detail.leaderNickName()
            // This check is true for both a null and an empty name: the title then drops to 10dp
            // normal weight and keeps its existing text. A real name is shown in 15dp bold.
            if (leaderName?.isEmpty() != false) {
                tvClubTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvClubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_10).toFloat())
            } else {
                tvClubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(R.dimen.dp_15).toFloat())
                tvClubTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvClubTitle.text = leaderName
            }
            if (satisfaction > 0) {
                tvClubSatisfactionTitle.visibility = View.VISIBLE
                tvClubSatisfaction.text = "${satisfaction}%"
            } else {
                tvClubSatisfactionTitle.visibility = View.GONE
                tvClubSatisfaction.text = ""
            }
            if (commentNum > 0) {
                tvClubCommentNum.visibility = View.VISIBLE
                // Counts above 999 are capped in the text: 1200 shows as 999+, while 42 shows as
                // 42.
                tvClubCommentNum.text = if (commentNum > 999) "999+条评论" else "${commentNum}条评论"
            } else {
                tvClubCommentNum.visibility = View.GONE
            }
        } else {
            rlClubInfo.visibility = View.GONE
            rlInfo.visibility = View.VISIBLE
            ivUserPic.visibility = View.VISIBLE
            ivGender.visibility = View.VISIBLE
            val leaderAvatar: String
            val leaderNickname: String
            if (leaderInfo != null) {
                leaderAvatar = leaderInfo.outingAvatarUrl()
                ivUserPic.loadImage(leaderAvatar)
                ivGender.setGenderImage(leaderInfo.gender)
                // 绑定用户信息
                var userId = 0L
                val leaderUserId = leaderInfo.userId
                // The id is parsed only when every character is a digit. For example "123" becomes
                // 123, while "abc" leaves 0, so the remark lookup uses 0 and the report item
                // stays.
                if (!TextUtils.isEmpty(leaderUserId) && leaderUserId.matches("[0-9]+".toRegex())) {
                    userId = leaderUserId.toLong()
                    if (AuthManager.getInstance().isCurrentUser(userId)) {
                        // 这是我自己创建的活动，不能举报
                        titlePopup.removeItem(TitleMenuItem(1, mActivity, R.string.report, R.drawable.btn_report))
                    }
                }
                val remarkName = FriendInfoDB.remarksNames.get(userId)
                // A remark name stored for this friend replaces the leader's own nickname when one
                // exists.
                leaderNickname = remarkName.orDefault(detail.leaderNickName())
            } else {
                //没有创建人头像，不显示性别
                ivGender.visibility = View.GONE
                leaderNickname = "领队待认领"
            }
            vUserName.text = leaderNickname
            if (satisfaction > 0) {
                tvSatisfactionTitle.visibility = View.VISIBLE
                tvSatisfaction.text = "${satisfaction}%"
            } else {
                tvSatisfactionTitle.visibility = View.GONE
                tvSatisfaction.text = ""
            }
            if (commentNum > 0) {
                tvCommentNum.visibility = View.VISIBLE
                tvCommentNum.text = if (commentNum > 999) "999+条评论" else "${commentNum}条评论"
            } else {
                tvCommentNum.visibility = View.GONE
            }
        }
        // Each web view receives one HTML section, in the same order that the tab names list them.
        wvOutingSynopsis.initWebView(detail.intro)
        wvOutingTrip.initWebView(detail.outingLines)
        wvOutingCost.initWebView(detail.feeIntro)
        wvOutingNotice.initWebView(detail.needKnown)
        vCommodityRecommend.bindData(detail.outingId, detail.commodityInfos)
    }

    // 标记有促销的团期
    private fun markPromotionDates() {
        // Gathers date ids from every promotion response, then sets isHavePromotion to 1 on
        // matching dates. Flags are never cleared here.
        val detail = this.outingDetail ?: return
        val dateIds = ArrayList<Long>()
        promotions?.forEach { rsp ->
            dateIds.removeAll(rsp.outingDates)
            dateIds.addAll(rsp.outingDates)
        }
        if (dateIds.isNotEmpty() && detail.dateInfo.isNotEmpty()) {
            detail.dateInfo.filter { dateIds.contains(it.id) }.forEach { it.isHavePromotion = 1 }
        }
    }

    /**
     * The first date that canApply enables the button as date selection. When none can, actionType
     * is reset to 0, so a click on the join button matches no branch.
     */
    private fun chooseAvailableDate(dates: ArrayList<OutingDateInfo>) {
        val available = dates.firstOrNull { it.canApply() }
        if (available == null) {
            actionType = 0
            setJoinButton(false,"没有可用团期")
        } else {
            actionType = MODE_SELECT_DATE
            setJoinButton(true,"选择团期")
        }
    }

    //点击“立即参与” 处理
    private fun joinOuting(detail: OutingDetailInfo?) {
        UmengReporter.onEventNumAdd("TabOutingBusinessJoinNow")
        if (detail != null) {
            val theDates = detail.dateInfo
            if (theDates != null) {
                if (needSelectDate) {
                    if (AuthManager.getInstance().checkLogin(this)) {
                        SelectDatePersonsDialog(mActivity, detail, userId, promotions, selectedDate).show()
                    }
                } else {
                    // 还没有团期信息，先获取团期
                    showLoading("获取团期信息")
                    loadOutingDates(true)
                }
            }
        }
    }

    // 获取促销和团期
    private fun loadOutingDates(checkAvailableDate: Boolean) {
        // Promotions are requested first and dates second, whatever the promotion result, so
        // markPromotionDates in the date callback already sees the latest successful promotion
        // list.
        val outing = outingDetail ?: return
        BuddyActivityProxy.reqPromotion(outingId, object : HttpCallback<ArrayList<ReqPromotionRsp>>() {
            override fun onAfterUIThread(list: ArrayList<ReqPromotionRsp>?, code: Int, info: String?, exception: Exception?) {
                if (code == 0) promotions = list
                OutingApi.OutingBriefProxy.getOutingDates(
                    outingId,
                    DateInfoCallback(outing, this@BusinessOutingDetailActivity, checkAvailableDate)
                )
            }
        })
    }

    /**
     * Writes the fetched dates into the outing object captured when the request started. The weak
     * reference drops the result once the activity has been collected.
     */
    private class DateInfoCallback(val outing: OutingDetailInfo, activity: BusinessOutingDetailActivity, val checkAvailableDate: Boolean) : HttpCallback<ArrayList<OutingDateInfo>>() {
        private val reference = WeakReference(activity)

        override fun onAfterUIThread(data: ArrayList<OutingDateInfo>?, code: Int, info: String?, exception: Exception?) {
            val activity = reference.get() ?: return
            activity.dismissLoading()
            if (code == 0 && data != null) {
                outing.dateInfo = data
                activity.needSelectDate = true
                activity.markPromotionDates()
                if (checkAvailableDate) {
                    // 团期已获取，继续报名
                    activity.joinOuting(outing)
                }
            } else if (checkAvailableDate) {
                shortToast(info)
            }
        }
    }

    /**
     * 结束loading，并允许再次抢单
     */
    private fun hideLoading() {
        // Unlike a plain dismissLoading, this also clears isLoading, so startClaim accepts a new
        // attempt.
        dismissLoading()
        isLoading = false
    }

    /**
     * Closing the dialog by any means hides loading and re-allows claiming.
     */
    private fun showCourierSelectDialog() {
        val d = NoCourierInfoDialog(this, couriers)
        d.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                hideLoading()
            }
        })
        d.show()
    }

    // 根据标题栏颜色状态重构标题栏
    private fun refreshTitleBar() {
        // 初始化标题栏上的按钮
        ivBack
        // Reading these lazies adds the back, praise and more buttons to the title bar on the
        // first call.
        tvPraise
        ivMore
        // mutate gives these drawables their own state, so tinting them does not change other uses
        // of the same resource.
        val titleBackDrawable = ContextCompat.getDrawable(this, R.mipmap.title_back)?.mutate()
        val titleMore = ContextCompat.getDrawable(this, R.drawable.btn_other_more)?.mutate()
        val isFavorite = outingDetail?.favoriteId.orZero() > 0
        updateCollectButton(isFavorite)
        updatePraiseButton(isPraised)
        // btnReturnTop visibility moves with the bar style, and onScrollChange reads it back to
        // detect a style change.
        if (isTitleBarSolid) {
            StatusBarUtil.setColor(this, 0xFFFFFF, 1)
            StatusBarUtil.setLightMode(this, true)
            titleBar.setTitleBackgroundResource(R.color.titlebar_background_color)
            titleBar.vTitleLine.visibility = View.VISIBLE
            titleBar.setTitle("活动详情")
            btnReturnTop!!.visibility = View.VISIBLE
            ivBack?.setImageDrawable(TintDrawableUtil.tintDrawable(titleBackDrawable, colorsGreen))
            ivMore?.setImageDrawable(TintDrawableUtil.tintDrawable(titleMore, colorsGreen))
        } else {
            StatusBarUtil.setTransparentForWindow(this)
            titleBar.setTransparentStyle()
            titleBar.vTitleLine.visibility = View.GONE
            titleBar.setTitle("")
            btnReturnTop!!.visibility = View.GONE
            ivBack?.setImageDrawable(TintDrawableUtil.tintDrawable(titleBackDrawable, colorsWhiteGray))
            ivMore?.setImageDrawable(TintDrawableUtil.tintDrawable(titleMore, colorsWhiteGray))
        }
    }

    // 滚动时切换吸顶的Tab
    private fun updateTabIndicator() {
        // The in-content tab2 is compared with the pinned tab by screen Y. Once tab2 reaches or
        // passes the pinned tab's position, the pinned tab shows and tab2 hides; INVISIBLE keeps
        // each view's layout space.
        tab2.getLocationOnScreen(tab2Location)
        tab.getLocationOnScreen(tabLocation)
        if (tab2Location[1] <= tabLocation[1]) {
            tab.visibility = View.VISIBLE
            vLine.visibility = View.VISIBLE
            tab2.visibility = View.INVISIBLE
            vLine2.visibility = View.INVISIBLE
        } else {
            tab.visibility = View.INVISIBLE
            vLine.visibility = View.INVISIBLE
            tab2.visibility = View.VISIBLE
            vLine2.visibility = View.VISIBLE
        }
    }

    /**
     * 加载领队信息
     */
    private fun loadLeaderInfo() {
        // Runs only for leader business outings, sending the selected start time and date id, each
        // 0 when no date is selected. On success it rebinds the leader card and button through
        // bindLeader; failures are ignored.
        val leaderOuting = outingDetail
        if (leaderOuting != null && leaderOuting.isLeaderBusiness()) {
            val startTime = selectedDate?.startTime.orZero()
            val cacheDateId = selectedDate?.id.orZero()
            OutingApi.getOutingLeaderInfo(outingId, startTime, cacheDateId, object : HttpCallback<ReqOutingLeaderInfoRes?>() {
                override fun onAfterUIThread(res: ReqOutingLeaderInfoRes?, code: Int, msg: String?, e: Exception?) {
                    dismissLoading()
                    if (code == 0 && res != null) {
                        bindLeader(res.authenticateGuideDetail, leaderOuting.dateInfo)
                    }
                }

            })
        }
    }

    /**
     * The web view containers and scrollViews are filled before the two tab bars are set up,
     * because setupWithScrollView receives those lists.
     */
    private fun initView() {
        llCutOff.setOnClickListener(this)
        ivUserPic.setOnClickListener(this)
        btnJoinOuting.setOnClickListener(this)// 立即参与
        // -1 is the ARGB int for opaque white.
        btnJoinOuting.setTextColor(-1)
        btnReturnTop.setOnClickListener(this)
        btnContact.setOnClickListener(this)
        btnOnlineConsulting.setOnClickListener(this)
        btnCollection.setOnClickListener(this)//收藏
        rlInfo.setOnClickListener(this)
        cdRemainingTime.setTvDayTextSize(R.dimen.dp_12)
        cdRemainingTime.setTvDayUnitTextSize(R.dimen.dp_7)
        cdRemainingTime.setTvTimeTextSize(R.dimen.dp_12)
        cdRemainingTime.setTextColors(R.color.yellow_ff9600)
        btnReturnTop.visibility = View.GONE
        refreshTitleBar()
        // Picking a date here only updates the shown start time and reloads leader info. The join
        // button state is left unchanged.
        vOutingDepartureTime.setOnSelectOutingDateListener(object : OnSelectOutingDateListener{
            override fun selectOutingDateListener(info: OutingDateInfo?) {
                selectedDate = info
                vOutingAddressInfo.setStartTime(selectedDate?.startTime)
                loadLeaderInfo()
            }
        })
        llWebViewSynopsis.addView(wvOutingSynopsis)
        llWebViewTrip.addView(wvOutingTrip)
        llWebViewCost.addView(wvOutingCost)
        llWebViewNotice.addView(wvOutingNotice)
        scrollViews.add(llWebViewSynopsis)
        scrollViews.add(llWebViewTrip)
        scrollViews.add(llWebViewCost)
        scrollViews.add(llWebViewNotice)
        scrollViews.add(vCommodityRecommend)
        // The pinned tab receives this activity; tab2 receives tab itself.
        tab.setupWithScrollView(sv, this, names, scrollViews)
        tab2.setupWithScrollView(sv, tab, names, scrollViews)
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    override fun onClick(v: View) {
        // The local userId below is the initiator's parsed id, or 0 when there is no detail or
        // initiator. It hides the field of the same name that holds the sharing user.
        ButtonUtils.avoidClickRepeatly(v)
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)

        val detail = outingDetail
        val contactInfo = detail?.initiatorInfo
        val userId = if (detail == null || contactInfo == null) {
            // 还没有活动详情或没有创建人
            0L
        } else {
            StringFormatUtil.stringToLong(contactInfo.userId)
        }
        when (v.id) {
            R.id.btnCollection -> {//收藏
                if (AppUtil.isFastClick()) {
                    return
                }
                if (AuthManager.getInstance().checkLogin(mActivity)) {
                    toggleFavorite()
                }
            }
            R.id.btnContact -> {
                // makePhoneCall reports whether a call was started; the toast covers both a
                // missing detail and a false result.
                if (detail != null && detail.makePhoneCall(this)) {
                } else {
                    shortToast("未获取到客服信息")
                }
            }
            R.id.btnOnlineConsulting -> {
                // 在线咨询，发送活动卡片给客服
                val contactUser = detail?.contactUser
                if (detail != null && contactUser != null) {
                    val type = detail.sourceType()
                    val author = if (contactInfo != null) contactInfo.outingAuthor() else ""
                    val shareInfo = OutingShareInfo(detail.outingId, detail.outingName, detail.outingCoverUrl(), type, author,
                        detail.startTime, detail.days(), detail.destination, detail.outingTimeZone)
                    val message = ChatMessage.createSendOutingMessage(shareInfo, contactUser.userId, 0)
                    ChatMessageDB.getInstance().create(message, contactUser.nickName, contactUser.picId)
                    ChatActivity.start(mActivity, Chat(0, contactUser.userId, contactUser.nickName, contactUser.picId))
                } else {
                    shortToast("未获取到客服信息")
                }
            }
            R.id.btnJoinOuting -> {
                if (AppUtil.isFastClick()) {
                    return
                }
                // MODE_RELOAD is set only after a failed detail load, which turns the button into
                // a retry.
                if (actionType == MODE_RELOAD) {
                    loadOutingDetail()
                    return
                }
                val theDate = selectedDate
                when {
                    // The calendar's pick replaces selectedDate even when it is null. A date with
                    // status 1 is refused with a toast; any other date starts a claim.
                    actionType == MODE_CLAIM -> {
                        // 弹出认领日期选择框
                        OutingCalendarDialog(mActivity, CalendarView.SHOW_TYPE_2, detail, theDate, object : OnSelectOutingDateListener {
                            override fun selectOutingDateListener(info: OutingDateInfo?) {
                                selectedDate = info
                                if (info != null) {
                                    vOutingAddressInfo.setStartTime(info.startTime)
                                    if (info.status == 1.toByte()) {
                                        shortToast("您已报名参加该团期活动,不能再认领了")
                                    } else {
                                        startClaim()
                                    }
                                }
                            }

                        }).show()
                    }
                    actionType == MODE_SELECT_DATE -> joinOuting(detail)
                    // With orderId 0 or less, the click does nothing.
                    actionType == MODE_SEE_MEMBER -> {
                        if (orderId > 0) {
                            // 看同行旅友
                            BusinessOutingMemberViewDialog.loadAndShow(this, orderId)
                        }
                    }
                }
            }
            2131297502 -> joinOuting(detail)
            // This applies only to leader business outings. When guideDetail is loaded, its guide
            // id is used, and nothing happens if it lacks simple info; otherwise the initiator id
            // is used when positive.
            R.id.ivUserPic, R.id.rlInfo -> {
                // 进领队页
                if (detail?.sourceType?.isLeaderBusiness().orFalse()) {
                    val guide = guideDetail
                    if (guide != null || detail == null) {
                        if (guide?.guideSimpleInfo != null) {
                            LeaderInfoActivity.start(mActivity) { it.userId = guide.guideSimpleInfo.userId }
                        }
                    } else if (contactInfo != null && userId > 0) {
                        LeaderInfoActivity.start(mActivity) { it.userId = userId }
                    }
                }
            }
            // Jumping to the top also forces the transparent title bar, without waiting for the
            // next scroll callback.
            R.id.btnReturnTop -> {
                sv.scrollTo(0, 0)
                isTitleBarSolid = false
                refreshTitleBar()
            }
            R.id.llCutOff -> {
                //多个促销信息弹窗
                CutOffSelectDialog(mActivity, detail).show()
            }
            // Opens the appraisal list for the initiator id; nothing happens when there is no
            // initiator.
            R.id.tvLeaderAppraise->{
                if (contactInfo != null){
                    LeaderAppraiseInfoListActivity.launch(mActivity, contactInfo.userId.toLongOrDefault(), 2)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Reads the launch extras, hides the content until a detail arrives, and leaves loading to the
     * first onResume. The date arrow is hidden in claim and see-member modes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_outing_detail)
        rlRoot.setTag(R.id.statistics_page, "ActivityDetailsPage")
        outingId = getIntentLong(EXTRA_OUTING_ID_KEY, -1L)
        orderId = getIntentLong(EXTRA_ORDER_ID_KEY, 0L)
        mode = getIntentInteger(EXTRA_TYPE_KEY, TYPE_SIGN_UP)
        startTime = getIntentLong(EXTRA_START_TIME_KEY, 0L)
        userId = getIntentLong(EXTRA_USER_ID_KEY, 0L)
        initView()
        hideContentView()
        StatusBarUtil.setViewTopMargin(this, titleBar)
        if (mode == TYPE_CLAIM_LEADER || mode == TYPE_SEE_MEMBER) {
            // 认领或查看同行时不能选择团期
            ivArrow.visibility = View.GONE
        } else {
            ivArrow.visibility = View.VISIBLE
        }
        Statistics.saveViewBehavior(rlRoot)
    }

    /**
     * Destroys the web views and drops any pending leader timeout, so MyHandler cannot fire after
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        wvOutingSynopsis.destroy()
        wvOutingTrip.destroy()
        wvOutingCost.destroy()
        wvOutingNotice.destroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Claims only when the applied courier's guide certificate has not failed, using the currently
     * selected date.
     */
    @Subscribe
    fun onEventAuthApplyResult(event: EventAuthApplyResult) {
        val result = event.result
        val courierInfo = result.courierInfo
        if (courierInfo.guideCertNotFailed()) {
            showLoading("抢单")
            OutingApi.claimOuting(outingId, getSelectedStartTime(), courierInfo.id, getSelectedDateId(), claimCallback)
        }
    }

    /**
     * ADD and DELETE use equality through contains and remove. MODIFY updates the entry with the
     * same non-zero id in place and returns; failing that, it adds the courier when not already
     * present.
     */
    @Subscribe
    fun onEventCourierInfoModify(event: CourierInfoModifyEvent) {
        val courierInfo = event.courierInfo
        when (event.type) {
            EventType.ADD -> {
                if (!couriers.contains(courierInfo)) {
                    couriers.add(courierInfo)
                }
            }
            EventType.MODIFY -> {
                if (courierInfo.id != 0L) {
                    for (cur in couriers) {
                        if (cur.id == courierInfo.id) {
                            cur.copyFrom(courierInfo)
                            return
                        }
                    }
                }
                if (!couriers.contains(courierInfo)) {
                    couriers.add(courierInfo)
                }
            }
            EventType.DELETE -> {
                couriers.remove(courierInfo)
            }
            else -> {
            }
        }
    }

    /**
     * A chosen courier starts a claim at once with that courier's id and the selected date.
     */
    @Subscribe
    fun onEventCourierInfoSelected(event: EventCourierInfoSelected) {
        showLoading("抢单")
        OutingApi.claimOuting(outingId, getSelectedStartTime(), event.info.id, getSelectedDateId(), claimCallback)
    }

    @Subscribe
    fun onEventLeaderExtReqed(event: EventLeaderExtReqed) {
        // The timeout is cancelled first. The event is then acted on only while startClaim is
        // still waiting; after a timeout it is ignored.
        removeMessage(MSG_LEADER_EXT)
        if (waitingLeaderExt) {
            waitingLeaderExt = false
            if (event.isSuccess()) {
                handleLeaderExtResult(event.info!!)
            } else {
                showErrorAndHide(event.errorInfo)
            }
        }
    }

    /**
     * getLocalVisibleRect returns false once the cover is fully scrolled out. btnReturnTop
     * visibility makes refreshTitleBar run only on a change of style, not on every scroll event.
     */
    override fun onScrollChange(
        scrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        updateTabIndicator()
        val scrollBounds = Rect()
        sv!!.getHitRect(scrollBounds)
        //活动封面没有显示在视面上，显示实心标题背景
        if (!ivOutingCover!!.getLocalVisibleRect(scrollBounds)) {
            if (btnReturnTop.visibility == View.GONE) {
                isTitleBarSolid = true
                refreshTitleBar()
            }
        } else {
            if (btnReturnTop.visibility == View.VISIBLE) {
                isTitleBarSolid = false
                refreshTitleBar()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        wvOutingSynopsis.onResume()
        wvOutingTrip.onResume()
        wvOutingCost.onResume()
        wvOutingNotice.onResume()
        // isFirstResume limits the automatic detail load to the first resume. Later reloads come
        // from events or the retry button.
        if (isFirstResume()) {
            //开始加载活动详情
            loadOutingDetail()
        }
    }

    override fun onPause() {
        super.onPause()
        wvOutingSynopsis.onPause()
        wvOutingTrip.onPause()
        wvOutingCost.onPause()
        wvOutingNotice.onPause()
    }

    /**
     * Stops when there is no detail, no network or no login. A positive favoriteId means the
     * outing is already a favorite and is deleted by id, which resets it to 0. Otherwise the
     * outing is added with type 1, and the returned id is stored; a null or non-positive id counts
     * as failure.
     */
    private fun toggleFavorite() {
        val detail = this.outingDetail
        // 没有详情，不能下列操作
        if (detail == null) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            shortToast(R.string.network_text_0)
            return
        }
        if (AuthManager.getInstance().checkLogin(this)) {
            if (detail.favoriteId > 0) {
                val list = ArrayList<Long>()
                list.add(detail.favoriteId)
                showLoading("正在删除收藏数据，请稍后")
                FavoriteProxy.deleteFavoriteByIds(list, object : HttpCallback<HttpResult?>() {
                    override fun onAfterUIThread(data: HttpResult?, code: Int, info: String?, exception: java.lang.Exception?) {
                        dismissLoading()
                        if (data != null && data.isSuccess) {
                            shortToast("收藏删除成功")
                            detail.favoriteId = 0
                            updateCollectButton(false)
                        } else {
                            shortToast("收藏删除失败")
                        }
                    }
                })
            } else {
                showLoading("正在添加收藏数据，请稍后")
                FavoriteProxy.addFavorite(1, detail.outingId, object : HttpCallback<Long?>() {
                    override fun onAfterUIThread(
                        data: Long?,
                        code: Int,
                        info: String?,
                        exception: java.lang.Exception?
                    ) {
                        dismissLoading()
                        if (code != 0 || data == null || data <= 0) {
                            shortToast(info.orDefault("收藏失败，请重新点击收藏"))
                        } else {
                            shortToast("收藏成功，可在我的收藏中查看！")
                            detail.favoriteId = data
                            updateCollectButton(true)
                        }
                    }
                })
            }
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
     * intrinsic size first.
     */
    internal fun updateCollectButton(isFavorite: Boolean) {
        val drawable: Drawable?
        val text: String
        if (isFavorite) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_collection_green_pre)
            text = "已收藏"
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_collection_green_nor)
            text = "收藏"
        }
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        btnCollection.setCompoundDrawables(null, drawable, null, null)
        btnCollection.text = text
    }

    /**
     * 点赞
     */
    private fun praiseOuting() {
        // A comment of type 1 is what this request sends as a praise. The listener may run off the
        // main thread, so its handling is posted to MainHandler before touching views.
        val commentInfo = CommentInfo()
        commentInfo.type = 1
        OutingProxy.publishOutingComment(outingId, commentInfo, object : OnResultTListener<Any> {
            override fun onResponse(typeId: Short, code: Int, info: String?, t: Any?) {
                MainHandler.post(Runnable {
                    when (code) {
                        0 -> {
                            updatePraiseButton(true)
                            // On success the response carries the new praise count, which updates
                            // both the label and the cached detail.
                            val praiseNum = t as Int
                            tvPraise.text = if (praiseNum > 0) "" + praiseNum else ""
                            outingDetail?.zanNum = praiseNum
                            outingDetail?.isZan = true
                            shortToast(R.string.outing_praise_success)
                        }
                        // This code is handled like an existing praise: it shows a toast and turns
                        // the button to praised.
                        11018 -> {
                            // 已经点过赞
                            shortToast(R.string.outing_praise_pass)
                            updatePraiseButton(true)
                        }
                        else -> shortToast(info.orDefault(getString(R.string.outing_praise_fail)))
                    }
                })
            }
        })
    }

    // 更新点赞按钮的喜欢与否
    private fun updatePraiseButton(hadPraised: Boolean) {
        // The state is saved so that refreshTitleBar can redraw the button after the bar style
        // changes.
        isPraised = hadPraised
        praiseDrawable = ContextCompat.getDrawable(
            mActivity,
            if (hadPraised) R.mipmap.ic_outing_has_praise_nor else R.mipmap.ic_outing_praise_nor
        )
        if (isTitleBarSolid) {
            tvPraise.setTextColor(colorsGray)
        } else {
            tvPraise.setTextColor(colorsWhiteGray)
        }
        // A praised icon is always red. An un-praised icon follows the bar: green when solid,
        // white-gray when transparent.
        if (hadPraised) {
            praiseDrawable = TintDrawableUtil.tintDrawable(praiseDrawable, colorsRed)
        } else if (this.isTitleBarSolid) {
            praiseDrawable = TintDrawableUtil.tintDrawable(praiseDrawable, colorsGreen)
        } else {
            praiseDrawable =
                TintDrawableUtil.tintDrawable(praiseDrawable, colorsWhiteGray)
        }
        praiseDrawable?.setBounds(0, 0, praiseDrawable!!.intrinsicWidth, praiseDrawable!!.intrinsicHeight)
        tvPraise.setCompoundDrawables(praiseDrawable, null, null, null)
        tvPraise.compoundDrawablePadding = resources
            .getDimensionPixelSize(R.dimen.track_float_left_padding_small)
    }

    /**
     * Any payment on this outing triggers a full detail reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBusinessOutingPayStatus) {
        // 有人付款，刷新活动详情
        if (event.outingId == outingId) {
            loadOutingDetail()
        }
    }

    // 其他界面有了评论，刷新活动详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingCommentChanged) {
        // Only a positive change count on this outing triggers a reload.
        if (event.outingId == outingId && event.num > 0) {
            loadOutingDetail()
        }
    }

    /**
     * 加载商业活动详情
     */
    private fun loadOutingDetail() {
        // The button is disabled with a loading text before the request starts. The request is
        // made from a doAsync background task.
        showLoading(getString(R.string.data_down_text))
        setJoinButton(false,"状态获取中...")
        doAsync {
            OutingApi.getOutingDetail(HttpParamsUtil.getCommonParams(), outingId, OutingSourceType.EVROREL_BUSINESS, orderId, startTime, 0L,
                sharedUserId = userId,
                listener = object : HttpCallback<OutingDetailInfo?>() {
                    override fun onAfterUIThread(detail: OutingDetailInfo?, code: Int, info: String?, exception: Exception?) {
                        // The response is dropped once the activity is finishing, so it never
                        // touches views that are gone.
                        if (isFinished()) {
                            return
                        }
                        dismissLoading()
                        if (code == 0 && detail != null) {
                            showContentView()
                            outingDetail = detail
                            bindOutingDetail()
                            // needSelectDate stays false until dates have been fetched once, so
                            // later reloads do not fetch dates again.
                            if (!needSelectDate) {
                                loadOutingDates(false)
                            }
                        } else {
                            shortToast(info.orDefault(getString(R.string.outing_info_obtain_fail)))
                            // On failure the button becomes a retry. If no detail has ever been
                            // shown, the activity simply closes.
                            setJoinButton(true, "获取失败，请重试...")
                            actionType = MODE_RELOAD
                            if (outingDetail == null) {
                                finish()
                            }
                        }
                    }
                })
        }
    }

    private fun setJoinButton(enabled: Boolean, textId: Int) {
        setJoinButton(enabled, getString(textId))
    }

    /**
     * Posted with runOnUiThread so it can be called from any thread, and skipped when
     * btnJoinOuting is null. The fill colour and shape are redrawn only when the enabled state
     * changes; the text is always set.
     */
    private fun setJoinButton(enabled: Boolean, text: String) {
        runOnUiThread {
            val btnJoin = btnJoinOuting ?: return@runOnUiThread
            if (btnJoin.isEnabled != enabled) {
                btnJoin.isEnabled = enabled
                btnJoin.mFillColor = ContextCompat.getColor(btnJoin.context, if (enabled) R.color.base_green else R.color.gray_a4a4a4)
                btnJoin.refreshShape()
            }
            btnJoin.text = text
        }
    }
    /**
     * In sign-up mode the date availability is checked again; in any other mode, a missing leader
     * makes the button a claim. In claim mode the initiator is cleared, so later clicks and shares
     * no longer see the creator. The leader card is then drawn from the guide info, or from
     * placeholders when none exists.
     */
    private fun bindLeader(info: AuthenticateGuideDetail?, dates: ArrayList<OutingDateInfo>) {
        if (mode == TYPE_SIGN_UP) {
            chooseAvailableDate(dates)
        } else if (info == null) {
            // 去认领
            actionType = MODE_CLAIM
            setJoinButton(true,R.string.o_claim)
        }
        guideDetail = info
        // 去认领，不能显示创建人
        if (mode == TYPE_CLAIM_LEADER) {
            outingDetail?.initiatorInfo = null
        }
        if (info != null && info.guideSimpleInfo != null) {
            ivUserPic.loadAvatar(info.guideSimpleInfo.picId)
            if (!TextUtils.isEmpty(info.guideSimpleInfo.nickname)) {
                vUserName.text = info.guideSimpleInfo.nickname
            }
            ivGender.setGenderImage(info.guideSimpleInfo.gender)
        } else {
            ivUserPic.setImageResource(R.drawable.ic_default_avatar)
            vUserName.text = "领队待认领"
            ivGender.visibility = View.GONE
        }
        // 满意度
        if (info != null && info.authentication != null) {
            // 保证金
            if (info.authentication.qualityGuaranteeDepositFlag == 1) {
                tvWarrantyGold.visibility = View.VISIBLE
            } else {
                tvWarrantyGold.visibility = View.GONE
            }
            val satisfaction = info.authentication.satisfaction
            if (satisfaction > 0) {
                tvSatisfactionTitle.visibility = View.VISIBLE
                tvSatisfaction.text = "${satisfaction}%"
            } else {
                tvSatisfactionTitle.visibility = View.GONE
                tvSatisfaction.text = ""
            }
            val commentNum = info.authentication.appraiseNum
            if (commentNum > 0) {
                tvCommentNum.visibility = View.VISIBLE
                tvCommentNum.text = if (commentNum > 999) "999+条评论" else "${commentNum}条评论"
            } else {
                tvCommentNum.visibility = View.GONE
            }
        } else {
            tvWarrantyGold.visibility = View.GONE
            tvSatisfactionTitle.visibility = View.GONE
            tvSatisfaction.text = ""
            tvCommentNum.visibility = View.GONE
        }
    }

    /**
     * Joins the type numbers with two spaces. For example, [3, 7] gives "3  7", and null gives an
     * empty string.
     */
    private fun getOutingType(type: ArrayList<Int>?): String {
        return type?.joinToString("  ", transform = { it.toString() }) ?: ""
    }
    /***********  获取领队信息，及继续选择日期信息后的相关处理  */
    private fun getSelectedStartTime(): Long {
        return selectedDate?.startTime.orZero()
    }
    private fun getSelectedDateId(): Long {
        return selectedDate?.id.orZero()
    }

    // 开始抢单
    private fun startClaim() {
        // isLoading blocks a second claim while one is running. It is cleared by hideLoading or by
        // handleLeaderExtResult.
        if (isLoading) {
            shortToast("抢单正在进行中，请稍候！")
            return
        }
        isLoading = true
        showLoading("抢单")
        // When no cached result exists yet, the claim waits for EventLeaderExtReqed, with
        // MSG_LEADER_EXT as a timeout. Otherwise the cached result is handled straight away.
        val result = LeaderAuthCache.fetchResult()
        if (result == null) {
            // 等待领队信息，超时则提示失败
            waitingLeaderExt = true
            sendDelayedMessage(MSG_LEADER_EXT)
        } else {
            handleLeaderExtResult(result)
        }
    }

    /**
     * Without a detail it fails at once. A guide whose certificate has not failed claims with its
     * courier id. Otherwise isLoading is cleared and either the saved couriers load (count above
     * 0) or the empty courier dialog opens. Missing info only hides loading, with no message.
     */
    private fun handleLeaderExtResult(info: ReqLeaderExtResult) {
        if (outingDetail == null) {
            showErrorAndHide("活动数据有误！")
            return
        }
        val guideInfo = info.info
        if (guideInfo != null) {
            val guide = guideInfo.extInfo
            if (guide != null) {
                if (guide.guideCertNotFailed()) {
                    OutingApi.claimOuting(outingId, getSelectedStartTime(), guide.courierInfo.id, getSelectedDateId(), claimCallback)
                } else {
                    //需要编辑导游信息
                    isLoading = false
                    if (guide.courierCount > 0) {
                        loadCouriers()
                    } else {
                        //没有填写导游信息，需要补全导游信息
                        showCourierSelectDialog()
                    }
                }
            } else {
                hideLoading()
            }
        } else {
            hideLoading()
        }
    }

    private fun showErrorAndHide(msgInfo: String?) {
        hideLoading()
        shortToast(msgInfo)
    }
    private fun removeMessage(what: Int) {
        mHandler.removeMessages(what)
    }
    /**
     * The delay is in milliseconds, so the timeout fires after 30 seconds.
     */
    private fun sendDelayedMessage(what: Int) {
        mHandler.sendEmptyMessageDelayed(what, 30000)
    }
    /**
     * TYPE_* values are launch modes carried in EXTRA_TYPE_KEY. MODE_* values are what actionType
     * holds and what the join button click checks.
     */
    companion object BusinessOutingDetailCompanion {
        const val EXTRA_OUTING_ID_KEY = "EXTRA_OUTING_ID"
        // 活动订单id
        const val EXTRA_ORDER_ID_KEY = "EXTRA_ORDER_ID"
        const val EXTRA_START_TIME_KEY = "EXTRA_START_TIME"
        const val EXTRA_TYPE_KEY = "EXTRA_TYPE"
        const val EXTRA_USER_ID_KEY = "EXTRA_USER_ID"
        const val EXTRA_NEED_JUMP_APPRAISE_KEY = "EXTRA_NEED_JUMP_APPRAISE"
        const val TYPE_SIGN_UP = 0
        const val TYPE_CLAIM_LEADER = 1   // 去认领
        const val TYPE_OTHER = 2
        const val TYPE_SEE_MEMBER = 3
        // 占位用的类型，没用到
        const val MODE_UNUSED_100 = 100
        const val MODE_SEE_MEMBER = 101
        const val MODE_SELECT_DATE = 102
        const val MODE_CLAIM = 103
        const val MODE_RELOAD = 104
        // 读取领队信息超时消息
        private const val MSG_LEADER_EXT = 213
        /**
         * Every argument goes into an extra, and the statistics bean is stored under a literal
         * key. The outing id is the only value without a default.
         */
        @JvmOverloads
        @JvmStatic
        fun start(context: Context, outingId: Long, orderId: Long = 0, type: Int = TYPE_SIGN_UP, startTime: Long = 0, needJumpAppraise: Boolean = true, userId: Long = 0, statisticsBean: StatisticsBean? = null) {
            val fromIntent = Intent()
            fromIntent.setClass(context, BusinessOutingDetailActivity::class.java)
            fromIntent.putExtra(EXTRA_OUTING_ID_KEY, outingId)
            fromIntent.putExtra(EXTRA_ORDER_ID_KEY, orderId)
            fromIntent.putExtra(EXTRA_TYPE_KEY, type)
            fromIntent.putExtra(EXTRA_START_TIME_KEY, startTime)
            fromIntent.putExtra(EXTRA_NEED_JUMP_APPRAISE_KEY, needJumpAppraise)
            fromIntent.putExtra(EXTRA_USER_ID_KEY, userId)
            fromIntent.putExtra("EXTRA_STATISTICS_SOURCE", statisticsBean)
            IntentUtil.startActivity(context, fromIntent)
        }

        /**
         * Builds the statistics bean from the clicked view and delegates to the Context overload.
         */
        @JvmOverloads
        @JvmStatic
        fun start(view: View, outingId: Long, orderId: Long = 0, type: Int = TYPE_SIGN_UP, startTime: Long = 0, needJumpAppraise: Boolean = true, userId: Long = 0) {
            start(view.context, outingId, orderId, type, startTime, needJumpAppraise, userId, StatisticsBean.fromView(view))
        }
    }

}
