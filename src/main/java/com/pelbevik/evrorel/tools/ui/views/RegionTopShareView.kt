/*
 * Fills a regional top-100 ranking card and turns it into a PNG file for sharing. setData fills
 * the text, avatar and QR code, and setCityView toggles the city line. These should run before
 * getSharePath, because the capture draws whatever the layout shows at that moment. getSharePath
 * shows the background and a loading indicator, then posts the work so it runs after pending
 * layout. shareInBackground saves rlShare as a file through BoltsUtil, then hides the background,
 * reports the path or shows a toast, and dismisses loading.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.Top100RankInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.databinding.ViewRegionTopShareBinding
import com.evrorel.model.ResultCallback
import com.pelbevik.evrorel.tools.qrcode.activity.QrCodeUtil
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File

/**
 * 地区排名前100分享视图
 */
class RegionTopShareView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ViewRegionTopShareBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvRankSportValue.typeface = StringUtils.getTypeface(Typeface.BOLD)
        binding.tvRank.typeface = StringUtils.getTypeface(Typeface.BOLD)
    }

    /**
     * 获取分享图路径
     */
    fun getSharePath(listener: ResultCallback<String>) {
        // Without a top activity the method returns early: no loading is shown and the listener is
        // never called.
        val activity = ActivityLifecycleListener.topBaseActivity ?: return
        binding.ivShareBackground.visibility = View.VISIBLE
        activity.showLoading("")
        // Posting to rlShare lets the visibility change be applied before the view is drawn into a
        // bitmap.
        binding.rlShare.post { shareInBackground(listener, activity) }
    }

    /**
     * 设置是否显示城市信息
     */
    fun setCityView(show: Boolean) {
        binding.tvCitys.let {
            if (show) it.visibility = View.VISIBLE else it.visibility = View.GONE
        }
    }

    fun setData(data: Top100RankInfo) {

        binding.tvDateString.text = data.dateString
        binding.tvRankTitle.text = data.rankTitle
        binding.tvRankTypeTitle.text = data.rankTypeTitle

        // The avatar is set only when userImg is non-null and passes RegexpUtil.isAllNumber,
        // because it is parsed with toLong as a picture id. Otherwise the earlier image stays in
        // place.
        if (data.userImg != null && RegexpUtil.isAllNumber(data.userImg)) {
            binding.ivUserImg.loadByPicId(data.userImg?.toLong())
        }

        binding.tvUserName.text = data.username
        // The escape is one surrogate pair, so a single emoji character comes before the text.
        binding.tvRankTypeTxt.text = "\uD83C\uDF89${data.rankTypeTxt}"
        binding.tvRankSportDW.text = data.rankSportDW
        binding.tvRankSportValue.text = data.rankSportValue
        binding.tvRank.text = data.rank

        var bitmap: Bitmap? = null
        // If QR creation throws, bitmap stays null, and setImageBitmap(null) clears the QR image
        // instead of aborting setData.
        try {
            bitmap = QrCodeUtil.createQrCode(data.qrcodeUrl, 70)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.ivQrcodeUrl.setImageBitmap(bitmap)
        binding.tvCitys.text = data.citys
    }

    private fun shareInBackground(listener: ResultCallback<String>, activity: BaseActivity) {
        // The string returned by saveShareImage becomes task.result in the second lambda, which
        // returns null as its own result.
        BoltsUtil.excuteInBackground({
            // 生成截图
            saveShareImage()
        }, { task ->
            // 文件路径
            val filePath = task.result as String
            binding.ivShareBackground.visibility = View.GONE
            // The existence check decides between handing the path to the listener and showing the
            // failure toast. Loading is dismissed in both cases.
            if (File(filePath).exists()) {
                listener.onResult(filePath)
            } else {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.sportpunchorgrandtotalshareview_1701866221996_2), false)
            }
            activity.dismissLoading()
            null
        })
    }

    /**
     * 保存分享图
     * @return 保存到的文件路径
     */
    private fun saveShareImage(): String {
        // The file name comes from the current time, formatted by DateUtils, under the
        // other-pictures cache path.
        val filePath = "${AppPaths.getPicCacheOtherPath()}/${DateFormatUtil.getFormatedDateYMDHMSFile(System.currentTimeMillis())}.png"
        val bitmap = ViewUtils.getBitmapFromView(binding.rlShare)
        BitmapUtils.savePngBitmap(bitmap, filePath, 100)
        return filePath
    }


}
