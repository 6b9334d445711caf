/*
 * Describes a picture or video waiting to be uploaded as a location file, stored as a row through
 * ORMLite. Both constructors give it a timestamp-based id, the current user's id and the waiting
 * state. copyFilesToCachePath copies its media into a folder named after that id, and
 * deleteCacheFiles removes that folder. Once the server's locationFileBaseId is known,
 * generatePositionFile can build a PositionFile and reqSyncStatus reports success. Until then the
 * status comes from LocationPicUploadManager. Equality and hashing use the id alone.
 */
package com.pelbevik.evrorel.tools.business.models.location.pictures;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.LocationPicUploadManager;
import com.pelbevik.evrorel.tools.model.FileType;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.io.FileUtils;

/**
 * @Description: 上传时的草稿
 */
@DatabaseTable(tableName = LocationFileBaseDraft.TableName)
public class LocationFileBaseDraft implements Serializable, DataId {

    public static final String TableName = "LocationFileBaseDraft";
    public static final String FieldLocationFileBaseId = "locationFileBaseId";
    public static final String FieldLocationFileBaseDraftId = "id";
    public static final String FieldState = "state";
    public static final String FieldUserId = "userId";

    /**
     * Marks int values that hold one of the sync-state constants below; reqSyncStatus returns are
     * tagged with it.
     */
    public @interface LocationFileBaseSyncStatus{}
    /**
     * 某文件草稿的同步状态：已成功
     */
    public static final int LocationFileBaseSyncSuccess = 2;
    /**
     * 某文件草稿的同步状态：等待同步
     */
    public static final int LocationFileBaseSyncWait = 1;
    /**
     * 某文件草稿的同步状态：同步中
     */
    public static final int LocationFileBaseSyncing = 0;
    /**
     * 某文件草稿的同步状态：同步失败
     */
    public static final int LocationFileBaseSyncFailed = 3;
    /**
     * 某文件草稿的同步状态：暂停中
     */
    public static final int LocationFileBaseSyncPause = 4;
    /**
     * id
     */
    @DatabaseField(id = true)
    public long id;
    /**
     * 文件所属用户
     */
    @DatabaseField
    public long userId;
    /**
     * 服务器的地点标注id
     */
    @DatabaseField
    public long locationFileBaseId = 0;//locationFileBase生成的id
    /**
     * 图片地址
     */
    @DatabaseField
    public String picturePath;
    /**
     * Optional audio file; copyFilesToCachePath copies it into the cache folder and
     * getVideoCompressConfig passes it on as video music.
     */
    @DatabaseField
    public String videoMusicPath;
    @DatabaseField
    public String videoThumbnailPath;
    /**
     * 来源类型
     */
    @DatabaseField
    public byte source;
    /**
     * 对应source的目标id
     */
    @DatabaseField
    public long targetId;
    /**
     * 经度
     */
    @DatabaseField
    public double longtitude;
    /**
     * 纬度
     */
    @DatabaseField
    public double latitude;
    /**
     * 发布时间
     */
    @DatabaseField
    public long time;
    /**
     * 附带的文本信息
     */
    @DatabaseField
    public String text;
    /**
     * 隐私对象
     */
    @DatabaseField
    public byte privacy;

    /**
     * Passed to the video compress config through buildVideoOriginalSound.
     */
    @DatabaseField
    public boolean videoOriginalSound;

    /**
     * 同步状态
     */
    @DatabaseField
    public int state = LocationFileBaseSyncWait;
    /**
     * 文件在服务器的id
     */
    @DatabaseField
    public long picId;
    /**
     * 文件类型
     */
    @DatabaseField
    @FileType
    public int fileType;


    /**
     * ORMLite builds loaded rows through a no-arg constructor and then overwrites the id and
     * userId set here with the stored column values.
     */
    public LocationFileBaseDraft(){
        id = FilePaths.nextUniqueTimestamp();
        picId = 0;
        state = LocationFileBaseSyncWait;
        userId = AuthManager.getInstance().getUserId();
    }

