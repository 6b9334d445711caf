/*
 * Validates a ClubInfo form before submission, and each check returns the message for the first
 * rule that fails, or null when all rules pass. Branch order in each when decides which message is
 * shown when several fields are missing. checkAllInfo chains the base, company and manager checks
 * with the Elvis operator, so a later group runs only after the earlier groups return null.
 * checkPicsUploaded is separate and tests only the stored picture ids.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.evrorel.tools.utils.IdcardValidator

/**
 * 检查证件照片是否都已上传，任一未上传返回错误提示，全部通过返回 null
 */
fun checkPicsUploaded(info: ClubInfo): String? = when {
    // Any id of zero or below counts as not uploaded; 1 passes, 0 and -1 fail.
    info.busiLicensePicId <= 0 -> "营业执照扫描件上传失败了！"
    info.travelLicensePicId <= 0 -> "旅行社经营许可证扫描件上传失败了！"
    info.insurancePicId <= 0 -> "旅行社责任险上传失败了！"
    info.operatingCardPicFront <= 0 -> "运营人身份证正面照上传失败了！"
    info.operatingCardPicBack <= 0 -> "运营人身份证反面照上传失败了！"
    info.operatingCardPicHandler <= 0 -> "运营人手持身份证照上传失败了！"
    else -> null
}

/**
 * 检查运营人信息
 */
fun checkManagerInfo(info: ClubInfo): String? = when {
    info.operatingName.isNullOrBlank() -> "你还未填写运营人姓名！"
    // With no mobile number, the message depends on mobileWaitCheck: if it is blank, nothing was
    // entered; if it is not blank, a number was typed but not verified.
    info.operatingMobile.isNullOrBlank() ->
        if (info.mobileWaitCheck.isNullOrBlank()) "你还未填写手机号码！" else "你还没有验证手机号码！"
    info.operatingCardCode.isNullOrBlank() -> "你还未填写运营人身份证号！"
    // This branch runs only after the blank check above has passed, so the validator sees a
    // non-blank code.
    !IdcardValidator.isValidatedAllIdcard(info.operatingCardCode) -> "身份证号有误！"
    !info.selectOperatingCardPic() -> "你还未上传运营人证件照片！"
    info.contactInfo.isNullOrBlank() -> "你还未填写QQ/微信联系方式！"
    else -> null
}

/** 检查俱乐部基本信息 */
fun checkBaseInfo(info: ClubInfo, checkNickName: Boolean = false): String? = when {
    info.nickname.isNullOrBlank() -> "你还未填写俱乐部名称！"
    // The availability check runs only when the caller passes true; the default false skips it.
    checkNickName && info.needCheckNickName() -> "俱乐部名称可用性检查还没完成！"
    info.address.isNullOrBlank() -> "你还未填写地址！"
    // A null outingType passes, because null?.isEmpty() is null, not true; only an empty non-null
    // value fails.
    info.outingType?.isEmpty() == true -> "你还未填写活动类型！"
    info.busiTypes.isNullOrBlank() -> "你还未选择认证区域！"
    else -> null
}

fun checkCompanyInfo(info: ClubInfo): String? = when {
    info.companyName.isNullOrBlank() -> "你还未填写公司名称！"
    info.busiLicenseCode.isNullOrBlank() -> "你还未填写统一社会信用代码！"
    // The date is needed only when isTermless is 0; expiry 0 with isTermless 1 passes.
    info.busiLicenseExpiryDate <= 0 && info.isTermless == 0 -> "你还未填写营业执照有效期！"
    !info.selectBusiLicensePic() -> "你还未上传营业执照扫描件照片！"
    info.busiCertificateCode.isNullOrBlank() -> "你还未填写旅行社经营许可证号！"
    !info.selectTravelLicensePic() -> "你还未上传旅行社经营许可证扫描件照片！"
    !info.selectInsurancePic() -> "你还未上传旅行社责任险照片！"
    info.insuranceExpiryDate <= 0 -> "你还未填写责任险有效期！"
    else -> null
}

/**
 * 验证所有俱乐部信息
 */
fun checkAllInfo(info: ClubInfo, checkNickName: Boolean = false): String? {
    // 1. 先检查基本信息
    return checkBaseInfo(info, checkNickName)
    // 2. 再检查公司信息
        ?: checkCompanyInfo(info)
        // 3. 最后检查运营人信息
        ?: checkManagerInfo(info)
}
