/*
 * Shows a banner of AdInfo pictures in an auto-scrolling, endlessly looping pager with a dot index
 * below it. setDatas hides the banner when there is no data, sets its height from the tallest
 * picture, and gives the list to the adapter. It then jumps to a page near 40 and starts or
 * resumes auto scrolling. loadAdvert fetches pictures from the server and passes them to setDatas.
 * Each page selection moves the focused dot through pageListener, and every intercepted touch is
 * first shown to HorizontalIntercepter.
 */
package com.pelbevik.evrorel.tools.ui.views.adv

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ad.AdSpacePicInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.views.AutoScrollViewPager
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView
import com.pelbevik.evrorel.tools.utils.HorizontalIntercepter
import kotlinx.android.synthetic.main.view_adv_scroll.view.*
import org.jetbrains.anko.dimen

class AdvScrollView constructor(context: Context, attr: AttributeSet? = null)
    : FrameLayout(context, attr) {

    /**
     * The first setDatas call starts scrolling after a 10000 ms delay; later calls only resume it.
     */
    private var isFirstLoad = true

    private val pageListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateIndex(position)
            }
        }
    }

    /**
     * In looping mode, pager positions run past the data count, so callers reduce them modulo
     * realSize.
     */
    private val adapter by lazy {
        AdvAdapter(context, arrayListOf()).apply {
            isInfiniteLoop(true)
        }
    }

    init {
        // Inflation must come first, because asvp and pageIndex are looked up in the inflated
        // layout. Auto scrolling then turns a page every 4000 ms.
        View.inflate(context, R.layout.view_adv_scroll, this)
        asvp.setBackgroundResource(R.drawable.bg_loading_grey_image)
        asvp.adapter = adapter
        asvp.addOnPageChangeListener(pageListener)
        pageIndex.setDrawBorder(false)
        this.setTag(R.id.statistics_section, "TopBanner")
        pageIndex.setFocusDotColor(ContextCompat.getColor(context, R.color.green_51C94E))
        pageIndex.setOtherDotColor(0xFFF2F2F2.toInt())
        asvp.interval = 4000
        asvp.isStopScrollWhenTouch = true
        asvp.slideBorderMode = 1


    }

    fun startAutoScroll(delay: Long) {
        asvp.startAutoScroll(delay)
    }

    /**
     * For example, with count 3 and position 40 the second dot is focused. A count of 0 is
     * skipped, because the modulo would throw.
     */
    fun updateIndex(position: Int) {
        val count = adapter.realSize
        if (count > 0) {
            pageIndex.setPageInfo(count, position % count)
        }
    }

    fun pauseAutoScroll() {
        asvp.stopAutoScroll()
    }

    /**
     * The intercepter's result is ignored; the return value comes from FrameLayout alone.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        horizontalIntercepter.onInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private val horizontalIntercepter by lazy { HorizontalIntercepter(this) }

    /**
     * Null or empty input hides the view and leaves the adapter and scroll state as they were.
     */
    fun setDatas(datas: Collection<AdInfo>?) {
        if (datas == null || datas.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        if (layoutParams != null) {
            // The item with the largest height-to-width ratio sets the height, as the dp_320
            // dimension times that ratio. For example, a ratio of 0.5 gives half that dimension.
            // The height is not changed when no item has a size or layoutParams is not yet set.
            var largestImg: AdInfo? = null
            val validImg = datas?.filter { it.aspectRatio != null }
            validImg?.forEach { item: AdInfo ->
                if (largestImg == null || largestImg!!.aspectRatio!! < item!!.aspectRatio!!) {
                    largestImg = item
                }
            }
            val aspectRatio = largestImg?.aspectRatio
            if (aspectRatio != null) {
                layoutParams.height = (context.dimen(R.dimen.dp_320) * aspectRatio).toInt()
            }
        }
        adapter.setDatas(datas)
        val count = adapter.realSize
        if (count > 0) {
            //让viewPager滚动很多页之后再提示用户向左滑动
            val index = 40 - 40 % count
            asvp?.let {
                it.setCurrentItem(index)
            }
            updateIndex(index)
        }
        asvp?.apply {
            if (isFirstLoad) {
                isFirstLoad = false
                startAutoScroll(10000)
            } else {
                resumeAutoScroll()
            }
        }
    }

    fun resumeAutoScroll() {
        asvp.resumeAutoScroll()
    }

    /** Rounds the corners of every ad page by radius pixels. */
    fun setAngleRadius(radius: Int) {
        adapter.angleRadius = radius.toFloat()
    }

    /**
     * 加载广告位的广告并显示；没有广告或请求失败时隐藏
     *
     * @param position 广告位
     */
    fun loadAdvert(position: Int) {
        // Each picture maps to an AdInfo with a null url and a listener that calls info.onClick,
        // replacing the default tracking and browser handler. Missing fields become 0 or "". Null
        // data reaches setDatas as null.
        UserAPI.getCommonAd(context, position, object : HttpCallback<List<AdSpacePicInfo>>() {
            override fun onAfterUIThread(data: List<AdSpacePicInfo>?, code: Int, msg: String?, e: Exception?) {
                setDatas(data?.map { info ->
                    AdInfo(info.getPicId() ?: 0, info.getContent() ?: "", info.getPicWidth() ?: 0, info.getPicHeight() ?: 0, null,
                            View.OnClickListener { info.onClick() })
                })
            }
        })
    }


}
