/*
 * Renders a compact card for either an outing detail record or a find-a-buddy activity, choosing
 * the branch in setData from the runtime type of the data and the type flag. The layout is
 * inflated once into this RelativeLayout and its child views are overwritten on each setData call,
 * so every field that differs between the two branches must be set again by whichever branch runs.
 * Member avatars go through setMemberList, which clears the avatar row and then adds up to four
 * CircleAvatarImageView children. The status button, the whole card, the leader avatar and the
 * leader name each get click listeners that open a detail or user page.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewCompanionBriefInfoBinding
import com.pelbevik.evrorel.tools.extensions.stateStr
import com.pelbevik.evrorel.tools.extensions.getOutingStateColor
import com.pelbevik.evrorel.tools.extensions.briefInfo12
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimalRoundHalfUp
import com.pelbevik.evrorel.tools.extensions.gotoUserInfoActivity
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetailActivity
import com.pelbevik.evrorel.tools.extensions.gotoFindABuddyDetailActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.setImageUrl
import com.pelbevik.evrorel.tools.utils.setImageId
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil

import org.jetbrains.anko.dimen
import org.jetbrains.anko.textColor

/**
 * 同行简要view
 */
class CompanionBriefInfoView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout directly to this view, so the
     * binding's children are this view's content for its whole lifetime.
     */
    private val binding: ViewCompanionBriefInfoBinding = ViewCompanionBriefInfoBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Passed as the first two arguments of setMargin for every member avatar.
     */
    private var avatarMargin = resources.getDimensionPixelSize(R.dimen.dp_17)


    /**
     * Each avatar is appended to allSigned in list order, so index decides only the left offset: 0
     * for the first, -20 for the rest.
     */
    private fun addMemberAvatar(index: Int, pic: String) {
        val avatar = CircleAvatarImageView(context)
        // avatars after the first overlap the previous one
        avatar.setMargin(avatarMargin, avatarMargin, ImageView.ScaleType.CENTER_CROP, if (index == 0) 0 else -20, 0, 0, 0)
        avatar.loadByUrl(pic)
        binding.allSigned.addView(avatar)
    }

    /**
     * Clears the row first so a rebind never stacks avatars. Only indices 0 to 3 are added, so 6
     * URLs give 4 avatars, and null leaves the row empty.
     */
    private fun setMemberList(pics: List<String>?) {
        binding.allSigned.removeAllViews()
        pics?.let {
            it.forEachIndexed { index, pic ->
                if (index < 4) addMemberAvatar(index, pic)
            }
        }

    }

    /**
     * Forwards with type 0, which selects the outing branch.
     */
    fun setData(briefInfo: Any?) {
        setData(briefInfo, type = 0)
    }

    /**
     * Only OutingDetailInfo with type 0 or BuddyActivityDto with type 1 changes anything. Any
     * other pair, including null, leaves the previous content and listeners in place.
     */
    fun setData(briefInfo: Any?, type: Int = 0) {
        // type == 0
        if(briefInfo is OutingDetailInfo&&type == 0) {
            with(briefInfo) {
                binding.ivCover.setImageUrl(outingCoverUrl(), R.mipmap.bg_outing_cover_small)
                binding.tvTitle.text = outingName
                binding.tvState.visibility = View.VISIBLE
                binding.tvState.text = stateStr()
                binding.tvState.backgroundTintList = ContextCompat.getColorStateList(context, getOutingStateColor())
                // State 0 keeps black text on its tint; any other state uses white.
                if (state.toInt() == 0)
                    binding.tvState.textColor = ContextCompat.getColor(context, R.color.text_color_black)
                else binding.tvState.textColor = ContextCompat.getColor(context, R.color.white)
                binding.ivLeaderAvatar.loadByUrl(initiatorInfo?.outingAvatarUrl())
                // One handler is shared by the avatar and the name, so both apply the repeat-click
                // guard and open the same user page.
                val gotoLeaderPage =
                        fun(view: View?) {
                            ButtonUtils.avoidClickRepeatly(view)
                            (briefInfo as OutingBriefInfo).gotoUserInfoActivity(context)
                        }
                binding.ivLeaderAvatar.setOnClickListener {
                    gotoLeaderPage(it)
                }
                binding.tvLeaderName.setOnClickListener {
                    gotoLeaderPage(it)
                }
                binding.tvLeaderName.text = leaderNickName()
                val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_have_track)
                if (hasTrack == 1) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its intrinsic dimensions first.
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    binding.tvHaveTrack.setCompoundDrawables(drawable, null, null, null)
                    binding.tvHaveTrack.compoundDrawablePadding = 0
                    binding.tvHaveTrack.visibility = View.VISIBLE
                } else {
                    binding.tvHaveTrack.visibility = View.GONE
                }
                binding.tvBriefInfo.text = briefInfo12()
                // activityFee is divided by 100, so 1250 becomes 12.5f and is formatted after the
                // ￥ sign. A fee of 0 or less shows the raw cost text instead.
                binding.tvCost.text = if (activityFee > 0) {
                    "￥" + (activityFee / 100f).toStrWithoutZeroDecimalRoundHalfUp()
                } else cost
                // The colour follows the cost string even when a numeric fee is shown, and unknown
                // strings fall back to black.
                val costColor = when (cost) {
                    "PAID", "付费", "收费" -> R.color.r_f53f0e
                    "FREE", "免费" -> R.color.g_00b06d
                    "AA" -> R.color.o_fe8d00
                    else -> R.color.text_color_black
                }
                binding.tvCost.textColor = ContextCompat.getColor(context, costColor)
                // Size and typeface are set on every bind because the buddy branch makes this view
                // smaller and regular. Without this, a reused card would keep that style.
                binding.tvCost.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.dimen(R.dimen.dp_14).toFloat())
                binding.tvCost.setTypeface(Typeface.DEFAULT_BOLD)
                binding.tvSignedCounts.text = ResourceUtil.format(R.string.companion_outing_26,currentJoinNum.orZero())
                // The join button is live only for state 0, not yet joined, and an apply deadline
                // that has not passed. A null or 0 endApplyTime counts as no deadline, so with
                // endApplyTime = now - 1000 the disabled branch runs.
                if (state.toInt() == 0 && hasJoin == 0 && (endApplyTime.orZero() > 0 && endApplyTime.orZero() <= System.currentTimeMillis()).not()) {
                    binding.sbStatus.text = ResourceUtil.getString(R.string.leader_certification_64)
                    binding.sbStatus.setMFillColor(ContextCompat.getColor(context, R.color.g_50c57c))
                    binding.sbStatus.setMStrokeColor(ContextCompat.getColor(context, R.color.transparent))
                    binding.sbStatus.setMStrokeWidth(0)
                    binding.sbStatus.textColor = ContextCompat.getColor(context, R.color.white)
                    binding.sbStatus.isEnabled = true
                } else {
                    // A joined user sees the joined label; otherwise the button repeats the outing
                    // state text.
                    binding.sbStatus.text = if (hasJoin == 1) ResourceUtil.getString(R.string.calendarview_1701866226788_5) else stateStr()
                    binding.sbStatus.setMFillColor(ContextCompat.getColor(context, R.color.transparent))
                    binding.sbStatus.setMStrokeColor(ContextCompat.getColor(context, R.color.font_black_6))
                    binding.sbStatus.setMStrokeWidth(resources.getDimensionPixelOffset(R.dimen.dp_1))
                    binding.sbStatus.textColor = ContextCompat.getColor(context, R.color.text_color_gray)
                    binding.sbStatus.isEnabled = false
                }
                // Runs once, after the fill, stroke, width and text colour for the chosen branch
                // are all set.
                binding.sbStatus.refreshShape()
                val pics = outingMemberList?.map { it.outingAvatarUrl() }
                // A null member list keeps the previous avatars, whereas the buddy branch clears
                // them.
                if (pics != null) setMemberList(pics)
                binding.sbStatus.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    (briefInfo as OutingBriefInfo).gotoOutingDetailActivity(this@CompanionBriefInfoView)
                }
                // Tapping anywhere on the card opens the same outing detail as the status button.
                setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    (briefInfo as OutingBriefInfo).gotoOutingDetailActivity(this@CompanionBriefInfoView)
                }
            }

        }else if (briefInfo is BuddyActivityDto &&type == 1) {// 找伙伴
            with(briefInfo) {
                // The cover is replaced only when at least one file exists. Otherwise the
                // previously bound image stays.
                files?.takeIf { it.isNotEmpty() }?.let {files->
                    binding.ivCover.setImageId(files[0].picId(), 121, R.mipmap.bg_outing_cover_small)
                }
                binding.tvTitle.text = name
                // The state label is hidden here, but its text and colours are still set so the
                // view is in a known state.
                binding.tvState.visibility = View.GONE
                // State 1 maps to one label and every other state to the stopped label, while only
                // state 0 gets the yellow tint and black text.
                binding.tvState.text = when(state) { 1->ResourceUtil.getString(R.string.outingstate_1701866227780_0) else -> ResourceUtil.getString(R.string.o_stop_end)}
                binding.tvState.backgroundTintList = ContextCompat.getColorStateList(context, when(state) { 0->R.color.y_ffe345 else -> R.color.text_color_gray})
                binding.tvState.textColor = ContextCompat.getColor(context, when(state) { 0->R.color.text_color_black else -> R.color.white})
                binding.ivLeaderAvatar.loadByPicId(simpleUserInfo?.picId.orZero())
                // Same shared handler as in the outing branch, but it navigates using the buddy
                // activity.
                val gotoLeaderPage = fun(view: View?) {
                    ButtonUtils.avoidClickRepeatly(view)
                    (briefInfo as BuddyActivityDto).gotoUserInfoActivity(context)
                }
                binding.ivLeaderAvatar.setOnClickListener {
                    gotoLeaderPage(it)
                }
                binding.tvLeaderName.setOnClickListener {
                    gotoLeaderPage(it)
                }
                binding.tvLeaderName.text = simpleUserInfo?.nickName
                // A positive destination city id shows the city row. If the region lookup returns
                // null, the text is left as it was.
                if (destinationCityId.orZero() > 0L) {
                    binding.tvHaveTrack.visibility = View.VISIBLE
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_companion_outing_4)
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    binding.tvHaveTrack.setCompoundDrawables(drawable, null, null, null)
                    // Unlike the track icon, which uses 0 padding, the city icon keeps 3dp between
                    // icon and name.
                    binding.tvHaveTrack.compoundDrawablePadding = DensityUtil.dip2pxInt(3f)
                    RegionManager.getInstance().queryRegion(destinationCityId.orZero())?.apply {
                        binding.tvHaveTrack.text = name
                    }
                } else {
                    binding.tvHaveTrack.visibility = View.GONE
                }
                binding.tvBriefInfo.text = intro
                // In this branch tvCost shows the creation date, in gray at dp_10 and regular
                // weight. The outing branch restores its own style.
                binding.tvCost.text = DateFormatUtil.getFormatedDateYMD1(createTime.orZero())
                binding.tvCost.textColor = ContextCompat.getColor(context, R.color.text_color_gray)
                binding.tvCost.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.dimen(R.dimen.dp_10).toFloat())
                binding.tvCost.setTypeface(Typeface.DEFAULT)

                // signUpNum fills the same count string that the outing branch fills with
                // currentJoinNum, and null counts as 0.
                binding.tvSignedCounts.text = ResourceUtil.format(R.string.companion_outing_26,signUpNum.orZero())
                // Only the state decides the button here. State 0 enables joining and anything
                // else shows the stopped label disabled.
                if(state == 0) {
                    binding.sbStatus.text = ResourceUtil.getString(R.string.leader_certification_64)
                    binding.sbStatus.setMFillColor(ContextCompat.getColor(context, R.color.g_50c57c))
                    binding.sbStatus.setMStrokeColor(ContextCompat.getColor(context, R.color.transparent))
                    binding.sbStatus.setMStrokeWidth(0)
                    binding.sbStatus.textColor = ContextCompat.getColor(context, R.color.white)
                    binding.sbStatus.isEnabled = true
                }else {
                    binding.sbStatus.text = ResourceUtil.getString(R.string.o_stop_end)
                    binding.sbStatus.setMFillColor(ContextCompat.getColor(context, R.color.transparent))
                    binding.sbStatus.setMStrokeColor(ContextCompat.getColor(context, R.color.font_black_6))
                    binding.sbStatus.setMStrokeWidth(resources.getDimensionPixelOffset(R.dimen.dp_1))
                    binding.sbStatus.textColor = ContextCompat.getColor(context, R.color.text_color_gray)
                    binding.sbStatus.isEnabled = false
                }
                binding.sbStatus.refreshShape()
                // A member without user info contributes picId 0 rather than being skipped. A null
                // memberList passes null, which empties the avatar row.
                val pics = memberList?.map { HttpUrlUtil.getDownloadFileUrl(it.simpleUserInfo?.picId.orZero(), 34) }
                setMemberList(pics)
                binding.sbStatus.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    (briefInfo as BuddyActivityDto).gotoFindABuddyDetailActivity(this@CompanionBriefInfoView)
                }
                // Card taps and status-button taps both open the buddy detail page.
                setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    (briefInfo as BuddyActivityDto).gotoFindABuddyDetailActivity(this@CompanionBriefInfoView)
                }
            }
        }

    }
}
