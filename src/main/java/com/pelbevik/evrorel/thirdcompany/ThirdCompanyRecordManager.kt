/*
 * Keeps the third-party tasks that share one OTHER-type track recording, saves them as a JSON list
 * in MMKV and loads that list back when the object is first used. addTask makes sure a recording
 * is running before it stores a task. uploadPoints, and its time-limited form autoUploadPoints,
 * send each stored task through ThirdCompanyApi. removeTask stops and saves the track once the
 * last task is gone. Each add, remove or token change rewrites the whole stored list, so the map
 * and the saved JSON stay in step.
 */
package com.pelbevik.evrorel.thirdcompany

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.LogRecorder
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.MmkvUtils
import com.evrorel.model.ResultCallback
import kotlin.math.abs

/**
 * 第三方任务的轨迹记录管理
 */
object ThirdCompanyRecordManager {

    /**
     * Tasks keyed by ThirdTaskInfo.key (organizationId-taskId), so there is one entry per
     * organization and task pair.
     */
    val tasks: HashMap<String, ThirdTaskInfo> = HashMap()

    /**
     * MMKV key under which the JSON array of all tasks is saved; together with PrefsName it
     * locates the stored list.
     */
    const val SpKeyThirdTaskList = "ThirdTaskList"

    private const val PrefsName = "com.pelbevik.evrorel.tools.prefs.thirdcompany"

    /**
     * Runs once, on first access of the object. A null or blank stored string leaves the map
     * empty. Each restored entry is keyed by its recomputed key, so duplicates in the JSON
     * collapse to the last one.
     */
    init {
        //从偏好设置读取任务列表
        val json = MmkvUtils.getString(AppContextHolder.getContext(), SpKeyThirdTaskList, null, PrefsName)
        if (!json.isNullOrBlank()) {
            //解析json数组
            val list = JsonUtil.readList(json, ThirdTaskInfo::class.java)
            list?.forEach {
                tasks[it.key] = it
            }
        }
    }

    /**
     * 添加任务
     * 返回是否正在记录轨迹
     */
    fun addTask(taskInfo: ThirdTaskInfo): Boolean {
        //先停止华为的记录
        if (HuaweiSportManager.isRecording()) {
            // The stop callback is ignored, so the steps below do not wait for the Huawei
            // recording to finish stopping.
            HuaweiSportManager.stopAndUnregist { }
        }
        //如果正在记录其他类型的轨迹，结束它
        if (TrackRecordManager.getInstance().isRecording && TrackRecordManager.getInstance().recordingTrackType != TrackType.OTHER) {
            // A recording of any type other than OTHER is ended here, which lets the next check
            // start a fresh OTHER track. An OTHER recording that is already running is kept and
            // shared with earlier tasks.
            TrackRecordManager.getInstance().stopTrack(true, false)
        }
        //如果没有正在记录，则开启轨迹记录
        if (!TrackRecordManager.getInstance().isRecording) {
            // Starts an OTHER track when nothing is recording. Otherwise, a track paused by hand
            // is resumed, while an auto-paused track is left paused.
            TrackRecordManager.getInstance().startTrack(TrackType.OTHER)
        } else if (TrackRecordManager.getInstance().isPaused && !AutoPauseManager.isTrackAutoPaused()) {
            //如果正在记录，并且是手动暂停状态，则恢复它
            TrackRecordManager.getInstance().resumeTrack()
        }
        //如果开启记录成功，则添加到列表中
        if (TrackRecordManager.getInstance().isRecording) {
            //还没有任务才保存
            if (!tasks.containsKey(taskInfo.key)) {
                //把这个任务添加到列表中
                tasks[taskInfo.key] = taskInfo
                //保存到偏好设置
                MmkvUtils.saveString(AppContextHolder.getContext(), SpKeyThirdTaskList, JsonUtil.getJsonString(tasks.values), PrefsName)
            }
            // Reached only when a recording is active after the steps above. A task whose key
            // already exists keeps its stored entry, with its original startTime and token. Points
            // are still uploaded for all tasks.
            uploadPoints()
        }
        LogUtil.w("ThirdCompany  addTask  isRecording=${TrackRecordManager.getInstance().isRecording}  $taskInfo")
        // When the recorder is not recording after the start attempt, nothing is stored and false
        // is returned.
        return TrackRecordManager.getInstance().isRecording
    }

    /**
     * Point count and time of the last upload made by autoUploadPoints; calls made straight to
     * uploadPoints do not update them.
     */
    private var lastUploadPoints = 0
    private var lastUploadPointTime = 0L

