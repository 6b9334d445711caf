/*
 * Renders contour lines from a shapefile into square map tiles with GDAL/OGR and serves them as a
 * map layer. getRealMapTile filters out tiles that are below zoom 11 or outside the shapefile
 * bounds. getTileFromCache reads a stored tile, and downloadTile renders one through
 * renderTileFromShp. That method reads features filtered by zoom and tile rectangle, clips them
 * with queryDrawPaths and clipToPaths, draws them in black, and places value labels with
 * findLabelPoint and tryPlaceLabel. It then saves the black tile to a TileCache for the tile's
 * correction type and returns a copy recoloured with lineColor and contourAlpha. changeColor and
 * refreshAlpha change that shared colour state and reload, and removeFromMap releases every cache.
 */
package com.pelbevik.evrorel.map.layer.tile

import com.pelbevik.evrorel.tools.config.DeveloperConfig
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.evrorel.map.model.interfaces.MapLayer
import com.evrorel.map.model.interfaces.MapOverlay
import com.evrorel.map.util.MapProjection
import com.evrorel.map.util.MercatorConverter
import com.evrorel.map.view.BaseMapView
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.pelbevik.evrorel.tools.model.GeoSpan
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import app.util.OutingProxy as ViewUtils
import maptile.Tile
import maptile.TileCoord
import org.gdal.gdal.gdal
import org.gdal.ogr.Feature
import org.gdal.ogr.Geometry
import org.gdal.ogr.ogr
import org.gdal.ogr.ogrConstants
import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Random

/**
 * 等高线图层
 */
