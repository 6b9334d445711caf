/*
 * Draws direction arrows along a map polyline as rotated bitmap markers. setPoints checks its
 * input, then on a background thread walks the line and places arrows so they sit about 130dp of
 * screen distance apart, storing them in arrowPoints. Its main-thread callback then calls
 * updateMarkers, which picks at most nine arrows that lie inside the visible GPS span and replaces
 * the current map markers with them. The computing, updating and updatePending flags order this
 * work: no markers are built while arrows are being computed, and a request made during an update
 * runs again once that update ends. The cached first two points, point count and zoom let a
 * repeated setPoints for the same line skip the work.
 */
package com.evrorel.map.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;

import app.util.DensityUtils;
import app.util.GeoUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evrorel.map.model.interfaces.ILine;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class ArrowPathOverlay {
    /**
     * All pixel math below uses this zoom with 256-pixel tiles, so integer pixel coordinates keep
     * fine precision.
     */
    private final int maxZoom = 22;


    /**
     * One arrow for a segment: it sits at the segment midpoint and points along the bearing from
     * its start to its end.
     */
    private class ArrowPoint {
        public LatLng midPoint;
        public int heading;
        public LatLng gpsPoint;
        public CoordinateCorrectType coordinateType;
        public ArrowPoint(LatLng from, LatLng to,CoordinateCorrectType aCoordinate){
            coordinateType = aCoordinate;
            Point pixelFrom = TileMath.toPixel(256, from.latitude, from.longitude, maxZoom, null);
            Point pixelTo = TileMath.toPixel(256, to.latitude, to.longitude, maxZoom, null);
            // The midpoint is averaged in projected pixel space at maxZoom rather than in degrees,
            // then turned back into a LatLng.
            midPoint = TileMath.fromPixel(256,(pixelFrom.x + pixelTo.x)/2,(pixelFrom.y + pixelTo.y)/2, maxZoom);
            // The GPS copy is only used by updateMarkers to test visibility against the map's GPS
            // span.
            gpsPoint = GeoUtils.convertCoord(midPoint,aCoordinate,CoordinateCorrectType.gps);
            heading = (int)GeoUtils.bearing(from.latitude,from.longitude,to.latitude,to.longitude);
        }

        public Bitmap renderBitmap(int aColor,int aWidth,boolean isPathPositive){
            Bitmap anArrowMap = ILine.createArrowBitmap(aColor, aWidth);
            Bitmap toRenderMap = Bitmap.createBitmap((int) (anArrowMap.getWidth() * 1.5f), (int) (anArrowMap.getHeight()* 1.5f), Bitmap.Config.ARGB_4444);//确保旋转以后图像可完全显示
            Canvas canvas = new Canvas(toRenderMap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // For a reversed path the arrow is turned half a circle, e.g. heading 270 becomes (270
            // + 180) % 360 = 90.
            int rotateDegree = heading;
            if(!isPathPositive){
                rotateDegree += 180;
                rotateDegree %= 360;
            }
            canvas.save();
            canvas.rotate(rotateDegree, toRenderMap.getWidth() / 2, toRenderMap.getHeight() / 2);//进行角度的旋转
            Paint p = new Paint();
            p.setAntiAlias(true);
            // The arrow is centred in the larger canvas, so rotating about the canvas centre turns
            // it in place.
            canvas.drawBitmap(anArrowMap, (toRenderMap.getWidth() - anArrowMap.getWidth()) / 2, (toRenderMap.getHeight() - anArrowMap.getHeight()) / 2, p);
            canvas.restore();
            return toRenderMap;
        }
    }


    private BaseMapView mapView;



    /**
     * Guarded by synchronizing on the list itself, as is arrowPoints below; the map markers
     * currently shown.
     */
    private final List<Marker> markers =new LinkedList<>();
    private final List<ArrowPoint> arrowPoints = new LinkedList<>();
    private volatile int lineColor;
    private volatile int lineWidth;
    private volatile boolean isPathPositive;// true为正向，false为逆向
    /**
     * True from the start of setPoints until its callback has stored the new arrows; updateMarkers
     * does nothing while it is set.
     */
    private volatile boolean computing = false;


    public ArrowPathOverlay(BaseMapView aMapView,int aLineColor,int aLineWidth) {
        isPathPositive = true;
        mapView = aMapView;
        lineColor = aLineColor;
        lineWidth = aLineWidth;
    }

    private void clearMarkers() {
        synchronized (markers) {
            if(!markers.isEmpty()) {
                for (Marker aMarker : markers) {
                    aMarker.remove();
                }
                markers.clear();
            }
        }
    }

    /**
     * Runs on the pool, so the clearing happens after this returns; resetting the cache makes the
     * next setPoints recompute.
     */
    public void clearArrows() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                clearMarkers();
                synchronized (arrowPoints) {
                    arrowPoints.clear();
                }



                cachedFirst = null;
                cachedSecond = null;
                cachedPointCount = 0;
                cachedZoom = 0;
            }
        });
    }


    public void setStyle(int aLineColor,int aLineWidth){
        lineColor = aLineColor;
        lineWidth = aLineWidth;
        MapLog.logError(this + " setLineColorAndWidth");
        updateMarkers();
    }

    /**
     * The cache describes the last computed line: its point count, integer zoom and first two
     * points.
     */
    private volatile int cachedPointCount = 0;

    private volatile int cachedZoom = 0;
    private LatLng cachedFirst = null;
    private LatLng cachedSecond = null;

    public void setPoints(final List<LatLng> latLngs, final CoordinateCorrectType coordinateCorrectType){
        // Fewer than three points or a zoom below 6 removes all arrows instead of computing them.
        if(latLngs == null || latLngs.size() < 3 || coordinateCorrectType == null || mapView == null || mapView.getZoomLevel() < 6) {
            clearArrows();
            return;
        }


        // The same line at the same integer zoom is skipped unless it gained at least six points,
        // e.g. cached 20 and now 25 is skipped, 26 recomputes; a shrunken list is also skipped.
        if( cachedFirst != null && cachedSecond != null ){
            int currentZoomLevel = (int)mapView.getZoomLevel();
            if(currentZoomLevel == cachedZoom) {
                if((latLngs.get(0).latitude == cachedFirst.latitude && latLngs.get(0).longitude == cachedFirst.longitude) &&
                        (latLngs.get(1).latitude == cachedSecond.latitude && latLngs.get(1).longitude == cachedSecond.longitude)){//判断是否是同一条线
                    if(latLngs.size() - cachedPointCount < 6){//如果点数变化小于6个点，则不做任何渲染
                        return;
                    }
                }
            }

        }


        computing = true;

        // The task reads the points through a soft reference and gives up with null if the list
        // has been collected.
        final SoftReference<List<LatLng>> pointsRef = new SoftReference<List<LatLng>>(latLngs);


        BackgroundExecutor.executeWithCallback(new Callable<List<ArrowPoint>>() {
            @Override
            public List<ArrowPoint> call() throws Exception {

                // The cache is cleared first, so a task that returns early leaves nothing that
                // would make the next call skip.
                cachedFirst = null;
                cachedSecond = null;
                cachedPointCount = 0;
                cachedZoom = 0;

                List<LatLng> newLatLngs = pointsRef.get();
                pointsRef.clear();
                if( mapView == null || newLatLngs == null || newLatLngs.size() < 3) {
                    return null;
                }

                // Three screen corners of a 130dp square give the degree span that this screen
                // distance covers at the current zoom and rotation.
                LatLng topLeftPoint = mapView.fromScreenPoint(0f, 0f);
                LatLng bottomRightPoint = mapView.fromScreenPoint(DensityUtils.dpToPx(mapView.getContext(), 130f), DensityUtils.dpToPx(mapView.getContext(), 130f));
                LatLng topRightPoint = mapView.fromScreenPoint(DensityUtils.dpToPx(mapView.getContext(), 130f), 0f);
                // Longitudes near zero at both corners are taken to mean the map projection is not
                // ready yet, so no arrows are made.
                if (Math.abs(topLeftPoint.longitude) < 0.001 && Math.abs(bottomRightPoint.longitude) < 0.001)
                    return null;


                MapLog.logError(ArrowPathOverlay.this + " setPoints excute");


                cachedFirst  = newLatLngs.get(0);
                cachedSecond = newLatLngs.get(1);
                cachedPointCount = newLatLngs.size();
                cachedZoom = (int)mapView.getZoomLevel();


                // Spacing thresholds in degrees: the combined change across the square's top edge
                // and right edge, for latitude and longitude separately.
                double latLapister = Math.hypot(topRightPoint.latitude - topLeftPoint.latitude, bottomRightPoint.latitude - topRightPoint.latitude);
                double lngLapister = Math.hypot(topRightPoint.longitude - topLeftPoint.longitude, bottomRightPoint.longitude - topRightPoint.longitude);

                List<ArrowPoint> aPreComputePoints = new ArrayList<ArrowPoint>();


                LatLng preLoc = null;
                double totalLatOffset = 0;
                double totalLngOffset = 0;

                // Short segments add up their offsets until they pass a threshold; a segment that
                // alone passes it is cut into several arrows.
                for (int aI = 0, aSize = newLatLngs.size(); aI < aSize; aI++) {
                    LatLng curLoc = newLatLngs.get(aI);
                    if (preLoc != null) {
                        double latOffset = curLoc.latitude - preLoc.latitude;
                        double lngOffset = curLoc.longitude - preLoc.longitude;
                        double absLatOffset = Math.abs(latOffset);
                        double absLngOffset = Math.abs(lngOffset);
                        // a long segment is split into several arrows along its pixel path
                        if (absLatOffset > latLapister || absLngOffset > lngLapister) {

                            // Number of pieces, e.g. a latitude change 3.2 times the threshold
                            // gives 3 pieces, so arrows end at one, two and three thirds of the
                            // pixel distance.
                            int offset = (int) Math.max(absLatOffset / latLapister, absLngOffset / lngLapister);
                            Point prePixel = TileMath.toPixel(256, preLoc.latitude, preLoc.longitude, maxZoom, null);
                            Point curPixel = TileMath.toPixel(256, curLoc.latitude, curLoc.longitude, maxZoom, null);

                            // Integer division can leave the last sub-point a few maxZoom pixels
                            // short of curLoc; preLoc is set to curLoc after the loop regardless.
                            int latPixelOffset = (curPixel.y - prePixel.y) / offset;
                            int lngPixelOffset = (curPixel.x - prePixel.x) / offset;

                            for (int aJ = 1; aJ <= offset; aJ++) {
                                Point newPoint = new Point(prePixel.x + aJ * lngPixelOffset, prePixel.y + aJ * latPixelOffset);
                                LatLng newLatLaning = TileMath.fromPixel(256, newPoint.x, newPoint.y, maxZoom);
                                aPreComputePoints.add(new ArrowPoint(preLoc, newLatLaning,coordinateCorrectType));
                                // Computing stops once the list holds more than 1000 arrows,
                                // returning the arrows found so far.
                                if(aPreComputePoints.size() > 1000){
                                    return aPreComputePoints;
                                }
                                preLoc = newLatLaning;
                            }
                            // After a split segment the running offsets start again from zero.
                            totalLatOffset = 0;
                            totalLngOffset = 0;

                        } else {
                            totalLatOffset += latOffset;
                            totalLngOffset += lngOffset;
                            if (Math.abs(totalLatOffset) > latLapister || Math.abs(totalLngOffset) > lngLapister) {
                                // The arrow is placed on the current segment only, not over the
                                // whole accumulated distance.
                                aPreComputePoints.add(new ArrowPoint(preLoc,curLoc,coordinateCorrectType));
                                if(aPreComputePoints.size() > 1000){
                                    return aPreComputePoints;
                                }
                                totalLatOffset = 0;
                                totalLngOffset = 0;
                            }
                        }


                    }
                    preLoc = curLoc;
                }
                return aPreComputePoints;
            }
        }, new BackgroundExecutor.Callback2<List<ArrowPoint>>() {
            @Override
            public void onResult(List<ArrowPoint> result) {
                // Runs on the main thread; old arrows are dropped first so nothing stale remains
                // when the map view is gone.
                synchronized (arrowPoints) {
                    arrowPoints.clear();
                }
                if( mapView == null){//地图被释放了
                    return;
                }
                if (result != null) {
                    MapLog.logError(ArrowPathOverlay.this + " setPoints arrowPoints.size = " + result.size());
                    synchronized (arrowPoints) {
                        arrowPoints.addAll(result);
                    }
                }
                // The flag must be cleared before updateMarkers, which otherwise returns at once.
                computing = false;
                updateMarkers();
            }
        });
    }

    /**
     * Only the arrow bitmaps change direction; positions stay as computed.
     */
    public void setPathPositive(final boolean positive){
        isPathPositive = positive;
        MapLog.logError(this + " setPathPositive = " + isPathPositive);
        updateMarkers();
    }

    /**
     * Turns each shown marker to the map's current rotation on a pool thread, without rebuilding
     * any marker.
     */
    public void updateMarkerRotation(){
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(mapView != null) {
                    synchronized (markers) {
                        for (Marker aMarker :markers) {
                            aMarker.setRotateAngle(mapView.getRotateDegree());
                        }
                    }
                }
            }
        });
    }


    /**
     * updating marks an update in flight; updatePending records that another was asked for
     * meanwhile, so several requests collapse into one rerun.
     */
    private volatile boolean updating = false;
    private volatile boolean updatePending = false;

    public void updateMarkers(){
        // With no map or no arrows, any shown markers are removed on the pool.
        if(mapView == null || arrowPoints.isEmpty()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    clearMarkers();
                }
            });
            return;
        }
        if( computing) return;
        if( updating) {
            updatePending = true;
            return;
        }
        updating = true;
        updatePending = false;


        BackgroundExecutor.executeWithCallback(new Callable<List<ArrowPoint>>() {
            @Override
            public List<ArrowPoint> call() throws Exception {
                MapLog.logError(ArrowPathOverlay.this + " updateMarkers");
                // Arrows are filtered off the main thread on a copy taken under the lock, so the
                // lock is not held during the loop.
                List<ArrowPoint> toHandleArrowPoints = new ArrayList<ArrowPoint>(arrowPoints.size());
                if (mapView != null) {
                    GeoSpan gpsGeoSpan = mapView.getGpsGeoSpan();
                    if(gpsGeoSpan != null) {
                        List<ArrowPoint> snapshot;
                        synchronized (arrowPoints) {
                            snapshot = new ArrayList<ArrowPoint>(arrowPoints);
                        }
                        for (ArrowPoint anArrowPoint : snapshot) {
                            LatLng showLatLng = anArrowPoint.gpsPoint;
                            if (gpsGeoSpan.contains(showLatLng.longitude, showLatLng.latitude)) {
                                toHandleArrowPoints.add(anArrowPoint);

                                // Returns once nine visible arrows are found, taken in line order
                                // from the start.
                                if(toHandleArrowPoints.size() > 8){
                                    return toHandleArrowPoints;
                                }
                            }
                        }
                    }
                }
                return toHandleArrowPoints;
            }
        }, new BackgroundExecutor.Callback2<List<ArrowPoint>>() {
            @Override
            public void onResult(List<ArrowPoint> arrowPointsToRender) {
                try {
                    // Old markers are always removed; new ones are added only if arrows still
                    // exist and no recompute began after the filtering.
                    clearMarkers();
                    if( mapView != null && !arrowPoints.isEmpty() && !computing && arrowPointsToRender != null) {
                        synchronized (markers) {
                            for (ArrowPoint anArrowPoint : arrowPointsToRender) {

                                // The position is converted from the arrow's coordinate type into
                                // the type the map reports for that spot; the icon uses the
                                // current color, width and direction.
                                MarkerOptions aMarkerOption = new MarkerOptions()
                                        .setFlat(false)
                                        .zIndex(41)
                                        .anchor(0.5f, 0.5f)//居中显示
                                        .rotateAngle(mapView.getRotateDegree())
                                        .position(GeoUtils.convertCoord(anArrowPoint.midPoint, anArrowPoint.coordinateType, mapView.getCorrectType(anArrowPoint.midPoint, anArrowPoint.coordinateType)))
                                        .infoWindowEnable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(anArrowPoint.renderBitmap(lineColor, lineWidth, isPathPositive)));
                                Marker newCreateMarker = mapView.addMarker2(aMarkerOption);
                                markers.add(newCreateMarker);
                            }
                        }
                        MapLog.logError(ArrowPathOverlay.this + " addMarker isPathPositive = " + isPathPositive + ", RotateDegree = " + mapView.getRotateDegree());
                    }
                    MapLog.logError(ArrowPathOverlay.this + " arrowMarkers.size = " + markers.size());

                } finally {
                    updating = false;
                    if (updatePending) {
                        updatePending = false;
                        updateMarkers();
                    }
                }
            }
        });




    }

    /**
     * The clear is queued first; with mapView null, later setPoints and updateMarkers calls clear
     * arrows instead of computing them.
     */
    public void destroy(){
        clearArrows();
        mapView = null;
    }

}
