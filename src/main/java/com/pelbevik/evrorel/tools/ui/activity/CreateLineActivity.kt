/*
 * Collects the fields of a new route (线路) built on a recorded track and submits them to the
 * server. On first resume the route dictionary is loaded, and its options are drawn as small chip
 * views in several groups. Tapping a chip changes `lineInfo` or one of the selection lists, and
 * then the whole group is redrawn from that state. Cover images come back through
 * `onActivityResult`: local photos are cropped to 16:9 and kept as `coverPath`, while cloud photos
 * set `lineInfo.cover` directly. On submit, `buildLineInfo` copies the screen into `lineInfo`,
 * `validateForm` checks it, the cover is uploaded off the UI thread if needed, and then
 * `DestinationApi.saveRoute` is called.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.githang.clipimage.ClipImageActivity
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.DestinationMergeRouteCity
import com.pelbevik.evrorel.tools.business.models.lineinfo.DestinationMergeRouteScenicSpot
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.DestinationApi
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.CreateLineSuccessDialog
import com.pelbevik.evrorel.tools.ui.dialog.LineTypeDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import app.toast.ToastManager
import app.util.MainHandler
import kotlinx.android.synthetic.main.activity_create_line.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * 创建线路
 */
class CreateLineActivity : TemplateActivity() {

    /**
     * Holds the intent keys for both entry points and the request codes that `onActivityResult`
     * compares against to tell the camera, album, cloud, crop and attraction flows apart.
     */
    companion object {

        //轨迹名称
        const val EXTRA_NAME_KEY = "EXTRA_NAME"
        //服务器轨迹ID
        const val EXTRA_SERVER_TRACK_ID_KEY = "EXTRA_SERVER_TRACK_ID"
        const val EXTRA_AREA_ID_KEY = "EXTRA_AREA_ID"

        /**
         * Each code is taken from `RequestCodeGenerator` once, when the companion is initialised,
         * so it keeps the same value for the life of the process.
         */
        private val REQUEST_SELECT_ALBUM_IMAGE = RequestCodeGenerator.generate()
        private val REQUEST_CROP_ALBUM_IMAGE = RequestCodeGenerator.generate()
        private val REQUEST_SELECT_CLOUD_IMAGE = RequestCodeGenerator.generate()
        private val REQUEST_CROP_CLOUD_IMAGE = RequestCodeGenerator.generate()
        private val REQUEST_CROP_CAMERA_IMAGE = RequestCodeGenerator.generate()
        private val REQUEST_SELECT_ATTRACTIONS = RequestCodeGenerator.generate()
        private val REQUEST_TAKE_PHOTO = RequestCodeGenerator.generate()

        @JvmStatic
        fun start(context: Context, serverTrackId: Long, name: String, areaId: Int) {
            val intent = Intent()
            intent.setClass(context, CreateLineActivity::class.java)
            intent.putExtra(EXTRA_NAME_KEY, name)
            intent.putExtra(EXTRA_AREA_ID_KEY, areaId)
            intent.putExtra(EXTRA_SERVER_TRACK_ID_KEY, serverTrackId)
            IntentUtil.startActivity(context, intent)
        }

        //编辑的路线ID（或版本ID）
        const val EXTRA_LINE_ID_KEY = "EXTRA_LINE_ID"
        const val EXTRA_IS_LINE_VERSION_KEY = "EXTRA_IS_LINE_VERSION"

        @JvmStatic
        fun launch(context: Context, lineId: Long, isLineVersion: Boolean) {
            val intent = Intent(context, CreateLineActivity::class.java)
            intent.putExtra(EXTRA_LINE_ID_KEY, lineId)
            intent.putExtra(EXTRA_IS_LINE_VERSION_KEY, isLineVersion)
            IntentUtil.startActivity(context, intent)
        }

    }

    /**
     * Points at the custom day-count box. The box is inflated again each time the duration group
     * is redrawn, so this field always refers to the newest one.
     */
    private var dayNumEdit: EditText? = null
    private var areaId: Int = 0
    /**
     * True while the custom day-count box is in use. Only in that state does `buildLineInfo` read
     * the box; tapping a preset duration sets it back to false.
     */
    private var isDurationEditing: Boolean = false

