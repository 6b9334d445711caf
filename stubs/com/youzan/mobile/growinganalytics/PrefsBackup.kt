// Stand-in for growing-analytics (com.youzan.mobile.growinganalytics), which cannot be had here:
// backs a SharedPreferences file up to the shared storage (LocalBackupStore) and restores it, so
// the ids survive a reinstall.
package com.youzan.mobile.growinganalytics

import android.content.SharedPreferences
import org.json.JSONObject
import java.io.File

private const val BACKUP_DIR = "growing_analytics"

/** Writes every entry of the prefs as JSON to the backup file named prefsName. */
internal fun persistPrefs(prefs: SharedPreferences, prefsName: String) {
    try {
        val store = LocalBackupStore(BACKUP_DIR)
        val dir = store.getBackupDir() ?: return
        File(dir, prefsName).createNewFile()
        val json = JSONObject()
        for ((key, value) in prefs.all) {
            if (value != null) json.put(key, value)
        }
        store.writeFile(prefsName, json.toString())
    } catch (e: Exception) {
        AnalyticsLogger.error(e.toString())
    }
}

/** Puts the entries of the backup file named prefsName back in the prefs, keeping their types. */
internal fun restorePrefs(prefs: SharedPreferences, prefsName: String) {
    try {
        val text = LocalBackupStore(BACKUP_DIR).readFile(prefsName) ?: return
        val json = JSONObject(text)
        val editor = prefs.edit()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            when (val value = json.get(key)) {
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Double -> editor.putFloat(key, value.toFloat())
                else -> editor.putString(key, value.toString())
            }
        }
        editor.apply()
    } catch (e: Exception) {
        AnalyticsLogger.error(e.toString())
    }
}
