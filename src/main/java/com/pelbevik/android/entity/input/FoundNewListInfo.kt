/*
 * Holds one feed row, either parsed from the server or built locally through the secondary
 * constructor with only displayType, displayTypeTitle and searchType set. Server rows carry their
 * content as the JSON string typeInfo, which is chosen by type and subType. getId derives the row
 * key, parsing typeInfo when type is 3. setExtendObjectInfos edits the already-parsed dynamicInfo
 * or articleInfoExt and then writes that object back into typeInfo. Because of this, one of those
 * objects must be set before the method is called, or it changes nothing.
 */
package com.pelbevik.android.entity.input

import android.text.TextUtils
import android.view.View

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.evrorel.tools.utils.JsonUtil

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONException

/**
 * 发现频道列表信息实体
 */
class FoundNewListInfo(@get:JvmName("getId_2") var id: Long = 0,
                       var user: SimpleUserInfo? = null,
                       var userSettingInfo: UserSettingInfo? = null,
                       var type: Int = 0,//记录是动态，视频，社区文章，话题等，1-轨迹 3-动态 5-应用内链接 7-拼趣 9-活动 10-话题   13-文章(资讯) 15-专题 16-越野点 17-路书 20-专辑 21-动态与文章(这个是返回类型，列表返回此类型，需根据typeInfo里面subtype字段自己判断)
        var subType: Byte = 0,//子类型，0轨迹 1外链 5图文帖子 6话题 7邀请朋友信息分享帖 21视频 23长视频 41问答
        var isPraised: Int = 1,//是否已点赞
        var isTop: Int = 0,//是否置顶
        var time: Long = 0,//发布时间
        var typeInfo: String = "",//'各种类型的Info对象，需要自己JSON反序列化，类型根据subType判断来源：dynamic_video_info、dynamic_friend_info、dynamic_track_info、article_info、dynamic_shortvideo_info
        var newUserInfo: NewUserInfo? = null,
) : Serializable, DataId {

    /**
     * The property id has its getter renamed to getId_2, which leaves the JVM name getId free for
     * this DataId override. Example: type 3 whose DynamicInfo id is 42 gives "3-42"; if readClass
     * yields null, the key is "3-". Type 1 with id 7 gives "7".
     */
    override fun getId(): String {
        // 3 is the dynamic type, the same value as HOME_TYPE_DYNAMIC; typeInfo is parsed again on
        // every call.
        return if (3 == type) {
            //动态
            val dynamicInfo = JsonUtil.readClass(typeInfo, DynamicInfo::class.java)
            "${type}-${dynamicInfo?.id ?: ""}"
        } else
            (id).toString() + ""
    }

    /**
     * For an is-prefixed property, Kotlin names the accessors isPraised() and setPraised(), so
     * this pair adds getIsPraised/setIsPraised.
     */
    fun getIsPraised(): Int = isPraised

    fun setIsPraised(isPraised: Int) {
        this.isPraised = isPraised
    }

    /**
     * Same bean-style accessor pair as for isPraised, here for isTop.
     */
    fun getIsTop(): Int = isTop

    fun setIsTop(isTop: Int) {
        this.isTop = isTop
    }

    //动态信息
    var dynamicInfo: DynamicInfo? = null
    //发现首页类型
    var displayType: Int = 20
    //发现首页类型的标题
    var displayTypeTitle: DisplayTypeTitle? = null
    //搜索类型,三个搜索接口动态0、轨迹1、文章-动态2
    var searchType: Int? = 0

    /**
     * Calls this() first, so every primary field keeps its default before these three are set.
     */
    constructor(displayType: Int, displayTypeTitle: DisplayTypeTitle? = null, searchType: Int? = 0) : this() {
        this.displayType = displayType
        this.displayTypeTitle = displayTypeTitle
        this.searchType = searchType
    }

    var trackSimpleInfo: TrackSimpleInfo? = null
    //发现频道顶部数据
    var scrolls: List<AdvertisementInfo> = mutableListOf()

    //发现频道热门数据
    var tagSubjects: List<TagSubject> = mutableListOf()

    //发现频道精彩视频
    var goodVideos: List<DynamicBaseInfo> = mutableListOf()

    //发现频道精彩社区
    var communityInfos: List<ArticleInfoExt> = mutableListOf()

    //首页日历信息数据
    var calendarFileInfos: List<CalendarFileInfo> = mutableListOf()

    //首页活动
    var busiOutingInfos: List<OutingBriefInfo> = mutableListOf()
    //首页活动
    var busiOutingPreferentialInfos: ArrayList<OutingBriefInfo> = arrayListOf()

    //名字包含变量替换和超链接
    var name: String = ""
    //更多的链接
    var moreUrl: String = ""

    //动态与文章
    var articleInfoExt: ArticleInfoExt? = null

    //广告（原生的）
    var discoryAdvsVo: DiscoryAdvsVo? = null
    var discoryContentVo: DiscoryContentVo? = null

    //资讯
    var newsInfos: NewsInfo? = null
    var topic: Topic? = null
    //点赞或评论后同步数据到本地显示
    public fun setExtendObjectInfos(isPraised: Boolean, dynamicCommentInfoList: List<DynamicCommentInfo>?, num: Int, simpleUserInfoList: List<SimpleUserInfo>?, infoType: String) {
        // An empty typeInfo skips all updates, even when dynamicInfo or articleInfoExt is set.
        if (TextUtils.isEmpty(typeInfo)) return
        try {
            // true means num is the new praise count; false means num is the new comment count.
            if (isPraised) {
                if (infoType == FoundNewListInfo.DYNAMIC_INFO) {
                    dynamicInfo?.extInfo?.zanNum = num
                    // Only the dynamic branch marks the item as praised; the article branch
                    // updates just the count and users.
                    dynamicInfo?.extInfo?.isZan = 1
                    // A null list keeps the existing users; the count is still replaced.
                    if (simpleUserInfoList != null)
                        dynamicInfo?.zanUsers = simpleUserInfoList.toTypedArray()
                } else if (infoType == FoundNewListInfo.COMMUNITY_INFO) {
                    articleInfoExt?.articleInfo?.praiseNum = num
                    if (simpleUserInfoList != null)
                        articleInfoExt?.articleInfo?.zanUsers = simpleUserInfoList.toTypedArray()
                }
            } else {
                if (infoType == FoundNewListInfo.DYNAMIC_INFO) {
                    dynamicInfo?.extInfo?.commentNum = num
                    if (dynamicCommentInfoList != null)
                        dynamicInfo?.comments = dynamicCommentInfoList.toTypedArray()
                } else if (infoType == FoundNewListInfo.COMMUNITY_INFO) {
                    articleInfoExt?.articleInfo?.commentNum = num
                    if (dynamicCommentInfoList != null)
                        articleInfoExt?.articleInfo?.comments = dynamicCommentInfoList.toTypedArray()
                }
            }
            // Any infoType other than DYNAMIC_INFO serializes articleInfoExt, so typeInfo is
            // rewritten even when neither branch above matched.
            val jsonString: String = JsonUtil.getJsonString(if (infoType == FoundNewListInfo.DYNAMIC_INFO) dynamicInfo else articleInfoExt)
            typeInfo = jsonString
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Jackson skips this view when it serializes the row.
     */
    @JsonIgnore
    var nativeADview: View? = null

    /**
     * FOUND_* values are displayType codes, and HOME_TYPE_* values are a separate set. Numbers
     * overlap across the two sets (11 and 13 appear in both), so a value alone does not identify
     * its set.
     */
    companion object {
        //首页类型：20-默认推荐
        const val FOUND_DATA_NAVIGATION = 20
        const val FOUND_ADV_SCROLL = 19
        const val FOUND_TRACK = 11
        const val FOUND_ARTICLE = 13
        const val FOUND_HOT_TAG_SUBJECT = 14
        const val FOUND_GOOD_VIDEO = 15
        const val FOUND_GOOD_COMMUNITY = 16
        const val FOUND_TITLE = 17
        const val FOUND_SEE_MORE = 18
        const val FOUND_HOT_TOPIC = 21
        const val FOUND_CALENDAR_FILE = 22
        const val FOUND_BUSI_OUTING = 23
        const val FOUND_BUSI_OUTING_PREFERENTIAL = 24
        //以下是专题列表的类型
        const val FOUND_SPECIAL = 25
        const val FOUND_SPECIAL_TAG_SUBJECT = 26
        const val FOUND_SPECIAL_CONTENT = 27
        const val  FOUND_SPECIAL_USER   = 28
        const val FOUND_ADVERT = 29
        const val FOUND_TOPIC = 30
        //新用户礼包
        const val FOUND_NEW_USR_GIFT = 31
        //资讯
        const val FOUND_NEWS = 32
        //第三方原生广告
        const val FOUND_THIRD_NATIVE_AD = 33


        //动态个人主页showtype标识
        const val HOME_TYPE_TRACK = 1
        const val HOME_TYPE_DYNAMIC = 3
        const val HOME_TYPE_ARTICLE = 9
        const val HOME_TYPE_TAG_SUBJECT = 10
        const val HOME_TYPE_SPECIAL = 11
        const val HOME_TYPE_ADVERT = 12
        const val HOME_TYPE_NEWS = 13


        /**
         * These are the infoType keys matched with == in setExtendObjectInfos; they are var, so
         * reassigning them changes which strings match.
         */
        var DYNAMIC_INFO = "dynamicInfo"
        var COMMUNITY_INFO = "articleFoundInfo"
    }

    /**
     * Defaults to 1 (recommended); 0 marks the hot group.
     */
    var categoryIndex: Int = 1 //1是推荐 0 是热门分组
}
