/*
 * Abstract base for map polylines whose chainable setters each return the line; subclasses keep
 * the drawn AMap Polyline and the PolylineOptions used to build it. A static helper paints a white
 * arrow-head bitmap with a dark outline. It caches the bitmap by width and type behind soft
 * references, so a reclaimed bitmap is rebuilt.
 */
package com.evrorel.map.model.interfaces;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import app.util.AppContext;
import app.util.DensityUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：折线
 */
public abstract class ILine extends MapOverlay {
    public static final int ARROW_NONE = 0;
    public static final int ARROW_START = 1;
    public static final int ARROW_END = 2;
    /**
     * Shared by all lines; a reclaimed entry is rebuilt and overwritten on the next request.
     */
    private static HashMap<String, SoftReference<Bitmap>> arrowBitmapCache = new HashMap<>();
    protected Polyline polyline;

    protected PolylineOptions polylineOptions = new PolylineOptions();
    public abstract ILine setWidth(float wid);
    public abstract ILine setRange(int start, int end);
    public abstract ILine setCoordinateType(CoordinateCorrectType type);
    public abstract ILine setColors(List<Integer> colors);
    public abstract ILine setPoints(java.util.List<LatLng> value, CoordinateCorrectType type);
    public abstract ILine setArrowType(@ArrowType int arrowType);
    public abstract ILine updatePoints(java.util.List<LatLng> value, CoordinateCorrectType type);
    public abstract ILine setDottedLine(boolean dotted);

    /**
     * Builds a white arrow icon sized to the line width and caches it per width and type.
     */
    public static Bitmap createArrowBitmap(int type, int width) {
        // For example, width 10 and type 2 give the key "10-2".
        String key = width + "-" + type;
       SoftReference<Bitmap> softReference = arrowBitmapCache.get(key);
        if(softReference != null){
            Bitmap old = softReference.get();
            if(old != null) return old;
        }

        // The square's side is the larger of 7dp and 1.3 times the line width: at density 3, 7dp
        // is 21 px, so width 10 (13 px) still yields 21 px.
        int w = (int) DensityUtils.dpToPx(AppContext.getContext(), 7.0f);
        int h = (int) (width * 1.3f);
        if(w >= h) h = w;
        // Traces a chevron in the h-by-h square: bottom-left, top centre, bottom-right, in to the
        // centre notch, then back.
        Path path = new Path();
        path.moveTo(0, h);
        path.lineTo(h/2, 0);
        path.lineTo(h, h);
        path.lineTo(h/2, h/2);
        path.lineTo(0, h);
        Bitmap bitmap = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        // Redraws the same path as a thin, nearly opaque black outline over the white fill.
        paint.setColor(0xEE000000);
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        arrowBitmapCache.put(key, new SoftReference<>(bitmap));
        return bitmap;
    }

    public @interface ArrowType{}
}
