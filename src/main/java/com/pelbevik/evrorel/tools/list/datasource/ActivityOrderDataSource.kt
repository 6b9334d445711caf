/*
 * Supplies pages of ActivityOrderInfo by passing each page request to
 * BusinessActivityApi.getMyOrderList with a fixed first argument of 0, asking for 20 items per
 * page. Nothing is cached: saveToCache ignores its list and loadFromCache always returns null.
 */
package com.pelbevik.evrorel.tools.list.datasource

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource

import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi

class ActivityOrderDataSource : HttpPagedDataSource<ActivityOrderInfo>(){
    override fun fetchPage(info: PageInfo?, listener: HttpCallback<PageData<ActivityOrderInfo>>) {
        BusinessActivityApi.getMyOrderList(0,info, listener)
    }

    override fun saveToCache(list: MutableList<ActivityOrderInfo>?) {
    }

    override fun loadFromCache(): MutableList<ActivityOrderInfo>? {
        return null
    }

    override fun getPageSize(): Short {
        return 20
    }

}
