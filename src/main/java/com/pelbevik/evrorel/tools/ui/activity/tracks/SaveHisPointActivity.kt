/*
 * Lets the user add a historical point to a track or edit one, including its name, description,
 * attachment and altitude. The point comes through the static companion field sharedPoint, set by
 * startWithPoint or startWithPointAndTrack; when start is used instead, it is the latest located
 * point of the track being recorded. onCreate runs setupViews (layout, listeners, track extra),
 * then resolves sharedPoint, then fillViews. The confirm handler then takes one of three save
 * paths: insert a new point into the passed track, update a stored point, or record a new point to
 * the current track. A name-suggestion view slides in or out as focus and keyboard state change.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import app.util.DateUtil
import app.util.GeoUtils
import app.util.MainHandler
import app.util.NumberUtils
import app.toast.ToastManager
import bolts.Continuation
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.extensions.bottomIn
import com.pelbevik.evrorel.tools.extensions.bottomOut
import com.pelbevik.evrorel.tools.extensions.isFocusInside
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.CommonHisPointNameCreateView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LatlonUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager
import com.pelbevik.evrorel.tools.utils.StringUtils
import kotlinx.android.synthetic.main.activity_save_his_point.*
import java.io.File
import java.sql.SQLException
import java.util.concurrent.Callable

/**
 * 添加或编辑历史轨迹点
 */
class SaveHisPointActivity : TemplateActivity() {
    /**
     * Built only on the path with a track: a fresh TrackPoint that gets the form values and
     * sharedPoint's time, coordinates and altitude.
     */
    private var point: TrackPoint? = null
    /**
     * Altitude of sharedPoint as fillViews saw it, before the altitude dialog can change it;
     * confirm compares it with sharedPoint.altitude to detect an altitude edit.
     */
    private var altitude: Double? = null
    /**
     * Set when an update fails, so the next confirm tries it again although sharedPoint already
     * holds the edits.
     */
    private var updateFailed = false
    /**
     * Read from TRACK_EXTRA in setupViews; non-null means a new point is created in this track,
     * both when filling the form and when saving.
     */
    private var track: Track? = null
    //软键盘管理类，用来监听键盘的开关
    private val softKeyBroadManager by lazy {
        // Built on the first child of the content view, which exists only after setContentView;
        // its first use is in setupViews, after the layout is set.
        SoftKeyBroadManager(((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)))
    }
    /**
     * Focus seen at the previous ACTION_UP, so dispatchTouchEvent reacts only when a touch moved
     * the focus.
     */
    private var lastFocusView: View? = null

