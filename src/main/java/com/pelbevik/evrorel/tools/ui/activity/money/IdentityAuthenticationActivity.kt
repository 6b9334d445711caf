/*
 * Shows a real-name identity form that either displays an already verified user's details
 * read-only or collects a name, phone, ID-card number and three photos and submits them. onCreate
 * locks or unlocks the form from the intent flag. When that flag is set, onFirstStart queries the
 * server and fills the fields, or unlocks the form if no record comes back. Picked or captured
 * photos arrive in onActivityResult, pass through uploadPicture into the upload dialog, and its
 * callback stores them in the three path fields. submit validates the input on the main thread,
 * then on a background thread turns the paths into file ids and calls the authentication API,
 * returning to the UI thread to report the result.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventIdentityAuthenticationSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.extensions.isValidPath
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.CertPicUploadDialog
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.IdCardPicUploadDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.shortToast

import app.toast.ToastManager
import app.util.NetworkUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_identity_authentication.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

/**
 * 实名认证
 */
class IdentityAuthenticationActivity : TemplateActivity() {

    companion object {
        /**
         * Extra key shared by start and identitySuccess; because it is a var, reassigning it
         * changes both the writer and the reader.
         */
        var identitySuccessKey = "IS_IDENTITY_SUCCESS"

        @JvmStatic
        fun start(context: Activity, isIdentitySuccess: Boolean) {
            context.startActivity<IdentityAuthenticationActivity>(identitySuccessKey to isIdentitySuccess)
        }
    }


    /**
     * Read lazily from the intent on first use. The default of true means a launch without the
     * extra opens in read-only mode and triggers the query.
     */
    private val identitySuccess by lazy { intent.getBooleanExtra(identitySuccessKey, true) }
    /**
     * Read by getPictureIds as a per-path id: an entry of 1 or more is used as the file id, while
     * a missing entry or a smaller value causes an upload.
     */
    private var pathSizeCache: HashMap<String?, Long> = HashMap()

    private val mCardPictureDialog: IdCardPicUploadDialog by lazy {
        // Each slot has the path of its name: the picture slot sets handheldPicPath, the front slot
        // idCardFrontPath and the back slot idCardBackPath, and each bind method loads that path.
        IdCardPicUploadDialog(mActivity, object : IdCardPicUploadDialog.Callback2 {
            override fun bindPictureView(iv: AutoLoadImageView) {
                if (FileUtil.isFilePathAndExist(handheldPicPath))
                    iv.loadScaledImage(handheldPicPath, 320, 320)
            }

            override fun bindBackView(iv: AutoLoadImageView) {
                if (FileUtil.isFilePathAndExist(idCardBackPath))
                    iv.loadScaledImage(idCardBackPath, 320, 320)
            }

            override fun bindFrontView(iv: AutoLoadImageView) {
                if (FileUtil.isFilePathAndExist(idCardFrontPath))
                    iv.loadScaledImage(idCardFrontPath, 320, 320)
            }

            override fun onPictureUrlSelected(url: String) {
                handheldPicPath = url
                // The label reads "已上传" only once all three paths point to existing files;
                // otherwise it is cleared. The front and back handlers below do the same.
                etCertPic.text = if (hasAllPictures()) "已上传" else ""
            }

            override fun onFrontUrlSelected(url: String) {
                idCardFrontPath = url
                etCertPic.text = if (hasAllPictures()) "已上传" else ""
            }

            override fun onBackUrlSelected(url: String) {
                idCardBackPath = url
                etCertPic.text = if (hasAllPictures()) "已上传" else ""
            }
        }) { hasAllPictures() }
    }
    /**
     * Each path stays null until a picture is chosen, and submit refuses to run unless all three
     * point to existing files.
     */
    var handheldPicPath: String? = null
    var idCardFrontPath: String? = null
    var idCardBackPath: String? = null

    /**
     * A single null, empty or deleted path makes this false.
     */
    private fun hasAllPictures() = FileUtil.isFilePathAndExist(idCardFrontPath) && FileUtil.isFilePathAndExist(idCardBackPath) && FileUtil.isFilePathAndExist(handheldPicPath)


    /**
     * 获取照片文件ID
     * 返回3个id 0：背面 1：正面 2：手持证件
     */
    private fun getPictureIds() : LongArray{
        // Each id is resolved in the same way: a cached value of 1 or more is used directly,
        // otherwise uploadFile is called for that path. For example, with a cache of {front: 42},
        // the front id is 42 and the other two are uploaded. This runs inside doAsync, off the UI
        // thread.
        val idCardBackId = pathSizeCache[idCardBackPath].let { length -> if (length == null || length < 1){ SyncFileUploader.getInstance().uploadFile(idCardBackPath, 0, false) }else{length} }
        val idCardFrontId = pathSizeCache[idCardFrontPath].let {length -> if (length == null || length < 1){ SyncFileUploader.getInstance().uploadFile(idCardFrontPath, 0, false) }else{length} }
        val handPicId = pathSizeCache[handheldPicPath].let {length -> if (length == null || length < 1){ SyncFileUploader.getInstance().uploadFile(handheldPicPath, 0, false) }else{length} }

        // The order is back, front, handheld, so ids[0] is the back and ids[2] is the handheld
        // picture.
        return longArrayOf(idCardBackId, idCardFrontId,handPicId)
    }

    private fun uploadPicture(filePath: String) {
        val file = File(filePath)
        // A missing or zero-length file never reaches the dialog and shows a toast instead.
        val canUpload = file.exists() && file.length() > 0
        if (canUpload) {
            mCardPictureDialog.showPictureUrl(filePath)
        } else ToastManager.showText("图片获取失败", false)
    }

