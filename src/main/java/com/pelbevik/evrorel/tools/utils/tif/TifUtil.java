/*
 * Finds offline contour maps and track nets whose bounds overlap a given area, and turns a TIF
 * elevation raster into a line Shapefile of contours through GDAL. tif2Shp opens the raster, makes
 * the output layer with four integer fields, runs GDAL contour generation into it, and then hands
 * every feature to layerGpsToMercatorMultiThread. That method splits the features into ranges for
 * GpsToMercatorTask runs on a shared five-thread pool, and waits on an AtomicLong count of
 * features still to be done. Progress goes from 0 to 40 during contour generation and from 40 to
 * 100 during the feature pass. A shared set of paths keeps any one TIF from being converted twice
 * at the same time.
 */
package com.pelbevik.evrorel.tools.utils.tif;

import app.util.AppContext;
import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.business.interfaces.ProgressListener;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ShpUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.gdal.gdal.Band;
import org.gdal.gdal.Dataset;
import org.gdal.gdal.gdal;
import org.gdal.gdal.gdalJNI;
import org.gdal.gdalconst.gdalconstConstants;
import org.gdal.ogr.DataSource;
import org.gdal.ogr.Driver;
import org.gdal.ogr.Feature;
import org.gdal.ogr.FieldDefn;
import org.gdal.ogr.Geometry;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;
import org.gdal.osr.SpatialReference;

/**
 * Static helpers only. The thread pool and the set of TIF paths in progress are shared by every
 * caller.
 */
public class TifUtil {

    public static final String FieldContour = "Contour";
    public static final String FieldPointNum = "PointNum";
    public static final String FieldDiagonalDistance = "Distance";
    public static final String FieldType = "Type";
    /**
     * Progress value reached when contour generation ends. The feature pass fills the remaining 60
     * points up to 100.
     */
    private static final int CreateProgeress = 40;

    /**
     * Shared by every conversion, so features from parallel tif2Shp calls queue on the same five
     * threads.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * Returns false only when the boxes are apart on longitude or latitude; touching edges count
     * as overlap. For example, minLon 10 against other.maxLon 10 is not greater, so the result is
     * true.
     */
    private static boolean containOrIntersect(GeoSpan source, GeoSpan other) {
        if (source.minLon > other.maxLon || source.maxLon < other.minLon || source.minLat > other.maxLat || source.maxLat < other.minLat) {
            return false;
        }
        return true;
    }

    /**
     * 查找中心点所在的离线地图，没找到则返回null
     */
    public static TrackNetInfo getNetInfoByCenterPoint(LatLng point) {
        return TrackNetManager.getInstance().findByLocation(point);
    }

    /**
     * Returns every track net whose bounds overlap geoSpan, in manager order, or an empty list if
     * none do. One GeoSpan is reused and reset for each entry.
     */
    public static List<TrackNetInfo> getNetsByGeoSpan(GeoSpan geoSpan) {
        List<TrackNetInfo> netInfos = new LinkedList<>();
        GeoSpan geoSpan2 = new GeoSpan();
        for (TrackNetInfo tifInfo : TrackNetManager.getInstance().getInfos()) {
            geoSpan2.set(tifInfo.minLon, tifInfo.maxLat, tifInfo.maxLon, tifInfo.minLat);
            if (containOrIntersect(geoSpan, geoSpan2)) {
                netInfos.add(tifInfo);
            }
        }
        return netInfos;
    }

    /**
     * 查找中心点所在的地图，没找到则返回null
     */
    public static TifInfo getTifByCenterPoint(LatLng point) {
        return TifInfo.getTifInfo(point);
    }

    /**
     * Same overlap test as getNetsByGeoSpan, applied to every TifInfo known in the app context.
     */
    public static List<TifInfo> getTifsByGeoSpan(GeoSpan geoSpan) {
        List<TifInfo> tifInfos = new LinkedList<>();
        GeoSpan geoSpan2 = new GeoSpan();
        for (TifInfo tifInfo : TifInfo.getAllTifInfos(AppContext.getContext())) {
            geoSpan2.set(tifInfo.minLon, tifInfo.maxLat, tifInfo.maxLon, tifInfo.minLat);
            if (containOrIntersect(geoSpan, geoSpan2)) {
                tifInfos.add(tifInfo);
            }
        }
        return tifInfos;
    }


    /**
     * Guards tif2Shp, which reports a load failure when the GDAL native library is not available.
     */
    public static boolean isLibraryLoaded() {
        return gdalJNI.isAvailable();
    }

