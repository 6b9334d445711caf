/*
 * Shows one page of track search results as swipeable cards in a ViewPager, with buttons to step
 * between cards and between result pages. Each data constructor picks the data source: the
 * location constructor builds a TrackShowMapSearchDataLoader, and the search-condition constructor
 * builds a TrackSearchDataLoader. Both feed the same flow: loadPage asks the loader and records
 * loadedPage, the loader's loadAPage callback posts showPage, and showPage resets the per-page
 * maps and hands the list to TrackPagerAdapter. The adapter recycles card views, and each card's
 * TrackViewHolder binds a TrackSimpleInfo, queries its praise state and local copy, and handles
 * download, praise and collect taps.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.location.Location
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ViewDrawUtils
import app.toast.ToastManager
import com.pelbevik.android.entity.input.SearckTrackInfo
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.output.TrackNum
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.DataLoadListener
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.business.models.tracksearch.TrackShowMapSearchDataLoader
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackKmlLoader
import com.pelbevik.evrorel.tools.ui.activity.search.TrackSearchDataLoader
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.AlbumChoiceActivity
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog2
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import kotlinx.android.synthetic.main.view_search_track_map_bottom.view.*
import java.sql.SQLException

/**
 * The two-argument constructor alone inflates the layout and wires the buttons but creates no
 * adapter or loader, so paging calls from an instance built only that way reach nothing.
 */
class SearchTrackMapBottomView : LinearLayout {

    /**
     * Set only by the search-condition constructor, which also passes it to TrackSearchDataLoader.
     */
    var searckTrackInfo: SearckTrackInfo? = null
    /**
     * Receives the zero-based pager position on each selection, and onDataReset before each new
     * page of data is shown.
     */
    var pageListener: PageListener? = null
    //初始页
    private var initialPage = 0
    /**
     * Created only by the search-condition constructor and null otherwise, so every call through
     * it is skipped for location searches.
     */
    var dataLoader: TrackSearchDataLoader? = null
    /**
     * Asked in showPage to load KML details for the page, and asked again on download for the
     * tapped track's details.
     */
    var trackDetailLoader: TrackKmlLoader? = null
    private var pagerAdapter: TrackPagerAdapter? = null

    /**
     * These search parameters are copied from the location constructor and passed unchanged to
     * dataLoader1.
     */
    var start_searchLocation: Location? = null
    var end_searchLocation: Location? = null
    var mTrackType: Int = 0
    var currentSearchPage: Short = 0

    /**
     * Created only by the location constructor; loadPage and clearData call both loaders, and
     * whichever is null is skipped.
     */
    var dataLoader1:TrackShowMapSearchDataLoader? = null

    // 当前显示分页的页码，从1开始
    var curShowPage = 1.toShort()

    // 最近请求加载的分页的页码
    private var loadedPage = 1.toShort()
    //当前页轨迹ID与位置的对应，以及轨迹ID与轨迹详情的对应
    val mTrackIndexs = HashMap<Long, Int>(10)
    /**
     * Cleared with mTrackIndexs at every showPage; showPage checks it for the first track's id to
     * decide whether to show the loading indicator.
     */
    var mTrackInfos = HashMap<Long, KmlTrackInfo>(10)

    /**
     * Both data constructors delegate here first, so the child views such as vpTrack exist before
     * they attach the adapter.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_search_track_map_bottom, this, true)
        orientation = VERTICAL
        vpTrack.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Forwarded as is, so listeners get zero-based card positions within the current page,
            // not overall result numbers.
            override fun onPageSelected(newPage: Int) {
                pageListener?.onPageSelected2(newPage)
            }
        })
        tvPreTrack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stepping back from the first card requests the previous result page instead of
                // moving the pager.
                val newPage = vpTrack.currentItem - 1
                if (newPage < 0) {
                    prevPage()
                } else {
                    vpTrack.currentItem = newPage
                }

            }
        })
        tvNextTrack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val newPage = vpTrack.currentItem + 1
                val o = pagerAdapter
                // With no adapter the count is taken as 0, so every tap loads the next page; with
                // 10 cards and item 9 showing, newPage 10 >= 10 also loads the next page.
                if (newPage >= (o?.getCount() ?: 0)) {
                    nextPage()
                } else {
                    vpTrack.currentItem = newPage
                }
            }
        })
        tvPrePage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                prevPage()
            }
        })
        tvNextPage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                nextPage()
            }
        })
    }

    /**
     * Page 1 is the floor: on it a toast is shown and no request is made; on page 3 it calls
     * loadPage(2).
     */
    public fun prevPage() {
        if (curShowPage.toInt() == 1) {
            ToastManager.showText(context.getString(R.string.first_page_text), false)
            return
        }
        loadPage((curShowPage - 1).toShort())
    }

