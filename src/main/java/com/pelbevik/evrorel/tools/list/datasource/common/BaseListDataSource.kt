/*
 * Feeds a paged list through the IAsyncDataSource contract: refreshData asks the subclass for the
 * first data set, and loadMore asks for page nextPage holding pageSize items. Each reply arrives
 * in an HttpCallback and goes to the ResponseSender as data or as an error. Both paths share
 * nextPage and hasMore, and a successful refresh resets them to page 1 and true. Each request
 * returns its own Handle, and once that handle is no longer running its callback drops the reply.
 */
package com.pelbevik.evrorel.tools.list.datasource.common

import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.shizhefei.mvc.IAsyncDataSource
import com.shizhefei.mvc.RequestHandle
import com.shizhefei.mvc.ResponseSender

/**
 * 列表数据源：刷新时取 loadRefreshData 的数据，之后按页（从第 1 页起）取 loadPageData，
 * 某页不足 pageSize 条即没有更多。刷新失败时改用 localDatas；刷新成功的数据交给 saveLocalDatas。
 */
abstract class BaseListDataSource<T> : IAsyncDataSource<List<T>> {

    abstract val pageSize: Short

    /**
     * Read only after a failed refresh; null means there is no fallback, so the error is sent
     * instead.
     */
    abstract val localDatas: List<T>?

    abstract fun saveLocalDatas(newDatas: MutableList<T>?)

    abstract fun loadRefreshData(listener: HttpCallback<PageData<T>>?)

    abstract fun loadPageData(pageInfo: PageInfo?, listener: HttpCallback<PageData<T>>?)

    private var nextPage: Short = 1
    private var hasMore = true

    private class Handle : RequestHandle {
        /**
         * Volatile so that a cancel from another thread is seen by the callback; the callback also
         * clears it, so isRunning turns false once a reply has been handled.
         */
        @Volatile
        var running = true

        override fun cancle() {
            running = false
        }

        override fun isRunning() = running
    }

    override fun refreshData(sender: ResponseSender<List<T>>): RequestHandle {
        val handle = Handle()
        loadRefreshData(object : HttpCallback<PageData<T>>() {
            override fun onAfterUIThread(result: PageData<T>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // A cancelled request, or one already answered, ignores this reply and leaves
                // nextPage and hasMore untouched.
                if (!handle.running) return
                handle.running = false
                if (resultCode == 0) {
                    val list = result?.pageDatas.orEmpty().toMutableList()
                    nextPage = 1
                    hasMore = true
                    saveLocalDatas(list)
                    sender.sendData(list)
                } else {
                    val local = localDatas
                    if (local != null) {
                        // While the cached list is shown, hasMore reports no further pages.
                        hasMore = false
                        sender.sendData(local)
                    } else {
                        // errorInfo may be null, which gives an exception with no message.
                        sender.sendError(e ?: Exception(errorInfo))
                    }
                }
            }
        })
        return handle
    }

    override fun loadMore(sender: ResponseSender<List<T>>): RequestHandle {
        val handle = Handle()
        loadPageData(PageInfo(nextPage, pageSize), object : HttpCallback<PageData<T>>() {
            override fun onAfterUIThread(result: PageData<T>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (!handle.running) return
                handle.running = false
                if (resultCode == 0) {
                    val list = result?.pageDatas.orEmpty()
                    nextPage++
                    hasMore = list.size >= pageSize
                    sender.sendData(list)
                } else {
                    sender.sendError(e ?: Exception(errorInfo))
                }
            }
        })
        return handle
    }

    override fun hasMore() = hasMore
}
