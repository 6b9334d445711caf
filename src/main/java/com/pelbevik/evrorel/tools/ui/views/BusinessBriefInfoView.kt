/*
 * Renders one outing order as a list item. setData stores the outing and position, wires the
 * clicks and fills the cover, title, date summary, initiator and first order's state. Clicks on
 * the cover, title or date text open the outing detail through onClick; clicks on the avatar or
 * name open the leader or club info. The detail button opens the order list. setData must run with
 * an outing before any click, since onClick reads briefInfo.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.extensions.gotoLeaderOrClubInfo
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.getDateBriefText2
import com.pelbevik.evrorel.tools.extensions.getOutingDateStatusText
import com.pelbevik.evrorel.tools.ui.activity.outings.OrderListActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import app.analytics.keys.UmengReporter
import kotlinx.android.synthetic.main.itemview_business_brief_info.view.*
import org.jetbrains.anko.dimen

/**
 * 活动订单列表item
 *
 */
class BusinessBriefInfoView constructor(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs), View.OnClickListener {

    private lateinit var briefInfo:OutingBriefInfo
    private var position = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_business_brief_info, this)
    }


    /**
     * Both parameters default to the stored values, so setData() with no arguments re-renders the
     * current outing. Calling it that way before any outing was set throws, because briefInfo is
     * lateinit.
     */
    fun setData(info: OutingBriefInfo = this.briefInfo, position: Int = this.position){
        briefInfo = info
        this.position = position

        //点击事件
        aivPic.setOnClickListener(this)
        tvBriefInfo.setOnClickListener(this)
        tvTitle.setOnClickListener(this)
        ivHeadPortrait.setOnClickListener(this)
        tvName.setOnClickListener(this)
        // This button has its own listener instead of onClick. It starts the order list without
        // extras, so it does not read briefInfo.
        btnDetail.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            BehaviorLogManager.getInstance().trackViewClick(this, view)
            UmengReporter.onEventNumAdd("OrderListActivityClickEvents")
            context.startActivity(Intent(context, OrderListActivity.kclass.java))
        }

        //活动及领队信息
        aivPic.setDefaultResId(R.mipmap.bg_outing_cover).loadScaledImage(info.outingCoverUrl(), dimen(R.dimen.dp_50), dimen(R.dimen.dp_50))
        tvTitle.text = info.outingName
        tvBriefInfo.text = info.getDateBriefText2()

        // With no initiator the avatar and name are cleared, so a reused view does not keep the
        // previous outing's author.
        if (info.initiatorInfo == null) {
            ivHeadPortrait.loadImage(null)
            tvName.text = ""
        }
        info.initiatorInfo?.run {
            ivHeadPortrait.loadImage(outingAvatarUrl())
            tvName.text = outingAuthor()
        }


        //订单信息
        val orderInfo = info.outingDateSimpleInfos?.firstOrNull()
        // Only the first date entry counts. A null list, an empty list or any orderState other
        // than 0 hides the unpaid label, because null == 0 is false.
        if(orderInfo?.orderState == 0){
            tvApplyState.visibility = View.VISIBLE
            tvApplyState.text = "待支付"
        }else{
            tvApplyState.visibility = View.GONE
        }
        tvApplyStatus.text = orderInfo.getOutingDateStatusText()

    }

    override fun onClick(v: View) {
        ButtonUtils.avoidClickRepeatly(v)
        BehaviorLogManager.getInstance().trackViewClick(this, v)
        when(v.id){
            R.id.tvBriefInfo,
            R.id.tvTitle,
            R.id.aivPic -> {
                //活动详情
                UmengReporter.onEventNumAdd("OutingDetailClickEvents")
                briefInfo.gotoOutingDetail(v)
            }

            R.id.ivHeadPortrait,
            R.id.tvName -> {
                //领队信息
                briefInfo.gotoLeaderOrClubInfo(context)
            }
        }
    }

}
