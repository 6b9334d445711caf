/*
 * Serializable base data for an article: ids, title, type, status, counts, author, covers, track
 * and article ids, and timestamps. It implements DataId by turning articleId into a string, and
 * exposes a label for the type that Jackson leaves out of serialization.
 */
package com.pelbevik.android.entity.input.travelarticl;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.model.MusicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 游记基础信息
 */

public class TravelArticleBaseInfo implements DataId,Serializable {
    /**游记id*/
    public long articleId;
    /**游记标题*/
    public String title;
    /**游记类型；1.帖子；其他为游记*/
    public int type;
    /**游记状态;2.正常；3.删除；4.下架(只有游记的作者才能看到自己的上架/下架的文章)*/
    public int status;
    /**发表时间*/
    public long createTime;
    /**城市id*/
    public int cityId;
    /**所属板块*/
    public TravelPlate plate;
    /**游记作者*/
    public SimpleUserInfo author;
    /**背景音乐*/
    public MusicInfo bgMusic;
    /**
     * Tag list for the article.
     */
    public List<TagInfo> tags;
    /**1.游记开启了打赏；0.未开启打赏*/
    public int isopen_reward;
    /**游记链接 (注意：是重新导出后的网页链接)*/
    public String url;
    /**游记封面*/
    public FileDto cover;
    /**评论数量*/
    public long replyCount;
    /**浏览数量*/
    public long viewCount;
    /**点赞数量*/
    public long zanCount;
    /**轨迹封面(第一个轨迹)*/
    public FileDto trackCover;
    /**轨迹ids*/
    public ArrayList<Long> trackIds;
    /**轨迹文章ids*/
    public ArrayList<Long> articleIds;
    /**活动ID（为0时表示非活动文章）*/
    public long activityId;
    /** 收藏数 */
    public int collectionCount;
    /** 是否锁定（锁定后不能评论） */
    public int isLock;
    /** 收藏类型 */
    public int favoriteType;
    /** 更新时间 */
    public long updateTime;


    @Override
    public String getId() {
        // Converts the numeric id to text, so articleId 42 gives "42"; an unset id gives "0".
        return ""+articleId;
    }

    /**
     * JsonIgnore keeps Jackson from treating this getter as a typeStr property.
     */
    @JsonIgnore
    public String getTypeStr(){
        // Only type 1 gives the post label; every other value, including 0, gives the travel-note
        // label.
        return type==1?"帖子":"游记";
    }
}
