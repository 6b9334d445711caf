package com.pelbevik.evrorel.tools.extensions

/**
 * 空的无参回调
 */
val EmptyAction : () -> Unit = {}
