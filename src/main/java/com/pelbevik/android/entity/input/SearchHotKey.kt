/*
 * Holds one search keyword and its id; id starts 0, keyword null.
 */
package com.pelbevik.android.entity.input

class SearchHotKey {
    var id: Long = 0
    var keyword: String? = null
}
