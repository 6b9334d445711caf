/*
 * Holds one user's entry in one event as an ORMLite row and adds derived views over its columns.
 * getEventState maps the stored status onto the four local state constants and writes the result
 * back into eventstate. signInRules and getMatchJoinVo parse their JSON columns on first use and
 * keep the result in unmapped fields, so once a non-null object is cached, later edits to the JSON
 * strings are not seen. All four picture loaders go through loadPic, which works on a background
 * thread and delivers the bitmap on the UI thread.
 */
package com.pelbevik.evrorel.tools.competition.model

import android.graphics.Bitmap
import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.model.ResultCallback
import app.util.AppContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.Serializable

@DatabaseTable(tableName = "MatchInfo")
class MatchInfo : Serializable {

    @DatabaseField(generatedId = true)
    var id: Long = 0    //自动增长id

    /**
     * 用户ID
     */
    @DatabaseField(columnName = FiledUserId)
    var userId: Long = 0

    /**
     * 赛事ID
     */
    @DatabaseField(columnName = FiledEventId)
    var eventId: String = ""

    /**
     * 赛事名称
     */
    @DatabaseField
    var eventName: String = ""

    @DatabaseField
    var sportType = 1

    /**
     * 赛事类型（部分活动中为运动类型，两者有区别）
     * 0：越野跑；1：马拉松；2：定向越野；3：其它；4：徒步；5：骑行；6：公路跑; 7:铁人三项
     */
    @EventType
    @DatabaseField
    var eventType = 0

    /**
     * 赛事开始时间
     */
    @DatabaseField
    var beginTime: Long = 0

    /**
     * 赛事结束时间
     */
    @DatabaseField
    var endTime: Long = 0

    /**
     * 签到开始时间
     */
    @DatabaseField
    var signBeginTime: Long = 0

    /**
     * 签到结束时间
     */
    @DatabaseField
    var signEndTime: Long = 0

    /**
     * 缩略图
     */
    @DatabaseField
    var picId: Long = 0

    /**
     * 网站链接地址
     */
    @DatabaseField
    var url: String? = null

    /**
     * 状态 0活动未开始 1活动进行中 2赛事结束 3活动暂停
     */
    @MatchStateType
    @DatabaseField
    var eventstate = 0

    /**
     * 将保存的状态值转换为本地比赛状态并写回
     */
    fun getEventState(): Int {
        // Raw 0, -1 and 4 become MatchNotStarted, 1 and 2 keep their meaning, and any other value,
        // such as 3 or 5, becomes MatchStopped. The result is stored back, so a second call
        // returns the same value, but the original value is lost if the object is saved
        // afterwards.
        eventstate = when (eventstate) {
            0, -1 -> MatchNotStarted
            1 -> MatchProcessing
            2 -> MatchOver
            4 -> MatchNotStarted
            else -> MatchStopped
        }
        return eventstate
    }

    //服务电话
    @DatabaseField
    var serviceTelephone: String? = null

    //签到规则
    @DatabaseField
    var signInRuleJson: String? = null

    /**
     * Not a database column. signInRules fills it from signInRuleJson, and because it is a public
     * var, a value assigned here is returned without any parsing.
     */
    var signInRule: SignInRule? = null

    val signInRules: SignInRule?
        get() {
            // Parsing runs only while the cache is null, so JSON that yields null is parsed again
            // on every access.
            if (signInRule == null) {
                signInRule = JsonUtil.readClass<SignInRule>(signInRuleJson, SignInRule::class.java)
            }
            return signInRule
        }

    @DatabaseField
    var disclaimer: String? = null //免责声明

    /**
     * Read as bit flags by hasTrackInfo (0x01), hasSignInPointInfo (0x02) and hasServerPointInfo
     * (0x04). For example, 6 means sign-in and server points but no track.
     */
    @DatabaseField
    var dataType: Int = 0 //数据位：0自身轨迹、(非运动结束后未记录数据，可进行收集)第1位：为签到卡信息(自动收集)、第2位：为服务器信息

    @DatabaseField(columnName = FiledEntryType)
    var entryType: Int = 0 //1个人赛，2团队赛

    /**
     * A property named isOnline gets the default accessors isOnline() and setOnline(Int), which
     * would clash on the JVM with the explicit functions below. The JvmName overrides rename them
     * to avoid that.
     */
    @DatabaseField
    @get:JvmName("getIsOnline")
    @set:JvmName("setIsOnline")
    var isOnline: Int = 0 //1 线上、2 线下

    @DatabaseField(columnName = FiledGroupId)
    var groupId: String? = null //组ID

    @DatabaseField
    var groupType: Int = 0  //组别类型 0： 个人1 ：团队

    @DatabaseField
    var groupName: String? = null //组名

    @DatabaseField
    var entrySerialNum: String? = null //号码本

    @DatabaseField
    var entryName: String? = null //项目名称，如：徒步

    @DatabaseField
    var joinStatus: Int = 0 //0：未完成  1:完成

    @DatabaseField
    var joinId: String? = null //报名id

    @DatabaseField
    var teamId: String? = null //团队ID

    @DatabaseField
    var teamName: String? = null //团队名称

    @DatabaseField
    var teamApplyCode: String? = null //团队报名码

    @DatabaseField
    var teamCertRule: Int? = null //电子证书规则 1.自动生成 2.人工制证

    @DatabaseField
    var teamCertPic: Long? = null //电子证书，图片id

    @DatabaseField
    var teamMedalRule: Int? = null //荣誉勋章规则, 1、 自动生成 2、人工制证

    @DatabaseField
    var teamMedalPic: Long? = null //荣誉勋章 图片id

    @DatabaseField
    var personCertRule: Int? = null //个人电子证书规则：1 自动生成，2 人工制证

