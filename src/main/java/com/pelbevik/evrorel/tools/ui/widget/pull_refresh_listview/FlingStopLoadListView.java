/*
 * Turns the list's scroll states into a flag on its adapter and adds a layout hook. XListView
 * registers itself as its own scroll listener, so the override here sees every state change. The
 * flag is set only on an adapter that extends BaseListAdapter: true for the fling state and false
 * for any other. When it returns to false, notifyDataSetChanged makes the visible rows bind again.
 * Arrange, when set, runs after every layoutChildren pass.
 */
package com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * 甩动时暂缓绑定的列表：甩动期间 adapter 的 isFlinging 为 true，行可以跳过费时的绑定；
 * 停下后置回 false 并刷新，可见的行再完整绑定一次。
 */
public class FlingStopLoadListView extends XListView {

    /** 知道列表是否在甩动的 adapter */
    public abstract static class BaseListAdapter extends BaseAdapter {
        protected boolean isFlinging = false;

        /**
         * Only a real change acts, so repeated non-fling states do not refresh again; a fling that
         * ends refreshes exactly once.
         */
        void setFlinging(boolean flinging) {
            if (isFlinging != flinging) {
                isFlinging = flinging;
                if (!flinging) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public abstract static class FlingAdapter extends BaseListAdapter {
    }

    public abstract static class FlingStopAdapter extends BaseListAdapter {
    }

    public abstract static class FlingStopLoadAdapter extends BaseListAdapter {
    }

    private BaseListAdapter flingAdapter;

    public FlingStopLoadListView(Context context) {
        super(context);
    }

    public FlingStopLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingStopLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFlingAdapter(BaseListAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter, or null, clears the reference, and fling tracking stops.
        flingAdapter = adapter instanceof BaseListAdapter ? (BaseListAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (flingAdapter != null) {
            flingAdapter.setFlinging(scrollState == SCROLL_STATE_FLING);
        }
        // Calling super keeps load more and the forwarding to the outside scroll listener working.
        super.onScrollStateChanged(view, scrollState);
    }

    /** Arranges views that belong with the rows (a footer, say) each time the list lays out. */
    public interface Arrange {
        void arrange(FlingStopLoadListView listView);
    }

    private Arrange arrange;

    public void setArrange(Arrange arrange) {
        this.arrange = arrange;
    }

    @Override
    protected void layoutChildren() {
        // Rows are laid out first, so arrange sees their new positions.
        super.layoutChildren();
        if (arrange != null) {
            arrange.arrange(this);
        }
    }
}
