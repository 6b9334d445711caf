/*
 * Renders a GPS track as a picture: it picks a zoom level and pixel frame around the track, draws
 * map tiles behind it, and then draws the route, arrows, a title bar and bottom data panels on
 * top. PathPicInfo.getDrawInfo does the layout and tile work and packs the result into a DrawInfo.
 * generateFrame draws up to a given number of route points onto a background bitmap.
 * generatePathBitmap uses it for one full picture, and generateVideoBitmaps uses it for a series
 * of growing frames that generateVideo then encodes with FFmpeg. getDrawInfo writes imageWidth and
 * imageHeight on the PathPicInfo, and generateVideo reads them after the frames are built, so
 * frame generation has to come first.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.Point
import android.graphics.Rect
import androidx.legacy.widget.Space
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.bitmap.BitmapHelper
import app.util.ChinaBounds
import app.util.DateUtil
import app.util.GeoUtils
import app.util.ViewDrawUtils

import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.widget.ImageViewWidthFit
import com.pelbevik.evrorel.tools.utils.video.ExecuteBinaryResponseHandler
import com.pelbevik.evrorel.tools.utils.video.FFmpeg
import com.pelbevik.evrorel.tools.utils.video.LoadBinaryResponseHandler
import com.evrorel.map.archive.ArchiveSource
import com.evrorel.map.archive.MbtilesArchive
import com.evrorel.map.overlay.TileCoord
import com.evrorel.map.overlay.TileSource2
import com.evrorel.map.path.TileBitmapLoader
import com.evrorel.map.path.TileMath
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.evrorel.model.ResultCallback

import java.text.DecimalFormat
import java.util.Collections
import java.util.LinkedList

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor

object TrackPathUtil {

    /**
     * Input for one track picture: point segments, optional title and data texts, creator details,
     * a tile source and style limits. maxPix caps the longest edge in pixels and defaults to 2560
     * when the heap limit is above 200 MiB, otherwise 1536. needMaskMap swaps the tile background
     * for a flat grey fill.
     */
    data class PathPicInfo @JvmOverloads constructor(val points: List<List<LineLatlng>>,
                                                     val trackName: String?,
                                                     val type: String?,
                                                     val datas: List<DataInfo>?,
                                                     val originCreaterId: Long,
                                                     val originCreaterNickname: String?,
                                                     val time: Long,
                                                     var tileAttribute: TileSource2,
                                                     val pathColor: Int = 0xaaff0000.toInt(),
                                                     val textColor: Int = Color.BLACK,
                                                     val maxPix: Int = if(Runtime.getRuntime().maxMemory() > 200 * 1024 * 1024) 2560 else 1536,
                                                     var needMaskMap: Boolean = false) {
		/**
		 * Minimal form for a route-only picture. It has no title, type, data or creator, uses zero
		 * for id and time, and keeps the default colors and size limit.
		 */
		constructor(points: List<List<LineLatlng>>, tileAttribute: TileSource2): this(points, null, null, null, 0, null, 0, tileAttribute)

        /**
         * A data class would compare only constructor properties, so this override also compares
         * imageWidth and imageHeight, which are declared in the body.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PathPicInfo
            if (points != other.points) return false
            if (trackName != other.trackName) return false
            if (type != other.type) return false
            if (datas != other.datas) return false
            if (originCreaterId != other.originCreaterId) return false
            if (originCreaterNickname != other.originCreaterNickname) return false
            if (time != other.time) return false
            if (tileAttribute != other.tileAttribute) return false
            if (pathColor != other.pathColor) return false
            if (textColor != other.textColor) return false
            if (maxPix != other.maxPix) return false
            if (needMaskMap != other.needMaskMap) return false
            if (imageWidth != other.imageWidth) return false
            if (imageHeight != other.imageHeight) return false
            return true
        }

        /**
         * Includes imageWidth and imageHeight, which are set by getDrawInfo, so the hash of one
         * instance differs before and after a drawing pass; getCachePath builds file names from
         * this value.
         */
        override fun hashCode(): Int {
            var result = points.hashCode()
            result = 31 * result + (trackName?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (datas?.hashCode() ?: 0)
            result = 31 * result + originCreaterId.hashCode()
            result = 31 * result + (originCreaterNickname?.hashCode() ?: 0)
            result = 31 * result + time.hashCode()
            result = 31 * result + tileAttribute.hashCode()
            result = 31 * result + pathColor
            result = 31 * result + textColor
            result = 31 * result + maxPix
            result = 31 * result + needMaskMap.hashCode()
            result = 31 * result + imageWidth
            result = 31 * result + imageHeight
            return result
        }

        /**
         * True only when datas is non-null and holds at least one entry.
         */
        fun isContainsDatas(): Boolean {
            return datas?.isEmpty() == false
        }

        /**
         * Pixel size of the last rendered picture, set at the end of a successful getDrawInfo. It
         * stays 0 until then, and generateVideo then leaves out its scale option.
         */
        var imageWidth: Int = 0
        var imageHeight: Int = 0

        /**
         * Returns null when there are no points or when any map tile fails to load. Otherwise it
         * returns the full layout: frame size, text sizes, route points in frame pixels, paints,
         * the bottom views and the tile background bitmap.
         */
        fun getDrawInfo(context: Context): DrawInfo? {
            val lineLatlngs = points.flatten()
            if (lineLatlngs.isEmpty()) {
                return null
            }

            // Target coordinate system for the tiles, as the tile source reports it. The Google
            // case below can replace it with plain GPS.
            var destType = tileAttribute.correctCoordinate(null, null)
            if (tileAttribute.isGoogleSource()) {
                //如果显示为谷歌地图，作如下处理，
                val gpsCount = lineLatlngs.count { ChinaBounds.isInChina(it.gpsLatlng.latitude, it.gpsLatlng.longitude, CoordinateCorrectType.gps) }
                // Example: with 100 points of which 30 are inside China, 70 > 30, so the tiles are
                // treated as plain GPS.
                if (lineLatlngs.size - gpsCount > gpsCount) {
                    //多数点判断为否时，按gps坐标显示
                    destType = CoordinateCorrectType.gps
                }
            }

            // Fixed layout constants rather than screen density. minWidth comes to 14 × 1.5 × 35 =
            // 735 px, so short tracks still get a frame wide enough for the texts.
            val density = 1.5f
            val topTextsHeight = 35f
            val minWidth = (14 * density * topTextsHeight).toInt()
            //找到点的最大范围
            var latitudeMin = lineLatlngs.first().gpsLatlng.latitude
            var latitudeMax = latitudeMin
            var longitudeMin = lineLatlngs.first().gpsLatlng.longitude
            var longitudeMax = longitudeMin
            lineLatlngs.forEach {
                latitudeMin = Math.min(it.gpsLatlng.latitude, latitudeMin)
                latitudeMax = Math.max(it.gpsLatlng.latitude, latitudeMax)
                longitudeMin = Math.min(it.gpsLatlng.longitude, longitudeMin)
                longitudeMax = Math.max(it.gpsLatlng.longitude, longitudeMax)
            }

            //根据最大范围以及图片最大的宽高，计算出图片最小的缩放比例
            var zoom = tileAttribute.maxZoom
            // Projects the bounding box corners at the source's max zoom to measure the track's
            // pixel extent with 256-px tiles.
            var pLT = TileMath.latLngToPoint(256, latitudeMin, longitudeMin, zoom, null)
            var pRB = TileMath.latLngToPoint(256, latitudeMax, longitudeMax, zoom, null)
            val maxEdgePix = Math.max(Math.max(pLT.x, pRB.x) - Math.min(pLT.x, pRB.x), Math.max(pLT.y, pRB.y) - Math.min(pLT.y, pRB.y))
            // Adds 30% margin, then steps down one zoom level per halving until the result fits.
            // Example: a 3000 px edge gives 3900 > 2560, then 1950 fits, so zoom drops by one.
            var howBigPics = maxEdgePix * 1.3
            while (howBigPics > maxPix) {
                howBigPics /= 2.0
                zoom--
            }
            //按像素方向确定左上、右下两点
            val latitudeMinShow = if (pLT.y < pRB.y) latitudeMin else latitudeMax
            val longitudeMinShow = if (pLT.x < pRB.x) longitudeMin else longitudeMax
            val pLTShow = LatLng(latitudeMinShow, longitudeMinShow, false)
            val latitudeMaxShow = if (pLT.y < pRB.y) latitudeMax else latitudeMin
            val longitudeMaxShow = if (pLT.x < pRB.x) longitudeMax else longitudeMin
            val pRBShow = LatLng(latitudeMaxShow, longitudeMaxShow, false)
            pLT = TileMath.latLngToPoint(256, pLTShow.latitude, pLTShow.longitude, zoom, null)
            pRB = TileMath.latLngToPoint(256, pRBShow.latitude, pRBShow.longitude, zoom, null)
            //计算范围
            val width = pRB.x - pLT.x
            val height = pRB.y - pLT.y
            // The content area is at least 735 px, the route width, or 90% of the route height.
            // The margin is 20% of the larger of content width and height.
            val contentWidth = maxOf(minWidth, width, (height * 0.9f).toInt())
            val interval = (Math.max(contentWidth, height) * 0.2f).toInt()//间距
            val imageEdge = contentWidth + interval
            //最小的数据文字大小
            val bottomWidth = Math.max(14, (imageEdge / density / topTextsHeight).toInt())
            val bottomBigHeight = (bottomWidth * density).toInt()
            // Splits the spare width evenly on both sides so the route is centred horizontally.
            val xA = (imageEdge - width) / 2
            val yA = interval / 2
            // Extra top room for the title bar (2.5 × big text) and bottom room for the data
            // panels, only when those texts exist.
            val topRect = if (trackName?.isEmpty() == false) (bottomBigHeight * 2.5f).toInt() + yA else yA
            val bottomRect = if (datas?.isEmpty() == false) yA + (bottomBigHeight * 2 + bottomWidth * 3) else yA
            val left = pLT.x - xA
            val top = pLT.y - topRect
            val right = pRB.x + xA
            val bottom = pRB.y + bottomRect
            // Adds 1 because left..right and top..bottom are inclusive pixel bounds.
            val mapWidth = right - left + 1
            val mapHeight = bottom - top + 1
            val edgeMin = Math.min(mapWidth, mapHeight)
            val pMin = TileMath.pixelToLatLng(256, left, top, zoom)
            val pMax = TileMath.pixelToLatLng(256, right, bottom, zoom)
            // Route points stay in GPS pixels, but tiles are indexed in destType coordinates.
            // offsetX/offsetY is the pixel shift between the two at the frame's top-left, and
            // tiles are moved by it so the map lines up under the GPS route.
            val gdwOffset = GeoUtils.convertCoord(pMin, CoordinateCorrectType.gps, destType)
            val gdwMinPoint = TileMath.latLngToPoint(256, gdwOffset.latitude, gdwOffset.longitude, zoom, null)
            val offsetX = left - gdwMinPoint.x
            val offsetY = top - gdwMinPoint.y
            val gdwMaxOffset = GeoUtils.convertCoord(pMax, CoordinateCorrectType.gps, destType)
            // Tile index range covering the converted frame corners; every tile from tileMin to
            // tileMax in both axes is drawn.
            val tileMin = TileMath.latLngToTile(256, gdwOffset.latitude, gdwOffset.longitude, zoom)
            val tileMax = TileMath.latLngToTile(256, gdwMaxOffset.latitude, gdwMaxOffset.longitude, zoom)
            val tilePoint = Point()

            val bgPaint = Paint()
            val mapBackground = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.RGB_565)
            val backgroundCs = Canvas(mapBackground)
            backgroundCs.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            // Mask mode fills the frame with a flat colour and does not load any tiles.
            if (needMaskMap) {
                backgroundCs.drawColor(Color.parseColor("#ff585A57"))
            } else {
                //绘制瓦片
                val cacheTileManager = MbtilesArchive(tileAttribute)
                val offlineTileLoader = ArchiveSource(tileAttribute)
                // Each async tile task adds one true/false result to taskList and wakes this lock.
                // The calling thread waits until there is one result per tile, so the background
                // is complete before the paths are drawn.
                val lock = Object()
                val taskList: MutableList<Boolean> = Collections.synchronizedList(LinkedList<Boolean>())
                try {
                    // Archives must be loaded before any tile task calls decodeTile on this
                    // loader.
                    offlineTileLoader.loadArchives()
                    //计算出所有的MapTile
                    val mapTiles = (tileMax.x - tileMin.x + 1) * (tileMax.y - tileMin.y + 1)
                    for (x in tileMin.x..tileMax.x) {
                        for (y in tileMin.y..tileMax.y) {
                            // tilePoint is reused for every tile, so its coordinates are copied
                            // into rectF here, before the next iteration changes them.
                            val point = TileMath.tileToPoint(256, x, y, tilePoint)
                            point.x += offsetX
                            point.y += offsetY
                            // Target rectangle in frame pixels: tile origin plus the coordinate
                            // offset, minus the frame's top-left, 256 px square.
                            val rectF = Rect(point.x - left, point.y - top, point.x - left + 256, point.y - top + 256)
                            doAsync {
                                try {
                                    val mapTile = TileCoord(zoom, x, y)
                                    val returnValue = loadTileBitmapAndDraw(cacheTileManager, offlineTileLoader, mapTile, tileAttribute, backgroundCs, rectF, bgPaint)
                                    synchronized(lock) {
                                        taskList.add(returnValue)
                                        lock.notifyAll()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    synchronized(lock) {
                                        taskList.add(false)
                                        lock.notifyAll()
                                    }
                                }
                            }

                        }
                    }
                    synchronized(lock) {
                        while (taskList.size < mapTiles) {
                            lock.wait()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    taskList.add(false)
                } finally {
                    // Archives are closed only after the wait has returned or an exception was
                    // thrown.
                    cacheTileManager.close()
                    offlineTileLoader.close()
                }
                //判断所有的瓦片是不是都加载成功了
                if (!taskList.all { it == true }) {
                    return null
                }
            }

            // Line width steps with the shorter frame edge. Example: edgeMin 1200 falls in
            // 1001..1500, so the line is 12 px.
            val strokeWidth = when (edgeMin) {
                in 0..500 -> 4
                in 501..1000 -> 8
                in 1001..1500 -> 12
                in 1501..2000 -> 16
                else -> 20
            }
            val lineLatlngsList = this.points
            //绘制路径，以及箭头
            val pathPaint = Paint().apply {
                isAntiAlias = true
                color = pathColor
                this.strokeWidth = strokeWidth.toFloat()
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                isDither = true
                // Rounds corners with a radius of half the line width; the shadow gives the line a
                // dark outline on light tiles.
                pathEffect = CornerPathEffect((strokeWidth / 2).toFloat())
                setShadowLayer(1f, 1f, 1f, Color.BLACK)
            }
            //绘制箭头
            val arrowPaint = getArrowPaint(edgeMin / 3, strokeWidth)
            // Translucent white used as the backdrop of the title bar and the bottom strip. It is
            // passed to DrawInfo as bgPaint.
            val textPaint = Paint().apply {
                isAntiAlias = true
                color = 0xbbffffff.toInt()
            }
            val lt = drawLeftButtomValue(context, type, datas, bottomWidth, bottomBigHeight, textColor)
            // The creator panel is built only when datas is non-null, even when datas is empty.
            val rb = if (datas != null) drawRightButtomValue(context, originCreaterId, originCreaterNickname, time, bottomWidth, bottomBigHeight, textColor) else null
            // Converts each segment to frame pixels relative to the frame's top-left, using the
            // same zoom and 256-px tile size as the background.
            val localPoints = lineLatlngsList.map {
                getPathPoints(it, left, top, 256, zoom)
            }
            imageWidth = mapWidth
            imageHeight = mapHeight
            // widthMaxTexts is fixed at 35: longer titles are drawn with the small text size.
            return DrawInfo(this, mapWidth, mapHeight, bottomWidth, bottomBigHeight, 35, localPoints, lt, rb, pathPaint, arrowPaint, textPaint, mapBackground)

        }

    }

    /**
     * Looks for the tile in the offline archive first, then in the MBTiles cache, then fetches it
     * from the source's first URL template through the cache. Returns true only if a bitmap was
     * found and drawn. Drawing is synchronized on the canvas because tile tasks run concurrently
     * on one background canvas.
     */
    fun loadTileBitmapAndDraw(cacheTileManager: MbtilesArchive, offlineTileLoader: ArchiveSource, mapTile: TileCoord, tileAttribute: TileSource2, canvas: Canvas, bitmapRect: Rect, paint: Paint): Boolean {
        var bitmap = offlineTileLoader.decodeTile(mapTile)
        if (bitmap == null) {
            bitmap = cacheTileManager.readTile(mapTile.zoomLevel, mapTile.x, mapTile.y, Bitmap.Config.RGB_565)
            if (bitmap == null) {
                bitmap = TileBitmapLoader.loadTileBitmap(tileAttribute.urlSources[0].getTileUrl(mapTile.zoomLevel, mapTile.x, mapTile.y), tileAttribute.cacheName, mapTile, cacheTileManager)?.bitmap
            }
        }
        if (bitmap != null) {
            synchronized(canvas) {
                val source = Rect(0, 0, bitmap.width, bitmap.height)
                canvas.drawBitmap(bitmap, source, bitmapRect, paint)
                return true
            }
        }
        return false
    }

    /**
     * Precomputed layout for one track picture. It is shared by the still image and by every video
     * frame, so the paints and views are built once. textSizeSmall and textSizeBig are pixel
     * sizes, and drawLines are route points in frame pixels.
     */
    data class DrawInfo(
            val pathPicInfo: PathPicInfo,
            val width: Int,
            val height: Int,
            val textSizeSmall: Int,
            val textSizeBig: Int,
            val widthMaxTexts: Int,
            val drawLines: List<List<Point>>,
            val ltView: View?,//左下角
            val rbView: View?,//右下角
            val pathPaint: Paint,
            val arrowPaint: Paint,
            val bgPaint: Paint,
            val mapBackground: Bitmap) {
        /**
         * Total points in all segments. generateFrame uses it as the default limit, so the whole
         * route is drawn.
         */
        val pointCount: Int get() = drawLines.sumBy { it.size }
    }

    /**
     * @param drawCount 所有点的总个数，保证最多只画这么多点
     */
    private fun drawPath(canvas: Canvas, line: List<Point>, pathPaint: Paint, arrowPaint: Paint, drawCount: Int) {
        // pathOne holds the full line. pathArrow follows the same points but keeps only every Nth
        // segment, so long lines get fewer arrows.
        val pathOne = Path()
        val pathArrow = Path()
        if (line.size > 1) {
            pathOne.reset()
            var left = line[0].x
            var top = line[0].y
            var right = line[0].x
            var bottom = line[0].y
            var latLngPrevious: Point? = null
            val num = line.size
            // Arrow thinning: more than 800 points uses every 3rd segment, more than 400 every
            // 2nd, otherwise every segment.
            val countWithOneImg = when {
                num > 800 -> 3
                num > 400 -> 2
                else -> 1
            }
            var i = 0
            var count = 0
            for (p in line) {
                if (count >= drawCount) {
                    break
                }
                if (count == 0) {
                    pathOne.moveTo(p.x.toFloat(), p.y.toFloat())
                    pathArrow.moveTo(p.x.toFloat(), p.y.toFloat())
                } else if (latLngPrevious != null) {
                    //两个点直接连线
                    pathOne.quadTo(((p.x + latLngPrevious.x) / 2).toFloat(), ((p.y + latLngPrevious.y) / 2).toFloat(),
                            p.x.toFloat(), p.y.toFloat())

                    val index = i++ % countWithOneImg
                    if (index == 0) {
                        pathArrow.quadTo(((p.x + latLngPrevious.x) / 2).toFloat(), ((p.y + latLngPrevious.y) / 2).toFloat(),
                                p.x.toFloat(), p.y.toFloat())
                    }
                }
                ++count
                // Bounds cover only the points drawn so far, so in a partial frame the clip and
                // the arrow test follow the drawn part.
                left = Math.min(p.x, left)
                right = Math.max(p.x, right)
                top = Math.min(p.y, top)
                bottom = Math.max(p.y, bottom)
                latLngPrevious = p
            }
            // Saving the count and restoring to it removes the clip even if drawing left extra
            // saves on the stack.
            val restoreCount = canvas.saveCount
            canvas.save()
            val edgeOffset = pathPaint.strokeWidth
            // The clip is padded by the line width so round caps and the shadow at the edges are
            // not cut off.
            canvas.clipRect(left - edgeOffset, top - edgeOffset, right + edgeOffset, bottom + edgeOffset)
            canvas.drawPath(pathOne, pathPaint)
            // Arrows are drawn only when the drawn part spans more than 200 px in both directions;
            // smaller routes get just the line.
            if (right - left > 200 && bottom - top > 200) {
                canvas.drawPath(pathArrow, arrowPaint)
            }

            canvas.restoreToCount(restoreCount)
        }
    }

    /**
     * One bottom-panel entry. setValue renders it as name:data unit, with only the data part
     * enlarged.
     */
    data class DataInfo(val name: String, val data: String, val unit: String)

    @JvmStatic
    fun generatePathBitmap(context: Context, pathPicInfo: PathPicInfo): Bitmap? {
        val drawInfo = pathPicInfo.getDrawInfo(context)
        val mapBitmap: Bitmap? = generateFrame(pathPicInfo, drawInfo)
        return mapBitmap
    }

    /**
     * Draws up to drawCount points in segment order, then the title and bottom panels, onto
     * otherBg. By default it draws all points onto the DrawInfo's own background. Returns null
     * without drawInfo or background.
     */
    private fun generateFrame(pathPicInfo: PathPicInfo, drawInfo: DrawInfo?, drawCount: Int = drawInfo?.pointCount ?: 0, otherBg: Bitmap? = drawInfo?.mapBackground): Bitmap? {
        if (drawInfo == null || otherBg == null) {
            return null
        }
        val canvas = Canvas(otherBg)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val drawLines = drawInfo.drawLines
        var count = 0
        for (line in drawLines) {
            if (count >= drawCount) {
                break
            }
            // Gives the segment that crosses the limit only the remaining budget. Example:
            // segments of 50 and 30 with drawCount 60 draw 50, then 10, then stop.
            if (line.size > drawCount - count) {
                drawPath(canvas, line, drawInfo.pathPaint, drawInfo.arrowPaint, drawCount - count)
            } else {
                drawPath(canvas, line, drawInfo.pathPaint, drawInfo.arrowPaint, line.size)
            }
            count += line.size
        }

        pathPicInfo.trackName?.let {
            val textSize = if (it.length > drawInfo.widthMaxTexts) drawInfo.textSizeSmall else drawInfo.textSizeBig
            // The title bar is 2.5 × the big text height, the same height getDrawInfo reserved
            // above the route. The text is inset by the small text size on both sides.
            val topRect2 = (drawInfo.textSizeBig * 2.5f).toInt()
            //标题
            canvas.drawRect(0f, 0f, drawInfo.width.toFloat(), topRect2.toFloat(), drawInfo.bgPaint)
            val inRect = Rect(drawInfo.textSizeSmall, 0, drawInfo.width - drawInfo.textSizeSmall, topRect2)
            ViewDrawUtils.drawStaticLayoutCenterRect(canvas, inRect, it, Layout.Alignment.ALIGN_CENTER,
                    textSize, pathPicInfo.textColor, false, 2f)
        }
        // A shared backdrop strip is drawn only when both panels exist. It uses the shorter
        // panel's height so it sits under both.
        if (drawInfo.ltView != null && drawInfo.rbView != null) {
            val bottomHeight = Math.min(drawInfo.ltView.measuredHeight, drawInfo.rbView.measuredHeight)
            canvas.drawRect(0f, (drawInfo.height - bottomHeight).toFloat(), drawInfo.width.toFloat(), drawInfo.height.toFloat(), drawInfo.bgPaint)
        }
        drawInfo.ltView?.let {
            canvas.save()
            // Panels were measured and laid out at creation, so they are drawn by moving the
            // canvas to the bottom-left and bottom-right corners.
            canvas.translate(0f, (drawInfo.height - it.measuredHeight).toFloat())
            it.draw(canvas)
            canvas.restore()
        }
        drawInfo.rbView?.let {
            canvas.save()
            canvas.translate((drawInfo.width - it.measuredWidth).toFloat(), (drawInfo.height - it.measuredHeight).toFloat())
            it.draw(canvas)
            canvas.restore()
        }
        return otherBg
    }

    /**
     * Builds the bottom-left panel from the layout, with the type title in big text and up to four
     * data entries in small text. Returns null if the type or the data list is null or empty, so
     * entries past the fourth are not shown. The view is measured unconstrained and laid out at
     * its own size, so it can be drawn straight onto a canvas.
     */
    private fun drawLeftButtomValue(context: Context, type: String?, datas: List<DataInfo>?, textSizeSmall: Int, textSizeBig: Int, textColor: Int): View? {
        if (type.isNullOrEmpty() || datas.isNullOrEmpty()) {
            return null
        }
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_track_path_data, null)
        inflate.setPadding(textSizeSmall, textSizeSmall, textSizeSmall, textSizeSmall)
        val tvType = inflate.findViewById<TextView>(R.id.tvType)
        tvType.textColor = textColor
        tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBig.toFloat())
        tvType.text = type
        inflate.findViewById<LinearLayout>(R.id.llItem1).setPadding(textSizeBig, 0, 0, 0)
        inflate.findViewById<LinearLayout>(R.id.llItem2).setPadding(textSizeBig, 0, 0, 0)

        // The null check above makes the non-null assertion hold here.
        val size = datas!!.size
        // Scale that brings the data value from small text up to big text. Example: 57 / 38 = 1.5.
        val relativeSize = textSizeBig.toFloat() / textSizeSmall
        if (size > 0) {
            val tvData = inflate.findViewById<TextView>(R.id.tvValue1)
            setValue(tvData, textColor, textSizeSmall, relativeSize, datas[0])
        }
        if (size > 1) {
            val tvData = inflate.findViewById<TextView>(R.id.tvValue2)
            setValue(tvData, textColor, textSizeSmall, relativeSize, datas[1])
        }
        if (size > 2) {
            val tvData = inflate.findViewById<TextView>(R.id.tvValue3)
            setValue(tvData, textColor, textSizeSmall, relativeSize, datas[2])
        }
        if (size > 3) {
            val tvData = inflate.findViewById<TextView>(R.id.tvValue4)
            setValue(tvData, textColor, textSizeSmall, relativeSize, datas[3])
        }
        //固定第一块和第二块的间距
        inflate.findViewById<Space>(R.id.space1).layoutParams.height = textSizeSmall
        inflate.findViewById<Space>(R.id.space2).layoutParams.height = textSizeSmall
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        inflate.measure(makeMeasureSpec, makeMeasureSpec)
        inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
        return inflate
    }

    /**
     * Sets colour and small size on the text view and enlarges only the value part. Example: name
     * "Dist", data "12.5", unit "km" gives "Dist:12.5km" with characters 5..9 enlarged.
     */
    private fun setValue(tvValue: TextView, textColor: Int, textSizeSmall: Int, relativeSize: Float, data: DataInfo) {
        tvValue.textColor = textColor
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall.toFloat())
        val dataSpan = SpannableString(data.name + ":" + data.data + data.unit)
        dataSpan.setSpan(RelativeSizeSpan(relativeSize), data.name.length + 1, data.name.length + 1 + data.data.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvValue.text = dataSpan
    }

    /**
     * Builds the bottom-right panel with the creator nickname (limited to 10 characters, then two
     * spaces) followed by the formatted time. The nickname is enlarged to 80% of the big-to-small
     * ratio. The logo height follows the big text size.
     */
    private fun drawRightButtomValue(context: Context, originCreaterId: Long, originCreaterNickname: String?, time: Long, textSizeSmall: Int, textSizeBig: Int, textColor: Int): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_track_path_creater, null)
        inflate.setPadding(textSizeSmall, textSizeSmall, textSizeSmall, textSizeSmall)
        val tvBottom = inflate.findViewById<TextView>(R.id.tvCreatorAndTime)
        tvBottom.setPadding(textSizeSmall, 0, 0, 0)
        tvBottom.textColor = textColor
        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall.toFloat())
        val name = if (originCreaterNickname == null) "" else StringUtils.limitedCharLength(originCreaterNickname, 10) + "  "
        val dataSpan = SpannableString(name + DateUtil.formatDateTime(time))
        if (originCreaterNickname != null) {
            val relativeSize = textSizeBig.toFloat() / textSizeSmall * 0.8f
            dataSpan.setSpan(RelativeSizeSpan(relativeSize), 0, name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        tvBottom.text = dataSpan

        inflate.findViewById<Space>(R.id.space).layoutParams.height = textSizeSmall
        inflate.findViewById<ImageViewWidthFit>(R.id.ivLogo).layoutParams.height = textSizeBig
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        inflate.measure(makeMeasureSpec, makeMeasureSpec)
        inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
        return inflate

    }

    @JvmStatic
    fun generateVideo(context: Context, pathPicInfo: PathPicInfo, videoPath: String, picNum: Int, listener: ResultCallback<Boolean>) {
        // Each call gets its own frame folder, so concurrent exports do not mix frames.
        val folderPath = FilePaths.getVideoTrackDir() + "/" + FilePaths.nextUniqueTimestamp()
        doAsync {

            val frameNum = generateVideoBitmaps(context, pathPicInfo, folderPath, picNum)
            if (frameNum > 0) {
                // The digit count of picNum sets the frame name width. It matches the
                // DecimalFormat pattern in generateVideoBitmaps (for example picNum 90 gives f%02d
                // and files f01, f02, …).
                val picLen = "$picNum".length

                // Scales to the frame size rounded down to even numbers, for example 1081 × 733
                // becomes 1080 × 732. This is left out when no picture size has been recorded.
                val sizeCommand = if (pathPicInfo.imageWidth > 0 && pathPicInfo.imageHeight > 0) {
                    "-vf scale=${pathPicInfo.imageWidth / 2 * 2}:${pathPicInfo.imageHeight / 2 * 2}"
                } else {
                    ""
                }
                // Frame rate is picNum / 9, so about picNum frames play for about nine seconds (90
                // gives 10 fps). The command is split on single spaces below, so each argument,
                // including the paths, must not contain a space.
                val command = "-threads 6 -f image2 -i $folderPath/f%0${picLen}d -vcodec libx264 -crf 15 $sizeCommand -r ${picNum / 9} -b:v 30000k $videoPath"

                val ffmpeg = FFmpeg()
                try {
                    // The encoder binary has to load before execute. Each outcome reports to the
                    // listener once. Both execute outcomes delete the frame folder in the
                    // background, and a successful result is also passed to the media scanner.
                    ffmpeg.loadBinary(object : LoadBinaryResponseHandler() {
                        override fun onFailure() {
                            super.onFailure()
                            listener.onResult(false)
                        }

                        override fun onSuccess() {
                            super.onSuccess()
                            try {
                                ffmpeg.execute(command.split(" ").toTypedArray(), object : ExecuteBinaryResponseHandler() {
                                    override fun onSuccess(message: String) {
                                        listener.onResult(true)
                                        MediaScanner.getInstace().scanFile(MediaScanner.ScanFile(videoPath, "video/mpeg"))
                                        doAsync {
                                            FileUtil.deleteFile(folderPath)
                                        }
                                    }

                                    override fun onFailure(message: String) {
                                        listener.onResult(false)
                                        doAsync {
                                            FileUtil.deleteFile(folderPath)
                                        }
                                    }
                                })
                            } catch (e: Exception) {
                                e.printStackTrace()
                                listener.onResult(false)
                                doAsync {
                                    FileUtil.deleteFile(folderPath)
                                }
                            }
                        }

                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.onResult(false)
                }
            } else {
                listener.onResult(false)
            }
        }
    }

    @JvmStatic
    fun generateVideoBitmaps(context: Context, pathPicInfo: PathPicInfo, folderPath: String, picNum: Int): Int {
        var frames = 0
        val drawInfo = pathPicInfo.getDrawInfo(context)
        if (drawInfo == null) {
            return 0
        }
        val pointCount: Int = drawInfo.pointCount
        // Example: 1000 points and picNum 90 give a step of 11, so i runs 0, 11, …, 990 and 91
        // frames are written. The first frame has i = 0, so it shows the map and texts but no
        // route.
        val picStep = Math.max(pointCount / picNum, 1)
        val picLen = "$picNum".length
        val sbZero = StringBuilder()
        for (i in 0 until picLen) {
            sbZero.append("0")
        }
        val instance = DecimalFormat(sbZero.toString())
        for (i in 0 until pointCount step picStep) {
            // Each frame starts from a bitmap made from the shared background, so the route drawn
            // for one frame does not carry into the next through mapBackground.
            val mapBitmap = Bitmap.createBitmap(drawInfo.mapBackground)
            val bmp: Bitmap? = generateFrame(pathPicInfo, drawInfo, i, mapBitmap)
            if (bmp != null) {
                ++frames
                //生成图片
                if (!BitmapHelper.saveBitmap(folderPath + "/f" + instance.format(frames), bmp, true, Bitmap.CompressFormat.JPEG)) {
                    FileUtil.deleteFile(folderPath)
                    frames = 0
                    break;
                }
            }
        }
        return frames
    }

    /**
     * Projects one segment to frame pixels and thins it. The first point is kept, and later points
     * only when they move more than 6 px in x or y from the last kept point. The final point is
     * then added again, so it can appear twice. A segment with 0 or 1 points gives an empty list.
     */
    private fun getPathPoints(line: List<LineLatlng>, minX: Int, minY: Int, mapTileSize: Int, zoom: Int): List<Point> {
        val pints = ArrayList<Point>(line.size)
        if (line.size > 1) {
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var right = 0
            var bottom = 0
            var lastAddedX = 0
            var lastAddedY = 0
            var lastPoint: Point? = null
            for (p1 in line) {
                val p = p1.gpsLatlng
                val pixel = TileMath.latLngToPoint(mapTileSize, p.latitude, p.longitude, zoom, null)
                val point = Point(pixel.x - minX, pixel.y - minY)
                if (lastPoint == null) {
                    pints.add(point)
                    left = point.x
                    right = left
                    top = point.y
                    bottom = top
                    lastAddedX = point.x
                    lastAddedY = point.y
                } else if (Math.abs(point.x - lastAddedX) > 6 || Math.abs(point.y - lastAddedY) > 6) {
                    //判断是否在同一个位置
                    left = Math.min(point.x, left)
                    right = Math.max(point.x, right)
                    top = Math.min(point.y, top)
                    bottom = Math.max(point.y, bottom)
                    pints.add(point)
                    lastAddedX = point.x
                    lastAddedY = point.y
                }
                lastPoint = point
            }
            lastPoint?.let {
                pints.add(it)
            }
        }
        return pints
    }

    @JvmStatic
    fun getCachePath(picInfo: TrackPathUtil.PathPicInfo): String {
        // Cache file name: a sanitized form of the track name plus this info's hashCode. Since the
        // hash includes imageWidth and imageHeight, the name depends on whether getDrawInfo has
        // run.
        return FilePaths.getShareDir() + "/" + FileUtil.getValidFileName(FileUtil.getFileName(picInfo.trackName), "-") + "-" + picInfo.hashCode() + ".jpg"
    }


    /**
     * Arrow stamp pointing along +x, in units of 0.3 × line width: a shaft up to 5 units, then a
     * head to 10 units. Example: line width 12 gives 3.6 px units, so the arrow is 36 px long and
     * 21.6 px wide.
     */
    private fun makeArraw(strokeWidth: Int): Path {
        val path = Path()
        val interval: Float = strokeWidth * 0.3f
        path.moveTo(0f, interval)
        path.lineTo(5 * interval, interval)
        path.lineTo(2.5f * interval, 3 * interval)
        path.lineTo(10 * interval, 0f)
        path.lineTo(2.5f * interval, -3 * interval)
        path.lineTo(5 * interval, -interval)
        path.lineTo(0f, -interval)
        return path
    }

    /**
     * Stamps the arrow shape every arrawInterval pixels along the path, starting at its beginning.
     * MORPH bends each arrow along the curve. The grey shadow keeps the white arrows visible on
     * light tiles.
     */
    fun getArrowPaint(arrawInterval: Int, strokeWidth: Int): Paint {
        val paint = Paint()
        paint.color = 0xeeffffff.toInt()
        paint.isAntiAlias = true
        paint.pathEffect = PathDashPathEffect(makeArraw(strokeWidth), arrawInterval.toFloat(), 0f, PathDashPathEffect.Style.MORPH)
        paint.setShadowLayer(2f, 1f, 1f, 0xff888888.toInt())
        return paint
    }

}
