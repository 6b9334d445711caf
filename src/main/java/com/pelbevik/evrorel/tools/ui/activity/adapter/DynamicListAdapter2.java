/*
 * Feeds a list of DynamicInfo entries through per-type item delegates, one DynamicItemDelegate2
 * per dynamic type. Each delegate except the one for type 7 receives a proxy that asks the
 * caller's NameProvider for a name each time it is used. replaceItem swaps an entry in place by
 * matching its dynamic id.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.list.itemview.DynamicItemDelegate2;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;

import java.util.LinkedList;

/**
 * 动态信息列表适配器
 */
public class DynamicListAdapter2 extends MultiItemTypeAdapter<DynamicInfo> {

    private NameProvider provider;
    /**
     * Forwards to the provider field at call time, so delegates always reach whatever provider is
     * stored there.
     */
    private NameProvider proxyProvider = new NameProvider() {
        @Override
        public String getName() {
            return provider.getName();
        }
    };


    public interface NameProvider{
        String getName();
    }

    public DynamicListAdapter2(Context context, NameProvider provider) {
        super(context, new LinkedList<DynamicInfo>());

        this.provider = provider;

        //注册Item样式的适配器
        addItemViewDelegate(0, new DynamicItemDelegate2(0, proxyProvider));
        addItemViewDelegate(1, new DynamicItemDelegate2(1, proxyProvider));
        addItemViewDelegate(2, new DynamicItemDelegate2(2, proxyProvider));
        addItemViewDelegate(3, new DynamicItemDelegate2(3, proxyProvider));
        addItemViewDelegate(4, new DynamicItemDelegate2(4, proxyProvider));
        addItemViewDelegate(5, new DynamicItemDelegate2(5, proxyProvider));
        addItemViewDelegate(6, new DynamicItemDelegate2(6, proxyProvider));
        // Type 7 gets no name provider, unlike the other types.
        addItemViewDelegate(7, new DynamicItemDelegate2(7, null));
        addItemViewDelegate(9, new DynamicItemDelegate2(9, proxyProvider));
    }

    @Override
    public int getViewType(@Nullable DynamicInfo item, int position) {
        if (item == null) {
            // Integer.MAX_VALUE matches none of the registered types, so null items and items
            // without baseInfo get no type-specific delegate.
            return Integer.MAX_VALUE;
        }
        DynamicBaseInfo baseInfo = item.baseInfo;
        return baseInfo != null ? baseInfo.type : Integer.MAX_VALUE;
    }


    /**
     * 替换指定item数据
     */
    public void replaceItem(DynamicInfo newDynamicInfo) {
        if (getData().isEmpty()) {
            return;
        }
        // Only the first entry with the same dynamicId is replaced, at the same index; if none
        // matches, the data is left unchanged.
        for (int i = 0, size = getData().size(); i < size; i++) {
            DynamicInfo dynamicInfo = getData().get(i);
            if (newDynamicInfo.baseInfo.dynamicId == dynamicInfo.baseInfo.dynamicId) {
                getData().remove(i);
                getData().add(i, newDynamicInfo);
                break;
            }
        }
    }



}
