package com.pelbevik.evrorel.tools.ui.fragment.main

import android.animation.ObjectAnimator
import android.location.Location
import android.view.View
import android.widget.FrameLayout
import app.core.config.map.overlay.TeamCommandOverlay
import app.map.cluster.marker.BaseMemberMapController
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao
import com.pelbevik.evrorel.domain.events.EvenMapZoomButtonClicked
import com.pelbevik.evrorel.domain.events.EvenNeedCheckNetState
import com.pelbevik.evrorel.domain.events.EventBlueToothPosChanged
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded
import com.pelbevik.evrorel.domain.events.EventLoadTrackDialogState
import com.pelbevik.evrorel.domain.events.EventMemberPosInfoDb
import com.pelbevik.evrorel.domain.events.EventMemberPosUpTime
import com.pelbevik.evrorel.domain.events.EventMemberPostReset
import com.pelbevik.evrorel.domain.events.EventShowMemberPosTime
import com.pelbevik.evrorel.domain.events.EventShowOrHideMemberTrack
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged
import com.pelbevik.evrorel.domain.events.EventZTeamMemberSimpleInfoDb
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.widget.map.MapReturnAndNoticeView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.SimulateLocation
import com.evrorel.map.marker.base.AbstractMarkerItem
import java.util.LinkedList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主界面 - 地图页
 */
class TabTrackActivity : BaseMapActivity(), View.OnClickListener {
    private var isFullScreen = false
    private var isCrossFull = false
    private var mapView16: MapViewWithButton? = null
    private var isPaused = false
    private var locationOverlay: TeamCommandOverlay? = null
    private var emergencyLayer: BaseMemberMapController? = null
    private var isBackgroundWarned = false
    private var isBottomViewHidden = false
    private var mapReturnAndNoticeView: MapReturnAndNoticeView? = null
    /**
     * Keyed by Bluetooth id. An id in this map is removed through removeOverlays, and it is
     * skipped when positions are added.
     */
    private val layerIdMap = HashMap<Long, AbstractMarkerItem>()

    /**
     * 信息加载对话框展示状态发生变化，执行业务处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLoadTrackDialogState) {
        // The start popup waits until the loading dialog has closed.
        isBackgroundWarned = event.showing
        if (!isBackgroundWarned){
            showPopupOnStart()
        }
    }

    /**
     * 更新"指令标记点显示控制类TeamCommandOverlay"
     */
    private fun updateTrackOverlay(id: Long) {
        // Ids of zero or less are ignored. The overlay is created once, and later calls only
        // reload its commands.
        if (id > 0) {
            if (locationOverlay == null) {
                locationOverlay = TeamCommandOverlay(id)
                locationOverlay?.attachToMapView(mapView16)
            } else {
                locationOverlay?.loadTeamCommands()
            }
        }
    }

