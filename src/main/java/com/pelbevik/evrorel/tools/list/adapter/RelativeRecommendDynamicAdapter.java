/*
 * Binds RelativeInfo rows into DynamicRelativeRecommendItemView. The no-argument constructor takes
 * its context from AppContextHolder instead of from the caller, and the list starts as an empty
 * LinkedList.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import com.pelbevik.android.entity.input.dynamic.RelativeInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.pelbevik.evrorel.tools.ui.views.DynamicRelativeRecommendItemView;
import com.evrorel.utils.AppContextHolder;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class RelativeRecommendDynamicAdapter extends MVCCommonAdapter<RelativeInfo> {

        public RelativeRecommendDynamicAdapter() {
            super(AppContextHolder.getContext(), R.layout.itemview_relative_recommend_dynamic, new LinkedList<RelativeInfo>());
        }

        @Override
        protected void convert(ViewHolder holder, RelativeInfo rel, int pos) {
            // The cast requires the view with id vRelativeRecommendDynamic to be a
            // DynamicRelativeRecommendItemView.
            DynamicRelativeRecommendItemView view = (DynamicRelativeRecommendItemView) holder.getView(R.id.vRelativeRecommendDynamic);
            view.setData(rel);
        }
}
