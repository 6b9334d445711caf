/*
 * Reads display values for leaders, guides and clubs out of nested server results, saves a user's
 * certification application draft to preferences, and validates a guide application step by step.
 * The getters use safe calls, so any missing link gives 0, 0L or "". Each check function returns
 * the first user-facing problem as a message, or null when its step passes. checkAllInfoDone
 * chains the three steps in order, so the earliest unfinished step is the one reported.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Context
import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.android.entity.output.OtherUserInfo
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.evrorel.tools.utils.IdcardValidator
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.SpGpsUtil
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

/**
 * An empty certified name also falls back, because orDefault replaces "" as well: name "" and
 * nickname "abc" gives "abc".
 */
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

/**
 * 保存认证申请信息（按用户），认证申请页从它开始；null 清空
 */
private fun saveApplyInfo(key: String, info: Any?) {
    // Writes to the package's default preferences file under key-userId, so each signed-in account
    // keeps its own draft. Null stores "" instead of removing the entry, and apply writes
    // asynchronously.
    val context = ContextHolder.getContext()
    context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).edit()
        .putString(key + "-" + BusinessConst.getUserId(), if (info == null) "" else JsonUtil.getJsonString(info))
        .apply()
}

fun GuideInfo?.saveGuideApplyInfo() = saveApplyInfo(SpGpsUtil.KEY_GUIDE_APPLY_INFO, this)

@JvmName("saveGuideApplyInfoOf")
fun saveGuideApplyInfo(info: GuideInfo?) = info.saveGuideApplyInfo()

fun ClubInfo?.saveClubApplyInfo() = saveApplyInfo(SpGpsUtil.KEY_CLUB_APPLY_INFO, this)

/** 认证第一步（基本资料），未完成时返回提示，完成时为 null */
fun GuideInfo.checkBaseInfoDone(): String? = when {
    !selectAvatar() -> "你还未上传头像！"
    nickname.isNullOrBlank() -> "你还未填写昵称！"
    // Any gender other than 1 or 2, including 0 for unknown, counts as not chosen.
    gender.toInt() != 1 && gender.toInt() != 2 -> "你还未选择性别！"
    mobile.isNullOrBlank() -> "你还未填写手机号码！"
    else -> null
}

/** 认证第二步（身份信息） */
fun GuideInfo.checkIdentityInfoDone(): String? = when {
    name.isNullOrBlank() -> "你还未填写真实姓名！"
    cardcode.isNullOrBlank() -> "你还未填写证件号码！"
    // The ID-number check runs only for certificate type 1; other types pass with any non-blank
    // number.
    cardtype.toInt() == 1 && !IdcardValidator.isValidatedAllIdcard(cardcode) -> "身份证号有误！"
    !selectAllIdCardPics() -> "你还未上传证件照片！"
    else -> null
}

/** 认证第三步（领队能力） */
fun GuideInfo.checkAbilityInfoDone(): String? = when {
    extInfo?.good_type.isNullOrEmpty() -> "你还未选择擅长的活动类型！"
    extInfo?.good_region.isNullOrEmpty() -> "你还未选择擅长的区域！"
    !selectLeaderPic() -> "你还未上传领队证照片！"
    else -> null
}

/**
 * The elvis chain stops at the first non-null message, so later steps are not checked once an
 * earlier one fails.
 */
fun GuideInfo.checkAllInfoDone(): String? = checkBaseInfoDone() ?: checkIdentityInfoDone() ?: checkAbilityInfoDone()

/** 选过的照片都已上传（有服务端 id） */
fun GuideInfo.checkPicUploadDone(): String? = when {
    // A value of 0 or below means the picture has no server id yet. Leader and guide pictures are
    // only required when they were selected.
    picId <= 0 -> "头像上传失败了！"
    picture_front <= 0 -> "证件正面照上传失败了！"
    picture_back <= 0 -> "证件反面照上传失败了！"
    picture_handler <= 0 -> "手持证件照上传失败了！"
    selectLeaderPic() && picture_leader() <= 0 -> "领队证照片上传失败了！"
    selectGuidePic() && picture_guide() <= 0 -> "导游证照片上传失败了！"
    else -> null
}

/** 领队证的问题，没有问题时为 null */
fun GuideInfo.getGuideCertError(): String? = when {
    !selectLeaderPic() -> "你还未上传领队证照片！"
    // A null extInfo makes the safe call null, and != true treats that as not approved.
    extInfo?.leaderCertNotFailed() != true -> "领队证还没有通过审核！"
    else -> null
}

/** 俱乐部还没选认证区域时的提示，已选时为 null */
fun ClubInfo?.getBusiTypeMissingTip(): String? = if (this?.busiTypes.isNullOrBlank()) "你还未选择认证区域！" else null

fun getPicIdOfUser(info: OtherUserInfo?): Long = info?.picId ?: 0L

/** 营业执照已提交（号码与扫描件） */
fun isClubOk(info: ClubInfo?): Boolean = !info?.busiLicenseCode.isNullOrBlank() && info!!.busiLicensePicId > 0

/** 旅行社经营许可证已提交（号码与扫描件） */
fun isClubOkAlt(info: ClubInfo?): Boolean = !info?.busiCertificateCode.isNullOrBlank() && info!!.travelLicensePicId > 0
