/*
 * Carries a count change for one dynamic, with a type, a number, a view type and an isUpdateView
 * flag; the three constructors differ in whether commentInfo or isCancelDynamicZan is also set.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.CommentInfo;

/**
 * 类描述：动态的赞或评论有变化（增加或减少）
 */
public class EventDynamicPraiseCommentChanged {

    public int type = 0;
    public long dynamicId = 0;
    public int num;
    public CommentInfo commentInfo;
    public int viewType;
    public boolean isUpdateView = false;//是否更新通知该界面
    public boolean isCancelDynamicZan;

    public EventDynamicPraiseCommentChanged(int type, long dynamicId, int num, int viewType, boolean isUpdateView) {
        this.type = type;
        this.dynamicId = dynamicId;
        this.num = num;
        this.viewType = viewType;
        this.isUpdateView = isUpdateView;
    }

    public EventDynamicPraiseCommentChanged(int type, long dynamicId, int num, int viewType, boolean isUpdateView, boolean isCancelDynamicZan) {
        // Reuses the five-argument constructor, then adds the cancel flag; under the other
        // constructors isCancelDynamicZan stays false.
        this(type, dynamicId, num, viewType, isUpdateView);
        this.isCancelDynamicZan = isCancelDynamicZan;
    }

    /**
     * Only this constructor sets commentInfo; the other two leave it null.
     */
    public EventDynamicPraiseCommentChanged(int type, long dynamicId, int num, int viewType, CommentInfo commentInfo, boolean isUpdateView) {
        this.type = type;
        this.dynamicId = dynamicId;
        this.num = num;
        this.viewType = viewType;
        this.commentInfo = commentInfo;
        this.isUpdateView = isUpdateView;
    }

}
