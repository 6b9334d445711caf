/*
 * Supplies a function object that, on each call, creates a new CitySearchAdapter bound to the
 * given host and Context.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context

/**
 * 创建城市搜索列表的适配器
 */
class CitySearchAdapterFactory(private val owner: CityDialogHost, private val context: Context): () -> CityDialogHost.CitySearchAdapter {
    override fun invoke() = owner.CitySearchAdapter(context)
}
