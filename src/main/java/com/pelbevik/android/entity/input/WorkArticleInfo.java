/*
 * Holds an activity travel article's id, title and page URL, set field by field or all at once
 * through the three-argument constructor.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 活动游记
 */
public class WorkArticleInfo implements Serializable {
    public long articleId;
    public String title;
    public String url;

    public WorkArticleInfo() {
    }

    public WorkArticleInfo(long articleId, String title, String url) {
        this.articleId = articleId;
        this.title = title;
        this.url = url;
    }
}