    /**
     * Reads every feature into memory, then blocks the caller until the pool tasks have finished
     * them all, reporting progress every half second.
     */
    private static void layerGpsToMercatorMultiThread(org.gdal.ogr.Layer shpLayer, final ProgressListener progressListener) {
        final LinkedList<org.gdal.ogr.Feature> allFeature = new LinkedList<>();
        Feature feature;
        while ((feature = shpLayer.GetNextFeature()) != null) {
            allFeature.add(feature);
        }
        int count = allFeature.size();
        final long totalFeatureCount = count;
        AtomicLong remindCount = new AtomicLong(count);
        LogUtil.e("layerGpsToMercatorMultiThread  totalCount = " + count);
        // 每个任务至少处理一个要素，避免要素数少于线程数时除以0
        int perTaskFeatureCount = Math.max(1, count / 5);
        // With 0 features no task is made, the count starts at 0 and the wait loop below is
        // skipped, so the division in it is never reached.
        int taskCount = count / perTaskFeatureCount;
        int remind = count % perTaskFeatureCount;
        if (remind > 0) {
            taskCount++;
        }
        int startIndex, endIndex;
        GpsToMercatorTask gpsToMercatorTask;
        for (int i = 0; i < taskCount; i++) {
            startIndex = i * perTaskFeatureCount;
            if (i == taskCount - 1) {
                endIndex = startIndex + (remind == 0 ? perTaskFeatureCount : remind);
            } else {
                endIndex = startIndex + perTaskFeatureCount;
            }
            // endIndex is inclusive, matching the <= loop in GpsToMercatorTask. The last task of
            // the 13-feature case covers 12..12.
            endIndex--;
            gpsToMercatorTask = new GpsToMercatorTask(shpLayer, allFeature, startIndex, endIndex, remindCount);
            executorService.submit(gpsToMercatorTask);
        }

        // Relies on every task lowering remindCount once per feature in its range, including on
        // failure, or this loop never ends.
        while (remindCount.get() > 0) {
            if (progressListener != null) {
                // Maps work done onto 40..100. For example, 200 features with 50 left gives
                // 150*60/200 + 40 = 85. The value 100 is held back for the caller to send after
                // syncing.
                int percent = (int) ((totalFeatureCount - remindCount.get()) * (100 - CreateProgeress) / totalFeatureCount + CreateProgeress);
                if (percent != 100) {
                    progressListener.progressChanged(percent);
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.e("layerGpsToMercatorMultiThread  remindCount = " + remindCount.get());
    }

    /**
     * 转成shp，转换出现异常时会删除输出目录
     */
    public static boolean tif2Shp(String tifPath, String outDir, final ProgressListener progressListener) {
        // Waits until this path can be added to the set, so only one conversion of the same TIF
        // runs at once; different paths go ahead in parallel.
        while (!parsingTifPaths.add(tifPath)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Output already present and judged complete: finish at once and report 100 without
        // touching GDAL.
        if (new File(outDir).exists() && ShpUtil.isShpFull(outDir)) {
            parsingTifPaths.remove(tifPath);
            if (progressListener != null) {
                progressListener.progressChanged(100);
            }
            return true;
        }
        parsingTifPaths.add(tifPath);
        String errorMsg = null;
        boolean ret = false;
        if (isLibraryLoaded()) {
            long start = System.currentTimeMillis();
            File pareingFlagFile;
            Dataset pSrcDataset = null;
            DataSource dataSource = null;
            try {
                // The flag file sits in the output directory during conversion and is deleted only
                // on success, so a leftover flag marks output that was never finished.
                pareingFlagFile = new File(outDir + "/" + getParsingStatusFileName());
                FileUtil.createNewFile(pareingFlagFile);
                //注册驱动
                gdal.AllRegister();
                gdal.SetCacheMax(20 * 1024 * 1024);
                // 注册矢量全部驱动
                ogr.RegisterAll();
                // 图层名取自文件名
                String layerName = tifPath.substring(tifPath.lastIndexOf('/') + 1, tifPath.lastIndexOf('.'));
                String shpPath = outDir + "/" + layerName + ".shp";
                // 读取 tiff
                pSrcDataset = gdal.Open(tifPath, gdalconstConstants.GA_ReadOnly);
                if (pSrcDataset != null) {
                    Driver dv = ogr.GetDriverByName("ESRI Shapefile");
                    if (dv != null) {
                        //  创建矢量文件
                        dataSource = dv.CreateDataSource(shpPath, null);
                        if (dataSource != null) {
                            // The layer holds line strings under a Web Mercator spatial reference
                            // given as WKT.
                            org.gdal.ogr.Layer shpLayer = dataSource.CreateLayer(layerName, new SpatialReference("PROJCS[\"WGS_1984_Web_Mercator_Auxiliary_Sphere\",GEOGCS[\"GCS_WGS_1984\",DATUM[\"WGS_1984\",SPHEROID[\"WGS_84\",6378137.0,298.257223563]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Mercator_Auxiliary_Sphere\"],PARAMETER[\"False_Easting\",0.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",0.0],PARAMETER[\"Standard_Parallel_1\",0.0],PARAMETER[\"Auxiliary_Sphere_Type\",0.0],UNIT[\"Meter\",1.0]]"), org.gdal.ogr.ogr.wkbLineString, null);
                            if (shpLayer != null) {
                                // Field order matters: Contour is created first, so it is field
                                // index 0, which ContourGenerate uses as the elevation field.
                                shpLayer.CreateField(new FieldDefn(FieldContour,
                                        org.gdal.ogr.ogrConstants.OFTInteger));
                                shpLayer.CreateField(new FieldDefn(FieldType,
                                        org.gdal.ogr.ogrConstants.OFTInteger));
                                shpLayer.CreateField(new FieldDefn(FieldDiagonalDistance, org.gdal.ogr.ogrConstants.OFTInteger));
                                shpLayer.CreateField(new FieldDefn(FieldPointNum, org.gdal.ogr.ogrConstants.OFTInteger));
                                Band pBand = pSrcDataset.GetRasterBand(1);
                                // Cleared once contour generation returns, which stops the
                                // background progress loop.
                                final AtomicBoolean isCreate = new AtomicBoolean(true);
                                BoltsUtil.excuteInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        int process = 0;
                                        // Reports 4, 8, ... 36, one step per second, while
                                        // generation runs. It never reports 40 itself; the main
                                        // thread reports that after generation.
                                        while (isCreate.get() && process < CreateProgeress) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            process += CreateProgeress / 10;
                                            if (progressListener != null && process < CreateProgeress) {
                                                progressListener.progressChanged(process);
                                            }
                                        }
                                    }
                                });
                                // Contour interval 20 and base 20. Nodata is honoured with value
                                // -32768, no ID field (-1), and elevation goes to field 0. A
                                // return of 0 means success.
                                int ContourGenerate = gdal.ContourGenerate(pBand, 20.0, 20.0, null, 1, -32768.0, shpLayer, -1, 0);
                                isCreate.set(false);
                                if (progressListener != null) {
                                    progressListener.progressChanged(CreateProgeress);
                                }
                                LogUtil.e("ContourGenerate耗时：" + (System.currentTimeMillis() - start) + " ms");
                                if (ContourGenerate == 0) {
                                    double[] extent = shpLayer.GetExtent();
                                    // GetExtent gives minX, maxX, minY, maxY, reordered here into
                                    // minX, minY, maxX, maxY so the filter covers the layer's
                                    // whole extent.
                                    shpLayer.SetSpatialFilterRect(extent[0], extent[2], extent[1], extent[3]);
                                    long t0 = System.currentTimeMillis();
                                    LogUtil.e("纠偏耗时：" + (System.currentTimeMillis() - t0) + " ms");
                                    LogUtil.e("多线程执行前耗时：" + (System.currentTimeMillis() - start) + " ms");
                                    layerGpsToMercatorMultiThread(shpLayer, progressListener);
                                    // Writes the updated features before the flag file is removed,
                                    // so the file disappears only once the data is on disk.
                                    shpLayer.SyncToDisk();
                                    dataSource.SyncToDisk();
                                    if (pareingFlagFile.exists()) {
                                        pareingFlagFile.delete();
                                    }
                                    LogUtil.e("成功：" + shpPath + "\n总耗时：" + (System.currentTimeMillis() - start) + " ms");
                                    if (progressListener != null) {
                                        progressListener.progressChanged(100);
                                    }
                                    ret = true;
                                } else {
                                    errorMsg = "失败：创建等值线失败";
                                }
                            } else {
                                errorMsg = "失败：创建图层失败";
                            }
                        } else {
                            errorMsg = "失败：创建矢量文件" + layerName + "失败";
                        }
                    } else {
                        errorMsg = "失败：ESRI Shapefile 驱动不可用";
                    }
                } else {
                    errorMsg = "失败：打开TIF文件" + tifPath + "失败";
                }

            } catch (Exception e) {
                // Any exception, including one from a missing dot in the name, discards the whole
                // output directory. Failures handled in the else branches above leave it in place.
                errorMsg = "失败：" + e.getMessage();
                FileUtil.deleteFile(outDir);
            } finally {
                // 关闭数据集
                if (pSrcDataset != null)
                    pSrcDataset.delete();
                // 关闭文件
                if (dataSource != null)
                    dataSource.delete();
            }
        } else {
            errorMsg = "失败：gdalJNI加载失败";
        }

        if (errorMsg != null) {
            LogUtil.e(errorMsg);
        }
        // Frees the path so a waiting call for the same TIF can continue, whatever the outcome.
        parsingTifPaths.remove(tifPath);
        return ret;
    }

