/*
 * Holds one entry of the home follow feed: core fields come through the primary constructor, while
 * nullable payload objects and the adapter's displayType are assigned afterwards. It implements
 * DataId so that getId can key each entry, and it decodes typeInfo as JSON only when type is 1.
 * The companion constants are the display codes 23 to 31 that the feed uses for displayType.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.DataId
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.UserSettingInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.evrorel.tools.utils.JsonUtil

import java.io.Serializable

class HomePageFollowInfo(
    // Setter keeps the JVM name setId; the getter is getId_2 to avoid clashing with DataId.getId()
    @set:JvmName("setId")
    var id_2: Long = 0,
    var user: SimpleUserInfo? = null,
    var userSettingInfo: UserSettingInfo? = null,
    var type: Int = 0,
    var subType: Byte = 0,
    var isPraised: Int = 1,          // 已点赞
    var time: Long = 0,
    var typeInfo: String = ""           // 动态具体的json数据
) : Serializable, DataId {


    /**
     * 0-动态
     * 1-点赞
     * 2-评论
     * 3-转发
     * 4-参加线下活动
     * 5-参加赛事
     */
    override fun getId(): String {
        // For type 1 the key comes from the decoded dynamic: id 42 gives "1-42", and a null result
        // or null id gives "1-". Every other type returns id_2 alone, so 7 gives "7".
        return if (type == 1) {
            val dynamic: DynamicInfo? = JsonUtil.readClass(typeInfo, DynamicInfo::class.java)
            "$type-${dynamic?.id ?: ""}"
        } else {
            "$id_2"
        }
    }

    /**
     * Kotlin exposes this property to Java as isPraised()/setPraised(), so these explicit methods
     * add the getIsPraised/setIsPraised names.
     */
    fun getIsPraised(): Int {
        return isPraised
    }

    fun setIsPraised(isPraised: Int) {
        this.isPraised = isPraised
    }


    /**
     * These payload slots are outside the constructor, so they start null and must be assigned
     * after construction.
     */
    var articleInfoExt: ArticleInfoExt? = null

    var outingDetailInfo: OutingDetailInfo? = null

    var eventInfo: EventInfo? = null

    var dynamicInfo: DynamicInfo? = null

    var newsInfo: NewsInfo? = null

    //供适配器显示不同类型用
    var displayType: Int = 0

    companion object {

        // 关注中显示类型
        const val HOME_DATA_RELEASE_COMPANION = 23 //发起一场户外
        const val HOME_DATA_JOIN_COMPANION = 24 //参加一场户外
        const val HOME_DATA_RELEASE_OUTING = 25 //发起活动
        const val HOME_DATA_JOIN_OUTING = 26 //参加活动
        const val HOME_DATA_POST_TRAVEL = 27 //发帖
        const val HOME_DATA_POST_TOPIC = 28 //发帖
        const val HOME_DATA_POST_NEWS = 29 //赛事动态
        const val HOME_DATA_RELEASE_MATCH = 30 //作者发起的赛事
        const val HOME_DATA_JOIN_MATCH = 31 //参与赛事
    }

}
