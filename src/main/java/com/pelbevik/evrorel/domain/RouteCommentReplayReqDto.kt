/*
 * Mutable request for replying to a route comment; every field is nullable.
 */
package com.pelbevik.evrorel.domain

class RouteCommentReplayReqDto(
    var routeId: Long? = 0,
    var commentId: Long? = 0,
    var replayUserId: Long? = 0,
    var content: String?=null,
    var picId : Long? = 0
)