    /**
     * Processes the features fromIndex..toIndex (inclusive) of the shared list. For each feature
     * it sets point count, diagonal distance and line type, then writes it back to the layer.
     */
    private static class GpsToMercatorTask implements Runnable {
        private Layer shpLayer;
        private LinkedList<Feature> allFeature;
        private AtomicLong remindCount;
        private int fromIndex;
        private int toIndex;

        public GpsToMercatorTask(org.gdal.ogr.Layer shpLayer, LinkedList<Feature> allFeature, int fromIndex, int toIndex, AtomicLong remindCount) {
            this.shpLayer = shpLayer;
            this.allFeature = allFeature;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            this.remindCount = remindCount;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            int featureCount = 0;
            try {
                LogUtil.e("GpsToMercatorTask " + fromIndex + "-->" + toIndex);
                // Features with no geometry or no points are only counted down, not written.
                for (int i = fromIndex; i <= toIndex; i++) {
                    org.gdal.ogr.Feature feature = allFeature.get(i);
                    Geometry geomOld = feature.GetGeometryRef();
                    if (geomOld != null) {
                        int count = geomOld.GetPointCount();
                        if (count > 0) {
                            feature.SetField(FieldPointNum, count);
                            try {
                                double[] envelope = new double[4];
                                // GetEnvelope fills minX, maxX, minY, maxY. The corners are built
                                // as (lat = Y, lon = X), and the distance between them is stored
                                // as an integer.
                                geomOld.GetEnvelope(envelope);
                                LatLng latLng0 = new LatLng(envelope[2], envelope[0], false);
                                LatLng latLng1 = new LatLng(envelope[3], envelope[1], false);
                                int distance = (int) GeoUtils.distanceBetween(latLng0, latLng1);
                                feature.SetField(FieldDiagonalDistance, distance);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Example: 1500 gives type 1, 300 gives type 2 and 340 gives type 3.
                            int cont = feature.GetFieldAsInteger(FieldContour);
                            if (cont % 100 == 0) {
                                if (cont % 500 == 0) {
                                    feature.SetField(FieldType, 1);//500米大线
                                } else {
                                    feature.SetField(FieldType, 2);//100米中线
                                }
                            } else {
                                feature.SetField(FieldType, 3);//20米小线
                            }

                            // Several pool threads write to the same layer, so writes are done one
                            // at a time under its lock.
                            synchronized (shpLayer) {
                                shpLayer.SetFeature(feature);
                            }
                        }
                    }
                    remindCount.addAndGet(-1);
                    featureCount++;
                }
            } catch (Exception e) {
                LogUtil.e("GpsToMercatorTask " + e.getMessage());
            } finally {
                // If an exception stopped the loop early, the features not reached are counted
                // down here. For example, range 4..7 failing after one feature subtracts 3, so the
                // waiting loop can still end.
                int temp = (toIndex - fromIndex + 1) - featureCount;
                if (temp > 0) {
                    remindCount.addAndGet(-temp);
                }
                LogUtil.e("GpsToMercatorTask remindCount = " + remindCount.get() + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
            }
        }
    }

    /**
     * Name of the flag file that tif2Shp keeps in the output directory while converting.
     */
    public static String getParsingStatusFileName() {
        return "parsing.abc";
    }

    /**
     * Paths being converted right now. The synchronized wrapper makes add and remove atomic across
     * threads.
     */
    private static volatile Set<String> parsingTifPaths = Collections.synchronizedSet(new HashSet<String>());
}