    /**
     * 提交
     */
    private fun submit() {
        // The checks run in this order and stop at the first failure: network, then a name of at
        // least two characters (so "A" is rejected), then phone, ID number and pictures.
        if (!NetworkUtils.isUseable()) {
            ToastManager.showResource(R.string.error_code_network_not_avilable, false)
            return
        }
        val name = EditTextUtil.getText(etName)
        if (TextUtils.isEmpty(name) || name.length < 2) {
            ToastManager.showText("请输入正确的姓名", false)
            return
        }

        if (!EditTextUtil.checkPhoneInput(etPhone)) return
        val idCard = EditTextUtil.getText(etIdCard)
        if (!StringUtils.isCard(idCard)) {
            ToastManager.showText("请输入正确的身份证号码", false)
            return
        }
        if (!hasAllPictures()) {
            ToastManager.showText("请添加证件照片", false)
            return
        }
        // The loading indicator is shown before the background work starts, and every exit path
        // below dismisses it on the UI thread.
        showLoading("认证中")
        doAsync {

            val ids = getPictureIds()
            // An id of zero or less counts as a failed upload, and the API is then never called.
            if(ids[0] <= 0 || ids[1] <= 0 || ids[2] <= 0){
                uiThread { ToastManager.showText("证件照上传失败，请重试", false);dismissLoading() }
                return@doAsync
            }

            // The ids are passed in reverse of the array order: handheld, then front, then back.
            val identityAuthenticationEntity = RealNameInfo(
                name,
                EditTextUtil.getText(etPhone),
                idCard,
                ids[2],
                ids[1],
                ids[0])

            // The call runs synchronously on the background thread, and its result is read
            // directly.
            val result = UserAPI.realNameAuthentication(this@IdentityAuthenticationActivity, identityAuthenticationEntity)
            if (result.isSuccess) {
                uiThread {
                    ToastManager.showText("认证成功", false)
                    finish()
                    EventUtil.post(EventIdentityAuthenticationSuccess(identityAuthenticationEntity))
                    dismissLoading()
                }

            } else uiThread {
                // With errMsg "x" the toast reads "认证失败:x"; with an empty message it reads just
                // "认证失败".
                ToastManager.showText("认证失败${if (TextUtils.isEmpty(result.errMsg)) "" else ":" + result.errMsg}", true)
                dismissLoading()
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Both dialogs' camera request codes are handled here; isValidPath guards the !!
            // below.
            CertPicUploadDialog.photoPickRequestCode, IdCardPicUploadDialog.pickPhotoRequestCode -> PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data).let {
                if (it.isValidPath())
                    uploadPicture(it!!)
                else shortToast("图片获取失败")
            }
            // Only the first gallery item is used. A null result or an empty list does nothing and
            // shows no toast.
            CertPicUploadDialog.photoCropRequestCode, IdCardPicUploadDialog.pickCardRequestCode -> {
                PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)?.let {
                    if (it.isNotEmpty()) {
                        val localFilePath = it[0].localFilePath
                        if (!TextUtils.isEmpty(localFilePath))
                            uploadPicture(localFilePath!!)
                        else shortToast("图片获取失败")
                    }
                }
            }
        }
    }

    fun onClick(v: View?) {
        // Every click is logged before dispatch; ids not listed below are only logged.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v?.id) {
            R.id.btnSubmit -> submit()
            R.id.ivCertPic -> mCardPictureDialog.show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_authentication)

        setTitle("身份认证")
        titleBar.addBackButton(this)

        // The state is applied before any query, so a verified user sees locked fields while the
        // lookup is loading.
        applyIdentityState(identitySuccess)
    }

    override fun onFirstStart() {
        super.onFirstStart()
        // The query runs only in read-only mode. Otherwise the form stays editable and nothing is
        // fetched.
        if (identitySuccess) {
            showLoading("正在查询认证信息")
            UserAPI.queryRealName(mActivity, object : HttpCallback<RealNameInfo>() {
                override fun onAfterUIThread(info: RealNameInfo?, errorCode: Int, errorDesc: String?, throwable: Exception?) {
                    dismissLoading()
                    // A success code with null info means there is no record, so the form unlocks
                    // for a new submission. Any non-zero code closes the activity.
                    if (errorCode == 0) {
                        if (info == null) applyIdentityState(false)
                        else fillInfo(info)
                    } else {
                        ToastManager.showText("认证信息获取失败：$errorDesc", true)
                        finish()
                    }

                }
            })
        }
    }

    private fun applyIdentityState(isIdentitySuccess: Boolean) {
        // true disables the three text fields and hides the photo row and the submit button; false
        // reverses every one of these.
        if (isIdentitySuccess) {
            etName.isEnabled = false
            etPhone.isEnabled = false
            etIdCard.isEnabled = false
            lyCertPic.visibility = View.GONE
            btnSubmit.visibility = View.GONE
        } else {
            etName.isEnabled = true
            etPhone.isEnabled = true
            etIdCard.isEnabled = true
            lyCertPic.visibility = View.VISIBLE
            btnSubmit.visibility = View.VISIBLE
        }
    }

    private fun fillInfo(identityAuthenticationEntity: RealNameInfo) {
        // The encrypted* values are shown as returned, in fields that applyIdentityState already
        // made read-only.
        etName.setText(identityAuthenticationEntity.encryptedName)
        etPhone.setText(identityAuthenticationEntity.encryptedPhone)
        etIdCard.setText(identityAuthenticationEntity.encryptedCardNumber)
    }

}
