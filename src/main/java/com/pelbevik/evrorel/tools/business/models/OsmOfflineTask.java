/*
 * Holds one offline map tile download task and stores it as an ORMLite row: its tile source name,
 * zoom list, bounding box, optional polygon, storage id and download counters. The three
 * constructors build a new task from a box, a track or a polygon, and each starts it in the
 * Downing state with storageId taken from OsmOfflineConfig. The two static factories scan an
 * existing zip or tile folder and return a task already marked Finished. OfflineTileUtil turns the
 * comma-separated zooms string and the box into expected tile counts and tile lists, but a
 * positive totalTileNums overrides that count.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileSource2;
import com.pelbevik.evrorel.baidumap.model.LngLat;
import com.pelbevik.evrorel.baidumap.utils.offline.osm.OfflineTileUtil;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.models.tracksearch.OsmOfflineStatus;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.apache.commons.io.FileUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * Osm 离线地图下载任务
 */

@DatabaseTable
public class OsmOfflineTask implements Serializable {
    /**
     * Each constant equals the name of the field it refers to.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_TILE_SOURCE_NAME = "tileSourceName";
    public static final String FIELD_COMPRESS_FILE_PATH = "compressFilePath";
    public static final String FIELD_DOWN_STATUS = "downStatus";
    public static final String FIELD_TOTAL_TILE_NUMS = "totalTileNums";
    public static final String FIELD_DOWNLOADED_TILE_NUMS = "downloadedTileNums";
    public static final String FIELD_DOWNLOADED_TILE_SIZE = "downloadedTileSize";

    /**
     * Changing this value makes previously serialized instances unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 1347637L;

    /**
     * Assigned by the database on insert, so it stays 0 on a task that has not been stored yet.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String tileSourceName;
    @DatabaseField
    public String compressFilePath;
    /**
     * Comma-separated zoom levels such as "12,13,14", parsed by getDownZooms.
     */
    @DatabaseField
    public String zooms;
    /**
     * Copied from OsmOfflineConfig when the task is created, or 0 when no config is returned.
     */
    @DatabaseField
    public int storageId;
    //下载状态
    @DatabaseField(dataType = DataType.ENUM_STRING)
    public OsmOfflineStatus downStatus = OsmOfflineStatus.Downing;
    //西边界经度 最小经度
    @DatabaseField
    public double lonWest;
    //东边界经度 最大经度
    @DatabaseField
    public double lonEast;
    //北边界纬度 最大纬度
    @DatabaseField
    public double latNorth;
    //南边界纬度 最小纬度
    @DatabaseField
    public double latSouth;
    //已下载数量
    @DatabaseField
    public int downloadedTileNums;
    //瓦片总数
    @DatabaseField
    public int totalTileNums;
    //已下载瓦片总大小
    @DatabaseField
    public long downloadedTileSize;
    /**
     * JSON array of LngLat points, written only by the polygon constructor and null for other
     * tasks.
     */
    @DatabaseField
    public String OsmPolygonPoint;
    /**
     * 当前多边形级别
     */
    @DatabaseField
    public int curPolygonLevel = 1;
    /**
     * JSON of the track tile set, written only by the track constructor.
     */
    @DatabaseField
    public String allNeedDownTiles;
    //多边形的点
    private Stack<LatLng> PolygonPoint;

    //数据瓦片源相关的数据
    @Nullable
    private transient TileSource2 tileSource;

    /**
     * These three fields are not database columns, so tasks read back from the database have them
     * null; only the track constructor sets AllTrackPoint.
     */
    private List<TrackPoint> mTrackPoint;
    private List<LatLng> AllTrackPoint;
    private TileSource mtileSource;

    /**
     * ORMLite needs a no-argument constructor to build rows it reads; the factories below also
     * start from it.
     */
    public OsmOfflineTask() {
    }



