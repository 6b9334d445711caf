/*
 * Wraps the RegionManager region tree. It loads the tree from a cached downloaded file, from the
 * bundled regions.txt asset, or from a newer file named by the server, and it offers lookups over
 * whatever is loaded. Every query helper reads RegionManager.getInstance(), so it sees whatever
 * data initData or updateRegionDatas last loaded. Tree walks climb parent links up to a country or
 * to the root data node. City lists flatten the two levels under a country, and a first-level
 * region stands in for its own children when it has none.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.IOException
import java.util.LinkedList

object  RegionUtil{

    @JvmStatic
    fun isInChina(region: Region): Boolean {
        val c = queryCountry(region)
        return c != null && c.name.contains("中国")
    }

    @JvmStatic
    fun queryCountry(region: Region): Region {
        var country: Region = region
        while (!country.isCountry && country.parent != null) {
            country = country.parent
        }
        return country
    }

 

    /**
     * 目录 + "/regions_" + id + ".txt"
     */
    internal fun getRegionCachePath(fileId: Long): String =
            FilePaths.getConfigDir()+ "/regions_" + fileId + ".txt"


    /**
     * 更新RegionManager数据
     * @param jsons 地区数据json字符串
     * @return 更新成功返回true，失败返回false
     */
    internal fun updateRegionDatas(jsons: String): Boolean {
        // Any exception from parsing or initialising RegionManager is caught and reported as
        // false, so initData can fall back to other data.
        try {
            // The reader adapter hands list parsing to JsonUtil.readList for whatever element type
            // RegionManager asks for.
            RegionManager.getInstance().init(jsons, object : RegionManager.JsonListReader {
                override fun <T : Any> readList(json: String, valueType: Class<T>): ArrayList<T> {
                    return JsonUtil.readList(json, valueType)
                }
            })
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * 获取默认城市
     */
    fun getDefaultCity(): Region? {
        // The city id stored by SpUtils is looked up in RegionManager, and the result may be null.
        val cityId = SpUtils.getOutingCityOrDefault()
        return RegionManager.getInstance().queryRegion(cityId, -1)
    }

    /**
     * 查询地区名字的第一个拼音字符
     */
    fun getFristLetter(region: Region): String {
        // The name is converted to pinyin first, and the first letter of that is returned.
        // queryAllCountryCitys sorts by this value.
        return SpellingUtils.getFristLetter(SpellingUtils.getPinYin(region.name))
    }

    /**
     * 获取上级地区名称
     */
    fun getParentNames(region: Region?, seperate: String = ""): String {
        // Builds the chain of ancestor names, leaving out the region itself and the root data
        // node, and inserts each higher ancestor at the front. Example: for a region under B under
        // A, with seperate "-" the result is "A-B". A null region, or one directly under the root,
        // gives an empty string.
        val buff = StringBuffer()
        var temp: Region? = region?.parent
        while (temp != null && temp.isRootData==false) {
            buff.insert(0, if (buff.isNotEmpty()) temp.name + seperate else temp.name)
            temp = temp.parent
        }
        return buff.toString()
    }

    /**
     * 根据地区ID查询地区ID串
     */
    fun getRegionIds(regionId: Long, maxRegionNums: Int, seperate: String = "-"): String {
        val region = RegionManager.getInstance().queryRegion(regionId)
        return getRegionIds(region, maxRegionNums, seperate)
    }

    fun getRegionIds(region: Region?, maxRegionNums: Int, seperate: String = "-"): String {
        // A null region gives an empty string rather than null.
        return region?.getRegionIds(maxRegionNums, seperate) ?: ""
    }
    /**
     * 根据地区ID查询地区名称
     */
    fun getRegionNames(regionId: Long, maxRegionNums: Int, seperate: String = "-"): String {
        val region = RegionManager.getInstance().queryRegion(regionId)
        return getRegionNames(region, maxRegionNums,seperate)
    }

    fun getRegionNames(region: Region?, maxRegionNums: Int, seperate: String = "-"): String {
        return region?.getRegionNames(maxRegionNums, seperate) ?: ""
    }
  /**
     * 根据地区ID查询地区名称
     */
    fun getRegionNames(regionId: Long, maxRegionNums: Int): String {
        // The overloads without a separator use "-", the same as the default argument.
        return getRegionNames(regionId,maxRegionNums,"-")
    }

    fun getRegionIds(regionId: Long, maxRegionNums: Int): String {
        return getRegionIds(RegionManager.getInstance().queryRegion(regionId), maxRegionNums)
    }
    fun getRegionIds(region: Region?, maxRegionNums: Int): String {
        return getRegionIds(region,maxRegionNums,"-")
    }
    fun getRegionNames(region: Region?, maxRegionNums: Int): String? {
        return getRegionNames(region,maxRegionNums,"-")
    }

    /**
     * 初始化地区数据，并检查服务器上的地区数据文件是否有更新
     */
   @Throws(IOException::class)
   fun initData() {
        // isInited and cacheFileId are captured by the server callback below, so their values
        // after the cache step decide whether the server file is loaded.
        var isInited = false
        var cacheFileId = SpUtils.getLong("RegionFileId", 0L)
        // A stored id of 0 means there is no cached file. The cached file is used only when it
        // exists, is over 500 characters and parses. Otherwise it is deleted and cacheFileId is
        // reset to 0, so the server file will be loaded later.
        if (cacheFileId > 0) {
            //从缓存中读取数据文件
            val file = File(RegionUtil.getRegionCachePath(cacheFileId))
            if (file.exists()) {
                val regionsjsons = FileUtil.getStringFromFile(file.absolutePath)
                if (regionsjsons != null && regionsjsons.isNotBlank() && regionsjsons.length > 500) {
                    //长度大于500才视为正常数据，否则删除文件
                    isInited = RegionUtil.updateRegionDatas(regionsjsons)
                    if (!isInited) {
                        //文件或格式错误，删除掉本地文件，下一次需重新下载数据
                        file.delete()
                        cacheFileId = 0L
                    }
                }else{
                    file.delete()
                    cacheFileId = 0L
                }
            }
        }
        // The regions.txt asset shipped with the app is parsed when the cache gave nothing.
        if (!isInited) {
            //初始化本地原始原始数据
            val regionsjsons = FileUtil.getStringFromStream(App.app.resources.assets.open("regions.txt"))
            isInited = RegionUtil.updateRegionDatas(regionsjsons)
        }
        // The server check runs after local data is in place, so lookups work before it answers.
        UserAPI.getRegionUpdateFileId(object : HttpCallback<Long>() {
            override fun onAfterUIThread(fileId: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Only a result code of 0 with a positive id is acted on, and the file work is
                // moved off the callback thread with doAsync.
                if (resultCode == 0 && fileId != null && fileId > 0) {
                    doAsync {
                        SpUtils.setLong("RegionFileId", fileId)
                        val file = File(RegionUtil.getRegionCachePath(fileId))
                        if (!file.exists()) {
                            //下载数据文件
                            OkHttpUtil.downloadFileByIdSync(null, fileId, 0.toByte(), file, null)
                        }
                        if (file.exists()) {
                            // The file is loaded when nothing loaded before or when the server id
                            // differs from the cached one. Example: with cache 5 loaded, server 7
                            // gives regions_7.txt, which is downloaded if absent and then loaded.
                            // Server 5 leaves the loaded data as it is.
                            if (!isInited || cacheFileId != fileId) {
                                val regionsjsons = FileUtil.getStringFromFile(file.absolutePath)
                                if (regionsjsons != null && regionsjsons.isNotBlank() && regionsjsons.length > 500) {
                                    //长度大于500才视为正常数据，否则删除文件
                                    isInited = RegionUtil.updateRegionDatas(regionsjsons)
                                } else {
                                    // A file of 500 characters or fewer is deleted, so the exists
                                    // check above downloads it again on a later run.
                                    file.delete()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    //查询大区域是否包含小区域
    fun isContain(bigRegion: Region?, smallRegion: Region?) :Boolean{
        if(bigRegion!=null && smallRegion!=null){
            // The walk starts at smallRegion itself, so a region contains itself, and it stops at
            // the root data node or at a missing parent. Example: for city X under province P,
            // isContain(P, X) and isContain(X, X) are true, while isContain(X, P) is false.
            var temp: Region? = smallRegion
            while (temp?.isRootData==false){
                if(temp.id==bigRegion.id){
                    return true
                }
                temp = temp.parent
            }
            return false
        }else{
            return false
        }
    }
    fun queryAllCountryCitys(region: Region?): List<Region> {
        val allCitys: MutableList<Region> = ArrayList(16)
        if (region != null) {
            // The list is built from the region's country, not from the region itself. Each
            // first-level child adds its own children, or adds itself when it has none.
            val rootRegion = RegionUtil.queryCountry(region)
            val childRegions = rootRegion.queryChildens()
            if (childRegions != null && childRegions.isNotEmpty()) {
                for (childRegion in childRegions) {
                    val subChildRegions = childRegion.queryChildens()
                    if (subChildRegions == null || subChildRegions.isEmpty()) {
                        allCitys.add(childRegion)
                    } else {
                        allCitys.addAll(subChildRegions)
                    }
                }
            }
            // Only the first pinyin letter is compared. The sort is stable, so regions with the
            // same letter keep their tree order.
            allCitys.sortWith(Comparator { o1, o2 ->
                val letter1 = RegionUtil.getFristLetter(o1)
                val letter2 = RegionUtil.getFristLetter(o2)
                letter1.compareTo(letter2)
            })
        }
        return allCitys
    }
    fun searchCitys(key:String?):List<Region>{
        val allCitys: LinkedList<Region> = LinkedList<Region>()
        // A null key gives an empty list. Matching uses isContainsSearchWord over the same
        // two-level flattening as queryAllCountryCitys, across every country, and the result is
        // not sorted.
        if(key!=null){
            val countryRegions = RegionManager.getInstance().queryAllCountrys()
            if(countryRegions!=null){
                for(countryRegion in countryRegions){
                    val firstRegions = countryRegion.queryChildens()
                    if (firstRegions == null || firstRegions.isEmpty()) {
                            continue
                    }
                    for (firstRegion in firstRegions) {
                        val subChildRegions = firstRegion.queryChildens()
                        if (subChildRegions == null || subChildRegions.isEmpty()) {
                            if (firstRegion.isContainsSearchWord(key)) {
                                allCitys.add(firstRegion)
                            }
                        } else {
                            for (region in subChildRegions) {
                                if (region.isContainsSearchWord(key)) {
                                    allCitys.add(region)
                                }
                            }
                        }
                    }
                }
            }
        }
       return  allCitys
    }
    fun queryByNames(names: List<String>):List<Region>{
        val regions:MutableList<Region> = ArrayList(names.size)
        // Names that are not found are skipped, so the result may be shorter than names, and its
        // order follows the input.
        for (name in names) {
            val region = RegionManager.getInstance().queryRegion(name, -1)
            if (region != null) {
                regions.add(region)
            }
        }
        return regions
    }
}
