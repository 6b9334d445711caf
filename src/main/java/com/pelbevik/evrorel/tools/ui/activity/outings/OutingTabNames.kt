package com.pelbevik.evrorel.tools.ui.activity.outings

/** 活动详情页标题 */
val OutingTabNames = { arrayListOf("介绍", "行程", "费用", "须知", "装备") }
