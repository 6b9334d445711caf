/*
 * Renders lists of track coordinates into a square thumbnail bitmap, with each track drawn as a
 * red line on a grey background. createThumb collects the latitude/longitude span of every point
 * and picks a projection zoom at which that span fits within about 1000 pixels. It then projects
 * each track into pixel coordinates relative to the bitmap's top-left corner and passes every
 * track with more than one point to drawPath. drawPath smooths the track with quadratic curves and
 * strokes it. When the span is too small, createThumb returns null instead of a bitmap.
 */
package com.pelbevik.evrorel.tools.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Point
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.evrorel.map.util.MapProjection
import com.pelbevik.evrorel.tools.model.GeoSpan
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object TrackThumbUtil {
    /**
     * Strokes one track whose points are already in bitmap pixels and draws nothing for fewer than
     * two points; each curve's control point is the integer midpoint of the previous and current
     * point.
     */
    private fun drawPath(canvas: Canvas, line: List<Point>, pathPaint: Paint) {
        val path = Path()

        val paths = Path()
        if (line.size > 1) {
            // 绘制各路段
            path.reset()

            val simple: Int = if (line.size > 800) {
                3
            } else if (line.size > 400) {
                2
            } else {
                1
            }

            var lastPt: Point? = null
            var x1 = 0
            var y1 = 0
            var x2 = 0
            var y2 = 0
            for (index in line.indices) {
                val p = line[index]
                if (index == 0) {
                    path.moveTo(p.x.toFloat(), p.y.toFloat())
                    paths.moveTo(p.x.toFloat(), p.y.toFloat())
                } else {
                    if (lastPt != null) {
                        path.quadTo(
                            ((p.x + lastPt.x) / 2).toFloat(),
                            ((p.y + lastPt.y) / 2).toFloat(),
                            p.x.toFloat(),
                            p.y.toFloat()
                        )

                        if (0 % simple == 0) {
                            paths.quadTo(
                                ((p.x + lastPt.x) / 2).toFloat(),
                                ((p.y + lastPt.y) / 2).toFloat(),
                                p.x.toFloat(),
                                p.y.toFloat()
                            )
                        }
                    }
                }
                // Running bounds of the points, later padded by the stroke width to form the clip
                // rectangle.
                x1 = min(p.x, x1)
                x2 = max(p.x, x2)
                y1 = min(p.y, y1)
                y2 = max(p.y, y2)
                lastPt = p
            }

            // 必须处理存档，不影响其他绘制
            val count = canvas.saveCount
            canvas.save()
            val sw = pathPaint.strokeWidth
            canvas.clipRect(x1 - sw, y1 - sw, x2 + sw, y2 + sw)
            canvas.drawPath(path, pathPaint)
            canvas.restoreToCount(count)

        }
    }

    fun createThumb(points: List<List<LineLatlng>>): Bitmap? {
        /// 获取经纬度范围
        val span = GeoSpan()
        points.forEach {
            it.forEach { t ->
                span.add(t.gpsLatlng)
            }
        }
        /// 获取合适的缩放级别
        val minPt: IntArray
        val maxPt: IntArray
        val size: Double
        // A single point, or a line of constant latitude or longitude, has a span of at most
        // 0.000001 degrees and yields null.
        if (span.latSpan() <= 0.000001 || span.lonSpan() <= 0.000001) {
            return null
        }

        // Projects the corners at zoom 18 with 256-pixel tiles; size is the larger pixel extent
        // plus a 20% margin.
        val minPoint = MapProjection.latLongToPixelXY(256, span.minLat, span.minLon, 18, null)
        val maxPoint = MapProjection.latLongToPixelXY(256, span.maxLat, span.maxLon, 18, null)
        size =
            max(max(minPoint.x, maxPoint.x) - min(minPoint.x, maxPoint.x), max(minPoint.y, maxPoint.y) - min(minPoint.y, maxPoint.y)) * 1.2
        var zoom = 18
        var mapsize = 1000

        var csize = size
        // Each zoom step down halves the pixel extent; for example, size 3000 becomes 1500 at zoom
        // 17 and 750 at zoom 16, where the loop stops.
        while (csize > mapsize) {
            zoom--
            csize /= 2.0
        }

        /// 绘制
        minPt = MapProjection.latLongToPixelXY(256, span.minLat, span.minLon, zoom)
        maxPt = MapProjection.latLongToPixelXY(256, span.maxLat, span.maxLon, zoom)
        val center = intArrayOf((minPt[0] + maxPt[0]) / 2, (minPt[1] + maxPt[1]) / 2)
        // 轨迹大小
        val tsize = (max(abs(maxPt[0] - minPt[0]), abs(maxPt[1] - minPt[1])) * 0.6).toInt()

        val topleft = Point(center[0] - tsize, center[1] - tsize)
        // The side is 2 * tsize + 1; for example, an extent of 500 gives tsize 300 and a 601-pixel
        // bitmap.
        val width = center[0] + tsize - topleft.x + 1
        val height = center[1] + tsize - topleft.y + 1

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // 白底叠加半透明黑色
        canvas.drawColor(Color.WHITE)
        // The semi-transparent black drawn over white produces the grey background.
        canvas.drawColor(0x55000000)


        // The stroke is 0.8% of the bitmap width (about 4.8 px for 601 px) and is raised to 1 px
        // for small bitmaps.
        var sw = bitmap.width * 0.008f
        if (sw < 1) {
            sw = 1f
        }

        val paint = Paint().apply {
            this.isAntiAlias = true

            this.color = Color.RED
            this.strokeWidth = sw
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isDither = true
            pathEffect = CornerPathEffect(sw / 2)

            setShadowLayer(1f, 1f, 1f, -0x56000000)
        }


        points.forEach {
            if (it.size > 1) {
                val list = it.map {
                    val pt = MapProjection.latLongToPixelXY(
                        256,
                        it.gpsLatlng.latitude,
                        it.gpsLatlng.longitude,
                        zoom
                    )
                    // Subtracting topleft moves projected pixels into bitmap coordinates.
                    Point(pt[0] - topleft.x, pt[1] - topleft.y)
                }

                drawPath(canvas, list, paint)
            }
        }



        return bitmap
    }
}