    public OsmOfflineTask(String name, TileSource tileSource, String zooms, double latNorth, double latSouth, double lonEast, double lonWest, List<TrackPoint> mTrackPoint) {
        this.name = name;
        this.tileSourceName = tileSource.name;
        this.zooms = zooms;
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;
        this.mTrackPoint=mTrackPoint;
        this.AllTrackPoint=OfflineTileUtil.toLatLngs(mTrackPoint);
        mtileSource=tileSource;
        // zooms, AllTrackPoint and mtileSource must already be assigned here, because
        // getExpectTrackMapTile reads all three.
        allNeedDownTiles = JSON.toJSONString(getExpectTrackMapTile());

        OsmOfflineConfig osmOfflineConfig = OsmOfflineConfig.getOsmOfflineConfig(AppContext.context);
        if (osmOfflineConfig != null) {
            this.storageId = osmOfflineConfig.storageId;
        } else {
            this.storageId = 0;
        }
        // totalTileNums is still 0 at this point, so getExpectTileNum counts the tiles of the
        // bounding box for each zoom, not the track tiles.
        this.totalTileNums = getExpectTileNum();
        this.downloadedTileNums = 0;

        downStatus = OsmOfflineStatus.Downing;
    }


    /**
     * Box-only task: it has no track or polygon, and its total comes from the box because
     * totalTileNums is still 0 at the getExpectTileNum call.
     */
    public OsmOfflineTask(String name, String tileSourceName, String zooms, double latNorth, double latSouth, double lonEast, double lonWest) {
        this.name = name;
        this.tileSourceName = tileSourceName;
        this.zooms = zooms;
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;

        OsmOfflineConfig osmOfflineConfig = OsmOfflineConfig.getOsmOfflineConfig(AppContext.context);
        if (osmOfflineConfig != null) {
            this.storageId = osmOfflineConfig.storageId;
        } else {
            this.storageId = 0;
        }
        this.totalTileNums = getExpectTileNum();
        this.downloadedTileNums = 0;

        downStatus = OsmOfflineStatus.Downing;
    }

    /**
     * 按多边形创建任务
     *
     * @param PolygonPoint      多边形的点
     * @param curPolygonLevel   当前多边形级别
     */
    public OsmOfflineTask(String name, String tileSourceName, String zooms, double latNorth, double latSouth, double lonEast, double lonWest, Stack<LatLng> PolygonPoint, int totalTileNums, int curPolygonLevel) {
        // Unlike the other constructors, this one takes the tile total from the caller instead of
        // computing it.
        this.name = name;
        this.tileSourceName = tileSourceName;
        this.zooms = zooms;
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;
        this.mtileSource =TileSourceDB.getInstace().queryByName(tileSourceName);
        this.PolygonPoint = PolygonPoint;
        List<LngLat> points = new ArrayList<>();
        // PolygonPoint must be non-null, or this loop throws. Each point is stored longitude
        // first, as a LngLat.
        for (LatLng latlng : this.PolygonPoint){
            points.add(new LngLat(latlng.longitude, latlng.latitude));
        }
        this.OsmPolygonPoint = JSON.toJSONString(points);

        OsmOfflineConfig osmOfflineConfig = OsmOfflineConfig.getOsmOfflineConfig(AppContext.context);
        if (osmOfflineConfig != null) {
            this.storageId = osmOfflineConfig.storageId;
        } else {
            this.storageId = 0;
        }
        this.totalTileNums = totalTileNums;
        this.curPolygonLevel = curPolygonLevel;
        this.downloadedTileNums = 0;

        downStatus = OsmOfflineStatus.Downing;
    }

