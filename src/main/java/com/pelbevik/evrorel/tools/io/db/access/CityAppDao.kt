/*
 * Gives one shared data-access object for CityApp rows, working through the DAO that the database
 * helper exposes. When the instance is built it inserts the overseas city. If a write throws, the
 * table is created and the write is retried once. The queries filter on cityId, cityName and
 * parentCityName, or sort by pinyin. initCityData fills the table from AddressUtil's city list,
 * and getDefaultCity looks up the saved outing city by name.
 */
package com.pelbevik.evrorel.tools.io.db.access

import android.text.TextUtils

import com.pelbevik.evrorel.tools.business.models.CityApp
import com.pelbevik.evrorel.tools.io.db.CommDBHelper
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil

import java.sql.SQLException

class CityAppDao private constructor() {

    /**
     * Fetched once when the instance is built and shared by every query and write below.
     */
    private val dao = CommDBHelper.getInstace().cityAppDao


    init {
        // Runs before any caller can reach the instance, so the overseas entry is written whenever
        // the singleton is first built in a process.
        create(arrayListOf(CityApp.from(AddressUtil.OVERSEAS_CITY)))
    }


    /**
     * The exception itself is ignored; the table is created instead, and create retries the failed
     * write once.
     */
    private fun handleException(e: Exception) {
        CityApp.createTable(CommDBHelper.getInstace().connectionSource)
    }

    /**
     * Returns the row count the DAO reports, or 0 when both attempts throw; the second failure
     * only repeats the table creation.
     */
    fun create(cityApps: Collection<CityApp>): Int {
        try {
            return dao.create(cityApps)
        } catch (e: SQLException) {
            handleException(e)
            try {
                return dao.create(cityApps)
            } catch (retryError: SQLException) {
                handleException(retryError)
            }
        }

        return 0
    }

    fun getDefaultCity(): CityApp? {
        val cityName = SpUtils.getOutingCityOrDefault()
        // The saved name is matched with LIKE, so several rows can come back; the first by
        // cityName order wins, and null means no match or an empty name.
        return queryByName(cityName).firstOrNull()
    }

    /**
     * 初始化表，force 为 true 或表中记录个数小于100时触发，100非准确值
     */
    @JvmOverloads
    fun initCityData(force: Boolean = false) {
        // Counts by loading every row; with 99 rows, for example, the whole AddressUtil list is
        // inserted again without clearing existing rows.
        if (force || query().size < 100) {
            val arr = AddressUtil.getInstance().allAreaCitys.map {
                CityApp.from(it)
            }

            create(arr)
        }
    }


    fun query(): MutableList<CityApp> {
        var builder = dao.queryBuilder()
        builder.orderBy("pinyin", true)
        return builder.query()
    }

    fun queryByCityId(id: Int): CityApp? {
        var builder = dao.queryBuilder()
        builder.where().eq("cityId", id)
        return builder.queryForFirst()
    }

    /**
     * The annotation lets Java callers see the SQLException; the other queries let it propagate
     * undeclared.
     */
    @Throws(SQLException::class)
    fun queryByCityIds(ids: Array<Int>): MutableList<CityApp> {
        var builder = dao.queryBuilder()
        builder.where().`in`("cityId", ids.toList())
        return builder.query()
    }

    fun queryByName(name: String): MutableList<CityApp> {
        if (TextUtils.isEmpty(name))
            return ArrayList()

        var builder = dao.queryBuilder()
        // For example, "an" matches any cityName containing "an", or a parentCityName equal to
        // exactly "an".
        builder.where().like("cityName", "%$name%").or().eq("parentCityName", name)
        builder.orderBy("cityName", true)
        return builder.query()
    }

    fun queryByNames(names: Array<String>): MutableList<CityApp> {
        var builder = dao.queryBuilder()
        builder.where().`in`("cityName", names.toList())
        return builder.query()
    }

    /**
     * 静态内部类实现单例，外部接口采用kotlin的懒加载
     */
    private object Holder {
        val INSTANCE = CityAppDao()
    }

    companion object {
        @JvmStatic
        val instance: CityAppDao by lazy {
            Holder.INSTANCE
        }
    }

}
