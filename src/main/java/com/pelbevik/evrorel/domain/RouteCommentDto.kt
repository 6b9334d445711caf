/*
 * A route comment record with author, text, publish time, picture ids, and reply and vote counts;
 * the recommend and isCompleted flags are 0/1 ints. Every property has a default, and id is the
 * only read-only one.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfo

/**
 * 路线评论dto
 */
data class RouteCommentDto(
        /** 路线评论id */
        val id: Long = 0,
        /** 用户信息 */
        var simpleUserInfo: SimpleUserInfo? = null,
        /** 评论 */
        var content: String? = null,
        /** 发布时间 */
        var createTime: Long? = 0,
        /** 是否被选中显示在首页（0：否；1：评论显示到首页） */
        var recommend: Int? = 0,
        /** 是否完成（0：没有；1：完成） */
        var isCompleted: Int? = 0,
        /** 评论图片（图片ids） */
        var picIds: List<Long>? = null,
        /** 回复总数 */
        var replayNum: Int = 0,
        /** 赞 */
        var usefulNum: Int = 0,
        /** 踩 */
        var uselessNum: Int = 0,
        /** 是否赞过 */
        var isUseful: Int = 0
) {
    /** getIsXxx/setIsXxx 形式的访问器，与 isXxx/setXxx 并存 */
    fun getIsCompleted(): Int? = isCompleted

    /**
     * Kotlin already gives this property the JVM names isCompleted/setCompleted, so these extra
     * names do not clash with them.
     */
    fun setIsCompleted(isCompleted: Int?) {
        this.isCompleted = isCompleted
    }

    fun getIsUseful(): Int = isUseful

    fun setIsUseful(isUseful: Int) {
        this.isUseful = isUseful
    }
}
