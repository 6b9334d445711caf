/*
 * Reads the four-level address hierarchy of provinces, cities, areas and streets from the bundled
 * database into AddressInfo lists. queryChildAddressList picks the table from the wanted level, so
 * a caller walks down by passing the chosen item's code and that item's level plus one. Each query
 * method gets the database from AddressDatabaseHelper, reads every matching row through a cursor,
 * then closes the shared handle before returning. A SQLiteException is logged and the method
 * returns the rows read so far, possibly none.
 */
package com.pelbevik.evrorel.domain

import android.database.sqlite.SQLiteException

/**
 * @description 地址查询帮助类
 */
object AddressQueryHelper {
    /**
     * Returns level-2 areas whose cityCode equals the argument; a null or empty code gives an
     * empty list, and areaCode stays null on each result.
     */
    fun queryAreasByCity(cityCode: String?): List<AddressInfo> {
        val database = AddressDatabaseHelper.instance.getDatabase()
        if (cityCode == null || "" == cityCode) {
            return emptyList()
        }
        val addressList: MutableList<AddressInfo> = ArrayList<AddressInfo>()
        try {
            // If getDatabase returned null the cursor is null, nothing is read and an empty list
            // is returned.
            val cursor = database?.query(
                "area",
                arrayOf<String?>("code", "name", "provinceCode", "cityCode"),
                "cityCode=?",
                arrayOf<String?>(cityCode),
                null,
                null,
                null
            )
            // use closes the cursor even when reading a row throws.
            cursor?.use { c ->
                while (c.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                    // which the SQLiteException catch does not handle.
                    val code = c.getString(c.getColumnIndexOrThrow("code"))
                    val name = c.getString(c.getColumnIndexOrThrow("name"))
                    val provinceCode = c.getString(c.getColumnIndexOrThrow("provinceCode"))
                    addressList.add(
                        AddressInfo(
                            code,
                            name,
                            provinceCode,
                            cityCode = cityCode,
                            level = 2
                        )
                    )
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        // Each call reopens the database file on its next query, so callers never close it
        // themselves.
        AddressDatabaseHelper.instance.closeDatabase()
        return addressList
    }

    /**
     * level is the level of the items wanted: 0 ignores parentCode and returns provinces, 1 treats
     * it as a province code, 2 as a city code and 3 as an area code; for example level 2 with a
     * city code returns that city's areas. Any other level gives an empty list.
     */
    fun queryChildAddressList(parentCode: String?, level: Int): List<AddressInfo> {
        when (level) {
            0 -> return queryProvinces()
            1 -> return queryCitiesByProvince(parentCode)
            2 -> return queryAreasByCity(parentCode)
            3 -> return queryStreetsByArea(parentCode)
            else -> return emptyList()
        }
    }

    /**
     * Returns level-1 cities of the given province; cityCode and areaCode stay null, and a null or
     * empty code gives an empty list.
     */
    fun queryCitiesByProvince(provinceCode: String?): List<AddressInfo> {
        val database = AddressDatabaseHelper.instance.getDatabase()
        if (provinceCode == null || "" == provinceCode) {
            return emptyList()
        }
        val addressList: MutableList<AddressInfo> = ArrayList<AddressInfo>()
        try {
            val cursor = database?.query(
                "city",
                arrayOf<String?>("code", "name", "provinceCode"),
                "provinceCode=?",
                arrayOf<String?>(provinceCode),
                null,
                null,
                null
            )
            cursor?.use { c ->
                while (c.moveToNext()) {
                    val code = c.getString(c.getColumnIndexOrThrow("code"))
                    val name = c.getString(c.getColumnIndexOrThrow("name"))
                    addressList.add(AddressInfo(code, name, provinceCode = provinceCode, level = 1))
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        AddressDatabaseHelper.instance.closeDatabase()
        return addressList
    }

    /**
     * Returns every row of the province table unfiltered, as level-0 items carrying only code and
     * name.
     */
    fun queryProvinces(): List<AddressInfo> {
        val database = AddressDatabaseHelper.instance.getDatabase()
        val addressList: MutableList<AddressInfo> = ArrayList<AddressInfo>()
        try {
            val cursor = database?.query(
                "province",
                arrayOf<String?>("code", "name"),
                null,
                null,
                null,
                null,
                null
            )
            cursor?.use { c ->
                while (c.moveToNext()) {
                    val code = c.getString(c.getColumnIndexOrThrow("code"))
                    val name = c.getString(c.getColumnIndexOrThrow("name"))
                    addressList.add(AddressInfo(code, name, level = 0))
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        AddressDatabaseHelper.instance.closeDatabase()
        return addressList
    }

    /**
     * Returns level-3 streets of the given area; provinceCode and cityCode come from each row,
     * areaCode from the argument.
     */
    fun queryStreetsByArea(areaCode: String?): List<AddressInfo> {
        val database = AddressDatabaseHelper.instance.getDatabase()
        if (areaCode == null || "" == areaCode) {
            return emptyList()
        }
        val addressList: MutableList<AddressInfo> = ArrayList<AddressInfo>()
        try {
            val cursor = database?.query(
                "street",
                arrayOf<String?>("code", "name", "provinceCode", "cityCode", "areaCode"),
                "areaCode=?",
                arrayOf<String?>(areaCode),
                null,
                null,
                null
            )
            cursor?.use { c ->
                while (c.moveToNext()) {
                    val code = c.getString(c.getColumnIndexOrThrow("code"))
                    val name = c.getString(c.getColumnIndexOrThrow("name"))
                    val provinceCode = c.getString(c.getColumnIndexOrThrow("provinceCode"))
                    val cityCode = c.getString(c.getColumnIndexOrThrow("cityCode"))
                    addressList.add(
                        AddressInfo(
                            code,
                            name,
                            provinceCode,
                            cityCode = cityCode,
                            areaCode = areaCode,
                            level = 3
                        )
                    )
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        AddressDatabaseHelper.instance.closeDatabase()
        return addressList
    }
}
