/*
 * Runs a keyword search over dynamics, ten per page. The keyword, type, category and content type
 * are read from DynamicSearchParams on every fetch, so changes made between pages take effect.
 * With no keyword it shows a prompt and answers at once with an empty page. Otherwise the
 * DynamicApi result is forwarded to the result listener unchanged. Nothing is cached.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import app.toast.ToastManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 动态搜索结果
 */
public class DynamicSearchDataSource extends PagedDataSource<DynamicInfo> {

    /**
     * Supplies the search criteria. It is queried again for each page rather than copied.
     */
    public interface DynamicSearchParams {
        String getKeyword();
        int getTypeId();

        int getCategoryId();

        int getContentType();
    }

    private DynamicSearchParams searchParams;

    public DynamicSearchDataSource(DynamicSearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Override
    protected void saveToCache(List<DynamicInfo> list) {

    }

    @Override
    protected List<DynamicInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<DynamicInfo>> resultListener) {
        // A null params object and an empty keyword are treated alike. A toast asks for a keyword,
        // and the listener gets error code 0 with an empty list, so the list shows no results
        // instead of waiting.
        if (searchParams == null || TextUtil.isEmpty(searchParams.getKeyword())) {
            ToastManager.showText("请先输入要搜索的关键字", false);
            List<DynamicInfo> data = new LinkedList<DynamicInfo>();
            resultListener.onResponse((short) 0, 0, "", new PageData<DynamicInfo>(data));
            return;

        }
        // Arguments go in the order keyword, category id, content type, type id. This differs from
        // the interface's declaration order, so keep it when editing.
        DynamicApi.searchDynamics(null, searchParams.getKeyword(),searchParams.getCategoryId() , searchParams.getContentType(),searchParams.getTypeId(),pageInfo, new HttpCallback<PageData<DynamicInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<DynamicInfo> t, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {

                // Success and failure are both passed through, and on failure t may be null.
                if (resultListener != null)
                    resultListener.onResponse((short) 0, errorCode, errorMsg, t);
            }
        });
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
