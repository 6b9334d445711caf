/*
 * Reads Android system properties through reflection. The android.os.SystemProperties class is
 * looked up once, when the object is first used, and its static get(String) method is kept in a
 * field. Both get operators call that stored method and swallow any exception, so callers never
 * see a failure. They differ only in what they return when the method is absent, the call fails or
 * the value is missing.
 */
package com.pelbevik.evrorel.tools.utils.notch

import java.lang.reflect.Method

object SystemProperties{
    /**
     * 反射取得 android.os.SystemProperties 的 get(String) 方法
     */
    private val getStringProperty: Method? = obtainStringMethod()

    private fun obtainStringMethod(): Method? {
        val clz = getClass("android.os.SystemProperties")
        return getMethod(clz)
    }

    /**
     * Tries Class.forName first and falls back to the system class loader; it gives null if
     * neither finds the class, which leaves the stored method null.
     */
    private fun getClass(name: String): Class<*>? {
        try {
            return Class.forName(name)
        } catch (e: ClassNotFoundException) {
        }

        try {
            return ClassLoader.getSystemClassLoader().loadClass(name)
        } catch (e: ClassNotFoundException) {
        }

        return null
    }

    private fun getMethod(clz: Class<*>?): Method? {
        var method: Method? = null
        if (clz != null) {
            try {
                method = clz.getMethod("get", String::class.java)
            } catch (e: Exception) {
            }

        }
        return method
    }

    /**
     * Get the value for the given key.
     */
    operator fun get(key: String): String {
        // Stays empty when the method is null, the call throws or the property comes back null;
        // otherwise the trimmed value replaces it.
        var value = ""
        try {
            val result = getStringProperty?.invoke(null, key) as String?
            if (result != null) {
                value = result.trim()
            }
        } catch (ignored: Exception) {
        }


        return value
    }

    /**
     * Get the value for the given key.
     */
    operator fun get(key: String, def: String?): String? {
        var value: String? = def
        try {
            val result = getStringProperty?.invoke(null, key) as String?
            if (!result?.trim().isNullOrEmpty()) {
                value = result!!.trim()
            }

        } catch (ignored: Exception) { // ignored
        }

        return value
    }

}