    /**
     * 上传轨迹点，距上次上传超过5秒且有新的轨迹点时才上传
     */
    fun autoUploadPoints() {
        if (tasks.isEmpty()) {
            return
        }
        // A missing recorder counts as 0 points.
        val newPointSize = TrackRecordManager.getInstance().trackRecorder?.getAllLinePoints()?.size.orZero()
        val now = System.currentTimeMillis()
        // Example: the last upload was at 10,000 ms with 40 points. At 16,000 ms with 42 points it
        // uploads; at 14,000 ms it waits; with 40 points again it skips. abs also treats a drop in
        // the count as a change.
        if (now - lastUploadPointTime > 5000 && abs(newPointSize - lastUploadPoints) >= 1) {
            uploadPoints()
            lastUploadPoints = newPointSize
            lastUploadPointTime = now
        }
    }

    /**
     * 开始上传轨迹点
     */
    fun uploadPoints() {
        // One API call per stored task, each sent without waiting for the others. Results are only
        // logged, so a failed upload is not retried and does not change tasks.
        tasks.forEach {
            ThirdCompanyApi.updateJinyuPatrolTask(it.value, object : Result<Boolean> {
                override fun onSuccess(data: Boolean) {
                    LogUtil.w("ThirdCompany  updateJinyuPatrolTask  success=$data  ${it.value}")
                }

                override fun onFailed(exception: Throwable?, msg: String?) {
                    LogUtil.w("ThirdCompany  updateJinyuPatrolTask  failed  msg=$msg  ${it.value}")
                }
            })
        }
    }

    /**
     * 更新token
     */
    fun updateToken(organizationId: String, taskId: String, token: String) {
        // Unknown keys are ignored, and the list is rewritten only when the token actually
        // differs.
        val key = ThirdTaskInfo.getKey(organizationId, taskId)
        tasks[key]?.let {
            //两次token不一样时
            if (it.token != token) {
                it.token = token
                //保存到偏好设置
                MmkvUtils.saveString(AppContextHolder.getContext(), SpKeyThirdTaskList, JsonUtil.getJsonString(tasks.values), PrefsName)
            }
        }
    }

    /**
     * 删除某个任务
     */
    fun removeTask(organizationId: String, taskId: String): Boolean {
        val key = ThirdTaskInfo.getKey(organizationId, taskId)
        // Removing a key that is not present still rewrites the stored list.
        tasks.remove(key)
        //保存到偏好设置
        MmkvUtils.saveString(AppContextHolder.getContext(), SpKeyThirdTaskList, JsonUtil.getJsonString(tasks.values), PrefsName)
        //若是最后一个任务，则保存轨迹
        val success = if (tasks.isEmpty()) {
            // The track is stopped and saved only when no task remains, and success is true only
            // when stopTrack returns non-null. Removing one of several tasks returns false even
            // though the task was removed.
            TrackRecordManager.getInstance().stopTrack(true, true) != null
        } else {
            false
        }
        LogRecorder.saveLogAsync("ThirdCompany", "endJinyuPatrolTask  removeTask  success=$success  organizationId=${organizationId}  taskId=${taskId}")
        LogUtil.w("ThirdCompany  removeTask  $success  organizationId=${organizationId}  taskId=${taskId}")
        return success
    }

    /**
     * 强制逐个结束所有任务
     */
    fun forceEndAllTasks(finishCallback: ResultCallback<Boolean>) {
        if (tasks.isEmpty()) {
            finishCallback.onResult(true)
        } else {
            // Ends tasks one at a time: each success removes that task and recurses on the smaller
            // map, so with three tasks the callback gets true after the third success. The first
            // failure reports false and leaves that task and the rest stored.
            val task = tasks.values.first()
            ThirdCompanyApi.endJinyuPatrolTask(task, object : Result<Boolean> {
                override fun onSuccess(data: Boolean) {
                    LogRecorder.saveLogAsync("ThirdCompany", "removeTask success")
                    // Null ids become empty strings, matching how key is built, so the same entry
                    // is removed.
                    removeTask(task.organizationId.orEmpty(), task.taskId.orEmpty())
                    forceEndAllTasks(finishCallback)
                }

                override fun onFailed(exception: Throwable?, msg: String?) {
                    LogRecorder.saveLogAsync("ThirdCompany", "removeTask fail  $msg")
                    finishCallback.onResult(false)
                }
            })
        }
    }

    /**
     * 通过key获取任务
     */
    fun getTask(organizationId: String, taskId: String): ThirdTaskInfo? {
        // Uses the storage key format, e.g. "A" and "7" give "A-7".
        val key = ThirdTaskInfo.getKey(organizationId, taskId)
        return tasks[key]
    }

    fun getTaskIds(): List<String> {
        // Null taskIds appear as empty strings, so the list size always equals getTaskNum.
        return tasks.values.map {
            it.taskId.orEmpty()
        }
    }

    fun getTaskIdStrings(): String {
        // Comma-joined, e.g. "7,9"; an empty string when there are no tasks.
        return getTaskIds().joinToString(",")
    }

    fun getTaskNum() = tasks.size
}
