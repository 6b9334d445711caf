/*
 * A vertical layout that stacks a map view (mapView) above a bottom container (lyBottomContainer),
 * both reached through synthetic accessors on the inflated layout. Four flags decide what the
 * container shows and whether it is visible: full screen, chart shown, long-press and see-point.
 * Their setters act only on a real change and then cascade, for example long-press clearing chart
 * and see-point, and each path that changes visibility ends in updateBottomContainerVisibility.
 * The host supplies the track id, the chart view and the default bottom view through
 * MapWithBottomListener, and hears about full-screen and chart changes. The 3D button queries or
 * creates a track video through TrackProxy and recolours itself from the returned stateFlag.
 */
package com.pelbevik.evrorel.map.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DensityUtils
import app.util.NetworkUtils
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.TrackVideoModel
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventHideMapLongView
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged
import com.pelbevik.evrorel.domain.events.EventMapLongClick
import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint
import com.pelbevik.evrorel.map.view.MapViewWithFloatView.Companion.MapPosition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.widget.RedDotBadgeView
import com.pelbevik.evrorel.tools.ui.widget.map.MapZoomCtrlView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import kotlinx.android.synthetic.main.mapview_with_bottom_view.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapViewWithBottomView : LinearLayout {

    /***** 私有变量 *****/
    private var mapWithBottomListener: MapWithBottomListener? = null
    /**
     * True while in full screen; the bottom container is then hidden and any chart is dropped.
     */
    private var isFullScreen = false
    /**
     * True only while the chart view sits in the bottom container; turning it off puts the default
     * bottom view back.
     */
    private var isShowChart = false
    /**
     * isLongMap and isSeePoint are kept mutually exclusive: setting one to true clears the other
     * through the apply methods.
     */
    private var isLongMap = false
    private var isSeePoint = false
    /**
     * Each button stays null until its add method runs, so the null-safe updates elsewhere do
     * nothing before then.
     */
    private var fullScreenButton: ImageView? = null
    private var chartButton: TextView? = null
    private var fullScreenLayout: MapZoomCtrlView? = null
    private var video3DView: TextView? = null
    private var track3DVideoRedDotAlertView: RedDotBadgeView? = null
    /**
     * Last successful video response. Once its webUrl is non-empty, a non-silent load opens that
     * page directly without a network call.
     */
    private var trackVideoModel : TrackVideoModel? = null

    /***** 构造方法 *****/
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with attach=true makes this view the parent, which the synthetic mapView and
        // lyBottomContainer accessors rely on.
        LayoutInflater.from(context).inflate(R.layout.mapview_with_bottom_view, this, true)
        orientation = VERTICAL
    }

    /***** 内部监听器 *****/
    interface MapWithBottomListener {
        fun onShowChartChanged(isShowChart: Boolean)

        fun onFullScreenChanged(isFullScreen: Boolean)

        /**
         * A value of 0 or less, or a null listener (orZero turns that into 0), counts as no track
         * in loadVideoState.
         */
        fun getTrackId(): Long

        /**
         * Placed in the bottom container at the container's current height when the chart is
         * toggled on.
         */
        fun getChartView(): View

        /**
         * Used whenever setBottomView receives a null view, including every time the chart is
         * switched off.
         */
        fun getDefaultBottomView(): View

        /**
         * Called only from a non-silent load when no valid track id is available.
         */
        fun onMissingTrack()

    }

    /***** 公共方法 *****/
    fun getMapView(): MapViewWithButtonAndLongPress {
        return mapView
    }

    /**
     * 添加缩放控件
     */
    fun addZoomCtrlView() {
        // Zoom controls are created once; refreshFullScreenState then shows them in full screen
        // and hides them otherwise.
        if (fullScreenLayout == null) {
            this.fullScreenLayout = mapView.getMapView().addZoomButtons(true)
        }
    }

    /**
     * 设置事件监听器
     */
    fun setMapWithBottomListener(mapWithBottomListener: MapWithBottomListener) {
        this.mapWithBottomListener = mapWithBottomListener
    }

    fun setFullScreen(isFullScreen: Boolean) {
        // Change-only guard: repeating the current value neither refreshes the buttons nor
        // notifies the listener.
        if (this.isFullScreen != isFullScreen) {
            this.isFullScreen = isFullScreen
            refreshFullScreenState()
        }
    }

    fun addFullScreenButton(@MapPosition position: Int) {
        // The null check keeps repeated calls from adding a second button; the chart and 3D
        // methods use the same guard.
        if (fullScreenButton == null) {
            this.fullScreenButton = mapView.getMapView().addIconButton(
                    position,
                    R.mipmap.btn_full_screen,
                    object : OnClickListener{
                        override fun onClick(v: View?) {
                            toggleFullScreen()
                        }
                    }, "全屏-运动记录详情")
        }
    }

    fun addChartButton(@MapPosition position: Int) {
        if (chartButton == null) {
            this.chartButton = mapView.getMapView().addTextButton(
                position,
                R.mipmap.btn_show_chart,
                "分析图",
                object : OnClickListener {
                    override fun onClick(v: View?) {
                        toggleChart()
                    }
                })
        }
    }


    fun addVideo3DButton(@MapPosition position: Int) {
        if (video3DView == null) {
            val mapViewWithButton = mapView.getMapView()

            this.video3DView = mapViewWithButton.addTextButtonFull(position,
                R.mipmap.ic_3d_video_2,
                R.drawable.btn_bg_map_light,
                "3D",
                DensityUtils.dpToPxInt(10F),
                DensityUtils.dpToPxInt(17F),
                context.resources.getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_38),
                context.resources.getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_6),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ButtonUtils.avoidClickRepeatly(video3DView)
                        // While the red-dot preference key is still true (its default when unset),
                        // the first click dismisses the badge.
                        if (SpUtils.getBoolean("KEY_RED_DOT_ALERT_TRACK_3D_VIDEO", true))
                        {
                            redDotAlertView?.dismiss()
                        }
                        // The video state loads only when checkLogin returns true.
                        if(AuthManager.getInstance().checkLogin(context))
                        {
                            loadVideoState(false)
                        }
                    }
                })
        }
    }

    /**
     * isSlient false means a user request that may show loading, dialogs and toasts; true only
     * refreshes the 3D button. Order of checks: cached webUrl (non-silent only), then a valid
     * track id, then network availability, then the server query.
     */
    fun loadVideoState(isSlient : Boolean)
    {
        // A silent call skips this branch even when a URL is cached, so a silent refresh with a
        // valid track id always queries the server.
        if (!isSlient && !trackVideoModel?.webUrl.isNullOrEmpty()) {
            CommonWebviewActivity.start(context, trackVideoModel?.webUrl, "")
        }
        else
        {
            if (mapWithBottomListener?.getTrackId().orZero() > 0) {
                if(NetworkUtils.isUseable() == true)
                {
                    if (!isSlient) {
                        context.showLoading()
                    }
                    TrackProxy.queryTrackVideoFlag(context , mapWithBottomListener?.getTrackId().orZero() , object : HttpCallback<TrackVideoModel>()
                    {
                        override fun onAfterUIThread(model: TrackVideoModel?, errCode: Int, message: String?, e: java.lang.Exception?) {
                            // Success needs errCode 0 and a non-null model. The cache is replaced
                            // in silent mode too, so the next click can open webUrl directly.
                            if (errCode == 0 && model != null) {
                                trackVideoModel = model
                                if (!isSlient) {
                                    context.dismissLoading()
                                    // stateFlag 2 shows a two-button dialog: the first button
                                    // requests creation through loadTrackVideo and the second does
                                    // nothing. Flag 4 shows a dialog that can open the page, and
                                    // any other flag shows a plain alert.
                                    if(model.stateFlag == 2)
                                    {
                                        MessageDialog(context ,  model.errorTitle ,  model.errorMsg , object : ButtonDialog.ButtonListener
                                        {
                                            override fun ok() {
                                                loadTrackVideo()
                                            }

                                            override fun cancel() {
                                            }

                                        }).apply {
                                            setButtons("生成3D视频\n（限免）", "知道了")
                                            show()
                                        }
                                    }
                                    else if(model.stateFlag == 4)
                                    {
                                        showVideoErrorWithAction(model)
                                    }
                                    else
                                    {
                                        showVideoErrorAlert(model)
                                    }
                                }
                                // The button is recoloured on every success, whether silent or
                                // not.
                                updateVideo3DButtonState(model.stateFlag)
                            } else {
                                // On failure a silent call changes nothing: no toast, no button
                                // update, and the cached model is kept.
                                if (!isSlient) {
                                    context.dismissLoading()
                                    ToastManager.showText(message ?: "", true)
                                }
                            }
                        }
                    })
                }
                else
                {
                    if (!isSlient) {
                        ToastManager.showText(context.getString(com.pelbevik.globallib.R.string.network_abnormal_text), true)
                    }
                }
            }
            else
            {
                if (!isSlient) {
                    mapWithBottomListener?.onMissingTrack()
                }
                else{
                    // A silent call without a track styles the button as flag 2, which falls into
                    // the default grey branch of updateVideo3DButtonState.
                    updateVideo3DButtonState(2)
                }
            }
        }
    }

    /**
     * Reached only from the flag-2 dialog. The loading indicator is always shown and is dismissed
     * first in the callback, whatever the outcome.
     */
    private fun loadTrackVideo() {
        context.showLoading()
        TrackProxy.createTrack3DVideo(context , mapWithBottomListener?.getTrackId().orZero() , object : HttpCallback<TrackVideoModel>() {
            override fun onAfterUIThread(model: TrackVideoModel?, errCode: Int, message: String?, e: java.lang.Exception?) {
                context.dismissLoading()
                if (errCode == 0 && model != null) {
                    trackVideoModel = model
                    // The response gets the same handling as a non-silent query, minus the
                    // creation dialog: flag 4 offers the page and any other flag shows a plain
                    // alert.
                    if(model.stateFlag == 4)
                    {
                        showVideoErrorWithAction(model)
                    }
                    else
                    {
                        showVideoErrorAlert(model)
                    }
                    updateVideo3DButtonState(model.stateFlag)
                } else {
                    ToastManager.showText(message ?: "", true)
                }
            }
        })
    }

    private fun showVideoErrorWithAction(model: TrackVideoModel) {
        MessageDialog(context, model.errorTitle, model.errorMsg, object : ButtonDialog.ButtonListener {
            override fun ok() {
                // Opens the webUrl of the model that was passed in, not the cached trackVideoModel
                // field.
                CommonWebviewActivity.start(context, model.webUrl, "")
            }
            override fun cancel() {

            }
        }).apply {
            setButtons("立即查看",  "知道了")
            show()
        }
    }

    private fun showVideoErrorAlert(model: TrackVideoModel) {
        MessageDialog.showTextDialogWithoutNeutral(context ,  model.errorTitle ,  model.errorMsg , null)
    }

    fun updateVideo3DButtonState(stateFlag : Int) {
        // mutate() keeps the tint below from changing other users of the same drawable resource.
        // The defaults are this icon with dark grey text.
        var icon: Drawable? = ContextCompat.getDrawable(context, R.mipmap.ic_3d_video_2)?.mutate()
        var textColorId = com.pelbevik.globallib.R.color.gray_2F2F2F
        // Worked cases: flag 1 gives a light grey icon and text, 3 swaps to ic_3d_video_1
        // untinted, 4 keeps the icon untinted with green text, and anything else (such as 0 or 2)
        // gives a dark grey icon.
        when(stateFlag)
        {
            1 ->
            {
                icon = TintDrawableUtil.tintDrawable(icon, ColorUtil.getColorStateList(context, com.pelbevik.globallib.R.color.d1d1d1))
                textColorId = com.pelbevik.globallib.R.color.d1d1d1
            }
            3 ->
            {
                icon = ContextCompat.getDrawable(context, R.mipmap.ic_3d_video_1)
            }
            4 ->
            {
                //变色
                textColorId = com.pelbevik.globallib.R.color.green_19ba1d
            }
            else ->
            {
                icon = TintDrawableUtil.tintDrawable(icon, ColorUtil.getColorStateList(context, com.pelbevik.globallib.R.color.gray_2F2F2F))

            }
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to 18dp square
        // and placed above the text. The negative padding pulls the text up toward the icon.
        icon?.setBounds(0, 0, DensityUtils.dpToPxInt(18F), DensityUtils.dpToPxInt(18F))
        video3DView?.setCompoundDrawables(null, icon, null, null)
        video3DView?.compoundDrawablePadding = DensityUtils.dpToPxInt(-1.5F)
        video3DView?.setTextColor(ContextCompat.getColor(context ,  textColorId))
    }

    /**
     * 设置长按地图状态，如果设置为true，则底部显示长按地图布局
     * 如果设置为false，则底部显示设置的bottomView
     */
    private fun setIsLongMap(isLongMap: Boolean) {
        // Change-only, like the other flag setters, so applyLongMapState never re-runs for the
        // same value.
        if (this.isLongMap != isLongMap) {
            this.isLongMap = isLongMap
            applyLongMapState()
        }
    }

    private fun setIsSeePoint(isSeePoint: Boolean) {
        if (this.isSeePoint != isSeePoint) {
            this.isSeePoint = isSeePoint
            applySeePointState()
        }
    }

    private fun isLongMap(): Boolean {
        return isLongMap
    }

    private fun isSeePoint(): Boolean {
        return isSeePoint
    }

    fun hideBottomView() {
        // showBottomView restores the default view and clears full screen, long-press and
        // see-point. setShowChart(false) then resets the chart flag; if it was on,
        // updateChartButton puts the default view in again.
        showBottomView(null, null)
        setShowChart(false)
    }

    /**
     * Clears the three hiding flags so the container ends up visible. The chart flag is left for
     * the caller.
     */
    private fun showBottomView(bottomView: View?, layoutParams: FrameLayout.LayoutParams?) {
        setBottomView(bottomView, layoutParams)
        setFullScreen(false)
        setIsLongMap(false)
        setIsSeePoint(false)
    }

    fun getBottomChildView(): View? {
        // setBottomView always removes all children first, so index 0 is the only child.
        return if (lyBottomContainer.childCount > 0) lyBottomContainer.getChildAt(0) else null
    }

    fun isFullScreen() = isFullScreen

    /**
     * 依次退出长按地图、查看点、分析图状态，否则切换全屏状态
     */
    fun handleBackPressed() {
        // Back presses exit states in this order: long-press, see-point, chart. With none active,
        // a press toggles full screen, entering it if not already in it.
        if (isLongMap()) {
            setIsLongMap(false)
            return
        }
        if (isSeePoint()) {
            setIsSeePoint(false)
            return
        }
        if (isShowChart) {
            toggleChart()
            return
        }
        toggleFullScreen()
    }

    /**
     * 事件
     */

    /** 切换全屏状态*/
    private fun toggleFullScreen() {
        setFullScreen(!isFullScreen)
        // hideBottomView calls setFullScreen(false) again, which is a no-op here because the value
        // is unchanged.
        if (!isFullScreen) {//非全屏模式下需要隐藏底部图表
            hideBottomView()
        }
    }

    /** 设置全屏时各个元素的显示状态 */

    fun refreshFullScreenState() {
        if (isFullScreen) {
            fullScreenLayout?.visibility = View.VISIBLE
            fullScreenButton?.setImageResource(R.mipmap.btn_exit_full_screen)
            // Dropping the chart here also swaps the container back to the default view through
            // updateChartButton.
            setShowChart(false)
        } else {
            fullScreenLayout?.visibility = View.GONE
            fullScreenButton?.setImageResource(R.mipmap.btn_full_screen)
        }
        // The listener is notified before the container visibility is recomputed.
        mapWithBottomListener?.onFullScreenChanged(isFullScreen)
        updateBottomContainerVisibility()
    }

    private fun showChartView() {
        // Reusing the laid-out height lets the chart take the place of the current bottom view at
        // the same size. Before layout (height 0), the screen_h_0_3 dimension is used instead.
        val bottomContainerHeight: Int = if (lyBottomContainer != null && lyBottomContainer.height > 0) {
            lyBottomContainer.height
        } else {
            resources.getDimensionPixelSize(com.pelbevik.globallib.R.dimen.screen_h_0_3)//默认显示0.3分屏的高度
        }
        // Without a listener nothing happens and the chart flag stays false.
        mapWithBottomListener?.getChartView()?.let {
            showBottomView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomContainerHeight))
            // Set after showBottomView, because that method does not touch the chart flag.
            setShowChart(true)
        }
    }

    private fun toggleChart() {
        if (!isShowChart) {
            showChartView()
        } else {
            hideBottomView()
        }
    }

    fun isShowChartState(): Boolean
    {
        return isShowChart
    }

    /**
     * 私有方法
     */

    /**
     * 设置是否显示分析图表，如果是，则底部显示图表视图
     * 如果否，则底部显示设置的bottomView
     */
    private fun setShowChart(isShowChart: Boolean) {
        if (this.isShowChart != isShowChart) {
            this.isShowChart = isShowChart
            updateChartButton()
        }
    }

    private fun updateChartButton() {
        // Shown: the icon is tinted green. Hidden: the icon is untinted and the container gets the
        // default view. The listener hears every change.
        var icon: Drawable? = ContextCompat.getDrawable(context, R.mipmap.btn_show_chart)?.mutate()
        if (isShowChart) {
            icon = TintDrawableUtil.tintDrawable(icon, ColorUtil.getColorStateList(context, com.pelbevik.globallib.R.color.green_19ba1d))
        }else{
            setBottomView(null,null)//隐藏底部图表视图
        }
        icon?.setBounds(0, 0, DensityUtils.dpToPxInt(15F), DensityUtils.dpToPxInt(15F))
        chartButton?.setCompoundDrawables(null, icon, null, null)

        mapWithBottomListener?.onShowChartChanged(isShowChart)
    }

    private fun applyLongMapState() {
        if (!isLongMap) {
            // Leaving long-press clears the map's long-press state. Entering it drops the chart
            // and see-point, and setIsSeePoint(false) only runs the non-recursive branch of
            // applySeePointState.
            mapView.clearAll()
        } else {
            setShowChart(false)
            setIsSeePoint(false)
        }
        updateBottomContainerVisibility()
    }

    private fun applySeePointState() {
        if (!isSeePoint) {
            // Leaving see-point hides the point info. Entering it drops the chart and long-press.
            mapView.hidePointInfo()
        } else {
            setShowChart(false)
            setIsLongMap(false)
        }
        updateBottomContainerVisibility()
    }

    fun updateBottomContainerVisibility() {
        // Full screen, long-press or see-point hides the container. The chart state alone never
        // hides it.
        if (isFullScreen() or isLongMap or isSeePoint) {
            lyBottomContainer.visibility = View.GONE
        } else {
            lyBottomContainer.visibility = View.VISIBLE
        }
    }

    private val redDotAlertView: RedDotBadgeView?
        get() {
            // Created lazily on first access and attached to whatever video3DView holds at that
            // moment. It is never re-targeted afterwards.
            if (track3DVideoRedDotAlertView == null) {
                track3DVideoRedDotAlertView =
                    RedDotBadgeView(context, "6.3.6", "KEY_RED_DOT_ALERT_TRACK_3D_VIDEO")
                track3DVideoRedDotAlertView?.setTargetView(video3DView)
                track3DVideoRedDotAlertView?.setCount(0)?.setOffsetY(DensityUtils.dpToPx(7F).toInt())
            }
            return track3DVideoRedDotAlertView
        }


    /**
     * 更新是否需要提示气泡
     */
    fun updateRedDotState() {
        // The same preference key is read by the 3D button click handler; unset counts as true.
        if (SpUtils.getBoolean("KEY_RED_DOT_ALERT_TRACK_3D_VIDEO", true)) {
            redDotAlertView?.showIfNeeded()
        } else {
            redDotAlertView?.hide(false)
        }
    }

    /**
     * 事件处理
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Register on attach and unregister on detach, so bus events arrive only while the view is
        // in a window. The two calls must stay paired.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /** 地图长按事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapLongClick) {
        // The identity check ignores events raised by other map instances; the see-point and
        // hide-long-view handlers do the same.
        if (event.mapView === mapView.getMapView()) {
            setIsLongMap(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapSeeInterestOrHisPoint) {
        if (event.mapView === mapView.getMapView()) {
            setIsSeePoint(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestOrHisPointChanged) {
        // Unlike the other handlers, this one has no map identity check, so a change from any map
        // clears see-point here.
        setIsSeePoint(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHideMapLongView) {
        if (event.mapView === mapView.getMapView()) {
            setIsLongMap(false)
        }
    }

    private fun setBottomView(bottomView: View?, layoutParams: FrameLayout.LayoutParams?) {
        // The container holds at most one child. A null view falls back to the listener's default
        // view, and null params fall back to MATCH_PARENT width and WRAP_CONTENT height.
        lyBottomContainer.removeAllViews()
        val currentView = bottomView ?: mapWithBottomListener?.getDefaultBottomView()
        lyBottomContainer.addView(currentView,
            layoutParams
                ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        )
    }



}
