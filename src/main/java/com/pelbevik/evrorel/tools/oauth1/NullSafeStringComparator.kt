/*
 * Orders strings lexicographically, treating null as the empty string.
 */
package com.pelbevik.evrorel.tools.oauth1

internal object NullSafeStringComparator : java.util.Comparator<String> {
    override fun compare(g1: String?, g2: String?): Int {
        return (g1 ?: "").compareTo(g2 ?: "")
    }

}
