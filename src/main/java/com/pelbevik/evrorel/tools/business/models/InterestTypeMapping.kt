/*
 * Groups interest-point types into fixed outdoor, city and more lists. It also keeps a
 * most-recently-used list, which is loaded from SpUtils once, when the object is first accessed,
 * and written back by save.
 */
package com.pelbevik.evrorel.tools.business.models

import com.pelbevik.evrorel.tools.io.file.SpUtils

import java.util.ArrayList

object InterestTypeMapping {

    /**
     * 最近使用
     */
    val recentlyUsed: ArrayList<InterestType> = SpUtils.getString("KEY_LAST_SELECT_INTEREST_TYPE", "13,14,15,16,17,18,19,20,21,0")
            .split(",").mapTo(ArrayList()) { InterestType.newType(it.toInt()) }

    /**
     * 户外
     */
    val outerdoor = arrayListOf(InterestType.across, InterestType.waterSource, InterestType.toilet, InterestType.store, InterestType.scenic, InterestType.dangerous, InterestType.rest, InterestType.camp, InterestType.restaurant, InterestType.digitTag)

    /**
     * 城市
     */
    val city = arrayListOf(InterestType.hotel, InterestType.food, InterestType.shopping, InterestType.travel, InterestType.entertainment, InterestType.automobileService, InterestType.banking, InterestType.traffic, InterestType.government, InterestType.hospital, InterestType.community, InterestType.education, InterestType.other)

    /**
     * 更多
     */
    val more = arrayListOf(InterestType.sign, InterestType.medical, InterestType.supply, InterestType.commandCenter, InterestType.waterSupply, InterestType.taskPoint, InterestType.gatherSite, InterestType.start, InterestType.end)


    /**
     * 根据类型获取分类名称
     */
    fun getCategory(type:InterestType):String{
        // Checks outerdoor before city, so a type in both lists reports 户外, and a type in neither
        // list reports 更多.
        return when{
            outerdoor.contains(type) -> "户外"
            city.contains(type) -> "城市"
            else -> "更多"
        }
    }

    /**
     * 保存使用的兴趣点类型
     */
    fun save(type:InterestType){
        with(recentlyUsed){
            if (first() == type){
                return@with
            }
            // Keeps the list length fixed: an existing entry is moved to the front, otherwise the
            // last entry is dropped. For example, on [13,14,15], saving 15 gives [15,13,14] and
            // saving 7 gives [7,13,14].
            if (!remove(type)){
                removeAt(lastIndex)
            }
            add(0,type)
            // Stores each type's value in the comma list that the loader parses back through
            // InterestType.newType; the early return above skips this write.
            SpUtils.setString("KEY_LAST_SELECT_INTEREST_TYPE",map { it.value }.joinToString(","))
        }

    }

}
