/*
 * Tracks one active sport session at a time and checks each location sample against a cheat rule
 * chosen by that session's sport type. fetchRules pulls rules from the server, drops the disabled
 * ones, then saveRules caches them by sport type and persists them as JSON in SpUtils. loadRules
 * lazily rebuilds that cache from the JSON when it is first needed. onSportStart sets the current
 * session, and onLocationUpdate lazily builds a SportCheatChecker and feeds it position, time and
 * the system step total. reportCheat records the first rule hit for the sport id in memory and in
 * SportCheatInfoDB, posts an event, logs it and speaks a warning; onSportEnd finishes the checker,
 * reports once more and clears the session.
 */
package com.pelbevik.evrorel.tools.business.managers

import android.location.Location
import app.util.DateUtil
import app.util.DelayedRunner
import app.config.AppConfig
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.stepcounter.SystemStepStore
import com.pelbevik.evrorel.baidutts.TtsManager
import com.pelbevik.evrorel.domain.events.EventSportCheated
import com.pelbevik.evrorel.tools.business.models.SportCheatInfo
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.io.db.access.sport.SportCheatInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.postInterfaceRaw
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.common.sportcheat.CheatRuleWholeAvgSpeed
import com.evrorel.common.sportcheat.ICheatRule
import com.evrorel.common.sportcheat.SportCheatChecker
import com.evrorel.common.sportcheat.SportCheatRule
import org.greenrobot.eventbus.EventBus

/**
 * 运动作弊检测管理器
 *
 */
object SportCheatManager {
    // ===== 规则状态 =====
    @Volatile
    private var isRulesLoaded = false
    /**
     * Together with isRulesLoaded, this makes fetchRules return while a request is pending, and
     * after any response with code 0.
     */
    @Volatile
    private var isRulesLoading = false
    /**
     * Keyed by sportType.toInt(). Null means the cache has not been built yet, which is how
     * loadRules knows to run; an empty map means it was built but has no rules.
     */
    private var rulesById: HashMap<Int, SportCheatRule>? = null

    // ===== 检测状态 =====
    private var checker: SportCheatChecker? = null// 检测器
    private var currentSportId = 0// 当前运动记录ID
    private var currentSportType: SportType? = null// 当前运动方式
    /**
     * One rule per sport id. A key being present marks that session as cheated and stops further
     * checks in onLocationUpdate; no method here removes entries.
     */
    private val cheatedRulesBySportId = HashMap<Int, ICheatRule>()

    private const val SPORT_CHEAT_RULES_KEY = "SportCheatRules"
    @JvmStatic
    fun getCheatRule(sportId: Int): ICheatRule? {
        return cheatedRulesBySportId[sportId]
    }

    @JvmStatic
    fun isCheated(sportId: Int): Boolean {
        return cheatedRulesBySportId.containsKey(sportId)
    }

    /**
     * Does work only while rulesById is null. It reads the JSON written by saveRules; a missing or
     * blank value leaves an empty map. If two rules share a sport type, the later one in the list
     * wins.
     */
    private fun loadRules() {
        if (rulesById != null) return
        rulesById = HashMap()
        val json = SpUtils.getString(SPORT_CHEAT_RULES_KEY, null)
        if (!json.isNullOrBlank()) {
            val rules = JsonUtil.readList<SportCheatRule>(json, SportCheatRule::class.java)
            if (rules != null && rules.isNotEmpty()) {
                for (rule in rules) {
                    rulesById!![rule.sportType.toInt()] = rule
                }
            }
        }
    }

    /**
     * 上报作弊拦截信息
     */
    private fun reportCheat() {
        // This is null when no checker exists, for example after an earlier report set it to null,
        // so repeated calls do nothing.
        val result = checker?.cheatedRules
        if (result == null || result.isEmpty()) return
        // Sessions without a positive id are never recorded.
        if (currentSportId <= 0) return
        // Only the first rule is kept, even if the checker reports several.
        val rule = result[0]
        cheatedRulesBySportId[currentSportId] = rule
        SportCheatInfoDB.create(
                SportCheatInfo(currentSportId,
                        checker?.cheatStartTime.orZero(),
                        checker?.cheatEndTime.orZero(),
                        result[0]))
        // 整体平均速度规则延迟2秒再发送作弊事件
        if (rule is CheatRuleWholeAvgSpeed) {
            // The id and rule are captured in CheatEventPoster, so onSportEnd resetting
            // currentSportId within the 2000 ms does not change what is posted.
            DelayedRunner.runDelayedOnMain(CheatEventPoster(currentSportId, rule), 2000, true)
        } else {
            EventBus.getDefault().post(EventSportCheated(currentSportId, rule))
        }
        writeCheatLog("检测到作弊：${rule.reason ?: ""}\n\n")
        currentSportType?.run {
            TtsManager.speak("当前“运动”方式与${currentSportType!!.typeName}不符，本次记录将无法保存为我的记录")
        }
        // Dropping the checker ends detection for this session; onLocationUpdate also returns
        // early now that the id is in cheatedRulesBySportId.
        checker = null
    }