    /**
     * 蓝牙设备位置发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBlueToothPosChanged) {
        val watchTeamId = SpUtils.getWatchTeamId()
        val blueToothDBIds = event.changedDbIds
        // Emergency-call changes are handled whatever team is being watched. dbType 1 removes the
        // track, and any other dbType draws it.
        if (event.isEmergencyCall) {  //绘制或删除紧急呼叫轨迹
            for (blueToothId in blueToothDBIds) {
                if (event.dbType == 1)
                    removeOverlays(blueToothId as Long)
                else
                    drawEmergencyTrack(blueToothId as Long)
            }
            return
        }
        // 仅当查看的队伍ID为Long.MAX_VALUE时处理
        if (watchTeamId != Long.MAX_VALUE) {
            return
        }
        // dbType 0 and 2 add or refresh members, 1 removes them, and any other value is ignored.
        when (event.dbType) {
            0, 2 -> {
                val list = LinkedList<MemberPosInfo>()
                val noPositionList = ArrayList<Long>()
                for (blueToothId in blueToothDBIds) {
                    // Ids already held in layerIdMap are left alone so they are not also added as
                    // ordinary members.
                    if (!layerIdMap.containsKey(blueToothId)) {
                        val posInfo = BluetoothPosDao.getInstance().getLatestPosition(blueToothId as Long)
                        if (posInfo != null) {
                            emergencyLayer?.setNickName(posInfo.userId, posInfo.nickName)
                            list.add(posInfo.memberPosInfo)
                        } else {
                            noPositionList.add(blueToothId)
                        }
                        // The track is refreshed for every new id, whether or not a stored
                        // position was found.
                        emergencyLayer?.refreshTrack(blueToothId, true, false)
                    }
                }
                // Positions are applied as one batch after the loop. Ids with no stored position
                // go to centerMapOnTeam.
                if (!list.isEmpty())
                    emergencyLayer?.applyMemberPositions(list, false)
                if (!noPositionList.isEmpty())
                    emergencyLayer?.centerMapOnTeam(noPositionList)
            }
            1 -> for (blueToothId in blueToothDBIds) {
                // Ids held in layerIdMap lose their overlays. All other ids are removed from the
                // member layer.
                if (layerIdMap.containsKey(blueToothId))
                    removeOverlays(blueToothId as Long)
                else
                    emergencyLayer?.removeMember(blueToothId as Long)
            }
        }
    }

    /**
     * 实现底部的上下跳动动画效果
     *
     * @param view
     */
    private fun bounceView(view: View) {
        // Moves down 400 px and back to 0 over 400 ms, so the view ends where it began.
        val bounceAnim = ObjectAnimator.ofFloat(
            view, "translationY",
            0f, 400f, 0f
        )
        bounceAnim.duration = 400
        bounceAnim.start()
    }

    /**
     * 设置是否全屏显示地图
     *
     * @param isFullScreen 是否全屏
     * @param crossFull    是否跨页面的全屏
     * @param isAnimation  是否需要动画
     */
    private fun updateMapControls(isFullScreen: Boolean, crossFull: Boolean, isAnimation: Boolean) {
        this.isFullScreen = isFullScreen
        this.isCrossFull = crossFull
        if (this.isFullScreen) {
            // The scale is reset only when entering full screen.
            mapView16?.updateScale(1)
        }
        if (isFullScreen) {
            mapReturnAndNoticeView?.visibility = View.GONE
        } else {
            mapReturnAndNoticeView?.visibility = View.VISIBLE
        }
        updateTitleBarState()
        updateMapButtonState()
        // Position layout 6 is updated only when leaving full screen. Layouts 2 and 8 are updated
        // both ways.
        if (!this.isFullScreen) {
            mapView16?.updateButtonsVisibility(mapView16?.getPositionLayout(6), this.isFullScreen, isAnimation, crossFull)
        }
        mapView16?.updateButtonsVisibility(mapView16?.getPositionLayout(2), isFullScreen, isAnimation, crossFull)
        mapView16?.updateButtonsVisibility(mapView16?.getPositionLayout(8), isFullScreen, isAnimation, crossFull)
        val llTopView = findViewById<FrameLayout>(R.id.lyTop)
        if (isFullScreen) {
            llTopView.visibility = View.GONE
        } else {
            llTopView.visibility = View.VISIBLE
        }
        // The bottom view shows only when not full screen and not hidden on its own.
        if (!isFullScreen && !isBottomViewHidden) {
            mapView16?.bottomView?.visibility = View.VISIBLE
        } else {
            mapView16?.bottomView?.visibility = View.GONE
        }
        if (isAnimation) {
            // A refresh is scheduled only for animated changes.
            scheduleRefresh()
        }
    }

