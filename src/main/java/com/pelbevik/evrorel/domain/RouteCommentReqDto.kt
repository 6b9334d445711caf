/*
 * Request for commenting on a route; only routeId must be given.
 */
package com.pelbevik.evrorel.domain

/**
 * 评论路线请求模型
 */
data class RouteCommentReqDto(var routeId:Long,var trackMatchSign:String?=null,var trackId:Long? = null,var recommend:Int? = -1,
                              var content:String?=null,var picIds:List<Long>? = null,var isShowTrack:Int? = 0) {

    /**
     * Kotlin names this property's JVM accessors isShowTrack and setShowTrack, so these add
     * getIsShowTrack and setIsShowTrack.
     */
    fun getIsShowTrack(): Int? = isShowTrack

    fun setIsShowTrack(isShowTrack: Int?) {
        this.isShowTrack = isShowTrack
    }
}
