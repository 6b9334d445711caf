/*
 * Turns outing, order, event and dynamic records into screen launches and list-item text. The
 * navigation helpers choose the detail screen from the record: business outings go to
 * BusinessOutingDetailActivity and others go to OutingDetailActivity. They return quietly when a
 * needed id is missing. The text helpers map state codes to labels and colours, and build date,
 * count and price strings from the formatters in the sibling extension files; many are aliases of
 * getBriefTimeText3. The order dialogs send the reschedule answer through BusinessActivityApi and
 * report the result in a toast.
 */
package com.pelbevik.evrorel.tools.extensions

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDateSimpleInfo
import com.pelbevik.android.entity.input.guideauthentication.OutingOrder
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.Promotion
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.FindABuddyDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import app.toast.ToastManager
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.utils.datepicker.entities.DPOutingDate

/*
 * Outings, buddy trips and events: opening their pages and the texts of their list items.
 */

/** 打开活动详情：商家活动与普通活动各有详情页 */
fun OutingBriefInfo?.gotoOutingDetail(view: View) {
    // A null record does nothing. Business outings open from the view; others open through
    // startFromView with the source type, or 0 when none is set.
    val info = this ?: return
    if (info.isBusinessOuting) {
        BusinessOutingDetailActivity.start(view, info.outingId)
    } else {
        OutingDetailActivity.startFromView(view, info.outingId, info.sourceType?.type ?: 0)
    }
}

@JvmName("gotoOutingDetailOf")
fun gotoOutingDetail(info: OutingBriefInfo?, view: View) = info.gotoOutingDetail(view)

fun OutingBriefInfo?.gotoOutingDetailActivity(view: View) = gotoOutingDetail(view)

fun OutingBriefInfo?.openOutingDetail(view: View) = gotoOutingDetail(view)

/** 发起人主页 */
fun OutingBriefInfo?.gotoInitiatorInfoPage(context: Context) {
    // The initiator id is a string; a null or non-numeric value stops here without opening
    // anything.
    val userId = this?.initiatorInfo?.userId?.toLongOrNull() ?: return
    OtherUserInfoActivity.start(context, userId)
}

fun OutingBriefInfo?.gotoUserInfoActivity(context: Context) = gotoInitiatorInfoPage(context)

/** 领队或俱乐部的主页 */
fun OutingBriefInfo?.gotoLeaderOrClubInfo(context: Context) {
    val userId = this?.leaderUserIdCom ?: return
    // Ids of 0 or below are ignored, so an outing without a leader or club opens nothing.
    if (userId > 0) {
        OtherUserInfoActivity.start(context, userId)
    }
}

@JvmName("gotoLeaderOrClubInfoOf")
fun gotoLeaderOrClubInfo(info: OutingBriefInfo?, context: Context) = info.gotoLeaderOrClubInfo(context)

fun BuddyActivityDto.gotoUserInfoActivity(context: Context) {
    // Without user info or an id there is no navigation.
    val userId = simpleUserInfo?.userId ?: return
    OtherUserInfoActivity.start(context, userId)
}

fun BuddyActivityDto.gotoFindABuddyDetailActivity(view: View) {
    // A null id is passed on as 0 through orZero.
    FindABuddyDetailActivity.launch(view.context, id.orZero())
}

/** 列表项上的活动打开方式，供 Java 风格的调用 */
object OutingUtils {
    /**
     * Picks the screen the same way as gotoOutingDetail, but takes a Context instead of a view and
     * needs a non-null record.
     */
    fun openOutingDetail(info: OutingBriefInfo, context: Context) {
        if (info.isBusinessOuting) {
            BusinessOutingDetailActivity.start(context, info.outingId)
        } else {
            OutingDetailActivity.start(context, info.outingId, info.sourceType?.type ?: 0)
        }
    }

    fun openInitiatorPage(info: OutingBriefInfo, context: Context) = info.gotoInitiatorInfoPage(context)

    /**
     * Shows days() with the 天 suffix, e.g. 3 -> "3天".
     */
    fun formatDays(info: OutingBriefInfo): String = "${info.days()}天"

    /**
     * Always two decimals with ¥, e.g. 99f -> "¥99.00", unlike minPriceText, which strips zeros.
     */
    fun formatPrice(price: Float): String = price.formatMoneyWithPrecision("¥")
}

/** 活动状态：0 报名中、1 已成行、2 已报满、4 已结束、5 被取消、6 主动关闭 */
fun OutingBriefInfo?.getOutingStateText(): String = when (this?.state?.toInt()) {
    0 -> "报名中"
    1 -> "已成行"
    2 -> "已报满"
    4 -> "已结束"
    5 -> "已取消"
    6 -> "已关闭"
    else -> ""
}

