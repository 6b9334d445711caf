/*
 * Shows a share QR code for a route, together with the route's statistics, in a full-width dialog.
 * The user can save or share a picture of it, or copy the route id. loadData builds the QR from
 * the route's share URL on a background thread. It then fills the image and every stat field on
 * the UI thread. Unlike the tile source dialog, saving and sharing are done here through
 * BitmapUtils rather than by a listener. Every button closes the dialog after its action.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import AppUrls.AdvancedAnalysisUrl
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.DialogShareTrackLineQrCodeBinding
import com.pelbevik.evrorel.tools.qrcode.activity.QrCodeUtil
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.dialog.FunctionClickListener as ShareTrackClickAdapter
import com.pelbevik.evrorel.tools.utils.BitmapUtils
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import app.analytics.keys.UmengReporter as EventStatistics
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 类描述： 路线分享二维码
 *
 */
class ShareTrackLineQrCodeDialog(context: Context, val line: LineInfo) : BaseDialog(context) {

    internal val binding = DialogShareTrackLineQrCodeBinding.inflate(layoutInflater)

    /**
     * Captured once, on the first save or share press, so later presses reuse the same picture.
     */
    private val viewBitmap by lazy {
        ViewUtils.getBitmapFromView(binding.rlShareData)
    }

    //生成二维码
    private fun loadData() {
        showLoading("")
        doAsync {
            val logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            // A missing id is encoded as 0, so the URL is still built.
            val qrcode = QrCodeUtil.createQrCode(
                AdvancedAnalysisUrl.getLineShareUrl(line.id.orZero()),
                context.resources.getDimensionPixelOffset(R.dimen.dp_200),
                logo
            )
            uiThread {

                // The steps below still run on failure, so loading hides and the image view is
                // cleared.
                showQrCodeFailure(qrcode)//显示错误
                dismissLoading()
                binding.ivQRCode.setImageBitmap(qrcode)

                binding.tvName.text = "#线路#${line.name}"
                // 累计爬升
                binding.tvCumulativeClimb.text = (line.cumulativeClimb?.toInt()?.toString() ?: "--")

                //总里程
                val totalMileage = StringUtils.getFormatDistanceArray(line.totalMileage.toInt())
                binding.tvTotalMileage.text = totalMileage[0]
                binding.tvTotalMileageUnit.text = "总里程${totalMileage[1]}"

                // 最高海拔
                binding.tvMaxAltitude.text = line.maxAltitude?.toInt()?.toString() ?: "--"
                //难度
                binding.tvDifficulty.text = line.difficultyName
                //风险
                binding.tvRisk.text = line.riskName

                //耗时
                binding.tvDuration.text = "${line.durationName}天"
                //适合月份
                binding.tvSuitableMonth.text = "${line.suitableMonthContent(",")}月"
            }
        }
    }

    /**
     * 显示二维码失败
     */
    private fun showQrCodeFailure(qrcode: Bitmap?) {
        if (qrcode == null) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.qrcodedialog_1701866222070_1), false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnSaveQRCode.setOnClickListener(ShareTrackClickAdapter {
            BitmapUtils.saveJpgBitmapToExportPath(viewBitmap, 60)
            dismiss()
        })
        binding.btnShareQRCode.setOnClickListener(ShareTrackClickAdapter {
            // Shared through a ShareUtil built for the activity found from this dialog's context.
            BitmapUtils.saveJpgBitmapToCachePathAndShare(ShareUtil(BaseActivity.fromContext(context)), viewBitmap, 99)

            dismiss()
        })
        // 取消
        binding.btnCancel.setOnClickListener(ShareTrackClickAdapter {
            dismiss()
        })
        //复制路线id
        binding.btnCopyTrackId.setOnClickListener(ShareTrackClickAdapter {
            EventStatistics.onEventNumAdd("CopyLineIdentifier")
            // Like the QR URL, a missing id is copied as 0.
            ClipboardUtil.copy(AdvancedAnalysisUrl.getTrackLineClipboardInfo(line.id.orZero()))
            // The notice is opened with this dialog's context and stays after the dialog is
            // dismissed on the next line.
            DialogUtil.showKnownButton(context, ResourceUtil.getString(R.string.sharetracklineqrcodedialog_1701866222240_0), context.getString(R.string.copy_track_identifier_warn), null)
            dismiss()
        })
        loadData()
    }

    override fun show() {
        fullwidth()
        super.show()
    }
}
