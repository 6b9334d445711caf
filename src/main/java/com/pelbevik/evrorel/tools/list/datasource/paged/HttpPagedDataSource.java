/*
 * Adapts PagedDataSource for subclasses whose APIs report through HttpCallback. loadPage is
 * overridden so that the HttpCallback form of fetchPage is called, and its reply is routed into
 * the shared onPageLoaded. The listener-style fetchPage is therefore never used.
 */
package com.pelbevik.evrorel.tools.list.datasource.paged;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HttpPagedDataSource<T> extends PagedDataSource<T> {

    protected abstract void fetchPage(PageInfo pageInfo, HttpCallback<PageData<T>> callback);

    @Override
    protected RequestHandle loadPage(final short page, final ResponseSender<List<T>> callback) {
        // This flag is set by the returned handle's cancle. onPageLoaded checks it and drops the
        // reply without touching paging state.
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        RequestHandle cancelable = new RequestHandle() {
            @Override
            public void cancle() {
                cancelled.set(true);
            }

            @Override
            public boolean isRunning() {
                return false;
            }
        };
        // When the network is unusable, no request is made, and handleNoNetwork answers the
        // callback after a short delay.
        if (handleNoNetwork(page, callback)) return cancelable;
        fetchPage(new PageInfo(page, getPageSize()), new HttpCallback<PageData<T>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<T> result, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                onPageLoaded(cancelled, page, callback, result, errorCode, errorDesc);

            }
        });
        return cancelable;
    }

    /**
     * This body is empty because loadPage in this class never calls the listener-style fetchPage.
     */
    @Override
    protected void fetchPage(PageInfo pageInfo, OnResultTListener<PageData<T>> listener) {

    }
}
