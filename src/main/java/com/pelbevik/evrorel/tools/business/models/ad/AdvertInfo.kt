/*
 * Holds one advert's server fields and turns them into behaviour: a validity check against the
 * current clock, a Base64 picture decoder, a link launcher and click and exposure tracking.
 * createMarkerIconInfo ties these together for map markers. It shows the decoded start or end
 * picture only while isShow holds, and otherwise falls back to a resource icon. The methods share
 * only the instance fields, so those must be filled before any call.
 */
package com.pelbevik.evrorel.tools.business.models.ad

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.config.DeveloperConfig
import com.evrorel.map.overlay.MarkerIconInfo as OverlayIcon

class AdvertInfo {
    /**  应用广告ID */
    var miniSourceId: String? = null
    /**  应用广告小程序路径，可以不用填 */
    var miniPath: String? = null
    /** 跳转类型 1跳转网页 2跳转小程序 */
    var linkType: Int? = null
    /** 跳转网页 */
    var url: String? = null
    /** 广告名称 */
    var name: String? = null
    /** 开始时间 */
    var startTime: Long? = null
    /** 结束时间 */
    var endTime: Long? = null
    /** 广告ID */
    var id: Long? = null
    /** 广告开始点 */
    var startPic: String? = null
    /** 广告结束点 */
    var endPic: String? = null

    var picId: Long? = null
    // 描述文字
    var remind: String? = null
    //广告类型，多个以逗号分隔
    var recordType:String ?= ""

    fun getType(): List<Int> {
        // Null or empty returns no types. Otherwise "1,3" splits into ["1","3"] and maps to [1,
        // 3]. A piece that is not a plain integer, such as " 3", makes toInt throw
        // NumberFormatException.
        val split = recordType.let { if (it.isNullOrEmpty()) return emptyList() else it.split(",") }
        return split.map { it.toInt() }
    }

    /**
     * 将Base64码的图片信息处理后返回Bitmap
     */
    fun getImageBitmap(image : String?): Bitmap? {
       if (image == null){
           return null
       }
        val imageByte = try {
            // Only the first PNG data-URI prefix is stripped, so both bare Base64 and data-URI
            // strings decode. Malformed Base64 raises IllegalArgumentException, which is turned
            // into null.
            Base64.decode(image.replaceFirst(Regex("data:image/png;base64,"),""), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        // BitmapFactory returns null for bytes that are not a decodable image, so the result can
        // still be null.
        return BitmapFactory.decodeByteArray(imageByte,0,imageByte.size)
    }

    /**
     * @return 广告时间是否在有效期内展示
     */
    @get:JvmName("getIsShow")
    val isShow : Boolean get() {
        // A bound that is null, zero or negative counts as absent, and only the present bounds are
        // checked; with neither bound the advert is always shown. Example: start 0, end 1000, now
        // 2000 takes the end-only branch and gives false.
        val currentTime = System.currentTimeMillis()
        //都存在
        if (startTime.orZero() > 0 && endTime.orZero() > 0 ){
            //未到开始时间
            if (startTime!! > currentTime) {
                return false
            }
            //已过结束时间
            if (endTime!! < currentTime){
                return false
            }
        }else if (startTime.orZero() <= 0 && endTime.orZero() > 0){
            //存在结束时间，已过结束时间
            if (endTime!! < currentTime) return false
        }else if (startTime.orZero() > 0 && endTime.orZero() <= 0){
            //存在开始时间,未到开始时间
            if (startTime!! > currentTime) return false
        }
        return true
    }

    /**
     * 跳转到指定页面
     * true  表示跳转成功
     * false 表示跳转失败
     */
    fun jumpTo(): Boolean {
        // True only means the launch call was made, not that the target opened. Any other
        // linkType, including null, gives false.
        when(linkType){
            1 ->{
                IntentUtil.launchWebBrowserOrOtherActivity(AppContextHolder.context, url, "")
                return true
            }
            2 ->{
                TrackMapLoader.openWeixinMiniProgram(BaseActivity.fromContext(AppContextHolder.context), miniSourceId, miniPath)
                return true
            }
            else ->{
                return false
            }
        }
    }

    /**
     * 埋点：点击事件
     */
    fun trackEventClick(adPosition: Int) {
        // A null id becomes the text "null" through Kotlin's toString, and a missing name is sent
        // as an empty string.
        val keyword = id.toString()
        val dataCollection = mapOf("id" to id.toString()
                , "name" to (name ?: "")
                , "position" to adPosition.toString())
        TrackingUtil.trackClick("ad_click", keyword, dataCollection)
    }

    /**
     * 埋点：曝光事件
     */
    fun trackEventExposure(adPosition: Int) {
        val remark = id.toString()
        val feature = mapOf("id" to id.toString()
                , "name" to (name ?: "")
                , "position" to adPosition.toString())
        TrackingUtil.trackPageExpose("ad_exposure", remark, feature)
    }

    companion object {
        fun createMarkerIconInfo(advertInfo: AdvertInfo?, isStart :Boolean, markerRes: Int, size: Float = 50f): OverlayIcon {
            //获取广告点信息
            val icon = if (advertInfo != null && advertInfo.isShow) advertInfo.getImageBitmap(if (isStart) advertInfo.startPic else advertInfo.endPic) else null
            //存在广告图片时显示广告图标，否则显示默认图标
            if (icon != null){
                // Scales to a square of size dp in pixels, 50 dp by default, regardless of the
                // picture's aspect ratio.
                val scaleIcon = resizeBitmap(icon,size)
                return OverlayIcon(scaleIcon, 0)
            }else{
                // With no shown advert or no decodable picture, the marker resource is used, sized
                // DeveloperConfig.MarkerSize minus 5 dp in pixels.
                return OverlayIcon(markerRes, DeveloperConfig.MarkerSize - DensityUtil.dip2pxInt(5f), 0)
            }

        }

        private fun resizeBitmap(originalBitmap: Bitmap?, size: Float = 50f): Bitmap? {
            val bitmap = originalBitmap ?: return null
            val pxInt = DensityUtil.dip2pxInt(size)
            return Bitmap.createScaledBitmap(bitmap, pxInt, pxInt, true)
        }
    }
}
