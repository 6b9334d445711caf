package com.pelbevik.evrorel.tools.competition.model

/**
 *  实体类-赛事签到数据 返回体
 * @param eventId  赛事id
 * @param groupId  赛事分组id
 * @param signInPoint  签到点列表
 * @param serverPoint  全部g点列表
 * @param signInRule  签到规则
 * @param personCertRule  个人参赛证书规则 1普通证书 2自定义证书
 * @param personCertPic  个人参赛证书ID
 * @param teamCertRule   团队参赛证书规则 1普通证书 2自定义证书
 * @param teamCertPic    团队参赛证书规则ID
 * @param personMedalRule  个人奖励证书规则 1普通证书 2自定义证书
 * @param personMedalPic   个人奖励证书规则ID
 * @param teamMedalRule   团队奖励证书规则 1普通证书 2自定义证书
 * @param teamMedalPic    团队奖励证书规则ID
 */
class SignInServerPointListRsp (
    var eventId:String?=null,  //赛事id
    var groupId:String?=null,  //赛事分组id
    var signInPoint:List<SignInPointInfo>?=null, //签到点列表
    var serverPoint:List<ServerPointInfo>?=null, //全部g点列表
    var signInRule: SignInRule?=null, //签到规则
    var personCertRule:Int?=null, //个人参赛证书规则 1普通证书 2自定义证书
    var personCertPic:Long?=null, //个人参赛证书ID
    var teamCertRule:Int?=null, //团队参赛证书规则 1普通证书 2自定义证书
    var teamCertPic:Long?=null, //团队参赛证书规则ID
    var personMedalRule:Int?=null, //个人奖励证书规则 1普通证书 2自定义证书
    var personMedalPic:Long?=null, //个人奖励证书规则ID
    var teamMedalRule:Int?=null, //团队奖励证书规则 1普通证书 2自定义证书
    var teamMedalPic:Long?=null //团队奖励证书规则ID
)
