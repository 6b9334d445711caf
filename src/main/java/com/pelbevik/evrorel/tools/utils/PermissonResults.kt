package com.pelbevik.evrorel.tools.utils

/**
 * 权限结果回调接口
 */
interface PermissonResults {

    /**
     * 获取全部权限返回
     */
    fun allAlowed()

    /**
     * 拒绝的权限列表
     */
    fun denied(denieds: MutableList<String>)
}
