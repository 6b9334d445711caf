/*
 * Shows one match's details as a title bar holding the match and group names and an overflow menu,
 * above a tab strip and view pager whose pages depend on the match and on the viewer's role.
 * onCreate reads either an eventId plus type, or a serialized MatchInfo JSON. On the first resume
 * it either fetches the match (falling back to the local database) or uses the decoded JSON.
 * loadContent then prunes the title menu and builds the pager, directly or after queryGroupSignIn
 * has worked out tabMode from stored or fetched sign-in points and supplies. The adapter sizes
 * itself with computeTabCount and gets each page from tabCache, whose fragments are built lazily
 * once with the current mMatchInfo as argument. mMatchInfo must be assigned before any lazy tab
 * property, isProgressTab or participantTabCount is read, because each captures it on first
 * access.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.NetworkUtils
import app.toast.ToastManager
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventMatchActingSignIn
import com.pelbevik.evrorel.domain.events.EventMatchMaterialDistribution
import com.pelbevik.evrorel.domain.events.EventMatchSuppliesReleaseChanged
import com.pelbevik.evrorel.domain.events.EventMatchTabChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.TtkManager
import com.pelbevik.evrorel.tools.business.managers.comm.MatchSignInRecordUploadManager
import com.pelbevik.evrorel.tools.competition.model.GroupVo
import com.pelbevik.evrorel.tools.competition.model.MatchGroupAndPoints
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchInfoAllCacheInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesInfo
import com.pelbevik.evrorel.tools.competition.model.MatchWorkInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.extensions.isGpsEnabled
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.match.GroupVoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.SignInPointInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 活动详情
 */
class MatchInfoDetailsActivity : TemplateActivity() {
    /**
     * Sent with eventId to requestMatchInfo; when it is 0 (the default for a missing extra),
     * onCreate requires the JSON extra instead.
     */
    private var type: Int = 0                           //类型
    /**
     * Holds the match decoded from the intent JSON or read from the local database; on first
     * resume, a non-null value skips the network fetch.
     */
    private var cachedMatchInfo: MatchInfo? = null      //缓存的赛事信息
    /**
     * The match read by every tab, menu action and tab-count rule; it is lateinit, so it must be
     * set by onCreate, fetchMatchInfo or loadLocalData before any of them run.
     */
    private lateinit var mMatchInfo: MatchInfo
    private var titleMenu: TitlePopupWindow? = null
    private var matchNameView: MatchNameView?= null
    /**
     * Each fragment field below is filled at most once, by its matching lazy tab property;
     * materialDistributionFragment is also refreshed after supplies are saved in queryGroupSignIn.
     */
    private var matchMapFragment: MatchMapFragment? = null
    private var matchActingSignInFragment: MatchActingSignInFragment? = null
    private var matchSignInFragment: MatchSignInFragment? = null
    private var competitionInfoFragment: CompetitionInfoFragment? = null
    private var gradeCertificateFragment: GradeCertificateFragment? = null
    private var gameProgressFragment: GameProgressFragment? = null
    private var materialDistributionFragment: MatchMaterialDistributionFragment? = null
    /**
     * Empty when the activity was opened from JSON, which sends onCreate down the JSON path.
     */
    private var eventId: String = ""
    private var groupId: String? = ""

    /**
     * Middle view of the title bar, inflated from view_match_name and centred vertically; it is
     * filled by setupTitleMenuItems.
     */
    class MatchNameView(context: Context, attrs: AttributeSet? = null) :
            RelativeLayout(context, attrs) {

        init {
            LayoutInflater.from(context).inflate(R.layout.view_match_name, this, true)
            this.gravity = Gravity.CENTER_VERTICAL
        }

        /**
         * Looks both TextViews up on each call; a null name leaves that TextView empty.
         */
        fun setNames(matchName: String?, groupName: String?) {
            val tvMatchName: TextView = findViewById(R.id.tvMatchName)
            tvMatchName.text = matchName
            val tvGroupName: TextView = findViewById(R.id.tvGroupName)
            tvGroupName.text = groupName
        }

    }

