/*
 * Holds a comment with its author, the user it replies to, and a nested list of replies of the
 * same type, so a thread forms a tree.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfo
import java.util.ArrayList

/**
 * Every field defaults to null except picId, which defaults to 0.
 */
data class BuddyActivityCommentDto @JvmOverloads constructor(var id:Long?=null//评论id
                        , var simpleUserInfo:SimpleUserInfo?=null//评论人
                        , var replayUserInfo:SimpleUserInfo?=null//回复人
                        , var content:String?=null//评论内容
                        , var replayList:ArrayList<BuddyActivityCommentDto>?=null//回复
                        , var replayCount:Int?=null//回复数
                        , var createTime:Long?=null//创建时间
                        , var picId:Long?=0// 图片Id

)
