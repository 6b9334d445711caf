package com.pelbevik.evrorel.tools.business.models.prefecture

import java.io.Serializable
import java.util.ArrayList

/**
 * 首页模块对象
 */
class AppTopNavModuleInfoNew(
        var appTopNavModuleInfos: ArrayList<AppTopNavModuleInfo>? = null
) : Serializable
