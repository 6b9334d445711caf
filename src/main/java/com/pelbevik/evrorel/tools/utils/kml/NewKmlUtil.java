/*
 * Writes tracks as KML through an XmlSerializer and reads them back, either from an osmdroid
 * KmlDocument tree or by streaming SAX. The writers emit shared styles and a marker folder built
 * by addHisPoint. They then put each line fragment into a gx:Track folder when its first point has
 * a time, and into a LineString folder otherwise. Both readers match on the three folder ids:
 * parseNewKml walks the root's folders directly, while parseNewKmlSax passes events down a chain
 * of SaxParser objects, each owning one element until it closes. Both readers return a
 * KmlTrackInfo, or null when no fragment (or, for SAX, no track name) is found.
 */
package com.pelbevik.evrorel.tools.utils.kml;

import app.util.DateUtil;
import app.util.GeoUtils;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Xml;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackLabelDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.model.LatLngAlt;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NumStringUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.XmlSerializerUtil;
import com.evrorel.common.TrackFragmentStatistics;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.bonuspack.kml.KmlFeature;
import org.osmdroid.bonuspack.kml.KmlFolder;
import org.osmdroid.bonuspack.kml.KmlGeometry;
import org.osmdroid.bonuspack.kml.KmlLineString;
import org.osmdroid.bonuspack.kml.KmlPlacemark;
import org.osmdroid.bonuspack.kml.KmlPoint;
import org.osmdroid.bonuspack.kml.KmlTrack;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

/**
 * All members are static. The folder ids below link the writers and both readers: a folder whose
 * id matches none of them is skipped by parseNewKml and gets no sub-parser in TrackElementParser.
 */
public class NewKmlUtil {

	/** 此文件ID后面为文件格式版本号 */
	public static final String DocumentId = "TbuluKmlVersion2";

	/**
	 * Id of the folder holding time-stamped fragments written as gx:Track; both readers route this
	 * folder to their recorded-track parsing.
	 */
	public static final String TrackFolderId = "EvrorelTrackFolder";

	/**
	 * Id of the folder holding untimed fragments written as LineString; both readers turn its
	 * placemarks into navigation-line fragments.
	 */
	public static final String LineStringFolderId = "EvrorelLineStringFolder";

	/**
	 * Id of the marker folder, which also holds the start and end placemarks when generateNewKml
	 * writes them.
	 */
	public static final String HisPointFolderId = "EvrorelHisPointFolder";

	/** 图片属性点标注 */
	public static final String MarkerUrlPicture = "http://assets.example/f/d1?downParams=vMzvc3dTBl0r0OBxohfNOA%3D%3D%0A";
	/**	音频属性点标注 */
	public static final String MarkerUrlSound = "http://assets.example/f/d1?downParams=poL0RfxWHTIr0OBxohfNOA%3D%3D%0A";
	/** 视频属性点标注 */
	public static final String MarkerUrlVideo = "http://assets.example/f/d1?downParams=vMzvc3dTBl0r0OBxohfNOA%3D%3D%0A";
	/** 文字属性点标注 */
	public static final String MarkerUrlText = "http://assets.example/f/d1?downParams=s2An6%2B3%2BIWUr0OBxohfNOA%3D%3D%0A";
	/** 轨迹属性点标注 */
	public static final String MarkerUrlTrack = "http://assets.example/f/d1?downParams=BYohR0x5OLAr0OBxohfNOA%3D%3D%0A";
	/** 轨迹起点标注icon	 */
	public static final String MarkerUrlStartPoint = "http://assets.example/f/d1?downParams=n%2BVE0NaFmzwndk%2BZ75NU9A%3D%3D%0A";
	/** 轨迹终点标注icon */
	public static final String MarkerUrlEndPoint = "http://assets.example/f/d1?downParams=0Q3GJ5o%2FHpsr0OBxohfNOA%3D%3D%0A";

	/**
	 * 添加轨迹点
	 * @param isSyncForServer 是否准备同步时生成kml文件,如果是的话,只保存之前已经上传附件的点
	 * @throws IOException
	 */
	@SuppressLint("WrongConstant")
	private static void addHisPoint(XmlSerializer serializer, TrackPoint point, boolean isSyncForServer) throws IOException {
		
		// Three cases. Outside sync, any point carrying an attachment falls into the empty first
		// branch and is not written. During sync, a point with an attachment whose serverFileId is
		// negative is dropped. Every other point is written, so a sync point with an attachment
		// and serverFileId 0 still reaches the else branch.
		if (!isSyncForServer && point.attachType != PointAttachType.NONE) { // 普通获取kml文件时不输出带附件的点
		} else if (isSyncForServer && point.attachType != PointAttachType.NONE && point.serverFileId < 0) { // 准备上传,存在附件但文件还未上传成功的点不输出
			return;
		} else {
			// 轨迹点
			serializer.startTag(null, "Placemark");
			// The id realPoint is what parseHisPoint and HisPointFolderParser look for before
			// reading a placemark's extended data as marker fields.
			serializer.attribute(null, "id", "realPoint");
			XmlSerializerUtil.tag(serializer, null, "name", StringUtils.filterEmoticons(point.name));

			// Outside sync the else branch only runs for points without an attachment, so
			// needOutputAttach is false there and the text style is kept. During sync
			// needOutputAttach is always true and the style follows attachType, with NONE keeping
			// #MarkerStyleText.
			boolean isPointAttach = point.serverFileId > 0 && point.attachType != PointAttachType.NONE;
			boolean needOutputAttach = isSyncForServer || isPointAttach;
			String styleUrl = "#MarkerStyleText";
			if (needOutputAttach) {
				if (point.attachType == PointAttachType.PICTURE) {
					styleUrl = "#MarkerStylePicture";
				} else if (point.attachType == PointAttachType.SOUND) {
					styleUrl = "#MarkerStyleSound";
				} else if (point.attachType == PointAttachType.VIDEO) {
					styleUrl = "#MarkerStyleVideo";
				}
			}
			XmlSerializerUtil.tag(serializer, null, "styleUrl", styleUrl);
			serializer.startTag(null, "description");
			// The image block is written only for pictures with a positive server file id; its
			// link and image source both use the download URL built from that id. A failure while
			// building it is printed, and the description continues with the point's own text.
			if (needOutputAttach && point.attachType == PointAttachType.PICTURE && point.serverFileId > 0) {
				try {
					String attPathDownUrl = HttpUrlUtil.getDownloadFileUrl(point.serverFileId, (byte) 0, 0, 0, true);
					serializer.startTag(null, "div");
					serializer.startTag(null, "a");
					serializer.attribute(null, "href", attPathDownUrl);
					serializer.attribute(null, "target", "_blank");
					serializer.startTag(null, "img");
					serializer.attribute(null, "style", "height:360");
					serializer.attribute(null, "src", attPathDownUrl);
					serializer.endTag(null, "img");
					serializer.endTag(null, "a");
					serializer.endTag(null, "div");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The description appears here as visible text and again below as the description
			// ExtendedData entry, which is the copy that parseHisPoint and
			// HisPointExtendedDataParser read back.
			if(!TextUtils.isEmpty(point.description)){
				XmlSerializerUtil.tagDiv(serializer, point.description);
			}
			serializer.endTag(null, "description");
			
			serializer.startTag(null, "TimeStamp");
			// The raw point.time is also stored below as the Time entry. HisPointParser uses this
			// formatted when value only while no Time has been read yet.
			XmlSerializerUtil.tag(serializer, null, "when", DateUtil.formatKmlTime(point.time));
			serializer.endTag(null, "TimeStamp");
			
			serializer.startTag(null, "Point");
			// 添加坐标
			XmlSerializerUtil.tag(serializer, null, "coordinates", point.getCoordinatesString(","));
			serializer.endTag(null, "Point");
			
			serializer.startTag(null, "ExtendedData");
			// ServerId is left out until the point has a positive server id, so readers keep their
			// default server id for points not yet uploaded.
			if (point.serverTrackPointid > 0) {
				XmlSerializerUtil.tagExtendedData(serializer, "ServerId", "" + point.serverTrackPointid);
			}
			XmlSerializerUtil.tagExtendedData(serializer, "PosType", "0");
			XmlSerializerUtil.tagExtendedData(serializer, "Speed", "" + point.speed);
			XmlSerializerUtil.tagExtendedData(serializer, "Accuracy", "" + point.accuracy);
			XmlSerializerUtil.tagExtendedData(serializer, "Time", "" + point.time);
			XmlSerializerUtil.tagExtendedData(serializer, "description", StringUtils.filterEmoticons(point.description));
			// FileId, FileSize and FileType are written for every point in sync mode, including
			// points without an attachment. On read, a positive FileId whose type is NONE is reset
			// to no attachment.
			if (needOutputAttach) {
				// 输出附件相关数据
				XmlSerializerUtil.tagExtendedData(serializer, "FileId", "" + point.serverFileId);
				XmlSerializerUtil.tagExtendedData(serializer, "FileSize", "" + point.serverFileSize);
				// FileType is the attach type's getValue number. parseHisPoint maps it back with
				// TrackPoint.getPointAttachType, and HisPointExtendedDataParser maps it back with
				// PointAttachType.getAttachType.
				XmlSerializerUtil.tagExtendedData(serializer, "FileType", "" + point.attachType.getValue());
			}
			serializer.endTag(null, "ExtendedData");
			
			serializer.endTag(null, "Placemark");
		}
	}
	
	/**
	 * 添加附件点标注
	 * @param styleId
	 * @param markerIconHref
	 * @throws IOException 
	 */
	public static void addHisPointStyle(XmlSerializer serializer, String styleId, String markerIconHref) throws IOException {
		// Writes one point style that addHisPoint references as '#' plus styleId; both generators
		// call it for the four MarkerStyle ids. The icon href is wrapped by tagCDATA. The label
		// colour, colour mode and icon scale are the same for every marker style.
		serializer.startTag(null, "Style");
		serializer.attribute(null, "id", styleId);
		
		serializer.startTag(null, "LabelStyle");
		XmlSerializerUtil.tag(serializer, null, "color", "ff00ffff");
		XmlSerializerUtil.tag(serializer, null, "colorMode", "normal");
		serializer.endTag(null, "LabelStyle");
		
		serializer.startTag(null, "IconStyle");
		XmlSerializerUtil.tag(serializer, null, "scale", "1.1");
		XmlSerializerUtil.tagCDATA(serializer, null, "Icon", markerIconHref);
		serializer.endTag(null, "IconStyle");
		
		serializer.endTag(null, "Style");
	}
	
	/**
	 * Save KML file to disk
	 */
	public static boolean generateNewKml(Track track, String outFilePath, SegmentedTrackPoints truePoints, List<TrackPoint> hisPoints, boolean isPrivate, boolean isSyncForServer) {
		// Delegates with isOutputTrack true, so timed fragments become gx:Track placemarks and
		// untimed ones become LineString placemarks.
		return generateNewKml(track, outFilePath, truePoints, hisPoints, isPrivate, isSyncForServer, true);
	}
	
	/**
	 * 保存路线信息的kml
	 * @param outFilePath
	 * @param maybePoints
	 * @param maybeHisPoints
	 */
	public static boolean generateNewKmlSimple(String outFilePath, SegmentedTrackPoints maybePoints, List<TrackPoint> maybeHisPoints) {
		// Writes a reduced KML with no track metadata, no start or end markers and an empty
		// creator in fragment descriptions. Markers are always written in sync mode, so attachment
		// points are kept unless their serverFileId is negative. maybePoints is used without a
		// null check; any exception inside the try is printed and gives false.
		FileOutputStream os = null;
		try {
			File file = new File(outFilePath);
			// os is held outside the try so the finally block can close it even when serialization
			// stops part-way; a partial file then stays on disk and the method returns false.
			os = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);
			XmlSerializer serializer = Xml.newSerializer();  
			serializer.setOutput(bw);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "kml");
			// The gx namespace is declared because track fragments use the gx:Track and gx:coord
			// elements.
			serializer.attribute(null, "xmlns", "http://www.opengis.net/kml/2.2");
			serializer.attribute(null, "xmlns:gx", "http://www.google.com/kml/ext/2.2");
			serializer.startTag(null, "Document");
			serializer.attribute(null, "id", DocumentId);

			// 轨迹样式
			serializer.startTag(null, "Style");
			// TrackStyle_n and TrackStyle_h are the normal and highlight styles joined by the
			// TrackStyle StyleMap below, which every gx:Track placemark references. KML colours
			// are aabbggrr, so both are red, the highlight one fully opaque and wider.
			serializer.attribute(null, "id", "TrackStyle_n");
			serializer.startTag(null, "LineStyle");
			XmlSerializerUtil.tag(serializer, null, "color", "ee0000ff");
			XmlSerializerUtil.tag(serializer, null, "width", "5");
			serializer.endTag(null, "LineStyle");
			serializer.startTag(null, "IconStyle");
			XmlSerializerUtil.tagCDATA(serializer, null, "Icon", MarkerUrlTrack);
			serializer.endTag(null, "IconStyle");
			serializer.endTag(null, "Style");
			serializer.startTag(null, "Style");
			serializer.attribute(null, "id", "TrackStyle_h");
			serializer.startTag(null, "LineStyle");
			XmlSerializerUtil.tag(serializer, null, "color", "ff0000ff");
			XmlSerializerUtil.tag(serializer, null, "width", "7");
			XmlSerializerUtil.tag(serializer, null, "scale", "1.1");
			serializer.endTag(null, "LineStyle");
			serializer.startTag(null, "IconStyle");
			XmlSerializerUtil.tagCDATA(serializer, null, "Icon", MarkerUrlTrack);
			serializer.endTag(null, "IconStyle");
			serializer.endTag(null, "Style");
			serializer.startTag(null, "StyleMap");
			serializer.attribute(null, "id", "TrackStyle");
			serializer.startTag(null, "Pair");
			XmlSerializerUtil.tag(serializer, null, "key", "normal");
			XmlSerializerUtil.tag(serializer, null, "styleUrl", "#TrackStyle_n");
			serializer.endTag(null, "Pair");
			serializer.startTag(null, "Pair");
			XmlSerializerUtil.tag(serializer, null, "key", "highlight");
			XmlSerializerUtil.tag(serializer, null, "styleUrl", "#TrackStyle_h");
			serializer.endTag(null, "Pair");
			serializer.endTag(null, "StyleMap");

			// 导航线样式
			serializer.startTag(null, "Style");
			// LineStringStyle is the style referenced by every navigation-line placemark written
			// by addLineStringFragment.
			serializer.attribute(null, "id", "LineStringStyle");
			serializer.startTag(null, "LineStyle");
			XmlSerializerUtil.tag(serializer, null, "color", "dd5cba55");
			XmlSerializerUtil.tag(serializer, null, "width", "6");
			serializer.endTag(null, "LineStyle");
			serializer.endTag(null, "Style");
			
			// 标注点样式
			addHisPointStyle(serializer, "MarkerStylePicture", MarkerUrlPicture);
			addHisPointStyle(serializer, "MarkerStyleSound", MarkerUrlSound);
			addHisPointStyle(serializer, "MarkerStyleVideo", MarkerUrlVideo);
			addHisPointStyle(serializer, "MarkerStyleText", MarkerUrlText);
			
			// 附件点
			if (maybeHisPoints != null && !maybeHisPoints.isEmpty()) {
				// The folder is opened only when there is at least one marker, so an empty or null
				// list leaves no marker folder in the file.
				serializer.startTag(null, "Folder");
				serializer.attribute(null, "id", HisPointFolderId);
				XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.his_point));
				// 附件点列表
				if (maybeHisPoints != null && !maybeHisPoints.isEmpty()) {
					for (TrackPoint point : maybeHisPoints) {
						// Passing true keeps FileId, FileSize and FileType for every marker that
						// is written.
						addHisPoint(serializer, point, true);
					}
				}
				serializer.endTag(null, "Folder");
			}

