/*
 * Describes a music item identified by id and fileId, with an optional local path. It opens its
 * audio as a stream from the local path when one is set, or otherwise from a remote URL built from
 * fileId. It is Serializable and exposes its id as a string through DataId.
 */
package com.pelbevik.android.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.utils.MediaDataUtil;
import com.pelbevik.evrorel.tools.utils.StreamUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.InputStream;
import java.io.Serializable;

public class MusicInfo implements Serializable, DataId {
    public long id = 0;
    public String name;
    public long fileId;
    public long duration;
    //当前已经存在的文件路径
    public @Nullable
    String musicPath = null;
    public boolean isBuffer = false;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MusicInfo))
            return false;
        boolean flag = false;
        MusicInfo music = (MusicInfo) o;
        // Path takes part in equality only when both sides have a non-empty path; otherwise id and
        // fileId alone decide. So an item without a path equals one with a path if both ids match.
        if (!TextUtils.isEmpty(music.musicPath) && !TextUtils.isEmpty(this.musicPath))
            flag = (o != null && o instanceof MusicInfo && music.id == this.id && music.fileId == this.fileId && music.musicPath.equals(this.musicPath));
        else
            flag = (o != null && o instanceof MusicInfo && music.id == this.id && music.fileId == this.fileId);
        return flag;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }


    @Override
    public int hashCode() {
        // Hashes id alone, which keeps equal objects with equal hashes, since equality always
        // requires matching ids.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "id='" + id + '\'' +
                "name='" + name + '\'' +
                ", fileId=" + fileId +
                ", musicPath=" + musicPath +
                ", duration=" + duration +
                '}';
    }


    /**
     * JsonIgnore keeps this getter out of Jackson serialization.
     */
    @JsonIgnore
    public @Nullable
    InputStream getInputSteam() {
        if (!TextUtils.isEmpty(musicPath)) {
            return UriUtil.INSTANCE.uriToInputStream(musicPath);
        } else if(fileId > 0) {
            return StreamUtil.openRemoteInputStream(HttpUrlUtil.getUrlFromIdOrUrl(fileId + "", (byte) 0));
        }
        return null;
    }

    public MusicInfo() {
    }

    public MusicInfo(String name, long fileId, String musicPath, long duration) {
        this.name = name;
        this.fileId = fileId;
        this.musicPath = musicPath;
        this.duration = duration;
    }

    public String getLocalFilePath() {
        return MediaDataUtil.INSTANCE.getLocalFilePath(musicPath, 1);
    }
}
