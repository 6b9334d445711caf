// Stand-in for growing-analytics (com.youzan.mobile.growinganalytics), which cannot be had here:
// the column names of the SDK's event tables.
package com.youzan.mobile.growinganalytics

internal object Columns {
    const val ID = "_id"
    const val CONTENT = "content"
    const val TIMESTAMP = "timestamp"
    const val FIELD_A = "field_a"
    const val FIELD_B = "field_b"
    const val FIELD_C = "field_c"
}