    /**
     * Twelve month labels plus a final select-all entry. `initOptionViews` gives item i the id
     * i+1, so select-all always sits at the last index of `monthList`, and `addLineExtView`
     * recognises it by that position.
     */
    private val monthNames = arrayListOf("1月", "2月", "3月", "4月", "5月", "6月"
            , "7月", "8月", "9月", "10月", "11月", "12月", "全选")

    /**
     * Filled from the dictionary response with `addAll`, so they are loaded only once (see
     * `onResume`). `monthList` is built locally instead.
     */
    private val lineTypeList: ArrayList<LineExtInfo> = ArrayList()
    private val difficultyList: ArrayList<LineExtInfo> = ArrayList()
    private val riskList: ArrayList<LineExtInfo> = ArrayList()
    private val durationList: ArrayList<LineExtInfo> = ArrayList()
    private val monthList: ArrayList<LineExtInfo> = ArrayList()

    /**
     * Attractions returned by the selector screen. Chips are removed from it by index, and
     * `buildLineInfo` groups it by city.
     */
    private val attractionList: ArrayList<LineAttractionsInfo> = ArrayList()
    /**
     * Holds the very instances taken from `monthList`, so `contains` and `remove` match the chip
     * that was tapped.
     */
    private val selectedMonths: ArrayList<LineExtInfo> = ArrayList()
    /**
     * This same list is passed to `LineTypeDialog`, and the dialog's dismiss listener redraws the
     * type group from it.
     */
    private val selectedTypes: ArrayList<LineExtInfo> = ArrayList()
    /**
     * One mutable object fills up over time: chip taps set difficulty, risk and duration at once,
     * cover is set by a cloud pick or an upload, and the rest is copied in on submit.
     */
    private var lineInfo = LineInfo()
    //封面图片本地缓存路径
    private var coverPath: String = ""

    /**
     * `areaId` is read before any view needs it. `initOptionViews` then draws the groups that do
     * not wait for the server.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_line)
        areaId = getIntentInteger(EXTRA_AREA_ID_KEY, 0)
        initView()
        initOptionViews()
        tvTrackName.text = getIntentString(EXTRA_NAME_KEY, "")
    }

    /**
     * The dictionary request runs on the first resume only. Returning from the image or attraction
     * screens must not append the option lists a second time.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            loadLineExtInfo()
        }
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle("创建线路")
        // `lineInfo` must be built before `validateForm`, because validation reads only `lineInfo`
        // and `coverPath`. The upload returns its file ID synchronously, so it runs inside
        // `doAsync`, and `saveRoute` is called back on the UI thread.
        titleBar.addRightText("提交") {
            buildLineInfo()
            if (validateForm()) {
                showLoading("")
                doAsync {
                    val uploaded = uploadCoverIfNeeded()
                    uiThread {
                        if (uploaded) {
                            DestinationApi.saveRoute(this@CreateLineActivity, lineInfo, object : HttpCallback<Int>() {
                                override fun onAfterUIThread(integer: Int?, i: Int, s: String?, e: java.lang.Exception?) {
                                    dismissLoading()
                                    // A status of 0 means success. The returned integer goes to
                                    // the success dialog, and closing that dialog closes this
                                    // screen.
                                    if (i == 0) {
                                        val dialog = CreateLineSuccessDialog(this@CreateLineActivity, integer.orZero())
                                        dialog.setOnDismissListener { finish() }
                                        dialog.show()
                                    } else {
                                        showToast(s.orDefault("提交线路失败！"), false)
                                    }
                                }
                            })
                        } else {
                            // If the cover upload fails, the route is not saved, so a route
                            // without its cover file ID is never sent.
                            dismissLoading()
                            ToastManager.showText("上传封面失败！", false)
                        }
                    }
                }
            }
        }
        lyCover.setOnClickListener {
            showAddCoverDialog()
        }
        // The three long text boxes pass their callback's value into an "n/max" counter label. The
        // name box has a limit but no counter.
        etLineName.addTextChangedListener(LengthLimitWatcher(50))
        etBasicInfo.addTextChangedListener(LengthLimitWatcher(5000) { l -> tvBasicInfoNum.text = "$l/5000" })
        etItinerary.addTextChangedListener(LengthLimitWatcher(10000) { l -> tvItineraryNum.text = "$l/10000" })
        etTraffic.addTextChangedListener(LengthLimitWatcher(3000) { l -> tvTrafficNum.text = "$l/3000" })
        // Hiding the bulletin only affects this screen; its text comes from the dictionary title.
        btnCloseBulletin.setOnClickListener { rlBulletin.visibility = View.GONE }
        allLineType.setOnClickListener {
            showLineTypeDialog()
        }
        llLineType.setOnClickListener {
            showLineTypeDialog()
        }
        allAttractions.setOnClickListener {
            openAttractionSelector()
        }
        llAttractions.setOnClickListener {
            openAttractionSelector()
        }
    }

    /**
     * Passes the current selection, so the selector starts from what is already chosen. Its result
     * arrives under `REQUEST_SELECT_ATTRACTIONS`.
     */
    private fun openAttractionSelector() {
        LineAttractionsSelectActivity.start(this, areaId.toLong(), attractionList, REQUEST_SELECT_ATTRACTIONS)
    }

