/*
 * Keeps the device id, user id, mobile number, first-launch flag and a set of context properties
 * in SharedPreferences taken from a Future, which is resolved on each access. Device and user ids
 * load lazily on first use, and load() creates and saves a random UUID device id with a timestamp
 * when none is stored. Context properties are one JSON object string under a single key, mapping
 * each record key to its JSON form, and every add or remove rereads, edits and rewrites the whole
 * string. All preference access goes through private helpers that synchronize on one lock and fall
 * back to defaults, or skip the write, when the preferences cannot be obtained.
 */
package com.youzan.mobile.growinganalytics

import android.content.SharedPreferences
import com.youzan.mobile.growinganalytics.model.KeyValueRecord
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

internal class PersistentIdentity(private val prefsFuture: Future<SharedPreferences>) {

    /**
     * Milliseconds since the epoch when the device id was created or first saved; 0 means not yet
     * set.
     */
    private var deviceId: String? = null
    private var userId: String? = null
    private var deviceIdTimestamp: Long = 0
    private var mobile: String? = null

    private var loaded: Boolean = false
    /**
     * Null until checkFirstLaunch first runs; after that the answer is fixed for the life of this
     * object.
     */
    private var hasLaunched: Boolean? = null

    private val lock = Any()

    fun clearContextProperties() {
        removePref(CONTEXT_PROPERTIES_KEY)
    }

    @Synchronized
    fun getContextProperties(): Map<String, KeyValueRecord>? {
        var contextObj: JSONObject? = null
        try {
            contextObj = JSONObject(getString(CONTEXT_PROPERTIES_KEY, null))
        } catch (ignored: Exception) {
        }
        if (contextObj != null) {
            val now = System.currentTimeMillis()
            return try {
                val records = LinkedHashMap<String, KeyValueRecord>()
                val expires = ArrayList<String>()
                val i = contextObj.keys()
                while (i.hasNext()) {
                    val key = i.next()
                    val contextObjItem = contextObj.getJSONObject(key)
                    if (contextObjItem != null) {
                        val keyValueRecord = KeyValueRecord.fromJson(contextObjItem)
                        if (keyValueRecord != null) {
                            // A record expires when its timestamp is non-zero and not after now.
                            // With now = 1000, timestamps 0 and 1500 are kept, while 1000 and 900
                            // are removed.
                            if (keyValueRecord.timestamp != 0L && keyValueRecord.timestamp <= now) {
                                expires.add(keyValueRecord.key)
                            } else {
                                records[keyValueRecord.key] = keyValueRecord
                            }
                        }
                    }
                }
                // Expired entries are deleted by record key, which matches the key
                // addContextProperty stored them under.
                removeContextProperties(expires)
                records
            } catch (e: Exception) {
                null
            }

        }
        return null
    }

    fun addContextProperty(props: KeyValueRecord) {
        var contextObj = JSONObject()
        try {
            // Falls back to an empty object when nothing is stored or parsing fails, so the first
            // add starts a fresh map; an existing key is overwritten.
            contextObj = JSONObject(getString(CONTEXT_PROPERTIES_KEY, null))
        } catch (ignored: Exception) {
        }

        contextObj.put(props.key, props.toJson())
        putValue(CONTEXT_PROPERTIES_KEY, contextObj.toString())
    }

    fun addContextProperties(props: List<KeyValueRecord>?) {
        if (props != null) {
            var contextObj: JSONObject
            try {
                // Same fallback as addContextProperty, and all records go out in a single
                // preference write.
                contextObj = JSONObject(getString(CONTEXT_PROPERTIES_KEY, null))
            } catch (ex: Exception) {
                contextObj = JSONObject()
            }
            for(prop in props){
                contextObj.put(prop.key,prop.toJson())
            }
            putValue(CONTEXT_PROPERTIES_KEY, contextObj.toString())
        }
    }

    fun removeContextProperty(key: String?) {
        if (key != null) {
            var contextObj: JSONObject? = null
            try {
                contextObj = JSONObject(getString(CONTEXT_PROPERTIES_KEY, null))
            } catch (ignored: Exception) {
            }
            // When the stored value is missing or unreadable there is nothing to remove, so
            // nothing is written.
            if (contextObj != null) {
                contextObj.remove(key)
                putValue(CONTEXT_PROPERTIES_KEY, contextObj.toString())
            }
        }
    }

    fun removeContextProperties(props: List<String>?) {
        if (props != null) {
            var contextObj: JSONObject? = null
            try {
                contextObj = JSONObject(getString(CONTEXT_PROPERTIES_KEY, null))
            } catch (ignored: Exception) {
            }
            if (contextObj != null) {
                for (key in props) {
                    contextObj.remove(key)
                }
                putValue(CONTEXT_PROPERTIES_KEY, contextObj.toString())
            }
        }
    }

