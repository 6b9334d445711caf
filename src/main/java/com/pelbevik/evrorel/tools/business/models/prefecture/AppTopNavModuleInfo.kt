package com.pelbevik.evrorel.tools.business.models.prefecture

import java.io.Serializable

/**
 * 首页模块对象
 */
class AppTopNavModuleInfo(
        var name: String = "",      //模块名称
        var icon: String = "",      //图标文件
        var type: Int = 0,          //跳转类型 1-订票 2-陷阱 3-拍摄 4-分享 5-邀约 6-路线 7-封面 8-轨迹 9-爱搭 10-团队 11-个人中心 12-新闻分类 13-行程行李 14-户外装备 15-外链 16-下载页面 17-百科 18-短视频
        var value: String? = null          //对应的id和url
) : Serializable
