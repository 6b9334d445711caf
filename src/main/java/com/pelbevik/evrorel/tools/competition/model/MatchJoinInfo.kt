package com.pelbevik.evrorel.tools.competition.model

import com.pelbevik.evrorel.tools.login.business.models.SexType
import java.io.Serializable

/**
 * 报名信息
 */
data class MatchJoinInfo (
        /**
         * id (string, optional),
         * eventId (string, optional): 赛事id ,
         * groupId (string, optional): 分站id ,
         * status (integer, optional): 报名状态，1：已报名，2：审批中，3：未报名
         * teamId(只有组队赛才会有):组id,
         */
    var id: String? = "",
    var eventId: String? = "",
    var groupId: String? = "",
    var status: Int? = 0,
    var teamId: String? = "",
    var isLeader: Byte? = 0,//是否队长
    var userId: Long? = 0,//用户ID
    var orderId: String? = "",//订单ID

    var options: List<MatchJoinForm>? = null,
    var extraCharge: List<MatchJoinExtraCharge>? = null,

        /**
         * remark (string, optional): 备注说明
         */
        var remark: String? = "",
        var applyCode: String? = "",
    var groupName: String? = "",

    var name: String? = "",
    var phone: String? = "",
    @SexType.Sex
    var gender: Int? = 2//1女，2男

) : Serializable {

    // getIsLeader/setIsLeader accessors next to the generated isLeader()/setLeader()
    fun getIsLeader(): Byte? {
        // Returns the stored Byte unchanged, including null; no conversion to Boolean happens
        // here.
        return isLeader
    }

    /**
     * Writes the same field as the property's own setter, so both setter names stay consistent.
     */
    fun setIsLeader(isLeader: Byte?) {
        // Null is stored as given; the default of 0 is not restored.
        this.isLeader = isLeader
    }
}
