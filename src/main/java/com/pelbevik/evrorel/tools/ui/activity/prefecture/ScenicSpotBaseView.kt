/*
 * Shows a scenic spot's intro plus three optional sections (tickets, opening time, traffic), each
 * built from HTML text by HtmlUtil and loaded into its own content view. setData always loads the
 * intro. It shows each optional section together with its title only when its text is non-empty.
 * onPause, onResume and onDestroy each forward the same call to all four content views, so the
 * owner drives their lifecycle through this view.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.databinding.ViewScenicSpotBaseBinding
import com.pelbevik.evrorel.tools.utils.HtmlUtil

class ScenicSpotBaseView constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet), View.OnClickListener {

    private val binding: ViewScenicSpotBaseBinding = ViewScenicSpotBaseBinding.inflate(LayoutInflater.from(context), this, true)


    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    fun onDestroy() {
        binding.wvIntro.destroy()
        binding.tvTickets.destroy()
        binding.tvTime.destroy()
        binding.tvTraffic.destroy()
    }

    fun onPause() {
        binding.wvIntro.onPause()
        binding.tvTickets.onPause()
        binding.tvTime.onPause()
        binding.tvTraffic.onPause()
    }

    fun onResume() {
        binding.wvIntro.onResume()
        binding.tvTickets.onResume()
        binding.tvTime.onResume()
        binding.tvTraffic.onResume()
    }

    /**
     * A null argument changes nothing, so content and visibility from any earlier call stay as
     * they were.
     */
    fun setData(lineAttractionsInfo: LineAttractionsInfo?) {
        if(lineAttractionsInfo != null) {
            // A missing intro becomes an empty string, so the intro view is still initialised even
            // when there is no text.
            binding.wvIntro.initWebView(HtmlUtil.getHtmlText(lineAttractionsInfo.intro ?: ""))
            // Null and empty text are treated alike: for example, tickets of "" or null hide both
            // the heading and the content. The same rule is applied to openTime and traffic below.
            if (lineAttractionsInfo.tickets != null && lineAttractionsInfo.tickets?.isNotEmpty() == true) {
                showViews(binding.tvTicketsTitle, binding.tvTickets)
                binding.tvTickets.initWebView(HtmlUtil.getHtmlText(lineAttractionsInfo.tickets ?: ""))
            } else {
                // The title is hidden together with its content, so no heading is left without
                // text under it.
                hideViews(binding.tvTicketsTitle, binding.tvTickets)
            }
            if (lineAttractionsInfo.openTime != null && lineAttractionsInfo.openTime?.isNotEmpty() == true) {
                showViews(binding.tvTimeTitle, binding.tvTime)
                binding.tvTime.initWebView(HtmlUtil.getHtmlText(lineAttractionsInfo.openTime ?: ""))
            } else {
                hideViews(binding.tvTimeTitle, binding.tvTime)
            }
            if (lineAttractionsInfo.traffic != null && lineAttractionsInfo.traffic?.isNotEmpty() == true) {
                showViews(binding.tvTrafficTitle, binding.tvTraffic)
                binding.tvTraffic.initWebView(HtmlUtil.getHtmlText(lineAttractionsInfo.traffic ?: ""))
            } else {
                hideViews(binding.tvTrafficTitle, binding.tvTraffic)
            }
        }
    }


}
