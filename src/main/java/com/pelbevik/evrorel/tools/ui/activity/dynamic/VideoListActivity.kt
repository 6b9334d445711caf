/*
 * Shows a vertically paged feed of video posts and plays the one on the selected page with the
 * player returned by ListPlayer.get(). loadPage picks one of four DynamicApi list queries from
 * searchType, keyword, siteInfo and dynamicId. Its callback appends the results to baseInfoList,
 * which the adapter renders directly. After each successful page, reloadDynamicList walks
 * baseInfoList one request at a time to fill dynamicInfoList with full details, which rows and
 * overlays read through findDynamicInfo. When VideoLayoutManager reports a selected page, the
 * player is attached to that row's video container, and rotation moves it into or out of
 * flFullVideoContainer.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.bitmap.PublishHelper
import app.util.NetworkUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.kk.taurus.playerbase.entity.DataSource
import com.livinglifetechway.k4kotlin.addIfNew
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.shortToast
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.domain.events.EventUpdateVideoDynamicDetail
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.models.TagUrlSpan
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.DebugPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.player.list.ListPlayer
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoExtendInfoView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoExtendTextInfoView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoItemView
import com.pelbevik.evrorel.tools.ui.views.video.VideoLayoutManager
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ExportListener
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.MediaDataUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_video_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 视频信息列表页
 */
class VideoListActivity : BaseActivity() {