@JvmName("getOutingStateTextOf")
fun getOutingStateText(info: OutingBriefInfo?): String = info.getOutingStateText()

fun OutingBriefInfo?.stateStr(): String = getOutingStateText()

/** 状态标签底色：报名中为黄，已成行、已报满为绿，其余为灰 */
@ColorRes
fun OutingBriefInfo?.getOutingStateColor(): Int = when (this?.state?.toInt()) {
    0 -> R.color.btn_yellow_nor
    // States 0, 1 and 2 have their own colours; ended, cancelled, closed and unknown states all
    // share grey.
    1, 2 -> R.color.btn_green
    else -> R.color.btn_light_grey_normal
}

/** 出发地 */
fun OutingBriefInfo?.getStartCity(): String = this?.startAddress.orDefault()

@JvmName("getStartCityOf")
fun getStartCity(info: OutingBriefInfo?): String = info.getStartCity()

/** 多地出发时加 "等" */
fun OutingBriefInfo?.getStartCityWithMultiPlace(): String =
        getStartCity() + if (this?.isMultiplePlacesDeparture == true) "等" else ""

/** 目的地 */
fun OutingBriefInfo?.getDestinationCity(): String = this?.destination.orDefault()

@JvmName("getDestinationCityOf")
fun getDestinationCity(info: OutingBriefInfo?): String = info.getDestinationCity()

/** "05月01日出发 3天" */
fun OutingBriefInfo?.getBriefTimeText3(): String =
        if (this == null) "" else "${startTime.formatDate()}出发 ${days()}天"

@JvmName("getBriefTimeText3Of")
fun getBriefTimeText3(info: OutingBriefInfo?): String = info.getBriefTimeText3()

fun OutingBriefInfo?.getBriefTimeText6(): String = getBriefTimeText3()

fun OutingBriefInfo?.getMultiPeriodDaysText(): String =
        if (this == null) "" else if (isMoreTime == 1) "多期可选 ${days()}天" else getBriefTimeText3()

fun OutingBriefInfo?.getTimeDescText(): String = getBriefTimeText3()

fun OutingBriefInfo?.briefInfoText(): String = getBriefTimeText3()

fun OutingBriefInfo?.briefInfo3(): String = getBriefTimeText3()

fun OutingBriefInfo?.briefInfo7(): String = getBriefTimeText3()

/** "2024-05-01 出发 · 3天" */
fun OutingBriefInfo?.getDateBriefText2(): String =
        if (this == null) "" else "${startTime.formatDateYMD()} 出发 · ${days()}天"

@JvmName("getDateBriefText2Of")
fun getDateBriefText2(info: OutingBriefInfo?): String = info.getDateBriefText2()

/** "12人报名 · 300浏览" */
fun OutingBriefInfo?.getApplyAndViewsCountText(): String =
        if (this == null) "" else "${signUpNum}人报名 · ${browseNum}浏览"

@JvmName("getApplyAndViewsCountTextOf")
fun getApplyAndViewsCountText(info: OutingBriefInfo?): String = info.getApplyAndViewsCountText()

fun OutingBriefInfo?.wannaCountsText(): String = getApplyAndViewsCountText()

