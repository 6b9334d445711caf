/*
 * Runs a full-screen camera that takes a photo or records a video, or lets the user pick from the
 * album, and returns the media to the caller as a list of RecordMediaInfo. The static launchers
 * check storage and ask for the camera permission (and, for video, the audio permission) before
 * starting the screen for a result. They pass extras that setupRecordTypes reads to build the
 * tabs, the camera mode and the video limits. Every capture event goes through one CameraListener.
 * A taken picture is written to a file and a recorded video is checked for length; both, like
 * album picks from onActivityResult, end in deliverResult, which sets the result, may copy or
 * export the media, and finishes. Callers read the list back with parseResult.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.IntDef
import com.google.android.material.tabs.TabLayout
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import app.bitmap.BitmapHelper
import app.toast.ToastManager
import app.util.AppContext
import app.util.DateUtil
import app.util.DensityUtils
import app.util.GeoUtils
import app.util.TaskScheduler

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.LogInfo
import com.pelbevik.evrorel.tools.extensions.locationToLatLng
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.io.db.access.LogInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.model.FileType
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.RecordedButton
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.MediaDataUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.VideoLocationUtil
import com.pelbevik.evrorel.tools.utils.VideoUtil
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.AlbumHelper
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.evrorel.model.ResultCallback

import java.io.File
import java.util.concurrent.ScheduledFuture

import kotlinx.android.synthetic.main.activity_record_picture_or_video.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.dimen
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.uiThread

/**
 * State lives in private fields. recordType comes from the launch intent and decides which tabs
 * exist. recording, recordStartTime and progressTask are set by the video start and end callbacks;
 * they drive the timer and block album, flash and facing taps. useSnapshot and videoSnapshotMode
 * start false, and onCameraError turns them on for the rest of the activity's life.
 * gallerySelectMaxCount defaults to 1 when the launch sets no count. The class also listens for
 * location fixes, so the open camera carries the latest accurate one.
 */
class RecordPictureOrVideoActivity : BaseActivity(), LocationManager2.LocationListener2 {

    /** 录像开始时间 */
    private var recordStartTime: Long = 0
    /** 当前录像类型，用于区分拍照还是录像 */
    private var recordType = TYPE_PICTURE
    /** 是否正在录像 */
    private var recording = false
    /** 拍照是否使用快照 */
    private var useSnapshot = false
    /** 是否视频快照模式 */
    private var videoSnapshotMode = false
    /** 录像进度条任务 */
    private var progressTask: ScheduledFuture<*>? = null
    /** 是否显示过录像提示 */
    private var tipShown = false
    /** 录像输出路径 */
    private var outputPath: String = ""
    /** 当前相册最多可选择的图片数目 */
    private var gallerySelectMaxCount: Int = 1

