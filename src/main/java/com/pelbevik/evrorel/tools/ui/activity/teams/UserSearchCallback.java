/*
 * Handles one page of the server's user search on the UI thread. It first ends the loading dialog
 * and the list's refresh and load-more indicators. A non-zero error code becomes a toast.
 * Otherwise each SimpleUserInfo is copied into a new UserInfo with the same id, names and picture
 * id, and added to the activity's searchResults. In every case the adapter is redrawn and the
 * empty view is shown or hidden.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Adds a page of the server's user search to SearchNearestContactsActivity's results and redraws the
 * list.
 */
class UserSearchCallback extends HttpCallback<PageData<SimpleUserInfo>> {
    final SearchNearestContactsActivity activity;

    UserSearchCallback(SearchNearestContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable PageData<SimpleUserInfo> data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
        activity.dismissLoading();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        // On an error no results are added, but control still falls through to redraw the list and
        // set the empty view.
        if (errorCode != 0) {
            ToastUtils.show(errorMessage, false);
        } else if (data != null && data.getPageDatas() != null) {
            for (SimpleUserInfo info : data.getPageDatas()) {
                UserInfo user = new UserInfo();
                user.userId = info.userId;
                user.userName = info.userName;
                user.nickName = info.nickName;
                user.picId = info.picId;
                // Results are appended to what searchResults already holds, so successive pages
                // pile up in one list.
                activity.searchResults.add(user);
            }
        }
        activity.adapter.refreshItems();
        // The empty view follows isResultEmpty after this page, whether the request succeeded or
        // failed.
        activity.emptyView.setVisibility(activity.isResultEmpty() ? View.VISIBLE : View.GONE);
    }
}