			// 实际轨迹
			List<List<LineLatlng>> trackFragments = new ArrayList<List<LineLatlng>>();
			List<List<LineLatlng>> lineStringFragments = new ArrayList<List<LineLatlng>>();
			// Each fragment is classified by its first point: a positive time means a recorded
			// track, otherwise a navigation line. A fragment with no points makes get(0) throw,
			// which ends the write with false.
			for (List<LineLatlng> fragmentLine : maybePoints.getAllLinePoints())  {
				if (fragmentLine.get(0).time > 0) {
					trackFragments.add(fragmentLine);
				} else {
					lineStringFragments.add(fragmentLine);
				}
			}
			
			if (!trackFragments.isEmpty()) {
				serializer.startTag(null, "Folder");
				serializer.attribute(null, "id", TrackFolderId);
				XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.track));
				// n numbers fragments from 1 within each folder, so names read as the localized
				// prefix followed by 1, 2, 3 and so on.
				int n = 0;
				for (List<LineLatlng> fragment : trackFragments) {
					n++;
					// An empty creator is passed, so each description's creator line holds only
					// its label.
					addTrackFragment(serializer, "", fragment, App.app.getString(R.string.track_pieces) + n);
				}
				serializer.endTag(null, "Folder");
			}

			// 导航线
			if (!lineStringFragments.isEmpty()) {
				serializer.startTag(null, "Folder");
				serializer.attribute(null, "id", LineStringFolderId);
				XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.navigation_line));
				int n = 0;
				for (List<LineLatlng> fragment : lineStringFragments) {
					n++;
					addLineStringFragment(serializer, "", fragment, App.app.getString(R.string.navigation_pieces) + n);
				}
				serializer.endTag(null, "Folder");
			}
			serializer.endTag(null, "Document");
			serializer.endTag(null, "kml");
			serializer.endDocument();
			// Flushing the BufferedWriter pushes buffered text into os before the finally block
			// closes the underlying stream; closing os alone would not write what is still held in
			// the writer.
			bw.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeQuietly(os);
		}
		return false;
	}
	
	/**
	 * Save KML file to disk
	 * @param outFilePath 输出文件路径
	 * @param isOutputTrack 为false时所有片段都作为导航线输出
	 */
	public static boolean generateNewKml(Track track, String outFilePath, SegmentedTrackPoints truePoints, List<TrackPoint> hisPoints, boolean isPrivate, boolean isSyncForServer, boolean isOutputTrack) {
		
		// Writes the full KML for a stored track, including metadata in the Document's
		// ExtendedData and the start and end markers. Missing inputs are loaded from the database.
		// A null truePoints comes from the track's local id and line-points file. A null or empty
		// hisPoints comes from the local id. Any exception, from the database or the file, is
		// printed and makes the result false.
		FileOutputStream os = null;
		try {
			if (truePoints == null) { // 如果点数据为null,则从数据库中获取
				truePoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id, track.getLinePointsFilePath());
			}
			
			// An empty list is treated like null, so a caller cannot force a file without markers
			// for a track whose markers are stored.
			if (hisPoints == null || hisPoints.size() == 0) {
				hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(track.id);
			}

			File file = new File(outFilePath);
			os = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);
			XmlSerializer serializer = Xml.newSerializer();  
			serializer.setOutput(bw);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "kml");
			serializer.attribute(null, "xmlns", "http://www.opengis.net/kml/2.2");
			serializer.attribute(null, "xmlns:gx", "http://www.google.com/kml/ext/2.2");
			serializer.startTag(null, "Document");
			serializer.attribute(null, "id", DocumentId);
			// Emoticons are filtered from the track name and the uploader name before writing; an
			// empty description is written as an empty CDATA value.
			XmlSerializerUtil.tag(serializer, null, "name", StringUtils.filterEmoticons(track.name));
			XmlSerializerUtil.tagCDATA(serializer, null, "description", TextUtils.isEmpty(track.description) ? "" : track.description);
			XmlSerializerUtil.tagCDATA(serializer, null, "snippet", App.app.getString(R.string.two_url_text));
			String uploaderName = StringUtils.filterEmoticons(track.uploaderName);
			XmlSerializerUtil.tag(serializer, null, "author", TextUtils.isEmpty(uploaderName) ? "" : uploaderName);
			serializer.startTag(null, "ExtendedData");
			// TrackId is written only once the track has a positive server id. parseNewKmlSax uses
			// it to request track info from the network when none is passed in.
			if (track.serverTrackid > 0) {
				XmlSerializerUtil.tagExtendedData(serializer, "TrackId", "" + track.serverTrackid);
			}
			// The type is stored in its network form. parseNewKml converts it back with
			// TrackType.netToLocalType, while TrackExtendedDataParser passes the number to
			// TrackType.getType.
			XmlSerializerUtil.tagExtendedData(serializer, "TrackTypeId", "" + track.trackType.localToNetValue());
			// Labels from the label table win; when their string form is empty, the track's own
			// label field is written instead.
			String allLabels = TrackLabelDB.getInstace().getTrackLabelStrings(track.id).toString();
			XmlSerializerUtil.tagExtendedData(serializer, "TrackTags", TextUtils.isEmpty(allLabels) ? track.label : allLabels);
			XmlSerializerUtil.tagExtendedData(serializer, "BeginTime", "" + track.beginTime);
			XmlSerializerUtil.tagExtendedData(serializer, "EndTime", "" + track.endTime);
			// TimeUsed comes from getTotalTime, and both readers store it back into elapsedTime.
			XmlSerializerUtil.tagExtendedData(serializer, "TimeUsed", "" + track.getTotalTime());
			XmlSerializerUtil.tagExtendedData(serializer, "PauseTime", "" + track.pauseTime);
			// Null and empty start and end names both become an empty value.
			XmlSerializerUtil.tagExtendedData(serializer, "PosStartName", track.startPointName == null ? "" : TextUtils.isEmpty(track.startPointName) ? "" : track.startPointName);
			XmlSerializerUtil.tagExtendedData(serializer, "PosEndName", track.endPointName == null ? "" : TextUtils.isEmpty(track.endPointName) ? "" : track.endPointName);
			XmlSerializerUtil.tagExtendedData(serializer, "ProductVersion", "" + track.platformAndVersion);
			XmlSerializerUtil.tagExtendedData(serializer, "StartDistrictId", "" + track.startDistrictId);
			XmlSerializerUtil.tagExtendedData(serializer, "EndDistrictId", "" + track.endDistrictId);
			
			// Creator fields are written only for a positive uploader id. Both readers clear all
			// three again when the id they end up with is below 1.
			if (track.uploaderId > 0) {
				XmlSerializerUtil.tagExtendedData(serializer, "CreaterId", "" + track.uploaderId);
				XmlSerializerUtil.tagExtendedData(serializer, "CreaterName", "" + uploaderName);
				XmlSerializerUtil.tagExtendedData(serializer, "CreaterIcon", "" + track.uploaderIcon);
			}
			
			if (track.OriginCreaterId > 0) {
				XmlSerializerUtil.tagExtendedData(serializer, "OriginCreaterId", "" + track.OriginCreaterId);
				XmlSerializerUtil.tagExtendedData(serializer, "OriginCreaterNickname", "" + track.OriginCreaterNickname);
				XmlSerializerUtil.tagExtendedData(serializer, "OriginCreaterName", "" + track.OriginCreaterName);
			}
			// Privacy comes from the isPrivate argument, not from the track. parseNewKml treats
			// any value other than 0 as private, while TrackExtendedDataParser treats only 1 as
			// private.
			XmlSerializerUtil.tagExtendedData(serializer, "Privacy", (isPrivate ? "1" : "0"));
			serializer.endTag(null, "ExtendedData");

			// 轨迹样式
			serializer.startTag(null, "Style");
			serializer.attribute(null, "id", "TrackStyle_n");
			serializer.startTag(null, "LineStyle");
			XmlSerializerUtil.tag(serializer, null, "color", "ee0000ff");
			XmlSerializerUtil.tag(serializer, null, "width", "5");
			serializer.endTag(null, "LineStyle");
			serializer.startTag(null, "IconStyle");
			XmlSerializerUtil.tagCDATA(serializer, null, "Icon", MarkerUrlTrack);
			serializer.endTag(null, "IconStyle");
			serializer.endTag(null, "Style");
			serializer.startTag(null, "Style");
			serializer.attribute(null, "id", "TrackStyle_h");
			serializer.startTag(null, "LineStyle");
			XmlSerializerUtil.tag(serializer, null, "color", "ff0000ff");
			XmlSerializerUtil.tag(serializer, null, "width", "7");
			XmlSerializerUtil.tag(serializer, null, "scale", "1.1");
			serializer.endTag(null, "LineStyle");
			serializer.startTag(null, "IconStyle");
			XmlSerializerUtil.tagCDATA(serializer, null, "Icon", MarkerUrlTrack);
			serializer.endTag(null, "IconStyle");
			serializer.endTag(null, "Style");
			serializer.startTag(null, "StyleMap");
			serializer.attribute(null, "id", "TrackStyle");
			serializer.startTag(null, "Pair");
			XmlSerializerUtil.tag(serializer, null, "key", "normal");
			XmlSerializerUtil.tag(serializer, null, "styleUrl", "#TrackStyle_n");
			serializer.endTag(null, "Pair");
			serializer.startTag(null, "Pair");
			XmlSerializerUtil.tag(serializer, null, "key", "highlight");
			XmlSerializerUtil.tag(serializer, null, "styleUrl", "#TrackStyle_h");
			serializer.endTag(null, "Pair");
			serializer.endTag(null, "StyleMap");

			// 导航线样式
			serializer.startTag(null, "Style");
			serializer.attribute(null, "id", "LineStringStyle");
			serializer.startTag(null, "LineStyle");
			XmlSerializerUtil.tag(serializer, null, "color", "dd5cba55");
			XmlSerializerUtil.tag(serializer, null, "width", "6");
			serializer.endTag(null, "LineStyle");
			serializer.endTag(null, "Style");
			
			// 起点标注样式
			serializer.startTag(null, "Style");
			// The start and end styles are referenced only by the two marker placemarks written
			// inside the marker folder below.
			serializer.attribute(null, "id", "startPointStyle");
			serializer.startTag(null, "IconStyle");
			XmlSerializerUtil.tag(serializer, null, "scale", "1.1");
			XmlSerializerUtil.tagCDATA(serializer, null, "Icon", MarkerUrlStartPoint);
			serializer.endTag(null, "IconStyle");
			serializer.endTag(null, "Style");
			// 终点标注样式
			serializer.startTag(null, "Style");
			serializer.attribute(null, "id", "endPointStyle");
			serializer.startTag(null, "IconStyle");
			XmlSerializerUtil.tag(serializer, null, "scale", "1.1");
			XmlSerializerUtil.tagCDATA(serializer, null, "Icon", MarkerUrlEndPoint);
			serializer.endTag(null, "IconStyle");
			serializer.endTag(null, "Style");
			
			// 标注点样式
			addHisPointStyle(serializer, "MarkerStylePicture", MarkerUrlPicture);
			addHisPointStyle(serializer, "MarkerStyleSound", MarkerUrlSound);
			addHisPointStyle(serializer, "MarkerStyleVideo", MarkerUrlVideo);
			addHisPointStyle(serializer, "MarkerStyleText", MarkerUrlText);
			
			// 附件点
			if (hisPoints != null && !hisPoints.isEmpty()) {
				serializer.startTag(null, "Folder");
				serializer.attribute(null, "id", HisPointFolderId);
				XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.his_point));
				
				// A start latitude of exactly 0 counts as no start point and skips the marker; the
				// end marker below applies the same test to its own latitude.
				if(truePoints.trackStatisticInfo.startPointLat != 0) {
					serializer.startTag(null, "Placemark");
					// parseHisPoint skips placemarks whose mId is startPoint or endPoint, and
					// HisPointFolderParser only accepts realPoint, so these markers never become
					// his points.
					serializer.attribute(null, "id", "startPoint");
					XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.origin));
					XmlSerializerUtil.tag(serializer, null, "styleUrl", "#startPointStyle");
					serializer.startTag(null, "TimeStamp");
					XmlSerializerUtil.tag(serializer, null, "when", DateUtil.formatKmlTime(truePoints.trackStatisticInfo.startPointTime));
					serializer.endTag(null, "TimeStamp");
					
					serializer.startTag(null, "Point");
					XmlSerializerUtil.tag(serializer, null, "coordinates", LatlonUtil.getCoordinatesString(truePoints.trackStatisticInfo.startPointLat, truePoints.trackStatisticInfo.startPointLon, truePoints.trackStatisticInfo.startPointAlt));
					serializer.endTag(null, "Point");
					serializer.endTag(null, "Placemark");
				}
				
				if (truePoints.trackStatisticInfo.endPointLat != 0) {
					serializer.startTag(null, "Placemark");
					serializer.attribute(null, "id", "endPoint");
					XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.end));
					XmlSerializerUtil.tag(serializer, null, "styleUrl", "#endPointStyle");
					serializer.startTag(null, "TimeStamp");
					XmlSerializerUtil.tag(serializer, null, "when", DateUtil.formatKmlTime(truePoints.trackStatisticInfo.endPointTime));
					serializer.endTag(null, "TimeStamp");
					
					serializer.startTag(null, "Point");
					XmlSerializerUtil.tag(serializer, null, "coordinates", LatlonUtil.getCoordinatesString(truePoints.trackStatisticInfo.endPointLat, truePoints.trackStatisticInfo.endPointLon, truePoints.trackStatisticInfo.endPointAlt));
					serializer.endTag(null, "Point");
					serializer.endTag(null, "Placemark");
				}
				// 附件点列表
				if (hisPoints != null && !hisPoints.isEmpty()) {
					for (TrackPoint point : hisPoints) {
						// Unlike generateNewKmlSimple, this path lets the caller's isSyncForServer
						// decide whether attachment points are written.
						addHisPoint(serializer, point, isSyncForServer);
					}
				}
				serializer.endTag(null, "Folder");
			}

			// 实际轨迹
			List<List<LineLatlng>> trackFragments = new ArrayList<List<LineLatlng>>();
			List<List<LineLatlng>> lineStringFragments = new ArrayList<List<LineLatlng>>();
			for (List<LineLatlng> fragmentLine : truePoints.getAllLinePoints())  {
				// With isOutputTrack false every fragment goes to the navigation-line folder, even
				// if its points carry times, so the file then holds no gx:Track.
				if (isOutputTrack && fragmentLine.get(0).time > 0) {
					trackFragments.add(fragmentLine);
				} else {
					lineStringFragments.add(fragmentLine);
				}
			}
			
			if (!trackFragments.isEmpty()) {
				serializer.startTag(null, "Folder");
				serializer.attribute(null, "id", TrackFolderId);
				XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.track));
				int n = 0;
				for (List<LineLatlng> fragment : trackFragments) {
					n++;
					// The raw uploader name becomes the creator line of each fragment description;
					// unlike the author element, it is not filtered for emoticons here.
					addTrackFragment(serializer, track.uploaderName, fragment, App.app.getString(R.string.track_pieces) + n);
				}
				serializer.endTag(null, "Folder");
			}

			// 导航线
			if (!lineStringFragments.isEmpty()) {
				serializer.startTag(null, "Folder");
				serializer.attribute(null, "id", LineStringFolderId);
				XmlSerializerUtil.tag(serializer, null, "name", App.app.getString(R.string.navigation_line));
				int n = 0;
				for (List<LineLatlng> fragment : lineStringFragments) {
					n++;
					addLineStringFragment(serializer, track.uploaderName, fragment, App.app.getString(R.string.navigation_pieces) + n);
				}
				serializer.endTag(null, "Folder");
			}
			serializer.endTag(null, "Document");
			serializer.endTag(null, "kml");
			serializer.endDocument();
			bw.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeQuietly(os);
		}
		return false;
	}

	/**
	 * 添加导航线片段
	 * @param creater
	 * @param fragment
	 * @param fragmentName
	 */
	private static void addLineStringFragment(XmlSerializer serializer, String creater, List<LineLatlng> fragment, String fragmentName) throws IOException {
		// Writes one navigation-line placemark: a description built from fragment statistics, then
		// a LineString whose coordinates are each point's coordinate string appended with no extra
		// separator. Every point is fed to the statistics in order, so totalDistance follows the
		// fragment. GuidePlacemarkParser reads the coordinates back by splitting on spaces, then
		// on commas as longitude, latitude and altitude.
		serializer.startTag(null, "Placemark");
		XmlSerializerUtil.tag(serializer, null, "name", fragmentName);
		XmlSerializerUtil.tag(serializer, null, "styleUrl", "#LineStringStyle");
		TrackFragmentStatistics trackFragmentStatistics = new TrackFragmentStatistics();
		for (LineLatlng point : fragment) {
			trackFragmentStatistics.nextPoint(point.gpsLatlng.latitude, point.gpsLatlng.longitude, point.altitude, point.speed, point.time);
		}
		serializer.startTag(null, "description");
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.two_url_text));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_26) + creater);
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_12) + fragment.size());
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_25) + trackFragmentStatistics.totalDistance + App.app.getString(R.string.meter));
		serializer.endTag(null, "description");
		serializer.startTag(null, "LineString");
		StringBuffer sb = new StringBuffer();
		for (LineLatlng point : fragment) {
			sb.append(point.getCoordinatesString(","));
		}
		XmlSerializerUtil.tag(serializer, null, "coordinates", sb.toString());
		serializer.endTag(null, "LineString");
		serializer.endTag(null, "Placemark");
	}

	/**
	 * 添加轨迹片段
	 * @param trackCreater
	 * @param fragment
	 * @param fragmentName
	 */
	private static void addTrackFragment(XmlSerializer serializer, String trackCreater, List<LineLatlng> fragment, String fragmentName) throws IOException {
		// Writes one recorded-track placemark that uses the TrackStyle map. The description lists
		// the creator, start and end time, point count, distance, highest and lowest altitude, and
		// total climb and descent. All of these come from TrackFragmentStatistics after every
		// point has been fed to it in order.
		serializer.startTag(null, "Placemark");
		XmlSerializerUtil.tag(serializer, null, "name", fragmentName);
		XmlSerializerUtil.tag(serializer, null, "styleUrl", "#TrackStyle");
		TrackFragmentStatistics trackFragmentStatistics = new TrackFragmentStatistics();
		for (LineLatlng point : fragment) {
			trackFragmentStatistics.nextPoint(point.gpsLatlng.latitude, point.gpsLatlng.longitude, point.altitude, point.speed, point.time);
		}
		serializer.startTag(null, "description");
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.two_url_text));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_26) + trackCreater);
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_10) + DateUtil.formatDisplayTime(trackFragmentStatistics.startPointTime));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_11) + DateUtil.formatDisplayTime(trackFragmentStatistics.endPointTime));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_12) + fragment.size());
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_25) + trackFragmentStatistics.totalDistance + App.app.getString(R.string.meter));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_4) + trackFragmentStatistics.maxAltitude + App.app.getString(R.string.meter));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_13) + trackFragmentStatistics.minAltitude + App.app.getString(R.string.meter));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_14) + trackFragmentStatistics.totalUp + App.app.getString(R.string.meter));
		XmlSerializerUtil.tagDiv(serializer, App.app.getString(R.string.track_particulars_15) + trackFragmentStatistics.totalDown + App.app.getString(R.string.meter));
		serializer.endTag(null, "description");
		serializer.startTag(null, "gx:Track");
		// All gx:coord elements are written first, then all when elements, while speed and
		// accuracy are gathered into one string. Readers pair the three lists by index, so each
		// needs one entry per point in the same order. For two points with speeds 1.5 and 2.0 and
		// accuracies 10.0 and 8.0, the gathered value is 1.5,10.0;2.0,8.0;
		StringBuffer sb = new StringBuffer();
		for (LineLatlng point : fragment) {
			// Each gx:coord is the point's space-separated coordinate string, trimmed.
			// PathPlacemarkParser reads index 0 as longitude, 1 as latitude and 2 as altitude.
			XmlSerializerUtil.tag(serializer, null, "gx:coord", point.getCoordinatesString(" ").trim());
			sb.append(point.speed + "," + point.accuracy + ";");
		}
		for (LineLatlng point : fragment) {
			XmlSerializerUtil.tag(serializer, null, "when", DateUtil.formatKmlTime(point.time));
		}
		serializer.startTag(null, "ExtendedData");
		serializer.startTag(null, "Data");
		// GxTrackExtendedData is the key getGxTrackExtendedDataFromPlacemark looks up;
		// PathPlacemarkParser instead recognises this value by its semicolons.
		serializer.attribute(null, "name", "GxTrackExtendedData");
		XmlSerializerUtil.tagValue(serializer, sb.toString());
		serializer.endTag(null, "Data");
		serializer.endTag(null, "ExtendedData");
		serializer.endTag(null, "gx:Track");
		serializer.endTag(null, "Placemark");
	}

	/**** 以下是解析实例信息 ****/
	/**
	 * 获取gx:Track下扩展信息
	 * @param placemark
	 */
	@Nullable
	private static String[] getGxTrackExtendedDataFromPlacemark(KmlFeature placemark) {
		// Returns the per-point speed and accuracy entries of a track placemark, one array element
		// per point as addTrackFragment wrote them. Returns null when the placemark, its extended
		// data or that entry is missing.
		if (placemark == null || placemark.mExtendedData == null) {
			return null;
		}
		String extendedDatasString = placemark.getExtendedData("GxTrackExtendedData");
		if (extendedDatasString != null) {
			return StringUtils.split(extendedDatasString, ";");
		}
		return null;
	}

	/**
	 * 解析轨迹片段
	 * @param placemark
	 */
	@Nullable
	private static List<LineLatlng> parseTrackPoints(KmlFeature placemark) {
		// Rebuilds a recorded-track fragment from a placemark whose geometry is a KmlTrack; any
		// other feature, or a track missing coordinates or times, gives null. Each coordinate
		// becomes a point with a GPS position and its GCJ conversion. Speed, accuracy and time are
		// filled only when an extended entry exists for that index, so without GxTrackExtendedData
		// the points keep their default time. A point that throws is logged and left out.
		if (placemark instanceof KmlPlacemark) {
			KmlGeometry geometry = ((KmlPlacemark) placemark).mGeometry;
			if (geometry != null && geometry instanceof KmlTrack) {
				KmlTrack gxTrack = (KmlTrack) geometry;
				
				if (gxTrack.mCoordinates != null && gxTrack.mWhen != null) {
					List<LineLatlng> fragmentPoints = new ArrayList<LineLatlng>(gxTrack.mCoordinates.size());
					String[] extendedDatas = getGxTrackExtendedDataFromPlacemark(placemark);
					int count = gxTrack.mCoordinates.size();
					for (int i = 0; i < count; i++) {
						try {
							LatLngAlt point = gxTrack.mCoordinates.get(i);
							LineLatlng trackPoint = new LineLatlng();
							trackPoint.gpsLatlng = new LatLng(point.latitude, point.longitude, false);
							trackPoint.gcjLatlng = GeoUtils.convertCoord(trackPoint.gpsLatlng, CoordinateCorrectType.gps, CoordinateCorrectType.gcj);
							trackPoint.altitude = point.altitude;
							if (extendedDatas != null && i < extendedDatas.length) {
								String eData = extendedDatas[i];
								// Entry i is split on commas as speed then accuracy. Each field
								// has its own try, so a short or malformed entry still keeps
								// whatever parsed.
								String[] datas = StringUtils.split(eData, ",");
								try {
									trackPoint.speed = NumStringUtil.floatValueOfString(datas[0]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									trackPoint.accuracy = NumStringUtil.floatValueOfString(datas[1]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									// The time at index i comes from the track's when list,
									// guarded because that list can be shorter than the coordinate
									// list.
									if (i < gxTrack.mWhen.size()) {
										trackPoint.time = gxTrack.mWhen.get(i).getTime();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							fragmentPoints.add(trackPoint);
						} catch (Exception e) {
							LogUtil.e(TrackPoint.class, e.toString());
						}
					}
					return fragmentPoints;
				}
			}
		}
		return null;
	}

	/**
	 * 解析导航线片段
	 * @param placemark
	 */
	@Nullable
	private static List<LineLatlng> parseGuidePoints(KmlFeature placemark) {
		// Rebuilds a navigation-line fragment from a LineString placemark. Each point has only its
		// position and altitude set, with every other constructor argument 0. Any other feature
		// gives null.
		if (placemark instanceof KmlPlacemark) {
			KmlGeometry geometry = ((KmlPlacemark) placemark).mGeometry;
			if (geometry != null && geometry instanceof KmlLineString) {
				KmlLineString lineString = (KmlLineString) geometry;
				List<LineLatlng> linePoints = new ArrayList<LineLatlng>(lineString.mCoordinates.size());
				int size = lineString.mCoordinates.size();
				for (int i = 0; i < size; i++) {
					LatLngAlt point = lineString.mCoordinates.get(i);
					linePoints.add(new LineLatlng(0, new LatLng(point.latitude, point.longitude, false), point.altitude, 0, 0, 0, 0, 0));
				}
				return linePoints;
			}
		}
		return null;
	}

	/**
	 * 解析轨迹点信息
	 * @param placemark
	 */
	private static TrackPoint parseHisPoint(KmlFeature placemark) {
		
		// Turns a marker placemark into a history TrackPoint that is not local and already synced.
		// It returns null for features that are not point placemarks, for the start and end
		// markers, and for points without coordinates. Only placemarks with id realPoint read
		// extended data and may keep an attachment; any other point placemark becomes a plain
		// marker. Each field is parsed in its own try, so a missing or bad value leaves just that
		// field at its default.
		LogUtil.e("parseHisPoint：" + placemark);
		TrackPoint hisPoint = null;
		if (placemark instanceof KmlPlacemark) {
			KmlPlacemark kp = (KmlPlacemark) placemark;
			KmlGeometry geometry = kp.mGeometry;
			if (geometry != null && geometry instanceof KmlPoint && !"startPoint".equals(kp.mId) && !"endPoint".equals(kp.mId)) {
				KmlPoint pointGeometry = (KmlPoint) geometry;
				if (pointGeometry.mCoordinates != null && !pointGeometry.mCoordinates.isEmpty()) {
					hisPoint = new TrackPoint();
					hisPoint.isLocal = false;
					hisPoint.isHistory = true;
					hisPoint.name = kp.mName;
					LatLngAlt point = pointGeometry.mCoordinates.get(0);
					hisPoint.longitude = point.longitude;
					hisPoint.latitude = point.latitude;
					hisPoint.altitude = point.altitude;
					hisPoint.synchStatus = SynchStatus.SyncFinish;
					if ("realPoint".equals(kp.mId)) {
						// 实际轨迹点
						if (kp.mExtendedData != null) {
							try {
								hisPoint.serverTrackPointid = Integer.parseInt(kp.getExtendedData("ServerId"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								hisPoint.accuracy = NumStringUtil.floatValueOfString(kp.getExtendedData("Accuracy"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								hisPoint.speed = NumStringUtil.floatValueOfString(kp.getExtendedData("Speed"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// A stored time below the current time in seconds is read as
								// seconds and scaled to milliseconds. A value of 1500000000 is
								// below the current second count, so it becomes 1500000000000; a
								// millisecond value is far above that count and stays as it is.
								hisPoint.time = Long.parseLong(kp.getExtendedData("Time"));
								// 以秒为单位的时间转为毫秒
								if (hisPoint.time < System.currentTimeMillis() / 1000) {
									hisPoint.time *= 1000;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								hisPoint.description = kp.getExtendedData("description");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								hisPoint.serverFileId = Integer.parseInt(kp.getExtendedData("FileId"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								hisPoint.serverFileSize = Long.parseLong(kp.getExtendedData("FileSize"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								hisPoint.attachType = TrackPoint.getPointAttachType(Integer.parseInt(kp.getExtendedData("FileType")));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// A positive file id with a real attachment type keeps the attachment and
						// is marked unsynced. A positive id with a null or NONE type is reset to
						// no attachment. In both cases attachPath is derived from the final id and
						// type.
						if (hisPoint.serverFileId > 0) {
							if (hisPoint.attachType != null && hisPoint.attachType != PointAttachType.NONE) {
								// 恢复后有附件的点设为未同步
								hisPoint.synchStatus = SynchStatus.UNSync;
							} else {
								hisPoint.serverFileId = 0;
								hisPoint.attachType = PointAttachType.NONE;
							}
							hisPoint.attachPath = FilePaths.getFileSyncFilePath(hisPoint.serverFileId, hisPoint.attachType);
						} else {
							hisPoint.attachType = PointAttachType.NONE;
						}
					} else { // 普通轨迹点
						hisPoint.serverFileId = 0;
						hisPoint.attachType = PointAttachType.NONE;
					}
				}
			}

		}
		return hisPoint;
	}

	/**
	 * Species track information parser
	 * @param kmlDocument
	 */
	public static KmlTrackInfo parseNewKml(KmlDocument kmlDocument) {
		// 必须有数据才有效
		if (kmlDocument.mKmlRoot == null || kmlDocument.mKmlRoot.mItems == null) {
			return null;
		} else {
			// Reads only the top-level folders of the root and routes them by id. Markers go
			// through parseHisPoint, recorded fragments through parseTrackPoints with time-gap
			// splitting, and navigation lines through parseGuidePoints. Track metadata is applied
			// only when at least one fragment was found; otherwise the result is null.
			Track track = new Track();
			track.trackStatus = TrackStatus.FINISH;
			List<List<LineLatlng>> trackFragments = new ArrayList<List<LineLatlng>>(3);
			List<List<LineLatlng>> lineStringFragments = new ArrayList<List<LineLatlng>>(3);
			ArrayList<TrackPoint> hisPoints = new ArrayList<TrackPoint>();
			// 读取
			for (KmlFeature kmlFeature : kmlDocument.mKmlRoot.mItems) {
				if (kmlFeature instanceof KmlFolder) {
					KmlFolder kf = (KmlFolder) kmlFeature;
					if (HisPointFolderId.equals(kf.mId)) {
						List<KmlFeature> list = kf.mItems;
						if (list != null && !list.isEmpty()) {
							LogUtil.e("getFeatureList：" + list.size());
							int n = 1;
							for (KmlFeature kmlPlacemark : list) {
								// Placemarks without a name are numbered 1, 2, 3 in the order they
								// appear among unnamed ones. This happens before parsing, so the
								// number becomes the marker's name.
								if (TextUtils.isEmpty(kmlPlacemark.mName)) {
									kmlPlacemark.mName = "" + n;
									n++;
								}
								TrackPoint point = parseHisPoint(kmlPlacemark);
								LogUtil.e("parseHisPoint：" + point);
								if (point != null) {
									hisPoints.add(point);
									// The size is added for every parsed marker, including one
									// whose attachment parseHisPoint cleared, because
									// serverFileSize itself is not reset there.
									track.attachFileTolalSize += point.serverFileSize; // 累计统计附件文件总大小
								}
							}
						} else {
							LogUtil.e("getFeatureList：0");
						}
						LogUtil.e("标注点：" + hisPoints.size());
						track.hisPointNums = hisPoints.size(); // 轨迹中包含的标注点总数
					} else if (TrackFolderId.equals(kf.mId)) {
						List<KmlFeature> list = kf.mItems;
						if (list != null && !list.isEmpty()) {
							for (KmlFeature kmlPlacemark : list) {
								List<LineLatlng> fragment = parseTrackPoints(kmlPlacemark);
								
								// Each placemark's points are cut wherever consecutive times
								// differ, in either direction, by more than three times
								// DateUtil.oneMinuteMillis(). A piece ending at such a gap is kept
								// only with more than two points. For four points where only the
								// last gap exceeds the limit, the first three form one fragment
								// and the fourth starts the next. Had only two points preceded the
								// gap, they would be dropped.
								List<LineLatlng> lastTfPoints = new ArrayList<LineLatlng>(fragment == null ? 0 : fragment.size());

								if (fragment != null && fragment.size() > 0) {
									long lastTime = fragment.get(0).time;
									int fragmentSize = fragment.size();
									for (int i = 0; i < fragmentSize; ++i) {
										LineLatlng point = fragment.get(i);
										long currentTime = point.time;
										// 时间间隔过大时分段
										if (Math.abs(currentTime - lastTime) > DateUtil.oneMinuteMillis() * 3) {
											if (lastTfPoints.size() > 2) {
												trackFragments.add(lastTfPoints);
											}
											lastTfPoints = new ArrayList<>(fragment.size());
										}
										lastTfPoints.add(point);
										lastTime = currentTime;
									}
									// The last piece is added whatever its size, so a single-point
									// tail after a gap survives.
									trackFragments.add(lastTfPoints);
								}
							}
						}
					} else if (LineStringFolderId.equals(kf.mId)) {
						List<KmlFeature> list = kf.mItems;
						if (list != null && !list.isEmpty()) {
							for (KmlFeature kmlPlacemark : list) {
								List<LineLatlng> fragment = parseGuidePoints(kmlPlacemark);
								if (fragment != null) {
									lineStringFragments.add(fragment);
								}
							}
						}
					}
				}
			}
			
			// isHaveDatas decides validity: with no fragments the method returns null even when
			// markers were found.
			SegmentedTrackPoints points = new SegmentedTrackPoints(trackFragments, lineStringFragments);
			if (points.isHaveDatas()) {
				// 无标注点时，尝试解析其他标注类型
				if (hisPoints.isEmpty()) {
					// When the own marker folder yielded nothing, OtherKmlUtil collects point
					// features from the whole root into hisPoints. If exactly two are found, those
					// whose name equals one of the two start and end labels checked are removed.
					// The loop walks from the last index down, so removals do not shift entries
					// still to be checked.
					OtherKmlUtil.parseOtherFeature(kmlDocument.mKmlRoot, null, null, hisPoints);
					
					if (hisPoints.size() == 2) {
						int n = hisPoints.size() - 1;
						while (n >= 0) {
							TrackPoint model = hisPoints.get(n);
							if ("起点".equals(model.name) || "终点".equals(model.name)) {
								hisPoints.remove(n);
							}
							n--;
						}
					}
				}
				
				// Name and description come from the root; a null description becomes empty, and a
				// non-null one is trimmed.
				track.name = kmlDocument.mKmlRoot.mName;
				track.description = kmlDocument.mKmlRoot.mDescription == null ? "" : kmlDocument.mKmlRoot.mDescription.trim();
				
				// 读取扩展属性
				if (kmlDocument.mKmlRoot.mExtendedData != null) {
					try {
						track.serverTrackid = Integer.parseInt(kmlDocument.mKmlRoot.getExtendedData("TrackId"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.trackType = TrackType.netToLocalType(Integer.parseInt(kmlDocument.mKmlRoot.getExtendedData("TrackTypeId")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.OriginCreaterId = Long.parseLong(kmlDocument.mKmlRoot.getExtendedData("OriginCreaterId"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.OriginCreaterName = kmlDocument.mKmlRoot.getExtendedData("OriginCreaterName");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.uploaderId = Long.parseLong(kmlDocument.mKmlRoot.getExtendedData("CreaterId"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.uploaderName = kmlDocument.mKmlRoot.getExtendedData("CreaterName");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.uploaderIcon = Long.parseLong(kmlDocument.mKmlRoot.getExtendedData("CreaterIcon"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.OriginCreaterNickname = kmlDocument.mKmlRoot.getExtendedData("OriginCreaterNickname");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.label = kmlDocument.mKmlRoot.getExtendedData("TrackTags");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Any value other than the string 0 marks the track private.
						track.isPrivacy = "0".equals(kmlDocument.mKmlRoot.getExtendedData("Privacy")) ? false : true;
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.platformAndVersion = kmlDocument.mKmlRoot.getExtendedData("ProductVersion");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						track.startPointName = kmlDocument.mKmlRoot.getExtendedData("PosStartName");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						track.endPointName = kmlDocument.mKmlRoot.getExtendedData("PosEndName");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.beginTime = Long.parseLong(kmlDocument.mKmlRoot.getExtendedData("BeginTime"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.endTime = Long.parseLong(kmlDocument.mKmlRoot.getExtendedData("EndTime"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.elapsedTime = Long.parseLong(kmlDocument.mKmlRoot.getExtendedData("TimeUsed"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.pauseTime = Long.parseLong(kmlDocument.mKmlRoot.getExtendedData("PauseTime"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.labelType = Byte.parseByte(kmlDocument.mKmlRoot.getExtendedData("Label"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						track.startDistrictId = Integer.parseInt(kmlDocument.mKmlRoot.getExtendedData("StartDistrictId"));
					} catch (Exception e) {
						LogUtil.e(NewKmlUtil.class, e.toString());
					}
					try {
						track.endDistrictId = Integer.parseInt(kmlDocument.mKmlRoot.getExtendedData("EndDistrictId"));
					} catch (Exception e) {
						LogUtil.e(NewKmlUtil.class, e.toString());
					}
				}
				// 统计信息
				track.updateStatisticsInfo(points);
				// 无有效上传者时清空上传者信息
				if (track.uploaderId < 1) {
					track.uploaderId = 0;
					track.uploaderName = "";
					track.uploaderIcon = 0;
				}
				
				return new KmlTrackInfo(track, points, hisPoints);
			} else {
				return null;
			}
		}
	}
	
	/**
	 * 使用Sax解析kml文件
	 * @param filepath	文件路径
	 * @param trackInfo	已有的轨迹简要信息，为null且轨迹有服务器ID时从网络获取
	 */
	public static @Nullable KmlTrackInfo parseNewKmlSax(@NonNull String filepath, @Nullable TrackSimpleInfo trackInfo) {
		// Streams the file with SAX instead of building a tree. The handler ignores events until a
		// Document element starts, then forwards each event to one TrackElementParser, which fills
		// track, the two fragment lists and hisPoints. A parse error is printed and whatever was
		// collected so far is still used. Markers are normalised afterwards, network info is
		// merged, and the uploader is cleared when invalid.
		Track track = new Track();
		List<List<LineLatlng>> trackFragments = new ArrayList<List<LineLatlng>>();
		List<List<LineLatlng>> lineStringFragments = new ArrayList<List<LineLatlng>>();
		ArrayList<TrackPoint> hisPoints = new ArrayList<TrackPoint>();
		
		// c only serves the duration written to the log after parsing.
		long c = System.currentTimeMillis();
		try {
		    SAXParserFactory.newInstance().newSAXParser().parse(new File(filepath), new DefaultHandler() {
		    	
		    	// curParser is the parser that owns the open Document element, and parserKey is
		    	// that element's local name; delegation stops at the first end tag with the same
		    	// name.
		    	private SaxParser curParser;
		    	private String parserKey = null;

		    	// Every external entity resolves to empty input, so entity references in the file
		    	// never lead to another resource being read.
		    	@Override
		    	public InputSource resolveEntity(String publicId, String systemId) {
		    		// 不加载外部实体
		    		return new InputSource(new StringReader(""));
		    	}
		    	
		    	@Override
		    	public void characters(char[] ch, int start, int length)
		    			throws SAXException {
		    		super.characters(ch, start, length);
		    		if (curParser != null) {
		    			curParser.characters(ch, start, length);
		    		}
		    	}

		    	@Override
		    	public void endElement(String uri, String localName, String qName)
		    			throws SAXException {
		    		super.endElement(uri, localName, qName);
		    		if (localName == null) {
		    			return ;
		    		}
		    		
		    		// The closing Document tag ends delegation; any other end tag inside it goes
		    		// to the active parser.
		    		if (localName.equals(parserKey)) {
		    			curParser = null;
		    			parserKey = null;
		    		} else if (curParser != null) {
		    			curParser.endElement(uri, localName, qName);
		    		}
		    	}

		    	@Override
		    	public void startElement(String uri, String localName, String qName,
		    			Attributes attributes) throws SAXException {
		    		super.startElement(uri, localName, qName, attributes);
		    		if (localName == null) {
		    			return ;
		    		}
		    		if (curParser != null) {
		    			curParser.startElement(uri, localName, qName, attributes);
		    		} else {
		    			// Only a Document element starts delegation; elements outside it,
		    			// including kml itself, are ignored.
		    			String key = localName.trim();
		    			if ("Document".equals(key)) {
		    				// 属性
		    				curParser = new TrackElementParser(track, trackFragments, lineStringFragments, hisPoints);
		    				parserKey = key;
		    			}
		    		}
		    	}
		    });
		} catch (Exception e) {
			e.printStackTrace();
		}
		long time = System.currentTimeMillis() - c;
		LogUtil.e(NewKmlUtil.class, "parseNewKmlSax  time = " + time);
		// A parse that stopped before a name element was read, or a file with no fragment at all,
		// gives null.
		if (TextUtils.isEmpty(track.name) || (trackFragments.isEmpty() && lineStringFragments.isEmpty())) {
    		return null;
    	}
		SegmentedTrackPoints points = new SegmentedTrackPoints(trackFragments, lineStringFragments);
		track.trackStatus = TrackStatus.FINISH;
    	// 统计信息
    	track.updateStatisticsInfo(points);
    	// 标注
    	if (!hisPoints.isEmpty()) {
			// Markers are normalised the way parseHisPoint does it: each becomes synced. A
			// positive file id with a real type keeps its attachment, becomes unsynced and counts
			// towards attachFileTolalSize. A positive id without a type is reset to no attachment.
			for (TrackPoint hisPoint : hisPoints) {
				hisPoint.synchStatus = SynchStatus.SyncFinish;

				if (hisPoint.serverFileId > 0) {
					if (hisPoint.attachType != null && hisPoint.attachType != PointAttachType.NONE) {
						// 恢复后有附件的点设为未同步
						hisPoint.synchStatus = SynchStatus.UNSync;
						track.attachFileTolalSize += hisPoint.serverFileSize; // 累计统计附件文件总大小
					} else {
						hisPoint.serverFileId = 0;
						hisPoint.attachType = PointAttachType.NONE;
					}
					hisPoint.attachPath = FilePaths.getFileSyncFilePath(hisPoint.serverFileId, hisPoint.attachType);
				} else {
					hisPoint.attachType = PointAttachType.NONE;
				}
			}
			
			track.hisPointNums = hisPoints.size(); // 轨迹中包含的标注点总数
		}
		
    	// A network request is made only when no info was passed in and the file carried a
    	// positive TrackId; info passed in by the caller is used as it is.
    	if (trackInfo == null && track.serverTrackid > 0) { // 如果尚未从网络获取轨迹信息，则从网络获取
    		trackInfo = UserAPI.reqTrackSimpleInfoSync(null, track.serverTrackid);
    	}
    	if (trackInfo != null) {
    		// Info from the caller or the network is applied after the file's values and before
    		// the uploader check, so an uploader id it sets also goes through that check.
    		track.updateFromSimpleInfo(trackInfo);
    	}
    	// 无有效上传者时清空上传者信息
    	if (track.uploaderId < 1) {
			track.uploaderId = 0;
			track.uploaderName = "";
			track.uploaderIcon = 0;
		}
    	return new KmlTrackInfo(track, points, hisPoints);
	}
	


	/**
	 * Reads the Data and value pairs of the Document's ExtendedData into track fields. The name
	 * comes from the Data element's name attribute. Text is collected only between the value tags
	 * while a name is set, and the value end applies it. Unknown names and empty values are
	 * ignored; numbers that fail to parse are logged, leaving the field as it was.
	 */
	static class TrackExtendedDataParser implements SaxParser {
		
		private Track track;
		/**
		 * parserValue is true only between a value start and end tag, so whitespace around value
		 * elements is not collected.
		 */
		private boolean parserValue = false;
		private String name;
		private StringBuilder value = new StringBuilder();
		
		public TrackExtendedDataParser(Track track) {
			this.track = track;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may deliver one text node in several characters calls, so chunks are appended
			// and only applied at the value end tag.
			String sValue = new String(ch, start, length);
			if (parserValue && sValue.length() > 0 && name != null) {
				value.append(sValue);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if ("value".equals(localName)) {
				if (!TextUtils.isEmpty(name) && value.length() > 0) {
					if ("TrackId".equals(name)) {
						try {
							track.serverTrackid = Integer.parseInt(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("TrackTypeId".equals(name)) {
						try {
							// The stored number is passed to TrackType.getType, whereas
							// parseNewKml passes the same entry to TrackType.netToLocalType.
							track.trackType = TrackType.getType(Integer.parseInt(value.toString()));
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("TrackTags".equals(name)) {
						track.label = value.toString();
					} else if ("PosStartName".equals(name)) {
						track.startPointName = value.toString();
					} else if ("PosEndName".equals(name)) {
						track.endPointName = value.toString();
					} else if ("Label".equals(name)) {
						try {
							track.labelType = Byte.parseByte(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("BeginTime".equals(name)) {
						try {
							track.beginTime = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("EndTime".equals(name)) {
						try {
							track.endTime = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("TimeUsed".equals(name)) {
						try {
							track.elapsedTime = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("PauseTime".equals(name)) {
						try {
							track.pauseTime = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("CreaterId".equals(name)) {
						try {
							track.uploaderId = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("CreaterName".equals(name)) {
						try {
							track.uploaderName = value.toString();
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("CreaterIcon".equals(name)) {
						try {
							track.uploaderIcon = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("OriginCreaterId".equals(name)) {
						try {
							track.OriginCreaterId = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("OriginCreaterName".equals(name)) {
						try {
							track.OriginCreaterName = value.toString();
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("OriginCreaterNickname".equals(name)) {
						try {
							track.OriginCreaterNickname = value.toString();
						} catch (Exception e) {
							LogUtil.e(TrackExtendedDataParser.class, e.toString());
						}
					} else if ("Privacy".equals(name)) {
						// Only the exact value 1 marks the track private here.
						track.isPrivacy = "1".equals(value.toString());
					} else if ("StartDistrictId".equals(name)) {
						try {
							track.startDistrictId = Integer.parseInt(value.toString());
						} catch (Exception e) {
							LogUtil.e(NewKmlUtil.class, e.toString());
						}
					} else if ("EndDistrictId".equals(name)) {
						try {
							track.endDistrictId = Integer.parseInt(value.toString());
						} catch (Exception e) {
							LogUtil.e(NewKmlUtil.class, e.toString());
						}
					}
				}
				// The buffer is cleared after every value, applied or not, so one entry's text
				// never carries into the next.
				if (value.length() > 0) {
					value.delete(0, value.length());
				}
				parserValue = false;
			} else if ("Data".equals(localName)) {
				name = null;
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// A Data element without a name attribute leaves name null, and its value is then not
			// collected.
			if ("Data".equals(localName)) {
				name = attributes.getValue("name");
			} else if ("value".equals(localName)) {
				parserValue = true;
			}
		}
	}
	
	/**
	 * Handles everything inside the Document element. ExtendedData and the three known folders go
	 * to dedicated sub-parsers until an end tag with the same local name. Outside sub-parsers, the
	 * text of the most recently opened element is buffered. At that element's end, name,
	 * description and author set the track's name, trimmed description and uploader name.
	 */
	static class TrackElementParser implements SaxParser {
		
		private Track track;
		/**
		 * saxParser and saxKey are the active sub-parser and the local name whose end tag releases
		 * it; curKey is the element whose text is being buffered.
		 */
		private SaxParser saxParser;
		private String saxKey;
		private String curKey;
		private StringBuilder curValue = new StringBuilder();
		
		List<List<LineLatlng>> trackFragments;
		List<List<LineLatlng>> lineStringFragments;
		List<TrackPoint> hisPoints;
		
		public TrackElementParser(Track track, List<List<LineLatlng>> trackFragments, List<List<LineLatlng>> lineStringFragments, List<TrackPoint> hisPoints) {
			this.track = track;
			this.trackFragments = trackFragments;
			this.lineStringFragments = lineStringFragments;
			this.hisPoints = hisPoints;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (saxParser != null) {
				saxParser.characters(ch, start, length);
			} else {
				String sValue = new String(ch, start, length);
				if (sValue.length() > 0 && curKey != null) {
					curValue.append(sValue);
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName == null) {
				return ;
			}
			
			// Release goes by local name, so the first closing Folder or ExtendedData tag ends the
			// sub-parser; those elements must not nest inside themselves.
			if (localName.equals(saxKey)) {
				saxParser = null;
				saxKey = null;
			} else if (saxParser != null) {
				saxParser.endElement(uri, localName, qName);
			} else {
				if ("name".equals(localName)) {
					// Every name element read outside a sub-parser overwrites track.name, so the
					// last one wins.
					track.name = curValue.toString();
				} else if ("description".equals(localName)) {
					track.description = curValue.toString().trim();
				} else if ("author".equals(localName)) {
					track.uploaderName = curValue.toString();
				}
				
				curKey = null;
				if (curValue.length() > 0) {
					curValue.delete(0, curValue.length());
				}
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			if (localName == null) {
    			return ;
    		}
			if (saxParser != null) {
				saxParser.startElement(uri, localName, qName, attributes);
			} else {
				String key = localName;
				if ("ExtendedData".equals(key)) {
					// 属性
					saxParser = new TrackExtendedDataParser(track);
					saxKey = key;
				} else if ("Folder".equals(key)) {
					// 节点
					String folderId = attributes.getValue("id");
					if (HisPointFolderId.equals(folderId)) {
						// 标注点
						saxParser = new HisPointFolderParser(hisPoints);
						saxKey = key;
					} else if (TrackFolderId.equals(folderId)) {
						// 实际轨迹
						saxParser = new TrackFolderParser(trackFragments);
						saxKey = key;
					} else if (LineStringFolderId.equals(folderId)) {
						// 导航线
						saxParser = new GuideFolderParser(lineStringFragments);
						saxKey = key;
					}
				} else {
					curKey = key;
					if (curValue.length() > 0) {
						curValue.delete(0, curValue.length());
					}
				}
			}
		}
	}
	
	
	/**
	 * Uses the same Data and value state machine as TrackExtendedDataParser to fill one marker's
	 * ServerId, Speed, Accuracy, Time, description and file fields. Time is stored exactly as
	 * written, and FileType goes through PointAttachType.getAttachType; parseNewKmlSax normalises
	 * the attachment afterwards.
	 */
	static class HisPointExtendedDataParser implements SaxParser {
		
		private TrackPoint hisPoint;
		private boolean parserValue = false;
		private String name;
		private StringBuilder value = new StringBuilder();

		public HisPointExtendedDataParser(TrackPoint hisPoint) {
			this.hisPoint = hisPoint;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			String sValue = new String(ch, start, length);
			if (parserValue && sValue.length() > 0 && name != null) {
				value.append(sValue);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if ("value".equals(localName)) {
				if (!TextUtils.isEmpty(name) && value.length() > 0) {
					if ("ServerId".equals(name)) {
						try {
							hisPoint.serverTrackPointid = Integer.parseInt(value.toString());
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					} else if ("Speed".equals(name)) {
						try {
							hisPoint.speed = NumStringUtil.floatValueOfString(value.toString());
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					} else if ("Accuracy".equals(name)) {
						try {
							hisPoint.accuracy = NumStringUtil.floatValueOfString(value.toString());
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					} else if ("Time".equals(name)) {
						try {
							hisPoint.time = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					} else if ("description".equals(name)) {
						try {
							hisPoint.description = value.toString();
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					} else if ("FileId".equals(name)) {
						try {
							hisPoint.serverFileId = Integer.parseInt(value.toString());
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					} else if ("FileSize".equals(name)) {
						try {
							hisPoint.serverFileSize = Long.parseLong(value.toString());
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					} else if ("FileType".equals(name)) {
						try {
							hisPoint.attachType = PointAttachType.getAttachType(Integer.parseInt(value.toString()));
						} catch (Exception e) {
							LogUtil.e(HisPointExtendedDataParser.class, e.toString());
						}
					}
				}
				if (value.length() > 0) {
					value.delete(0, value.length());
				}
				parserValue = false;
			} else if ("Data".equals(localName)) {
				name = null;
			}
		}

		@Override
	    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
			if ("Data".equals(localName)) {
				name = atts.getValue("name");
			} else if ("value".equals(localName)) {
				parserValue = true;
			}
		}
	}
	
	/**
	 * Parses one realPoint placemark. The new TrackPoint is added to the shared list in the
	 * constructor, so it is in hisPoints even if the placemark turns out to be incomplete.
	 * ExtendedData goes to a HisPointExtendedDataParser; otherwise name, coordinates and when are
	 * read from the text of those elements.
	 */
	static class HisPointParser implements SaxParser {
		
		private TrackPoint hisPoint;
		private SaxParser saxParser;
		private String saxKey;
		private String curKey;
		private StringBuilder curValue = new StringBuilder();

		public HisPointParser(List<TrackPoint> hisPoints) {
			this.hisPoint = new TrackPoint();
			this.hisPoint.isLocal = false;
			this.hisPoint.isHistory = true;
			hisPoints.add(hisPoint);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (saxParser != null) {
				saxParser.characters(ch, start, length);
			} else {
				String sValue = new String(ch, start, length);
				if (sValue.length() > 0 && curKey != null) {
					curValue.append(sValue);
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName == null) {
    			return ;
    		}
			if (localName.equals(saxKey)) {
				saxParser = null;
				saxKey = null;
			} else if (saxParser != null) {
				saxParser.endElement(uri, localName, qName);
			} else {
				if ("name".equals(localName)) {
					hisPoint.name = curValue.toString();
				} else if ("coordinates".equals(localName)) {
					if (curValue.length() > 0) {
						// Coordinates split on commas as longitude, latitude and altitude, and
						// missing or unparsable parts become 0. For 120.5,30.25,12 that gives
						// longitude 120.5, latitude 30.25 and altitude 12.
						String[] p = StringUtils.split(curValue.toString(), ",");
						if (p.length > 0) {
							hisPoint.longitude = NumStringUtil.doubleValueOfString(p[0], 0);
						}
						if (p.length > 1) {
							hisPoint.latitude = NumStringUtil.doubleValueOfString(p[1], 0);
						}
						if (p.length > 2) {
							hisPoint.altitude = NumStringUtil.doubleValueOfString(p[2], 0);
						}
					}
				} else if ("when".equals(localName)) {
					// when is used only while time is still below 1. addHisPoint writes TimeStamp
					// before ExtendedData, so when is normally read first and then overwritten by
					// the Time entry; it remains the time only when that entry is missing.
					if (hisPoint.time < 1) {
						hisPoint.time = DateUtil.parseTimeMillis(curValue.toString());
					}
				}

				curKey = null;
				if (curValue.length() > 0) {
					curValue.delete(0, curValue.length());
				}
			}
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
			if (localName == null) {
    			return ;
    		}
			if (saxParser != null) {
				saxParser.startElement(namespaceURI, localName, qName, atts);
			} else {
				String key = localName;
				if ("ExtendedData".equals(key)) {
					// 标注扩展属性
					saxParser = new HisPointExtendedDataParser(hisPoint);
					saxKey = key;
				} else {
					curKey = key;
					if (curValue.length() > 0) {
						curValue.delete(0, curValue.length());
					}
				}
			}
		}
	}
	
	/**
	 * Inside the marker folder, only Placemark elements with id realPoint get a HisPointParser.
	 * The start and end markers and any other placemark are skipped with all their children,
	 * because events are dropped while no sub-parser is active. Text outside a marker is ignored.
	 */
	static class HisPointFolderParser implements SaxParser {
		
		private List<TrackPoint> hisPoints;
		private SaxParser saxParser;
		private String saxKey;
		
		public HisPointFolderParser(List<TrackPoint> hisPoints) {
			this.hisPoints = hisPoints;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (saxParser != null) {
				saxParser.characters(ch, start, length);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName == null) {
    			return ;
    		}
			if (localName.equals(saxKey)) {
				saxParser = null;
				saxKey = null;
			} else if (saxParser != null) {
				saxParser.endElement(uri, localName, qName);
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			if (localName == null) {
    			return ;
    		}
			if (saxParser != null) {
				saxParser.startElement(uri, localName, qName, attributes);
			} else {
				String key = localName;
				if ("Placemark".equals(key) && "realPoint".equals(attributes.getValue("id"))) {
					// 节点
					saxParser = new HisPointParser(hisPoints);
					saxKey = key;
				} else if ("Placemark".equals(key) && "realPoint".equals(attributes.getValue("id"))) {
					// 节点
					saxParser = new HisPointParser(hisPoints);
					saxKey = key;
				}
			}
		}
		
	}
	
	/**
	 * Parses one gx:Track placemark in the track folder. The constructor adds its point list to
	 * trackFragments at once, so the list is present even if no point gets built. It collects
	 * gx:coord and when texts and the semicolon value, and builds points only when the gx:Track
	 * end tag arrives. Matching uses qName because the gx prefix is part of the names compared.
	 */
	static class PathPlacemarkParser implements SaxParser {
		
		/**
		 * gxCoords and whens hold raw texts in document order, extendsDatas holds the last
		 * semicolon value, and points is the list already registered in trackFragments.
		 */
		private StringBuilder curValue = new StringBuilder();
		private List<LineLatlng> points;
		private List<String> gxCoords;
		private List<String> whens;
		private String extendsDatas;
		private String curKey;

		public PathPlacemarkParser(List<List<LineLatlng>> trackFragments) {
			points = new ArrayList<LineLatlng>();
			gxCoords = new ArrayList<String>();
			whens = new ArrayList<String>();
			trackFragments.add(points);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			String sValue = new String(ch, start, length);
			if (sValue.length() > 0 && curKey != null) {
				curValue.append(sValue);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (qName == null) {
    			return ;
    		}
			if ("gx:coord".equals(qName)) {
				gxCoords.add(curValue.toString());
			} else if ("when".equals(qName)) {
				whens.add(curValue.toString());
			} else if ("value".equals(qName)) {
				if (curValue.length() > 0) {
					String v = curValue.toString();
					// Only a value containing a semicolon is taken as the speed and accuracy list,
					// which sets it apart from other value elements in the placemark.
					if (v.contains(";")) {
						extendsDatas = v;
					}
				}
			} else if ("gx:Track".equals(qName)) { // 轨迹初步构建完毕,组装所有信息
				if (extendsDatas != null) {
					String[] extDatas = StringUtils.split(extendsDatas, ";");
					System.currentTimeMillis();
					// Points are built up to the shortest of the three lists: with 100
					// coordinates, 100 times and 99 extended entries, 99 points are considered.
					// Without a semicolon value no point is built at all.
					int fragmentSize = Math.min(Math.min(gxCoords.size(), whens.size()), extDatas.length);
					if (fragmentSize > 0) {
						for (int i = 0; i < fragmentSize; i++) {
							String coord = gxCoords.get(i);
							LineLatlng trackPoint = new LineLatlng();
							
							String[] cs = StringUtils.split(coord, " ");
							String when = whens.get(i);
							String[] ext = StringUtils.split(extDatas[i], ",");
							
							// gx:coord is split on spaces as longitude, latitude and altitude,
							// matching what addTrackFragment wrote.
							trackPoint.gpsLatlng = new LatLng(NumStringUtil.doubleValueOfString(cs[1], 0), NumStringUtil.doubleValueOfString(cs[0], 0), false);
							// 经纬度是0的坐标不识别
							if (trackPoint.gpsLatlng.latitude != 0 && trackPoint.gpsLatlng.longitude != 0) {
								trackPoint.gcjLatlng = GeoUtils.convertCoord(trackPoint.gpsLatlng, CoordinateCorrectType.gps, CoordinateCorrectType.gcj);
								trackPoint.altitude = NumStringUtil.doubleValueOfString(cs[2]);
								try {
									trackPoint.speed = NumStringUtil.floatValueOfString(ext[0]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									trackPoint.accuracy = NumStringUtil.floatValueOfString(ext[1]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (i < whens.size()) {
									try {
										trackPoint.time = DateUtil.parseTimeMillis(when);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								points.add(trackPoint);
							}
						}
					}
				}
			}
			
			// Text buffers are cleared at every end tag, so each leaf's text has to be consumed at
			// its own end.
			curKey = null;
			if (curValue.length() > 0) {
				curValue.delete(0, curValue.length());
			}
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName,
				Attributes atts) {
			if (qName == null) {
    			return ;
    		}
			
			// curKey takes the qualified name of every opening tag, so text is collected for
			// whichever element opened last.
			curKey = qName;
			if (curValue.length() > 0) {
				curValue.delete(0, curValue.length());
			}
		}
	}
	
	/**
	 * 解析导航线
	 */
	static class GuidePlacemarkParser implements SaxParser {
		
		/**
		 * Acts only on the coordinates element. Its text is split on spaces into points, and each
		 * point on commas as longitude, latitude and altitude. Points with a zero latitude or
		 * longitude are left out, yet the fragment is still appended even if that leaves it empty.
		 * Every element start clears the buffer, so only the innermost element's text is
		 * collected.
		 */
		private StringBuilder curValue = new StringBuilder();
		private List<List<LineLatlng>> guideFragments;
		private String curKey;

		public GuidePlacemarkParser(List<List<LineLatlng>> guideFragments) {
			this.guideFragments = guideFragments;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			String sValue = new String(ch, start, length);
			if (sValue.length() > 0 && curKey != null) {
				curValue.append(sValue);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName == null) {
    			return ;
    		}
			if ("coordinates".equals(localName) && curValue.length() > 0) { // 坐标读取完毕,组装导航线
				String[] coordinates = StringUtils.split(curValue.toString(), " ");
				if (coordinates.length > 0) {
					List<LineLatlng> fragment = new ArrayList<LineLatlng>(coordinates.length);
					for (String c : coordinates) {
						String[] cs = StringUtils.split(c, ",");
						LineLatlng trackPoint = new LineLatlng();
						trackPoint.gpsLatlng = new LatLng(NumStringUtil.doubleValueOfString(cs[1], 0), NumStringUtil.doubleValueOfString(cs[0], 0), false);
						// 经纬度是0的坐标不识别
						if (trackPoint.gpsLatlng.latitude != 0 && trackPoint.gpsLatlng.longitude != 0) {
							trackPoint.altitude = NumStringUtil.doubleValueOfString(cs[2]);
							trackPoint.gcjLatlng = GeoUtils.convertCoord(trackPoint.gpsLatlng, CoordinateCorrectType.gps, CoordinateCorrectType.gcj);
							fragment.add(trackPoint);
						}
					}
					guideFragments.add(fragment);
				}
			}
			
			curKey = null;
			if (curValue.length() > 0) {
				curValue.delete(0, curValue.length());
			}
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName,
				Attributes atts) {
			if (localName == null) {
    			return ;
    		}
			
			curKey = localName;
			if (curValue.length() > 0) {
				curValue.delete(0, curValue.length());
			}
		}
		
	}
	
	/**
	 * Hands each Placemark in the navigation-line folder to a new GuidePlacemarkParser until that
	 * Placemark closes; events outside placemarks are ignored. All placemarks append to the same
	 * guideFragments list in document order.
	 */
	static class GuideFolderParser implements SaxParser {
		
		private List<List<LineLatlng>> guideFragments;
		private String saxKey;
		private SaxParser saxParser;
		
		public GuideFolderParser(List<List<LineLatlng>> guideFragments) {
			this.guideFragments = guideFragments;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (saxParser != null) {
				saxParser.characters(ch, start, length);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName == null) {
    			return ;
    		}
			if (localName.equals(saxKey)) {
				saxKey = null;
				saxParser = null;
			} else if (saxParser != null) {
				saxParser.endElement(uri, localName, qName);
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			if (localName == null) {
    			return ;
    		}
			
			if (saxParser != null) { // 已有特殊解析器生效
				saxParser.startElement(uri, localName, qName, attributes);
			} else {
				String key = localName;
				if ("Placemark".equals(key)) { // 导航路线节点
					saxParser = new GuidePlacemarkParser(guideFragments);
					saxKey = key;
				}
			}
		}
		
	}
	
	/**
	 * Works like GuideFolderParser for the track folder, creating one PathPlacemarkParser per
	 * Placemark, so each placemark adds exactly one entry to trackFragments. Unlike parseNewKml,
	 * no splitting on time gaps is done on this path.
	 */
	static class TrackFolderParser implements SaxParser {
		
		private List<List<LineLatlng>> trackFragments;
		private String saxKey;
		private SaxParser saxParser;
		
		public TrackFolderParser(List<List<LineLatlng>> trackFragments) {
			this.trackFragments = trackFragments;
		}
		
		@Override
		public void characters(char[] ch, int start, int length) {
			if (saxParser != null) {
				saxParser.characters(ch, start, length);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName == null) {
    			return ;
    		}
			if (localName.equals(saxKey)) {
				saxKey = null;
				saxParser = null;
			} else if (saxParser != null) {
				saxParser.endElement(uri, localName, qName);
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			if (localName == null) {
    			return ;
    		}
			if (saxParser != null) { // 已有特殊解析器生效
				saxParser.startElement(uri, localName, qName, attributes);
			} else {
				String key = localName;
				if ("Placemark".equals(key)) { // 轨迹节点
					saxParser = new PathPlacemarkParser(trackFragments);
					saxKey = key;
				}
			}
		}
		
	}
	
	/**
	 * The three SAX callbacks each level of the parser chain implements. A container parser
	 * forwards events to its active child and releases the child when an end tag matches the local
	 * name that started it.
	 */
	interface SaxParser {
		public void characters(char[] ch, int start, int length);
		public void endElement(String uri, String localName, String qName);
		public void startElement(String uri, String localName, String qName, Attributes atts);
	}

}