class ShpTileLayer(

        /**需要渲染的shp文件*/
        shpFile: File,
        geoSpan: GeoSpan,
        /**线条颜色*/
        color: Int) : MapLayer() {
    /**画笔*/
    private val minorLinePaint = Paint()
    /**
     * Used for contours that are not multiples of 500 at zoom 13 or of 100 at zoom 15–16; its
     * width is set in raw pixels, while the other line paint uses dp.
     */
    private val majorLinePaint = Paint()
    private val labelPaint = Paint()
    private val debugTextPaint = Paint()
    /**次要线条透明度*/
    private val minorLineAlpha = 255
    /**主要线条透明度*/
    private val majorLineAlpha = 216
    private val otherZoomLevels = HashSet<Int>()
    private val typeOneZoomLevels = HashSet<Int>()
    /**
     * Zoom 13 both selects the "Type 1 or 2" attribute filter and makes non-multiples of 500 use
     * majorLinePaint.
     */
    private val contour500ZoomLevels = HashSet<Int>()
    private val typeOneOrTwoZoomLevels = HashSet<Int>()
    private val contour100ZoomLevels = HashSet<Int>()
    private val contourNonZeroZoomLevels = HashSet<Int>()
    /**线条颜色*/
    private var lineColor = Color.RED
    /**
     * Read from preferences at construction and applied only when a black tile is recoloured, so
     * changing it needs cached output redrawn rather than re-rendered.
     */
    private var contourAlpha = 255
    /**
     * One TileCache per coordinate correction type, keyed by the enum name and filled lazily by
     * getTileCache.
     */
    private val tileCaches = HashMap<String, TileCache>()

    /**需要渲染的shp文件*/
    private val shpFile: File? = shpFile

    /**地图可见范围*/
    private val bounds: LatLngBounds?

    companion object {
        // Pixel width and height of every rendered tile, shared by all instances; it also scales
        // stroke widths, text sizes and label spacing.
        private var tileSize = 512

        init {
            // 200 * 1024 * 1024 = 209,715,200 bytes; a heap limit below that halves tiles to 256
            // px, so each ARGB_8888 tile takes 256 KB instead of 1 MB.
            if (Runtime.getRuntime().maxMemory() < 200 * 1024 * 1024) {
                tileSize = 256
            }
        }
    }

    init {
        this.lineColor = color
        val boundsBuilder = LatLngBounds.builder()
        // Shapefile extent, used by getRealMapTile to skip tiles that do not intersect it.
        bounds = boundsBuilder.include(LatLng(geoSpan.minLat, geoSpan.minLon)).
                include(LatLng(geoSpan.maxLat, geoSpan.maxLon)).build()
        contourAlpha = MapOverlayPrefs.getContourAlpha()
        //画笔
        minorLinePaint.strokeWidth = if (tileSize > 256)
            // At 512 px the line is 1 dp wide; at 256 px it is scaled to 0.6 of that so lines keep
            // a similar look on the smaller tile.
            DensityUtil.dip2px(1f) else
            DensityUtil.dip2px(1f) * 0.6f
        minorLinePaint.color = Color.BLACK
        minorLinePaint.alpha = minorLineAlpha
        minorLinePaint.style = Paint.Style.STROKE
        minorLinePaint.isAntiAlias = true
        // Plain pixel widths, so on dense screens these lines end up thinner than the 1 dp lines
        // of minorLinePaint.
        majorLinePaint.strokeWidth = if (tileSize > 256) 1f else 0.6f
        majorLinePaint.color = Color.BLACK
        majorLinePaint.alpha = majorLineAlpha
        majorLinePaint.style = Paint.Style.STROKE
        majorLinePaint.isAntiAlias = true
        labelPaint.color = Color.BLACK
        labelPaint.style = Paint.Style.FILL
        labelPaint.isAntiAlias = true
        // Label text size also drives label spacing: findLabelPoint uses 1.5× it as the edge
        // margin, and tryPlaceLabel uses 2.5× by 1.2× it as the overlap box.
        labelPaint.textSize = if (tileSize > 256) DensityUtil.dip2px(10f) else DensityUtil.dip2px(6f)
        debugTextPaint.color = Color.RED
        debugTextPaint.style = Paint.Style.FILL
        debugTextPaint.isAntiAlias = true
        debugTextPaint.textSize = if (tileSize > 256) DensityUtil.dip2px(10f) else DensityUtil.dip2px(6f)
        //9-10级，不在其他级别集合中，按 Type < -1 过滤
        otherZoomLevels.add(9)
        otherZoomLevels.add(10)
        //11-12级，渲染Type为1的等高线
        typeOneZoomLevels.add(11)
        typeOneZoomLevels.add(12)
        //13级，非500米整数倍的等高线画细线
        contour500ZoomLevels.add(13)
        //14级，渲染Type为1或2的等高线
        typeOneOrTwoZoomLevels.add(14)
        //15-16级，非100米整数倍的等高线画细线
        contour100ZoomLevels.add(15)
        contour100ZoomLevels.add(16)
        //17-20级，渲染所有非零等高线
        contourNonZeroZoomLevels.add(17)
        contourNonZeroZoomLevels.add(18)
        contourNonZeroZoomLevels.add(19)
        contourNonZeroZoomLevels.add(20)
    }

    /**
     * 在地图切片上画出切片的行列号信息
     *
     * @param bitmap 切片
     * @param tileX  切片x坐标
     * @param tileY  y坐标
     * @param zoom   缩放级别
     * @return 绘制行列号后的图片
     */
    private fun drawTileDebugInfo(bitmap: Bitmap?, tileX: Int, tileY: Int, zoom: Int): Bitmap? {
        var bitmap = bitmap
        // Draws onto the bitmap it was given, so the border and the "x_y_zoom.tile" caption become
        // part of the returned tile; outside developer mode the bitmap passes through unchanged,
        // including null.
        if (bitmap != null && DeveloperConfig.DEVELOPER_MODE) {
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.drawRect(Rect(1, 1, bitmap.width - 1, bitmap.height - 1), majorLinePaint)
            ViewUtils.drawTextAlignCenter(canvas, debugTextPaint, "" + tileX + "_" + tileY + "_" + zoom + ".tile", (bitmap.width / 2).toFloat(), 50f)
        }
        return bitmap
    }

    /**
     * 按缩放级别返回要素的属性过滤条件
     */
    private fun getAttributeFilter(zoom: Int): String {
        // Zoom 11–12 gives "Type = 1 and Contour > 0", 13–14 gives Type 1 or 2 with Contour > 0,
        // and 15–20 gives "Contour <> 0". Any other zoom, 9 and 10 included, falls through to
        // "Type < -1".
        return if (typeOneZoomLevels.contains(zoom)) {
            "Type = 1 and Contour > 0"
        } else if (contour500ZoomLevels.contains(zoom) || typeOneOrTwoZoomLevels.contains(zoom)) {
            "(Type = 1 or Type = 2) and Contour > 0"
        } else if (contour100ZoomLevels.contains(zoom) || contourNonZeroZoomLevels.contains(zoom)) "Contour <> 0" else "Type < -1"
    }

    /**
     * 遍历几何中的线，逐个回调
     */
    private fun forEachLineGeometry(geometry: Geometry, contour: (Geometry)->Unit) {
        // Flattens any geometry into its individual line parts, so clipToPaths only ever sees
        // geometries whose points form a single line.
        when (geometry.GetGeometryType()) {
            ogrConstants.wkbLineString,
            ogrConstants.wkbLinearRing -> contour.invoke(geometry)
            ogrConstants.wkbPolygon -> {
                // For a polygon, ring 0 is the outer ring and rings 1..n-1 are holes; each is
                // passed on as a separate line.
                val outerRing = geometry.GetGeometryRef(0)
                if (outerRing != null) {
                    contour(outerRing)//外环
                }
                val numGeometry = geometry.GetGeometryCount()
                for (i in 1 until numGeometry) {//内环
                    val innerRing = geometry.GetGeometryRef(i)
                    if (innerRing != null) contour(innerRing)
                }
            }
            ogrConstants.wkbMultiLineString,
            ogrConstants.wkbMultiPolygon,
            ogrConstants.wkbGeometryCollection -> {
                // Multi-geometries and collections recurse, so nested collections are flattened to
                // any depth.
                val numGeometry = geometry.GetGeometryCount()
                for (i in 0 until numGeometry) {
                    val subGeometry = geometry.GetGeometryRef(i)
                    if (subGeometry != null) forEachLineGeometry(subGeometry, contour)
                }
            }
            else -> {
            }
        }
    }

    private fun loadCachedTileBitmap(x: Int, y: Int, zoom: Int,
                                     tileCorrectType: CoordinateCorrectType): Bitmap? {
        // Returns null when there is no shapefile or the layer is not attached to a map view;
        // otherwise the cache decides whether a stored tile exists and recolours it.
        return if (shpFile == null || mapView == null) null else {
            getTileCache(tileCorrectType).loadTileBitmap(zoom, x, y, lineColor, contourAlpha)
        }
    }

    private fun renderTileFromShp(x: Int, y: Int, zoom: Int,
                                  tileCorrectType: CoordinateCorrectType): Bitmap? {
        if (shpFile == null || mapView == null) {
            return null
        }
        // Colour is captured before the slow render so a change made by changeColor meanwhile can
        // be detected at the end.
        val originColor = lineColor
        val time1 = System.currentTimeMillis()
        //注册
        if (ogr.GetDriverCount() < 1) {
            gdal.AllRegister()
            gdal.SetCacheMax(20 * 1024 * 1024)//20MB
            ogr.RegisterAll()
        }
        val driver = ogr.GetDriverByName("ESRI Shapefile")
        val dataSource = driver.Open(shpFile.absolutePath)//打开
        try {
        // These early returns sit inside try, so the finally block still deletes any data source
        // that was opened.
        if (dataSource == null || dataSource.GetLayerCount() < 1) {
            return null
        }
        val layer = dataSource.GetLayer(0)
        if (layer == null) {
            return null
        }
        layer.ResetReading()
        // The attribute filter limits which contour types come back at this zoom, and the spatial
        // filter below limits them to this tile.
        layer.SetAttributeFilter(getAttributeFilter(zoom))
        val geoSpan = MapProjection.tileXYToLatLng(x, y, zoom)
        val northeast = geoSpan.northeast
        //校正
        var corrected = GeoUtils.correctLocation(northeast, tileCorrectType, CoordinateCorrectType.gps)
        var correctedSw = GeoUtils.correctLocation(geoSpan.southwest, tileCorrectType, CoordinateCorrectType.gps)
        //设置要素过滤器
        layer.SetSpatialFilterRect(Math.min(corrected.longitude, correctedSw.longitude),
                Math.min(corrected.latitude, correctedSw.latitude),
                Math.max(corrected.longitude, correctedSw.longitude),
                Math.max(corrected.latitude, correctedSw.latitude))
        // A tile with no matching feature returns before any bitmap is allocated.
        var fea: Feature? = layer.GetNextFeature() ?: return null
        val bounds = GeoSpan(correctedSw, corrected)
        //以左下角坐标为原点的米坐标
        val bottomLeftMercator = MercatorConverter.lonLat2Mercator(correctedSw)
        val topRightMercator = MercatorConverter.lonLat2Mercator(corrected)
        val mercatorSpanLat = Math.abs(topRightMercator.y - bottomLeftMercator.y)
        val mercatorSpanLon = Math.abs(topRightMercator.x - bottomLeftMercator.x)
        val bitmap = Bitmap.createBitmap(tileSize, tileSize,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        //考虑到可能会有线超出出边界，所以这边设置了个出界区域
        canvas.clipRect(-1, -1, tileSize + 1, tileSize + 1)
        //已经显示的标签的位置
        val labelLatLngs = LinkedList<PointF>()
        var num = 0
        while (fea != null) {
            val contour = fea!!.GetFieldAsInteger("Contour")
            //判断线条是否需要加粗，达到较大的比例尺时，非整百/整五百等高线要画细些
            val majorLine = (contour500ZoomLevels.contains(zoom) && contour % 500 != 0) ||
                    (contour100ZoomLevels.contains(zoom) && contour % 100 != 0)
            val geom = fea!!.GetGeometryRef()
            if (geom != null) {
                val paintLatLngsList = queryDrawPaths(geom, bounds, zoom)
                if (!paintLatLngsList.isEmpty()) {
                    val drawPoints = LinkedList<PointF>()
                    for (paintLatLngs in paintLatLngsList) {
                        val path = Path()
                        var i = 0
                        for (latLng in paintLatLngs) {
                            //转换成以左下角为原点的坐标
                            val m = MercatorConverter.lonLat2Mercator(latLng)
                            //转换成像素坐标
                            val fx = ((m.x - bottomLeftMercator.x) * tileSize / mercatorSpanLon).toFloat()
                            val fy = ((m.y - bottomLeftMercator.y) * tileSize / mercatorSpanLat).toFloat()
                            // fy grows northward from the bottom, so tileSize - fy flips it into
                            // canvas rows that grow downward.
                            if (i == 0) {//图的x坐标,图的y坐标从上向下是不断增大的
                                path.moveTo(fx, tileSize - fy)
                            } else {
                                path.lineTo(fx, tileSize - fy)
                            }
                            // Points on or beyond an edge still extend the path but are not
                            // collected as label candidates.
                            if (fx <= 0 || fx >= tileSize || tileSize - fy <= 0 || tileSize - fy >= tileSize) {
                                //出图了，不以它为候选标签坐标，但是不跳出循环
                                i++
                                continue
                            }
                            drawPoints.add(PointF(fx, tileSize - fy))
                            i++
                        }
                        canvas.drawPath(path, if (majorLine) majorLinePaint else minorLinePaint)

                        // Counts drawn paths; a tile with zero paths is neither cached nor
                        // returned.
                        num++
                    }
                    //在有空闲的位置显示等高线值
                    if (!majorLine && zoom > 12) {
                        if (drawPoints.size > 0) {
                            val centerPointF = findLabelPoint(drawPoints, labelLatLngs)
                            if (centerPointF != null) {
                                ViewUtils.drawTextAlignCenter(canvas, labelPaint, "" + contour,
                                        centerPointF.x, centerPointF.y)
                                labelLatLngs.add(centerPointF)
                            }
                        }
                    }
                }
            }
            fea = layer.GetNextFeature()//读取下一个要素
        }
        // If changeColor ran during rendering, the result is dropped without being cached, because
        // it would be recoloured with the stale colour.
        if (lineColor != originColor) {
            return null
        }
        val time2 = System.currentTimeMillis()
        LogUtil.d(ResourceUtil.getString(R.string.shptilelayer_1701866220614_0) + TimeFormatUtil.getFormatedTimeMS(time2 - time1))

        //绘制完成后缓存并返回着色后的图片
        if (num > 0) {
            getTileCache(tileCorrectType).saveTile(zoom, x, y, bitmap)
        }
        return if (num > 0) {
            TileCache.changeColor(bitmap, Color.BLACK, originColor, contourAlpha)
        } else null
        } finally {
            // The data source is released on every return path, including the empty and null early
            // exits.
            dataSource?.delete()
        }
    }

    /**
     * 获取坐标系的切片缓存
     */
    @Synchronized
    private fun getTileCache(tile: CoordinateCorrectType): TileCache {
        var cache: TileCache? = tileCaches[tile.name]
        if (cache == null) {
            cache = TileCache(File(AppPaths.getContourMbtilesCacheFilePath(shpFile, tile)))
            tileCaches[tile.name] = cache
        }
        return cache
    }

    /**
     * 从pointFs里找出一个位置，在这个位置显示标签。要求周边一定范围内没有标签
     * @param drawPoints 绘制点
     * @param labelLatLngs 已经显示的标签的位置
     */
    private fun findLabelPoint(drawPoints: List<PointF>?, labelLatLngs: List<PointF>): PointF? {
        var centerPointF: PointF? = null
        if (drawPoints == null || drawPoints.isEmpty()) {
            return centerPointF
        }
        // With textSize 30, minDistance is 45 px and no label centre gets closer than that to a
        // tile edge.
        val random = Random()
        //要保证标签间的距离一定要大于标签显示的长度，单位像素
        val minDistance = (labelPaint.textSize * 1.5).toInt()
        //随机一个位置，如果可以插入，就这个位置吧
        val pathsCount = drawPoints.size
        var randomIndexes: LinkedList<Int> = LinkedList()
        // First pass tries every candidate point in random order, so labels on neighbouring
        // features do not all cluster at the same spot.
        for (i in 0 until pathsCount) {
            randomIndexes.add(i)
        }
        while (!randomIndexes.isEmpty()) {
            val randomIndex = randomIndexes.removeAt(random.nextInt(randomIndexes.size))
            centerPointF = tryPlaceLabel(drawPoints[randomIndex], minDistance, labelLatLngs)
            if (centerPointF != null) {
                break
            }
        }
        //如果没有合适的位置，两两一组拿出点试试
        if (centerPointF == null) {
            // Second pass starts at index 1 so that randomIndex - 1 always names the previous
            // point of a segment.
            randomIndexes = LinkedList()
            //控制求中间点，避免只处理同一小段
            var i = 1
            while (i < pathsCount) {
                randomIndexes.add(i)
                i++
            }
            while (!randomIndexes.isEmpty()) {
                val randomIndex = randomIndexes.removeAt(random.nextInt(randomIndexes.size))
                val pointF = drawPoints[randomIndex]
                val oldPointF = drawPoints[randomIndex - 1]
                // For each segment, the midpoint is tried, then the quarter point near the start,
                // then the quarter point near the end.
                val centerBetween1Point = PointF((oldPointF.x + pointF.x) / 2, (oldPointF.y + pointF.y) / 2)
                centerPointF = tryPlaceLabel(centerBetween1Point, minDistance, labelLatLngs)
                if (centerPointF != null) {
                    break
                }
                //再两个
                centerPointF = tryPlaceLabel(PointF((oldPointF.x + centerBetween1Point.x) / 2, (oldPointF.y + centerBetween1Point.y) / 2),
                        minDistance, labelLatLngs)
                if (centerPointF != null) {
                    break
                }
                //再两个
                centerPointF = tryPlaceLabel(PointF((centerBetween1Point.x + pointF.x) / 2, (centerBetween1Point.y + pointF.y) / 2),
                        minDistance, labelLatLngs)
                if (centerPointF != null) {
                    break
                }
            }
        }
        //实在不行就找一个位置插上去吧。最少超过两个点才显示，太短了没有必要显示。
        if (centerPointF == null && drawPoints.size > 2) {
            //随机取一个点
            centerPointF = drawPoints[random.nextInt(pathsCount)]
            // These clamps edit the PointF held in drawPoints itself, so the returned label
            // position is that same object.
            if (centerPointF!!.x < minDistance) {
                centerPointF.x = minDistance.toFloat()
            }
            if (centerPointF.x > tileSize - minDistance) {
                centerPointF.x = (tileSize - minDistance).toFloat()
            }
            if (centerPointF.y < minDistance) {
                centerPointF.y = minDistance.toFloat()
            }
            if (centerPointF.y > tileSize - minDistance) {
                centerPointF.y = (tileSize - minDistance).toFloat()
            }
        }
        return centerPointF
    }

    private fun tryPlaceLabel(p: PointF, minDistance: Int,
                              labelLatLngs: List<PointF>): PointF? {
        // Overlap box: with textSize 30, labels must be at least 75 px apart horizontally or 36 px
        // apart vertically.
        val bw = (labelPaint.textSize * 2.5).toInt()
        val bh = (labelPaint.textSize * 1.2).toInt()
        var x = p.x
        var y = p.y
        // The point is pushed inside a margin of minDistance from each edge before testing, so
        // labels near a border are shifted inward rather than rejected.
        if (x < minDistance) {
            x = minDistance.toFloat()
        }
        if (x > tileSize - minDistance) {
            x = (tileSize - minDistance).toFloat()
        }
        if (y < minDistance) {
            y = minDistance.toFloat()
        }
        if (y > tileSize - minDistance) {
            y = (tileSize - minDistance).toFloat()
        }
        var ok = true
        for (labelLatLng in labelLatLngs) {
            // A candidate is rejected when it falls inside the box of any label already placed on
            // this tile.
            if (Math.abs((labelLatLng.x - x).toDouble()) < bw && Math.abs((labelLatLng.y - y).toDouble()) < bh) {
                ok = false
                break
            }
        }
        // The returned point is a new object holding the clamped coordinates; the input point is
        // left unchanged.
        return if (ok) PointF(x, y) else null
    }

    /**
     * 将Geometry转换List<LatLng>，只保留向外扩展后的范围内的点
     */
    internal fun clipToPaths(geometry: Geometry, bounds: GeoSpan, zoom: Int): List<List<LatLng>> {
        val paintLatLngsList = LinkedList<List<LatLng>>()
        //按缩放级别决定向外扩展的倍数
        val zoomOffset = if (zoom > 16) 6 else 3
        //向外扩展范围
        val minLat = bounds.minLat - bounds.latSpan() * zoomOffset
        val maxLat = bounds.maxLat + bounds.latSpan() * zoomOffset
        val minLng = bounds.minLon - bounds.lonSpan() * zoomOffset
        val maxLng = bounds.maxLon + bounds.lonSpan() * zoomOffset
        // Points are kept well beyond the tile so that segments crossing it still have both
        // endpoints.
        val bounds = GeoSpan(minLng, maxLat, maxLng, minLat)
        //遍历点
        val pointCount = geometry.GetPointCount()
        var paintLatLngs: LinkedList<LatLng>? = null
        // Walks the points and splits the line into runs that stay inside the window; each run
        // that ends keeps its points only if more than one remain.
        if (pointCount > 1) {
            for (i in 0 until pointCount) {
                val point = geometry.GetPoint(i)
                // OGR returns x = longitude at index 0 and y = latitude at index 1, hence the
                // swapped order here.
                val latLng = LatLng(point[1], point[0], false)
                if (bounds.contains(point[0], point[1])) {//在范围内
                    if (paintLatLngs == null) paintLatLngs = LinkedList()
                    paintLatLngs.add(latLng)
                } else {//不在范围内，如果paintLatLngs的size>1，则添加到list
                    if (paintLatLngs != null && !paintLatLngs.isEmpty()) {
                        removeDuplicateEndpoints(paintLatLngs)
                        if (paintLatLngs.size > 1) paintLatLngsList.add(paintLatLngs)
                    }
                    paintLatLngs = null
                }
            }
        }
        if (paintLatLngs != null) {
            removeDuplicateEndpoints(paintLatLngs)
            if (paintLatLngs.size > 1) paintLatLngsList.add(paintLatLngs)
        }
        // When no run survives, such as a line whose points all lie outside the window but which
        // crosses the tile, the whole line is used instead.
        if (pointCount > 0 && paintLatLngsList.isEmpty()) {//如果没有得到任何路径，则直接使用全部点
            val list = LinkedList<LatLng>()
            for (i in 0 until pointCount) {
                val point = geometry.GetPoint(i)
                val latLng = LatLng(point[1], point[0], false)
                list.add(latLng)
            }
            removeDuplicateEndpoints(list)
            if (list.size > 1) paintLatLngsList.add(list)
        }
        return paintLatLngsList
    }

    private fun queryDrawPaths(geometry: Geometry, bounds: GeoSpan, zoom: Int): List<List<LatLng>> {
        // Collects the clipped point lists of every line part of one feature into one list of
        // paths.
        val paintLatLngsList = LinkedList<List<LatLng>>()
        forEachLineGeometry(geometry) {
            paintLatLngsList.addAll(clipToPaths(it, bounds, zoom))
        }
        return paintLatLngsList
    }

    /**
     * 头尾的点与相邻点纬度或经度相同时移除
     */
    private fun removeDuplicateEndpoints(list: MutableList<LatLng>?) {
        if (list == null || list.size <= 1) {
            return
        }
        val start = list[0]
        val secondLastOne = list[1]
        // Drops at most one point at each end, and only when that point shares an exact latitude
        // or longitude with its neighbour.
        if (start.latitude == secondLastOne.latitude || start.longitude == secondLastOne.longitude) {
            list.removeAt(0)
        }
        // The size is checked again because removing the first point may have left a single point.
        if (list.size > 1) {
            val end = list[list.size - 1]
            val preLastOne = list[list.size - 2]
            if (end.latitude == preLastOne.latitude || end.longitude == preLastOne.longitude) {
                list.removeAt(list.size - 1)
            }
        }
    }

    override fun addToMap(baseMapView: BaseMapView?) {
        super.addToMap(baseMapView)
    }

    /**
     * 修改颜色
     */
    fun changeColor(color: Int) {
        // Setting the same colour does nothing; otherwise the shown tiles are removed and the
        // screen reloaded, and cached black tiles are recoloured on read.
        if (lineColor == color) {
            return
        }
        lineColor = color
        removeTiles()
        loadScreen()
    }

    /**
     * 正在下载的切片
     */
    private val downloadingTiles: MutableSet<Tile> = Collections.synchronizedSet(HashSet<Tile>())

    override fun downloadTile(mapTile: Tile): Bitmap? {
        //如果正在下载，那就等吧
        while (!downloadingTiles.add(mapTile)) {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
        val bitmap: Bitmap?
        try {
            val geoSpan = MapProjection.tileXYToLatLng(mapTile.x, mapTile.y, mapTile.zoomLevel)
            val northeast = geoSpan.northeast
            //校正
            val corrected = GeoUtils.correctLocation(northeast,
                    mapView.getCoordinateCorrectType(null, null),
                    CoordinateCorrectType.gps)
            // Converts the northeast corner with the map's default correction type, then asks the
            // map which type applies at that point, and that type selects the cache and the
            // conversion.
            val tileCorrectType = mapView.getCoordinateCorrectType(corrected, CoordinateCorrectType.gps)
            val tileBitmap = renderTileFromShp(mapTile.x, mapTile.y, mapTile.zoomLevel, tileCorrectType)
            bitmap = drawTileDebugInfo(tileBitmap, mapTile.x, mapTile.y, mapTile.zoomLevel)
        } finally {
            // Removed in finally so a failed render does not leave the tile marked as downloading
            // and block later requests.
            downloadingTiles.remove(mapTile)
        }
        return bitmap
    }

    override fun getFlag(): Int {
        // Adds colour and alpha so that changing either one changes the value returned here.
        return lineColor + contourAlpha
    }

    /**
     * 切片处理，级别小于11或不在shp范围内时不返回切片
     */
    override fun getRealMapTile(mapTile: TileCoord): Tile? {
        // Nothing is produced while the map is moving continuously, or when the shapefile is
        // absent or no longer exists.
        if (mapView == null || mapView.isContinuousChanging || shpFile == null || !shpFile.exists()) {
            return null
        }
        val zoom = mapTile.zoomLevel
        // Below zoom 11, getAttributeFilter would only select "Type < -1" features, and these
        // tiles are skipped here.
        if (zoom < 11) {
            return null
        }
        val geoSpan = MapProjection.tileXYToLatLng(mapTile.x, mapTile.y, zoom)
        val northeast = geoSpan.northeast
        //校正
        val corrected = GeoUtils.correctLocation(northeast,
                mapView.getCoordinateCorrectType(null, null),
                CoordinateCorrectType.gps)
        val correctedSw = GeoUtils.correctLocation(geoSpan.southwest,
                mapView.getCoordinateCorrectType(null, null),
                CoordinateCorrectType.gps)
        // Both corners are converted to GPS and tested against the shapefile extent; only tiles
        // that overlap it are returned.
        return if (!LatLngBounds(correctedSw, corrected).intersects(bounds)) null else mapTile
    }

    override fun getTileCoordinateCorrectType(point: LatLng?, pointType: CoordinateCorrectType?): CoordinateCorrectType? {
        return if (mapView != null) {
            mapView.getCoordinateCorrectType(point, pointType)
        } else CoordinateCorrectType.gps
    }

    override fun getTileFromCache(mapTile: Tile): Bitmap? {
        // Uses the same two-step correction lookup as downloadTile so that the cache read matches
        // the cache written by rendering.
        val geoSpan = MapProjection.tileXYToLatLng(mapTile.x, mapTile.y, mapTile.zoomLevel)
        val northeast = geoSpan.northeast
        //校正
        val corrected = GeoUtils.correctLocation(northeast,
                mapView.getCoordinateCorrectType(null, null),
                CoordinateCorrectType.gps)
        val tileCorrectType = mapView.getCoordinateCorrectType(corrected, CoordinateCorrectType.gps)
        val tileBitmap = loadCachedTileBitmap(mapTile.x, mapTile.y, mapTile.zoomLevel, tileCorrectType)
        return drawTileDebugInfo(tileBitmap, mapTile.x, mapTile.y, mapTile.zoomLevel)
    }

    override fun getZIndex(): Int {
        return 22
    }

    override fun isDowningRealMapTile(mapTile: Tile?): Boolean {
        return downloadingTiles.contains(mapTile)
    }

    override fun loadScreenInside() {
        // Screen loading is skipped while the map is in continuous motion, matching
        // getRealMapTile.
        if (mapView == null || mapView.isContinuousChanging) {
            return
        }
        super.loadScreenInside()
    }

    fun refreshAlpha(alpha: Int) {
        // Same reload pattern as changeColor: an unchanged alpha does nothing, and a new one
        // removes the shown tiles and reloads the screen.
        if (contourAlpha == alpha) {
            return
        }
        contourAlpha = alpha
        removeTiles()
        loadScreen()
    }

    /**
     * 释放资源
     */
    override fun removeFromMap() {
        super.removeFromMap()
        // Each per-type cache is released and the map cleared, so a later render would create new
        // caches through getTileCache.
        for ((_, value) in tileCaches) {
            value.release()
        }
        tileCaches.clear()
    }

    /**
     * Both setters leave the layer unchanged and only return it for chaining; the z index stays at
     * 22.
     */
    override fun setVisible(visible: Boolean): MapOverlay {
        return this
    }

    override fun setZIndex(zIndex: Int): MapOverlay {
        return this
    }
}