    /**
     * The extra keys here link the launchers, setupRecordTypes and parseResult. MAX_VIDEO_SIZE is
     * 300 × 1024 × 1024 = 314,572,800; the L suffix makes it a Long. MAX_VIDEO_DURATION is 15 × 60
     * × 1000 = 900,000 ms, which is fifteen minutes.
     */
    companion object {
        /** 拍照 */
        const val TYPE_PICTURE = 0
        /** 拍照视频选择 */
        const val TYPE_PICTURE_AND_VIDEO = 1
        /** 视频 */
        const val TYPE_VIDEO = 2

        /** 视频最大尺寸 */
        const val MAX_VIDEO_SIZE = 300 * 1024 * 1024L
        /** 视频录像最大时长 */
        const val MAX_VIDEO_DURATION = 15 * 60 * 1000

        /** 界面参数，设置请求码 */
        private const val EXTRA_REQUEST_CODE = "ExtraRequestCode"
        /** 界面参数，相册最多可选择数目 */
        const val EXTRA_GALLERY_SELECT_MAX_COUNT = "ExtraGallerySelectMaxCount"
        /** 界面参数，录像类型 */
        const val EXTRA_RECORD_TYPE = "ExtraRecordType"
        /** 界面参数，视频最大录像时长，单位毫秒 */
        const val EXTRA_VIDEO_MAX_DURATION = "ExtraVideoMaxDuration"
        /** 界面参数，默认录像类型 */
        const val EXTRA_DEFAULT_RECORD_TYPE = "ExtraDefaultRecordType"
        /** 界面参数，视频最大尺寸 */
        const val EXTRA_VIDEO_MAX_SIZE = "ExtraVideoMaxSize"
        /** 界面参数，需要抓取位置信息 */
        const val EXTRA_NEED_LOCATION = "ExtraNeedLocation"
        /** 界面参数，隐藏相册 */
        const val EXTRA_HIDE_GALLERY = "ExtraHideGallery"
        /** 返回结果，是否来自相册 */
        const val RESULT_IS_FROM_GALLERY = "ResultIsFromGallery"
        /** 返回结果，录像信息，自定义数组 */
        const val RESULT_MEDIA_INFO = "ResultMediaInfo"

        /**
         * Generated once when the companion is initialized; onActivityResult compares against it
         * to recognise returns from the album picker.
         */
        private val REQUEST_CODE_SELECT_IMAGES = RequestCodeGenerator.generate()

        /**
         * 拍照
         *
         * @param allowGallerySelect 是否需要抓取位置信息
         * @param allowGallerySelectCount 从相册最多可选择的张数（相机只拍一张）
         */
        @JvmStatic
        fun launchTackPhoto(activity: Activity, allowGallerySelect: Boolean, allowGallerySelectCount: Int, requestCode: Int) {
            // When storage is not usable the launcher returns at once: no screen is started and
            // the caller gets no result.
            if (!PhotoPickUtil.isStorageOk(activity)) {
                return
            }
            // Photo mode asks only for the camera permission. On denial the lambda does nothing,
            // so the launch is simply dropped.
            activity.requestPermissionThen(Manifest.permission.CAMERA, "相机", false) { granted ->
                if (granted) {
                    val intent = Intent()
                    intent.setClass(activity, RecordPictureOrVideoActivity::class.java)
                    intent.putExtra(EXTRA_RECORD_TYPE, TYPE_PICTURE)
                    intent.putExtra(EXTRA_REQUEST_CODE, requestCode)
                    intent.putExtra(EXTRA_GALLERY_SELECT_MAX_COUNT, allowGallerySelectCount)
                    // The allowGallerySelect argument is stored under EXTRA_NEED_LOCATION; onClick
                    // later forwards that flag as the last argument to the album picker.
                    intent.putExtra(EXTRA_NEED_LOCATION, allowGallerySelect)
                    IntentUtil.startActivityForResult(activity, intent, requestCode)
                }
            }
        }

        /**
         * 录像，使用默认的视频最大尺寸和最大录像时长
         *
         * @param allowGallerySelect 是否需要抓取位置信息
         */
        @JvmStatic
        fun launchRecordVideoDefault(activity: Activity, allowGallerySelect: Boolean, requestCode: Int) {
            // Delegates with the companion defaults: 314,572,800 for size and 900,000 ms for
            // duration.
            launchRecordVideo(activity, MAX_VIDEO_SIZE, MAX_VIDEO_DURATION, allowGallerySelect, requestCode)
        }

        /**
         * 录像
         *
         * @param videoMaxSize 视频最大尺寸
         * @param videoMaxDuration 视频最大录像时长 单位毫秒
         * @param allowGallerySelect 是否需要抓取位置信息
         */
        @JvmStatic
        fun launchRecordVideo(activity: Activity, videoMaxSize: Long, videoMaxDuration: Int, allowGallerySelect: Boolean, requestCode: Int) {
            if (!PhotoPickUtil.isStorageOk(activity)) {
                return
            }
            activity.requestPermissionThen(Manifest.permission.CAMERA, "相机", false) { granted ->
                if (granted) {
                    // RECORD_AUDIO is requested only after the camera is granted. Either denial
                    // ends the chain without starting the screen.
                    activity.requestPermissionThen(Manifest.permission.RECORD_AUDIO, "录音", false) { granted ->
                        if (granted) {
                            val intent = Intent()
                            intent.setClass(activity, RecordPictureOrVideoActivity::class.java)
                            // No select count is set here, so setupRecordTypes falls back to 1 for
                            // the album.
                            intent.putExtra(EXTRA_RECORD_TYPE, TYPE_VIDEO)
                            intent.putExtra(EXTRA_VIDEO_MAX_SIZE, videoMaxSize)
                            intent.putExtra(EXTRA_VIDEO_MAX_DURATION, videoMaxDuration)
                            intent.putExtra(EXTRA_REQUEST_CODE, requestCode)
                            intent.putExtra(EXTRA_NEED_LOCATION, allowGallerySelect)
                            IntentUtil.startActivityForResult(activity, intent, requestCode)
                        }
                    }
                }
            }
        }

        /**
         * 拍照视频选择拍照或录像
         *
         * @param defaultType 默认录像类型
         * @param allowGallerySelect 是否需要抓取位置信息
         * @param allowGallerySelectCount 相册最多可选择数目
         */
        @JvmStatic
        fun launchRecordPicOrVideo(activity: Activity, @RecordType defaultType: Int, allowGallerySelect: Boolean, allowGallerySelectCount: Int, requestCode: Int) {
            if (!PhotoPickUtil.isStorageOk(activity)) {
                return
            }
            activity.requestPermissionThen(Manifest.permission.CAMERA, "相机", false) { granted ->
                if (granted) {
                    activity.requestPermissionThen(Manifest.permission.RECORD_AUDIO, "录音", false) { granted ->
                        if (granted) {
                            val intent = Intent()
                            intent.setClass(activity, RecordPictureOrVideoActivity::class.java)
                            // Mixed mode builds both tabs, and EXTRA_DEFAULT_RECORD_TYPE picks the
                            // first one selected. The video limits are always the companion
                            // defaults here.
                            intent.putExtra(EXTRA_RECORD_TYPE, TYPE_PICTURE_AND_VIDEO)
                            intent.putExtra(EXTRA_DEFAULT_RECORD_TYPE, defaultType)
                            intent.putExtra(EXTRA_VIDEO_MAX_SIZE, MAX_VIDEO_SIZE)
                            intent.putExtra(EXTRA_VIDEO_MAX_DURATION, MAX_VIDEO_DURATION)
                            intent.putExtra(EXTRA_REQUEST_CODE, requestCode)
                            intent.putExtra(EXTRA_NEED_LOCATION, allowGallerySelect)
                            intent.putExtra(EXTRA_GALLERY_SELECT_MAX_COUNT, allowGallerySelectCount)
                            IntentUtil.startActivityForResult(activity, intent, requestCode)
                        }
                    }
                }
            }
        }

        /**
         * 拍照视频选择拍照或录像，隐藏相册
         *
         * @param defaultType 默认录像类型
         * @param allowGallerySelect 是否需要抓取位置信息
         */
        @JvmStatic
        fun launchRecordPicOrVideoHideGallery(activity: Activity, @RecordType defaultType: Int, allowGallerySelect: Boolean, requestCode: Int) {
            if (!PhotoPickUtil.isStorageOk(activity)) {
                return
            }
            activity.requestPermissionThen(Manifest.permission.CAMERA, "相机", false) { granted ->
                if (granted) {
                    activity.requestPermissionThen(Manifest.permission.RECORD_AUDIO, "录音", false) { granted ->
                        if (granted) {
                            val intent = Intent()
                            intent.setClass(activity, RecordPictureOrVideoActivity::class.java)
                            intent.putExtra(EXTRA_RECORD_TYPE, TYPE_PICTURE_AND_VIDEO)
                            intent.putExtra(EXTRA_DEFAULT_RECORD_TYPE, defaultType)
                            intent.putExtra(EXTRA_VIDEO_MAX_SIZE, MAX_VIDEO_SIZE)
                            intent.putExtra(EXTRA_VIDEO_MAX_DURATION, MAX_VIDEO_DURATION)
                            intent.putExtra(EXTRA_REQUEST_CODE, requestCode)
                            intent.putExtra(EXTRA_NEED_LOCATION, allowGallerySelect)
                            // EXTRA_HIDE_GALLERY true makes onCreate skip the thumbnail load, so
                            // lyGallery stays GONE. No select count is passed, so it falls back to
                            // 1.
                            intent.putExtra(EXTRA_HIDE_GALLERY, true)
                            IntentUtil.startActivityForResult(activity, intent, requestCode)
                        }
                    }
                }
            }
        }

        /**
         * 解析录像结果，可返回多个照片，或1个视频
         */
        @JvmStatic
        fun parseResult(resultCode: Int, data: Intent?): ArrayList<RecordMediaInfo> {
            // Returns an empty list, never null, when the result is not OK, the data is null or
            // the extra is missing. Callers can therefore check isEmpty without branching on
            // resultCode.
            return if (data != null && resultCode == Activity.RESULT_OK && data.hasExtra(RESULT_MEDIA_INFO)) {
                val value = data.getSerializableExtra(RESULT_MEDIA_INFO)
                if (value != null && value is ArrayList<*>) {
                    // Only the outer ArrayList type is checked. The element cast is unchecked and
                    // relies on deliverResult having stored a RecordMediaInfo list.
                    value as ArrayList<RecordMediaInfo>
                } else {
                    ArrayList<RecordMediaInfo>(0)
                }
            } else ArrayList<RecordMediaInfo>(0)
        }

        /**
         * Lint restricts parameters annotated with this, such as defaultType, to the three record
         * type constants.
         */
        @IntDef(TYPE_PICTURE, TYPE_PICTURE_AND_VIDEO, TYPE_VIDEO)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class RecordType
    }

