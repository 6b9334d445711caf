/*
 * ORMLite-mapped row for one offline road-net download task. It holds the area's bounds and
 * polygon, the JSON list of net file ids to fetch, totals, progress counts and the download
 * status. NetDownloadManager reads allNeedDownNets, updates the columns named by the FIELD_
 * constants and fills the in-memory zipListProgress. getDownloadProgress turns these into a
 * percentage, and getDestFolderPath names the folder that receives the zips.
 */
package com.pelbevik.evrorel.tools.utils.loadnet;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.domain.events.EventTrackNetworkFolderDelete;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.PointD;

import app.util.AppContext;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * 类功能描述:路网任务
 */
@DatabaseTable(tableName = RoadNetTask.TABLE_NAME)
public class RoadNetTask implements Serializable {
    /**
     * The FIELD_ strings are used as keys in the update maps of the managers. They match the field
     * names, which ORMLite uses as column names when no columnName is given.
     */
    public static final String TABLE_NAME = "OfflineNetTask";
    private static final long serialVersionUID = 1L;
    public static final String FIELD_ID = "id";
    public static final String FIELD_VERSION = "version";
    public static final String FIELD_NET_NAME = "name";
    public static final String FIELD_NET_DESCRIPTION = "description";
    public static final String FIELD_TOTAL_NET_NUMS = "totalNetNums";
    public static final String FIELD_TOTAL_NET_SIZE = "folderSize";
    public static final String FIELD_DOWNLOADED_NET_NUMS = "downloadedNetNums";
    public static final String FIELD_DOWNLOADED_NET_SIZE = "downloadedNetSize";
    public static final String FIELD_DOWN_STATUS = "downStatus";

    /** ID */
    @DatabaseField(generatedId = true)
    public int id;
    /** 名称 */
    @DatabaseField
    public String name;
    /** 描述 */
    @DatabaseField
    public String description;
    /** 下载的路网数据数量 */
    @DatabaseField
    public int downloadedNetNums;
    /** 下载的路网数据总大小 */
    @DatabaseField
    public long downloadedNetSize;
    /**
     * 当前路网数据版本号
     */
    @DatabaseField
    public long version = 1L;
    /** east 经度（最大值） */
    @DatabaseField
    public double lonEast;
    /** west 经度（最小值） */
    @DatabaseField
    public double lonWest;
    /** north 纬度 （最大值） */
    @DatabaseField
    public double latNorth;
    /** south 纬度（最小值） */
    @DatabaseField
    public double latSouth;
    /** 区域多边形顶点的JSON */
    @DatabaseField(columnName = "netsPolygonPoint")
    public String netsPolygonPoint;
    /** 需要下载的路网id列表的JSON */
    @DatabaseField
    public String allNeedDownNets;
    /** 所属存储区域id */
    @DatabaseField
    public int storageId;
    /** 需要下载的路网数据总数目 */
    @DatabaseField
    public long totalNetNums;
    /** 路网所有数据的预估总大小 */
    @DatabaseField
    public long folderSize;
    /** 下载状态 */
    @DatabaseField(dataType = DataType.ENUM_STRING, unknownEnumName = "Downing")
    public OfflineStatus downStatus = OfflineStatus.Downing;
    /** 非数据库字段：每条路网数据的下载进度。key=路网文件id，value=当前进度 */
    public HashMap<Long, Integer> zipListProgress = new HashMap<>();

    /**
     * ORMLite needs a no-argument constructor to build rows it reads.
     */
    public RoadNetTask() {
        super();
    }

    public RoadNetTask(String name, GeoSpan geo, ArrayList<LatLng> latLngs, List<TrackNetInfo> needDownNets, long netSize, long version) {
        this.name = name;
        // The description doubles as the folder name, because getDestFolderPath is derived from
        // it.
        this.description = name;
        this.latNorth = geo.maxLat;
        this.latSouth = geo.minLat;
        this.lonEast = geo.maxLon;
        this.lonWest = geo.minLon;
        this.version = version;

        List<PointD> list = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            // PointD takes longitude first, then latitude.
            list.add(new PointD(latLng.longitude, latLng.latitude));
        }
        netsPolygonPoint = JsonUtil.getJsonString(list);
        List<Long> netId = new ArrayList<>();
        for (TrackNetInfo needDownNet : needDownNets) {
            netId.add(needDownNet.fileId);
        }
        // A JSON array of fileIds that InitRunnable parses back into a list of Long.
        allNeedDownNets = JsonUtil.getJsonString(netId);
        // The storage id comes from the current storage's offline config, or 0 when there is none.
        OfflineConfig config = OfflineConfig.getOfflineConfig(AppContext.getCurrentStorageId());
        if (config != null) {
            storageId = config.storageId;
        } else {
            storageId = 0;
        }
        // The total is the number of nets given; folderSize is the caller's size estimate, not a
        // measured one.
        totalNetNums = needDownNets.size();
        folderSize = netSize;
        downloadedNetSize = 0;
        downStatus = OfflineStatus.Downing;
    }

    /**
     * Copies the descriptive and progress fields, but not id, version, netsPolygonPoint or
     * allNeedDownNets. zipListProgress is assigned by reference, so both tasks share one map.
     */
    public void copy(RoadNetTask newTask) {
        newTask.name = name;
        newTask.description = description;
        newTask.latNorth = latNorth;
        newTask.latSouth = latSouth;
        newTask.lonEast = lonEast;
        newTask.lonWest = lonWest;
        newTask.storageId = storageId;
        newTask.totalNetNums = totalNetNums;
        newTask.folderSize = folderSize;
        newTask.downloadedNetNums = downloadedNetNums;
        newTask.downloadedNetSize = downloadedNetSize;
        newTask.downStatus = downStatus;
        newTask.zipListProgress = zipListProgress;
    }

    /**
     * Deletes the folder recursively and posts its path in an event. An IOException is only
     * printed.
     */
    public void deleteAllFile() {
        File destFile = new File(getDestFolderPath());
        if (destFile.exists() && destFile.isDirectory()) {
            try {
                FileUtils.deleteDirectory(destFile);
                EventUtil.post(new EventTrackNetworkFolderDelete(destFile.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getDestFolderPath() {
        // Tasks with the same description and version resolve to the same folder.
        return FilePaths.getMapNetFilePath(description, version);
    }

    public float getDownloadProgress() {
        int downloadProgress;
        // Once the finished count reaches the total, the result is 100 whatever the map holds. A
        // total of 0 also gives 100.
        if (downloadedNetNums < totalNetNums) {
            if (!zipListProgress.isEmpty()) {
                int totalProgress = 0;
                for (Map.Entry<Long, Integer> entry : zipListProgress.entrySet()) {
                    totalProgress += entry.getValue();
                }
                // Sum of per-net percentages divided by the total, rounded at tenths and then cut
                // to a whole number. For 4 nets at {100, 100, 50, 0}: 250*0.25*10 = 625, integer
                // division by 10 gives 62.
                downloadProgress = Math.round(totalProgress * (1f / totalNetNums) * 10) / 10;
            } else {
                // Used when no per-net percentages exist. For 1 of 3: 1/3*100*10 = 333.3, which
                // rounds to 333, and integer division gives 33.
                downloadProgress = Math.round((float) downloadedNetNums / totalNetNums * 100 * 10) / 10;
            }
        } else {
            downloadProgress = 100;
        }
        return downloadProgress;
    }
}