    /**
     * Dispatches by item title, so these strings must equal the titles added in initTitleMenu; a
     * title not listed here does nothing.
     */
    private val titleMenuListener = object : TitlePopupWindow.ItemSelectedListener {
        override fun onItemSelected(item: TitleMenuItem, position: Int) {
            when (item.title) {
                "活动详情" -> {
                    CommonWebviewActivity.start(mActivity, mMatchInfo.url, "")
                }
                "联系方式" -> {
                    IntentUtil.makePhoneCall(mActivity, mMatchInfo.serviceTelephone)
                }
                "免责声明" -> {
                    MatchRuleActivity.startDisclaimer(mActivity, mMatchInfo.disclaimer)
                }
                "签到&完赛规则" -> {
                    MatchRuleActivity.start(mActivity, mMatchInfo.signInRules, mMatchInfo.sportType, mMatchInfo.groupType)
                }
            }
        }
    }

    /**
     * True only for online matches (isOnline 1) whose finish standard type is 2, 3 or 4. Being
     * lazy, it is computed once from the first mMatchInfo seen. Example: isOnline 1 with type 3
     * gives true, so a participant gets the three tabs progress, info and certificate.
     */
    private val isProgressTab by lazy {
        mMatchInfo.isOnline == 1 && (mMatchInfo.signInRules?.finishGameStandard?.type == 2 || mMatchInfo.signInRules?.finishGameStandard?.type == 3 || mMatchInfo.signInRules?.finishGameStandard?.type == 4)
    }

    // 参赛者标签页数量
    private val participantTabCount by lazy {
        // Examples: dataType 4 gives 3 tabs; dataType 6 with isUseApp 1 gives 4 (adding the
        // sign-in tab); dataType 6 with null rules gives 3; any other dataType, such as 0, gives 2
        // (info and certificate).
        when (mMatchInfo.dataType) {
            1,
            4,
            5 -> 3

            2,
            3,
            6,
            7 -> {
                // The check reads the match's signInRules object, so null rules count as not using
                // the app.
                val finishGameStandard = mMatchInfo.signInRules
                if ( finishGameStandard!= null && finishGameStandard.isUseApp == 1) 4 else 3
            }
            else -> 2
        }
    }

    // 工作人员页签模式：1 默认，2 代签到，3 物资发放+代签到，4 物资发放
    private var tabMode: Int = 1

    /**
     * Each fm…Tab property builds its fragment on first access, attaches mMatchInfo as it is at
     * that moment, and pairs it with the tab title; later reads return the same TabContent.
     */
    private val fmGameProgressTab by lazy {
        if (gameProgressFragment == null) {
            gameProgressFragment = GameProgressFragment()
            putMatchInfoArgs(mMatchInfo, gameProgressFragment!!)
        }
        TabContent("赛事进度", gameProgressFragment!!)
    }

    private val fmMatchMaterialDistributionTab by lazy {
        if (materialDistributionFragment == null) {
            materialDistributionFragment = MatchMaterialDistributionFragment()
            putMatchInfoArgs(mMatchInfo, materialDistributionFragment!!)
        }
        TabContent("物资发放", materialDistributionFragment!!)
    }

    private val fmMatchActingSignInTab by lazy {
        if (matchActingSignInFragment == null) {
            matchActingSignInFragment = MatchActingSignInFragment()
            putMatchInfoArgs(mMatchInfo, matchActingSignInFragment!!)
        }
        TabContent("代签到", matchActingSignInFragment!!)
    }

    private val fmMatchSignInTab by lazy {
        if (matchSignInFragment == null) {
            matchSignInFragment = MatchSignInFragment()
            putMatchInfoArgs(mMatchInfo, matchSignInFragment!!)
        }
        TabContent(getString(R.string.singn_in), matchSignInFragment!!)
    }

    private val fmMatchMapTab by lazy {
        if (matchMapFragment == null) {
            matchMapFragment = MatchMapFragment()
            putMatchInfoArgs(mMatchInfo, matchMapFragment!!)
        }
        TabContent("地图", matchMapFragment!!)
    }

