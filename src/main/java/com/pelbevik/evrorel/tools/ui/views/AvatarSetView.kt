/*
 * Shows an avatar for a GuideInfo and, when tapped, opens a fullscreen dialog where the user picks
 * or crops a photo, uploads it for a picture id, and confirms the choice. The outer view owns the
 * working state, avatarPath and picId. The inner dialog reads and writes that state, and the outer
 * view pushes refreshes into the open dialog through uploadDialog. selectAvatar receives picked or
 * captured photos; it either takes the image at once or starts a crop using cropRequestCode.
 * Confirming writes the chosen values back into the GuideInfo passed to setData.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.shortToast
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

class AvatarSetView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Target that confirmed values are written back into; it is replaced on each setData call.
     */
    private var guideInfo: GuideInfo? = null
    /**
     * Id returned by an upload. Only values above 0 count as an uploaded avatar, and orZero treats
     * null as 0.
     */
    private var picId: Long? = null
    /**
     * Non-null only while the dialog is open. The dismiss listener clears it, so a later click can
     * open a new dialog and refreshes stop reaching a closed one.
     */
    private var uploadDialog: LeaderAvatarUploadDialog? = null
    private var avatarPath: String? = null
    /**
     * Lazy, so findActivity runs on first use rather than during construction.
     */
    private val activityLazy = lazy { findActivity(context) }
    val activity by activityLazy

    init {
        View.inflate(context, R.layout.view_avater_set, this)
        setBackgroundResource(R.drawable.white_gray)
        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // Only one dialog exists at a time, so clicks while it is open do nothing.
            if (uploadDialog == null) {
                uploadDialog = LeaderAvatarUploadDialog().also {
                    it.setOnDismissListener {
                        uploadDialog = null
                    }
                    it.show()
                }
                // This runs after show(), so uploadDialog is already set and the dialog's onCreate
                // has built its views; the update methods can then refresh its preview as well.
                setData(this.guideInfo)
            }
        }

        findViewById<CircleAvatarImageView>(R.id.ivAvatar).setDefaultImage()
    }

    inner class LeaderAvatarUploadDialog : FullscreenBaseDialog(activity) {
        // State at the time the dialog opened, used to detect unsaved changes
        private var savedAvatarPath: String? = avatarPath
        private var savedPicId: Long? = picId
        override fun onBackPressed() {
            // An unchanged state closes at once; otherwise the user is asked whether to save
            // first.
            if (savedAvatarPath == avatarPath && savedPicId == picId) {
                super.onBackPressed()
            } else {
                MessageDialog.showTwoButtonDialog(activity, "", "选择的头像还没有保存,保存吗?", "保存", "不保存", object : ButtonDialog.ButtonListener {
                    override fun cancel() {
                        // Declining to save closes the dialog through the base back handling and
                        // skips this override's check.
                        super@LeaderAvatarUploadDialog.onBackPressed()
                    }

                    override fun ok() {
                        saveAvatar()
                    }
                })
            }

        }

        private fun saveAvatar() {

            // A save is accepted if either an uploaded id or an existing local file is present,
            // and the local file wins for display. Example: picId 42 with an existing file shows
            // the file, and guideInfo receives both the path and 42.
            if (picId.orZero() > 0 || FileUtil.isFilePathAndExist(avatarPath)) {
                if (FileUtil.isFilePathAndExist(avatarPath)) {
                    this@AvatarSetView.findViewById<CircleAvatarImageView>(R.id.ivAvatar).loadImage(avatarPath!!)
                } else {
                    this@AvatarSetView.findViewById<CircleAvatarImageView>(R.id.ivAvatar).loadAvatar(picId.orZero())
                }
                guideInfo?.avatarIdLocal = avatarPath
                guideInfo?.picId = picId.orZero()
                // The snapshot moves forward so the saved state no longer counts as a pending
                // change.
                savedAvatarPath = avatarPath
                savedPicId = picId
                dismiss()
            } else {
                // With nothing selected, the positive choice leaves the dialog open to pick again,
                // and the negative choice dismisses it without saving.
                MessageDialog.showTwoButtonDialog(activity, StringFormatUtil.getString(R.string.prompt), "您还没有选择头像，是否继续选择？", "继续选择", "不选了", object : ButtonDialog.ButtonListener {
                    override fun cancel() {
                        dismiss()
                    }

                    override fun ok() {
                    }
                })
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_leader_avatar_upload)
            findViewById<TitleBar>(R.id.titleBar).setTitle("上传照片")
            setCanceledOnTouchOutside(true)
            findViewById<TitleBar>(R.id.titleBar).addBackButton(View.OnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                onBackPressed()
            })
            findViewById<TitleBar>(R.id.titleBar).addRightText("确定", View.OnClickListener {
                saveAvatar()
            })
            findViewById<CircleAvatarImageView>(R.id.ivCertPic).setDefaultResId(R.mipmap.bg_avatar)
            findViewById<CircleAvatarImageView>(R.id.ivCertPic).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                // The companion request codes let the picked or captured result be matched to this
                // flow.
                PhotoPickUtil.doPickPhoto(activity, takePhotoRequestCode, pickPhotoRequestCode, 1)
            }

            findViewById<Button>(R.id.btnUpload).setOnClickListener { v ->
                ButtonUtils.avoidClickRepeatly(v)
                // Uploading needs an existing local file, and the upload button's enabled state
                // follows the same check.
                if (FileUtil.isFilePathAndExist(avatarPath)) {
                    activity?.showLoading("上传中")
                    doAsync {
                        // The upload runs on a background thread, and picId is then read on the UI
                        // thread inside uiThread.
                        picId = SyncFileUploader.getInstance().uploadFile(avatarPath, 0, false)
                        uiThread {
                        activity?.dismissLoading()
                        // On success the local file is deleted and the path cleared, which also
                        // disables the upload button. A later save then loads the avatar by picId.
                        if (picId.orZero() > 0) {
                            shortToast("上传完成")
                            FileUtil.deleteFile(avatarPath)
                            setAvatarPicLocal(null)
                        } else {
                            shortToast("上传失败了")
                        }
                        }
                    }
                } else {
                    shortToast("请先选择一张照片")
                    // Re-syncs the button with the file that is no longer there.
                    updateUploadButton()
                }
            }
        }


        fun updateUploadButton() {
            findViewById<Button>(R.id.btnUpload).isEnabled = FileUtil.isFilePathAndExist(avatarPath)
        }

        fun showAvatarPreview(localPath: String?) {
            if (localPath != null) {
                findViewById<CircleAvatarImageView>(R.id.ivCertPic).loadImage(localPath)
            }
        }
    }

    companion object {
        /**
         * Each code is generated once for the companion object and is shared by every instance.
         */
        val takePhotoRequestCode = RequestCodeGenerator.generate()
        val pickPhotoRequestCode = RequestCodeGenerator.generate()
        val cropRequestCode = RequestCodeGenerator.generate()
    }

    fun setData(guideInfo: GuideInfo?) {
        // An uploaded id takes precedence over the local path. Example: picId 7 loads the avatar
        // by id and ignores avatarIdLocal.
        if (guideInfo?.picId.orZero() > 0) {
            updatePicId(guideInfo?.picId)
        } else {
            updateAvatarPath(guideInfo?.avatarIdLocal)
        }
        this.guideInfo = guideInfo
    }

    // Also refreshes the upload button of the open dialog
    private fun setAvatarPicLocal(value: String?) {
        avatarPath = value
        uploadDialog?.updateUploadButton()
    }

    private fun updatePicId(value: Long?) {
        picId = value
        setAvatarPicLocal("")

        // The main avatar and, if the dialog is open, its preview are both loaded from the same
        // id.
        findViewById<CircleAvatarImageView>(R.id.ivAvatar).loadAvatar(value.orZero())
        uploadDialog?.apply {
            findViewById<CircleAvatarImageView>(R.id.ivCertPic)?.loadAvatar(value.orZero())
        }
    }

    private fun updateAvatarPath(value: String?) {
        setAvatarPicLocal(value)
        // A null path updates the state but leaves both images as they were.
        if (value != null) {
            findViewById<CircleAvatarImageView>(R.id.ivAvatar).loadImage(value)
            uploadDialog?.showAvatarPreview(value)
        }
    }

    // Takes the ready image directly, otherwise starts cropping the picked photo
    fun selectAvatar(path: String, isFromCamera: Boolean, bitmapPath: String?) {
        // A camera bitmap is used without cropping. Resetting picId to 0 makes saveAvatar rely on
        // the local file until it is uploaded.
        if (isFromCamera && bitmapPath != null) {
            setAvatarPicLocal(bitmapPath)
            picId = 0
            uploadDialog?.showAvatarPreview(bitmapPath)
        } else if (!TextUtils.isEmpty(path) && File(path).exists()) {
            // The crop target name comes from the source path's hash, so the same source always
            // maps to the same file. Deleting it first means no earlier crop result remains at
            // that location.
            val afterCropPath = FilePaths.getAvatarCropDir() + File.separator + path.hashCode() + "-leader.jpg"
            FileUtil.deleteFile(afterCropPath)
            // A path that is empty or points to a missing file changes nothing.
            PhotoPickUtil.doCropPhotoReturnData(activity, path, afterCropPath, 1, 1, cropRequestCode)
        }

    }

}