    /**
     * Draws the empty attraction and type groups. It also builds and draws the month options
     * locally, so they appear before the dictionary arrives.
     */
    private fun initOptionViews() {
        refreshAttractionViews(attractionList)
        refreshLineExtViews(selectedTypes, 2)

        // Ids run from 1 to 13; for example index 0 becomes id 1 ("1月"), and index 12, select-all,
        // becomes id 13.
        for (i in monthNames.indices) {
            monthList.add(LineExtInfo((i + 1).toLong(), monthNames[i]))
        }
        refreshLineExtViews(monthList, 6)
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time. The cover passes if it already has a file ID or a cropped local file is waiting for
     * upload.
     */
    private fun validateForm(): Boolean {
        if (lineInfo.cover.orZero() <= 0 && coverPath.isBlank()) {
            showToast("封面还未上传喔", false)
            return false
        }
        // The name needs at least 3 units as counted by `StringUtils.getChineseCharLength`. The
        // intro check below needs at least 50 units by the same count.
        if (lineInfo.name.isNullOrBlank() || StringUtils.getChineseCharLength(lineInfo.name) < 3) {
            showToast("线路名称不合规范", false)
            return false
        }
        if (lineInfo.destinationMergeRouteCities.isNullOrEmpty()) {
            showToast("途径景点还没选择喔", false)
            return false
        }
        if (lineInfo.type.isNullOrBlank()) {
            showToast("线路类型还没选择喔", false)
            return false
        }
        if (lineInfo.difficulty.orZero() <= 0) {
            showToast("难度还没选择喔", false)
            return false
        }
        if (lineInfo.risk.orZero() <= 0) {
            showToast("风险还没选择喔", false)
            return false
        }
        // Only zero fails here, so a negative custom day count passes.
        if (lineInfo.duration.orZero() == 0L) {
            showToast("时长还未输入喔", false)
            return false
        }
        if (lineInfo.suitableMonth.isNullOrBlank()) {
            showToast("适宜月份还没选择喔", false)
            return false
        }
        // Empty whenever the screen was opened without a positive server track ID; see
        // `buildLineInfo`.
        if (lineInfo.trackId.isNullOrBlank()) {
            showToast("轨迹还没选择喔", false)
            return false
        }
        if (lineInfo.intro.isNullOrBlank() || StringUtils.getChineseCharLength(lineInfo.intro) < 50) {
            showToast("基本信息不够充足喔", false)
            return false
        }
        if (lineInfo.content.isNullOrBlank()) {
            showToast("行程路线还没有输入喔", false)
            return false
        }
        if (lineInfo.traffic.isNullOrBlank()) {
            showToast("交通信息还没有输入喔", false)
            return false
        }
        return true
    }

    /**
     * Returns true when there is nothing to upload (no path, or the file is gone), and
     * `lineInfo.cover` is left as it was. It blocks on the upload, so it must run off the UI
     * thread; a file ID of 0 or less counts as failure.
     */
    private fun uploadCoverIfNeeded(): Boolean {
        if (!coverPath.isEmpty() && File(coverPath).exists()) {
            val fileId = SyncFileUploader.getInstance().uploadFile(coverPath, 0)
            if (fileId <= 0) {
                return false
            }
            lineInfo.cover = fileId
        }
        return true
    }

    /**
     * Copies the screen into `lineInfo` and returns that same object. Difficulty, risk and a
     * preset duration are already stored by chip taps, so only a custom duration is read here.
     */
    private fun buildLineInfo(): LineInfo {
        //封面在上传封面成功后自动回填

        lineInfo.name = etLineName.text.toString()
        // Joins the selected type ids with commas; for example ids 4 and 7 give "4,7", and no
        // selection gives "", which `validateForm` rejects.
        val typeStr = StringBuffer()
        for (i in selectedTypes.indices) {
            typeStr.append(selectedTypes[i].id)
            if (i < selectedTypes.size - 1) {
                typeStr.append(",")
            }
        }
        lineInfo.type = typeStr.toString()
        //时长
        if (isDurationEditing && dayNumEdit?.text?.isNotBlank() == true) {
            // A custom day count is stored as a negative number so it cannot collide with the
            // positive ids of the preset durations; typing "3" gives duration -3. This runs only
            // while the custom day count box is in use.
            lineInfo.duration = ("-${dayNumEdit?.text}").toLong()
        }
        //适宜月份
        val monthStr = StringBuffer()
        // Months are joined the same way. The select-all entry is never added to `selectedMonths`,
        // so id 13 never appears in the string.
        for (i in selectedMonths.indices) {
            monthStr.append(selectedMonths[i].id)
            if (i < selectedMonths.size - 1) {
                monthStr.append(",")
            }
        }
        lineInfo.suitableMonth = monthStr.toString()
        //服务器轨迹ID
        val serverTrackId = getIntentLong(EXTRA_SERVER_TRACK_ID_KEY, 0L)
        // A missing or non-positive extra gives an empty track ID, which fails validation.
        lineInfo.trackId = if (serverTrackId > 0L) serverTrackId.toString() else ""
        lineInfo.intro = etBasicInfo.text.toString()
        lineInfo.content = etItinerary.text.toString()
        lineInfo.traffic = etTraffic.text.toString()
        // Groups attractions by city. For example, spots A and C in city 10 and B in city 20 give
        // two city entries: 10 with [A, C] and 20 with [B].
        val cityMap = HashMap<Long, ArrayList<DestinationMergeRouteScenicSpot>>()
        for (attractionsInfo in attractionList) {
            if (cityMap.containsKey(attractionsInfo.cityId)) {
                cityMap[attractionsInfo.cityId]
                        ?.add(DestinationMergeRouteScenicSpot(attractionsInfo.id.orZero()))

            } else {
                val spots = arrayListOf(DestinationMergeRouteScenicSpot(attractionsInfo.id.orZero()))
                cityMap[attractionsInfo.cityId.orZero()] = spots
            }
        }

        val cities = ArrayList<DestinationMergeRouteCity>()

        // `HashMap` keeps no key order, so the order of the cities in the request is not fixed.
        for (spotEntry in cityMap.entries) {
            cities.add(DestinationMergeRouteCity(spotEntry.key, spotEntry.value))
        }
        lineInfo.destinationMergeRouteCities = cities
        return lineInfo
    }

    /**
     * Shows a loading state until the dictionary returns. Only difficulty, risk and duration are
     * drawn here; the type list is used only by the type dialog.
     */
    private fun loadLineExtInfo() {
        showLoading("")
        DestinationApi.getRouteDictionary(this, object : HttpCallback<LineExtInfoRsp?>() {
            override fun onAfterUIThread(rsp: LineExtInfoRsp?, i: Int, s: String?, e: java.lang.Exception?) {
                dismissLoading()
                // Any failure toasts and closes the screen, because without the options the form
                // could not pass validation.
                if (i == 0 && rsp != null) {
                    lineTypeList.addAll(rsp.typeList as Collection<LineExtInfo>)
                    difficultyList.addAll(rsp.difficultyList as Collection<LineExtInfo>)
                    riskList.addAll(rsp.riskList as Collection<LineExtInfo>)
                    durationList.addAll(rsp.durationList as Collection<LineExtInfo>)
                    val title = rsp.title
                    // A blank title hides the bulletin bar, and any other title is shown in it.
                    if (title.isNullOrBlank()) {
                        rlBulletin.visibility = View.GONE
                    } else {
                        rlBulletin.visibility = View.VISIBLE
                        tvBulletin.text = rsp.title
                    }
                    refreshLineExtViews(difficultyList, 3)
                    refreshLineExtViews(riskList, 4)
                    refreshLineExtViews(durationList, 5)
                } else {
                    showToast(s.orDefault("线路扩展信息获取失败！"), false)
                    finish()
                }
            }

        })
    }

    /**
     * The camera result is handled before `resultCode` is checked; `PhotoPickUtil` gets the code
     * and returns a path or null. Every other flow needs `RESULT_OK` and a non-null `data`.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PHOTO) {
            val photoPath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
            if (photoPath != null && photoPath.isNotBlank()) {
                startCrop(photoPath, REQUEST_CROP_CAMERA_IMAGE)
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_ALBUM_IMAGE) {//选择相册之后裁剪
                val imageBeans = SelectImagesByAllTimeActivity.getReturnImages(data)
                // Only the first returned image is used as the cover.
                if (imageBeans.isNotEmpty()) {
                    val imageBean = imageBeans[0]
                    val localFilePath = imageBean.localFilePath
                    if (!localFilePath.isNullOrEmpty())
                        startCrop(localFilePath, REQUEST_CROP_ALBUM_IMAGE)
                    else ToastManager.showText("封面图片获取失败", false)
                }
            } else if (requestCode == REQUEST_CROP_CAMERA_IMAGE ||
                    requestCode == REQUEST_CROP_ALBUM_IMAGE ||
                    requestCode == REQUEST_CROP_CLOUD_IMAGE) {
                // The crop screen returns its options in the result, and they carry the output
                // path that `startCrop` chose. That path becomes the pending local cover.
                val clipOptions = ClipImageActivity.ClipOptions.createFromBundle(data)
                val croppedImagePath = clipOptions.outputPath
                coverPath = croppedImagePath
                // The image is loaded in a posted runnable, after the result handling has
                // finished.
                MainHandler.post(Runnable { setCoverImage(UriUtil.parseDataUri(coverPath)) })
            } else if (requestCode == REQUEST_SELECT_CLOUD_IMAGE) {
                val fileDto = data.getSerializableExtra("EXTRA_DATA") as? FileDto
                if (fileDto != null) {
                    val fileId = fileDto.fileId
                    // A file ID of 0 or less falls through to the failure toast below.
                    if (fileId > 0) {
                        lineInfo.cover = fileId
                        // 云端封面已有文件ID，不再上传之前裁剪的本地图片
                        coverPath = ""
                        MainHandler.post(Runnable {
                            setCoverImage(UriUtil.parseDataUri(fileDto.fileLoadUrl(121.toByte())))
                        })
                        return
                    }
                }
                ToastManager.showText("封面云端图片获取失败", false)
            } else if (requestCode == REQUEST_SELECT_ATTRACTIONS) {
                val list = data.getSerializableExtra("RESULT_SELECT_DATA") as? ArrayList<*>
                // A missing or empty result keeps the earlier selection. Anything else replaces it
                // completely.
                if (list.isNullOrEmpty()) {
                    return
                }
                attractionList.clear()
                @Suppress("UNCHECKED_CAST")
                attractionList.addAll(list as Collection<LineAttractionsInfo>)
                refreshAttractionViews(attractionList)

            }
        }
    }

    /**
     * Reuses a four-button bottom sheet with the fourth button hidden. Each button dismisses the
     * sheet after starting its flow.
     */
    private fun showAddCoverDialog() {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.view_four_cancel)
        val btn1 = dialog.findViewById<TextView>(R.id.btn1)
        btn1?.text = "相机"
        btn1?.setOnClickListener {
            PhotoPickUtil.doTakePhotoFromCamera(mActivity, REQUEST_TAKE_PHOTO)
            dialog.dismiss()
        }
        val btn2 = dialog.findViewById<TextView>(R.id.btn2)
        btn2?.text = "本机相册"
        btn2?.setOnClickListener {
            SelectImagesByAllTimeActivity.launchForResult(this, REQUEST_SELECT_ALBUM_IMAGE)
            dialog.dismiss()

        }
        val btn3 = dialog.findViewById<TextView>(R.id.btn3)
        btn3?.text = "从云端照片选择"
        btn3?.setOnClickListener {
            // The flow answers under `REQUEST_SELECT_CLOUD_IMAGE`, which `onActivityResult`
            // handles.
            SelectCloudImageActivity.start(this, true, 1, 0, REQUEST_SELECT_CLOUD_IMAGE)
            dialog.dismiss()
        }
        val btn4 = dialog.findViewById<TextView>(R.id.btn4)
        btn4?.visibility = View.GONE
        val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
        btnCancel?.text = getString(R.string.cancel)
        btnCancel?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The view's tag records the latest requested URI. A background load only sets its bitmap if
     * the tag still matches, so a slow earlier load cannot replace a newer cover. A null URI
     * clears the image and the tag.
     */
    private fun setCoverImage(uri: Uri?) {
        if (uri != null) {
            ivCover.tag = uri.toString()
            doAsync {
                val bitmap = ImageLoadUtil.loadBitmapScale(this@CreateLineActivity, uri.toString(), 0, 0)
                if (bitmap != null) {
                    uiThread {
                        if (uri.toString() == ivCover.tag) {
                            ivCover.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        } else {
            ivCover.tag = null
            ivCover.setImageBitmap(null)
        }
    }

    /**
     * Does nothing if the source file is missing. The output file is named after the current time
     * in milliseconds, and any file already at that path is deleted first. The request code
     * decides which crop branch of `onActivityResult` handles the result.
     */
    private fun startCrop(localFilePath: String, requestCode: Int) {
        if (!TextUtils.isEmpty(localFilePath) && File(localFilePath).exists()) {
            var file_path = FilePaths.getContourDir() + File.separator + System.currentTimeMillis() + ".jpg"
            if (File(file_path).exists()) {
                File(file_path).delete()
            }
            ClipImageActivity.prepare().aspectX(16).aspectY(9).inputPath(localFilePath).outputPath(file_path).startForResult(this, requestCode)
        }

    }

    /**
     * Back asks for confirmation first. Cancel leaves the screen open with its data as it was.
     */
    override fun onBackPressed() {
        MessageDialog.showTextDialog(this, "退出", "确认退出创建线路？", object : ButtonDialog.ButtonListener {
            override fun ok() {
                finish()
            }

            override fun cancel() {

            }
        })
    }

    /**
     * The dialog changes `selectedTypes` in place, so the type group is redrawn when it closes.
     */
    private fun showLineTypeDialog() {
        val dialog = LineTypeDialog(this, lineTypeList, selectedTypes)
        dialog.setOnDismissListener { refreshLineExtViews(selectedTypes, 2) }
        dialog.show()
    }

    /**
     * Group codes: 2 types, 3 difficulty, 4 risk, 5 duration, 6 months. The container is cleared
     * and every item is added again with its index. Chip handlers store that index and compare it,
     * so a full redraw after every change keeps the indexes correct.
     */
    private fun refreshLineExtViews(datas: ArrayList<LineExtInfo>?, type: Int) {
        runOnUiThread {
            when (type) {
                2 -> allLineType.removeAllViews()
                3 -> allDifficult.removeAllViews()
                4 -> allRisk.removeAllViews()
                5 -> allDuration.removeAllViews()
                6 -> allSuitableMonth.removeAllViews()
            }

            datas?.let {
                for (i in it.indices) {
                    addLineExtView(it[i], type, i)
                }
            }
        }
    }

    /**
     * Clears and rebuilds every attraction chip, so the index each chip captured matches the list
     * again after a removal.
     */
    private fun refreshAttractionViews(datas: ArrayList<LineAttractionsInfo>?) {
        runOnUiThread {
            allAttractions.removeAllViews()
            datas?.let {
                for (i in it.indices) {
                    addAttractionView(it[i], i)
                }
            }
        }
    }

    /**
     * Attraction chips are always shown as selected and carry a remove icon. The icon removes the
     * item at the index captured when the chip was built.
     */
    private fun addAttractionView(info: LineAttractionsInfo, position: Int = 0) {
        val sv = LayoutInflater.from(this).inflate(R.layout.view_auto_line_text, null)
        val textView = sv.findViewById<TextView>(R.id.tvDataName)
        val ivCheck = sv.findViewById<ImageView>(R.id.ivCheck)

        textView.maxEms = 5
        ivCheck.visibility = View.VISIBLE
        val bgDrawable = textView.background as GradientDrawable
        bgDrawable.setStroke(2, ContextCompat.getColor(this, R.color.base_green))
        textView.setTextColor(ContextCompat.getColor(this, R.color.base_green))
        textView.text = info.name

        ivCheck.setOnClickListener {
            if (!attractionList.isNullOrEmpty() && position < attractionList.size) {
                attractionList.removeAt(position)
            }
            refreshAttractionViews(attractionList)
        }
        allAttractions.addView(sv)
    }

    /**
     * Builds one chip for group `type`. Its selected state is worked out from `lineInfo` (groups
     * 3–5) or `selectedMonths` (group 6); type chips are always green and show a remove icon. Tap
     * handlers change the state and redraw the group. For group 5, the custom day box is appended
     * after the last preset.
     */
    private fun addLineExtView(info: LineExtInfo, type: Int, position: Int = 0) {
        val sv = LayoutInflater.from(this).inflate(R.layout.view_auto_line_text, null)
        val textView = sv.findViewById<TextView>(R.id.tvDataName)
        val ivCheck = sv.findViewById<ImageView>(R.id.ivCheck)

        when (type) {
            2 -> textView.maxEms = 5
            3, 6 -> textView.minWidth = resources.getDimensionPixelSize(R.dimen.dp_36)
            4, 5 -> textView.minWidth = resources.getDimensionPixelSize(R.dimen.dp_47)
        }

        //选中状态
        var stateSelected = false
        val bgDrawable = textView.background as GradientDrawable
        var color = ContextCompat.getColor(this, R.color.base_green)
        if (type != 2) {
            ivCheck.visibility = View.GONE

            when (type) {
                3 -> stateSelected = lineInfo.difficulty == info.id
                4 -> stateSelected = lineInfo.risk == info.id
                5 -> stateSelected = lineInfo.duration == info.id
                // The select-all chip is highlighted only when every real month is selected; with
                // 13 entries, that means `selectedMonths` holds 12.
                6 -> if (position == monthList.size - 1) {
                    if (selectedMonths.size == monthList.size - 1) {
                        stateSelected = true
                    }
                } else {
                    stateSelected = selectedMonths.contains(info)
                }
            }
            if (!stateSelected) {
                bgDrawable.setStroke(2, ContextCompat.getColor(this, R.color.d1d1d1))
                color = ContextCompat.getColor(this, R.color.font_black_2)
            } else {
                bgDrawable.setStroke(2, ContextCompat.getColor(this, R.color.base_green))
            }
        } else {
            ivCheck.visibility = View.VISIBLE
        }

        textView.setTextColor(color)
        // Duration options get a "天" suffix, so an option named "2" is shown as "2天".
        textView.text = info.name + if (type == 5) "天" else ""

        textView.setOnClickListener {
            when (type) {
                2 -> showLineTypeDialog()
                3, 4 -> {
                    if (type == 3) {
                        // Tapping the selected option clears it to 0, and tapping another option
                        // selects that one; risk below works the same way.
                        lineInfo.difficulty = if (lineInfo.difficulty == info.id) 0L else info.id
                        refreshLineExtViews(difficultyList, type)
                    } else {
                        lineInfo.risk = if (lineInfo.risk == info.id) 0L else info.id
                        refreshLineExtViews(riskList, type)
                    }
                }
                5 -> {
                    val d = lineInfo.duration
                    // Choosing a preset also leaves custom mode, so `buildLineInfo` stops reading
                    // the day box.
                    lineInfo.duration = if (d == info.id) 0L else info.id.orZero()
                    isDurationEditing = false
                    refreshLineExtViews(durationList, type)
                }
                6 -> {
                    if (position == monthList.size - 1) {
                        // Select-all toggles. If all 12 months are chosen, it clears them.
                        // Otherwise it adds only the missing months and skips the select-all
                        // entry; for example, with 3 chosen it adds the other 9.
                        if (monthList.size - 1 == selectedMonths.size) {//已经全部选中了
                            selectedMonths.clear()
                        } else {//还没有全选
                            for (i in monthList.indices) {
                                val attractionsInfo = monthList[i]
                                if (i != monthList.size - 1 && !selectedMonths.contains(attractionsInfo)) {
                                    selectedMonths.add(attractionsInfo)
                                }
                            }
                        }
                    } else {
                        if (selectedMonths.contains(info)) {
                            selectedMonths.remove(info)
                        } else {
                            selectedMonths.add(info)
                        }
                    }
                    refreshLineExtViews(monthList, type)
                }
            }
        }
        // The remove icon does something only on type chips. It removes by the index captured when
        // the chip was built.
        ivCheck.setOnClickListener {
            if (type == 2) {
                if (!selectedTypes.isNullOrEmpty() && position < selectedTypes.size) {
                    selectedTypes.removeAt(position)
                }
                refreshLineExtViews(selectedTypes, type)
            }
        }
        when (type) {
            2 -> allLineType.addView(sv)
            3 -> allDifficult.addView(sv)
            4 -> allRisk.addView(sv)
            5 -> {
                allDuration.addView(sv)
                // 最后一项后追加自定义天数输入框
                if (position == durationList.size - 1) {
                    val customizeView = LayoutInflater.from(this).inflate(R.layout.view_customize_duration, null)
                    val llCustomize = customizeView.findViewById<LinearLayout>(R.id.llCustomize)
                    val customizeDrawable = llCustomize.background as GradientDrawable
                    dayNumEdit = customizeView.findViewById(R.id.etDayNum)
                    // Focusing or tapping the box enters custom mode: the preset duration is
                    // cleared and the group is redrawn. The redraw builds a new box with a green
                    // stroke and focus. Because the flag is already true by then, that new focus
                    // does not trigger another redraw.
                    dayNumEdit?.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus && !isDurationEditing) {
                            isDurationEditing = true
                            lineInfo.duration = 0L
                            refreshLineExtViews(durationList, type)
                        }
                    }
                    if (isDurationEditing) {
                        customizeDrawable.setStroke(2, ContextCompat.getColor(this, R.color.base_green))
                        dayNumEdit?.requestFocus()
                        // The keyboard is shown after 500 ms, which gives the new box time to be
                        // laid out and focused.
                        MainHandler.postDelayed(Runnable {
                            InputMethodUtil.showSoftInput(this@CreateLineActivity, dayNumEdit)
                        }, 500L)
                    } else {
                        customizeDrawable.setStroke(2, ContextCompat.getColor(this, R.color.d1d1d1))
                    }
                    llCustomize.setOnClickListener {
                        if (!isDurationEditing) {
                            isDurationEditing = true
                            lineInfo.duration = 0L
                            refreshLineExtViews(durationList, type)
                        }
                    }
                    allDuration.addView(customizeView)
                }
            }
            6 -> allSuitableMonth.addView(sv)
        }
    }

    /**
     * After each edit, it passes the editable and `maxLength` to `EditTextUtil.limitLength`. The
     * Int it returns goes to the optional callback, which the screen shows as "n/max".
     */
    class LengthLimitWatcher(var maxLength: Int, val callback: ((Int) -> Unit)? = null) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val limitLength = EditTextUtil.limitLength(s, maxLength)
            callback?.invoke(limitLength)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
