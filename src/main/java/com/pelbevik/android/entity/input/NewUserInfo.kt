/*
 * Holds a new-user flag and creation time, with bean-style isNew accessors.
 */
package com.pelbevik.android.entity.input

class NewUserInfo (
        var isNew : Byte = 1,
        var createTime:Long = 0L
) {
    fun getIsNew(): Byte = isNew

    fun setIsNew(isNew: Byte) {
        this.isNew = isNew
    }
}