    /**
     * Copies sharedPoint into the form, or fills placeholders when it is null.
     */
    private fun fillViews() {
        //设置活动名称
        if (sharedPoint != null) {
            // With a track the form starts blank, since only this point's position and time are
            // reused for a new point.
            if (track != null) {
                etName.content = ""
                etDesc.content = ""
            } else {
                etName.content = sharedPoint?.name
                etDesc.content = sharedPoint?.description
            }
            if (sharedPoint?.attachType != null) {
                ivEditAttach.setFile(AttachFile(sharedPoint?.attachType, sharedPoint?.attachPath))
            }
            // A null distance counts as 0.0, and a result of 0 hides both distance rows until the
            // background computation below finds a larger value.
            var distance: Int = NumberUtils.toInt(sharedPoint?.distanceToFirstPoint ?: 0.0)
            if (distance > 0) {
                tvTitleDistance.visibility = View.VISIBLE
                tvDistance.visibility = View.VISIBLE
                tvDistance.text = StringUtils.getFormatDistance(distance)
            } else  {
                tvTitleDistance.visibility = View.GONE
                tvDistance.visibility = View.GONE
            }
            // Computed off the main thread; the text is filled once it is ready. The views are
            // shown once the computed distance is above 0.
            if (sharedPoint?.isDistanceToFirstPointInited != true) {
                // sharedPoint is reread inside both callbacks because onDestroy clears the static
                // field, and that can happen before the work finishes.
                BoltsUtil.excuteInBackground(Callable<Void> {
                    sharedPoint?.initDistanceToFirstPoint(null)
                    null
                }, Continuation<Void, Void> {
                    if (sharedPoint != null) {
                        val computedDistance = NumberUtils.toInt(sharedPoint?.distanceToFirstPoint ?: 0.0)
                        if (computedDistance > 0) {
                            tvTitleDistance.visibility = View.VISIBLE
                            tvDistance.visibility = View.VISIBLE
                        }
                        // The text is set even when the result is 0, but the rows then stay hidden
                        // if they were hidden before.
                        tvDistance.text = StringUtils.getFormatDistance(computedDistance)
                    }
                    null
                })
            }
            // Snapshot taken here so a later edit in the altitude dialog counts as a change on
            // confirm.
            altitude = sharedPoint?.altitude
            updateAltitudeText()
            // A time of 0 (or null) hides the creation-time rows.
            if (0L != (sharedPoint?.time ?: 0L)) {
                tvTitleCreateTime.visibility = View.VISIBLE
                tvCreateTime.visibility = View.VISIBLE
                tvCreateTime.text = DateUtil.formatDateMinute(if (0L != (sharedPoint?.time ?: 0L)) sharedPoint!!.time else System.currentTimeMillis())
            } else {
                tvTitleCreateTime.visibility = View.GONE
                tvCreateTime.visibility = View.GONE
            }
            // Missing coordinates fall back to 0.0, 0.0.
            tvLatLon.text = LatlonUtil.transToEWNS(sharedPoint?.latitude ?: 0.0, sharedPoint?.longitude ?: 0.0, false, ", ")
        } else {//设置坐标和时间
            // Reached when onCreate found no usable location: finish() was already called, but
            // fillViews still runs and fills defaults.
            etName.content = ""
            ivEditAttach.setFile(null)
            tvAltitude.text = "0m"
            tvTitleDistance.visibility = View.GONE
            tvDistance.visibility = View.GONE
            tvCreateTime.text = DateUtil.formatDateMinute(System.currentTimeMillis())
            tvLatLon.text = LatlonUtil.transToEWNS(0.0, 0.0, false, ", ")
        }
        // Passed even when null, so the attachment view always gets the current point.
        ivEditAttach.setTrackPoint(sharedPoint)
    }
    /** 取消活动 */
    private fun finishCancelled() {
        // Used only when recording a new point to the current track throws; the caller gets
        // RESULT_CANCELED with SAVE_SUCCESS_EXTRA false.
        val intent = Intent()
        intent.putExtra(SAVE_SUCCESS_EXTRA, false)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }


    /**
     * 更新海拔显示
     */
    private fun updateAltitudeText() {
        // Reads sharedPoint rather than the altitude snapshot, so after the dialog closes the text
        // shows the point's current value.
        tvAltitude.text = NumberUtils.roundToInt(sharedPoint?.altitude ?: 0.0).toString() + "m"
    }

