/*
 * Shows one outing as a card with its cover, title, price, participant count, time text,
 * promotional tip, one of two badges and an optional countdown. setDatas fills the card and turns
 * the relative remaining time into an absolute endTime. updateCountDown runs after binding and
 * again each time the view is attached to a window, so the timer restarts with the time actually
 * left rather than the original duration. A click reports an event and opens the outing detail.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.analytics.keys.UmengReporter
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText3
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.ui.widget.WrapHeightViewPager
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.itemview_special_cut_off_view.view.*
import org.jetbrains.anko.dimen

class SpecialCutOffItemView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Absolute wall-clock end in milliseconds. It stays 0 until setDatas runs, so an unbound view
     * always hides the timer because 0 minus the current time is negative.
     */
    private var endTime: Long = 0L
    /**
     * Copied from info.isCountdown; only the value 1 lets the timer show.
     */
    private var countdownState: Int = 0
    init {
        View.inflate(context, R.layout.itemview_special_cut_off_view, this)
        cdtvCountDownTimer.setBackgrounds(R.drawable.bg_corners_gray)
        cdtvCountDownTimer.setPaddings(10,0,10,0)
        cdtvCountDownTimer.setTvTimeMargin(10)
        cdtvCountDownTimer.setTvDayTextSize(R.dimen.dp_14)
        cdtvCountDownTimer.setTvDayUnitTextSize(R.dimen.dp_8)
        cdtvCountDownTimer.setTvTimeTextSize(R.dimen.dp_14)
        cdtvCountDownTimer.setTextColors(R.color.white)
    }

    private fun updateCountDown(){
        // Example: remainingTime 60000 bound at time 1000 gives endTime 61000. If the view is
        // reattached at time 31000, the timer starts with 30000.
        if (countdownState==1 && endTime-System.currentTimeMillis()>0){
            cdtvCountDownTimer.visibility = View.VISIBLE
            cdtvCountDownTimer.startCountdown(endTime-System.currentTimeMillis())
        }else{
            cdtvCountDownTimer.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the countdown from endTime whenever the view rejoins a window, for example when
        // the pager re-adds a reused page.
        updateCountDown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setDatas(info: OutingBriefInfo?) {
        info?.let { info ->
            ImageLoadUtil.loadImageIntoView(context, alivPic, info.outingCoverUrl(), 0, R.mipmap.bg_outing_cover_small, context.dimen(R.dimen.dp_320), context.dimen(R.dimen.dp_160))
            // A null remainingTime becomes 0, so endTime is the current time and the timer is
            // hidden.
            endTime = System.currentTimeMillis() + info.remainingTime.orZero()
            countdownState = info.isCountdown
            updateCountDown()
            tvTitle.text = info.outingName
            tvCurPrice.text = info.minPrice.formatMoneyWithPrecision("¥ ").toString()
            // A count of zero or less leaves the text empty.
            tvRemainPos.text = if (info.involvedOnlinePersonNum > 0) "${info.involvedOnlinePersonNum}参加过" else ""
            tvBriefInfo.text = info.getBriefTimeText3()
            if (info.promotionalTips.isNullOrEmpty()) {
                tvPromotionalTip.visibility = View.GONE
            } else {
                tvPromotionalTip.visibility = View.VISIBLE
                tvPromotionalTip.text = info.promotionalTips
            }
            // The tvFarious badge wins over tvMustBeSetOut. Each branch sets both visibilities, so
            // a reused view never keeps an earlier item's badge.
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
        }
        // Registered outside the let block, so it is also set when info is null; each call
        // replaces the previous listener and captures the latest info.
        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            UmengReporter.onEventNumAdd("SpecialCutOffClick")
            info.gotoOutingDetail(this)
        }
    }

    /**
     * Hands this view to the pager's addPageView with index 0. SpecialCutOffView calls it for
     * every page it instantiates.
     */
    fun setWrapContentHeightViewPager(viewPager: WrapHeightViewPager) {
        viewPager.addPageView(this, 0)
    }
}
