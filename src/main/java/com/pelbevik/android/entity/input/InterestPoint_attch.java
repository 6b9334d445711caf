/*
 * Describes one file attached to an interest point. It is encoded as id, name, type and size in
 * that fixed order, and exposed as an AbstractFile for display and download.
 */
package com.pelbevik.android.entity.input;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;
import com.pelbevik.android.util.HttpUrlUtil;
import app.util.TimeUtils;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.model.AbstractFile;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class InterestPoint_attch implements IOutput, IInput, Serializable, AbstractFile {
    public long fileid;
    public String filename;
    public int filetype;
    public int filesize;
    /**
     * Not part of the buffer format; only getDurationStr reads it.
     */
    public long duration;// 语音或视频时有长度

    public InterestPoint_attch() {
    }

    @JsonIgnore
    @Nullable
    public CharSequence getDurationStr() {
        // The duration is multiplied by 1000 before formatting, so 90 becomes 90000.
        return TimeUtils.getFormatedTimeMS(duration * 1000);//单位转换成毫秒
    }

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        this.fileid = in.readLong();
        this.filename = CommUtil.getStringField(in, encode);
        this.filetype = in.readInt();
        this.filesize = in.readInt();
    }

    @Override
    public void objectToBuffer(ByteBuf out, StringEncode encode) {
        out.writeLong(this.fileid);
        CommUtil.putArrTypeField(this.filename, out, encode);
        out.writeInt(this.filetype);
        out.writeInt(this.filesize);
    }

    /**
     * Package-private so that InterestPoint.getByteCount can add it for each attachment; a null
     * filename adds nothing beyond the constant.
     */
    int getByteCount() {
        int count = 21;
        if (filename != null) {
            count += filename.getBytes().length;
        }
        return count;
    }

    @JsonIgnore
    @Nullable
    @Override
    public Uri getFileLocalPathOrUrl() {
        // Builds the result from the local sync path for this id and attachment type, together
        // with the download URL for the same id.
        return UriUtil.INSTANCE.parseDataUri(FilePaths.getFileSyncFilePath(fileid, PointAttachType.getAttachType(filetype)), HttpUrlUtil.getDownloadFileUrl(fileid, (byte) 0));
    }

    @Override
    public int getFileSize() {
        return filesize;
    }

    @Override
    public int getFileType() {
        return filetype;
    }

    @JsonIgnore
    @Override
    public long getFirstPicId() {
        // Always 0 for attachments.
        return 0;
    }
}
