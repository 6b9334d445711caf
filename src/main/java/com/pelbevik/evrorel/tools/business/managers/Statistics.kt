/*
 * Records user-behaviour statistics. It builds StatisticsBean records from a view, from strings or
 * from page names, stores each as JSON in BehaviorDB, and fills HttpParams with a statistics
 * source. Two shared fields link the methods: currentBean (the bean last saved or used to fill
 * params) and lastSaveTime (when the last insert succeeded). Both are @Volatile because saves run
 * on background threads through doAsync or DelayedRunner. The nested interfaces hold the string
 * constants used as page, section and event names.
 */
package com.pelbevik.evrorel.tools.business.managers

import android.view.View
import app.util.DelayedRunner
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.pelbevik.evrorel.tools.extensions.BranchEmpty
import com.pelbevik.evrorel.tools.extensions.Success
import com.pelbevik.evrorel.tools.io.db.access.BehaviorDB
import com.pelbevik.evrorel.tools.login.business.proxy.fillStatisticsSource
import com.lzy.okgo.model.HttpParams
import org.jetbrains.anko.doAsync

object Statistics {

    /**
     * Preset single-page beans are shared instances, not copies; setCurrentPageByIndex and the
     * initial currentBean point straight at them.
     */
    private val homePageBean: StatisticsBean = StatisticsBean().apply { addPage(PageNames.homePage) }

    private val launchPageBean: StatisticsBean = StatisticsBean().apply { addPage(PageNames.launchPage) }

    private val activitiesPageBean: StatisticsBean = StatisticsBean().apply { addPage(PageNames.activitisePage) }

    private val mallPageBean: StatisticsBean = StatisticsBean().apply { addPage(PageNames.mallPage) }

    private val mePageBean: StatisticsBean = StatisticsBean().apply { addPage(PageNames.mePage) }

    private val mainMapPageBean: StatisticsBean = StatisticsBean().apply { addPage(PageNames.mainMapPage) }

    /**
     * Written only by saveBean after a successful insert and read by trackViewThrottled for its
     * one-second gap check; 0 means no successful save yet, so the first check passes.
     */
    @Volatile
    private var lastSaveTime = 0L

    /**
     * Starts at the home preset and is replaced by saveBean (even if the insert fails), by
     * fillParams with a non-null bean and by setCurrentPageByIndex; getCurrentParams reads it.
     */
    @Volatile
    var currentBean: StatisticsBean = homePageBean

    @JvmStatic
    fun getCurrentParams(): HttpParams{
        // Goes through fillParams, so it also reassigns currentBean to the same bean; params come
        // from the common-params default.
        return fillParams(bean = currentBean)
    }

    /**
     * 统计行为,延时1秒钟操作
     */
    @JvmStatic
    fun trackViewThrottled(view: View?) {
        DelayedRunner.runDelayed(1000, false) {
            // The bean is built from the view when the delayed block runs, not when
            // trackViewThrottled is called, so it reflects the view's state one second later.
            StatisticsBean.fromView(view).run {
                // Views whose bean has an empty section are not recorded at all.
                if (section.isNotEmpty()) {
                    // Drops the save unless more than 1000 ms have passed since the last
                    // successful insert; e.g. last save at t=5000 and this check at t=5800 gives
                    // 800, so it is dropped, while t=6200 gives 1200 and it is saved with event
                    // "view".
                    if (System.currentTimeMillis() - lastSaveTime > 1000) {
                        event = ActionNames.view
                        saveBean(this)
                        Success(Unit)
                    } else BranchEmpty
                }
            }
        }

    }

    @JvmStatic
    fun trackView(view: View?) {
        // Unlike trackViewThrottled there is no delay, section check or time gap; the event is
        // always forced to "view" and the save runs asynchronously.
        saveViewBehavior(view, event = ActionNames.view)
    }

    /**
     * Precondition: the bean must have a non-empty page; otherwise it is neither stored nor made
     * current.
     */
    private fun saveBean(bean: StatisticsBean) {
        if (bean.page.isEmpty()) {
            return
        }
        bean.toJsonMode().also {
            // A create result above 0 counts as a stored row, and only then is the throttle clock
            // advanced.
            if (BehaviorDB.getInstance().create(BehaviorLogItem(it)) > 0) {
                lastSaveTime = System.currentTimeMillis()
            }
        }
        // Runs whether or not the insert succeeded, so currentBean can name a bean that never
        // reached the database.
        currentBean = bean

    }

