/*
 * Lists cellular network generations, plus NONE and UNKNOWN for other states.
 */
package com.pelbevik.evrorel.tools.business.models

enum class CellularNetworkType {
    NONE,
    TYPE_2G,
    TYPE_3G,
    TYPE_4G,
    TYPE_5G,
    UNKNOWN,
}
