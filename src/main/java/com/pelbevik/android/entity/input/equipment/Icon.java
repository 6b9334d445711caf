package com.pelbevik.android.entity.input.equipment;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.FileDto;

import java.io.Serializable;

/**
 * Serializable icon record holding an id, a URL and a FileDto that may be null and must be checked
 * before use.
 */
public class Icon implements Serializable{

    /**
     * 图标id
     */
    public long id;

    /**
     * 图标url
     */
    public String url;

    /**
     * 文件顶级对象
     */
    @Nullable
    public FileDto fileDto;

}