    /**
     * Writes into the given params object and returns that same object; the view's bean also
     * becomes currentBean through fillParams.
     */
    @JvmOverloads
    fun fillParamsFromView(view: View?, params: HttpParams = HttpParamsUtil.getCommonParams()): HttpParams {
        fillParams(params, StatisticsBean.fromView(view))
        return params
    }

    fun fillParamsFromStrings(params: HttpParams = HttpParamsUtil.getCommonParams(), page: String?, section: String?, event: String?, targetId: String?): HttpParams {
        // A null page or section becomes a one-element list holding an empty string. Because
        // params comes first, Kotlin callers must name the later arguments to use its default.
        return fillParams(params, StatisticsBean(arrayListOf(page ?: ""), arrayListOf(section ?: ""), event, targetId))

    }

    /**
     * A null bean leaves currentBean unchanged but is still handed to fillStatisticsSource.
     */
    @JvmStatic
    fun fillParams(params: HttpParams = HttpParamsUtil.getCommonParams(), bean: StatisticsBean?): HttpParams {
        if (bean != null) {
            currentBean = bean
        }
        return params.apply {
            fillStatisticsSource(bean)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun saveViewBehavior(view: View?, page: String? = null, section: String? = null, event: String? = null, targetId: String? = null) {
        // The whole build and save run on an Anko background thread, so the view is read off the
        // calling thread.
        doAsync {
            StatisticsBean.fromView(view)
                    .apply {
                        addPage(page)
                        addSection(section)
                        if (event != null) {
                            this.event = event
                        } else if (this@apply.event.isNullOrEmpty()) {
                            this@apply.event = ActionNames.view
                        }
                        if (targetId != null) {
                            this@apply.targetId = targetId
                        }
                        saveBean(this)
                    }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun saveBeanBehavior(bean: StatisticsBean, page: String? = null, section: String? = null, event: String? = null, targetId: String? = null) {
        doAsync {
            bean.apply {
                addPage(page)
                addSection(section)
                if (event != null) {
                    this.event = event
                }
                if (targetId != null) {
                    this.targetId = targetId
                }
                saveBean(this)
            }
        }
    }

    @JvmStatic
    fun savePageBehavior(page: String? = null, section: String? = null, event: String? = null, targetId: String? = null) {
        doAsync {
            StatisticsBean().apply {
                addPage(page)
                addSection(section)
                if (event != null) {
                    this.event = event
                }
                if (targetId != null) {
                    this.targetId = targetId
                }
                saveBean(this)
            }
        }
    }

    /**
     * String values are what get stored and sent, so renaming a constant is safe but changing its
     * value changes the recorded data; homePage, activitisePage, mainMapPage, mallPage and mePage
     * back the preset beans.
     */
    interface PageNames {
        companion object{
            const val launchPage = "LaunchPage"//启动页
            const val activitisePage = "ActivitisePage"
            const val homePage = "HomePage"//主页
            const val mallPage = "MallPage"//商城
            const val mainMapPage = "MainMapPage"
            const val mePage = "MePage"
            const val insurancePage = "InsurancePage"//保险
            const val activitiesListPage = "ActivitiesListPage"//活动列表
            const val communityPage = "CommunityPage"//社区
            const val aroundActivitiesListPage = "AroundActivitiesListPage"//周边活动列表
            const val appointmentListPage = "AppointmentListPage"//约伴列表页
            const val dynamicDetailsPage = "DynamicDetilsPage"//动态详情
            const val destinationsListPage = "DestinationsListPage"//目的地列表
            const val themesActivitiesListPage = "ThemesActivitiesListPage"//主题活动列表
            const val activityDetailsPage = "ActivityDetailsPage"//活动详情
            const val appointmentDetailsPage = "AppointmentDetailsPage"//约伴详情
            const val pushActivitiesRecommendListPage = "PushActivitiesRecommendListPage"//推送活动推荐列表
            const val insuranceDetailsPage = "InsuranceDetailsPage"//保险详情
            const val messageListPage = "MessageListPage"//消息列表
            const val nullPage = "NullPage"
            const val locationAggregationPage = "LocationAggregationPage"//定位活动聚合页
        }
    }

    interface NavigationNames {

        companion object{
            const val topNavi = "TopNavi"
            const val recomend = "Recomend"
            const val exchange = "Exchange"
            const val bottomNavi = "BottomNavi"
            object OrderTabNames{
                const val list = "List"
                const val myOrder = "MyOrder"
                const val myCoupon = "MyCoupon"
            }
            object InsuranceTypeNames{
                const val allInsurance ="AllInsurance"
                const val outdoorInsurance = "OutdoorInsurance"
                const val eventInsurance = "EventInsurance"
                const val travelInsurance = "TravelInsurance"
                const val highRisk = "HighRisk"
                const val outsideBorderInsurance = "OutsideBorderInsurance"
            }
        }
    }


    interface TopicNavNames{
        companion object{
            const val topNavi = "TopNavi"
            const val contents = "Contents"
            const val topics = "Topics"
            object TopicCategoryNames{
                const val travelNotes = "TravelNotes"
                const val sameCity = "SameCity"
                const val specialTopic = "SpecialTopic"
                const val hwzsDiscuss = "HwzsDiscuss"
                const val chatEquipment = "ChatEquipment"
                const val meetLeader = "MeetLeader"
            }
            object ContentTabNames{
                const val hall = "Hall"
                const val note = "Note"
                const val esscence = "Esscence"
                const val topics = "Topics"
            }
        }

    }
    interface ActivityTabNames{

        companion object{
            const val activityTopics = "ActivityTopics"//活动主题
            const val availableRecommend = "AvailableRecommend"//可约推荐
            const val hotDestinations = "HotDestinations"//热门目的地
            const val aaMeets = "AAMeets"//AA相遇
            const val matches = "Matches"//赛事
            const val around = "Around"//周边

        }
    }

    interface GoodsNames{
        companion object{
            const val goodgoods = "Goodgoods"
        }
    }

    interface RecommendTabNames{

        companion object{
            const val topToolBar = "TopToolBar"
            const val recommendLines = "RecommendLines"
            const val albumRecommendCalender = "AlbumRecommendCalender"
            const val advertise = "Advertise"
            const val topicTags = "TopicTags"
            const val videos = "Videos"
            const val distillatedPosts = "DistillatedPosts"
            const val recommend = "Recommend"

            object FeedTabNames{
                const val overall = "Overall"
                const val video = "Video"
                const val dynamic = "Dynamic"
                const val travelNotes = "TravelNotes"
                const val topics = "Topics"
                const val news = "News"
            }

            object HomeEntryNames{
                const val record = "Record" //记录
                const val navigation = "Navigation" //导航
                const val welfare = "Welfare" //福利
                const val publish = "Publish" //发布
                const val community = "Community" //社区
                const val dynamic = "Dynamic" //动态
                const val mall = "Mall" //商城
                const val insurance = "Insurance" //户外保险
                const val matchList = "MatchList" //赛事
                const val info = "Info" //商情
                const val companion = "Companion" //约伴
            }
        }
    }

    interface SearchBannerNames{

        companion object{
            const val search = "Search"
            const val presentAd = "PresentAd"
            const val topBanner = "TopBanner"
            const val content = "content"
        }
    }

    /**
     * view is the default event applied by trackView, trackViewThrottled and saveViewBehavior.
     */
    interface ActionNames{
        companion object{
            const val refresh = "refresh"
            const val more = "more"
            const val skip = "skip"
            const val toTop = "toTop"
            const val view = "view"
            const val returnAction = "return"
            const val scrollUp ="scrollUp"
            const val scrollLeft = "scrollLeft"
            const val scrollDown = "scrollDown"
            const val scrollRight = "scrollRight"
        }
    }

    /**
     * Maps the index to a shared preset bean, e.g. 3 gives the mall bean; any other value,
     * including negative ones, falls back to the home bean. No index selects the launch bean.
     */
    fun setCurrentPageByIndex(i: Int) {
        currentBean = when (i) {
            0 -> homePageBean
            1 -> activitiesPageBean
            2 -> mainMapPageBean
            3 -> mallPageBean
            4 -> mePageBean
            else -> homePageBean
        }

    }
}
