/*
 * Loads the current user's interest points page by page through UserAPI, accumulates them in one
 * list and reports progress to a DataLoadListener. loadNextPage and reLoadFirstPage each refuse to
 * start while isLoading is set. Otherwise they set it, call loadStart and send a request whose
 * callback passes the result to gotResponseForObjArr. That method drops stale pages, reports
 * failures, filters duplicates, appends new items and clears isLoading. After a full page it also
 * advances the page index held in the shared InterestPointSearchCondition, so the next
 * loadNextPage asks for the following page.
 */
package com.pelbevik.evrorel.tools.business.models.interestpointclaud;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @Description: 共享兴趣点数据加载
 */
public class InterestPointDataLoader {

    /**
     * 搜索条件
     */
    private InterestPointSearchCondition searchCondition;
    /**
     * 是否正在加载
     */
    private volatile boolean isLoading = false;

    /**
     * 点集合
     */
    private List<InterestPoint> totalDatas = new ArrayList<>();
    /**
     * 已加载页
     */
    private short loadedPages = 0;

    /**
     * 加载监听器
     */
    private DataLoadListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造函数
     */
    public InterestPointDataLoader(InterestPointSearchCondition searchCondition,
                                   DataLoadListener listener) {
        this.searchCondition = searchCondition;
        this.listener = listener;
    }

    /**
     * 数据加载响应
     */
    private synchronized void gotResponseForObjArr(final short page, List<InterestPoint> dataArr,
                                                   final int errorCode, String errorMsg, Exception exp){
        // A first-page response is always accepted; any other page only when it is the one after
        // the last counted page, e.g. loadedPages 2 and currPageIndex 3. Because of
        // short-circuiting, getCurrPageIndex is not read for page 1.
        boolean isThisPage = InterestPointSearchCondition.isFirstPageIndex(page) || loadedPages + 1 == searchCondition.getCurrPageIndex();
        LogUtil.d(getClass(),"InterestPointSearchDataLoader gotResponseForObjArr  isThisPage = " + isThisPage + "  page = " + page);
        // The list and the page counters are left untouched here; loadAPage(0) only lets the
        // listener close its loading state.
        if(!isThisPage || searchCondition == null){//不是这个页面传来的数据返回
            isLoading = false;//标记不加载，以便能再次加载
            if(listener != null)
                listener.loadAPage(0);//回调加载了0项，表示不加载，仅关闭加载状态
            return;
        }
        // Nothing is appended and the page index does not move, so the next loadNextPage requests
        // the same page again.
        if(errorCode != 0 || dataArr == null){//有错误
            if(listener != null)
                listener.loadFailed(errorCode, errorMsg);
            isLoading = false;//标记不加载，以便能再次加载
            return;
        }
        int oneceCount = (dataArr==null)?0:dataArr.size();
        // A successful first page, even an empty one, replaces everything: it empties the list and
        // puts the condition and loadedPages back to page 1.
        if(InterestPointSearchCondition.isFirstPageIndex(page)){//如果是加载第一页
            totalDatas.clear();
            if(searchCondition != null)
                searchCondition.reset();
            loadedPages = 0;
        }
        int loadedSize = 0;
        if(oneceCount > 0){//收到数据
            // Ids are collected only from the last DATA_NUM_ONECE_LOAD (30) items, e.g. with 75
            // items from index 74 down to 45. An older duplicate would not be caught.
            HashSet<Object> oldIdSets = new HashSet<>(InterestPointSearchCondition.DATA_NUM_ONECE_LOAD);
            if(!totalDatas.isEmpty()){//如果已经有数据，则过滤重复
                for(int i = totalDatas.size()-1; i >=0 && i > totalDatas.size() - 1 - InterestPointSearchCondition.DATA_NUM_ONECE_LOAD; i--)
                    oldIdSets.add(totalDatas.get(i).id);
            }
            // loadedSize counts only the items actually added, so the listener receives the count
            // after filtering.
            for(InterestPoint detail : dataArr)
                if(!oldIdSets.contains(detail.id)){//不存在相同id的才添加，过滤掉重复的
                    totalDatas.add(detail);
                    loadedSize++;
                }

            // The raw response size decides paging, not loadedSize, so a full page of duplicates
            // still advances. A short page leaves the index unchanged, and the next call
            // re-requests that page.
            if(oneceCount == InterestPointSearchCondition.DATA_NUM_ONECE_LOAD){//如果加载的数据刚好填满一页数据，则认为可以接着加载下页
                loadedPages++;
                searchCondition.addCurrPageIndex();//比目前已加载页大一
            }
        }
        if(listener != null)
            listener.loadAPage(loadedSize);
        // This is cleared after loadAPage, so a loadNextPage made from inside that callback sees
        // isLoading still true and returns at once.
        isLoading = false;//标记不加载，以便能再次加载
    }

    /**
     * 销毁
     */
    public void destroy(){
        // Later responses still update the list but notify no one.
        listener = null;
    }

    /**
     * 获取累计的数据
     */
    public synchronized List<InterestPoint> getTotalDatas(){
        // The live list is returned, and later responses keep changing it under the caller.
        return totalDatas;
    }

    /**
     * 加载下页，初始化时调用一次，即可加载第一页数据
     */
    public synchronized void loadNextPage(){
        if(isLoading || searchCondition == null)
            return;
        // The page is captured before the request so the response can be checked against the index
        // that was current when it was sent.
        final short page = (short) searchCondition.getCurrPageIndex();
        isLoading = true;
        if(listener != null)
            listener.loadStart(page);
        // The condition's stored PageInfo is sent, and addCurrPageIndex keeps it in step with the
        // counter. If no type is set, the type id -1 is cast to byte.
        UserAPI.reqMyInterestPointList(null, (byte) searchCondition.getSearchTypeId(), searchCondition.getSearchKey(), searchCondition.getPageInfo(), new HttpCallback<PageData<InterestPoint>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<InterestPoint> pageData, int errorCode, @Nullable String errorDesc, @Nullable Exception exp) {
                gotResponseForObjArr(page, pageData == null ? null : pageData.getPageDatas(), errorCode, errorDesc, exp);
            }
        });
    }

    /**
     * 重新加载第一页
     */
    public synchronized void reLoadFirstPage(){
        if(isLoading || searchCondition == null)
            return;

        // getFirstPageInfo replaces the condition's stored PageInfo with a page-1 one.
        // currPageIndex itself is only reset when the response arrives.
        PageInfo pageInfo = searchCondition.getFirstPageInfo();
        final short page = pageInfo.CurrPageIndex;
        isLoading = true;
        if(listener != null)
            listener.loadStart(page);
        UserAPI.reqMyInterestPointList(null, (byte) searchCondition.getSearchTypeId(), searchCondition.getSearchKey(), pageInfo, new HttpCallback<PageData<InterestPoint>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<InterestPoint> pageData, int errorCode, @Nullable String errorDesc, @Nullable Exception exp) {
                gotResponseForObjArr(page, pageData == null ? null : pageData.getPageDatas(), errorCode, errorDesc, exp);
            }
        });
    }
}
