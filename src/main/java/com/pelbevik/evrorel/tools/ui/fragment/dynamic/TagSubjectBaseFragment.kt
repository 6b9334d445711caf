/*
 * Shows a paged, lazily loaded list of feed items for one tag, maps each item to a display type,
 * and keeps rows in step with praise and comment events. initSearchType must run before the first
 * load, because the page request reads tagId, searchType and the DataTypeProvider when it fires.
 * onLazyLoad then wires DataSource and DataAdapter into the list helper and refreshes. DataSource
 * fetches pages, runs filterDisplayableItems off the main thread and returns the result on the UI
 * thread, and DataAdapter picks a delegate by displayType. The two event handlers edit the
 * adapter's items in place and update visible views found by tag strings built from the item id.
 */
package com.pelbevik.evrorel.tools.ui.fragment.dynamic

import AppUrls.AdvancedAnalysisUrl
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentTagSubjectBaseBinding
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.list.multitype.DynamicItemType
import com.pelbevik.evrorel.tools.list.multitype.FoundTopicView
import com.pelbevik.evrorel.tools.list.multitype.HomePageNewsView
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.CommentView
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView
import com.pelbevik.evrorel.tools.ui.views.found.FoundCommunityView
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * @功能简介 标签基类
 */
class TagSubjectBaseFragment : LazyLoadFragment() {

    /**
     * Created in initData, so it stays null until the first lazy load; onScrolled reaches it
     * through ?. and does nothing before then.
     */
    private var dataSource: DataSource? = null
    /**
     * Shared with both event handlers; while it is null their loops see a size of 0 and change
     * nothing.
     */
    internal var adapter: DataAdapter? = null
    /**
     * Set by initSearchType and sent as the tag id of every page request.
     */
    private var tagId: Long = 0
    /**
     * Only 1 is passed to the request as 1; any other value, including the default 0, is sent as
     * 2.
     */
    private var searchType: Int = 0

    internal lateinit var binding: FragmentTagSubjectBaseBinding

    /**
     * 数据类型提供接口
     */
    var onDataType: DataTypeProvider? = null

    private var isActivity = true

    /**
     * 提取文章信息
     */
    fun extractArticleInfo(data: FoundNewListInfo?): ArticleInfoExt? {
        // Null when the item is null or its articleInfoExt was never filled;
        // filterDisplayableItems fills it only for type 9 with subType 1 or 2.
        return data?.articleInfoExt
    }

