/*
 * Shows the details of one outing and lets the user join it, claim it, view its members, favorite
 * it, praise it or share it. onResume triggers the first loadData, and later reloads come from bus
 * events or dialogs. OutingDetailCallback stores the result in outingDetail, and refreshUi then
 * fills the views. updateJoinState picks selectedDate and sets outingType, and onClick reads
 * outingType to decide what the join button does. A claim goes from requestLeaderInfoAndClaim to
 * claimWithLeaderInfo, then either to BuddyActivityProxy.claimOuting or to courier selection, and
 * it ends in claimCallback. isClaiming and isWaitingLeaderExt keep that flow from running twice at
 * once.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import AppUrls.AdvancedAnalysisUrl
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.connect.SocketManager
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.entity.input.ReqPromotionRsp
import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail
import com.pelbevik.android.entity.input.guideauthentication.CourierInfo
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.domain.ReqOutingLeaderInfoRes
import com.pelbevik.evrorel.domain.events.EventAuthApplyResult
import com.pelbevik.evrorel.domain.events.EventBusinessOutingPayStatus
import com.pelbevik.evrorel.domain.events.EventCourierInfoSelected
import com.pelbevik.evrorel.domain.events.EventLeaderExtReqed
import com.pelbevik.evrorel.domain.events.EventOutingCommentChanged
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo
import com.pelbevik.evrorel.tools.databinding.FragmentBusinessOutingDetailBinding
import com.pelbevik.evrorel.tools.databinding.ViewCutOffBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.promotionsNN
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.logical.LeaderExtStore
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteApi
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.CutOffSelectDialog
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseInfoListActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderClaimedOrderListActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.BusinessOutingMemberViewDialog
import com.pelbevik.evrorel.tools.ui.dialog.CalendarDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.EventType
import com.pelbevik.evrorel.tools.ui.dialog.SelectDatePersonsDialog
import com.pelbevik.evrorel.tools.ui.dialog.CourierInfoModifyEvent
import com.pelbevik.evrorel.tools.ui.dialog.ClaimSuccessDialog
import com.pelbevik.evrorel.tools.ui.dialog.CourierSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenu
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerExplosionView
import com.pelbevik.evrorel.tools.ui.widget.SelfAdaptionWebView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.datepicker.views.CalendarView
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.safeToLong
import com.pelbevik.evrorel.tools.extensions.isSuccess
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import statistics.EventStatistics
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Handles clicks for every view wired in initView through onClick. It is also the scroll listener
 * handed to binding.tab.setScrollView in updateTabs, which drives the tab-bar swap and the
 * title-bar restyling in onScrollChange.
 */
class BusinessOutingDetailFragment : BaseFragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener {
    /**
     * Assigned in onCreateView. Because it is lateinit, any code path that reaches it before the
     * view exists throws.
     */
    private lateinit var binding: FragmentBusinessOutingDetailBinding
    /**
     * Read from the "isActivity" argument. When true, the status bar is styled from here, the
     * title bar gets a top margin, and the host activity is finished after a successful claim.
     */
    var isActivityMode = false
    /**
     * Alias of the included cut-off layout inside binding. refreshUi writes the promotion summary
     * into it.
     */
    private lateinit var cutOffBinding: ViewCutOffBinding
    /**
     * True once the cover image has scrolled fully out of view. updateTitleBar and
     * updatePraiseButton pick their colors from it.
     */
    private var isTitleScrolled = false
    /**
     * The last value passed to updatePraiseButton. updateTitleBar reapplies it so the icon tint
     * follows the scroll state.
     */
    private var isPraised = false
    /**
     * Tinted praise drawable rebuilt on every updatePraiseButton call. Its bounds must be set
     * before it is attached with setCompoundDrawables.
     */
    private var praiseIcon: Drawable? = null

    /*详情*/
    var outingDetail: OutingDetailInfo? = null
    /**
     * Identifies the outing in every request. Event handlers also compare against it to ignore
     * events for other outings.
     */
    private var outingId = 0L
    /**
     * Current action of the join button, one of the TYPE_ constants or 0. updateJoinState,
     * checkClaimableDate and bindGuideDetail set it, and onClick branches on it.
     */
    var outingType = 0
    /**
     * Selects the join-button mode in updateJoinState: 1 claims a date, 0 joins through
     * checkClaimableDate, and 3 shows members. Values 1 and 3 also hide ivArrow.
     */
    private var entryType = 0
    /**
     * Sent with the detail request. Only when it is above 0 does the member button open
     * BusinessOutingMemberViewDialog.
     */
    private var orderId = 0L
    /**
     * Sent with the detail request and passed to SelectDatePersonsDialog. When it is above 0, it
     * is also appended to the share URL.
     */
    private var userId = 0L
    /**
     * Only used as a parameter of the detail request.
     */
    private var startTime = 0L

    //选中的日期
    private var selectedDate: OutingDateInfo? = null
    /**
     * Promotions from the last successful reqPromotion. markPromotionDates reads them, and
     * SelectDatePersonsDialog receives them.
     */
    private var promotions: ArrayList<ReqPromotionRsp>? = null
    /**
     * Set to true after the first successful promotion load. onJoinNowClicked then opens the
     * dialog straight away instead of fetching again.
     */
    var promotionsLoaded = false
    /**
     * Leader details bound by bindGuideDetail. When present, an avatar click opens this leader
     * instead of the initiator.
     */
    private var guideDetail: AuthenticateGuideDetail? = null

    /**
     * Guards requestLeaderInfoAndClaim against a second claim. hideLoading clears it, and so does
     * claimWithLeaderInfo before it moves to courier selection.
     */
    private var isClaiming = false
    /**
     * True while a claim waits for EventLeaderExtReqed. Either that event or the timeout message
     * clears it, so whichever comes second finds it false and does nothing.
     */
    private var isWaitingLeaderExt = false

    /**
     * The four section web views are created on first access. initView adds all four to their
     * containers, and the pause, resume and destroy callbacks forward to each one.
     */
    private val synopsisWebView by lazy { SelfAdaptionWebView(mActivity, null) }
    private val costWebView by lazy { SelfAdaptionWebView(mActivity, null) }
    private val tripWebView by lazy { SelfAdaptionWebView(mActivity, null) }
    private val noticeWebView by lazy { SelfAdaptionWebView(mActivity, null) }

    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated on every scroll callback.
     * Index 1 holds the y coordinate.
     */
    private val tab2Location = IntArray(2)//第二个选项卡位置信息
    private val tabLocation = IntArray(2)//第一个选项卡位置信息

