/*
 * Serializable description of one attached file: its server id, type, uri, size, location and
 * media extras. Factories copy what each source type carries and leave the other fields at their
 * defaults, and fileLoadUrl resolves a displayable address from the stored uri and the id.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.net.Uri;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * 文件id和文件路径对象
 *
 */
public class FileIdPath implements Serializable {

    public long fileId;
    /** {@link BaseMessage.FileType} */
    public @BaseMessage.FileType int fileType;
    public String uri;
    public int width;
    public int height;
    public double latitude;
    public double longtitude;
    public long positionId;

    public long duration;
    public String previewImageUri;

    //拍摄视频的配乐路径
    public String videoMusicPath;
    public boolean videoOriginalSound;

    public int fileSize;
    //原图：有原图时 originId > 0
    public boolean originalImage;
    public long originId;
    public long originSize;
    //视频封面图片id
    public long videoCoverId;

    //缩放的组件位置和宽高
    public int imageViewX = 0;
    public int imageViewY = 0;
    public int imageViewWidth = 0;
    public int imageViewHeight = 0;

    /**
     * Copies id, type, size, location and position; uri prefers listItemFilePathOrUrl and falls
     * back to pathOrUrl when that returns null.
     */
    public static FileIdPath from(FileDto fileDto) {
        FileIdPath fileIdPath = new FileIdPath();
        fileIdPath.fileId = fileDto.fileId;
        fileIdPath.fileType = fileDto.fileType;
        Uri path = fileDto.listItemFilePathOrUrl();
        if (path != null) {
            fileIdPath.uri = path.toString();
        } else {
            fileIdPath.uri = fileDto.pathOrUrl;
        }
        fileIdPath.width = fileDto.width;
        fileIdPath.height = fileDto.height;
        fileIdPath.latitude = fileDto.latitude;
        fileIdPath.longtitude = fileDto.longtitude;
        fileIdPath.positionId = fileDto.positionId;
        return fileIdPath;
    }

    /**
     * From a draft file only id, type, uri, size and the video music settings are copied; location
     * and position stay 0.
     */
    public static FileIdPath from(DynamicDraftFile file) {
        FileIdPath fileIdPath = new FileIdPath();
        fileIdPath.fileId = file.fileId;
        fileIdPath.fileType = file.fileType;
        fileIdPath.uri = file.getListItemFilePathOrUrl();
        fileIdPath.width = file.fileWidth;
        fileIdPath.height = file.fileHeight;
        fileIdPath.videoMusicPath = file.videoMusicPath;
        fileIdPath.videoOriginalSound = file.videoOriginalSound;
        return fileIdPath;
    }

    /**
     * Derives a URL from the file id and packageType and passes it with the stored uri to
     * parseDataUri; when that returns null the result is an empty string rather than null.
     */
    public String fileLoadUrl(byte packageType) {
        String url = HttpUrlUtil.getUrlFromIdOrUrl(this.fileId + "", packageType);
        Uri uri = UriUtil.INSTANCE.parseDataUri(this.uri, url);
        return uri != null ? uri.toString() : "";
    }

    public boolean shiVideo() {
        // True only when fileType equals 2.
        return this.fileType == 2;
    }

    public FileIdPath() {
    }


    /**
     * Leaves uri null; the five-argument form below also sets it and is reused by the
     * eight-argument constructor.
     */
    public FileIdPath(long fileId, int fileType, int width, int height) {
        this.fileId = fileId;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
    }

    public FileIdPath(long fileId, String uri, int fileType, int width, int height) {
        this.fileId = fileId;
        this.uri = uri;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
    }

    public FileIdPath(String uri) {
        this.uri = uri;
    }

    public FileIdPath(long fileId, String uri, int fileType, int width, int height, long originId, long originSize, long videoCoverId) {
        this(fileId, uri, fileType, width, height);
        this.originId = originId;
        // originalImage is derived rather than passed: originId 0 gives false, originId 5 gives
        // true.
        this.originalImage = originId > 0;
        this.originSize = originSize;
        this.videoCoverId = videoCoverId;
    }

    @Nullable
    public static FileIdPath from(@Nullable InterestPointFile interestPointFile) {
        // A null interest point file yields null; otherwise only id, type and uri are filled, with
        // attachType mapped through getValue.
        if (interestPointFile == null) {
            return null;
        } else {
            FileIdPath fileIdPath = new FileIdPath();
            fileIdPath.fileId = interestPointFile.serverFileId;
            fileIdPath.fileType = interestPointFile.attachType.getValue();
            fileIdPath.uri = interestPointFile.attachPath;
            return fileIdPath;
        }
    }
}
