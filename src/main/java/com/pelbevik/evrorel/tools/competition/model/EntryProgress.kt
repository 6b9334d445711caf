package com.pelbevik.evrorel.tools.competition.model

/**
 * 赛事进度（分开单人和组队的信息）
 * @param teamNum        参与的组队数
 * @param sigleArchiDetail 个人赛事组的档案详情
 * @param teamArchiDetail 组队赛事组的档案详情
 */
 class EntryProgress (
        var teamNum: Int = 0,
        var sigleArchiDetail: EventArchiDetail? = null,
        var teamArchiDetail: EventArchiDetail? = null,
        var onlineMedalFlag :Int? = null,
        var singleCertificateFlag :Int? = null
 )
