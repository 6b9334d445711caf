/*
 * Fetches list pages over HTTP; for the first page it requests a preceding page and the requested
 * page at the same time, then hands the caller one merged result. Both requests report into a
 * shared synchronized list, while a background task polls that list until both results are present
 * or a time limit passes. It then posts exactly one callback to the main thread: the combined
 * items and total, the first failure's code and message, or a timeout. Pages after the first are
 * passed straight to loadPage.
 */
package com.pelbevik.evrorel.tools.list.datasource.paged;

import app.util.MainHandler;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页时合并前页与当前页的数据
 */
public abstract class MergedPageDataSource<T> extends HttpPagedDataSource<T> {

    /**
     * Only the first page takes the merged path. Subclasses supply the two loads through
     * loadPrecedingPage and loadPage.
     */
    @Override
    protected void fetchPage(PageInfo pageInfo, final HttpCallback<PageData<T>> callback) {
        if (pageInfo.isFirstPage()) {
            // The list is synchronized because the request callbacks add to it while the polling
            // thread reads its size and entries; capacity 2 matches the two expected results.
            final List<PageResult> results = Collections.synchronizedList(new ArrayList<PageResult>(2));
            loadPrecedingPage(new HttpCallback<PageData<T>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<T> pageData, int code, @Nullable String message, @Nullable Exception exception) {
                    // Inserting at index 0 keeps the preceding page first whatever the arrival
                    // order. If the current page arrives first the list is [current], and this
                    // insert makes it [preceding, current].
                    results.add(0, new PageResult(pageData, code, message));
                }
            });

            loadPage(pageInfo, new HttpCallback<PageData<T>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<T> pageData, int code, @Nullable String message, @Nullable Exception exception) {
                    // Appending puts the current page after the preceding one when that is already
                    // present; otherwise the later insert at index 0 still leaves it second.
                    results.add(new PageResult(pageData, code, message));
                }
            });
            //start wait
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    // Polls every 100 ms until both results exist or 20 000 ms have been counted,
                    // which is at most 200 sleeps. An interrupted sleep does not advance the
                    // counter.
                    long time = 0;
                    while (results.size() < 2 && time < 20 * 1000) {
                        try {
                            Thread.sleep(100);
                            time+=100;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (results.size() < 2) {
                        // 超时
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On timeout the caller gets null data, this fixed code, an empty
                                // message and no exception.
                                callback.onAfterUIThread(null, 2147483545, "", null);
                            }
                        });
                    } else {
                        // r1 is always the preceding page and r2 the current page, given the
                        // insert order above.
                        final PageResult r1 = results.get(0), r2 = results.get(1);
                        // Code 0 counts as success; the data is merged only when both requests
                        // succeeded. A null page or null item list adds nothing.
                        if (r1.code == 0 && r2.code == 0) {
                            final List<T> items = new ArrayList<>();
                            if (r1.data != null && r1.data.getPageDatas() != null) {
                                items.addAll(r1.data.getPageDatas());
                            }
                            if (r2.data != null && r2.data.getPageDatas() != null) {
                                items.addAll(r2.data.getPageDatas());
                            }
                            int totalCount = 0;
                            // The total is the sum of both totals, but only when the current page
                            // reports a positive total. For example, totals 5 and 40 give 45,
                            // while 5 and 0 give 0.
                            if (r2.data != null && r2.data.getTotalCount() > 0) {
                                totalCount = (r1.data != null ? r1.data.getTotalCount() : 0) + r2.data.getTotalCount();
                            }

                            final int finalTotalCount = totalCount;
                            MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onAfterUIThread(new PageData<>(items, finalTotalCount), 0, "", null);
                                }
                            });
                        } else {
                            // When both requests failed, the preceding page's code and message are
                            // the ones reported.
                            final PageResult failed = (r1.code == 0)?r2:r1;
                            MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onAfterUIThread(null, failed.code, failed.message, null);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            loadPage(pageInfo, callback);
        }
    }

    protected abstract void loadPrecedingPage(HttpCallback<PageData<T>> callback);

    protected abstract void loadPage(PageInfo pageInfo, HttpCallback<PageData<T>> callback);

    /**
     * Holds one request's outcome until the polling thread can combine the two; the exception
     * passed to the callback is not kept.
     */
    private class PageResult {
        PageData<T> data;
        int code;
        String message;

        public PageResult(PageData<T> data, int code, String message) {
            this.data = data;
            this.code = code;
            this.message = message;
        }
    }
}
