/*
 * Screen for writing feedback (msgType 0) or a reply (msgType 1). It collects text of up to 500
 * characters, up to six images, a bug type, an error time and an optional log archive. imageItems
 * mixes ImageBean entries with one placeholder object kept last while there is room. ImageAdapter
 * renders it, and event-bus events and picker results change it. CommitClickListener calls
 * uploadImages and uploadLogZip off the main thread. Both cache returned file ids by local path,
 * so a resubmit after a failure reuses ids already obtained.
 */
package com.pelbevik.evrorel.tools.ui.activity.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventImageListChanged
import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.databinding.ActivityFeedbackBinding
import com.pelbevik.evrorel.tools.io.file.FeedbackAlertSettings
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.RedDotAlertView
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LogRecorder
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.ZipUtil
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileInputStream

/**
 * 反馈
 */
class FeedbackActivity : TemplateActivity() {

    /**
     * Created only in feedback mode, so the red-dot update does nothing for replies.
     */
    private var rightButton: TextView? = null
    /**
     * Built lazily by getRedDotAlertView and reused after that.
     */
    private var redDotAlertView: RedDotAlertView? = null

    /**
     * Read once from the intent, defaulting to 0; the companion doc gives 0 as message and 1 as
     * reply.
     */
    internal val msgType: Int by lazy { getIntentInteger(EXTRA_MSG_TYPE, 0) }
    internal lateinit var binding: ActivityFeedbackBinding
    /**
     * Shared with ImageAdapter and CommitClickListener, and also mutated through
     * EventImageListChanged.
     */
    internal val imageItems = arrayListOf<Any>()
    private val imageAdapter: ImageAdapter by lazy { ImageAdapter(this, imageItems) }
    /**
     * Identity-only sentinel marking the "add" tile; a plain Any equals only itself.
     */
    private val addPlaceholder = Any()
    /**
     * Maps an image path to its uploaded id, so a retry after a partial failure does not upload
     * the same image twice.
     */
    private val uploadedFileIds = hashMapOf<String, Long>()
    /**
     * Fixed when the activity is constructed. It names the zip file and also anchors the log-age
     * cutoff, so the zip path stays the same for a given days value.
     */
    private val createTime = System.currentTimeMillis()
    /**
     * Maps a zip path to its uploaded id, so resubmitting with the same error-time window skips
     * rezipping and uploading.
     */
    private val zipUploadIds = hashMapOf<String, Long>()
    // 供适配器和提交监听使用
    internal val hostActivity get() = mActivity

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(if (msgType == 0) R.string.feedback else R.string.reply)
        binding.tvTip.text = "欢迎加入我们的户外用户群：${EntranceConfigManager.qqGroup}"

        // The listener is set before the default check below, so checking the exception button
        // fires it and shows the error-time and log views.
        binding.rgBugType.setOnCheckedChangeListener { _, checkedId -> onBugTypeChanged(checkedId) }
        binding.rgBugType.check(binding.rbBugTypeException.id)
        binding.rgErrorTime.check(binding.rbErrorTime1.id)
        // Only new feedback asks for bug type and error time; replies hide those rows.
        if (msgType == 0) {
            showViews(binding.tvBugType, binding.rgBugType, binding.tvErrorTime, binding.rgErrorTime)

            // Opening the feedback list clears the persisted alert flag.
            rightButton = titleBar.addRightText(ResourceUtil.getString(R.string.feedbackactivity_1701866224095_0)) {
                FeedbackAlertSettings.setShowFeedbackAlert(false)
                BaseActivity.launchActivity(mActivity, FeedbackListActivity::class.java)
            }
        } else {
            hideViews(binding.tvBugType, binding.rgBugType, binding.tvErrorTime, binding.rgErrorTime)
        }
        // The counter updates only for non-empty text; the content is capped at 500 by
        // EditTextUtil.limitLength.
        binding.etContent.setLegalInputListener { _, text ->
            if(text.isNullOrEmpty().not()){
                val length = StringUtils.getChineseCharLength(text.toString())
                binding.tvContentNum.text = "$length/500"
                EditTextUtil.limitLength(binding.etContent.text, 500)
            }
        }
        binding.btnCommit.setOnClickListener(CommitClickListener(binding.btnCommit, this))

