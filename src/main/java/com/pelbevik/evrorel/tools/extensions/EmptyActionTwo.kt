package com.pelbevik.evrorel.tools.extensions

/**
 * 空的无参方法
 */
internal val EmptyActionTwo: () -> Unit = {}