    /**
     * 取消进度任务
     */
    private fun cancelProgressTask() {
        // cancel(true) may interrupt a tick that is running. Nulling the reference lets
        // startProgressTask schedule a fresh timer for the next recording.
        progressTask?.cancel(true)
        progressTask = null
    }

    /**
     * 动态为tabLayout设置padding调整到中间位置
     */
    private fun updateTabPadding() {
        // Width is 0 before the first layout, so nothing is applied until the strip has been
        // measured. The global layout listener in onCreate calls this again at that point.
        if (tlRecordType.width > 0) {
            // 两个tab时，需要设置左右padding，使到两个tab居中
            var paddingLeft = 0
            var paddingRight = 0
            // Example: with a 400 px strip, video mode gives lyRecordType 200 px of right padding
            // and picture mode gives 200 px on the left, shifting the strip toward the selected
            // tab. With a single tab both paddings stay 0.
            if (tlRecordType.tabCount > 1) {
                if (cvCamera.mode == Mode.VIDEO) {
                    paddingRight = tlRecordType.width / 2
                } else {
                    paddingLeft = tlRecordType.width / 2
                }
            }
            lyRecordType.setPadding(paddingLeft, 0, paddingRight, 0)
        }
    }

    /**
     * 更新闪光灯按钮ui
     */
    private fun updateFlashIcon() {
        // Only Flash.OFF shows the off drawable; any other value, such as the ON set by onClick,
        // shows the other one.
        if (cvCamera.flash == Flash.OFF) {
            btnFlash.setImageResource(R.drawable.pdg)
        } else {
            btnFlash.setImageResource(R.drawable.pdh)
        }
    }

