/*
 * Binds relative recommendations to rows through one layout, starting from an empty list. The
 * constructor takes no Context and builds on the application context from AppContext.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import com.pelbevik.android.entity.input.dynamic.RelativeInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.views.DynamicRelativeRecommendItemView;

import java.util.LinkedList;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.util.AppContext;

public class RelativeRecommendAdapter extends BaseListAdapter<RelativeInfo> {
    public RelativeRecommendAdapter() {
        super(AppContext.getContext(), R.layout.itemview_relative_recommend_dynamic, new LinkedList<>());
    }

    @Override
    protected void convert(ViewHolder viewHolder, RelativeInfo relativeInfo, int i) {
        // The cast requires the itemview_relative_recommend_dynamic layout to hold a
        // DynamicRelativeRecommendItemView under the id vRelativeRecommendDynamic.
        DynamicRelativeRecommendItemView relativeRecommendCommentItemView = (DynamicRelativeRecommendItemView) viewHolder.getView(R.id.vRelativeRecommendDynamic);
        relativeRecommendCommentItemView.setData(relativeInfo);
    }
}
