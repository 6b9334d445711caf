/*
 * A tile-source record persisted with ORMLite, holding the name, zoom range, tile size, coordinate
 * system, URL templates with per-URL server lists, and overlay colours. getTileAttribute turns it
 * into the TileSource2 used for rendering by parsing the urls and servers strings into
 * TileUrlTemplates each time. It also converts points between GPS coordinates and the source's
 * coordinate system, and lays out offline tiles under a folder named after the source as
 * z/x/y.png. Static constants give predefined sources, and the nested TileSourceList is a light
 * view for picker lists that picks an icon from the name.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;
import app.util.StringFormatUtil;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileSource2;
import com.evrorel.map.overlay.TileUrlTemplate;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 地图图源
 */
@DatabaseTable
public class TileSource implements Serializable {
	/**
	 * Column names matching the persisted field names, for building queries.
	 */
	public static final String TABLE_NAME = "TileSource";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_DESCRIPTION = "description";
	public static final String FIELD_URLS = "urls";
	public static final String FIELD_ISDELETEABLE = "isDeleteAble";
	public static final String FIELD_TRACK_NETWORK_COLOR = "trackNetworkColor";

	public static final String NameGaodeMap = "GaodeMap";

	/** google地图卫星图 */
	public static final String NameGoogleSatellite = "GoogleSatellite";
	/** google路况图 */
	public static final String NameGoogleTrafficMap = "GoogleTrafficMap";
	/** google地形图 */
	public static final String NameGoogleTopographicMap = "GoogleTopographicMap";
	public static final String NameBaiduMap = "BaiduMap";

	/** 高德卫星地图 */
	public static final String NameAMapSatelliteMap = "AMapSatelliteMap";
	/** 高德标准地图 */
	public static final String NameAMapStandardMap = "AMapStandardMap";
	/** Open Cycle Map */
	public static final String NameCycleMap = "CycleMap";
	/** Open Cycle Map */
	public static final String NameOcmLandscapeTopographicMap = "OcmLandscapeTopographicMap";

	public static final int GaodeNormalId = 2147483647;
	public static final int GaodeSatelliteId = 2147483646;
	public static final int GaodeNightId = 2147483645;

	// 默认等高线颜色
	public static final int DefaultContourColorLight = TileSource2.COLOR_CYAN;
	public static final int DefaultContourColorDark = TileSource2.COLOR_BLUE;

	/** 高德标准地图 */
	public static final TileSource GaodeStandardTileSource = new TileSource(GaodeNormalId, NameAMapStandardMap,
			StringFormatUtil.getString(R.string.tile_source_gaode_standard), 256, 3, 20, CoordinateCorrectType.gcj, "", "", false, 0,
			MapSettingsPrefs.getStandardContourColor(), MapSettingsPrefs.getStandardTrackNetworkColor());
	/** 高德卫星地图 */
	public static final TileSource GaodeSatelliteTileSource = new TileSource(GaodeSatelliteId, NameAMapSatelliteMap,
			StringFormatUtil.getString(R.string.tile_source_gaode_satellite), 256, 3, 20, CoordinateCorrectType.gcj, "", "", false, 0,
			MapSettingsPrefs.getSatelliteContourColor(), MapSettingsPrefs.getSatelliteTrackNetworkColor());

	/** 新轨迹网图层（2018年之后 / 全部）：随轨迹网授权提供，未授权时为 null */
	public static TileSource TrackNetworkGcjTileSourceD2018;
	public static TileSource TrackNetworkGcjTileSourceAll;

	/**
	 * Built lazily on first request and shared by all callers as the same mutable list.
	 */
	private static List<Integer> selectList = null;

	/**
	 * 库id
	 */
	@DatabaseField(generatedId = true)
	public int id;
	/**
	 * 库名称，（缓存文件夹名称与之一致）
	 */
	@DatabaseField
	public String name = "";
	/**
	 * 库描述
	 */
	@DatabaseField
	public String description = "";
	/**
	 * 切图大小
	 */
	@DatabaseField
	public int tileSize = 256;
	/**
	 * 最少放大倍数
	 */
	@DatabaseField
	public int minZoom = 2;
	/**
	 * 最多放大倍数
	 */
	@DatabaseField
	public int maxZoom = 16;
	/**
	 * 坐标矫正类型
	 */
	@DatabaseField(dataType = DataType.ENUM_STRING, unknownEnumName = "gps")
	public CoordinateCorrectType coordinateCorrectType = CoordinateCorrectType.gps;
	/**
	 * 地图URL的模版，多个地图url用英文分号;隔开。
	 */
	@DatabaseField
	public String urls = "";
	/**
	 * 地图服务器信息。
	 */
	@DatabaseField
	public String servers;
	/**
	 * 是否能删除
	 */
	@DatabaseField
	public boolean isDeleteAble;
	/** 图源类型 */
	@DatabaseField
	public int sourceType;

