/*
 * Holds one found article entry: content, author id, files and picture URLs, praising users,
 * comments, counters and outing-related fields. getPicUrl returns the first picture URL, or an
 * empty string when picUrls is null or has no elements.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;

import java.io.Serializable;

public class ArticleFoundInfo implements Serializable {
    public long id;
    public String url;
    public String content;
    public long userId;
    public String[] type;
    public FileDto[] files;
    public String[] picUrls;
    public SimpleUserInfo[] zanUsers;
    public int isWonderful;
    public int praiseNum;
    public int commentNum;
    public DynamicCommentInfo[] comments;
    public long dataId;
    public int browseNum;
    public int trackCount;
    public long cityId;
    public int subType;//状态(1-活动，2-行程，3-文章)
    public String tagNames;//标签列表
    public String trackData;//行程数据
    public String outingName;

    public String getPicUrl() {
        if( picUrls!=null && picUrls.length>0 ){
            return picUrls[0];
        }
        return  "";
    }
}
