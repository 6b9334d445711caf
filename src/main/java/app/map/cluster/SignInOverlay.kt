/*
 * Draws sign-in points on the map as a range circle plus an icon marker, and service points as a
 * ringed dot marker. Each setter stores its point list and rebuilds that layer at once, and
 * onMapReady rebuilds both. A coordinate-type listener added at attach rebuilds only the sign-in
 * layer. Every rebuild first removes the markers and circles it made before, so the tracked lists
 * always match the current points. Sign-in styling depends on isUseApp, on the event and group set
 * through setEventGroup, and on the current user's records, so setEventGroup should run before the
 * points are set.
 */
package app.map.cluster

import android.graphics.Bitmap
import android.graphics.Color
import app.config.AppConfig
import app.util.DensityUtils
import app.util.GeoUtils
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.Marker
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.SignInPointReachManager
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.drawable.shape.DotGroupDrawable
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.utils.BitmapUtils
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.evrorel.map.model.interfaces.CoordinateTypeListener
import com.evrorel.map.model.interfaces.MapOverlay
import com.evrorel.map.model.interfaces.MarkerClickListener as OnMarkerClickListener
import com.evrorel.map.overlay.MarkerIconInfo
import com.evrorel.map.view.BaseMapView
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import java.util.LinkedList

/**
 * Only the value 1 turns on the reached and signed-in styling; null or any other value draws every
 * sign-in point as not signed in.
 */
class SignInOverlay(var isUseApp: Int? = 0) : MapOverlay() {

    override fun onMapReady() {
        refreshSignInMarkers()
        refreshServerMarkers()

    }

    /**
     * The listener is added here so that a later change of coordinate system rebuilds the sign-in
     * circles; remove() takes it off again.
     */
    override fun attachToMapView(mapView: BaseMapView?) {
        super.attachToMapView(mapView)
        mapView?.addCoordinateTypeListener(coordinateListener)
    }

    override fun setZIndex(zIndex: Int): MapOverlay {
        return this
    }

    override fun getZIndex(): Int {
        return 63
    }

    override fun setVisible(visible: Boolean): MapOverlay {
        return this
    }

    /**
     * mapView is cleared last, so any later refresh call stops at its null check and adds nothing.
     */
    override fun remove() {
        mapView?.removeCoordinateTypeListener(coordinateListener)
        signInMarkers.forEach { it.remove() }
        signInMarkers.clear()
        signInPoints.clear()
        circles.forEach { it.remove() }
        circles.clear()

        serverMarkers.forEach { it.remove() }
        serverMarkers.clear()
        serverPoints.clear()
        mapView = null
    }

    /**
     * 签到点信息
     */
    private val signInPoints = ArrayList<SignInPointInfo>()

    /**
     * 签到点labelmarker列表
     */
    private val signInMarkers = LinkedList<AbstractMarkerItem>()

    /**
     * 服务点信息
     */
    private val serverPoints = ArrayList<ServerPointInfo>()

    /**
     * 服务点labelmarker列表
     */
    private val serverMarkers = LinkedList<AbstractMarkerItem>()


    private var markerClickListener: MarkerClickListener? = null


    /**
     * These stay empty until setEventGroup is called, and every sign-in refresh uses them to query
     * reached points and records.
     */
    private var eventId: String = ""
    private var groupId: String = ""

    /**
     * 设置签到点
     * @param signInPoints 签到点
     */
    fun setSignInPoints(signInPoints: List<SignInPointInfo>?) {
        // Passing null or an empty list leaves no sign-in points, so the refresh only removes the
        // existing markers and circles.
        this.signInPoints.clear()
        if (signInPoints != null && !signInPoints.isEmpty()) {
            this.signInPoints.addAll(signInPoints)
        }
        refreshSignInMarkers()
    }

    /**
     * 设置服务点
     * @param serverPoints 服务点
     */
    fun setServerPoints(serverPoints: List<ServerPointInfo>?) {
        this.serverPoints.clear()
        if (serverPoints != null && !serverPoints.isEmpty()) {
            this.serverPoints.addAll(serverPoints)
        }
        refreshServerMarkers()
    }

    /**
     * 设置赛事附加信息
     * @param eventId 赛事Id
     * @param groupId 分组id
     */
    fun setEventGroup(markerClickListener: MarkerClickListener, eventId: String, groupId: String) {
        this.markerClickListener = markerClickListener
        this.eventId = eventId
        this.groupId = groupId
    }

