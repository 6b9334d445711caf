/*
 * Carries the fields for posting a comment or a reply on an activity; picId and replayUserId
 * default to 0.
 */
package com.pelbevik.evrorel.domain

data class BuddyActivityCommentReqDto @JvmOverloads constructor(var activityId:Long?=null//活动id
                        , var content:String?=null//回复内容,replayId不为空则必填
                        , var replayId:Long?=null//回复评论的id
                        , var picId:Long?=0//图片id
                        , var replayUserId:Long?=0//回复评论的userId【恢复人】


)
