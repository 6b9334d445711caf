/*
 * Parses KML files or streams into a KmlTrackInfo by first detecting which of several KML layouts
 * a document uses, and writes tracks out through NewKmlUtil. The path and stream entry points both
 * load a KmlDocument and hand it to a shared dispatcher. The dispatcher tries the layouts in a
 * fixed order, falls back to the generic parser, and fills an empty track name with a default. The
 * parse methods catch exceptions and return null. The class also empties the KML cache directory.
 */
package com.pelbevik.evrorel.tools.utils.kml;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.business.models.Track;

import java.io.File;
import java.io.InputStream;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.bonuspack.kml.KmlFeature;
import org.osmdroid.bonuspack.kml.KmlPlacemark;

/**
 * 自定义的Kml文件
 */

public class KmlUtil {
    /**
     * 删除KML的缓存目录
     */
    public static void clearKmlCache() {
        // Deletes only plain files directly inside the cache directory. Subdirectories and their
        // contents stay, and a failed delete is ignored.
        File kmlDir = new File(FilePaths.getKmlDir());
        if (kmlDir.exists()) {
            File[] files = kmlDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) file.delete();
                }
            }
        }
    }

    /**
     * 检查是否是自己的KML文件
     *
     * @param document
     * @return
     */
    public static boolean isOurKml(KmlDocument document) {
        // Walks the root's items in order. A placemark carrying both Type and TotalMileage data
        // returns true, a placemark without them is skipped, and the first item that is not a
        // placemark returns false. For example, [untagged placemark, folder, tagged placemark]
        // gives false.
        if (document != null && document.mKmlRoot != null) {
            if (document.mKmlRoot.mItems != null) {
                for (KmlFeature feature : document.mKmlRoot.mItems) {
                    if (feature instanceof KmlPlacemark) {
                        KmlPlacemark placemark = (KmlPlacemark) feature;
                        if (!TextUtils.isEmpty(placemark.getExtendedData("Type")) && !TextUtils.isEmpty(placemark.getExtendedData("TotalMileage"))) {
                            //带有航迹属性标记
                            return true;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是不是自定义的新版kml格式
     *
     * @param document
     * @return
     */
    public static boolean isOurNewKml(KmlDocument document) {
        if (document != null) {
            // Compares the root's id with a fixed version marker. The document must have a root
            // here, since mKmlRoot is read directly.
            return "TbuluKmlVersion2".equals(document.mKmlRoot.mId);
        }
        return false;
    }

    /**
     * 解析KML文件
     *
     * @param inputStream 在外部关闭流
     * @return
     */
    public static KmlTrackInfo parseKml(InputStream inputStream, String defName) {
        KmlDocument document;
        KmlTrackInfo kmlTrackInfo;
        try {
            document = new KmlDocument();
            // A stream the library cannot parse gives null before any layout detection.
            if (!document.parseKMLStream(inputStream, null)) {
                return null;
            }
            kmlTrackInfo = parseKml(document, defName);
            return kmlTrackInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static KmlTrackInfo parseKml(KmlDocument document, String defName) {
        KmlTrackInfo kmlTrackInfo;
        try {
            // The order matters: the older tagged layout is tried first, then version 3, then
            // version 2 by root id, and anything else goes to the generic parser. A version 3
            // result with an empty or null interest list, or a null version 2 result, also falls
            // back to the generic parser.
            if (isOurKml(document)) {
                //解析kml文件中的一些kml属性
                kmlTrackInfo = LocalKmlUtil.parseOurKml(document);
            } else if (InterestKmlUtil.INSTANCE.isOurNewKmlVersion3(document)) {
                // v3版本kml定义，自定义部分称为iKml (InterestKml)
                kmlTrackInfo = InterestKmlUtil.INSTANCE.parseNewKmlVersion3(document);
                if (kmlTrackInfo.interestPoints == null || kmlTrackInfo.interestPoints.isEmpty()) {
                    //没有兴趣点时按其他kml解析
                    kmlTrackInfo = OtherKmlUtil.parseOtherKml(document);
                }
            } else if (isOurNewKml(document)) {
                //解析kml文件中的一些kml属性
                kmlTrackInfo = NewKmlUtil.parseNewKml(document);
                if (kmlTrackInfo == null) {
                    //不是自定义新版kml
                    kmlTrackInfo = OtherKmlUtil.parseOtherKml(document);
                }
            } else {
                //不是自己的kml
                kmlTrackInfo = OtherKmlUtil.parseOtherKml(document);
            }
            // The default name is skipped for every version 3 document, even one that fell back to
            // the generic parser. Other results keep their own name unless it is empty.
            if (!InterestKmlUtil.INSTANCE.isOurNewKmlVersion3(document) && kmlTrackInfo != null && TextUtils.isEmpty(kmlTrackInfo.track.name)) {
                // 使用默认名称作为名称
                kmlTrackInfo.track.name = defName;
            }
            return kmlTrackInfo;
        } catch (Exception e) {
            // Any exception from a parser, including a null version 3 result read at the
            // interest-point check, returns null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析KML文件
     *
     * @return
     */
    public static KmlTrackInfo parseKml(String kmlPath) {
        KmlDocument document;
        KmlTrackInfo kmlTrackInfo;
        try {
            File kmlFile = new File(kmlPath);
            document = new KmlDocument();
            if (!document.parseKMLFile(kmlFile)) {
                return null;
            }
            //将小写的扩展名替换成空
            String name = kmlFile.getName().toLowerCase().replace(".kml", "");
            // The name is lowercased before ".kml" is removed wherever it occurs. For example,
            // "Trip.KML" becomes "trip" and "a.kml.bak" becomes "a.bak".
            kmlTrackInfo = parseKml(document, name);
            return kmlTrackInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 轨迹保存为自定义的Kml格式
     *
     * @return
     */
    public static String trackDbToKml(Track trackDB, String toFileName, boolean isPacked, boolean needOpen) {
        // Returns the target file name when NewKmlUtil reports success and an empty string
        // otherwise, so callers should test for emptiness rather than null.
        if (NewKmlUtil.generateNewKml(trackDB, toFileName, null, null, isPacked, needOpen)) {
            return toFileName;
        }
        return "";
    }

}
