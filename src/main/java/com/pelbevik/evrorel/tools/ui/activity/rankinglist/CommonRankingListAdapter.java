/*
 * Binds each UserRankingInfo entry to one row of a ranking list. Each row view is given its
 * position, the entry, this adapter's list type, and a flag that is true only when the list type
 * is 4.
 */
package com.pelbevik.evrorel.tools.ui.activity.rankinglist;

import android.content.Context;

import com.pelbevik.android.entity.input.UserRankingInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.RankingListDataSource;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class  CommonRankingListAdapter extends MVCCommonAdapter<UserRankingInfo> {

    @RankingListDataSource.ListType
    private int listType;

    public CommonRankingListAdapter(@RankingListDataSource.ListType int listType, Context context) {
        super(context, R.layout.item_view_ranking_list, new ArrayList<>());
        this.listType=listType;
    }

    /**
     * The cast assumes the root of item_view_ranking_list is a RankingListItemView; any other root
     * type throws ClassCastException here.
     */
    @Override
    protected void convert(ViewHolder holder, UserRankingInfo info, int position) {
        ((RankingListItemView) holder.getConvertView()).setData(position, info, listType,listType==4);
    }
}
