/*
 * Delegates a property to one entry of the private SharedPreferences file named after the package
 * plus _preferences, so reading or assigning the property goes straight to storage. Each access
 * branches on the runtime type, of default when reading and of the new value when writing.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's shared preferences under key; default gives both the value read
 * while nothing is stored and the type (Int, Long, Float, Boolean or String).
 */
class Preference<T : Any>(private val context: Context, private val key: String, private val default: T) : ReadWriteProperty<Any, T> {

    /**
     * Opened lazily on first access, so creating the delegate does not touch storage.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T = with(prefs) {
        // The branch follows the type of default, not of the stored entry. An entry of another
        // type under the same key makes the SharedPreferences getter throw ClassCastException.
        when (default) {
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is Boolean -> getBoolean(key, default)
            is String -> getString(key, default)
            else -> throw IllegalArgumentException("unsupported preference type")
        } as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        with(prefs.edit()) {
            when (value) {
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("unsupported preference type")
            }
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after the assignment already sees the new value.
            apply()
        }
    }
}
