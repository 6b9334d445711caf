/*
 * Keeps the lookup tables that link outing type ids, category ids and their display names, held as
 * SparseArrays in one shared object. On first access the init block fills them from the stored
 * copy. updateFromNet fetches a fresh list, rebuilds the tables in the UI-thread callback and
 * saves the list in the background. processOutingTypes clears all four tables before each rebuild,
 * so they reflect a single source. The parser methods translate in both directions and give "" or
 * -1 for unknown values.
 */
package com.pelbevik.evrorel.domain

import android.util.SparseArray
import com.livinglifetechway.k4kotlin.addIfNew
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.extensions.isSuccess
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import org.jetbrains.anko.doAsync

object CompanionTypeNameMapping : TypeNameMapping {
    override val mCategory = SparseArray<ArrayList<Int>>()
    override val types = arrayListOf<Int>()

    override val categoryMapping = SparseArray<String>()

    override val typeMapping = SparseArray<String>()

    private var isUpdateFromNet = false
    private var isUpdating = false

    /**
     * The response can take one of three shapes. A category list fills mCategory and
     * categoryMapping, a flat type list fills types, and a null or empty response falls back to
     * the built-in table. typeMapping is filled in every case.
     */
    private fun processOutingTypes(types: ReqOutingTypeRes?) {
        this.types.clear()
        categoryMapping.clear()
        mCategory.clear()
        typeMapping.clear()
        if (types != null && types.isNotEmpty()) {
            //有类目
            types.outingCategories?.takeIf { it.isNotEmpty() }?.let { outingCategories ->
                outingCategories.forEach {
                    // Gets or creates the id list for this category, so repeated entries for one
                    // category merge into one list and the later name wins.
                    val list = mCategory[it.category] ?: run {
                        val tmpList = arrayListOf<Int>()
                        mCategory[it.category] = tmpList
                        tmpList
                    }
                    categoryMapping[it.category] = it.name
                    it.types?.forEach { type ->
                        typeMapping[type.type] = type.name ?: ""//名称为空时用空字符串
                        list.addIfNew(type.type)
                    }
                }
            } ?: run {//无类目
                types.outingTypes?.forEach {
                    typeMapping[it.type] = it.name ?: ""
                    this.types.addIfNew(it.type)
                }
            }
        } else {//无缓存
            // The range 0..43 is inclusive, giving 44 ids, each named below. categoryMapping stays
            // empty here.
            this.types.addAll((0..43).toList())
            typeMapping[0] = "全部"
            typeMapping[1] = "休闲户外"
            typeMapping[2] = "山野"
            typeMapping[3] = "旅行"
            typeMapping[4] = "骑行"
            typeMapping[5] = "潜水"
            typeMapping[6] = "自驾"
            typeMapping[7] = "跑步"
            typeMapping[8] = "水上运动"
            typeMapping[9] = "技术攀登"
            typeMapping[10] = "日常锻炼"
            typeMapping[11] = "极限运动"
            typeMapping[12] = "滑雪"
            typeMapping[13] = "公益"
            typeMapping[14] = "寻宝"
            typeMapping[15] = "徒步"
            typeMapping[16] = "露营"
            typeMapping[17] = "长线"
            typeMapping[18] = "漂流"
            typeMapping[19] = "清洁山野"
            typeMapping[20] = "海岸线"
            typeMapping[21] = "攀岩"
            typeMapping[22] = "溯溪"
            typeMapping[23] = "浮潜"
            typeMapping[24] = "沙漠"
            typeMapping[25] = "探洞"
            typeMapping[26] = "速降"
            typeMapping[27] = "跳伞"
            typeMapping[28] = "定向"
            typeMapping[29] = "人文"
            typeMapping[30] = "温泉"
            typeMapping[31] = "海岛"
            typeMapping[32] = "高原"
            typeMapping[33] = "赏花"
            typeMapping[34] = "FB"
            typeMapping[35] = "游泳"
            typeMapping[36] = "亲子游"
            typeMapping[37] = "拓展活动"
            typeMapping[38] = "短途"
            typeMapping[39] = "雪山"
            typeMapping[40] = "滑翔伞"
            typeMapping[41] = "热气球"
            typeMapping[42] = "蹦极"
            typeMapping[43] = "其他"
        }
    }

    override fun updateFromNet() {
        // Allows one successful fetch for the object's lifetime, and no second request while one
        // is pending.
        if (isUpdateFromNet || isUpdating) return
        isUpdating = true
        OutingApi.getOutingTypes(object : HttpCallback<ReqOutingTypeRes?>() {
            override fun onAfterUIThread(
                    result: ReqOutingTypeRes?,
                    resultCode: Int,
                    errorInfo: String?,
                    exception: Exception?
            ) {
                // Cleared before the result is checked, so a failed request leaves isUpdateFromNet
                // false and a later call retries.
                isUpdating = false
                if (resultCode.isSuccess()) {
                    // Set even when the result is empty. In that case the tables keep their
                    // contents and no further fetch happens.
                    isUpdateFromNet = true
                    if (result?.isNotEmpty() == true) {
                        // Parsing runs on the UI thread; saving runs off it.
                        processOutingTypes(result)
                        doAsync {
                            SpUtils.saveCompanionOutingTypeMapping(result)
                        }
                    }
                }
            }
        })
    }

    fun updateFromNetIfNoLocal() {
        // Fetches only when the stored value read through getCompanionOutingTypeMapping is null or empty.
        if (SpUtils.getCompanionOutingTypeMapping()?.isNotEmpty() != true) {
            updateFromNet()
        }
    }

    override fun foreachAllType(lambda: ((Int, String) -> Unit)?) {
        (0 until typeMapping.size()).forEach {
            lambda?.invoke(typeMapping.keyAt(it), typeMapping.valueAt(it))
        }
    }

    override fun initLocalData() {
        // Loads from storage only while no category is known, so tables already built from
        // categories are not replaced.
        if (categoryMapping.size() == 0) {
            processOutingTypes(SpUtils.getCompanionOutingTypeMapping())
        }
    }

    override fun parserCategory(category: Number): String {
        // toInt truncates, so a Long or Double key is cut to an Int before the lookup.
        return categoryMapping[category.toInt()] ?: ""
    }

    override fun parserType(type: Number): String {
        return typeMapping[type.toInt()] ?: ""
    }

    override val categoryList: ArrayList<Int> get() {
        val result = arrayListOf<Int>()
        (0 until categoryMapping.size()).forEach {
            result.addIfNew(categoryMapping.keyAt(it))
        }
        return result
    }

    override fun parserCategory(category: String): Int {
        // Scans in ascending key order, so if two categories share a name, the smallest id wins.
        return (0 until categoryMapping.size()).firstOrNull { categoryMapping.valueAt(it) == category }
                ?.let { categoryMapping.keyAt(it) } ?: -1
    }

    override fun parserType(type: String): Int {
        return (0 until typeMapping.size()).firstOrNull { typeMapping.valueAt(it) == type }
                ?.let { typeMapping.keyAt(it) } ?: -1
    }

    /**
     * Placed after the property initializers so the SparseArrays already exist when initLocalData
     * runs.
     */
    init {
        initLocalData()
    }
}
