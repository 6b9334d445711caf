/*
 * Converts a track and its interest points to a KML file and reads such a file back. When writing,
 * interestGenerateNewKml streams XML through an XmlSerializer: the kml root, a Document whose id
 * is interestId, creator ExtendedData, four marker styles and, if there are any points, one folder
 * whose placemarks addInterestPoint writes. When reading, isOurNewKmlVersion3 checks the root id,
 * then parseNewKmlVersion3 walks the folder with id EvrorelHisPointFolder and turns each placemark
 * into an InterestPoint through parseInterestPoint. Both directions use the same ExtendedData key
 * names held in the private fields, so a key changed on one side must be changed on the other.
 */
package com.pelbevik.evrorel.tools.utils.kml

import android.text.TextUtils
import android.util.Xml
import app.util.DateUtil
import app.util.StringFormatUtil
import com.pelbevik.android.entity.input.InterestPoint_attch
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.InterestPointFile
import com.pelbevik.evrorel.tools.business.models.InterestType
import com.pelbevik.evrorel.tools.business.models.KmlInterestPointAttch
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.utils.HtmlUtil
import com.pelbevik.evrorel.tools.utils.IOUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.XmlSerializerUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Locale
import org.osmdroid.bonuspack.kml.KmlDocument
import org.osmdroid.bonuspack.kml.KmlFeature
import org.osmdroid.bonuspack.kml.KmlFolder
import org.osmdroid.bonuspack.kml.KmlPlacemark
import org.osmdroid.bonuspack.kml.KmlPoint
import org.xmlpull.v1.XmlSerializer

/**
 * Singleton whose only state is the key and id strings set when the object is initialized; the
 * methods do not change them afterwards.
 */
object InterestKmlUtil {
    /**
     * The ExtendedData key names start empty here and are replaced in the init block, which runs
     * before any caller can reach the getters below.
     */
    private var ExtendedDataDescripStr: String = ""
    private var ExtendedDataInterestPointType: String = ""
    private var ExtendedDataLatitude: String = ""
    private var ExtendedDataLocationInfo: String = ""
    private var ExtendedDataLongtitude: String = ""
    private var ExtendedDataPhoneNumber: String = ""
    private var ExtendedDataRecordTime: String = ""
    private var ExtendedDataTime: String = ""

    /**
     * Written as the id attribute of every Placemark that addInterestPoint emits, so all
     * placemarks in one file share this id.
     */
    private var PlacemarkId: String = "interestPoint"

    /**
     * Written as the Document id on export and compared with the root id by isOurNewKmlVersion3 on
     * import.
     */
    private var InterestId: String = "TbuluKmlVersion3"

    /**
     * Assigns every key, including the two that already have initializers, so all ten values are
     * set in one place.
     */
    init {
        InterestId = "TbuluKmlVersion3"
        PlacemarkId = "interestPoint"
        ExtendedDataInterestPointType = "InterestPointType"
        ExtendedDataDescripStr = "DescripStr"
        ExtendedDataPhoneNumber = "PhoneNumber"
        ExtendedDataLocationInfo = "LocationInfo"
        ExtendedDataRecordTime = "RecordTime"
        ExtendedDataLongtitude = "Longtitude"
        ExtendedDataLatitude = "Latitude"
        ExtendedDataTime = "Time"
    }

    /**
     * Read-only getters let other code use the same key names without being able to change them.
     */
    val extendedDataDescripStr: String
        get() = ExtendedDataDescripStr

    val extendedDataInterestPointType: String
        get() = ExtendedDataInterestPointType

    val extendedDataLatitude: String
        get() = ExtendedDataLatitude

    val extendedDataLocationInfo: String
        get() = ExtendedDataLocationInfo

    val extendedDataLongtitude: String
        get() = ExtendedDataLongtitude

    val extendedDataPhoneNumber: String
        get() = ExtendedDataPhoneNumber

    val extendedDataRecordTime: String
        get() = ExtendedDataRecordTime

    val extendedDataTime: String
        get() = ExtendedDataTime

    val interestId: String
        get() = InterestId

    val placemarkId: String
        get() = PlacemarkId


    /**
     * True only when the root id equals InterestId exactly; a null document gives false.
     */
    fun isOurNewKmlVersion3(kml: KmlDocument?): Boolean {
        return if (kml != null) {
            InterestId == kml.mKmlRoot.mId
        } else false
    }