    /**
     * 创建一个Osm离线地图，解析zip压缩包
     *
     * @param file Zip文件
     * @return OsmOfflineTask
     */
    public static OsmOfflineTask createByZipFile(File file, String sourceName) {
        ZipFile zipFile = null;
        OsmOfflineTask offlineTask = null;
        try {
            // Entry names are decoded as GBK.
            zipFile = new ZipFile(file, "GBK");
            StringBuilder sb = new StringBuilder();
            Enumeration<ZipEntry> enumeration = zipFile.getEntries();
            ZipEntry zipEntry;
            HashSet<String> hashSet = new HashSet<>();
            int count = 0;
            // Every entry path must contain sourceName. The second path segment is taken as a
            // zoom, and each non-directory entry is counted as one tile.
            while (enumeration.hasMoreElements()) {
                zipEntry = enumeration.nextElement();
                String entryPath = zipEntry.getName();
                // Returns from inside the try, so the finally block still closes the zip.
                if (!entryPath.contains(sourceName)) return null;
                String[] entryNames = entryPath.split("/");
                if (entryNames.length > 1) {
                    //zoom
                    String temp = entryNames[1];
                    // For "osm/12/3/5.png" the zoom is "12", and each distinct zoom is appended
                    // once, in first-seen order.
                    if (hashSet.add(temp)) {
                        sb.append(temp + ",");
                    }
                }
                if (!zipEntry.isDirectory()) {
                    count++;
                }
            }
            // An archive with no file entries gives null, and so does any IOException, since
            // offlineTask is only created after the scan.
            if (count > 0) {
                // Drops the trailing comma, turning "12,13," into "12,13".
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                offlineTask = new OsmOfflineTask();
                OsmOfflineConfig osmOfflineConfig = OsmOfflineConfig.getOsmOfflineConfig(AppContext.context);
                if (osmOfflineConfig != null) {
                    offlineTask.storageId = osmOfflineConfig.storageId;
                } else {
                    offlineTask.storageId = 0;
                }
                // replace removes every ".zip" in the name, not just the extension.
                offlineTask.name = file.getName().replace(".zip", "");
                offlineTask.tileSourceName = sourceName;
                offlineTask.zooms = sb.toString();
                offlineTask.compressFilePath = file.getAbsolutePath();
                // Downloaded and total are the same count, so the progress reads 100. The size is
                // the length of the zip file, not the sum of its entries.
                offlineTask.downStatus = OsmOfflineStatus.Finished;
                offlineTask.downloadedTileNums = count;
                offlineTask.downloadedTileSize = file.length();
                offlineTask.totalTileNums = count;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return offlineTask;
    }

    /**
     * 创建一个Osm离线地图，解析文件夹路径
     *
     * @param dir        离线地图数据文件夹
     * @return OsmOfflineTask
     */
    public static OsmOfflineTask createByFolderPath(File dir, String sourceName) {
        // Only direct subdirectories whose names parse as integers count as zooms; other names are
        // ignored. The zoom order follows listFiles and is not sorted.
        File[] files = dir.listFiles();
        if (files == null) return null;
        StringBuilder sb = new StringBuilder();
        HashSet<Integer> hashSet = new HashSet<>();
        for (File file : files) {
            if (file.isDirectory()) {
                Integer temp = null;
                try {
                    temp = Integer.valueOf(file.getName());
                } catch (Exception e) {
                }
                if (temp != null && hashSet.add(temp)) {
                    sb.append(temp + ",");
                }
            }
        }
        // Searches recursively for files ending in .png or .png.tile, then counts them and adds up
        // their lengths.
        Collection<File> fileCollection = FileUtils.listFiles(dir, new String[]{"png", "png.tile"}, true);
        int count = 0;
        long size = 0;
        if (fileCollection != null) {
            count = fileCollection.size();
            if (count > 0) {
                for (File tileFile : fileCollection) {
                    size += tileFile.length();
                }
            }
        }
        // Returns null when there is no numeric subfolder, even if tiles were found.
        // compressFilePath is left null, so getDestFilePath falls back to the configured folder.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            OsmOfflineTask offlineTask = new OsmOfflineTask();
            OsmOfflineConfig osmOfflineConfig = OsmOfflineConfig.getOsmOfflineConfig(AppContext.context);
            if (osmOfflineConfig != null) {
                offlineTask.storageId = osmOfflineConfig.storageId;
            } else {
                offlineTask.storageId = 0;
            }
            offlineTask.name = dir.getName();
            offlineTask.tileSourceName = sourceName;
            offlineTask.zooms = sb.toString();
            offlineTask.downStatus = OsmOfflineStatus.Finished;
            offlineTask.downloadedTileNums = count;
            offlineTask.downloadedTileSize = size;
            offlineTask.totalTileNums = count;
            return offlineTask;
        }
        return null;
    }

    /**
     * 目标文件夹保存路径
     */
    public String getDestFolderPath() {
        // The path is derived from the source name and the task name, so renaming a task changes
        // where its tiles are looked up.
        return OsmOfflineConfig.getOfflineTaskPath(tileSourceName, name).getAbsolutePath();
    }

    public String getDestFilePath() {
        // A stored zip path takes precedence over the folder path.
        return TextUtils.isEmpty(compressFilePath) ? getDestFolderPath() : compressFilePath;
    }

    /**
     * 获取图源
     */
    @Nullable
    public TileSource2 getTileSource() {
        // The result is cached in a transient field, so it is queried again after deserialization.
        // A null result is not cached, so each call queries again.
        if (tileSource != null) return tileSource;
        TileSource source = TileSourceDB.getInstace().queryByName(tileSourceName);
        if (source != null) tileSource = source.getTileAttribute();
        return tileSource;
    }

    public List<Integer> getDownZooms() {
        List<Integer> zoomss = new ArrayList<>();
        // zooms must be non-null. Empty or non-numeric pieces are skipped, so "12,,a,14" gives
        // [12, 14].
        String[] zooms = this.zooms.split(",");
        for (String zoom : zooms) {
            try{
                zoomss.add(Integer.valueOf(zoom));
            } catch (Exception e) {

            }
        }
        return zoomss;
    }

    public long getExpectDownloadSize() {
        TileSource2 source = getTileSource();
        // Returns 0 when the tile source cannot be resolved.
        if (source == null) return 0;
        return OfflineTileUtil.getExpectDownloadSize(tileSourceName, getExpectTileNum(), source.getTileSize());
    }

    public int getExpectTileNum() {
        // A stored positive total wins; the box is only recounted when totalTileNums is 0 or
        // negative.
        return totalTileNums > 0 ? totalTileNums : OfflineTileUtil.getExpectTileNum(getDownZooms(), latNorth, latSouth, lonEast, lonWest);
    }

    public int getDownloadedOneTileSize() {
        // Average bytes per tile, truncated to int: 5,000,000 bytes over 250 tiles gives 20,000.
        // It returns 0 before any tile is downloaded, which avoids dividing by zero.
        return downloadedTileNums > 0 ? (int) (downloadedTileSize / downloadedTileNums) : 0;
    }

    public List<TileCoord> getExpectMapTile() {
        // Tiles covering the bounding box, unlike getExpectTrackMapTile, which follows the track
        // points.
        return OfflineTileUtil.getExpectMapTiles(getDownZooms(), latNorth, latSouth, lonEast, lonWest);
    }
    public Set<TileCoord> getExpectTrackMapTile() {
        // Relies on AllTrackPoint and mtileSource, which only the constructors set.
        return OfflineTileUtil.getTrackMapTiles(getDownZooms(),AllTrackPoint,mtileSource);
    }

    public void deleteAllFile() {
        // Deletes the tile folder first and then the zip, if any. An IOException is printed and
        // the result of delete is not checked.
        File dir = new File(getDestFolderPath());
        if (dir.exists() && dir.isDirectory()) {
            try {
                FileUtils.deleteDirectory(dir.getAbsoluteFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(compressFilePath)) {
            File file = new File(compressFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public float getDownloadProgress() {
        // The cast makes this float arithmetic, so 250 of 1000 gives 25.0. An expected count of 0
        // gives NaN or Infinity.
        return (float) downloadedTileNums * 100 / getExpectTileNum();
    }

    /**
     * Copies into temp, not from it. id, the polygon fields, curPolygonLevel and allNeedDownTiles
     * are not copied, so temp keeps its own id.
     */
    public void copy(OsmOfflineTask temp) {
        temp.name = name;
        temp.zooms = zooms;
        temp.tileSourceName = tileSourceName;
        temp.latNorth = latNorth;
        temp.latSouth = latSouth;
        temp.lonEast = lonEast;
        temp.lonWest = lonWest;
        temp.compressFilePath = compressFilePath;
        temp.storageId = storageId;
        temp.downloadedTileNums = downloadedTileNums;
        temp.totalTileNums = totalTileNums;
        temp.downloadedTileSize = downloadedTileSize;
        temp.downStatus = downStatus;
    }
}