    /**
     * 界面初始化
     */
    private fun setupViews() {
        // Must run before any synthetic view (etName, titleBar and so on) is touched.
        setContentView(R.layout.activity_save_his_point)
        etName.imeOptions = EditorInfo.IME_ACTION_NEXT
        etName.inputType = InputType.TYPE_CLASS_TEXT
        // Null when the screen was opened by start or startWithPoint.
        track = intent.getSerializableExtra(TRACK_EXTRA) as Track?
        etName.content = ""
        etDesc.content = ""
        // Default title; onCreate switches it to the editor title when a point is given without a
        // track.
        titleBar.setTitle(getString(R.string.his_point_add))
        titleBar.addBackButton(this)//添加返回后退键
        val rightButton = titleBar.addRightText(getString(R.string.confirm), null)
        rightButton.setOnClickListener{
            // Disabled to block double taps; every failure return turns it back on, and the
            // success paths close the screen.
            rightButton.isEnabled = false
            val name = etName.content.toString()
            // A name is required only without an attachment; a point with a photo and a blank name
            // passes.
            if (ivEditAttach.attachType == PointAttachType.NONE && TextUtils.isEmpty(etName.content)) {
                ToastManager.showText(App.app.getString(R.string.his_points_add_name), false)
                rightButton.isEnabled = true
                return@setOnClickListener
            }
            if (track != null) {//有所属轨迹时，新建一个历史点保存到该轨迹
                if (sharedPoint != null) {
                    // sharedPoint itself is left unchanged here; only its time, coordinates and
                    // altitude are copied.
                    point = TrackPoint()
                    point?.attachType = ivEditAttach.attachType
                    if (ivEditAttach.attachType != PointAttachType.NONE) {
                        point?.attachPath = ivEditAttach.attachPath
                        // A new attachment gets serverFileId 0 and its size is taken from the
                        // local file at attachPath.
                        point?.serverFileId = 0
                        point?.serverFileSize = FileUtil.getFileSize(ivEditAttach.attachPath)
                    }
                    point?.name = etName.content.toString()
                    point?.time = sharedPoint!!.time
                    point?.description = etDesc.content.toString()
                    point?.latitude = sharedPoint!!.latitude
                    point?.longitude = sharedPoint!!.longitude
                    point?.altitude = sharedPoint!!.altitude
                    point?.isHistory = true
                    point?.isLocal = true
                    point?.synchStatus = SynchStatus.UNSync
                    try {
                        //保存为该轨迹的历史点
                        TrackPointDB.getInstace().recordAHisPoint(point, track, true, true)
                        // Marker display is set to WithTitle after each successful save, on all
                        // three paths.
                        SpUtils.saveHisPointMarkerStatus(HisPointMarkerStatus.WithTitle)
                        ToastManager.showText(App.app.getString(R.string.add_success), false)
                        // Lets listeners know the number of historical points changed.
                        EventUtil.post(EventHisPointNumChanged(0))
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        ToastManager.showText(App.app.getString(R.string.save_failure), false)
                        rightButton.isEnabled = true
                        return@setOnClickListener
                    }

                    // Closes once the insert succeeded.
                    finish()
                } else {
                    // No source point: the toast shows, the button is re-enabled at the end, and
                    // the screen stays open.
                    ToastManager.showText(App.app.getString(R.string.save_failure), false)
                }
            } else {
                //判断是否发生过变化
                var isChanged = false
                // Counts a name, description or altitude change, the last only when it is 0.001 m
                // or more; for example, 12.0 saved against 12.5 after the dialog counts.
                if (sharedPoint?.name != name || sharedPoint?.description != etDesc.content.toString() ||
                        Math.abs((altitude ?: 0.0) - (sharedPoint?.altitude ?: 0.0)) >= 0.001) {
                    isChanged = true
                }
                // Edits are written into sharedPoint before the save, so a failed update leaves
                // them there and a retry would see no change.
                sharedPoint?.name = name
                sharedPoint?.description = etDesc.content.toString()
                sharedPoint?.attachType = ivEditAttach.attachType
                var oldTitleAttachFile: File? = null
                // Empty branch means the attachment is unchanged: the same non-empty path, or both
                // empty. Otherwise the old file is kept for deletion; for example, replacing a.jpg
                // with b.jpg remembers a.jpg.
                if (!TextUtils.isEmpty(sharedPoint?.attachPath) && sharedPoint?.attachPath == ivEditAttach.attachPath ||
                        (TextUtils.isEmpty(sharedPoint?.attachPath) && TextUtils.isEmpty(ivEditAttach.attachPath))) {
                } else {
                    oldTitleAttachFile = if (sharedPoint?.attachPath != null) File(sharedPoint?.attachPath) else null
                    sharedPoint?.attachPath = ivEditAttach.attachPath
                    sharedPoint?.serverFileId = 0
                    sharedPoint?.serverFileSize = FileUtil.getFileSize(ivEditAttach.attachPath)
                    isChanged = true
                }
                SpUtils.saveHisPointMarkerStatus(HisPointMarkerStatus.WithTitle)
                // A positive id marks a point already stored, which is updated in place; otherwise
                // it is a new point.
                if ((sharedPoint?.id ?: 0) > 0) {//已保存过的点，有变化时才更新
                    if (isChanged || updateFailed) {
                        sharedPoint?.synchStatus = SynchStatus.UNSync
                        try {
                            //修改轨迹点
                            val affectCount = TrackPointDB.getInstace().updateTrackPointForSaveHisPoint(sharedPoint)
                            // The old attachment file is deleted only after at least one row was
                            // updated, so a failed update never loses the file the row still
                            // refers to.
                            if (affectCount > 0 && oldTitleAttachFile != null && oldTitleAttachFile.exists()) {
                                oldTitleAttachFile.delete()
                            }
                        } catch (e: SQLException) {
                            e.printStackTrace()
                            updateFailed = true
                            ToastManager.showText(App.app.getString(R.string.save_failure), false)
                            rightButton.isEnabled = true
                            return@setOnClickListener
                        }
                    }
                    // The edit path closes without setting a result.
                    finish()
                } else {//新点记录到当前轨迹
                    try {
                        // On success the caller gets RESULT_OK with the attachment type's enum
                        // name; on failure the screen closes as cancelled instead of staying open.
                        TrackPointDB.getInstace().recordAHisPointToCurTrack(sharedPoint)
                        finishWithAttach(sharedPoint?.attachType ?: PointAttachType.NONE)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        finishCancelled()
                    }
                }
            }
            // Re-enables after the paths that neither return early nor close the screen.
            rightButton.isEnabled = true
        }
        // Removed again in onDestroy.
        softKeyBroadManager.addSoftKeyboardStateListener(keyboardListener)

        ivEdit.setOnClickListener {
            //编辑轨迹点海拔
            val dialog = EditTrackHisPointAltitudeDialog(this@SaveHisPointActivity, sharedPoint ?: throw NullPointerException())
            // On dismissal the altitude text is reread from sharedPoint, the same object the
            // dialog was given.
            dialog.setOnDismissListener {
                this@SaveHisPointActivity.updateAltitudeText()
            }
            dialog.show()
        }
        lyCommonHisPointName.setSelectNameListener(object : CommonHisPointNameCreateView.NameSelectListener {
            // A picked suggestion replaces the whole name field.
            override fun onNameSelected(name: String) {
                etName.content = name
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // super runs first, so focus moved by this touch is already current when it is checked on
        // ACTION_UP.
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        if (ev?.action == MotionEvent.ACTION_UP && currentFocus != lastFocusView) {
            //键盘打开时，焦点变化后展示或关闭名称快速创建控件
            if (softKeyBroadManager.isSoftKeyboardOpened) {
                currentFocus?.let {
                    if (etName.isFocusInside(it)) {//在名称输入框时展示名称快速创建控件
                        lyCommonHisPointName.bottomIn()
                    } else {//关闭名称快速创建控件
                        lyCommonHisPointName.bottomOut()
                    }
                }
            }
            // Updated even when the keyboard is closed, so the next touch compares against the
            // latest focus.
            lastFocusView = currentFocus
        }
        return dispatchTouchEvent
    }

    /**
     * 软键盘监听器
     */
    private val keyboardListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {
        // Shows suggestions only when the focus is in or under etName.
        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            //展示名称快速创建控件
            currentFocus?.let {
                if (etName.isFocusInside(it)) {//在名称输入框时展示名称快速创建控件
                    lyCommonHisPointName.bottomIn()
                }
            }
        }

        // Always hides suggestions, wherever the focus is.
        override fun onSoftKeyboardClosed() {
            //关闭名称快速创建控件
            lyCommonHisPointName.bottomOut()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the attachment view can take the results of the picks it started.
        ivEditAttach.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content resizes when the keyboard opens, and the keyboard starts hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setupViews()
        // No point was given, so the activity was opened by start(): use the newest location, but
        // only while a track is recording (current track id above 0).
        if (sharedPoint == null) {
            if (TrackRecorder.getInstance().getCurrentTrackId() > 0) {
                val location = LocationManager2.getInstance().getLatestTrackPoint()
                // Assigned before the coordinate check and cleared again if the coordinates are
                // invalid.
                sharedPoint = location
                if (location != null) {
                    if (GeoUtils.isValidCoordinate(location.latitude, location.longitude)) {
                        // Turns the location fix into an unsynced local history point of the
                        // current track with no attachment.
                        location.name = ""
                        location.trackId = TrackRecorder.getInstance().getCurrentTrackId()
                        location.isHistory = true
                        location.isLocal = true
                        location.attachType = PointAttachType.NONE
                        location.synchStatus = SynchStatus.UNSync
                    } else {
                        sharedPoint = null
                        // finish() does not stop onCreate, so fillViews below still runs with
                        // sharedPoint null.
                        finish()
                        ToastManager.showText(getString(R.string.gps_location_failure), false)
                    }
                } else {//无法获取位置，关闭页面并提示用户
                    finish()
                    ToastManager.showText(getString(R.string.gps_location_failure), false)
                }
            } else {//没有录制轨迹，则直接弹出页面并提示用户
                finish()
                ToastManager.showText(getString(R.string.track_record_text_0), false)
            }
        } else {
            // A given point with a track means adding; without a track it means editing.
            if (track != null) {
                titleBar.setTitle(getString(R.string.his_point_add))
            } else {
                titleBar.setTitle(getString(R.string.his_point_editor))
            }
        }
        fillViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static point so the next start() resolves a location again, and any pending
        // distance callback sees null.
        sharedPoint = null
        softKeyBroadManager.removeSoftKeyboardStateListener(keyboardListener)
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume; on later ones the name suggestions reload after 500 ms.
        if (!isFirstResume) {
            MainHandler.postDelayed({
                lyCommonHisPointName.refresh()
            }, 500)
        }
    }

    /**
     * 保存成功，返回附件类型并关闭页面
     */
    private fun finishWithAttach(type: PointAttachType) {
        // Sent after a new point was recorded to the current track; the type is stored by its enum
        // name.
        val intent = Intent()
        intent.putExtra(SAVE_SUCCESS_EXTRA, true)
        intent.putExtra(ATTACH_FILETYPE_EXTRA, type.name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * sharedPoint is one static field for all instances, so the most recent start call decides
     * which point the screen uses.
     */
    companion object {
        //要编辑的轨迹点，通过静态变量传递
        private var sharedPoint: TrackPoint? = null

        //传递所属轨迹, 轨迹是Serializable
        const val TRACK_EXTRA = "EXTRA_TRACK"

        //启动本页面的请求码
        private val REQUEST_CODE = RequestCodeGenerator.generate()

        //结果中是否保存成功
        const val SAVE_SUCCESS_EXTRA = "REQUEST_CODE_SAVE_SUCCESS"

        //结果中的附件类型
        const val ATTACH_FILETYPE_EXTRA = "REQUEST_CODE_ATTACH_FILETYPE"

        /**
         * 启动本activity
         * @param context 可以是将要启动本activity的activity
         */
        fun start(context: Activity) {
            // The only launcher that uses startActivityForResult, so only this mode sends a result
            // back to the caller.
            val intent = Intent()
            intent.setClass(context, SaveHisPointActivity::class.java)
            context.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * 启动本activity
         * @param context 可以是将要启动本activity的activity
         * @param tp 要编辑的活动点
         */
        fun startWithPoint(context: Activity, tp: TrackPoint) {
            // The static point is set before the launch, because onCreate reads it.
            val intent = Intent()
            intent.setClass(context, SaveHisPointActivity::class.java)
            SaveHisPointActivity.sharedPoint = tp
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动本activity
         * @param tp 要编辑的活动点
         * @param track 要编辑的活动点所属的轨迹
         */
        fun startWithPointAndTrack(context: Activity, tp: TrackPoint, track: Track) {
            val intent = Intent()
            intent.setClass(context, SaveHisPointActivity::class.java)
            // The track travels in the intent, while the point goes through the static field.
            intent.putExtra(TRACK_EXTRA, track)
            SaveHisPointActivity.sharedPoint = tp
            IntentUtil.startActivity(context, intent)
        }
    }
}
