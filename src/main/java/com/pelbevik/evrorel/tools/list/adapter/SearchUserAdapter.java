/*
 * Shows user search results, bound with a keyword from UserKeywordProvider. Tapping a row opens
 * that user's profile page by userId. The list starts empty.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchUserItemView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;

import java.util.LinkedList;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SearchUserAdapter extends BaseListAdapter<SimpleUserInfo> {

    /**
     * Queried on every bind, so the provider must be non-null for the whole time the adapter binds
     * rows.
     */
    private UserKeywordProvider userListener;

    public SearchUserAdapter(Context context, UserKeywordProvider userListener) {
        super(context, R.layout.itemview_search_user, new LinkedList<>());
        this.userListener = userListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final SimpleUserInfo tempUser, int i) {
        SearchUserItemView searchUserItemView = (SearchUserItemView) viewHolder.getView(R.id.vSearchUser);
        searchUserItemView.bindData(tempUser, userListener.getKeyword());
        // The listener is replaced on each bind so a recycled row view always opens the user it
        // currently shows.
        searchUserItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null users are bound but ignore taps.
                if (tempUser != null)
                    OtherUserInfoActivity.start(searchUserItemView.getContext(), tempUser.userId);
            }
        });
    }

    /**
     * Supplies the current search keyword; it is read again each time a row is bound.
     */
    public interface UserKeywordProvider{
        String getKeyword();
    }
}
