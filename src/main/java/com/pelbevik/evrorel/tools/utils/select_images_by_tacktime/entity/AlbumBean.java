/*
 * Holds one image album (a folder name, its images, their count and one image's URI used as the
 * cover), which can be opened as a stream or parsed as a Uri through UriUtil; albums sort largest
 * first.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Title:图片专辑bean
 * <p/>
 */
public class AlbumBean implements Comparable<AlbumBean> {

    /**
     * 文件夹名称
     */
    public String folderName;
    /**
     * 图片数量
     */
    public int count;
    /**
     * 图片列表
     */
    public ArrayList<ImageBean> sets = new ArrayList<ImageBean>();
    /**
     * 专辑中的一张图片的地址
     */
    public String thumbnailUri;
    /**
     * JsonIgnore keeps the stream out of Jackson output; a null or empty thumbnailUri gives null
     * without calling UriUtil.
     */
    @JsonIgnore
    @Nullable
    public InputStream getInputSteam()
    {
        if(!TextUtils.isEmpty(thumbnailUri))
        {
            return UriUtil.INSTANCE.uriToInputStream(thumbnailUri);
        }
        return null;
    }

    @Nullable
    public Uri getUri()
    {
        // Unlike getInputSteam, thumbnailUri goes to UriUtil without an emptiness check.
        return UriUtil.INSTANCE.parseDataUri(thumbnailUri);
    }

    @Override
    public String toString() {
        return "AlbumBean [folderName=" + folderName + ", count=" + count
                + ", sets=" + sets + ", thumbnailUri=" + thumbnailUri + "]";
    }

    public AlbumBean(String folderName, List<ImageBean> list,String thumbnailUri) {
        super();
        this.folderName = folderName;
        // count is set once here; later changes to sets do not update it.
        this.count = list.size();
        // The list is stored, not copied, and must be an ArrayList or the cast throws
        // ClassCastException.
        this.sets = (ArrayList<ImageBean>) list;
        this.thumbnailUri = thumbnailUri;
    }

    public AlbumBean() {
        super();
    }

    /**
     * 按图片数量从多到少排序
     */
    @Override
    public int compareTo(AlbumBean another) {
        // Reversed order sorts larger albums first: 3 against 5 returns 1, so the 5-image album
        // comes first; equal counts return 0.
        if (this.count < another.count) {
            return 1;
        }

        if (this.count > another.count) {
            return -1;
        }

        return 0;
    }

}
