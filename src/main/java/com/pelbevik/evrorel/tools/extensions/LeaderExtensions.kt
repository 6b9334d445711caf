package com.pelbevik.evrorel.tools.extensions

import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes

/*
 * Leaders and clubs: the names, pictures and counts their pages show. A null source gives 0 or "".
 */

fun ReqLeaderExtResult?.getAppraiseNum(): Int = this?.appraise?.appraiseNum ?: 0

fun ReqLeaderExtResult?.getOrderNum(): Int = this?.orderNum ?: 0

fun ReqLeaderExtResult?.getPicId(): Long = this?.userInfo?.picId ?: 0L

/** 认证资料的性别，没有时用账户的性别 */
fun ReqLeaderExtResult?.getGender(): Int = this?.info?.gender?.toInt() ?: this?.userInfo?.gender?.toInt() ?: 0

/** 认证通过时显示认证姓名，否则显示昵称 */
fun ReqLeaderExtResult?.getNickNameForShow(certified: Boolean): String =
        if (certified) this?.info?.name.orDefault() else this?.userInfo?.nickName.orDefault()

fun ReqLeaderExtResult?.getDisplayName(): String = this?.info?.name.orDefault(this?.userInfo?.nickName.orDefault())

fun GuideAuthentications?.getSatisfactionOfGuide(): Int = this?.guideAuthentication?.satisfaction ?: 0

fun GuideAuthentications?.getClubSatisfaction(): Int = this?.clubAuthentication?.satisfaction ?: 0

fun AuthenticateGuideDetail?.getPicIdOfGuide(): Long = this?.guideSimpleInfo?.picId ?: 0L

fun AuthenticateGuideDetail?.getNickname(): String = this?.guideSimpleInfo?.nickname.orDefault()

fun AuthenticateGuideDetail?.getGuideGender(): Int = this?.guideSimpleInfo?.gender ?: 0

fun AuthenticateGuideDetail?.getUserId(): Long = this?.guideSimpleInfo?.userId ?: 0L

fun AuthenticateGuideDetail?.getAppraiseUserLevel(): Int = this?.authentication?.level ?: 0

fun ReqAppraisedInfoListRes.getAppraiseNumFromRes(): Int = guideDetail?.authentication?.appraiseNum ?: 0

fun ReqAppraisedInfoListRes.getGuideTimesFromRes(): Int = guideDetail?.guideSimpleInfo?.guideTimes ?: 0
