package com.pelbevik.evrorel.tools.utils.tif;

import app.util.AppContext;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.domain.events.EventContourFolderDelete;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.PointD;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * ORM row for one offline tif task. The string constants, and the keys used in update maps, must
 * equal these field names.
 */
@DatabaseTable(tableName="OfflineTifTask")
public class TifTask
		implements Serializable
{
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId=true)
	public int id;

	@DatabaseField
	public int storageId;

	@DatabaseField
	public String name;

	@DatabaseField
	public String description;

	@DatabaseField
	public String allNeedDownTifs;

	@DatabaseField(columnName="tifsPolygonPoint")
	public String tifsPolygonPoint;

	@DatabaseField
	public double latNorth;

	@DatabaseField
	public double latSouth;

	@DatabaseField
	public double lonEast;

	@DatabaseField
	public double lonWest;

	@DatabaseField
	public long totalTifNums;

	@Deprecated
	@DatabaseField
	public boolean isAnalyze = false;

	@DatabaseField
	public int downloadedTifNums;

	@DatabaseField
	public long folderSize;

	@DatabaseField
	public long downloadedTifSize;

	/**
	 * A stored status this enum does not know is read back as Downing.
	 */
	@DatabaseField(dataType=DataType.ENUM_STRING, unknownEnumName="Downing")
	public OfflineStatus downStatus = OfflineStatus.Downing;
	public static final String TABLE_NAME = "OfflineTifTask";
	public static final String FIELD_ID = "id";
	public static final String FIELD_TIF_NAME = "name";
	public static final String FIELD_TIF_DESCRIPTION = "description";
	public static final String FIELD_TOTAL_TIF_NUMS = "totalTifNums";
	public static final String FIELD_TOTAL_TIF_SIZE = "folderSize";
	public static final String FIELD_DOWNLOADED_TIF_NUMS = "downloadedTifNums";
	public static final String FIELD_DOWN_STATUS = "downStatus";
	public static final String FIELD_DOWNLOADED_TIF_SIZE = "downloadedTifSize";

	/**
	 * Copies from this object into the argument, despite its name. id, allNeedDownTifs and
	 * tifsPolygonPoint are not copied.
	 */
	public void copy(TifTask src)
	{
		src.name = this.name;
		src.description = this.description;

		src.latNorth = this.latNorth;
		src.latSouth = this.latSouth;
		src.lonEast = this.lonEast;
		src.lonWest = this.lonWest;

		src.storageId = this.storageId;
		src.totalTifNums = this.totalTifNums;

		src.folderSize = this.folderSize;
		src.downloadedTifNums = this.downloadedTifNums;
		src.downloadedTifSize = this.downloadedTifSize;

		src.downStatus = this.downStatus;
		src.isAnalyze = this.isAnalyze;
	}

	/**
	 * The delete event is posted only after the folder is removed without error.
	 */
	public void deleteAllFile()
	{
		File dest = new File(getDestFolderPath());
		if ((dest.exists()) && (dest.isDirectory()))
			try {
				FileUtils.deleteDirectory(dest);
				EventUtil.post(new EventContourFolderDelete(dest.getAbsolutePath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * The folder comes from description, not name; the constructor sets both to the same value.
	 */
	public String getDestFolderPath()
	{
		return FilePaths.getMapTifFile(this.description);
	}

	/**
	 * A complete task reports 99, never 100, and 0 of 0 also gives 99. Example: 3 of 8 gives 37.5.
	 */
	public float getDownloadProgress()
	{
		if (this.downloadedTifNums == this.totalTifNums) {
			return 99.0F;
		}
		return this.downloadedTifNums * 100.0F / (float)this.totalTifNums;
	}

	public TifTask()
	{
	}

	public TifTask(String folderName, GeoSpan geoSpan, ArrayList<LatLng> latLngs, List<TifInfo> allNeedDownTifs, long totalFileSize)
	{
		this.name = folderName;
		this.description = folderName;
		this.latNorth = geoSpan.maxLat;
		this.latSouth = geoSpan.minLat;
		this.lonEast = geoSpan.maxLon;
		this.lonWest = geoSpan.minLon;

		List pointDs = new ArrayList();
		for (LatLng latLng : latLngs) {
			// PointD takes longitude first.
			pointDs.add(new PointD(latLng.longitude, latLng.latitude));
		}
		this.tifsPolygonPoint = JsonUtil.getJsonString(pointDs);

		// Only the fileIds are stored, as a JSON list; InitRunnable reads it back as Long values.
		List fileIds = new ArrayList();
		for (TifInfo tif : allNeedDownTifs) {
			fileIds.add(Long.valueOf(tif.fileId));
		}
		this.allNeedDownTifs = JsonUtil.getJsonString(fileIds);

		OfflineConfig storageInfo = OfflineConfig.getOfflineConfig(AppContext.getContext());
		// Falls back to storage 0 when no offline config is found.
		this.storageId = (storageInfo != null ? storageInfo.storageId : 0);

		// Counts list entries, duplicates included.
		this.totalTifNums = allNeedDownTifs.size();

		this.folderSize = totalFileSize;
		this.downloadedTifSize = 0L;
		this.downStatus = OfflineStatus.Downing;
	}
}
