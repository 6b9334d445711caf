package com.pelbevik.evrorel.tools.business.models.lineinfo

/**
 *description 路线关联类
 */
data class RouteAssociation @JvmOverloads constructor(var id:Long? = null, var name:String? = null)
