/*
 * Supplies pages of MoneyRecord from WalletProxy.queryWithdrawRecords, 10 per page. Unlike the
 * other sources here, fetchPage accepts a nullable callback and hands it on unchanged. Nothing is
 * cached: saving ignores the list and loading always returns null.
 */
package com.pelbevik.evrorel.tools.list.datasource

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource

import com.pelbevik.android.entity.input.MoneyRecord
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy

class MoneyRecordDataSource: HttpPagedDataSource<MoneyRecord>() {
    override fun fetchPage(info: PageInfo?, callback: HttpCallback<PageData<MoneyRecord>>?) {
        WalletProxy.queryWithdrawRecords(info, callback)
    }

    override fun saveToCache(list: MutableList<MoneyRecord>?) {
    }

    override fun loadFromCache(): MutableList<MoneyRecord>? {
        return null
    }

    override fun getPageSize(): Short {
        return 10
    }

}
