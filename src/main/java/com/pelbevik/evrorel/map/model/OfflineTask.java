/*
 * Persists one offline map download task as an ORMLite row in table OsmOfflineTask, holding the
 * tile source name, comma-separated zoom levels, a bounding box, an optional polygon, progress
 * counters and the storage slot taken from OfflineConfig. A task is built either for a new
 * download (from a track, a polygon or a plain bounding box) or from data already on disk (an
 * mbtiles file, a tile folder or a zip); the on-disk kinds are marked Finished, with counts read
 * from the files. Path helpers ask OfflineConfig for the old folder layout first and fall back to
 * the new mbtiles layout. deleteAllFile removes whichever of these exists, plus any archive path.
 * The TileSource object is looked up by name on first use and cached in a transient field.
 */
package com.pelbevik.evrorel.map.model;

import app.util.AppContext;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.map.util.TileUtil;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.myroutes.mbtiles4j.TileIterator;
import com.myroutes.mbtiles4j.TileReader;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.model.PointD;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * 离线下载任务
 */
@DatabaseTable(tableName = OfflineTask.TABLE_NAME)
public class OfflineTask implements Serializable {
    private static final long serialVersionUID = 1347637L;
    public static final String TABLE_NAME = "OsmOfflineTask";

    /**
     * Column names for queries; each matches its field's name, which ORMLite uses as the column
     * name when no columnName is given.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_DOWN_STATUS = "downStatus";
    public static final String FIELD_TILE_SOURCE_NAME = "tileSourceName";
    public static final String FIELD_TOTAL_TILE_NUMS = "totalTileNums";
    public static final String FIELD_DOWNLOADED_TILE_NUMS = "downloadedTileNums";
    public static final String FIELD_DOWNLOADED_TILE_SIZE = "downloadedTileSize";
    public static final String FIELD_ALL_NEED_DOWN_TILES = "allNeedDownTiles";
    public static final String FIELD_COMPRESS_FILE_PATH = "compressFilePath";
    public static final String FIELD_TOTAL_TILE_SIZE = "totalTileSize";

    /**
     * ID
     */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * 任务名称
     */
    @DatabaseField
    public String name;

    /**
     * 下载状态
     * <p>{@link OfflineStatus#Downing} 正在下载
     * <p>{@link OfflineStatus#Finished} 下载完成
     */
    @DatabaseField(dataType = DataType.ENUM_STRING, unknownEnumName = "Downing")
    public OfflineStatus downStatus = OfflineStatus.Downing;

    /**
     * 地图类型
     */
    @DatabaseField
    public String tileSourceName;

    /**
     * 要下载的缩放级别
     */
    @DatabaseField
    public String zooms;

    /**
     * 需要下载的图片总个数
     */
    @DatabaseField
    public int totalTileNums;
    /**
     * 图片总大小
     */
    @DatabaseField
    public long totalTileSize;

    /**
     * 需要下载的图片集合
     */
    @Deprecated
    @DatabaseField
    public String allNeedDownTiles;

    /**
     * 已经下载完成的个数
     */
    @DatabaseField
    public int downloadedTileNums;

    /**
     * 已经下载的数据大小
     */
    @DatabaseField
    public long downloadedTileSize;

    /**
     * 存储id
     */
    @DatabaseField
    public int storageId;
    /**
     * 北面纬度
     */
    @DatabaseField
    public double latNorth;
    /**
     * 南面纬度
     */
    @DatabaseField
    public double latSouth;
    /**
     * 东边
     */
    @DatabaseField
    public double lonEast;
    /**
     * 最西面经度
     */
    @DatabaseField
    public double lonWest;

    /**
     * 多边形的点
     */
    @DatabaseField(columnName = "OsmPolygonPoint")
    public String polygonPoint;
    /**
     * 多边形每一次划分的等级
     */
    @DatabaseField
    public int curPolygonLevel = 1;

    /**
     * 压缩文件路径（如果是压缩文件任务）
     */
    @DatabaseField
    public String compressFilePath;


    /**
     * 需要下载的图片集合
     */
    public transient ArrayList<OfflineTaskTile> dbTiles;

