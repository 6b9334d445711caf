/*
 * Records one denied permission: its name, when it was denied (epoch milliseconds taken when the
 * object is built) and whether the denial was permanent.
 */
package com.pelbevik.evrorel.tools.utils.permission

/**
 * 记录某个权限被拒绝时的时机，以及是否勾选默认不询问
 */
class PermissionDenyInfo {
    /**权限名称*/
    var permission: String = ""
    /**拒绝时间，ms*/
    var time = System.currentTimeMillis()
    /**是否勾选后拒绝*/
    var isPermanent = false

    constructor()

    constructor(permission: String, isPermanent: Boolean) {
        this.permission = permission
        this.isPermanent = isPermanent
    }
}