    /**
     * 加载下一页
     */
    public fun nextPage() {
        // No upper bound is checked here; an empty or failed page is reported by the loader
        // callback's toast, and curShowPage stays unchanged.
        loadPage((curShowPage + 1).toShort())
    }


    /**
     * Compares against the pager's selected card, which is a position within the current page.
     */
    fun isCurrentItem(position: Int): Boolean {
        return vpTrack.currentItem == position
    }

    fun refreshAdapter() {
        // Because getItemPosition returns POSITION_NONE, this rebuilds and rebinds every live
        // card, which also repeats their praise requests and database lookups.
        pagerAdapter?.notifyDataSetChanged()
    }

    fun getCurItem(): TrackSimpleInfo? {
        // Returns null when there is no adapter or the current item lies outside the page list.
        return getTrackSimpleInfo(vpTrack.currentItem)
    }

    fun getTrackSimpleInfo(position: Int): TrackSimpleInfo? {
        val o = pagerAdapter
        return o?.getTrackSimpleInfo(position)
    }

    fun clearData() {
        dataLoader?.clearResults()
        dataLoader1?.clear()
    }

    /**
     * Expects a non-empty list because pageData[0] is read below; both callbacks in this file call
     * it only after an isEmpty check.
     */
    fun showPage(page: Short, pageData: List<TrackSimpleInfo>) {
        // Set before the adapter rebinds so that card numbering in bind uses the new page.
        curShowPage = page

        if (pageListener != null) {
            pageListener!!.onDataReset()
        }
        // Clearing first keeps ids from the previous page from mapping onto positions of the new
        // one.
        mTrackIndexs.clear()
        mTrackInfos.clear()
        //记录当前页的所有轨迹的位置和ID
        for (i in 0..pageData.size - 1) {
            mTrackIndexs.put(pageData[i].trackid, i)
        }
        trackDetailLoader?.loadTrackInfos(pageData)
        // The loading indicator is shown only when the first track's details are not already in
        // mTrackInfos.
        if (!mTrackInfos.containsKey(pageData[0].trackid)) {
            if (getContext() != null) {
                getContext().showLoading(resources.getString(R.string.data_down_text))
            }
        }

        // Setting data before moving the pager gives currentItem a count to land within.
        pagerAdapter?.setPageData(pageData)
        vpTrack.currentItem = initialPage
        initialPage = 0

        // The guide dialog opens when isSearchTrackMapTipShown returns true, and
        // showSearchTrackMapTip is called right after it is shown.
        if (SpUtils.isSearchTrackMapTipShown()) {
            val dialog = GuideDialog2(context);
            dialog.show()
            SpUtils.showSearchTrackMapTip()
        }

    }