    /**
     * No-arg constructor, which ORMLite needs to build rows from query results; the static factory
     * methods also start from it and fill in the fields by hand.
     */
    public OfflineTask() {
    }

    /**
     * 采用轨迹分段创建任务
     *
     * @param taskName          下载任务名称
     * @param tileSource        地图类型
     * @param downloadZooms     下载的缩放级别
     * @param latNorth          北面纬度
     * @param latSouth          南面纬度
     * @param lonEast           东边
     * @param lonWest           最西面经度
     * @param totalTileSize     图片总大小
     * @param lineLatlngObjects 轨迹点信息
     */
    public OfflineTask(String taskName, TileSource tileSource, String downloadZooms, double latNorth, double latSouth,
                       double lonEast, double lonWest, long totalTileSize, List<LineLatlng> lineLatlngObjects) {
        this.name = taskName;
        this.tileSourceName = tileSource.name;
        // zooms must be set before getDownZooms is called below, because that method parses this
        // field.
        this.zooms = downloadZooms;
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;
        this.totalTileSize = totalTileSize;
        // Caching the passed source here means getTileSource needs no database lookup for this
        // task.
        this.tileSource = tileSource;
        // The track is interpolated into denser points and then turned into the tiles it crosses
        // at the chosen zooms; the size of the returned Set becomes totalTileNums below.
        Set<TileCoord> downTileCoords = TileUtil.getDistinctTileSet(getDownZooms(), TileUtil.interpolateTrack(lineLatlngObjects), tileSource);
        // dbTiles is transient and has no @DatabaseField, so these tile rows live only on this
        // object and are not saved with the task row.
        this.dbTiles = new ArrayList<>(downTileCoords.size());
        for (TileCoord tileCoord : downTileCoords) {
            this.dbTiles.add(new OfflineTaskTile(0, tileCoord.x, tileCoord.y, tileCoord.zoomLevel));
        }

        // storageId falls back to 0 when no OfflineConfig is stored; the other code paths that set
        // storageId use the same fallback.
        OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(AppContext.getContext());
        if (offlineConfig != null) {
            this.storageId = offlineConfig.storageId;
        } else {
            this.storageId = 0;
        }
        this.totalTileNums = downTileCoords.size();
        this.downloadedTileNums = 0;
        this.downStatus = OfflineStatus.Downing;
    }

    /**
     * 采用多边形的形式来创建任务
     *
     * @param taskName          任务名称
     * @param tileSource        地图类型
     * @param downloadZooms     下载的缩放级别
     * @param latNorth          北面纬度
     * @param latSouth          南面纬度
     * @param lonEast           东边
     * @param lonWest           最西面经度
     * @param polygonPoint      多边形的点
     * @param totalTiles        图片总个数
     * @param totalTileSize     图片总大小
     * @param curPolygonLevel   多边形的等级
     */
    public OfflineTask(String taskName, String tileSource, String downloadZooms, double latNorth, double latSouth,
                       double lonEast, double lonWest, ArrayList<LatLng> polygonPoint, int totalTiles
                        , long totalTileSize, int curPolygonLevel) {
        this.name = taskName;
        this.tileSourceName = tileSource;
        this.zooms = downloadZooms;
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;
        // Looks the TileSource up by name, unlike the track constructor, which is handed the
        // object directly.
        this.tileSource = TileSourceDB.getInstace().queryByName(tileSource);
        List<PointD> points = new ArrayList<>();
        // Points are stored as PointD(longitude, latitude), so in the JSON kept in polygonPoint x
        // is longitude and y is latitude.
        for (LatLng latLng : polygonPoint) {
            points.add(new PointD(latLng.longitude,latLng.latitude));
        }
        this.polygonPoint = JsonUtil.getJsonString(points);

        OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(AppContext.getContext());
        if (offlineConfig != null) {
            this.storageId = offlineConfig.storageId;
        } else {
            this.storageId = 0;
        }
        // No tile list is built here, so the tile count and size come from the caller;
        // curPolygonLevel records the subdivision level that was used.
        this.totalTileNums = totalTiles;
        this.totalTileSize = totalTileSize;
        this.curPolygonLevel = curPolygonLevel;
        this.downloadedTileNums = 0;
        this.downStatus = OfflineStatus.Downing;
    }

