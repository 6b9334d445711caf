/*
 * Loads one team's captain commands from CaptainCommandDB in a background task and turns them into
 * plain coordinate lists; show then builds GraphicLine and marker objects on the attached map.
 * addToMap attaches the overlay and onMapReady starts the first load. Each later load first clears
 * what was drawn before. The z-index and visibility are kept in fields and applied both to
 * existing items and to items created later. remove clears everything and detaches the map view.
 */
package app.core.config.map.overlay

import app.config.AppConfig
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.evrorel.map.graphic.line.GraphicLine
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.evrorel.map.model.interfaces.MapOverlay
import com.evrorel.map.model.interfaces.MarkerClickListener
import com.evrorel.map.overlay.MarkerIconInfo
import com.evrorel.map.view.BaseMapView
import com.pelbevik.android.entity.input.InterestPoint
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.CaptainCommand
import com.pelbevik.evrorel.tools.io.db.access.CaptainCommandDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * 队长指令显示层: shows a team's valid captain commands on a map. Track commands are drawn as lines
 * from the track file ChatMessageDB.saveCommand downloaded; point and interest-point commands are
 * markers at their position, named after the command.
 */
class TeamCommandOverlay(private val teamId: Long) : MapOverlay() {

    /**
     * Holds only coordinates and names, so load can build it off the main thread and the map
     * objects are created in show alone.
     */
    private class Loaded(val lines: List<List<LatLng>>, val points: List<Pair<LatLng, String?>>)

    private val lines = LinkedList<GraphicLine>()
    private val markers = LinkedList<AbstractMarkerItem>()
    /**
     * Starting z-index, used for every line and marker that show creates until setZIndex changes
     * it.
     */
    private var zIndex = 40
    /**
     * Remembered so that items created by a later reload get the current visibility.
     */
    private var visible = true

    fun addToMap(mapView: BaseMapView) {
        attachToMapView(mapView)
    }

    override fun onMapReady() {
        loadTeamCommands()
    }

    /** Reads the team's commands off the main thread and redraws them. */
    fun loadTeamCommands() {
        BoltsUtil.excuteInBackground(Callable { load() }, Continuation<Loaded, Any?> { task ->
            val result = task.result
            // The overlay may have been removed while loading ran, since remove nulls mapView; in
            // that case the result is dropped.
            if (result != null && mapView != null) {
                show(result)
            }
            null
        })
    }

    private fun load(): Loaded {
        val lineList = ArrayList<List<LatLng>>()
        val pointList = ArrayList<Pair<LatLng, String?>>()
        for (command in CaptainCommandDB.getInstace().getCaptainCommandByTeamId(teamId)) {
            when (command.type) {
                CaptainCommand.COMMAND_TYPE_TRACK -> {
                    // A track command with no local file, or with a file that does not parse, is
                    // skipped.
                    val path = FilePaths.findLocalPicturePath(command.dataId) ?: continue
                    val segPoints = KmlTrackInfo.parseFromTrackFile(path, null)?.segPoints ?: continue
                    // Each thinned segment becomes its own line, so separate segments are not
                    // joined to each other.
                    for (segment in segPoints.thinningPoints) {
                        lineList.add(segment.map { it.gpsLatlng })
                    }
                }
                CaptainCommand.COMMAND_TYPE_POINT -> {
                    // extraInfo is "lat,lon".
                    val parts = command.extraInfo?.split(",") ?: continue
                    // Any other number of parts is skipped; "1.5,2.5" becomes LatLng(1.5, 2.5),
                    // latitude first.
                    if (parts.size == 2) {
                        pointList.add(Pair(LatLng(parts[0].toDouble(), parts[1].toDouble()), command.name))
                    }
                }
                CaptainCommand.COMMAND_TYPE_INTEREST_POINT -> {
                    // extraInfo is the interest point as JSON.
                    val mapper = JsonUtil.getMapper()
                    try {
                        // If parsing fails, the error is printed and the command skipped; the
                        // finally block returns the mapper to the cache either way.
                        val point = mapper.readValue(command.extraInfo, InterestPoint::class.java)
                        pointList.add(Pair(LatLng(point.latitude, point.longitude), command.name))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        JsonUtil.cacheMapper(mapper)
                    }
                }
            }
        }
        return Loaded(lineList, pointList)
    }

    private fun show(loaded: Loaded) {
        // Clearing first makes a reload replace the drawn items instead of adding duplicates.
        clear()
        val map = mapView ?: return
        for (points in loaded.lines) {
            val line = GraphicLine(SpUtils.getNavigationTrackColor(), SpUtils.getLineNavigationStrokeWidth(), zIndex)
            line.attachToMapView(map)
            // The points are passed as GPS coordinates.
            line.updatePoints(points, CoordinateCorrectType.gps)
            line.setVisible(visible)
            lines.add(line)
        }
        for ((position, name) in loaded.points) {
            // A command without a name gets an empty marker title.
            val marker = CommandMarker(position, name ?: "", zIndex)
            marker.attachToMapView(map)
            marker.setVisible(visible)
            markers.add(marker)
        }
    }

    private fun clear() {
        lines.forEach { it.remove() }
        lines.clear()
        markers.forEach { it.remove() }
        markers.clear()
    }

    override fun setZIndex(zIndex: Int): MapOverlay {
        this.zIndex = zIndex
        lines.forEach { it.setZIndex(zIndex) }
        markers.forEach { it.setZIndex(zIndex) }
        return this
    }

    override fun setVisible(visible: Boolean): MapOverlay {
        this.visible = visible
        lines.forEach { it.setVisible(visible) }
        markers.forEach { it.setVisible(visible) }
        return this
    }

    override fun getZIndex(): Int = zIndex

    override fun remove() {
        clear()
        // With mapView null, a load still in progress will not draw anything.
        mapView = null
    }

    fun destroy() {
        remove()
    }

    private class CommandMarker(position: LatLng, name: String, zIndex: Int) : AbstractMarkerItem(
        position, MarkerIconInfo(R.mipmap.ic_interest_map_command_center, AppConfig.ICON_SIZE_SMALL, 0), name, "", zIndex
    ) {
        override fun createInfoAdapter(): MarkerClickListener? = null
    }
}
