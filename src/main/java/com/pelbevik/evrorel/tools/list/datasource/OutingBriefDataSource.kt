/*
 * Supplies pages of OutingBriefInfo for the outingId given at construction, 20 per page, with no
 * caching.
 */
package com.pelbevik.evrorel.tools.list.datasource

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi

class OutingBriefDataSource(val outingId: Long) : HttpPagedDataSource<OutingBriefInfo>() {
    override fun fetchPage(info: PageInfo?, listener: HttpCallback<PageData<OutingBriefInfo>>) {
        // outingId goes in as getBriefListByUid's first argument; the cast only makes the
        // callback's PageData type argument nullable and, being an unchecked generic cast, adds no
        // runtime check.
        OutingApi.getBriefListByUid(outingId,info,listener as HttpCallback<PageData<OutingBriefInfo>?>)
    }

    override fun saveToCache(list: MutableList<OutingBriefInfo>?) {
    }

    override fun loadFromCache(): MutableList<OutingBriefInfo>? {
        return null
    }

    override fun getPageSize(): Short {
        return 20
    }
}
