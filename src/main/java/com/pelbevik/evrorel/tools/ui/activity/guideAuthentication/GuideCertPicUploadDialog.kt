/*
 * A fullscreen dialog that collects an ID document number and one document photo, then hands both
 * to onSelected. Construction inflates the layout, wires the title bar and photo area, and fills
 * the views from the bean. The back button, the confirm text and the system back key all go
 * through submit. Submit checks the number, then the photo, then block. A picked photo comes back
 * only through setPicUrl, which updates both the image and bean.picFilePath.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Activity
import android.view.View
import app.util.StringFormatUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.valueOrDefault
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import kotlinx.android.synthetic.main.dialog_guide_cert_pic_upload.*

/**
 * 证件号码填写及单张证件照片上传Dialog
 * @param  bean 本地、云端、或其他来源图片Bean
 * @param  block 可以进行额外验证，如返回false则不会调用onSelected回调,验证调用时机在输入证件编号检查及证件照片非空检查之后
 * @param onSelected 用户完成图片上传保存后的回调函数, 参数为文件地址和证件号,如送""表示用户点否
 */
class GuideCertPicUploadDialog(val activity:Activity,
                               val bean: CertPicInitBean = CertPicInitBean(),
                               val onSelected: (filePath: String?, certNum:String?) -> Unit,
                               val block: () -> Boolean = {true}
                               ) : FullscreenBaseDialog(activity) {
    init {
        // The layout must be set before initView and fillViews, since both touch views from this
        // layout.
        setContentView(R.layout.dialog_guide_cert_pic_upload)
        initView()
        fillViews()
    }

    private fun submit() {
        bean.certCode = edtTouristCertNum.text.toString()
        // ok has no body, so choosing "是" leaves this dialog open for editing. cancel reports two
        // empty strings and closes it.
        val listener = object : ButtonDialog.ButtonListener {
            override fun cancel() {
                onSelected("", "")
                dismiss()
            }

            override fun ok() {
            }

        }
        // The number is checked first, so a missing number is prompted even when a photo exists.
        // block runs only when both are present.
        if (bean.certCode.isNullOrBlank()) {
            MessageDialog.showTwoButtonDialog(activity, StringFormatUtil.getString(R.string.prompt),
                    "您还没有填写证件号码，是否填写？",
                    "是", "否",
                    listener)
        } else if (bean.hasPic()) {
            // If block returns false, nothing is reported and the dialog stays open.
            if (block()) {
                onSelected(bean.picFilePath, bean.certCode)
                dismiss()
            }
        } else {
            MessageDialog.showTwoButtonDialog(activity, StringFormatUtil.getString(R.string.prompt),
                    "您还没有选择证件照片，是否继续选择？",
                    "是", "否",
                    listener)
        }
    }

    data class CertPicInitBean(val certName: String? = null,
                               val curType: PicType = PicType.OTHER,
                               // 证件号码
                               var certCode: String? = null,
                               var picFilePath: String? = null,
                               val picId: Long = 0,
                               val placeholderResId: Int = R.mipmap.ic_book_page) {
        enum class PicType {
            /** 本地图片类型 */
            LOCAL,
            /** 云端图片类型 */
            CLOUD,
            /** 其他图片类型 */
            OTHER,
        }
        /**
         * A cloud id alone is enough. For example, picId 5 with no file gives true, while picId 0
         * with a path to a missing file gives false.
         */
        fun hasPic(): Boolean {
            return picId > 0 || FileUtil.isFilePathAndExist(picFilePath)
        }
    }

    private fun initView() {
        titleBar.setTitle("上传证件照片")
        titleBar.addBackButton( View.OnClickListener{submit()} )
        titleBar.addRightText("确定", View.OnClickListener{submit()} )
        llCertPic.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            PhotoPickUtil.doPickPhoto(activity, pickRequestCode, cameraRequestCode, 1)
        }
    }

    private fun fillViews() {
        edtTouristCertNum.setText(bean.certCode)
        // Puts the cursor at the end of any prefilled number. A null certCode gives position 0.
        edtTouristCertNum.setSelection(bean.certCode?.length ?: 0)
        var photoName = "上传" + (bean.certName.valueOrDefault("证件照"))
        tvUploadTitleBottom.text = photoName
        // curType picks the source. LOCAL loads from the file path and CLOUD from picId, both
        // scaled to 320x320. OTHER shows only the placeholder.
        when (bean.curType) {
            CertPicInitBean.PicType.LOCAL -> {
                ivCertPic.setDefaultResId(bean.placeholderResId).loadScaledImage(bean.picFilePath.valueOrDefault(), 320, 320)
            }
            CertPicInitBean.PicType.CLOUD -> {
                ivCertPic.setDefaultResId(bean.placeholderResId).loadFileImageScaled(bean.picId, 320, 320, 0)
            }
            CertPicInitBean.PicType.OTHER -> {
                ivCertPic.setImageResource(bean.placeholderResId)
            }
        }
    }

    // Back does not close directly, so the same checks and prompts apply as for the confirm
    // button.
    override fun onBackPressed() {
        submit()
    }

    // curType is left unchanged, but hasPic will count the new path if that file exists.
    fun setPicUrl(url: String) {
        ivCertPic.loadScaledImage(url, 320, 320)
        bean.picFilePath = url
    }

    companion object {
        /**
         * Kept in the companion so every instance starts picks with the same two codes, generated
         * once.
         */
        val pickRequestCode = RequestCodeGenerator.generate()
        val cameraRequestCode = RequestCodeGenerator.generate()
    }
}
