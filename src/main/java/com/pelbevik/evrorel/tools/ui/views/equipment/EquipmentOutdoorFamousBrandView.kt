/*
 * Shows a four-column grid of outdoor brands eight at a time and rotates through the pages on a
 * timer. Brand lists come both from the data setter, which parses them out of a module map, and
 * from a network request made each time the view is attached; both go through setOutdoorBrands,
 * which restarts at page 0. setPageIndex cuts out the current page, hands it to the adapter and
 * schedules the next switch through one shared runnable on HandlerUtil. Tapping the change button
 * switches at once, and detaching stops the timer and cancels requests.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.equipment.EquipModule
import com.pelbevik.android.entity.input.equipment.OutdoorBrand
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.ColorDividerDecoration
import com.pelbevik.evrorel.tools.login.business.proxy.BrandRequestProxy
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.lzy.okgo.OkGo

import kotlinx.android.synthetic.main.layout_outdoor_famous_brand.view.*
import kotlin.math.ceil

/**
 * 装备公共控件-知名户外品牌
 */
class EquipmentOutdoorFamousBrandView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /** 每页显示的数量 */
        const val PAGE_SIZE = 8
    }

    private var pageIndex = 0
    private var outdoorBrands: ArrayList<OutdoorBrand>? = null
    /**
     * Loaded once per view and reused for every tap on the change button.
     */
    private val rotateAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate)

    /**
     * Each run advances one page and posts itself again, so the rotation keeps going until the
     * callback is removed in onDetachedFromWindow.
     */
    private val autoSwitchRunnable = Runnable {
        setPageIndex(pageIndex + 1)
        // 轮播时间间隔为5秒
        postSwitch(5000)
    }

    val adapter: FamousBrandAdapter by lazy { FamousBrandAdapter(context) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_outdoor_famous_brand, this, true)
        orientation = VERTICAL

        // Spins the icon and runs the switch runnable with no delay, which advances a page and
        // restarts the five-second countdown.
        llChangeBrand.setOnClickListener {
                val ivChangeBrand: ImageView = llChangeBrand.findViewById(R.id.ivChangeBrand)
                ivChangeBrand.startAnimation(rotateAnimation)
                postSwitch(0)
        }

        // Four columns, so a full page of eight fills exactly two rows.
        rvOutdoorFamousBrand.layoutManager = GridLayoutManager(context, 4)
        rvOutdoorFamousBrand.adapter = adapter
        // The constructor's nullable context is forced non-null here; the divider is one dp wide.
        rvOutdoorFamousBrand.addItemDecoration(ColorDividerDecoration(context!!, context.resources.getDimensionPixelSize(R.dimen.dp_1), ContextCompat.getColor(context, R.color.gray_f4f4f4)))
    }

    var data: EquipModule? = null
        set(value) {
            field = value
            value?.let {
                val mapBrands = it.data
                // The "brands" entry is turned back into a JSON string and parsed as OutdoorBrand
                // items; this replaces whatever loadBrands delivered earlier, and a later network
                // result replaces it in turn.
                setOutdoorBrands(JsonUtil.readList(JsonUtil.getJsonString(mapBrands["brands"]), OutdoorBrand::class.java))
            }
        }

    private fun setOutdoorBrands(value: ArrayList<OutdoorBrand>?) {
        outdoorBrands = value
        // A new list always starts from the first page.
        setPageIndex(0)
    }

    private fun setPageIndex(value: Int) {
        // Page count rounded up: 20 brands gives ceil(2.5) = 3 pages.
        val maxPageIndex = ceil(outdoorBrands?.size.orZero() * 1f / PAGE_SIZE).toInt()
        // When the current page is at or past the last page index the index wraps to 0, otherwise
        // it takes value; with 3 pages, the call made while on page 2 goes back to 0.
        pageIndex = if (pageIndex >= maxPageIndex - 1) 0 else value

        outdoorBrands?.run {
            // Inside run, size belongs to the list and visibility to this view; with fewer than
            // eight brands the whole view is hidden and no switch is scheduled.
            if (size < PAGE_SIZE) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val currentList = ArrayList<OutdoorBrand>()
                // The last page is pulled back so it always holds eight items: 20 brands on page 2
                // gives 24 > 20, so it starts at 12 and shows items 12 to 19.
                val currentIndex = if (pageIndex * PAGE_SIZE + PAGE_SIZE > size) size - PAGE_SIZE else pageIndex * PAGE_SIZE
                (currentIndex until currentIndex + PAGE_SIZE).forEach {
                    currentList.add(this[it])
                }
                adapter.update(currentList)

                // Schedules the next switch after the default five seconds.
                postSwitch()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fetches a fresh list every time the view is attached.
        loadBrands()
    }

    private fun loadBrands() {
        // Passes this view itself, the same object handed to cancelTag when the view is detached.
        BrandRequestProxy.getBrandList(this, PageInfo(80.toShort()), object : HttpCallback<List<OutdoorBrand>>() {
            override fun onAfterUIThread(result: List<OutdoorBrand>?, errorCode: Int, message: String?, exception: Exception?) {
                // Only a successful, non-null result replaces the list; anything else shows the
                // returned message as a toast.
                if (errorCode == 0 && result != null) {
                    setOutdoorBrands(ArrayList(result))
                } else ToastUtil.showToastInfo(message, true)
            }
        })
    }

    override fun onDetachedFromWindow() {
        // Stops the rotation and drops pending requests so no callback reaches the view after it
        // is detached.
        HandlerUtil.removeCallbacks(autoSwitchRunnable)
        OkGo.getInstance().cancelTag(this)
        super.onDetachedFromWindow()
    }

    private fun postSwitch(delay: Long = 5000) {
        // Removing first keeps at most one pending copy of the runnable, however often this is
        // called.
        HandlerUtil.removeCallbacks(autoSwitchRunnable)
        HandlerUtil.postDelayed(autoSwitchRunnable, delay)
    }
}
