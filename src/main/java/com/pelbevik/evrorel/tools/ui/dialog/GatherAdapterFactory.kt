/*
 * Supplies a function object that creates a new GatherAdapter from the host and Context.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context

/**
 * 创建集合列表的适配器
 */
class GatherAdapterFactory(private val owner: GatherDialogHost, private val context: Context): () -> GatherDialogHost.GatherAdapter {
    override fun invoke() = owner.GatherAdapter(context)
}
