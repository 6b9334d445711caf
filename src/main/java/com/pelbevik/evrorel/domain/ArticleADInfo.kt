package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Every field has a default, so link_type starts at 0, which matches none of the listed codes 1 to
 * 5.
 */
data class ArticleADInfo(
        var ad_id:Long=0,//广告id
        var ad_name:String?=null,//广告位名称
        var link_content:String?=null,//链接id字符串
        var ad_desc:String?=null,//广告位详细描述
        var file_id:Long=0,//图片
        var link_type:Int=0//链接类型 1:视频云课 2:路书 3：训练 4：活动 5：webview
):Serializable
