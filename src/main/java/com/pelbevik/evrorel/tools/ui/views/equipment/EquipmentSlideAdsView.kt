/*
 * Shows a titled, auto-scrolling carousel of slide ads, each opening its link in a web page when
 * tapped. The init block inflates the layout and sets the pager's cycling and touch options.
 * Setting data parses the module's "slideAds" list. With none, it hides the view. Otherwise it
 * builds a pager adapter that looks endless, scales the side pages down and starts the auto
 * scroll.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.equipment.EquipModule
import com.pelbevik.android.entity.input.equipment.EquipSlideAd
import com.pelbevik.android.entity.input.equipment.Icon
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil

import kotlinx.android.synthetic.main.item_equipment_slide_ads.view.*
import kotlinx.android.synthetic.main.layout_equipment_slide_ads.view.*
import org.jetbrains.anko.dimen

/**
 * 装备公共控件-滚动广告
 */
class EquipmentSlideAdsView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_equipment_slide_ads, this, true)
        orientation = VERTICAL
        // Lets children draw outside this layout's bounds instead of being cut off at its edges.
        clipChildren = false

        vpSlideAds.run {
            interval = 4000
            isCycle = true
            isStopScrollWhenTouch = true
            slideBorderMode = 1
        }
    }

    /** 解析模块中的图标数据，支持数组或单个对象 */
    private fun parseIcons(module: EquipModule): List<Icon>? {
        val mapAds = module.data
        val json = JsonUtil.getJsonString(mapAds["icon"]).trim()
        val icons = when {
            json.startsWith('[') -> JsonUtil.readList(json, Icon::class.java)
            json.startsWith('{') -> arrayListOf(JsonUtil.readClass(json, Icon::class.java))
            else -> null
        }
        return icons?.filterNotNull()
    }

    private fun mockIcons(): List<Icon> {
        val icons = ArrayList<Icon>()
        repeat(5) {
            val icon = Icon()
            icon.fileDto = FileDto(55005081L, 0.toByte(), 0.0, 0.0)
            icons.add(icon)
        }
        return icons
    }

    var data: EquipModule? = null
        set(value) {
            field = value
            // Inside run, data and name belong to the module, while visibility belongs to this
            // view.
            value?.run {
                val mapSlideAds = data
                val slideAds = JsonUtil.readList(JsonUtil.getJsonString(mapSlideAds["slideAds"]), EquipSlideAd::class.java)
                // A missing or empty list hides the view and returns from the setter, leaving the
                // pager as it was.
                if (slideAds == null || slideAds.isEmpty()) {
                    visibility = View.GONE
                    return
                }

                visibility = View.VISIBLE
                tvAdsTitle.text = name
                vpSlideAds.pageMargin = context.dimen(R.dimen.dp_m_10)
                // Keeps three pages on each side built, so the scaled neighbours already exist
                // when they scroll into view.
                vpSlideAds.offscreenPageLimit = 3
                vpSlideAds.setPageTransformer(false) { page, position ->
                    // 根据偏移量缩小两侧页面
                    val scale = 1 - Math.abs(position * 0.2f)
                    page.scaleX = scale
                    page.scaleY = scale
                }
                vpSlideAds.adapter = object : PagerAdapter() {
                    val inflater: LayoutInflater = LayoutInflater.from(context)

                    // With more than one ad the pager reports Int.MAX_VALUE pages so swiping never
                    // reaches an end; a single ad gives one page.
                    override fun getCount() = if (slideAds.size > 1) Int.MAX_VALUE else slideAds.size

                    // Each page's inflated view serves as its own key object, as returned by
                    // instantiateItem.
                    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                        container.removeView(`object` as View)
                    }

                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        val contentView = inflater.inflate(R.layout.item_equipment_slide_ads, null)
                        // Positions wrap onto the list by modulo: with 3 ads, position 101 shows
                        // ad 2. A null entry leaves the page without a picture.
                        slideAds[position % slideAds.size]?.run {
                            val iv = contentView.ivAdsPic
                            iv.loadImage(HttpUrlUtil.getUrlFromIdOrUrl(picIdOrUrl, 47.toByte()),
                                    ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSize4ofScreen)
                            iv.setOnClickListener {
                                CommonWebviewActivity.launch(iv.context, url, "", false)
                            }
                        }
                        container.addView(contentView)
                        return contentView
                    }
                }

                var position = 100
                // Starts near the low end of the range on an item that maps to the first ad: with
                // 3 ads, 100 - 1 = 99, and 99 % 3 = 0. With one ad the count is 1, and ViewPager
                // clamps the request to item 0.
                vpSlideAds.currentItem = position - position % slideAds.size

                vpSlideAds.startAutoScroll(3000)
            }
        }

}
