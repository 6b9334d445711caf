package com.pelbevik.evrorel.tools.ui.fragment.heatmap

/**
 * Request parameter names and values for the area-pack list query (sort order and pack type).
 */
object HttpParams {
    const val P_ORDER_BY = "orderBy"
    const val P_ORDER_BY_COLUMN = "orderByColumn"
    const val P_TYPE = "type"
    const val V_DESC = "desc"
}
