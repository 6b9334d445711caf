/*
 * Shows a search result list of DynamicInfo items, choosing a DynamicItemDelegate2 for each item
 * from its baseInfo.type. The list starts empty and is filled through getData(), and updateDatas
 * swaps one entry in place by dynamicId. Most delegates share one name provider that asks the
 * SearchContentProvider for the current search text on every call, so the text shown follows later
 * changes to the query.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.list.itemview.DynamicItemDelegate2;
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter;

import java.util.LinkedList;

public class SearchDynamicListAdapter extends MVCMultiItemTypeAdapter<DynamicInfo> {

    /**
     * This initializer runs before the constructor assigns searchProvider, so getName relies on
     * construction having finished before it is called.
     */
    private DynamicListAdapter2.NameProvider defaultSearchProvider = new DynamicListAdapter2.NameProvider() {
        @Override
        public String getName() {
            return searchProvider.getSearchContent();
        }
    };

    private SearchContentProvider searchProvider;

    public SearchDynamicListAdapter(Context context, @NonNull SearchContentProvider provider) {
        super(context, new LinkedList<DynamicInfo>());
        this.searchProvider = provider;

        // Each view type code is registered with a delegate built for that same code, so the
        // delegate knows which layout it serves.
        addItemViewDelegate(0, new DynamicItemDelegate2(0, defaultSearchProvider));
        addItemViewDelegate(1, new DynamicItemDelegate2(1, defaultSearchProvider));
        addItemViewDelegate(2, new DynamicItemDelegate2(2, defaultSearchProvider));
        addItemViewDelegate(3, new DynamicItemDelegate2(3, defaultSearchProvider));
        addItemViewDelegate(4, new DynamicItemDelegate2(4, defaultSearchProvider));
        addItemViewDelegate(5, new DynamicItemDelegate2(5, defaultSearchProvider));
        addItemViewDelegate(6, new DynamicItemDelegate2(6, defaultSearchProvider));
        addItemViewDelegate(7, new DynamicItemDelegate2(7, null)); // 该类型不传入搜索内容
        addItemViewDelegate(9, new DynamicItemDelegate2(9, defaultSearchProvider));
        addItemViewDelegate(11, new DynamicItemDelegate2(11, defaultSearchProvider));
    }

    /**
     * 用新的动态信息替换列表中dynamicId相同的项
     */
    public void updateDatas(DynamicInfo dynamicInfo) {
        if (getData().isEmpty()) {
            return;
        }
        // Only the first item with a matching dynamicId is replaced, at the same index, so list
        // order is kept; for example, a match at index 3 is removed and the new object is inserted
        // back at index 3.
        for (int i = 0, s = getData().size(); i < s; i++) {
            DynamicInfo dynamic = getData().get(i);
            if (dynamicInfo.baseInfo.dynamicId == dynamic.baseInfo.dynamicId) {
                getData().remove(i);
                getData().add(i, dynamicInfo);
                break;
            }
        }
    }

    @Override
    public int getViewType(@Nullable DynamicInfo dynamic, int position) {
        // Null items and items without baseInfo map to Integer.MAX_VALUE instead of one of the
        // registered type codes.
        if (dynamic == null) {
            return Integer.MAX_VALUE;
        }
        return dynamic.baseInfo != null ? dynamic.baseInfo.type : Integer.MAX_VALUE;
    }

    public interface SearchContentProvider {
        String getSearchContent();
    }
}
