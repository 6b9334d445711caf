/*
 * Loads the downloadable area entries from the Loadnet.xml asset once into shared static
 * collections and answers lookups by file id or by coordinate. Each entry keeps its latitude and
 * longitude bounds, size, id and version, and two entries are equal when their fileId matches.
 * getAllNetInfos fills netInfoList, fileIdNetInfoList and the combined span netSpan together, and
 * each static lookup calls it first so data loads on demand.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.config.AppFilePaths;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.utils.CursorUtils;
import com.pelbevik.evrorel.tools.utils.DecimalFormatUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NetInfo {

    @Override
    public int hashCode() {
        // Folds the 64-bit fileId into 32 bits as Long.hashCode does, matching equals, which
        // compares only fileId; e.g. fileId 5 hashes to 5.
        return (int) (fileId ^ (fileId >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof NetInfo) {
            return ((NetInfo) o).fileId == fileId;
        }
        return false;
    }

    public String name;
    public double minLat, maxLat;//最小、最大纬度
    public double minLon, maxLon;//最小、最大经度
    public int fileSize;//文件总大小
    public long fileId;//编号
    public long version;//版本
    /**
     * Union of all parsed bounds, widened row by row; a side still at 0 counts as unset.
     */
    static GeoSpan netSpan = new GeoSpan();
    /**
     * True only during parsing, so a call made meanwhile gets a copy of the rows parsed so far
     * instead of starting a second parse.
     */
    private static boolean isParsing = false;
    static final List<NetInfo> netInfoList = new LinkedList<>();
    /**
     * Keyed by fileId; a later row with the same fileId replaces the map entry while netInfoList
     * keeps both.
     */
    static final HashMap<Long, NetInfo> fileIdNetInfoList = new HashMap<>();

    public NetInfo(String name, double minLat, double maxLat, double minLon, double maxLon, int fileSize, long fileId, long version) {
        this.name = name;
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
        this.fileSize = fileSize;
        this.fileId = fileId;
        this.version = version;
    }

    @Override
    public String toString() {
        return "NetInfo{" +
                "name='" + name + '\'' +
                ", minLat=" + minLat +
                ", maxLat=" + maxLat +
                ", minLon=" + minLon +
                ", maxLon=" + maxLon +
                ", fileSize=" + fileSize +
                ", fileId=" + fileId +
                '}';
    }

    public static List<NetInfo> getAllNetInfos(Context context) {
        if (isParsing) return new LinkedList<>(netInfoList);
        // After a successful load the shared list itself is returned; parsing runs again only
        // while the list is empty, such as after a parse that produced no rows.
        if (!netInfoList.isEmpty()) return netInfoList;
        isParsing = true;
        InputStream stream = null;
        try {
            stream = context.getAssets().open("Loadnet.xml");
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            parser.parse(stream, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    super.startElement(uri, localName, qName, attributes);
                    // Checks both names because the default factory is not namespace aware and may
                    // report the element name only in qName.
                    if ("row".equals(localName) || "row".equals(qName)) {
                        String name = attributes.getValue("TName");
                        if (!TextUtils.isEmpty(name)) {
                            // XMax and XMin are longitudes, YMax and YMin latitudes; a missing
                            // coordinate, size or id makes valueOf throw, ending the whole parse
                            // at the catch below with only earlier rows kept.
                            String strMaxLon = attributes.getValue("XMax");
                            String strMaxLat = attributes.getValue("YMax");
                            String strMinLon = attributes.getValue("XMin");
                            String strMinLat = attributes.getValue("YMin");
                            String strFileSize = attributes.getValue("TSize");
                            String strFileId = attributes.getValue("Fid");
                            String versionStr = attributes.getValue("version");
                            double _minLat = Double.valueOf(strMinLat);
                            // Since 0 means unset, the first row always seeds each side; e.g. rows
                            // with minLat 30 then 29 leave netSpan.minLat at 29.
                            if (netSpan.minLat == 0 || netSpan.minLat > _minLat) {
                                netSpan.minLat = _minLat;
                            }
                            double _maxLat = Double.valueOf(strMaxLat);
                            if (netSpan.maxLat == 0 || netSpan.maxLat < _maxLat) {
                                netSpan.maxLat = _maxLat;
                            }
                            double _minLng = Double.valueOf(strMinLon);
                            if (netSpan.minLon == 0 || netSpan.minLon > _minLng) {
                                netSpan.minLon = _minLng;
                            }
                            double _maxLng = Double.valueOf(strMaxLon);
                            if (netSpan.maxLon == 0 || netSpan.maxLon < _maxLng) {
                                netSpan.maxLon = _maxLng;
                            }
                            int fileSize = Integer.valueOf(strFileSize);
                            long fileId = Long.valueOf(strFileId);
                            // Rows with no version attribute default to version 1.
                            long version = TextUtils.isEmpty(versionStr) ? 1 : Long.valueOf(versionStr);
                            NetInfo netInfo = new NetInfo(name, _minLat, _maxLat, _minLng, _maxLng, fileSize, fileId, version);
                            netInfoList.add(netInfo);
                            fileIdNetInfoList.put(fileId, netInfo);
                        }
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    super.endElement(uri, localName, qName);
                }

                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {
                    super.characters(ch, start, length);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reset in finally so a failed parse does not leave later calls stuck returning
            // copies.
            isParsing = false;
            CursorUtils.closeQuietly(stream);
        }
        return netInfoList;
    }

    public String getZipFileName() {
        return fileId + ".zip";
    }

    /**
     * E.g. fileId 123 gives the version's cache directory followed by /123.zip.
     */
    public String getCacheZipPath() {
        return AppFilePaths.getCacheDirForVersion(version) + "/" + getZipFileName();
    }

    public LatLng getCenter() {
        // Midpoint of the bounds, e.g. latitudes 30 to 31 give 30.5.
        return new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2, false);
    }

    private String latLngSpanString = null;

    public String getLatLngSpanString() {
        // Built once and cached, so later changes to the public bounds do not update it; lists the
        // (minLon, maxLat) corner then the (maxLon, minLat) corner, each to 6 decimals.
        if (latLngSpanString == null) {
            latLngSpanString = "(" + DecimalFormatUtil.formatDecimal(minLon, 6) + ", " + DecimalFormatUtil.formatDecimal(maxLat, 6) + ")"
                    + " - " + "(" + DecimalFormatUtil.formatDecimal(maxLon, 6) + ", " + DecimalFormatUtil.formatDecimal(minLat, 6) + ")";
        }
        return latLngSpanString;
    }

    public static NetInfo getNetInfoByFileId(long fileId) {
        // Called only to make sure the data is loaded; the result is null for an unknown id or
        // when nothing was loaded.
        NetInfo.getAllNetInfos(AppContext.getContext());
        if (!fileIdNetInfoList.isEmpty()) {
            return fileIdNetInfoList.get(fileId);
        }
        return null;
    }

    private static GeoSpan getNetSpan() {
        getAllNetInfos(AppContext.getContext());
        return netSpan;
    }

    public static NetInfo getNetInfo(LatLng latLng) {
        if (latLng == null) return null;
        // Rejects points outside the overall span before scanning; longitude is passed before
        // latitude.
        if (getNetSpan().contains(latLng.longitude, latLng.latitude)) {
            Iterator<NetInfo> iterator = NetInfo.getAllNetInfos(AppContext.getContext()).iterator();
            while (iterator.hasNext()) {
                NetInfo info = iterator.next();
                // Bounds are strict, so a point exactly on an entry's edge does not match it; the
                // first match in XML order wins.
                if (info.maxLat > latLng.latitude && info.maxLon > latLng.longitude
                        && info.minLat < latLng.latitude && info.minLon < latLng.longitude) {
                    return info;
                }
            }
        }
        return null;
    }
}
