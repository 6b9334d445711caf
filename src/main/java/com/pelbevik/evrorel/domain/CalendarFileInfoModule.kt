/*
 * Pairs an Int dataType tag with an untyped data payload, and carries a separately settable list
 * of PositionFileDetail that starts empty.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.PositionFileDetail

import java.util.ArrayList

class CalendarFileInfoModule(var dataType: Int = 0, var data: Any? = null) {
    var calendarFileInfos: List<PositionFileDetail> = ArrayList()

    companion object {
        // The tags count up from 1: title is 1, nearby track is 2, and so on up to
        // DATA_TYPE_NOT_DATA at 6. The private setters keep these values fixed outside the
        // companion.
        var DATA_TYPE_TITLE = 0x01
            private set
        var DATA_TYPE_NEARBY_TRACK = DATA_TYPE_TITLE + 1
            private set
        var DATA_TYPE_RECOMMEND_BUSI_OUTING = DATA_TYPE_NEARBY_TRACK + 1
            private set
        var DATA_TYPE_RECOMMEND_OUTING = DATA_TYPE_RECOMMEND_BUSI_OUTING + 1
            private set
        var DATA_TYPE_NEARBY_PIC = DATA_TYPE_RECOMMEND_OUTING + 1
            private set
        var DATA_TYPE_NOT_DATA = DATA_TYPE_NEARBY_PIC + 1
            private set
    }

    fun setCalendarFileInfo(calendarFileInfos: List<PositionFileDetail>) {
        this.calendarFileInfos = calendarFileInfos
    }

    fun getCalendarFileInfo(): List<PositionFileDetail> {
        return this.calendarFileInfos
    }
}