	/** 等高线颜色 */
	@DatabaseField
	public int contourColor = DefaultContourColorLight;
	/** 轨迹网线颜色 */
	@DatabaseField
	public int trackNetworkColor = TileSource2.COLOR_ORANGE;
	/** 是否手动添加的图层 */
	@DatabaseField
	public boolean isUseAddManually;
	/** 审图号（图层批准文号） */
	@DatabaseField
	public String approvalNumber;
	/** 是否支持离线下载 */
	@DatabaseField
	public boolean downloadable;
	/** 是否从网络配置下拉的图层 */
	@DatabaseField
	public boolean isNetworkConfig;

	/**
	 * 构造器
	 */
	public TileSource() {
		// Field initialisers have already set name to "", so this constructor always picks the
		// non-satellite defaults (blue contour, green track); ORMLite then overwrites the fields
		// with stored values.
		contourColor = getDefaultContourColor();
		trackNetworkColor = getDefaultTrackNetworkColor();
	}

	public TileSource(String name, String description, int tileSize, int minZoom, int maxZoom, CoordinateCorrectType coordinateCorrectType,
			String urls, String servers, boolean isDeleteAble) {
		super();
		this.name = name;
		this.description = description;
		this.tileSize = tileSize;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		this.coordinateCorrectType = coordinateCorrectType;
		this.urls = urls;
		this.servers = servers;
		this.isDeleteAble = isDeleteAble;
		// The name is set by this point, so the two satellite names get the cyan and orange
		// defaults here.
		contourColor = getDefaultContourColor();
		trackNetworkColor = getDefaultTrackNetworkColor();
	}

	public TileSource(int id, String name, String description, int tileSize, int minZoom, int maxZoom, CoordinateCorrectType coordinateCorrectType,
			String urls, String servers, boolean isDeleteAble, int sourceType, int contourColor, int trackNetworkColor) {
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.tileSize = tileSize;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		this.coordinateCorrectType = coordinateCorrectType;
		this.urls = urls;
		this.servers = servers;
		this.isDeleteAble = isDeleteAble;
		this.sourceType = sourceType;
		// Colours are taken as given, with no fallback to the name-based defaults.
		this.contourColor = contourColor;
		this.trackNetworkColor = trackNetworkColor;
	}

	/**
	 * 获取默认切图大小
	 */
	public static int getDefaultTileSize() {
		// Returns the first entry of the select list, which is 512.
		return getTileSelectList().get(0);
	}

	/**
	 * 获取切图大小选择列表
	 */
	public static List<Integer> getTileSelectList() {
		if (selectList == null) {
			selectList = new ArrayList<>();
			selectList.add(512);
			selectList.add(1024);
		}
		return selectList;
	}

	public static String getTileUrl(TileUrlTemplate urlTemplate, TileCoord tile) {
		return urlTemplate.getTileUrl(tile);
	}

