/*
 * Persists a notice as an ORMLite row keyed by a caller-supplied id, with its display window, read
 * flag and new-user flag. When the notice is opened, it hands its routing fields to the
 * gotoByOpenType view extension.
 */
package com.pelbevik.evrorel.tools.business.models

import android.view.View

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.evrorel.tools.extensions.gotoByOpenType

@DatabaseTable
class MapNotice  {
    @DatabaseField
    var name = ""
    /**
     * 打开类型
     */
    @DatabaseField
    var open_type = 1
    /**
     * 内容id
     */
    @DatabaseField(id = true)
    var id: Long = 0
    /**
     * 网页url
     */
    @DatabaseField
    var target_url: String? = null
    /**
     * 目标id
     */
    @DatabaseField
    var target_id: Long = 0

    @DatabaseField
    var source: Byte = 0
    /**
     * 开始展示时间
     */
    @DatabaseField
    var start_time: Long = 0
    /**
     * 结束展示时间
     */
    @DatabaseField
    var end_time: Long = 0

    /**
     * 是否阅读了
     */
    @DatabaseField(columnName = FiledIsReaded)
    @Transient
    var isReaded = false

    /**
     * 新用户是否显示该弹窗
     */
    @DatabaseField(columnName = FiledNewUserDisplay)
    var new_user_display: Int = 0

    constructor() {}

    /**
     * Leaves isReaded false and new_user_display 0, so those values come only from the database or
     * a later assignment.
     */
    constructor(id: Long, name: String, open_type: Int, target_url: String?, target_id: Long, source: Byte, start_time: Long, end_time: Long) {
        this.id = id
        this.name = name
        this.open_type = open_type
        this.target_url = target_url
        this.target_id = target_id
        this.source = source
        this.start_time = start_time
        this.end_time = end_time
    }

    fun goToAdPage(view:View){
        view.gotoByOpenType(open_type, target_id, name, source,target_url)
    }

    /**
     * Fields declared without a columnName use their property name as the column, so these strings
     * must stay equal to those property names. FiledNewUserDisplay and FiledIsReaded are also used
     * as the annotations' column names.
     */
    companion object {
        const val FiledNewUserDisplay = "new_user_display"
        const val FiledStartTime = "start_time"
        const val FiledEndTime = "end_time"
        const val FiledIsReaded = "isReaded"
        const val FiledId = "id"
    }
}
