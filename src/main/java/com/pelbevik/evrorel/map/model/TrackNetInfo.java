/*
 * Describes one downloadable track road-network file: its id, name, own latitude and longitude
 * bounds, the bounds of all files together, size and data version. parse builds a list of these
 * from an XML index by reading each "row" element and tracking the running outer bounds. Once the
 * stream is done, it copies those outer bounds into every entry. queryUpdate asks the server in
 * the background whether a newer index exists, downloads it to the map directory and hands its
 * text to a callback. Instance helpers map an entry to its versioned zip path, check that file's
 * size and delete it.
 */
package com.pelbevik.evrorel.map.model;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.io.db.access.TrackNetVersionDB;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.StreamUtil;
import com.lzy.okgo.model.HttpParams;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 轨迹路网的信息<br>
 */
public class TrackNetInfo implements Serializable{

	/**
	 *文件编号
	 */
	public long fileId;
	/**
	 * 文件名**/
	public String name;
	/**路网最小纬度**/
	public double minLat;
	/**路网最大纬度**/
	public double maxLat;
	/**路网最小经度**/
	public double minLon;
	/**路网最大经度**/
	public double maxLon;
	/**所有文件整体合起来的区域（便于地图全部展现）**/
	public double allMinLat;
	/**所有文件整体合起来的区域（便于地图全部展现）**/
	public double allMaxLat;
	/**所有文件整体合起来的区域（便于地图全部展现）**/
	public double allMinLon;
	/**所有文件整体合起来的区域（便于地图全部展现）**/
	public double allMaxLon;
	/**所有文件整体合起来的区域（便于地图全部展现）**/
	private GeoSpan allNetSpan;
	/**文件大小**/
	public int fileSize;
	/**数据文件版本编号**/
	public long version;

