/*
 * Fetches pages of track search results for one fixed SearckTrackInfo and caches each non-empty
 * page by its page number. loadPage notifies the listener, points a lazily created PageState at
 * the requested page and sends the request through UserAPI. The callback hands the outcome to
 * onPageLoaded, which posts to the main looper, stores the list and reports success or failure to
 * the listener. After detachListener, results are still cached but no listener is told. PageState
 * holds the PageInfo sent with each request, with a page size of 10 and pages counted from 1.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.SearckTrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class TrackSearchDataLoader {

    private PageState pager = null;
    private HashMap<Short, List<TrackSimpleInfo>> pageResults = new HashMap<>();

    private DataLoadListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public TrackSearchDataLoader(SearckTrackInfo searchInfo, DataLoadListener listener) {
        this.searchInfo = searchInfo;
        this.listener = listener;
    }

    /**
     * Returns the live map, not a copy, so callers see later pages as they are added.
     */
    public synchronized HashMap<Short, List<TrackSimpleInfo>> getPageResults() {
        return pageResults;
    }

    public void detachListener() {
        this.listener = null;
    }

    /**
     * Returns null for a page that was never loaded, failed, or came back empty, since only
     * non-empty lists are stored.
     */
    public List<TrackSimpleInfo> getPageData(short page) {
        return pageResults.get(page);
    }

    private SearckTrackInfo searchInfo;

    public synchronized void loadPage(final short pageIndex) {
        if (listener != null) {
            listener.loadStart(pageIndex);
        }
        if (pager == null) {
            pager = new PageState();
        }
        // Only CurrPageIndex changes here; the same PageInfo object is reused for every request.
        pager.getPageInfo().CurrPageIndex = pageIndex;
        UserAPI.searchTrackByKey(null, pager.getPageInfo(), searchInfo, new HttpCallback<PageData<TrackSimpleInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> data, int errorCode, @Nullable String desc, @Nullable Exception netError) {
                // A null response becomes a null list, which onPageLoaded counts as zero items;
                // the request id is always passed as 0.
                onPageLoaded(pageIndex, (short) 0, errorCode, desc, data == null ? null : data.getPageDatas());
            }

        });
    }

    // Delivers the result of a page request on the main thread
    private synchronized void onPageLoaded(final short page, final short iRequestId, final int errorCode, final String errorMsg, final List<TrackSimpleInfo> list) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(getClass(), "TrackMapSearchDataLoader gotResponseForObjArr  page = " + page);
                if (errorCode == 0) {
                    int num = 0;
                    if (list != null) {
                        num = list.size();
                    }
                    // An empty success is not cached but still reports loadAPage(0) to the
                    // listener.
                    if (num > 0) {
                        pageResults.put(page, list);
                    }
                    if (listener != null)
                        listener.loadAPage(num);
                } else {
                    if (listener != null)
                        listener.loadFailed(errorCode, errorMsg);
                }
            }
        });
    }


    public static class PageState {
        public static final short PAGE_SIZE = 10;
        private PageInfo pageInfo;
        /**
         * The field initializer sets the index to 1 before the constructor runs; initPage then
         * sets it again and builds the PageInfo, because none exists yet.
         */
        private short pageIndex = getFirstPageIndex();

        public PageState() {
            initPage();
        }

        private void initPage() {
            if (pageInfo == null) {
                pageIndex = getFirstPageIndex();

                pageInfo = createPageInfo();
            }
        }

        public short getFirstPageIndex() {
            return 1;
        }

        public void nextPage() {
            pageIndex++;
            pageInfo.CurrPageIndex = pageIndex;
        }

        public short getPageIndex() {
            return pageIndex;
        }

        public PageInfo createPageInfo() {
            pageInfo = new PageInfo();
            pageInfo.PageSize = PageState.PAGE_SIZE;
            pageInfo.CurrPageIndex = pageIndex;
            return pageInfo;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public boolean isFirstPage() {
            return pageIndex == getFirstPageIndex();
        }

        /**
         * Restores page 1 on the existing PageInfo without touching the cached results, which
         * clearResults empties separately.
         */
        public void reset() {
            pageInfo.PageSize = PageState.PAGE_SIZE;
            pageIndex = getFirstPageIndex();
            pageInfo.CurrPageIndex = pageIndex;
        }
    }

    public void clearResults() {
        pageResults.clear();
    }
}
