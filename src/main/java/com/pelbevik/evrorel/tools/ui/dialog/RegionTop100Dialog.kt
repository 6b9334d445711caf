/*
 * Shows a full-width dialog with a swipeable pager of region ranking cards, one page per entry in
 * the constructor array. The adapter builds each page from its entry's name, ranks, picture id and
 * type. The pager's current item ties the page a user is viewing back to the array, both for the
 * dot indicator and for the action view. That view opens a ranking web page and closes the dialog.
 * Views are wired in onCreate only after the content view is set.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.api.T47Command
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogRegionTop100Binding
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil
import melvenix.spans.ForegroundColorSpan
import com.pelbevik.evrorel.tools.ui.dialog.RankUrls

class RegionTop100Dialog(context: Context, val data: Array<T47Command.SportRecordRankingInfo?>?) :
    BaseDialog(context) {

    /**
     * Inflated when the dialog is constructed, and attached as the content view in onCreate.
     */
    private val binding = DialogRegionTop100Binding.inflate(layoutInflater)

    private fun setupViews() {
        binding.ivClose.setOnClickListener(CloseClickListener(binding.ivClose, this))
        binding.sbView.setOnClickListener {
            // getOrNull covers a null or too-short array. A missing entry or type falls back to 0,
            // so the URL gets 1; an entry with type 2 gets 3.
            val curInfo = data?.getOrNull(binding.vpRegionTop.currentItem)
            CommonWebviewActivity.launch(
                context, RankUrls.getRegionTop100Url(
                    curInfo?.type?.toInt().orZero() + 1
                ),
                ""
            )
            dismiss()
        }
        binding.vpRegionTop.adapter = RegionTop100PagerAdapter()
        // Dots appear only when there are two or more pages; a null, empty or single-entry array
        // hides them.
        if (data?.size.orZero() > 1) {
            binding.psvRegionTop.visibility = View.VISIBLE
            binding.psvRegionTop.onScreenChanged(
                data?.size.orZero(),
                0
            )
        } else {
            binding.psvRegionTop.visibility = View.GONE
        }

        binding.psvRegionTop.focusDotColor = ContextCompat.getColor(
            context,
            R.color.tab_bg_pre
        )
        binding.psvRegionTop.otherDotColor = ContextCompat.getColor(
            context,
            R.color.tab_bg_nor
        )
        binding.psvRegionTop.drawBorder = false
        // Only page selection matters here; it moves the focused dot to the newly shown page.
        binding.vpRegionTop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                binding.psvRegionTop.onScreenChanged(
                    data?.size.orZero(),
                    position
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews reads views from the binding, so it runs after the binding root is the
        // content view.
        setContentView(binding.root)
        setupViews()
    }

    override fun show() {
        fullwidth()
        super.show()
    }

    /**
     * Dismisses the dialog it was given, whichever view was clicked.
     */
    class CloseClickListener(val closeView: View, val dialog: RegionTop100Dialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val closeImage = closeView as ImageView
            dialog.dismiss()
        }
    }


    /**
     * Inner so pages read the dialog's data array and context directly.
     */
    inner class RegionTop100PagerAdapter : PagerAdapter() {
        override fun getCount(): Int = data?.size.orZero()

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches pages to keys.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(this@RegionTop100Dialog.context)
                .inflate(R.layout.view_region_top_100, container, false)
            val rlRegionTopData = page.findViewById(R.id.rlRegionTopData) as RelativeLayout
            val tvDescribe = page.findViewById(R.id.tvDescribe) as TextView
            val tvScoreDescribe = page.findViewById(R.id.tvScoreDescribe) as TextView
            // The pager asks only for positions below getCount, so the index is in range when data
            // is non-null.
            val curInfo = data?.get(position)
            tvDescribe.text = ResourceUtil.format(R.string.evrorel_region_top_100_24, curInfo?.name)
            // Missing ranks become "0" through orZero.
            val yesterDayRank = curInfo?.upRank.orZero().toString()
            // Ranks above 999 are capped in the text, so 1500 shows as "999+", while 999 still
            // shows as "999".
            val todayRank = if (curInfo?.currRank.orZero() > 999) {
                "999+"
            } else {
                curInfo?.currRank.orZero().toString()
            }
            val text = ResourceUtil.format(
                R.string.evrorel_region_top_100_25,
                yesterDayRank, todayRank
            )
            val spannableString = SpannableString(text)
            // The rank strings are located inside the formatted sentence so that only the numbers
            // are resized and coloured red.
            val start1 = text.indexOf(yesterDayRank)
            val end1 = start1 + yesterDayRank.length
            spannableString.setSpan(
                AbsoluteSizeSpan(DensityUtil.dip2px(8f).toInt(), false),
                start1,
                end1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@RegionTop100Dialog.context, R.color.red_ff4055)),
                start1,
                end1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // lastIndexOf finds the later copy when both ranks have the same text, such as "5" and
            // "5", so the two numbers get separate spans when today's rank follows yesterday's in
            // the sentence.
            val start2 = text.lastIndexOf(todayRank)
            val end2 = start2 + todayRank.length
            spannableString.setSpan(
                AbsoluteSizeSpan(DensityUtil.dip2px(8f).toInt(), false),
                start2,
                end2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@RegionTop100Dialog.context, R.color.red_ff4055)),
                start2,
                end2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvScoreDescribe.setText(spannableString)
            // A positive picture id is loaded as the card background. Otherwise the background is
            // picked by type: 0, 1 and 2 map to their own images, and null or any other type uses
            // bg_region_top_11.
            if (curInfo?.picId.orZero() > 0) {
                ImageLoader2.with(this@RegionTop100Dialog.context).load(
                    curInfo?.picId
                )
                    .into(BackgroundImageTarget(rlRegionTopData))
            } else {
                when (curInfo?.type?.toInt()) {
                    0 -> rlRegionTopData.setBackgroundResource(R.mipmap.bg_region_top_8)
                    1 -> rlRegionTopData.setBackgroundResource(R.mipmap.bg_region_top_9)
                    2 -> rlRegionTopData.setBackgroundResource(R.mipmap.bg_region_top_10)
                    else -> rlRegionTopData.setBackgroundResource(R.mipmap.bg_region_top_11)
                }
            }
            // The pager expects the page to be added to the container before it is returned as the
            // key.
            container.addView(page)
            return page
        }

        /**
         * Sets the loaded drawable as the layout background; clearing the load leaves the current
         * background in place.
         */
        inner class BackgroundImageTarget(val layout: RelativeLayout) : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                layout.background = resource
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the page view once the pager discards that position.
            container.removeView(`object` as View?)
        }
    }
}