    /**
     * A missing or blank stored id counts as absent, and a new UUID is then saved together with
     * the current time. A missing user id becomes an empty string.
     */
    private fun load() {
        deviceId = getString("device_id", "")
        userId = getString("user_id", "")
        deviceIdTimestamp = getLong("device_id_timestamp", 0L)
        if (deviceId.isNullOrBlank()) {
            deviceId = UUID.randomUUID().toString()
            deviceIdTimestamp = System.currentTimeMillis()
            saveDeviceId()
        }
        loaded = true
    }

    fun persist(prefsName: String) {
        getPrefs()?.let { untypedPrefs ->
            persistPrefs(untypedPrefs, prefsName)
        }
    }

    fun getDeviceIdTimestamp(): Long {
        if (!loaded) {
            load()
        }
        return deviceIdTimestamp
    }

    fun getDeviceId(): String {
        if (!loaded) {
            load()
        }
        return deviceId.orEmpty()
    }

    fun setUserId(userId: String) {
        if (!loaded) {
            load()
        }
        // load() runs first, so a device id is created and saved even when the user id is set
        // before any getter is called.
        this.userId = userId
        putValue("user_id", this.userId)
    }

    fun getUserId(): String {
        if (!loaded) {
            load()
        }
        return userId.orEmpty()
    }


    /**
     * Read from preferences on each call; empty when absent.
     */
    fun getMobile(): String = getString("mobile").orEmpty()

    fun setMobile(mobile: String) {
        this.mobile = mobile
        putValue("mobile", this.mobile)
    }

    fun setDeviceId(deviceId: String) {
        if (!loaded) {
            load()
        }
        // The earlier timestamp is kept, because saveDeviceId only stamps the time while it is
        // still 0.
        this.deviceId = deviceId
        saveDeviceId()
    }

    fun restorePersistent(prefsName: String) {
        getPrefs()?.let { untypedPrefs ->
            restorePrefs(untypedPrefs, prefsName)
        }
    }

    /**
     * Decided once per object: the result is true only when the stored flag is unset and this
     * first call is not from the background. After a fresh install, a first call with false
     * returns true and writes has_launched. A first call with true returns false for this object's
     * lifetime and leaves the flag unset, so a later object can still report a first launch.
     */
    fun checkFirstLaunch(isFromBackground: Boolean): Boolean {
        if (hasLaunched == null) {
            hasLaunched = if (getBoolean("has_launched", false)) {
                false
            } else {
                !isFromBackground
            }
        }
        // The flag is written again on every call while the answer is true.
        if (hasLaunched == true) {
            putValue("has_launched", true)
        }
        return hasLaunched ?: false
    }

    private fun getPrefs(): SharedPreferences? {
        return try {
            // Blocks until the preferences future completes. Failure or interruption yields null,
            // which every helper treats as having no preferences.
            prefsFuture.get()
        } catch (ignored: ExecutionException) {
            null
        } catch (e: InterruptedException) {
            null
        }
    }

    private fun removePref(key: String?) {
        if (key == null) return
        synchronized(lock) {
            val untypedPrefs = getPrefs() ?: return
            val editor = untypedPrefs.edit() ?: return
            editor.remove(key)
            editor.apply()
        }
    }

    private fun getString(key: String?, defaultValue: String? = null): String? {
        if (null == key) return defaultValue
        synchronized(lock) {
            val untypedPrefs = getPrefs() ?: return defaultValue
            return untypedPrefs.getString(key.orEmpty(), defaultValue)
        }
    }

    private fun getLong(key: String?, defaultValue: Long = -1L): Long {
        if (null == key) return defaultValue
        synchronized(lock) {
            val untypedPrefs = getPrefs() ?: return defaultValue
            return untypedPrefs.getLong(key.orEmpty(), defaultValue)
        }
    }

    private fun getBoolean(key: String?, defaultValue: Boolean = false): Boolean {
        if (null == key) return defaultValue
        synchronized(lock) {
            val untypedPrefs = getPrefs() ?: return defaultValue
            return untypedPrefs.getBoolean(key.orEmpty(), defaultValue)
        }
    }

    private fun putValue(key: String?, value: Any?) {
        // A null key or value is ignored, so passing null never clears a stored entry.
        if (key == null || value == null) return
        synchronized(lock) {
            val untypedPrefs = getPrefs() ?: return
            val editor = untypedPrefs.edit() ?: return
            // Any other type is stored as its toString() text, so a Double is saved as a string
            // and must be read back with getString.
            when (value) {
                is Int -> editor.putInt(key, value)
                is String -> editor.putString(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)

                else -> editor.putString(key, value.toString())
            }
            // apply() writes to disk in the background, but later reads on the same preferences
            // object see the change at once.
            editor.apply()
        }
    }

    private fun saveDeviceId() {
        putValue("device_id", this.deviceId)
        // A loaded non-zero timestamp is kept; only 0 is replaced with the current time.
        if (this.deviceIdTimestamp == 0L) {
            this.deviceIdTimestamp = System.currentTimeMillis()
        }
        putValue("device_id_timestamp", this.deviceIdTimestamp)
    }

    companion object {

        private const val CONTEXT_PROPERTIES_KEY = "context_properties"
    }
}
