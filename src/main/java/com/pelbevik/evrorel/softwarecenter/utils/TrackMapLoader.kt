package com.pelbevik.evrorel.softwarecenter.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import com.evrorel.utils.AppContextHolder
import com.evrorel.model.ResultCallback
import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.UserDataSpaceInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.databinding.DialogComplianceTipBinding
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.login.business.proxy.jsonParser
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.pelbevik.evrorel.tools.utils.TrackNavigationUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo

/**
 * 内容浏览记录、锁定提示、小程序与企业微信入口、轨迹导航、云端空间等杂项
 */
object TrackMapLoader {

    /** 叠加轨迹对话框关闭时回调（type 为关闭方式） */
    interface OnMoreNumListener {
        fun onMoreNum(type: Int)
    }

    /** 打开微信小程序：没有微信 SDK 时只提示无法打开 */
    @JvmStatic
    fun openWeixinMiniProgram(activity: BaseActivity?, appId: String?, path: String?) {
        if (activity == null || appId.isNullOrEmpty()) return
        ToastUtil.showToastInfo("无法打开微信小程序", false)
    }

    /** 内容被锁定时提示用户，返回是否锁定 */
    @JvmStatic
    fun tagLocked(locked: Boolean): Boolean {
        if (locked) ToastUtil.showToastInfo("该内容已被锁定", false)
        return locked
    }

    /** 上报一次浏览（type 为内容类型，id 为内容 id，viewId 为浏览记录 id） */
    @JvmStatic
    fun addViewActivity(activity: Activity?, type: Int, id: Long, viewId: Long?) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("type", type)
        params.put("targetId", id)
        params.put("viewId", viewId ?: 0L)
        OkHttpUtil.postParamsToEvrorel(activity, "addViewActivity", params, object : HttpTransferCallback<HttpResult>(null) {
            override fun transfer(httpResult: HttpResult?): HttpResult? = httpResult
        })
    }

    /** 打开企业微信客服：没有微信 SDK 时只提示无法打开 */
    @JvmStatic
    fun openWeixinCorpChat(activity: Activity?, corpId: String?, url: String?) {
        if (activity == null || corpId.isNullOrEmpty() || url.isNullOrEmpty()) return
        ToastUtil.showToastInfo("无法打开企业微信客服", false)
    }

    /** 系统是否开启了自动旋转屏幕；读不到该设置时抛出 SettingNotFoundException */
    @JvmStatic
    @Throws(Settings.SettingNotFoundException::class)
    fun rotateOnOff(): Boolean {
        return Settings.System.getInt(AppContextHolder.context.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 1
    }

    /**
     * 轨迹是否已下架（服务端已删除），是则提示并返回 true，调用方不再打开在线详情
     */
    @JvmStatic
    fun isOffline(context: Context?, isMine: Boolean, track: TrackSimpleInfo?): Boolean {
        if (track == null || track.isdeleted <= 0) return false
        ToastUtil.showToastInfo(if (isMine) "该轨迹已在云端删除" else "该轨迹已下架", false)
        return true
    }

    /** 长按复制文字 */
    @JvmStatic
    fun setOnLongClick(view: View, text: String?) {
        view.setOnLongClickListener {
            if (text.isNullOrEmpty()) return@setOnLongClickListener false
            ClipboardUtil.copy(text)
            ToastUtil.showToastInfo("已复制", false)
            true
        }
    }

    /**
     * 沿云端轨迹导航：取轨迹信息，下载导入后开始导航（调用方已取消正在进行的导航目的地）
     */
    @JvmStatic
    fun trackNavigation(context: Context, serverTrackId: Long, info: TrackSimpleInfo?) {
        val activity = BaseActivity.fromContext(context) ?: return
        if (serverTrackId <= 0) return
        activity.showLoading(activity.getString(R.string.data_down_text))
        UserAPI.reqTrackInfoAsyc(activity, serverTrackId, info, object : ResultCallback<Any> {
            override fun onResult(result: Any?) {
                activity.dismissLoading()
                if (result is KmlTrackInfo) {
                    TrackNavigationUtil.startDownAndShowProgress(activity, result, object : ResultCallback<Track> {
                        override fun onResult(track: Track?) {
                            if (track != null) {
                                TrackNavigationUtil.startNavigation(activity, track, null)
                            }
                        }
                    })
                } else {
                    ToastUtil.showToastInfo("轨迹加载失败！", false)
                }
            }
        })
    }

    /**
     * 云端剩余存储空间（字节，总空间减已用），同步请求，须在后台线程调用；取不到时为 0
     */
    @JvmStatic
    fun getRemainingSpace(): Long {
        val httpResult = OkHttpUtil.postParamsToEvrorelSync(null, "getStorageSpace", HttpParamsUtil.getCommonParams(), true)
        if (httpResult == null || !httpResult.isSuccess) return 0
        return try {
            val info = synchronized(jsonParser) {
                jsonParser.readValue(httpResult.resultString, object : TypeReference<UserDataSpaceInfo>() {})
            }
            info.sumCapacity - info.useCapacity
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 合规提示（type 1 添加地图源，2 航迹标注点，4 兴趣点）：显示合规提示对话框，title 为空时用默认标题；
     * 用户确认后关闭对话框并回调 onConfirm，其它方式关闭时回调 onCancel
     */
    @JvmStatic
    fun checkCompliance(activity: Activity?, type: Int, title: String?, onConfirm: ((DialogInterface) -> Unit)?, onCancel: ((DialogInterface) -> Unit)?) {
        if (activity == null || activity.isFinishing) return
        val dialog = Dialog(activity, R.style.CustomDialog)
        val binding = DialogComplianceTipBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)
        binding.tvTitle.text = if (title.isNullOrEmpty()) activity.getString(R.string.compliance_tip_title) else title
        binding.tvDescribe.setText(if (type == 1) R.string.compliance_tip_map_source else R.string.compliance_tip_mark_point)
        var confirmed = false
        binding.sbConfirm.setOnClickListener {
            confirmed = true
            dialog.dismiss()
            onConfirm?.invoke(dialog)
        }
        dialog.setOnDismissListener {
            if (!confirmed) onCancel?.invoke(dialog)
        }
        dialog.show()
    }

    /** 合规提示，确认后回调 onConfirm */
    @JvmStatic
    fun checkCompliance(activity: Activity?, type: Int, title: String?, onConfirm: (DialogInterface) -> Unit) {
        checkCompliance(activity, type, title, onConfirm, null)
    }
}
