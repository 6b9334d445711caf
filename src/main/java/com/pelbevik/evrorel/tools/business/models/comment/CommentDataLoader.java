/*
 * Loads track comments page by page through AlbumRequests and keeps them in one list for a
 * listener. loadNextPage and reLoadFirstPage start a request only when none is in flight, and call
 * loadStart. Each reply goes through gotResponseForObjArr, which posts its work to the main
 * thread. There a reply is used only if it is for the first page or the next expected page; it is
 * filtered against recent ids, appended and reported before isLoading clears. destroy detaches the
 * condition and the listener, so later requests and replies are dropped.
 */
package com.pelbevik.evrorel.tools.business.models.comment;

import android.os.Handler;
import android.os.Looper;

import com.pelbevik.android.entity.input.TrackComment;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.login.business.user.AlbumRequests;
import com.pelbevik.evrorel.tools.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CommentDataLoader {

    /**搜索条件**/
    CommentSearchCondition searchCondition;

    /**数据加载监听**/
    DataLoadListener listener;

    /**是否正在加载数据**/
    volatile boolean isLoading = false;

    /**总数据**/
    List<TrackComment> totalDatas = new ArrayList<>();
    /**已加载总页数**/
    short loadedPages = 0;

    public CommentDataLoader(CommentSearchCondition searchCondition, DataLoadListener listener) {
        this.searchCondition = searchCondition;
        this.listener=listener;
    }

    /**
     * After this, both load methods return at once, and a reply still in flight only clears
     * isLoading without touching the list or the listener.
     */
    public void destroy(){
        searchCondition=null;
        listener = null;
    }

    /**
     * 有新评论
     */
    public void haveNewComment(){
        // A page shorter than 10 leaves the page index unchanged, so this asks for that same page
        // again. The tail-id filter then drops the comments already held, and only new ones are
        // appended.
        loadNextPage();
    }

    /**
     * 获取评论总数据集
     */
    public synchronized List<TrackComment> getTotalDatas(){
        // Returns the live list that replies append to on the main thread, not a copy.
        return totalDatas;
    }

    /**
     * 重新加载第一页数据
     */
    public synchronized void reLoadFirstPage(){
        // A call made while a request is pending, or after destroy, is ignored, not queued.
        if(isLoading || searchCondition ==null){
            return;
        }
        // The clone carries the first-page index, so the live condition is left alone until the
        // reply. The handler then clears the list and calls reset on the live condition.
        final CommentSearchCondition temCondition = searchCondition.cloneFirstPageCondition();
        final short page=temCondition.getCurrPageIndex();
        isLoading=true;
        if(listener !=null){
            listener.loadStart(page);
        }
        AlbumRequests.requestComments(temCondition, new AlbumRequests.ResponseCallback() {
            @Override
            public void onResponseForObjArr(short flag, int resultId, String responseReason, Object[]... response) {
                super.onResponseForObjArr(flag, resultId, responseReason, response);
                gotResponseForObjArr(page, flag, resultId, responseReason, response);
            }

        });
    }

    /**
     * 加载下一页数据
     */
    public synchronized void loadNextPage(){
        if(isLoading || searchCondition==null){
            return;
        }
        // The index is captured now because the condition may advance before the reply arrives.
        // The handler compares this captured value with loadedPages.
        final short page = searchCondition.getCurrPageIndex();
        isLoading = true;
        if(listener != null){
            listener.loadStart(page);
        }
        AlbumRequests.requestComments(searchCondition, new AlbumRequests.ResponseCallback() {
            @Override
            public void onResponseForObjArr(short flag, int resultId, String responseReason, Object[]... response) {
                super.onResponseForObjArr(flag, resultId, responseReason, response);
                gotResponseForObjArr(page, flag, resultId, responseReason, response);
            }

        });
    }

    /**
     * Can be called from any thread. The body is posted, so state changes and listener calls
     * happen on the main thread in the order they were posted.
     */
    public synchronized void gotResponseForObjArr(final short page, short flag, final int resultId, final String responseReason, final Object[]... response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // destroy has run: the reply is discarded, but isLoading is still cleared so the
                // flag is not left set.
                if (searchCondition == null) {
                    isLoading = false;
                    return;
                }
                // Example: with loadedPages 2, only a reply for page 3 or a first-page reply is
                // applied. A late reply for page 2 is reported as zero new items.
                boolean isThisPage = CommentSearchCondition.isFirstPageIndex(page) || loadedPages+1==page;
                LogUtils.log(getClass(),"CommentDataLoader gotResponseForObjArr  isThisPage = " + isThisPage + "  page = " + page);
                if(!isThisPage) {
                    isLoading = false;
                    if (listener != null) {
                        listener.loadAPage(0);
                    }
                }else {
                    int size=0;
                    if (resultId == 0) {
                        // A successful reply carries the comment array at index 0. A null array
                        // counts as an empty page.
                        TrackComment[] dts = (TrackComment[]) response[0];
                        size=dts!=null?dts.length:0;
                        synchronized (totalDatas){
                            // A first-page reply restarts paging: the list, the condition and
                            // loadedPages go back to their start even when the page is empty.
                            if(CommentSearchCondition.isFirstPageIndex(page)){//加载着第一页
                                totalDatas.clear();
                                searchCondition.reset();
                                loadedPages = 0;
                            }
                            if(size>0){
                                List<TrackComment> addedData=Arrays.asList(dts);
                                //检查重复的评论，如果有相同的则过滤掉
                                //此处检查stopWidth的原因主要是保证只检测尾部与最新下载后的数据是否存在
                                int stopWidth = 10;
                                HashSet<Long> tempIdSet = new HashSet<>(stopWidth);
                                if(!totalDatas.isEmpty()) {
                                    for (int i = totalDatas.size() - 1; i >= 0; i--) {
                                        // Gathers the ids of at most the last 10 held comments.
                                        // For example, with 25 held the test is i > 14, so i runs
                                        // from 24 down to 15.
                                        if (i > totalDatas.size() - 1 - stopWidth) {
                                            tempIdSet.add(totalDatas.get(i).trackCommentId);
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                List<TrackComment> tempDatas=new ArrayList<>();
                                // size is recounted so the listener receives the number actually
                                // added after duplicates are dropped.
                                size=0;
                                for(TrackComment del:addedData){
                                    if(!tempIdSet.contains(del.trackCommentId)){
                                        tempDatas.add(del);
                                        size++;
                                    }
                                }
                                //下载的数据倒序后加入到totalDatas里面
                                Collections.reverse(tempDatas);
                                totalDatas.addAll(tempDatas);
                                // Paging advances only on a full page of 10 raw items, counted
                                // before filtering. A shorter page is requested again next time.
                                if(dts.length==10){
                                    loadedPages++;
                                    searchCondition.addCurrPageIndex();
                                }
                            }
                            if (listener != null) {
                                listener.loadAPage(size);
                            }
                        }
                    } else if (listener != null) {
                        listener.loadFailed(resultId, responseReason);
                    }
                    // Cleared only after the list and the listener are updated, so no new request
                    // can start partway through an update.
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Bound to the main looper, so every reply handler and every loadAPage or loadFailed call runs
     * on the main thread. loadStart runs on the caller's thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
}
