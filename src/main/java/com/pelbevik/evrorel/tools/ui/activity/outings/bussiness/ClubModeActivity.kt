/*
 * Runs the club-mode screen for a leader, showing the display name, appraisal and order counts,
 * incomes, the satisfaction and club authentication status, and the two newest order applications.
 * Leader data comes from ClubAuthCache in onResume or from an EventClubExtReqed event.
 * bindLeaderInfo stores it in leaderExt, fills the views and starts fetchAuthStateInfo, whose
 * result lands in authentications for the auth-info click. The application list loads through
 * refreshLastApply and is gated by needRefresh, so a request goes out only on first resume, after
 * a failure or when an event asks for one. The companion builds a publish dialog with clickable
 * website and phone spans.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventB41Received
import com.pelbevik.evrorel.domain.events.EventClubExtReqed
import com.pelbevik.evrorel.domain.events.EventOrderApplyAgreedOrDenied
import com.pelbevik.evrorel.domain.events.EventWithdrawsCashSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.account.session.user.ClubAuthCache
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.getAppraiseNum
import com.pelbevik.evrorel.tools.extensions.getBusiTypeMissingTip
import com.pelbevik.evrorel.tools.extensions.getClubSatisfaction
import com.pelbevik.evrorel.tools.extensions.getDisplayName
import com.pelbevik.evrorel.tools.extensions.getOrderNum
import com.pelbevik.evrorel.tools.extensions.saveClubApplyInfo
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.ClubAuthApplyActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.LastApplyInfoAdapter
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.NumStringUtil
import com.pelbevik.evrorel.tools.utils.longToast
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_club_mode.*
import org.greenrobot.eventbus.Subscribe

class ClubModeActivity : TemplateActivity(), View.OnClickListener {

    companion object : me.eugeniomarletti.extras.ActivityCompanion<ClubModeActivity.NoExtras>(ClubModeActivity.NoExtras, ClubModeActivity::class) {

        @JvmStatic
        fun showPublishDialog(activity: Activity) {
            // A one-element array lets the spans, which are built before the dialog exists,
            // dismiss it later; the slot is filled only once the dialog has been shown.
            val dialogRef = arrayOfNulls<MessageDialog>(1)
            val url = "www.x.example"
            val tips = "请登录" + url + "发布活动，\n\n也可联系10012345678发布活动"
            val spannable = SpannableString(tips)
            // The three-character prefix plus the 13-character url gives offsets 3 to 16, so the
            // span covers exactly the url; changing either text means changing these numbers.
            spannable.setSpan(WebsiteClickSpan(url, dialogRef, activity), 3, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val phoneEnd = tips.length - 4  // 末尾“发布活动”之前即电话号码结束处
            // The span covers the 11 characters that end at phoneEnd, which matches the 11-digit
            // number literal, so a number of a different length would shift the highlighted range.
            spannable.setSpan(PhoneClickSpan(activity, "10012345678", dialogRef), phoneEnd - 11, phoneEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            dialogRef[0] = MessageDialog.showTextDialogWithoutNeutral(activity, "商业活动发布", spannable, null)
        }

        class WebsiteClickSpan(private val url: String, private val dialogRef: Array<MessageDialog?>, private val activity: Activity) : ClickableSpan() {
            /**
             * The link is not opened; it shows a toast that suggests a computer browser, then
             * closes the dialog.
             */
            override fun onClick(widget: View) {
                longToast("用电脑浏览器打开$url" + "哦，以便更好的编辑你的活动内容！")
                dialogRef[0]?.dismiss()
            }

            /**
             * Keeps the default span paint, then overrides its color with green_1 and forces an
             * underline so the text reads as a link.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(activity, R.color.green_1)
                ds.isUnderlineText = true
            }
        }

        class PhoneClickSpan(private val activity: Activity, private val phone: String, private val dialogRef: Array<MessageDialog?>) : ClickableSpan() {
            override fun onClick(widget: View) {
                // Dials the number, then closes the dialog.
                IntentUtil.makePhoneCall(activity, phone)
                dialogRef[0]?.dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(activity, R.color.green_1)
                ds.isUnderlineText = true
            }
        }
    }

    object NoExtras

    /**
     * Set on every auth-status reply, even a failed one, where it becomes null; the
     * llCompleteAuthInfo click does nothing while this is null.
     */
    var authentications: GuideAuthentications? = null
    /**
     * Holds the last result passed to bindLeaderInfo and stays null until the cache or an event
     * supplies one; the contact, consulting and apply actions read it.
     */
    private var leaderExt: ReqLeaderExtResult? = null

    private fun fetchAuthStateInfo() {
        LeaderProxy.fetchAuthenticationStatus(BusinessConst.getUserId(), object : HttpCallback<GuideAuthentications?>() {
            // The satisfaction text is updated whatever the error code, with a null bean passed to
            // getClubSatisfaction; the auth label changes only on errorCode 0 with a non-null
            // bean.
            override fun onAfterUIThread(bean: GuideAuthentications?, errorCode: Int, error: String?, e: Exception?) {
                authentications = bean
                val clubSatisfaction = bean.getClubSatisfaction()
                tvDegreeOfSatisfaction.text = "$clubSatisfaction%满意"
                if (errorCode == 0 && bean != null) {
                    tvCompleteAuthInfo.text = AuthStatusTextHelper.getAuthStateText(bean.clubAuthentication) { getAuthInfoLabel() }
                }
            }
        })
    }

    private fun getAuthInfoLabel(): String {
        // A null or blank missing-type tip gives modify_auth_info, otherwise complete_auth_info;
        // with leaderExt still null the safe call yields null, so the label is modify_auth_info.
        return mActivity.getString(if (leaderExt?.clubInfo?.getBusiTypeMissingTip().isNullOrBlank()) R.string.modify_auth_info else R.string.complete_auth_info)
    }

    private fun openClubAuthApply() {
        // Returns without action when no leader data has been bound yet; otherwise saves the club
        // info through saveClubApplyInfo before launching the apply screen with 0.
        val result = leaderExt ?: return
        result.clubInfo.saveClubApplyInfo()
        ClubAuthApplyActivity.launch(mActivity, 0)
    }

    private val listener by lazy {
        object : HttpCallback<PageData<ActivityOrderInfo>>() {
            override fun onAfterUIThread(pageData: PageData<ActivityOrderInfo>?, errorCode: Int, error: String?, e: Exception?) {
                // On success the shared list is cleared and refilled in place. On failure only
                // needRefresh is set, so the next onResume retries, and the list stays hidden
                // because refreshLastApply hid it.
                if (errorCode == 0) {
                    lastApplyList.clear()
                    pageData?.run {
                        //仅展示前2条记录
                        this.pageDatas?.filterIndexed { index, activityOrderInfo -> index < 2 }?.run {
                            lastApplyList.addAll(this)
                        }
                    }
                    if (lastApplyList.isEmpty()) {
                        rvLastApply.visibility = View.GONE
                    } else
                        rvLastApply.visibility = View.VISIBLE
                    mApplyInfoAdapter.notifyDataSetChanged()
                } else {
                    needRefresh = true
                }
            }
        }
    }

    private val lastApplyList = arrayListOf<ActivityOrderInfo>()
    /**
     * The adapter holds this same list instance, so the listener must mutate it in place and call
     * notifyDataSetChanged rather than assign a new list.
     */
    private val mApplyInfoAdapter by lazy { LastApplyInfoAdapter(mActivity, lastApplyList) }
    /**
     * Starts true so the first onResume loads the list.
     */
    private var needRefresh = true

    private fun refreshLastApply() {
        if (!needRefresh) return
        // Clearing the flag before the request stops a second onResume from issuing a duplicate
        // call while one is pending; the listener sets it again on failure.
        needRefresh = false
        rvLastApply.visibility = View.GONE
        BusinessActivityApi.getMemberOrderPage(2, 1, null, listener)
    }

    override fun onClick(v: View?) {
        ButtonUtils.avoidClickRepeatly(v)
        when (v?.id) {
            R.id.llAppraiseInfo -> {
                LeaderAppraiseInfoListActivity.launch(mActivity, BusinessConst.getUserId(), 2)
            }
            R.id.tvNickName, R.id.upvLeader, R.id.ivGender -> {
                val intent = Intent(mActivity, ClubInfoActivity::class.java)
                with(ClubInfoActivity.IntentOptions) {
                    intent.userAvatarId = AuthManager.getInstance().getAuthInfo()?.picId.orZero()
                    intent.userId = AuthManager.getInstance().getUserId()
                }
                mActivity.startActivity(intent)
            }
            // The four order entries differ only in initPage: 0 here, then 1, 2 and 3 for the
            // waiting, confirmed and done shortcuts; roleType is 2 in each.
            R.id.llOrderManage -> {
                val intent = Intent(mActivity, LeaderClubOrderListActivity::class.java)
                with(LeaderClubOrderListActivity.IntentExtras) {
                    intent.initPage = 0
                    intent.roleType = 2
                }
                mActivity.startActivity(intent)
            }
            R.id.tvWaitingConfirm -> {
                val intent = Intent(mActivity, LeaderClubOrderListActivity::class.java)
                with(LeaderClubOrderListActivity.IntentExtras) {
                    intent.initPage = 1
                    intent.roleType = 2
                }
                mActivity.startActivity(intent)
            }
            R.id.tvConfirmed -> {
                val intent = Intent(mActivity, LeaderClubOrderListActivity::class.java)
                with(LeaderClubOrderListActivity.IntentExtras) {
                    intent.initPage = 2
                    intent.roleType = 2
                }
                mActivity.startActivity(intent)
            }
            R.id.tvDone -> {
                val intent = Intent(mActivity, LeaderClubOrderListActivity::class.java)
                with(LeaderClubOrderListActivity.IntentExtras) {
                    intent.initPage = 3
                    intent.roleType = 2
                }
                mActivity.startActivity(intent)
            }
            R.id.btnOnlineConsulting -> {
                // contactUser is null until leader data is bound, which leads to the toast.
                val info = leaderExt?.contactUser
                if (info != null) {
                    ChatActivity.start(mActivity, Chat(0, info.userId, info.nickName, info.picId))
                } else shortToast("未获取到客服信息")
            }
            R.id.btnContact -> {
                // The first phone always becomes a sheet item; a second is added only when the
                // list has more than one entry, and show is called on both paths.
                val info = leaderExt?.getContactPhone()
                if (info != null) {
                    val builder = ActionSheetDialog(mActivity)
                            .buildView()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(info[0], ActionSheetDialog.SheetItemColor.Green, ActionSheetDialog.OnSheetItemClickListener {
                                IntentUtil.makePhoneCall(mActivity, info[0])
                            })
                    if (info.size > 1)
                        builder.addSheetItem(info[1], ActionSheetDialog.SheetItemColor.Green, ActionSheetDialog.OnSheetItemClickListener {
                            IntentUtil.makePhoneCall(mActivity, info[1])
                        }).show()
                    else {
                        builder.show()
                    }
                } else shortToast("未获取到联系电话")
            }
            R.id.llCompleteAuthInfo -> {
                val auth = authentications
                if (auth != null) {
                    // stateExt 0 and 1 or 2 only toast. 5 shows a dialog with clubDays whose
                    // confirm callback opens the apply screen. 3, 4, 6, any other value and null
                    // open it directly.
                    when (auth.clubAuthentication?.stateExt) {
                        0 -> {
                            //未申请的
                            shortToast("您未提交过申请，无法修改")
                        }
                        1, 2 -> {
                            shortToast("您已经提交认证申请，我们将在一个工作日内完成审核，请耐心等待")
                        }
                        5 -> {
                            GuideAuthenticationDialog.show(
                                    mActivity,
                                    2,
                                    auth.clubDays
                            ) { openClubAuthApply() }
                        }
                        3, 4, 6 -> {
                            openClubAuthApply()
                        }
                        else -> {
                            openClubAuthApply()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The returned value is not used here; onResume binds the cached result.
        ClubAuthCache.fetchResult()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_mode)
        titleBar.addBackButton(mActivity)
        titleBar.setTitle(getString(R.string.switch_to_club_mode))
        llAppraiseInfo.setOnClickListener(this)
        tvNickName.setOnClickListener(this)
        upvLeader.setOnClickListener(this)
        ivGender.setOnClickListener(this)
        llOrderManage.setOnClickListener(this)
        tvWaitingConfirm.setOnClickListener(this)
        tvConfirmed.setOnClickListener(this)
        tvDone.setOnClickListener(this)
        btnOnlineConsulting.setOnClickListener(this)
        btnContact.setOnClickListener(this)
        llCompleteAuthInfo.setOnClickListener(this)
        // leaderExt is still null at this point, so this first label is modify_auth_info until the
        // auth reply replaces it.
        tvCompleteAuthInfo.text = getAuthInfoLabel()
        rvLastApply.layoutManager = LinearLayoutManager(mActivity)
        rvLastApply.adapter = mApplyInfoAdapter
    }

    @Subscribe
    fun onEventAccountChanged(event: EventAccountChanged) {
        finish()
    }

    @Subscribe
    fun onEventB41Received(event: EventB41Received) {
        // The handler may run off the main thread, so the flag reset and list reload are posted to
        // it.
        runOnUiThread {
            needRefresh = true
            refreshLastApply()
        }
        // The badge shows unconfirmNum plus one, so 3 gives 4; with no leader data the count is 0
        // and the badge is hidden.
        val count = leaderExt?.run { unconfirmNum + 1 } ?: 0
        runOnUiThread {
            showWaitingCount(count)
        }
        ClubAuthCache.reload()
    }

    @Subscribe
    fun onEventLeaderExtReqed(event: EventClubExtReqed) {
        // Closes any loading indicator before binding the leader data carried by the event.
        mActivity?.dismissLoading()
        bindLeaderInfo(event.info)
    }

    @Subscribe
    fun onEventMainThread(event: EventWithdrawsCashSuccess) {
        ClubAuthCache.reload()
    }

    @Subscribe
    fun onEventOrderApplyAgreedOrDenied(event: EventOrderApplyAgreedOrDenied) {
        // Forces a list reload even if the last one succeeded, then reloads the cache.
        needRefresh = true
        refreshLastApply()
        ClubAuthCache.reload()
    }

    override fun onResume() {
        super.onResume()
        refreshLastApply()
        // The cached result may be null; bindLeaderInfo copes through the nullable extension
        // getters and the safe calls on result.
        bindLeaderInfo(ClubAuthCache.fetchResult())
    }

    private fun showWaitingCount(count: Int) {
        tvWaitingConfirmCount.text = count.toString()
        // A count of 0 or below hides the badge.
        tvWaitingConfirmCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private fun bindLeaderInfo(result: ReqLeaderExtResult?) {
        leaderExt = result
        // Avatar and gender are hidden on every bind, although their click listeners stay
        // registered.
        hideViews(upvLeader, ivGender)
        tvNickName.text = result.getDisplayName()
        val appraiseNum = result.getAppraiseNum()
        // An appraisal count of 0 hides the text. An order count of 0 gives an empty string.
        tvAppraiseAmount.visibility = if (appraiseNum > 0) View.VISIBLE else View.GONE
        tvAppraiseAmount.text = "${NumStringUtil.int2StrWithUnit(appraiseNum)}条评价"
        val orderNum = result.getOrderNum()
        tvOrderAmounts.text = if (orderNum > 0) "${NumStringUtil.int2StrWithUnit(orderNum)}个订单" else ""
        showWaitingCount(result?.unconfirmNum ?: 0)
        // Each bind starts a new auth-status request, so every onResume and every
        // EventClubExtReqed causes one.
        fetchAuthStateInfo()
        // Current and total income are passed as they are. Null withdrawable and frozen amounts
        // become 0 through orZero, and the trailing 2 matches the value given to aavAccount.
        vAccountIncomesInfo.showIncomes(
                result?.currentIncome,
                result?.totalIncome,
                result?.canWithdrawIncome.orZero(),
                result?.freezeIncome.orZero()
                , 2)
        aavAccount.setData(2)
    }

}