    private val fmMatchInfoTab by lazy {
        if (competitionInfoFragment == null) {
            competitionInfoFragment = CompetitionInfoFragment()
            putMatchInfoArgs(mMatchInfo, competitionInfoFragment!!)
        }
        TabContent("参赛信息", competitionInfoFragment!!)
    }

    /** 成绩证书 fragment **/
    private val fmGradeCertificateTab by lazy {
        if (gradeCertificateFragment == null) {
            gradeCertificateFragment = GradeCertificateFragment()
            putMatchInfoArgs(mMatchInfo, gradeCertificateFragment!!)
        }
        TabContent("成绩证书", gradeCertificateFragment!!)
    }

    /**
     * Replaces any existing arguments with a fresh Bundle, so it is called right after
     * construction, before the adapter hands the fragment to the fragment manager; the fragment
     * reads the match back under MATCH_INFO_KEY.
     */
    private fun putMatchInfoArgs(info: MatchInfo, fragment: Fragment) {
        val bundle = Bundle()
        bundle.putSerializable(MATCH_INFO_KEY, info)
        fragment.arguments = bundle
    }

    /**
     * The strip is hidden only for entryType 2 while tabMode is still 1, which is exactly when
     * computeTabCount reports a single page.
     */
    private fun updateTabVisibility() {
        if (tabMode == 1 && mMatchInfo.entryType == 2) {
            findViewById<TabLayout>(R.id.tabView).visibility = View.GONE
            return
        }
        findViewById<TabLayout>(R.id.tabView).visibility = View.VISIBLE
    }

    class TabContent(val title: String, val fragment: Fragment)

    /**
     * Derives tabMode before the adapter is made: any group whose rule uses the app with
     * signInType 4 or more sets 2, and any supplies then turn 2 into 3 and anything else into 4.
     * Example: one such group plus supplies gives 3, so the tabs are material distribution, acting
     * sign-in and info.
     */
    private fun setupTabs(signInPoints: List<MatchGroupAndPoints>?, suppliesInfos: List<MatchSuppliesInfo>?) {
        if (signInPoints != null && signInPoints.isNotEmpty()) {
            for (points in signInPoints) {
                val signInRule = points.signInRule
                if (signInRule != null && signInRule.isUseApp == 1 && signInRule.signInType >= 4) {
                    tabMode = 2
                }
            }
        }
        if (suppliesInfos != null && suppliesInfos.isNotEmpty()) {
            tabMode = if (tabMode == 2) 3 else 4
        }

        /**
         * Runs after tabMode is final, and the adapter is created after it too, so getCount and
         * the strip both see the same mode.
         */
        updateTabVisibility()
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        val adapter = TabPagerAdapter()
        viewPager.adapter = adapter
        /**
         * Reveals the content that onCreate hid; before this point, only the loading state is
         * shown.
         */
        showContentView()
    }

    /**
     * For entryType 1 the pager is built at once with the default tabMode 1, after showing the
     * sign-in dialog; any other entryType waits for queryGroupSignIn to settle tabMode.
     */
    private fun loadContent() {
        val info = mMatchInfo
        setupTitleMenuItems()
        if (info.entryType == 1) {
            CompetitionSignInDialog(mActivity, info).show()
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            val adapter = TabPagerAdapter()
            viewPager.adapter = adapter
            showContentView()
        } else {
            queryGroupSignIn()
        }
    }

