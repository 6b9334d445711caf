/*
 * Draws contour-line map tiles from a vector data file read through GDAL/OGR. getTileData admits a
 * tile only from zoom 11 up, only while the map is not moving, and only when the tile's GPS bounds
 * meet the data bounds. decodeTile then filters features by an attribute expression chosen per
 * zoom and by the tile rectangle, projects them to Mercator pixels, strokes them and places
 * elevation labels. A drawn tile is stored black in a TileCache chosen by coordinate type and
 * passed through TileCache.replaceColor with the base level and alpha, while peekTileBitmap reads
 * only that cache. tileOffset and alphaLevel form the layer id, and loadingTiles lets only one
 * decode of a tile run at a time.
 */
package app.map.contour;

import app.config.AppConfig;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.TimeUtils;
import app.util.ViewDrawUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.TileOverlayLayer;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileKey;
import com.evrorel.map.path.MercatorProjection;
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
import java.util.Random;
import java.util.Set;

import org.gdal.gdal.gdal;
import org.gdal.ogr.DataSource;
import org.gdal.ogr.Feature;
import org.gdal.ogr.Geometry;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;

public class ContourTileLayer extends TileOverlayLayer {

    /**
     * The static block drops this to 256 on small heaps, and stroke widths and label sizes below
     * are picked from it.
     */
    private static int tileSize2 = 512;//瓦片大小
    private Paint strokePaint = new Paint();//线样式
    private Paint lightStrokePaint = new Paint();//亮线样式
    private Paint labelPaint = new Paint();//tag标签样式
    private Paint highlightLabelPaint = new Paint();
    /**
     * Alpha of normal lines; light lines use lightAlpha (0xD8) so minor contours look fainter.
     */
    private final int opaqueAlpha = 0xFF;//不透明度
    private final int lightAlpha = 0xD8;//轻线不透明度
    /**
     * Zoom groups filled in the constructor: buildAttributeFilter chooses the feature filter from
     * groups B to F, and the drawing loop uses C and E to pick light lines.
     */
    private final HashSet<Integer> levelGroupA = new HashSet<>();//A组地图层级
    private final HashSet<Integer> levelGroupB = new HashSet<>();//B组地图层级
    private final HashSet<Integer> levelGroupC = new HashSet<>();//C组地图层级
    private final HashSet<Integer> levelGroupD = new HashSet<>();//D组地图层级
    private final HashSet<Integer> levelGroupE = new HashSet<>();//E组地图层级
    private final HashSet<Integer> levelGroupF = new HashSet<>();//F组地图层级
    private final File dataFile;
    /**
     * Added to alphaLevel in getLayerId; drawContourTile reads it before and after drawing and
     * drops the tile if it changed meanwhile.
     */
    private int tileOffset = -1 << 16;
    private int alphaLevel = 0xFF;
    private LatLngBounds dataBounds;//数据范围
    /**
     * Caches keyed by CoordinateCorrectType name, created lazily by getTypeCache and closed by
     * closeCaches; both lock on this instance.
     */
    private final HashMap<String, TileCache> tileCacheByType = new HashMap<>();
    /**
     * Synchronized set used as a per-tile lock: decodeTile adds a tile before drawing and removes
     * it in a finally block.
     */
    private Set<TileCoord> loadingTiles = Collections.synchronizedSet(new HashSet<TileCoord>());//正在加载瓦片

    static {
        // For example, a 128 MB heap limit is under the 200 MB threshold, so tiles are drawn at
        // 256 px.
        if (Runtime.getRuntime().maxMemory() < 200 * 1024 * 1024) {
            tileSize2 = 256;
        }
    }

