/*
 * Base for lists whose rows use different layouts: a subclass maps each item and position to a
 * view type with getViewType. The final getItemViewType turns any type that has no registered
 * delegate into ERROR_VIEW_TYPE. Each delegate registered under a type is wrapped so that it
 * matches by that same mapping, which keeps a row's chosen type and its binding delegate in step.
 * The IDataAdapter methods fill the list the adapter renders.
 */
package com.pelbevik.evrorel.tools.listview.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.Log;

import com.pelbevik.evrorel.tools.listview.R;

import java.util.List;

import com.shizhefei.mvc.IDataAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public abstract class MultiItemTypeAdapter<T> extends com.zhy.adapter.recyclerview.MultiItemTypeAdapter<T> implements IDataAdapter<List<T>> {

    /**
     * Reserved for the fallback row; a getViewType result equal to this value also gets the error
     * layout.
     */
    public static final int ERROR_VIEW_TYPE = Integer.MAX_VALUE;


    public MultiItemTypeAdapter(Context context, List<T> datas) {
        // The constructor's registration goes through the overridden typed addItemViewDelegate, so
        // the error delegate is wrapped like any other.
        super(context, datas);

        //注册所有不匹配类型的解析器
        addItemViewDelegate(ERROR_VIEW_TYPE, new ErrorItemDelegate());
    }

    /**
     * 开发者如果传错type就会跳入此解析器
     */
    public class ErrorItemDelegate implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_error;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return getViewType(item, position) == ERROR_VIEW_TYPE;
        }

        /**
         * Leaves the inflated itemview_error layout as it is.
         */
        @Override
        public void convert(ViewHolder holder, T item, int position) {
            //Does nothing
        }

    }

    /**
     * 判断是否有该type的代理
     */
    public boolean hasItemDelegate(int viewType) {
        return mItemViewDelegateManager.getItemViewDelegate(viewType) != null;
    }


    /**
     * 根据条目对象和位置获取itemViewType {@link #getViewType(Object, int)}
     *
     * @param position 条目位置
     * @return itemViewType
     */
    @Override
    public final int getItemViewType(int position) {
        // For example, getViewType returning 7 with no delegate registered for 7 yields
        // ERROR_VIEW_TYPE.
        int codeViewType = getViewType(mDatas.get(position), position);
        //没有注册处理解析的时候强制给一个默认的错误解析代理，会进行错误提示
        if (!hasItemDelegate(codeViewType)) {
            codeViewType = ERROR_VIEW_TYPE;
        }
        return codeViewType;
    }

    /**
     * 通过条目对象和位置，获取viewType
     */
    public abstract int getViewType(@Nullable T item, int position);

    @Override
    public boolean isEmpty() {
        return getDatas().isEmpty();
    }

    @Override
    public void notifyDataChanged(List<T> list, boolean isClearData) {
        // Clearing first replaces the whole list on refresh; without the flag, the page is
        // appended after the current items.
        if (isClearData) {
            getDatas().clear();
        }
        if (list != null) {
            getDatas().addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        return getDatas();
    }

    /**
     * Internal class to wrap item delegate with original view type
     *
     * @param <D>
     */
    private class WrappedItemDelegate<D extends T> implements ItemViewDelegate<D> {
        /**
         * Matching uses only getViewType against the registered type (a type with no registered
         * delegate counts as ERROR_VIEW_TYPE), so the wrapped delegate's own isForViewType is never
         * called.
         */
        private ItemViewDelegate<T> itemViewDelegate;
        private int viewType;

        public WrappedItemDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
            this.viewType = viewType;
            this.itemViewDelegate = itemViewDelegate;
        }

        @Override
        public int getItemViewLayoutId() {
            return itemViewDelegate.getItemViewLayoutId();
        }

        @Override
        public boolean isForViewType(D item, int position) {
            int type = getViewType(item, position);
            // Uses the same fallback as getItemViewType, so matching agrees with the type that row
            // was given; an unregistered type 7 matches only the wrapper registered at
            // ERROR_VIEW_TYPE.
            return (hasItemDelegate(type) ? type : ERROR_VIEW_TYPE) == viewType;
        }

        @Override
        public void convert(ViewHolder holder, D item, int position) {
            itemViewDelegate.convert(holder, item, position);
        }
    }

    /**
     * 屏蔽过时方法
     *
     * @param itemViewDelegate 条目代理
     * @return adapter
     */
    @Override
    @Deprecated
    public com.zhy.adapter.recyclerview.MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // Registers the delegate unwrapped, so it keeps its own isForViewType instead of the
        // getViewType matching the typed overloads use.
        Log.e("", "MVCMultiItemTypeAdapter 建议使用addItemViewDelegate(int viewType, MyItemViewDelegate itemViewDelegate)方法");
        return super.addItemViewDelegate(itemViewDelegate);
    }

    @Override
    public com.zhy.adapter.recyclerview.MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        return super.addItemViewDelegate(viewType, new WrappedItemDelegate<>(viewType, itemViewDelegate));
    }

    public com.zhy.adapter.recyclerview.MultiItemTypeAdapter addItemViewDelegate(int viewType, NonMatchingItemDelegate<T> itemViewDelegate) {
        return super.addItemViewDelegate(viewType, new WrappedItemDelegate<>(viewType, itemViewDelegate));
    }


    /**
     * For delegates meant to match by registered type alone; the final false stops matching
     * through isForViewType from ever picking them.
     */
    public abstract class NonMatchingItemDelegate<D> implements ItemViewDelegate<D> {

        @Override
        public final boolean isForViewType(D item, int position) {
            return false;
        }
    }

}
