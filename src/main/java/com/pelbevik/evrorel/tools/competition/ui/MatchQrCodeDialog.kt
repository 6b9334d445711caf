/*
 * Shows a QR code that encodes the serialized user info. initViews draws the code at once with the
 * default avatar bitmap, then loads the real avatar in the background and redraws the code with
 * it. The bitmap field is the state shared by the two passes, and showQrCode uses whatever it
 * holds when called.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchGroupUserQRInfo
import com.pelbevik.evrorel.tools.qrcode.activity.QrCodeUtil
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseLoadingDialog
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil

class MatchQrCodeDialog(context: Context, private val avatarPicId: Long?, private val qrCodeInfo: MatchGroupUserQRInfo) : BaseLoadingDialog(context) {

    /**
     * Starts as the default avatar, so the first QR code has an image before the download
     * finishes.
     */
    private var bitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.ic_default_avatar)

    private fun showQrCode() {
        // The whole info object is serialized to JSON, so any change to its fields changes the
        // encoded payload.
        val qrCodeStr = JsonUtil.getJsonString(qrCodeInfo)
        val qrCodeBitmap = QrCodeUtil.createQrCode(qrCodeStr, 400, bitmap)
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(qrCodeBitmap)
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        findViewById<ImageButton>(R.id.ibClose).setOnClickListener {
            dismiss()
        }
        // Without group-user info the method returns here: no name, no QR code and no avatar load,
        // and only the close button works.
        val userInfo = qrCodeInfo.eventGroupUserInfo ?: return
        findViewById<TextView>(R.id.tvNumAndName).text = if (!TextUtils.isEmpty(userInfo.userCode)) "${userInfo.userCode}  ${userInfo.userName}" else userInfo.userName
        // 后台加载头像，加载成功后用头像重新生成二维码
        BoltsUtil.excuteInBackground({
            // A null avatarPicId becomes 0 through orZero.
            val url = HttpUrlUtil.getDownloadFileUrl(avatarPicId.orZero(),34.toByte())
            ImageLoadUtil.loadBitmapScale(context,url,0,0)
        }, {
            // A failed or empty load keeps the default avatar and the QR code already shown.
            if (it.result != null) {
                bitmap = it.result
                showQrCode()
            }
        })
        showQrCode()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_in_qrcode
    }

}
