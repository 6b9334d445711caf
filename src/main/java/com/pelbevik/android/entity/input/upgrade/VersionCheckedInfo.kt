/*
 * Carries the server's answer to a version check as read-only values.
 */
package com.pelbevik.android.entity.input.upgrade

data class VersionCheckedInfo(
        /** 与服务端约定的，当前版本过老，请给出提示 */
        val msg: String? = null,
        /** ”0“（此时表示当前为最新板版） */
        val errCode:String? = null,
        /** 当前版本不是最新版本的标记 */
        val appIsLowVer: Int? = null,
        /** 描述信息 */
        val info: String? = null

) {
    /**
     * Gives errCode "0" and appIsLowVer 0 in place of the primary nulls.
     */
    constructor():this("", "0", 0, "")
}
