/*
 * Holds one stored checklist record whose ORMLite columns include running totals and a JSON copy
 * of its classify groups, each group holding a list of options. Every mutator edits the in-memory
 * classifyList, adjusts totalNum (option count) and selectedNum (counted selections) on both the
 * record and the group, then re-serializes the whole list into classifyListJson so the stored
 * column matches. classifyList has no column of its own, so classifyListInfos must rebuild it from
 * the JSON before index-based mutators are used on a loaded record.
 */
package com.pelbevik.evrorel.domain

import com.j256.ormlite.field.DatabaseField
import com.pelbevik.evrorel.tools.utils.JsonUtil
import java.io.Serializable

class OutdoorListingInfo @JvmOverloads constructor(
    @DatabaseField(generatedId = true)
    var dbId: Long = 0,
    @DatabaseField
    var id: Long = 0,
    @DatabaseField
    var name: String? = null,
    @DatabaseField
    var time: Long = 0,
    @DatabaseField
    var totalNum: Int = 0,
    @DatabaseField
    var selectedNum: Int = 0,
    @DatabaseField
    var classifyListJson: String? = null,
    @DatabaseField
    var uploadStatus: Int = 0,
    @DatabaseField
    var userId: Long = 0,
    var classifyList: ArrayList<ListingClassifyInfo> = ArrayList()
) : Serializable {

    companion object {
        /**
         * Each string value equals the name of a stored property, for use as a column name in
         * queries.
         */
        const val FiledId = "id"
        const val FiledDBId = "dbId"
        const val FiledTime = "time"
        const val FiledUploadStatus = "uploadStatus"
        const val FiledUserId = "userId"
    }

    /**
     * Inserts at classifyIndex, which must be in 0..size, and adds the group's whole option count
     * and its own selectedNum to the record totals.
     */
    fun addClassifyInfo(classifyIndex: Int, classifyInfo: ListingClassifyInfo) {
        classifyList.add(classifyIndex, classifyInfo)
        totalNum += classifyInfo.optionsList.size
        selectedNum += classifyInfo.selectedNum
        classifyListJson = JsonUtil.getJsonString(classifyList)
    }

    fun updateUploadStatus(uploadStatus: Int = 0) {
        this.uploadStatus = uploadStatus
    }

    /**
     * Only the group's switch flag changes, so both totals stay as they were.
     */
    fun updateClassifyInfo(classifyIndex: Int, value: Boolean) {
        val classifyInfo: ListingClassifyInfo = classifyList[classifyIndex]
        classifyInfo.switch = value
        classifyListJson = JsonUtil.getJsonString(classifyList)
    }

    /**
     * Reverses addClassifyInfo using the removed group's current option count and selectedNum.
     */
    fun removeClassifyInfo(classifyIndex: Int) {
        val classifyInfo: ListingClassifyInfo = classifyList.removeAt(classifyIndex)
        totalNum -= classifyInfo.optionsList.size
        selectedNum -= classifyInfo.selectedNum
        classifyListJson = JsonUtil.getJsonString(classifyList)
    }

    /**
     * Whether the removed option was counted depends on status: always under 3, when selected is 2
     * under 1, and when selected is 1 otherwise. For example, status 0 and a removed option with
     * selected 1 turns totals 5/2 into 4/1.
     */
    fun removeOptionsInfo(status: Int, classifyIndex: Int, optionIndex: Int) {
        val classifyInfo: ListingClassifyInfo = classifyList[classifyIndex]
        totalNum -= 1
        var optionsInfo: OptionsInfo = classifyInfo.optionsList.removeAt(optionIndex)
        if (status == 3) {
            selectedNum -= 1
            classifyInfo.selectedNum = classifyInfo.selectedNum - 1
        } else if (optionsInfo.selected == (if (status == 1) 2 else 1)) {
            selectedNum -= 1
            classifyInfo.selectedNum = classifyInfo.selectedNum - 1
        }
        classifyListJson = JsonUtil.getJsonString(classifyList)
    }

    /**
     * Appends an option with an empty name. Under status 3 it starts with selected 2 and is
     * counted; otherwise it starts at 0 and is not.
     */
    fun addOptionsInfo(status: Int, classifyIndex: Int) {
        val classifyInfo: ListingClassifyInfo = classifyList[classifyIndex]
        val optionsInfo: OptionsInfo = OptionsInfo("", if (status == 3) 2 else 0)
        totalNum += 1
        if (status == 3) {
            selectedNum += 1
            classifyInfo.selectedNum = classifyInfo.selectedNum + 1
        }
        classifyInfo.optionsList.add(optionsInfo)
        classifyListJson = JsonUtil.getJsonString(classifyList)
    }

    /**
     * Adds one when the new value is the counted one (2 under status 1 or 3, 1 otherwise) and
     * subtracts one for any other value. It never reads the option's previous value, so the totals
     * are right only when the call moves the option between counted and uncounted. Returns this.
     */
    fun updateOptionsInfo(status: Int, classifyIndex: Int, optionIndex: Int, selected: Int): OutdoorListingInfo {
        val classifyInfo: ListingClassifyInfo = classifyList[classifyIndex]
        if (status != 1 && status != 3) {
            selectedNum = if (selected == 1) selectedNum + 1 else selectedNum - 1
            classifyInfo.selectedNum = if (selected == 1) classifyInfo.selectedNum + 1 else classifyInfo.selectedNum - 1
        } else {
            selectedNum = if (selected == 2) selectedNum + 1 else selectedNum - 1
            classifyInfo.selectedNum = if (selected == 2) classifyInfo.selectedNum + 1 else classifyInfo.selectedNum - 1
        }
        classifyInfo.optionsList[optionIndex].selected = selected
        classifyListJson = JsonUtil.getJsonString(classifyList)
        return this
    }

    /**
     * Renames only, leaving both totals unchanged; returns this.
     */
    fun updateOptionsInfo(classifyIndex: Int, optionIndex: Int, name: String): OutdoorListingInfo {
        val optionsInfo: OptionsInfo = classifyList[classifyIndex].optionsList[optionIndex]
        optionsInfo.name = name
        classifyListJson = JsonUtil.getJsonString(classifyList)
        return this
    }

    /**
     * Counts by the same rule as removeOptionsInfo, so inserting back a removed option at its old
     * index restores the totals.
     */
    fun addOptionsInfo(status: Int, classifyIndex: Int, optionIndex: Int, optionsInfo: OptionsInfo) {
        val classifyInfo: ListingClassifyInfo = classifyList[classifyIndex]
        totalNum += 1
        classifyInfo.optionsList.add(optionIndex, optionsInfo)
        if (status == 3) {
            selectedNum += 1
            classifyInfo.selectedNum = classifyInfo.selectedNum + 1
        } else if (optionsInfo.selected == (if (status == 1) 2 else 1)) {
            selectedNum += 1
            classifyInfo.selectedNum = classifyInfo.selectedNum + 1
        }
        classifyListJson = JsonUtil.getJsonString(classifyList)
    }

    /**
     * A record read from the database starts with an empty list, so it is parsed from
     * classifyListJson here. A group list that is truly empty is parsed again on every call.
     */
    fun classifyListInfos(): ArrayList<ListingClassifyInfo> {
        if (classifyList.isEmpty()) {
            classifyList = JsonUtil.readList(classifyListJson, ListingClassifyInfo::class.java)
        }
        return classifyList ?: arrayListOf()
    }

}
