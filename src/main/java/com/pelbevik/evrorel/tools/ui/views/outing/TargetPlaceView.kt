/*
 * Shows a horizontally paging, endlessly looping carousel of AdvertisementInfo cards built on the
 * vp pager from the inflated layout. setDatas installs the page margin, scale transformer and an
 * anonymous adapter, then moves to a start page. The adapter maps every page position onto the
 * list by modulo, so many positions share one item. Tapping a card records statistics and opens
 * the outing search screen for that card's destination. startAutoScroll and stopAutoScroll only
 * forward to vp.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.analytics.keys.UmengReporter
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.pelbevik.evrorel.tools.login.business.proxy.putStatisticsSourceBean
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.itemview_target_place_item.view.*
import kotlinx.android.synthetic.main.view_target_place.view.*
import org.apache.commons.httpclient.NameValuePair
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync

class TargetPlaceView(context: Context, attrs: AttributeSet?=null) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_target_place, this)
        // Lets child drawing extend past each child's own bounds instead of being clipped to it.
        clipChildren = false
        vp.interval = 4000
        vp.isStopScrollWhenTouch = true
        vp.slideBorderMode = 1
    }

    fun startAutoScroll() {
        vp.startAutoScroll()
    }

    fun stopAutoScroll() {
        vp.stopAutoScroll()
    }

    fun setDatas(sourceList: ArrayList<AdvertisementInfo>){
        vp.pageMargin = context.dimen(R.dimen.dp_m_15)
        // Keeps three pages on each side of the current one alive.
        vp.offscreenPageLimit = 3
        vp.setPageTransformer(true, ScalePageTransformer)
        vp.adapter = object :PagerAdapter(){
            // instantiateItem returns the page view itself, so identity comparison is enough here.
            override fun isViewFromObject(view: View, any: Any): Boolean {
                return view == any
            }

            private fun getItem(position: Int): AdvertisementInfo? {
                // Wraps the position, e.g. position 100 with 3 items gives index 1; an empty list
                // yields null.
                return if(sourceList.size > 0) sourceList[position%sourceList.size] else null
            }

            override fun getCount(): Int {
                // With two or more items the count is effectively unbounded so paging loops; zero
                // or one item pages normally.
                return  if(sourceList.size > 1) Int.MAX_VALUE else sourceList.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = getItem(position)
                val view = View.inflate(context, R.layout.itemview_target_place_item, null)
                if(item != null) {
                    view.tvType.text = item.subtitle
                    view.tvPlaceName.text = item.name
                    view.imgv.loadScaledImage(item.pic?.fileLoadUrl(47), view.context.dimen(R.dimen.dp_300), view.context.dimen(R.dimen.dp_240))
                    // Stores the real list index rather than the huge pager position.
                    view.setTag(R.id.statistics_target_id, position % sourceList.size)
                    view.setOnClickListener {
                        // The click work runs inside Anko's doAsync.
                        view.doAsync{
                            ButtonUtils.avoidClickRepeatly(it)
                            UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TabOutingTargetPlace"))
                            Statistics.trackView(it)
                            val bean = StatisticsBean.fromView(it)
                            BusiOutingSearchActivity.start(view.context) { ops ->
                                putDestinationId(ops, item.des_id)
                                putDestinationName(ops, item.name)
                                ops.putStatisticsSourceBean(bean)
                            }
                        }
                    }
                }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                // Removes exactly the view that instantiateItem added and returned.
                container.removeView(any as View)
            }
        }
        val size = sourceList.size
        if(size > 0){
            // Picks a multiple of size near 100 so the first item shows with room to swipe
            // backwards, e.g. size 3 gives 99, which maps to index 0.
            vp.currentItem = 100 - 100 % size
        }
    }

    private object ScalePageTransformer : ViewPager.PageTransformer{
        //缩放参数
        private val normalizedScale = 0.2f
        override fun transformPage(page: View, float: Float) {
            // The centred page (0) keeps full size, while a page one width away (±1) scales to
            // 0.8.
            val scale = 1f - Math.abs(float * normalizedScale)
            page.scaleX = scale
            page.scaleY = scale
        }
    }
}
