/*
 * Loads one user's dynamics page by page through DynamicApi and collects them in totalDatas.
 * loadNextPage and reLoadFirstPage start a request only when no other request is running. Every
 * response goes through gotResponseForObjArr, which applies it on the main thread, updates the
 * paging state in DynamicCondition and notifies the DataLoadListener. destroy nulls the condition
 * and the listener; after that, new loads are refused and late responses only clear the loading
 * flag.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户动态分页加载
 *
 */
public class UserDynamicDataLoader {
    /**
     * Shared paging state; it is null after destroy, and every entry point checks for that before
     * doing anything.
     */
    private DynamicCondition searchCondition;
    public LoadFirstPageListener loadFirstPageListener;

    private List<DynamicInfo> totalDatas = new ArrayList();//总数据列表
    /**
     * Set before each request and cleared only after its response has been handled, so each loader
     * has at most one request in flight.
     */
    private volatile boolean isLoading = false;
    private DataLoadListener listener;
    /**
     * Number of full pages appended since the last first-page response; a response for page
     * loadedPages + 1 counts as the next page.
     */
    private int loadedPages = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LoadFirstPageListener {
        void isFirsPage();
    }

    public UserDynamicDataLoader(long userId, DataLoadListener listener) {
        super();
        this.searchCondition = new DynamicCondition(userId);
        this.listener = listener;
    }

    public void destroy() {
        searchCondition = null;
        listener = null;
    }

    public int getLoadedPages() {
        return loadedPages;
    }

    public DynamicCondition getSearchCondition() {
        return searchCondition;
    }

    public synchronized List<DynamicInfo> getTotalDatas() {
        return totalDatas;
    }

    public void setLoadFirstPageListener(LoadFirstPageListener loadFirstPageListener) {
        this.loadFirstPageListener = loadFirstPageListener;
    }

