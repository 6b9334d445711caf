/*
 * Shows a paged feed, fetched only while AuthManager reports a user id above zero, in a
 * RecyclerView that picks one item layout per entry. The data source fetches each page, and
 * buildDisplayItems parses every entry's JSON payload into a typed model and sets its displayType.
 * The adapter then picks an item delegate by that displayType. initView, called from
 * onActivityCreated, installs the scroll handling, the data source and the adapter into the list's
 * mvcHelper, and onLazyLoad and the event handlers start loads through that helper. Main-thread
 * EventBus subscribers refresh the list, or edit the adapter's item models in place and update the
 * visible views they find by tag.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import AppUrls.AdvancedAnalysisUrl
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.HomePageFollowInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventHomePageDataRefreshByType
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo
import com.pelbevik.evrorel.tools.databinding.FragmentHomePageFollowBinding
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetailActivity
import com.pelbevik.evrorel.tools.extensions.gotoPage
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource as BaseDataSource
import com.pelbevik.evrorel.tools.list.multitype.FoundTopicView
import com.pelbevik.evrorel.tools.list.multitype.HomePageNewsView
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.CommentView
import com.pelbevik.evrorel.tools.ui.views.OutingItemView
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicImageTextView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicInterestPointView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLineView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicOutingView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicSportView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicUrlView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZTeamView
import com.pelbevik.evrorel.tools.ui.views.dynamic.HomeDynamicTrackAlbumView
import com.pelbevik.evrorel.tools.ui.views.found.FoundCommunityView
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HpmePageFollowFragment : LazyLoadFragment() {
    /**
     * Stores the binding before returning its root, so binding is set before onActivityCreated
     * runs initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View = FragmentHomePageFollowBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Reading this before onCreateView has run throws, because the property is lateinit.
     */
    lateinit var binding: FragmentHomePageFollowBinding

    /**
     * Stays null until initView runs; the scroll listener treats null as "no more pages" through
     * orFalse.
     */
    private var listSource: HomePageFollowListSource? = null

    /**
     * Built on first access with the current mActivity and an empty list, since the null list
     * becomes an empty ArrayList in the adapter's constructor.
     */
    private val adapterLazy by lazy { HpmePageFollowAdapter(mActivity, null) }

    /**
     * Every access returns the one lazily built instance, so the event handlers and the data
     * source's helper share the same item list.
     */
    val adapter: HpmePageFollowAdapter get() = adapterLazy

    /**
     * Mutates each entry in place and returns the same instances in their original order. A null
     * input yields an empty list. Entries with an unknown type or subType, or whose payload fails
     * to parse, are still kept, but their displayType and payload field are left as they were.
     */
    fun buildDisplayItems(newDatas: List<HomePageFollowInfo>?): ArrayList<HomePageFollowInfo> {
        val newDisplayItems = ArrayList<HomePageFollowInfo>()
        newDatas?.forEach { followInfo ->
            when (followInfo.type) {
                // Type 1 takes displayType straight from the parsed baseInfo.type, or 0 when
                // baseInfo or its type is null. For example, baseInfo.type 11 gives displayType 11
                // and is drawn by DynamicItemDelegate(11). If the JSON does not parse, nothing is
                // set.
                1 -> JsonUtil.readClass(followInfo.typeInfo, DynamicInfo::class.java)?.also { dynamicInfo ->
                    followInfo.displayType = dynamicInfo.baseInfo?.type.orZero()
                    followInfo.dynamicInfo = dynamicInfo
                }
                3,
                4,
                5,
                6 -> {
                    // Types 3 to 6 map to displayTypes 23 to 26 (type plus 20). For example, type
                    // 5 becomes 25 and is drawn by OutingItemDelegate(25).
                    when (followInfo.type) {
                        3 -> followInfo.displayType = 23
                        4 -> followInfo.displayType = 24
                        5 -> followInfo.displayType = 25
                        6 -> followInfo.displayType = 26
                    }
                    // The outing payload is parsed for all four types. If it is null,
                    // OutingItemDelegate shows only the header and title, and its click does
                    // nothing.
                    followInfo.outingDetailInfo = JsonUtil.readClass(followInfo.typeInfo, OutingDetailInfo::class.java)
                }
                7 -> {
                    // subType is a Byte, so each literal is converted before comparing. Any
                    // subType other than 1, 2 or 3 leaves the entry without a displayType or
                    // payload from this step.
                    when (followInfo.subType) {
                        1.toByte() -> {
                            followInfo.displayType = 27
                            // SubTypes 1 and 2 parse the same ArticleInfoExt but go to different
                            // delegates: 27 to CommunityItemDelegate and 28 to
                            // FollowPostTopicViewGeneral.
                            followInfo.articleInfoExt = JsonUtil.readClass(followInfo.typeInfo, ArticleInfoExt::class.java)
                        }
                        2.toByte() -> {
                            followInfo.displayType = 28
                            followInfo.articleInfoExt = JsonUtil.readClass(followInfo.typeInfo, ArticleInfoExt::class.java)
                        }
                        3.toByte() -> {
                            followInfo.displayType = 29
                            // SubType 3 fills newsInfo, which FollowPostNewsViewGeneral reads for
                            // its click target.
                            followInfo.newsInfo = JsonUtil.readClass(followInfo.typeInfo, NewsInfo::class.java)
                        }
                    }
                }
                8,
                9 -> {
                    // Type 8 becomes 30 and type 9 becomes 31. MatchItemDelegate draws both, and
                    // they share the parsed EventInfo.
                    when (followInfo.type) {
                        8 -> followInfo.displayType = 30
                        9 -> followInfo.displayType = 31
                    }
                    followInfo.eventInfo = JsonUtil.readClass(followInfo.typeInfo, EventInfo::class.java)
                }
            }
            // Runs for every entry, whichever branch matched or none.
            newDisplayItems.add(followInfo)
        }
        return newDisplayItems
    }

    /**
     * 关注列表项转为发现列表项，供文章、话题、资讯视图显示
     */
    private fun toFoundInfo(info: HomePageFollowInfo?): FoundNewListInfo? = info?.let {
        // Builds the list-entry model used by the shared found-list views, with the seventh
        // constructor argument fixed at 0. It then copies across the displayType and the models
        // already parsed by buildDisplayItems. A null input returns null.
        FoundNewListInfo(it.id_2, it.user, it.userSettingInfo, it.type, it.subType, it.isPraised, 0, it.time, it.typeInfo).apply {
            displayType = it.displayType
            articleInfoExt = it.articleInfoExt
            newsInfos = it.newsInfo
        }
    }

    private fun initView() {

        binding.rvFollowList.setLinearLayout(true)
        // Each override calls super first, so the base listener's own scroll handling still runs.
        binding.rvFollowList.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(context) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Video auto-play is asked for only when scrolling has stopped and the device is
                // on Wi-Fi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && NetworkUtil.isWifi()) {
                    VideoAutoPlayView.postAutoPlay(recyclerView)
                }
                // The return-to-top button is shown only once scrolling stops with the first
                // visible position above 0, and it is hidden during any drag or fling. The isShown
                // checks skip visibility writes that would not change anything.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding.rvFollowList.firstVisibleItemPosition > 0) {
                        if (!binding.ivReturnTop.isShown) binding.ivReturnTop.visibility = View.VISIBLE
                    } else {
                        if (binding.ivReturnTop.isShown) binding.ivReturnTop.visibility = View.INVISIBLE
                    }
                } else {
                    binding.ivReturnTop.visibility = View.INVISIBLE
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Asks for the next page only on downward scrolls (dy > 0), while the source
                // reports more pages and the network is usable, once the last visible position is
                // within 4 of the end. For example, with 20 items loading starts once position 16
                // is visible. The check runs on every scroll event inside that range.
                val lastVisibleItemPosition = binding.rvFollowList.linearLayoutManager.findLastVisibleItemPosition()
                val itemCount = binding.rvFollowList.linearLayoutManager.itemCount
                listSource?.hasMore().orFalse().let {
                    val loadMoreThresholdCount = 4
                    if (it && lastVisibleItemPosition >= itemCount - loadMoreThresholdCount && dy > 0 && NetworkUtil.isNetworkUseable()) {
                        binding.rvFollowList.mvcHelper.loadMore()
                    }
                }
            }
        })
        binding.tvToFocus.setOnClickListener {
            // Refreshes only when checkLogin returns true for the activity. Without a user id,
            // fetchPage would only show the empty layout.
            if (AuthManager.getInstance().checkLogin(mActivity)) binding.rvFollowList.mvcHelper.refresh()
        }
        binding.ivReturnTop.setOnClickListener {
            // isFastClick drops rapid repeated taps before the jump.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Jumps to position 0 and hides the button right away, instead of waiting for the idle
            // scroll state to hide it.
            binding.rvFollowList.scrollToPosition(binding.rvFollowList.recyclerView, 0)
            binding.ivReturnTop.visibility = View.INVISIBLE
        }

        // listSource is assigned before setDataSource, so the scroll listener's hasMore check
        // reads the same source the helper loads from.
        listSource = HomePageFollowListSource()
        binding.rvFollowList.mvcHelper.setDataSource(listSource)
        binding.rvFollowList.mvcHelper.setAdapter(adapter)

    }

    override fun onLazyLoad() {
        // Starts a first-page load through the helper, which calls fetchPage on
        // HomePageFollowListSource.
        binding.rvFollowList.mvcHelper.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onCreateView has already set binding at this point, which initView needs for its view
        // lookups.
        initView()
    }

    /**
     * Keeps no cache: saveToCache does nothing and loadFromCache returns null, so every load goes
     * to the network.
     */
    inner class HomePageFollowListSource : BaseDataSource<HomePageFollowInfo>() {
        override fun saveToCache(newDatas: MutableList<HomePageFollowInfo>?) {
        }

        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<HomePageFollowInfo>>) {
            // With no user id above zero, the list is swapped for the empty layout, and the
            // listener still gets an answer: null data, error code 0, an empty description.
            if (AuthManager.getInstance().userId > 0) {
                BuddyActivityProxy.reqFollowList(mActivity, pageInfo, object : HttpCallback<PageData<HomePageFollowInfo>>() {
                    // Runs on the UI thread. It replaces the page's raw entries with the processed
                    // list before forwarding, so the adapter only ever receives entries that have
                    // a displayType. Null data is forwarded unchanged along with the error
                    // details.
                    override fun onAfterUIThread(data: PageData<HomePageFollowInfo>?, errorCode: Int, desc: String?, e: Exception?) {
                        if (data != null) {
                            val newList = buildDisplayItems(data.pageDatas)
                            data.pageDatas = newList
                        }
                        listener.onAfterUIThread(data, errorCode, desc, e)
                    }
                })
            } else {
                binding.lyFollowEmpty.visibility = View.VISIBLE
                binding.rvFollowList.visibility = View.GONE
                listener.onAfterUIThread(null, 0, "", null)
            }
        }

        override fun loadFromCache(): MutableList<HomePageFollowInfo>? {
            return null
        }

        /**
         * Each fetch asks for 20 entries.
         */
        override fun getPageSize(): Short = 20
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventLoginFinished) {
        // Undoes the empty state that fetchPage set while logged out, and only then refreshes, so
        // the new results land in a visible list.
        binding.lyFollowEmpty.visibility = View.GONE
        binding.rvFollowList.visibility = View.VISIBLE
        binding.rvFollowList.mvcHelper.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageDataRefreshByType) {
        // Only events with pageType 1 refresh this list; other page types are ignored.
        if (event.pageType == 1) binding.rvFollowList.mvcHelper.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventNetworkUseableChanged) {
        if (event.currentNetworkUseable) {
            // Refreshes only when the adapter holds no items, so a network that comes back does
            // not reset a list already on screen.
            if (adapter.datas.isNullOrEmpty()) {
                binding.rvFollowList.mvcHelper.refresh()
            }
        }
    }

    /**
     * 删除动态评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCommentDelete) {
        // Only viewType 2 is handled, which is matched against dynamic entries; every other
        // viewType returns at once.
        if (event.viewType != 2)
            return
        adapter.data?.also {
            // Takes the first item whose dynamic baseInfo.dynamicId equals event.dataId; if no
            // item matches, nothing changes.
            val FindDynamic = it.find { it?.dynamicInfo?.baseInfo != null && event.dataId == it.dynamicInfo?.baseInfo!!.dynamicId } ?: return@also
            FindDynamic.dynamicInfo?.also { info ->
                info.comments?.toMutableList()?.also { comments ->
                    comments.removeAll { comment -> comment.commentInfo?.commentId == event.commentId }
                    info.extInfo.commentNum--
                    info.comments = comments.toTypedArray()
                    // Views are looked up by tag: a prefix plus the dynamic id. Only attached
                    // views can be found; an item off screen shows the edited model the next time
                    // convert binds it.
                    val followTrackView = binding.rvFollowList.findViewWithTag<View>("dynamic_comment_tv" + event.dataId) as? TextView
                    val followCommentView = binding.rvFollowList.findViewWithTag<View>("dynamic_comment_ll" + event.dataId) as? CommentView
                    // requireActivity throws if the fragment is no longer attached to an activity.
                    requireActivity().runOnUiThread {
                        followTrackView?.text = info.extInfo.commentNum.toString()
                        followCommentView?.bindComments(comments, event.viewType, event.dataId, info.extInfo.commentNum)
                    }
                }
            }
        }
    }

    /**
     * This runs on the main thread, so the item models and the views are updated on the same
     * thread that binds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventDynamicPraiseCommentChanged) {
        // The item match depends on viewType. 2 compares dynamicId against the dynamic's baseInfo,
        // and 3 compares it against the article's id. Any other viewType matches nothing and
        // returns.
        run {
            adapter.data?.also {
                val FindDynamic =
                    it.find {
                        (event.viewType == 2 && (it?.dynamicInfo?.baseInfo != null && event.dynamicId == (it.dynamicInfo?.baseInfo!!.dynamicId))) ||
                                (event.viewType == 3 && (it?.articleInfoExt?.articleInfo != null && event.dynamicId == it.articleInfoExt?.articleInfo!!.id))
                    } ?: return@also
                // Null when there is no auth info. In that case the praise list is left as it is,
                // and a new comment gets no commentUser.
                val user = AuthManager.getInstance().authInfo?.let { auth -> SimpleUserInfo(auth.userId, auth.nikeName, auth.picId) }
                when (event.type) {
                    0 -> {// 点赞或取消点赞
                        // Stores 1 after a cancel and 2 after a praise. This is the only model
                        // change made when isUpdateView is false.
                        FindDynamic.isPraised = if (event.isCancelDynamicZan) 1 else 2
                        if (event.isUpdateView) {
                            val zanUsers = if (event.viewType == 2) {
                                FindDynamic.dynamicInfo?.zanUsers
                            } else {
                                FindDynamic.articleInfoExt?.articleInfo?.zanUsers
                            }?.toMutableList() ?: mutableListOf()
                            // The current user is removed from the praise list, then put at its
                            // head unless the praise was cancelled, only when auth info exists.
                            // The list is a copy, so it takes effect only when written back below.
                            if (user != null) {
                                zanUsers.removeAll { zanUser -> zanUser?.userId == user.userId }
                                if (!event.isCancelDynamicZan) zanUsers.add(0, user)
                            }
                            // For dynamics, the count, the isZan flag (0 or 1 as a Byte) and the
                            // user list are written. For articles, only praiseNum and the user
                            // list are written.
                            if (event.viewType == 2) {
                                FindDynamic.dynamicInfo?.also { dynamicInfo ->
                                    dynamicInfo.extInfo?.also {
                                        it.zanNum = event.num
                                        it.isZan = (if (event.isCancelDynamicZan) 0 else 1).toByte()
                                    }
                                    dynamicInfo.zanUsers = zanUsers.toTypedArray()
                                }
                            } else if (event.viewType == 3) {
                                FindDynamic.articleInfoExt?.articleInfo?.praiseNum = event.num
                                FindDynamic.articleInfoExt?.articleInfo?.zanUsers = zanUsers.toTypedArray()
                            }

                            // The praise label is found by tag like the comment views. Its text
                            // and animated checked state follow the event, and nothing happens
                            // when it is off screen.
                            val label = binding.rvFollowList.findViewWithTag<View>("dynamic_praise_iv" + event.dynamicId) as? PraiseLabelView
                            if (label != null) {
                                run {
                                    label.mTextContent = event.num.toString()
                                    label.setCheckedAnimated(!event.isCancelDynamicZan, false)
                                }
                            }
                        }
                    }
                    1 -> {// 添加评论
                        // Type 1 does nothing without a commentInfo. The new comment goes to index
                        // 0 of a copied list, so it shows first.
                        if (event.commentInfo != null) {
                            val comments = if (event.viewType == 2) {
                                FindDynamic.dynamicInfo?.comments
                            } else {
                                FindDynamic.articleInfoExt?.articleInfo?.comments
                            }?.toMutableList() ?: mutableListOf()
                            val commentUser = DynamicCommentInfo()
                            if (user != null) {
                                commentUser.commentUser = user
                            }
                            commentUser.commentInfo = event.commentInfo
                            comments.add(0, commentUser)

                            // Views are updated only when both the count text and the comment view
                            // are found. The count shown is event.num as given, not the list size.
                            if (event.isUpdateView) {
                                val followTrackView = binding.rvFollowList.findViewWithTag<View>("dynamic_comment_tv" + event.dynamicId) as? TextView
                                val followCommentView = binding.rvFollowList.findViewWithTag<View>("dynamic_comment_ll" + event.dynamicId) as? CommentView
                                if (followTrackView != null && followCommentView != null) {
                                    run {
                                        followCommentView.bindComments(comments, event.viewType, event.dynamicId, event.num)
                                        followTrackView.text = event.num.toString()
                                    }
                                }
                            }
                            // Unlike the praise path, the model is written back whether or not
                            // isUpdateView is set, so rebinding later shows the new comment.
                            if (event.viewType == 2) {
                                FindDynamic.dynamicInfo?.extInfo?.commentNum = event.num

                                FindDynamic.dynamicInfo?.let {
                                    it.comments = comments.toTypedArray()
                                }

                            } else if (event.viewType == 3) {
                                FindDynamic.articleInfoExt?.articleInfo?.commentNum = event.num
                                FindDynamic.articleInfoExt?.articleInfo?.comments = comments.toTypedArray()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers 19 delegates, each keyed by the displayType that buildDisplayItems sets. Ten are
     * DynamicItemDelegates (0 to 7, 9, 11), four are outing delegates (23 to 26), three are
     * article or news delegates (27 to 29), and two are match delegates (30, 31).
     */
    inner class HpmePageFollowAdapter(context: Context, list: ArrayList<HomePageFollowInfo>?) : MVCMultiItemTypeAdapter<HomePageFollowInfo>(context, list ?: arrayListOf()) {
        init {
            addItemViewDelegate(0, DynamicItemDelegate(0))
            addItemViewDelegate(1, DynamicItemDelegate(1))
            addItemViewDelegate(2, DynamicItemDelegate(2))
            addItemViewDelegate(3, DynamicItemDelegate(3))
            addItemViewDelegate(4, DynamicItemDelegate(4))
            addItemViewDelegate(5, DynamicItemDelegate(5))
            addItemViewDelegate(6, DynamicItemDelegate(6))
            addItemViewDelegate(7, DynamicItemDelegate(7))
            addItemViewDelegate(9, DynamicItemDelegate(9))
            addItemViewDelegate(11, DynamicItemDelegate(11))
            addItemViewDelegate(23, OutingItemDelegate(23))
            addItemViewDelegate(24, OutingItemDelegate(24))
            addItemViewDelegate(25, OutingItemDelegate(25))
            addItemViewDelegate(26, OutingItemDelegate(26))
            addItemViewDelegate(27, CommunityItemDelegate())
            addItemViewDelegate(28, FollowPostTopicViewGeneral())
            addItemViewDelegate(29, FollowPostNewsViewGeneral())
            addItemViewDelegate(30, MatchItemDelegate(30))
            addItemViewDelegate(31, MatchItemDelegate(31))
        }

        /**
         * A null item maps to Int.MAX_VALUE, which no delegate above is registered for.
         */
        override fun getViewType(data: HomePageFollowInfo?, position: Int): Int = data?.displayType ?: Int.MAX_VALUE

        inner class FollowPostNewsViewGeneral : ItemViewDelegate<HomePageFollowInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.itemview_home_page_news_general
            /**
             * Binds the converted list-entry model. A tap opens the news detail page in a webview,
             * built from NEWS_DETAIL plus the news id; with no newsInfo the tap does nothing.
             */
            override fun convert(holder: ViewHolder?, postNewsInfo: HomePageFollowInfo?, position: Int) {
                if (holder == null) return
                (holder.convertView as HomePageNewsView).also {
                    it.data = toFoundInfo(postNewsInfo)
                    it.setOnClickListener {
                        postNewsInfo?.newsInfo?.also { newsInfo ->
                            CommonWebviewActivity.launch(mActivity, AdvancedAnalysisUrl.NEWS_DETAIL + newsInfo.id, "", false)
                        }
                    }
                }
            }

            override fun isForViewType(item: HomePageFollowInfo?, position: Int): Boolean = (item?.displayType == 29)

        }

        inner class FollowPostTopicViewGeneral : ItemViewDelegate<HomePageFollowInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.itemview_found_type_found_topic

            /**
             * A tap opens the article's url in a webview. Nothing opens when articleInfoExt or
             * articleInfo is null.
             */
            override fun convert(holder: ViewHolder?, postTopicInfo: HomePageFollowInfo?, position: Int) {
                if (holder == null) return
                (holder.convertView as FoundTopicView).also {
                    it.setData(toFoundInfo(postTopicInfo))
                    it.setOnClickListener { _ ->
                        postTopicInfo?.articleInfoExt?.articleInfo?.also { articleInfo ->
                            CommonWebviewActivity.launch(it.context, articleInfo.url, "", false)
                        }
                    }
                }
            }

            override fun isForViewType(item: HomePageFollowInfo?, position: Int): Boolean = (item?.displayType == 28)
        }

        inner class CommunityItemDelegate : ItemViewDelegate<HomePageFollowInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.itemview_found_type_found_community

            /**
             * On a tap, a non-empty url always wins and opens the webview. Otherwise a dataId
             * above 0 chooses by subType: 0 or 1 opens the outing detail with subType as a Byte, 3
             * opens the business outing detail, and any other subType goes to the webview with the
             * same url. A dataId that is null or not above 0 does nothing.
             */
            override fun convert(holder: ViewHolder?, postTraveInfo: HomePageFollowInfo?, position: Int) {
                if (holder == null) return
                (holder.convertView as FoundCommunityView).also {
                    it.setData(toFoundInfo(postTraveInfo))
                    it.setOnClickListener {
                        postTraveInfo?.apply {
                            articleInfoExt?.apply {
                                val articleInfo = articleInfo
                                val context = it.context
                                if (!articleInfo.url.isNullOrEmpty()) {
                                    CommonWebviewActivity.launch(context, articleInfo.url, "", false)
                                    return@setOnClickListener
                                }
                                val dataId = articleInfo.dataId
                                if (dataId.orZero() > 0) {
                                    when (articleInfo.subType) {
                                        //跳转到活动详情
                                        0, 1 -> {
                                            OutingDetailActivity.start(context, dataId, articleInfo.subType.toByte())
                                        }
                                        3 -> {
                                            BusinessOutingDetailActivity.start(it, dataId)
                                        }
                                        else -> {
                                            CommonWebviewActivity.launch(context, articleInfo.url, "", false)
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            override fun isForViewType(item: HomePageFollowInfo?, position: Int): Boolean = (item?.displayType == 27)
        }

        inner class DynamicItemDelegate(val type: Int) : ItemViewDelegate<HomePageFollowInfo> {
            /**
             * Every type registered in the adapter has its own layout here, so none of those
             * registrations reach the else branch.
             */
            override fun getItemViewLayoutId(): Int = when (type) {
                1 -> R.layout.itemview_dynamic_track
                2 -> R.layout.itemview_dynamic_type_sport
                0 -> R.layout.itemview_dynamic_type_imagetext
                3 -> R.layout.itemview_dynamic_type_outing
                4 -> R.layout.itemview_dynamic_type_team
                5 -> R.layout.itemview_found_type_dynamic_track_album
                6 -> R.layout.itemview_dynamic_interest
                7 -> R.layout.view_dynamic_loc_pic
                9 -> R.layout.itemview_dynamic_url
                11 -> R.layout.itemview_dynamic_type_line
                else -> R.layout.itemview_dynamic_type_imagetext
            }

            /**
             * Returns without binding when the entry has no parsed dynamicInfo. Every branch casts
             * the root view to its own view class, then sets view type 2, binds the data and wires
             * clicks with the same 2. The type 7 view first calls setBtnPraiseAndComment.
             */
            override fun convert(holder: ViewHolder?, info: HomePageFollowInfo?, p2: Int) {
                if (holder == null || info == null || info.dynamicInfo == null) return
                val data = info.dynamicInfo!!
                when (type) {
                    1 -> (holder.convertView as DynamicTrackView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    2 -> (holder.convertView as DynamicSportView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    0 -> (holder.convertView as DynamicImageTextView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    3 -> (holder.convertView as DynamicOutingView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    4 -> (holder.convertView as DynamicZTeamView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    5 -> (holder.convertView as HomeDynamicTrackAlbumView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    6 -> (holder.convertView as DynamicInterestPointView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    7 -> (holder.convertView as DynamicLocPicView).run {
                        setBtnPraiseAndComment()
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    9 -> (holder.convertView as DynamicUrlView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                    11 -> (holder.convertView as DynamicLineView).run {
                        setViewType(2)
                        setData(data)
                        setOnClick(this, data, 2)
                    }
                }
            }


            /**
             * Each instance claims exactly one displayType, the type it was built with, which also
             * chooses its layout and view class.
             */
            override fun isForViewType(o: HomePageFollowInfo?, p1: Int): Boolean {
                return o?.displayType == type
            }

        }

        /**
         * All four outing displayTypes share one layout; only the title string differs, chosen
         * from displayType in convert.
         */
        inner class OutingItemDelegate(val displayType: Int) : ItemViewDelegate<HomePageFollowInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.itemview_home_page_follow_outing
            override fun convert(holder: ViewHolder?, info: HomePageFollowInfo?, p2: Int) {
                if (holder == null) return
                val userInfoPart = holder.getView<UserInfoHeadView>(R.id.userInfoPart)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                val outingItemView = holder.getView<OutingItemView>(R.id.outingItemView)
                if (info != null) {
                    if (info.user != null) {
                        // The user fields are passed one by one, with the entry's time and the
                        // constant 2, and the whole user object is passed after them.
                        userInfoPart.setData(info.user!!.userId, info.user!!.picId, info.user!!.nickName, info.user!!.userName,
                                info.user!!.vipLevel, info.user!!.gender,
                                info.time, 2, info.user!!.headWidgetPicId)
                        userInfoPart.setUserInfo(info.user!!)
                    }
                    tvTitle.text = when (info.displayType) {
                        23 -> ResourceUtil.getString(R.string.hpmepagefollowfragment_1701866224840_0)
                        24 -> ResourceUtil.getString(R.string.hpmepagefollowfragment_1701866224840_1)
                        25 -> ResourceUtil.getString(R.string.hpmepagefollowfragment_1701866224840_2)
                        26 -> ResourceUtil.getString(R.string.hpmepagefollowfragment_1701866224840_3)
                        else -> ""
                    }
                    info.outingDetailInfo?.apply {
                        // Repacks the parsed outing into DynamicOutingInfo, passing an empty
                        // string at one position. The item view is then made non-clickable, so it
                        // does not take the tap that the rlOutingData listener below handles.
                        val outingInfo = DynamicOutingInfo(outingId, outingName, startAddress, destination, cost, startTime, endTime, coverUrl, "", sourceType, outingTimeZone)
                        outingItemView.bindData(outingInfo, 0)
                        outingItemView.isClickable = false
                    }
                    // avoidClickRepeatly gets the view before navigation. Nothing opens when the
                    // outing payload is null.
                    holder.setOnClickListener(R.id.rlOutingData) {
                        ButtonUtils.avoidClickRepeatly(it)
                        info.outingDetailInfo?.gotoOutingDetailActivity(it)
                    }
                }
            }

            override fun isForViewType(item: HomePageFollowInfo?, position: Int): Boolean {
                return item?.displayType == displayType
            }
        }

        /**
         * Match entries (30 and 31) share one layout. The title string is chosen by displayType,
         * and the body is filled from EventInfo.
         */
        inner class MatchItemDelegate(val displayType: Int) : ItemViewDelegate<HomePageFollowInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.itemview_home_page_follow_match
            override fun convert(holder: ViewHolder?, info: HomePageFollowInfo?, p2: Int) {
                if (holder == null) return
                val userInfoPart = holder.getView<UserInfoHeadView>(R.id.userInfoPart)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                val ivItemPic = holder.getView<AutoLoadImageView>(R.id.ivItemPic)
                val tvItemName = holder.getView<TextView>(R.id.tvItemName)
                val tvData = holder.getView<TextView>(R.id.tvData)
                if (info != null) {
                    if (info.user != null) {
                        userInfoPart.setData(info.user!!.userId, info.user!!.picId, info.user!!.nickName, info.user!!.userName,
                                info.user!!.vipLevel, info.user!!.gender,
                                info.time, 2, info.user!!.headWidgetPicId)
                        userInfoPart.setUserInfo(info.user!!)
                    }
                    tvTitle.text = when (info.displayType) {
                        30 -> ResourceUtil.getString(R.string.hpmepagefollowfragment_1701866224840_4)
                        31 -> ResourceUtil.getString(R.string.hpmepagefollowfragment_1701866224840_5)
                        else -> ""
                    }
                    info.eventInfo?.apply {
                        // Loads the event picture by picId, passing 320, 320 and 34.
                        ivItemPic.loadImageById(picId, 320, 320, 34)
                        tvItemName.text = name
                        // Shows the address, a space, then the date text built from beginTime and
                        // endTime.
                        tvData.text = "$addressStr ${DateFormatUtil.getDate(beginTime, endTime, 0)}"
                    }
                    holder.setOnClickListener(R.id.rlMatchData) {
                        ButtonUtils.avoidClickRepeatly(it)
                        // Navigation goes through the EventInfo extension with mActivity; nothing
                        // opens when eventInfo is null.
                        info.eventInfo?.gotoPage(mActivity)
                    }
                }
            }

            override fun isForViewType(item: HomePageFollowInfo?, position: Int): Boolean {
                return item?.displayType == displayType
            }
        }
    }
}
