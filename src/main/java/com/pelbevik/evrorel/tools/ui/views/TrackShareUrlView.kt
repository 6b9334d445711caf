/*
 * Renders a shareable summary of one track: it inflates a layout holding a map, fills labels, an
 * avatar and four data slots from a Track, and draws the track's line and points on that map.
 * setTrack fills the slots according to the track type value, then replaces the point layer and
 * creates or updates the line layer. For a single-fragment track of at most 3000 points, the line
 * starts hidden, and one second later drawTrackLine starts a segment animation whose listener
 * reveals the line and markers as it advances. cameraFitted lets this reveal happen once per view.
 * Child views are fetched through findCachedView, which memoizes findViewById results.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.map.cluster.marker.HisPointLayer
import app.util.NumberUtils
import app.util.StringFormatUtil
import app.util.TimeUtils

import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.StringUtils

import com.evrorel.map.graphic.line.GraphicLine.ProgressListener2
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.evrorel.map.overlay.ClusterKey

/**
 * 轨迹分享视图，显示轨迹数据并逐步绘制轨迹
 */
class TrackShareUrlView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * 轨迹图层覆盖对象
     */
    private var trackLine: MyTrackLine? = null
    /**
     * 轨迹点图层
     */
    private var pathOverlay: HisPointLayer? = null
    /**
     * 是否放大到适中显示了
     */
    private var cameraFitted = false
    /**
     * The map is configured once here, before any track is set, and any overlays already on it are
     * cleared first.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_track_share_url, this, true)
        val vShareMap = findCachedView(R.id.vShareMap) as ArcgisMapView
        vShareMap.clearOverlays()
        vShareMap.setMoveToMyLocationWhenInit(false)//不设置默认系统会加载手机当前位置作为地图中心点
        vShareMap.setTifOverlayVisible(false)
        vShareMap.setShowScaleType(3)
    }
    /**
     * Removes both layers and nulls the fields so the next setTrack builds new ones; cameraFitted
     * is not reset, so the delayed reveal will not run again for this view.
     */
    fun clearOverlays() {
        trackLine?.remove()
        trackLine = null
        pathOverlay?.remove()
        pathOverlay = null
    }

    /**
     * 设置要显示的轨迹
     */
    fun setTrack(track: Track?, currentPathPoints: SegmentedTrackPoints, list: java.util.ArrayList<TrackPoint>?) {
        // With a null track nothing changes, neither the labels nor the map layers.
        track?.let { track->
            val data = findCachedView(R.id.ivTrackType) as ImageView
            data.setImageResource(track.trackType.trackTypeSmallBitmapResource)
            val data2 = findCachedView(R.id.tvTrackType) as TextView
            data2.text = track.trackType.trackTypeName
            // The array holds the formatted number at index 0 and its unit at index 1; the
            // distance is truncated to an Int before formatting.
            val formatDistanceArray: Array<String> = StringUtils.getFormatDistanceArray(track.totalDistance.toInt())
            val data3 = findCachedView(R.id.tvDistance) as TextView
            data3.text = formatDistanceArray[0]
            val tvDistanceUnit = findCachedView(R.id.tvDistanceUnit) as TextView
            tvDistanceUnit.text = formatDistanceArray[1]

            val data4 = findCachedView(R.id.ivAuthor) as CircleAvatarImageView
            data4.loadAvatar(track.uploaderIcon)
            val data5 = findCachedView(R.id.tvName) as TextView
            data5.text = track.uploaderName

            val data6 = findCachedView(R.id.tvTrackData1) as TextView
            data6.text= TimeUtils.getFormatedTimeHMS(track.totalTime)
            val data7 = findCachedView(R.id.tvTrackDataDes1) as TextView
            data7.text = "全程耗时"
            // Slot 2 shows average speed in km/h when the type value equals TrackType.DRIVE's
            // value or 4; for every other type it shows pause time and hides the unit label.
            when (track.trackType.value) {
                TrackType.DRIVE.value, 4 -> {
                    val data8 = findCachedView(R.id.tvTrackData2) as TextView
                    data8.text = StringUtils.getFormatDecimal(track.avgSpeedQKm, 1)
                    val data9 = findCachedView(R.id.tvTrackDataUnit2) as TextView

                    data9.visibility = View.VISIBLE
                    data9.text = "km/h"
                    val data10 = findCachedView(R.id.tvTrackDataDes2) as TextView

                    data10.text = "全程均速"
                }
                else -> {
                    val data11 = findCachedView(R.id.tvTrackData2) as TextView

                    data11.text = TimeUtils.getFormatedTimeHMS(track.pauseTime)
                    val data12 = findCachedView(R.id.tvTrackDataUnit2) as TextView
                    data12.visibility = View.GONE
                    val data13 = findCachedView(R.id.tvTrackDataDes2) as TextView
                    data13.text = "休息时间"
                }
            }
            // Slot 3: type 0 shows maximum altitude in metres, type 7 shows average speed, and all
            // others show maximum speed.
            when (track.trackType.value) {
                0 -> {
                    val data17 = findCachedView(R.id.tvTrackData3) as TextView
                    data17.text = NumberUtils.roundToInt(track.maxAltitude.toDouble()).toString()
                    val data18 = findCachedView(R.id.tvTrackDataUnit3) as TextView
                    data18.text = "m"
                    val data19 = findCachedView(R.id.tvTrackDataDes3) as TextView
                    data19.text = "最高海拔"
                }
                7 -> {
                    val data20 = findCachedView(R.id.tvTrackData3) as TextView
                    data20.text = StringUtils.getFormatDecimal(track.avgSpeedQKm, 1)
                    val data21 = findCachedView(R.id.tvTrackDataUnit3) as TextView
                    data21.text = "km/h"
                    val data22 = findCachedView(R.id.tvTrackDataDes3) as TextView
                    data22.text = "全程均速"
                }
                else -> {
                    val data14 = findCachedView(R.id.tvTrackData3) as TextView

                    // maxSpeed is multiplied by 3.6 and rounded, so a value of 5.0 is shown as 18
                    // next to the km/h unit.
                    data14.text = NumberUtils.roundToInt((track.maxSpeed * 3.6f).toDouble()).toString()
                    val data15 = findCachedView(R.id.tvTrackDataUnit3) as TextView
                    data15.text = "km/h"
                    val data16 = findCachedView(R.id.tvTrackDataDes3) as TextView
                    data16.text = "最快速度"
                }
            }
            // Slot 4: types 0 and 2 show total climb, types 1, 4 and 7 show maximum altitude, and
            // all others show a calorie figure.
            when (track.trackType.value) {
                0, 2 -> {
                    val data23 = findCachedView(R.id.tvTrackData4) as TextView
                    data23.text = NumberUtils.roundToInt(track.totalUp.toDouble()).toString()
                    val data24 = findCachedView(R.id.tvTrackDataUnit4) as TextView
                    data24.text = "m"
                    val data25 = findCachedView(R.id.tvTrackDataDes4) as TextView
                    data25.text = "累计爬升"
                }
                1, 4, 7 -> {
                    val data29 = findCachedView(R.id.tvTrackData4) as TextView
                    data29.text = NumberUtils.roundToInt(track.maxAltitude.toDouble()).toString()
                    val data30 = findCachedView(R.id.tvTrackDataUnit4) as TextView
                    data30.text = "m"
                    val data31 = findCachedView(R.id.tvTrackDataDes4) as TextView
                    data31.text = "最高海拔"
                }
                else -> {
                    val data26 = findCachedView(R.id.tvTrackData4) as TextView
                    val sportType = SportType.SKATING
                    // The calorie value is always computed with SportType.SKATING from
                    // realRecordTime and totalDistance, whatever the track type.
                    data26.text = sportType.getKcalsStringW(track.realRecordTime, track.totalDistance)
                    val tvTrackDataUnit4 = findCachedView(R.id.tvTrackDataUnit4) as TextView
                    tvTrackDataUnit4.text = StringFormatUtil.getString(R.string.unit_kcal)

                    val data28 = findCachedView(R.id.tvTrackDataDes4) as TextView
                    data28.text = "热量消耗"

                }
            }
            //加载轨迹
            showPathOverlay(list)
            // The point layer is built before the line, so the delayed runnable in showTrackLine
            // reads the new layer from the pathOverlay field.
            showTrackLine(currentPathPoints)
        }

    }

    /**
     * 显示轨迹图层
     */
    private fun showTrackLine(points: SegmentedTrackPoints?) {
        // The line layer is created and attached only when none exists; later calls reuse it and
        // only update its points.
        if (trackLine == null) {
            trackLine = MyTrackLine(SpUtils.getTrackLineColor(), SpUtils.getLineStrokeWidth())
            trackLine?.attachToMapView(findCachedView(R.id.vShareMap) as ArcgisMapView)
            // A newly created line for a small single-fragment track is hidden so that the
            // animation started in drawTrackLine can reveal it.
            if (!cameraFitted && points != null && points.fragmentNum == 1 && points.allPointNum <= 3000) {
                //轨迹点数不多时，放大显示轨迹
                trackLine?.isVisible = false
            }
        }
        trackLine?.updateTrack(points, true, SpUtils.getTrackRenderType())

        // The same condition schedules the reveal; for larger or multi-fragment tracks no
        // animation is scheduled and the line keeps whatever visibility it already has.
        if (!cameraFitted && points != null && points.fragmentNum == 1 && points.allPointNum <= 3000) {
            //轨迹点数不多时，放大显示轨迹
            (findCachedView(R.id.vShareMap) as ArcgisMapView).postDelayed({
                // pathOverlay is read when the runnable runs, not when it is posted, so it is
                // whichever layer is current at that moment.
                trackLine?.let { drawTrackLine(it, pathOverlay ) }
            }, 1000)
        }
    }

    /**
     * 绘制轨迹线
     */
    private fun drawTrackLine(trackLine: MyTrackLine, pathOverlay: HisPointLayer?) {
        // Setting cameraFitted first makes any later delayed call return without restarting the
        // animation.
        if (!cameraFitted) {
            cameraFitted = true
            // If selectSegment starts, the points stay hidden until the listener reveals them.
            // Otherwise the line and the points are shown at once.
            if (trackLine.selectSegment(LineProgressListener(trackLine, pathOverlay))) {
                pathOverlay?.setVisible(false)
            } else {
                trackLine.isVisible = true
                pathOverlay?.setVisible(true)
            }
        }
    }

    /**
     * 显示轨迹点覆盖物
     */
    private fun showPathOverlay(list: java.util.ArrayList<TrackPoint>?) {
        // Any previous point layer is removed so that only one stays attached to the map.
        pathOverlay?.remove()
        pathOverlay = HisPointLayer("", 0, list, false, false)
        pathOverlay?.attachToMapView(findCachedView(R.id.vShareMap) as ArcgisMapView)
    }


    /**
     * 轨迹动画线条进度监听器
     */
    private class LineProgressListener internal constructor(private val line: MyTrackLine, private val pointLayer: HisPointLayer?) : ProgressListener2 {
        /**
         * Each progress step first makes the line visible, then shows every marker whose point
         * time is positive and not later than the time of the line point at index progress. For
         * example, if that point's time is 5000, markers with times 1 to 5000 become visible and
         * later ones stay hidden. Markers are only switched on here, never off.
         */
        override fun onProgress(progress: Int, total: Int) {
            if (!line.isVisible) {
                line.isVisible = true
            }
            if (pointLayer != null) {
                val points: SegmentedTrackPoints? = line.trackPoints
                if (points != null && points.points != null) {
                    // The timed reveal runs only when the first line point has a positive time;
                    // otherwise markers wait for the final step.
                    if (points.points.size > 0 && (points.points[0] as LineLatlng).time > 0) {
                        // A progress at or beyond the point count skips the marker pass instead of
                        // indexing out of range.
                        if (progress < points.points.size) {
                            val latlng: LineLatlng = points.points[progress]
                            val markers: HashMap<ClusterKey<TrackPoint>, AbstractMarkerItem>? = pointLayer.getMarkers()
                            if (markers != null && !markers.isEmpty()) {
                                for (key in markers.keys) {
                                    val point = key.item
                                    if (point != null) {
                                        val time = point.time
                                        // Markers with a time of 0 or less are not shown by this
                                        // loop; they appear only when the whole layer is made
                                        // visible at the end.
                                        if (time > 0 && time <= latlng.time) {
                                            val marker = markers[key]
                                            marker?.setVisible(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On the last step the whole point layer is shown, including markers that the timed
            // pass skipped.
            if (progress == total) {
                pointLayer?.setVisible(true)
            }
        }
    }
    /**
     * Maps view ids to looked-up views; it is created lazily on the first lookup.
     */
    private var viewCache : HashMap<Int, View> ?= null

    /**
     * Returns the cached view for the id, otherwise calls findViewById and stores the result; a
     * null result is stored as null and looked up again on the next call.
     */
    fun findCachedView(i:Int) :View ?{
        if (viewCache ==null ){
            viewCache = HashMap()
        }
        var res = viewCache?.get(i)
        if (  res == null ){
            res = findViewById<View>(i)
            viewCache?.set(i,res)

        }
        return res
    }


    /**
     * Emptying the cache makes the next findCachedView calls query the view hierarchy again.
     */
    fun clearCachedViews(){
        viewCache?.clear()
    }



}
