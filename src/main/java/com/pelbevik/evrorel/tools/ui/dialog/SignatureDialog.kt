/*
 * Shows one of two layouts depending on signUrl. If signUrl is blank, it shows a drawing pad where
 * the user can sign, clear and confirm; confirming saves a PNG and reports the result through the
 * optional callback. Otherwise it shows the existing signature image, and tapping it closes the
 * dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import android.view.View
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import kotlinx.android.synthetic.main.dialog_signature_layout.*

class SignatureDialog(context: Context, signUrl: String? = null, val callback: SignatureCallback? = null) : PositionedDialog(context) {

    init {
        setContentView(R.layout.dialog_signature_layout)
        //没有签名时
        if (signUrl.isNullOrBlank()) {
            ivSign.visibility = View.GONE
            showViews(titleBar, signatureView, llBottomBtn)
            titleBar.setTitle(R.string.signature_title)
            // Closing clears the pad first, so no strokes are carried over if the same instance is
            // shown again.
            titleBar.addLeftIcon(R.mipmap.ic_close_grey, R.color.green_19ba1d) {
                signatureView.clear()
                dismiss()
            }
            signatureView.bgColor = ContextCompat.getColor(context, R.color.dark_translucent)
            signatureView.paintWidth = 5f
            signatureView.paintColor = Color.WHITE
            btnSignAgain.setOnClickListener {
                signatureView.clear()
            }
            btnConfirm.setOnClickListener {
                // Confirming with an empty pad only shows a toast and leaves the dialog open.
                if (signatureView.hasSignature) {
                    // 保存图片
                    val saveFolder = FilePaths.getMatchDir() + "/signature/"
                    // A millisecond timestamp names the file, so each saved signature gets its own
                    // file in the shared signature folder.
                    val saveName = "${System.currentTimeMillis()}.png"
                    val saveSuc = signatureView.saveToFile(saveFolder, saveName)
                    // The path is null when saving fails, so callers must check it before use. The
                    // message reports success or failure.
                    callback?.onSignatureSaved(if (saveSuc) saveFolder + saveName else null, if (saveSuc) "保存成功" else "保存失败")
                    this.dismiss()
                } else {
                    ToastUtil.showToastInfo("暂无签名", true)
                }
            }
        } else {
            hideViews(titleBar, signatureView, llBottomBtn)
            ivSign.visibility = View.VISIBLE
            ivSign.loadImage(signUrl)
            ivSign.setOnClickListener {
                dismiss()
            }
        }
    }

    // Implemented by the caller to receive the saved file path. Without a callback, the file is
    // still written but nobody is told where.
    interface SignatureCallback {
        //参数二：提示，成功保存返回成功，失败的给出失败的原因
        fun onSignatureSaved(signImgPath: String?, msg: String?)
    }

    override fun show() {
        // Full width is applied before super.show(), so the dialog opens at full width.
        setFullWidth()
        super.show()
    }
}
