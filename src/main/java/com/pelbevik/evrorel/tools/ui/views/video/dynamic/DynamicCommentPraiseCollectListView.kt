/*
 * Shows a three-page tabbed pager for one dynamic item, with comment, praise and collection pages
 * whose tab titles carry counts from DynamicExtInfo. setData stores the id and the ext info. The
 * id setter moves back to the comment page and loads it, and the ext info setter rebuilds all
 * three titles and notifies the adapter so the TabLayout re-reads them. Selecting a page reloads
 * that page for the current id. While attached, the view listens on the event bus for comment
 * deletes and praise or comment changes on the same id, and rebuilds the matching title after 500
 * ms.
 */
package com.pelbevik.evrorel.tools.ui.views.video.dynamic

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DynamicCommentPraiseCollectListViewBinding
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoCommentView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPraiseCollectView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicCommentPraiseCollectListView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {

    private var defaultComment: String? = null

    // The initial 0 is written to the backing field directly, so the setter and its use of binding
    // and commentView run only on later assignments.
    private var dynamicId: Long = 0
        set(value) {
            field = value
            // Each assignment, even of the same id, switches back to the comment tab and reloads
            // comments.
            binding.vpCollections.currentItem = 0
            // Called directly because the pager reports a selection only when the item changes, so
            // onPageSelected does not fire if page 0 is already current.
            commentView.setData(field)
        }

    private var extInfo: DynamicExtInfo? = null
        set(value) {
            field = value
            updateCommentNum(false)
            updatePraiseNum(false)
            updateCollectNum(false)
            // The three updates skip notifying, so the tabs are rebuilt once here rather than
            // three times.
            adapter.notifyDataSetChanged()
        }

    private val binding: DynamicCommentPraiseCollectListViewBinding = DynamicCommentPraiseCollectListViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private val adapter: MyAdapter = MyAdapter()
    private val titles: ArrayList<String> = arrayListOf("", "", "")
    private val commentView: DynamicVideoCommentView by lazy { DynamicVideoCommentView(context) }
    private val praiseView: DynamicVideoPraiseCollectView by lazy { DynamicVideoPraiseCollectView(context) }
    private val collectView: DynamicVideoPraiseCollectView by lazy { DynamicVideoPraiseCollectView(context) }
    // Building this list reads each lazy property, so all three pages are created during
    // construction, in the index order TYPE_COMMENT, TYPE_PRAISE, TYPE_COLLECTION.
    private val views: ArrayList<View> = arrayListOf(commentView, praiseView, collectView)

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Each selection reloads the chosen page with the current dynamicId; the praise page gets
        // 0 as the second argument and the collection page gets 1.
        override fun onPageSelected(position: Int) {
            when (position) {
                TYPE_COMMENT -> commentView.setData(dynamicId)
                TYPE_PRAISE -> praiseView.bindDynamic(dynamicId, 0)
                TYPE_COLLECTION -> collectView.bindDynamic(dynamicId, 1)
            }
        }
    }

    init {
        // With three pages and a limit of three, every page stays attached once created, so
        // destroyItem is not normally reached.
        binding.vpCollections.offscreenPageLimit = views.size
        binding.vpCollections.adapter = adapter
        // 可滚动模式
        binding.tabView.tabMode = 0
        // The TabLayout takes its tab texts from getPageTitle and rebuilds them on each
        // notifyDataSetChanged.
        binding.tabView.setupWithViewPager(binding.vpCollections)
        binding.vpCollections.addOnPageChangeListener(pageChangeListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attachment, so the subscribers below receive events only while
        // the view is in a window.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    fun setData(dynamicId: Long, extInfo: DynamicExtInfo?, defaultComment: String?) {
        // extInfo is set last so its titles describe the new dynamic.
        this.defaultComment = defaultComment
        this.dynamicId = dynamicId
        this.extInfo = extInfo
    }

    fun setCurrentItem(currentItem: Int) {
        binding.vpCollections.currentItem = currentItem
    }

    /**
     * 设置tabLayout背景色
     */
    fun setTabLayoutBackgroundColor(@ColorInt color: Int) {
        binding.tabView.setBackgroundColor(color)
    }

    /**
     * 设置tabLayout背景圆角
     * @param color 为空时不设置颜色
     */
    fun setTabLayoutBackgroundRoundDrawable(@ColorInt color: Int?) {
        binding.tabView.setBackgroundResource(R.drawable.bg_green_radian_top)
        // The cast requires bg_green_radian_top to inflate to a GradientDrawable; a null color
        // keeps the resource's own fill.
        color?.let { ((binding.tabView.background as GradientDrawable).setColor(it)) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCommentDelete) {
        // Events for other dynamics are ignored.
        if (event.dataId == dynamicId) {
            postDelayed({ refreshCommentNumDelayed(this) }, 500)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        if (event.dynamicId == dynamicId) {
            // The delayed refresh rebuilds the title from whatever extInfo holds when it runs;
            // this handler does not change extInfo.
            postDelayed({ refreshCountsOnChange(event, this) }, 500)
        }
    }

    fun updateCommentNum(notify: Boolean = true) {
        // A null extInfo or count shows as 0, e.g. a commentNum of 12 gives the pinglun string
        // followed by "(12)".
        titles[TYPE_COMMENT] = "${ResourceUtil.getString(R.string.pinglun)}(${extInfo?.commentNum.orZero()})"
        if (notify) adapter.notifyDataSetChanged()
    }

    fun updatePraiseNum(notify: Boolean = true) {
        titles[TYPE_PRAISE] = "${ResourceUtil.getString(R.string.zan)}(${extInfo?.zanNum.orZero()})"
        if (notify) adapter.notifyDataSetChanged()
    }

    fun updateCollectNum(notify: Boolean = true) {
        titles[TYPE_COLLECTION] = "${ResourceUtil.getString(R.string.shoucang)}(${extInfo?.favorNum.orZero()})"
        if (notify) adapter.notifyDataSetChanged()
    }

    inner class MyAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page view is its own key object, returned unchanged by instantiateItem.
            return view == obj
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = views[position]
            container.addView(item)
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(views[position])
        }
    }

    companion object {
        /**
         * Page indices; they must match the order of views and titles.
         */
        const val TYPE_COMMENT = 0
        const val TYPE_PRAISE = 1
        const val TYPE_COLLECTION = 2
        private fun refreshCommentNumDelayed(view: DynamicCommentPraiseCollectListView) {
            view.updateCommentNum(true)
        }
        private fun refreshCountsOnChange(event: EventDynamicPraiseCommentChanged, view: DynamicCommentPraiseCollectListView) {
            // Type 1 rebuilds the comment title; any other type rebuilds the praise title, and the
            // collection title is not touched here.
            if (event.type == 1) {
                view.updateCommentNum(true)
            } else {
                view.updatePraiseNum(true)
            }
        }
    }
}
