/*
 * Serializable article bundle that holds the base info, tracks, activity, content blocks, other
 * articles, collection and praise flags, view id, default comment text and recommendations.
 * isHaveParagraph scans the content blocks using each block's derived type.
 */
package com.pelbevik.android.entity.input.travelarticl;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.TrackInfo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * 游点滴文章信息包含文章基本信息和文章内容
 */

public class TravelArticleInfo implements Serializable {

    /**
     * The no-argument constructor lets Jackson create an instance before filling the public
     * fields.
     */
    public TravelArticleInfo() {
    }

    /**
     * Stores the given references as they are; isCollection, isPraise, viewId, defaultComment and
     * recommendNews stay at their defaults.
     */
    public TravelArticleInfo(TravelArticleBaseInfo baseInfo, TrackInfo[] trackInfo, OutingBriefInfo activityInfo, List<TravelContent> contents, List<TravelArticleBaseInfo> articles) {
        this.baseInfo = baseInfo;
        this.trackInfo = trackInfo;
        this.activityInfo = activityInfo;
        this.contents = contents;
        this.articles = articles;
    }

    /** 文章基本信息 */
    public TravelArticleBaseInfo baseInfo;
    /** 文章包含轨迹基本信息 */
    public TrackInfo[] trackInfo;
    /** 文章所属活动的基本信息（如果没有所属活动不下发或下发为null）*/
    public OutingBriefInfo activityInfo;
    /** 文章所属内容 */
    public List<TravelContent> contents;
    /**  其他游点滴列表 */
    public List<TravelArticleBaseInfo> articles;
    /** 是否已收藏，大于 0 为已收藏 */
    public int isCollection;
    /** 是否已点赞，大于 0 为已点赞 */
    public int isPraise;
    /** 浏览记录 id */
    public Long viewId;
    /** 评论框的默认文字 */
    public String defaultComment;
    /** 推荐阅读 */
    public List<NewsBriefInfo> recommendNews;

    /**
     * 正文中是否有段落标题
     */
    @JsonIgnore
    public boolean isHaveParagraph() {
        // A null list gives false, and null entries are skipped.
        if (contents != null) {
            for (TravelContent content : contents) {
                // Uses the derived type, so a block that has both a paragraph and a present file
                // counts as image or video, not as a paragraph.
                if (content != null && content.getType() == TravelContent.TypeParagraph) {
                    return true;
                }
            }
        }
        return false;
    }
}
