/*
 * Binds one outing search-result card, built either from an OutingBriefInfo or from an EventInfo,
 * into a single inflated layout. The title is highlighted with space-separated keywords. Each data
 * source shows a different subset of the shared views and hides the rest, so a recycled card drops
 * leftovers from its previous binding. Every setData call clears the shared keyword list and
 * replaces the card's click listener, so a tap always follows the item bound last.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.content.Context
import androidx.cardview.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDateYMD
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getApplyAndViewsCountText
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText6
import com.pelbevik.evrorel.tools.extensions.getMultiPeriodDaysText
import com.pelbevik.evrorel.tools.extensions.getPriceSpanned
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.setViewEnabled
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import kotlinx.android.synthetic.main.view_outing_search_result.view.*

/**
 * 描述：活动列表卡片
 */
class OutingMultiTypeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ShapeConstraintLayout(context, attrs) {

    // Shared by both setData overloads, which clear it first so keywords from an earlier binding
    // never stay highlighted.
    private val keywords = ArrayList<String>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_outing_search_result,this,true)
        val cvCover:CardView = findViewById(R.id.cvCover)
        // The cover corners are forced to zero radius in code, whatever the layout specifies.
        cvCover.radius = 0f
    }

    /**
     * 设置活动数据
     */
    fun setData(info: OutingBriefInfo?, keyword: String? = "") {
        keywords.clear()
        if (keyword != null){
            // Splits on single spaces, so "lake hiking" gives two keywords that are highlighted
            // separately.
            keywords.addAll(keyword.split(" "))//关键字
        }
        // With null info no view is rebound, but the click listener below is still replaced.
        if (info != null) {
            alivCover.setDefaultResId(R.mipmap.bg_outing_cover_small)
                    .loadImage(info.outingCoverUrl())//设置封面
            // 0xFF1EBF0E is a Long literal above Int.MAX_VALUE, so toInt() wraps it into the
            // signed ARGB int that Android colors use.
            TextViewUtil.setTextHighlightKeyWord(tvOutingName,info.outingName, keywords,
                0xFF1EBF0E.toInt())//设置名称
            // Business outings swap the initiator's date, avatar, author and cost for price,
            // departure summary and counts.
            if (info.isBusinessOuting()) {//商家活动，布局改变
                hideViews(tvDateInfo, ivPhoto, tvAuthor, tvCost)
                showViews(tvMustBeSetOut, tvBriefInfo, tvWannaCounts, tvMinPrice)
                tvMinPrice.text = info.getPriceSpanned()
                // At most one tag is shown, and the farious tag takes priority: if both flags are
                // true, only tvFarious is visible.
                if (info.isFarious()) {
                    tvFarious.visibility = View.VISIBLE
                    tvMustBeSetOut.visibility = View.GONE
                } else {
                    tvFarious.visibility = View.GONE
                    if (info.isMustBeSetOut()) {
                        tvMustBeSetOut.visibility = View.VISIBLE
                    } else {
                        tvMustBeSetOut.visibility = View.GONE
                    }
                }
                tvCutOff.setText(info.promotionalTips)
                tvCutOff.setViewEnabled()
                tvBriefInfo.text = info.getMultiPeriodDaysText()//出发时间+天数
                tvWannaCounts.text = info.getApplyAndViewsCountText()//想去+浏览
            } else {
                // Hides every business-only view, including tvCutOff and tvFarious, which a
                // previous business binding may have left visible.
                hideViews(tvMustBeSetOut, tvBriefInfo, tvWannaCounts, tvMinPrice, tvCutOff, tvFarious, tvMustBeSetOut)
                showViews(tvDateInfo, ivPhoto, tvAuthor, tvCost)
                tvDateInfo.text = info.getBriefTimeText6()
                ivPhoto.loadImage(info.initiatorInfo.outingAvatarUrl())//设置头像
                tvAuthor.text = info.initiatorInfo.outingAuthor()//作者
                tvCost.text = info.cost
            }
        }
        // Set on each bind, replacing the previous listener; the repeat-click guard runs before
        // navigating to the detail page.
        this.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            info.gotoOutingDetail(this@OutingMultiTypeItemView)
        }
    }

    // Event entries are always non-null and load their cover by file id rather than by URL.
    fun setData(eventInfo: EventInfo, keyword: String?) {
        keywords.clear()
        if (keyword != null) {
            keywords.addAll(keyword.split(" "))
        }
        //设置封面
        alivCover.setDefaultResId(R.mipmap.bg_outing_cover_small)
                .loadFileImage(eventInfo.picId)
        //设置名称
        TextViewUtil.setTextHighlightKeyWord(tvOutingName, eventInfo.name, keywords,
            0xFF1EBF0E.toInt())
        //隐藏不需要的控件
        hideViews(tvMustBeSetOut, tvBriefInfo, tvWannaCounts, ivPhoto, tvAuthor,
                tvCost, tvCutOff, tvFarious, tvMustBeSetOut)
        // Only the date range and the per-person fee are shown for events.
        showViews(tvDateInfo, tvMinPrice)
        // Gives "begin 至 end", with both ends formatted as year-month-day.
        tvDateInfo.text = "${formatDateYMD(eventInfo.beginTime)} 至 ${formatDateYMD(eventInfo.endTime)}"
        tvMinPrice.text = "${formatMoneyWithPrecision(eventInfo.regFee)}/人"
        // Events open a web page using the event's url, with its name as the title, instead of the
        // outing detail screen.
        this.setOnClickListener {
            CommonWebviewActivity.start(this.context, eventInfo.url, eventInfo.name)
        }
    }
}
