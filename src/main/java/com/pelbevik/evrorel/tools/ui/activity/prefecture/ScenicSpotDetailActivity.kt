/*
 * Shows one scenic spot's detail screen: a header image pager, a title with a rounded type badge,
 * the address, the distance from the user, and sections for routes, outings and tracks reached
 * through two tab bars that share one set of titles and views. The intent carries either a full
 * LineAttractionsInfo or only an id. onCreate works out spotId, and onFirstResume draws whatever
 * info is already present and then asks the server for details, whose callback replaces spotInfo
 * and draws the screen again. Scrolling switches the title bar between a transparent style over
 * the image pager and an opaque style that shows the title, and also swaps which tab bar is
 * visible. Favorite state lives in spotInfo.favoriteId and is kept in step through
 * EventCollectionChange events. A spot counts as browsed after a 10 second timer, or at once when
 * SpUtils allows it, and the browsed flag is saved on destroy.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.domain.events.EventScenicSpotBrowsedChanged
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.ScenicSpotDetails
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.databinding.ActivityScenicSpotDetailBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy as FavoriteApi
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.login.business.proxy.RecordProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.WindowBottomView
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import share.ShareUrls

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handles clicks by view id in onClick (map, navigation and return-to-top) and drives the title
 * bar and tab switching from scroll callbacks.
 */
