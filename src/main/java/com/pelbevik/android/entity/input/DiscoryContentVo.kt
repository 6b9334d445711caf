/*
 * Serializable content-row record; constructor fields describe how the row is displayed, while
 * body lists hold topic, comment and user entries.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

data class DiscoryContentVo (
        //显示名称
        var title: String? = null,
        //每一行左边小icon点击事件
        var href: String? = null,
        //每一行右边辅助标题
        var hrefTitle: String? = null,
        var discoryType : Int = 0,
        //显示类型
        var displayType : Int = 0,
        //文字描述
        var displayDescribe : String? = null,
        //data 数据源
        var data : String? = null

): Serializable{

        /**
         * These lists are declared in the body, so they are excluded from equals, hashCode,
         * toString and copy.
         */
        var discoryTopicVos : List<DiscoryTopicVo>? =null
        var discoryCommVos : List<DiscoryCommVo>? =null
        var discoryUserVos : List<DiscoryUserVo>? =null


}
