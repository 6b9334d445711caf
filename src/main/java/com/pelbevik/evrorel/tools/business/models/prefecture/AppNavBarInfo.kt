package com.pelbevik.evrorel.tools.business.models.prefecture

import java.io.Serializable

/**
 * 首页导航栏对象
 */
class AppNavBarInfo(
        var name: String = "",      //模块名称
        var linkType: Int = 0,      //跳转类型，0-无跳转，1活动跳转，2线路跳转，3外链跳转，4祥云账号
        var linkValue: String? = null,  //跳转值，跳转类型2为线路Id，跳转类型3为URL链接，跳转类型4为祥云ID（加V前缀），其余为空
        var pageType: Int = 0               //0表示跳转栏目，1表示弹层
) : Serializable
