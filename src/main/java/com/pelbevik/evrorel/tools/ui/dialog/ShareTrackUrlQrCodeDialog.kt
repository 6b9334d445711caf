/*
 * Shows a dialog with a QR code for a track's share URL. It lets the user save or share a snapshot
 * of the share area, copy the track identifier or track number, or cancel. onCreate wires the
 * buttons and then calls loadQrCode. loadQrCode builds the QR bitmap off the main thread, using
 * the launcher icon as the logo, and fills the views back on the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.databinding.DialogShareTrackUrlQrCodeBinding
import com.pelbevik.evrorel.tools.qrcode.activity.QrCodeUtil
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.utils.BitmapUtils
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil

import com.pelbevik.evrorel.tools.ui.dialog.RankUrls
import app.analytics.keys.UmengReporter as EventStatistics

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 分享轨迹二维码弹窗
 */
class ShareTrackUrlQrCodeDialog(context: Context, val track: Track, val listener: QrCodeListener? = null) : BaseDialog(context) {
    private val binding = DialogShareTrackUrlQrCodeBinding.inflate(layoutInflater)

    /**
     * Captured on first access from the share area's current contents. Pressing save or share
     * before loading finishes would snapshot an incomplete layout.
     */
    private val viewBitmap: Bitmap by lazy {
        ViewUtils.getBitmapFromView(binding.rlShareData)
    }

    override fun show() {
        // Applied before super.show() so the dialog appears at full width from its first frame.
        fullwidth()
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnSaveQRCode.setOnClickListener {
            BitmapUtils.savePngBitmapToExportPath(viewBitmap, 60)
            dismiss()
        }
        binding.btnShareQRCode.setOnClickListener {
            BitmapUtils.savePngBitmapToCachePathAndShare(ShareUtil(BaseActivity.fromContext(context)), viewBitmap, 99)
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        //复制轨迹标识
        binding.btnCopyTrackId.setOnClickListener {
            EventStatistics.onEventNumAdd("CopyTrackIdentifier")
            ClipboardUtil.copyIdentifier(RankUrls.getTrackClipboardInfo(track.serverTrackid))
            ConfirmDialog2.showKnownButton(
                context,
                ResourceUtil.getString(R.string.sharetrackurlqrcodedialog_1701866222230_0),
                context.getString(R.string.copy_track_identifier_warn),
                null
            )

            dismiss()
        }

        //复制轨迹编号
        binding.btnCopyTrackNumber.setOnClickListener {
            ClipboardUtil.copy(track.trackNumber.toString())
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.track_detail_0), true)
        }
        loadQrCode()
    }

    private fun loadQrCode() {
        // The loading indicator stays until the uiThread block runs.
        showLoading("")
        doAsync {
            val logoBm = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            // 转换成QRCode
            val qrcode = QrCodeUtil.createQrCode(RankUrls.getTrackShareUrl(track.serverTrackid), context.resources.getDimensionPixelOffset(R.dimen.dp_200), logoBm)
            //更新UI（主线程）
            uiThread {
                // A null QR code only adds a toast. The remaining steps still run, so the image
                // view is set to null.
                warnIfNoQrCode(qrcode)
                dismissLoading()
                binding.ivQRCode.setImageBitmap(qrcode)
                binding.tvName.text = "#轨迹#${track.name}"

                //轨迹编号
                if (track.trackNumber > 0) {
                    binding.tvTrackNumber.text = "轨迹编号：${track.trackNumber}"
                    showViews(binding.btnCopyTrackNumber, binding.tvTrackNumber)
                } else {
                    hideViews(binding.btnCopyTrackNumber, binding.tvTrackNumber)
                }
            }
        }
    }

    internal fun warnIfNoQrCode(qrcode: Bitmap?) {
        if (qrcode == null) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.qrcodedialog_1701866222070_1), false)
        }
    }

    /**
     * Callbacks receive the QR bitmap, which may be null.
     */
    interface QrCodeListener {
        fun saveQRCode(qrcode: Bitmap?)
        fun shareQRCode(qrcode: Bitmap?)
    }

}