    /**
     * Tab labels matched by position to tabViews. The first four labels use the same resources
     * that getOutingTypeText maps to types 0–3. updateTabs may append a fifth label, so the list
     * must stay mutable.
     */
    private val outingTypeNames by lazy {
        arrayListOf(
            ResourceUtil.getString(R.string.paragrapheditdialog_1701866222136_10),
            ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_0),
            ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224071_1),
            ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224071_2)
        )
    }
    /**
     * Section views scrolled to by the tab bars. Entries 0–3 are the web-view containers added in
     * initView, and updateTabs may append the commodity view.
     */
    private val tabViews = ArrayList<View>()


    /**
     * Tint used on the back icon, the more icon and the praise text while the title bar is
     * transparent over the cover.
     */
    private val whiteGrayColors by lazy {
        ColorUtil.getColorStateList(
            mActivity,
            R.color.white_gray
        )
    }
    /**
     * Praise text color used once the title bar is scrolled.
     */
    private val grayColors by lazy { ColorUtil.getColorStateList(mActivity, R.color.gray_444444) }
    /**
     * Tint for the back and more icons once the title bar is scrolled.
     */
    private val greenColors by lazy {
        ColorUtil.getColorStateList(
            mActivity,
            R.color.titlebar_button_icon_color
        )
    }
    /**
     * Praise icon tint when the outing is praised, or when the title bar is scrolled.
     */
    private val redColors by lazy { ColorUtil.getColorStateList(mActivity, R.color.red_fb6666) }

    /**
     * The positions handled in onTitleMenuItemClick follow the order of addAction: 0 is share and
     * 1 is report. refreshUi removes the report item when the initiator is the current user.
     */
    private val titlePopup by lazy {
        val item = TitleMenu(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        item.setItemOnClickListener(titleMenuListener)

        item.setMaxTextView(resources.getString(R.string.more_share_text))

        item.addAction(TitleMenuItem(0, mActivity, R.string.more_share_text, R.drawable.btn_more_share))
        item.addAction(TitleMenuItem(1, mActivity, R.string.report, R.drawable.btn_report))
        item
    }
    /**
     * Forwards to onTitleMenuItemClick, which branches only on the item position.
     */
    private val titleMenuListener = TitleMenu.MenuItemClickListener { item, position ->
        onTitleMenuItemClick(this@BusinessOutingDetailFragment, item, position)
    }
    /**
     * Shared courier list. loadCourierList replaces its contents, CourierInfoModifyEvent keeps it
     * in sync, and CourierSelectDialog receives this same list object.
     */
    val courierInfos: ArrayList<CourierInfo> = ArrayList() //快递信息列表

    //领取活动回调函数
    private val claimCallback: HttpCallback<HttpResult> = object : HttpCallback<HttpResult>() {
            // Shared by all three claimOuting calls. hideLoading runs first, so isClaiming is
            // false whatever the result. Specific result codes open dialogs, 0 handles success,
            // and any other code shows errorInfo as a toast.
            override fun onAfterUIThread(httpResult: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                hideLoading()
                when (resultCode) {
                        // Two-button dialog. OK puts the check-in text on a disabled join button,
                        // and cancel opens CancelCheckInDialog for this outing.
                        13042 -> ConfirmDialog2.showTwoButton(mActivity, ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_2), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224071_10), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224071_11), ResourceUtil.getString(R.string.know), ClaimSuccessDialogListener(this@BusinessOutingDetailFragment))
                        // OK on this dialog reloads the outing details through
                        // ReloadDialogListener.
                        13048 -> ConfirmDialog2.showTwoButton(mActivity, ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_2), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_7), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_8), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_9), ReloadDialogListener(this@BusinessOutingDetailFragment))

                        // This code, 13032 and 13038 show a message with a single button and no
                        // listener.
                        13031 -> ConfirmDialog2.showKnownButton(mActivity, ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_2), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_3), null)
                        13032 -> ConfirmDialog2.showKnownButton(mActivity, ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_2), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_4), null)
                        // The single button here opens the claim web page through
                        // SelectGuideDialogListener.
                        13037 -> ConfirmDialog2.showKnownButton(mActivity, ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_2), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_5), ResourceUtil.getString(R.string.outingclosenoticeactivity_1701866224052_10), SelectGuideDialogListener(this@BusinessOutingDetailFragment))
                        13038 -> ConfirmDialog2.showKnownButton(mActivity, ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_2), ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_6), null)
                        // Success path. LeaderExtStore.refreshData is the same store that
                        // requestLeaderInfoAndClaim reads on the next claim.
                        0 -> {
                            LeaderExtStore.refreshData()
                            // While the stored first-claim flag is false, the success dialog is
                            // shown, and the claimed-order list opens only when it is dismissed.
                            // Otherwise a toast is shown and the list opens at once. In activity
                            // mode the host activity is finished either way.
                            if (!SpUtils.getFirstClaimOutingSuccess()) {
                                ClaimSuccessDialog(mActivity).also { dialog ->
                                    dialog.setOnDismissListener(DialogInterface.OnDismissListener {
                                        LeaderClaimedOrderListActivity.launch(mActivity, 0)
                                        if (isActivityMode) mActivity.finish()
                                    })
                                    dialog.show()
                                }
                            } else {
                                shortToast(ResourceUtil.getString(R.string.msg_claim_outing_success_pls_wait_result))
                                LeaderClaimedOrderListActivity.launch(mActivity, 0)
                                if (isActivityMode) mActivity.finish()
                            }
                        }
                        else -> shortToast(errorInfo)
                    }
            }
        }
    /**
     * Holds only a weak reference to the fragment and carries the leader-ext timeout message.
     * onDestroy clears its queue.
     */
    private val handler by lazy { FragmentHandler(this) }

    /**
     * These title-bar views are added on first access. updateTitleBar reads them in a fixed
     * sequence, so they are added to the title bar in that order.
     */
    private val backImage by lazy {
        binding.titleBar.addBackButton(mActivity)
    }

    private val moreImage by lazy {
        binding.titleBar.addRightIcon(R.drawable.btn_other_more, R.color.white) { titlePopup.show(binding.titleBar, true) }
    }

    /**
     * Starts with "0" as text, and refreshUi overwrites it with the real count. A click goes
     * through the fast-click guard, the login check and the socket readiness check. It then either
     * shows the already-praised toast or calls publishPraise.
     */
    private val praiseText by lazy {
        binding.titleBar.addRightTextWithMargin("0", R.mipmap.ic_praise, R.color.white, View.OnClickListener {
            if (AppUtil.isFastClick()) return@OnClickListener
            if (AuthManager.getInstance().checkLogin(mActivity)) {
                if (!SocketManager.getInstance().isReady) {
                    shortToast(R.string.network_abnormal_text)
                    return@OnClickListener
                }
                if (outingDetail?.isZan == true) {
                    shortToast(R.string.outing_praise_pass)
                } else {
                    publishPraise()
                }
            }
        }, 0, 0)
    }

    /**
     * Read conditionally in updateTitleBar to fix its add order. updateTitleBar also sets its
     * visibility in both modes, so it is created in either mode.
     */
    private val leftTitleText by lazy {
        binding.titleBar.addLeftText("null", 0xFFFFFF, null)
    }

    /**
     * getLong and getInt return 0 for missing keys, and the ?: fallbacks cover a null arguments
     * bundle. initView must run before the status-bar margin is applied to binding.titleBar.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityMode = arguments?.getBoolean("isActivity", false) ?: false
        outingId = arguments?.getLong("EXTRA_OUTING_ID") ?: 0
        orderId = arguments?.getLong("EXTRA_ORDER_ID") ?: 0
        entryType = arguments?.getInt("EXTRA_TYPE") ?: 0
        startTime = arguments?.getLong("EXTRA_START_TIME") ?: 0
        userId = arguments?.getLong("EXTRA_USER_ID") ?: 0
        initView()
        if (isActivityMode) {
            StatusBarUtil.setViewTopMargin(mActivity, binding.titleBar)
        }
        // In the claim mode (1) and the member mode (3), the arrow shortcut to the join dialog is
        // hidden.
        if (entryType == 1 || entryType == 3) {
            binding.ivArrow.visibility = View.GONE
        } else {
            binding.ivArrow.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        ButtonUtils.avoidClickRepeatly(view)
        val outingDetail = this.outingDetail
        val initiatorInfo = outingDetail?.initiatorInfo
        val sourceType = outingDetail?.sourceType
        // leaderUserId is 0 when there are no details or no initiator. Otherwise the string userId
        // goes through ResourceUtil.stringToLong.
        val leaderUserId = if (outingDetail == null || initiatorInfo == null) {
            0L
        } else {
            ResourceUtil.stringToLong(initiatorInfo.userId)
        }
        when (view.id) {
            R.id.btnJoinOuting -> {
                if (AppUtil.isFastClick()) return
                // outingType 0, set when no date can be applied, matches no branch, so a
                // disabled-looking button does nothing here.
                when (outingType) {
                    TYPE_REGISTRATION_OUTING_STATE ->  //活动状态
                        loadData()
                    // Opens the calendar with the current selection. The callback receives both
                    // the old and the new date, and onDateChanged may start a claim.
                    TYPE_OUTING_CLAIM -> {
                        val selectedOutingDate = selectedDate
                        CalendarDialog(
                            mActivity,
                            CalendarView.SHOW_TYPE_2,
                            outingDetail,
                            selectedOutingDate
                        ) { outingDateInfo ->
                            onDateChanged(
                                selectedOutingDate,
                                outingDateInfo
                            )
                        }.show()
                    }
                    TYPE_ATTEND_IMMEDIATELY ->  //立即参与
                        onJoinNowClicked(outingDetail)
                    // Without an order id there are no members to show, so the click is ignored.
                    TYPE_SEE_MEMBER -> {
                        if (orderId > 0) {
                            BusinessOutingMemberViewDialog.show(mActivity, orderId)
                        }
                    }
                }
            }
            // Goes straight to the join flow whatever outingType is. onActivityCreated hides this
            // arrow in modes 1 and 3.
            R.id.ivArrow -> {
                onJoinNowClicked(outingDetail)
            }

            R.id.btnCollection -> {
                //收藏
                if (AppUtil.isFastClick()) return
                if (!AuthManager.getInstance().checkLogin(mActivity)) return
                // toggleFavorite repeats the login check and also requires a network connection.
                toggleFavorite()
            }

            // Opens the corporate chat through TrackMapLoader with the fixed identifiers below.
            R.id.btnEnterpriseWeChat -> {
                //加入企微
                TrackMapLoader.openWeixinCorpChat(
                    mActivity,
                    "YOUR_CORP_ID",
                    "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                )
            }

            // Only leader-business outings react. Before bindGuideDetail has run, the initiator's
            // numeric id is used. Afterwards, the guide's own userId is used, and only if
            // guideSimpleInfo is present.
            R.id.ivUserPic,R.id.rlInfo -> {
                if (sourceType?.isLeaderBusiness().orFalse()) {
                    val detail = guideDetail
                    if (detail == null && outingDetail != null) {
                        if (initiatorInfo != null && leaderUserId > 0) {
                            val intent = Intent(mActivity, LeaderInfoActivity::class.java)
                            with(LeaderInfoActivity.intentOptions) { intent.userId = leaderUserId }
                            mActivity.startActivity(intent)
                        }
                    } else {
                        if (detail?.guideSimpleInfo != null) {
                            val intent = Intent(mActivity, LeaderInfoActivity::class.java)
                            with(LeaderInfoActivity.intentOptions) { intent.userId = detail.guideSimpleInfo.userId }
                            mActivity.startActivity(intent)
                        }
                    }
                }
            }

            // Resets the title immediately instead of waiting for onScrollChange. scrollTo may not
            // produce a scroll callback that flips the state.
            R.id.btnReturnTop -> {
                binding.sv.scrollTo(0, 0)
                isTitleScrolled = false
                updateTitleBar()
            }

            // The dialog receives the full detail object, which may be null before the first load.
            R.id.llCutOff -> {
                CutOffSelectDialog(mActivity, outingDetail).show()
            }

            // Passes the initiator's userId, converted with safeToLong, together with the fixed
            // list type 2.
            R.id.rlClubInfo -> {
                // 如果是俱乐部活动跳转到俱乐部负责人列表
                if (initiatorInfo != null) {
                    LeaderAppraiseInfoListActivity.launch(
                        mActivity, initiatorInfo.userId.safeToLong(),2
                    )
                }
            }

            R.id.tvMore -> {
                //跳转到vip购买界面
                CommonWebviewActivity.launch(mActivity, AdvancedAnalysisUrl.getVipBuyUrl(),"")
            }
        }
    }
    /**
     * binding and its cutOffBinding alias are created here. initView and everything else that
     * touches views must run later, which onActivityCreated does.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBusinessOutingDetailBinding.inflate(inflater, container, false)
        cutOffBinding = binding.inCutOff
        return binding.root
    }
    /**
     * Clearing the handler drops any pending leader-ext timeout, so it cannot fire against a
     * destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        synopsisWebView.destroy()
        tripWebView.destroy()
        costWebView.destroy()
        noticeWebView.destroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on the thread that posts the event. When the returned courier passes
     * guideCertNotFailed, the claim starts with that courier id and the currently selected date.
     * isClaiming is not set on this path.
     */
    @Subscribe
    fun onEventAuthApplyResult(event: EventAuthApplyResult) {
        //认证返回结果
        val courierInfo = event.result.courierInfo
        if (courierInfo.guideCertNotFailed()) {
            getContext()?.showLoading(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_21))
            BuddyActivityProxy.claimOuting(outingId, getOutingStartTime(), courierInfo.id, getOutingDateId(), claimCallback)
        }
    }

    // 快递信息修改回调处理
    @Subscribe
    fun onEventCourierInfoModify(event: CourierInfoModifyEvent) {
        // Keeps courierInfos in step with edits made elsewhere. Membership is decided by
        // CourierInfo equality, except for the MODIFY id match.
        val courierInfo = event.courierInfo
        val type = event.type
        when (type) {
            // A duplicate ADD is ignored.
            EventType.ADD -> if (!courierInfos.contains(courierInfo)) {
                courierInfos.add(courierInfo) // 新增
            }
            EventType.MODIFY -> {
                // An entry with the same non-zero id is updated in place with copyFrom, and the
                // method returns. An id of 0, or an id not in the list, falls through and adds the
                // info as a new entry unless an equal one is already present.
                if (courierInfo.id != 0L) {
                    for (info in courierInfos) {
                        if (info.id == courierInfo.id) {
                            info.copyFrom(courierInfo)
                            return
                        }
                    }
                }
                if (!courierInfos.contains(courierInfo)) {
                    courierInfos.add(courierInfo)
                }
            }

            // Removes by equality. Nothing happens if no equal entry exists.
            EventType.DELETE -> {
                courierInfos.remove(courierInfo) // 删除
            }
            else -> {}
        }
    }

    // 领取活动地址选定回调
    @Subscribe
    fun onEventCourierInfoSelected(event: EventCourierInfoSelected) {
        // Sent after a courier is picked. The claim uses the picked id and the current
        // selectedDate, and 0 values are sent when no date is selected.
        getContext()?.showLoading(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_21))
        BuddyActivityProxy.claimOuting(outingId, getOutingStartTime(), event.info.id, getOutingDateId(), claimCallback)
    }

    //获取更多领队扩展信息
    @Subscribe
    fun onEventLeaderExtReqed(event: EventLeaderExtReqed) {
        // The timeout is cancelled before the flag is checked, so a late event cannot leave a
        // stale timeout queued.
        cancelLeaderTimeout(LEADER_EXT_MSG_WHAT)
        if (isWaitingLeaderExt) {
            isWaitingLeaderExt = false
            // Success hands the result to the same path used when LeaderExtStore already had data.
            // Failure shows the event's message and clears isClaiming.
            if (event.isSuccess) {
                claimWithLeaderInfo(event.info!!)
            } else {
                showErrorAndReset(event.errorInfo)
            }
        }
    }

    //刷新活动详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingCommentChanged) {
        // Only a change to this outing with a positive num reloads the details.
        if (event.outingId == outingId && event.num > 0) {
            loadData()
        }
    }

    /**
     * Pauses and resumes the four web views together with the fragment.
     */
    public override fun onPause() {
        super.onPause()
        synopsisWebView.onPause()
        tripWebView.onPause()
        costWebView.onPause()
        noticeWebView.onPause()
    }
    public override fun onResume() {
        super.onResume()
        synopsisWebView.onResume()
        tripWebView.onResume()
        costWebView.onResume()
        noticeWebView.onResume()
        // Details load only on the first resume. Later reloads come from the pay-status and
        // comment events, or from the reload dialog.
        if (isFirstResume) {
            loadData()
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        //判断选项卡是否滑出屏幕
        updateTabVisibility()

        // getLocalVisibleRect returns true while any part of the cover is on screen. It writes the
        // visible area into cover and replaces the hit rect.
        val cover: Rect = Rect()
        binding.sv.getHitRect(cover)
        // btnReturnTop visibility acts as the stored title state, because updateTitleBar sets it.
        // The title is restyled only on a transition, not on every scroll pixel.
        if (binding.ivOutingCover.getLocalVisibleRect(cover)) {
            //完全可见
            if (binding.btnReturnTop.visibility == View.VISIBLE) {
                isTitleScrolled = false
                updateTitleBar()
            }
        } else {
            //不可见
            if (binding.btnReturnTop.visibility == View.GONE) {
                isTitleScrolled = true
                updateTitleBar()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBusinessOutingPayStatus) {
        // Reloads after a payment status change for this outing, for example to refresh the join
        // state.
        if (event.outingId == outingId){
            loadData()
        }
    }

    private fun loadData() {
        // The join button is disabled with a loading text until OutingDetailCallback runs
        // updateJoinState.
        getContext()?.showLoading(getString(R.string.data_down_text))
        setJoinButtonText(
            false,
            ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224072_16)
        )
        // The request is started off the main thread. Its callback only keeps a weak reference to
        // the fragment.
        doAsync {
                BuddyActivityProxy.reqOutingDetail(
                    HttpParamsUtil.getCommonParams(),
                    outingId,
                    OutingSourceType.EVROREL_BUSINESS,
                    orderId,
                    startTime,
                    0,
                    0,
                    userId,
                    OutingDetailCallback(this@BusinessOutingDetailFragment)
                )
            }
    }

    /**
     * Must run after onCreateView. The web views are added here in the same order as the first
     * four tab labels, and tabViews is filled in that order too.
     */
    private fun initView() {
        binding.llCutOff.setOnClickListener(this)
        binding.ivUserPic.setOnClickListener(this)
        binding.btnJoinOuting.setOnClickListener(this)
        binding.btnJoinOuting.setTextColor(Color.WHITE)
        binding.btnReturnTop.setOnClickListener(this)
        binding.btnEnterpriseWeChat.setOnClickListener(this)
        binding.btnCollection.setOnClickListener(this)
        binding.rlInfo.setOnClickListener(this)
        binding.ivArrow.setOnClickListener(this)
        binding.rlClubInfo.setOnClickListener(this)
        binding.tvMore.setOnClickListener(this)

        // 设置倒计时样式
        binding.cdRemainingTime.tvDayTextSize = R.dimen.dp_12
        binding.cdRemainingTime.tvDayUnitTextSize = R.dimen.dp_7
        binding.cdRemainingTime.tvTimeTextSize = R.dimen.dp_12
        binding.cdRemainingTime.setTextColors(R.color.yellow_ff9600)
        //默认显示回到顶部键为隐藏
        binding.btnReturnTop.visibility =  View.GONE

        //设置标题
        this.updateTitleBar()
        // A date picked in the departure-time view goes to onDateSelected, which reloads leader
        // info for that date.
        binding.vOutingDepartureTime.setOnSelectOutingDateListener {
            onDateSelected(
                it
            )
        }

        binding.llWebViewSynopsis.addView(synopsisWebView)
        binding.llWebViewTrip.addView(tripWebView)
        binding.llWebViewCost.addView(costWebView)
        binding.llWebViewNotice.addView(noticeWebView)

        tabViews.add(binding.llWebViewSynopsis)
        tabViews.add(binding.llWebViewTrip)
        tabViews.add(binding.llWebViewCost)
        tabViews.add(binding.llWebViewNotice)
    }

    /**
     * Called from every refreshUi, so it rebinds both tab bars each time.
     */
    private fun updateTabs() {
        //获取 商品推荐 是否显示
        val outingDetail = this.outingDetail
        val commodityInfos = outingDetail?.commodityInfos
        // The commodity section's label and view are appended once, together, so labels and views
        // keep matching indexes. Later calls only toggle its visibility.
        if (outingDetail?.commodityInfos != null && !commodityInfos.isNullOrEmpty()) {
            binding.vCommodityRecommend.visibility = View.VISIBLE
            if (!tabViews.contains(binding.vCommodityRecommend)) {
                outingTypeNames.add(ResourceUtil.getString(R.string.paragrapheditdialog_1701866222132_4))
                tabViews.add(binding.vCommodityRecommend)
            }
        } else {
            binding.vCommodityRecommend.visibility = View.GONE
        }

        // tab reports scrolling to this fragment, while tab2 is bound to tab, which keeps the two
        // bars coupled.
        binding.tab.setScrollView(binding.sv, this, outingTypeNames, tabViews)
        binding.tab2.setScrollView(binding.sv, binding.tab, outingTypeNames, tabViews)
    }

    /**
     * Processes only the leader-ext timeout. The weak reference lets the fragment be collected
     * while a 30-second message is still queued.
     */
    private class FragmentHandler(activity: BusinessOutingDetailFragment) : Handler() {
        private val fragmentRef: WeakReference<BusinessOutingDetailFragment> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                when (msg.what) {
                    LEADER_EXT_MSG_WHAT -> {
                        // Clearing the flag first makes a later EventLeaderExtReqed do nothing.
                        // The error also clears isClaiming through hideLoading.
                        fragment.isWaitingLeaderExt = false
                        fragment.showErrorAndReset(
                            ResourceUtil.getString(
                                R.string.businessoutingdetailfragment_1701866224074_23))
                    }
                }
            }
        }
    }

    /**
     * Fills every section from outingDetail. With no details, only the tabs are rebuilt. It does
     * not touch the departure-time row, which loadPromotions controls.
     */
    fun refreshUi() {
        updateTabs()
        val outingDetail = outingDetail
        if (outingDetail != null) {
            //设置加入还是领取按钮
            updateJoinState()
            // updateJoinState runs just before this line, and OutingDetailCallback runs it once
            // more right after refreshUi.
            updatePraiseButton(outingDetail.isZan)
            //收藏
            updateFavoriteButton(outingDetail.favoriteId > 0)
            // A count of 0 or below shows no text next to the icon.
            praiseText.text = if (outingDetail.zanNum <= 0) "" else outingDetail.zanNum.toString() + ""
            //封面图
            binding.ivOutingCover.setDefaultResId(R.mipmap.bg_outing_cover).loadScaledImage(
                outingDetail.outingCoverUrl(122.toByte()),
                ImageLoadUtil.ImageSizeFullScreen,
                ImageLoadUtil.ImageSize2ofScreen,
            )
            //活动名称
            binding.tvOutingName.text = outingDetail.outingName
            //活动天数
            binding.tvOutingDay.text = outingDetail.days().toString() + "天"
            //活动类型
            binding.tvOutingType.text = getOutingTypeText(outingDetail.type)
            //开营时间
            binding.vOutingAddressInfo.setDatas(
                outingDetail,
                getOutingStartTime()
            )
            //特价标签
            val cutOff = outingDetail.promotion
                ?: outingDetail.promotionsNN().firstOrNull()
            // Uses the detail's own promotion, or else the first entry of promotionsNN. With
            // neither, the whole cut-off row is hidden.
            if (cutOff != null) {
                cutOffBinding.tvCutOff.text = cutOff.getShowInfo()
                binding.tvCutOffDetail.text = cutOff.getAdver_language()
                binding.llCutOff.visibility = View.VISIBLE
                // The upgrade link shows for user_range 2 unless the user's vipLevel is 1. A
                // missing auth info counts as level 0, so the link shows.
                if (cutOff.getUser_range() == 2 && (AuthManager.getInstance().authInfo?.vipLevel ?: 0) != 1) {
                    binding.tvMore.visibility = View.VISIBLE
                } else {
                    binding.tvMore.visibility = View.GONE
                }
            } else {
                binding.llCutOff.visibility = View.GONE
            }

            // 设置火爆信息及时段
            if (outingDetail.isSpecial == 0
                && (outingDetail.explosionVo == null || outingDetail.explosionVo!!.isExplosion == 0)
            ) {
                // Both rows are hidden only when isSpecial is 0 and there is either no explosion
                // info or its isExplosion is 0. Any other combination shows the special text.
                binding.tvSpecialText.visibility = View.GONE
                binding.llRemainingTime.visibility = View.GONE
            } else {
                binding.tvSpecialText.visibility = View.VISIBLE
                // 设置火爆信息
                binding.tvSpecialText.text =
                    outingDetail.specialText.orDefault(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_18))
                // The countdown row shows only when isCountdown is 1. The timer is started only
                // for a positive remainingTime, and finishing hides the row again.
                if (outingDetail.isCountdown == 1) {
                    // 剩余时间
                    binding.llRemainingTime.visibility = View.VISIBLE
                    // 设置剩余时间.
                    if (outingDetail.remainingTime > 0) {
                        binding.cdRemainingTime.setCallback(object :
                            CountDownTimerExplosionView.OnFinishCallback() {
                            override fun onFinish() {
                                binding.llRemainingTime.visibility = View.GONE
                            }
                        })
                        binding.cdRemainingTime.setRemindTime(outingDetail.remainingTime)
                    }
                } else {
                    // 剩余时间
                    binding.llRemainingTime.visibility = View.GONE
                }
            }

            //活动人数
            binding.tvOutingPeopleNum.text =
                outingDetail.minJoinNum.toString() + "～" + outingDetail.maxJoinNum + "人"

            // 评价数
            val initiatorInfo = outingDetail.initiatorInfo
            // Falls back to 0 unless initiator, userSettingInfo and authentication are all
            // present. Both the club layout and the personal layout use the result.
            val appraiseNum = if (initiatorInfo != null && initiatorInfo?.userSettingInfo != null && initiatorInfo?.userSettingInfo!!.authentication != null)
                    initiatorInfo.userSettingInfo!!.authentication.appraiseNum
                else
                    0

            // 设置满意度
            val satisfaction = outingDetail.satisfaction()

            // 设置质保金
            if (initiatorInfo?.userSettingInfo?.authentication != null && initiatorInfo.userSettingInfo!!.authentication.qualityGuaranteeDepositFlag == 1) {
                binding.tvWarrantyGold.visibility = View.VISIBLE
            } else {
                binding.tvWarrantyGold.visibility = View.GONE
            }

            // 如果是俱乐部活动的话显示俱乐部信息
            if (outingDetail.sourceType?.isClubBusiness() == true) {
                // Club outings show the club block in place of the personal leader block. Both
                // blocks get the same satisfaction and review count.
                binding.rlClubInfo.visibility = View.VISIBLE
                binding.rlInfo.visibility = View.GONE

                val label = outingDetail.leaderNickName()
                // With an empty label, only the style changes to normal at 10dp and the previous
                // text remains. A non-empty label is shown bold at 15dp.
                if (label.isNullOrEmpty()) {
                    binding.tvClubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    binding.tvClubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().dimen(R.dimen.dp_10).toFloat())
                } else {
                    binding.tvClubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().dimen(R.dimen.dp_15).toFloat())
                    binding.tvClubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    binding.tvClubTitle.text = label
                }

                // 设置满意度
                if (satisfaction > 0) {
                    // A satisfaction of 0 or less hides the title and blanks the value. For
                    // example, 87 shows as "87%".
                    binding.tvClubSatisfactionTitle.visibility = View.VISIBLE
                    binding.tvClubSatisfaction.text = "$satisfaction%"
                } else {
                    binding.tvClubSatisfactionTitle.visibility = View.GONE
                    binding.tvClubSatisfaction.text = ""
                }

                // 评价数
                if (appraiseNum > 0) {
                    binding.tvClubCommentNum.visibility = View.VISIBLE
                    // Counts above 999 are capped: 1200 shows as "999+条评论", while 999 shows as
                    // "999条评论".
                    binding.tvClubCommentNum.text = if (appraiseNum <= 999) "${appraiseNum}条评论" else "999+条评论"
                } else {
                    binding.tvClubCommentNum.visibility = View.GONE
                }

            } else {
                binding.rlClubInfo.visibility = View.GONE
                binding.rlInfo.visibility = View.VISIBLE
                binding.ivUserPic.visibility = View.VISIBLE

                //活动联系人
                val userName: String
                // Without an initiator, the default name and an unknown gender (0) are shown. The
                // avatar keeps what it had.
                if (outingDetail.initiatorInfo != null) {
                    val logoUrl = outingDetail.initiatorInfo.outingAvatarUrl()
                    binding.ivUserPic.loadAvatar(
                        logoUrl, outingDetail.initiatorInfo.headWidgetPicId
                    )
                    binding.ivUserPic.setUserSex(outingDetail.initiatorInfo.gender)
                    //设置名字
                    val userId: Long = if (TextUtils.isEmpty(outingDetail.initiatorInfo.userId)) {
                        0
                    } else {
                        // Only an all-digit id is parsed. An empty id or one like "12a" becomes 0,
                        // which matches no remark name.
                        if ("[0-9]+".toRegex().matches(outingDetail.initiatorInfo.userId)) {
                            val regUserId = outingDetail.initiatorInfo.userId.toLong()
                            // For the user's own outing, the report action is removed from the
                            // title menu.
                            if (AuthManager.getInstance().isCurrentUser(regUserId)) {
                                //自己创建的活动，屏蔽举报的功能
                                titlePopup.removeAction(
                                    TitleMenuItem(
                                        1, mActivity,
                                        R.string.report, R.drawable.btn_report
                                    ))
                            }
                            regUserId.toLong()
                        } else {
                            0
                        }
                    }
                    // A remark name saved for this user takes priority over the leader nickname.
                    val friendName = FriendInfoDB.remarksNames.get(userId)
                    val nickName =
                        outingDetail.leaderNickName()
                    userName = friendName.orDefault(nickName)
                } else {
                    userName =
                        ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_19)
                    binding.ivUserPic.setUserSex(0)
                }
                binding.vUserName.text = userName

                // 设置满意度
                if (satisfaction > 0) {
                    binding.tvSatisfactionTitle.visibility = View.VISIBLE
                    binding.tvSatisfaction.text = "$satisfaction%"
                } else {
                    binding.tvSatisfactionTitle.visibility = View.GONE
                    binding.tvSatisfaction.text = ""
                }

                // 评价数
                if (appraiseNum > 0) {
                    binding.tvCommentNum.visibility = View.VISIBLE
                    binding.tvCommentNum.text = if (appraiseNum <= 999) "${appraiseNum}条评论" else "999+条评论"
                } else {
                    binding.tvCommentNum.visibility = View.GONE
                }
            }

            //活动概述
            synopsisWebView.initWebView(outingDetail.intro)
            // The nickname reaches only the synopsis web view, and only when an initiator exists.
            outingDetail.initiatorInfo?.let { synopsisWebView.setNickName(it.nickName) }
            tripWebView.initWebView(outingDetail.outingLines)
            //费用说明
            costWebView.initWebView(outingDetail.feeIntro)
            //其它说明
            noticeWebView.initWebView(outingDetail.needKnown)
            //商品推荐
            if (outingDetail.commodityInfos != null && !outingDetail.commodityInfos.isNullOrEmpty()) {
                // Fills the commodity section that updateTabs made visible for a non-empty list.
                binding.vCommodityRecommend.setData(
                    outingDetail.outingId,
                    outingDetail.commodityInfos
                )
            }
        }
    }

    //选择出发日期回调
    private fun onDateChanged(oldDate: OutingDateInfo?, newDate: OutingDateInfo?) {
        // The new date is stored and the checks below read it. With no new date nothing else
        // happens.
        selectedDate = newDate
        if (null != newDate) {
            binding.vOutingAddressInfo.setStartTime(newDate.startTime)
            // A date with status 1 shows a toast and is not claimed. Any other status starts the
            // leader-info and claim flow.
            if (newDate.status.toInt() == 1) {
                shortToast(ResourceUtil.getString(R.string.businessoutingdetailfragment_1703847500945_0))
            } else {
                requestLeaderInfoAndClaim()
            }
        }
    }

    /**
     * If the fragment has been collected, the response is dropped silently. A missing outingInfo
     * shows an error and finishes the host activity.
     */
    internal class OutingDetailCallback(fragment: BusinessOutingDetailFragment) : HttpCallback<HttpResult.OutingDetailInfoResult>() {
        private val fragmentRef: WeakReference<BusinessOutingDetailFragment> = WeakReference(fragment)

        override fun onAfterUIThread(
            result: HttpResult.OutingDetailInfoResult?,
            errorCode: Int,
            errorInfo: String?,
            e: Exception?) {
            val fragment = fragmentRef.get() ?: return
            fragment.getContext()?.dismissLoading()
            val outingDetail = result?.outingInfo
            if (outingDetail == null) {
                shortToast(fragment.getString(R.string.data_down_error_text))
                fragment.activity?.finish()
                return
            }
            // The new details replace the old object, so a date chosen earlier stays in
            // selectedDate but now refers to the previous list.
            fragment.outingDetail=outingDetail
            fragment.refreshUi()
            //是否可加入
            fragment.updateJoinState()
        }
    }

    /**
     * Same as setJoinButtonText, but takes the text as a string resource.
     */
    private fun setJoinButtonState(joinEnable: Boolean, textResId: Int) {
        setJoinButtonText(
            joinEnable,
            getString(textResId)
        )

    }

    fun setJoinButtonText(joinEnable: Boolean, text: String) {
        // Runs on the UI thread so callers on any thread can use it. The fill color and refresh
        // are applied only when the enabled state actually changes, while the text is always
        // replaced.
        requireActivity().runOnUiThread {
            val button: ShapeButton = binding.btnJoinOuting
            if (button.isEnabled != joinEnable) {
                button.isEnabled = joinEnable
                button.setMFillColor(
                    ContextCompat.getColor(
                        button.context,
                        if (joinEnable) R.color.base_green else R.color.gray_a4a4a4
                    )
                )
                button.refresh()
            }
            button.text = text
        }
    }

    /**
     * Picks selectedDate and sets the join button from the current details and entryType.
     * refreshUi and OutingDetailCallback call it.
     */
    private fun updateJoinState() {
        val dates = outingDetail?.dateInfo
        // With no dates, an empty OutingDateInfo is selected, so later id and start-time reads
        // come from its defaults, and the button is disabled.
        if (dates == null || dates.isEmpty()) {
            selectedDate = OutingDateInfo()
            binding.vOutingAddressInfo.setStartTime(selectedDate!!.startTime)
            setJoinButtonText(
                false,
                ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224072_14)
            )
            return
        }

        val size = dates.size
        val firstVisible = dates[0]
        // The search runs only when there are several dates. In mode 1 it takes the first
        // unclaimed date whose status is not 3–6. In mode 0 it takes the first date with status 0
        // or 1. For example, statuses [3, 0, 1] in mode 0 select index 1. Mode 3 selects nothing
        // in the loop.
        if (size > 1) {
            for (i in 0 until size) {
                val temp = dates[i]
                if (entryType == 1) {
                    //判断是否已被领取
                    if (temp.isClaim == 0
                        && temp.status.toInt() != 3
                        && temp.status.toInt() != 4
                        && temp.status.toInt() != 5
                        && temp.status.toInt() != 6
                    ) {
                        selectedDate = temp
                        binding.vOutingAddressInfo.setStartTime(temp.startTime)
                        break
                    }
                } else {
                    if ((temp.status.toInt() == 0 || temp.status.toInt() == 1) && entryType == 0) {
                        selectedDate = temp
                        binding.vOutingAddressInfo.setStartTime(temp.startTime)
                        break
                    }
                }
            }
            // When the loop picked nothing and there was no earlier selection, dates[0] is used.
            if (selectedDate == null) {
                selectedDate = firstVisible
                binding.vOutingAddressInfo.setStartTime(selectedDate!!.startTime)
            }
            // When the chosen date starts at a different time from the outing's main start time,
            // leader info is fetched for that date.
            if (outingDetail!!.startTime != getOutingStartTime()) {
                refreshLeaderInfo()
            }
        } else {
            // A single date is always selected, whatever its status.
            selectedDate = firstVisible
            binding.vOutingAddressInfo.setStartTime(selectedDate!!.startTime)
        }

        // In claim mode, the outing state (1, 4, 5) is checked before the selected date's status
        // (3, 4/5, 6). The button becomes clickable only for a date with isClaim 0, and only then
        // is outingType set to claim.
        if (entryType == 1) {
            when {
                outingDetail!!.state.toInt() == 1 -> setJoinButtonState(
                    false,
                    R.string.o_stop_start
                )

                outingDetail!!.state.toInt() == 4 -> setJoinButtonState(
                    false,
                    R.string.o_stop_end
                )

                outingDetail!!.state.toInt() == 5 -> setJoinButtonState(
                    false,
                    R.string.o_stop_cancel
                )

                // These branches read the selection made above.
                selectedDate?.status?.toInt() == 3 -> setJoinButtonState(
                    false,
                    R.string.o_stop_close
                )

                selectedDate?.status?.toInt() == 4 || selectedDate?.status?.toInt() == 5 -> setJoinButtonState(
                    false,
                    R.string.o_transfer
                )

                selectedDate?.status?.toInt() == 6 -> setJoinButtonState(
                    false,
                    R.string.o_be_overdue
                )

                selectedDate?.isClaim == 0 -> {
                    //可领取
                    outingType = TYPE_OUTING_CLAIM
                    setJoinButtonState(true, R.string.o_claim)
                }

                else -> setJoinButtonState(false, R.string.o_claim)
            }
        } else if (entryType == 0) {
            // For mode 0, only whether any date can be applied matters here. selectedDate is left
            // as chosen above.
            checkClaimableDate(dates)
        } else if (entryType == 3) {
            // Member mode always enables the button. onClick still needs orderId above 0 to act.
            outingType = TYPE_SEE_MEMBER
            setJoinButtonState(true, R.string.o_see_member)
        }
    }

    /**
     * Enables "join now" when at least one date's canApply returns true. Otherwise outingType
     * becomes 0 and the button is disabled, so onClick ignores it.
     */
    private fun checkClaimableDate(dates: ArrayList<OutingDateInfo>) {

        val day = dates.firstOrNull { it.canApply() }
        if (day == null) {
            outingType = 0
            setJoinButtonText(
                false,
                ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224072_15)
            )
        } else {
            outingType = TYPE_ATTEND_IMMEDIATELY
            setJoinButtonText(
                true,
                ResourceUtil.getString(R.string.calendardialog_1701866222081_0)
            )
        }
    }

    /**
     * Called with the leader-info response for the selected date. For any entryType other than 0,
     * a null detail switches the button to claim.
     */
    private fun bindGuideDetail(detail: AuthenticateGuideDetail?, dates: ArrayList<OutingDateInfo>) {
        if (entryType == 0) {
            checkClaimableDate(dates)
        } else if (detail == null) {
            outingType = TYPE_OUTING_CLAIM
            setJoinButtonState(true, R.string.o_claim)
        }
        guideDetail = detail
        if (entryType == 1) {
            // In claim mode the initiator is dropped. The avatar-click fallback and the reported
            // user id then see no initiator, and so does any later refreshUi.
            outingDetail?.initiatorInfo = null
        }
        if (null != guideDetail) {
            // Leader found with simple info: the avatar and gender are updated, and the name only
            // changes when the nickname is non-empty. Without simple info, the default avatar and
            // name are shown.
            if (guideDetail!!.guideSimpleInfo != null) {
                //设置领队图标
                binding.ivUserPic.loadAvatar(
                    guideDetail!!.guideSimpleInfo.picId,
                    guideDetail!!.guideSimpleInfo.headWidgetPicId
                )
                binding.ivUserPic.setUserSex(guideDetail!!.guideSimpleInfo.gender)
                if (!TextUtils.isEmpty(guideDetail!!.guideSimpleInfo.nickname)) {
                    //设置名字
                    binding.vUserName.text = guideDetail!!.guideSimpleInfo.nickname
                }
            } else {
                //添加默认用户头像
                binding.ivUserPic.loadAvatar(0L, 0L)
                binding.vUserName.text =
                    ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_19)
                binding.ivUserPic.setUserSex(0)
            }
            // 判断领队是否交了质保金
            if (guideDetail!!.authentication != null) {
                // Deposit badge, satisfaction and review count come from the leader's
                // authentication. Without authentication, all three are hidden.
                if (guideDetail!!.authentication.qualityGuaranteeDepositFlag == 1) {
                    binding.tvWarrantyGold.visibility = View.VISIBLE
                } else {
                    binding.tvWarrantyGold.visibility = View.GONE
                }
                // 设置满意度
                val satisfaction = guideDetail!!.authentication.satisfaction
                if (satisfaction > 0) {
                    binding.tvSatisfactionTitle.visibility = View.VISIBLE
                    binding.tvSatisfaction.text = "$satisfaction%"
                } else {
                    binding.tvSatisfactionTitle.visibility = View.GONE
                    binding.tvSatisfaction.text = ""
                }
                //评价数
                val appraiseNum = guideDetail!!.authentication.appraiseNum
                if (appraiseNum > 0) {
                    binding.tvCommentNum.visibility = View.VISIBLE
                    // Same cap as in refreshUi: 1500 shows "999+条评论".
                    if (appraiseNum > 999) {
                        binding.tvCommentNum.text = "999+条评论"
                    } else {
                        binding.tvCommentNum.text = appraiseNum.toString() + "条评论"
                    }
                } else {
                    binding.tvCommentNum.visibility = View.GONE
                }
            } else {
                binding.tvWarrantyGold.visibility = View.GONE
                //隐藏满足度和评论数
                binding.tvSatisfactionTitle.visibility = View.GONE
                binding.tvSatisfaction.text = ""
                //评价数
                binding.tvCommentNum.visibility = View.GONE
            }
        } else {
            //添加默认用户头像
            binding.ivUserPic.loadAvatar(0L, 0L)
            // With no leader, the personal block resets to the default avatar, the default name
            // and hidden statistics.
            binding.vUserName.text =
                ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_19)
            binding.ivUserPic.setUserSex(0)
            //隐藏满足度和评论数
            binding.tvSatisfactionTitle.visibility = View.GONE
            binding.tvSatisfaction.text = ""
            // 隐藏质保金
            binding.tvWarrantyGold.visibility = View.GONE
            //评价数
            binding.tvCommentNum.visibility = View.GONE
        }
    }

    /**
     * Compares the y coordinates of the two tab bars. Once tab2 is at or above tab's position, tab
     * and its line are shown and tab2 is hidden. INVISIBLE keeps the layout space, so positions do
     * not jump.
     */
    private fun updateTabVisibility() {
        binding.tab2.getLocationOnScreen(tab2Location)
        binding.tab.getLocationOnScreen(tabLocation)
        if (tab2Location[1] <= tabLocation[1]) {
            binding.tab.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.tab2.visibility = View.INVISIBLE
            binding.vLine2.visibility = View.INVISIBLE
        } else {
            binding.tab.visibility = View.INVISIBLE
            binding.vLine.visibility = View.INVISIBLE
            binding.tab2.visibility = View.VISIBLE
            binding.vLine2.visibility = View.VISIBLE
        }

    }

    /**
     * Through hideLoading this also clears isClaiming, so every error path ends the claim guard.
     */
    private fun showErrorAndReset(errorInfo: String?) {
        hideLoading()
        shortToast(errorInfo)
    }

    private fun showCourierSelectDialog() {
        // Dismissing the dialog, with or without a choice, clears the loading state and
        // isClaiming. A choice continues through EventCourierInfoSelected.
        CourierSelectDialog(mActivity, courierInfos).also { dialog ->
            dialog.setOnDismissListener(DialogInterface.OnDismissListener {
                hideLoading()
            })
            dialog.show()
        }
    }

    /**
     * 0 when no date is selected. The value is sent as the date id in claim requests.
     */
    private fun getOutingDateId(): Long{
        return selectedDate?.id.orZero()
    }

    /**
     * 0 when no date is selected. It is sent with claims and used to build the claim-page start
     * time.
     */
    private fun getOutingStartTime(): Long{
        return  selectedDate?.startTime.orZero()
    }

    private fun requestLeaderInfoAndClaim() {
        // A second tap while a claim is running only shows a toast.
        if (isClaiming) {
            shortToast(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_20))
        } else {
            isClaiming = true
            getContext()?.showLoading(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_21))
            // Cached leader data is used immediately. Otherwise the claim waits for
            // EventLeaderExtReqed, and the timeout message ends the wait with an error if the
            // event does not arrive in time.
            val leaderInfo = LeaderExtStore.getLeaderExtResult()
            if (leaderInfo == null) {
                isWaitingLeaderExt = true
                startLeaderTimeout(LEADER_EXT_MSG_WHAT)
            } else {
                claimWithLeaderInfo(leaderInfo)
            }
        }
    }

    /**
     * Continues a claim once leader info is known. The direct claim keeps isClaiming true until
     * claimCallback runs.
     */
    private fun claimWithLeaderInfo(leaderInfo: ReqLeaderExtResult) {
        // The details must be loaded first. Without them the error is shown and the claim guard is
        // cleared.
        if (null == outingDetail) {
            showErrorAndReset(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_22))
            return
        }
        val leader = leaderInfo.info
        if (leader != null) {
            val ext = leader.extInfo
            if(ext != null){
                // When the cert check passes, the claim goes out with the courier stored in the
                // leader ext. Otherwise the user must pick a courier: the list is fetched when the
                // server reports existing couriers, and the dialog opens on the local list when
                // there are none.
                if (ext.guideCertNotFailed()) {
                    BuddyActivityProxy.claimOuting(outingId, getOutingStartTime(), ext.courierInfo.id, getOutingDateId(), claimCallback)
                } else {
                    isClaiming = false
                    if (ext.courierCount > 0) {
                        loadCourierList()
                    } else {
                        showCourierSelectDialog()
                    }
                }
            }else{
                // Missing leader or ext info ends the flow silently, with only the loading and the
                // guard cleared.
                hideLoading()
            }
        }else{
            hideLoading()
        }
    }

    fun loadCourierList() {
        // On success the shared list's contents are replaced (a null list leaves it empty) before
        // the dialog opens, so the dialog shows the fresh entries. On failure the error goes
        // through showErrorAndReset.
        LeaderProxy.reqCourierInfoList(object :HttpCallback<ArrayList<CourierInfo>>(){
            override fun onAfterUIThread(courierInfos: ArrayList<CourierInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0) {
                    getContext()?.dismissLoading()
                    this@BusinessOutingDetailFragment.courierInfos.clear()
                    if (courierInfos != null) {
                        this@BusinessOutingDetailFragment.courierInfos.addAll(courierInfos)
                    }
                    showCourierSelectDialog()
                } else {
                    showErrorAndReset(errorInfo)
                }
            }
        })
    }

    private fun startLeaderTimeout(what: Int) {
        // The claim waits at most 30 000 ms for leader ext info.
        handler.sendEmptyMessageDelayed(what, 30000L)
    }

    private fun cancelLeaderTimeout(what: Int) {
        handler.removeMessages(what)
    }

    /**
     * Every path that dismisses the claim loading also ends the claim guard.
     */
    private fun hideLoading() {
        getContext()?.dismissLoading()
        isClaiming = false
    }

    /**
     * Shows the filled icon and the collected label for true, and the outline icon and the collect
     * label for false.
     */
    private fun updateFavoriteButton(isCollection: Boolean) {
        var btnDrawable: Drawable? = null
        var favoriteText: String? = null
        if (isCollection) {
            btnDrawable =
                ContextCompat.getDrawable(mActivity, R.drawable.icon_collection_pre)//collected,
            favoriteText = ResourceUtil.getString(R.string.collected)
        } else {
            btnDrawable = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_collection_green_nor
            )//uncollected
            favoriteText = ResourceUtil.getString(R.string.shoucang)
        }
        // setCompoundDrawables draws with the drawable's bounds, so the intrinsic size is set
        // first.
        btnDrawable?.setBounds(0, 0, btnDrawable.intrinsicWidth, btnDrawable.intrinsicHeight)
        binding.btnCollection.setCompoundDrawables(null, btnDrawable, null, null)
        binding.btnCollection.text = favoriteText
    }

    //选定日期回调
    private fun onDateSelected(info: OutingDateInfo?) {
        // A null date is stored as is, which makes the id and start-time getters return 0.
        selectedDate = info
        binding.vOutingAddressInfo.setStartTime(selectedDate?.startTime)
        // Leader info is fetched again for the new date. Only leader-business outings send the
        // request.
        refreshLeaderInfo()
    }

    /**
     * Joins the labels with two spaces. For example, [0, 2] gives label0 + "  " + label2. Unknown
     * codes map to one fallback label, and a null list gives "".
     */
    private fun getOutingTypeText(types: ArrayList<Int>?): String {
        val builder = types?.joinToString("  ") { type ->
            when (type) {
                0 -> ResourceUtil.getString(R.string.paragrapheditdialog_1701866222136_10)
                1 -> ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224070_0)
                2 -> ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224071_1)
                3 -> ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224071_2)
                else -> ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_25)
            }
        }
        return builder ?: ""
    }

    private fun refreshLeaderInfo() {
        val outing = outingDetail
        // Only leader-business outings have per-date leader info. The request uses the selected
        // date's start time and id, or 0 for both.
        if (outing != null && outing.isLeaderBusiness()) {
            val startTime = selectedDate?.startTime.orZero()
            val dateId = selectedDate?.id.orZero()
            BuddyActivityProxy.reqOutingLeaderInfo(
                outingId,
                startTime,
                dateId,
                object : HttpCallback<ReqOutingLeaderInfoRes>(){
                    override fun onAfterUIThread(leaderInfoRes: ReqOutingLeaderInfoRes?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        getContext()?.dismissLoading()
                        // Only a successful, non-null response is bound. The date list passed
                        // along comes from the detail object that was current when the request
                        // started.
                        if(resultCode == 0 && leaderInfoRes != null){
                            val authenticateGuideDetail = leaderInfoRes.authenticateGuideDetail
                            bindGuideDetail(
                                authenticateGuideDetail,
                                outing.dateInfo
                            )
                        }
                    }
                }
            )
        }
    }
    /**
     * Fetches promotions for the outing and refreshes the departure-time row. With showDialog set,
     * it opens the date-and-persons dialog after a successful load for a logged-in user.
     */
    fun loadPromotions(showDialog: Boolean) {
        val detail = outingDetail ?: return
        BuddyActivityProxy.reqPromotion(outingId, object : HttpCallback<ArrayList<ReqPromotionRsp>>(){
            override fun onAfterUIThread(list: ArrayList<ReqPromotionRsp>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                getContext()?.dismissLoading()
                // Success caches the list, so later join clicks skip this request. It also marks
                // the dates covered by a promotion.
                if(resultCode.isSuccess()){
                    promotionsLoaded = true
                    promotions = list
                    markPromotionDates()
                    if (showDialog && AuthManager.getInstance().checkLogin(mActivity)) {
                        SelectDatePersonsDialog(
                            mActivity,
                            detail,
                            userId,
                            list,
                            selectedDate
                        ).show()
                    }
                }else{
                    // A failure is reported only when a dialog was requested, and the cache stays
                    // unloaded.
                    if (showDialog) shortToast(errorInfo.orDefault(ResourceUtil.getString(R.string.businessoutingdetailfragment_1703847500945_1)))
                }

                //显示出发时间
                val dates = detail.dateInfo
                // The departure-time row is shown or hidden on every response, success or failure,
                // based on whether the outing has dates.
                if (null == dates || dates.isEmpty()) {
                    binding.rlOutingDepartureTime.visibility = View.GONE
                } else {
                    binding.rlOutingDepartureTime.visibility = View.VISIBLE
                    binding.vOutingDepartureTime.setData(detail,0)
                }
            }
        })

    }
    /**
     * Sets isHavePromotion to 1 on every date whose id appears in any promotion. It never resets
     * dates that lose their promotion.
     */
    private fun markPromotionDates() {
        val detail = outingDetail ?: return

        val itemDateIds = ArrayList<Long>()
        promotions?.forEach {
            // Removing before adding keeps an id that several promotions share from being listed
            // twice. For example, [5, 6] then [6, 7] gives [5, 6, 7].
            itemDateIds.removeAll(it.getOutingDates())
            itemDateIds.addAll(it.getOutingDates())
        }
        if (itemDateIds.isEmpty()) return

        val dates = detail.dateInfo
        if (dates == null || dates.isEmpty()) return

        // Changes the date objects inside outingDetail.dateInfo, so views built from them later
        // see the flag.
        dates.filter { it.id in itemDateIds }.forEach {
            it.isHavePromotion = 1
        }
    }

    private fun onJoinNowClicked(detail: OutingDetailInfo?) {
        // The statistics event is counted before any check, even when the click goes no further.
        EventStatistics.onEventNumAdd("TabOutingBusinessJoinNow")
        if (detail?.dateInfo == null) return

        // Cached promotions open the dialog directly after a login check. Otherwise the promotions
        // are loaded first, and loadPromotions opens the dialog on success.
        if (promotionsLoaded) {
            if (!AuthManager.getInstance().checkLogin(mActivity)) return
            SelectDatePersonsDialog(mActivity, detail, userId, promotions, selectedDate).show()
        } else {
            getContext()?.showLoading(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224071_13))
            loadPromotions(true)
        }
    }

    /**
     * Restyles the title bar for the current isTitleScrolled value. Both onScrollChange and the
     * return-to-top button call it.
     */
    private fun updateTitleBar() {
        // Reading these properties adds the views in a fixed order on the first call and does
        // nothing afterwards.
        backImage
        if (!isActivityMode) {
            leftTitleText
        }
        praiseText
        moreImage
        praiseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_10).toFloat())

        // mutate gives each drawable its own state, so the tint applied below does not change
        // other users of the same resource.
        val drawableBack = ContextCompat.getDrawable(mActivity, R.mipmap.title_back)?.mutate()
        val drawableMore = ContextCompat.getDrawable(mActivity, R.drawable.btn_other_more)?.mutate()

        // Favorite and praise icons are rebuilt on every restyle, because their colors depend on
        // the scroll state.
        updateFavoriteButton(outingDetail?.favoriteId.orZero() > 0)
        updatePraiseButton(isPraised)

        // Over the cover the bar is transparent, has no title and hides its line and the
        // return-to-top button. In activity mode the status bar is made transparent and the back
        // icon is shown. Otherwise the back icon and the left text stay invisible.
        if (!isTitleScrolled) {
            if (isActivityMode) {
                StatusBarUtil.setTransparentForWindow(mActivity)
                binding.titleBar.setTitle("")
                backImage?.visibility = View.VISIBLE
                leftTitleText.visibility = View.GONE
            } else {
                binding.titleBar.setTextCenter("")
                backImage?.visibility = View.INVISIBLE
                leftTitleText.visibility = View.INVISIBLE
            }
            binding.titleBar.setTransparentStyle()
            binding.titleBar.vTitleLine.visibility = View.GONE
            binding.btnReturnTop.visibility = View.GONE
            backImage?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableBack, whiteGrayColors))
            moreImage?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableMore, whiteGrayColors))
        } else {
            // Scrolled: the bar gets its background color, its line and the return-to-top button,
            // and the title text is shown. In activity mode the status bar is colored and switched
            // to light mode.
            if (isActivityMode) {
                StatusBarUtil.setColor(mActivity, 0xFFFFFF, 1)
                //设置状态栏字体样式
                StatusBarUtil.setLightMode(mActivity, true)
                binding.titleBar.setTitle(ResourceUtil.getString(R.string.outingdetailfragment_1701866224017_1))
                backImage?.visibility = View.VISIBLE
                leftTitleText.visibility = View.GONE
            } else {
                binding.titleBar.setTextCenter(ResourceUtil.getString(R.string.outingdetailfragment_1701866224017_1))
                backImage?.visibility = View.INVISIBLE
                leftTitleText.visibility = View.INVISIBLE
            }
            binding.titleBar.setTitleBackgroundResource(R.color.titlebar_background_color)
            binding.titleBar.vTitleLine.visibility = View.VISIBLE
            binding.btnReturnTop.visibility = View.VISIBLE
            backImage?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableBack, greenColors))
            moreImage?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableMore, greenColors))
        }
    }

    /**
     * Records the praised state and retints the icon. A praised icon is red. An unpraised icon is
     * red while the bar is scrolled and white-gray over the cover.
     */
    private fun updatePraiseButton(isPraise: Boolean) {
        isPraised = isPraise
        praiseIcon = ContextCompat.getDrawable(
            mActivity,
            if (isPraise) R.mipmap.ic_has_praise else R.mipmap.ic_praise
        )

        // The text color depends only on the scroll state, not on whether the outing is praised.
        if (isTitleScrolled) {
            praiseText.setTextColor(grayColors)
        } else {
            praiseText.setTextColor(whiteGrayColors)
        }
        praiseIcon = if (isPraise) {
            TintDrawableUtil.tintDrawable(praiseIcon, redColors)
        } else if (isTitleScrolled) {
            TintDrawableUtil.tintDrawable(praiseIcon, redColors)
        } else {
            TintDrawableUtil.tintDrawable(praiseIcon, whiteGrayColors)
        }

        // Without a drawable, the orZero fallbacks give zero-size bounds.
        praiseIcon?.setBounds(
            0,
            0,
            praiseIcon?.intrinsicWidth.orZero(),
            praiseIcon?.intrinsicHeight.orZero(),
        )
        praiseText.setCompoundDrawables(praiseIcon, null, null, null)
        praiseText.compoundDrawablePadding =
            resources.getDimensionPixelSize(R.dimen.track_float_left_padding_small)
    }

    private fun publishPraise() {
        val commentInfo = CommentInfo()
        // A praise is sent as a comment of type 1. HandlerUtil.post moves the result onto the
        // thread that updates the views.
        commentInfo.type = 1
        BuddyActivityProxy.publishOutingComment(outingId, commentInfo) { _, errorCode, msg, ext ->
            HandlerUtil.post {
                handlePraiseResult(errorCode, this, ext, msg)
            }
        }
    }

    /**
     * Result 0 carries the new praise count in ext. 11018 marks the outing as already praised. Any
     * other code shows the server message or a default failure text.
     */
    private fun handlePraiseResult(errorCode: Int, fragment: BusinessOutingDetailFragment, ext: Any?, msg: String?) {
        when (errorCode) {
            0 -> {
                fragment.updatePraiseButton(true)
                val praiseNum = ext as Int
                fragment.praiseText.text = if (praiseNum > 0) "$praiseNum" else ""
                // Updating the cached details keeps a later refreshUi, and the click check on
                // isZan, consistent with the new count.
                fragment.outingDetail?.also { detail ->
                    detail.zanNum = praiseNum
                    detail.isZan = true
                }
                shortToast(R.string.outing_praise_success)
            }

            11018 -> {
                shortToast(R.string.outing_praise_pass)
                fragment.updatePraiseButton(true)
            }

            else -> shortToast(msg.orDefault(fragment.getString(R.string.outing_praise_fail)))
        }
    }
    /**
     * A positive favoriteId means the outing is already collected, so the click removes it.
     * Otherwise it adds the outing as favorite type 1. The network is checked before login.
     */
    private fun toggleFavorite() {
        val outingDetail = outingDetail ?: return
        if (!NetworkUtil.isNetworkUseable()) {
            shortToast(R.string.network_text_0)
            return
        }
        if (!AuthManager.getInstance().checkLogin(mActivity)) return

        if (outingDetail.favoriteId > 0) {
            val idList = ArrayList<Long>()
            idList.add(outingDetail.favoriteId)
            getContext()?.showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_4))
            FavoriteApi.deleteFavoriteByIds(idList, object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(httpResult: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    getContext()?.dismissLoading()
                    if (httpResult != null && httpResult.isSuccess()) {
                        shortToast(ResourceUtil.getString(R.string.videodynamicbottomview_1701866221846_1))
                        // The id is reset to 0 only after a successful delete, so the next click
                        // adds the favorite again.
                        outingDetail.favoriteId = 0
                        updateFavoriteButton(false)
                    } else {
                        shortToast(ResourceUtil.getString(R.string.videodynamicbottomview_1701866221847_2))
                    }
                }
            })
        } else {
            getContext()?.showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_5))
            FavoriteApi.addFavorite(1, outingDetail.outingId, object : HttpCallback<Long>() {
                override fun onAfterUIThread(aLong: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    getContext()?.dismissLoading()
                    // Only a positive returned id counts as success. It is stored so that the next
                    // click can delete it.
                    if (resultCode == 0 && aLong != null && aLong > 0) {
                        shortToast(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223816_6))
                        outingDetail.favoriteId = aLong
                        updateFavoriteButton(true)
                    } else {
                        val str: String = ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223816_7)
                        shortToast(errorInfo.orDefault(str))
                    }

                }
            })
        }
    }

    /**
     * Position 0 shares the outing and position 1 reports it. The item argument is not read.
     */
    private fun onTitleMenuItemClick(fragment: BusinessOutingDetailFragment, item: TitleMenuItem, position: Int) {
        val detail = fragment.outingDetail
        when (position) {
            0 -> {//分享好友
                // With a known userId and loaded details, the share URL gets "&userId=" plus that
                // id, and a full ShareData with outing info is passed. Otherwise the generic
                // launch receives the detail, possibly null, and the mode value 3.
                if (fragment.userId > 0L && detail != null) {
                    val shareUrlBusinessOuting = AdvancedAnalysisUrl.getBusinessOutingShareUrl(
                        OutingSourceType.EVROREL_BUSINESS,
                        detail.outingId,
                    ) + "&userId=" + fragment.userId
                    InviterFriendActivity.launch(
                        fragment.mActivity, ShareData(shareUrlBusinessOuting,
                            detail.outingName,
                            ResourceUtil.getString(R.string.leaderclaimedorderlistactivity_1701866223965_2),
                            detail.outingCoverUrl(),
                            -1,
                            1006,
                            DynamicOutingInfo(
                                detail.outingId,
                                detail.outingName,
                                detail.startAddress,
                                detail.destination,
                                detail.cost,
                                detail.startTime,
                                detail.endTime,
                                detail.coverUrl,
                                "",
                                detail.sourceType,
                                detail.outingTimeZone
                            )
                        )
                    )
                } else {
                    InviterFriendActivity.launch(fragment.mActivity, detail, 3)
                }
            }

            // The report names the initiator's id. A missing or non-numeric id becomes 0.
            1 -> ConfirmDialog2.showReport(
                fragment.mActivity,
                fragment.outingId,
                detail?.initiatorInfo?.userId?.toLongOrNull().orZero(),
                20
            )
        }
    }

    private class ReloadDialogListener(private val detailFragment: BusinessOutingDetailFragment) : ConfirmDialog.ConfirmListener {
        /**
         * loadData shows its own loading text as well, so the text set here is replaced at once.
         */
        override fun ok() {
            // 刷新活动详情
            detailFragment.getContext()?.showLoading(ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224073_24))
            detailFragment.loadData()
        }

        override fun cancel() {
        }
    }

    /**
     * Listener for the two-button dialog shown for result code 13042.
     */
    private class ClaimSuccessDialogListener(private val fragment: BusinessOutingDetailFragment) : ConfirmDialog.ConfirmListener {
        /**
         * Leaves the join button disabled, showing the check-in text.
         */
        override fun ok() {
                fragment.setJoinButtonText(
                    false,
                    ResourceUtil.getString(R.string.check_in_successful)
                )
        }

        override fun cancel() {
                // Cancel opens CancelCheckInDialog for the same outing.
                CancelCheckInDialog(fragment.mActivity, fragment.outingId).show()
        }

    }

    private class SelectGuideDialogListener(private val fragment: BusinessOutingDetailFragment) : ConfirmDialog.ConfirmListener {
        override fun cancel() {
        }

        /**
         * Opens the claim web page with the outing id, the selected date's id, the start time
         * formatted by makeStartTime, and the main pitch or an empty string.
         */
        override fun ok() {
            val outingId: Long = fragment.outingId
            val startTime: Long = fragment.getOutingStartTime()
            val periodId: Long = fragment.selectedDate!!.id
            WebRouter.enter2OutingClaimPage(fragment.mActivity, outingId, periodId, makeStartTime(
                startTime
            ), fragment.outingDetail?.mainPitch.orEmpty())
        }
    }

    companion object {
        /**
         * The what value of the single timeout message that FragmentHandler handles.
         */
        private const val LEADER_EXT_MSG_WHAT = 213
        /**
         * These values are stored in outingType, and onClick compares against them to choose the
         * join button action.
         */
        const val TYPE_ATTEND_IMMEDIATELY = 102
        const val TYPE_CANCEL_REGISTRATION = 100
        const val TYPE_OUTING_CLAIM = 103
        const val TYPE_REGISTRATION_OUTING_STATE = 104
        const val TYPE_SEE_MEMBER = 101
    }

}
