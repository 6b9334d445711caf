/*
 * One Serializable ranking row for a user: identity, net result, rank, card number and record
 * time, with every field nullable.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class PersonalRank(
    var userId: Long? = 0,
    var nickname:String? ="",
    var picId: Long? = 0,
    var gender: Int? = 0,
    var realName:String? ="",
    var netResult: Long? = 0,
    var ranking:Int? = 0,
    var cardNum:String? ="",
    var recordTime: Long? = 0
) : Serializable