    public ContourTileLayer(File file, GeoSpan dataSpan, int tileOrginBase
    ) {
        tileOffset = tileOrginBase;
        dataFile = file;
        // Built from the span's two corners; getTileData compares it with tile bounds converted to
        // GPS, so the span is treated as GPS coordinates.
        dataBounds = LatLngBounds.builder().include(new LatLng(dataSpan.minLat, dataSpan.minLon))
                .include(new LatLng(dataSpan.maxLat, dataSpan.maxLon)).build();

        alphaLevel = MapOverlayPrefs.getContourAlpha();
        //设置线样式
        strokePaint.setStrokeWidth(tileSize2 > 256 ? DensityUtils.dpToPx(1f) : DensityUtils.dpToPx(1f) * 0.6f);
        strokePaint.setColor(0xFF000000);
        strokePaint.setAlpha(opaqueAlpha);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        // Light lines take raw pixel widths of 1 or 0.6, not dp-scaled values.
        lightStrokePaint.setStrokeWidth(tileSize2 > 256 ? 1f : 0.6f);
        lightStrokePaint.setColor(0xFF000000);
        lightStrokePaint.setAlpha(lightAlpha);
        lightStrokePaint.setStyle(Paint.Style.STROKE);
        lightStrokePaint.setAntiAlias(true);

        labelPaint.setColor(0xFF000000);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
        // findLabelPoint and tryLabelSpot derive their label margins and spacing from this text
        // size.
        labelPaint.setTextSize(tileSize2 > 256 ? DensityUtils.dpToPx(10) : DensityUtils.dpToPx(6));//tag高度

        // The red paint is used only for the debug tile name in drawTileBorder.
        highlightLabelPaint.setColor(0xFFFF0000);
        highlightLabelPaint.setStyle(Paint.Style.FILL);
        highlightLabelPaint.setAntiAlias(true);
        highlightLabelPaint.setTextSize(tileSize2 > 256 ? DensityUtils.dpToPx(10) : DensityUtils.dpToPx(6));//tag高度

        //设置地图层级
        levelGroupA.add(9);
        levelGroupA.add(10);

        levelGroupB.add(11);
        levelGroupB.add(12);

        levelGroupC.add(13);

        levelGroupD.add(14);

        levelGroupE.add(15);
        levelGroupE.add(16);

        levelGroupF.add(17);
        levelGroupF.add(18);
        levelGroupF.add(19);
        levelGroupF.add(20);
    }

    @Override
    public void attachToMapView(BaseMapView mapView) {//绑定地图控件
        super.attachToMapView(mapView);
    }

    @Nullable
    @Override
    protected TileCoord getTileData(TileKey tileKey) {
        // Returning null means no tile, so nothing loads while the map is being dragged or zoomed
        // or when the data file is absent.
        if (mapView == null || mapView.isContinuousChanging() || dataFile == null || !dataFile.exists()) {
            return null;
        }
        int maxLevel = 11;
        //确保最小地图等级
        if (tileKey.zoomLevel < maxLevel) {
            return null;
        }
        LatLngBounds tileBounds = TileMath.tileBounds(tileKey.x, tileKey.y, tileKey.zoomLevel);
        //将瓦片范围转换为gps坐标
        LatLng gpsNE = GeoUtils.convertCoord(tileBounds.northeast, mapView.getCorrectType(null, null), CoordinateCorrectType.gps);
        LatLng gpsSW = GeoUtils.convertCoord(tileBounds.southwest, mapView.getCorrectType(null, null), CoordinateCorrectType.gps);
        if (!new LatLngBounds(gpsSW, gpsNE).intersects(dataBounds)) {
            return null;
        }
        // The key itself serves as the tile coordinate handed to decodeTile and peekTileBitmap.
        return tileKey;
    }

    public void setAlphaLevel(int opacity) {
        // An unchanged value returns early; otherwise the new alpha changes the layer id and the
        // recolored tiles, so overlays are cleared before the refresh.
        if (alphaLevel == opacity) {
            return;
        }
        alphaLevel = opacity;
        clearOverlays();
        requestRefresh();
    }

    @Override
    public void remove() {
        super.remove();
        // The tile caches are closed after the base layer removal.
        closeCaches();
    }

    /** The map is paused: the tile caches are closed until tiles are drawn again. */
    public void pause() {
        closeCaches();
    }

    /** Redraws the tiles in view. */
    public void update() {
        requestRefresh();
    }

    /**
     * Uses the same monitor as getTypeCache and the putTile block, so a cache is not closed during
     * those calls; the next getTypeCache opens a new one.
     */
    private synchronized void closeCaches() {
        for (Map.Entry<String, TileCache> entry : tileCacheByType.entrySet()) {
            entry.getValue().close();
        }
        tileCacheByType.clear();
    }

    @Override
    protected int getLayerId() {
        // For example, base 1000 and alpha 255 give id 1255, so changing either value alone gives
        // a different id.
        return tileOffset + alphaLevel;
    }

