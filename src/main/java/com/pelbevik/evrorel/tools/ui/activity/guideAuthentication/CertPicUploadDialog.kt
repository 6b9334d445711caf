/*
 * Shows a fullscreen dialog for choosing an ID photo, with an initial image chosen by the bean's
 * type. Tapping the photo area launches the photo picker using the two shared request codes. The
 * dialog handles no activity result itself, so the chosen path must be passed to showPic from
 * outside, which displays it and forwards it to onSelected. The title back button, the right-hand
 * text and the system back key all close through confirmDismiss, which asks block whether closing
 * is allowed.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Activity
import android.view.View
import app.util.StringFormatUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.textOrDefault
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import kotlinx.android.synthetic.main.dialog_cert_pic_upload.*

/**
 * 上传证件照片dialog
 */
class CertPicUploadDialog(
    val activity: Activity,
    val bean: CertPicInitBean = CertPicInitBean(),
    val onSelected: (String) -> Unit,//返回选取到的图片路径
    val block: () -> Boolean = { true }//是否允许关闭当前界面时候校验通过
) : FullscreenBaseDialog(activity) {
    companion object {
        /**
         * Generated once and shared by every instance, so a returning result can be matched to the
         * pick step or the crop step.
         */
        val photoPickRequestCode = RequestCodeGenerator.generate()
        val photoCropRequestCode = RequestCodeGenerator.generate()
    }

    init {
        setContentView(R.layout.dialog_cert_pic_upload)
        initView()
        refreshContent()
    }

    private fun confirmDismiss() {
        // With the default block, which returns true, the dialog closes at once; otherwise a
        // prompt asks first.
        if (block())
            dismiss()
        else
            MessageDialog(activity, StringFormatUtil.getString(R.string.prompt), "您还没有选择证件照片，是否继续选择？", object :
                ButtonDialog.ButtonListener {
                // Declining to keep choosing closes the dialog anyway.
                override fun cancel() {
                    dismiss()
                }

                // Left empty so the dialog stays open for another pick.
                override fun ok() {
                }
            }).show()
    }

    private fun initView() {
        titleBar.setTitle("上传证件照片")
        titleBar.addBackButton(View.OnClickListener { confirmDismiss() })
        titleBar.addRightText("确定", View.OnClickListener { confirmDismiss() })
        llCertPic.setOnClickListener {
            // Guards against repeated taps opening the picker twice.
            ButtonUtils.avoidClickRepeatly(it)
            //拍照/选择图片
            PhotoPickUtil.doPickPhoto(activity, photoPickRequestCode, photoCropRequestCode, 1)
        }
    }

    private fun refreshContent() {

        // With certName "护照", both titles read "上传护照"; otherwise the fallback label is used.
        val certName2 = "上传${bean.certName.textOrDefault("证件照")}"
        tvUploadTitle.text = certName2
        tvUploadTitleBottom.text = certName2
        // LOCAL loads from a file path, CLOUD loads by file id, and OTHER shows only the
        // placeholder.
        when (bean.curType) {
            CertPicInitBean.PicType.LOCAL -> {
                ivCertPic.setDefaultResId(bean.placeholderResId).loadScaledImage(bean.picFilePath.textOrDefault(), 320, 320)
            }
            CertPicInitBean.PicType.CLOUD -> {
                ivCertPic.setDefaultResId(bean.placeholderResId).loadFileImageScaled(bean.picId, 320, 320, 0)
            }
            CertPicInitBean.PicType.OTHER -> {
                ivCertPic.setImageResource(bean.placeholderResId)
            }
        }
    }

    /** 用户点击系统返回键 */
    override fun onBackPressed() {
        confirmDismiss()
    }

    /**
     * 显示选取的图片
     * @param url String
     */
    fun showPic(url: String) {
        ivCertPic.loadScaledImage(url, 320, 320)
        // The bean is not updated, so only onSelected learns the new path.
        onSelected(url)
    }

    /**
     * 初始化bean
     * @property certName String? 证件名称
     * @property curType PicType 当前图片类型：文件、图片、其他（显示默认图片）
     * @property picFilePath String? 图片文件路径
     * @property picId Long 图片文件id
     * @property placeholderResId Int 默认图片
     */
    data class CertPicInitBean(
        val certName: String? = null,
        val curType: PicType = PicType.OTHER,
        val picFilePath: String? = null,
        val picId: Long = 0,
        val placeholderResId: Int = R.mipmap.ic_book_page
    ) {
        /**
         * The bean's default is OTHER, so a bean built with no arguments shows only the
         * placeholder image.
         */
        enum class PicType { LOCAL, CLOUD, OTHER }
    }


}
