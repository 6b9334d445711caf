/*
 * Base for map polylines. It holds the AMap Polyline and the PolylineOptions it draws from, and
 * declares chainable setters that subclasses implement. It also supplies a shared helper that
 * draws arrowhead bitmaps sized to a line width and caches them in a static map of soft
 * references.
 */
package com.pelbevik.evrorel.map.model.interfaces;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 地图线路接口
 */
public abstract class ILine extends ILayer {
    /**
     * Values for setArrowType.
     */
    public static final int ArrowTypeNone = 0;//没有箭头
    public static final int ArrowTypePositive = 1;//正箭头
    public static final int ArrowTypeNegative = 2;//反箭头

    /**
     * Empty marker annotation on setArrowType's parameter. It lists no allowed values by itself.
     */
    public @interface ArrowType {
    }

    protected Polyline polyline;
    protected PolylineOptions options = new PolylineOptions();

    /**
     * 设置线路颜色及宽度
     *
     * @param lineColor 线路颜色
     * @param lineWidth 线路宽度
     */
    public abstract ILine setLineColorAndWidth(int lineColor, int lineWidth);

    /**
     * 设置坐标数据
     *
     * @param mapCorrectTypeSource 地图坐标系类型
     */
    public abstract ILine add(List<LatLng> latLngs, CoordinateCorrectType mapCorrectTypeSource);

    /**
     * 修改坐标
     *
     * @param mapCorrectTypeSource 地图坐标系类型
     */
    public abstract ILine setLinePoints(List<LatLng> latLngs, CoordinateCorrectType mapCorrectTypeSource);

    /**
     * 坐标坐标转换
     *
     * @param mapCorrectTypeSource 地图坐标系类型
     */
    public abstract ILine setMapCorrectType(CoordinateCorrectType mapCorrectTypeSource);

    /**
     * 图层透明度 0~1
     */
    public abstract ILine setTransparency(float transparency);

    /**
     * 是否虚线
     */
    public abstract ILine setDotLine(boolean isDot);

    public abstract ILine setArrowType(@ArrowType int arrowType);

    public abstract ILine colorValues(List<Integer> valColorArr);


    /**
     * Keyed by width and color. Soft references let the collector reclaim bitmaps under memory
     * pressure, and a cleared entry is simply redrawn.
     */
    private static HashMap<String, SoftReference<Bitmap>> arrowBitmaps = new HashMap<>();


    /**
     * 创建指定颜色及宽度的箭头图片
     */
    public static Bitmap getArrowBitmap(int drawColor, int lineWidth) {
        // Width 10 with white (-1) gives the key "10--1".
        String key = lineWidth + "-" + drawColor;
        SoftReference<Bitmap> exist = arrowBitmaps.get(key);
        // get() is checked again because the referent may have been cleared after the map lookup.
        if (exist != null && exist.get() != null) {
            return exist.get();
        }
        // Side length is the larger of 7dp in pixels and 1.3 × line width. If 7dp converts to 14
        // px, width 10 gives max(14, 13) = 14, and width 20 gives 26.
        int pointRadius = (int) PxUtil.dip2px(7f);
        int width = (int) (lineWidth * 1.3f);
        if (pointRadius >= width) {
            width = pointRadius;
        }
        int length = width;

        int alphaBlack = 0xEE000000;

        // Bottom-left, up to top center, to bottom-right, in to the middle, and back: a notched
        // arrowhead pointing up.
        Path path = new Path();
        path.moveTo(0, length);
        path.lineTo(length / 2, 0);
        path.lineTo(length, length);
        path.lineTo(length / 2, length / 2);
        path.lineTo(0, length);
        // ARGB_4444 uses half the memory of ARGB_8888, with coarser color depth.
        Bitmap b = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(b);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mPaint);
        // A white fill is drawn first, then a thin, nearly opaque black outline over its edge.
        mPaint.setColor(alphaBlack);
        mPaint.setStrokeWidth(0.8f);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mPaint);

        arrowBitmaps.put(key, new SoftReference<>(b));
        return b;
    }
}