    @Override
    protected void refresh() {
        // Refreshing is skipped while the map keeps changing, matching getTileData.
        if (mapView == null || mapView.isContinuousChanging()) {
            return;
        }
        super.refresh();
    }

    /**
     * Zoom 11–12 keeps only Type 1; zoom 13–14 keeps Type 1 or 2, both with a positive Contour;
     * zoom 15–20 keeps any nonzero Contour, negatives included; every other zoom gets the last
     * filter.
     */
    private String buildAttributeFilter(int zoomLevel) {
        if (levelGroupB.contains(zoomLevel)) {//地图等级 11 - 12
            return "Type = 1 and Contour > 0";//Type为1 和 Contour >0 的数据
        }
        if (levelGroupC.contains(zoomLevel) || levelGroupD.contains(zoomLevel)) {//地图等级 13、14
            return "(Type = 1 or Type = 2) and Contour > 0";//Type为1、2 和 Contour >0 的数据
        }
        if (levelGroupE.contains(zoomLevel) || levelGroupF.contains(zoomLevel)) {//地图等级 15 - 20
            return 	"Contour <> 0";
        }
        return "Type < -1";//Type < -1 的数据
    }

    @Override
    protected CoordinateCorrectType correctCoordinate(@Nullable LatLng latLng, @Nullable CoordinateCorrectType fromCoordinate) {
        if (mapView != null) {
            return mapView.getCorrectType(latLng, fromCoordinate);
        }
        return CoordinateCorrectType.gps;
    }

    @Nullable
    @Override
    protected Bitmap decodeTile(TileCoord tileCoord) {
        // Waits in 100 ms steps while another call is decoding the same tile. An interrupt ends
        // the wait and no tile is returned.
        while (true){
            // add returns false while another call is decoding this tile, so this call sleeps and
            // tries again.
            if (!loadingTiles.add(tileCoord)) {//等待-不重复加载瓦片
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }else{
                break;
            }
        }
        try {
            int x = tileCoord.x;
            int y = tileCoord.y;
            int zoomLevel = tileCoord.zoomLevel;
            LatLngBounds bounds = TileMath.tileBounds(x, y, zoomLevel);
            // The tile's northeast corner in GPS is the sample point passed to getCorrectType to
            // choose the coordinate type used for drawing.
            LatLng center = GeoUtils.convertCoord(bounds.northeast, mapView.getCorrectType(null, null), CoordinateCorrectType.gps);
            //绘制等高线
            Bitmap bitmap = drawContourTile(x, y, zoomLevel, mapView.getCorrectType(center, CoordinateCorrectType.gps));
            return drawTileBorder(bitmap, x, y, zoomLevel);
        } finally {
            // Removal sits in finally so waiting callers continue even when drawing throws or
            // returns null.
            loadingTiles.remove(tileCoord);//解锁
        }
    }

    @Override
    protected boolean isLoadFailed(TileCoord tileCoord) {
        // Reports a tile as failed for as long as a decode of it is still running.
        return loadingTiles.contains(tileCoord);
    }

    public void setBaseLevel(int baseLevel) {//设置更新瓦片等级
        // Same pattern as setAlphaLevel; a drawContourTile call already running sees the new base
        // and returns null.
        if (tileOffset == baseLevel) {
            return;
        }
        tileOffset = baseLevel;
        clearOverlays();
        requestRefresh();
    }

    @Nullable
    @Override
    protected Bitmap peekTileBitmap(TileCoord tileCoord) {
        int x = tileCoord.x;
        int y = tileCoord.y;
        int zoomLevel = tileCoord.zoomLevel;
        LatLngBounds bounds = TileMath.tileBounds(x, y, zoomLevel);
        LatLng center = GeoUtils.convertCoord(bounds.northeast, mapView.getCorrectType(null, null), CoordinateCorrectType.gps);
        //读取缓存瓦片
        Bitmap bitmap = loadCachedTile(x, y, zoomLevel, mapView.getCorrectType(center, CoordinateCorrectType.gps));
        return drawTileBorder(bitmap, x, y, zoomLevel);
    }

