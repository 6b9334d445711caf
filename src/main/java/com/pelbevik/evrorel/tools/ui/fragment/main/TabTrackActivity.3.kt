package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import app.map.cluster.SignInOverlay
import app.map.cluster.marker.BaseMemberMapController
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.extensions.toGroupIdString
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.SimulateLocationDialog
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.utils.SimulateLocationManager
import com.evrorel.map.graphic.line.GraphicLine
import java.util.LinkedList
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    private var mapView16: MapViewWithButton? = null
    private var imageView: ImageView? = null
    // 设置位置
    private var iconLeft: ImageView? = null
    // 设置位置
    private var centerIcon: ImageView? = null
    private var locationRightButton: ImageView? = null
    private var emergencyLayer: BaseMemberMapController? = null
    private var locationInfoView: TextView? = null
    private var locationPanelStub: ViewStub? = null

    private var topDataView: MapTopDataView? = null
    private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()
    private val matchLinkedList = LinkedList<GraphicLine>()
    private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()

    /**
     * 旋转观察者
     */
    internal inner class RotationObserver(handler: Handler) : ContentObserver(handler) {
        private val contentResolver: ContentResolver?

        init {
            contentResolver = getContentResolver()
        }

        fun registerObserver() {
            // With no resolver nothing is registered, and unregistering is then skipped as well.
            if (contentResolver != null) {
                val rotationUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
                // With notifyForDescendants set to false, only this exact setting triggers a
                // callback.
                contentResolver.registerContentObserver(rotationUri, false, this)
            }
        }

        fun unregisterObserver() {
            if (contentResolver != null) contentResolver.unregisterContentObserver(this)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Any change to the auto-rotate setting reapplies the screen orientation.
            updateScreenOrientation(true)
        }
    }

    /**
     * 刷新位置图片
     */
    private fun updateLocationPictureProgress() {
        if (AuthManager.getInstance().isLoggedIn()) {
            doAsync {
                val drafts = LocationFileBaseDraftDB.getInstace().queryUnUploadAll(null)
                uiThread {
                    if (drafts != null && drafts.size > 0) {
                        if (topDataView?.locationPicture   == null || topDataView?.locationPicture  ?.visibility != View.VISIBLE) topDataView?.locationPicture   ?.visibility = View.VISIBLE
                        var failupload = 0//上传失败
                        var stop = 0//草稿箱中暂停上传
                        for (draft in drafts) {
                            if (draft.state == 3) {//上传失败
                                failupload++
                            } else if (draft.state == 4) {//草稿箱中暂停上传
                                stop++
                            }
                        }
                        // Any state other than 3 or 4 counts as waiting. For example, 5 drafts
                        // with one in state 3 and one in state 4 give 3 waiting, so the text is
                        // "3张等待,1张上传失败,1张暂停".
                        val waiting = drafts.size - failupload - stop//等待上传
                        var text = if (waiting > 0) {
                            "${waiting}张等待,"
                        } else {
                            ""
                        }
                        text += if (failupload > 0) {
                            "${failupload}张上传失败,"
                        } else {
                            ""
                        }; text += if (stop > 0) {
                            "${stop}张暂停"
                        } else {
                            ""
                        }
                        // When the stopped count is zero, the last part added ends with a comma,
                        // so one comma is trimmed. For example, "2张上传失败," becomes "2张上传失败". The
                        // text is never empty here, because the three counts add up to a non-empty
                        // draft list.
                        if (text.endsWith(",")) {
                            text = text.substring(0, text.length - 1)
                        }
                        topDataView?.locationPicture   ?.setProgress(0)
                        topDataView?.locationPicture   ?.progressText = text
                        topDataView?.locationPicture   ?.setHide(false)
                    } else {
                        // This runs only when nothing is left to upload. A second background query
                        // then decides between the all-uploaded state (100%, hidden) and removing
                        // the view when no drafts exist at all.
                        doAsync {
                            // 根据草稿箱中的数据进行显示
                            val locationImages = LocationFileBaseDraftDB.getInstace().queryUploadAll()
                            val showSuccess = locationImages != null && locationImages.size > 0
                            uiThread {
                                //显示草稿箱中所有照片都已经上传成功
                                if (showSuccess) {
                                    if (topDataView?.locationPicture   == null || topDataView?.locationPicture  ?.visibility != View.VISIBLE) topDataView?.locationPicture   ?.visibility = View.VISIBLE
                                    topDataView?.locationPicture   ?.setProgress(100)
                                    topDataView?.locationPicture   ?.progressText = "全部照片上传成功"
                                    topDataView?.locationPicture   ?.setHide(true)
                                } else {// 如果当前草稿箱为空
                                    topDataView?.locationPicture   ?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // When logged out, the upload indicator is hidden.
            if (topDataView?.locationPicture   != null) {
                topDataView?.locationPicture   ?.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定赛事的签到点数据
     */
    private fun bindMatchSignInPoints() {
        for (matchInfo in getMatchInfos()) {
            // Any overlay already bound to this event is removed before a new one is created, so
            // rebinding never leaves two overlays for one event.
            if (eventSignInMap[matchInfo.eventId] != null) {
                eventSignInMap[matchInfo.eventId]?.remove()
            }
            val signInPointOverlay = SignInOverlay(matchInfo.signInRules?.isUseApp)
            signInPointOverlay.attachToMapView(mapView16)
            signInPointOverlay.setEventGroup(object : SignInOverlay.MarkerClickListener {
                override fun onSignInPointClick(signInPoint: SignInPointInfo, index: Int) {
                    seeMapPointInfoView.visibility = View.VISIBLE
                    // If no status is stored for the event, the cast yields null and null points
                    // are passed on.
                    seeMapPointInfoView.setPoints(1, (signInStatusMap[matchInfo.eventId] as MatchSignInStatusUtil?)?.signInPoints, index, mapView)
                    mapView16?.dispatchMapStatus(9)
                }

                override fun onServerPointClick(serverPoint: ServerPointInfo, index: Int) {
                    seeMapPointInfoView.visibility = View.VISIBLE
                    val items = ArrayList<ServerPointInfo>()
                    items.add(serverPoint)
                    seeMapPointInfoView.setPoints(0, items, 0, mapView)
                    mapView16?.dispatchMapStatus(9)
                }
            }, matchInfo.eventId, toGroupIdString(matchInfo.groupId)  )
            eventSignInMap[matchInfo.eventId] = signInPointOverlay
        }
    }

    /**
     * 更新组队成员位置的状态
     */
    private fun updateMemberPositionState() {
        // Polling needs both the saved switch and a positive watched team id. Otherwise the timer
        // is stopped and the member overlay is redrawn without it.
        if (SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false) && SpUtils.getWatchTeamId() > 0) {
            startTeamPolling()
        } else {
            stopTimer()
            emergencyLayer?.refreshMemberPosOverlay()
        }
    }

    /**
     * 刷新模拟状态
     */
    private fun refreshSimulateState() {
        val manager = SimulateLocationManager.getInstace()
        if (manager.isStarted) {
            locationPanelStub?.visibility = View.VISIBLE
            // The views are looked up only after the stub has been made visible, because inflation
            // puts them into the layout. The null check binds the listeners just once, however
            // often the simulate state is refreshed.
            if (imageView == null) {
                imageView = findViewById(R.id.ivLocationUp) as ImageView
                iconLeft = findViewById(R.id.ivLocationLeft) as ImageView
                locationRightButton = findViewById(R.id.ivLocationRight) as ImageView
                centerIcon = findViewById(R.id.ivLocationDown) as ImageView
                locationInfoView = findViewById(R.id.tvLocationSetting) as TextView
                imageView?.setOnClickListener {
                    // Up and down share the flag true with opposite 15.0 steps. Left and right
                    // share false. Each move refreshes the shown location text.
                    setTrackPosition(true, 15.0)
                    triggerLocationInfo()
                }
                iconLeft?.setOnClickListener {
                    setTrackPosition(false, -15.0)
                    triggerLocationInfo()
                }
                centerIcon?.setOnClickListener {
                    setTrackPosition(true, -15.0)
                    triggerLocationInfo()
                }
                locationRightButton?.setOnClickListener {
                    setTrackPosition(false, 15.0)
                    triggerLocationInfo()
                }
                locationInfoView?.setOnClickListener {
                    val dialog = SimulateLocationDialog(this)
                    // The text is refreshed on dismiss, so edits made in the dialog are shown.
                    dialog.setOnDismissListener { triggerLocationInfo() }
                    dialog.show()
                }
            }
            updateLocationInfo()
        } else {
            locationPanelStub?.visibility = View.GONE
        }
    }
}