    /**
     * Requests the condition's current page without advancing it; the index moves forward only in
     * the response handler, and only after a full page.
     */
    public synchronized void loadNextPage() {
        if (isLoading || searchCondition == null) {
            return;
        }
        final short page = searchCondition.getCurrPageIndex();
        isLoading = true;
        if (listener != null)
            listener.loadStart(page);
        DynamicApi.getCustomerDynamics(null,searchCondition.userId, searchCondition.pageInfo, 5, (byte) 3, new HttpCallback<PageData<DynamicInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<DynamicInfo> response, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                gotResponseForObjArr(page, (short) 0, errorCode, errorDesc, response == null ? null : response.getPageDatas());
            }
        });
    }

    public synchronized void reLoadFirstPage() {
        if (isLoading || searchCondition == null) {
            return;
        }
        // A fresh page-1 condition, so the shared paging state stays as it is until the response
        // arrives and resets it.
        final DynamicCondition firstCondition = this.searchCondition.cloneFirstPageCondition();
        final short page = firstCondition.getCurrPageIndex();
        isLoading = true;
        if (listener != null)
            listener.loadStart(page);
        if(loadFirstPageListener != null){
            loadFirstPageListener.isFirsPage();
        }
        DynamicApi.getCustomerDynamics(null,firstCondition.userId, firstCondition.pageInfo, 5, (byte) 3, new HttpCallback<PageData<DynamicInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<DynamicInfo> response, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                // 当前登录用户的第一页动态缓存到本地
                if (errorCode == 0 && response != null && response.getPageDatas() != null && firstCondition.userId == AuthManager.getInstance().getUserId()) {
                    SpUtils.saveMyDynamicList(response.getPageDatas());
                }
                gotResponseForObjArr(page, (short) 0, errorCode, errorDesc, response == null ? null : response.getPageDatas());
            }
        });
    }

    /**
     * Defers all work to the main looper, so changes to the list and paging state happen there
     * even though this method is synchronized on the loader.
     */
    public synchronized void gotResponseForObjArr(final short page, short pageType, final int errorCode, final String errorDesc, final List<DynamicInfo> dynamics) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (searchCondition == null) {
                    // 已销毁
                    isLoading = false;
                    return;
                }
                // Page 1 is always accepted; other pages are accepted only when they follow the
                // loaded ones. Example: with loadedPages at 2, page 3 is appended, while a late
                // page 2 is dropped and reported as an empty load.
                final boolean isThisPage = (searchCondition.isFirstPageIndex(page)
                        || loadedPages + 1 == page);
                LogUtil.d(getClass(), "AlbumTracksDataLoader gotResponseForObjArr  isThisPage = " + isThisPage + "  page = " + page);
                if (!isThisPage) {
                    isLoading = false;
                    if (listener != null)
                        listener.loadAPage(0);
                    return;
                }
                if (errorCode == 0) {
                    int requestedDatas = dynamics != null ? dynamics.size() : 0;
                    int totalLength = totalDatas.size();
                    synchronized (totalDatas) {
                        // A first-page result replaces everything: the list is emptied and paging
                        // returns to page 1.
                        if (searchCondition.isFirstPageIndex(page)) {
                            totalDatas.clear();
                            searchCondition.reset();
                            loadedPages = 0;
                        }
                        if (requestedDatas > 0) {
                            List<DynamicInfo> requestedDynamics = dynamics;
                            //防首页重复数据
                            int preSize = 10;//假定两页之间的数据连接处不会重复超过10条
                            Set<Long> latestDymIds = new HashSet<Long>(preSize);
                            if (!totalDatas.isEmpty()) {
                                for (int j = totalDatas.size() - 1; j >= 0 && j > totalDatas.size() - 1 - preSize; j--) {
                                    DynamicInfo dynamicInfo = totalDatas.get(j);
                                    latestDymIds.add(dynamicInfo.baseInfo.dynamicId);
                                }
                            }
                            for (DynamicInfo dynamic : requestedDynamics) {
                                // Items without baseInfo are never added, which keeps the id
                                // collection above from reading a null baseInfo.
                                if (dynamic.baseInfo != null && !latestDymIds.contains(dynamic.baseInfo.dynamicId)) {
                                    totalDatas.add(dynamic);
                                }
                            }

                            // Only a page of exactly ten raw items advances the index. A shorter
                            // page leaves the index in place, so the next call asks for the same
                            // page again and the id check drops the items already held.
                            if (requestedDatas == DynamicCondition.DATA_NUM_ONECE_LOAD) {
                                loadedPages++;
                                searchCondition.addCurrPageIndex();
                            }


                        }
                        // The count passed is the raw response size, taken before duplicates were
                        // skipped.
                        if (listener != null) {
                            listener.loadAPage(requestedDatas);
                            listener.dataChanged();
                            listener.loadFinished();
                        }
                    }
                } else {
                    // A failed request leaves the list and the paging state untouched; isLoading
                    // is still cleared below, so the next call can retry.
                    if (listener != null)
                        listener.loadFailed(errorCode, errorDesc);
                }
                isLoading = false;
            }
        });

    }

    /**
     * Paging parameters sent with each request: a PageInfo whose page size is fixed at
     * DATA_NUM_ONECE_LOAD and whose page index mirrors currPageIndex, starting at 1.
     */
    public class DynamicCondition {
        private PageInfo pageInfo;
        private short currPageIndex = 1;
        public long userId;

        public DynamicCondition(long userId) {
            this.userId = userId;
            initPageInfo();
        }

        private void initPageInfo() {
            if (pageInfo == null)
                pageInfo = new PageInfo();
            pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
            currPageIndex = 1;
            pageInfo.CurrPageIndex = currPageIndex;
        }

        public void addCurrPageIndex() {
            currPageIndex++;
            pageInfo.CurrPageIndex = currPageIndex;
        }

        /**
         * Returns a new page-1 condition for the same user instead of copying the current index.
         */
        public DynamicCondition cloneFirstPageCondition() {
            DynamicCondition condition = new DynamicCondition(userId);
            return condition;
        }

        public short getCurrPageIndex() {
            return currPageIndex;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public boolean isFirstPageIndex() {
            return currPageIndex == 1;
        }

        /**
         * Tests the argument, not this condition's own index.
         */
        public boolean isFirstPageIndex(short currPageIndex) {
            return currPageIndex == 1;
        }


        /**
         * Gives the same result as initPageInfo but requires pageInfo to exist already.
         */
        public void reset() {
            pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
            currPageIndex = 1;
            pageInfo.CurrPageIndex = currPageIndex;
        }

        /**
         * Serves as both the requested page size and the count that marks a page as full.
         */
        public static final short DATA_NUM_ONECE_LOAD = 10;
    }

}
