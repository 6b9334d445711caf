/*
 * Each call returns a new PageInfo built from the short values 1 and 3.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import com.pelbevik.android.entity.output.PageInfo

object PageInfoProvider : Function0<PageInfo> {

    override fun invoke(): PageInfo = PageInfo(
        1.toShort(), 3.toShort()
    )

}
