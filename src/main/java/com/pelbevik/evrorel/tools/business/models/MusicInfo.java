/*
 * Serializable music item whose numeric id is exposed as a string through DataId. Equality always
 * compares id and fileId, and also requires equal musicPath when both sides have a non-empty path.
 * Hashing uses id alone, so items that compare equal always share a hash.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.text.TextUtils;

import com.pelbevik.android.entity.input.DataId;

import java.io.Serializable;

public class MusicInfo implements DataId, Serializable {

    public long id = 0;
    public String name;
    public long fileId;
    public String musicPath = "";
    public long duration;
    public boolean isBuffer = false;//正在缓冲状态

    public MusicInfo() {
    }

    public MusicInfo(String name, long fileId, String musicPath, long duration) {
        this.name = name;
        this.fileId = fileId;
        this.musicPath = musicPath;
        this.duration = duration;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Example: two items with id 3 and fileId 9, one with an empty path, compare equal without
        // looking at paths; if both paths are set, the paths must match too.
        if (!(o instanceof MusicInfo ? !TextUtils.isEmpty(((MusicInfo) o).musicPath) && !TextUtils.isEmpty(musicPath) : false))
            return o != null && o instanceof MusicInfo && ((MusicInfo) o).id == id && ((MusicInfo) o).fileId == fileId;
        return o != null && o instanceof MusicInfo && ((MusicInfo) o).id == id && ((MusicInfo) o).fileId == fileId && ((MusicInfo) o).musicPath.equals(musicPath);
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
}