    /**
     * 绘制等高线
     */
    private Bitmap drawContourTile(int x, int y, int zoomLevel, CoordinateCorrectType coordinateType) {
        if (dataFile == null || mapView == null) {
            return null;
        }
        // Snapshot compared with tileOffset after drawing so a tile drawn across a base change is
        // discarded.
        int startBaseLevel = tileOffset;
        long timed = System.currentTimeMillis();

        // Drivers are registered on every call, before the data file is opened.
        gdal.AllRegister();

        gdal.SetCacheMax(20 * 1024 * 1024);//20M缓存
        ogr.RegisterAll();//注册所有的驱动
        // Opens the data file with the shapefile driver; a null result or zero layers means no
        // tile.
        DataSource dataSource = ogr.GetDriverByName("ESRI Shapefile").Open(dataFile.getAbsolutePath());
        if (dataSource == null || dataSource.GetLayerCount() < 1) {
            return null;
        }
        // Only the first layer is read.
        Layer layer = dataSource.GetLayer(0);//获取第一个图层
        if (layer == null) {
            dataSource.delete();
            return null;
        }
        //若要循环读取数据的话，在每次循环时都要调用 ResetReading() 函数
        layer.ResetReading();
        //过滤
        layer.SetAttributeFilter(buildAttributeFilter(zoomLevel));

        LatLngBounds bounds = TileMath.tileBounds(x, y, zoomLevel);

        LatLng latLngMax = GeoUtils.convertCoord(bounds.northeast, coordinateType, CoordinateCorrectType.gps);
        LatLng latLngMin = GeoUtils.convertCoord(bounds.southwest, coordinateType, CoordinateCorrectType.gps);

        // min and max are taken because the corners after conversion are not assumed to keep their
        // order.
        layer.SetSpatialFilterRect(Math.min(latLngMax.longitude, latLngMin.longitude), Math.min(latLngMax.latitude, latLngMin.latitude),
                Math.max(latLngMax.longitude, latLngMin.longitude), Math.max(latLngMax.latitude, latLngMin.latitude));

        // No feature matches the filters, so the data source is released and nothing is cached.
        Feature feature = layer.GetNextFeature();
        if (feature == null) {
            dataSource.delete();
            return null;
        }

        // Pixel position is tileSize2 × (p − min) / extent per axis; a point halfway across in x
        // on a 512 px tile lands at x = 256.
        PointD min = MercatorProjection.toMercator(latLngMin);//墨卡托gps - 最小点位
        PointD max = MercatorProjection.toMercator(latLngMax);//墨卡托gps - 最大点位
        GeoSpan span = new GeoSpan(latLngMin, latLngMax);//瓦片gps范围

        double dy = Math.abs(max.y - min.y);
        double dx = Math.abs(max.x - min.x);

        // Tiles are drawn in ARGB_4444 format.
        Bitmap bitmap = Bitmap.createBitmap(tileSize2, tileSize2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(paintFlagsDrawFilter);

        // The clip reaches one pixel past each edge so lines on the border are not cut short.
        canvas.clipRect(-1, -1, tileSize2 + 1, tileSize2 + 1);//裁剪瓦片

        // Shared by every feature in this tile so labels of different lines keep their distance.
        List<PointF> occupiedTags = new LinkedList<>();//标签已使用的点位
        int contourNum = 0;
        while (feature != null) {
            // The Contour field value is both the printed label and the divisor test for light
            // lines.
            int contours = feature.GetFieldAsInteger("Contour");
            //判断线条是否亮线样式
            //level 13 非 500 的倍数、level 15 - 16 非 100 的倍数为亮线，其它的均为普通线
          boolean isLightStyle = (levelGroupC.contains(zoomLevel) && contours % 500 != 0) || (levelGroupE.contains(zoomLevel) && contours % 100 != 0);

            Geometry geometry = feature.GetGeometryRef();//获取几何对象
            // Features with fewer than two points draw nothing and go straight to the next
            // feature.
            if (geometry != null && geometry.GetPointCount() > 1) {
                //裁剪扩展范围以外的点位
                List<List<LatLng>> pointsList = clipGeometryToSpan(geometry, span, zoomLevel);
                // The clipped result is empty, so the next feature is fetched before continue, or
                // the loop would never advance.
                if (pointsList.isEmpty()) {
                    feature = layer.GetNextFeature();
                    continue;
                }
                // Collects pixel points that lie strictly inside the tile, from every part of this
                // feature, as label candidates.
                List<PointF> gpsCenterPoints = new LinkedList<>();
                float pointX, pointY;
                int pointCount;
                for (List<LatLng> points : pointsList) {//线段数据
                    Path path = new Path();//路径
                    pointCount = 0;
                    for (LatLng point : points) {//线上的点位
                        PointD p = MercatorProjection.toMercator(point);//gps
                        pointX = (float) ((tileSize2 * (p.x - min.x) / dx));//像素X坐标
                        pointY = (float) ((tileSize2 * (p.y - min.y) / dy));//像素Y坐标
                        if (pointCount++ == 0) {//移动点位
                            // y is flipped with tileSize2 − pointY so larger Mercator y lands
                            // nearer the top of the bitmap.
                            path.moveTo(pointX, tileSize2 - pointY);
                        } else {//绘制线
                            path.lineTo(pointX, tileSize2 - pointY);
                        }

                        //计算在瓦片中间的点
                        if (pointX > 0 && pointX < tileSize2 && tileSize2 - pointY > 0 && tileSize2 - pointY < tileSize2) {
                            gpsCenterPoints.add(new PointF(pointX, tileSize2 - pointY));
                        }
                    }
                    canvas.drawPath(path, isLightStyle ? lightStrokePaint : strokePaint);
                    // Counts drawn parts, not features; a count of zero later means an empty tile.
                    contourNum++;
                }

                // At zoom 13, contour 1000 divides by 500 and is normal, so it gets a label, while
                // 1100 is light and gets none.
                if (!isLightStyle && zoomLevel > 12) {//添加海拔标签
                    if (gpsCenterPoints.size() > 0) {
                        //寻找绘制点位
                        PointF labelCenterPoint = findLabelPoint(gpsCenterPoints, occupiedTags);
                        if (labelCenterPoint != null) {
                            //绘制文字
                            ViewDrawUtils.drawTextAlignCenter(canvas, labelPaint, "" + contours, labelCenterPoint.x, labelCenterPoint.y);
                            // Recorded so later labels in this tile stay clear of it.
                            occupiedTags.add(labelCenterPoint);//添加已使用的标签
                        }
                    }
                }
            }
            feature = layer.GetNextFeature();
        }
        // The native data source is released once all features are read.
        dataSource.delete();

        int endBaseLevel = tileOffset;
        // The base level changed while drawing, so the tile is neither cached nor returned.
        if (endBaseLevel != startBaseLevel) {//判断是否改变等高线基准
            return null;
        }
        LogUtil.d("等高线瓦片生成时间" + TimeUtils.getFormatedTimeMS(System.currentTimeMillis() - timed));
        //保存缓存数据 - 非透明的黑线
        if (contourNum > 0) {
            synchronized (this) {
                getTypeCache(coordinateType).putTile(zoomLevel, x, y, bitmap);
            }
        }

        // The returned copy is recolored with the base level and alpha taken at the start; empty
        // tiles give null.
        return contourNum > 0 ? TileCache.replaceColor(bitmap, 0xFF000000, startBaseLevel, alphaLevel) : null;
    }

    /**
     * Opens the cache for a coordinate type on first use at the path from FilePaths and reuses it
     * after that.
     */
    private synchronized TileCache getTypeCache(CoordinateCorrectType coordType) {

        TileCache tileCache = tileCacheByType.get(coordType.name());
        if (tileCache == null) {
            tileCache = new TileCache(new File(FilePaths.getContourMbtilesPath(dataFile, coordType)));
            tileCacheByType.put(coordType.name(), tileCache);
        }
        return tileCache;
    }

    private Bitmap loadCachedTile(int x, int y, int zoomLevel, CoordinateCorrectType coordinateType) {
        if (dataFile == null || mapView == null) {
            return null;
        }
        int startBaseLevel = tileOffset;
        // Passes the same base level and alpha that drawContourTile gives replaceColor.
        Bitmap bitmap = getTypeCache(coordinateType).getTile(zoomLevel, x, y, startBaseLevel, alphaLevel);
        return bitmap;
    }

    /**
     * 绘制瓦片范围和瓦片坐标（debug模式显示）
     */
    private Bitmap drawTileBorder(Bitmap bitmap, int x, int y, int zoomLevel) {
        // Outside debug mode the bitmap passes through unchanged; in debug mode it is drawn on in
        // place.
        if (bitmap == null || !AppConfig.debugFlag) {
            return bitmap;
        } else {
            Canvas canvas = new Canvas(bitmap);
            Paint autoAntiAliasPaint = new Paint();
            autoAntiAliasPaint.setAntiAlias(true);
            PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(paintFlagsDrawFilter);
            canvas.drawRect(new Rect(1, 1, bitmap.getWidth() - 1, bitmap.getHeight() - 1), lightStrokePaint);
            // Writes x_y_zoom.tile centered near the top of the tile, at y = 50.
            ViewDrawUtils.drawTextAlignCenter(canvas, highlightLabelPaint, x + "_" + y + "_" + zoomLevel + ".tile", bitmap.getWidth() / 2, 50);
        }
        return bitmap;
    }

    /**
     * 寻找标签绘制位置
     *
     * @param points 线段在瓦片内的像素点位
     * @return 数据标签位置
     */
    private PointF findLabelPoint(List<PointF> points, List<PointF> occupiedPoints) {
        // Tries points in random order, then segment midpoints and quarter points, then as a last
        // step any point even if crowded.
        if (points == null || points.isEmpty()) {
            return null;
        }
        Random random = new Random();
        PointF spot = null;
        // Edge margin of 1.5 × text size, for example 45 px for a 30 px text size.
        int minDx = (int) (labelPaint.getTextSize() * 1.5);

        int size = points.size();
        List<Integer> tryIDs = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            tryIDs.add(i);
        }
        while (!tryIDs.isEmpty()) {
            // Each index is removed from tryIDs after use, so every point is tried at most once.
            spot = tryLabelSpot(points.get(tryIDs.remove(random.nextInt(tryIDs.size()))), minDx, occupiedPoints);
            if (spot != null) {
                break;
            }
        }
        if (spot == null) {
            tryIDs = new LinkedList<>();
            // Starts at 1 so each segment has a predecessor point.
            for (int i = 1; i < size; i++) {
                tryIDs.add(i);
            }
            while (spot == null && !tryIDs.isEmpty()) {
                int tryID = tryIDs.remove(random.nextInt(tryIDs.size()));
                PointF pt1 = points.get(tryID);
                PointF pt0 = points.get(tryID - 1);
                PointF ptCenter = new PointF((pt0.x + pt1.x) / 2, (pt0.y + pt1.y) / 2);
                if ((spot = tryLabelSpot(ptCenter, minDx, occupiedPoints)) != null) {
                    break;
                }
                if ((spot = tryLabelSpot(new PointF((pt0.x + ptCenter.x) / 2, (pt0.y + ptCenter.y) / 2), minDx, occupiedPoints)) != null) {
                    break;
                }
                if ((spot = tryLabelSpot(new PointF((ptCenter.x + pt1.x) / 2, (ptCenter.y + pt1.y) / 2), minDx, occupiedPoints)) != null) {
                    break;
                }
            }
        }
        // The last step skips spacing checks; with two points or fewer the result stays null and
        // no label is drawn.
        if (spot == null && points.size() > 2) {
            //随机点位
            spot = points.get(random.nextInt(size));
            // This clamps the chosen list entry itself to the margin.
            if (spot.x < minDx) {
                spot.x = minDx;
            }
            if (spot.x > tileSize2 - minDx) {
                spot.x = tileSize2 - minDx;
            }
            if (spot.y < minDx) {
                spot.y = minDx;
            }
            if (spot.y > tileSize2 - minDx) {
                spot.y = tileSize2 - minDx;
            }
        }
        return spot;
    }