    /**
     * 菜单项配置
     */
    private fun setupTitleMenuItems() {
        val info = mMatchInfo
        if (info.entryType == 1) {
            // Swiping is disabled while the first page is showing; the scroll listener in initView
            // keeps this in step as the page changes.
            val viewPager = findViewById<DecoratorViewPager>(R.id.viewPager)
            viewPager.setNoScroll(viewPager.currentItem == 0)
        }
        // For entryType 2 the second line shows 工作人员 in place of the group name.
        matchNameView?.setNames(
                info.eventName,
                if (info.entryType == 2) "工作人员" else info.groupName)

        // Every item starts in the menu (initTitleMenu), and each is removed when its data is
        // missing; the removal passes an item built with the same id, title and icon as the one
        // added.
        if (info.url.isNullOrEmpty()) {
            titleMenu?.removeItem(TitleMenuItem(0, this, "活动详情", R.mipmap.btn_match_outing_details))
        }

        if (info.serviceTelephone.isNullOrEmpty()) {
            titleMenu?.removeItem(TitleMenuItem(1, this, "联系方式", R.mipmap.btn_match_contact_information))
        }

        if (info.disclaimer.isNullOrEmpty() || info.entryType == 2) {
            titleMenu?.removeItem(TitleMenuItem(2, this, "免责声明", R.mipmap.btn_match_disclaimer))
        }

        // The rules item is removed when there are no rules, for entryType 2, or when the finish
        // standard type is 3 and getCompletionRule gives nothing for this group and sport type.
        val signInRule = info.signInRules
        if (signInRule == null || (info.entryType == 2
                || (signInRule.finishGameStandard != null && signInRule.finishGameStandard?.type == 3
                && signInRule.getCompletionRule(info.groupType, info.sportType).isNullOrEmpty()))) {
            titleMenu?.removeItem(TitleMenuItem(3, this, "签到&完赛规则", R.mipmap.btn_match_sign_rule))
        }
    }