    public LocationFileBaseDraft(String picturePath, @FileType int fileType, double longtitude, double latitude, byte source, long targetId,
                                 byte privacy, String text, long time) {
        // A picId of 0 and the waiting state mark a draft whose file has not been uploaded yet.
        this.id = FilePaths.nextUniqueTimestamp();
        this.picturePath = picturePath;
        this.fileType = fileType;
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.source = source;
        this.targetId = targetId;
        this.privacy = privacy;
        this.text = text;
        this.time = time;
        this.picId = 0;
        this.state = LocationFileBaseSyncWait;
        this.userId = AuthManager.getInstance().getUserId();
    }

    /**
     * Removes the whole per-draft cache folder, including every copy made by copyFilesToCachePath.
     */
    public static void deleteCacheFiles(long id) {
        final String cacheFolderPath = getFileCachePath(id);
        FileUtil.deleteFile(cacheFolderPath);
    }

    private static String getFileCachePath(long id) {
        // Each draft has its own folder, named by its id, under the location log picture
        // directory.
        return FilePaths.getFolderPath(FilePaths.getLocationLogPicDir() + "/" + id);
    }

    public void copyFilesToCachePath() {
        // Files already inside this draft's cache folder are skipped, so repeated calls do not
        // copy them again. Each copy gets a fresh timestamp name but keeps the source extension.
        // If the source is missing or the copy throws IOException, the original path is kept.
        if (picturePath != null && !picturePath.contains(getFileCachePath(id))) {
            final File soucre = new File(picturePath);
            if (soucre.exists()) {
                File target = new File(getFileCachePath(id) + "/" + FilePaths.nextUniqueTimestamp() + "." + FileUtil.getFileExtension(picturePath));
                try {
                    FileUtils.copyFile(soucre, target);
                    picturePath = target.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (videoMusicPath != null && !videoMusicPath.contains(getFileCachePath(id))) {
            final File soucre = new File(videoMusicPath);
            if (soucre.exists()) {
                File target = new File(getFileCachePath(id) + "/" + FilePaths.nextUniqueTimestamp() + "." + FileUtil.getFileExtension(videoMusicPath));
                try {
                    FileUtils.copyFile(soucre, target);
                    videoMusicPath = target.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocationFileBaseDraft))
            return false;
        LocationFileBaseDraft sharePictureInfo = (LocationFileBaseDraft) o;
        // Compares the id only, matching hashCode, so two drafts with the same id are equal
        // whatever their other fields hold.
        return id == sharePictureInfo.id;
    }

    @Nullable
    public PositionFile generatePositionFile(){
        // Returns null until the server id is set. The result describes a single file (num 1),
        // with fileType narrowed to a byte.
        if(locationFileBaseId > 0){
            PositionFile locationFile = new PositionFile();
            locationFile.id = this.locationFileBaseId;
            locationFile.longtitude = this.longtitude;
            locationFile.latitude = this.latitude;
            locationFile.fileType = (byte) this.fileType;
            locationFile.fileId = this.picId;
            locationFile.num = 1;
            return locationFile;
        }
        return null;
    }

    @Override
    public String getId() {
        // The DataId form of the numeric id, e.g. 42 becomes "42".
        return id + "";
    }

    public VideoCompressConfig getVideoCompressConfig() {
        // A config is built only for fileType 2, from picturePath with compress type 2; every
        // other type gets null.
        if (fileType == 2) {
            VideoCompressConfig videoCompressConfig = new VideoCompressConfig(new File(picturePath)).buildVideoOriginalSound(videoOriginalSound).buildCompressType(2);
            if (!TextUtils.isEmpty(videoMusicPath)) {
                videoCompressConfig.buildVideoMusicFile(new File(videoMusicPath));
            }
            return videoCompressConfig;
        }
        return null;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves; e.g. id 5 gives
        // 31*17+5 = 532.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    /**
     * 获取云同步状态
     */
    @LocationFileBaseSyncStatus
    public int reqSyncStatus() {
        // The order of checks matters: a known server id wins over any upload-manager state, and
        // uploading is checked before unsynced. The persisted state field is not read here.
        if (locationFileBaseId > 0) {
            return LocationFileBaseSyncSuccess;
        } else if (LocationPicUploadManager.getInstance().isUploading(id)) {
            return LocationFileBaseSyncing;
        } else if (LocationPicUploadManager.getInstance().isUnsynced(id)) {
            return LocationFileBaseSyncFailed;
        } else {
            return LocationFileBaseSyncWait;
        }
    }
}