    /**
     * Clamps the point into the margin band, then rejects it when any placed label is both within
     * 2.5 × text size horizontally and within 1.2 × text size vertically.
     */
    private PointF tryLabelSpot(PointF ptCenter, int minDx, List<PointF> occupiedPoints) {
        int minDistanceX = (int) (labelPaint.getTextSize() * 2.5);
        int minDistanceY = (int) (labelPaint.getTextSize() * 1.2);
        boolean distanceValid = true;
        float tempX = ptCenter.x;
        // With minDx 30, a point at x = 10 moves to x = 30.
        if (tempX < minDx) {
            tempX = minDx;
        }
        if (tempX > tileSize2 - minDx) {
            tempX = tileSize2 - minDx;
        }

        float tempY = ptCenter.y;
        if (tempY < minDx) {
            tempY = minDx;
        }
        if (tempY > tileSize2 - minDx) {
            tempY = tileSize2 - minDx;
        }

        for (PointF occupiedPt : occupiedPoints) {
            // Both distances must be small to reject, so a label far off on one axis is allowed.
            if (Math.abs(occupiedPt.x - tempX) < minDistanceX && Math.abs(occupiedPt.y - tempY) < minDistanceY) {
                distanceValid = false;
                break;
            }
        }

        PointF spot = distanceValid ? new PointF(tempX, tempY) : null;
        return spot;
    }

