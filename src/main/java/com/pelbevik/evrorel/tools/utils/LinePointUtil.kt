/*
 * Computes straight-line distances between chart data points and the shortest distance from a
 * point to a line segment. pointToLineDistance uses pointDistance for the three sides of the
 * triangle formed by the point and the two segment ends. It then returns either one end's distance
 * or the triangle's height over the segment.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint
import kotlin.math.sqrt

/**
 * 描述：点的距离工具类
 */
object LinePointUtil {
    /**
     * 两点距离
     */
    fun pointDistance(point1: DataPoint, point2: DataPoint): Double {
        // Euclidean distance; for example (0,0) and (3,4) give sqrt(9 + 16) = 5.
        return sqrt((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y))
    }

    /**
     * 点到线段的距离
     *
     * @param point 点的坐标
     * @param line1 线段端点1的坐标
     * @param line2 线段端点2的坐标
     * @return 点到线段的距离
     */
    fun pointToLineDistance(point: DataPoint, line1: DataPoint, line2: DataPoint): Double {
        val a: Double //线段的长度

        val b: Double //端点1到点的距离

        val c: Double //端点2到点的距离

        val h: Double

        // For a zero-length segment a is 0, so b equals c and the check below returns b.
        a = pointDistance(line1, line2)
        b = pointDistance(line1, point)
        c = pointDistance(line2, point)

        if (b + c <= a) { //点在线段上
            return 0.0
        }
        // By the law of cosines, the angle at line1 is right or obtuse here, so line1 is the
        // nearest point of the segment; for segment (0,0)-(2,0) and point (-1,1), 10 >= 4 + 2 and
        // √2 is returned.
        if (c * c >= a * a + b * b) { //点距离端点1更近
            return b
        }
        if (b * b >= a * a + c * c) { //点距离端点2更近
            return c
        }
        //半周长
        val p = (a + b + c) / 2.0
        //海伦公式求面积
        val s = sqrt(p * (p - a) * (p - b) * (p - c))
        //返回点到线的距离（利用三角形面积公式求高）
        h = 2 * s / a

        // The foot of the perpendicular lies inside the segment; for segment (0,0)-(4,0) and point
        // (2,3), a = 4, b = c = √13, Heron gives s = 6, and h = 2*6/4 = 3.
        return h
    }

}
