/*
 * Lets the user replace their home page cover with a photo from the phone, a new camera shot or a
 * cloud image, or toggle whether a daily picture is used. Phone and camera images are first
 * uploaded to get a file id. Cloud images already carry one. All paths then go through
 * updateDailyPicture, which sends the user-info update. On success it writes the change into the
 * cached auth info and posts a cover-changed event. The screen closes once that request returns,
 * whatever the outcome.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.toast.ToastManager
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.model.FileUploadCallback
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventMyTheneCoverChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.extensions.getMessageOrDefault
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity
import com.pelbevik.evrorel.tools.ui.dialog.PicSourceSelectDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import kotlinx.android.synthetic.main.activity_change_theme_cover.*
import java.io.File
import java.io.IOException

class ChangeThemeCoverActivity : TemplateActivity(), View.OnClickListener {

    /**
     * Resolved once on first access. The same object is later changed in place and stored back
     * through setAuthInfo.
     */
    private val userInfo by lazy { AuthManager.getInstance().authInfo }

    /**
     * Snapshot of the daily-picture setting when the screen opened. It is compared against the
     * checkbox on back press.
     */
    private var useDailyPicture = false

    /**
     * 初始化界面
     */
    private fun initView() {
        titleBar.setTitle("更换主页封面")
        titleBar.addBackButton(this as Activity)
        // A null userInfo yields false, so the checkbox starts unchecked.
        useDailyPicture = userInfo?.isUseDailyPicture == 1
        cbDailyPicture.isChecked = useDailyPicture
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_theme_cover)
        initView()
    }

    override fun onBackPressed() {
        // If the checkbox was toggled, back sends only the flag update instead of closing. The
        // request callback then closes the screen.
        if (useDailyPicture != cbDailyPicture.isChecked) {
            updateDailyPicture(false, cbDailyPicture.isChecked, 0)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without data are ignored silently.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                requestSelectLocalImage -> {
                    val images = SelectImagesByAllTimeActivity.getReturnImages(data)
                    // An empty selection does nothing and shows no toast.
                    if (images.isNotEmpty()) {
                        val path = images[0].localFilePath
                        if (!path.isNullOrEmpty()) {
                            uploadCover(path)
                        } else {
                            ToastManager.showText("封面图片获取失败", false)
                        }
                    }
                }
                requestSelectCloudImage -> {
                    // A cloud image already has a server id, so it skips uploading and goes
                    // straight to the update as a custom cover.
                    val fileDto: FileDto? = data.getSerializableExtra("EXTRA_DATA") as FileDto
                    // Only positive ids are accepted. Zero or negative ids show a failure toast.
                    if (fileDto != null && fileDto.fileId > 0) {
                        updateDailyPicture(true, false, fileDto.fileId)
                    } else {
                        ToastManager.showText("云端封面图片获取失败", false)
                    }
                }
                requestTakePhoto -> {
                    val photoPath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
                    if (!photoPath.isNullOrEmpty()) {
                        // The photo is copied into the theme cover directory as "<current
                        // millis>.jpg" before uploading.
                        val filePath =
                            FilePaths.getThemeCoverDir() + File.separator + System.currentTimeMillis() + ".jpg"
                        try {
                            val result = FileUtil.saveFile(photoPath, filePath, false)
                            // Only a return value of 0 counts as a successful copy. Any other
                            // value, or an IOException, shows the same failure toast.
                            if (result == 0) {
                                uploadCover(filePath)
                            } else {
                                ToastManager.showText("图片获取失败", false)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            ToastManager.showText("图片获取失败", false)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lyAlbumSelection -> {
                // Both dialog choices start pickers whose results come back through
                // onActivityResult. They use the companion's public request codes, which return
                // the same values as the private ones matched there.
                PicSourceSelectDialog(this, "选择照片", object :
                    PicSourceSelectDialog.PicSourceListener {
                    override fun onPhonePicture() {
                        SelectImagesByAllTimeActivity.launchForResult(this@ChangeThemeCoverActivity, localRequestCode)
                    }

                    override fun onCloudPicture() {
                        SelectCloudImageActivity.start(this@ChangeThemeCoverActivity, true, 1, 0, cloudRequestCode)
                    }
                }).show()
            }
            R.id.lyTakePicture -> {
                PhotoPickUtil.doTakePhotoFromCamera(this, requestTakePhoto)
            }
        }
    }


    private fun updateDailyPicture(isCustomPicture: Boolean, isUseDailyPicture: Boolean, fileId: Long) {
        // A custom picture sends the file id and forces the daily flag off, joined by "||". For
        // example, fileId 42 gives "backPicId=42||isUseDailyPicture=0". Otherwise only the flag is
        // sent, as 1 or 0.
        UserAPI.updateUserInfo(
            this, if (isCustomPicture) "backPicId=$fileId||isUseDailyPicture=0"
            else
                "isUseDailyPicture=${if (isUseDailyPicture) 1 else 0}",
            object : HttpCallback<HttpResult>() {
                override fun onBeforeUIThread() {
                    showLoading(getString(R.string.user_data_2))
                }

                override fun onAfterUIThread(result: HttpResult?, resultCode: Int, errorDesc: String?, e: Exception?) {
                    dismissLoading()
                    // A result code of 0 is success, and the cached auth info is changed only in
                    // that case.
                    if (resultCode == 0) {
                        ToastManager.showText(getString(R.string.update_succeed), false)
                        if (isCustomPicture)
                            userInfo?.backPicId = fileId
                        // Custom-picture calls always pass isUseDailyPicture as false, so the
                        // cached flag becomes 0 together with the new backPicId.
                        userInfo?.isUseDailyPicture = if (isUseDailyPicture) 1 else 0
                        AuthManager.getInstance().setAuthInfo(userInfo)
                        EventUtil.post(EventMyTheneCoverChanged())
                    } else {
                        ToastManager.showText(errorDesc.getMessageOrDefault(getString(R.string.update_failure)), true)
                    }
                    // Runs on both success and failure, so each visit to the screen ends after one
                    // update request.
                    finish()
                }
            }
        )
    }


    private fun uploadCover(path: String) {
        // A missing file shows a toast and sends no request.
        if (File(path).exists()) {
            OkHttpUtil.uploadFileToEvrorel(mActivity, File(path), 0, object : FileUploadCallback {
                override fun onBeforeUIThread() {
                    showLoading("正在上传图片...")
                }

                override fun onAfterUIThread(result: Long, resultCode: Int, errorDesc: String?, e: Exception?) {
                    dismissLoading()
                    // The upload result is the new file id. A positive id is saved as the custom
                    // cover through updateDailyPicture.
                    if (result > 0) {
                        updateDailyPicture(true, false, result)
                    } else {
                        ToastManager.showText(errorDesc.getMessageOrDefault("图片上传失败！"), true)
                    }
                }

                override fun uploadProgressUIThread(
                    uploadedBytes: Long,
                    totalBytes: Long,
                    percent: Float,
                    speedInKB: Long
                ) {
                    // The percent is scaled by 100 and truncated. For example, 0.375 is shown as
                    // "37 %".
                    showLoading("正在上传图片${(percent * 100).toInt()} %")
                }
            })
        } else {
            ToastManager.showText("图片不存在！", false)
        }
    }

    /**
     * The codes are generated once, when the companion is initialised, so they stay the same for
     * every instance of this activity. The getters expose them to callers outside this class.
     */
    companion object {

        private val requestSelectLocalImage = RequestCodeGenerator.generate()
        private val requestSelectCloudImage = RequestCodeGenerator.generate()

        private val requestTakePhoto = RequestCodeGenerator.generate()

        val cloudRequestCode: Int
            get() = requestSelectCloudImage

        val localRequestCode: Int
            get() = requestSelectLocalImage

        val cameraRequestCode: Int
            get() = requestTakePhoto
    }

}