    @DatabaseField
    var personCertPic: Long? = null  //个人电子证书，图片id

    @DatabaseField
    var personMedalRule: Int? = null //个人荣誉勋章规则：1 自动生成，2 人工制证

    @DatabaseField
    var personMedalPic: Long? = null //个人荣誉勋章 图片id

    /**
     * 赛事的签到状态
     */
    @DatabaseField
    var signState = 0

    @DatabaseField
    var matchJoinVoJson: String? = null

    /**
     * This is the same lazy cache as signInRule, but private. Once a non-null MatchJoinVo is
     * parsed, later changes to matchJoinVoJson are ignored.
     */
    private var mMatchJoinVo: MatchJoinVo? = null
    fun getMatchJoinVo(): MatchJoinVo? {
        if (mMatchJoinVo == null) {
            mMatchJoinVo = JsonUtil.readClass(matchJoinVoJson, MatchJoinVo::class.java)
        }
        return mMatchJoinVo
    }

    private var mMatchSuppliesInfo: List<MatchSuppliesInfo>? = null
    /**
     * Keeps Jackson from treating this getter as a property, so serialization does not trigger a
     * parse or database query.
     */
    @JsonIgnore
    fun getMatchSuppliesInfo(): List<MatchSuppliesInfo>? {
        // Unlike the other caches, this one is rebuilt while null or empty, so an event with no
        // supplies repeats the parse or query on every call. When the join JSON is present it is
        // read as a list; the database is queried by eventId only when the JSON is empty.
        if (mMatchSuppliesInfo.isNullOrEmpty()) {
            mMatchSuppliesInfo = if (!TextUtils.isEmpty(matchJoinVoJson)) {
                JsonUtil.readList(matchJoinVoJson, MatchSuppliesInfo::class.java)
            } else {
                MatchInfoDB.queryMatchSuppliesInfo(eventId)
            }
        }
        return mMatchSuppliesInfo
    }

    val isFinished: Boolean
        get() = joinStatus == 1

    val isSignInTimeValid: Boolean
        get() {
            val now = System.currentTimeMillis()
            // The +1 makes the window open at both ends. With signBeginTime 1000 and signEndTime
            // 2000, a now of 1000 gives false, 1001 gives true and 2000 gives false.
            return ((signBeginTime + 1) <= now) && (signEndTime > now)
        }

    fun hasSignInPointInfo(): Boolean {
        // Infix and binds tighter than >, so this tests (dataType and 0x02) > 0.
        return dataType and 0x02 > 0
    }

    fun hasServerPointInfo(): Boolean {
        return dataType and 0x04 > 0
    }

    fun hasTrackInfo(): Boolean {
        return dataType and 0x01 > 0
    }

    fun isOnline(): Int {
        return isOnline
    }

    fun setOnline(isOnline: Int) {
        this.isOnline = isOnline
    }

    fun loadPersonCertPic(callback: ResultCallback<Bitmap>?) {
        loadPic(personCertPic, callback)
    }

    fun loadPersonMedalPic(callback: ResultCallback<Bitmap>?) {
        loadPic(personMedalPic, callback)
    }

    fun loadTeamCertPic(callback: ResultCallback<Bitmap>?) {
        loadPic(teamCertPic, callback)
    }

    fun loadTeamMedalPic(callback: ResultCallback<Bitmap>?) {
        loadPic(teamMedalPic, callback)
    }

    companion object {
        private const val serialVersionUID = 1L
        // 活动未开始
        const val MatchNotStarted = 0
        //        比赛中
        const val MatchProcessing = 1
        //        比赛结束
        const val MatchOver = 2
        //        赛事暂停
        const val MatchStopped = 3

        annotation class MatchStateType

        @Retention(AnnotationRetention.SOURCE)
        annotation class EventType

        // 0：越野跑；1：马拉松；2：定向越野；3：其它；4：徒步；5：骑行；6：公路跑; 7:铁人三项
        //0：越野跑
        const val TYPE_CROSS_COUNTRY = 0
        //1：马拉松
        const val TYPE_MARATHON = 1
        //2：定向越野；
        const val TYPE_ON_FOOT = 2

        //3：其它；
        const val TYPE_OTHER_ON_FOOT = 3

        //4：徒步；
        const val TYPE_OUTING_ON_FOOT = 4

        //5：骑行；
        const val TYPE_RIDING = 5

        //6：公路跑;
        const val TYPE_RUNNING_ON_ROAD = 6

        //7：铁人三项；
        const val TYPE_TRIATHLON = 7
        const val FiledUserId = "userId"
        const val FiledEventId = "eventId"
        const val FiledEntryType = "entryType"
        const val FiledGroupId = "groupId"

        /**
         * A null or non-positive id reports null at once, on the caller's thread, without starting
         * a task. Otherwise the file at the id's local path is downloaded only if missing. The
         * download result is not checked, so a file still absent afterwards yields null. Decoding
         * is bounded to 1500 by 1500, and the callback runs on the UI thread.
         */
        fun loadPic(pic: Long?, callback: ResultCallback<Bitmap>?) {
            if (pic == null || pic.orZero() < 1) {
                callback?.onResult(null)
                return
            }
            doAsync {
                var ret: Bitmap? = null
                val file = File(FilePaths.getMatchPictureBuluPath(pic))
                if (!file.exists()) {
                    OkHttpUtil.downloadFileByIdSync(null,
                        pic,
                        0.toByte(),
                        file,
                        null)
                }
                if (file.exists()) {
                    ret = ImageLoadUtil.loadBitmapScale(AppContext.get(),
                        file.absolutePath,
                        1500,
                        1500)
                }
                uiThread {
                    callback?.onResult(ret)
                }
            }
        }
    }
}
