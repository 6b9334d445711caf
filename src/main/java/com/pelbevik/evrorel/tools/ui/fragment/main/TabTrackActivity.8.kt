package com.pelbevik.evrorel.tools.ui.fragment.main

import android.app.Activity
import androidx.core.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.DensityUtils
import app.util.MainHandler
import app.util.StringFormatUtil
import app.toast.ToastManager
import app.analytics.keys.UmengReporter
import app.lib.core.map.cluster.layer.marker.MemberTrackPresenter
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.ui.activity.StepActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.MapSeeMatchDialog
import com.pelbevik.evrorel.tools.ui.dialog.MapToolsDialog3
import com.pelbevik.evrorel.tools.ui.dialog.NavigationTypeDialog
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import com.pelbevik.evrorel.tools.ui.widget.MapCompassView
import com.pelbevik.evrorel.tools.ui.widget.map.MapRecordView
import com.pelbevik.evrorel.tools.ui.widget.map.MapReturnAndNoticeView
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordAbnormalImageView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportRecordingView
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import com.evrorel.map.graphic.line.GraphicLine

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    /** 地图界面 */
    private var mapView16: MapViewWithButton? = null

    private var compassWidget: MapCompassView? = null

    private var memberTrackPresenter: MemberTrackPresenter? = null

    private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()

    private var abnormalImageView: SportRecordAbnormalImageView? = null

    private val menuItemMap = LinkedHashMap<String, View.OnClickListener>()
    private var matchIcon: ImageView? = null

    private var mapReturnAndNoticeView:MapReturnAndNoticeView? = null

    private var mapRecordView: MapRecordView? = null

    private var topDataView: MapTopDataView? = null

    private var recordingTextView: TextView? = null


    private fun setupMapControls() {
        //地图视图
        mapView16?.setShowScaleType(1)

        //地图顶部数据视图
        topDataView = mapView16?.addTopDataView(true)
        //隐藏位置图片
        topDataView?.locationPicture?.visibility =  View.GONE

        //异动视图
        abnormalImageView = SportRecordAbnormalImageView(this).apply{
            setViewBackgroundResource(R.drawable.btn_bg_map_light)
            setOnClickListener {
                UmengReporter.onEventNumAdd("TabMapBtnSportabnor")
                // The class is looked up by name only when the button is clicked. If it is not on
                // the classpath, Class.forName throws ClassNotFoundException at that moment.
                BaseActivity.launchActivity(this@TabTrackActivity, Class.forName("com.pelbevik.evrorel.tools.ui.activity.SportAbnormalActivity"))
            }
            mapView16?.addViewWithMargins(0, this, mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero(), 0, 0)
        }

        //指南针
        compassWidget = mapView16?.addCompassView()

        //计步按钮
        recordingTextView = DefaultTextView(mActivity).apply {
            // If mapView16 is null, orZero() turns the size into 0 and the button is laid out as
            // 0x0 rather than failing.
            layoutParams = ViewGroup.LayoutParams(mapView16?.buttonSize.orZero(), mapView16?.buttonSize.orZero())
            val pad = DensityUtils.dpToPxInt(4f)
            setPadding(pad, pad, pad, pad)
            // The size is in pixels converted from 11dp, so the text ignores the user's font-scale
            // setting and always fits the fixed-size square button.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(11f))
            setBackgroundResource(R.drawable.btn_bg_map_light)
            setTextColor(ContextCompat.getColor(mActivity, R.color.gray_444444))
            gravity = Gravity.CENTER
            setOnClickListener {
                UmengReporter.onEventNumAdd("TabMapBtnSteps")
                BaseActivity.launchActivity(mActivity, StepActivity::class.java)
            }
            mapView16?.addViewWithMargins(0, this, mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero(), 0, 0)
        }

        mapView16?.addTopTipView(true)

        //返回和信息按钮
        mapReturnAndNoticeView = MapReturnAndNoticeView(this, object : MapReturnAndNoticeView.BackListener {
            override fun onBack() {
                UmengReporter.onEventNumAdd("TabMapBtnBACK")
                // Reuses onBackPressed, so the on-map back button and the system back key take the
                // same path.
                onBackPressed()
            }
        })
        mapView16?.addViewWithMargins(0, mapReturnAndNoticeView, mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero(), 0, 0)

        //比例尺
        mapView16?.addScaleView()
        //我的位置按钮
        mapView16?.addMyLocationButton(6)
        //目标位置按钮
        mapView16?.addHisPointButton(6)

        //比赛按钮图标
        matchIcon = mapView16?.addIconButton(6, R.mipmap.ic_map_trophy, View.OnClickListener {
            showDialog(MapSeeMatchDialog(this))
        }, "奖杯")
        matchIcon?.tag = 7

        //地图操作按钮
        //工具菜单
        menuItemMap["工具"] = View.OnClickListener {
            UmengReporter.onEventNumAdd("TabMapBtnTools")
            progressDialog = MapToolsDialog3(this)
            // The cancel listener is attached before the dialog is shown, so cancelling always
            // brings back the tracking views hidden on the next line.
            progressDialog?.setOnCancelListener { setTrackingVisibleFor(true) }
            setTrackingVisibleFor(false)
            showDialog(progressDialog)
        }
        //队伍
        menuItemMap["队伍"] = View.OnClickListener {
            UmengReporter.onEventNumAdd("TabMapBtnTeams")
            openTeams()
        }

        // Runs after both menu entries are registered, so the visibility pass sees the complete
        // menu.
        updateViewVisibility()


        //GPS成员分布点
        memberTrackPresenter = object : MemberTrackPresenter(mapView16) {
            override val activity: Activity
                get() = this@TabTrackActivity
        }
        memberTrackPresenter?.addMemberLayer(mapView16)

        updateTeamsButton()

        mapRecordView = MapRecordView(this, object : MapRecordView.RecordTypeListener {
            override fun onRecordTypeSelected(index: Int) {
                // Index 2 opens the navigation-type dialog only when a last location exists;
                // otherwise it only shows a toast. Indices other than 0 and 2 do nothing here.
                if (index == 2) {
                    if(LocationManager2.getInstance().lastLocation != null){
                        showDialog(NavigationTypeDialog(mActivity))
                    }else{
                        ToastManager.showText(StringFormatUtil.getString(R.string.location_toast_text), false)
                    }
                } else if (index == 0) {
                    // mapRecordView and mapView16 are mutable properties, so they are copied into
                    // locals for the null check to smart-cast.
                    val recordingView = mapRecordView
                    if(recordingView!=null){
                        recordingView.setVisibility(View.GONE)
                    }
                    var floatView =  mapView16
                    if(floatView!=null) {
                        floatView.setBottomView(bottomView, bottomLayoutParams)
                    }
                }
            }

        })

        mapView16?.addViewWithMargins(8, mapRecordView, mapView16?.marginSmall.orZero(), 0,
            mapView16?.marginSmall.orZero(), mapView16?.marginSmall.orZero())
        mapRecordView?.tag = 6
        // 位置图片
        mapView16?.addIconButton(8, R.mipmap.btn_location_pictures, View.OnClickListener {
            UmengReporter.onEventNumAdd("TabMapBtnLocPic")
            openLocationPictures()
        }, "位置图片")?.tag = 5

        //清除地图覆盖物
        clearMapOverlays()
        //初始刷新
        refreshAll()
        //检查报警
        updateAlarmIcon()

        // A null accurate location passes null to setLatlon, which clears the coordinates shown in
        // the top data view.
        if (LocationManager2.getInstance().accurateLocation == null) {
            // 没有获取到定位
            topDataView?.setLatlon(null)
        } else {
            topDataView?.setLatlon(LocationManager2.getInstance().accurateLocation)
        }

        // Statuses 0, 1, 4 and 5 reset overlays and the tracking state. Their first two
        // setTrackingState flags are false/false, true/false, false/true and true/true. In 0 and 4
        // the state is set before the overlays are cleared, and in 1 and 5 after. Statuses 2, 6, 8
        // and 9 hide the record view and show the bottom view. Any other value is ignored.
        mapView16?.addMapStatusListener(object : ArcgisMapView.MapStatusListener {
            override fun onMapStatusChanged(status: Int) {
                when (status) {
                    0 -> {
                        setTrackingState(false, false, true)
                        clearMapOverlays()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        refreshNavigationPanel()

                        refreshMapState()
                    }
                    1 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        clearMapOverlays()
                        setTrackingState(true, false, true)
                        refreshNavigationPanel()
                    }
                    2 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                    }
                    4 -> {
                        setTrackingState(false, true, true)
                        clearMapOverlays()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        refreshNavigationPanel()
                    }
                    5 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        clearMapOverlays()
                        setTrackingState(true, true, true)
                        refreshNavigationPanel()
                    }
                    6 -> {
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).hidePointInfo()
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                    }
                    8 -> {
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                    }
                    9 -> {
                        val recordingView = mapRecordView
                        if(recordingView!=null){
                            recordingView.setVisibility(View.GONE)
                        }
                        var floatView =  mapView16
                        if(floatView!=null){
                            floatView.bottomView?.setVisibility(View.VISIBLE)
                        }
                        (findViewById<View>(R.id.vTabMapLongPress) as MapViewWithButtonAndLongPress).clearAll()
                        // Only status 9 switches the map back to buttonMode after clearing
                        // long-press marks.
                        mapView16?.switchMode(buttonMode)
                    }
                }
            }
        })


        // 绑定录制视图的状态变化回调
        recordingView?.setStatusListener(object : TrackSportRecordingView.StatusListener {
            override fun onPanelStateChanged(newState: SlidingUpPanelLayout.PanelState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    // Every transition to COLLAPSED posts its own delayed restore, 1000 ms later.
                    // Repeated collapses within a second each run restoreCollapsedState.
                    MainHandler.postDelayed2(object :Runnable{
                        override fun run() {
                            restoreCollapsedState()
                        }
                    },1000)
                }


                // COLLAPSED also reaches this block, right away and before the delayed restore
                // runs. Other panel states, such as dragging, leave the pager and orientation
                // unchanged.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.ANCHORED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    navigationDataView?.cancelSwitch()
                    navigationDataView?.setVisibilityView(true)
                    // Pager swiping is re-enabled whenever the panel is not expanded.
                    navigationDataView?.findViewById<DecoratorViewPager>(R.id.viewPager)?.setNoScroll(false)
                    this@TabTrackActivity.updateScreenOrientation(true)
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    // Expanded passes false to updateScreenOrientation, and the collapsed,
                    // anchored and hidden states pass true.
                    this@TabTrackActivity.updateScreenOrientation(false)
                }
            }
        })
    }


}
