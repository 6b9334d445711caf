/*
 * Models a point of interest stored as an ORMLite row, with helpers that convert it to and from
 * the server entity, load its attached files, and set sync hint text on views. Attachments are
 * read through InterestPointFileDB by id and cached in attachFiles until setAttachFiles or
 * copyFrom replaces or clears that cache. Coordinates are stored as plain latitude and longitude,
 * while the LatLng forms are built lazily and cached in transient fields that setLatLng and
 * copyFrom reset. Sync hints combine synchStatus, autoSynch, isLocalFile and uploaderId with
 * AuthManager and InterestPointSyncScheduler. onUpdate63 adds the elevation, creater and typeValue
 * columns to older tables.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.InterestPoint_attch;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.pinyin.PinyinUtil;
import com.evrorel.map.model.interfaces.HasIndex;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Stored in the table named by TABLE_NAME. As HasIndex it exposes time as its index and id as its
 * id; as Serializable it keeps its LatLng caches transient, and they are rebuilt after
 * deserialization.
 */
@DatabaseTable(tableName = InterestPoint.TABLE_NAME)
public class InterestPoint implements HasIndex, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Also passed to FolderDB in getFolderPath to select the folders that belong to this table.
     */
    public static final String TABLE_NAME = "InterestPoint";

    /**
     * Column names used by the field annotations below and by the column additions in onUpdate63,
     * public so other code can refer to the same names.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_AUTO_SYNCH = "autoSynch";
    public static final String FIELD_SYNCH_STATUS = "synchStatus";
    public static final String FIELD_TIME = "time";
    public static final String FIELD_SERVER_ID = "serverId";
    public static final String FIELD_IS_LOCAL_FILE = "isLocalFile";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_INTEREST_TYPE = "interestType";
    public static final String FIELD_LATITUDE = "latitude";
    public static final String FIELD_LONGITUDE = "longitude";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_ADDRESS = "address";
    public static final String FIELD_FOLDER_ID = "folderId";
    public static final String FIELD_UPLOADER_ID = "uploaderId";
    public static final String FIELD_ELEVATION = "elevation";
    public static final String FIELD_CREATER = "creater";
    public static final String FIELD_TYPE_VALUE = "typeValue";

    /**
     * Every instance starts with filePath set to the shared interests directory, and
     * deleteInterestPath does nothing while filePath still equals it.
     */
    public InterestPoint() {
        filePath = StorageFiles.getInterestsFilePath();
    }

    public InterestPoint(String name, String desc, String telephone, double latitude, double longitude, long time,
                         InterestType interestType, boolean isLocalFile) {
        // Chains to the no-argument constructor so filePath gets the shared directory before the
        // given fields are set. Fields not taken here keep their initial values, e.g. synchStatus
        // UNSync and autoSynch false.
        this();
        this.name = name;
        this.desc = desc;
        this.telephone = telephone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.interestType = interestType;
        this.isLocalFile = isLocalFile;
    }

    /**
     * Assigned by ORMLite when the row is inserted and 0 on a new object.
     * TrackPointToInterestPoint checks for a value above 0 to tell that the insert worked, and
     * every attachment query uses this value as the owning point's key.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    public int id;

    /**
     * 删除兴趣点目录
     */
    public void deleteInterestPath() {
        // Unless filePath is the shared storage directory, the whole directory at filePath is
        // removed, including every file under it.
        if (new File(filePath).equals(new File(StorageFiles.getInterestsFilePath()))) {
            return;
        }
        try {
            FileUtils.deleteDirectory(new File(filePath));
        } catch (IOException e) {
            // An IOException is printed and swallowed, so callers cannot tell that files may
            // remain on disk.
            e.printStackTrace();
        }
    }

    /**
     * 在后台删除兴趣点目录
     */
    public void deleteInterestPathAsyc() {
        // Wraps deleteInterestPath in a Runnable for BoltsUtil.excuteInBackground, so any error is
        // handled inside that task and not by the caller.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                deleteInterestPath();
            }
        });
    }

    /**
     * 兴趣点名称
     */
    @DatabaseField(columnName = FIELD_NAME)
    public String name = "";
    /**
     * 描述
     */
    @DatabaseField(columnName = FIELD_DESCRIPTION)
    public String desc = "";
    /**
     * 联系电话
     */
    @DatabaseField(columnName = FIELD_PHONE)
    public String telephone = "";

    /**
     * 兴趣点类型
     */
    @DatabaseField(columnName = FIELD_INTEREST_TYPE, dataType = DataType.ENUM_STRING, unknownEnumName = "other")
    public InterestType interestType = InterestType.other;

    /**
     * 音频文件
     */
    @DatabaseField
    @Deprecated
    public String audio = "";

    /**
     * 视频文件
     */
    @DatabaseField
    @Deprecated
    public String video = "";

    /**
     * 图片文件
     */
    @Deprecated
    @DatabaseField
    public String pictrues = "";

    /* ****************************************************************************/
    // 服务器同步时使用的字段
    /* ****************************************************************************/

    /**
     * 服务器上的id,唯一的
     */
    @DatabaseField(columnName = FIELD_SERVER_ID)
    public long serverId;

    /**
     * 是否自动同步
     */
    @DatabaseField(columnName = FIELD_AUTO_SYNCH)
    public boolean autoSynch = false;

    /**
     * 同步状态
     */
    @DatabaseField(columnName = FIELD_SYNCH_STATUS, dataType = DataType.ENUM_STRING, unknownEnumName = "UNSync")
    public SynchStatus synchStatus = SynchStatus.UNSync;

    /**
     * 是否为本地文件
     */
    @DatabaseField(columnName = FIELD_IS_LOCAL_FILE)
    public boolean isLocalFile = true;
    /**
     * 上传者id
     */
    @DatabaseField(columnName = FIELD_UPLOADER_ID)
    public long uploaderId;


    /* ************************************************************************** */
    // 通用字段，线上线下均使用
    /* ************************************************************************** */

    /**
     * 纬度
     */
    @DatabaseField(columnName = FIELD_LATITUDE)
    public double latitude;

    /**
     * 经度
     */
    @DatabaseField(columnName = FIELD_LONGITUDE)
    public double longitude;

    /**
     * 添加的时间
     */
    @DatabaseField(columnName = FIELD_TIME)
    public long time;

    /**
     * 地址
     */
    @DatabaseField(columnName = FIELD_ADDRESS, defaultValue = "")
    public String address = "";


    /**
     * 兴趣点文件路径
     */
    @DatabaseField(defaultValue = "")
    public String filePath = "";


    /**
     * 海拔
     */
    @DatabaseField(columnName = FIELD_ELEVATION, defaultValue = "0")
    public float elevation;

    /**
     * 创建人
     */
    @DatabaseField(columnName = FIELD_CREATER, defaultValue = "0")
    public long creater;

    /**
     * 点类型
     */
    @DatabaseField(columnName = FIELD_TYPE_VALUE, defaultValue = "0")
    public int type_value;

    /**
     * 所在文件夹
     */
    @DatabaseField(columnName = FIELD_FOLDER_ID)
    public int folderId;

    /**
     * Attachments grouped by PointAttachType, or null when not yet loaded. getAttachFilesMap fills
     * it lazily, setAttachFiles replaces it, and copyFrom resets it to null. getAttachFiles reads
     * it without ever loading it.
     */
    private HashMap<PointAttachType, List<InterestPointFile>> attachFiles = null;

    /**
     * 获取文件(图片、音频、视频)列表
     */
    @NonNull
    public ArrayList<InterestPointFile> getAttachFilesList() {
        // Goes through getAttachFilesMap, so the first call loads from the database and later
        // calls reuse the cache. The order is pictures, then audio, then video, and attachments of
        // any other type, such as NONE, are left out. The variable holds each group in turn, not
        // only audio.
        List<InterestPointFile> localAudioList = getPictures();
        ArrayList<InterestPointFile> list = new ArrayList<InterestPointFile>();
        if (localAudioList != null) {
            list.addAll(localAudioList);
        }
        localAudioList = getAudio();
        if (localAudioList != null) {
            list.addAll(localAudioList);
        }
        localAudioList = getVideo();
        if (localAudioList != null) {
            list.addAll(localAudioList);
        }
        return list;
    }


    @NonNull
    public HashMap<PointAttachType, List<InterestPointFile>> getAttachFilesMap() {
        // Loads only once. A failed query yields an empty map that is cached as well, so no retry
        // happens until setAttachFiles or copyFrom changes the cache.
        if (attachFiles == null) {
            attachFiles = queryAttachFilesMap();
        }
        return attachFiles;
    }

    /**
     * Returns null, not an empty list, when the point has no attachment of this type. The same
     * holds for getAudio and getVideo.
     */
    public List<InterestPointFile> getPictures() {
        return getAttachFilesMap().get(PointAttachType.PICTURE);
    }

    public List<InterestPointFile> getAudio() {
        return getAttachFilesMap().get(PointAttachType.SOUND);
    }

    public List<InterestPointFile> getVideo() {
        return getAttachFilesMap().get(PointAttachType.VIDEO);
    }

    @NonNull
    public HashMap<PointAttachType, List<InterestPointFile>> queryAttachFilesMap() {
        // Groups rows by attachType and keeps database order within each group, and a null result
        // from the query gives an empty map. Example: rows picture, sound, picture give PICTURE
        // holding the first and third rows and SOUND holding the second.
        List<InterestPointFile> files = queryAttachFilesList();
        HashMap<PointAttachType, List<InterestPointFile>> atFiles = new HashMap<PointAttachType, List<InterestPointFile>>();
        if (files != null) {
            for (InterestPointFile f : files) {
                // A list is created the first time a type is seen, so each key maps to a non-empty
                // list.
                if (atFiles.get(f.attachType) == null) {
                    atFiles.put(f.attachType, new ArrayList<InterestPointFile>());
                }
                atFiles.get(f.attachType).add(f);
            }
        }
        return atFiles;
    }

    /**
     * 查询兴趣点文件
     */
    public List<InterestPointFile> queryAttachFilesList() {
        // Returns null rather than an empty list when the query throws SQLException, after
        // printing the stack trace.
        try {
            return InterestPointFileDB.getInstace().getAllFiles(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询未同步的兴趣点文件
     */
    public List<InterestPointFile> queryUnsyncAttachFilesList() {
        // Has the same null-on-error contract as queryAttachFilesList, but asks
        // InterestPointFileDB only for this point's files that are not yet synced.
        try {
            return InterestPointFileDB.getInstace().getUnSyncFiles(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询兴趣点文件
     */
    public InterestPoint_attch[] queryAttchFiles() {
        List<InterestPointFile> files = null;
        try {
            files = InterestPointFileDB.getInstace().getServerIdValidFiles(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns null, not an empty array, when the query fails or finds no file.
        // getSyncInterestPoint then sends null attchs.
        if (files == null || files.isEmpty()) {
            return null;
        }
        int len = files.size();
        // The array has one slot per returned file. A file whose serverFileId is 0 or below is
        // skipped, and its slot stays null at the same index.
        InterestPoint_attch[] atFiles = new InterestPoint_attch[len];
        InterestPointFile f;
        for (int i = 0; i < len; i++) {
            f = files.get(i);
            if (f.serverFileId <= 0) {
                continue;
            }
            InterestPoint_attch att = new InterestPoint_attch();
            att.fileid = f.serverFileId;
            att.filename = f.fileName;
            att.filetype = f.getFileTypeId();
            // fileSize is narrowed to int, so a size above Integer.MAX_VALUE does not fit and
            // wraps.
            att.filesize = (int) f.fileSize;
            atFiles[i] = att;
        }
        return atFiles;
    }

    public ArrayList<InterestPointFile> getAttachFiles() {
        // Reads only the current cache and never queries, so it returns an empty list before
        // getAttachFilesMap or setAttachFiles has run. Unlike getAttachFilesList, it also appends
        // attachments of type NONE after pictures, audio and video.
        ArrayList<InterestPointFile> list = new ArrayList<InterestPointFile>();
        if (attachFiles != null) {
            List<InterestPointFile> listTemp = attachFiles.get(PointAttachType.PICTURE);
            if (listTemp != null) {
                list.addAll(listTemp);
            }
            listTemp = attachFiles.get(PointAttachType.SOUND);
            if (listTemp != null) {
                list.addAll(listTemp);
            }
            listTemp = attachFiles.get(PointAttachType.VIDEO);
            if (listTemp != null) {
                list.addAll(listTemp);
            }
            listTemp = attachFiles.get(PointAttachType.NONE);
            if (listTemp != null) {
                list.addAll(listTemp);
            }
        }
        return list;
    }

    public void setAttachFiles(List<InterestPointFile> allFiles) {
        // Builds a fresh map with the same grouping as queryAttachFilesMap and installs it as the
        // cache. Null or empty input caches an empty map, so the later getters do not query the
        // database.
        HashMap<PointAttachType, List<InterestPointFile>> hashMap = new HashMap<PointAttachType, List<InterestPointFile>>();
        if (allFiles != null && allFiles.size() > 0) {
            for (InterestPointFile f : allFiles) {
                if (hashMap.get(f.attachType) == null) {
                    hashMap.put(f.attachType, new ArrayList<InterestPointFile>());
                }
                hashMap.get(f.attachType).add(f);
            }
        }
        attachFiles = hashMap;
    }

    public static InterestPoint fromServerPoint(com.pelbevik.android.entity.input.InterestPoint point, boolean isCurrentUser) {
        if (point == null) {
            return null;
        }
        // Built as not local, with the server type string mapped through InterestType.newType. The
        // local flag and sync fields are then set below from isCurrentUser.
        InterestPoint p = new InterestPoint(point.name, point.desc,
                point.telephone, point.latitude, point.longitude, point.time, InterestType.newType(point.getType()), false);
        p.serverId = point.id;
        p.address = point.address;
        // A missing server address becomes an empty string, matching the field's default.
        if (p.address == null) {
            p.address = "";
        }
        // A null server elevation is stored as 0.
        p.elevation = point.elevation == null ? 0 : point.elevation;
        p.creater = point.creater;
        p.type_value = point.type_value;
        // For the current user's own point, attachments make it UNSync with autoSynch on, and no
        // attachments make it SyncFinish with autoSynch off, in both cases as not local. Another
        // user's point is kept local and UNSync with autoSynch off.
        if (isCurrentUser) {
            InterestPoint_attch[] files = point.attchs;
            // 文件不为空，则自动下载文件
            if (files == null || files.length < 1) {
                p.synchStatus = SynchStatus.SyncFinish;
                p.autoSynch = false;
            } else {
                p.synchStatus = SynchStatus.UNSync;
                p.autoSynch = true;
            }
            p.isLocalFile = false;
        } else {
            p.synchStatus = SynchStatus.UNSync;
            p.autoSynch = false;
            p.isLocalFile = true;
        }

        // uploaderId is set to the logged-in user's id whichever branch ran. With no AuthInfo it
        // keeps its default of 0.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            p.uploaderId = authInfo.userId;
        }
        return p;
    }

    public static void updateClaudSyncTextView(TextView textView, InterestPoint point) {
        // The view is hidden first and shown only in the cases below. A null point shows
        // sync_text_3. A point that is not SyncFinish and has autoSynch on shows sync_text1 while
        // the scheduler reports it syncing, and sync_text2 otherwise. Any other point leaves the
        // view hidden.
        textView.setVisibility(View.GONE);
        if (point == null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.sync_text_3);
        } else if (point.synchStatus != SynchStatus.SyncFinish && point.autoSynch) {
            if (InterestPointSyncScheduler.getInstance().isPointSyncing(point.id)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.sync_text1);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.sync_text2);
            }
        }
    }

    @Override
    public String toString() {
        // Lists the persisted fields plus the cached attachments and coordinate forms, which print
        // as null until they are loaded.
        return "InterestPoint{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", telephone='" + telephone + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", time=" + time +
                ", elevation=" + elevation +
                ", creater=" + creater +
                ", type_value=" + type_value +
                ", interestType=" + interestType +
                ", audio='" + audio + '\'' +
                ", video='" + video + '\'' +
                ", pictrues='" + pictrues + '\'' +
                ", serverId=" + serverId +
                ", autoSynch=" + autoSynch +
                ", synchStatus=" + synchStatus +
                ", isLocalFile=" + isLocalFile +
                ", address='" + address + '\'' +
                ", filePath='" + filePath + '\'' +
                ", uploaderId=" + uploaderId +
                ", folderId=" + folderId +
                ", attachFiles=" + attachFiles +
                ", gpsLatLng=" + gpsLatLng +
                ", baiduLatLng=" + baiduLatLng +
                ", gcjLatLng=" + gcjLatLng +
                '}';
    }

    /**
     * 将另一个兴趣点的字段拷贝到当前兴趣点，并清空缓存的坐标和附件
     */
    public void copyFrom(@Nullable InterestPoint other) {
        // A null source leaves this point unchanged.
        if (other == null) {
            return;
        }
        address = other.address;
        attachFiles = other.attachFiles;
        audio = other.audio;
        autoSynch = other.autoSynch;
        baiduLatLng = other.baiduLatLng;
        desc = other.desc;
        filePath = other.filePath;
        folderId = other.folderId;
        // id is copied as well, so attachment queries after the copy read the other point's files.
        id = other.id;
        telephone = other.telephone;
        latitude = other.latitude;
        isLocalFile = other.isLocalFile;
        name = other.name;
        pictrues = other.pictrues;
        longitude = other.longitude;
        interestType = other.interestType;
        serverId = other.serverId;
        time = other.time;
        synchStatus = other.synchStatus;
        video = other.video;
        uploaderId = other.uploaderId;
        elevation = other.elevation;
        creater = other.creater;
        type_value = other.type_value;

        // The cleared caches are rebuilt from the copied fields on next access, so the values
        // copied earlier for attachFiles and baiduLatLng do not survive this step.
        gpsLatLng = null;
        baiduLatLng = null;
        gcjLatLng = null;
        attachFiles = null;
    }

    @Override
    public boolean equals(Object o) {
        // Equality stays reference identity as inherited from Object; simpleEquals compares
        // content.
        return super.equals(o);
    }

    /**
     * Compares coordinates, time, name, desc, telephone, type and sync status, and ignores id,
     * serverId, address, elevation and the other fields. Double.compare treats two NaN values as
     * equal and 0.0 and -0.0 as different. The argument must be non-null.
     */
    public boolean simpleEquals(InterestPoint that) {
        if (this == that) return true;

        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (time != that.time) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (telephone != null ? !telephone.equals(that.telephone) : that.telephone != null) return false;
        if (interestType != that.interestType) return false;
        return synchStatus == that.synchStatus;
    }

    @Override
    public int hashCode() {
        // Combines name, coordinates, time, elevation and the type's value with the usual 17 and
        // 31 steps. Example: a null name gives 31 × 17 + 0 = 527 after the first step. The long
        // time is folded into an int by XOR of its upper and lower halves, so time 1 contributes
        // 1. interestType must be non-null here.
        int result;
        result = 17;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + Double.valueOf(latitude).hashCode();
        result = 31 * result + Double.valueOf(longitude).hashCode();
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + Float.valueOf(elevation).hashCode();
        result = 31 * result + interestType.getValue();
        return result;
    }

    @Override
    public long getIndex() {
        return time;
    }


    @Override
    public long getId() {
        return id;
    }

    /**
     * Transient, so it is not serialized. After deserialization it is null, and getLatLng rebuilds
     * it.
     */
    private transient LatLng gpsLatLng = null;

    @Override
    public LatLng getLatLng() {
        // Built once from latitude and longitude. A direct write to those fields does not reset
        // this cache, so coordinates should be changed through setLatLng.
        if (gpsLatLng == null) {
            gpsLatLng = new LatLng(latitude, longitude, false);
        }
        return gpsLatLng;
    }

    private transient LatLng baiduLatLng = null;

    public LatLng getBaiduLatLng() {
        if (baiduLatLng == null) {
            // Derived from the cached GPS value and cached itself, so it is recomputed only after
            // setLatLng or copyFrom clears it.
            baiduLatLng = GeoUtils.gpsToBaidu(getLatLng());
        }
        return baiduLatLng;
    }

    private transient LatLng gcjLatLng = null;

    public LatLng getGcjLatLng() {
        if (gcjLatLng == null) {
            // Uses the same caching as getBaiduLatLng, but converts the GPS value with
            // GeoUtils.wgsToGcj.
            gcjLatLng = GeoUtils.wgsToGcj(getLatLng());
        }
        return gcjLatLng;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        // The given object becomes the GPS cache, and the derived forms are cleared so they are
        // recomputed from it. latitude and longitude are updated too, so the stored row matches
        // once it is saved.
        this.gpsLatLng = latLng;
        this.baiduLatLng = null;
        this.gcjLatLng = null;
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    @NonNull
    public String getFolderPath() {
        // Looks up the folder by folderId, scoped by this table's name. An empty string is
        // returned when no folder matches.
        Folder folder = FolderDB.getInstace().queryFolder(folderId, TABLE_NAME);
        if (folder != null) {
            return folder.getPathString();
        }
        return "";
    }

    public String getAddress() {
        // Returns an empty string whenever address contains the placeholder marker text, so that
        // text is never shown as an address. A null address is returned as null.
        if (address != null && address.contains("解析中")) {
            return "";
        }
        return address;
    }

    public String getShareMsg(String format) {
        // The result comes only from the ip_share_content resource, whatever format is passed.
        return StringFormatUtil.getString(R.string.ip_share_content);
    }

    public com.pelbevik.android.entity.input.InterestPoint getSyncInterestPoint() {
        InterestPoint point = this;
        com.pelbevik.android.entity.input.InterestPoint p = new com.pelbevik.android.entity.input.InterestPoint();
        // The server id is filled only when the logged-in user uploaded this point. Otherwise p.id
        // keeps whatever the entity's constructor set.
        if (AuthManager.getInstance().isCurrentUser(uploaderId)) {
            p.id = point.serverId;
        }
        // Null or empty text fields are sent as empty strings.
        p.name = TextUtils.isEmpty(point.name) ? "" : point.name;
        p.desc = TextUtils.isEmpty(point.desc) ? "" : point.desc;
        p.telephone = TextUtils.isEmpty(point.telephone) ? "" : point.telephone;
        // The string form of a long is never empty, so time is always copied as it is.
        p.time = TextUtils.isEmpty("" + point.time) ? 0 : point.time;
        // The type goes out as the decimal text of InterestType's value, e.g. a value of 3 becomes
        // "3".
        p.type = "" + (point.interestType.getValue());
        p.latitude = point.latitude;
        p.longitude = point.longitude;
        p.address = TextUtils.isEmpty(point.address) ? "" : point.address;
        // Runs a database query. attchs is null when no file has a valid server id, and may hold
        // null slots for files skipped there.
        p.attchs = point.queryAttchFiles();
        p.elevation = point.elevation;
        p.creater = point.creater;
        p.type_value = point.type_value;
        return p;
    }

    public void updateSyncTextView(TextView view) {
        // The view is hidden first and stays hidden unless a user is logged in. Every branch
        // suppresses the hint when the current user uploaded the point and it is SyncFinish,
        // except a remote autoSynch point owned by someone else, which always shows the backup
        // hint.
        view.setVisibility(View.GONE);
        if (AuthManager.getInstance().isLoggedIn()) {
            // A local point gets backup hints. With autoSynch on, it shows backups_text1 while the
            // scheduler is syncing it and backups_text_2 otherwise. With autoSynch off, it shows
            // backups_text3 to prompt a backup.
            if (isLocalFile) {
                if (autoSynch) {
                    if (AuthManager.getInstance().isCurrentUser(uploaderId) && synchStatus == SynchStatus.SyncFinish) {
                        // 已登录并且是自己的兴趣点并且已经备份成功，则不显示
                    } else {
                        view.setVisibility(View.VISIBLE);
                        if (InterestPointSyncScheduler.getInstance().isPointSyncing(id)) {
                            view.setText(R.string.backups_text1);
                        } else {
                            view.setText(R.string.backups_text_2);
                        }
                    }
                } else {
                    if (AuthManager.getInstance().isCurrentUser(uploaderId) && synchStatus == SynchStatus.SyncFinish) {
                        // 已登录并且是自己的兴趣点并且已经备份成功，则不显示
                    } else {
                        // 提示备份
                        view.setVisibility(View.VISIBLE);
                        view.setText(R.string.backups_text3);
                    }
                }
            } else {
                // A remote autoSynch point owned by the current user and not finished shows
                // download hints: down_text1 while syncing, otherwise down_text2 on Wi-Fi, and
                // otherwise the literal waiting-for-Wi-Fi text.
                if (autoSynch) {
                    if (AuthManager.getInstance().isCurrentUser(uploaderId)) {
                        if (synchStatus == SynchStatus.SyncFinish) {
                            // 已备份，不显示提示
                        } else {
                            view.setVisibility(View.VISIBLE);
                            if (InterestPointSyncScheduler.getInstance().isPointSyncing(id)) {
                                view.setText(R.string.down_text1);
                            } else {
                                if (NetworkUtils.isWifi()) {
                                    view.setText(R.string.down_text2);
                                } else {
                                    view.setText("等待wifi下载");
                                }
                            }
                        }
                    } else {
                        view.setVisibility(View.VISIBLE);
                        if (InterestPointSyncScheduler.getInstance().isPointSyncing(id)) {
                            view.setText(R.string.backups_text1);
                        } else {
                            view.setText(R.string.backups_text_2);
                        }
                    }
                } else {
                    if (AuthManager.getInstance().isCurrentUser(uploaderId) && synchStatus == SynchStatus.SyncFinish) {
                        // 已登录并且是自己的兴趣点并且已经备份成功，则不显示
                    } else {
                        view.setVisibility(View.VISIBLE);
                        view.setText(R.string.backups_text3);
                    }
                }
            }
        }
    }

    /**
     * Creates and saves an interest point from a track point and returns its generated id. It
     * returns 0 when the insert throws.
     */
    public static int TrackPointToInterestPoint(TrackPoint trackPoint, String backupFolderName) {
        InterestPoint ip = new InterestPoint();
        String nowDateStr;
        try {
            // A named track point keeps its name. Otherwise the name is backupFolderName plus one
            // more than the current point count, e.g. folder "Trip" with 4 stored points gives
            // "Trip_5". If counting fails, the name is left null.
            if (!TextUtils.isEmpty(trackPoint.name)) {
                nowDateStr = trackPoint.name;
            } else {
                int allInterestPointNum = InterestPointDB.getInstace().getAllInterestPointNum() + 1;
                nowDateStr = backupFolderName + "_" + allInterestPointNum;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            nowDateStr = null;
        }
        ip.name = nowDateStr;
        ip.desc = trackPoint.description;
        ip.interestType = InterestType.other;
        ip.latitude = trackPoint.latitude;
        ip.longitude = trackPoint.longitude;
        ip.time = trackPoint.time;
        ip.elevation = (float) trackPoint.altitude;
        try {
            // add returns the stored point, which replaces ip. On SQLException, ip keeps id 0 and
            // no attachment is created.
            ip = InterestPointDB.getInstace().add(ip);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        int ippId = ip.id;
        if (ippId > 0) {
            // An attachment is recorded when the track point has a server file id above 0 or a
            // non-empty attachment path. A positive server size then overrides the file's size.
            boolean hasAttach = trackPoint.serverFileId > 0 || !TextUtils.isEmpty(trackPoint.attachPath);
            if (hasAttach) {
                InterestPointFile f = InterestPointFile.createLocalFile(ippId, trackPoint.attachType, trackPoint.attachPath);
                if (trackPoint.serverFileSize > 0) {
                    f.fileSize = trackPoint.serverFileSize;
                }
                try {
                    // A failure to save the attachment is only printed, and the point's id is
                    // still returned.
                    InterestPointFileDB.getInstace().createOrUpdate(ip, f);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return ippId;
    }

    public String getCoordinatesString(String value){
        // Formats this point's latitude and longitude with LatlonUtil, passing 0.0 as the third
        // argument and value unchanged.
        return LatlonUtil.getCoordinatesString(this.latitude, this.longitude, 0.0, value);
    }

    public String getNamePinyin() {
        // A null or empty name gives an empty string without calling PinyinUtil.
        if (!TextUtils.isEmpty(name)) {
            return PinyinUtil.getPinYin(name);
        }
        return "";
    }

    /**
     * Adds the elevation, creater and typeValue columns, each defaulting to 0, which matches the
     * defaultValue settings on those fields.
     */
    public static void onUpdate63(SQLiteDatabase database) {
        try {
            // All three additions share one try block, so an exception on one skips the rest. It
            // is logged and not rethrown, so the caller's upgrade goes on.
            SqliteUtil.addColumn(database, TABLE_NAME, FIELD_ELEVATION, "FLOAT", "0");
            SqliteUtil.addColumn(database, TABLE_NAME, FIELD_CREATER, "Long", "0");
            SqliteUtil.addColumn(database, TABLE_NAME, FIELD_TYPE_VALUE, "INTERGER", "0");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
