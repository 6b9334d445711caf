// Stand-in for MVCHelper's MVCUltraHelper (com.shizhefei.mvc): an MVCHelper whose list sits in an
// ultra pull-to-refresh layout; pulling down refreshes, and the header closes when it has ended.
package com.shizhefei.mvc;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {
    private final PtrFrameLayout ptrLayout;

    public MVCUltraHelper(PtrFrameLayout ptrLayout) {
        this(ptrLayout, loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
    }

    public MVCUltraHelper(PtrFrameLayout ptrLayout, ILoadViewFactory.ILoadView loadView, ILoadViewFactory.ILoadMoreView loadMoreView) {
        super(contentOf(ptrLayout), loadView, loadMoreView);
        this.ptrLayout = ptrLayout;
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    /** The list inside the layout: its content view, else its last child. */
    private static View contentOf(PtrFrameLayout ptrLayout) {
        if (ptrLayout.getContentView() != null) {
            return ptrLayout.getContentView();
        }
        return ptrLayout.getChildCount() > 0 ? ptrLayout.getChildAt(ptrLayout.getChildCount() - 1) : ptrLayout;
    }

    @Override
    protected void onRefreshFinished() {
        ptrLayout.refreshComplete();
    }
}
