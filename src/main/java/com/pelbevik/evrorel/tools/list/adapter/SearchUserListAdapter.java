/*
 * Binds SimpleUserInfo search results into SearchUserItemView with the current search text.
 * Tapping a row opens OtherUserInfoActivity for that user's id.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchUserItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class SearchUserListAdapter extends MVCCommonAdapter<SimpleUserInfo> {
    /**
     * Must not be null, because convert calls getSearchContent on it without a check.
     */
    private SearchContentProvider searchContentProvider;

    public SearchUserListAdapter(Context context, SearchContentProvider searchContentProvider) {
        super(context, R.layout.itemview_search_user, new LinkedList<SimpleUserInfo>());
        this.searchContentProvider = searchContentProvider;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final SimpleUserInfo userInfo, int pos) {
        SearchUserItemView searchUserItemView = (SearchUserItemView) viewHolder.getView(R.id.vSearchUser);
        // The search text is fetched on each bind, so a changed query shows once rows bind again.
        searchUserItemView.bindData(userInfo, searchContentProvider.getSearchContent());
        searchUserItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user row ignores taps.
                if (userInfo != null) {
                    // The item view's own context starts the activity.
                    OtherUserInfoActivity.start(searchUserItemView.getContext(), userInfo.userId);
                }
            }
        });
    }

    /**
     * Supplies the query text that each bind reads.
     */
    public interface SearchContentProvider {
        String getSearchContent();
    }
}
