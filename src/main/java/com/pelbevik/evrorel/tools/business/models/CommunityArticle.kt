/*
 * Mutable holder for the fields of a community post being published; every field is nullable and
 * starts null.
 */
package com.pelbevik.evrorel.tools.business.models

class CommunityArticle {

    var content: String? = null
    //图片id
    var art_ids: String? = null
    var bgmusic_id: Long? = null
    var bgmusic_name: String? = null
    //话题
    var hot_article_id: String? = null
    //路线
    var track_id: String? = null
    //是否开启悬赏
    var isopen_reward: Int? = null
    var insurance_status: Int? = null

}