	/**
	 * 根据zip（shp）文件全路径删除zip文件及相关文件
	 */
	public static void deleteZipAndLinkedFiles(String filePath) {
		// Deletes only the single file at the given path, if it exists; the boolean result of
		// delete is ignored.
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 判断zip文件是否下载完整有效<br>
	 *
	 * @param filePath
	 *            待判断的文件全路径
	 * @param remoteOrignalSize
	 *            服务器保存的原始文件大小
	 */
	public static boolean isZipFileValid(String filePath, long remoteOrignalSize) {
		File file = new File(filePath);
		// The file counts as valid when it exists and is less than 5000 bytes shorter than the
		// server size. With remote 100000, a local 96000 gives 4000 and passes, while a local
		// 90000 gives 10000 and fails; a local file longer than the remote size gives a negative
		// difference and also passes.
		return file.exists() && remoteOrignalSize - file.length() < 5000;
	}

	/**
	 * 判断zip文件是否下载完整有效<br>
	 */
	public boolean isZipFileValid() {
		// With fileSize still 0, as after the no-argument constructor, any existing file passes,
		// since 0 minus a length is never 5000 or more.
		return isZipFileValid(getCacheZipPath(), fileSize);
	}

	public GeoSpan getAllNetSpan() {
		// Built lazily and cached on the first call, so later changes to the four all* fields are
		// not reflected in the returned span.
		if (allNetSpan == null) {
			allNetSpan = new GeoSpan(allMinLon, allMaxLat, allMaxLon, allMinLat);
		}

		return allNetSpan;
	}

	public TrackNetInfo() {

	}

	/**
	 * Latitudes come before longitudes for both the own and the overall bounds; parse passes 0 for
	 * all four overall bounds and fills them in afterwards.
	 */
	public TrackNetInfo(long fid, String fName, double minLat, double maxLat,
						double minLon, double maxlon, double allMinLat,
						double allMaxLat, double allMinLon, double allMaxlon, int fileSize, long version) {
		this.fileId = fid;
		this.name = fName;
		this.minLat = minLat;
		this.maxLat = maxLat;
		this.minLon = minLon;
		this.maxLon = maxlon;
		this.allMinLat = allMinLat;
		this.allMaxLat = allMaxLat;
		this.allMinLon = allMinLon;
		this.allMaxLon = allMaxlon;
		this.fileSize = fileSize;
		this.version = version;
	}

	/**
	 * 解析各路网参数
	 */
	public static List<TrackNetInfo> parse(InputStream inputStream) {
		// Accumulates the outer bounds over all rows; a field still at 0 counts as not yet set, so
		// the first row's value always replaces it.
		final GeoSpan allNetSpan = new GeoSpan();
		final List<TrackNetInfo> list = new LinkedList<TrackNetInfo>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			// The handler runs synchronously inside parse, so list and allNetSpan are complete
			// when the parse call returns or throws.
			parser.parse(inputStream, new DefaultHandler() {
				// Returning an empty source for every entity lookup makes external entities
				// resolve to no content instead of being read.
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
						throws IOException, SAXException {
					// 不解析外部实体
					return new InputSource(new StringReader(""));
				}

				// This override and endElement only pass through to DefaultHandler; all data is
				// read from attributes in startElement.
				@Override
				public void characters(char[] ch, int start, int length)
						throws SAXException {
					super.characters(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName,
								String qName) throws SAXException {
					super.endElement(uri, localName, qName);
				}

				@Override
				public void startElement(String uri, String localName,
								String qName, Attributes attr)
						throws SAXException {
					super.startElement(uri, localName, qName, attr);
					// Only "row" elements are read, by local or qualified name.
					if("row".equals(localName) || "row".equals(qName)){
						String TName = attr.getValue("TName");
						if(TextUtils.isEmpty(TName))return;// 无文件名称的行跳过
						String XMax = attr.getValue("XMax");
						String YMax = attr.getValue("YMax");
						// Removes matches of the regular expression ".zip" from YMax before it is
						// converted to a number.
						YMax = YMax.replaceAll(".zip", "");
						String XMin = attr.getValue("XMin");
						String YMin = attr.getValue("YMin");
						String TSize = attr.getValue("TSize");
						String Fid = attr.getValue("Fid");
						String versionStr = attr.getValue("version");

						// A missing or non-numeric coordinate, size or id makes a conversion
						// throw, which stops the whole SAX parse; rows added before it are kept
						// and returned.
						double yMin = Double.valueOf(YMin);
						// Example: rows with YMin 30.5 and then 29.8 leave minLat at 29.8; the
						// three checks below work the same way, using < for the maxima.
						if( allNetSpan.minLat == 0 || allNetSpan.minLat > yMin) {
							allNetSpan.minLat = yMin;
						}

						double yMax = Double.valueOf(YMax);
						if(allNetSpan.maxLat == 0 || allNetSpan.maxLat < yMax) {
							allNetSpan.maxLat = yMax;
						}

						double xMin = Double.valueOf(XMin);
						if(allNetSpan.minLon == 0 || allNetSpan.minLon > xMin) {
							allNetSpan.minLon = xMin;
						}

						double xMax = Double.valueOf(XMax);
						if(allNetSpan.maxLon == 0 || allNetSpan.maxLon < xMax) {
							allNetSpan.maxLon = xMax;
						}

						int size = Integer.valueOf(TSize);
						long id = Long.valueOf(Fid);
						// version defaults to 1 when the attribute is absent or empty.
						long version = 1;
						if (!TextUtils.isEmpty(versionStr)) {
							version = Long.valueOf(versionStr);
						}
						TrackNetInfo info = new TrackNetInfo(id, TName, yMin, yMax, xMin, xMax, 0, 0, 0, 0, size, version);
						list.add(info);
					}
				}

			});
		} catch (Exception e) {
			// Errors are only printed, so parse does not throw for bad XML or values and returns
			// whatever rows were collected.
			e.printStackTrace();
		}finally{
			// The stream is closed here in every case, so callers must not reuse it.
			IOUtil.closeQuietly(inputStream);
		}
		
		// Every entry gets the same overall bounds computed from all rows read; for an empty list
		// nothing is set.
		for (TrackNetInfo info : list) {
			info.allMinLat = allNetSpan.minLat;
			info.allMaxLat = allNetSpan.maxLat;
			info.allMinLon = allNetSpan.minLon;
			info.allMaxLon = allNetSpan.maxLon;
		}
		return list;
	}

	public static void queryUpdate(final ResultCallback<String> listener) {
		BoltsUtil.excuteInBackground(new Callable<String>() {
			@Override
			public String call() throws Exception {
				TrackNetVersion trackNetVersion = TrackNetVersionDB.getInstance().queryAMaxVersion();
				HttpParams params = HttpParamsUtil.getCommonParams();
				// Sends the highest stored version, or "1" when no version row exists yet.
				params.put("ver", (trackNetVersion == null ? "1" : trackNetVersion.version + ""));
				HttpResult result = OkHttpUtil.postParamsToEvrorelSync(null, "checkRoadNetUpdate", params);
				// A new index is fetched only when the call succeeded and hasNew is the text
				// "true"; an xmlId that is 0 or missing also ends in null.
				if (result != null && result.isSuccess() && "true".equals(result.getValue("hasNew"))) {
					long fileId = result.getLongValue("xmlId", 0L);
					if (fileId > 0) {
						File file = new File(FilePaths.getMapDir() + "/trackNet-" + fileId + ".xml");
						if (OkHttpUtil.downloadFileByIdSync(null, fileId, (byte) 0, file, null)) {
							FileInputStream inputStream = new FileInputStream(file);
							try {
								// Returns the whole file as text; a read error is printed and the
								// method falls through to return null.
								return StreamUtil.inputStreamToString(inputStream);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								IOUtil.closeQuietly(inputStream);
							}
						}
					}
				}
				return null;
			}
		}, new Continuation<String, Object>() {
			@Override
			public Object then(Task<String> task) throws Exception {
				if (listener != null) {
					// Receives the XML text, or null when there is no newer index or it could not
					// be fetched or read.
					listener.onResult(task.getResult());
				}
				return null;
			}
		});
	}
	
	/*********************************************shp文件相关********************************************/
	
	/**取本轨迹网所在全路径即完整路径**/
	public String getCacheZipPath() {
		// The path is the per-version track directory plus <fileId>.zip. For example, fileId 42
		// with version 3 gives getTrackShpDir(3) + "/42.zip", so the same id in a new version
		// lives in a different directory.
		return FilePaths.getTrackShpDir(version) + "/" + getZipFileName();
	}
	
	public String getZipFileName(){
		return this.fileId + ".zip";
	}

	/**取区域中心点**/
	public LatLng getCenter() {
		// Midpoint of the entry's own bounds, e.g. latitudes 30 and 32 give 31.
		double lat = (minLat + maxLat) / 2;
		double lon = (minLon + maxLon) / 2;
		return new LatLng(lat, lon, false);
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit fileId into 32 bits by XOR of its halves, consistent with equals, which
		// also compares only fileId.
		return (int) (fileId ^ (fileId >>> 32));
	}

	@Override
	public boolean equals(Object o) {
		// Two entries with the same fileId are equal even if their version or bounds differ.
		return o != null && o instanceof TrackNetInfo && ((TrackNetInfo) o).fileId == this.fileId;
	}

	public void deleteZipAndLinkedFiles(){
		// Deletes only the cached zip for this entry's current version.
		deleteZipAndLinkedFiles(getCacheZipPath());
	}

}
