/*
 * Inflates a fixed layout that shows a cover image and a title for a DiscoryCommVo, and routes
 * clicks by content type. The style argument picks one of two cover and title sizes and the title
 * alignment. The type argument shows a video marker for type 9 and decides which page a click
 * opens. The click listener is installed even when info is null, so a click still runs the
 * repeat-click guard and the type dispatch, with a parsed or default id.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.keys.UmengReporter
import com.pelbevik.android.entity.input.DiscoryCommVo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.launchSearch
import com.pelbevik.evrorel.tools.extensions.parseLongOrDefault
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import org.apache.commons.httpclient.NameValuePair

class HomePageSpecialItemView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_page_special, this, true)
    }


    /**
     * type and style come from the caller separately from info, and both may be null.
     */
    fun bindData(info: DiscoryCommVo?, type: Int?, style: Int?) {
        info?.let {
            // Type 9 shows the video marker, matching the dynamic-detail target that a click
            // opens.
            if (type == 9) {
                findViewById<ImageView>(R.id.ivVideo).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.ivVideo).visibility = View.GONE
            }
            val coverParam = findViewById<AutoLoadImageView>(R.id.ivCover).layoutParams as LayoutParams
            val titleParam = findViewById<TextView>(R.id.tvTitle).layoutParams as LayoutParams
            // Only style 0 gets the small size with a centered title; any other value, including
            // null, gets the large size with a vertically centered title.
            if (style == 0) {
                coverParam.width = context.resources.getDimensionPixelSize(R.dimen.dp_109)
                coverParam.height = context.resources.getDimensionPixelSize(R.dimen.dp_77)
                titleParam.width = context.resources.getDimensionPixelSize(R.dimen.dp_109)
                findViewById<TextView>(R.id.tvTitle).gravity = Gravity.CENTER
            } else {
                coverParam.width = context.resources.getDimensionPixelSize(R.dimen.dp_280)
                coverParam.height = context.resources.getDimensionPixelSize(R.dimen.dp_156)
                titleParam.width = context.resources.getDimensionPixelSize(R.dimen.dp_280)
                findViewById<TextView>(R.id.tvTitle).gravity = Gravity.CENTER_VERTICAL
            }
             // Assigning the params back makes the view request a layout for the new size.
             findViewById<AutoLoadImageView>(R.id.ivCover).layoutParams = coverParam
            findViewById<TextView>(R.id.tvTitle).layoutParams = titleParam
            // The size argument follows the same style switch, and a null fileDto leaves loadUrl
            // null.
            val loadUrl = it.fileDto?.fileLoadUrl(if (style == 0) 92 else 47)
            findViewById<AutoLoadImageView>(R.id.ivCover).loadImage(loadUrl)

            findViewById<TextView>(R.id.tvTitle).text = it.describe
        }

        val onClick: (View?) -> Unit = {
            ButtonUtils.avoidClickRepeatly(it)
            val id = info?.objectId.parseLongOrDefault()
            // open the target page for the content type
            when (type) {
                0 -> BusinessOutingDetailActivity.start(this@HomePageSpecialItemView, id)
                1 -> OutingDetailActivity.startFromView(this@HomePageSpecialItemView, id, 0)
                // These types pass the raw objectId string to the web page instead of the parsed
                // id.
                2,3,4,6 -> CommonWebviewActivity.start(context,info?.objectId, "")
                5 -> {
                    // The analytics event is sent before the search starts, and the describe text
                    // is the search keyword.
                    UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TabOutingTargetPlace"))
                    BusiOutingSearchActivity.launchSearch(context){ ops ->
                        putKeyword(ops, info?.describe)
                    }
                }
                // Types not listed here, and a null type, open nothing after the repeat-click
                // guard.
                9 -> DynamicDetailActivity.startFromView(this@HomePageSpecialItemView,id)
            }
        }
        // The listener is replaced on every bind, so it always uses the latest info and type.
        setOnClickListener(ItemClickBridge(onClick))
    }

}
