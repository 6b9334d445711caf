/*
 * Serializable article record whose cover URL is derived on demand from picId instead of being
 * stored.
 */
package com.pelbevik.android.entity.input.equipment;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

public class ArticleInfo implements Serializable{

    /**
     * 资讯ID
     */
    public long id;

    /**
     * 封面ID
     */
    public long picId;

    /**
     * 频道图标url
     */
    public String url;

    /**
     * 话题内容
     */
    public String content;

    /**
     * 标题
     */
    public String title;

    /**
     * 获得封面url
     * @return
     */
    public String getPicUrl(){
        // Only a positive picId yields a download URL, built with the fixed byte 34; zero or a
        // negative id returns an empty string, never null.
        if(picId>0){
            return HttpUrlUtil.getDownloadFileUrl(picId, (byte) 34);
        }
        return "";
    }


}