    /**
     * 点击拍照按钮，或按音量键触发拍照
     */
    @Synchronized
    private fun takePicture() {
        // In video mode a shutter tap or the volume key does nothing here; toggleRecording covers
        // that mode.
        if (cvCamera.mode != Mode.PICTURE) {
            return
        }
        // Together with @Synchronized, this stops a second tap from starting another capture while
        // one is in flight.
        if (cvCamera.isTakingPicture) {
            // 正在拍照时不能再次触发拍照
            return
        }
        // Pushes the freshest accurate fix to the camera just before capture, so the result can
        // carry it.
        updateLocation()
        // useSnapshot turns true after a picture-mode camera error, so later photos come from a
        // preview snapshot.
        if (useSnapshot) {
            // 使用快照拍照
            cvCamera.takePictureSnapshot()
        } else {
            // 正常拍照
            cvCamera.takePicture()
        }
    }

    /**
     * Only accurate fixes are used; this callback and the next are left empty.
     */
    override fun onRecordLocationChanged(location: Location?) {
    }

    override fun onLatestBetterLocationChanged(location: Location?) {
    }

    // Registered with addGpsListener in onCreate: each accurate fix goes to the open camera.
    override fun onAccurateLocationChanged(location: Location?) {
        updateLocation()
    }

    /**
     * 更新录像的位置（录视频或拍照时都更新位置）
     */
    private fun updateLocation() {
        // Does nothing when no accurate location exists yet or the camera is closed, for example
        // after onPause. The next fix or capture tries again.
        LocationManager2.getInstance().accurateLocation?.let {
            if (cvCamera.isOpened) {
                cvCamera.setLocation(it)
            }
        }
    }

