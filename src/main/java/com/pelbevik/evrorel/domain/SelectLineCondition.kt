/*
 * Holds the criteria for selecting lines: a required dataId and dataType, optional place ids,
 * simple filters and a keyword, min/max bounds for advanced filtering, and sort settings, all in
 * mutable properties.
 */
package com.pelbevik.evrorel.domain

/**
 * Every min/max bound defaults to 0.0 and isSpecial defaults to 1, so callers set only the fields
 * they filter on; orderField and orderType take the codes listed beside them.
 */
data class SelectLineCondition(
    var dataId: Long,
    var dataType: Int,
    var provinceId: Long? = null,
    var cityId: Long? = null,
    var areaId: Long? = null,
    var spotId: Long? = null,
    var isSpecial: Int? = 1,
    var type: Long? = null,
    var difficulty: Long? = null,
    var duration: Long? = null,
    var keyword: String? = null, //以下字段是高级筛选条件
    var minDistance: Double? = 0.0,
    var maxDistance: Double? = 0.0,
    var minDuration: Double? = 0.0,
    var maxDuration: Double? = 0.0,
    var minTotalMileage: Double? = 0.0,//单位：公里/千米
    var maxTotalMileage: Double? = 0.0,
    var minClimb: Double? = 0.0,//爬升海拔最小值，单位：米
    var maxClimb: Double? = 0.0,
    var minElevation: Double? = 0.0,//最低海拔最小值，单位：米
    var maxElevation: Double? = 0.0,
    var types: String? = null,//以下字段是排序条件
    var orderField: Int? = null,// 排序字段。1：线路名称、2：发布时间、3：费用、4：点赞数、5：天数、6：行程里程//orderType 排序方式：0：正序，1：逆序
    var orderType: Int? = null,
    var routeCategory: Int? = null, var loadUserRoute: Boolean? = null//用户上传的线路
)
