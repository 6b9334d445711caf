/*
 * Keeps the lookup tables between outing type ids, category ids and their names in one
 * process-wide object. The first access fills the tables from saved local data, or from a fixed
 * built-in table when nothing usable is saved. updateFromNet fetches the list from the server,
 * rebuilds the tables on the UI thread and saves the response in the background. Lookups go from
 * id to name by key, and from name to id by a linear scan. Every lookup reads the four stores that
 * processOutingTypes rebuilds.
 */
package com.pelbevik.evrorel.domain

import android.annotation.SuppressLint
import android.util.SparseArray
import com.livinglifetechway.k4kotlin.addIfNew
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.extensions.isSuccess
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import org.jetbrains.anko.doAsync

/**
 * 活动类型与名称的映射表
 */
@SuppressLint("UseSparseArrays")
object BusiOutingTypeNameMapping : TypeNameMapping {

    /**
     * Each category id maps to its type ids. This is filled from the server's categories or from
     * the fixed table, and stays empty when the server sends only a flat type list.
     */
    private val mCategoryStore = SparseArray<ArrayList<Int>>()//分类下的类型列表
    /**
     * This is filled only in the flat-list case, when the response carries no categories.
     */
    private val typesStore = ArrayList<Int>()
    private val categoryMappingStore = SparseArray<String>()
    private val typeMappingStore = SparseArray<String>()

    override val mCategory: SparseArray<ArrayList<Int>>
        get() = mCategoryStore


    override val types: ArrayList<Int>
        get() = typesStore


    override val categoryList: ArrayList<Int>
        get() {
            // The list is rebuilt on every read from the keys of categoryMapping, so it is in
            // ascending id order and always matches the current tables.
            val list = arrayListOf<Int>()
            for (i in 0 until categoryMapping.size()) {
                list.addIfNew(categoryMapping.keyAt(i))
            }
            return list
        }

    override val categoryMapping: SparseArray<String>
        get() = categoryMappingStore

    override val typeMapping: SparseArray<String>
        get() = typeMappingStore

    /**
     * This is set after the first successful response, even one with no data. After that it blocks
     * any further network update for the life of the object.
     */
    private var isUpdateFromNet = false

    /**
     * This stops a second request from starting while one is still pending.
     */
    private var isUpdating = false

    /**
     * This runs on first access to the object, so every lookup sees filled tables.
     */
    init {
        initLocalData()
    }

    /**
     * 处理服务器返回的类型列表，将返回结果进行归整
     */
    private fun processOutingTypes(types: ReqOutingTypeRes?) {
        // All stores are cleared first so that no entry from an earlier load survives a rebuild.
        this.types.clear()
        categoryMapping.clear()
        mCategory.clear()
        typeMapping.clear()

        if (types != null && types.isNotEmpty()) {

            val outingCategories_ = types.outingCategories

            if (outingCategories_ != null && outingCategories_.isNotEmpty()) {
                outingCategories_.forEach {
                    // The list is fetched or created per category, so repeated entries for the
                    // same category merge their types without duplicates.
                    val list1 = mCategory[it.category] ?: arrayListOf<Int>().apply {
                        mCategory.put(it.category, this)
                    }
                    categoryMapping.put(it.category, it.name)
                    it.types?.forEach { type ->
                        typeMapping.put(type.type, type.name ?: "")
                        list1.addIfNew(type.type)
                    }
                }

            } else {
                // In the flat case only the types and typeMapping are filled. mCategory and
                // categoryMapping stay empty.
                types.outingTypes?.forEach {
                    typeMapping.put(it.type, it.name ?: "")
                    this.types.addIfNew(it.type)
                }
            }
        } else {
            //无数据时，使用固定的配置数据
            mCategory.put(0, arrayListOf<Int>().apply { (0..48).forEach { add(it) } })
            categoryMapping.put(0, "全部")
            mCategory.put(1, arrayListOf(0, 1, 2, 3, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 25, 28, 29, 48))
            categoryMapping.put(1, "户外")
            mCategory.put(2, arrayListOf(0, 37, 38, 4, 5, 24, 26,27, 30, 31, 48))
            categoryMapping.put(2, "休闲")

            mCategory.put(3, arrayListOf(0, 13, 39, 40, 46, 47, 48))
            categoryMapping.put(3, "自驾")

            mCategory.put(4, arrayListOf(0, 41, 42, 43, 44, 45, 48))
            categoryMapping.put(4, "亲子")

            mCategory.put(5, arrayListOf(0, 32, 33, 34, 35, 36))
            categoryMapping.put(5, "吃货")

            typeMapping.put(0, "全部")
            typeMapping.put(1, "徒步")
            typeMapping.put(2, "登山")
            typeMapping.put(3, "雪山")
            typeMapping.put(4, "露营")
            typeMapping.put(5, "潜水")
            typeMapping.put(6, "沙漠")
            typeMapping.put(7, "攀冰")
            typeMapping.put(8, "骑行")
            typeMapping.put(9, "攀岩")
            typeMapping.put(10, "滑翔")
            typeMapping.put(11, "探洞")
            typeMapping.put(12, "漂流")
            typeMapping.put(13, "房车")
            typeMapping.put(14, "皮划艇")
            typeMapping.put(15, "速降")
            typeMapping.put(16, "溯溪")
            typeMapping.put(17, "跳伞")
            typeMapping.put(18, "帆船")
            typeMapping.put(19, "热气球")
            typeMapping.put(20, "蹦极")
            typeMapping.put(21, "定向")
            typeMapping.put(22, "荒野求生")
            typeMapping.put(23, "远足")
            typeMapping.put(24, "人文")
            typeMapping.put(25, "海岸线")
            typeMapping.put(26, "温泉")
            typeMapping.put(27, "海岛")
            typeMapping.put(28, "高原")
            typeMapping.put(29, "水上运动")
            typeMapping.put(30, "摘果")
            typeMapping.put(31, "赏花")
            typeMapping.put(32, "火锅")
            typeMapping.put(33, "烧烤")
            typeMapping.put(34, "海鲜")
            typeMapping.put(35, "特色美食")
            typeMapping.put(36, "其他美食")
            typeMapping.put(37, "游泳")
            typeMapping.put(38, "跑步")


            typeMapping.put(39, "越野车")
            typeMapping.put(40, "摩托车")

            typeMapping.put(41, "户外亲子")
            typeMapping.put(42, "生活体验")
            typeMapping.put(43, "主题活动")
            typeMapping.put(44, "拓展活动")
            typeMapping.put(45, "户外少年营")

            typeMapping.put(46, "长线")
            typeMapping.put(47, "短途")
            typeMapping.put(48, "其他")
        }
    }

