/*
 * Fills a scrolling header with one leader's profile: avatar, gender, name and level, certificate
 * badges, a count and satisfaction line, impressions, introduction, style, good regions and good
 * activity types. The init block inflates the layout and wires click handlers that read leaderId,
 * which only setLeaderInfo assigns, so taps do nothing until a response with a positive user id
 * has been bound. setLeaderInfo can be called again with new data, since every section's
 * visibility is set on each call. setOutingNum sets the outing count label on its own, in any
 * order.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.Impression
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getAppraiseUserLevel
import com.pelbevik.evrorel.tools.extensions.getGuideGender
import com.pelbevik.evrorel.tools.extensions.getNickname
import com.pelbevik.evrorel.tools.extensions.getPicIdOfGuide
import com.pelbevik.evrorel.tools.extensions.getUserId
import com.pelbevik.evrorel.tools.extensions.setGenderImage
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseInfoListActivity
import com.pelbevik.evrorel.tools.ui.views.ImpressedView
import com.pelbevik.evrorel.tools.ui.views.UserNameView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils

import kotlinx.android.synthetic.main.header_outing_list_leader_info.view.*

import org.jetbrains.anko.append
import org.jetbrains.anko.dimen

class OutingListLeaderInfoHeader constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    /**
     * Stays 0 until setLeaderInfo runs, and both click handlers ignore taps while it is not
     * positive.
     */
    private var leaderId: Long = 0L

    init {
        // The layout must be inflated into this view before the synthetic view references below
        // are touched.
        inflate(context, R.layout.header_outing_list_leader_info, this)
        // The header takes the parent's full width and only as much height as its content needs.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // avoidClickRepeatly is called on every tap, before the leaderId check.
        val listener: (View?) -> Unit = {
            ButtonUtils.avoidClickRepeatly(it)
            if (leaderId > 0) {
                // If no BaseActivity comes back from the context, the tap opens nothing.
                BaseActivity.fromContext(context)?.let { LeaderAppraiseInfoListActivity.launch(it, leaderId) }
            }
        }
        tvGuideTips.setOnClickListener(listener)

        // The avatar and the name share this handler, so both open the same user page.
        val gotoUserInfoActivity: (View?) -> Unit = {
            if (leaderId > 0) {
                OtherUserInfoActivity.start(context, leaderId)
            }
        }
        ivPicture.setOnClickListener(gotoUserInfoActivity)
        tvGuideName.setOnClickListener(gotoUserInfoActivity)
    }

    /**
     * A null result or a null detail flows into each extension call as null, and the sections that
     * lack data are hidden.
     */
    fun setLeaderInfo(result: AuthenticateGuideDetailRes?) {
        val authenticateGuideDetailRes = result?.authenticateGuideDetail
        ivPicture.loadAvatar(authenticateGuideDetailRes.getPicIdOfGuide())

        //性别
        ivSex.setGenderImage(authenticateGuideDetailRes.getGuideGender())
        tvGuideName.setNameAndLevel(authenticateGuideDetailRes?.getNickname(), authenticateGuideDetailRes.getAppraiseUserLevel())
        tvGuideName.setUserNameMaxWidth(280f)
        tvGuideName.setTextSize(context.dimen(R.dimen.dp_17))
        // orZero turns a missing user id into 0, which disables both click handlers.
        leaderId = authenticateGuideDetailRes?.getUserId().orZero()

        //导游证
        val extInfo = authenticateGuideDetailRes?.extInfo
        // Both branches set visibility, so a reused header doesn't keep an earlier leader's badge.
        if (extInfo != null && extInfo.guideCertSuccess()) {
            ivDaoYouZheng.visibility = View.VISIBLE
            tvDaoYouZheng.visibility = View.VISIBLE
        } else {
            ivDaoYouZheng.visibility = View.GONE
            tvDaoYouZheng.visibility = View.GONE
        }
        //领队证
        if (extInfo != null && extInfo.leaderCertSuccess()) {
            ivLingDuiZheng.visibility = View.VISIBLE
            tvLingDuiZheng.visibility = View.VISIBLE
        } else {
            ivLingDuiZheng.visibility = View.GONE
            tvLingDuiZheng.visibility = View.GONE
        }

        // With guideTimes 12 and satisfaction 95 the line reads "带队次数：12   |   95%满意度", with the
        // numbers in gold; with 0 and null it ends up empty.
        val span = SpannableStringBuilder()
        val guideTimse = authenticateGuideDetailRes?.guideSimpleInfo?.guideTimes.orZero()
        if (guideTimse > 0) {
            span.append("带队次数：")
            span.append(
                guideTimse.toString(),
                ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.gold_F49526))
            )
        }

        val satisfaction = authenticateGuideDetailRes?.authentication?.satisfaction
        if (satisfaction != null) {
            // The separator is added only when the count part was written.
            if (!span.isBlank()) {
                span.append("   |   ")
            }
            span.append("$satisfaction%", ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.gold_F49526)))
            span.append("满意度")
        }
        tvGuideTips.text = SpannedString(span)
        // Each impression is copied into a new Impression with the same num, type and content, so
        // the view gets its own list.
        val impressions: MutableList<Impression> = ArrayList()
        val appraiseInfo: AppraiseInfo? = authenticateGuideDetailRes?.appraiseInfo
        val impression = appraiseInfo?.outingImpressions
        if (impression != null) for (imp in impression) {
            val newImp = Impression()
            newImp.num = imp.num
            newImp.type = imp.type
            newImp.content = imp.content
            impressions.add(newImp)
        }
        // The list is empty when appraiseInfo or outingImpressions is null or has no items.
        if (impressions.isEmpty()) {
            //没有数据就隐藏
            iImpressedView.visibility = View.GONE
        } else {
            iImpressedView.setTitle("评价")
            iImpressedView.setImpressions(impressions)
            iImpressedView.visibility = View.VISIBLE
        }
        //个人简介
        val personInstruction = extInfo?.personInstruction
        if (personInstruction.isNullOrBlank()) {
            cgivPersonInstruction.visibility = View.GONE
        } else {
            cgivPersonInstruction.visibility = View.VISIBLE
        }
        // setInfo still runs when the view is hidden, so it always gets the current value, even a
        // null one.
        cgivPersonInstruction.setInfo("个人介绍", extInfo?.personInstruction, false)

        // Leader experience is always hidden here.
        cgivLeaderExp.visibility = View.GONE

        //领队风格
        val guideStyle = extInfo?.guideStyle
        if (guideStyle.isNullOrBlank()) {
            cgivLeaderStyle.visibility = View.GONE
        } else {
            cgivLeaderStyle.visibility = View.VISIBLE
        }
        // As with the introduction, the style view gets its text even when it is hidden.
        cgivLeaderStyle.setInfo("领队风格", extInfo?.guideStyle, false)

        //擅长区域
        iGoodRegion.setGoodRegion(extInfo?.good_region)

        //擅长活动
        iGoodType.setGoodType(extInfo?.good_type)
    }

    fun setOutingNum(outingAmouts: Int) {
        // Negative counts are clamped, so -3 shows as "（0）".
        tvOutingNum.text = "召集中的活动（" + Math.max(outingAmouts, 0) + "）"
    }
}
