/*
 * Builds a QR code that describes an offline map tile source and shows it in a full-width dialog,
 * then hands a picture of the share area to the caller to save or share. onCreate wires the
 * buttons and then calls loadData. loadData shows a loading indicator and builds the payload and
 * QR bitmap on a background thread. Back on the UI thread it reports a null result, hides the
 * indicator and fills in the image and title. The save and share buttons pass the same bitmap to
 * the optional listener and close the dialog; with no listener they only close it.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.evrorel.tools.config.DeveloperConfig
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.databinding.DialogShareQrCodeTileSourceBinding
import com.pelbevik.evrorel.tools.qrcode.activity.QrCodeUtil
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.dialog.FunctionClickListener as ShareQrClickAdapter
import com.pelbevik.evrorel.tools.utils.DESCoder
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 类描述： 离线地图地图源分享二维码
 *
 */
class ShareQrCodeTileSourceDialog(
    context: Context,
    val tileSource: TileSource,
    val listener: QrCodeActionListener? = null
) : BaseDialog(context) {


    internal val binding = DialogShareQrCodeTileSourceBinding.inflate(layoutInflater)


    /**
     * Captured once, on the first save or share press, so it shows whatever the share area held at
     * that moment.
     */
    private val viewBitmap by lazy {
        ViewUtils.getBitmapFromView(binding.rlShareData)
    }

    interface QrCodeActionListener {

        /**
         * 保存二维码
         */
        fun saveQRCode(qrcode: Bitmap?)

        /**
         * 分享二维码
         */
        fun shareQRCode(qrcode: Bitmap?)
    }

    //生成二维码
    private fun loadData() {
        showLoading("")
        doAsync {
            val logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            // Strips leading and trailing characters at or below a space, such as line breaks, so
            // they don't end up in the payload.
            val url = DESCoder.encrypt(tileSource.urls).trim { it <= ' ' }
            // gcj maps to "gcj02" and baidu to "bd09"; every other value falls back to "wgs84".
            val correctType = if (tileSource.coordinateCorrectType == CoordinateCorrectType.gcj)
                "gcj02"
            else if (tileSource.coordinateCorrectType == CoordinateCorrectType.baidu)
                "bd09"
            else
                "wgs84"
            // Each field is a one- or two-letter key. Receivers must read the same keys, and v
            // tells them which payload version to expect. Free-text values are percent-encoded so
            // an '&', '=' or space in them stays inside its field; the scanner decodes them.
            val qrcode = QrCodeUtil.createQrCode(
                "evrorel?n=${Uri.encode(tileSource.name)}" +
                        "&d=${Uri.encode(tileSource.description)}" +
                        "&c=${correctType}" +
                        "&u=${url}" +
                        "&h=${Uri.encode(tileSource.servers)}" +
                        "&mi=${tileSource.minZoom}" +
                        "&ma=${tileSource.maxZoom}" +
                        "&t=${tileSource.tileSize}" +
                        "&v=${DeveloperConfig.tileSourceShareQrCoreVersion}",
                350,
                logo
            )
            uiThread {
                // Checked first but does not stop the steps below: loading still hides and a null
                // result clears the image view.
                showQrCodeFailure(qrcode)//显示错误
                dismissLoading()
                binding.ivQRCode.setImageBitmap(qrcode)
                binding.tvName.text = tileSource.getDescriptionOrName()
            }
        }
    }

    /**
     * 显示二维码失败
     */
    private fun showQrCodeFailure(qrcode: Bitmap?) {
        if (qrcode == null) {
            // Only a toast is shown; the dialog stays open so the user can cancel.
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.qrcodedialog_1701866222070_1), false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnSaveQRCode.setOnClickListener(ShareQrClickAdapter {
            listener?.saveQRCode(viewBitmap)
            dismiss()
        })
        binding.btnShareQRCode.setOnClickListener(ShareQrClickAdapter {
            listener?.shareQRCode(viewBitmap)
            dismiss()
        })
        // 取消
        binding.btnCancel.setOnClickListener(ShareQrClickAdapter {
            dismiss()
        })
        // Runs after the listeners are set, so the buttons work while the code is still being
        // built.
        loadData()
    }

    override fun show() {
        // Set before super.show() so the width applies when the window appears.
        fullwidth()
        super.show()
    }
}
