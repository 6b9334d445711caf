/*
 * Extends the base adapter so that each row can use its own layout. ItemTypeSupport picks a view
 * type from each row's position and item, and picks a layout for each view type when holders are
 * created. Click binding and item binding still come from the base class.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**具有不同样式的列表项adapter
 */
public abstract class MultiTypeRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    protected ItemTypeSupport<T> typeSupport;

    public MultiTypeRecyclerAdapter(Context context, List<T> datas, ItemTypeSupport<T> typeSupport) {
        // The fixed layoutId is -1 because this subclass chooses layouts per view type.
        super(context, -1, datas);
        this.typeSupport = typeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return typeSupport.getViewType(position, items.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is resolved from the view type for each new holder, replacing the base
        // adapter's single layout.
        int layoutId = typeSupport.getLayoutId(viewType);
        CommonViewHolder holder = CommonViewHolder.obtain(context, null, parent, layoutId, -1);
        bindClickListeners(parent, holder, viewType);
        return holder;
    }

}
