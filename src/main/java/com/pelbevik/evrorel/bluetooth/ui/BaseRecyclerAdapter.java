/*
 * A base RecyclerView adapter that inflates one fixed layout for every row into a CommonViewHolder
 * and passes each bound item to the subclass's convert method. Row clicks and long clicks go to an
 * optional ItemEventListener. The listener is read when the click happens, so setItemListener can
 * be called before or after the rows are created. The items list is kept by reference and is read
 * for both the count and the lookup of each row.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.toast.ToastManager;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.globallib.R;

import java.util.List;

/**公用的adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> items;
    private ItemEventListener itemListener;
    protected LayoutInflater inflater;

    /**
     * The list is stored as given, not copied, so it must be non-null because getItemCount calls
     * size on it. Later changes to it only appear after the usual notify calls.
     */
    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = datas;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 设置列表项事件监听
     */
    public void setItemListener(ItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public CommonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // A null convertView makes obtain always inflate a new row. The -1 position is a
        // placeholder until onBindViewHolder sets the real one.
        CommonViewHolder holder = CommonViewHolder.obtain(context, null, parent, layoutId, -1);
        bindClickListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * This can return RecyclerView.NO_POSITION (-1) while the holder is detached or an adapter
     * update is pending, so callers must check for it.
     */
    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * onCreateViewHolder passes the view type here, so an override of isPositionClickable decides
     * clickability per view type.
     */
    protected void bindClickListeners(final ViewGroup parent, final CommonViewHolder holder, int viewType) {
        if (!isPositionClickable(viewType))
            return;
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // If the position is NO_POSITION, items.get(-1) throws, and the catch turns
                    // that or a listener failure into a retry toast.
                    try {
                        int position = getHolderPosition(holder);
                        itemListener.onItemClick(parent, v, items.get(position), position);
                    } catch (Exception e) {
                        ToastManager.showResource(R.string.error_try_again, false);
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    int position = getHolderPosition(holder);
                    // Returning false leaves the long press unconsumed, so it is ignored when the
                    // row has no valid position.
                    if (position == RecyclerView.NO_POSITION)
                        return false;
                    return itemListener.onItemLongClick(parent, v, items.get(position), position);
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The holder's own position is updated before convert, so convert sees the index of this
        // binding.
        holder.setPosition(position);
        T item = items.get(position);
        convert(holder, item);
    }

    /**
     * 列表项数据与View绑定
     */
    public abstract void convert(CommonViewHolder holder, T item);

    /**
     * 是否允许点击列表项
     */
    protected boolean isPositionClickable(int position) {
        // By default every view type gets click and long-click handlers.
        return true;
    }


}
