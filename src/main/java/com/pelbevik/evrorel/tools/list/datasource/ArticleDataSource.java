/*
 * Supplies recommended articles to the paged list, ten per page. Each page request goes to
 * DynamicApi, and the returned list is wrapped in a PageData and handed to the base-class
 * listener, which then applies the shared paging rules.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.equipment.ArticleInfoExt;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;

import java.util.List;

public class ArticleDataSource extends PagedDataSource<ArticleInfoExt> {

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<ArticleInfoExt>> listener) {
        // pageInfo carries the page number requested by PagedDataSource.loadPage and the size from
        // getPageSize.
        DynamicApi.getRecommendArticles(null, pageInfo, new HttpCallback<List<ArticleInfoExt>>() {
            @Override
            public void onAfterUIThread(@Nullable List<ArticleInfoExt> data, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                // The request id is fixed at 0 and is ignored by the base listener. errorCode is
                // forwarded unchanged, so onPageLoaded treats the page as a success only when it
                // is 0.
                listener.onResponse((short) 0, errorCode, errorDesc,new PageData<ArticleInfoExt>(data));
            }
        });
    }

    @Override
    protected void saveToCache(List<ArticleInfoExt> articleInfoExts) {

    }

    @Override
    protected List<ArticleInfoExt> loadFromCache() {
        // With a null result, loadCache sends nothing before the first network page.
        return null;
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