    /**
     * 更新录像时长
     */
    private fun updateRecordTime() {
        // Whole seconds since onVideoRecordingStart, truncated. At 950 ms this gives 0 and the
        // label is cleared; at 2,950 ms it shows 2.
        val duration = (System.currentTimeMillis() - recordStartTime) / 1000
        // Outside a recording the label is emptied. onVideoRecordingEnd relies on this to clear
        // the time.
        if (cvCamera.isTakingVideo && duration > 0) {
            tvRecordTime.text = "${duration}秒"
        } else {
            tvRecordTime.text = ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only album picker returns are handled; any other request code reaches super only.
        if (requestCode == REQUEST_CODE_SELECT_IMAGES) {
            val images = SelectImagesByAllTimeActivity.getReturnImages(data)
            if (!images.isNullOrEmpty()) {
                val list = images as List<ImageBean>
                // The first item's fileType decides the batch. Type 0 collects every picture,
                // skipping non-pictures and items without a local path. Type 2 returns only the
                // first item, as one video. Any other type delivers nothing and the camera stays
                // open.
                val type = list[0].fileType
                if (type == 0) {
                    // 图片
                    val listMedia = ArrayList<RecordMediaInfo>(images.size)
                    images.forEach {
                        if (it.fileType == 0) {
                            // 图片
                            val localFilePath = it.getLocalFilePath() ?: return@forEach
                            // A location is attached only when GeoUtils accepts the coordinates as
                            // valid; otherwise the entry's location is null.
                            listMedia.add(RecordMediaInfo(0, localFilePath, if (GeoUtils.isValidCoordinate(it.latitude, it.longitude)) LatLng(it.latitude, it.longitude) else null))
                        }
                    }
                    // If no picked picture had a local path, nothing is delivered and the screen
                    // stays open.
                    if (listMedia.isNotEmpty()) {
                        deliverResult(listMedia, true)
                    }
                } else if (type == 2) {
                    // 视频
                    val localFilePath = list[0].getLocalFilePath() ?: return
                    // Reached only when the first item has a local path; otherwise the method has
                    // already returned and the camera stays open.
                    val listMedia = ArrayList<RecordMediaInfo>(1)
                    listMedia.add(RecordMediaInfo(2, localFilePath, if (GeoUtils.isValidCoordinate(list[0].latitude, list[0].longitude)) LatLng(list[0].latitude, list[0].longitude) else null))
                    // true marks an album result, so deliverResult finishes without copying the
                    // video or exporting pictures.
                    deliverResult(listMedia, true)
                }
            }
        }
    }

    fun onClick(v: View?) {
        // Any tap judged too soon after the previous one by AppUtil.isFastClick is dropped,
        // whichever view it came from.
        if (AppUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.btnFinish -> {
                // 关闭
                finish()
            }
            R.id.lyGallery -> {
                // 相册
                if (recording) {
                    // The recording flag is set by the camera listener, not by taps. While it is
                    // true, album, flash and facing changes are refused with a toast.
                    ToastManager.showText("录像时不能从相册选择", false)
                    return
                }
                // Videos are offered only when hasVideoMode is true. The pick comes back to
                // onActivityResult under REQUEST_CODE_SELECT_IMAGES.
                SelectImagesByAllTimeActivity.launchForResult(this, REQUEST_CODE_SELECT_IMAGES,
                        gallerySelectMaxCount, hasVideoMode(), null, "",
                        getIntentBoolean(EXTRA_NEED_LOCATION, false))
            }
            R.id.btnFlash -> {
                // 闪光灯
                if (recording) {
                    ToastManager.showText("录像时不能切换", false)
                    return
                }
                // Flash toggles only between OFF and ON, and the icon is synced right after.
                if (cvCamera.flash == Flash.OFF) {
                    cvCamera.flash = Flash.ON
                } else {
                    cvCamera.flash = Flash.OFF
                }
                updateFlashIcon()
            }
            R.id.btnFrontOrBack -> {
                // 前后相机切换
                if (recording) {
                    ToastManager.showText("录像时不能切换", false)
                    return
                }
                // Besides the recording flag, facing changes are skipped while any picture or
                // video capture is still in progress.
                if (!cvCamera.isTakingPicture && !cvCamera.isTakingVideo) {
                    cvCamera.toggleFacing()
                }
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_picture_or_video)
        // Subscribes to accurate fixes; the matching removeGpsListener is in onDestroy.
        EvrorelApplication.getInstance().addGpsListener(this)
        // 初始化录像按钮
        setupRecordTypes()
        // Waits for a layout pass in which the strip has a width, applies the padding once, then
        // removes itself so later layouts don't redo it.
        tlRecordType.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (tlRecordType.width > 0) {
                    updateTabPadding()
                    tlRecordType.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // 相册
        lyGallery.visibility = View.GONE
        // The gallery entry starts hidden and becomes visible only after the thumbnail load
        // finishes. When EXTRA_HIDE_GALLERY is true it is never shown.
        if (!getIntentBoolean(EXTRA_HIDE_GALLERY, false)) {
            // Loading and decoding run off the main thread; uiThread posts the view updates back
            // to it.
            doAsync {
                // 加载最近相册缩略图
                var lastImgThumb = AlbumHelper.getInstance().loadLatistImageThumb()
                if (lastImgThumb == null) {
                    // Falls back to a bundled image, passing 300 × 300 = 90,000 to the decode
                    // helper.
                    lastImgThumb = BitmapDecodeUtil.decodeBitmapFromResource(this@RecordPictureOrVideoActivity, R.mipmap.record_pic_or_video_gallery, 300 * 300)
                }
                uiThread {
                    lyGallery.visibility = View.VISIBLE
                    if (lastImgThumb != null) {
                        // The corner radius is 5 dp converted to pixels for the current density.
                        ivGallery.setImageBitmap(BitmapHelper.roundCorners(lastImgThumb, DensityUtils.dpToPx(5f)))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The camera is destroyed, the GPS listener removed and the progress timer cancelled, so
        // no later tick updates the views.
        cvCamera.destroy()
        super.onDestroy()
        EvrorelApplication.getInstance().removeGpsListener(this)
        cancelProgressTask()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (event?.keyCode) {
            // Volume up acts as the shutter: a photo in picture mode, otherwise start or stop
            // recording. Returning true consumes the key so the volume does not change.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (cvCamera.mode == Mode.PICTURE) {
                    takePicture()
                } else {
                    toggleRecording()
                }
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the getIntent* helpers read the new extras, so setupRecordTypes rebuilds
        // the tabs and limits for the new launch.
        setIntent(intent)
        setupRecordTypes()
    }

    override fun onPause() {
        // The camera is open only while the screen is in the foreground; onResume reopens it.
        cvCamera.close()
        super.onPause()
    }

    override fun onResume() {
        cvCamera.open()
        super.onResume()
    }

    /**
     * 是否支持录像
     */
    private fun hasVideoMode(): Boolean {
        // True for video-only and mixed mode. This decides whether video limits are set and
        // whether the album offers videos.
        return recordType == TYPE_VIDEO || recordType == TYPE_PICTURE_AND_VIDEO
    }

    /**
     * 设置支持的录像类型
     */
    private fun setupRecordTypes() {
        // Clears old tabs first, so a repeat call from onNewIntent does not stack extra ones.
        tlRecordType.removeAllTabs()
        gallerySelectMaxCount = getIntentInteger(EXTRA_GALLERY_SELECT_MAX_COUNT, 1)
        // An unknown record type falls to the else branch and behaves like picture mode.
        recordType = getIntentInteger(EXTRA_RECORD_TYPE, TYPE_PICTURE)
        when (recordType) {
            TYPE_PICTURE -> {
                // 拍照
                addTab("拍照")
                switchMode(Mode.PICTURE, true)
            }
            TYPE_VIDEO -> {
                // 录像
                addTab("录像")
                switchMode(Mode.VIDEO, true)
            }
            TYPE_PICTURE_AND_VIDEO -> {
                // 拍照和录像
                addTab("拍照")
                addTab("录像")
                val defaultType = getIntentInteger(EXTRA_DEFAULT_RECORD_TYPE, TYPE_PICTURE)
                // Any default other than TYPE_PICTURE, including TYPE_PICTURE_AND_VIDEO, opens in
                // video mode.
                switchMode(if (defaultType == TYPE_PICTURE) Mode.PICTURE else Mode.VIDEO, true)
            }
            else -> {
                addTab("拍照")
                switchMode(Mode.PICTURE, true)
            }
        }
        // Position 0 switches to picture and any other position to video, matching the order in
        // which mixed mode adds its tabs. force is false because the tab is already selected.
        tlRecordType.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if (tab.position == 0) {
                        // 拍照tab
                        switchMode(Mode.PICTURE, false)
                    } else {
                        // 录像tab
                        switchMode(Mode.VIDEO, false)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // Limits are applied only when a video tab exists. The button's maximum is the duration in
        // ms, the same unit as the elapsed ms the progress task feeds it.
        if (hasVideoMode()) {
            // 视频最大尺寸
            cvCamera.setVideoMaxSize(getIntentLong(EXTRA_VIDEO_MAX_SIZE, MAX_VIDEO_SIZE))
            // 视频最大时长
            cvCamera.setVideoMaxDuration(getIntentInteger(EXTRA_VIDEO_MAX_DURATION, MAX_VIDEO_DURATION))
            btnRrecordVideo.setMax(cvCamera.videoMaxDuration)
        }
        // Each setup starts on the back camera with flash off, and the icon is synced to that.
        cvCamera.facing = Facing.BACK
        cvCamera.flash = Flash.OFF
        updateFlashIcon()
        // 清除之前添加的相机监听
        cvCamera.clearCameraListeners()
        // One listener handles every capture event. Clearing the old listeners just before keeps
        // repeated setups from doubling callbacks.
        cvCamera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // A time-stamped path in the picture directory's camera folder is made. A loading
                // dialog covers the asynchronous write.
                val path = createMediaPath(0)
                showLoading("")
                // 保存文件
                result.toFile(File(path), object : FileCallback {
                    override fun onFileReady(file: File?) {
                        dismissLoading()
                        // A null file means no file was produced. The dialog is closed and the
                        // screen stays open without a result.
                        if (file != null) {
                            // If the written JPEG has no coordinates, the current accurate fix is
                            // stored into its EXIF. With no fix, the file is left as it is.
                            if (ExifUtils.getLagLng(path) == null) {
                                LocationManager2.getInstance().getAccurateLatLng()?.let {
                                    ExifUtils.saveLagLngToImage(it, path)
                                }
                            }
                            val list = ArrayList<RecordMediaInfo>(1)
                            // The returned location comes from cvCamera.location, which
                            // updateLocation set, not from the EXIF written above.
                            list.add(RecordMediaInfo(0, file.absolutePath, locationToLatLng(cvCamera.location)))
                            deliverResult(list, false)
                        }
                    }
                })
            }

            override fun onVideoRecordingEnd() {
                super.onVideoRecordingEnd()
                // Ends the recording state: the flag is cleared, the timer stopped, the button
                // progress reset and the time label emptied. Hiding the label is posted to the UI
                // thread.
                recording = false
                // 取消更新进度条
                cancelProgressTask()
                // 更新按钮进度
                btnRrecordVideo.setProgress(0f)
                // 更新录像时间
                updateRecordTime()
                runOnUiThread {
                    tvRecordTime.visibility = View.GONE
                }
            }

            override fun onVideoRecordingStart() {
                super.onVideoRecordingStart()
                // recordStartTime is set here and not reset at the end, so onVideoTaken can
                // measure the clip from it.
                recording = true
                // 记录录像开始时间
                recordStartTime = System.currentTimeMillis()
                // 启动按钮进度定时任务
                startProgressTask()
                // 更新录像时间
                updateRecordTime()
                runOnUiThread {
                    tvRecordTime.visibility = View.VISIBLE
                }
            }

            override fun onVideoTaken(result: VideoResult) {
                super.onVideoTaken(result)
                val file = result.file
                if (file.exists()) {
                    // Clips shorter than 3,000 ms after the start callback are deleted with a
                    // toast instead of returned. A stop at 2,500 ms is discarded, while one at
                    // 3,200 ms is delivered. A missing file leads to nothing at all.
                    if (System.currentTimeMillis() - recordStartTime < 3000) {
                        ToastManager.showText("视频小于3秒，无法保存", false)
                        file.delete()
                    } else {
                        val list = ArrayList<RecordMediaInfo>(1)
                        // fileType 2 marks a video and 0 a picture, the same values the album
                        // branch and deliverResult test.
                        list.add(RecordMediaInfo(2, file.absolutePath, locationToLatLng(cvCamera.location)))
                        deliverResult(list, false)
                    }
                }
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                // After an error, the current mode switches to snapshot capture for later
                // attempts. In video mode the running recording is also stopped, and any failure
                // of that stop is only printed.
                if (cvCamera.mode == Mode.PICTURE) {
                    useSnapshot = true
                } else {
                    videoSnapshotMode = true
                    try {
                        cvCamera.stopVideo()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Every camera error is also stored in the local log database as a LogInfo.
                LogInfoDB.getInstance().create(LogInfo(exception))
                exception.printStackTrace()
            }
        })
        btnRrecordVideo.setOnGestureListener(object : RecordedButton.OnRecordListener {
            override fun onClick() {
                // A short tap matches the volume key: a photo in picture mode, start or stop in
                // video mode.
                if (cvCamera.mode == Mode.PICTURE) {
                    // 拍照
                    takePicture()
                } else {
                    // 录像
                    toggleRecording()
                }
            }

            override fun onProgressFull() {

            }

            // Long-press start and release only act in video mode. switchMode enables long touch
            // only there.
            override fun onRecordStart() {
                // 开始录像
                if (cvCamera.mode == Mode.VIDEO) {
                    // Checking isTakingVideo keeps a long press from starting a second recording.
                    if (!cvCamera.isTakingVideo) {
                        toggleRecording()
                    }
                }
            }

            override fun onRecordEnd() {
                // 结束录像
                if (cvCamera.mode == Mode.VIDEO) {
                    // A release while idle does nothing, so it cannot start a recording by
                    // mistake.
                    if (cvCamera.isTakingVideo) {
                        toggleRecording()
                    }
                }
            }
        })
    }

    /**
     * 显示录象提示
     */
    private fun showRecordTip() {
        // The fade runs once per activity instance; later switches to video skip it.
        if (!tipShown) {
            tipShown = true
            val alphaAnimation = AlphaAnimation(1f, 0f)
            // A 4,000 ms fade from opaque to transparent. When it ends, the tip is set GONE so it
            // does not snap back to full alpha.
            alphaAnimation.duration = 4000
            tvRecordTip.animation = alphaAnimation
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    tvRecordTip.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
        }
    }

    /**
     * 启动录像按钮进度条任务
     */
    private fun startProgressTask() {
        // A timer is scheduled only when none exists, so a repeated start callback cannot run two
        // timers.
        if (progressTask == null) {
            // Runs at once and then every 200 ms. Each tick posts to the UI thread and sets the
            // elapsed ms as button progress: 45,000 ms in sets 45,000, measured against the
            // maximum from videoMaxDuration.
            progressTask = TaskScheduler.scheduleAtFixedRate(Runnable {
                runOnUiThread {
                    // 以已录制的毫秒数作为按钮进度
                    val current = System.currentTimeMillis()
                    btnRrecordVideo.setProgress((current - recordStartTime).toFloat())
                    // 更新录像时长
                    updateRecordTime()
                }
            }, 0, 200)
        }
    }

    /**
     * 开启/关闭录像
     */
    @Synchronized
    private fun toggleRecording() {
        // isTakingVideo, not the recording flag, decides between stop and start. A tap after
        // takeVideo but before the start callback therefore stops the capture.
        if (cvCamera.isTakingVideo) {
            // 停止录像
            cvCamera.stopVideo()
        } else {
            // Starting is allowed only in video mode; a stop above works in any mode.
            if (cvCamera.mode != Mode.VIDEO) {
                return
            }
            // 开始录像前更新位置信息
            updateLocation()
            // 开始录像
            outputPath = createMediaPath(2)
            // Each start gets a fresh time-stamped path. After a video-mode camera error, the
            // snapshot variant records into it.
            if (videoSnapshotMode) {
                cvCamera.takeVideoSnapshot(File(outputPath))
            } else {
                cvCamera.takeVideo(File(outputPath))
            }
        }
    }

    /**
     * 动态增加一个tab
     */
    private fun addTab(title: String) {
        // Each tab shows a custom TextView instead of the tab's own text.
        tlRecordType.addTab(tlRecordType.newTab().setCustomView(createTabView(title)))
    }

    /**
     * 创建tab view
     */
    private fun createTabView(text: String): TextView {
        val textView = TextView(this)
        textView.text = text
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.CENTER
        // Size is given in px from the dp_13 dimension, so it is not scaled again as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.context.dimen(R.dimen.dp_13).toFloat())
        textView.setTextColorResource(R.color.white)
        // The white text gets a black shadow with radius 1 and an offset of 1 px right and down.
        textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        return textView
    }

    /**
     * 生成路径
     */
    private fun createMediaPath(@FileType fileType: Int): String {
        // 0 gives a picture path and any other value a video path. Both go in a camera subfolder
        // and are named from the current time in millis.
        return if (fileType == 0) {
            FilePaths.getPicturePath("${FilePaths.getPictureDir()}/camera", DateUtil.formatFileMillis(System.currentTimeMillis()))
        } else {
            FilePaths.getVideoPath("${FilePaths.getVideoDir()}/camera", DateUtil.formatFileMillis(System.currentTimeMillis()))
        }
    }

    /**
     * 切换拍照或录像模式
     */
    private fun switchMode(mode: Mode, force: Boolean) {
        // The mode is set first because the long-touch flag and updateTabPadding both read
        // cvCamera.mode afterwards.
        cvCamera.setMode(mode)
        // 只有录像时才响应长按
        btnRrecordVideo.setResponseLongTouch(cvCamera.mode == Mode.VIDEO)
        if (mode == Mode.VIDEO) {
            showRecordTip()
            // force is true when code sets the mode, as in setupRecordTypes, so the matching tab
            // gets selected. In video-only mode getTabAt(1) is null and ?. skips the select.
            if (force) {
                tlRecordType.getTabAt(1)?.select()
            }
        } else if (force) {
            // Same as above for the picture tab at index 0.
            tlRecordType.getTabAt(0)?.select()
        }
        // Recomputes the padding for the new mode. It does nothing until the strip has a width.
        updateTabPadding()
    }

    /**
     * 返回结果
     */
    /** For VideoPlayFragment: discarding the preview goes back to the camera. */
    fun cancelRecord() {
        // Only pops the top back-stack entry; the activity stays open with the camera.
        supportFragmentManager.popBackStack()
    }

    /** For VideoPlayFragment: the previewed video is the result. */
    fun useVideo(path: String?) {
        // A null path is ignored. Otherwise the video goes back with no location as a fresh
        // capture, so deliverResult copies it before finishing.
        path ?: return
        deliverResult(arrayListOf(RecordMediaInfo(2, path, null)), false)
    }

    /** For VideoPlayFragment: the previewed photo is the result. */
    fun usePhoto(path: String?) {
        path ?: return
        // Returned as a fresh capture, so the export setting applies to it.
        deliverResult(arrayListOf(RecordMediaInfo(0, path, null)), false)
    }

    /**
     * The first entry's fileType picks the branch, so the list must not be empty. Every caller in
     * this class passes at least one item.
     */
    private fun deliverResult(mediaInfos: ArrayList<RecordMediaInfo>, isFromGallery: Boolean) {
        val intent = Intent()
        intent.putExtra(RESULT_MEDIA_INFO, mediaInfos)
        intent.putExtra(RESULT_IS_FROM_GALLERY, isFromGallery)
        // When this activity is embedded in a parent activity, the result is set on the parent;
        // otherwise it is set on this activity.
        if (parent == null) {
            this.setResult(Activity.RESULT_OK, intent)
        } else {
            this.parent.setResult(Activity.RESULT_OK, intent)
        }
        // Album videos finish at once. Camera videos are first copied by
        // VideoUtil.saveVideoToCamera behind a dialog, and the screen finishes only in its
        // callback. The result intent keeps the original path; the callback's path is only handed
        // to VideoLocationUtil.
        if (mediaInfos[0].fileType == 2) {
            if (isFromGallery) {
                finish()
                VideoLocationUtil.bingCurrentLocationToVideo(mediaInfos[0].filePath)
            } else {
                showLoading("视频处理中...")
                VideoUtil.saveVideoToCamera(mediaInfos[0].filePath, object : ResultCallback<String> {
                    override fun onResult(filePath: String) {
                        dismissLoading()
                        finish()
                        VideoLocationUtil.bingCurrentLocationToVideo(filePath)
                    }
                })
            }
        } else {
            // Album pictures finish without any export.
            if (isFromGallery) {
                finish()
            } else {
                // 如果从拍照返回，则需要将图片保存到系统相机目录
                if (SpUtils.isSaveCameraPicturesToAlbum()) {
                    // When the user setting is on, each captured picture is exported as a JPEG
                    // under its own file name, before finish.
                    mediaInfos.forEach {
                        val file = File(it.filePath)
                        MediaDataUtil.exportJpg(AppContext.getContext(), file, file.name, null)
                    }
                }
                finish()
            }
        }
    }
}
