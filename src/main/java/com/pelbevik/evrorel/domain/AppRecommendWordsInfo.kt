package com.pelbevik.evrorel.domain

import android.app.Activity
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.Serializable
import java.util.Objects

/**
 * 搜索框的提示词
 */
class AppRecommendWordsInfo @JvmOverloads constructor(
    var id: Long? = null,//ID
    var words: String? = null,//单词
    var startTime: Long? = null,//开始时间
    var endTime: Long? = null,//结束时间
    var linkType: Int? = null,//链接类型 0文本，1链接，2微信小程序，3APP跳转，4APP scheme
    var linkValue: String? = null,//链接值
    var url: String? = null,//链接值解析
    var miniSourceId: String? = null,//微信短链解析
    var miniPath: String? = null,//微信短链解析
    var pageType: Int? = null,//APP跳转页面类型 1轨迹分享app,2小程序,3离线轨迹,4轨迹秀,5小队,6个人主页,7动态来自用户,8活动来自用户,9动态标签
    var pageContentId: Long? = null,//APP跳转页面对应的内容id
    var appScheme: String? = null,//APP路由schema
    var hot: Int? = null //热度
) : Serializable {
    /**
     * 仅含文本的推荐搜索词
     */
    constructor(words: String?) : this() {
        // linkType 0 marks a text-only word, so toActivity records the click and opens nothing.
        this.words = words
        this.linkType = 0
    }


    /**
     * Equality and hash use only words, so entries with the same text but different links collapse
     * into one in sets or distinct().
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is AppRecommendWordsInfo) {
            return this.words == other.words
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(words)
    }

    fun toActivity(mActivity: Activity?, position: Int) {
        // The click is tracked before the null-activity check, so it is recorded even when no page
        // opens. A null id is sent as the string "null".
        TrackingUtil.trackClick(
            "ad_click", id.toString(), mapOf(
                "id" to id.toString(),
                "name" to (this.words ?: ""),
                "position" to position.toString()
            )
        )
        mActivity ?: return
        if (linkType == 1) {
            // The parsed url opens here, not the raw linkValue.
            CommonWebviewActivity.launch(mActivity, this@AppRecommendWordsInfo.url, "")
        } else if (linkType == 3) {
            // pageType 1, 2 and unknown values do nothing.
            if (pageType == 3) {
                // orZero turns a missing pageContentId into 0, which is still passed on as the
                // content id.
                TrackDownDetailMapActivity.start(mActivity, pageContentId.orZero(), false)
            } else if (pageType == 4) {
                TrackAlbumDetailActivity.start(mActivity, pageContentId.orZero())
            } else if (pageType == 5) {
                val team = ZTeamInfoAppDB.getInstance().query(pageContentId.orZero())
                // A row in the local team table means the user has joined, so the detail page
                // opens. Otherwise the apply page opens.
                if (team == null) {
                    // 未加入队伍进入申请加入页
                    TeamApplyJoinActivity.start(mActivity, pageContentId.orZero())
                } else {
                    // 已加入队伍进入詳情頁
                    TeamsDataActivity.start(mActivity, pageContentId.orZero())
                }
            } else if (pageType == 6) {
                OtherUserInfoActivity.start(mActivity, pageContentId.orZero())
            } else if (pageType == 7) {
                // 动态来自用户
                ToastUtil.showToastInfo("${this@AppRecommendWordsInfo.words}-$url-$pageContentId", false)
            } else if (pageType == 8) {
                OutingDetailActivity.start(mActivity, pageContentId.orZero(), 0)
            } else if (pageType == 9) {
                TagSubjectActivity.start(
                    mActivity,
                    TagInfo(pageContentId.orZero(), "")
                )
            }
        } else if (linkType == 2) {
            TrackMapLoader.openWeixinMiniProgram(
                mActivity,
                miniSourceId,
                miniPath
            )
        } else if (linkType == 4) {
            // The scheme goes to the launcher together with words.
            IntentUtil.launchWebBrowserOrOtherActivity(
                mActivity, appScheme,
                this@AppRecommendWordsInfo.words
            )
        }
    }
}
