/*
 * Full-screen dialog that collects three identity photos: the card front, the card back and a
 * portrait. Construction inflates the layout, wires the title bar and slot click listeners, then
 * hands each slot's image view to Callback2. Tapping a slot stores its index and starts a photo
 * pick. showPictureUrl then sends a URL to whichever slot was tapped last. Every exit path runs
 * confirmDismiss, which asks block whether closing is allowed.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Activity
import androidx.core.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.StringFormatUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator

/**
 *
 * 身份证照片上传
 * */
class IdCardPicUploadDialog(val activity: Activity, val callback: Callback2, val block: () -> Boolean) : FullscreenBaseDialog(activity) {
    companion object {
        /**
         * Generated once when the companion is first loaded; both codes are passed together on
         * every pick request.
         */
        val pickPhotoRequestCode = RequestCodeGenerator.generate()//选择身份证照片请求码
        val pickCardRequestCode = RequestCodeGenerator.generate()//选择身份照片请求码
    }

    /**
     * Slot of the last tap: 0 front, 1 back, 2 portrait. It starts at 0, so a URL shown before any
     * tap lands in the front slot.
     */
    private var selectedSlot: Int = 0

    init {
        // The layout must be set before initView and bindImageViews look up views.
        setContentView(R.layout.dialog_id_card_pic_upload)
        initView()
        bindImageViews()
    }

    /**
     * The bind methods run once during construction; the on…Selected methods run from
     * showPictureUrl.
     */
    interface Callback2 {
        //绑定正面视图
        fun bindFrontView(it: AutoLoadImageView)

        //绑定反面视图
        fun bindBackView(it: AutoLoadImageView)

        //绑定照片视图
        fun bindPictureView(it: AutoLoadImageView)

        //选择了正面URL
        fun onFrontUrlSelected(url: String)

        //选择了反面URL
        fun onBackUrlSelected(url: String)

        //选择了照片URL
        fun onPictureUrlSelected(url: String)

    }

    /**
     * 请求关闭
     * */
    private fun confirmDismiss() {
        // True lets the dialog close; otherwise a prompt asks whether to keep choosing.
        if (block()) {
            dismiss()
        } else {
            MessageDialog(activity, StringFormatUtil.getString(R.string.prompt), "证件照需要全部选择并设置，是否继续选择？", object : ButtonDialog.ButtonListener {
                // Cancel gives up and closes; ok is left empty so the dialog stays open for more
                // picks.
                override fun cancel() {
                    dismiss()
                }

                override fun ok() {

                }

            }).show()
        }
    }

    /**
     * 绑定图片视图
     * */
    private fun bindImageViews() {
        // Each view is handed over once, so the caller can keep a reference or load an existing
        // image into it.
        callback.bindFrontView(findViewById<AutoLoadImageView>(R.id.ivCardfront))
        callback.bindBackView(findViewById<AutoLoadImageView>(R.id.ivCardBack))
        callback.bindPictureView(findViewById<AutoLoadImageView>(R.id.ivPicture))
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitle("上传证件照片")
        // The back button and the right-hand confirm text both run the same close check.
        findViewById<TitleBar>(R.id.titleBar).addBackButton(View.OnClickListener { confirmDismiss() })
        findViewById<TitleBar>(R.id.titleBar).addRightText("确定", View.OnClickListener { confirmDismiss() })
        findViewById<TextView>(R.id.tvPictureRule).setOnClickListener(ViewClickProxy {
            MessageDialog.showTextDialogWithoutNeutral(activity, "照片须知", StringFormatUtil.getString(R.string.picture_rules), null)
        })
        findViewById<LinearLayout>(R.id.llCardfront).setOnClickListener(ViewClickProxy {
            // The slot is set before picking so showPictureUrl knows where the result belongs.
            selectedSlot = 0
            PhotoPickUtil.doPickPhoto(activity, IdCardPicUploadDialog.pickPhotoRequestCode, IdCardPicUploadDialog.pickCardRequestCode, 1)
        })
        findViewById<LinearLayout>(R.id.llCardBack).setOnClickListener(ViewClickProxy {
            selectedSlot = 1
            PhotoPickUtil.doPickPhoto(activity, IdCardPicUploadDialog.pickPhotoRequestCode, IdCardPicUploadDialog.pickCardRequestCode, 1)
        })
        findViewById<LinearLayout>(R.id.llPicture).setOnClickListener(ViewClickProxy {
            selectedSlot = 2
            PhotoPickUtil.doPickPhoto(activity, IdCardPicUploadDialog.pickPhotoRequestCode, IdCardPicUploadDialog.pickCardRequestCode, 1)
        })
    }

    override fun onBackPressed() {
        confirmDismiss()
    }

    /**
     * 显示图片
     * */
    fun showPictureUrl(url: String) {
        // Any value outside 0..2 is ignored. The image is loaded at 320 by 320 before the callback
        // is told the URL.
        when (selectedSlot) {
            0 -> {
                findViewById<AutoLoadImageView>(R.id.ivCardfront).loadScaledImage(url, 320, 320)
                callback.onFrontUrlSelected(url)
            }
            1 -> {
                findViewById<AutoLoadImageView>(R.id.ivCardBack).loadScaledImage(url, 320, 320)
                callback.onBackUrlSelected(url)
            }
            2 -> {
                findViewById<AutoLoadImageView>(R.id.ivPicture).loadScaledImage(url, 320, 320)
                callback.onPictureUrlSelected(url)
            }
        }
    }

    /**
     * 设置证件照片标签
     * */
    fun setCardPictureLabel(cardFrontName: String?) {
        // Null or empty names fall back to the generic label.
        if (cardFrontName != null && cardFrontName.isNotEmpty()) {
            val content = "上传${cardFrontName}的身份证正反面照片"
            val span = SpannableString(content)
            // Colors only the name, which starts after the two-character prefix. A three-character
            // name covers indices 2 to 5, end exclusive.
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_statement_green_1b)), 2, 2 + cardFrontName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<AutofitTextView>(R.id.tvCardPicture).text = span
        } else {
            findViewById<AutofitTextView>(R.id.tvCardPicture).text = "上传身份证正反面"
        }
    }
}