    /**
     * 传入起止位置，搜索轨迹
     */
    constructor(context: Context, start_searchLocation: Location, end_searchLocation: Location, trackType: Int, currentSearchPage: Short, initialPage: Int,pageListener: PageListener) : this(context, null) {
        this.pageListener = pageListener
        this.start_searchLocation = start_searchLocation
        this.end_searchLocation = end_searchLocation
        this.mTrackType = trackType
        this.currentSearchPage = currentSearchPage
        this.initialPage = initialPage

        // The loader starts from the currentSearchPage passed by the caller, while curShowPage and
        // loadedPage still start at 1.
        dataLoader1 = TrackShowMapSearchDataLoader(start_searchLocation,end_searchLocation,trackType,currentSearchPage,object :DataLoadListener{
            override fun loadAPage(addedNum: Int) {
                // Dismissed before branching so the loading indicator never outlives a finished
                // load, whatever the result.
                context?.dismissLoading()
                    if (addedNum > 0) {
                        // Reads the page most recently asked for through loadPage, which may
                        // differ from curShowPage until showPage runs.
                        val pageData = dataLoader1?.getPageData(loadedPage)
                        if (pageData?.isEmpty() ?: true) {
                            ToastManager.showText(context.getString(R.string.data_down_failure_text), false)
                        } else {
                            // Posting defers showPage to the view's message queue instead of
                            // running it inside the loader callback.
                            post(object : Runnable {
                                override fun run() {
                                    showPage(loadedPage, pageData!!)
                                }
                            })
                        }
                    } else {
                        ToastManager.showText(context.getString(R.string.data_down_failure_text), false)
                    }

            }

            override fun dataChanged() {

            }

            override fun loadFailed(resultCode: Int, errorMsg: String) {
                context?.dismissLoading()
                ToastManager.showText(context.getString(R.string.down_failure_text) + errorMsg, true)
                // A failed load closes the hosting activity, not only this panel.
                BaseActivity.fromContext(context).finish()
            }

            override fun loadFinished() {

            }

            override fun loadStart(curPage: Short) {
                context?.showLoading(context.getString(R.string.data_down_text))
            }

        })





        trackDetailLoader = TrackKmlLoader()
        pagerAdapter = TrackPagerAdapter()
        vpTrack.adapter = pagerAdapter
        // Keeps three cards on each side of the current one alive, so with 10 tracks per page up
        // to 7 holders are bound at once.
        vpTrack.offscreenPageLimit = 3
    }

    /**
     * Only one of the two loaders exists in each data constructor, so one request is sent;
     * loadedPage is recorded after it for the callbacks to read.
     */
    fun loadPage(page: Short){
        //加载显示数据
        dataLoader?.loadPage(page)
        dataLoader1?.loadPage(page)

        loadedPage = page
    }

    /**
     * 传入轨迹搜索条件，搜索轨迹
     */
    constructor(context: Context, initialPage: Int, searckTrackInfo: SearckTrackInfo, pageListener: PageListener) : this(context, null) {
        this.pageListener = pageListener
        this.initialPage = initialPage
        this.searckTrackInfo = searckTrackInfo
        dataLoader = TrackSearchDataLoader(searckTrackInfo, object : DataLoadListener {
            override fun loadAPage(addedNum: Int) {
                context?.dismissLoading()
                if (addedNum > 0) {
                    // Same lookup as in the location loader: the page last requested through
                    // loadPage, not curShowPage.
                    val pageData = dataLoader?.getPageData(loadedPage)
                    if (pageData?.isEmpty() ?: true) {
                        ToastManager.showText(context.getString(R.string.data_down_failure_text), false)
                    } else {
                        post(object : Runnable {
                            override fun run() {
                                showPage(loadedPage, pageData!!)
                            }
                        })
                    }
                } else {
                    ToastManager.showText(context.getString(R.string.data_down_failure_text), false)
                }
            }

            override fun loadFailed(resultCode: Int, errorMsg: String) {
                context?.dismissLoading()
                ToastManager.showText(context.getString(R.string.down_failure_text) + errorMsg, true)
                // As with the location loader, a failure toast is followed by closing the hosting
                // activity.
                BaseActivity.fromContext(context).finish()
            }

            override fun dataChanged() {
            }

            override fun loadFinished() {
            }

            override fun loadStart(curPage: Short) {
                context?.showLoading(context.getString(R.string.data_down_text))
            }
        })
        trackDetailLoader = TrackKmlLoader()
        pagerAdapter = TrackPagerAdapter()
        vpTrack.adapter = pagerAdapter
        vpTrack.offscreenPageLimit = 3
    }


