/*
 * Shows a leader's certification space, either for the signed-in user or for another user whose id
 * comes in the launch intent. isSelfSpace is true only in the second case, and it decides which
 * sections, buttons and user ids are used. onCreate fixes that mode before initView wires the
 * views, and onResume then loads data: the own-space path checks real-name status first, while the
 * other-user path fetches leader info and the first page of past outings. bindLeaderInfo copies
 * the fetched UserLeaderInfoDto into the views and then refreshes the rights tabs, the apply
 * button and the certification/guideline tabs.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.livinglifetechway.k4kotlin.core.hideViews
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.domain.LeaderRightsInfo
import com.pelbevik.evrorel.domain.UserLeaderInfoDto
import com.pelbevik.evrorel.domain.events.EventLeaderCertificationStatusChanged
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.RealNameManager
import com.pelbevik.evrorel.tools.business.models.OutingState
import com.pelbevik.evrorel.tools.databinding.ActivityLeaderCertificationSpaceBinding
import com.pelbevik.evrorel.tools.extensions.briefInfo11
import com.pelbevik.evrorel.tools.extensions.getDestinationCity
import com.pelbevik.evrorel.tools.extensions.getStartCity
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.FillInApplyInformationActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * A single screen serves both modes, so most view and click decisions branch on isSelfSpace, which
 * must be set before initView runs.
 */
class LeaderCertificationSpaceActivity : BaseActivity() {

    /**
     * Set only by the real-name query in the own-space path, so in another user's space it stays
     * null and the certification click handlers do nothing.
     */
    private var realNameInfo: RealNameInfo? = null
    /**
     * Last leader info returned by LeaderProxy.leaderInfo; null until the first successful
     * response, and bindLeaderInfo then shows placeholder values.
     */
    internal var leaderInfo: UserLeaderInfoDto? = null
    /**
     * Copied from leaderInfo.leaderType (0 when absent) and passed to LeaderCertificationActivity
     * by the apply and edit buttons.
     */
    private var leaderType = 0
    /**
     * Rebuilt on every rights-tab change; it reads from mDatas, which is refilled in place before
     * each rebuild.
     */
    private var rightsAdapter: RightsDataAdapter? = null
    /**
     * Kept so initView can hide the consult icon in another user's space and show it in the user's
     * own space.
     */
    private var rightButton: ImageView? = null
    /**
     * Created only in another user's space; a new instance is bound after each page load and reads
     * historicalCompanions directly.
     */
    internal var historicalCompanionsAdapter: HistoricalCompanionsAdapter? = null
    /**
     * By the code in onCreate, this is true when the intent carries a positive user id different
     * from the signed-in one, that is, another user's space.
     */
    private var isSelfSpace = false //true-别人的领队空间，false-自己的领队空间
    /**
     * Number of the last page loaded; the next request asks for pageNum + 1, so 0 means nothing
     * has loaded yet.
     */
    internal var pageNum = 0 //记录历史结伴加载第几页数据
    /**
     * Guard against overlapping page requests; set before the background fetch and cleared on the
     * UI thread after either outcome.
     */
    internal var isLoadingCompanions = false //记录是否正在加载历史结伴数据
    /**
     * Set by onScrolled near the end of the list and consumed when scrolling goes idle, so each
     * idle state triggers at most one load.
     */
    private var needLoadMore = false //记录下已经往上滑动到一定位置，需要加载更多
    private lateinit var binding: ActivityLeaderCertificationSpaceBinding

    /**
     * Reads 0 when the extra is missing or was put as null, which makes isSelfSpace false and
     * opens the signed-in user's own space.
     */
    private val userIdLazy = lazy { intent.getLongExtra(EXTRA_USER_ID, 0) }
    private val picUrlLazy = lazy { intent.getStringExtra(EXTRA_PIC_URL) }
    private val picIdLazy = lazy { intent.getLongExtra(EXTRA_PIC_ID, 0) }
    /**
     * Lazily created backing list for the rights grid; it is the same instance RightsDataAdapter
     * receives, so it is mutated in place and never replaced.
     */
    private val rightsDatasLazy = lazy { arrayListOf<LeaderRightsInfo>() }
    private val historicalCompanionsLazy = lazy { arrayListOf<OutingDetailInfo>() }

    private val picId: Long
        get() = picIdLazy.value
    private val picUrl: String? by picUrlLazy
    private val historicalCompanions: ArrayList<OutingDetailInfo> by historicalCompanionsLazy
    /**
     * Page size sent with each request and also the threshold for hasMoreCompanions: a page
     * shorter than 20 means the end has been reached.
     */
    private val pageSize = 20 //历史结伴每页加载多少条
    /**
     * Once false, neither onScrolled nor loadHistoricalCompanions asks for more pages again during
     * this screen's life.
     */
    internal var hasMoreCompanions: Boolean = true //true-数据没有被全部加载完毕，false-数据已全部被加载完毕
    private val mDatas: ArrayList<LeaderRightsInfo> by rightsDatasLazy
    private val userId: Long by userIdLazy

