package com.pelbevik.android.entity.input

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

//活动的类型
enum class OutingSourceType(val type: Byte) {

    EVROREL_GATHING(0), MOFANG(1), EVROREL_BUSINESS(2), CLUB_BUSINESS(3), LEADER_BUSINESS(4);

    /**
     * Serialized as the numeric code, so CLUB_BUSINESS is written as 3.
     */
    @JsonValue
    fun getTypeInt(): Int {
        return type.toInt()
    }

    @JsonCreator
    fun getItem(code: Int) = values().find { it.type == code.toByte() }

    fun is2Bulu() = type == EVROREL_GATHING.type || type == EVROREL_BUSINESS.type

    fun isMoFang() = type == MOFANG.type

    fun isClubBusiness() = type == CLUB_BUSINESS.type

    /**
     * EVROREL_BUSINESS counts as leader business as well as 2Bulu.
     */
    fun isLeaderBusiness() = type == EVROREL_BUSINESS.type || type == LEADER_BUSINESS.type

    fun isGathing() = type == EVROREL_GATHING.type

    fun isFree() = type == EVROREL_GATHING.type || type == MOFANG.type

    fun isBusinessOuting() = isClubBusiness() || isLeaderBusiness()

    fun outingTypeStr(): String {
        // Only EVROREL_BUSINESS reads as 活动; every other type, including the club and leader
        // business ones, reads as 约伴.
        return when (getTypeInt()) {
            EVROREL_GATHING.type.toInt() -> {
                "约伴"
            }
            EVROREL_BUSINESS.type.toInt() -> {
                "活动"
            }
            MOFANG.type.toInt() -> {
                "约伴"
            }
            else -> {
                "约伴"
            }
        }
    }
}
