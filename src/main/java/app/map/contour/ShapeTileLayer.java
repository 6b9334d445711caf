/*
 * Draws the line features of a Shapefile as map tiles from zoom 11 upward and keeps the results in
 * per-coordinate-type tile caches. getTileData admits only tiles whose GPS-converted bounds meet
 * the data extent. decodeTile then goes through loadTile, which renders the tile's whole parent at
 * double size in decodeTiles, cuts it into four quadrants, stores each in the TileCache for the
 * active coordinate correction, and returns the requested quadrant recoloured. peekTileBitmap
 * reads only from those caches. The caches map and the two synchronized sets of tiles in progress
 * are shared across the decoding threads.
 */
package app.map.contour;

import app.config.AppConfig;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.ViewDrawUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileKey;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.TileOverlayLayer;
import com.evrorel.map.path.TileMath;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.PointD;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.gdal.gdal.gdal;
import org.gdal.ogr.DataSource;
import org.gdal.ogr.Feature;
import org.gdal.ogr.Geometry;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;

/**
 * 描述：从 Shapefile 读取线要素并渲染为瓦片的图层
 */
public class ShapeTileLayer extends TileOverlayLayer {
    public static final String ORIGINAL_ID_FIELD = "ORIGINALID";
    public static final String PID_FIELD = "PID";
    public static final String PCOUNT_FIELD = "PCOUNT";
    public static final String SHAPE_LENG_FIELD = "Shape_Leng";
    /**
     * Pixel edge of one output tile; the parent tile is drawn at twice this size. The static block
     * below lowers it to 256 when the heap limit is under 200 MiB, which also selects the thinner
     * stroke and smaller debug text in the constructor.
     */
    private static int tileSize3 = 512;
    /**
     * Extent of the shape data, built from the span's corners; getTileData compares GPS-converted
     * tile bounds against it.
     */
    private LatLngBounds bounds;
    /**
     * Strokes are drawn in black so that loadTile can later replace black with the layer colour
     * and alpha.
     */
    private Paint strokePaint = new Paint();
    private Paint textPaint = new Paint();
    private File shapeFile;
    private int color = Color.RED;
    private int alpha = 255;
    /**
     * One TileCache per coordinate correction type, keyed by the enum name; it is guarded by its
     * own monitor in getCache and remove.
     */
    private final HashMap<String, TileCache> caches = new HashMap<>();
    /**
     * Tiles currently inside decodeTile. A thread that finds its tile already here sleeps and
     * retries until the other thread finishes.
     */
    private Set<TileCoord> loadingTiles = Collections.synchronizedSet(new HashSet<TileCoord>());
    /**
     * Parent tiles being rendered by decodeTiles. tryAddDecoding keeps at most two of them in
     * progress at once.
     */
    private Set<TileCoord> decodingTiles = Collections.synchronizedSet(new HashSet<TileCoord>());

    static {
        if (Runtime.getRuntime().maxMemory() < 200 * 1024 * 1024) {
            tileSize3 = 256;
        }
    }

