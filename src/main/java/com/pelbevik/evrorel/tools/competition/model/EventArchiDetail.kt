package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

 /**
  * Every parameter has a default, so a no-argument constructor also exists. Fields start as empty
  * strings or zero, not null, though null is still allowed.
  */
 class EventArchiDetail (
        var id: String? = "",
        var eventId: String? = "", //赛事ID
        var groupId: String? = "", //组别Id
        var groupName: String? = "", //组别名称
        var userId: Long? = 0, //用户ID
        var phone: String? = "", //手机号码
        var gender: Int? = 0, //性别
        var teamId: String? = "", //组队id
        var status: Int? = 0, //档案状态
        var applyStatus: Int? = 0, //审核状态
        var miles: Int? = 0, //赛事里程
        var completedNum: Int? = 0, //完成数量
        var netResult: Long? = 0, //净成绩
        var shotResult: Long? = 0, //枪声成绩
        var certificatePic: Long? = 0, //证书
        var medalPic: Long? = 0, //奖牌
        var ranking: Int? = 0, //排名
        var sexRanking: Int? = 0,//性别排名
        var options: List<OptionsBean>? = null,//报名填写的信息集合
        var recordTime: Long? = 0 // 记录时间
) : Serializable
