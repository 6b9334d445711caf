/*
 * Shows the draw-welfare prizes of a PlatformWelfareModule in a horizontal RecyclerView whose rows
 * are PrizeItemView entries. onFinishInflate finds the list, sets a horizontal layout and attaches
 * the inner WelfareAdapter. setData then swaps that adapter's backing list inside a posted
 * Runnable. Touch events intercepted by this layout are also passed to a HorizontalIntercepter.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.pelbevik.android.entity.input.platformwelfare.DrawWelfare;
import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.PrizeItemView;
import com.pelbevik.evrorel.tools.utils.HorizontalIntercepter;

import java.util.LinkedList;
import java.util.List;

/**
 * 平台福利-->抽奖福利控件
 */
public class PlatformWelfareAwardWelfareView extends LinearLayout {

    private Context context;

    private RecyclerView recyclerView;// 列表

    private WelfareAdapter adapter;// 适配器

    public PlatformWelfareAwardWelfareView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.rvAwardWelfare);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter exists only from this point on, so setData must not be called before
        // inflation finishes.
        adapter = new WelfareAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置数据
     */
    public void setData(PlatformWelfareModule platformWelfareModule) {
        // A missing module or a missing draws list keeps the prizes already shown, while an empty
        // draws list clears them.
        if (platformWelfareModule == null || platformWelfareModule.draws == null) {
            return;
        }
        // Both references are read at call time, so the Runnable copies the draws list object
        // passed to this call. Two quick calls post two Runnables, which run in order, and the
        // later one wins.
        final List<DrawWelfare> dataList = adapter.getDatas();
        final List<DrawWelfare> draws = platformWelfareModule.draws;
        // The list changes and the adapter is notified together, on a later pass of the UI
        // thread's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                dataList.clear();
                dataList.addAll(draws);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public PlatformWelfareAwardWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    private HorizontalIntercepter interceptor = null;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptor == null)
            interceptor = new HorizontalIntercepter(this);
        // The interceptor sees each event, but the return value comes only from LinearLayout's own
        // logic.
        interceptor.onInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private class WelfareAdapter extends CommonAdapter<DrawWelfare> {
        public WelfareAdapter() {
            // Starts with an empty LinkedList that setData fills; the outer context field must
            // already be set.
            super(PlatformWelfareAwardWelfareView.this.context, R.layout.itemview_prize, new LinkedList<DrawWelfare>());
        }

        @Override
        protected void convert(ViewHolder holder, DrawWelfare data, int position) {
            PrizeItemView prizeItemView = (PrizeItemView) holder.getView(R.id.vPrizeItem);
            prizeItemView.setData(data);
        }
    }
}
