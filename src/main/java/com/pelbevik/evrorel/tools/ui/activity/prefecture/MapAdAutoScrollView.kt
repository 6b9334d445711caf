/*
 * Shows adverts in an auto-scrolling pager that loops without end when it holds more than one
 * item. loadData fetches adverts and falls back to one stored advert, or hides the pager when
 * there is none. setDatas then builds a fresh adapter, jumps to a page that maps to the first item
 * and starts scrolling. Pages are inflated on demand, and only AdvertInfo entries get an image and
 * a click that jumps and records a click event.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ad.AdvertInfo
import com.pelbevik.evrorel.tools.databinding.ViewMapAdAutoScrollBinding
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.utils.setHttpImageURI

import pl.droidsonroids.gif.GifImageView

class MapAdAutoScrollView constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {

    private val binding: ViewMapAdAutoScrollBinding = ViewMapAdAutoScrollBinding.inflate(LayoutInflater.from(context), this)
    private val items:ArrayList<Any> = ArrayList()

    /**
     * clipChildren false lets pages draw past this view's bounds; the pager advances every 5000 ms
     * and pauses while touched.
     */
    init {
        clipChildren = false
        binding.vp.setInterval(5000L)
        binding.vp.setStopScrollWhenTouch(true)
        binding.vp.setSlideBorderMode(1)
    }

    fun loadData(){
        UserAPI.getAdInfo(this,0,0,object : HttpCallback<List<AdvertInfo>?>(){
            override fun onAfterUIThread(t: List<AdvertInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // A non-zero resultCode and a null or empty list both take the fallback path.
                if(resultCode != 0 || t.isNullOrEmpty()){
                    RecordSkinStore.getAdvertAdInfo(0,0)?.let {
                        setDatas(listOf(it))
                    }?:let {
                        binding.vp.visibility = View.GONE
                    }
                }else{
                    setDatas(t)
                    // Exposure is recorded once, for the first advert only, and only when the
                    // network list is shown.
                    t[0].trackEventExposure(17)
                }
            }
        })
    }

    /**
     * Any list element may be passed, but non-AdvertInfo entries render as an empty page. Each
     * call replaces the adapter and restarts scrolling.
     */
    fun setDatas(sourceList:List<Any>) {
        items.clear()
        items.addAll(sourceList)
        val adapter = object :PagerAdapter(){

            private fun getAdvertAt(position: Int):Any? {
                // Maps any pager position back into the list, e.g. position 101 with 3 items gives
                // index 2.
                return if(sourceList.isNotEmpty())sourceList[position % sourceList.size] else null
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }

            override fun getCount(): Int {
                // More than one item gives a practically endless count, so swiping keeps wrapping
                // through the modulo above; one item or none gives a fixed count of 1 or 0.
                return if(sourceList.size > 1) Int.MAX_VALUE else sourceList.size
            }

            override fun getItemPosition(`object`: Any): Int {
                // POSITION_NONE makes the pager drop and recreate every page on a data-set change.
                return POSITION_NONE
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val data = getAdvertAt(position)
                val view = View.inflate(context, R.layout.item_map_ad, null)
                if(data is AdvertInfo){
                    val image = view.findViewById<GifImageView>(R.id.ivData)
                    image?.setHttpImageURI(HttpUrlUtil.getUrlFromIdOrUrl(data.picId.toString(), 91.toByte()))
                    image.setOnClickListener {
                        data.jumpTo()
                        data.trackEventClick(17)
                    }
                }
                container.addView(view)
                return view
            }

            override fun isViewFromObject(view: View, any: Any): Boolean {
                return view == any
            }

        }
        binding.vp.adapter = adapter
        // An empty list skips this. With 3 items, 100 - 100 % 3 = 99 and 99 % 3 = 0, so the pager
        // opens on the first advert with 99 pages to its left.
        if (sourceList.size > 0) {
            // Start at a page that maps to the first item
            binding.vp.setCurrentItem(100 - 100 % sourceList.size, false)
        }
        startAutoScroll()
    }

    fun startAutoScroll() {
        binding.vp.startAutoScroll()
    }

    fun stopAutoScroll() {
        binding.vp.stopAutoScroll()
    }
}
