// Stand-in for MVCHelper's ILoadViewFactory (com.shizhefei.mvc): makes the views a list shows
// while loading, on failure, when empty, and at its foot for paging.
package com.shizhefei.mvc;

import android.view.View;

public interface ILoadViewFactory {
    ILoadView madeLoadView();

    ILoadMoreView madeLoadMoreView();

    /** What stands in for the list content while there is none to show. */
    interface ILoadView {
        /** [switchView] is the content view; [onClickRefreshListener] reloads. */
        void init(View switchView, View.OnClickListener onClickRefreshListener);

        void showLoading();

        /** A failure while content is already shown. */
        void tipFail(Exception e);

        void showFail(Exception e);

        void showEmpty();

        /** Shows the content again. */
        void restore();
    }

    /** The foot of a paged list. */
    interface ILoadMoreView {
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception e);
    }

    /** Adds a view at the foot of the list. */
    interface FootViewAdder {
        View addFootView(View view);

        View addFootView(int layoutId);

        View getContentView();
    }
}
