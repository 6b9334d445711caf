/*
 * Wraps a map-based share picture with two buttons: one opens a base-map picker dialog, the other
 * exports the picture. Callers supply data through setSportData or setTrackData, and setMapCutover
 * shows or hides the mask. After each change that can affect the picture, refreshSaveBtn runs
 * again so the save button follows vTrackSharePic's export state.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.dialog.LayerSelectDialog as MapLayerSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetBaseMapPageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_track_or_sport_share.view.*

class TrackSharePicView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    // Set true by both data setters, even when setTrackData gets a null track and draws nothing.
    var haveSetData = false
    // Called on each map-switch click, before the dialog is shown.
    var callback: () -> Unit = {}

    //当前使用的瓦片图源
    private var tileSourceId = SpUtils.getTileSourceId()

    private val buttonColor = Color.parseColor("#ff384366")

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_track_or_sport_share, this, true)
        // The lazy dialog delegate is created after this init block, but the handler reads it only
        // on click, by which time it exists.
        sbCutoverMap.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback()
            dialog.show()
        }
    }

    // Built on first show, so the constructor receives the tile source id current at that moment.
    private val dialog by lazy {
        MapLayerSelectDialog(context, tileSourceId, object : MapLayerSetBaseMapPageView.BaseMapSelectListener {
            override fun onSelected(id: Int) {
                tileSourceId = id
                // If the id has no row, only a toast appears, though tileSourceId has already been
                // overwritten.
                TileSourceDB.getInstace().queryById(tileSourceId)?.let {
                    vTrackSharePic.setTileSource(it)
                    refreshSaveBtn()
                } ?: shortToast("图源选择出错了")
            }
        })
    }

    /**
     * 根据图片是否已经导出过刷新保存按钮
     */
    private fun refreshSaveBtn() {
        if (vTrackSharePic.isExportedPicture()) {
            sbSaveToPhone.setEnabledWithText(false, "已保存")
            // An empty listener replaces the export handler, so clicks in the saved state do
            // nothing.
            sbSaveToPhone.setOnClickListener { }
        } else {
            sbSaveToPhone.setEnabledWithText(true, "保存到手机"); sbSaveToPhone.setMFillColor(buttonColor)
            sbSaveToPhone.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                //点击导出当前地图的显示
                vTrackSharePic.exportPic {
                    // Re-running the check after export lets the button switch to the disabled
                    // saved state once isExportedPicture reports true.
                    refreshSaveBtn()
                }
            }
        }
    }

    fun updatePic() {
        vTrackSharePic.share()
    }

    fun resetPic() {
        vTrackSharePic.clearTrackLayers()
    }

    /**
     * 设置运动记录
     */
    fun setSportData(sportRecord: TtkTrackInfo?) {
        vTrackSharePic.setSportData(sportRecord)
        refreshSaveBtn()
        haveSetData = true
    }

    /**
     * 更新切换底图按钮状态
     */
    private fun updateCutoverButton(isCanEnable: Boolean) {
        if (isCanEnable) {
            sbCutoverMap.setEnabledState(true); sbCutoverMap.setMFillColor(buttonColor)
        } else {
            sbCutoverMap.setEnabledState(false)
        }
    }

    fun setMapCutover(isMapCutover: Boolean) {
        vTrackSharePic.setMaskVisible(isMapCutover)
        // Map switching is disabled while the mask is visible and enabled while it is hidden.
        updateCutoverButton(!isMapCutover)
        refreshSaveBtn()
    }

    fun setTrackData(track: Track?, points: SegmentedTrackPoints?) {
        track?.let {
            vTrackSharePic.setTrackData(track, points)
            refreshSaveBtn()
        }
        haveSetData = true
    }

}