    /**
     * Returns null when the root or its item list is null. Only top-level folders whose mId is
     * EvrorelHisPointFolder are read, so placemarks lying directly under the root are ignored.
     */
    fun parseNewKmlVersion3(kml: KmlDocument): KmlTrackInfo? {
        if (kml.mKmlRoot?.mItems == null) {
            return null
        }
        // A track rebuilt from the file is marked finished, because no recording continues from
        // it.
        val track = Track()
        track.trackStatus = TrackStatus.FINISH
        val interestList = ArrayList<InterestPoint>()
        for (kmlFeature in kml.mKmlRoot.mItems) {//Kml下面节点，文件夹或标记点 KmlFeature


            // The folder is matched by its id attribute, not by its display name, which
            // interestGenerateNewKml writes from a localized string.
            if (kmlFeature is KmlFolder && "EvrorelHisPointFolder" == kmlFeature.mId) { //文件夹类型，且是历史点文件夹
                val items = kmlFeature.mItems
                // Unnamed features get consecutive numbers, and the counter advances only on them:
                // names "", "A", "" become "1", "A", "2". The names are changed in the parsed
                // document itself.
                var mypointsNums = 1
                if (items?.isNotEmpty() == true) {
                    LogUtil.e("getFeatureList：" + items.size)
                    for (kmlFeatureTmp in items) { //历史点列表
                        if (TextUtils.isEmpty(kmlFeatureTmp.mName)) {
                            kmlFeatureTmp.mName = "" + mypointsNums
                            mypointsNums++
                        }
                        // Features that are not placemarks with point geometry come back as null
                        // and are dropped.
                        parseInterestPoint(kmlFeatureTmp)?.let {
                            interestList.add(it)
                        }
                    }
                } else {
                    // A missing or empty folder still yields a track, just with no interest
                    // points.
                    LogUtil.e("getFeatureList：0")

                }
            }
        }
        track.name = kml.mKmlRoot.mName
        // Trims every character up to and including the space; a null description becomes an empty
        // string.
        track.description = kml.mKmlRoot.mDescription?.trim { it <= ' ' } ?: ""
        if (kml.mKmlRoot.mExtendedData != null) {
            // Each key is read in its own try, so an absent or non-numeric value leaves only that
            // field at its default and the other keys are still read.
            try {
                track.uploaderId = kml.mKmlRoot.getExtendedData("CreaterId").toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                track.uploaderName = kml.mKmlRoot.getExtendedData("CreaterName")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                track.uploaderIcon = kml.mKmlRoot.getExtendedData("CreaterIcon").toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A file of this kind carries no track points, so the info gets an empty point list.
        val kmlTrackInfo = KmlTrackInfo(track, null, ArrayList<TrackPoint>(0))
        kmlTrackInfo.interestPoints = interestList
        // The flag is set only when at least one placemark was parsed.
        if (interestList.isNotEmpty()) {
            kmlTrackInfo.isInterestPoints = true
        }
        return kmlTrackInfo
    }

    /**
     * 创建kml文件
     *
     * @param kmlPath  kml文件路径
     * @return true-创建成功,false-失败
     */
    fun interestGenerateNewKml(track: Track, kmlPath: String, interestPoints: List<InterestPoint>?, exportFile: Boolean): Boolean {
        // Declared outside the try so that the finally block can close the stream on every path.
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(File(kmlPath))
            // The buffered writer wraps fos. Only fos is closed in finally, so the flush at the
            // end of the try is what pushes the buffered text into the file.
            val osw = OutputStreamWriter(fos, "UTF-8")
            val bw = BufferedWriter(osw)
            val xmlSerializer = Xml.newSerializer()
            xmlSerializer.setOutput(bw)

            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true) // 设置换行和缩进
            // Writes the XML declaration with UTF-8 encoding and standalone set to yes.
            xmlSerializer.startDocument("UTF-8", true)

            // 生成kml标签
            xmlSerializer.startTag(null, "kml")
            // 生成kml的属性
            xmlSerializer.attribute(null, "xmlns", "http://www.opengis.net/kml/2.2")
            xmlSerializer.attribute(null, "xmlns:gx", "http://www.google.com/kml/ext/2.2")

            // 生成document标签
            xmlSerializer.startTag(null, "Document")
            // 文档id
            xmlSerializer.attribute(null, "id", InterestId)

            // 轨迹名称
            XmlSerializerUtil.tag(xmlSerializer, null, "name", StringUtils.filterEmoticons(track.name))
            // 摘要信息
            XmlSerializerUtil.tagCDATA(xmlSerializer, null, "snippet", App.app.getString(R.string.two_url_text))
            // 轨迹上传人昵称
            val uploaderName = StringUtils.filterEmoticons(track.uploaderName)
            // Emoticons are stripped before the name is written; an empty name is written as an
            // empty author element.
            XmlSerializerUtil.tag(xmlSerializer, null, "author", if (TextUtils.isEmpty(uploaderName)) "" else uploaderName)

            // 生成extendData
            xmlSerializer.startTag(null, "ExtendedData")

            // Creator keys are written only for a positive uploader id, so without one the reader
            // finds no CreaterId and leaves the uploader fields at their defaults.
            if (track.uploaderId > 0) {
                XmlSerializerUtil.tagExtendedData(xmlSerializer, "CreaterId", "" + track.uploaderId)
                XmlSerializerUtil.tagExtendedData(xmlSerializer, "CreaterName", "" + uploaderName)
                XmlSerializerUtil.tagExtendedData(xmlSerializer, "CreaterIcon", "" + track.uploaderIcon)
            }
            xmlSerializer.endTag(null, "ExtendedData")

            // The styles are declared once in the Document and placemarks point to them by "#id";
            // addInterestPoint uses only MarkerStylePicture.
            NewKmlUtil.addHisPointStyle(xmlSerializer, "MarkerStylePicture", "http://files.trail.example/f/d1?downParams=vMzvc3dTBl0r0OBxohfNOA%3D%3D%0A")
            NewKmlUtil.addHisPointStyle(xmlSerializer, "MarkerStyleSound", "http://files.trail.example/f/d1?downParams=poL0RfxWHTIr0OBxohfNOA%3D%3D%0A")
            NewKmlUtil.addHisPointStyle(xmlSerializer, "MarkerStyleVideo", "http://files.trail.example/f/d1?downParams=vMzvc3dTBl0r0OBxohfNOA%3D%3D%0A")
            NewKmlUtil.addHisPointStyle(xmlSerializer, "MarkerStyleText", "http://files.trail.example/f/d1?downParams=s2An6%2B3%2BIWUr0OBxohfNOA%3D%3D%0A")

            // The folder is left out entirely for a null or empty list; its id must match the one
            // parseNewKmlVersion3 looks for.
            if (interestPoints?.isNotEmpty() == true) {
                xmlSerializer.startTag(null, "Folder")
                xmlSerializer.attribute(null, "id", "EvrorelHisPointFolder")
                XmlSerializerUtil.tag(xmlSerializer, null, "name", App.app.getString(R.string.his_point))
                //生成坐标点
                for (interestPoint in interestPoints) {
                    // addInterestPoint catches its own exceptions, so a failure inside one point
                    // does not reach the catch below and does not make this method return false.
                    addInterestPoint(xmlSerializer, interestPoint, exportFile)
                }
                xmlSerializer.endTag(null, "Folder")
            }

            xmlSerializer.endTag(null, "Document")
            xmlSerializer.endTag(null, "kml")

            // endDocument closes any tags still open and flushes the serializer into the buffered
            // writer.
            xmlSerializer.endDocument()
            bw.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while opening or writing gives false, and the file may already have been
            // partly written.
            return false
        } finally {
            // Runs on success and on failure, and closes the file stream opened above.
            IOUtil.closeQuietly(fos)
        }
        return true
    }