        // The image grid has three columns, so six images fill two rows.
        binding.rvImages.layoutManager = GridLayoutManager(this, 3)
        binding.rvImages.adapter = imageAdapter
    }

    /**
     * The exception type shows the error-time and log-file inputs. The product and other types
     * hide them, so uploadLogZip then returns 0.
     */
    private fun onBugTypeChanged(checkedId: Int) {
        if (checkedId == binding.rbBugTypeException.id) {
            showViews(binding.tvErrorTime, binding.rgErrorTime, binding.tvErrorLogFile, binding.cbErrorLogFile)
        } else if (checkedId == binding.rbBugTypeProduct.id) {
            hideViews(binding.tvErrorTime, binding.rgErrorTime, binding.tvErrorLogFile, binding.cbErrorLogFile)
        } else if (checkedId == binding.rbBugTypeOther.id) {
            hideViews(binding.tvErrorTime, binding.rgErrorTime, binding.tvErrorLogFile, binding.cbErrorLogFile)
        }
    }

    /**
     * Product maps to 1 and other to 3. Anything else, including the exception button, maps to 2,
     * which CommitClickListener treats as exception.
     */
    internal fun getBugTypeCode(): Int {
        return when(binding.rgBugType.checkedRadioButtonId){
            binding.rbBugTypeProduct.id -> 1
            binding.rbBugTypeOther.id -> 3
            else -> 2
        }
    }

    /**
     * Codes 1 to 4 follow the four buttons, with 1 as the fallback.
     */
    internal fun getErrorTimeCode(): Int {
        return when (binding.rgErrorTime.checkedRadioButtonId) {
            binding.rbErrorTime2.id -> 2
            binding.rbErrorTime3.id -> 3
            binding.rbErrorTime4.id -> 4
            else -> 1
        }
    }

    /**
     * The first option looks back 1 day and the second 3 days; the third and fourth both look back
     * 7 days.
     */
    private fun getErrorTimeDays(): Int {
        return when (binding.rgErrorTime.checkedRadioButtonId) {
            binding.rbErrorTime1.id -> 1
            binding.rbErrorTime2.id -> 3
            else -> 7
        }
    }

    /**
     * Gives "<log folder>/feedback_<createTime as yyyyMMddHHmmss>_3days.zip" for days 3.
     */
    private fun getZipFilePath(days: Int): String {
        return LogRecorder.getLogFolder() + "/feedback_" + DateFormatUtil.getFormatedDate(createTime, "yyyyMMddHHmmss", "") + "_" + days + "days.zip"
    }

    /**
     * Shows or hides the badge on the list button from the persisted flag.
     */
    private fun updateFeedbackNew() {
        if (rightButton != null){
            if (FeedbackAlertSettings.getShowFeedbackAlert()){
                getRedDotAlertView(rightButton!!)?.show()
            }else{
                getRedDotAlertView(rightButton!!)?.hide(false)
            }
        }
    }

    private fun getRedDotAlertView(targetView: View): RedDotAlertView?{
        if (redDotAlertView == null){
            redDotAlertView = RedDotAlertView(this, "all", "KEY_RED_DOT_ALERT_FEEDBACK")
            redDotAlertView?.setTargetView(targetView)
            redDotAlertView?.setBadgeCount(0)?.setDefaultRightPadding(DensityUtil.dip2px(5f).toInt())
        }
        return redDotAlertView
    }

    /**
     * 上传日志文件
     * @return null表示异常；0：表示没有上传附件，大于0为附件id
     */
    internal fun uploadLogZip(): Long? {
        // No log is attached unless the checkbox is ticked and the exception type is selected; 0
        // means no attachment rather than failure.
        if (!binding.cbErrorLogFile.isChecked || binding.rgBugType.checkedRadioButtonId != binding.rbBugTypeException.id) {
            return 0
        }

        val days = getErrorTimeDays()
        var logFile = File(getZipFilePath(days))
        var fileId = zipUploadIds[logFile.absolutePath]
        if (fileId == null) {
            // 没有上传过
            if (!logFile.exists()) {
                val exceptionFiles = arrayListOf<File>()
                val otherFiles = arrayListOf<File>()
                var exSize = 0L
                var otherSize = 0L
                // For days 3, the cutoff is createTime minus 259,200,000 ms.
                val deadline = createTime - days * 24 * 60 * 60 * 1000
                val files = File(LogRecorder.getLogFolder()).listFiles()
                // 遍历日志目录文件，加入列表
                for (file in files) {
                    // Only .txt files modified at or after the cutoff count. Names starting with
                    // "exception", in any case, go to the exception list.
                    if (file.isFile && file.lastModified() >= deadline && file.name.endsWith(".txt")) {
                        if (file.name.toLowerCase().startsWith("Exception".toLowerCase())) {
                            exceptionFiles.add(file)
                            exSize += file.length()
                        } else {
                            otherFiles.add(file)
                            otherSize += file.length()
                        }
                    }
                }
                // 消息日志压缩包异常日志压缩包过大
                val fileList = arrayListOf<File>()
                // The cap is 30 MiB (31,457,280 bytes); if exception logs alone exceed it, no log
                // is attached at all.
                if (exSize > 1024 * 1024 * 30) {
                    return 0
                }
                // If the combined size is over the cap, only exception logs are zipped and the
                // others are dropped.
                if (exSize + otherSize > 1024 * 1024 * 30) {
                    fileList.addAll(exceptionFiles)
                } else {
                    fileList.addAll(exceptionFiles)
                    fileList.addAll(otherFiles)
                }
                // 文件不为空则进行压缩
                if (fileList.isNullOrEmpty().not()) {
                    // 0表示情况特殊，不带日志
                    if (ZipUtil.zipFiles(fileList, logFile.absolutePath) == false) {
                        // 压缩失败后删除该文件
                        FileUtil.deleteFile(logFile)
                    }
                } else {
                    // No matching log files means nothing to attach.
                    return 0
                }
            }

            // A failed zip was deleted above, so fileId stays null here and the caller treats the
            // submission as failed.
            if (logFile.exists()) {
                var requestId = OkHttpUtil.uploadFileToEvrorelSync(null, logFile, -1, null)
                fileId = requestId
                // Only a positive id is cached, and the zip is then deleted. Any other value is
                // returned as is and the zip is kept, so the next call uploads that file again
                // without rebuilding it.
                if (requestId > 0) {
                    zipUploadIds[logFile.absolutePath] = requestId
                    FileUtil.deleteFile(logFile)
                }
            }
        }
        // Returns a cached id, a fresh upload result, or null when no zip exists.
        return fileId
    }

    /**
     * 上传选择的图片文件
     * @return null表示异常；空串表示没有文件，有文件返回文件id（多个使用逗号分隔）
     */
    internal fun uploadImages(): String? {
        // Only ImageBean entries are uploaded, so the placeholder is ignored.
        val images = imageItems.filterIsInstance<ImageBean>()
        var fids = ""
        if (images.isNullOrEmpty().not()) {
            for (i in 0 until images.size) {
                // An entry without a local path is skipped silently.
                val path = images[i].localFilePath ?: continue
                // Ids are joined in list order; for example, cached ids 11 and 12 give "11,12".
                if (path in uploadedFileIds.keys) {
                    fids = if (fids.isEmpty()) "${uploadedFileIds[path]}" else "$fids,${uploadedFileIds[path]}"
                    continue
                }

                val requestId = OkHttpUtil.uploadFileToEvrorelSync(null, File(path), 0, null)
                if (requestId > 0) {
                    uploadedFileIds[path] = requestId
                    fids = if (fids.isEmpty()) "$requestId" else "$fids,$requestId"
                } else {
                    return null
                }
            }
        }
        return fids
    }

    /**
     * Removing and re-adding the placeholder keeps it last, and only while fewer than six images
     * are present.
     */
    private fun updateImageList() {
        imageItems.removeAll { it == addPlaceholder }
        if (imageItems.size < 6) {
            imageItems.add(addPlaceholder)
        }
        // Posted to the UI thread because the list can change from picker results and events.
        runOnUiThread { notifyImageAdapter() }
    }

    private fun addImageFile(filePath: String?) {
        filePath ?: return
        // Rejects null, empty or missing paths, and any new image once six are present.
        if (filePath.isEmpty() || !File(filePath).exists() || imageItems.count { it !== addPlaceholder } >= 6) {
            return
        }
        if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
            try {
                var width = 0
                var height = 0
                // Only the image bounds are read; if decoding returns null, width and height stay
                // 0.
                BitmapDecodeUtil.decodeImageBounds(FileInputStream(filePath), true)?.apply {
                    inJustDecodeBounds = true
                    width = outWidth
                    height = outHeight
                }
                // 获取坐标值
                val latlng = ExifUtils.getLagLng(filePath)
                imageItems.add(ImageBean(filePath, width, height, latlng?.latitude ?: 0.0, latlng?.longitude ?: 0.0, File(filePath).lastModified()))
                updateImageList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun notifyImageAdapter() {
        imageAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_TACK_PICTURE -> {
                    // A camera result goes through addImageFile's checks; an empty path shows a
                    // toast instead.
                    val picPath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
                    if (!TextUtils.isEmpty(picPath)) {
                        addImageFile(picPath)
                    } else {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.editattachfileview_1701866222815_0), false)
                    }
                }
                REQUEST_CODE_APP_GALLERY -> {
                    // Gallery results are appended as returned. Their count is bounded by the slot
                    // limit ImageAdapter passes to the picker.
                    val files = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
                    if (files.isNullOrEmpty().not()) {
                        imageItems.addAll(files)
                        updateImageList()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before initView, which reads it throughout.
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRedDotAlertChanged){
        // Only changes for this screen's red-dot key refresh the badge.
        if ("KEY_RED_DOT_ALERT_FEEDBACK" == event.keyName){
            updateFeedbackNew()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Adds the initial placeholder, so an empty grid shows the add tile.
        updateFeedbackNew()
        updateImageList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventImageListChanged) {
        // Refreshes only when the event reports that it changed imageItems.
        if (event.updateObjects(imageItems)) {
            updateImageList()
        }
    }

    companion object {

        /**
         * 反馈消息的类型 0：消息。1：回复
         */
        const val EXTRA_MSG_TYPE = "EXTRA_MSG_TYPE"
        /**
         * These values match the 168 and 169 that ImageAdapter passes to the picker.
         */
        const val REQUEST_CODE_TACK_PICTURE = 168
        const val REQUEST_CODE_APP_GALLERY = 169

        @JvmStatic
        fun launch(context: Context, msgType: Int? = 0) {
            IntentUtil.startActivity(context, Intent().also {
                it.setClass(context, FeedbackActivity::class.java)
                it.putExtra(EXTRA_MSG_TYPE, msgType)
            })
        }
    }

}