    /**
     * Reads the groups and points cached for this event on a background thread. If groups with
     * points and supplies both exist locally, the tabs are built from them. Otherwise the work
     * info is fetched, the tabs are built from the reply, and the reply is then written back to
     * the database.
     */
    private fun queryGroupSignIn() {
        val info = mMatchInfo
        val eventId = info.eventId

        info.doAsync {
            val signInGroupAndPoints = ArrayList<MatchGroupAndPoints>()
            val groups = GroupVoDB.queryByMatch(eventId)
            if (groups.isNotEmpty()) {
                for (gv in groups) {
                    val signInPointInfos = SignInPointInfoDB.queryGroupPoints(eventId, gv.id)
                    // Groups with no sign-in points are left out, so they cannot raise tabMode.
                    if (signInPointInfos.isNotEmpty()) {
                        val signPoints = MatchGroupAndPoints(gv, signInPointInfos, gv.signInRules)
                        signInGroupAndPoints.add(signPoints)
                    }
                }
            }
            val supplies = info.getMatchSuppliesInfo()
            uiThread {
                // Both parts are needed: cached points without supplies, or supplies without
                // points, still go to the network.
                if (signInGroupAndPoints.isNotEmpty() && supplies != null && supplies.isNotEmpty()) {
                    setupTabs(signInGroupAndPoints, supplies)
                } else {
                    this@MatchInfoDetailsActivity.showLoading()
                    MatchRequestProxy.requestMatchWorkInfo(eventId, object : HttpCallback<MatchWorkInfo>() {
                        override fun onAfterUIThread(info: MatchWorkInfo?, errorCode: Int, msg: String?, ex: Exception?) {
                            this@MatchInfoDetailsActivity.dismissLoading()
                            // On a failed request info is null, so setupTabs gets two nulls and
                            // tabMode keeps its value; from the default 1 that means a single info
                            // tab and a hidden strip.
                            setupTabs(info?.signInfo, info?.suppliesInfo)
                            // Persisting runs on a background thread after the tabs are already
                            // built, so it does not delay the first display.
                            doAsync {
                                val signInfo = info?.signInfo
                                if (signInfo != null) {
                                    val groupVoList = ArrayList<GroupVo>(signInfo.size)
                                    val signPointsMap = HashMap<String, List<SignInPointInfo>>(signInfo.size)
                                    for (sign in signInfo) {
                                        // Only entries that have both a group and a non-empty list
                                        // of points are cached; each group's rule is stored as
                                        // JSON in signInRuleJson next to it.
                                        if (sign.groupVo != null) {
                                            val signInPoint = sign.signInPoint
                                            if (signInPoint != null && signInPoint.isNotEmpty()) {
                                                sign.groupVo?.signInRuleJson = JsonUtil.getJsonString(sign.signInRule)
                                                groupVoList.add(sign.groupVo!!)
                                                signPointsMap[sign.groupVo!!.id] = sign.signInPoint!!
                                            }
                                        }
                                    }
                                    // Only groups and points are filled in; the last two maps are
                                    // passed empty.
                                    val cache = MatchInfoAllCacheInfo(mMatchInfo, groupVoList, signPointsMap, HashMap(), HashMap())
                                    if (cache.groupVos.isNotEmpty()) {
                                        GroupVoDB.updateMatchGroups(cache.matchInfo.eventId, cache.groupVos)
                                    }
                                    if (cache.signInMapPoints.isNotEmpty()) {
                                        for ((key, value) in cache.signInMapPoints) {
                                            // Points are saved per group, keyed by group id, under
                                            // this event.
                                            SignInPointInfoDB.updateAllGroup(cache.matchInfo.eventId, key, value.toMutableList())
                                        }
                                    }
                                }

                                val suppliesInfos = info?.suppliesInfo
                                if (suppliesInfos != null) {
                                    // Keeps the in-memory match in step with the saved supplies,
                                    // then refreshes the material fragment on the UI thread if it
                                    // has been built.
                                    mMatchInfo.matchJoinVoJson = JsonUtil.getJsonString(suppliesInfos)
                                    MatchInfoDB.updateMatchSuppliesInfo(eventId, suppliesInfos)
                                    uiThread {
                                        materialDistributionFragment?.refreshMatchInfo(mMatchInfo)
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * When the network is usable the match is requested. A non-zero error code or a null body
     * falls back to the local database and passes on the server message; with no network, the
     * fallback gets no message.
     */
    private fun fetchMatchInfo() {
        showLoading()
        if (NetworkUtils.isUseable()) {
            MatchRequestProxy.requestMatchInfo(eventId, groupId, type, object : HttpCallback<MatchInfo>() {
                override fun onAfterUIThread(info: MatchInfo?, errorCode: Int, msg: String?, ex: Exception?) {
                    this@MatchInfoDetailsActivity.dismissLoading()
                    if (errorCode == 0 && info != null) {
                        mMatchInfo = info
                        loadContent()
                    } else {
                        loadLocalData(msg)
                    }
                }
            })
        } else {
            loadLocalData(null)
        }
    }

    /**
     * Looks the match up by eventId and the current user's id on a background thread. If nothing
     * is found, it shows the server message, or a default text, and closes the activity.
     */
    private fun loadLocalData(msg: String?) {
        dismissLoading()
        doAsync {
            this@MatchInfoDetailsActivity.cachedMatchInfo = MatchInfoDB.query(eventId, AuthManager.getInstance().userId)
            uiThread {
                val cache = this@MatchInfoDetailsActivity.cachedMatchInfo
                if (cache == null) {
                    ToastManager.showText(msg ?: "未查询到本地数据", true)
                    finish()
                } else {
                    mMatchInfo = cache
                    loadContent()
                }
            }
        }
    }

    private fun initTitleMenu() {
        // setMaxLineText is given the longest title so the popup is sized for it.
        titleMenu = TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleMenu?.setOnItemSelectedListener(titleMenuListener)
        titleMenu?.setMaxLineText("签到&完赛规则")

        // Ids 0 to 3 and these titles must match both the removals in setupTitleMenuItems and the
        // title switch in titleMenuListener.
        titleMenu?.addItem(TitleMenuItem(0, this, "活动详情", R.mipmap.btn_match_outing_details))
        titleMenu?.addItem(TitleMenuItem(1, this, "联系方式", R.mipmap.btn_match_contact_information))
        titleMenu?.addItem(TitleMenuItem(2, this, "免责声明", R.mipmap.btn_match_disclaimer))
        titleMenu?.addItem(TitleMenuItem(3, this, "签到&完赛规则", R.mipmap.btn_match_sign_rule))

    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.addRightIcon(R.drawable.btn_other_more, View.OnClickListener {
            titleMenu?.show(titleBar, true)
        })
        matchNameView = MatchNameView(mActivity)
        titleBar.addMidView(matchNameView, 0, 0, 5, 0)
        findViewById<TabLayout>(R.id.tabView).setupWithViewPager(findViewById(R.id.viewPager))
        // No page count from computeTabCount exceeds this limit, so every page of the adapter
        // stays instantiated once the pager is filled.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 5
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // State 0 is ViewPager's idle state. Once a scroll settles, participants with more
                // than two tabs have swiping disabled while the first page is showing.
                if (state == 0) {

                    if (mMatchInfo.entryType == 1 && participantTabCount != 2) {
                        findViewById<DecoratorViewPager>(R.id.viewPager).setNoScroll(findViewById<ViewPager>(R.id.viewPager).currentItem == 0)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })

    }

    /**
     * Turns results from activities started with the fragments' request codes into bus events
     * carrying the returned extra. Results that are not OK, have no data or have another code are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when {
                requestCode == MatchActingSignInFragment.signInRequestCode -> {
                    val url = data.getStringExtra("RESULT_URL")
                    EventUtil.post(EventMatchActingSignIn(url))
                }
                requestCode == MatchMaterialDistributionFragment.matchRequestCode -> {
                    val url = data.getStringExtra("RESULT_URL")
                    EventUtil.post(EventMatchMaterialDistribution(url))
                }
                requestCode == MatchMaterialDistributionFragment.supplyRequestCode ->{
                    val id = data.getStringExtra("RESULT_SUPPLIES_ID")
                    EventUtil.post(EventMatchSuppliesReleaseChanged(id))
                }
                else -> {
                }
            }
        }
    }

    /**
     * If eventId is empty or type is 0, the JSON extra must decode to a match, or the activity
     * closes before any view setup. Content stays hidden until tabs are built, and mMatchInfo is
     * set here only when a match was decoded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_info_details)
        eventId = getIntentString(EXTRA_EVENT_ID, "")
        groupId = getIntentString(EXTRA_GROUP_ID, "")
        type = getIntentInteger(EXTRA_TYPE, 0)
        if (eventId.isEmpty() || type == 0) {
            cachedMatchInfo = JsonUtil.readClass(getIntentString(EXTRA_MATCH_INFO_JSON, ""), MatchInfo::class.java)
            if (cachedMatchInfo == null) {
                finish()
                return
            }
        }
        initTitleMenu()
        initView()
        hideContentView()
        cachedMatchInfo?.apply {
            mMatchInfo = this
        }
        TtkManager.uploadTtkFilesAsync()
    }

    /**
     * Sticky, so a tab change posted before this activity registered is still applied on the main
     * thread; ViewPager clamps an out-of-range index.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMatchTabChanged) {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.currentItem = event.tab
    }

    /**
     * Starts on the first page and begins uploading sign-in records.
     */
    override fun onFirstStart() {
        super.onFirstStart()
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        MatchSignInRecordUploadManager.startUpload()
    }

    /**
     * Data is loaded only on the first resume, either fetched or, when JSON was given, shown
     * directly; the GPS check and location permission request run on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            // 首次访问时拉取一次数据，并展示赛事信息
            if (cachedMatchInfo == null) {
                fetchMatchInfo()
            } else {
                loadContent()
            }
        }

        if (!isGpsEnabled()) {
            MessageDialog.showGpsTipDialog(mActivity)
        } else {
            requestPermissionThen(PermissionUtil.getLocationPermission(), "位置")
        }
    }

    companion object {
        const val EXTRA_MATCH_INFO_JSON = "EXTRA_MATCH_INFO_JSON"
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        const val MATCH_INFO_KEY = "MatchInfo"
        const val EXTRA_CHALLENGE_NO = "EXTRA_CHALLENGE_NO"

        /** Request code for the challenge record list, which returns the chosen challenge number as RESULT_DATA. */
        @JvmStatic
        val requestCodeGeneratorData = RequestCodeGenerator.generate()

        /** Opens the match from its JSON at the given challenge. */
        @JvmStatic
        fun launch(context: Context, matchInfoJson: String?, challengeNo: Int?) {
            val intent = Intent()
            intent.setClass(context, MatchInfoDetailsActivity::class.java)
            intent.putExtra(EXTRA_MATCH_INFO_JSON, matchInfoJson)
            // A null challenge number is stored as 1.
            intent.putExtra(EXTRA_CHALLENGE_NO, challengeNo ?: 1)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun start(context: Context, matchInfoJson: String?) {
            val intent = Intent()
            intent.setClass(context, MatchInfoDetailsActivity::class.java)
            intent.putExtra(EXTRA_MATCH_INFO_JSON, matchInfoJson)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun startForEvent(context: Context, eventId: String, groupId: String?, type: Int) {
            val intent = Intent()
            intent.setClass(context, MatchInfoDetailsActivity::class.java)
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_TYPE, type)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * The count and the pages are both read from the activity's current tabMode and mMatchInfo,
     * and the pages come through tabCache.
     */
    private inner class TabPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return computeTabCount()
        }

        override fun getItem(i: Int): Fragment {
            return getCachedTab(i).fragment
        }

        override fun getPageTitle(i: Int): CharSequence? {
            return getCachedTab(i).title
        }
    }

    // tab 数量
    private fun computeTabCount(): Int {
        // For entryType 2, tabMode 1, 2 and 3 give that many pages and 4 gives 2 (material and
        // info); others give 3 for progress matches, else participantTabCount. This must agree
        // with the positions mapped in createTabContent.
        val info = mMatchInfo
        return when {
            info.entryType == 2 -> if (tabMode != 4) tabMode else 2
            isProgressTab -> 3
            else -> participantTabCount
        }
    }

    // 构造单个 tab 内容（仅对被访问的页调用，避免全量预建 Fragment）
    private fun createTabContent(position: Int): TabContent {
        val info = mMatchInfo
        // Examples: staff in mode 2 get acting sign-in then info; a participant with
        // participantTabCount 4 gets map, sign-in, info, certificate; with 2 they get info then
        // certificate.
        return when (info.entryType) {
            2 -> {
                when (tabMode) {
                    4 -> if (position == 0) fmMatchMaterialDistributionTab else fmMatchInfoTab
                    3 -> if (position == 0) fmMatchMaterialDistributionTab else if (position == 1) fmMatchActingSignInTab else fmMatchInfoTab
                    2 -> if (position == 0) fmMatchActingSignInTab else fmMatchInfoTab
                    else -> fmMatchInfoTab
                }
            }
            else -> {
                if (isProgressTab) {
                    when (position) {
                        0 -> fmGameProgressTab
                        1 -> fmMatchInfoTab
                        else -> fmGradeCertificateTab
                    }
                } else {
                    when (participantTabCount) {
                        3 -> if (position == 0) fmMatchMapTab else if (position == 1) fmMatchInfoTab else fmGradeCertificateTab
                        4 -> if (position == 0) fmMatchMapTab else if (position == 1) fmMatchSignInTab else if (position == 2) fmMatchInfoTab else fmGradeCertificateTab
                        5 -> if (position == 0) fmMatchMapTab else if (position == 1) fmMatchSignInTab else if (position == 2) fmMatchInfoTab else if (position == 3) fmGameProgressTab else fmGradeCertificateTab
                        else -> if (position == 0) fmMatchInfoTab else fmGradeCertificateTab
                    }
                }
            }
        }
    }

    // 带缓存：同一位置复用同一个 TabContent 实例（含持有的 Fragment）
    private val tabCache = HashMap<Int, TabContent>()

    /**
     * Keyed by position only and never cleared in this class, so each position keeps the first
     * TabContent made for it, along with that TabContent's fragment.
     */
    private fun getCachedTab(position: Int): TabContent {
        var tab = tabCache[position]
        if (tab == null) {
            tab = createTabContent(position)
            tabCache[position] = tab
        }
        return tab
    }
}
