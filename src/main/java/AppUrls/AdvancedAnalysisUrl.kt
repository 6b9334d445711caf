/*
 * Collects the web addresses the app opens or shares, as @JvmStatic getters and functions that
 * Java can call like static members. Some addresses are built here from the web host. Others are
 * passed on to AppWebUrls. NEWS_DETAIL, URL_HASHTAG_SHARING and courseUrl return AppWebUrls
 * constants, so they keep the host read when that class loaded; the rest read the host on each
 * call. The clipboard text for a track line is the same address as its share page. The scenic
 * share page URL-encodes the city name as UTF-8, and a null name becomes an empty value.
 */
package AppUrls

import app.config.AppWebUrls
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.sysconst.CommConst
import java.net.URLEncoder

/**
 * 应用内打开与分享的网页地址（与 AppWebUrls 同一网页主机，每次调用时读取当前环境的主机）
 */
object AdvancedAnalysisUrl {

    /**
     * A getter rather than a stored value, so every address built from it reads the current
     * CommConst.WEB_PRE_FIX; getLineShareUrl(7), for example, gives that host followed by
     * /app/share/line?lineId=7.
     */
    private val web: String
        get() = CommConst.WEB_PRE_FIX

    /** 社区首页 */
    @JvmStatic
    val communityUrl: String
        get() = AppWebUrls.communityHomeUrl()

    /** 社区搜索 */
    @JvmStatic
    val communitySearchUrl: String
        get() = "$web/app/community/search"

    /** 资讯详情，后接资讯 id */
    @JvmStatic
    val NEWS_DETAIL: String
        get() = AppWebUrls.HUATI_INFO_TYPED_URL

    /** 话题分享，后接话题名 */
    @JvmStatic
    val URL_HASHTAG_SHARING: String
        get() = AppWebUrls.HOT_TOPIC_URL

    /** 约伴规则 */
    @JvmStatic
    val URL_OUTING_RULE: String
        get() = "$web/app/outing/rule"

    /** 使用教程 */
    @JvmStatic
    val courseUrl: String
        get() = AppWebUrls.COURSE_CATEGORY_URL

    /** 生物识别登录协议 */
    @JvmStatic
    val BiometricsLoginAgreementUrl: String
        get() = "$web/app/agreement/biometrics"

    /** 会员购买 */
    @JvmStatic
    fun getVipBuyUrl(): String = "$web/app/vip/buy"

    /** 保险 */
    @JvmStatic
    fun getInsuranceUrl(): String = AppWebUrls.insuranceIndexUrl()

    /** 运动的高级分析 */
    @JvmStatic
    fun getAdvancedAnalysisUrl(sportType: Int): String = "$web/app/sport/analysis?sportType=$sportType"

    /** 用户的社区主页，type 为打开的分页 */
    @JvmStatic
    fun getPersonalCommunityUrl(userId: Long, type: Int): String = AppWebUrls.myCommunityUrl(userId, type)

    /** 商家活动的分享页 */
    @JvmStatic
    fun getBusinessOutingShareUrl(sourceType: OutingSourceType, outingId: Long): String =
            AppWebUrls.outingDetailUrl(sourceType, outingId)

    /** 路线的分享页 */
    @JvmStatic
    fun getLineShareUrl(lineId: Long): String = "$web/app/share/line?lineId=$lineId"

    /** 复制到剪贴板的路线标识（他人粘贴后可打开该路线） */
    @JvmStatic
    fun getTrackLineClipboardInfo(lineId: Long): String = getLineShareUrl(lineId)

    /** 榜单的分享页 */
    @JvmStatic
    fun getListingShareUrl(listingId: Long): String = "$web/app/share/listing?id=$listingId"

    /** 景区轨迹的分享页 */
    @JvmStatic
    fun getScenicTrackShareUrl(scenicId: Long, cityName: String?, coverId: Long): String =
            "$web/app/share/scenic?id=$scenicId&cityName=${URLEncoder.encode(cityName.orEmpty(), "UTF-8")}&coverId=$coverId"

    /** 安全守护的分享页 */
    @JvmStatic
    fun getSafeGuardUrl(userId: Long, sessionId: Long): String = "$web/app/share/safeGuard?userId=$userId&sessionId=$sessionId"
}