    /**
     * 从本地数据中加载数据对象
     */
    override fun initLocalData() {
        // This loads only while categoryMapping is empty. After a flat-list load it is still
        // empty, so a later call reloads from storage.
        if (categoryMapping.size() == 0) {
            processOutingTypes(SpUtils.getBusiOutingTypeMapping())
        }
    }

    /**
     * 转类型，将类型与类型名称进行关联
     */
    override fun parserType(type: Number): String {
        // The Number is truncated by toInt, so 3.7 looks up key 3. An unknown id gives "".
        return typeMapping[type.toInt()] ?: ""
    }

    /**
     * 转类型，将类型与类型名称进行关联
     */
    override fun parserType(type: String): Int {
        // The scan goes in ascending key order, so the smallest id with a matching name wins. It
        // returns -1 when no name matches.
        for (i in 0 until typeMapping.size()) {
            if (typeMapping.valueAt(i) == type) return typeMapping.keyAt(i)
        }
        return -1
    }

    /**
     * 转大类型
     */
    override fun parserCategory(category: String): Int {
        for (i in 0 until categoryMapping.size()) {
            if (categoryMapping.valueAt(i) == category) return categoryMapping.keyAt(i)
        }
        return -1

    }

    /**
     * 转大类型
     */
    override fun parserCategory(category: Number): String {
        // This behaves like the type lookup: the key is truncated, and a missing category gives
        // "".
        return categoryMapping[category.toInt()] ?: ""
    }

    /**
     * 请求更新数据
     */

    override fun updateFromNet() {
        if (isUpdateFromNet || isUpdating) {
            return
        }
        isUpdating = true
        OutingApi.getOutingTypesOfOne(object : HttpCallback<ReqOutingTypeRes?>() {
            override fun onAfterUIThread(types: ReqOutingTypeRes?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // This is cleared before the result is checked, so a failed request can be retried
                // later.
                isUpdating = false
                if (resultCode.isSuccess()) {
                    isUpdateFromNet = true
                    // A successful but empty response leaves the current tables untouched.
                    if (types != null && types.isNotEmpty()) {
                        // Reloading runs on the UI thread; saving runs off it.
                        processOutingTypes(types)
                        doAsync {
                            SpUtils.saveBusiOutingTypeMapping(types)
                        }
                    }
                }
            }
        })
    }

    fun updateFromNetIfNoLocal() {
        // This reads saved data on every call and requests an update only when it is missing or
        // empty. updateFromNet still applies its own guards.
        val res = SpUtils.getBusiOutingTypeMapping()
        if (res == null || !res.isNotEmpty()) {
            updateFromNet()
        }
    }


    /**
     * 遍历所有枚举类型
     * lambda参数依次是，type、typeName
     */
    override fun foreachAllType(lambda: ((type: Int, typeName: String) -> Unit)?) {
        // Types are visited in ascending id order. With a null lambda the loop runs but does
        // nothing.
        for (i in 0 until typeMapping.size()) {
            lambda?.invoke(typeMapping.keyAt(i), typeMapping.valueAt(i))
        }
    }
}
