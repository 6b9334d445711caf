/*
 * Base for horizontal lists. The constructor installs a horizontal LinearLayoutManager, asks the
 * subclass once for a CommonAdapter and attaches it, and setDatas later replaces that adapter's
 * backing list in place. Every intercepted touch event is also handed to a HorizontalIntercepter
 * created on first use.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelbevik.evrorel.tools.utils.HorizontalIntercepter;

import java.util.List;

public abstract class MyHorizontalRecyclerView<T> extends RecyclerView {
    private CommonAdapter<T> adapter;

    public MyHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public MyHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        // getAdapter runs here, inside the super constructor chain, so subclass overrides must not
        // read their own instance fields. The returned adapter is kept for setDatas.
        adapter = getAdapter();
        setAdapter(adapter);
    }

    @Override
    public abstract CommonAdapter<T> getAdapter();


    private HorizontalIntercepter interceptor = null;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptor == null)
            interceptor = new HorizontalIntercepter(this);
        // Its result is ignored; whether to intercept is decided by RecyclerView alone.
        interceptor.onInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置数据到列表上
     */
    public void setDatas(List<T> datas) {
        adapter.getDatas().clear();
        if (datas != null)
            adapter.getDatas().addAll(datas);
        adapter.notifyDataSetChanged();
    }
}
