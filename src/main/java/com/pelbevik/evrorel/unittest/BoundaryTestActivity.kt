/*
 * Shows a test screen that draws the China boundary polygons on a satellite map and reports
 * whether a tapped point counts as inside China. onCreate sets the layout, the title bar and
 * satellite tiles. onFirstResume then draws the outlines and attaches the tap listener. Polygon
 * vertices are stored as GPS coordinates and converted into the map's own coordinate type before
 * drawing.
 */
package com.pelbevik.evrorel.unittest

import android.graphics.Color
import android.os.Bundle
import app.util.ChinaBounds
import app.util.DensityUtils
import app.util.GeoUtils
import app.toast.ToastManager
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolygonOptions
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.map.model.interfaces.MapPressListener
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import kotlinx.android.synthetic.main.activity_boundary_test.*

class BoundaryTestActivity : TemplateActivity() {

    // Runs before onFirstResume, so the satellite tile source is already set when the polygons are
    // added.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boundary_test)
        titleBar.addBackButton(this)
        titleBar.setTitle("边界测试")
        // 地图切换为卫星图
        bmapView.setTileAttribute(TileSourceDB.getInstace().googleSatelliteTileSource.tileAttribute)
    }

    // Border polygons are drawn in blue and excluded polygons in red. Both use a 2dp stroke, a
    // transparent fill so the imagery stays visible, and the same zIndex of 40.
    override fun onFirstResume() {
        super.onFirstResume()
        // 显示中国国境线polygon
        for (polygon in ChinaBounds.getChinaPolygons()) {
            // Only vertices 0 to 3 are read, so each polygon from ChinaBounds must hold at least
            // four points. Any further points are not drawn.
            val polygonOptions = PolygonOptions()
                    .add(GeoUtils.convertCoord(polygon[0], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(polygon[1], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(polygon[2], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(polygon[3], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .strokeColor(Color.BLUE)
                    .fillColor(Color.TRANSPARENT)
                    .strokeWidth(DensityUtils.dpToPx(2f))
                    .zIndex(40f)
            // Each polygon gets its own addPolygon2 call, so the number of shapes drawn equals the
            // number of polygons returned.
            bmapView.addPolygon2(polygonOptions)
        }
        // 显示中国非国境线polygon
        for (polygon in ChinaBounds.getExcludedPolygons()) {
            val polygonOptions = PolygonOptions()
                    .add(GeoUtils.convertCoord(polygon[0], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(polygon[1], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(polygon[2], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .add(GeoUtils.convertCoord(polygon[3], CoordinateCorrectType.gps, bmapView.getCorrectType(null, null)))
                    .strokeColor(Color.RED)
                    .fillColor(Color.TRANSPARENT)
                    .strokeWidth(DensityUtils.dpToPx(2f))
                    .zIndex(40f)
            bmapView.addPolygon2(polygonOptions)
        }
        // 点击地图，判断触点gps坐标是否为国内
        bmapView.addOnMarkerClickListener(MapClickListener)
    }

    // A single stateless instance is shared, so it holds no reference to the activity.
    private object MapClickListener : MapPressListener {
        /**
         * A null point is ignored and shows no toast.
         */
        override fun onMapPress(p: LatLng?) {
            p?.let {
                // The tapped coordinates go to isInChina as GPS without conversion. The toast
                // reads "gcj" for a point judged inside and "gps" otherwise.
                val bInCountry = ChinaBounds.isInChina(p.latitude, p.longitude, CoordinateCorrectType.gps)
                if (bInCountry) ToastManager.showText("gcj", false) else ToastManager.showText("gps", false)
            }
        }
    }

}
