package com.pelbevik.evrorel.tools.business.managers.huawei

/**
 * 华为运动健康的运动记录。
 * The Huawei sport SDK is not part of this build, so no Huawei sport is ever recording here: the
 * stop and resume calls only answer their callbacks.
 */
object HuaweiSportManager {

    /** 是否有华为运动正在记录 */
    @JvmStatic
    fun isRecording(): Boolean = false

    val isRecording: Boolean
        @JvmName("isRecordingNow") get() = isRecording()

    /** 当前华为运动类型，0为没有 */
    @JvmStatic
    fun getHuaweiSportType(): Int = 0

    val huaweiSportType: Int
        @JvmName("huaweiSportTypeNow") get() = getHuaweiSportType()

    /** 运动状态，1为进行中 */
    @JvmStatic
    fun getSportStatus(): Int = 0

    /** 运动类型的名称，没有对应名称时用defaultName */
    @JvmStatic
    fun getHuaweiSportTypeName(sportType: Int, defaultName: String): String = defaultName

    /** 运动类型的动图，没有时为null */
    @JvmStatic
    fun getHuaweiSportGifImage(sportType: Int): Int? = null

    /** 结束运动并注销监听，结束后回调 */
    @JvmStatic
    fun stopAndUnregist(callback: () -> Unit) {
        callback()
    }

    /** 继续运动，回调是否成功 */
    @JvmStatic
    fun resumeSport(callback: (Boolean?) -> Unit) {
        callback(false)
    }
}
