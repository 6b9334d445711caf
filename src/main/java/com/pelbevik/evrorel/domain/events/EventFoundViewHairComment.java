/*
 * Carries a reference to a comment inside a dynamic, with two view types. Each of the three
 * constructors fills a different subset of fields and leaves the rest at Java defaults.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;

public class EventFoundViewHairComment {
    public long dynamicId;
    public long commentId;
    public long  userId;
    public String name;
    public DynamicCommentInfo info;
    public int viewType;
    public int currentViewType;

    /**
     * Leaves userId at 0 and both name and info null.
     */
    public EventFoundViewHairComment(long dynamicId, long commentId, int viewType, int currentViewType) {
        this.dynamicId = dynamicId;
        this.commentId = commentId;
        this.viewType = viewType;
        this.currentViewType = currentViewType;
    }
    public EventFoundViewHairComment(long dynamicId, long commentId, long userId,String name, int viewType, int currentViewType) {
        this.dynamicId = dynamicId;
        this.commentId = commentId;
        this.userId = userId;
        this.name = name;
        this.viewType = viewType;
        this.currentViewType = currentViewType;
    }

    /**
     * Takes the whole DynamicCommentInfo instead of ids, leaving dynamicId, commentId and userId
     * at 0 and name null.
     */
    public EventFoundViewHairComment(DynamicCommentInfo info, int viewType, int currentViewType) {
        this.info = info;
        this.viewType = viewType;
        this.currentViewType = currentViewType;
    }

}
