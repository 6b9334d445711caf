/*
 * Carries a comment author's id, names and picture id, all nullable.
 */
package com.pelbevik.evrorel.tools.business.models

class CommentUser {
    var id: Long? = null
    //用户名
    var username: String? = null
    //昵称
    var nickname: String? = null
    var pic_id: Long? = null
}