/** 最低价 "¥99起"，"起" 字缩小 */
fun OutingBriefInfo?.getPriceSpanned(): Spanned {
    // minPriceText plus 起, e.g. minPrice 99.5 -> "¥99.5起"; a null record shows "¥0起".
    val text = SpannableString(minPriceText() + "起")
    // The span covers only the last character, 起, and draws it at 70% of the surrounding size.
    text.setSpan(RelativeSizeSpan(0.7f), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

/**
 * Uses half-up rounding and zero stripping, so 99.00 shows as "¥99".
 */
fun OutingBriefInfo?.minPriceText(): String = (this?.minPrice ?: 0f).toStrWithoutZeroDecimalRoundHalfUp().let { "¥$it" }

/** 赛事页面：有链接时打开链接 */
fun EventInfo.openEventUrl(context: Context) {
    // A blank or missing url does nothing; otherwise the event name, or "", goes along with it.
    if (!url.isNullOrBlank()) {
        IntentUtil.launchWebBrowserOrOtherActivity(context, url, name.orDefault())
    }
}

fun EventInfo.gotoPage(activity: Activity) = openEventUrl(activity)

/** 比赛时间 "2024-05-01 至 2024-05-03" */
fun EventInfo.getTimeGapText(): String = "${beginTime.formatDateYMD()} 至 ${endTime.formatDateYMD()}"

fun EventInfo.getEventPrice(): String = regFeeString.orDefault()

/** 优惠活动，没有时为空列表 */
fun OutingDetailInfo?.getPromotions(): List<Promotion> = this?.promotions ?: emptyList()

fun OutingDetailInfo?.promotionsNN(): List<Promotion> = getPromotions()

fun OutingBriefInfo?.getBriefTimeText(): String = getBriefTimeText3()

fun OutingBriefInfo?.briefInfo11(): String = getBriefTimeText3()

fun OutingBriefInfo?.briefInfo12(): String = getBriefTimeText3()

/** 打开动态详情 */
fun gotoDynamicDetail(info: DynamicInfo?, view: View) {
    // Opens nothing when the dynamic, its base info or its id is missing.
    val dynamicId = info?.baseInfo?.dynamicId ?: return
    DynamicDetailActivity.startFromView(view, dynamicId)
}

/**
 * Without the rename, this getter would compile to getStartCity(OutingBriefInfo) and clash with
 * the extension above.
 */
val OutingBriefInfo.startCity: String @JvmName("startCityOf") get() = getStartCity()

/** 日历上选中的日期换回出游日期 */
fun DPOutingDate.toOutingDateInfo(): OutingDateInfo = OutingDateInfo().also {
    // Copies the picker's fields one by one into a new OutingDateInfo, and only isClaim changes
    // type, narrowed with toByte. Fields not listed keep OutingDateInfo's defaults.
    it.id = id
    it.startTime = startTime
    it.fee = fee
    it.status = status
    it.isClaim = isClaim.toByte()
    it.joinCount = joinCount
    it.isCluste = isCluste
    it.isHavePromotion = isHavePromotion
    it.offLineSignUpNum = offLineSignUpNum
    it.isFarious = isFarious
}

/** 订单活动的出发日期与天数，例如 "05月01日出发 3天" */
fun OutingOrder?.getBriefTimeText1(): String =
        if (this == null) "" else "${outingStartTime.formatDate()}出发 ${outingDay}天"

fun OutingOrder?.getBriefTimeText2(): String = getBriefTimeText1()

/** 活动场次的状态 */
fun OutingDateSimpleInfo?.getOutingDateStatusText(): String = when (this?.status) {
    0 -> "报名中"
    1 -> "已报名"
    2 -> "已满员"
    3 -> "已关闭"
    4 -> "已延期"
    5 -> "已迁移"
    6 -> "已过期"
    else -> ""
}

/** 集合状态标记：已结束的活动有标记，其余没有 */
@DrawableRes
fun OutingBriefInfo.getGatheringStateMarkRes(): Int = if (isEnded) R.drawable.ic_activity_has_ended else 0

/** 订单对应的商家活动详情 */
fun ActivityOrderInfo.gotoOutingDetailPage(view: View) {
    // Orders without an outing id open nothing.
    val outingId = outingId ?: return
    BusinessOutingDetailActivity.start(view, outingId)
}

/** 订单详情 */
fun gotoBusiOrderDetail(info: ActivityOrderInfo, context: Context) = BusiOrderDetailActivity.start(context, info.orderId)

/**
 * 活动改期后的处理对话框：显示改期说明（moveTitle/moveDetail），确定后提交 accept
 */
private fun ActivityOrderInfo?.showMoveOrderDialog(activity: Activity, accept: Boolean) {
    // A null order shows nothing. The listener's ok callback is empty, and only its cancel
    // callback sends handleMoveOrder with the given accept flag. The toast then shows 已提交 when
    // errorCode is 0, and the server's errorInfo otherwise.
    val info = this ?: return
    MessageDialog.showTwoButtonDialog(activity, info.moveTitle ?: "活动改期", info.moveDetail ?: "",
            "再想想", "确定", object : ButtonDialog.ButtonListener {
        override fun ok() {
        }

        override fun cancel() {
            BusinessActivityApi.handleMoveOrder(info.orderId, accept, object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(data: HttpResult?, errorCode: Int, errorInfo: String?, e: Exception?) {
                    ToastManager.showText(if (errorCode == 0) "已提交" else errorInfo, errorCode != 0)
                }
            })
        }
    })
}

/** 不接受活动改期 */
fun ActivityOrderInfo?.showActivityMigrateDialog(activity: Activity) = showMoveOrderDialog(activity, false)

/** 接受改期，恢复订单继续参加 */
fun ActivityOrderInfo?.showOrderResumeDialog(activity: Activity) = showMoveOrderDialog(activity, true)

/** 取消报名前确认是否继续参加；取消时进入订单详情办理 */
fun showContinueJoinDialog(info: ActivityOrderInfo, context: Context) {
    // As in showMoveOrderDialog, the work sits in the cancel callback, which opens the order
    // detail screen; ok does nothing in this listener.
    MessageDialog.showTwoButtonDialog(context, "温馨提示", "确定要取消报名吗？", "继续参加", "取消报名",
            object : ButtonDialog.ButtonListener {
                override fun ok() {
                }

                override fun cancel() {
                    gotoBusiOrderDetail(info, context)
                }
            })
}