    /**
     * One holder per inflated card, kept in the view's tag and reused for other positions;
     * trackInfo marks which track the card currently shows.
     */
    private inner class TrackViewHolder(v: View) : View.OnClickListener {
        private val nameView: TextView = v.findViewById(R.id.tvName)
        private val typeView: TextView
        private val createrView: TextView
        private val mileageView: TextView
        private val downloadStatusView: TextView
        private val praiseView: TextView
        private val downloadLayout: ViewGroup
        private val collectLayout: ViewGroup
        private val praiseLayout: ViewGroup
        private val trackTypePart: LinearLayout
        private var trackInfo: TrackSimpleInfo? = null
        private var track: Track? = null
        /**
         * Holds only the praise state here; hasPraised is reset on each bind, overwritten by the
         * server reply, and set to 2 after a successful praise.
         */
        private val trackNum = TrackNum()

        init {
            typeView = v.findViewById(R.id.ivTypeIcon)
            createrView = v.findViewById(R.id.tvCreaterName)
            mileageView = v.findViewById(R.id.tvMileageAndTime)
            downloadStatusView = v.findViewById(R.id.tvDownloadStatus)
            praiseView = v.findViewById(R.id.tvPraise)
            downloadLayout = v.findViewById(R.id.lyDownload) as ViewGroup
            collectLayout = v.findViewById(R.id.lyCollect) as ViewGroup
            praiseLayout = v.findViewById(R.id.lyPraise) as ViewGroup
            downloadLayout.setOnClickListener(this)
            collectLayout.setOnClickListener(this)
            praiseLayout.setOnClickListener(this)
            trackTypePart = v.findViewById(R.id.track_type_part)
        }

        /**
         * Every branch logs its monitoring event first, even when the login check then stops the
         * action.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.lyDownload -> {
                    PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Discovery.MapView.Download", "Discovery.MapView"))
                    if (!AuthManager.getInstance().checkLogin(context)) {
                        return
                    }
                    // Download needs the KML details from trackDetailLoader; without them a toast
                    // is shown and nothing is queued.
                    if (trackInfo != null) {
                        var kmlTrackInfo: KmlTrackInfo? = null
                        if (trackDetailLoader != null) {
                            kmlTrackInfo = trackDetailLoader?.getTrackInfo(trackInfo!!.trackid, trackInfo)
                        }
                        if (kmlTrackInfo == null) {
                            ToastManager.showText(context.getString(R.string.track_abnormal_text_1), false)
                            return
                        }
                        downloadTrack(kmlTrackInfo)
                    }
                }
                R.id.lyPraise -> {
                    PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Discovery.MapView.Praise", "Discovery.MapView"))
                    praise()
                }
                R.id.lyCollect -> {
                    PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Discovery.MapView.Collect", "Discovery.MapView"))
                    if (!AuthManager.getInstance().checkLogin(context)) {
                        return
                    }
                    // Collect requires a positive track id and opens album choice with a
                    // one-element id set.
                    if (trackInfo != null && trackInfo!!.trackid > 0) {
                        val trackIds = HashSet<Long>(1)
                        trackIds.add(trackInfo!!.trackid)
                        AlbumChoiceActivity.start(context, trackIds)
                    }
                }
            }
        }

        /**
         * A non-null track means the local database holds a track with this server id, which
         * updateDownloadState shows as already downloaded.
         */
        private fun loadTrackFromDb() {
            try {
                track = TrackDB.getInstace().getTrackByServerId(trackInfo!!.trackid)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }

        /**
         * 根据条件更新下载状态UI
         */
        private fun updateDownloadState() {
            // The order of checks matters: no track disables the button, a queued download shows
            // down_text_0, a local copy shows down_text_3, and only otherwise is download enabled.
            if (trackInfo == null) {
                downloadStatusView.setText(context.getString(R.string.down))
                ViewDrawUtils.enableViewgroup(downloadLayout, false)
            } else if (TrackTransferManager.getInstance().isDownloadQueued(trackInfo!!.trackid.toInt())) {
                downloadStatusView.setText(context.getString(R.string.down_text_0))
                ViewDrawUtils.enableViewgroup(downloadLayout, false)
            } else if (track != null) {
                downloadStatusView.setText(context.getString(R.string.down_text_3))
                ViewDrawUtils.enableViewgroup(downloadLayout, false)
            } else {
                downloadStatusView.setText(context.getString(R.string.down))
                ViewDrawUtils.enableViewgroup(downloadLayout, true)
            }
        }

        private fun updatePraiseState() {
            // A hasPraised of 1 enables the praise layout with the zan text; any other value, such
            // as the 2 set after praising, disables it and shows zan_already.
            if (trackNum.hasPraised.toInt() == 1) {
                ViewDrawUtils.enableViewgroup(praiseLayout, true)
                praiseView.setText(context.getString(R.string.zan))
            } else {
                ViewDrawUtils.enableViewgroup(praiseLayout, false)
                praiseView.setText(context.getString(R.string.zan_already))
            }
        }

        /**
         * trackInfo is assigned first so the asynchronous praise reply below can tell whether this
         * card still shows the same track.
         */
        fun bind(data: TrackSimpleInfo, position: Int) {
            trackInfo = data
            trackTypePart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (data.trackid > 0) {
                        TrackDownDetailMapActivity.start(context, data.trackid, data.icon, data.createrName, data.thumbnail, false, data.privacy, data)
                    }
                }
            })
            nameView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (data.trackid > 0) {
                        TrackDownDetailMapActivity.start(context, data.trackid, data.icon, data.createrName, data.thumbnail, false, data.privacy, data)
                    }
                }
            })
            // Reset to 1 so a reused card does not keep the previous track's praise state while
            // the request is pending.
            synchronized(trackNum) {
                trackNum.hasPraised = 1
            }
            updatePraiseState()
            //根据该轨迹id 请求点赞次数信息统计的接口 查询统计信息
            UserAPI.reqTrackNumbers(context, data.trackid, object : HttpCallback<TrackNum>() {
                override fun onAfterUIThread(infoResult: TrackNum?, errorCode: Int, message: String?, e: Exception?) {
                    // Identity check drops replies for a track the card no longer shows, for
                    // example after the holder was recycled to another position.
                    if (trackInfo !== data) {
                        return
                    }
                    if (errorCode == 0) {
                        if (infoResult != null) {
                            //获取统计的结果
                            synchronized(trackNum) {
                                // A reply without hasPraised is treated as 1.
                                if (infoResult.hasPraised != null) {
                                    trackNum.hasPraised = infoResult.hasPraised
                                } else {
                                    trackNum.hasPraised = 1
                                }
                            }
                            updatePraiseState()
                        }
                    }
                }
            })
            // Guards against page 0 so numbering stays positive.
            if (curShowPage.toInt() == 0) {
                curShowPage = 1
            }
            // Numbering assumes 10 tracks per page: on page 2, position 3 shows (2-1)*10+3+1 = 14.
            nameView.text = ((curShowPage - 1) * 10 + position + 1).toString() + "." + data.name
            //显示轨迹类型
            val type = TrackType.netToLocalType(data.trackTypeId.toInt())
            typeView.setText(type.getTrackTypeName())
            createrView.text = data.createrName
            mileageView.text = StringUtils.getFormatDistance(data.totalMileage)
            // The database lookup runs synchronously during bind, before the download state is
            // drawn from it.
            loadTrackFromDb()
            updateDownloadState()
        }

        /**
         * A track without segment points is rejected; one with attachments asks for confirmation
         * first and passes the dialog's update flag, otherwise false is passed.
         */
        private fun downloadTrack(data: KmlTrackInfo?) {
            if (data != null) {
                if (!data.segPoints.isHaveDatas()) {
                    ToastManager.showText(context.getString(R.string.track_abnormal_text), false)
                    return
                }

                // 最终将要保存到本地的轨迹信息
                val track = data.track
                val trackId = track.serverTrackid

                //判断当前的轨迹是否有多媒体分享点文件
                if (track.attachFileTolalSize > 0) {
                    //提示用户当前下载的轨迹包括多媒体点，是否下载
                    DownTrackConfirmDialog.showDialog(context, object : DownTrackConfirmDialog.DownTrackCallback {
                        override fun ok(needUpdataExistedTrack: Boolean) {
                            // 下载该轨迹
                            if (!TrackTransferManager.getInstance().isDownloadQueued(trackId)) {
                                TrackTransferManager.getInstance().handleDownloadedTrackAsync(data, needUpdataExistedTrack)
                                UserAPI.enlargeTrackDownloadTimes(context, trackId.toLong())
                            }
                            downloadStatusView.setText(context.getString(R.string.down_text_0))
                            ViewDrawUtils.enableViewgroup(downloadLayout, false)
                        }

                        override fun cancel() {

                        }
                    })
                } else {
                    // 下载该轨迹
                    if (!TrackTransferManager.getInstance().isDownloadQueued(trackId)) {
                        TrackTransferManager.getInstance().handleDownloadedTrackAsync(data, false)
                        UserAPI.enlargeTrackDownloadTimes(context, trackId.toLong())
                    }
                    downloadStatusView.setText(context.getString(R.string.down_text_0))
                    ViewDrawUtils.enableViewgroup(downloadLayout, false)
                }
            }
        }

        /**
         * Requires login and a positive track id; the layout is disabled before the request so
         * repeated taps do not send another one.
         */
        private fun praise() {
            if (!AuthManager.getInstance().checkLogin(context)) {
                return
            }

            if (trackInfo == null || trackInfo!!.trackid <= 0) {
                return
            }
            ViewDrawUtils.enableViewgroup(praiseLayout, false)
            TrackProxy.trackPraise(trackInfo!!.trackid, object : OnResultTListener<Any> {
                override fun onResponse(requestId: Short, resultCode: Int, errorMsg: String?, result: Any?) {
                    // The response is posted so UI changes run on the view's thread.
                    post(object : Runnable {
                        override fun run() {
                            // Result 0 stores hasPraised 2 and redraws; 50001 keeps the layout
                            // disabled with the zan_text toast; any other code re-enables it and
                            // shows the server message or a fallback.
                            if (resultCode == 0) {
                                ViewDrawUtils.enableViewgroup(praiseLayout, false)
                                trackNum.hasPraised = 2
                                updatePraiseState()
                            } else if (resultCode == 50001) {
                                ViewDrawUtils.enableViewgroup(praiseLayout, false)
                                ToastManager.showText(context.getString(R.string.zan_text), false)
                            } else {
                                ViewDrawUtils.enableViewgroup(praiseLayout, true)
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastManager.showText(errorMsg, true)
                                } else {
                                    ToastManager.showText(resources.getString(R.string.outing_praise_fail), false)
                                }
                            }
                        }
                    })
                }
            })
        }
    }

    /**
     * Pages are the card views themselves; destroyed views are kept in recycledViews and reused
     * first-in-first-out, with activeViews mapping each live position to its view.
     */
    private inner class TrackPagerAdapter : PagerAdapter() {
        private val inflater: LayoutInflater
        private val recycledViews = ArrayList<View>()
        private val activeViews = HashMap<Int, View>(10)
        private var pageDataList: List<TrackSimpleInfo>? = ArrayList<TrackSimpleInfo>()

        init {
            this.inflater = LayoutInflater.from(context)
        }

        fun setPageData(pageData: List<TrackSimpleInfo>?) {
            // A null list becomes empty, so getCount returns 0 instead of failing.
            this.pageDataList = if (pageData != null) pageData else ArrayList<TrackSimpleInfo>()
            notifyDataSetChanged()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only views recorded for this position are removed and recycled; an unknown position
            // is ignored.
            val view = activeViews.remove(position)
            if (view != null) {
                container.removeView(view)
                recycledViews.add(view)
            }
        }

        override fun getCount(): Int {
            return if (pageDataList != null) pageDataList!!.size else 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View
            val holder: TrackViewHolder
            if (recycledViews.isEmpty()) {
                // Inflated without a parent because instantiateItem adds it to the container
                // itself below.
                view = inflater.inflate(R.layout.itemview_track_search_map, null)
                holder = TrackViewHolder(view)
                view.tag = holder
            } else {
                view = recycledViews.removeAt(0)
                holder = view.tag as TrackViewHolder
            }
            val list = pageDataList
            // Binds only when the position is inside the list; the view is added and tracked
            // either way.
            if (list!!.size > 0) {
                if (position < list.size) {
                    val data = list.get(position)
                    holder.bind(data, position)
                }
            }
            activeViews.put(position, view)
            container.addView(view)
            return view
        }

        /**
         * Returns null for an empty list or an out-of-range position, which getCurItem passes on
         * to its callers.
         */
        fun getTrackSimpleInfo(position: Int): TrackSimpleInfo? {
            val list = pageDataList
            if (list != null && !list.isEmpty()) {
                if (position < list.size) {
                    return list[position]
                }
            }
            return null
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager destroy and re-create every card on
            // notifyDataSetChanged, which is how setPageData replaces the shown tracks.
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Implemented by the host that creates this view through either data constructor.
     */
    interface PageListener {
        /**
         * 数据重置了
         */
        fun onDataReset()

        /**
         * 某一页被选中了，从0开始
         */
        fun onPageSelected2(position: Int)
    }
}