class ScenicSpotDetailActivity : BaseActivity(),
    View.OnClickListener,
    NestedScrollView.OnScrollChangeListener {
    
    private lateinit var binding: ActivityScenicSpotDetailBinding
    /**
     * Lazy, so the back button is added to the title bar only when the property is first read;
     * initView reads it on purpose to add the button early.
     */
    private val ivBack by lazy { binding.titleBar.addBackButton(this as Activity) }
    
    /**
     * First read inside updateTitleBar, after the collect icon has been created there, so the
     * collect icon is always added to the title bar before the share icon.
     */
    private val ivShare by lazy { binding.titleBar.addRightIcon(R.mipmap.title_share, R.color.white) { shareSpot() } }
    /**
     * Tint for the back, share and not-collected icons while the title bar is transparent over the
     * image.
     */
    private val colorsWhiteGray by lazy { ColorUtil.getColorStateList(this, R.color.white_gray) }
    /**
     * Tint for the back and share icons once the title bar turns opaque.
     */
    private val colorsGreen by lazy { ColorUtil.getColorStateList(this, R.color.titlebar_button_icon_color) }
    /**
     * Created only once, on the first updateTitleBar call; it stays null until then, so
     * updateCollectIcon does nothing before that call.
     */
    private var ivCollect: ImageView? = null
    /**
     * Stays 0 when the intent has neither extra, because getIntentLong falls back to 0; that id is
     * then used for every request and record call.
     */
    private var spotId: Long = 0
    /**
     * Starts as the intent-supplied info, if any, and is replaced by the server's details object
     * once loadDatas succeeds.
     */
    var spotInfo: LineAttractionsInfo? = null
    /**
     * Full server response, which setupTabs reads to decide which sections have content; it is
     * null before the first response and after a failed one.
     */
    private var details: ScenicSpotDetails? = null
    private var imageAdapter: ImageAdapter? = null
    /**
     * setData clears this and adds just the head image id, so the pager and the preview list each
     * hold exactly one entry after any setData call.
     */
    private var imageIds = ArrayList<Long>()
    /**
     * Set once the user has stayed long enough, or at once when SpUtils allows it; onDestroy reads
     * it to save the spot as browsed and post an event.
     */
    private var browsed = false
    /**
     * Makes sure saveRecord(1) reaches RecordProxy at most once per instance of this screen,
     * however many buttons the user presses.
     */
    private var browseRecorded = false
    /**
     * Parallel to tabViews: index i names view i, and the setTabEnabled calls depend on the order
     * 0 intro, 1 tracks, 2 routes, 3 outings.
     */
    private val tabTitles = mutableListOf<String>()
    private val tabViews = mutableListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScenicSpotDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast is nullable, so a missing extra gives null and the code falls back to the plain
        // id extra; a null id inside the info becomes 0 through orZero.
        spotInfo = intent.getSerializableExtra(EXTRA_SPOT_INFO) as LineAttractionsInfo?
        if (spotInfo == null) {
            spotId = getIntentLong(EXTRA_SPOT_ID, 0)
        } else {
            spotId = spotInfo!!.id.orZero()
        }
        // initView must run before any data arrives, because it creates the adapter and the title
        // icons that setData and updateCollectIcon later use.
        initView()
        StatusBarUtil.setViewTopMargin(this, binding.titleBar)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the destroy, pause and resume lifecycle events on to the basic-info view.
        binding.rlBasicInfo.onDestroy()
        // Cancels the pending 10 second timer so it cannot run on a destroyed screen; the browsed
        // flag is then saved only if it was already set.
        HandlerUtil.removeCallbacks(browseTimeoutTask)
        if (browsed) {
            SpUtils.saveScenicSpotBrowsed(spotId)
            EventUtil.post(EventScenicSpotBrowsedChanged(spotId))
        }
    }

    /**
     * Runs on the main thread. Only events whose tagId equals this spot are applied; the result
     * becomes the new favoriteId (0 after removal) and the icon is redrawn. toggleFavorite never
     * calls updateCollectIcon itself and posts this event instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCollectionChange) {
        if (event.tagId == spotId) {
            spotInfo?.favoriteId = event.result
            updateCollectIcon(spotInfo?.favoriteId.orZero() > 0)
        }
    }

    /**
     * setData draws the intent-supplied info at once (it returns early when only an id was given),
     * and loadDatas then fetches the full details. The browse timer is 10_000 ms, that is 10
     * seconds.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        setData()
        loadDatas()
        HandlerUtil.postDelayed(browseTimeoutTask, 10_000)
        if (SpUtils.shouldUpdateBrowsedRecord(spotId)) {
            markBrowsed()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.rlBasicInfo.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.rlBasicInfo.onResume()
    }

    /**
     * A field, so the same Runnable instance is posted in onFirstResume and removed in onDestroy.
     */
    private val browseTimeoutTask = Runnable { markBrowsed() }

    /**
     * Can be called more than once without effect; it only sets the flag, and saving waits until
     * onDestroy.
     */
    private fun markBrowsed() {
        if (browsed) return
        browsed = true
    }

    /**
     * The share title is a string resource followed by the spot name, or by an empty string when
     * the name is null; every share also counts as an interaction through saveRecord(1).
     */
    private fun shareSpot() {
        val title = ResourceUtil.getString(R.string.line_list_activity_57) + (spotInfo?.name ?: "")
        val url = ShareUrls.getScenicSpotUrl(spotInfo?.id.orZero())
        TitleWebView.shareUrl(
            title,
            url,
            HttpUrlUtil.getUrlFromIdOrUrl(spotInfo?.cover.toString(), 121.toByte()),
            null,
            intArrayOf(0, 0),
            null,
            null,
            0L
        )
        saveRecord(1)
    }

    /**
     * The callback runs on the UI thread. details is overwritten even when t is null, while
     * setData runs again only when the response has a non-null details object.
     */
    private fun loadDatas() {
        LineExtInfoProxy.spotDetails(this, spotId, object : HttpCallback<ScenicSpotDetails>() {
            override fun onAfterUIThread(
                t: ScenicSpotDetails?,
                resultCode: Int,
                errorInfo: String?,
                e: java.lang.Exception?
            ) {
                details = t
                // Swaps in the server's info and draws again, so the title, address, tabs and
                // distance show the fuller data.
                t?.details?.let {
                    spotInfo = it
                    setData()
                }
                val sortIds = spotInfo?.sorts?.let {
                    arrayListOf<String>().run {
                        clear()
                        addAll(it.split(","))
                        this
                    }
                }

                // Each of the three sections follows the same rule: a non-empty list shows the
                // frame with its title and data, while an empty or null list hides it. This runs
                // after setData, so it has the final say over the visibility that setupTabs set.
                t?.routes?.let {
                    if (it.isNotEmpty()) {
                        binding.flLine.visibility = View.VISIBLE
                        val titleInfo = TabOutingTitleInfo(
                            R.drawable.bg_green,
                            ResourceUtil.getString(R.string.scenicspotdetailactivity_1701866224192_3),
                            getString(R.string.more),
                            onMoreClick = ScenicSpotDetailLoadDatasAfter3TitleInfo(this@ScenicSpotDetailActivity)
                        )
                        binding.ttvLine.setData(titleInfo)
                        binding.rlvLine.setDatas(it)
                        binding.rlvLine.onLineCallback = ScenicSpotDetailLoadDatasAfter3Callback(this@ScenicSpotDetailActivity)
                    } else {
                        binding.flLine.visibility = View.GONE
                    }
                } ?: let {
                    binding.flLine.visibility = View.GONE
                }


                t?.aaOutings?.let {
                    if (it.isNotEmpty()) {
                        binding.flOuting.visibility = View.VISIBLE
                        val titleInfo = TabOutingTitleInfo(
                            R.drawable.bg_green,
                            ResourceUtil.getString(R.string.line_list_activity_35),
                            getString(R.string.more),
                            onMoreClick = ScenicSpotDetailLoadDatasAfter4TitleInfo(this@ScenicSpotDetailActivity)
                        )
                        binding.ttvOuting.setData(titleInfo)
                        binding.savOuting.setDatas(it)
                        binding.savOuting.onOutingCallback = ScenicSpotDetailLoadDatasAfter4Callback(this@ScenicSpotDetailActivity)
                    } else {
                        binding.flOuting.visibility = View.GONE
                    }
                } ?: let {
                    binding.flOuting.visibility = View.GONE
                }

                t?.spotRoutes?.let {
                    if (it.isNotEmpty()) {
                        binding.flHotTrack.visibility = View.VISIBLE
                        // The "more" label appears only above three tracks: 4 tracks show it, 3
                        // tracks show an empty label.
                        val titleInfo = TabOutingTitleInfo(
                            R.drawable.bg_green,
                            ResourceUtil.getString(R.string.line_list_activity_34),
                            if (it.size > 3) getString(R.string.more) else "",
                            onMoreClick = ScenicSpotDetailLoadDatasAfter5TitleInfo(this@ScenicSpotDetailActivity)
                        )
                        binding.ttvHotTrack.setData(titleInfo)
                        binding.hsHotTrack.setData(it)
                        binding.hsHotTrack.onCallback = ScenicSpotDetailLoadDatasAfter5Callback(this@ScenicSpotDetailActivity)
                    } else {
                        binding.flHotTrack.visibility = View.GONE
                    }
                } ?: let {
                    binding.flHotTrack.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 显示 "省 市"，省或市为空时隐藏地址
     */
    private fun setAddress(spotInfo: LineAttractionsInfo) {
        // Used as the address fallback by setData when the spot has no address text, or when
        // reverse geocoding fails or returns an empty detail.
        if (!spotInfo.province.isNullOrEmpty() && !spotInfo.city.isNullOrEmpty()) {
            binding.tvAddress.visibility = View.VISIBLE
            binding.tvAddress.text = "${spotInfo.province ?: ""} ${spotInfo.city ?: ""}"
        } else {
            binding.tvAddress.visibility = View.GONE
        }
    }

    /**
     * Activity code 1 is sent at most once per screen, guarded by browseRecorded; any other code
     * is sent on every call.
     */
    fun saveRecord(activity: Int) {
        if (activity == 1) {
            if (browseRecorded) return
            browseRecorded = true
        }
        RecordProxy.saveRecordActivity(this, 0, activity, spotId)
    }

    /**
     * Posted so the TextView has been laid out and its width is known. If fullText fits on one
     * line, the text is cut to one line: the full text plus the badge if that fits, otherwise the
     * longest prefix followed by "... " and the badge, otherwise just "... " and the badge.
     * Otherwise the text is fitted to several lines.
     */
    private fun setEllipsizedText(tv: TextView, fullText: String, detailText: String = "") {
        tv.post {
            val availableWidth = tv.width - tv.paddingLeft - tv.paddingRight
            val paint = tv.paint
            val desiredWidth = Layout.getDesiredWidth(fullText, paint).toInt()

            // 直接拼接能否放得下
            val candidate2 = "$fullText $detailText"
            // Example: with 100px available, a 70px title and a 110px "title badge" string, the
            // full text fits but the pair does not, so the loop below drops one character at a
            // time until "prefix... badge" is no wider than 100px.
            if (desiredWidth <= availableWidth) {
                val desiredWidth = Layout.getDesiredWidth(candidate2, paint).toInt()
                if (desiredWidth <= availableWidth) {
                    tv.setText(buildSpannableString(tv.context, candidate2, detailText), TextView.BufferType.SPANNABLE)
                    return@post
                }
                var bestLen = fullText.length
                while (bestLen >= 0) {
                    val truncated = fullText.substring(0, bestLen)
                    val temp = "$truncated... $detailText"
                    if (Layout.getDesiredWidth(
                            temp,
                            paint
                        ).toInt() <= availableWidth
                    ) {
                        tv.setText(buildSpannableString(tv.context, temp, detailText), TextView.BufferType.SPANNABLE)
                        return@post
                    }
                    bestLen--
                }
                val fallback = "... $detailText"
                tv.setText(buildSpannableString(tv.context, fallback, detailText), TextView.BufferType.SPANNABLE)
                return@post
            }
            // 多行处理
            val lineSpacingExtra = tv.lineSpacingExtra
            // Takes maxLines when it is positive and uses 2 otherwise.
            val allowedLines = tv.maxLines.takeIf { it > 0 } ?: 2

            // 先尝试拼接看是否能放在不超过 allowedLines 行
            val quickLayout = StaticLayout.Builder
                .obtain(fullText, 0, fullText.length, paint, availableWidth)
                .setMaxLines(allowedLines + 1)
                .build()
            // The layout may hold one more line than allowed, so a lineCount above allowedLines
            // shows that the text overflows instead of being silently capped.
            if (quickLayout.lineCount <= allowedLines) {
                val temp2 = "$fullText $detailText"
                val quickLayout = StaticLayout.Builder
                    .obtain(temp2, 0, temp2.length, paint, availableWidth)
                    .setMaxLines(allowedLines + 1)
                    .build()
                if (quickLayout.lineCount <= allowedLines) {
                    tv.setText(buildSpannableString(tv.context, temp2, detailText), TextView.BufferType.SPANNABLE)
                    return@post
                }
            }
            // Measured with the text paint, then reserved at the end of the last line so the badge
            // has room.
            val detailWidth = paint.measureText(detailText)

            // 逐字循环查找最合适的文本截取
            var bestFit = "... $detailText"
            for (i in fullText.length downTo 0) {
                val sub = fullText.substring(0, i)
                val testText = "$sub... $detailText"
                val layout = StaticLayout.Builder
                    .obtain(testText, 0, testText.length, paint, availableWidth)
                    .setMaxLines(allowedLines)
                    .setLineSpacing(lineSpacingExtra, 1.0f)
                    .build()
                // 检查每行宽度
                var fits = true
                for (line in 0 until layout.lineCount) {
                    val allowed = if (line == layout.lineCount - 1) {
                        // 最后一行需要预留 detail 的宽度
                        availableWidth - detailWidth
                    } else availableWidth.toFloat()
                    if (layout.getLineRight(line) > allowed) {
                        fits = false
                        break
                    }
                }
                if (fits && layout.lineCount <= allowedLines) {
                    bestFit = testText
                    break
                }
            }
            // bestFit stays "... badge" when no prefix fits.
            tv.setText(buildSpannableString(tv.context, bestFit, detailText), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Expects fullText to end with detailText; the span covers exactly those trailing characters.
     * Example: "Lake... Park" with "Park" gives a span from 8 to 12. An empty detailText gives a
     * zero-length span at the end.
     */
    private fun buildSpannableString(
        context: Context,
        fullText: String,
        detailText: String
    ): SpannableString {
        val spannable = SpannableString(fullText)
        val start = fullText.length - detailText.length
        spannable.setSpan(
            RoundBackgroundSpan(context),
            start,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Draws the spanned badge text inside a filled rounded rectangle, with padding on both sides
     * taken from dimension resources.
     */
    private class RoundBackgroundSpan(private val context: Context) : ReplacementSpan() {
        private val paddingHorizontal =
            context.resources.getDimension(R.dimen.dp_5).toInt()
        private val radius = context.resources.getDimension(R.dimen.dp_5)
        private val textSize =
            context.resources.getDimension(R.dimen.dp_11)
        private val backgroundPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFD4FEDA.toInt()
            style = Paint.Style.FILL
        }

        /**
         * Reserves the text width plus padding on both sides, measured with the line's own paint,
         * so the line leaves room for the whole badge.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            val textWidth = paint.measureText(text, start, end)
            return (textWidth + 2 * paddingHorizontal).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // The background width is measured before textSize changes, so it matches the width
            // reported by getSize.
            val detailText = text?.subSequence(start, end).toString()
            val textWidth = paint.measureText(detailText)
            val totalWidth = (textWidth.toInt() + 2 * paddingHorizontal).toFloat()

            // 绘制圆角背景
            val rect = RectF(x, top.toFloat(), x + totalWidth, bottom.toFloat())
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint)

            // 绘制文字, 垂直居中
            paint.textSize = textSize
            // Puts the baseline so the glyph box is centred between top and bottom, then shifts it
            // 4px. Example: top 0, bottom 40, ascent -12, descent 4 gives 20 + 8 - 4 + 4 = 28. The
            // half-height term uses integer division.
            val textY =
                (bottom + top) / 2f + (paint.fontMetricsInt.descent - paint.fontMetricsInt.ascent) / 2 - paint.fontMetricsInt.descent + 4
            // The text is measured again at the new size and centred inside the background.
            canvas.drawText(detailText, x + (totalWidth - paint.measureText(detailText)) / 2, textY, paint)
        }
    }

    /**
     * Builds the same four tabs on every call, clearing first so that repeated setData calls do
     * not add duplicates. A section without content keeps its tab, but the tab is disabled and its
     * frame hidden.
     */
    private fun setupTabs() {
        tabTitles.clear()
        tabViews.clear()
        // 简介
        tabTitles.add(ResourceUtil.getString(R.string.outingdetailfragment_1701866224017_0))
        tabViews.add(binding.rlBasicInfo)
        // 轨迹
        val hasTracks = !details?.spotRoutes.isNullOrEmpty()
        tabTitles.add(ResourceUtil.getString(R.string.track))
        tabViews.add(binding.flHotTrack)
        binding.flHotTrack.visibility = if (hasTracks) View.VISIBLE else View.GONE
        
        //路线
        val hasLine = !details?.routes.isNullOrEmpty()
        tabTitles.add(ResourceUtil.getString(R.string.route))
        tabViews.add(binding.flLine)
        binding.flLine.visibility = if (hasLine) View.VISIBLE else View.GONE
        
        //活动
        val hasOuting = !details?.aaOutings.isNullOrEmpty()
        tabTitles.add(ResourceUtil.getString(R.string.home_head_grid_companion))
        tabViews.add(binding.flOuting)
        binding.flOuting.visibility = if (hasOuting) View.VISIBLE else View.GONE


        // Both bars receive the same title and view lists, so the enable calls below must use the
        // same indices on both.
        binding.tab.setupWithScrollView(binding.svData, this, tabTitles, tabViews)
        binding.tab2.setupWithScrollView(binding.svData, binding.tab, tabTitles, tabViews)
        binding.tab.setTabEnabled(1, hasTracks)
        binding.tab2.setTabEnabled(1, hasTracks)
        binding.tab.setTabEnabled(2, hasLine)
        binding.tab2.setTabEnabled(2, hasLine)
        binding.tab.setTabEnabled(3, hasOuting)
        binding.tab2.setTabEnabled(3, hasOuting)
    }

    /**
     * Allocated once and reused on each scroll callback, so no arrays are created while scrolling.
     */
    private val tab2Location = IntArray(2)
    private val tabLocation = IntArray(2)
    /**
     * Compares screen Y positions: once tab2 is at or above tab, tab is shown and tab2 is hidden,
     * otherwise the reverse. INVISIBLE keeps the hidden bar's space in the layout.
     */
    private fun updateTabIndicator() {
        binding.tab2.getLocationOnScreen(tab2Location)
        binding.tab.getLocationOnScreen(tabLocation)
        if (tab2Location[1] <= tabLocation[1]) {
            showViews(binding.tab)
            binding.tab2.visibility = View.INVISIBLE
        } else {
            binding.tab.visibility = View.INVISIBLE
            showViews(binding.tab2)
        }
    }

    /**
     * Reading ivBack adds the back button. updateTitleBar then runs while isTitleDark is false, so
     * the screen opens with the transparent title bar.
     */
    private fun initView() {
        ivBack
        updateTitleBar()
        binding.tvToMap.setOnClickListener(this)
        binding.tvNavigation.setOnClickListener(this)
        imageAdapter = ImageAdapter()
        binding.viewPager.adapter = imageAdapter
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Skips the indicator update while the pager is empty.
            override fun onPageSelected(position: Int) {
                val size = imageIds.size
                if (size > 0) {
                    binding.pageIndex.onScreenChanged(size, position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        binding.viewPager.setCurrentItem(0)
        binding.pageIndex.setFocusDotColor(ContextCompat.getColor(mActivity, R.color.white))
        binding.pageIndex.setOtherDotColor(0xB3FFFFFF.toInt())
        binding.pageIndex.setDrawBorder(false)
    }

    /**
     * Returns at once when there is no info. The address comes from the first source that works:
     * the address field, then reverse geocoding of lat/lon, then "province city" through
     * setAddress.
     */
    private fun setData() {
        val spotInfo = spotInfo ?: return
        updateCollectIcon(spotInfo.favoriteId.orZero() > 0)
        setupTabs()
        imageIds.clear()
        imageIds.add(spotInfo.headImage.orZero())
        imageAdapter?.notifyDataSetChanged()
        binding.pageIndex.onScreenChanged(imageIds.size, 0)

        // The plain name is shown first; when a type name exists, setEllipsizedText later replaces
        // it, after layout, with the shortened name plus the type badge.
        binding.tvTitle.text = spotInfo.name ?: ""
        if (!spotInfo.typeName.isNullOrEmpty()) {
            setEllipsizedText(binding.tvTitle, spotInfo.name ?: "", spotInfo.typeName!!)
        }
        if (!spotInfo.address.isNullOrEmpty()) {
            binding.tvAddress.text = spotInfo.address
        } else if (spotInfo.lat != null && spotInfo.lon != null) {
            val aMapLatLng = LatLng(spotInfo.lat.orZero().toDouble(), spotInfo.lon.orZero().toDouble())
            RegeoUtil.getAddressDetailQueue(aMapLatLng, object : Result<RegeoAddress> {
                override fun onFailed(exception: Throwable?, msg: String?) {
                    setAddress(spotInfo)
                }

                override fun onSuccess(address: RegeoAddress) {
                    if (!TextUtils.isEmpty(address.getAddressDetail())) {
                        binding.tvAddress.text = address.getAddressDetail()
                    } else {
                        setAddress(spotInfo)
                    }
                }

            })
        } else {
            setAddress(spotInfo)
        }
        // Uses the accurate location when there is one and the cached location otherwise; the
        // distance text is left blank if either that location or the spot's coordinates are
        // missing.
        var location = LocationManager2.getInstance().accurateLocation
        if (location == null) {
            location = SpUtils.getCachedLocation()
        }
        if (spotInfo.lat != null && spotInfo.lon != null && location != null) {
            val distance =
                GeoUtils.getDistanceData(
                    LatLng(location.latitude, location.longitude, false),
                    LatLng(spotInfo.lat.orZero().toDouble(), spotInfo.lon.orZero().toDouble(), false)
                ).toInt()
            val disString = StringUtils.getFormatDistance(distance, false)
            binding.tvDistance.text = ResourceUtil.format(R.string.from_you, disString)
        } else {
            binding.tvDistance.text = ""
        }
        binding.rlBasicInfo.setData(spotInfo)
    }

    /**
     * Both the map and navigation buttons count as an interaction through saveRecord(1), even when
     * spotInfo is null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvToMap -> {
                spotInfo?.let {
                    // Passes a single result built from the spot's address (an empty string when
                    // null) and its coordinates, with null coordinates becoming 0.
                    val searchResults = arrayListOf(
                        LocationSearchResult(
                            it.address ?: "",
                            "",
                            com.pelbevik.evrorel.tools.model.LatLng(it.lat.orZero().toDouble(), it.lon.orZero().toDouble())
                        )
                    )
                    LocationSearchMapActivity.start(
                        mActivity,
                        searchResults,
                        it.address,
                        0
                    )
                }
                saveRecord(1)
            }

            R.id.tvNavigation -> {
                spotInfo?.let {
                    if (it.lat != null && it.lon != null) {
                        val aMapLatLng = LatLng(it.lat.orZero().toDouble(), it.lon.orZero().toDouble(), false)
                        val myLocation = LocationManager2.getInstance().latestBetterLatLng
                        // A user closer than 50 by getDistanceData gets a toast instead of route
                        // guidance; with no known location the route guide opens.
                        if (myLocation != null
                            && GeoUtils.getDistanceData(myLocation, aMapLatLng) < 50
                        ) {
                            ToastUtil.showToastInfo(
                                resources.getString(R.string.navigation_text_0),
                                false
                            )
                        } else {
                            DestRouteGuideSetActivity.launch(
                                mActivity,
                                aMapLatLng.latitude,
                                aMapLatLng.longitude
                            )
                        }
                    } else {
                        // A spot with no coordinates cannot be navigated to, so only a toast is
                        // shown.
                        ToastUtil.showToastInfo(R.string.scenic_spot_detail_activity_1, true)
                    }
                }
                saveRecord(1)
            }

            R.id.btnReturnTop -> {
                binding.svData.scrollTo(0, 0)
                binding.btnReturnTop.visibility = View.GONE
            }
        }
    }

    /**
     * Also keeps the tab bars swapped as the page scrolls.
     */
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        updateTabIndicator()
        val bounds = Rect()
        binding.svData.getHitRect(bounds)
        // getLocalVisibleRect returns true while any part of the pager is on screen.
        // updateTitleBar shows btnReturnTop only in the dark style, so the button's visibility
        // tells which style is active, and updateTitleBar runs only when the style changes.
        if (binding.viewPager.getLocalVisibleRect(bounds)) {
            if (binding.btnReturnTop.visibility == View.VISIBLE) {
                isTitleDark = false
                updateTitleBar()
            }
        } else {
            if (binding.btnReturnTop.visibility == View.GONE) {
                isTitleDark = true
                updateTitleBar()
            }
        }
    }

    /**
     * True while the title bar is opaque; it also decides the tint of the not-collected icon.
     */
    private var isTitleDark = false
    private fun updateTitleBar() {
        // Each drawable is mutated before tinting, so the tint does not change the drawable's
        // state shared with other users of the same resource.
        val drawBack = ContextCompat.getDrawable(this, R.mipmap.title_back)?.mutate()
        if (ivCollect == null) {
            // Added only on the first call; fast repeated taps are ignored by AppUtil.isFastClick
            // before toggleFavorite runs.
            ivCollect = binding.titleBar.addRightIcon(
                R.drawable.icon_collection_green_nor,
                R.color.white,
                View.OnClickListener {
                    if (!AppUtil.isFastClick()) {
                        toggleFavorite()
                    }
                })
        }
        updateCollectIcon(spotInfo?.favoriteId.orZero() > 0)
        val drawShare = ContextCompat.getDrawable(this, R.mipmap.title_share)?.mutate()
        // The opaque style uses a light status bar, shows the spot name (or a default string) and
        // the return-to-top button, and tints the icons green; the transparent style clears the
        // title and hides the button.
        if (isTitleDark) {
            StatusBarUtil.setColor(this, 0xFFFFFF, 1)
            StatusBarUtil.setLightMode(this, true)
            binding.titleBar.setTitleBackgroundResource(R.color.titlebar_background_color)
            binding.titleBar.vTitleLine.visibility = View.VISIBLE
            binding.titleBar.setTitle(
                spotInfo?.name.orDefault(
                    ResourceUtil.getString(
                        R.string.scenicspotdetailactivity_1701866224192_0
                    )
                )
            )
            binding.btnReturnTop.visibility = View.VISIBLE
            ivBack?.setImageDrawable(TintDrawableUtil.tintDrawable(drawBack, colorsGreen))
            ivShare?.setImageDrawable(TintDrawableUtil.tintDrawable(drawShare, colorsGreen))
        } else {
            StatusBarUtil.setTransparentForWindow(this)
            binding.titleBar.setTransparentStyle()
            binding.titleBar.vTitleLine.visibility = View.GONE
            binding.titleBar.setTitle("")
            binding.btnReturnTop.visibility = View.GONE
            ivBack?.setImageDrawable(TintDrawableUtil.tintDrawable(drawBack, colorsWhiteGray))
            ivShare?.setImageDrawable(TintDrawableUtil.tintDrawable(drawShare, colorsWhiteGray))
        }
    }

    /**
     * A collected spot is always tinted green. A spot that is not collected is green on the opaque
     * bar and white-gray on the transparent one, so this must run again whenever isTitleDark
     * changes, and updateTitleBar does that.
     */
    private fun updateCollectIcon(collect: Boolean) {
        val tempDraw = if (collect) {
            ContextCompat.getDrawable(mActivity, R.mipmap.ic_has_collect)?.mutate()
        } else {
            ContextCompat.getDrawable(mActivity, R.mipmap.ic_collect)?.mutate()
        }
        val drawCollect = if (collect) {
            TintDrawableUtil.tintDrawable(
                tempDraw,
                ColorUtil.getColorStateList(mActivity, R.color.green_51C94E)
            )
        } else {
            if (isTitleDark) {
                TintDrawableUtil.tintDrawable(
                    tempDraw,
                    ColorUtil.getColorStateList(mActivity, R.color.green_51C94E)
                )
            } else {
                TintDrawableUtil.tintDrawable(tempDraw, colorsWhiteGray)
            }
        }
        ivCollect?.setImageDrawable(drawCollect)
    }

    /**
     * Does nothing without spotInfo, a usable network and a logged-in user. A positive favoriteId
     * means the spot is collected, so the tap removes it; otherwise the tap adds it.
     */
    private fun toggleFavorite() {
        val spotInfo = spotInfo ?: return
        if (NetworkUtil.isNetworkUseable().not()) {
            ToastUtil.showToastInfo(getString(R.string.network_text_0), false)
            return
        }
        if (AuthManager.getInstance().checkLogin(mActivity).not()) return
        if (spotInfo.favoriteId.orZero() > 0) {
            val ids = arrayListOf<Long>()
            ids.add(spotInfo.favoriteId.orZero())
            showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_4))
            FavoriteApi.deleteFavoriteByIds(ids, object : HttpCallback<HttpResult?>() {
                override fun onAfterUIThread(
                    t: HttpResult?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    dismissLoading()
                    if (null != t && t.isSuccess) {
                        ToastUtil.showToastInfo(
                            ResourceUtil.getString(R.string.videodynamicbottomview_1701866221846_1),
                            false
                        )
                        // Reset to 0 so the next toggle adds the spot again; the posted event lets
                        // onEventMainThread update the icon and the current spotInfo.
                        spotInfo.favoriteId = 0L
                        EventUtil.post(
                            EventCollectionChange(
                                spotInfo.favoriteId.orZero(),
                                spotInfo.id
                            )
                        )
                    } else {
                        ToastUtil.showToastInfo(
                            ResourceUtil.getString(R.string.videodynamicbottomview_1701866221847_2),
                            false
                        )
                    }
                }
            })
        } else {
            showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_5))
            // The add request succeeds only when resultCode is 0 and the returned id is positive;
            // that id becomes favoriteId and is needed for a later removal.
            FavoriteApi.addFavorite(8, spotInfo.id.orZero(), object : HttpCallback<Long?>() {
                override fun onAfterUIThread(
                    aLong: Long?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    dismissLoading()
                    if (resultCode == 0 && null != aLong && aLong > 0) {
                        val windowBottomView = WindowBottomView(
                            ActivityLifecycleListener.topActivity
                        )
                        windowBottomView.showCustomToast(null, 8, null)
                        spotInfo.favoriteId = aLong
                        EventUtil.post(
                            EventCollectionChange(
                                spotInfo.favoriteId.orZero(),
                                spotInfo.id
                            )
                        )
                    } else {
                        // Shows the server's errorInfo when there is one and a default message
                        // otherwise.
                        ToastUtil.showToastInfo(
                            if (TextUtils.isEmpty(errorInfo)) ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223816_7) else errorInfo,
                            true
                        )
                    }
                    // Only the add path records an interaction, and it does so after every
                    // response, whether the add worked or not.
                    saveRecord(1)
                }
            })
        }
    }

    /**
     * Inner class, so it reads the activity's imageIds directly; setData must call
     * notifyDataSetChanged after it changes that list.
     */
    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        override fun getItemCount(): Int = imageIds.size
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            holder.bind(imageIds[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_scenic_spot_image_page, parent, false)
            return ImageViewHolder(view)
        }

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: ImageView = itemView.findViewById(R.id.ivImage)
            fun bind(fileId: Long) {
                val url = HttpUrlUtil.getUrlFromIdOrUrl(fileId.toString(), 125.toByte())
                ImageLoader2.with(itemView.context).load(url).centerCrop().into(imageView)
                // The preview gets every image id as a FileIdPath with fileType 0, and opens at
                // the pager's current item. The indicator is reset to page 0 and the adapter
                // refreshed before the preview starts.
                imageView.setOnClickListener {
                    val datas = arrayListOf<FileIdPath>()
                    for (item in imageIds) {
                        val fileIdPath = FileIdPath()
                        fileIdPath.fileId = item
                        fileIdPath.fileType = 0
                        datas.add(fileIdPath)
                    }
                    binding.pageIndex.onScreenChanged(imageIds.size, 0)
                    imageAdapter?.notifyDataSetChanged()
                    ImagePreviewActivity.startPreview(
                        BaseActivity.fromContext(itemView.context),
                        datas,
                        binding.viewPager.currentItem,
                        datas.size
                    )
                }
            }
        }
    }

    /**
     * Two link builders and two launch overloads: one pair passes only the id, the other the whole
     * info object. The launch extras use the keys that onCreate reads.
     */
    companion object {
        fun generateUrlWithParms(spotId: Long): String {
            return "evrorel://com.pelbevik.evrorel.tools/ScenicSpotDetailActivity?spotId=$spotId"
        }

        fun launch(context: Context, spotId: Long) {
            val intent = Intent(context, ScenicSpotDetailActivity::class.java)
            intent.putExtra(EXTRA_SPOT_ID, spotId)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * The id key is public, while the info key is private, so the info extra can only be set
         * through launch(context, info).
         */
        const val EXTRA_SPOT_ID = "spotId"
        private const val EXTRA_SPOT_INFO = "spotInfo"

        /**
         * Puts the object's toString() into the spotInfo query parameter of the link.
         */
        fun generateUrlWithParms(lineAttractionsInfo: LineAttractionsInfo): String {
            return "evrorel://com.pelbevik.evrorel.tools/ScenicSpotDetailActivity?spotInfo=$lineAttractionsInfo"
        }

        fun launch(context: Context, lineAttractionsInfo: LineAttractionsInfo) {
            val intent = Intent(context, ScenicSpotDetailActivity::class.java)
            intent.putExtra(EXTRA_SPOT_INFO, lineAttractionsInfo)
            IntentUtil.startActivity(context, intent)
        }
    }
}
