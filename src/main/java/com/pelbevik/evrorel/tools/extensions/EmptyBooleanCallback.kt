package com.pelbevik.evrorel.tools.extensions

/**
 * 创建空的`(Boolean) -> Unit`回调
 */
val EmptyBooleanCallback: (Boolean) -> Unit = {}