    /**
     * 开始检测
     */
    fun onSportStart(sportId: Int, sportType: SportType) {
        // A repeated start with the same id and type keeps the existing checker and its
        // accumulated samples.
        if (currentSportId == sportId &&
                currentSportType != null && currentSportType!!.value == sportType.value) return
        currentSportId = sportId
        currentSportType = sportType
        // The checker is rebuilt on the next location update, using the rule for the new type.
        checker = null
        // Restores a verdict stored earlier, so a resumed session stays flagged and is not checked
        // again.
        SportCheatInfoDB.queryData(currentSportId)?.parseCheatRule()?.let {
            cheatedRulesBySportId[currentSportId] = it
        }
    }

    /**
     * 从服务器获取规则
     */
    fun fetchRules() {
        if (isRulesLoading || isRulesLoaded) return
        isRulesLoading = true
        // 请求参数
        val params = HttpParamsUtil.getCommonParams()
        postInterfaceRaw("common/reqMotionConfig", params, object : HttpCallback<HttpResult?>() {
            override fun onAfterUIThread(t: HttpResult?, code: Int, errorTip: String?, e: Exception?) {
                // Cleared on every response, so a call after a failed request (non-zero code) can
                // try again.
                isRulesLoading = false
                // 网络请求是否成功？
                if (code == 0) {
                    // Set on code 0 even when t is null, so no later fetch happens in this
                    // process.
                    isRulesLoaded = true
                    if (t != null) {
                        // 解析运动作弊规则
                        val rules = JsonUtil.readList<SportCheatRule>(t.getValue("result"), SportCheatRule::class.java)
                        if (rules != null && rules.isNotEmpty()) {
                            // 开启作弊检测的规则才处理
                            val it = rules.iterator()
                            while (it.hasNext()) {
                                val rule = it.next()
                                if (!rule.isHaveRule()) {
                                    // Drops rules for which isHaveRule is false, so only enabled
                                    // rules are stored.
                                    it.remove()
                                }
                            }
                        }
                        // A null or emptied list removes the stored key and clears the cache.
                        saveRules(rules)
                    }
                }
            }
        })
    }

    /**
     * 位置更新时检测
     */
    fun onLocationUpdate(location: Location) {
        // 当前运动已经被作弊了，则停止检测
        if (currentSportId < 1 || currentSportType == null || cheatedRulesBySportId.containsKey(currentSportId)) {
            // Nothing is checked without an active session or once the session is flagged.
            return
        }
        // If there is no rule for the type, checker stays null and check and report do nothing;
        // creation is retried on each update.
        if (checker == null) {
            getRuleForSportType(currentSportType!!.value)?.run {
                checker = SportCheatChecker(this)
            }
        }
        // 检测作弊记录
        checker?.check(location.latitude, location.longitude, location.altitude.toFloat(),
                location.time, SystemStepStore.getSystemTotalStep().toInt())
        // In debug builds, every sample fed to an existing checker is also appended to the log.
        if (AppConfig.debugFlag) {
            checker?.run {
                writeCheatLog("${DateUtil.getDateTimeString(location.time)} : ${location.latitude}, ${location.longitude}, ${location.altitude}, ${SystemStepStore.getSystemTotalStep().toInt()}步\n\n")
            }
        }
        // Runs after every sample; it acts only once the checker has cheated rules.
        reportCheat()
    }

    private fun writeCheatLog(value: String) {
        // The file append runs in the background, off the caller's thread.
        BoltsUtil.excuteInBackground(CheatLogWriter(value))
    }

    private class CheatLogWriter(val value: String) : Runnable {

        override fun run() {
            // The file is named by the date string of a timestamp, so entries with the same date
            // string go into the same file under the SportCheat log folder.
            FileUtil.appendToFile(FilePaths.getFolderPath("${FilePaths.getLogDir()}/SportCheat") + "/${DateUtil.getDateString(FilePaths.nextUniqueTimestamp())}.txt", value)
        }
    }

    /**
     * Holds the id and rule taken when the delayed post was scheduled.
     */
    private class CheatEventPoster(val sportId: Int, val rule: ICheatRule) : Runnable {

        override fun run() {
            EventBus.getDefault().post(EventSportCheated(sportId, rule))
        }
    }

    /**
     * 运动结束
     */
    fun onSportEnd() {
        // Without an active session there is nothing to finish or report.
        if (currentSportType == null) return
        // 结束检测
        checker?.finish()
        // finish is called before this last report, so any verdict it produces is still recorded
        // for the session.
        reportCheat()
        // After this reset, onSportStart with the same id and type no longer counts as a repeat
        // and starts a fresh check.
        currentSportId = 0
        currentSportType = null
        checker = null
    }

    //////////////////// Private Functions ////////////////////
    /**
     * 获取运动方式的规则
     */
    private fun getRuleForSportType(sportType: Int): SportCheatRule? {
        // The cache is built from preferences on first use, so rules saved in an earlier run apply
        // before fetchRules responds.
        loadRules()
        return rulesById?.get(sportType)
    }

    private fun saveRules(rules: List<SportCheatRule>?) {
        // clear does nothing when the cache is still null; a non-empty list then creates it below.
        rulesById?.clear()
        if (rules.isNullOrEmpty()) {
            SpUtils.removeKey(SPORT_CHEAT_RULES_KEY)
        } else {
            // This persisted JSON is what loadRules reads after a restart.
            SpUtils.setString(SPORT_CHEAT_RULES_KEY, JsonUtil.getJsonString(rules))
            if (rulesById == null) {
                rulesById = HashMap()
            }
            for (rule in rules) {
                rulesById!![rule.sportType.toInt()] = rule
            }
        }
    }

}
