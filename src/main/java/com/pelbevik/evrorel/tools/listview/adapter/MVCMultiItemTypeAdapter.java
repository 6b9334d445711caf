/*
 * Picks each item's layout from the integer that subclasses return from getViewType, and shows a
 * fallback error row for any type with no registered delegate. Delegates added with a type are
 * wrapped, so the base delegate manager's isForViewType matching agrees with getViewType.
 * getItemViewType maps unknown types to ViewTypeError, and the constructor registers
 * ErrorViewDelegate under that key. Data edits go to the list held by the base adapter.
 */
package com.pelbevik.evrorel.tools.listview.adapter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.listview.R;
import com.shizhefei.mvc.IDataAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <p>
 * 可以按type分类Item Type的adapter。
 *
 * <p>
 * 使用方式：
 * <p> 1、继承并实现抽象方法{@link #getViewType(Object, int)}
 * <p> 2、使用{@link #addItemViewDelegate(int, ItemViewDelegate)}添加代理
 *        <p>2.1. 使用{@link ItemViewDelegate}编写与传统adapter一致
 *        <p>2.2. 使用{@link AbstractItemViewDelegate}可以写得更简洁
 *
 * <p>
 */
public abstract class MVCMultiItemTypeAdapter<T> extends MultiItemTypeAdapter<T> implements IDataAdapter<List<T>> {

    public MVCMultiItemTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
        // Registering the fallback here means the key that getItemViewType falls back to always
        // has a delegate to render it.
        addItemViewDelegate(Integer.MAX_VALUE,new ErrorViewDelegate());
    }

    /**
     * Subclass types should differ from this value, since returning it from getViewType selects
     * the error row.
     */
    public static final int ViewTypeError = Integer.MAX_VALUE;

    @Deprecated
    @Override
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDalegate) {
        // The delegate is stored unwrapped, so matching relies on its own isForViewType rather
        // than on getViewType.
        Log.e("", "MVCMultiItemTypeAdapter 建议使用addItemViewDelegate(int viewType, MyItemViewDelegate itemViewDelegate)方法");
        return super.addItemViewDelegate(itemViewDalegate);
    }

    @Override
    public final int getItemViewType(int position) {
        T t = mDatas.get(position);
        int viewType = getViewType(t, position);
        // Example: if getViewType returns 3 and a delegate was added under 3, then 3 is returned;
        // if nothing is stored under 3, MAX_VALUE is returned and the error layout is used.
        if (!isCorrectViewType(viewType)){
            //处理没有添加的viewtype
            viewType = ViewTypeError;
        }
        return viewType;
    }

    public boolean isCorrectViewType(int viewType) {
        // A non-null lookup means some delegate is stored under this key, including the error
        // delegate stored under ViewTypeError.
        return mItemViewDelegateManager.getItemViewDelegate(viewType)!=null;
    }

    public abstract int getViewType(@Nullable T item, int position);

    @Override
    public boolean isEmpty() {
        return getDatas().isEmpty();
    }

    @Override
    public List<T> getData() {
        return getDatas();
    }

    @Override
    public void notifyDataChanged(List<T> data, boolean isRefresh) {
        if (isRefresh)
            getDatas().clear();
        if (data != null){
            getDatas().addAll(data);
        }
        notifyDataSetChanged();

    }


    /**
     * 由于实现了{@link ItemViewDelegate#isForViewType(Object, int)}回调，因此该回调方法已无用处。
     * 因此{@link AbstractItemViewDelegate}作为子类的该回调已实现，免得子类重复实现
     */
    public abstract class AbstractItemViewDelegate<D> implements ItemViewDelegate<D> {

        @Override
        final public boolean isForViewType(D item, int position) {
            return false;
        }
    }

    /**
     * Pairs a caller's delegate with the key it was registered under. Layout and binding are
     * forwarded to that delegate, but isForViewType is answered from getViewType, so the
     * delegate's own answer is ignored.
     */
    private class ViewTypeDelegateWrapper<D extends T> implements ItemViewDelegate<D>{
        private int viewType;
        private ItemViewDelegate<T> delegate;

        public ViewTypeDelegateWrapper(int viewType ,ItemViewDelegate<T> delegate) {
            this.viewType = viewType;
            this.delegate = delegate;
        }

        @Override
        public int getItemViewLayoutId() {
            return delegate.getItemViewLayoutId();
        }

        @Override
        public boolean isForViewType(D item, int position) {
            // This matches when getViewType returns the type the wrapper was registered under;
            // a type with no registered delegate is treated as ViewTypeError.
            int type = getViewType(item, position);
            return (isCorrectViewType(type) ? type : ViewTypeError) == viewType;
        }

        @Override
        public void convert(ViewHolder holder, D t, int position) {
            delegate.convert(holder, t, position);
        }
    }

    @Override
    public MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        return super.addItemViewDelegate(viewType, new ViewTypeDelegateWrapper<>(viewType,itemViewDelegate));
    }

    /**
     * Without the wrapper, the constant false from AbstractItemViewDelegate would never match any
     * item.
     */
    public MultiItemTypeAdapter addItemViewDelegate(int viewType, AbstractItemViewDelegate<T> itemViewDelegate) {
        return super.addItemViewDelegate(viewType, new ViewTypeDelegateWrapper<>(viewType,itemViewDelegate));
    }

    /**
     * Renders the error layout with an empty bind. Its isForViewType matches only an exact
     * ViewTypeError; other unregistered types reach it through the key that getItemViewType
     * returns.
     */
    public class ErrorViewDelegate implements ItemViewDelegate<T>{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_error;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return getViewType(item, position) == ViewTypeError;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {

        }
    }
}
