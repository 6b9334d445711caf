/*
 * Carries one recommendation-list entry, and every nullable constructor field defaults to null.
 * displayType is a plain Int that is never checked against the companion codes. @JvmOverloads lets
 * Java callers pass any leading prefix of the nine parameters. Unlike PrefectureInfo, this class
 * is not Serializable, and its dynamic entries use DynamicBaseInfo rather than DynamicInfo.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SimpleUserInfoExt
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo

/**
 * 推荐列表类型
 */
class RecommendDataModule @JvmOverloads constructor(var displayType: Int = 0, //显示类型
                          var titleInfo: TabOutingTitleInfo? = null, //标题模块
                          var accessUsers: ArrayList<SimpleUserInfoExt>? = null, //造访用户列表模块
                          var spots: List<LineAttractionsInfo>? = null, //景点列表模块
                          var articleInfos: List<ArticleInfoExt>? = null, //文章信息列表模块
                          var dynamicInfos: List<DynamicBaseInfo>? = null, //动态信息列表模块
                          var routes: List<LineInfo>? = null, //路线列表模块
                          var aaOutings: List<OutingBriefInfo>? = null, //同游约伴列表
                          var spotRoutes: List<TrackSimpleInfo>? = null //轨迹
) {

    /**
     * These codes run from 0 to 7 and are numbered apart from PrefectureInfo's HOME_DATA codes. A
     * value such as 1, which means scenic spot here, must not be read as a home-data code, where
     * scenic spot is 13.
     */
    companion object {
        //标题
        const val RECOMMEND_DATA_TITLE = 0
        //景点
        const val RECOMMEND_DATA_SCENIC_SPOT = 1
        //文章
        const val RECOMMEND_DATA_ARTICLE = 2
        //动态
        const val RECOMMEND_DATA_DYNAMIC = 3
        //线路
        const val RECOMMEND_DATA_LINE = 4
        //同游约伴
        const val RECOMMEND_DATA_COMPANION = 5
        //景点和线路
        const val RECOMMEND_DATA_SCENIC_LINE = 6
        //造访用户列表
        const val RECOMMEND_DATA_VISITING_USER = 7
    }

}
