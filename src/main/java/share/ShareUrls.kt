package share

import com.pelbevik.android.sysconst.CommConst

/**
 * 分享用的网页地址（与 AdvancedAnalysisUrl 同一网页主机）
 */
object ShareUrls {

    /** 景点的分享页 */
    @JvmStatic
    fun getScenicSpotUrl(spotId: Long): String = "${CommConst.WEB_PRE_FIX}/app/share/scenicSpot?id=$spotId"
}
