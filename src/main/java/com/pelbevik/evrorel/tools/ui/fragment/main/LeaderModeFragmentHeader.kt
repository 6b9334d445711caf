/*
 * A vertical header view for the leader screen that shows the current user's avatar, nickname,
 * order and rating counts, incomes, satisfaction, and at most two recent apply orders. Data comes
 * in two ways: the owner pushes leader data through setLeaderExtInfo or setUserInfo and auth data
 * through updateModifyAuthInfoView, while refreshLeaderInfo fetches the order page itself and the
 * callback fills the list. The nickname reads guideAuthentications, so updateModifyAuthInfoView
 * reapplies the stored leader data once auth arrives. The EventBus subscription lasts from attach
 * to detach, and two events trigger a refetch. Clicks open profile, order and auth screens, and
 * the auth entry picks a step from stateExt and the cert error text.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventB41Received
import com.pelbevik.evrorel.domain.events.EventOrderApplyAgreedOrDenied
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.LeaderAuthCache
import com.pelbevik.evrorel.tools.extensions.getAppraiseNum
import com.pelbevik.evrorel.tools.extensions.getGender
import com.pelbevik.evrorel.tools.extensions.getGuideCertError
import com.pelbevik.evrorel.tools.extensions.getNickNameForShow
import com.pelbevik.evrorel.tools.extensions.getOrderNum
import com.pelbevik.evrorel.tools.extensions.getPicId
import com.pelbevik.evrorel.tools.extensions.getSatisfactionOfGuide
import com.pelbevik.evrorel.tools.extensions.getSexIcon
import com.pelbevik.evrorel.tools.extensions.joinText
import com.pelbevik.evrorel.tools.extensions.saveGuideApplyInfo
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderAuthApplyActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.AuthStatusTextHelper
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseInfoListActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderClaimedOrderListActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderClubOrderListActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.NumStringUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.header_leader_mode_fragment.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.runOnUiThread

class LeaderModeFragmentHeader constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {
    /**
     * The last pushed leader data, kept so the auth click and updateModifyAuthInfoView can reuse
     * it.
     */
    private var leaderExtResult: ReqLeaderExtResult? = null
    private var loaded = false
    /**
     * True while a request is in flight, so refreshLeaderInfo skips overlapping calls.
     */
    private var loading = false
    private var guideAuthentications: GuideAuthentications? = null
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private val lastApplyOrders = arrayListOf<ActivityOrderInfo>()
    /**
     * Lazy, but init reads it, so it is built during construction.
     */
    private val mApplyInfoAdapter by lazy { LastApplyInfoAdapter(context, lastApplyOrders) }
    private val listener by lazy {
        object : HttpCallback<PageData<ActivityOrderInfo>>() {
            override fun onAfterUIThread(data: PageData<ActivityOrderInfo>?, errorCode: Int, desc: String?, e: Exception?) {
                // Cleared on every result, success or error, so a failed request does not block
                // later refreshes.
                loading = false
                // On a non-zero error code, the old list and its visibility stay as they were.
                if (errorCode == 0) {
                    loaded = true
                    lastApplyOrders.clear()
                    // Keeps only indices 0 and 1, so a page of 5 orders shows 2. A null page
                    // leaves the list empty and hidden.
                    data?.pageDatas?.filterIndexed { index, activityOrderInfo -> index < 2 }?.let { lastApplyOrders.addAll(it) }
                    if (lastApplyOrders.isEmpty()) {
                        rvLastApply.visibility = View.GONE
                    } else {
                        rvLastApply.visibility = View.VISIBLE
                    }
                    mApplyInfoAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    init {
        // The layout must be inflated before any synthetic view below is touched.
        View.inflate(context, R.layout.header_leader_mode_fragment, this)
        orientation = VERTICAL
        backgroundColorResource = R.color.gray_7f
        llAppraiseInfo.setOnClickListener(this)
        tvNickName.setOnClickListener(this)
        upvLeader.setOnClickListener(this)
        ivGender.setOnClickListener(this)
        llCompleteAuthInfo.setOnClickListener(this)
        llOrderManage.setOnClickListener(this)
        tvWaitingConfirm.setOnClickListener(this)
        tvConfirmed.setOnClickListener(this)
        tvDone.setOnClickListener(this)
        llClaimOuting.setOnClickListener(this)
        // Stays hidden until a successful fetch returns at least one order.
        rvLastApply.visibility = View.GONE
        rvLastApply.layoutManager = LinearLayoutManager(context)
        rvLastApply.adapter = mApplyInfoAdapter
        // Starts the fetch at construction, before attach, so no event subscription exists yet.
        refreshLeaderInfo()
    }

    /**
     * Accepts null, which setUserInfo passes, and the extension getters take the nullable
     * receiver.
     */
    private fun setLeaderInfo(info: ReqLeaderExtResult?) {
        val appraiseNum = info.getAppraiseNum()
        tvAppraiseAmount.visibility = if (appraiseNum > 0) View.VISIBLE else View.GONE
        // The text is set even when the view is hidden for a zero count.
        tvAppraiseAmount.text = NumStringUtil.int2StrWithUnit(appraiseNum) + "条评价"
        // A count of zero or less gives empty text rather than hiding the view.
        val orderNumStr = if (info.getOrderNum() > 0) {
            "${NumStringUtil.int2StrWithUnit(info.getOrderNum())}个订单"
        } else ""
        tvOrderNum.text = orderNumStr
        val unconfirmNum = info?.unconfirmNum ?: 0
        updateWaitingConfirmCount(unconfirmNum)
        updateSatisfactionText()
        // Nullable withdrawable and frozen incomes fall back to zero through orZero.
        vAccountIncomesInfo.showIncomes(info?.currentIncome, info?.totalIncome, info?.canWithdrawIncome.orZero(), info?.freezeIncome.orZero(), 1)
        aavAccount.setData(1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister in onDetachedFromWindow, so events reach only an attached header.
        EventUtil.register(this)
    }

    override fun onClick(v: View?) {
        // Throttles repeated taps before routing by view id.
        ButtonUtils.avoidClickRepeatly(v)
        when (v?.id) {
            R.id.llAppraiseInfo -> {
                LeaderAppraiseInfoListActivity.launch(context, BusinessConst.getUserId())
            }
            // The nickname, avatar and gender views all open the same profile screen for the
            // current user, with showRight off.
            R.id.tvNickName -> {
                //查看导游资料
                LeaderInfoActivity.start(context) { ops ->
                    ops.userId = BusinessConst.getUserId()
                    ops.showRight = false
                }
            }
            R.id.upvLeader -> {
                //查看导游资料
                LeaderInfoActivity.start(context) { ops ->
                    ops.userId = BusinessConst.getUserId()
                    ops.showRight = false
                }
            }
            R.id.ivGender -> {
                //查看导游资料
                LeaderInfoActivity.start(context) { ops ->
                    ops.userId = BusinessConst.getUserId()
                    ops.showRight = false
                }
            }
            R.id.llCompleteAuthInfo -> {
                // A null auth object or state falls to the else branch and opens step 0.
                when (guideAuthentications?.guideAuthentication?.stateExt) {
                    0 -> {
                        shortToast("您未提交过申请，无法修改")
                    }
                    1, 2 -> {
                        shortToast("您已经提交认证申请，我们将在一个工作日内完成审核，请耐心等待")
                    }
                    3, 4 -> {
                        // If no leader data was pushed yet, states 3 and 4 do nothing.
                        leaderExtResult?.let {
                            saveGuideApplyInfo(it.info)
                            val error = it.info?.getGuideCertError()
                            // Compared against exact message strings; both cert groups open step
                            // 2, and any other or null error opens step 0.
                            when (error) {
                                "你还未上传领队证照片！", "领队证还没有通过审核！" -> {
                                    startLeaderAuthApply(context, 2)
                                    // Returning here leaves onClick, so the step 0 launch below is
                                    // skipped.
                                    return
                                }
                                "你还未上传导游证照片！", "导游证还没有通过审核！" -> {
                                    startLeaderAuthApply(context, 2)
                                    return
                                }
                            }
                            startLeaderAuthApply(context, 0)
                        }
                    }
                    5 -> {
                        // Shows the stored day count, or 0 if missing, and the dialog callback
                        // opens step 0.
                        GuideAuthenticationDialog.show(context, 1, guideAuthentications?.days ?: 0) {
                            startLeaderAuthApply(context, 0)
                        }
                    }
                    else -> {
                        startLeaderAuthApply(context, 0)
                    }
                }
            }
            R.id.llOrderManage -> {
                //活动订单 全部
                LeaderClubOrderListActivity.start(context) {
                    // Every order entry uses roleType 1 and differs only in initPage: 0 all, 1
                    // waiting, 2 confirmed, 3 done.
                    it.initPage = 0
                    it.roleType = 1
                }
            }
            R.id.tvWaitingConfirm -> {
                //等待确认
                LeaderClubOrderListActivity.start(context) {
                    it.initPage = 1
                    it.roleType = 1
                }
            }
            R.id.tvConfirmed -> {
                //已确认
                LeaderClubOrderListActivity.start(context) {
                    it.initPage = 2
                    it.roleType = 1
                }
            }
            R.id.tvDone -> {
                //已完成
                LeaderClubOrderListActivity.start(context) {
                    it.initPage = 3
                    it.roleType = 1
                }
            }
            R.id.llClaimOuting -> {
                LeaderClaimedOrderListActivity.launch(context)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Runs on the main thread, reloads the auth cache, then refetches orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventB41Received(event: EventB41Received) {
        LeaderAuthCache.reload()
        refreshLeaderInfo()
    }

    /**
     * With no thread mode, EventBus delivers on the posting thread; this only starts the request
     * and reloads the cache.
     */
    @Subscribe
    fun onEventOrderApplyAgreedOrDenied(event: EventOrderApplyAgreedOrDenied) {
        refreshLeaderInfo()
        LeaderAuthCache.reload()
    }


    fun setLeaderExtInfo(info: ReqLeaderExtResult?) {
        this.leaderExtResult = info
        // Uses the nested picId when positive, else falls back to info.getPicId(); e.g. 0 falls
        // back, 123 is used as is.
        var personPicId = info?.info?.picId.orZero()
        updateHeaderViews(
            if (personPicId <= 0) info.getPicId() else personPicId,
            info.getGender(),
            joinText(info.getNickNameForShow(guideAuthentications?.guideAuthentication?.status == 2), info?.userInfo?.nickName ?: "")
        )
        setLeaderInfo(info)
    }

    fun setUserInfo(userInfo: AuthInfo?) {
        // For users with no leader data; setLeaderInfo(null) resets the counters to their
        // defaults.
        updateHeaderViews(userInfo?.picId.orZero(), userInfo?.sex, userInfo?.nikeName)
        setLeaderInfo(null)
    }

    private fun updateSatisfactionText() {
        val satisfactionOfGuide = guideAuthentications.getSatisfactionOfGuide()
        // E.g. a value of 98 shows as "98%满意".
        tvDegreeOfSatisfaction.text = "$satisfactionOfGuide%满意"
    }

    private fun startLeaderAuthApply(context: Context, currentStep: Int) {
        LeaderAuthApplyActivity.start(context, currentStep)
    }

    fun refreshLeaderInfo() {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) return
        // Reset on each new fetch and set true only by a successful callback.
        loaded = false
        loading = true
        BusinessActivityApi.getMemberOrderPage(1, 1, null, listener)
    }

    private fun updateWaitingConfirmCount(count: Int) {
        tvWaitingConfirmCount.text = count.toString()
        // E.g. a count of 0 sets the text to "0" but hides the badge.
        tvWaitingConfirmCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private fun updateHeaderViews(picId: Long, sex: Number?, name: String?) {
        // Makes the avatar and gender views visible before filling them.
        showViews(upvLeader, ivGender)
        upvLeader.loadAvatar(picId)
        // A null sex maps to 0 for the icon lookup.
        ivGender.setImageResource(getSexIcon(sex?.toInt() ?: 0))
        tvNickName.text = name
    }

    fun updateModifyAuthInfoView(result: GuideAuthentications) {
        // Stored before the UI block, so the satisfaction text, nickname and auth click all read
        // the new value.
        guideAuthentications = result
        // Posts to the UI thread, so callers may invoke this from a background thread.
        context.runOnUiThread {
            updateSatisfactionText()
            // Passes resolveAuthButtonText as a lambda that AuthStatusTextHelper can call for the
            // button text.
            tvCompleteAuthInfo.text = AuthStatusTextHelper.getAuthStateText(guideAuthentications?.guideAuthentication) {
                resolveAuthButtonText(leaderExtResult)
            }
            // Reapplies the stored leader data so the nickname reflects the new auth status.
            setLeaderExtInfo(leaderExtResult)
        }
    }

    private fun resolveAuthButtonText(result: ReqLeaderExtResult?): String {
        val reason = result?.info?.getGuideCertError()
        // No error or a blank one means the data is complete and the button says modify; any error
        // text asks to complete it.
        return if (reason.isNullOrBlank()) {
            context.getString(R.string.modify_auth_info)
        } else {
            context.getString(R.string.complete_auth_info)
        }
    }
}
