/*
 * Shows a sliding-up panel with three pager tabs for one dynamic: comments, praises and collects.
 * bind() stores the id and the tab counts, attaches the adapter to the pager and tab bar, and
 * registers the page listener. show() makes the view visible and expands the panel. Selecting a
 * page loads that page's data and gives the panel that page's list. While the view is attached,
 * bus events rewrite the comment tab title, and collapsing or hiding the panel invokes
 * closeCallback.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import com.pelbevik.evrorel.tools.utils.EventUtil

import kotlinx.android.synthetic.main.view_dynamic_video_extend_info.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 动态视频下部扩展信息打视图组件
 */

class DynamicVideoExtendInfoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Page indices; they must match the order of pageViews (filled in init) and of tabTitles.
     */
    companion object {
        public const val TAB_COMMENT = 0
        public const val TAB_PRAISE = 1
        public const val TAB_COLLECT = 2
    }

    /**
     * Stays 0 until bind; incoming events are matched against it.
     */
    private var dynamicId: Long = 0//动态ID

    /**
     * Read by onEvent for the comment count; a null info or count counts as zero through orZero.
     */
    private var extInfo: DynamicExtInfo? = null//动态扩展信息

    /**
     * 面板收起或隐藏时的回调
     */
    var closeCallback: ((View) -> Unit)? = null

    /**
     * init adds this view to pageViews, so it is created during construction despite lazy.
     */
    private val commentView: DynamicVideoCommentView by lazy {
        DynamicVideoCommentView(context)
    }//评论视图组件

    /**
     * The same class serves praises and collects; onPageSelected tells them apart with the second
     * bindDynamic argument (0 here, 1 for collect).
     */
    private val praiseView: DynamicVideoPraiseCollectView by lazy {
        DynamicVideoPraiseCollectView(context)
    }//赞视图组件

    private val collectView: DynamicVideoPraiseCollectView by lazy {
        DynamicVideoPraiseCollectView(context)
    }//收藏视图组件

    /**
     * 页面切换监听
     */
    private val pageChangeListener = object :ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Every selection reloads the page's data and passes that page's list to the panel, so the
        // panel scrolls the list that is visible.
        override fun onPageSelected(position: Int) {
            when (position) {
                TAB_COMMENT -> {
                    commentView.setData(dynamicId)
                    spSlidePanel.setScrollableView(commentView.rvComment)
                }
                TAB_PRAISE -> {
                    praiseView.bindDynamic(dynamicId, 0)
                    spSlidePanel.setScrollableView(praiseView.rvPraiseUserInfo)
                }
                TAB_COLLECT -> {
                    collectView.bindDynamic(dynamicId, 1)
                    spSlidePanel.setScrollableView(collectView.rvPraiseUserInfo)
                }
            }
        }
    }

    /**
     * The adapter's getPageTitle reads these entries by index, while setExtInfo and setTabTitle
     * overwrite them.
     */
    private val tabTitles = arrayListOf("评论", "赞", "收藏")

    /**
     * List order defines page positions.
     */
    private val pageViews = ArrayList<View>()

    private var pagerAdapter: VideoInfoPagerAdapter? = null

    /**
     * Delegation runs init first, so the layout and child views exist before bind uses them.
     */
    constructor(context: Context, dynamicId: Long, extInfo: DynamicExtInfo?) : this(context) {
        bind(dynamicId, extInfo)
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view lets the synthetic view references below resolve.
        inflater.inflate(R.layout.view_dynamic_video_extend_info, this, true)
        (rlTabView.background as GradientDrawable).setColor(ContextCompat.getColor(context, R.color.gray_f4f4f4))
        (vLine.background as GradientDrawable).setColor(ContextCompat.getColor(context, R.color.gray_d8d8d8))
        // Created once and reused by every bind.
        pagerAdapter = VideoInfoPagerAdapter()
        btnClose.setOnClickListener {
            collapsePanel()
        }
        vNullView.setOnClickListener {
            collapsePanel()
        }
        pageViews.add(commentView)
        pageViews.add(praiseView)
        pageViews.add(collectView)
        // The callback fires only on a real change into COLLAPSED or HIDDEN.
        spSlidePanel.setPanelStateListener(object : SlidingUpPanelLayout.PanelStateListener {
            override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                if (newState != previousState) {
                    when (newState) {
                        SlidingUpPanelLayout.PanelState.COLLAPSED, SlidingUpPanelLayout.PanelState.HIDDEN -> closeCallback?.invoke(spSlidePanel)
                        else -> {}
                    }
                }
            }

            override fun onPanelSlide(panel: View?, slideOffset: Float) {
                //nothing
            }

        })
        // Hidden until show() is called.
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so only an on-screen instance receives events.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
        // bind attaches the adapter again.
        viewPagerCollections.adapter = null
    }

    /**
     * 评论删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCommentDelete) {
        if (event.dataId == dynamicId) {
            // The title changes only when the stored count is above zero; commentNum 5 gives
            // "评论(5)", and 0 leaves the title as it was.
            if (extInfo?.commentNum.orZero() > 0) {
                pagerAdapter?.setTabTitle(TAB_COMMENT, "评论(${extInfo?.commentNum})")
            }
        }
    }

    /**
     * 评论点击赞，取消赞，收藏，取消收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        // Only type 1 is handled here, using the count carried by the event; num 3 gives "评论(3)".
        if (event.type == 1 && event.dynamicId == dynamicId) {
            pagerAdapter?.setTabTitle(TAB_COMMENT, "评论(${event.num})")
        }
    }

    private fun setDynamicId(value: Long) {
        dynamicId = value
        // The page listener is added only later in bind, so the comment page is loaded here
        // directly.
        viewPagerCollections.currentItem = 0
        commentView.setData(dynamicId)
        spSlidePanel.setScrollableView(commentView.rvComment)
    }

    private fun setExtInfo(value: DynamicExtInfo?) {
        extInfo = value
        // commentNum 12 with a null zanNum gives "评论(12)" and "赞(0)".
        tabTitles[TAB_COMMENT] = "评论(${extInfo?.commentNum.orZero()})"
        tabTitles[TAB_PRAISE] = "赞(${extInfo?.zanNum.orZero()})"
        tabTitles[TAB_COLLECT] = "收藏(${extInfo?.favorNum.orZero()})"
    }

    private fun collapsePanel() {
        // Animated; the panel's state listener then invokes closeCallback.
        spSlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED,true)
    }

    /**
     * 显示组件
     */
    public fun show() {
        // Calling this again while the view is visible leaves the panel as it is.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            spSlidePanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }
    }

    /**
     * 绑定动态ID与扩展信息，并初始化分页和标签
     */
    public fun bind(dynamicId: Long, extInfo: DynamicExtInfo?) {
        // Id and titles are set before the adapter is attached, so the tabs set up below read the
        // new titles.
        setDynamicId(dynamicId)
        setExtInfo(extInfo)
        // A limit of 3 covers all three pages, so switching tabs does not destroy pages.
        viewPagerCollections.offscreenPageLimit = 3
        viewPagerCollections.adapter = pagerAdapter
        tabView.tabMode = TabLayout.MODE_SCROLLABLE
        tabView.setupWithViewPager(viewPagerCollections)
        // Removing first keeps repeated bind calls from adding the listener twice.
        viewPagerCollections.removeOnPageChangeListener(pageChangeListener)
        viewPagerCollections.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * 分页页码适配器
     */
    inner class VideoInfoPagerAdapter : PagerAdapter() {
        /**
         * The page view itself is the key, which isViewFromObject compares against.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pageViews[position]
            container.addView(view)
            return view
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = pageViews[position]
            container.removeView(view)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        /**
         * Out-of-range indices are ignored; notifyDataSetChanged lets the TabLayout linked through
         * setupWithViewPager rebuild its tab titles.
         */
        public fun setTabTitle(i: Int, title: String) {
            if (i >= 0 && i < tabTitles.size) {
                tabTitles[i] = title
                notifyDataSetChanged()
            }
        }
    }
}