    /**
     * 过滤不可显示的项目
     */
    fun filterDisplayableItems(newDatas: List<FoundNewListInfo>?): ArrayList<FoundNewListInfo> {
        // Builds a new list, so the input list is not modified; the kept items themselves are
        // changed in place.
        val list = ArrayList<FoundNewListInfo>()
        // A null result from the request gives an empty list.
        newDatas?.forEach {
            when (it.type) {
                // typeInfo is parsed as DynamicInfo JSON; displayType becomes baseInfo.type, or 0
                // when that is missing. If parsing yields null, displayType keeps its earlier
                // value.
                3 -> {
                    val dynamicInfo = JsonUtil.readClass(it.typeInfo, DynamicInfo::class.java)
                    if (dynamicInfo != null) {
                        it.displayType = dynamicInfo.baseInfo?.type ?: 0
                        it.dynamicInfo = dynamicInfo
                    }
                }
                9 -> {
                    // subType 1 maps to 13 and subType 2 to 30, both parsed as ArticleInfoExt;
                    // subType 3 maps to 32 and is parsed as NewsInfo. Any other subType leaves
                    // displayType unchanged.
                    when (it.subType.toInt()) {
                        1 -> {
                            it.displayType = 13
                            it.articleInfoExt = JsonUtil.readClass(it.typeInfo, ArticleInfoExt::class.java)
                        }
                        2 -> {
                            it.displayType = 30
                            it.articleInfoExt = JsonUtil.readClass(it.typeInfo, ArticleInfoExt::class.java)
                        }
                        3 -> {
                            it.displayType = 32
                            it.newsInfos = JsonUtil.readClass(it.typeInfo, NewsInfo::class.java)
                        }
                    }
                }
            }

            // This whitelist must match the delegates registered in DataAdapter, or a kept item
            // would have no view. For example, type 9 with subType 2 gets displayType 30 and is
            // kept, while an item whose displayType ends up as 8 or 10 is dropped.
            if (it.displayType == 0
                || it.displayType == 1
                || it.displayType == 2
                || it.displayType == 3
                || it.displayType == 4
                || it.displayType == 5
                || it.displayType == 6
                || it.displayType == 9
                || it.displayType == 11
                || it.displayType == 7
                || it.displayType == 13
                || it.displayType == 30
                || it.displayType == 32
            ) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 设置评论数据
     */
    private fun setCommentDatas(view: CommentView?, dynamicCommentInfoList: List<DynamicCommentInfo>, viewType: Int, dynamicId: Long, commNum: Int) {
        // A null view is skipped, which happens when the row is not on screen.
        view?.bindComments(dynamicCommentInfoList, viewType, dynamicId, commNum)
    }

    /**
     * 更新评论视图
     */
    fun updateCommentView(llComment: CommentView?, dynamicId: Long, dynamicCommentInfoList: List<DynamicCommentInfo>, viewType: Int, commNum: Int) {
        // The bind is posted through HandlerUtil rather than done inline, so it runs after the
        // current event handling has finished.
        HandlerUtil.post {
            setCommentDatas(llComment, dynamicCommentInfoList, viewType, dynamicId, commNum)
        }
    }

    /**
     * Builds a new source and adapter each time it runs; the source is handed to the helper before
     * the adapter, and refresh must not run before both are set.
     */
    private fun initData() {
        dataSource = DataSource()
        binding.rvDataList.mvcHelper.setDataSource(dataSource)
        adapter = DataAdapter(context)
        binding.rvDataList.mvcHelper.setAdapter(adapter)
    }

    private fun initView() {
        binding.rvDataList.setLinearLayout(true)
        //适配视频播放，滑动组件
        binding.rvDataList.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(context) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Auto-play is only triggered when scrolling stops and the device is on wifi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && NetworkUtil.isWifi()) {
                    VideoAutoPlayView.postAutoPlay(recyclerView)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With 20 items loaded, the last visible position must reach 15 before loading
                // more, and only while scrolling down, while the source reports more pages and the
                // network is usable.
                val lastVisibleItemPosition = binding.rvDataList.linearLayoutManager.findLastVisibleItemPosition()
                val totalItemCount = binding.rvDataList.linearLayoutManager.itemCount
                dataSource?.hasMore()?.let { hasMore ->
                    if (hasMore && lastVisibleItemPosition >= totalItemCount - 5 && dy > 0 && NetworkUtil.isNetworkUseable()) binding.rvDataList.mvcHelper.loadMore()
                }
            }

        })
    }

    /**
     * binding is lateinit and is first assigned here; anything that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTagSubjectBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initData must come first, because refresh uses the data source it installs.
     */
    override fun onLazyLoad() {
        initData()
        refresh()
    }

    /**
     * Call this before the first lazy load; the values are read at request time, so later changes
     * only affect the next page fetch.
     */
    fun initSearchType(searchType: Int, tagId: Long, isActivity: Boolean, onDataType: DataTypeProvider?) {
        this.searchType = searchType
        this.tagId = tagId
        this.isActivity = isActivity
        this.onDataType = onDataType
    }

    /**
     * 列表滚动到顶部
     */
    fun listTop() {
        binding.rvDataList.scrollToPosition(binding.rvDataList.recyclerView, 0)
    }

    /**
     * initView runs here because binding already exists after onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * Handles deleted comments only for viewType 2 or 6. It finds the first item whose dynamic id
     * matches, lowers its comment count, rebuilds its comment array without the deleted comment,
     * then updates the tagged views and returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCommentDelete) {
        if (event.viewType != 2 && event.viewType != 6) return
        val size = adapter?.data?.size ?: 0
        for (i in 0 until size) {
            val info = adapter?.data?.get(i)
            // Items without dynamicInfo, such as articles and news, are skipped.
            val foundDynamic = info?.dynamicInfo ?: continue
            if (event.dataId != foundDynamic.baseInfo.dynamicId) continue
            val comments = foundDynamic.comments
            // 删除成功，重新设置相关数据
            foundDynamic.extInfo.commentNum--
            val temp = ArrayList<DynamicCommentInfo>()
            if (comments != null && comments.isNotEmpty()) {
                temp.addAll(comments)
            }
            // 从存储的相关评论数据中移除该数据
            var delPos = -1
            // Only the first comment with a matching commentId is removed.
            val tempSize = temp.size
            for (j in 0 until tempSize) {
                if (event.commentId == temp[j].commentInfo.commentId) {
                    delPos = j
                    break
                }
            }
            if (delPos >= 0) temp.removeAt(delPos)
            foundDynamic.comments = temp.toTypedArray()
            // The views are looked up by tag with id appended; as? gives null when no row with
            // that tag is attached or it is another class, and then only the stored data changes.
            val tagTv = binding.rvDataList.findViewWithTag<View>("dynamic_comment_tv" + event.dataId) as? TextView
            val linearLayout = binding.rvDataList.findViewWithTag<View>("dynamic_comment_ll" + event.dataId) as? CommentView
            // For example, if two comments remain, the comment list is shown and rebound. If none
            // remain, the list is hidden and the counter reads "0".
            if (temp.size > 0) {// 显示关联的数据
                linearLayout?.visibility = View.VISIBLE
                updateCommentView(linearLayout, event.dataId, temp, event.viewType, foundDynamic.extInfo.commentNum)
                tagTv?.let {
                    val num = foundDynamic.extInfo.commentNum
                    // For example, a count of 3 shows "3" and a count of 0 shows empty text.
                    it.text = if (num > 0) num.toString() else ""
                }
            } else {
                linearLayout?.visibility = View.GONE
                tagTv?.text = "0"
            }

            val dynamicInfo = info?.dynamicInfo
            if (dynamicInfo != null) {
                dynamicInfo.comments = temp.toTypedArray()
                info?.dynamicInfo = dynamicInfo
            } else {
                info?.setExtendObjectInfos(false, temp, foundDynamic.extInfo.commentNum, null, if (event.viewType == 2) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
            }
            return
        }
    }

    fun refresh() {
        binding.rvDataList.mvcHelper.refresh()
    }

    /**
     * Handles praise changes (type 0) and new comments (type 1) for viewType 2 or 6, which match
     * dynamic items, and for 3 or 7, which match article items. Any other viewType or type changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        // The search and the changes to views run on the main thread.
        run doAsync@{
            if (event.viewType != 2
                && event.viewType != 3
                && event.viewType != 6
                && event.viewType != 7
            ) return@doAsync
            if (event.type == 0) {// 点赞/取消点赞
                // 遍历数据，找到相关内容
                val count = adapter?.data?.size
                var foundDynamic: DynamicInfo? = null
                var foundArticle: ArticleInfoExt? = null
                // Items are scanned in order, and break stops the scan at the first match.
                for (i in 0 until (count ?: 0)) {
                    val info = adapter?.data?.get(i)
                    if (event.viewType == 2
                        || event.viewType == 6) {
                        foundDynamic = info?.dynamicInfo
                    } else if (event.viewType == 3
                        || event.viewType == 7) {
                        foundArticle = extractArticleInfo(info)
                    }
                    // && binds tighter than ||, so the dynamic test and the article test are two
                    // separate alternatives.
                    if ((event.viewType == 2 || event.viewType == 6) && foundDynamic != null && event.dynamicId == foundDynamic.baseInfo.dynamicId
                        || ((event.viewType == 3 || event.viewType == 7) && foundArticle != null && event.dynamicId == foundArticle.articleInfo.id)
                    ) {
                        // Stores 1 when the praise is cancelled and 2 when it is given.
                        info?.setIsPraised(if (event.isCancelDynamicZan) 1 else 2)
                        // 同时更新点赞数量
                        if (event.isUpdateView) {
                            val authInfo = AuthManager.getInstance().authInfo
                            val dataList = if (event.viewType == 2 || event.viewType == 6) foundDynamic?.zanUsers else foundArticle?.articleInfo?.zanUsers
                            // Null when nobody is signed in; praising then adds no avatar, and
                            // cancelling removes nobody.
                            val me = if (authInfo != null) {
                                SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId)
                            } else {
                                null
                            }
                            // A new list is built, so the stored zanUsers array is not mutated.
                            // When praising, [A, B] becomes [me, A, B]; when cancelling, every
                            // entry with my userId is filtered out.
                            val list = ArrayList<SimpleUserInfo>()
                            if (!event.isCancelDynamicZan) {
                                // 点赞，插入头部
                                if (dataList != null && dataList.isNotEmpty()) {
                                    list.addAll(dataList)
                                }
                                // 插入自己
                                if (me != null) list.add(0, me)
                            } else {
                                // 取消点赞，后去头像数据
                                val temp = dataList?.filter {
                                    !(authInfo != null && it.userId == authInfo.userId)   //排除自己
                                }
                                if (temp != null) {
                                    list.addAll(temp)
                                }
                            }

                            // The count stored is event.num as given by the event, not the size of
                            // the new list.
                            info?.setExtendObjectInfos(true, null, event.num, list,
                                if (event.viewType == 2 || event.viewType == 6) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
                            // Looked up by the tag "dynamic_praise_iv" plus the id; a null result
                            // skips the view update.
                            val tagButton = binding.rvDataList.findViewWithTag<View>("dynamic_praise_iv" + event.dynamicId) as? PraiseLabelView
                            run {
                                tagButton?.mTextContent = event.num.toString()   //修改点赞数量
                                tagButton?.setCheckedAnimated(!event.isCancelDynamicZan, false)
                            }
                        }
                        break
                    }
                }
            } else if (event.type == 1) {// 增加评论
                // 遍历数据，找到相关内容
                var foundDynamic: DynamicInfo? = null
                // These are vars captured by the forEach lambda, so smart casts do not apply; that
                // is why foundDynamic!! and ?. appear below.
                var foundArticle: ArticleInfoExt? = null
                // return@doAsync below leaves the whole block at the first match, not
                // just this iteration.
                adapter?.data?.forEach {
                    if (event.viewType == 2
                        || event.viewType == 6) {
                        foundDynamic = it.dynamicInfo
                    } else if (event.viewType == 3
                        || event.viewType == 7) {
                        foundArticle = extractArticleInfo(it)
                    }
                    if (((event.viewType == 2 || event.viewType == 6) && foundDynamic != null && event.dynamicId == foundDynamic!!.baseInfo.dynamicId)
                        || ((event.viewType == 3 || event.viewType == 7) && foundArticle != null && event.dynamicId == foundArticle?.articleInfo?.id)
                    ) {
                        // When commentInfo is null, nothing changes, but the scan still stops at
                        // this item.
                        if (event.commentInfo != null) {
                            // 获取用户信息
                            val authInfo = AuthManager.getInstance().authInfo
                            val data = if (event.viewType == 2 || event.viewType == 6)
                                foundDynamic?.comments
                            else
                                foundArticle?.articleInfo?.comments

                            // commentUser stays unset when nobody is signed in.
                            val dynamicCommentInfo = DynamicCommentInfo().apply {
                                if (authInfo != null) {
                                    commentUser = SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId)
                                }
                                commentInfo = event.commentInfo
                            }
                            val temp = ArrayList<DynamicCommentInfo>()
                            if (data != null && data.isNotEmpty()) {
                                temp.addAll(data)
                            }
                            // The new comment goes first: [C1, C2] becomes [new, C1, C2].
                            temp.add(0, dynamicCommentInfo)
                            if (event.isUpdateView) {// 更新视图
                                val tagTv = binding.rvDataList.findViewWithTag<View>("dynamic_comment_tv" + event.dynamicId) as? TextView
                                val linearLayout = binding.rvDataList.findViewWithTag<View>("dynamic_comment_ll" + event.dynamicId) as? CommentView
                                // The view lookups happen before this block, and the
                                // assignments follow in it.
                                run {
                                    linearLayout?.visibility = View.VISIBLE
                                    //设置视图数据
                                    updateCommentView(linearLayout, event.dynamicId, temp, event.viewType, event.num)
                                    // The counter shows event.num, or empty text when it is 0 or
                                    // less.
                                    tagTv?.let { it.text = if (event.num > 0) event.num.toString() else "" }
                                }
                            }

                            // The model is updated even when isUpdateView is false, so the row
                            // shows the comment the next time it binds.
                            it.setExtendObjectInfos(false, temp, event.num, null,
                                if (event.viewType == 2 || event.viewType == 6) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
                        }
                        return@doAsync
                    }
                }
            }
        }
    }

    /**
     * fetchPage sends index minus one, so index 3 sends 2, and no provider sends -1.
     */
    interface DataTypeProvider {
        val index: Int
    }

    /**
     * No caching is done: loadFromCache returns null and saveToCache does nothing, so every
     * refresh goes to the network.
     */
    inner class DataSource : HttpPagedDataSource<Any>() {
        override fun loadFromCache(): List<Any>? = null

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<Any>>?) {
            // It sends the tag id, a byte chosen from searchType, the provider index minus one,
            // and the paging info; the response is typed as List<FoundNewListInfo> and is handed
            // on as PageData.
            DynamicApi.reqTagContentListByTagId(null, tagId, if (searchType == 1) 1.toByte() else 2.toByte(), (onDataType?.index ?: 0) - 1, pageInfo, object : HttpCallback<List<FoundNewListInfo>>() {
                override fun onAfterUIThread(result: List<FoundNewListInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    // Parsing the JSON of each item runs on a background thread; the listener is
                    // called back on the UI thread with resultCode, errorInfo and the exception
                    // passed through unchanged.
                    doAsync {
                        val list = filterDisplayableItems(result)
                        uiThread {
                            listener?.onAfterUIThread(PageData(list), resultCode, errorInfo, e)
                        }
                    }
                }
            })
        }

        override fun saveToCache(newDatas: List<Any>?) {
        }

        override fun getPageSize(): Short {
            // Each request asks for pages of 20 items.
            return 20
        }
    }

    /**
     * Starts with an empty list, which the list helper fills with pages. The keys registered in
     * init are the same as the displayTypes kept by filterDisplayableItems.
     */
    inner class DataAdapter(context: Context?) : MVCMultiItemTypeAdapter<FoundNewListInfo>(context, ArrayList()) {
        init {
            addItemViewDelegate(0, DynamicItemType(0))
            addItemViewDelegate(1, DynamicItemType(1))
            addItemViewDelegate(2, DynamicItemType(2))
            addItemViewDelegate(3, DynamicItemType(3))
            addItemViewDelegate(4, DynamicItemType(4))
            addItemViewDelegate(5, DynamicItemType(5))
            addItemViewDelegate(6, DynamicItemType(6))
            addItemViewDelegate(7, DynamicItemType(7))
            addItemViewDelegate(9, DynamicItemType(9))
            addItemViewDelegate(11, DynamicItemType(11))

            addItemViewDelegate(13, PostCommunityViewGeneral())
            addItemViewDelegate(30, PostTopicViewGeneral())
            addItemViewDelegate(32, PostNewsViewGeneral())
        }

        /**
         * A null item maps to Int.MAX_VALUE, and no delegate is registered under that key.
         */
        override fun getViewType(data: FoundNewListInfo?, position: Int) = data?.displayType ?: Int.MAX_VALUE

    }

    /**
     * 社区文章视图
     */
    inner class PostCommunityViewGeneral : ItemViewDelegate<FoundNewListInfo> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_found_type_found_community
        }

        override fun isForViewType(item: FoundNewListInfo?, position: Int): Boolean {
            // Uses the same check as the key 13 it is registered under.
            return item != null && item.displayType == 13
        }

        /**
         * 打开文章
         *
         */
        private fun openArticle(info: FoundNewListInfo, view: FoundCommunityView, clicked: View) {
            // Does nothing when the item has no parsed article.
            val extInfo = info.articleInfoExt ?: return
            val data = extInfo.articleInfo
            val context = view.context
            // A non-empty url always wins. Otherwise a positive dataId chooses the screen by
            // subType: 0 or 1 opens outing detail, 3 opens business outing detail, and any other
            // subType opens the web view with data.url. If dataId is 0 or less, nothing opens.
            if (!data.url.isNullOrEmpty()) {
                CommonWebviewActivity.launch(context, data.url, "", false)
            } else {
                if (data.dataId > 0) {   // 跳转到活动详情
                    when (data.subType) {
                        0, 1 -> OutingDetailActivity.start(context, data.dataId, data.subType.toByte())
                        3 -> BusinessOutingDetailActivity.start(view, data.dataId)
                        else -> CommonWebviewActivity.launch(context, data.url, "", false)
                    }
                }
            }
        }

        /**
         * The cast assumes the root of the layout is a FoundCommunityView; any other root throws
         * ClassCastException.
         */
        override fun convert(holder: ViewHolder?, postTraveInfo: FoundNewListInfo?, position: Int) {
            holder?.let {
                val view = it.convertView as FoundCommunityView
                postTraveInfo?.let { communityInfo ->
                    view.setData(communityInfo)
                    view.setOnClickListener { clicked: View ->
                        openArticle(communityInfo, view, clicked)
                    }
                }
            }
        }
    }

    /**
     * 文章话题视图
     *
     */
    inner class PostTopicViewGeneral : ItemViewDelegate<FoundNewListInfo> {

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_found_type_found_topic
        }

        override fun isForViewType(item: FoundNewListInfo?, position: Int): Boolean {
            return item != null && item.displayType == 30
        }

        /**
         * Unlike the community delegate, url is not checked first. A positive dataId opens outing
         * detail for subType 0 or 1 and business outing detail for any other subType; otherwise
         * the web view opens with data.url.
         */
        override fun convert(holder: ViewHolder?, postTopicInfo: FoundNewListInfo?, position: Int) {
            holder?.let {
                val view = holder.convertView as FoundTopicView
                postTopicInfo?.let { communityInfo ->
                    view.setData(communityInfo)
                    view.setOnClickListener {
                        val data = communityInfo.articleInfoExt?.articleInfo
                        if (data != null) {
                            if (data.dataId > 0) {// 跳转到活动详情
                                if (data.subType == 1 || data.subType == 0) {
                                    OutingDetailActivity.start(view.context, data.dataId, data.subType.toByte())
                                } else {
                                    BusinessOutingDetailActivity.start(view, data.dataId)
                                }
                            } else {
                                CommonWebviewActivity.launch(view.context, data.url, "", false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 新闻视图
     *
     */
    inner class PostNewsViewGeneral : ItemViewDelegate<FoundNewListInfo> {

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_home_page_news_general
        }

        override fun isForViewType(item: FoundNewListInfo?, position: Int): Boolean {
            return item != null && item.displayType == 32
        }

        override fun convert(holder: ViewHolder?, postNewsInfo: FoundNewListInfo?, position: Int) {
            holder?.let {
                // The cast assumes the root of the layout is a HomePageNewsView.
                val view = it.convertView as HomePageNewsView
                postNewsInfo?.let {
                    view.data = it
                    view.setOnClickListener { v ->
                        ButtonUtils.avoidClickRepeatly(v)
                        // The detail address is NEWS_DETAIL with the news id appended.
                        val url = AdvancedAnalysisUrl.NEWS_DETAIL + postNewsInfo.newsInfos?.id
                        // context here is the fragment's context, because this is an inner class.
                        CommonWebviewActivity.launch(context, url, "")
                    }
                }
            }
        }
    }
}
