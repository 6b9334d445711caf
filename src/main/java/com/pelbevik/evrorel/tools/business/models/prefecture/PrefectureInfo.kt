/*
 * Holds data about one prefecture. The constructor sets an id, name and type, and the nullable
 * module fields stay null until something assigns them. The class is Serializable, so Java
 * serialization of an instance succeeds only if every non-null field value is serializable too.
 * Nothing in the class checks type or displayType against the companion codes.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SimpleUserInfoExt
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import java.io.Serializable

class PrefectureInfo @JvmOverloads constructor(
    var id: Long = 0,
    var name: String? = null,
    var type: Int = 0
) : Serializable {
    var dynamicInfos: List<DynamicInfo>? = null //返回的动态信息
    var articleInfos: List<ArticleInfoExt>? = null //返回的文章信息
    var titleInfo: TabOutingTitleInfo? = null //标题模块
    var displayType: Int = 0 //显示类型
    var visitingUserInfoList: ArrayList<SimpleUserInfoExt>? = null //造访用户列表模块
    var scenicSpotList: ArrayList<LineAttractionsInfo>? = null //景点列表模块
    var lineInfoList: ArrayList<LineInfo>? = null //路线列表模块
    var matchInfoList: ArrayList<EventInfo>? = null //赛事信息列表模块
    var newsInfoList: ArrayList<NewsInfo>? = null //新闻列表
    var outingInfoList: ArrayList<OutingBriefInfo>? = null //户外信息列表
    /**
     * This field is separate from dynamicInfos and dynamicInfo, and setting one of the three never
     * updates the others.
     */
    var dynamicInfoList: ArrayList<DynamicInfo>? = null  //动态列表
    var dynamicInfo: DynamicInfo? = null //单条动态

    var spotRoutes: List<TrackSimpleInfo>? = null //轨迹

    /**
     * These codes run from 12 to 25 and do not match RecommendDataModule's codes for similar
     * modules: scenic spot is 13 here but 1 there.
     */
    companion object {
        const val HOME_DATA_VISITING_USER = 12//访问过该区域的用户
        const val HOME_DATA_SCENIC_SPOT = 13//景点列表
        const val HOME_DATA_LINE = 14//线路列表
        const val HOME_DATA_MATCH = 15//赛事列表信息
        const val HOME_DATA_NEWS = 16//新闻列表
        const val HOME_DATA_OUTING = 17//户外信息列表
        const val HOME_DATA_COMPANION = 18//同游约伴列表
        const val HOME_DATA_TITLE = 19//标题模块
        const val HOME_DATA_DYNAMIC = 20//动态
        const val HOME_DATA_ARTICLE = 21//文章
        const val HOME_DATA_SCENIC_LINE = 22 //景点和线路
        const val HOME_DATA_WONDERFUL_VIDEO = 23 //精彩视频
        const val HOME_DATA_RECOMMENDED_LINE = 25 //推荐线路
    }

}
