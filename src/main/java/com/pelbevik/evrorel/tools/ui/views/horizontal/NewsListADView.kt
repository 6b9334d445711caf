/*
 * Shows a carousel of article ads. On construction the view hides itself and requests the ads, and
 * it becomes visible only when a non-empty list arrives with result code zero. setDatas builds an
 * adapter that turns a list of two or more items into a near-endless page count, starts near page
 * 100 so the user can swipe both ways, and keeps the dot indicator in step through the page-change
 * listener. Pages shrink as they move off centre, and auto-scroll starts only for two or more ads.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ArticleADInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewNewsListAdBinding
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView

/**
 * 轮播推荐图
 */
class NewsListADView constructor(context: Context, attributeSet: AttributeSet? = null)
  : RelativeLayout(context, attributeSet) {

  private val binding: ViewNewsListAdBinding
  /**
   * Copy of the current ads, read by updateIndicator to map a page position back to a dot index.
   */
  private val ads = ArrayList<ArticleADInfo>()

  init {
    binding = ViewNewsListAdBinding.inflate(LayoutInflater.from(context), this)

    clipChildren = false

    binding.vpAD.interval = 5000
    binding.vpAD.setStopScrollWhenTouch(true)
    binding.vpAD.setSlideBorderMode(1)
    binding.vpAD.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {

      }

      override fun onPageScrolled(
          position: Int,
          positionOffset: Float,
          positionOffsetPixels: Int) {

      }

      override fun onPageSelected(position: Int) {
        updateIndicator(position)
      }
    })
    binding.pageIndex.setDrawBorder(false)
    binding.pageIndex.setFocusDotColor(ContextCompat.getColor(context, R.color.green_19ba1d))
    binding.pageIndex.setOtherDotColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))

    // The view stays hidden until the ad request returns data, so a failed or empty load leaves no
    // blank space.
    visibility = View.GONE

    loadArticleAds()
  }

  private fun loadArticleAds() {
    ArticleProxy.communityArticleAD(this, 1, object :
        HttpCallback<ArrayList<ArticleADInfo>>() {
      override fun onAfterUIThread(
          t: ArrayList<ArticleADInfo>?, resultCode: Int, errorInfo: String?,
          e: Exception?) {
        if (resultCode == 0 && t != null && t.isNotEmpty()) {
          visibility = View.VISIBLE
          setDatas(t)
        } else {
          visibility = View.GONE
        }
      }
    })
  }

  private fun scalePage(page: View, f: Float) {
    // An offset of 0 (the centred page) gives scale 1, and an offset of ±1 (a neighbour page)
    // gives 0.8.
    val scale = 1f - Math.abs(f) * 0.2f
    page.scaleX = scale
    page.scaleY = scale
  }

  private fun updateIndicator(position: Int) {
    val total = ads.size
    if (total > 0) {
      // Pages repeat the ads in a cycle, so position 100 with 3 ads maps to dot 1.
      val index = position % total
      binding.pageIndex.setPageInfo(total, index)
    }
  }

  fun setDatas(sourceList: List<ArticleADInfo>) {
    binding.vpAD.offscreenPageLimit = 3
    binding.vpAD.setPageTransformer(true) { page, f -> scalePage(page, f) }
    ads.clear()
    ads.addAll(sourceList)
    if (ads.isEmpty() || ads.size <= 1) {
      binding.pageIndex.visibility = GONE
    } else {
      binding.pageIndex.visibility = VISIBLE
    }
    val adapter = object : PagerAdapter() {
      private fun getItem(position: Int): ArticleADInfo? {
        // Wraps the adapter position into the list so that the huge page count cycles through the
        // ads.
        return if (sourceList.isNotEmpty()) sourceList[position % sourceList.size]
        else {
          null
        }
      }

      override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
      }

      override fun getCount(): Int {
        // With two or more ads the count is Integer.MAX_VALUE to fake an endless loop, and a
        // single ad gives exactly one page.
        return if (sourceList.size > 1) Integer.MAX_VALUE else sourceList.size
      }

      override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = getItem(position)
        val view = View.inflate(context,
            R.layout.item_view_news_list_ad, null)
        val ivPic = view.findViewById<AutoLoadImageView>(R.id.ivPic)
        ivPic.loadFileImage(data?.file_id.orZero())
        ivPic.setOnClickListener(ArticleClickListener(ivPic, data))
        container.addView(view)
        return view
      }

      override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
      }
    }

    binding.vpAD.adapter = adapter
    val total = sourceList.size
    if (total > 0) {
      // Starts on the largest multiple of total not above 100, for example 99 for 3 ads, so the
      // first ad shows first and there are pages to swipe back to.
      val start = 100 - 100 % total
      binding.vpAD.currentItem = start
      updateIndicator(start)
    }
    if (total > 1) {
      startAutoScroll()
    }
  }

  fun startAutoScroll() = binding.vpAD.startAutoScroll()

  fun stopAutoScroll() = binding.vpAD.stopAutoScroll()
}
