/*
 * Extension functions that map a GreenPeaTask's numeric type to what the row shows and does: icon,
 * reward text, button label and the screen a click opens. PeaTaskInfoView calls the first three in
 * setData, and TaskClickListener calls performClick. The types each function covers differ, so an
 * unlisted type gets the article icon, a plain +amount reward, the 未完成 label and no action on
 * click.
 */
@file:JvmName("PeaTaskInfoViewKt")

package com.pelbevik.evrorel.tools.ui.views.platformwelfare

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask
import com.pelbevik.android.sysconst.CommConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.launchWelfareIntent
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.PlatformWelfareActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import org.jetbrains.anko.append

/**
 * The receiver is nullable: a null task or an unlisted type gets the article icon.
 */
internal fun GreenPeaTask?.getIconResId(): Int = when (this?.type) {
    1 -> R.mipmap.ic_task_daily_sign//每日签到
    3 -> R.mipmap.ic_task_article_jing//发帖
    4 -> R.mipmap.ic_task_dynamic_jing//动态
    8 -> R.mipmap.ic_task_pic_world
    9 -> R.mipmap.ic_task_buy_insurance//购买保险
    10 -> R.mipmap.ic_task_buy_goods//购买商品
    11 -> R.mipmap.ic_task_join_outing//参加活动
    12 -> R.mipmap.ic_task_join_match//参加赛事
    2 -> R.mipmap.ic_sport_source_step_1//步数
    else -> R.mipmap.ic_task_article_jing
}

internal fun GreenPeaTask.getRewardText(): CharSequence = SpannedString(SpannableStringBuilder().apply {
    when (type) {
        1, 2 -> append("+$amount")//每日签到、步数
        // target takes precedence over amount when it is set, e.g. target null and amount 5 gives
        // +5.
        3, 4, 8 -> append("+" + (target ?: amount))
        9, 10, 11, 12 -> append("+" + (target ?: amount) + "个/元")//购买保险、购买商品、参加活动、参加赛事
        else -> append("+$amount")
    }
    // For a claimable task this adds a green amount with 绿豆 and then 可领取, e.g. type 1 with amount
    // 5 reads "+5  5绿豆可领取".
    if (state == 1){
        append("  ")
        // The colour is read through ContextHolder's context rather than a view's context.
        val color = ContextHolder.getContext().resources.getColor(R.color.base_green)
        append("${amount}绿豆", ForegroundColorSpan(color))
        append("可领取")
    }
})

/**
 * Types 2, 4, 8 and any unlisted type get 未完成, which PeaTaskInfoView shows as a disabled button.
 */
internal fun GreenPeaTask.getButtonText(): String = when (type) {
    1 -> "去签到"//每日签到
    3 -> "去发帖"
    9 -> "购买保险"
    10 -> "购买商品"
    11 -> "参加活动"
    12 -> "参加赛事"
    else -> "未完成"
}

/**
 * Handles exactly the types that getButtonText gives their own label; any other type does nothing.
 */
internal fun GreenPeaTask.performClick(context: Context) {
    when (type) {
        1 -> {//每日签到
            // Opens the welfare screen with needCheckSign set through the configuration lambda.
            PlatformWelfareActivity.start(context) { it.needCheckSign = true }
        }
        3 -> {//去发帖
            IntentUtil.launchWebBrowserOrOtherActivity(context, AppWebUrls.communityHomeUrl(), "去发帖")
        }
        9 -> {//购买保险
            UmengReporter.onEventNumAdd("TabHomeHeadViewInsurance")
            CommonWebviewActivity.start(context, AppWebUrls.insuranceIndexUrl(), "保险商城")
        }
        10 -> {//购买商品
            MainActivity.startMainActivityWithTab(context, 3)
        }
        11 -> {//参加活动
            BusiOutingSearchActivity.start(context)
        }
        12 -> {//参加赛事
            CommonWebviewActivity.start(context, CommConst.MATCH_URL, "大型赛事")
        }
    }
}