    /**
     * 采用地图经纬度的形式来创建任务
     *
     * @param taskName      任务名称
     * @param tileSource    地图类型
     * @param downloadZooms 下载的缩放级别
     * @param latNorth      北面纬度
     * @param latSouth      南面纬度
     * @param lonEast       东边
     * @param lonWest       最西面经度
     */
    public OfflineTask(String taskName, String tileSource, String downloadZooms, double latNorth, double latSouth,
                       double lonEast, double lonWest) {
        this.name = taskName;
        this.tileSourceName = tileSource;
        this.zooms = downloadZooms;
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;

        OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(AppContext.getContext());
        if (offlineConfig != null) {
            this.storageId = offlineConfig.storageId;
        } else {
            this.storageId = 0;
        }
        // totalTileNums is still 0 at this point, so getExpectTileNum counts the tiles in the
        // bounding box for the parsed zooms.
        this.totalTileNums = getExpectTileNum();
        this.downloadedTileNums = 0;
        this.downStatus = OfflineStatus.Downing;
    }

    /**
     * Builds a partial task that holds only the source name and the download counters, with no
     * name, zooms or bounds; storageId stays 0 and downStatus keeps its Downing default.
     */
    public OfflineTask(String tileSourceName, int downloadedTileNums, long downloadedTileSize) {
        this.tileSourceName = tileSourceName;
        this.downloadedTileNums = downloadedTileNums;
        this.downloadedTileSize = downloadedTileSize;
    }

    /**
     * Cache for getTileSource; it is transient and not a database field, so it is neither
     * serialized nor stored, and it is rebuilt from tileSourceName when needed.
     */
    @Nullable
    private transient TileSource tileSource;

    /**
     * Returns the cached source, or queries it by tileSourceName; while the lookup returns null,
     * the field stays null and each call runs the query again.
     */
    @Nullable
    public TileSource getTileSource() {
        if (tileSource == null) {
            tileSource = TileSourceDB.getInstace().queryByName(tileSourceName);
        }
        return tileSource;
    }

    /**
     * Copies the descriptive fields, paths and counters into destTask; id, polygonPoint,
     * curPolygonLevel, allNeedDownTiles, dbTiles and the cached tile source in destTask are left
     * as they are.
     */
    public void copy(OfflineTask destTask) {
        destTask.name = this.name;
        destTask.zooms = this.zooms;
        destTask.tileSourceName = this.tileSourceName;
        destTask.latNorth = this.latNorth;
        destTask.latSouth = this.latSouth;
        destTask.lonEast = this.lonEast;
        destTask.lonWest = this.lonWest;
        destTask.compressFilePath = this.compressFilePath;
        destTask.storageId = this.storageId;
        destTask.downloadedTileNums = this.downloadedTileNums;
        destTask.totalTileNums = this.totalTileNums;
        destTask.totalTileSize = this.totalTileSize;
        destTask.downloadedTileSize = this.downloadedTileSize;
        destTask.downStatus = this.downStatus;
    }

