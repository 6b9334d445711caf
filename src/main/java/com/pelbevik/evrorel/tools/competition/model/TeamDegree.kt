package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class TeamDegree(
    var userId:Long?,  //用户ID
    var nickname:String?,  //用户名
    var picId:Long?,  //头像ID
    var gender:Int?,  //性别
    var realName:String?,  //真实姓名
    var netResult:Long?,  //净成绩
    var miles:Long?  //里程（m）
):Serializable {
    /**
     * The no-arg constructor fills zeros and empty strings instead of nulls.
     */
    constructor() : this(0L, "", 0L, 0, "", 0L, 0L)
}
