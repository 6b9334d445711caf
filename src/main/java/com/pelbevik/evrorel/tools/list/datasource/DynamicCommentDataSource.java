/*
 * Loads the comments on one target a page at a time from PositionHttpApi, ten per page, with no
 * caching. Unlike the HTTP-only sources, it builds its own HttpCallback. On success it first
 * reports the server's total comment count through TotalCountCallback and then hands the page to
 * the result listener. On failure the listener gets the error code and description with a null
 * page.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;

import java.util.List;

/**
 * 动态评论
 */
public class DynamicCommentDataSource extends PagedDataSource<DynamicCommentInfo> {

    /**
     * Passed through to the comment request and used only when fetching.
     */
    private Context context;
    /**
     * Id of the commented target. Values of zero or below skip the request entirely.
     */
    private long commentTargetId;

    /**
     * Receives the total count that the server reports with each successful page, kept apart from
     * the page items.
     */
    public interface TotalCountCallback {
        void onTotalCount(int totalCount);
    }

    /**
     * May be null, in which case the total count is not reported.
     */
    private TotalCountCallback totalCountListener;

    public DynamicCommentDataSource(Context context, long commentTargetId, TotalCountCallback totalCountListener) {
        this.context = context;
        this.commentTargetId = commentTargetId;
        this.totalCountListener = totalCountListener;
    }

    @Override
    protected void saveToCache(List<DynamicCommentInfo> list) {

    }

    @Override
    protected List<DynamicCommentInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<DynamicCommentInfo>> resultListener) {
        if (commentTargetId <= 0) {
            return;
        }
        HttpCallback<PageData<DynamicCommentInfo>> callback = new HttpCallback<PageData<DynamicCommentInfo>>() {

            @Override
            public void onAfterUIThread(@Nullable PageData<DynamicCommentInfo> pageData, int errorCode, @Nullable String errorDesc,
                    @Nullable Exception e) {
                // Error code 0 marks success. Any other code takes the failure branch below.
                if (errorCode == 0) {
                    if (pageData != null) {
                        // The total is reported on every successful page, before the items are
                        // delivered, so a listener sees the count change before the list does.
                        if (totalCountListener != null) {
                            totalCountListener.onTotalCount(pageData.getTotalCount());
                        }
                        List<DynamicCommentInfo> list = pageData.getPageDatas();
                        if (resultListener != null && list != null)
                            resultListener.onResponse((short) 0, errorCode, errorDesc, pageData);
                    }
                } else {
                    // On failure the listener gets the code and description with a null page, so
                    // it can show the error.
                    if (resultListener != null)
                        resultListener.onResponse((short) 0, errorCode, errorDesc, null);
                }
            }
        };
        if (commentTargetId > 0) {
            PositionHttpApi.requestPositionComments(context, commentTargetId, pageInfo, callback);
        }
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
