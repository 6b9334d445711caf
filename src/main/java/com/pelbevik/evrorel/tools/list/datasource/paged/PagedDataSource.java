/*
 * Implements a paginated async data source. refreshData loads page 1 and loadMore loads the page
 * after currentPage, each through loadPage, which calls the subclass's fetchPage and funnels the
 * reply into onPageLoaded. onPageLoaded owns the shared state: current page, hasMore, totalCount,
 * the loaded flag and the set of seen ids. It ignores cancelled or out-of-order replies, removes
 * items with repeated ids and sends the rest to the callback. A list from loadFromCache may be
 * shown before the first network reply. That list is reused when a refresh fails or the device is
 * offline. Non-empty page-1 results replace it and are handed to saveToCache on a background
 * thread.
 */
package com.pelbevik.evrorel.tools.list.datasource.paged;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.mvc.IAsyncDataSource;

import app.toast.ToastManager;
import app.util.AppContext;
import app.util.MainHandler;
import app.util.NetworkUtils;

import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PagedDataSource<T> implements IAsyncDataSource<List<T>> {
    /**
     * This stays 0 until the first successful page, so the first loadMore requests page 1.
     */
    protected short currentPage = 0;
    /**
     * This holds the size of the last accepted page after filterData, counted before duplicate ids
     * are removed.
     */
    protected short pageItemCount = 0;
    /**
     * This is set on the first successful page and not reset here. Once set, loadCache neither
     * starts nor delivers cached data.
     */
    protected volatile boolean loaded = false;
    protected volatile int totalCount = 0;
    protected volatile boolean cacheLoaded = false;
    protected List<T> cachedList = null;
    protected volatile boolean hasMore = true;
    /**
     * These are the ids already delivered since the last successful page 1. They are used to skip
     * repeats across pages.
     */
    private HashSet<String> loadedIds = new HashSet<>();

    protected abstract short getPageSize();

    // loads the page after the current one
    @Override
    public RequestHandle loadMore(final ResponseSender<List<T>> callback) throws Exception {
        // When there is nothing more, an empty list is sent and a null handle is returned instead
        // of making a request.
        if (hasMore){
            return loadPage((short)(currentPage+1), callback);
        }else {
            callback.sendData(new ArrayList<T>());
            return null;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean hasLoaded() {
        return loaded;
    }

    public int getTotalCount() {
        return totalCount;
    }

    // reloads from the first page, delivering cached data first if available
    @Override
    public RequestHandle refreshData(ResponseSender<List<T>> callback) throws Exception {

        // The cache read runs in the background on the same callback. If it finishes after the
        // network reply, it is suppressed by the loaded check.
        loadCache(callback);

        return loadPage((short)1, callback);
    }

    protected void loadCache(final ResponseSender<List<T>> callback) {
        // The cache is read at most while nothing has loaded and no cached list is held.
        if (!loaded && cachedList == null) {
            BoltsUtil.excuteInBackground(new Callable<List<T>>() {
                @Override
                public List<T> call() throws Exception {
                    return loadFromCache();
                }
            }, new Continuation<List<T>, Object>() {
                @Override
                public Object then(Task<List<T>> task) throws Exception {
                    List<T> data = task.getResult();
                    // An empty or null cache result is ignored, leaving cacheLoaded false.
                    if (data != null && data.size() > 0){
                        cacheLoaded = true;
                        // This is checked again because the network page may have arrived during
                        // the background read.
                        if (!loaded) {
                            callback.sendData(data);
                        }
                        // A list already stored by a successful refresh is not overwritten with
                        // older cached data.
                        if (cachedList == null){
                            cachedList = data;
                        }
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    protected RequestHandle loadPage(final short page, final ResponseSender<List<T>> callback) {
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
        // When offline, the reply comes from handleNoNetwork, and the handle is returned without a
        // fetch.
        if (handleNoNetwork(page, callback)) return cancelable;
        fetchPage(new PageInfo(page, getPageSize()), new OnResultTListener<PageData<T>>() {
            @Override
            public void onResponse(short requestId, int errorCode, String errorDesc, PageData<T> result) {
                onPageLoaded(cancelled, page, callback, result, errorCode, errorDesc);
            }
        });
        return cancelable;
    }

    protected void onPageLoaded(AtomicBoolean cancelled, final short page, final ResponseSender<List<T>> callback, @Nullable PageData<T> result, int errorCode, @Nullable String errorDesc) {
        if (cancelled != null && cancelled.get()) {
            return;
        }
        // A page of 0 or 1 counts as a refresh. Any other page is accepted only if it directly
        // follows currentPage. For example, with currentPage 2, a reply for page 3 is used, but a
        // late reply for page 2 is ignored.
        final boolean refresh = page <= 1;
        if (refresh || page == currentPage + 1) {
            // finish loading!
            if (errorCode == 0) {
                loaded = true;
                if (result !=null){
                    totalCount = result.getTotalCount();
                }
                if (result != null && result.getPageDatas() !=null && !result.getPageDatas().isEmpty()) {
                    // there is more if the result is full-filled
                    if (!refresh || result.getPageDatas().size() >= getPageSize()) {
                        hasMore = true;
                    } else {
                        if (totalCount > 0){
                            hasMore = result.getPageDatas().size() < totalCount;
                        }else {
                            hasMore = result.getPageDatas().size() >= getPageSize()/2;
                        }
                    }
                } else {
                    hasMore = false;
                }
                if (result != null){
                    // Filtering happens after hasMore is decided, so hasMore reflects the
                    // unfiltered page size.
                    result.setPageDatas(filterData(result.getPageDatas()));
                }
                currentPage = page;
                pageItemCount = (short)(result != null && result.getPageDatas() != null ? result.getPageDatas().size() : 0);
                // The ids are cleared only for page 1, before the dedup below. A refresh with page
                // 0 keeps the old ids.
                if (currentPage == 1) {
                    loadedIds.clear();
                }
                List<T> finalResult = new LinkedList<T>();
                if (result != null && result.getPageDatas() != null && result.getPageDatas().size() > 0) {
                    for (T data : result.getPageDatas()) {
                        // Items with a non-empty DataId id are kept only the first time that id is
                        // seen. For example, a later page repeating id "a" loses that item. Items
                        // without an id, or not implementing DataId, are always kept.
                        if (data instanceof DataId){
                            DataId dataId = (DataId) data;
                            if (dataId.getId() != null && !dataId.getId().isEmpty()) {
                                String id = dataId.getId();
                                if (!loadedIds.contains(id)){
                                    finalResult.add(data);
                                    loadedIds.add(id);
                                }
                            } else {
                                finalResult.add(data);
                            }
                        }else {
                            finalResult.add(data);
                        }
                    }
                }
                callback.sendData(finalResult);
            } else {
                // A failed refresh still sends data, either the cached list or an empty one, so
                // the list stays usable. A failed later page reports an error. Both cases show a
                // toast.
                if (refresh){
                    callback.sendData(cachedList != null ? cachedList : new LinkedList<T>());
                }else {
                    callback.sendError(new Exception(ErrorCodeUtil.getErrorMessage(errorDesc, errorCode)));
                }
                ToastManager.showText(ErrorCodeUtil.getErrorMessage(errorDesc, errorCode), true);
            }
            // This runs whether or not errorCode was 0. A non-empty page-1 list, filtered but
            // before id dedup, becomes cachedList and is saved off the calling thread.
            if (refresh && result != null && result.getPageDatas() != null && !result.getPageDatas().isEmpty()){
                cachedList = result.getPageDatas();
                final List<T> finalList = result.getPageDatas();
                BoltsUtil.excuteInBackground(new Runnable() {
                    @Override
                    public void run() {
                        saveToCache(finalList);
                    }
                });
            }
        }
    }

    protected boolean handleNoNetwork(final short page, final ResponseSender<List<T>> callback) {
        // This posts a reply after 100 ms and returns true so that loadPage skips the fetch. A
        // refresh gets cachedList or an empty list, other pages get an empty list, and in every
        // case a network toast is shown.
        if(!NetworkUtils.isUseable()){
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    boolean refresh = page <= 1;
                    if (cacheLoaded){
                        if (refresh){
                            callback.sendData(cachedList != null ? cachedList : new LinkedList<T>());
                        }else {
                            callback.sendData(new LinkedList<T>());
                        }
                    }else {
                        if (refresh){
                            callback.sendData(cachedList != null ? cachedList : new LinkedList<T>());
                        }else {
                            callback.sendData(new LinkedList<T>());
                        }
                    }
                    ToastManager.showText(AppContext.getContext().getString(R.string.network_abnormal_text), false);
                }
            }, 100);
            return true;
        }
        return false;
    }

    /**
     * This hook returns the page unchanged here. Subclasses can override it to drop items before
     * dedup, caching and delivery.
     */
    protected List<T> filterData(List<T> pageDatas) {
        return pageDatas;

    }

    /**
     * Implementations must call the listener for every page they want delivered. If they never
     * call it, the callback receives nothing.
     */
    protected abstract void fetchPage(PageInfo pageInfo, OnResultTListener<PageData<T>> listener);

    protected abstract void saveToCache(List<T> datas);

    /**
     * This is called on a background thread. Returning null or an empty list means no cached data
     * is shown.
     */
    protected abstract List<T> loadFromCache();
}
