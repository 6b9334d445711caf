/*
 * Shows a white, vertical panel with the outing's related-article count and one tappable green
 * line per article, or a single gray placeholder line when there are no articles. setDatas stores
 * the info, clears the row container and rebuilds it. Each row gets its own WorkInfoClickListener,
 * which holds that article and opens it in CommonWebviewActivity using its url and title. A null
 * argument leaves the current rows as they are.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.WorkArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ListUtil
import kotlinx.android.synthetic.main.view_outing_work_info.view.*

class OutingWorkInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var outingInfo: OutingDetailInfo? = null

    init {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout, which is what lets the synthetic properties such as tvWorkWithCount
        // resolve.
        LayoutInflater.from(context).inflate(R.layout.view_outing_work_info, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        orientation = LinearLayout.VERTICAL
    }

    /** 设置活动信息并展示相关游记 */
    fun setDatas(outingInfo: OutingDetailInfo?) {
        this.outingInfo = outingInfo
        outingInfo?.run {
            // The count shown comes from workArticleNum, not from the list, so it need not match
            // the number of rows built below.
            tvWorkWithCount.text = "相关游记：( $workArticleNum )"
            when {
                ListUtil.getSize(workArticleList) > 0 -> {
                    // Clearing first lets repeated calls replace the rows instead of appending to
                    // them.
                    llWorkContantss.removeAllViews()

                    workArticleList.forEach {
                        // The row layout's root is cast to TextView, so item_text must have a
                        // TextView as its root.
                        val tv = LayoutInflater.from(context).inflate(R.layout.item_text, null) as TextView
                        tv.setTextColor(0xFF13C60E.toInt())
                        // A null or empty title keeps whatever text the row layout already holds.
                        if (!TextUtils.isEmpty(it.title)) {
                            tv.text = it.title
                        }
                        tv.setOnClickListener(WorkInfoClickListener(it, this@OutingWorkInfoView))
                        llWorkContantss.addView(tv)
                    }
                }
                else -> {
                    // The placeholder branch also clears first, so old article rows never stay
                    // under the "none" message.
                    llWorkContantss.removeAllViews()
                    val tv = LayoutInflater.from(context).inflate(R.layout.item_text, null)
                    (tv.findViewById<TextView>(R.id.tvName)).run {
                        setTextColor(0xFFA5A5A5.toInt())
                        text = "暂无相关游记！"
                    }
                    llWorkContantss.addView(tv)
                }
            }
        }

    }

    // Each row gets its own listener bound to a single article, and the view's context is used to
    // start the activity.
    private class WorkInfoClickListener(
        private val info: WorkArticleInfo,
        private val outingView: OutingWorkInfoView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            CommonWebviewActivity.start(outingView.context, info.url, info.title)
        }
    }
}
