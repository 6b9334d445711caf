/*
 * Shows a full-screen pager of location pictures merged across calendar years, with a sliding-up
 * panel that holds details and recommendations for the picture on screen. onCreate reads the
 * starting index, year and picture from the intent and wires up the views. onFirstResume shows the
 * cached list for the initial year, fetches it again when the cache was saved on an earlier day,
 * and may merge an adjacent year. Years are merged newest first, and newerCount records how many
 * entries come before the initial year, so indices returned to the caller refer to the initial
 * year's list. Each page change runs refreshCurrentItem, then loadPositionDetails, then
 * preloadAdjacentYear; details come in batches of up to ten around the current page and are
 * written back to LocationPictureCache.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.view.View
import com.pelbevik.android.entity.input.ArticleFoundInfo
import com.pelbevik.android.entity.input.CalendarFileBaseInfo
import com.pelbevik.android.entity.input.PositionFileDetail
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.imageview.LargeImageView
import com.pelbevik.evrorel.tools.io.file.LocationPictureCache
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.pelbevik.evrorel.tools.ui.activity.adapter.PhotoPagerAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import app.bitmap.PublishHelper
import app.util.DateUtil
import app.util.NetworkUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.activity_location_picture_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedList
import kotlin.math.abs

class LocationPictureListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Index the caller opened at; it is returned unchanged as "startingPosition" when the screen
     * closes.
     */
    private var curPageIndex: Int = 0
    /**
     * Number of entries from years newer than initialYear at the front of calendarInfos; it is
     * subtracted from pager positions to get an index into the initial year's list.
     */
    private var newerCount: Int = 0
    /**
     * Merged list that backs the pager, so its indices are the pager's page indices.
     */
    private val calendarInfos = arrayListOf<CalendarFileBaseInfo>()
    private var currentPosition: Int = 0
    private var picAdapter: PhotoPagerAdapter? = null
    private var currentDetail: PositionFileDetail? = null
    private var currentInfo: CalendarFileBaseInfo? = null
    private var initialYear: Int = 0
    /**
     * Per-year lists used to rebuild calendarInfos; preloadAdjacentYear also treats its keys as
     * the set of years already loaded.
     */
    private val calendarInfoByYear: HashMap<Int, ArrayList<CalendarFileBaseInfo>> = hashMapOf()
    /**
     * Given to the adapter when it is built; updateDetailViews later sets it to whether the
     * current user created the shown picture.
     */
    private var showDetail = false
    /**
     * True while the panel is open or being dragged; it locks pager swipes and keeps loadRecommend
     * from running twice in one opening.
     */
    private var isNoScroll = false
    /**
     * Stops loadPositionDetails from starting a second request while one is in flight; it is
     * cleared in the callback or when nothing needs fetching.
     */
    private var loadingDetails: Boolean = false
    /**
     * Details keyed by base id and looked up by the picture's file positionId; it starts from the
     * cached copy in initView.
     */
    private var positionFileDetails: HashMap<Long, PositionFileDetail> = hashMapOf()
    /**
     * Ids received from the server during this screen's life, so details restored only from the
     * cache are still fetched once.
     */
    private var loadedPositionIds: ArrayList<Long> = arrayListOf()
    /**
     * Toggled by PublishHelper.animateViewsSlide; swipe gestures move the panel only while it is
     * true.
     */
    private var panelIdle = true
    /**
     * Oldest year preloadAdjacentYear will fetch.
     */
    private val minYear = 2018
    private val colorsWhiteGray: ColorStateList by lazy { ColorUtil.getColorStateList(this@LocationPictureListActivity, R.color.white_gray) }
    /**
     * Computed once, on first use; preloadAdjacentYear never loads a year newer than this.
     */
    private val curYear: Int by lazy { DateUtil.getYear(System.currentTimeMillis()) }
    /**
     * Acts only on real state changes and finishes each one by applying isNoScroll to the pager.
     */
    private val panelSlideListener = object : SlidingUpPanelLayout.PanelSlideListener {
        override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
            if (newState != previousState) {
                when (newState) {
                    // A closed panel resets "see more", unlocks the pager and clears the
                    // recommendation data, so the next opening loads it again.
                    SlidingUpPanelLayout.PanelState.COLLAPSED, SlidingUpPanelLayout.PanelState.HIDDEN -> {
                        if (vPicMoreData.isSeeMoreVisible()) {
                            vPicMoreData.updateSeeMore()
                        }
                        isNoScroll = false
                        vPicMoreData.updateViewState()
                        vPicMoreData.mAdapter?.data?.clear()
                    }
                    SlidingUpPanelLayout.PanelState.EXPANDED, SlidingUpPanelLayout.PanelState.ANCHORED -> {
                        // Records in shared preferences that the panel has been opened at least
                        // once.
                        if (!SpUtils.getBoolean("KEY_ONE_PICTURE_ONE_WORLD_MORE", false)) {
                            SpUtils.setBoolean("KEY_ONE_PICTURE_ONE_WORLD_MORE", true)
                        }
                        // Dragging and then expanding both reach this check, so the isNoScroll
                        // guard loads recommendations only once per opening.
                        if (!isNoScroll) {
                            vPicMoreData.updateViewState(true)
                            isNoScroll = true
                            vPicMoreData.loadRecommend()
                        }
                    }
                    SlidingUpPanelLayout.PanelState.DRAGGING -> {
                        if (!isNoScroll) {
                            vPicMoreData.updateViewState(true)
                            isNoScroll = true
                            vPicMoreData.loadRecommend()
                        }
                    }
                }
                vpLocationPic.setNoScroll(isNoScroll)
            }
        }

        override fun onPanelSlide(panel: View?, slideOffset: Float) {}
    }

    /**
     * currentPosition starts at the caller's index, which is valid because newerCount stays zero
     * until a newer year is merged; a missing info extra leaves currentInfo null.
     */
    private fun initData() {
        curPageIndex = getIntentInteger(EXTRA_CUR_PAGE_INDEX, 0)
        currentPosition = curPageIndex
        currentInfo = intent.getSerializableExtra(EXTRA_CUR_INFO) as CalendarFileBaseInfo?
    }

    private fun initView() {
        // Cached details are loaded before the adapter exists, so the first refresh can already
        // show known details.
        positionFileDetails = LocationPictureCache.getPositionFileDetails()
        picAdapter = PhotoPagerAdapter(this, arrayListOf(), showDetail).also {
            it.setOnSingleTapListener {
                // A single tap toggles the overlays only when the panel is collapsed.
                if (!isPanelInState(SlidingUpPanelLayout.PanelState.COLLAPSED)) return@setOnSingleTapListener
                panelIdle = PublishHelper.animateViewsSlide(panelIdle, vPicMoreData, rlPicViewTop)
            }
        }
        ivBack.setImageDrawable(TintDrawableUtil.tintDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.title_back)?.mutate(), colorsWhiteGray))
        ivBack.setOnClickListener(this)
        tvDetails.setOnClickListener(this)
        tvPicPos.setOnClickListener(this)
        tvPicNum.setCompoundDrawables(TintDrawableUtil.tintDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.ic_pic_num)?.mutate(), colorsWhiteGray)
                .also { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }, null, null, null)
        tvPicNum.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_3)
        tvPicNum.setOnClickListener(this)
        // A swipe reporting true anchors the panel and false collapses it; gestures are ignored
        // while the slide animation is running.
        picAdapter?.setOnSwipeListener {
            if (panelIdle) {
                if (it) {
                    spSlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED, true)
                } else {
                    spSlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED, true)
                }
            }
        }
        vpLocationPic.adapter = picAdapter
        spSlidePanel.coveredFadeColor = 0
        tvTime.mBackgroundColor = 0
        // The date label stays hidden until updateDateLabel has a picture to show.
        tvTime.visibility = View.GONE
        vpLocationPic.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // refreshCurrentItem runs first because it sets currentInfo, which
                // loadPositionDetails and preloadAdjacentYear both read.
                currentPosition = position
                refreshCurrentItem()
                loadPositionDetails()
                preloadAdjacentYear()
            }
        })
        vpLocationPic.setPageTransformer(false, PageScaleTransformer)
        // Remaps the shared element on return so the transition targets the picture now on screen
        // rather than the one that was opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ActivityCompat.setEnterSharedElementCallback(this, object : SharedElementCallback() {
                override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                    // Without a primary page view, the default mapping is left untouched.
                    val view = picAdapter?.primaryView?.findViewById<LargeImageView>(R.id.photoView) ?: return
                    names.clear()
                    sharedElements.clear()
                    // The name uses the index within the initial year's list. For example, pager
                    // item 15 with newerCount 12 gives "share_tag3".
                    val name = "share_tag" + (currentPosition - newerCount)
                    names.add(name)
                    sharedElements[name] = view
                }
            })
        }
    }

    /**
     * Reports both indices relative to the initial year's list. For example, pager item 15 with 12
     * newer entries returns currentPosition 3.
     */
    override fun finishAfterTransition() {
        val data = Intent()
        data.putExtra("startingPosition", curPageIndex)
        data.putExtra("currentPosition", vpLocationPic.currentItem - newerCount)
        setResult(Activity.RESULT_OK, data)
        super.finishAfterTransition()
    }

    override fun onBackPressed() {
        // Back first closes an expanded or anchored panel and leaves the activity only when the
        // panel is not open.
        if (isPanelOpen()) {
            collapsePanel()
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // Every click is logged before it is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {
            // Above Lollipop the transition exit is used, which also sets the result; finish()
            // sets no result.
            R.id.ivBack -> if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }

            R.id.tvDetails -> {
                openDetail(v)
            }

            R.id.tvPicNum -> {
                // Rapid repeat taps are dropped; without a network only a toast is shown.
                if (AppUtil.isFastClick()) return
                if (NetworkUtils.isUseable()) {
                    val info = currentInfo
                    // The nearby-pictures dialog needs the file's position id and coordinates, so
                    // a picture without a file does nothing.
                    if (info?.file != null) {
                        val file = info.file
                        NearbyPicturesDialog(mActivity, info.text, file.positionId, file.longtitude, file.latitude).show()
                    }
                } else {
                    shortToast(R.string.login_text_4)
                }
            }
            R.id.tvPicPos -> {
                if (AppUtil.isFastClick()) return
                if (NetworkUtils.isUseable()) {
                    (currentInfo?.file)?.apply {
                        LocationPicLargeInMapActivity.start(mActivity, this.positionId, this.longtitude, this.latitude)
                    }
                } else {
                    shortToast(R.string.login_text_4)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_picture_list)
        // initialYear is read before initView and onFirstResume, which key the year lists by it.
        initialYear = getIntentInteger(EXTRA_CUR_YEAR, 0)
        initData()
        initView()
        // The listener is added after the views exist and is removed again in onDestroy.
        spSlidePanel.addPanelSlideListener(panelSlideListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        spSlidePanel.removePanelSlideListener(panelSlideListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLocationPicPraiseCommentChanged) {
        // Applies a like or comment change only to the detail shown now, and only if some details
        // are loaded.
        if (positionFileDetails.isNotEmpty()
                && event.id == currentDetail?.base?.id) {
            // Type 1 is a like: the count becomes event.num, or 1 when num is zero or negative,
            // and isZan is set; any other type updates the comment count by the same rule.
            if (event.type == 1) {
                positionFileDetails[event.id]?.zanNum = if (event.num > 0) event.num else 1
                positionFileDetails[event.id]?.isZan = 1
            } else {
                positionFileDetails[event.id]?.commentNum = if (event.num > 0) event.num else 1
            }
            currentDetail = positionFileDetails[event.id]
            vPicMoreData.updateCounts(currentDetail)
            // The whole map is saved to the cache on the main thread here.
            LocationPictureCache.savePositionFileDetails(positionFileDetails)
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        if (isFirstResume) {
            // Cached pictures for the initial year are shown at once; a server result is merged in
            // later.
            LocationPictureCache.getCalendarFileInfos(initialYear).also {
                calendarInfos.addAll(it)
                calendarInfoByYear.put(initialYear, it)
                // Fetches again only when the cache time for the year falls on an earlier day than
                // today.
                if (DateUtil.startOfDay(System.currentTimeMillis())
                        > DateUtil.startOfDay(LocationPictureCache.getTimeByYear(initialYear))) {
                    loadAllData(initialYear)
                }
                applyCalendarInfos()
                refreshCurrentItem()
                loadPositionDetails()
                // preloadAdjacentYear runs here only for index 0; other starting indices wait for
                // a page change.
                if (curPageIndex == 0) {
                    preloadAdjacentYear()
                }
            }
        }
    }

    private fun collapsePanel() {
        spSlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED, true)
    }

    /**
     * Loads one neighbouring year when the current page is near either end of the merged list,
     * based on the year of currentInfo.
     */
    private fun preloadAdjacentYear() {
        val year = DateUtil.getYear(currentInfo?.time ?: return)
        val computedYear = when {
            // Fewer than 6 entries, or a position within the last 5, asks for the previous year;
            // for example, size 20 and position 15 gives year - 1, position 2 gives year + 1, and
            // position 10 gives 0.
            calendarInfos.size < 6 || currentPosition > calendarInfos.size - 6 -> year - 1
            currentPosition < 6 -> year + 1
            else -> 0
        }
        // Skips years already loaded, newer than the current year, or older than minYear.
        if (computedYear <= 0 || calendarInfoByYear.keys.contains(computedYear)
                || computedYear > curYear || computedYear < minYear) return
        val yearTime = LocationPictureCache.getTimeByYear(computedYear)
        // A cache not saved today, or with no stored time, leads to a server fetch; otherwise the
        // cached list is merged at once.
        if (yearTime <= 0 || DateUtil.startOfDay(System.currentTimeMillis()) != DateUtil.startOfDay(yearTime)) {
            loadAllData(computedYear)
        } else {
            calendarInfoByYear.put(computedYear, LocationPictureCache.getCalendarFileInfos(computedYear))
            rebuildCalendarList()
            applyCalendarInfos()
            refreshCurrentItem()
            loadPositionDetails()
        }
    }

    /**
     * Dragging does not count as open.
     */
    private fun isPanelOpen(): Boolean {
        return isPanelInState(SlidingUpPanelLayout.PanelState.EXPANDED)
                || isPanelInState(SlidingUpPanelLayout.PanelState.ANCHORED)
    }

    private fun applyCalendarInfos() {
        // An empty list leaves the pager as it is.
        if (calendarInfos.isNotEmpty()) {
            picAdapter?.setItems(PhotoPagerAdapter.MediaItem.fromCalendarInfos(calendarInfos))
            // The adapter's items were replaced, so the pager is moved to currentPosition, which a
            // newly merged newer year may have shifted.
            vpLocationPic.currentItem = currentPosition
            updateDateLabel()
        }
    }

    /**
     * Years are merged newest first, so every year newer than initialYear sits before the initial
     * year's pictures. The previous newerCount is taken off currentPosition, newerCount is recounted
     * from zero, and each newer year's size is added back to both. For example, with 12 pictures in
     * initialYear+1, newerCount becomes 12 however many times the list is rebuilt.
     */
    private fun rebuildCalendarList() {
        val treeMap = calendarInfoByYear.toSortedMap(DescendingIntComparator())
        calendarInfos.clear()
        currentPosition -= newerCount
        newerCount = 0
        for ((key, value) in treeMap) {
            // Older years are appended after the initial year and never shift currentPosition.
            if (key > initialYear) {
                currentPosition += value.size
                newerCount += value.size
            }
            calendarInfos.addAll(value)
        }
    }

    private fun updateDetailViews() {
        // Posted to the UI thread because it may be reached from a network callback.
        runOnUiThread {
            // With no detail for the picture, the position and count labels are hidden and the
            // panel is bound to null.
            if (currentDetail == null) {
                tvPicPos.visibility = View.GONE
                tvPicNum.visibility = View.GONE
                showDetail = false
                vPicMoreData.bind(null, isNoScroll)
            } else {
                currentDetail?.apply {
                    tvPicPos.visibility = View.VISIBLE
                    tvPicPos.text = ext.address

                    tvPicNum.visibility = View.VISIBLE
                    tvPicNum.text = "${ext.num}张"

                    // True only when the creator's user id equals BusinessConst.getUserId().
                    showDetail = creater?.userId == BusinessConst.getUserId()
                    vPicMoreData.bind(this, isNoScroll)
                }
            }
        }
    }

    /**
     * Chooses up to ten position ids around currentPosition that still need details and requests
     * them in one call.
     */
    private fun loadPositionDetails() {
        val size = calendarInfos.size
        // Returns when a request is in flight or the position is outside the list, which includes
        // an empty list.
        if (loadingDetails || currentPosition >= size) return
        loadingDetails = true
        // This is the same list as loadedPositionIds, so ids added in the callback count at once.
        val requestPositionIds = loadedPositionIds
        val prefetchIds = LinkedList<Long>()
        val pageInfo = calendarInfos[currentPosition]
        // When the current page is already loaded, fetch the next block after/before the nearest unloaded neighbour
        if (pageInfo.file.positionId in requestPositionIds) {
            // Looks one and then two pages ahead; the first unloaded one starts a block of up to
            // 10 ids going forward.
            for (i in 1..2) {
                val index = currentPosition + i
                if (index < size && ListUtil.getItem(calendarInfos, index).file.positionId !in requestPositionIds) {
                    (0 until 10).map { it + index }
                            .filter { it < size }
                            .map { ListUtil.getItem(calendarInfos, it) }
                            .forEach { prefetchIds.add(it.file.positionId) }
                    break
                }
            }
            // The same search goes backward, so one call can carry a forward block and a backward
            // block.
            for (i in 1..2) {
                val index = currentPosition - i
                if (index in 0..(size - 1) && ListUtil.getItem(calendarInfos, index).file.positionId !in requestPositionIds) {
                    (0 until 10).map { index - it }
                            .filter { it in 0..(size - 1) }
                            .map { ListUtil.getItem(calendarInfos, it) }
                            .forEach { prefetchIds.add(it.file.positionId) }
                    break
                }
            }
        } else {
            (0 until 5).map { currentPosition + it }
                    .filter { it < size }
                    .map { ListUtil.getItem(calendarInfos, it) }
                    .forEach { prefetchIds.add(it.file.positionId) }
            (1..5).map { currentPosition - it }
                    .filter { it in 0..(size - 1) }
                    .map { ListUtil.getItem(calendarInfos, it) }
                    .forEach { prefetchIds.add(it.file.positionId) }
        }
        // If every neighbour checked is already loaded, nothing is sent and the guard is released
        // below.
        if (prefetchIds.isNotEmpty()) {
            // The spinner shows only when the picture on screen has no detail at all, cached or
            // fetched.
            if (currentInfo?.file?.positionId !in positionFileDetails.keys) {
                showLoading("")
            }
            PositionHttpApi.requestPositionFileInfos(this, prefetchIds, 1, object : HttpCallback<PageData<PositionFileDetail>>() {
                override fun onAfterUIThread(positionFileDetails: PageData<PositionFileDetail>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    dismissLoading()
                    loadingDetails = false
                    // Success needs result code 0 and a non-empty list; on failure the ids are not
                    // marked loaded, so a later page change tries again.
                    if (resultCode == 0 && positionFileDetails?.pageDatas != null && positionFileDetails.pageDatas?.isNotEmpty() == true) {
                        positionFileDetails.pageDatas?.forEach {
                            // Entries without a base are skipped because the map is keyed by base
                            // id.
                            it.base?.run {
                                this@LocationPictureListActivity.positionFileDetails.put(this.id, it)
                                loadedPositionIds.add(this.id)
                            }
                        }
                        refreshCurrentItem()
                        // The background save works on a copy, so later changes on the main thread
                        // do not touch the map it iterates.
                        val detailsSnapshot = HashMap(this@LocationPictureListActivity.positionFileDetails)
                        doAsync {
                            LocationPictureCache.savePositionFileDetails(detailsSnapshot)
                        }
                    } else {
                        ToastUtil.showToastInfo(errorInfo.orDefault("获取数据失败，请重试！"), true)
                    }
                }
            })
        } else {
            loadingDetails = false
        }
    }

    private fun updateDateLabel() {
        // Does nothing when currentInfo is null.
        runOnUiThread {
            currentInfo?.apply {
                tvTime.visibility = View.VISIBLE
                tvDesc.text = this.text
                tvTime.mDate = this.time
                vPicMoreData.setDesc(this.text)
            }
        }
    }

    private fun refreshCurrentItem() {
        // currentInfo moves to the item at currentPosition only when ListUtil.getItem yields one;
        // otherwise the previous picture stays current.
        ListUtil.getItem(calendarInfos, currentPosition)?.run { currentInfo = this }
        // The detail is null unless it is already in the map, which makes updateDetailViews hide
        // the labels.
        currentDetail = if (currentInfo?.file?.positionId in positionFileDetails.keys) {
            positionFileDetails[currentInfo?.file?.positionId]
        } else {
            null
        }
        updateDetailViews()
        updateDateLabel()
        // The adapter gets every known detail, not just the current one.
        picAdapter?.updateFromDetails(positionFileDetails.values)
    }

    fun getCurrentInfo() = currentInfo

    /**
     * Fetches every picture for one year and merges it into the pager.
     */
    private fun loadAllData(year: Int) {
        // The blocking spinner shows only when nothing is displayed yet.
        if (calendarInfos.isEmpty()) {
            showLoading(resources.getString(R.string.tips_msg_loading))
        }
        val info = currentInfo
        // The request is sent only when a current picture with a positive time exists.
        if (info != null && info.time > 0L) {
            OutingProxy.reqAllCalendarFiles(this, year, object : HttpCallback<ArrayList<CalendarFileBaseInfo>>() {
                override fun onAfterUIThread(list: ArrayList<CalendarFileBaseInfo>?, i: Int, s: String?, e: Exception?) {
                    dismissLoading()
                    // An empty result is accepted only when something is already on screen; with
                    // nothing shown it goes to the error path.
                    if (i == 0 && list != null && (list.isNotEmpty() || calendarInfos.isNotEmpty())) {
                        // Saving runs off the main thread; merging and the pager update happen
                        // afterwards, on the UI thread.
                        doAsync {
                            LocationPictureCache.saveCalendarFileInfos(year, list)
                            uiThread {
                                calendarInfoByYear.put(year, list)
                                rebuildCalendarList()
                                applyCalendarInfos()
                                refreshCurrentItem()
                            }
                        }
                        // This runs straight away against the current list, before the merged list
                        // is applied on the UI thread.
                        loadPositionDetails()
                    } else {
                        shortToast(s.orDefault("获取数据失败，请重试！"))
                        // With nothing to display after a failure, the screen closes.
                        if (calendarInfos.isEmpty()) {
                            finish()
                        }
                    }
                }
            })
        }
    }

    private fun isPanelInState(panelState: SlidingUpPanelLayout.PanelState): Boolean {
        return spSlidePanel.panelState == panelState
    }

    /**
     * Opens the screen that matches the detail's base source: 0 is a picture detail, 1 a dynamic,
     * 2 an interest point, 3 a track and 4 an article; any other value or a null detail does
     * nothing.
     */
    private fun openDetail(view: View) {
        currentDetail?.run {
            val source = this.base.source.toInt()
            if (source == 0) {
                PositionPicDetailActivity.start(this@LocationPictureListActivity, this, this.base.id)
            } else {
                val targetId = this.base.targetId
                when (source) {
                    1 -> DynamicDetailActivity.start(view.context, targetId, false)
                    2 -> {
                        val intent = Intent(mActivity, CloudInterestPointDetailActivity::class.java)
                        with(CloudInterestPointDetailActivity.IntentOptions) {
                            intent.pointId = targetId
                            intent.isSelf = false
                            intent.isSaveToLocal = true
                        }
                        mActivity.startActivity(intent)
                    }
                    3 -> {
                        val intent = Intent(mActivity, TrackDownDetailMapActivity::class.java)
                        val bundle = Bundle()
                        // The track id is passed as an Int, converted through its string form.
                        bundle.putInt("EXTRA_TRACK_SERVER_ID", "$targetId".toInt())
                        bundle.putBoolean("EXTRA_IS_MY_TRACK", false)
                        bundle.putInt("EXTRA_GO_TO_INDEX", 0)
                        intent.putExtras(bundle)
                        mActivity.startActivity(intent)
                    }
                    // For articles, ext.data is parsed as ArticleFoundInfo JSON and its url is
                    // opened in the web view.
                    4 -> this.ext?.let { ext ->
                        JsonUtil.readClass(ext.data, ArticleFoundInfo::class.java)?.run {
                            CommonWebviewActivity.start(mActivity, this.url, "", false)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    companion object {
        private const val EXTRA_IMAGE_INFO = "EXTRA_IMAGE_INFO"
        const val EXTRA_CUR_PAGE_INDEX: String = "EXTRA_CUR_PAGE_INDEX"
        const val EXTRA_CUR_YEAR: String = "EXTRA_CUR_YEAR"
        const val EXTRA_CUR_INFO: String = "EXTRA_CUR_INFO"

        @JvmStatic
        fun start(context: Context, curIndex: Int, infos: List<CalendarFileBaseInfo>?, curInfo: CalendarFileBaseInfo, year: Int) {
            val intent = Intent()
            intent.setClass(context, LocationPictureListActivity::class.java)
            intent.putExtra(EXTRA_CUR_PAGE_INDEX, curIndex)
            IntentUtil.cacheIntentList(LocationPictureListActivity::class.java, EXTRA_IMAGE_INFO, infos)
            intent.putExtra(EXTRA_CUR_INFO, curInfo)
            intent.putExtra(EXTRA_CUR_YEAR, year)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Scales pages by distance from the centre: position 0 gives 1.0, ±0.5 gives 0.75 and ±1 gives
     * 0.5.
     */
    internal object PageScaleTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val scale = abs(abs(position) - 1) / 2 + 0.5f
            page.scaleX = scale
            page.scaleY = scale
        }
    }
    /**
     * Compares in reverse by casting both values to Int, so larger keys sort first; any other type
     * throws ClassCastException.
     */
    internal class DescendingIntComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return (o2 as Int).compareTo(o1 as Int)
        }
    }
}