    companion object {

        /**
         * loadPage reads these values of searchType. Keyword search also needs a non-empty
         * keyword, site search a non-null siteInfo, and dynamic search a dynamicId above 0;
         * otherwise the recommended list is requested.
         */
        const val SEARCH_TYPE_DYNAMIC = 0
        const val SEARCH_TYPE_KEYWORD = 1
        const val SEARCH_TYPE_SITE = 2 //搜索侧重点id

        /**
         * Only one of these three extras is expected per launch. initData reads all three, and
         * each one it finds seeds the list before the first page loads.
         */
        const val EXTRA_DYNAMIC_ID = "dynamicId"
        const val EXTRA_DYNAMIC_INFO = "dynamicInfo"
        const val EXTRA_DYNAMIC_BASE_INFO = "dynamicBaseInfo"

        /**
         * The camera icon in the title bar starts the recorder with this code, and
         * onActivityResult passes the same code to PublishHelper so that it can recognise the
         * result.
         */
        const val REQUEST_CODE_CAMERA = 168

        const val REQUEST_CODE_EDIT = 169

        /**
         * 启动界面
         */
        @JvmStatic
        fun launchById(context: Context, dynamicId: Long) {
            // Carries only the id. initData fetches the detail, and the screen closes if that
            // detail is missing, fails or is not a video.
            val intent = Intent(context, VideoListActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动界面
         */
        @JvmStatic
        fun launch(context: Context, info: DynamicInfo?) {
            // A null info is still put in the intent. bindDynamicInfo then ignores it, and the
            // screen falls back to the recommended list.
            val intent = Intent(context, VideoListActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_INFO, info)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动界面
         */
        @JvmStatic
        fun launchWithBaseInfo(context: Context, dynamicBaseInfo: DynamicBaseInfo) {
            val intent = Intent(context, VideoListActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_BASE_INFO, dynamicBaseInfo)
            IntentUtil.startActivity(context, intent)
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SearchType

    /**
     * 当前动态ID
     */
    private var dynamicId: Long = 0L

    /**
     * 当前搜索类型
     */
    private var searchType: Int = 0

    /**
     * 设置的搜索关键字
     */
    private var keyword: String? = null

    /**
     * 搜索侧重点
     */
    private var siteInfo: SiteInfo? = null

    /**
     * 接收上级传过来的Info
     */
    private var dynamicInfo: DynamicInfo? = null

    private var dynamicBaseInfo: DynamicBaseInfo? = null

    /**
     * 当前itemView
     */
    private var currentItemView: DynamicVideoItemView? = null

    /**
     * 当前旋转状态
     */
    private var isLandscape: Boolean = false

    /**
     * 分享的工具
     */
    private var shareUtil: ShareUtil? = null

    /**
     * 当前显示的视频位置
     */
    private var currentPosition = 0

    /**
     * 展开的扩展信息UI
     */
    private var extendInfoView: DynamicVideoExtendInfoView? = null

    private var extendTextInfoView: DynamicVideoExtendTextInfoView? = null

    /**
     * 当前需要查询的index
     */
    private var loadIndex = 0

    /**
     * 基础数据列表
     */
    private var baseInfoList = ArrayList<DynamicBaseInfo>()

    /**
     * 数据列表
     */
    private var dynamicInfoList = ArrayList<DynamicInfo>()

    /**
     * 是否可以加载更多
     */
    private var canLoadMore = true

    /**
     * Reports page selection through pageListener, which is set in onCreate. Its
     * findViewByPosition and findLastVisibleItemPosition drive playback and paging.
     */
    val layoutManager = VideoLayoutManager(this)

    /**
     * The adapter wraps baseInfoList itself rather than a copy, so every change to that list must
     * be followed by a matching notify call on this adapter.
     */
    private val adapter by lazy {
        object : BaseListAdapter<DynamicBaseInfo>(this@VideoListActivity, R.layout.item_video_dynamic_layout, baseInfoList) {
            override fun convert(holder: ViewHolder?, item: DynamicBaseInfo?, position: Int) {
                holder?.let {
                    // A fresh listener is attached on every bind. It captures this bind's item and
                    // position, and onViewRecycled clears it again.
                    val videoDynamicView = it.getView<DynamicVideoItemView>(R.id.videoDynamicView)?.apply {
                        listener = object : DynamicVideoItemView.DynamicVideoItemListener {
                            override fun onExpandClicked(content: CharSequence?, clickTagCallback: TagUrlSpan.IClickTagCallback) {
                                // Shows the full text as an overlay on rootContainer. Its close
                                // callback and onBackPressed both remove it and null the field,
                                // and a tag click does the same.
                                if (!content.isNullOrEmpty()) {
                                    extendTextInfoView = DynamicVideoExtendTextInfoView(mActivity).apply {
                                        setText(content.toString(), clickTagCallback)
                                    }
                                    rootContainer.addView(extendTextInfoView)
                                    extendTextInfoView?.show()
                                    extendTextInfoView?.clickClose = {
                                        rootContainer.removeView(extendTextInfoView)
                                        extendTextInfoView = null
                                    }
                                } else {
                                    showToast("未请求到详情数据!", false)
                                }
                            }

                            override fun getShareUtil(): ShareUtil? {
                                if (shareUtil == null) {
                                    shareUtil = ShareUtil(this@VideoListActivity)
                                }
                                return shareUtil
                            }

                            // Switches the feed to posts near the chosen place. A non-auto
                            // first-page load clears the current list and shows the loading
                            // indicator.
                            override fun onSiteSelected(siteInfo: SiteInfo) {
                                searchType = SEARCH_TYPE_SITE
                                this@VideoListActivity.siteInfo = siteInfo
                                loadPage(isLoadMore = false, isAutoLoad = false)
                            }

                            // A null or empty keyword still sets SEARCH_TYPE_KEYWORD, but loadPage
                            // then falls through to the recommended list.
                            override fun onClickTag(keyword: String?) {
                                this@VideoListActivity.keyword = keyword
                                searchType = SEARCH_TYPE_KEYWORD
                                loadPage(isLoadMore = false, isAutoLoad = false)
                                if (extendTextInfoView != null) {
                                    rootContainer.removeView(extendTextInfoView)
                                    extendTextInfoView = null
                                }
                            }

                            /**
                             * 保存mp4二进制文件到目录
                             */
                            override fun onFileSave(dynamicId: Long, title: String?) {
                                // The download URL is built from the id. An http or https URL is
                                // swapped for the application proxy's URL for it, while other
                                // schemes are used as parsed. If parsing gives null, nothing is
                                // saved and no message is shown.
                                val url = HttpUrlUtil.getUrlFromIdOrUrl("$dynamicId", 0)
                                var dataUri = UriUtil.parseDataUri(url)
                                if (dataUri != null && (dataUri.scheme == "http" || dataUri.scheme == "https")) {
                                    val proxyUrl = EvrorelApplication.getProxy().getProxyUrl(url)
                                    dataUri = UriUtil.parseDataUri(proxyUrl)
                                }
                                if (dataUri != null) {
                                    updateLoading("正在保存到本地", 0)
                                    // The export runs off the main thread and reports progress
                                    // into the loading indicator. The result is handled back on
                                    // the UI thread, where a null or empty path counts as failure.
                                    doAsync {
                                        val fileSuccess = MediaDataUtil.exportMp4ReturnPath(mActivity, dataUri, "${title}_$dynamicId.mp4", object : ExportListener {
                                            override fun onProgress(progress: Int) {
                                                updateLoading("正在保存到本地", progress)
                                            }
                                        })
                                        uiThread {
                                            dismissLoading()
                                            if (!fileSuccess.isNullOrEmpty()) {
                                                this@VideoListActivity.shortToast("视频已保存到${fileSuccess}")
                                            } else {
                                                this@VideoListActivity.shortToast("视频保存失败")
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onCommentClicked(dynamicId: Long) {
                                // The overlay opens only once the detail for this row's item, with
                                // its extInfo, is already in dynamicInfoList. Before that, the
                                // click does nothing.
                                findDynamicInfo(item?.dynamicId.orZero())?.extInfo?.let {
                                    extendInfoView = DynamicVideoExtendInfoView(mActivity, dynamicId, it)
                                    rootContainer.addView(extendInfoView)
                                    extendInfoView?.show()
                                    extendInfoView?.closeCallback = {
                                        rootContainer.removeView(extendInfoView)
                                        extendInfoView = null
                                    }
                                }
                            }

                            override fun onHeightChanged(height: Int) {
                                // position is the bind-time position of this row. Only the row on
                                // the current page moves the player's controls, so off-screen rows
                                // resizing do not affect them.
                                if (position == currentPosition) {
                                    ListPlayer.get().setOption("ctrl_margin_bottom", height)
                                }
                            }
                        }
                    }
                    videoDynamicView?.dynamicBaseInfo = item
                    // Rows bound before their detail has arrived get only the base info here.
                    findDynamicInfo(item?.dynamicId.orZero())?.let {
                        videoDynamicView?.dynamicInfo = it
                    }

                    if (DebugPrefs.isOperatRecommend()) {
                        // Runs only when the debug preference is on. Each bind sends its own
                        // request, and the result lands on the view captured at bind time.
                        DynamicApi.getDynamicStatus(it, 1, item?.dynamicId.orZero().toString(), VideoStatusCallback(videoDynamicView))
                    }
                }
            }

            /**
             * Clearing the listener keeps a recycled row's callbacks from acting for the item it
             * used to show.
             */
            override fun onViewRecycled(holder: ViewHolder) {
                super.onViewRecycled(holder)
                val videoDynamicView = holder.getView<DynamicVideoItemView>(R.id.videoDynamicView)
                videoDynamicView?.listener = null
            }

        }
    }

    /**
     * firstPage and nextPage change the page index that list requests use. showEmptyState reads
     * CurrPageIndex to limit the empty message to the first page.
     */
    private val pageInfo: PageInfo by lazy { PageInfo.DEFAULT() }
    private val callback by lazy {
        object : HttpCallback<List<DynamicBaseInfo>>() {
            override fun onAfterUIThread(infoList: List<DynamicBaseInfo>?, error: Int, msg: String?, e: Exception?) {
                // Runs for every list request: first page, refresh and load-more alike.
                ptrLayout.refreshComplete()
                dismissLoading()
                if (error == 0) {
                    if (infoList.isNullOrEmpty()) {
                        // When a DynamicInfo seeded the list, an empty result or an error leaves
                        // the seeded post on screen instead of an empty message.
                        if (dynamicInfo == null) {
                            showEmptyState(3)
                        }
                    } else {
                        // This must run before rows are appended. showEmptyState only acts while
                        // the adapter data is empty on page 1, so it can unhide rvVideo only at
                        // this point.
                        showEmptyState(0)
                        // A full page (size at least PageSize) re-enables loading more, and a
                        // short page ends it. On an error canLoadMore stays false from loadPage.
                        canLoadMore = infoList.size >= pageInfo.PageSize
                        // addIfNew skips items the list already holds, such as a seeded post. For
                        // example, with 10 rows and a page of 10 holding 2 duplicates, start is 10
                        // and 8 rows are inserted at 10..17.
                        val start = baseInfoList.size
                        infoList.forEach {
                            baseInfoList.addIfNew(it)
                        }
                        // Only the new rows are bound; the rows on screen keep their state.
                        adapter.notifyItemRangeInserted(start, baseInfoList.size - start)
                    }
                    // Every successful response, even an empty one, restarts the detail walk from
                    // index 0 over the whole list.
                    reloadDynamicList()
                } else {
                    if (dynamicInfo == null) {
                        this@VideoListActivity.shortToast(msg.orDefault("加载失败了"))
                        ListPlayer.get().stop()
                        showEmptyState(2, msg)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)

        titleBar.hideLine()
        titleBar.setTitleBackgroundResource(R.color.transparent)
        // The back icon goes through onBackPressed, so it also leaves landscape or closes an open
        // overlay before leaving.
        titleBar.addLeftIcon(R.mipmap.ic_videolist_back, R.color.white, View.OnClickListener {
            onBackPressed()
        })
        titleBar.addRightIcon(R.mipmap.ic_camera_white, R.color.white, View.OnClickListener {
            PublishHelper.openRecordVideo(this, REQUEST_CODE_CAMERA)
        })
        StatusBarUtil.setViewTopMargin(this, titleBar)

        rvVideo.layoutManager = layoutManager
        rvVideo.adapter = adapter

        rvVideo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads ahead when the last visible row is within five of the end. With 20 rows,
                // reaching position 15 triggers it. With fewer than 5 rows the threshold is
                // negative, so any scroll qualifies. The canLoadMore check and loadPage resetting
                // it keep repeated scroll events from sending duplicate requests.
                if (layoutManager.findLastVisibleItemPosition() >= baseInfoList.size - 5 && canLoadMore) {
                    loadPage(isLoadMore = true, isAutoLoad = false)
                }
            }
        })
        ptrLayout.setLastUpdateTimeRelateObject(this)
        ptrLayout.setDurationToCloseHeader(1000)
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // When only the seeded post is present, the refresh keeps it instead of clearing
                // the list. Otherwise the list is cleared and reloaded from page 1.
                loadPage(isLoadMore = false, isAutoLoad = baseInfoList.size == 1)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // The check is made against rvVideo rather than the content view passed in, so
                // pulling starts only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvVideo, header)
            }
        })
        layoutManager.pageListener = (object : VideoLayoutManager.VideoPageListener {
            // Each page change rebinds currentItemView, which onConfigurationChanged and
            // playCurrentVideo use to find the container for the player.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                currentPosition = position
                currentItemView = findItemView(position)
                playCurrentVideo()
            }

            override fun onPageReset() {
            }

            override fun onPageScrolled(movePrev: Boolean, position: Int) {
            }
        })
        initData()
        ListPlayer.get().setErrorListener { eventCode, _ ->
            if (eventCode == -99016) {
                ListPlayer.get().mode = 1
            }
        }
    }

    private fun initData() {
        // 检测是否携带动态ID
        val dynamicId = getIntentLong(EXTRA_DYNAMIC_ID, -1)
        // 检测是否携带对象
        bindDynamicInfo(intent.getSerializableExtra(EXTRA_DYNAMIC_INFO) as? DynamicInfo)

        bindDynamicBaseInfo(intent.getSerializableExtra(EXTRA_DYNAMIC_BASE_INFO) as? DynamicBaseInfo)

        // An id means the detail must be fetched first. The list query waits for it, so related
        // posts are requested only once the field dynamicId is set.
        if (dynamicId > 0) {
            showLoading("")
            DynamicApi.getDynamicInfo(this, dynamicId, object : HttpCallback<DynamicInfo>() {
                override fun onAfterUIThread(dynamic: DynamicInfo?, error: Int, msg: String?, e: Exception?) {
                    dismissLoading()
                    if (error == 0 && dynamic != null && dynamic.isVideo()) {
                        bindDynamicInfo(dynamic)
                        loadPage(isLoadMore = false, isAutoLoad = dynamicInfo != null || dynamicBaseInfo != null)
                        showFirstTimeDialog()
                    } else {
                        finish()
                    }
                }
            })
        } else {
            // With a seeded post the first page is an auto load: the list is not cleared and no
            // loading indicator is shown.
            loadPage(isLoadMore = false, isAutoLoad = dynamicInfo != null || dynamicBaseInfo != null)
            showFirstTimeDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Rebinds the player to this activity on every start, including a return from another
        // screen.
        ListPlayer.get().bindActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PublishHelper.handleDynamicImageResult(this, requestCode, resultCode, data, REQUEST_CODE_CAMERA)
    }

    override fun onBackPressed() {
        // Order matters. A landscape configuration is undone first, then a pending landscape
        // request that has not yet taken effect, then the comment overlay, then the text overlay.
        // Only when none applies does the screen close.
        if (isLandscape) {
            toggleOrientation()
        } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (extendInfoView != null) {
            rootContainer.removeView(extendInfoView)
            extendInfoView = null
        } else if (extendTextInfoView != null) {
            rootContainer.removeView(extendTextInfoView)
            extendTextInfoView = null
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In landscape the player moves into flFullVideoContainer with a black background. Back in
        // portrait it returns to the current row's container.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            flFullVideoContainer.setBackgroundColor(Color.BLACK)
            ListPlayer.get().attachTo(flFullVideoContainer, false)
            ListPlayer.get().setOrientation(this, 4)
            ListPlayer.get().setOption("show_top_back_view", true)
        } else {
            flFullVideoContainer.setBackgroundColor(Color.TRANSPARENT)
            ListPlayer.get().setOption("show_top_back_view", false)
            // The reattach and the isLandscape option are posted to run on a later main-thread
            // message, after this callback returns. If no row is current, the player is not
            // reattached.
            rvVideo.post {
                if (currentItemView != null) {
                    ListPlayer.get().attachTo(currentItemView!!.videoContainer, false)
                    ListPlayer.get().setOrientation(this, 2)
                }
            }
        }
        rvVideo.post {
            ListPlayer.get().setOption("isLandscape", isLandscape)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume, so player back and rotate buttons act on this
        // activity.
        ListPlayer.get().setEventListener(object : ListPlayer.PlayerEventListener {
            override fun onBack() {
                onBackPressed()
            }

            override fun onLandscapeToggle() {
                toggleOrientation()
            }
        })
        if (ListPlayer.get().isPaused) {
            ListPlayer.get().resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (ListPlayer.get().state == 6) return
        ListPlayer.get().pause()
    }

    override fun onDestroy() {
        // Destroys the player and cancels the HTTP requests tagged with this activity before the
        // activity goes away. Every DynamicApi call here passes this activity.
        ListPlayer.get().destroy()
        OkHttpUtil.cancelRequest(this)
        super.onDestroy()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventLoginFinished) {
        // After login, all details are fetched again.
        reloadDynamicList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCollectionChange) {
        event.result?.let {
            // A non-zero result means collected, which adds one to the cached favorite count; zero
            // subtracts one. For example, a count of 5 becomes 6 or 4. A null count starts from 0.
            val collection = it != 0L
            val info = findDynamicInfo(event.tagId.orZero())
            info?.extInfo?.apply {
                val n = favorNum.orZero()
                info.extInfo?.favorNum = if (!collection) n - 1 else n + 1
            }
        }
    }

    private fun findItemView(position: Int): DynamicVideoItemView? {
        // Returns null when the row at that position is not laid out or is not a
        // DynamicVideoItemView.
        return layoutManager.findViewByPosition(position) as? DynamicVideoItemView
    }

    /**
     * 重置更新数据
     */
    private fun reloadDynamicList() {
        // Clears all cached details, including one passed in at launch, before refetching from the
        // first row.
        dynamicInfoList.clear()
        loadIndex = 0
        loadNextDetail()
    }

    /**
     * 加载下一个内容
     */
    private fun loadNextDetail() {
        // Handles one row per call. A row whose detail is already cached is skipped by recursing
        // straight to the next. Otherwise the chain continues from loadDynamicDetail's callback,
        // so requests go out one after another, not in parallel.
        if (baseInfoList.isNotEmpty() && loadIndex < baseInfoList.size) {
            val dynamicId = baseInfoList[loadIndex].dynamicId
            loadIndex++
            val list = dynamicInfoList.filter {
                it.baseInfo.dynamicId == dynamicId
            }
            if (list.isEmpty()) {
                loadDynamicDetail(dynamicId)
            } else {
                loadNextDetail()
            }
        }
    }

    private fun showFirstTimeDialog() {
        // The flag defaults to true and is cleared before the dialog is shown, so the guide
        // appears at most once per stored preference.
        if (SpUtils.getBoolean("KEY_VIDEO_LIST", true)) {
            SpUtils.setBoolean("KEY_VIDEO_LIST", false)
            safeShowDialog(GuideDialog(this, 12, 0))
        }
    }

    /**
     * 执行播放当前视频
     */
    private fun playCurrentVideo() {
        currentItemView?.let {
            // Uses the first file of the row's base info. With no file or an empty URL nothing is
            // attached or played, and the previous video is not stopped here.
            val fileLoadUrl = it.dynamicBaseInfo?.files?.firstOrNull()?.fileLoadUrl(0) ?: ""
            if (fileLoadUrl.isNotEmpty()) {
                ListPlayer.get().setOrientation(this, 2)
                ListPlayer.get().attachTo(currentItemView!!.videoContainer)
                ListPlayer.get().setOption("show_top_back_view", false)
                ListPlayer.get().getVideoController().sendEvent("complete_cover")
                val dataUri = UriUtil.parseDataUri(fileLoadUrl)
                var proxyUrl = fileLoadUrl
                // Only http and https URLs go through the application proxy; other schemes are
                // played as given.
                if (dataUri != null && (dataUri.scheme == "http" || dataUri.scheme == "https")) {
                    proxyUrl = EvrorelApplication.getProxy().getProxyUrl(fileLoadUrl)
                }
                ListPlayer.get().setDataSource(DataSource(proxyUrl))
            }
        }
    }

    private fun toggleOrientation() {
        // Only requests the orientation. isLandscape changes later, in onConfigurationChanged.
        requestedOrientation = if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * A non-null detail becomes row 0 and is cached at once, so its row can use the full info
     * without a detail request.
     */
    private fun bindDynamicInfo(dynamic: DynamicInfo?) {
        dynamicInfo = dynamic
        dynamicInfo?.let {
            dynamicId = it.baseInfo?.dynamicId.orZero()
            baseInfoList.add(it.baseInfo)
            dynamicInfoList.add(it)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adds only the base row. Its detail arrives later through the detail walk.
     */
    private fun bindDynamicBaseInfo(dynamic: DynamicBaseInfo?) {
        dynamicBaseInfo = dynamic
        dynamicBaseInfo?.let {
            dynamicId = it.dynamicId.orZero()
            baseInfoList.add(it)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 查找对应的动态信息
     */
    private fun findDynamicInfo(dynamicId: Long): DynamicInfo? {
        // Matches on baseInfo.dynamicId and returns the first hit, or null when the detail has not
        // been fetched yet.
        return dynamicInfoList.firstOrNull {
            it.baseInfo.dynamicId == dynamicId
        }
    }

    private fun loadPage(isLoadMore: Boolean = false, isAutoLoad: Boolean = false) {
        // Without a network, the request is skipped, canLoadMore keeps its value and the
        // pull-to-refresh header is closed.
        val canUseNetwork = NetworkUtils.isUseable()
        if (!canUseNetwork) {
            showEmptyState(1)
            ptrLayout.refreshComplete()
        } else {
            // Blocks further load-more calls until the callback decides from the page size whether
            // to allow them again.
            canLoadMore = false
            val page = if (isLoadMore) {
                pageInfo.nextPage()
            } else {
                if (!isAutoLoad) {
                    baseInfoList.clear()
                    adapter.notifyDataSetChanged()
                }
                pageInfo.firstPage()
            }
            // Only user-started first-page loads show the blocking indicator. Load-more and auto
            // loads run silently.
            if (!isLoadMore && !isAutoLoad) {
                showLoading(this)
            }
            if (searchType == SEARCH_TYPE_KEYWORD && !keyword.isNullOrEmpty()) {
                DynamicApi.getRelatedVideoDynamicsByTag(this, keyword!!, page, callback)
            } else if (searchType == SEARCH_TYPE_SITE && siteInfo != null) {
                // A missing position becomes 0 for both coordinates.
                val lon = siteInfo?.pos?.longitude.orZero()
                val lat = siteInfo?.pos?.latitude.orZero()
                val userId = AuthManager.getInstance().getUserId()
                DynamicApi.getRelatedVideoDynamicsByPosition(this, lon, lat, userId, page, callback)
            } else if (searchType == SEARCH_TYPE_DYNAMIC && dynamicId > 0) {
                DynamicApi.getRelatedVideoDynamics(this, dynamicId, page, callback)
            } else {
                DynamicApi.getRecommendDynamics(this, 0, page, callback)
            }
        }
    }

    private fun showEmptyState(state: Int, msg: String? = "") {
        // Acts only on page 1 with no rows, so a failed load-more never hides the existing list.
        // States 1, 2 and 3 hide the list and show a message. Any other state shows the list
        // again.
        if (pageInfo.CurrPageIndex.toInt() == 1 && adapter.data.isEmpty()) {
            tvNoData.visibility = View.VISIBLE
            rvVideo.visibility = View.GONE
            tvNoData.text = when (state) {
                1 -> {
                    getString(R.string.network_error)
                }
                2 -> {
                    "$msg 下拉重新加载"
                }
                3 -> {
                    "暂无此类数据"
                }
                else -> {
                    rvVideo.visibility = View.VISIBLE
                    tvNoData.visibility = View.GONE
                    ""
                }
            }
        }
    }

    private fun loadDynamicDetail(dynamicId: Long) {
        DynamicApi.getDynamicInfo(this, dynamicId, object : HttpCallback<DynamicInfo>() {
            override fun onAfterUIThread(dynamic: DynamicInfo?, error: Int, msg: String?, e: Exception?) {
                if (error == 0 && dynamic != null) {
                    // Two detail walks can overlap when a page arrives mid-walk, because loadIndex
                    // is reset while an earlier request is still pending. This check keeps a
                    // detail from being cached twice. The event is still posted for every
                    // successful fetch.
                    val exists = dynamicInfoList.any {
                        it.baseInfo.dynamicId == dynamic.baseInfo.dynamicId
                    }
                    if (!exists) dynamicInfoList.add(dynamic)
                    EventUtil.post(EventUpdateVideoDynamicDetail(dynamic))
                }
                // Runs on failure too, so one failed detail does not stop the walk for the
                // remaining rows.
                loadNextDetail()
            }
        })
    }

    /**
     * Nested, not inner, so it holds only the row view it is given. It applies the first status of
     * a successful, non-empty response to that view, which may be null.
     */
    class VideoStatusCallback(val itemView: DynamicVideoItemView?) : HttpCallback<List<Int>>() {
        override fun onAfterUIThread(statusList: List<Int>?, error: Int, msg: String?, e: Exception?) {
            if (error == 0 && !statusList.isNullOrEmpty()) {
                itemView?.status = statusList[0]
            }
        }
    }
}
