/*
 * Classifies the running app by a substring test on its package name.
 */
package com.pelbevik.evrorel.tools.utils

import app.util.AppContext as AppContextHolder

object VersionUtil {

    fun isOverseasVersion(): Boolean {
        val packageName = AppContextHolder.getContext().packageName
        // Substring match, so any package containing this text counts, not only exact equality.
        return packageName.contains("com.alltracks")
    }
}
