// Stand-in for growing-analytics (com.youzan.mobile.growinganalytics), which cannot be had here:
// the SDK's event tables.
package com.youzan.mobile.growinganalytics

internal enum class Table(val tableName: String) {
    EVENTS("events"),
    CRASH("crash"),
    PROF("prof")
}
