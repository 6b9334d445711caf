/*
 * Copies each listed SharedPreferences file into the MMKV instance with the same ID, then empties
 * the file and, on Android N or later, deletes it; migrateAll runs these moves one by one in list
 * order.
 */
package com.pelbevik.evrorel.tools.io.file

import android.content.Context
import android.os.Build
import com.tencent.mmkv.MMKV
import app.util.AppContext

class SharedPrefsMigrator {

    fun migrateAll() {
        listOf(
            "com.pelbevik.evrorel.tools.prefs.comm",
            "JZVD_PROGRESS",
            "INTERESTPOINT_ID",
            "com.pelbevik.evrorel.tools.prefs",
            "com.pelbevik.evrorel.tools.locationpicture",
            "com.pelbevik.evrorel.tools.prefs.trackload",
            "com.pelbevik.evrorel.tools.Storage",
            "com.pelbevik.evrorel.tools.prefs.dataoverlay",
            "com.pelbevik.evrorel.tools.hispoint",
            "com.pelbevik.evrorel.tools.mapset",
            "com.pelbevik.evrorel.tools.debug",
            "com.pelbevik.evrorel.tools.record",
            "com.pelbevik.evrorel.tools.closure",
            "prefs.enhancedkeepalive",
            "com.pelbevik.evrorel.tools.prefs.guide",
            "com.pelbevik.evrorel.tools.team"
        ).forEach { migratePrefs(it) }
    }

    /**
     * 将SharedPreferences文件中的数据导入MMKV，然后清空并删除该文件
     */
    private fun migratePrefs(file: String) {
        val mmkv = MMKV.mmkvWithID(file, 0)
        val context = AppContext.context
        val sp = context.getSharedPreferences(file, Context.MODE_PRIVATE)
        // The import must come before the clear on the next line, or the entries would be wiped
        // before MMKV received them.
        mmkv.importFromSharedPreferences(sp)
        sp.edit().clear().apply()
        // deleteSharedPreferences exists only from API 24; on older devices the emptied file stays
        // on disk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(file)
        }
    }

}
