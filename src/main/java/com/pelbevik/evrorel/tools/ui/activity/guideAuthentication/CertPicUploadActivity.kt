/*
 * Shows a certificate photo described by a CertPicInitBean and lets the user replace it with a
 * camera or gallery pick, posting the new file path as an event. start puts the bean under
 * "EXTRA_PARAM". The activity reads it lazily and falls back to a default bean. onCreate wires the
 * title bar and tap handler before initData fills the titles and image. Picker results arrive in
 * onActivityResult, which matches the two request codes and passes a non-empty path to
 * onPicSelected.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.domain.events.EventCertPicSelected
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.isNotNullOrEmpty
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_cert_pic_upload.*
import org.jetbrains.anko.internals.AnkoInternals
import java.io.Serializable

class CertPicUploadActivity : TemplateActivity() {


    companion object {
        /**
         * Both codes are generated once, when the companion is first initialised, and are compared
         * against in onActivityResult.
         */
        private val cameraRequestCode = RequestCodeGenerator.generate()
        private val galleryRequestCode = RequestCodeGenerator.generate()
        fun start(context: Activity, bean: CertPicInitBean) {
            AnkoInternals.internalStartActivity(context, CertPicUploadActivity::class.java, arrayOf("EXTRA_PARAM" to bean))
        }
    }


    /**
     * Serializable so it can travel as an intent extra through start.
     */
    data class CertPicInitBean(
            val certName: String? = null,// 证件名
            val curType: PicType = PicType.OTHER,// 当前图片类型,因为这三种都有不同的方案
            val picFilePath: String? = null,// 当前图片文件地址
            val picId: Long = 0L,// 当前图片的id
            val placeholderResId: Int = R.mipmap.ic_book_page // 当前显示的占位图片
    ) : Serializable {
        enum class PicType{LOCAL, CLOUD, OTHER}
    }

    /**
     * Reads the intent on first use, in initData. A missing extra yields a default bean: OTHER
     * type with the book-page placeholder.
     */
    private val bean by lazy { intent.getSerializableExtra("EXTRA_PARAM") as CertPicInitBean? ?: CertPicInitBean() }

    private fun initData() {
        // With a null certName the orDefault fallback makes the title "上传证件照".
        val title = "上传${bean.certName.orDefault("证件照")}"
        tvUploadTitle.text = title
        tvUploadTitleBottom.text = title

        when(bean.curType) {
            CertPicInitBean.PicType.LOCAL -> {
                // 如果是本地的使用本地的文件地址
                ivCertPic.loadScaledImage(bean.picFilePath.orDefault(), 320, 320)
            }
            CertPicInitBean.PicType.CLOUD -> {
                // 如果是云端的使用云端的文件id
                ivCertPic.setDefaultResId(bean.placeholderResId).loadFileImageScaled(bean.picId, 320, 320, 0)
            }
            CertPicInitBean.PicType.OTHER -> {
                // 使用默认的占位图
                ivCertPic.setImageResource(bean.placeholderResId)
            }
        }
    }

    private fun initView() {
        titleBar.setTitle("上传证件照片")
        titleBar.addBackButton(View.OnClickListener { finishSelf() })
        titleBar.addRightText("确定", View.OnClickListener { finishSelf() })
        // The tap is passed to ButtonUtils.avoidClickRepeatly before the camera/gallery picker is
        // launched.
        llCertPic.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            PhotoPickUtil.doPickPhoto(mActivity, cameraRequestCode, galleryRequestCode, 1)
        }
    }

    private fun finishSelf() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null or empty camera path shows the failure toast instead of changing the image.
        if (requestCode == cameraRequestCode) { //拍照
            val localFilePath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
            if (localFilePath.isNotNullOrEmpty()) {
                onPicSelected(localFilePath!!)
            } else {
                shortToast("图片获取失败")
            }
        } else if (requestCode == galleryRequestCode) { //从相册中选择
            val list: List<ImageBean> = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
            // An empty gallery result is ignored with no toast, and only the first picked image is
            // used.
            if (!list.isNullOrEmpty()) {
                val localFilePath = list[0].localFilePath
                if (localFilePath.isNotNullOrEmpty()) {
                    onPicSelected(localFilePath!!)
                } else {
                    shortToast("图片获取失败")
                }
            }
        }
    }

    /**
     * Back closes the screen just like the title-bar buttons, so no result is set for the caller.
     */
    override fun onBackPressed() {
        finishSelf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cert_pic_upload)
        initView()
        initData()
    }

    /**
     * Other screens learn the chosen path only through the posted EventCertPicSelected, since the
     * activity sets no result.
     */
    fun onPicSelected(url: String) {
        ivCertPic.loadScaledImage(url, 320, 320)
        EventUtil.post(EventCertPicSelected(url))
    }
}