    /**
     * 切割边界以外的数据
     *
     * @param gpsBounds bounds
     * @return 线段上的点位
     */
    private List<List<LatLng>> clipGeometryToSpan(Geometry geometry, GeoSpan gpsBounds, int zoom) {
        List<List<LatLng>> groups = new LinkedList<>();
        //扩展边界的倍数
        double span = (zoom > 16 ? 6 : 3);

        //扩展边界
        gpsBounds = new GeoSpan(gpsBounds.minLon - span * gpsBounds.lonSpan(), gpsBounds.maxLat + span * gpsBounds.latSpan(),
                gpsBounds.maxLon + span * gpsBounds.lonSpan(), gpsBounds.minLat - span * gpsBounds.latSpan());

        double[] LatLon;
        int pointCount = geometry.GetPointCount();
        List<LatLng> pointList = null;
        if (geometry != null && pointCount > 1) {
            for (int i = 0; i < pointCount; i++) {
                LatLon = geometry.GetPoint(i);
                // GetPoint returns x then y, so longitude is index 0 and latitude index 1.
                LatLng latLng = new LatLng(LatLon[1], LatLon[0], false);
                if (gpsBounds.contains(latLng.longitude, latLng.latitude)) {
                    if (pointList == null) {
                        pointList = new LinkedList<>();
                    }
                    pointList.add(latLng);
                } else {
                    // A point outside the box ends the current run; the run is trimmed and kept
                    // only if two or more points remain.
                    if (pointList != null && pointList.size() > 0) {
                        trimDegenerateEnds(pointList);
                        if (pointList.size() > 1) {
                            groups.add(pointList);
                        }
                    }
                    pointList = null;
                }
            }
        }
        // The run still open at the last point is closed the same way.
        if (pointList != null) {
            trimDegenerateEnds(pointList);
            if (pointList.size() > 1) {
                groups.add(pointList);
            }
        }

        // When no run survives, the whole line is used unclipped so the feature can still draw.
        if (pointCount > 0 && groups.isEmpty()) {
            //避免有些点位，任然出现没有点位的情况
            pointList = new LinkedList<>();
            for (int i = 0; i < pointCount; i++) {
                LatLon = geometry.GetPoint(i);
                LatLng latLng = new LatLng(LatLon[1], LatLon[0], false);
                pointList.add(latLng);
            }
            trimDegenerateEnds(pointList);
            if (pointList.size() > 1) {
                groups.add(pointList);
            }
        }

        return groups;
    }

    /**
     * 去除一些避免产生边界，绘制不正常的点位
     *
     * @param points 点位
     */
    private void trimDegenerateEnds(List<LatLng> points) {
        // Drops the first point if it shares its exact latitude or longitude with the second, then
        // does the same for the last point; only one point per end is checked.
        if (points != null && points.size() > 1) {
            LatLng endPoint = points.get(0);
            LatLng nextPoint = points.get(1);
            // For example, (30.0, 120.0) followed by (30.0, 120.1) shares a latitude, so the first
            // point is removed.
            if (endPoint.latitude == nextPoint.latitude || endPoint.longitude == nextPoint.longitude) {
                points.remove(0);
            }

            if (points.size() > 1) {
                endPoint = points.get(points.size() - 1);
                nextPoint = points.get(points.size() - 2);
                if (endPoint.latitude == nextPoint.latitude || endPoint.longitude == nextPoint.longitude) {
                    points.remove(points.size() - 1);
                }
            }
        }
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        // The requested z index is ignored and the layer is returned unchanged.
        return this;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        // Visibility requests are ignored and the layer is returned unchanged.
        return this;
    }

    @Override
    public int getZIndex() {
        // The z index is fixed at 22 whatever setZIndex receives.
        return 22;
    }
}
