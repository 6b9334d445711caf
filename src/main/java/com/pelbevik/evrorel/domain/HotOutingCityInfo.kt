/*
 * Builds the default hot-city lists for a picker. Two integer flags choose one of four fixed JSON
 * arrays. JsonUtil parses the chosen array into HotOutingCityInfo objects, and the shared ALL
 * entry is put at the front of the result. All fields are nullable vars with defaults, so an
 * object can be built from any subset of them.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.utils.JsonUtil

/**
 * 热门城市信息
 */
data class HotOutingCityInfo(var id:Long?=0,var name:String?="",var outingCount:Int?=0) {
    companion object {
        /**
         * A single shared instance: every call inserts this same object, so changing its fields
         * changes the leading entry of every list returned before and after.
         */
        val ALL = HotOutingCityInfo(0, "中国")

        /**
         * 获取默认城市列表，首位为全部
         */
        @JvmStatic
        fun getDefaultDatas(sourceType: Int, cityType: Int): ArrayList<HotOutingCityInfo> {
            // Any nonzero sourceType selects the first pair of arrays; only 0 reaches the second
            // pair.
            val jsonStr: String = if (sourceType != 0) {
                // Only cityType 1 picks this array; every other value, including 0 or negatives,
                // falls to the else array.
                if (cityType == 1) {
                    "[{\"id\":50,\"name\":\"北京\"},{\"id\":4985,\"name\":\"上海\"},{\"id\":17637,\"name\":\"广州\"},{\"id\":18160,\"name\":\"深圳\"},{\"id\":15728,\"name\":\"武汉\"},{\"id\":21309,\"name\":\"成都\"},{\"id\":23181,\"name\":\"昆明\"},{\"id\":223,\"name\":\"天津\"},{\"id\":18373,\"name\":\"珠海\"},{\"id\":24068,\"name\":\"拉萨\"},{\"id\":0,\"name\":\"长沙 \"}]"
                } else {
                    "[{\"id\":50,\"name\":\"北京\"},{\"id\":4985,\"name\":\"上海\"},{\"id\":20823,\"name\":\"重庆\"},{\"id\":42,\"name\":\"丽江\"},{\"id\":16548,\"name\":\"恩施\"},{\"id\":35,\"name\":\"大理\"},{\"id\":23181,\"name\":\"昆明\"},{\"id\":21309,\"name\":\"成都\"},{\"id\":0,\"name\":\"稻城\"},{\"id\":7723,\"name\":\"杭州\"},{\"id\":20490,\"name\":\"三亚\"},{\"id\":11671,\"name\":\"厦门\"},{\"id\":5758,\"name\":\"南京\"},{\"id\":6545,\"name\":\"苏州\"},{\"id\":17637,\"name\":\"广州\"},{\"id\":18160,\"name\":\"深圳\"},{\"id\":24068,\"name\":\"拉萨\"},{\"id\":24405,\"name\":\"林芝\"},{\"id\":24368,\"name\":\"阿里\"},{\"id\":24502,\"name\":\"西安\"},{\"id\":0,\"name\":\"青海湖\"},{\"id\":25946,\"name\":\"西宁\"},{\"id\":13394,\"name\":\"青岛\"},{\"id\":0,\"name\":\"泰山\"},{\"id\":17253,\"name\":\"张家界\"},{\"id\":0,\"name\":\"凤凰\"},{\"id\":2558,\"name\":\"呼伦贝尔\"},{\"id\":27390,\"name\":\"香港\"},{\"id\":27621,\"name\":\"澳门\"},{\"id\":26919,\"name\":\"台湾\"}]"
                }
            } else {
                // Example: sourceType 0 with cityType 1 selects this 22-city array, so the
                // returned list holds 23 entries with ALL at index 0.
                if (cityType == 1) {
                    "[{\"id\":50,\"name\":\"北京\"},{\"id\":17637,\"name\":\"广州\"},{\"id\":18160,\"name\":\"深圳\"},{\"id\":4985,\"name\":\"上海\"},{\"id\":20823,\"name\":\"重庆\"},{\"id\":21309,\"name\":\"成都\"},{\"id\":7723,\"name\":\"杭州\"},{\"id\":24502,\"name\":\"西安\"},{\"id\":6545,\"name\":\"苏州\"},{\"id\":8347,\"name\":\"宁波\"},{\"id\":14694,\"name\":\"郑州\"},{\"id\":23181,\"name\":\"昆明\"},{\"id\":15728,\"name\":\"武汉\"},{\"id\":19405,\"name\":\"东莞\"},{\"id\":16664,\"name\":\"长沙\"},{\"id\":5758,\"name\":\"南京\"},{\"id\":8668,\"name\":\"温州\"},{\"id\":13183,\"name\":\"济南\"},{\"id\":18576,\"name\":\"佛山\"},{\"id\":2884,\"name\":\"沈阳\"},{\"id\":223,\"name\":\"天津\"},{\"id\":11411,\"name\":\"福州\"}]"
                } else {
                    " [{\"id\":21309,\"name\":\"成都\"},{\"id\":24068,\"name\":\"拉萨\"},{\"id\":25391,\"name\":\"兰州\"},{\"id\":42,\"name\":\"丽江\"},{\"id\":23181,\"name\":\"昆明\"},{\"id\":25946,\"name\":\"西宁\"},{\"id\":2558,\"name\":\"呼伦贝尔\"},{\"id\":26162,\"name\":\"银川\"},{\"id\":22638,\"name\":\"贵阳\"},{\"id\":24502,\"name\":\"西安\"},{\"id\":26346,\"name\":\"乌鲁木齐\"},{\"id\":16548,\"name\":\"恩施\"}]"
                }
            }
            // The parsed list must be mutable, since the next line inserts into it before it is
            // returned as an ArrayList.
            val readList = JsonUtil.readList<HotOutingCityInfo>(jsonStr, HotOutingCityInfo::class.java)
            // Inserting at index 0 shifts every parsed city right by one. Several parsed entries
            // also carry id 0, like ALL, so id alone does not identify the leading entry.
            readList.add(0, ALL)
            return readList
        }
    }
}
