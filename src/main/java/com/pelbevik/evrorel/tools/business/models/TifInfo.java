/*
 * Describes map tiles stored as tif files, listed in the bundled asset tif.xml. The asset is
 * parsed lazily on first lookup into a static list, a static map by file id and a static bounding
 * span of all tiles, and the point and id lookups go through that cache. Instances derive file
 * names and paths from fileId, check whether a downloaded file is complete by comparing its size,
 * and delete the cached file together with its derived shapefile and mbtiles folders. Equality and
 * hashing use fileId alone.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.AppContext;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TifInfo {

    public String name;
    /** 纬度 */
    public double minLat;
    /** 纬度 */
    public double maxLat;
    /** 经度 */
    public double minLon;
    /** 经度 */
    public double maxLon;
    public long fileId;
    public int fileSize;
    /**
     * Grows to the minimum and maximum bounds over all parsed rows, and a 0 in any field counts as
     * not yet set.
     */
    private static GeoSpan tifSpan = new GeoSpan();

    /**
     * Stays true for the whole parse, and a call that sees it set gets a copy of the rows loaded
     * so far instead of starting a second parse.
     */
    private static boolean isParsing = false;
    private static final ArrayList<TifInfo> tifInfoList = new ArrayList<>();
    private static final HashMap<Long, TifInfo> fileIdTifInfoList = new HashMap<>();

    public TifInfo(String name, double minLat, double maxLat, double minLon, double maxLon, int fileSize, long fileId) {
        super();
        this.name = name;
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
        this.fileSize = fileSize;
        this.fileId = fileId;
    }

    /**
     * 获取所有tif文件信息数组
     */
    public synchronized static List<TifInfo> getAllTifInfos(Context context) {
        // There are three paths: mid-parse gives a snapshot copy, a filled cache gives the shared
        // list itself, and an empty cache triggers a parse.
        if (isParsing) {
            return new ArrayList<TifInfo>(tifInfoList);
        } else
        if (!tifInfoList.isEmpty()) {
            // The live cached list is returned, so a caller that modifies it changes the cache for
            // everyone.
            return tifInfoList;
        }
        isParsing = true;
        InputStream is = null;
        try {
            is = context.getAssets().open("tif.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            parser.parse(is, new DefaultHandler() {

                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {
                    super.characters(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    super.endElement(uri, localName, qName);
                }

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    super.startElement(uri, localName, qName, attributes);
                    // Both names are checked because a SAXParserFactory that is not
                    // namespace-aware leaves localName empty and puts the tag name in qName.
                    if ("row".equals(localName) || "row".equals(qName)) {
                        String tname = attributes.getValue("TName");
                        // Rows with no TName are skipped entirely and do not widen the span.
                        if (!TextUtils.isEmpty(tname)) {
                            String XMax = attributes.getValue("XMax");
                            String YMax = attributes.getValue("YMax");
                            String XMin = attributes.getValue("XMin");
                            String YMin = attributes.getValue("YMin");
                            String Tsize = attributes.getValue("TSize");
                            String Fid = attributes.getValue("Fid");
                            // A missing or non-numeric coordinate throws here, which aborts the
                            // whole parse, while rows added earlier stay cached.
                            double minLat = Double.valueOf(YMin);
                            // For example, a first row with YMin 30.5 sets minLat to 30.5 because
                            // the field is still 0, and a later row with 29.9 lowers it.
                            if (tifSpan.minLat == 0 || tifSpan.minLat > minLat)
                                tifSpan.minLat = minLat;
                            double maxLat = Double.valueOf(YMax);
                            if (tifSpan.maxLat == 0 || tifSpan.maxLat < maxLat)
                                tifSpan.maxLat = maxLat;
                            double minLon = Double.valueOf(XMin);
                            if (tifSpan.minLon == 0 || tifSpan.minLon > minLon)
                                tifSpan.minLon = minLon;
                            double maxLon = Double.valueOf(XMax);
                            if (tifSpan.maxLon == 0 || tifSpan.maxLon < maxLon)
                                tifSpan.maxLon = maxLon;
                            int fileSize = Integer.valueOf(Tsize);
                            long fileId = Long.valueOf(Fid);
                            TifInfo ti = new TifInfo(tname, minLat, maxLat, minLon, maxLon, fileSize, fileId);
                            tifInfoList.add(ti);
                            // If a Fid repeats, the later row replaces the earlier one in the map,
                            // while both remain in the list.
                            fileIdTifInfoList.put(fileId, ti);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // After a failure the rows loaded so far are kept; if any were loaded, later calls
            // return that partial list without parsing again, and if none were, the next call
            // parses again.
            e.printStackTrace();
        } finally {
            isParsing = false;
            IOUtil.closeQuietly(is);
        }
        return tifInfoList;
    }

    /**
     * 获取指定点所在的tif文件信息
     */
    public static TifInfo getTifInfo(LatLng latLng) {
        if (latLng == null) return null;
        // This is a cheap reject against the span of all tiles before the per-tile scan, and note
        // that contains takes longitude first.
        if (!getTifSpan().contains(latLng.longitude, latLng.latitude)) return null;
        List<TifInfo> tifInfos = TifInfo.getAllTifInfos(AppContext.getContext());
        for (TifInfo ti : tifInfos) {
            // The comparisons are strict, so a point exactly on a tile edge matches no tile, and
            // the first matching tile in file order is returned.
            if (ti.maxLat > latLng.latitude && ti.maxLon > latLng.longitude && ti.minLat < latLng.latitude && ti.minLon < latLng.longitude)
                return ti;
        }
        return null;
    }


    /**
     * 根据文件id获取tif文件信息
     */
    public static TifInfo getTifInfoByFileId(long fileId) {
        // Called only to make sure the map is filled; its return value is not needed.
        getAllTifInfos(AppContext.getContext());
        if (!fileIdTifInfoList.isEmpty()) {
            return fileIdTifInfoList.get(fileId);
        }
        return null;
    }


    /**
     * 所有tif文件的空间范围
     */
    private static GeoSpan getTifSpan(){
        getAllTifInfos(AppContext.getContext());
        return tifSpan;
    }

    /**
     * 获取tif文件中心点
     */
    public LatLng getCenter() {
        // The centre is the plain midpoint, for example latitude 30 to 31 gives 30.5.
        return new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2, false);
    }


    private String latLngSpanString = null;

    /**
     * 获取tif文件覆盖的地理位置范围字符串表示
     */
    public String getLatLngSpanString(){
        // Built once per instance and cached; it reads top-left (minLon, maxLat) to bottom-right
        // (maxLon, minLat), each to 6 decimals.
        if (latLngSpanString == null){
            latLngSpanString = "" +
                    "("+ StringUtils.getFormatDecimal(minLon, 6)+", "+
                    StringUtils.getFormatDecimal(maxLat, 6)+
                    ") - "+
                    "("+StringUtils.getFormatDecimal(maxLon, 6)+", "+
                    StringUtils.getFormatDecimal(minLat, 6)+
                    ")";
        }
        return latLngSpanString;
    }

    public String getTifFileName() {
        // File names come from fileId, not from name, so two rows with the same Fid share files.
        return fileId + ".tif";
    }

    public String getShpFileName() {
        return fileId + ".shp";
    }

    public String getCacheFilePath() {
        return FilePaths.getContourTifDir() + "/" + getTifFileName();
    }

    public String getOfflineFilePath(String dir) {
        return FilePaths.getMapTifFile(dir) + "/" + getTifFileName();
    }


    /**
     * tif文件是否有效且文件完整
     */
    public boolean isTifFileValid(){
        return isTifFileValid(getCacheFilePath(), fileSize);
    }

    /**
     * 删除tif和tif关联的相关文件
     */
    public void deleteTifAndLinkedFiles(){
        deleteTifAndLinkedFiles(getCacheFilePath());
    }

    /**
     * tif文件是否有效且文件完整
     */
    public static boolean isTifFileValid(String filePath, long fileSize){
        File tif = new File(filePath);
        if (tif.exists()){
            // A file up to 4999 bytes shorter than expected still counts as complete, for example
            // 100000 expected and 96000 on disk gives 4000; a larger-than-expected file gives a
            // negative difference and also passes.
            long l = fileSize - tif.length();
            return l < 5000; // 允许文件缺少的字节大小
        }else{
            return false;
        }
    }

    /**
     * 删除tif和tif关联的相关文件
     */
    public static void deleteTifAndLinkedFiles(String tifPath){
        File tif = new File(tifPath);
        if (tif.exists()){
            // The derived files are only removed when the tif exists; otherwise the derived
            // contour shapefile and mbtiles folders are left in place.
            tif.delete();
            File shp = new File(FilePaths.getContourShpDirFor(tif));
            FileUtil.deleteFile(shp);
            String name = FileUtil.getFileNameWithoutSuffix(tif);
            // This only names a file called <name>.shp inside the shapefile folder, which is used
            // to locate its mbtiles cache folder.
            File mbtiles = new File(shp, name+".shp");
            FileUtil.deleteFile(FilePaths.getContourMbtilesCacheDir(mbtiles));
        }
    }

    @Override
    public String toString() {
        return "TifInfo{" +
                "name='" + name + '\'' +
                ", minLat=" + minLat +
                ", maxLat=" + maxLat +
                ", minLon=" + minLon +
                ", maxLon=" + maxLon +
                ", fileSize=" + fileSize +
                ", fileId=" + fileId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof TifInfo))
            return false;
        TifInfo other = (TifInfo)o;
        return other.fileId == fileId;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the id in the same way as Long.hashCode, which keeps
        // it consistent with equals.
        return (int)(fileId ^ (fileId >>> 32));
    }
}