    /**
     * Wires listeners and sets up the fixed layout for the current mode; it reads isSelfSpace, so
     * onCreate must set that value first.
     */
    private fun initView() {
        binding.titleBar.addLeftIcon(R.mipmap.title_back, R.color.gray_0a0a0a) { onBackClick() }
        binding.titleBar.setTitle(R.string.leader_certification_18)
        binding.titleBar.setTitleTextColorResId(R.color.gray_0a0a0a)
        rightButton = binding.titleBar.addRightIcon(R.mipmap.ic_online_consulting, R.color.gray_0a0a0a) {
            onOnlineConsultClick()
        }
        // Every vertical scroll of the outer scroll view re-evaluates whether the status bar
        // should stay immersive.
        binding.nsvDatas.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, _, scrollY, _, _ ->
            onScrollChanged(nestedScrollView, scrollY)
        })
        // Mode 1 is passed when the application has already been approved (applyStatus 2),
        // otherwise mode 0; nothing happens until realNameInfo has been fetched.
        binding.sbApplyForCertification.setOnClickListener {
            realNameInfo?.let {
                LeaderCertificationActivity.launch(
                    mActivity,
                    it,
                    leaderType,
                    if (leaderInfo?.applyStatus == 2) 1 else 0,
                    leaderInfo
                )
            }
        }
        // The edit icon opens the same certification screen in mode 2 with the current leader
        // info.
        binding.ivEdit.setOnClickListener {
            realNameInfo?.let {
                LeaderCertificationActivity.launch(mActivity, it, leaderType, 2, leaderInfo)
            }
        }
        // These three tabs pass fixed levels 0, 1 and 2, so a user can preview any tier's rights
        // whatever their own leaderType is.
        binding.tvLeaderRights.setOnClickListener { updateRightsTabs(0) }
        binding.tvIntermediateRights.setOnClickListener { updateRightsTabs(1) }
        binding.tvSeniorRights.setOnClickListener { updateRightsTabs(2) }
        binding.tvLeaderCertification.setOnClickListener { showTab(0) }
        binding.tvLeaderGuidelines.setOnClickListener { showTab(1) }
        binding.tvReleaseOuting.setOnClickListener { CreateOutingActivity.start(mActivity) }
        // In another user's space the list is opened for that user's id, otherwise for the
        // signed-in id from BusinessConst.
        binding.rlOuting.setOnClickListener {
            if (isSelfSpace) {
                OutingListActivity.launch(mActivity, userId, 0, 1)
            } else {
                OutingListActivity.launch(mActivity, BusinessConst.getUserId(), 0, 1)
            }
        }
        binding.rlServicePersonnel.setOnClickListener {
            if (isSelfSpace) {
                OutingListActivity.launch(mActivity, userId, 0, 1)
            } else {
                OutingListActivity.launch(mActivity, BusinessConst.getUserId(), 0, 1)
            }
        }
        // This listener is replaced by the one registered right after it on the same view, so only
        // the isSelfSpace-aware handler runs.
        binding.rlPositiveRating.setOnClickListener {
            LeaderEvaluationActivity.launch(mActivity, userId)
        }
        binding.rlPositiveRating.setOnClickListener {
            if (isSelfSpace) {
                LeaderEvaluationActivity.launch(mActivity, userId)
            } else {
                LeaderEvaluationActivity.launch(mActivity, BusinessConst.getUserId())
            }
        }
        binding.rlMyCertificate.setOnClickListener {
            // The certificate lookup runs off the main thread; a null result becomes an empty
            // list, so the next screen always receives a list.
            val certUserId = if (isSelfSpace) userId else BusinessConst.getUserId()
            doAsync {
                //去重
                var datas = QueryUtils.queryLeaderCertificateInfos(certUserId) ?: arrayListOf()
                // distinctBy keeps only the first entry for each leaderCertifyName. For example,
                // names [A, B, A] become [A, B]. The result is copied into a java.util.ArrayList
                // for the launch call.
                datas = datas.distinctBy { it.leaderCertifyName }.run {
                    java.util.ArrayList(this)
                }
                // The activity launch has to go back to the UI thread because this block runs
                // inside doAsync.
                runOnUiThread {
                    LeaderCertificateActivity.launch(
                        mActivity,
                        certUserId,
                        datas
                    )
                }
            }
        }
        // A two-column vertical grid for the rights cards.
        binding.rvRights.layoutManager = GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false)
        // Another user's space hides personal entries such as my certificates, the rights section
        // and the release button, and shows certificates, address and past outings instead.
        if (isSelfSpace) {
            hideViews(
                binding.vLine2,
                binding.rlMyCertificate,
                binding.vLine6,
                binding.rlLeaderRights,
                binding.tvReleaseOuting
            )
            rightButton?.visibility = View.GONE
            showViews(binding.allLeaderCertificate, binding.tvAddress, binding.rlHistoricalCompanions)
            binding.rlCertification.setBackgroundResource(R.drawable.bg_white_radius_20_1)
            historicalCompanionsAdapter = HistoricalCompanionsAdapter()
            binding.rvHistoricalCompanions.adapter = historicalCompanionsAdapter
            // Pagination happens in two steps: onScrolled only raises needLoadMore, and the fetch
            // starts once scrolling stops, so one fling does not trigger a load for every pixel
            // scrolled.
            binding.rvHistoricalCompanions.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //RecyclerView空闲且已标记需要加载更多时才加载
                            if (needLoadMore) {
                                loadHistoricalCompanions()
                                needLoadMore = false
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The cast requires this list's layout manager to be a LinearLayoutManager
                        // or a subclass; any other type throws here.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        //计算目前将要显示的item的数量
                        val totalItemCount = layoutManager.itemCount
                        //获取RecyclerView目前显示最后一条item的position
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        //未在加载、还有更多数据且已滑到接近底部时，标记需要加载更多
                        if (!isLoadingCompanions && hasMoreCompanions && totalItemCount - lastVisibleItem <= 5) {
                            // With 20 items loaded and the last visible position at 15, 20 - 15 =
                            // 5 meets the threshold and marks a load. At position 14 the gap is 6,
                            // so nothing is marked yet.
                            needLoadMore = true
                        }
                    }
                }
            )
        } else {
            // The signed-in user's own space shows the personal sections and the consult icon, and
            // hides the other-user sections.
            showViews(
                binding.vLine2,
                binding.rlMyCertificate,
                binding.vLine6,
                binding.rlLeaderRights,
                binding.tvReleaseOuting
            )
            rightButton?.visibility = View.VISIBLE
            hideViews(binding.allLeaderCertificate, binding.tvAddress, binding.rlHistoricalCompanions)
            binding.rlCertification.setBackgroundResource(R.drawable.bg_white_radius_20)
        }

    }

    private fun onBackClick() {
        finish()
    }

    /**
     * Passes a corp id and a customer-service URL to TrackMapLoader.openWeixinCorpChat; the
     * contact button in RightsDataAdapter makes the same call.
     */
    private fun onOnlineConsultClick() {
        TrackMapLoader.openWeixinCorpChat(
            mActivity,
            "YOUR_WECHAT_CORP_ID",
            "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        )
    }

    /**
     * Index 1 selects the guidelines tab; any other value selects the certification tab. The
     * selected label is drawn bold at dp_14 and the other normal at dp_12.
     */
    private fun showTab(index: Int) {
        if (index == 1) {
            setTextStyle(binding.tvLeaderCertification, R.dimen.dp_12, false)
            setTextStyle(binding.tvLeaderGuidelines, R.dimen.dp_14, true)
            binding.llLeaderCertification.visibility = View.GONE
            binding.llLeaderGuidelines.visibility = View.VISIBLE
        } else {
            setTextStyle(binding.tvLeaderCertification, R.dimen.dp_14, true)
            setTextStyle(binding.tvLeaderGuidelines, R.dimen.dp_12, false)
            binding.llLeaderCertification.visibility = View.VISIBLE
            binding.llLeaderGuidelines.visibility = View.GONE
        }
    }

    private fun applyForOuting(info: OutingDetailInfo) {
        val authInfo = AuthManager.getInstance().authInfo
        if (authInfo != null && authInfo.phoneVerification == 2) {
            //手机已绑定，可以报名
            BuddyActivityProxy.getUserDateRangeLimit(mActivity, info.outingId.orZero(), object : HttpCallback<HttpResult>() {

                override fun onAfterUIThread(httpResult: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    if (resultCode == 0) {
                        FillInApplyInformationActivity.start(mActivity, info)
                    } else {
                        ToastUtil.showToastInfo(
                            errorInfo.orDefault("同一个账号限制只能报名2个同一天约伴活动"),
                            true
                        )
                    }
                }
            })
        } else {
            ConfirmDialog2.show(
                mActivity,
                getString(R.string.cellphone_number_binding),
                ResourceUtil.getString(R.string.outingdetailfragment_1701866224019_9),
                object : ConfirmDialog.ConfirmListener {
                    override fun ok() {
                        BindingPhoneActivity.start(mActivity, 1)
                    }

                    override fun cancel() {

                    }
                })
        }
    }

    /**
     * The bar stays immersive while scrollY is at most the pixel size of dp_30. If that resolves
     * to 90 px, a scrollY of 90 keeps it transparent and 91 switches to the solid white style.
     */
    private fun onScrollChanged(nestedScrollView: NestedScrollView, scrollY: Int) {
        setStatusBar(resources.getDimensionPixelSize(R.dimen.dp_30) >= scrollY)
    }

    /**
     * 加载更多的历史结伴
     */
    private fun loadHistoricalCompanions() {
        // A call made while a request is in flight or after the last page is ignored, so callers
        // may call freely.
        if (!isLoadingCompanions && hasMoreCompanions) {
            isLoadingCompanions = true
            doAsync {
                // Requests the next page synchronously inside doAsync. Starting from pageNum 0,
                // this asks for page 1 with 20 rows; both values are narrowed to Short for
                // PageInfo.
                val list = BuddyActivityProxy.reqCustomerOutingInfoList(
                    this,
                    userId,
                    PageInfo((pageNum + 1).toShort(), pageSize.toShort())
                )
                uiThread {
                    if (list != null) {
                        // A full page of 20 keeps paging on. A page of 7 sets hasMoreCompanions to
                        // false and stops further loads. pageNum is advanced before
                        // updateHistoricalCompanions, which relies on that to tell the first page
                        // apart.
                        hasMoreCompanions = list.size >= pageSize
                        pageNum += 1
                        updateHistoricalCompanions(list)
                    } else {
                        // A null result empties the list and binds an empty adapter, but leaves
                        // pageNum and hasMoreCompanions as they were, so a later scroll asks for
                        // the same page again.
                        historicalCompanions.clear()
                        historicalCompanionsAdapter = HistoricalCompanionsAdapter()
                        binding.rvHistoricalCompanions.adapter = historicalCompanionsAdapter
                        historicalCompanionsAdapter?.notifyDataSetChanged()
                    }
                    // Cleared in both branches so the next scroll can start another request.
                    isLoadingCompanions = false
                }

            }
        }
    }

    //领队认证状态变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLeaderCertificationStatusChanged) {
        // Delivered on the main thread by EventBus; the leader info is simply fetched and bound
        // again.
        loadLeaderInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderCertificationSpaceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setViewTopMargin(mActivity, binding.titleBar)
        // Worked cases: an id of 0 or the signed-in id gives false (own space); any other positive
        // id gives true (another user's space).
        isSelfSpace =
            userId > 0 && userId != AuthManager.getInstance().userId
        // Starts immersive to match the unscrolled position that onScrollChanged expects.
        setStatusBar(true)
        initView()
    }

    /**
     * The full load happens on the first resume only. Later resumes refetch just the leader info,
     * so changes made on screens opened from here appear on return.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume()) {
            // In the user's own space, real-name status gates everything: only identityAuthStatus
            // 1 goes on to load leader info.
            if (!isSelfSpace) {
                //自己领队空间
                RealNameManager.queryRealName(mActivity, object : HttpCallback<RealNameInfo?>() {
                    override fun onAfterUIThread(
                        t: RealNameInfo?,
                        resultCode: Int,
                        errorInfo: String?,
                        e: Exception?
                    ) {
                        dismissLoading()
                        if (resultCode == 0) {
                            realNameInfo = t
                            if (t != null && t.identityAuthStatus == 1) {
                                loadLeaderInfo()
                            } else {
                                // Without real-name authentication, a dialog is shown with the
                                // current status, and closing it finishes this screen.
                                // bindLeaderInfo still runs so the page behind it shows
                                // placeholders.
                                CertificationDialog(
                                    mActivity,
                                    0,
                                    realNameInfo?.identityAuthStatus
                                ).apply {
                                    setOnDismissListener { onDismissFinish() }
                                }.show()
                                bindLeaderInfo()
                            }
                        } else {
                            // If the real-name status cannot be fetched, the screen shows the
                            // error and closes rather than staying with no data.
                            ToastUtil.showToastInfo("认证信息获取失败：$errorInfo", true)
                            finish()
                        }
                    }
                })
            } else {
                //别人领队空间
                loadLeaderInfo()
                loadHistoricalCompanions()
            }
        } else {
            loadLeaderInfo()
        }
    }

    /**
     * Fetches for the intent's user in another user's space, otherwise for the signed-in user. Any
     * non-zero result code shows the error and finishes the activity.
     */
    private fun loadLeaderInfo() {
        LeaderProxy.leaderInfo(
            this,
            if (isSelfSpace) userId else AuthManager.getInstance().userId,
            object : HttpCallback<UserLeaderInfoDto?>() {
                override fun onAfterUIThread(
                    t: UserLeaderInfoDto?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    if (resultCode == 0) {
                        leaderInfo = t
                        // A null DTO or leaderType gives 0, the base leader tier used by the
                        // rights tabs.
                        leaderType = t?.leaderType.orZero()
                        bindLeaderInfo()
                    } else {
                        ToastUtil.showToastInfo(errorInfo.toString(), true)
                        finish()
                    }
                }
            }
        )
    }

    /**
     * Avatar choice: a non-empty picUrl from the intent wins. Otherwise the intent's picId is used
     * in another user's space, or the signed-in user's auth picId in their own space.
     */
    private fun bindLeaderInfo() {
        if (!picUrl.isNullOrEmpty()) {
            binding.civLeaderPic.loadByUrl(picUrl)
        } else {
            val leaderPicId = if (isSelfSpace) picId else AuthManager.getInstance().authInfo?.picId
            binding.civLeaderPic.loadByPicId(leaderPicId)
        }
        // Leader info present: the level and time rows are shown first, and each applyStatus
        // branch below then narrows visibility.
        if (leaderInfo != null) {
            showViews(binding.rlLevel, binding.ivLevel, binding.tvTime)
            leaderInfo?.let { leaderInfo ->
                binding.tvLeaderName.text =
                    leaderInfo.realName.orDefault(ResourceUtil.getString(R.string.activity_my_wallet_1701866380238_2))
                leaderInfo.firstAuthenticateTime?.let {
                    binding.tvTime.text =
                        ResourceUtil.format(R.string.leader_certification_58, DateFormatUtil.getFormatedDateYMD(it))
                }
                // applyStatus 2 is treated as approved: the review tag hides, the date and level
                // show, and only the owner sees the edit icon.
                if (leaderInfo.applyStatus.orZero() == 2) {
                    binding.tvExamine.visibility = View.GONE
                    binding.tvTime.visibility = View.VISIBLE
                    if (isSelfSpace) {
                        binding.ivEdit.visibility = View.GONE
                    } else {
                        binding.ivEdit.visibility = View.VISIBLE
                    }
                    binding.ivLevel.visibility = View.VISIBLE
                } else if (leaderInfo.applyStatus.orZero() == 1 || leaderInfo.applyStatus.orZero() == 3) {
                    if (isSelfSpace) {
                        binding.tvExamine.visibility = View.GONE
                        binding.tvTime.visibility = View.VISIBLE
                        binding.ivLevel.visibility = View.VISIBLE
                    } else {
                        binding.tvExamine.visibility = View.VISIBLE
                        binding.tvTime.visibility = View.GONE
                        binding.ivLevel.visibility = View.GONE
                    }
                    binding.ivEdit.visibility = View.GONE
                } else {
                    binding.tvExamine.visibility = View.GONE
                    binding.tvTime.visibility = View.GONE
                    binding.tvLeaderName.text =
                        ResourceUtil.getString(R.string.activity_my_wallet_1701866380238_2)
                    binding.ivEdit.visibility = View.GONE
                    binding.ivLevel.visibility = View.GONE
                    binding.rlLevel.visibility = View.GONE
                }
                // 设置领队身份
                val leaderTypeName = UserLeaderInfoDto.leaderTypeName(leaderInfo.leaderType)
                // Type name, level image, badge tint and icon all come from UserLeaderInfoDto by
                // leaderType. The tint string goes through Color.parseColor, which throws on text
                // it cannot parse.
                val imageId = UserLeaderInfoDto.levelPicId(leaderInfo.leaderType)
                val leaderTypebgColor = UserLeaderInfoDto.leaderTypebgColor(leaderInfo.leaderType)
                val resIcon = UserLeaderInfoDto.leaderTypePicId(leaderInfo.leaderType)
                // mutate() gives this view its own drawable state. Explicit bounds are required
                // because setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing
                // without them.
                val icon = ContextCompat.getDrawable(mActivity, resIcon)?.mutate()
                icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                binding.tvLevel.setCompoundDrawables(icon, null, null, null)
                binding.tvLevel.text = leaderTypeName
                binding.tvLevel.backgroundTintList = ColorStateList.valueOf(Color.parseColor(leaderTypebgColor))
                binding.ivLevel.setImageResource(imageId)
                // Certificate chips exist only in another user's space. With none, a divider line
                // stands in for the chip row.
                if (isSelfSpace) {
                    if (leaderInfo.certificateNames.isNullOrEmpty()) {
                        binding.allLeaderCertificate.visibility = View.GONE
                        binding.vLine7.visibility = View.VISIBLE
                    } else {
                        binding.allLeaderCertificate.visibility = View.VISIBLE
                        binding.vLine7.visibility = View.GONE
                        showCertificates(leaderInfo.certificateNames)
                    }
                } else {
                    binding.vLine7.visibility = View.GONE
                }
                // 领队介绍
                if (leaderInfo.intro.isNullOrEmpty()) {
                    binding.tvLeaderIntroduce.text = ResourceUtil.getString(R.string.leader_certification_17)
                } else {
                    binding.tvLeaderIntroduce.text = leaderInfo.intro
                }
                //所在地
                if (leaderInfo.cityId.orZero() > 0) {
                    RegionManager.getInstance().queryRegion(leaderInfo.cityId.orZero())?.let {
                        binding.tvAddress.text = "所在地:${it.parent?.name?.plus(" ").orEmpty()}${it.name}"
                    } ?: let {
                        binding.tvAddress.text = ""
                    }
                } else {
                    binding.tvAddress.text = ""
                }
                // 结伴次数
                binding.tvOutingNum.text = leaderInfo.outingCount.orZero().toString()
                // 服务活动人员数
                binding.tvServicePersonnelNum.text = leaderInfo.outingMemberCount.orZero().toString()
                // 我的证书数
                val certificateSize = leaderInfo.outdoorCertificate?.size.orZero() +
                        leaderInfo.emergencyCertificate?.size.orZero()
                binding.tvMyCertificateNum.text = certificateSize.toString()
                // 领队年限
                binding.tvLeaderYearsNum.text = leaderInfo.leaderYears.orZero().toString()
                //好评率
                binding.tvPositiveRatingNum.text =
                    if (leaderInfo.positiveRate.orZero()>0) "${leaderInfo.positiveRate.orZero().toInt()}%" else "--"
                // 自己的领队空间且状态为1时弹窗，关闭后结束页面
                if (leaderInfo.state == 1 && !isSelfSpace) {
                    CertificationDialog(
                        mActivity,
                        2
                    ).apply {
                        setOnDismissListener { onDismissFinish() }
                    }.show()
                }
            }
        } else {
            // No leader info, as on the not-authenticated path: every field is reset to
            // placeholders and zero counts.
            hideViews(binding.rlLevel, binding.ivLevel, binding.tvTime, binding.vLine7)
            binding.tvLeaderName.text =
                ResourceUtil.getString(R.string.activity_my_wallet_1701866380238_2)
            binding.ivEdit.visibility = View.GONE
            binding.tvExamine.visibility = View.GONE
            binding.tvLeaderIntroduce.text = ResourceUtil.getString(R.string.leader_certification_17)
            binding.tvOutingNum.text = "0"
            binding.tvServicePersonnelNum.text = "0"
            binding.tvMyCertificateNum.text = "0"
            binding.tvLeaderYearsNum.text = "0"
            binding.tvPositiveRatingNum.text = "--"
        }
        // The rights tab follows the leader's tier, or the base tier (0) when there is no info.
        // Apply button and tabs are refreshed on every bind.
        leaderInfo?.let {
            updateRightsTabs(it.leaderType)
        } ?: let {
            updateRightsTabs(0)
        }
        updateApplyButton()
        refreshTabs()
    }

    /**
     * 设置文字样式
     * @param view 需要设置的文本视图
     * @param dimenId dimen: textSize
     * @param isBold true-粗体，false-正常
     */
    private fun setTextStyle(view: TextView, @DimenRes dimenId: Int, isBold: Boolean) {
        // The dimen is resolved to pixels and applied with COMPLEX_UNIT_PX, so it is not scaled
        // again.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(dimenId).toFloat())
        view.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * 更新申请领队认证按钮
     */
    private fun updateApplyButton() {
        if (isSelfSpace) {
            // 别人的领队空间，不显示申请领队按钮
            binding.sbApplyForCertification.visibility = View.GONE
        } else {
            binding.sbApplyForCertification.text = ResourceUtil.getString(R.string.achievedetailactivity_1701866223737_10)
            binding.sbApplyForCertification.setMFillColor(ContextCompat.getColor(mActivity, R.color.green_7bf28b))
            binding.sbApplyForCertification.isEnabled = true
            // applyStatus 2 only changes the label. Status 1 or 3 keeps the default label but
            // greys out and disables the button.
            if (leaderInfo?.applyStatus == 2) {
                binding.sbApplyForCertification.text = ResourceUtil.getString(R.string.leader_certification_57)
            } else if (leaderInfo?.applyStatus == 1 || leaderInfo?.applyStatus == 3) {
                binding.sbApplyForCertification.setMFillColor(ContextCompat.getColor(mActivity, R.color.text_color_gray))
                binding.sbApplyForCertification.isEnabled = false
            }
            // refresh() redraws the ShapeButton after setMFillColor.
            binding.sbApplyForCertification.refresh()
            // At leaderType 2 the button is hidden in the user's own space; other types, or no
            // info, keep it visible.
            if (leaderInfo != null && leaderInfo?.leaderType == 2) {
                // 已经是高级领队就不需要申请领队认证了
                binding.sbApplyForCertification.visibility = View.GONE
            } else {
                binding.sbApplyForCertification.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 根据领队级别更新相应的权益Tab页
     */
    private fun updateRightsTabs(leaderType: Int) {
        when(leaderType) {
            1 -> {
                setTextStyle(binding.tvLeaderRights, R.dimen.dp_14, false)
                binding.ivLeaderRights.visibility = View.GONE
                setTextStyle(binding.tvIntermediateRights, R.dimen.dp_15, true)
                binding.ivIntermediateRights.visibility = View.VISIBLE
                setTextStyle(binding.tvSeniorRights, R.dimen.dp_14, false)
                binding.ivSeniorRights.visibility = View.GONE
            }
            2 -> {
                setTextStyle(binding.tvLeaderRights, R.dimen.dp_14, false)
                binding.ivLeaderRights.visibility = View.GONE
                setTextStyle(binding.tvIntermediateRights, R.dimen.dp_14, false)
                binding.ivIntermediateRights.visibility = View.GONE
                setTextStyle(binding.tvSeniorRights, R.dimen.dp_15, true)
                binding.ivSeniorRights.visibility = View.VISIBLE
            }
            else -> {
                // 默认显示领队权益
                setTextStyle(binding.tvLeaderRights, R.dimen.dp_15, true)
                binding.ivLeaderRights.visibility = View.VISIBLE
                setTextStyle(binding.tvIntermediateRights, R.dimen.dp_14, false)
                binding.ivIntermediateRights.visibility = View.GONE
                setTextStyle(binding.tvSeniorRights, R.dimen.dp_14, false)
                binding.ivSeniorRights.visibility = View.GONE
            }
        }
        updateRightsList(leaderType)
    }

    /**
     * 更新领队认证与领队规范的页签
     */
    private fun refreshTabs() {
        //领队认证，默认显示
        binding.tvLeaderCertification.visibility = View.VISIBLE
        showTab(0)
        //已通过领队认证则切换到领队规范
        if (leaderInfo != null && leaderInfo?.applyStatus == 2) {
            showTab(1)
        }
        //若是高级领队则不显示领队认证的tab
        if (leaderInfo != null && leaderInfo?.leaderType == 2) {
            binding.tvLeaderCertification.visibility = View.GONE
        }
    }

    /**
     * Runs in a post so it comes after the current layout pass. removeAllViews clears earlier
     * chips so repeated binds do not stack duplicates.
     */
    private fun showCertificates(certificateStrs: Array<String>?) {
        binding.allLeaderCertificate.post {
            binding.allLeaderCertificate.removeAllViews()
            certificateStrs?.forEachIndexed { index, str ->
                addCertificateView(str, index)
            }
        }
    }

    private fun addCertificateView(certificateStr: String, index: Int) {
        val inflater = LayoutInflater.from(mActivity)
        val layout = inflater.inflate(R.layout.view_leader_certificate_textview, null)
        val textView = layout.findViewById<TextView>(R.id.tvCertificate)
        textView.text = certificateStr
        // Tints cycle by position modulo 3: indexes 0, 3 and 6 get the first colour, 1 and 4 the
        // second, 2 and 5 the third.
        val colorStr = when {
            (index%3) == 0 -> "#CCFFF7E5"
            (index%3) == 1 -> "#CCE6FFF3"
            else -> "#CCE5F2FF"
        }
        textView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorStr))
        binding.allLeaderCertificate.addView(layout)
    }

    /**
     * 更新权益列表
     */
    private fun updateRightsList(leaderType: Int) {
        mDatas.clear()
        mDatas.addAll(buildRightsList(leaderType))
        rightsAdapter = RightsDataAdapter()
        binding.rvRights.adapter = rightsAdapter
        rightsAdapter?.notifyDataSetChanged()
    }

    /**
     * 更新历史结伴列表
     */
    private fun updateHistoricalCompanions(datas: List<OutingDetailInfo>) {
        // The first page replaces the list and later pages are appended before a new adapter is
        // built over it.
        if (pageNum <= 1) historicalCompanions.clear()
        historicalCompanions.addAll(datas)
        historicalCompanionsAdapter = HistoricalCompanionsAdapter()
        binding.rvHistoricalCompanions.adapter = historicalCompanionsAdapter
        historicalCompanionsAdapter?.notifyDataSetChanged()
    }

    /**
     * 构建权益信息
     */
    private fun buildRightsList(leaderType: Int): ArrayList<LeaderRightsInfo> {
        val datas = ArrayList<LeaderRightsInfo>()
        when (leaderType) {
            1 -> {
                ResourceUtil.getString(R.string.leader_certification_39).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_41).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_4, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_43).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_45).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_5, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_47).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_49).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_17, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_51).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_52).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_18, title, desc))
                    }
                }
            }
            2 -> {
                ResourceUtil.getString(R.string.leader_certification_39).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_42).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_4, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_43).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_46).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_5, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_47).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_50).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_17, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_51).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_52).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_18, title, desc))
                    }
                }
            }
            else -> {
                ResourceUtil.getString(R.string.leader_certification_37).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_38).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_3, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_39).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_40).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_4, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_43).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_44).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_5, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_47).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_48).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_17, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_53).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_54).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_6, title, desc))
                    }
                }
                ResourceUtil.getString(R.string.leader_certification_51).let { title ->
                    ResourceUtil.getString(R.string.leader_certification_52).let { desc ->
                        datas.add(LeaderRightsInfo(R.mipmap.ic_leader_certification_18, title, desc))
                    }
                }
            }
        }
        return datas
    }

    /**
     * 领队权益列表适配器
     */
    private inner class RightsDataAdapter : CommonAdapter<LeaderRightsInfo?>(mActivity, R.layout.itemview_rights, mDatas) {
        override fun convert(holder: ViewHolder?, data: LeaderRightsInfo?) {
            if (data != null && holder != null) {
                val tvRights: TextView = holder.getView(R.id.tvRights)
                val ivRights: ImageView = holder.getView(R.id.ivRights)
                val tvRightsDesc: TextView = holder.getView(R.id.tvRightsDesc)
                val sbContactUs: ShapeButton = holder.getView(R.id.sbContactUs)
                ivRights.setImageResource(data.picId)
                tvRights.text = data.name
                tvRightsDesc.text = data.desc
                //自己的领队空间，审核通过后才在对应权益上显示联系我们按钮
                if (!isSelfSpace) {
                    val isReviewComplete = (leaderInfo?.applyStatus == 2)
                    if (isReviewComplete && data.name == ResourceUtil.getString(R.string.leader_certification_53)) {
                        sbContactUs.visibility = View.VISIBLE
                    } else {
                        sbContactUs.visibility = View.GONE
                    }
                } else {
                    sbContactUs.visibility = View.GONE
                }
                // The listener is set on every bind, including when the button is hidden, so
                // recycled holders always carry the current one.
                sbContactUs.setOnClickListener {
                    TrackMapLoader.openWeixinCorpChat(
                        mActivity,
                        "YOUR_WECHAT_CORP_ID",
                        "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                    )
                }
            }
        }
    }

    /**
     * 历史结伴列表适配器
     */
    private inner class HistoricalCompanionsAdapter :
        CommonAdapter<OutingDetailInfo?>(mActivity, R.layout.itemview_historical_companions, historicalCompanions) {
        override fun convert(holder: ViewHolder?, info: OutingDetailInfo?) {
            if (info != null && holder != null) {
                val ivCover: ImageFilterView = holder.getView(R.id.ivCover)
                val tvName: TextView = holder.getView(R.id.tvName)
                val tvAddress: TextView = holder.getView(R.id.tvAddress)
                val tvTime: TextView = holder.getView(R.id.tvTime)
                val sbSignUp: ShapeButton = holder.getView(R.id.btnSignUp)
                // Loads the cover through ImageLoader2, with bg_busi_cover as the error image.
                ImageLoader2.with(mActivity)
                    .load(info.outingCoverUrl())
                    .error(R.drawable.bg_busi_cover)
                    .into(ivCover)
                tvName.text = info.outingName
                tvAddress.text = "${getStartCity(info)}--${getDestinationCity(info)}"
                tvTime.text = info.briefInfo11()
                // Sign-up is open only when state is 0 and the outing is not full. Otherwise the
                // button is outlined, disabled and labelled by OutingState from the state and
                // fullness.
                if (info.state == 0 && !info.isFull()) {
                    sbSignUp.text = ResourceUtil.getString(R.string.leader_certification_64)
                    sbSignUp.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_black))
                    sbSignUp.setMFillColor(ContextCompat.getColor(mActivity, R.color.green_8dfb84))
                    sbSignUp.setMStrokeWidth(0)
                    sbSignUp.isEnabled = true
                } else {
                    sbSignUp.setMFillColor(ContextCompat.getColor(mActivity, R.color.transparent))
                    sbSignUp.setMStrokeWidth(resources.getDimensionPixelSize(R.dimen.dp_2))
                    sbSignUp.setMStrokeColor(ContextCompat.getColor(mActivity, R.color.font_black_6))
                    sbSignUp.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_gray))
                    sbSignUp.isEnabled = false
                    sbSignUp.text = OutingState.getOutingStateName(info.state, info.isFull())
                }
                sbSignUp.refresh()
                // Tapping the button opens the outing detail for this row's outingId and source
                // type.
                sbSignUp.setOnClickListener { openOutingDetail(info, it) }
                // Tapping the row asks PassportISManager.jumpLeaderSpace for the outing's
                // customerUserId, with 0 when that id is null.
                holder.getView<View>(R.id.rlDatas).setOnClickListener {
                    PassportISManager.getInstance()
                        .jumpLeaderSpace(
                            mActivity,
                            LeadersActivity.LEADER_INFO_TYPE_HOME,
                            info.customerUserId.orZero(),
                            ResourceUtil.getString(R.string.leader_certification_65)
                        )
                }
            }
        }

        private fun openOutingDetail(info: OutingDetailInfo, view: View) {
            OutingDetailActivity.start(mActivity, info.outingId, info.sourceType().type)
        }
    }

    private fun onDismissFinish() {
        finish()
    }

    //是否沉浸
    private fun setStatusBar(isImmersion: Boolean) {
        // Immersive mode makes the window transparent and hides the title divider; the other mode
        // paints a white status bar with light icons and a solid title bar.
        if (isImmersion) {
            StatusBarUtil.setTransparentForWindow(mActivity)
            binding.titleBar.setTransparentStyle()
            binding.titleBar.vTitleLine.visibility = View.GONE
        } else {
            StatusBarUtil.setColor(mActivity, 0xFFFFFF, 1)
            StatusBarUtil.setLightMode(mActivity, true)
            binding.titleBar.setTitleBackgroundResource(R.color.titlebar_background_color)
            binding.titleBar.vTitleLine.visibility = View.VISIBLE
        }
    }

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_PIC_URL = "EXTRA_PIC_URL"
        const val EXTRA_PIC_ID = "EXTRA_PIC_ID"

        /**
         * A null or default 0 userId leads to the signed-in user's own space, because userIdLazy
         * reads such a value back as 0.
         */
        fun launch(context: Context, userId: Long? = 0, picUrl: String? = null) {
            val intent = Intent().apply {
                setClass(context, LeaderCertificationSpaceActivity::class.java)
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_PIC_URL, picUrl)
            }
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Same as the picUrl overload, but passes a picture id, which bindLeaderInfo uses when
         * picUrl is empty in another user's space.
         */
        fun launch(context: Context, userId: Long? = 0, picId: Long? = 0) {
            val intent = Intent().apply {
                setClass(context, LeaderCertificationSpaceActivity::class.java)
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_PIC_ID, picId)
            }
            IntentUtil.startActivity(context, intent)
        }
    }
}
