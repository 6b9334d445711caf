package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * As a data class, equals and hashCode compare every property, signaturePath included.
 */
data class MatchSuppliesDetailsInfo(
        var suppliesId:String? = "", //物资ID
        var suppliesName:String? = "",
        var userId:Long? = 0,
        var userName:String? = "",
        var userPhone:String? = "",
        var receiveId:Long? = 0,  //领取人ID
        var receiveName:String? = "",
        var receivePhone:String? = "",
        var sendName:String? = null,
        var sendPhone:String? = null,
        var sendTime:Long? = null,
        var sendId:Long? = 0, //发放该礼品的人ID
        var groupType:Int? = 0,  //分组类型 0单人 1组队
        var joinStatus:Int? = 0,  //参加状态 比赛物资状态：1正式参赛 2申请中(-1申请失败/2申请中) 3退出赛事
        var sendStatus:Int? = 0,  //发放状态 1未发放 2已发放
        var signFileId:Long? = null,  //领取签字id
        var isDisclaimer:Int? = null,  //是否签署免责声明
        var totalCount:Int? = 0, //总数量
        var sendCount:Int? = 0, //已发放数量
        var joinInfo:MutableList<MatchJoinForm>? = null,//自定义报名表单
        var groupInfo:MutableList<MatchJoinForm>? = null,//组队的队员信息
        var extraInfo:MutableList<MatchJoinForm>? = null,//额外信息
        var disclaimer:String? = null,//免责声明
        var isSign:Int? = null,//是否领取， 1未领取 2已领取
        var operType:Int? = 0,//操作类型 0默认 1已领取 2发放 3批量 4领取
        var signaturePath:String?="" //临时字段
) : Serializable {

    // Additional accessors named after the "is" fields
    fun getIsDisclaimer(): Int? = isDisclaimer

    /**
     * Kotlin names an "is" property's accessors isDisclaimer() and setDisclaimer(), so this pair
     * adds the getIs/setIs names. The setter takes a non-null Int, so it cannot reset the field to
     * null.
     */
    fun setIsDisclaimer(isDisclaimer: Int) {
        this.isDisclaimer = isDisclaimer
    }

    fun getIsSign(): Int? = isSign

    /**
     * Same naming reason as for isDisclaimer, and it likewise cannot clear the field to null.
     */
    fun setIsSign(isSign: Int) {
        this.isSign = isSign
    }
}