    /**
     * 长按地图上的点
     *
     * @param longItude  经纬度
     * @param isMeasure  是否处理长按
     */
    private fun setLongPressPoint(longItude: LatLng, isMeasure: Boolean) {
        if (isMeasure)
            findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress).onLongPress(longItude)
    }

    /**
     * 模拟定位
     */
    private fun setSimulateLocation(isSimulate: Boolean, delay: Double) {
        SimulateLocation.simulateLocation(isSimulate, delay)
    }

    /**
     * 是否已根据GPS时间检查过系统时间
     */
    private var isMeasuring = false

    /**
     * 需要检查网络状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EvenNeedCheckNetState) {
        isPaused = true
    }

    /**
     * 根据GPS定位时间检查系统时间，检查通过后不再检查
     */
    private fun checkSystemTime(firstLocation: Location?) {
        // Once a check passes it is never run again. A null location, a zero time or a failed
        // check leaves the flag false, so a later location retries.
        if (isMeasuring) return
        if (firstLocation != null && firstLocation.time > 0 && AppUtil.checkSystemTimeByGpsTime(
                this,
                firstLocation
            )
        ) {
            isMeasuring = true
        }
    }

    /**
     * 地图缩放按钮被点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EvenMapZoomButtonClicked) {
        // Identity check, so zoom clicks from other map views are ignored.
        if (event.mapView === mapView16) {
            emergencyLayer?.refreshMarkers()
        }
    }

    /**
     * 显示或隐藏成员轨迹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventShowOrHideMemberTrack) {
        // Deferred until the map is ready, so events arriving early are not dropped.
        mapView16?.runOnMapReady(Runnable {
            if (event.show) {
                emergencyLayer?.showMemberTrack(event.userId, TeamNoticeManager.getTrackStartTime(), true)
            } else {
                emergencyLayer?.hideMemberTrack()
            }
        })
    }

    /**
     * 显示成员位置时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventShowMemberPosTime) {
        mapView16?.runOnMapReady(Runnable {
            emergencyLayer?.refreshMemberInfo()
        })
    }

    /**
     * 重置成员位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMemberPostReset) {
        mapView16?.runOnMapReady(Runnable {
            if (emergencyLayer != null) {
                emergencyLayer?.resetMembers()
                emergencyLayer?.refreshMarkers()
            }
        })
    }

    /**
     * 成员位置加载成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMemberPosUpTime) {
        updateMemberPositionState()
    }

    /**
     * 查看的队伍发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventWatchTeamChanged) {
        // The old overlay is destroyed and nulled first. Otherwise updateTrackOverlay would only
        // reload it instead of building one for the new team.
        mapView16?.runOnMapReady(Runnable {
            emergencyLayer?.clearMembers()
            if (locationOverlay != null) {
                locationOverlay?.destroy()
                locationOverlay = null
            }
            // A team id of zero or less means no team is watched, so only the watch end time is
            // recorded.
            if (event.watchTeamId > 0) {
                if (event.isShowSetUp) {
                    showTeamSetUp()
                }
                mapView16?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeTeam)
                updateTrackOverlay(event.watchTeamId)
                mapView16?.setMyLocationNeedCenter(false)
                emergencyLayer?.refreshMemberInfo()
            } else {
                updateWatchEndTime(System.currentTimeMillis())
            }
            updateTeamTitle()
            updateTeamMenu()
        })
    }

    /**
     * 成员位置数据库发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMemberPosInfoDb) {
        if (SpUtils.getWatchTeamId() >= 1) {
            // Updates apply only while the member layer is visible and dbType is 0. An empty id
            // set is skipped.
            if (emergencyLayer?.isMemberLayerVisible().orFalse() && event.dbType == 0) {
                val changedDbIds = event.changedDbIds
                if (!changedDbIds.isEmpty()) {
                    emergencyLayer?.updateMemberPositions(changedDbIds)
                }
            }
        }
    }

    /**
     * 收到新的聊天消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventChatMessageAdded) {
        val newMsgs = event.newMsgs
        // Only the last message of the batch is checked, so newMsgs must not be empty.
        val message: ChatMessage = newMsgs[newMsgs.size - 1]
        if (message.toUid == SpUtils.getWatchTeamId() && message.toUid == SpUtils.getWatchTeamId()) {
            refreshChatMessageTip()
        }
    }

    /**
     * 队伍成员信息数据库发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventZTeamMemberSimpleInfoDb) {
        val watchTeamId = SpUtils.getWatchTeamId()
        if (watchTeamId < 1) {
            return
        }
        // The ids must arrive as a HashSet or the cast throws. An empty set refreshes all member
        // info, otherwise only the changed members are updated.
        val changedDbIds = event.changedDbIds as HashSet<Long>
        if (changedDbIds.isEmpty()) {
            emergencyLayer?.refreshMemberInfo()
        } else {
            emergencyLayer?.updateMemberInfo(watchTeamId, changedDbIds)
        }
    }
}