	public void deleteAllOfflineFiles() {
		// Deletion runs off the calling thread, and an IOException is only printed, so the caller
		// never learns whether the folder was removed.
		BoltsUtil.excuteInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					FileUtils.deleteDirectory(new File(getOfflineFolderPath()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public int getDefaultContourColor() {
		// Only the two satellite names get cyan contours and orange track lines; every other
		// source gets blue and green.
		if (NameGoogleSatellite.equals(name) || NameAMapSatelliteMap.equals(name)) {
			return DefaultContourColorLight;
		}
		return DefaultContourColorDark;
	}

	public int getDefaultTrackNetworkColor() {
		if (NameGoogleSatellite.equals(name) || NameAMapSatelliteMap.equals(name)) {
			return TileSource2.COLOR_ORANGE;
		}
		return TileSource2.COLOR_GREEN;
	}

	/**
	 * 显示名称
	 */
	public String getDescriptionOrName() {
		String s = description;
		if (TextUtil.isEmpty(s)) {
			s = name;
		}
		return s;
	}

	/**
	 * 离线文件文件夹地址
	 */
	public String getOfflineFolderPath() {
		// The folder is keyed by name, so renaming a source points it at a different folder.
		return OfflineConfig.getOfflineTileSourcePath(name).getAbsolutePath();
	}

	public TileSource2 getTileAttribute() {
		// The URL templates are re-parsed from the strings on every call.
		return new TileSource2(id, name, tileSize, minZoom, maxZoom, coordinateCorrectType, sourceType, getTileUrls(),contourColor,trackNetworkColor);
	}

	/**
	 * 返回切图文件名 z/x/y.png
	 */
	public String getTileRelativeEndFilenameString(TileCoord tile) {
		// For example, zoom 10, x 842, y 387 gives "10/842/387.png".
		return tile.zoomLevel + "/" + tile.x + "/" + tile.y + ".png";
	}

	/**
	 * 获取切图相对地址 name/z/x/y.png
	 */
	public String getTileRelativeFilenameString(TileCoord tile) {
		return name + "/" + getTileRelativeEndFilenameString(tile);
	}

	/** 获取地图类型列表显示对象 */
	public TileSourceList getTileSourceList() {
		return new TileSourceList(this);
	}

	/**
	 * 获取切图地址列表
	 */
	public List<String> getTileURLStrings(TileCoord tile) {

		List<String> tileURLStrings;

		List<TileUrlTemplate> tileUrls = getTileUrls();
		// Builds one URL per template in order, or an empty list when there are no templates.
		if (tileUrls != null && tileUrls.size() > 0) {
			tileURLStrings = new ArrayList<String>(tileUrls.size());
			for (TileUrlTemplate urlTemplate : tileUrls) {
				tileURLStrings.add(getTileUrl(urlTemplate, tile));
			}
		} else {
			tileURLStrings = new ArrayList<String>(1);
		}
		return tileURLStrings;
	}

	/**
	 * 地图URL的模版列表
	 */
	public List<TileUrlTemplate> getTileUrls() {
		List<TileUrlTemplate> tileUrlTemplates;

		if (urls != null && urls.length() > 0) {
			// The capacity uses the character length of urls, so it is only a sizing hint, not the
			// template count.
			tileUrlTemplates = new ArrayList<TileUrlTemplate>(urls.length());
			String[] oUrls = urls.split(";");
			String[] oServers = null;
			if (servers != null && servers.length() > 0) {
				oServers = servers.split(";");
			}
			int index = 0;
			for (String url : oUrls) {
				String[] ss = null;
				// With fewer server entries than URLs, the extra templates get null servers; for
				// example urls "a;b" and servers "s1,s2" give a the hosts [s1, s2] and b none.
				if (oServers != null && index < oServers.length && oServers[index] != null) {
					ss = oServers[index].split(",");
				}
				TileUrlTemplate tileUrlTemplate = new TileUrlTemplate(url, ss);
				tileUrlTemplates.add(tileUrlTemplate);
				index++;
			}
		} else {
			tileUrlTemplates = new ArrayList<TileUrlTemplate>(1);
		}
		return tileUrlTemplates;
	}

	/**
	 * gps转化为地图点
	 */
	public LatLng gpsToMapPoint(LatLng gps) {
		LatLng p;

		// The gcj and baidu types are converted from GPS, and any other type, including gps, is
		// returned unchanged; mapToGpsPoint applies the reverse conversions.
		if (coordinateCorrectType == CoordinateCorrectType.gcj) {
			p = GeoUtils.wgsToGcj(gps);
		} else if (coordinateCorrectType == CoordinateCorrectType.baidu) {
			p = GeoUtils.gpsToBaidu(gps);
		} else {
			p = gps;
		}

		return p;
	}

	/** 新轨迹网是 gcj 瓦片，只叠加在 gcj 坐标的地图源上 */
	public boolean isNewTrackNetCanOverlay() {
		return coordinateCorrectType == CoordinateCorrectType.gcj;
	}

	public boolean isGoogleTileSource() {
		// A source counts as this kind only if its URL templates contain this host with the
		// literal {$s} placeholder.
		return urls != null && urls.contains("mt{$s}.google.cn");
	}

	/**
	 * 地图点转化为GPS点
	 */
	public LatLng mapToGpsPoint(LatLng gps) {
		LatLng p;

		if (coordinateCorrectType == CoordinateCorrectType.gcj) {
			p = GeoUtils.gcjToWgs(gps);
		} else if (coordinateCorrectType == CoordinateCorrectType.baidu) {
			p = GeoUtils.baiduToGps(gps);
		} else {
			p = gps;
		}

		return p;
	}

	/** 类型列表显示列 */
	public static class TileSourceList {
		/** 名称 */
		private String name;
		/** 描述 */
		private String description;
		/** 地图类型id */
		public int tileSourceId;

		public TileSourceList(TileSource tileSource) {
			tileSourceId = tileSource.id;
			name = tileSource.name;
			description = tileSource.description;
		}

		/** 原名 */
		public String getDescription() {
			return description;
		}

		/** 显示名称 */
		public String getDescriptionOrName() {
			String s = description;
			if (TextUtil.isEmpty(s)) {
				s = name;
			}
			return s;
		}

		/** 名称 */
		public String getName() {
			return name;
		}

		/**
		 * 地图类型对应图片id
		 */
		public int getPic() {
			int resId = R.drawable.selector_img_more;

			// BaiduMap and any unlisted name keep the generic selector_img_more icon.
			switch (name) {
			case TileSource.NameBaiduMap:
			default:
				break;

			case TileSource.NameGaodeMap:
			case TileSource.NameAMapStandardMap:
				resId = R.drawable.selector_img_gaode;
				break;

			case TileSource.NameAMapSatelliteMap:
				resId = R.drawable.selector_img_gaode_sat;
				break;

			case TileSource.NameGoogleTopographicMap:
				resId = R.drawable.selector_img_google_land;
				break;

			case TileSource.NameGoogleSatellite:
				resId = R.drawable.selector_img_google_sat;
				break;

			case TileSource.NameGoogleTrafficMap:
				resId = R.drawable.selector_img_google_tra;
				break;

			case TileSource.NameCycleMap:
				resId = R.drawable.selector_img_opencyclemap;
				break;

			case TileSource.NameOcmLandscapeTopographicMap:
				resId = R.drawable.selector_img_openstreetmap;
				break;
			}

			return resId;

		}
	}
}
