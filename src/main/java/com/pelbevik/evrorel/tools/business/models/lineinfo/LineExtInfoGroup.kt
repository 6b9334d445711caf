package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

/**
 * 线路扩展信息分组
 */
class LineExtInfoGroup(var groupName: String? = "", var lineTypes: ArrayList<LineExtInfo>? = null) :
	Serializable
