/*
 * Searches users by keyword, ten per page. The keyword is read from UserKeywordProvider for each
 * page. When it is missing or empty, a toast prompts for one and the listener gets an empty page
 * at once. Otherwise UserAPI.searchUser runs, and its result, errors included, goes to the
 * listener unchanged. Nothing is cached.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import app.toast.ToastManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索用户
 */
public class UserSearchDataSource extends PagedDataSource<SimpleUserInfo> {

    public interface UserKeywordProvider {
        String getKeyword();
    }

    /**
     * Null is allowed and is handled like an empty keyword.
     */
    private UserKeywordProvider keywordProvider;

    public UserSearchDataSource(UserKeywordProvider keywordProvider) {
        this.keywordProvider = keywordProvider;
    }

    @Override
    protected void saveToCache(List<SimpleUserInfo> list) {

    }

    @Override
    protected List<SimpleUserInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<SimpleUserInfo>> resultListener) {
        // The keyword is fetched twice, once here and once for the request, so a provider should
        // return the same value both times.
        if (keywordProvider == null || TextUtil.isEmpty(keywordProvider.getKeyword())) {
            ToastManager.showText("请先输入要搜索的关键字", false);
            List<SimpleUserInfo> data = new LinkedList<SimpleUserInfo>();
            // Reported as success with an empty list rather than as an error.
            resultListener.onResponse((short) 0, 0, "", new PageData<>(data));
            return;
        }
        UserAPI.searchUser(null, keywordProvider.getKeyword(), pageInfo, new HttpCallback<PageData<SimpleUserInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<SimpleUserInfo> t, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                resultListener.onResponse((short) 0, errorCode, errorMsg, t);
            }
        });
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
