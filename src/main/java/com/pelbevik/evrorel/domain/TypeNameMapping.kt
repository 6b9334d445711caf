/*
 * Contract for two-way lookup between integer type or category ids and their string names, with
 * the type ids grouped under category ids. The category getter clones mCategory and, when the
 * clone is empty, puts the whole types list under key -1, so the returned array is never empty.
 */
package com.pelbevik.evrorel.domain

import android.util.SparseArray
import java.util.ArrayList

interface TypeNameMapping {

    /**
     * 所有具体的类型id
     */
    val types: ArrayList<Int>

    /**
     *
     * 这里使用的ArrayList用于存放所有的具体类型
     *
     * key : 大分类id -1 : 则代表没有分类的部分
     * value : 大分类对应的类型列表
     *
     */
    val mCategory: SparseArray<ArrayList<Int>>

    /**
     * 所有具体类型的map对应
     */
    val typeMapping: SparseArray<String>

    /**
     * 对所有大分类的map对应
     */
    val categoryMapping: SparseArray<String>

    /**
     * 对大分类的一个列表
     */
    val categoryList: ArrayList<Int>

    /**
     * 通过这里来获取 category, 没有分类时以 -1 放入所有类型
     */
    val category: SparseArray<ArrayList<Int>>
        get() = mCategory.clone().also { if (it.size() == 0) it.put(-1, types) }

    /**
     * 解析类型
     */
    fun parserType(type: String): Int

    /**
     * 解析类型
     */
    fun parserType(type: Number): String

    /**
     * 解析分类
     */
    fun parserCategory(category: String): Int

    /**
     * 解析分类
     */
    fun parserCategory(category: Number): String

    /**
     * Takes a nullable callback that receives a type id together with its string value.
     */
    fun foreachAllType(
        lambda: ((type: Int, value: String) -> Unit)?
    )

    /**
     * 初始化本地的数据
     */
    fun initLocalData()

    /**
     * 更新远程的数据
     */
    fun updateFromNet()
}