    /**
     * 删除文件(包括下载文件夹、压缩文件等)
     */
    public void deleteAllFile() {
        // getDestFilePath picks the old layout if it exists, else the new one. A directory means
        // tiles were downloaded into folders. A plain file is an mbtiles database, and its journal
        // file is removed along with it.
        File destFile = new File(getDestFilePath());
        if (destFile.exists()) {
            if (destFile.isDirectory()) {// 瓦片下载
                try {
                    // A failed deletion is only logged, and the method goes on to the compressed
                    // file.
                    FileUtils.deleteDirectory(destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {// 压缩文件
                destFile.delete();
                deleteMbtilesJournal();
            }
        }
        // createByMbTilesFile and createByZipFile set compressFilePath to the imported file
        // itself, so for those tasks this also deletes the source archive.
        if (!TextUtils.isEmpty(compressFilePath)) {
            File file = new File(compressFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 获取任务目录路径
     */
    public String getDestFilePath() {
        return getDestFilePath(name);
    }

    /**
     * Percentage against getExpectTileNum; for example, 250 of 1000 tiles gives 25.0.
     */
    public float getDownloadProgress() {
        return downloadedTileNums * 100.0f / getExpectTileNum();
    }

    /**
     * The estimate arrives through the listener from TileUtil.estimateTileSize, based on
     * totalTileNums and the source's tile size.
     */
    public void getExpectDownloadSize(final OnResultTListener onResultTListener) {
        TileUtil.estimateTileSize(tileSourceName, totalTileNums, getTileSource().tileSize, onResultTListener);
    }

    /**
     * Splits the zooms string on commas and skips entries that are not integers, so "10,12,x,14"
     * yields [10, 12, 14] and "" yields an empty list; the order of the string is kept.
     */
    public List<Integer> getDownZooms() {
        List<Integer> zooms = new ArrayList<>();
        for (String zoom : this.zooms.split(",")) {
            try {
                zooms.add(Integer.valueOf(zoom));
            } catch (Exception ignored) {

            }
        }
        return zooms;
    }

    /**
     * Average bytes per downloaded tile, by long division; for example, 5,000,000 bytes over 200
     * tiles gives 25,000. Returns 0 before any tile is counted, which also avoids dividing by
     * zero.
     */
    public int getDownloadedOneTileSize(){
        if(this.downloadedTileNums > 0){
            return (int)(this.downloadedTileSize/this.downloadedTileNums);
        }
        return 0;
    }

    /**
     * 当前计划下载瓦片总数
     */
    public int getExpectTileNum() {
        // A stored positive count wins. Only when it is 0 or less is the number recomputed, and
        // that count is given just the bounding box and zooms, not any polygon or track.
        if (totalTileNums > 0) {
            return totalTileNums;
        } else {
            return TileUtil.countTilesInBounds(getDownZooms(), latNorth, latSouth, lonEast, lonWest);
        }
    }

    /**
     * 当前计划下载瓦片坐标
     */
    public List<TileCoord> getExpectMapTile() {
        // Lists tile coordinates for the whole bounding box at the parsed zooms, using the
        // source's tile size, which getTileSource must supply.
        return TileUtil.getTilesInBounds(getDownZooms(), getTileSource().tileSize, latNorth, latSouth, lonEast, lonWest);
    }

    private void deleteMbtilesJournal() {//删除mbtiles自动生成的.journal临时文件
        // A null path from OfflineConfig is treated the same as no file.
        File junal = OfflineConfig.getOfflineTaskPathNewJournal(tileSourceName, name);
        if (junal != null && junal.exists()) {
            junal.delete();
        }
    }

    /**
     * 获取新离线任务的.journal临时文件的大小
     *
     * @return 新离线任务的.journal临时文件的大小
     */
    public long getOfflineTaskPathNewJournalSize() {
        // Returns 0 when the path is null or the file does not exist.
        File offlineTaskPathNewJournal = OfflineConfig.getOfflineTaskPathNewJournal(tileSourceName, name);
        if (offlineTaskPathNewJournal != null && offlineTaskPathNewJournal.exists()) {
            return offlineTaskPathNewJournal.length();
        }
        return 0;
    }

    /**
     * 获取新离线任务路径下mbtiles文件的大小
     *
     * @return 新离线任务mbtes文件的大小
     */
    public long getOfflineTaskPathNewSize() {
        // Length of the mbtiles database in the new layout, or 0 if there is none.
        File file = OfflineConfig.getOfflineTaskPathNew(tileSourceName, name);
        if (file != null && file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 判断离线任务是新路径还是旧路径，true旧路径，false新路径
     */
    public boolean offlineTaskOldOrNew() {
        // Checks only whether the old layout path exists; a task with neither layout on disk
        // counts as new.
        if (OfflineConfig.getOfflineTaskPathOld(tileSourceName, name).exists()) {//存在旧路径的离线文件
            return true;
        }
        return false;
    }

    /**
     * 获取下载文件路径
     *
     * @param taskName 任务名称
     */
    public String getDestFilePath(String taskName) {
        // Prefers the old-layout path if it exists. Otherwise it returns the new-layout path
        // whether or not that exists yet, so a fresh download also gets a target.
        File oldDirectory = OfflineConfig.getOfflineTaskPathOld(tileSourceName, taskName);
        if (oldDirectory.exists()) {
            return oldDirectory.getAbsolutePath();
        }

        File newDirectory = OfflineConfig.getOfflineTaskPathNew(tileSourceName, taskName);
        return newDirectory.getAbsolutePath();
    }


    /**
     * 通过压缩文件的路径加载下载下来的瓦片
     *
     * @param mbTilesFile 压缩文件的路径
     */
    public static OfflineTask createByMbTilesFile(File mbTilesFile, String tileSourceName) {
        // The readers are declared outside the try block so that finally can close them on every
        // exit, including the early null return for an empty file.
        TileIterator reader = null;
        TileReader archive = null;
        OfflineTask offlineTask = null;
        try {
            archive = new TileReader(mbTilesFile);

            reader = archive.getTiles();
            StringBuilder stringBuilder = new StringBuilder();
            Set<Integer> zooms = new HashSet<Integer>();
            int imageNum = 0;
            // Counts every tile and collects the distinct zooms in first-seen order; for example,
            // tiles at zooms 12, 12 and 13 give imageNum 3 and zooms "12,13" once the trailing
            // comma is dropped.
            while (reader.hasNext()) { //不加载瓦片图片(速度很快)
                TileIterator.Tile images = reader.next(false);
                if (zooms.add(images.getZoom())) {
                    stringBuilder.append(images.getZoom() + ",");
                }
                imageNum++;
            }
            if (imageNum <= 0) {//不存在瓦片
                return null;
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            offlineTask = new OfflineTask();
            OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(AppContext.getContext());
            if (offlineConfig != null) {
                offlineTask.storageId = offlineConfig.storageId;
            } else {
                offlineTask.storageId = 0;
            }
            // The file name is lowercased and ".mbtiles" is removed, so "City.MBTiles" becomes
            // "city".
            offlineTask.name = mbTilesFile.getName().toLowerCase().replace(".mbtiles", "");///以文件名作为下载记录名
            offlineTask.tileSourceName = tileSourceName;
            offlineTask.zooms = stringBuilder.toString();
            offlineTask.compressFilePath = mbTilesFile.getAbsolutePath();
            // The downloaded and total counts both equal the tiles found, and the size is the
            // length of the whole file.
            offlineTask.downStatus = OfflineStatus.Finished;
            offlineTask.downloadedTileNums = imageNum;
            offlineTask.downloadedTileSize = mbTilesFile.length();
            offlineTask.totalTileNums = imageNum;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (archive != null) {
                archive.close();
            }
        }

        return offlineTask;
    }

    /**
     * 通过文件夹的路径创建下载任务模型
     *
     * @param tilePath 文件夹的路径
     */
    public static OfflineTask createByFolderPath(File tilePath, String tileSourceName) {
        // listFiles returns null when tilePath is not a readable directory, and the method then
        // returns null.
        File[] tiles = tilePath.listFiles();
        if (tiles != null) {
            OfflineTask offlineTask = null;
            StringBuilder stringBuilder = new StringBuilder();
            Set<Integer> zooms = new HashSet<Integer>();
            for (File zoomTiles : tiles) {
                // Zoom levels are the direct subfolders whose names parse as integers; for
                // example, folders 10, 11 and cache give "10,11" in listing order, and other
                // subfolders are ignored.
                if (zoomTiles.isDirectory()) {
                    Integer zoom = null;
                    try {
                        int zoom2 = Integer.valueOf(zoomTiles.getName());
                        zoom = zoom2;
                    } catch (Exception ignored) {
                    }
                    if (zoom != null && zooms.add(zoom)) {
                        stringBuilder.append(zoom + ",");
                    }
                }
            }
            // Tiles are counted recursively through all subfolders by names ending in .png or
            // .png.tile, and their byte lengths are summed.
            String[] extensions = new String[]{"png", "png.tile"};
            Collection<File> allTiles = FileUtils.listFiles(tilePath, extensions, true);
            int imageNum = 0;
            long tileSize = 0;
            if (allTiles != null) {
                imageNum = allTiles.size();
                if (imageNum > 0) {
                    for (File file : allTiles) {
                        tileSize += file.length();
                    }
                }
            }
            // A task is built only when at least one numeric zoom folder exists; otherwise null is
            // returned even if tiles were found. Zoom folders with no tiles still give a Finished
            // task with counts of 0.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                offlineTask = new OfflineTask();
                OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(AppContext.getContext());
                if (offlineConfig != null) {
                    offlineTask.storageId = offlineConfig.storageId;
                } else {
                    offlineTask.storageId = 0;
                }
                offlineTask.name = tilePath.getName();///以文件夹名作为下载记录名
                offlineTask.tileSourceName = tileSourceName;
                offlineTask.zooms = stringBuilder.toString();
                offlineTask.downStatus = OfflineStatus.Finished;
                offlineTask.downloadedTileNums = imageNum;
                offlineTask.downloadedTileSize = tileSize;
                offlineTask.totalTileNums = imageNum;
            }
            return offlineTask;
        }
        return null;
    }

    /**
     * 通过压缩文件的路径加载下载下来的瓦片
     *
     * @param zipFile 压缩文件的路径
     */
    public static OfflineTask createByZipFile(File zipFile, String tileSourceName) {

        ZipFile archive = null;
        OfflineTask offlineTask = null;
        try {
            // Entry names in the archive are decoded as GBK.
            archive = new ZipFile(zipFile, "GBK");

            StringBuilder stringBuilder = new StringBuilder();
            Set<String> zooms = new HashSet<String>();
            int imageNum = 0;
            Enumeration<org.apache.tools.zip.ZipEntry> enumeration = archive.getEntries();
            ZipEntry zipEntry = null;
            String entryName = "";
            boolean validTileFile = false;
            while (enumeration.hasMoreElements()) { //不加载瓦片图片(速度很快)
                zipEntry = enumeration.nextElement();
                entryName = zipEntry.getName();
                // Every entry name must contain tileSourceName; the first one that does not ends
                // the scan, and the whole file is rejected.
                if (entryName.contains(tileSourceName)) { //如果包含地图类型，则认为是有效文件
                    validTileFile = true;
                    // The second path segment is taken as the zoom, so "Source/12/3410/1570.png"
                    // gives "12". It is kept as text and not checked as a number, though
                    // getDownZooms later skips entries that are not numbers.
                    if (entryName.split("/").length > 1) {
                        String z = entryName.split("/")[1];
                        if (zooms.add(z)) {
                            stringBuilder.append(z + ",");
                        }
                    }
                    // Only file entries count as tiles, while directory entries can still add
                    // their zoom.
                    if (!zipEntry.isDirectory()) {
                        imageNum++;
                    }
                } else {
                    validTileFile = false;
                    break;
                }
            }
            // An empty zip leaves validTileFile false and is rejected; so is a zip that holds only
            // directories, because imageNum stays 0.
            if (!validTileFile) {
                return null;
            } else if (imageNum <= 0) {//不存在瓦片
                return null;
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            offlineTask = new OfflineTask();
            OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(AppContext.getContext());
            if (offlineConfig != null) {
                offlineTask.storageId = offlineConfig.storageId;
            } else {
                offlineTask.storageId = 0;
            }
            // Only the ".zip" text is removed and the case is kept, unlike the mbtiles variant.
            offlineTask.name = zipFile.getName().replace(".zip", "");///以文件名作为下载记录名
            offlineTask.tileSourceName = tileSourceName;
            offlineTask.zooms = stringBuilder.toString();
            offlineTask.compressFilePath = zipFile.getAbsolutePath();
            offlineTask.downStatus = OfflineStatus.Finished;
            offlineTask.downloadedTileNums = imageNum;
            offlineTask.downloadedTileSize =  zipFile.length();
            offlineTask.totalTileNums = imageNum;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return offlineTask;
    }
}
