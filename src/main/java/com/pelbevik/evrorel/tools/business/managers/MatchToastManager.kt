/*
 * Shows a dialog once per entered match that is about to start or has started, and remembers
 * across launches which matches were already shown. Each public method queries MatchInfoDB on a
 * background thread with a copy of the keys already shown. It then switches to the UI thread and
 * shows a two-button dialog for each new match; the confirm button opens MatchInfoDetailsActivity.
 * The two key sets are read from SpUtils when the object is first used, and are written back as
 * JSON after every addition.
 */
package com.pelbevik.evrorel.tools.business.managers

import android.app.Activity
import com.pelbevik.evrorel.tools.competition.ui.MatchInfoDetailsActivity
import com.pelbevik.evrorel.tools.extensions.isGpsEnabled
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.JsonUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

object MatchToastManager {

    private const val toastedWillStartKey = "KEY_TOASTED_WILL_START_MATCHS"

    private const val toastedRunningKey = "KEY_TOASTED_RUNNING_MATCHS"

    /**
     * 保存已经弹出过toast的未开始的赛事
     */
    private val willStartToasted = loadToastedSet(toastedWillStartKey)
    /**
     * 保存已经弹出过toast的进行中的赛事
     */
    private val runningToasted = loadToastedSet(toastedRunningKey)

    fun toastWillStartMatchs(act: Activity) {
        doAsync {
            // The copy is taken under the set's lock so the query gets a fixed snapshot while the
            // UI thread may be adding keys.
            val list = MatchInfoDB.queryWillStartMatchs(synchronized(willStartToasted) { HashSet(willStartToasted) })
            if (list.isNotEmpty()) {
                uiThread {
                    list.forEach {
                        // Keys join userId and eventId with no separator, so userId 12 and eventId
                        // 345 give "12345".
                        val key = it.userId.toString() + it.eventId
                        // This re-check on the UI thread means a match that appears twice in the
                        // list produces only one dialog.
                        if (!willStartToasted.contains(key)) {
                            synchronized(willStartToasted) { willStartToasted.add(key) }
                            // The key is saved before the dialog is shown, so the match is not
                            // announced again on a later launch however the dialog is closed.
                            saveToastedSet(toastedWillStartKey, willStartToasted)
                            // For entryType 1 the group name is added, giving "Event-Group";
                            // otherwise only the event name is shown.
                            val name = it.eventName + if (it.entryType == 1) "-" + it.groupName else ""
                            MessageDialog.showTwoButtonDialog(act, "赛事", "您参加的 “$name” 即将开始！", "立即查看", "知道了", object : ButtonDialog.ButtonListener {
                                override fun ok() {
                                    MatchInfoDetailsActivity.startForEvent(act, it.eventId, it.groupId, it.entryType)
                                }

                                override fun cancel() {
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    fun toastRunningMatchs(act: Activity) {
        doAsync {
            val list = MatchInfoDB.queryRunningMatchs(synchronized(runningToasted) { HashSet(runningToasted) })
            if (list.isNotEmpty()) {
                uiThread {
                    // Because of this flag, at most one GPS tip appears per call, after the match
                    // dialogs.
                    var gpsToast = false
                    list.forEach {
                        // This check covers every running match in the list, including ones whose
                        // dialog was already shown.
                        if (!gpsToast && !isGpsEnabled() && it.signInRules?.isUseApp == 1) {
                            gpsToast = true
                        }
                        val key = it.userId.toString() + it.eventId
                        if (!runningToasted.contains(key)) {
                            synchronized(runningToasted) { runningToasted.add(key) }
                            saveToastedSet(toastedRunningKey, runningToasted)
                            val name = it.eventName + if (it.entryType == 1) "-" + it.groupName else ""
                            MessageDialog.showTwoButtonDialog(act, "赛事", "您参加的 “$name” 已经开始！", "立即查看", "知道了", object : ButtonDialog.ButtonListener {
                                override fun ok() {
                                    MatchInfoDetailsActivity.startForEvent(act, it.eventId, it.groupId, it.entryType)
                                }

                                override fun cancel() {
                                }
                            })
                        }
                    }
                    if (gpsToast) {
                        MessageDialog.showGpsTipDialog(BaseActivity.fromContext(act))
                    }
                }
            }
        }
    }

    /**
     * Returns an empty set when nothing has been stored under the key yet.
     */
    private fun loadToastedSet(key: String): HashSet<String> {
        val set = SpUtils.getString(key, null)
        return if (set  != null) {
            JsonUtil.readHashSet(set, String::class.java)
        } else {
            HashSet()
        }
    }

    private fun saveToastedSet(key: String, set: HashSet<String>) {
        SpUtils.setString(key, JsonUtil.getJsonString(set))
    }
}
