/*
 * Holds PREFS_NAME, a constant string naming a preferences file.
 */
package com.pelbevik.evrorel.tools.utils

object KtConst {
    val PREFS_NAME = "com.pelbevik.evrorel.tools.prefs"
}
