/*
 * Describes a clickable advert and turns a click into navigation. onClick first records a tracking
 * event. It then routes on getContentType to a web page, track, footprint album, group, user,
 * activity, tag or mini program screen, reading getContent as the target. When the typed route
 * cannot use the content, it falls back to opening the content as a URL or a view intent. The
 * companion helpers pull a target id out of a URL, first from the event-page path and then from
 * id-like query parameters.
 */
package com.pelbevik.evrorel.tools.business.models.ad

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.extensions.safeToLong
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.HttpUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import java.util.regex.Pattern

@Keep
interface IAdInfo {
    /** 图片id */
    fun getPicId(): Long?
    /** 图片宽度 */
    fun getPicWidth(): Int?
    /** 图片高度 */
    fun getPicHeight(): Int?
    /** 1：网页
     * 2：轨迹
     * 3：足迹
     * 4：群组id
     * 5：用户id
     * 6: 活动id
     * 7:标签名
     * 8：小程序（id;路径） */
    fun getContentType(): Int?
    /** 内容，根据contentType代表的类型而定 */
    fun getContent(): String?
    /** 图片描述，用于显示 */
    fun getTitle(): String?
    /** adTrackAttrs ，扩展信息字段，用于点击事件统计
     *  optional
     */
    fun getAdTrackAttrs(): AdTrackAttrs?

    fun getPicHeightWidthRate(): Float?{
        // Height over width, so width 200 and height 100 give 0.5. The result is null unless both
        // values are positive, which also rules out dividing by zero.
        return if ((getPicWidth().orZero() > 0) && (getPicHeight().orZero() > 0)){
            getPicHeight().orZero().toFloat() / getPicWidth().orZero().toFloat()
        }else{
            null
        }
    }

    /**
     * 埋点上传
     */
    private fun trackEventOnClick(info: IAdInfo) {
        // Nothing is tracked when getAdTrackAttrs is null.
        info.getAdTrackAttrs()?.let {
            val keyword = it.id.toString()
            val dataCollection = mapOf("id" to it.id.toString()
                    , "name" to it.name
                    , "position" to it.position.toString())
            TrackingUtil.trackClick("ad_click", keyword, dataCollection)
        }
    }

    fun onClick(): Boolean {
        // Tracking runs before the activity check, so a click is recorded even when there is no
        // screen to navigate from.
        trackEventOnClick(this)
        val curActivity = ActivityLifecycleListener.topActivity
        if (curActivity == null) return false
        val contentType = this@IAdInfo.getContentType()
        val content = this@IAdInfo.getContent()
        when (contentType) {
            1 -> {
                content?.let {
                    CommonWebviewActivity.launch(curActivity,it,"")
                    return true
                }
            }
            2 -> {
                // Content counts only when RegexpUtil.isAllNumber passes; otherwise the id is 0.
                // An id of 0 or less skips the return, so control drops to the fallback below.
                // Types 3 to 6 parse the same way.
                content?.let { if (RegexpUtil.isAllNumber(it)) it.safeToLong(0L) else 0L }?.run {
                    if (this > 0L) {
                        TrackDownDetailMapActivity.start(curActivity, this, false)
                        return true
                    }
                }
            }
            3 -> {
                content?.let { if (RegexpUtil.isAllNumber(it)) it.safeToLong(0L) else 0L }?.run {
                    if (this > 0L) {
                        TrackAlbumDetailActivity.startById(curActivity, this)
                        return true
                    }
                }
            }
            4 -> {
                content?.let { if (RegexpUtil.isAllNumber(it)) it.safeToLong(0L) else 0L }?.run {
                    if (this > 0L) {
                        // A group found in the local team database opens its data screen; an
                        // unknown group opens the join-request screen.
                        val team = ZTeamInfoAppDB.getInstance().query(this)
                        if (team != null){
                            TeamsDataActivity.start(curActivity,this)
                        }else{
                            TeamApplyJoinActivity.start(curActivity, this)
                        }
                        return true
                    }
                }
            }
            5 -> {
                content?.let { if (RegexpUtil.isAllNumber(it)) it.safeToLong(0L) else 0L }?.run {
                    if (this > 0L) {
                        OtherUserInfoActivity.start(curActivity, this)
                        return true
                    }
                }
            }
            6 -> {
                content?.let { if (RegexpUtil.isAllNumber(it)) it.safeToLong(0L) else 0L }?.run {
                    if (this > 0L) {
                        OutingDetailActivity.start(curActivity, this, 0)
                        return true
                    }
                }
            }
            7 -> {
                content?.let {
                    // The tag is passed with id 0 and the content as its name.
                    TagSubjectActivity.start(curActivity, TagInfo(0L, it))
                    return true
                }
            }
            8 -> {
                content?.let {
                    // Content without ";" falls through to the fallback. Otherwise
                    // "appId;pages/home" gives id "appId" and path "pages/home", and any further
                    // pieces are ignored.
                    if(it.contains(";")){
                        val splits = it.split(";")
                        TrackMapLoader.openWeixinMiniProgram(ActivityLifecycleListener.topBaseActivity, splits[0], splits[1])
                        return true
                    }
                }
            }
        }
        // Reached by unknown or null types and by typed cases that did not return. Content
        // accepted by HttpUtil.isNetworkUrl opens in the in-app web view. Anything else is tried
        // as an ACTION_VIEW intent, where an exception gives false.
        if (!content.isNullOrEmpty()) {
            return if (HttpUtil.isNetworkUrl(content)) {
                CommonWebviewActivity.launch(curActivity, content, "", false)
                true
            } else {
                try {
                    IntentUtil.startActivity(curActivity, Intent(Intent.ACTION_VIEW, Uri.parse(content)))
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }

            }
        }
        return false
    }

    companion object {
        private fun parseEventTargetId(url: String): String? {
            // The whole URL must match. Group 2 is the lowercase alphanumeric id between "d-" and
            // ".htm", so a path ending "/d-ab12.html" yields "ab12".
            val pattern = Pattern.compile("(http://event.outdoor.example/d-)([0-9a-z]+)(\\.htm.*)")
            val matcher = pattern.matcher(url)
            if (matcher.matches() && matcher.groupCount() >= 3) {
                return matcher.group(2)
            }
            return null
        }

        fun getTargetId(url: String): String {
            val eventId = parseEventTargetId(url)
            if (!TextUtils.isEmpty(eventId)) {
                return eventId!!
            }
            // With no "?", indexOf gives -1 and the whole URL is scanned. Example:
            // "a?x=1&user_id=42" yields "x=1" and "user_id=42", and the second returns "42"; when
            // nothing qualifies, an empty string is returned.
            val arr = url.substring(url.indexOf("?") + 1).split("&")
            for (queryStr in arr) {
                if (Pattern.matches("(id=.*)|(.*_id=.*)|(.*Id=.*)", queryStr)) {
                    val kv = queryStr.split("=")
                    // A piece such as "id=4=2" splits into three parts and is skipped.
                    if (kv.size == 2) {
                        return kv[1]
                    }
                }
            }
            return ""
        }
    }
}
