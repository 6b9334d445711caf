/*
 * Maps numeric gender and certificate codes to Chinese labels and to a drawable, treating null as
 * 0 and any unlisted code as the unknown or generic case.
 */
package com.pelbevik.evrorel.tools.extensions

import androidx.annotation.DrawableRes
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo

/*
 * Gender (0 unknown, 1 male, 2 female) and certificate types (1 ID card, 2 passport,
 * 3 Hong Kong/Macao pass) as shown to the user.
 */

fun genderLabel(gender: Int): String = when (gender) {
    1 -> "男"
    2 -> "女"
    else -> "保密"
}

/** 未填性别视为保密 */
fun isPrivacyGender(gender: Int): Boolean = gender != 1 && gender != 2

/**
 * A null user or null gender gives 0, the unknown value.
 */
fun getGenderOfSimpleUser(user: SimpleUserInfo?): Int = user?.gender?.toInt() ?: 0

fun Number?.toSexText(): String = genderLabel(this?.toInt() ?: 0)

fun parserGender(sex: Number?): String = sex.toSexText()

fun AuthInfo?.getSex(): Int = this?.sex ?: 0

@DrawableRes
fun getSexIcon(sex: Int): Int = if (sex == 2) R.drawable.user_sex_women else R.drawable.user_sex_men

/**
 * Null and codes other than 1 to 3 give the generic label "证件".
 */
fun Number?.certTypeName(): String = when (this?.toInt()) {
    1 -> "身份证"
    2 -> "护照"
    3 -> "港澳通行证"
    else -> "证件"
}

fun Number?.toCertTypeName(): String = certTypeName()