    /**
     * Old markers are removed before the early return, so calling this with no map or no points
     * still clears the layer.
     */
    private fun refreshServerMarkers() {
        serverMarkers.forEach { it.remove() }
        serverMarkers.clear()
        if (mapView == null || serverPoints.isEmpty()) return
        val size = serverPoints.size
        for (i in 0 until size) {
            // The outer white dot has radius r and the inner orange dot has radius r minus 2dp,
            // which leaves a 2dp white ring; the bitmap is 2r wide, so the outer dot fills it.
            val radius = DensityUtils.dpToPx(10f).toInt()
            val latLng = serverPoints[i].latLng
            val dot: Array<DotGroupDrawable.DotSpec> = arrayOf(
                DotGroupDrawable.DotSpec(radius, Color.WHITE),
                DotGroupDrawable.DotSpec(radius - DensityUtils.dpToPx(2f).toInt(), Color.rgb(255, 150, 0))
            )
            val drawableServer: Bitmap = BitmapUtils.createCicleBitmap(radius * 2, *dot)
            val localMarkerIconInfo2 = MarkerIconInfo(drawableServer, 0, 0)
            val markerOption: AbstractMarkerItem = object : AbstractMarkerItem(
                latLng,
                localMarkerIconInfo2,
                "",
                serverPoints[i].name,
                zIndex
            ) {
                override fun createInfoAdapter(): OnMarkerClickListener {
                    return object : OnMarkerClickListener {
                        /**
                         * The click forwards the server point at the captured loop index, together
                         * with that index.
                         */
                        override fun onMarkerClick(marker: Marker?) {
                            if (markerClickListener != null) markerClickListener!!.onServerPointClick(
                                serverPoints[i],
                                i
                            )
                        }
                    }
                }
            }
            // A centre anchor puts the dot on the coordinate, while sign-in icons use (0.5, 1) so
            // the bottom of the icon marks the point.
            markerOption.setAnchor(0.5f, 0.5f)
            markerOption.attachToMapView(mapView!!)
            serverMarkers.add(markerOption)
        }
    }

    /**
     * 刷新签到点标注
     */
    fun refreshSignInMarkers() {
        signInMarkers.forEach { it.remove() }
        signInMarkers.clear()

        // Circles are tracked apart from the markers, so they must be removed here too or each
        // refresh would stack new ones over the old.
        if (circles.isNotEmpty()) {
            circles.forEach {
                it.remove()
            }
            circles.clear()
        }

        if (mapView == null || signInPoints.isEmpty()) return
        // 获取所有签到记录
        var reached = SignInPointReachManager.getReachedPoints(eventId, groupId)
        val records =
            MatchSignInRecordDB.queryGroupSignInRecords(eventId, groupId, AuthManager.getInstance().getUserId())

        val size = signInPoints.size
        for (i in 0 until size) {
            // This is true only when records is non-null and one of them has this point's id; null
            // records count as not signed in.
            val flag = records?.any {
                it.signInPointId == signInPoints[i].id
            } == true
            // The circle centre is converted from GPS to the correction type the map view reports
            // for that location, but the marker below uses the raw latLng.
            val latLng =
                GeoUtils.convertCoord(
                    signInPoints[i].latLng,
                    CoordinateCorrectType.gps,
                    mapView!!.getCorrectType(signInPoints[i].latLng, CoordinateCorrectType.gps)
                )
            val circle = CircleOptions()
                .zIndex(60f)
                .center(
                    latLng
                )
                .radius(signInPoints[i].allowError.toDouble())// 半径是double类型
            //签到范围
                .fillColor(
                    if (isUseApp == 1 &&
                        (reached.contains(signInPoints[i]) || flag)
                    ) {
                        //已签到 切合了赛程的点的颜色
                        0x4C40D544
                    } else {
                        0x99FFFFFF.toInt()
                    }
                )
                .strokeWidth(0f)
                    // The returned circle is kept so the next refresh or remove() can take it off
                    // the map.
                    val circleImpl = mapView!!.addCircle2(
                    circle
            )
            circles.add(circleImpl)

            val latLng2 = signInPoints[i].latLng
            // 签到图标
            val drawable =
                if (isUseApp == 1 && flag) {
                    // 已签到
                    R.mipmap.icon_marker_match_sign_in
                } else if (isUseApp == 1 &&
                    (reached.contains(signInPoints[i]) && !flag)
                ) {
                    // 切合签到的
                    R.mipmap.icon_marker_match_can_sign_in
                }else {
                    R.mipmap.icon_marker_match_not_sign_in
                }

            // The icon width is 1.2 times the small icon size, truncated to Int; the height
            // argument is 0.
            val markerIconInfo = MarkerIconInfo(drawable, (AppConfig.ICON_SIZE_SMALL * 1.2).toInt(), 0)
            val markerOption: AbstractMarkerItem = object : AbstractMarkerItem(
                latLng2,
                markerIconInfo,
                "",
                signInPoints[i].name,
                zIndex
            ) {
                override fun createInfoAdapter(): OnMarkerClickListener {
                    return object : OnMarkerClickListener {
                        override fun onMarkerClick(marker: Marker?) {
                            markerClickListener?.onSignInPointClick(
                                signInPoints[i],
                                i
                            )
                        }
                    }
                }
            }
            markerOption.setAnchor(0.5f, 1f)
            markerOption.attachToMapView(mapView!!)
            signInMarkers.add(markerOption)
        }
    }

    /**
     * Holds one circle per sign-in point drawn by the last refresh.
     */
    private val circles = ArrayList<Circle>()


    /**
     * 坐标系变化监听
     */
    private val coordinateListener = object : CoordinateTypeListener {
        // Only the sign-in layer is rebuilt, because only its circle centres go through coordinate
        // conversion.
        override fun onCoordinateTypeChanged(
            oldCoordinateType: CoordinateCorrectType?,
            newCoordinateType: CoordinateCorrectType?
        ) {
            if (mapView != null) {
                refreshSignInMarkers()
            }
        }

    }

    /**
     * 标注点击回调
     */
    interface MarkerClickListener {

        /**
         * 标注点击回调
         * @param signInPoint    对应的位置信息
         * @param index    对应的位置索引
         */
        fun onSignInPointClick(signInPoint: SignInPointInfo, index: Int)

        /**
         * Receives the clicked service point and its index in the service point list.
         */
        fun onServerPointClick(serverPoint: ServerPointInfo, index: Int)
    }
}