    /**
     * Writes one Placemark. isExportFile decides whether server-side attachments are added as HTML
     * image links and as a JSON list under the attach key.
     */
    private fun addInterestPoint(xmlSerializer: XmlSerializer, interestPoint: InterestPoint, isExportFile: Boolean) {
        try {
            xmlSerializer.startTag(null, "Placemark")
            xmlSerializer.attribute(null, "id", PlacemarkId)

            val hisPointName = interestPoint.name
            // 坐标点名称
            XmlSerializerUtil.tag(xmlSerializer, null, "name", StringUtils.filterEmoticons(hisPointName))

            // 标记点样式(这里全部用图片icon)
            XmlSerializerUtil.tag(xmlSerializer, null, "styleUrl", "#MarkerStylePicture")

            // 描述信息
            xmlSerializer.startTag(null, "description")
            // Stays empty unless exporting finds uploaded files, so the attach key is always
            // written, possibly with an empty value.
            var jsonInterestPointAttches: String = ""
            val photoLists = java.util.ArrayList<KmlInterestPointAttch>()
            //导出文件信息
            val attachFilesMap: HashMap<PointAttachType, List<InterestPointFile>>? = interestPoint.attachFilesMap
            if (isExportFile) {
                if (attachFilesMap?.isNotEmpty() == true) {
                    attachFilesMap.forEach { entry ->
                        if (entry.key != PointAttachType.NONE) {
                            entry.value?.let { files: List<InterestPointFile> ->
                                if (files.isNotEmpty()) {
                                    files.forEach { InterestPointFile ->
                                        if (InterestPointFile.serverFileId > 0 && InterestPointFile.attachType != PointAttachType.NONE) {
                                            val PointAtach = InterestPoint_attch()
                                            PointAtach.fileid = InterestPointFile.serverFileId
                                            PointAtach.filename = InterestPointFile.fileName
                                            // File size and type are narrowed from Long to Int to
                                            // fit the attachment entity.
                                            PointAtach.filesize = InterestPointFile.fileSize.toInt()
                                            PointAtach.filetype = InterestPointFile.fileTypeId.toInt()
                                            // The entry is collected for the JSON before the URL
                                            // is built, so it stays in the attach list even if the
                                            // HTML part below fails.
                                            photoLists.add(KmlInterestPointAttch(PointAtach))
                                            try {
                                                // Building the URL and the HTML is wrapped per file,
                                                // so a failure skips only that file's link.
                                                val URL = HttpUrlUtil.getDownloadFileUrl(InterestPointFile.serverFileId, 0.toByte(), 0, 0, true)
                                                xmlSerializer.startTag(null, "div")
                                                xmlSerializer.startTag(null, "a")
                                                xmlSerializer.attribute(null, "href", URL)
                                                xmlSerializer.attribute(null, "target", "_blank")
                                                xmlSerializer.startTag(null, "img")
                                                // The same download URL is used both as the link
                                                // target and as the image source.
                                                xmlSerializer.attribute(null, "style", "height:360")
                                                xmlSerializer.attribute(null, "src", URL)
                                                xmlSerializer.endTag(null, "img")
                                                xmlSerializer.endTag(null, "a")
                                                xmlSerializer.endTag(null, "div")
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // The point's text description follows any image links inside the description element;
            // a null description is written as empty.
            XmlSerializerUtil.tagDiv(xmlSerializer, interestPoint.desc ?: "")
            xmlSerializer.endTag(null, "description")
            // 时间戳
            xmlSerializer.startTag(null, "TimeStamp")
            // The time goes out in KML time format here and again as raw values in ExtendedData
            // below.
            XmlSerializerUtil.tag(xmlSerializer, null, "when", DateUtil.toKmlTime(interestPoint.time))
            xmlSerializer.endTag(null, "TimeStamp")

            // 坐标点经纬度:经度,纬度
            xmlSerializer.startTag(null, "Point")
            // Written as "longitude,latitude" using a comma separator, as the KML Point
            // coordinates element expects.
            XmlSerializerUtil.tag(xmlSerializer, null, "coordinates", interestPoint.getCoordinatesString(","))
            xmlSerializer.endTag(null, "Point")

            xmlSerializer.startTag(null, "ExtendedData")

            // 坐标点类型
            XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataInterestPointType, "" + interestPoint.interestType.value)

            // Optional fields are skipped when null, so the reader gets nothing for those keys.
            if(interestPoint.desc!=null){
                XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataDescripStr, "" + interestPoint.desc)
            }
            // 电话号码
            if(interestPoint.telephone!=null){
                XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataPhoneNumber, "" + interestPoint.telephone)
            }
            // 地址信息
            if(interestPoint.getAddress()!=null){
                XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataLocationInfo, "" + interestPoint.getAddress())
            }

            // 记录时间
            XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataRecordTime, "" + interestPoint.time)

            // 经度信息
            XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataLongtitude, "" + interestPoint.longitude)
            XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataLatitude, "" + interestPoint.latitude)

            // 记录时间
            XmlSerializerUtil.tagExtendedData(xmlSerializer, ExtendedDataTime, "" + interestPoint.time)

            // JSON is produced only when at least one attachment was collected.
            if (photoLists.size > 0) {
                jsonInterestPointAttches = JsonUtil.getJsonString(photoLists)
            }

            XmlSerializerUtil.tagExtendedData(xmlSerializer, "attach", jsonInterestPointAttches)

            xmlSerializer.endTag(null, "ExtendedData")

            xmlSerializer.endTag(null, "Placemark")

        } catch (e: Exception) {
            // Errors are logged and swallowed, so one bad point does not stop the export of the
            // others.
            e.printStackTrace()
        }
    }

    /**
     * 解析兴趣点
     *
     * @param hisFeature 兴趣所在的节点
     * @return 兴趣点对象
     */
    private fun parseInterestPoint(hisFeature: KmlFeature): InterestPoint? {
        LogUtil.e("parseInterestPoint：" + hisFeature)

        (hisFeature as? KmlPlacemark)?.mGeometry?.let {
            if (it is KmlPoint) {
                val interestPoint = InterestPoint()
                // 设置名称
                interestPoint.name = hisFeature.mName
                // 设置描述(如果描述中包含经度或时间则不要了)
                if (!hisFeature.mDescription.isNullOrBlank() && !hisFeature.mDescription.contains("经度") && !hisFeature.mDescription.contains("经度") && !hisFeature.mDescription.contains("时间")) {
                    interestPoint.desc = HtmlUtil.trimHtml2Txt(hisFeature.mDescription, null)
                }
                //经纬度
                val position = it.mCoordinates[0]
                interestPoint.longitude = position.longitude
                interestPoint.latitude = position.latitude

                // When ExtendedData is present its values take priority over the geometry and the
                // description. Each key is read in its own try, so an absent or bad key changes
                // only its own field.
                if (hisFeature.mExtendedData != null) {
                    try {
                        // A missing or non-numeric type leaves the default type of the new
                        // InterestPoint in place.
                        interestPoint.interestType = InterestType.newType(hisFeature.getExtendedData(ExtendedDataInterestPointType).toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // 兴趣点描述
                    try {
                        val desc = hisFeature.getExtendedData(ExtendedDataDescripStr)
                        // A blank stored description does not erase the one taken from the HTML.
                        if (!desc.isNullOrBlank()) {
                            interestPoint.desc = desc
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Assigned directly, so the phone number can end up null when the key is
                        // absent.
                        interestPoint.telephone = hisFeature.getExtendedData(ExtendedDataPhoneNumber)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        interestPoint.address = hisFeature.getExtendedData(ExtendedDataLocationInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        interestPoint.time = StringFormatUtil.stringToLong(hisFeature.getExtendedData(ExtendedDataRecordTime))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Overrides the longitude taken from the Point geometry when the stored
                        // text parses as a double.
                        interestPoint.longitude = hisFeature.getExtendedData(ExtendedDataLongtitude).toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        interestPoint.latitude = hisFeature.getExtendedData(ExtendedDataLatitude).toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        interestPoint.latitude = hisFeature.getExtendedData(ExtendedDataLatitude).toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Attachment metadata stored as a JSON list by addInterestPoint.
                        var attach = hisFeature.getExtendedData("attach")
                        if (!TextUtils.isEmpty(attach)) {
                            // When the text contains "fileId", the whole string is lowercased,
                            // values included, so that keys in mixed case can match lowercase
                            // property names such as fileid.
                            if (attach.contains("fileId")) {
                                attach = attach.lowercase(Locale.ROOT)
                            }
                            // The list may come back null; then no file entries are built.
                            val attchs: ArrayList<InterestPoint_attch>? = JsonUtil.readList(attach, InterestPoint_attch::class.java)

                            val interestPointFile = ArrayList<InterestPointFile>()
                            if (attchs?.isNotEmpty() == true) {
                                attchs.forEach {
                                    val file = InterestPointFile()
                                    // Imported files get no local id and no owning point, are
                                    // marked unsynced and not local, and exist only by their
                                    // server file id.
                                    file.id = 0
                                    file.interestPointId = 0
                                    file.synchStatus = SynchStatus.UNSync
                                    file.attachPath = null
                                    file.isLocalFile = false
                                    file.serverFileId = it.fileid
                                    file.fileName = it.filename
                                    file.fileSize = it.filesize.toLong()
                                    // Type codes 0, 1 and 2 map to picture, sound and video; any
                                    // other code, for example 3, becomes NONE.
                                    file.attachType = when (it.filetype) {
                                        0 -> PointAttachType.PICTURE
                                        1 -> PointAttachType.SOUND
                                        2 -> PointAttachType.VIDEO
                                        else -> PointAttachType.NONE
                                    }
                                    interestPointFile.add(file)
                                }

                            }
                            // Called whenever the attach text is non-empty, even if the list built
                            // from it is empty.
                            interestPoint.setAttachFiles(interestPointFile)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                return interestPoint
            }
        }
        // Reached for non-placemarks and for placemarks without point geometry.
        return null
    }
}