    public ShapeTileLayer(File file, GeoSpan span, int color) {
        this.color = color;
        this.shapeFile = file;
        bounds = LatLngBounds.builder()
                .include(new LatLng(span.minLat, span.minLon))
                .include(new LatLng(span.maxLat, span.maxLon)).build();
        this.alpha = MapOverlayPrefs.getTrackNetAlpha();
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(tileSize3 > 256 ? 0.6f : 0.3f));
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAlpha(255);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dpToPx(tileSize3 > 256 ? 10f : 6f));
    }

    /**
     * Builds an attribute filter in the units of Shape_Leng. Once the map is at least three levels
     * below its maximum zoom, the threshold is the ground length of 100dp at the current scale;
     * closer in, it is 0, so every line passes.
     */
    private String buildLengthFilter(){
        int toleranceM=0;
        if(mapView!=null&&mapView.getZoomLevel()<=(mapView.getMaxZoomLevel()-3)){
            toleranceM=(int) (mapView.getScalePerPixel() * DensityUtils.dpToPx(100f));
        }
        return "Shape_Leng > "+toleranceM;
    }
    @Override
    public void attachToMapView(BaseMapView mapView) {
        super.attachToMapView(mapView);
    }

    @Nullable
    @Override
    protected TileCoord getTileData(TileKey key) {
        // Returns the key itself as the tile to load. It returns null while the map is moving,
        // when the file is missing, below zoom 11, or when the tile lies outside the data extent.
        if (mapView == null || mapView.isContinuousChanging())
            return null;
        if (shapeFile == null || !shapeFile.exists()) {
            return null;
        }
        if (key.zoomLevel >= 11) {
            LatLngBounds latlngBounds = TileMath.tileBounds(key.x, key.y, key.zoomLevel);
            CoordinateCorrectType correctType = mapView.getCorrectType(null, null);
            LatLng ne = GeoUtils.convertCoord(latlngBounds.northeast, correctType, CoordinateCorrectType.gps);
            LatLng sw = GeoUtils.convertCoord(latlngBounds.southwest, mapView.getCorrectType(null, null), CoordinateCorrectType.gps);
            LatLngBounds gpsLatlngBounds = new LatLngBounds(sw, ne);
            if (!gpsLatlngBounds.intersects(bounds))
                return null;
            return key;
        } else
            return null;
    }

    public void setAlpha(int alpha) {
        if (this.alpha == alpha)
            return;
        this.alpha = alpha;
        // Clearing the overlays and requesting a refresh makes every visible tile be read again
        // with the new alpha, which also changes getLayerId.
        clearOverlays();
        requestRefresh();
    }

    @Override
    public void remove() {
        super.remove();
        synchronized (caches) {
            for (Map.Entry<String, TileCache> entry : caches.entrySet()) {
                entry.getValue().close();
            }
            caches.clear();
        }
    }

    @Override
    protected int getLayerId() {
        // Tracks the current colour and alpha, so changing either one gives a different id.
        return color + alpha;
    }

    @Override
    protected void refresh() {
        // Refresh is skipped during continuous map motion, matching getTileData, which also loads
        // nothing then.
        if (mapView == null || mapView.isContinuousChanging())
            return;
        super.refresh();
    }

    @Override
    protected CoordinateCorrectType correctCoordinate(@Nullable LatLng latLng, @Nullable CoordinateCorrectType correctType) {
        return mapView == null ? CoordinateCorrectType.gps : mapView.getCorrectType(latLng, correctType);
    }

    @Nullable
    @Override
    protected Bitmap decodeTile(TileCoord tile) {
        // Spins in 100 ms steps until this thread owns the tile. An interrupt is only printed, and
        // the wait goes on.
        while (!loadingTiles.add(tile)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            LatLngBounds latlngBounds = TileMath.tileBounds(tile.x, tile.y, tile.zoomLevel);
            CoordinateCorrectType correctType = mapView.getCorrectType(null, null);
            LatLng ne = GeoUtils.convertCoord(latlngBounds.northeast, correctType, CoordinateCorrectType.gps);
            // The first lookup uses the map's default type only to turn the NE corner into GPS.
            // The type actually used is then chosen for that GPS location, and it selects the
            // cache and the conversion in decodeTiles.
            correctType = mapView.getCorrectType(ne, CoordinateCorrectType.gps);
            Bitmap tileBitmap = loadTile(tile.x, tile.y, tile.zoomLevel, correctType);
            return drawTileLabel(tileBitmap, tile.x, tile.y, tile.zoomLevel);
        } finally {
            // Released in finally, so a failed or null render does not leave the tile permanently
            // marked.
            loadingTiles.remove(tile);
        }
    }

    @Override
    protected boolean isLoadFailed(TileCoord data) {
        // Reports true while another thread is still inside decodeTile for this tile.
        return loadingTiles.contains(data);
    }

    public void setColor(int color) {
        if (this.color == color)
            return;
        this.color = color;
        clearOverlays();
        requestRefresh();
    }

    @Nullable
    @Override
    protected Bitmap peekTileBitmap(TileCoord tile) {
        LatLngBounds latlngBounds = TileMath.tileBounds(tile.x, tile.y, tile.zoomLevel);
        CoordinateCorrectType correctType = mapView.getCorrectType(null, null);
        LatLng ne = GeoUtils.convertCoord(latlngBounds.northeast, correctType, CoordinateCorrectType.gps);
        // Same two-step type choice as decodeTile, but this reads only the cache and never
        // renders.
        correctType = mapView.getCorrectType(ne, CoordinateCorrectType.gps);
        Bitmap oldTileBitmap = getTile(tile.x, tile.y, tile.zoomLevel, correctType);
        return drawTileLabel(oldTileBitmap, tile.x, tile.y, tile.zoomLevel);
    }

    private Bitmap renderTile(int tileX, int tileY, int zoomLevel, CoordinateCorrectType correctType) {
        Bitmap oldTileBitmap = null;
        TileCache tileCache = getCache(correctType);
        // The cache is handed the current colour and alpha, since decodeTiles stores the quadrants
        // still in their black stroke colour.
        oldTileBitmap = tileCache.getTile(zoomLevel, tileX, tileY, color, alpha);
        return oldTileBitmap;
    }

    private Bitmap loadTile(int tileX, int tileY, int zoomLevel, CoordinateCorrectType correctType) {
        if (shapeFile == null || mapView == null) {
            return null;
        }
        // Rendering works on the parent tile; the index is the position of the requested tile
        // among the parent's four quadrants.
        TileMath.ParentTile tileKey = TileMath.parentTile(new TileCoord(zoomLevel, tileX, tileY));
        // First waits out any render of the same parent, whose quadrants, this one included, are
        // then in the cache. The next loop retries until fewer than two parents are in progress.
        while (decodingTiles.contains(tileKey.tile)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        while (!tryAddDecoding(tileKey.tile)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            Bitmap[] newTileBitmaps = decodeTiles(tileKey.tile, correctType);
            if (newTileBitmaps == null)
                return null;
            // Only the returned quadrant is recoloured here; the copies written to the cache stay
            // black.
            Bitmap bitmap = TileCache.replaceColor(newTileBitmaps[tileKey.index], Color.BLACK, color, alpha);
            return bitmap;
        } finally {
            decodingTiles.remove(tileKey.tile);
        }
    }

    private boolean tryAddDecoding(TileCoord tile) {
        synchronized (decodingTiles) {
            // The size check and the add happen under the set's lock, so two threads cannot both
            // pass when one slot is left. A parent that is already present is refused because add
            // returns false.
            return decodingTiles.size() < 2 && decodingTiles.add(tile);
        }
    }

    private TileCache getCache(CoordinateCorrectType correctType) {
        synchronized (caches) {
            TileCache tileCache = caches.get(correctType.name());
            if (tileCache == null) {
                // Created lazily. After remove() has cleared the map, a later call opens a fresh
                // cache for the same path.
                tileCache = new TileCache(new File(FilePaths.getTrackNetMbtilesPath(shapeFile, correctType)));
                caches.put(correctType.name(), tileCache);
            }
            return tileCache;
        }
    }

    private Bitmap getTile(int tileX, int tileY, int zoomLevel, CoordinateCorrectType correctType) {
        if (shapeFile == null || mapView == null) {
            return null;
        }
        Bitmap oldTileBitmap = renderTile(tileX, tileY, zoomLevel, correctType);
        if (oldTileBitmap != null)
            return oldTileBitmap;
        return null;
    }

    /**
     * Renders the parent tile into a square of 2 × tileSize3 pixels and splits it into four child
     * tiles. It returns null when no feature matches, when nothing is drawn, when the layer colour
     * changed while drawing, or when splitting throws.
     */
    private Bitmap[] decodeTiles(TileCoord tile, CoordinateCorrectType correctType) {
        int bigTileSize = tileSize3 * 2;
        // The colour is captured so that a setColor during the render can be detected at the end,
        // and the work discarded.
        final int color = this.color;
        gdal.AllRegister();// 注册所有的驱动
        gdal.SetCacheMax(20 * 1024 * 1024);
        ogr.RegisterAll();// 注册所有的OGR驱动

        DataSource ds = ogr.GetDriverByName("ESRI Shapefile").Open(shapeFile.getAbsolutePath());
        if (ds == null || ds.GetLayerCount() < 1) {// 打不开数据源
            return null;
        }
        Layer layer = ds.GetLayer(0);
        if (layer == null)
            return null;
        layer.ResetReading();
        layer.SetAttributeFilter(buildLengthFilter());

        LatLngBounds latlngBounds = TileMath.tileBounds(tile.x, tile.y, tile.zoomLevel);
        // Tile bounds are converted from the chosen correction type to GPS, the frame the shape
        // data is queried in.
        LatLng ne = GeoUtils.convertCoord(latlngBounds.northeast, correctType, CoordinateCorrectType.gps);
        LatLng sw = GeoUtils.convertCoord(latlngBounds.southwest, correctType, CoordinateCorrectType.gps);
        final double minX = Math.min(ne.longitude, sw.longitude);
        final double minY = Math.min(ne.latitude, sw.latitude);
        final double maxX = Math.max(ne.longitude, sw.longitude);
        final double maxY = Math.max(ne.latitude, sw.latitude);
        layer.SetSpatialFilterRect(minX, minY, maxX, maxY);
        // Corner-to-corner length of the parent tile. For example, a distance of 2000 gives the
        // filter Shape_Leng > 500 and PCOUNT > 10.
        final double distance = GeoUtils.distanceBetween(ne, sw);
        //只分析长度超过瓦片对角距离25%的线
        layer.SetAttributeFilter(SHAPE_LENG_FIELD+" > " + (int) (distance / 4)+" and "+PCOUNT_FIELD+" > 10");


        Feature feature = layer.GetNextFeature();
        if (feature == null) {
            ds.delete();
            return null;
        }

        PointD leftBottom = new PointD(sw.longitude, sw.latitude);
        PointD rightTop = new PointD(ne.longitude, ne.latitude);
        double lengthY = Math.abs(rightTop.y - leftBottom.y);
        double lengthX = Math.abs(rightTop.x - leftBottom.x);

        // Pixels per degree on each axis. With bigTileSize 1024 and a longitude span of 0.01°,
        // scaleX is 102400, so a point 0.005° east of the SW corner lands at x = 512.
        double scaleY = bigTileSize / lengthY;
        double scaleX = bigTileSize / lengthX;
        Bitmap bitmap = Bitmap.createBitmap(bigTileSize, bigTileSize, Bitmap.Config.ARGB_4444);
        float oldLatY = -1, oldLongX = -1;
        final Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The clip extends one pixel past each edge, so strokes on the border are not cut at the
        // edge.
        canvas.clipRect(-1, -1, bigTileSize + 1, bigTileSize + 1);
        // Degrees covered by one pixel on each axis. geometryToPoints uses them to turn its pixel
        // threshold into a coordinate distance.
        double offsetY = Math.abs(ne.latitude - sw.latitude) / bigTileSize;
        double offsetX = Math.abs(ne.longitude - sw.longitude) / bigTileSize;
        int drawCount = 0;
        long time = System.currentTimeMillis();
        while (feature != null) {
            List<List<LatLng>> list = featureToPaths(feature, offsetY, offsetX, bigTileSize);
            if (!list.isEmpty()) {
                Path path = new Path();
                for (List<LatLng> points : list) {
                    int count = 0;
                    oldLatY = -1;
                    oldLongX = -1;
                    for (LatLng latlng : points) {
                        PointD point = new PointD(latlng.longitude, latlng.latitude);
                        // latY holds the horizontal pixel from longitude and longX the vertical
                        // one from latitude. The vertical value is flipped with bigTileSize minus
                        // longX because canvas y grows downward.
                        float latY = (float) ((point.x - leftBottom.x) * scaleX);
                        float longX = (float) ((point.y - leftBottom.y) * scaleY);
                        if (count == 0) {
                            path.moveTo(latY, bigTileSize - longX);
                            oldLongX = longX;
                            oldLatY = latY;
                        } else {
                            if (Math.abs(oldLatY - latY) > 3 || Math.abs(oldLongX - longX) > 3) {
                                path.lineTo(latY, bigTileSize - longX);
                                oldLongX = longX;
                                oldLatY = latY;
                            } else {
                                //和上一个点距离小于3px，直接忽略
                            }
                        }
                        count++;
                    }
                    canvas.drawPath(path, strokePaint);
                    // Counts drawn line parts, not features. A tile with no drawn part produces no
                    // quadrants.
                    drawCount++;
                }
            }
            feature = layer.GetNextFeature();
        }
        ds.delete();
        LogUtil.e("绘制时间" + (System.currentTimeMillis() - time) + "     " + drawCount + "                 " + tile);
        if (color != this.color) {
            return null;
        }
        if (drawCount > 0) {
            BitmapRegionDecoder decoder = null;
            try {
                Bitmap[] bitmaps = new Bitmap[4];
                byte[] bytes = BitmapUtils.toBytes(bitmap);
                decoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, true);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                String parentCode = TileMath.tileCode(tile.x, tile.y, tile.zoomLevel);
                Rect rect = new Rect(0, 0, 0, 0);
                for (int i = 0; i < 4; i++) {
                    Point subPoint = TileMath.tilePoint(parentCode + i, null);
                    // Quadrants 0 and 2 take the left half and 1 and 3 the right. Quadrants 0 and
                    // 1 take the top half and 2 and 3 the bottom, so with a 1024 px source,
                    // quadrant 3 is the rectangle from (512,512) to (1024,1024).
                    if (i == 0 || i == 2) {
                        rect.left = 0;
                        rect.right = decoder.getWidth() / 2;
                    } else {
                        rect.left = decoder.getWidth() / 2;
                        rect.right = decoder.getWidth();
                    }
                    if (i == 0 || i == 1) {
                        rect.top = 0;
                        rect.bottom = decoder.getHeight() / 2;
                    } else {
                        rect.top = decoder.getHeight() / 2;
                        rect.bottom = decoder.getHeight();
                    }
                    bitmaps[i] = decoder.decodeRegion(rect, opts);
                    if (bitmaps[i] != null)
                        getCache(correctType).putTile(tile.zoomLevel + 1, subPoint.x, subPoint.y, bitmaps[i]);
                }
                return bitmaps;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (decoder != null)
                    decoder.recycle();
            }
            return null;
        }
        return null;
    }

    /**
     * A geometry with its own points, such as a single line, gives one list. Otherwise each
     * sub-geometry gives one list. If neither kind is present, the result is empty.
     */
    private List<List<LatLng>> featureToPaths(Feature feature, double offsetY, double offsetX, int size) {
        List<List<LatLng>> pathlist = new LinkedList<>();
        Geometry geometry = feature.GetGeometryRef();
        int count = geometry.GetPointCount();
        List<LatLng> pointList;
        if (count > 0) {
            pointList = geometryToPoints(geometry, offsetY, offsetX, size);
            if (pointList != null)
                pathlist.add(pointList);
        } else {
            count = geometry.GetGeometryCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Geometry subGeometry = geometry.GetGeometryRef(i);
                    if (subGeometry != null) {
                        pointList = geometryToPoints(subGeometry, offsetY, offsetX, size);
                        if (pointList != null)
                            pathlist.add(pointList);
                    }
                }
            }
        }
        return pathlist;
    }

    private List<LatLng> geometryToPoints(Geometry geometry, double offsetY, double offsetX, int size) {
        if (geometry == null)
            return null;
        // 最小点距：size/75 个像素对应的经纬度跨度
        double x = size / 300.0 * 4;
        // The threshold in degrees. With size 1024 it is about 13.65 px, so at 0.0001° per pixel a
        // point is kept only if it moves more than 0.001365° on some axis.
        double minOffsetY = x * offsetY;
        double minOffsetX = x * offsetX;
        List<LatLng> pointList = new LinkedList<>();
        int startNodeIdx = 0;
        int endNodeIdx = geometry.GetPointCount() - 1;
        double[] startPoint = geometry.GetPoint(0);
        double[] endPoint = geometry.GetPoint(1);
        // A first point that shares either coordinate with the second is skipped. The check below
        // does the same for the last point against the one before it.
        if (startPoint[0] == endPoint[0] || startPoint[1] == endPoint[1])
            startNodeIdx++;
        startPoint = geometry.GetPoint(endNodeIdx);
        endPoint = geometry.GetPoint(endNodeIdx - 1);
        if (startPoint[0] == endPoint[0] || startPoint[1] == endPoint[1])
            endNodeIdx--;
        int lastIdx = 0;
        double[] lastPoint = null;
        for (int j = startNodeIdx; j <= endNodeIdx; j++) {
            endPoint = geometry.GetPoint(j);
            if (lastPoint == null) {
                lastPoint = endPoint;
                lastIdx = j;
                pointList.add(new LatLng(lastPoint[1], lastPoint[0], false));
            } else {
                double y01 = Math.abs(endPoint[1] - lastPoint[1]);
                double x02 = Math.abs(endPoint[0] - lastPoint[0]);
                if (y01 > minOffsetY || x02 > minOffsetX) {
                    lastPoint = endPoint;
                    lastIdx = j;
                    pointList.add(new LatLng(lastPoint[1], lastPoint[0], false));
                } else {
                    continue;
                }
            }
        }
        // If thinning dropped the final points, the last remaining point is still appended, so the
        // line reaches its end.
        if (lastIdx < endNodeIdx) {
            endPoint = geometry.GetPoint(endNodeIdx);
            pointList.add(new LatLng(endPoint[1], endPoint[0], false));
        }
        if (pointList.isEmpty())
            return null;
        return pointList;
    }

    private Bitmap drawTileLabel(Bitmap bitmap, int tileX, int tileY, int zoomLevel) {
        if (bitmap == null) {
            return bitmap;
        }
        // Only in debug builds, and it draws directly into the given bitmap: a frame and the text
        // x_y_zoom.tile near the top.
        if (AppConfig.debugFlag) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawRect(new Rect(1, 1, bitmap.getWidth() - 1, bitmap.getHeight() - 1), strokePaint);
            ViewDrawUtils.drawTextAlignCenter(canvas, textPaint, tileX + "_" + tileY + "_" + zoomLevel + ".tile", bitmap.getWidth() / 2, 50f);
        }
        return bitmap;
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        // Z-order and visibility requests are ignored; the layer always reports the fixed z-index
        // 23.
        return this;
    }

    @Override
    public MapOverlay setVisible(boolean b) {
        return this;
    }

    @Override
    public int getZIndex() {
        return 23;
    }
}
