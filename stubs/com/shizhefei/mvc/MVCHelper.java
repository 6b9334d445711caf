// Stand-in for MVCHelper's MVCHelper (com.shizhefei.mvc): holds the load view factory lists use
// unless they are given their own. The default one shows plain text views.
package com.shizhefei.mvc;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class MVCHelper {
    public static ILoadViewFactory loadViewFactory = new DefaultLoadViewFactory();

    static TextView textView(android.content.Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    static class DefaultLoadViewFactory implements ILoadViewFactory {
        @Override
        public ILoadView madeLoadView() {
            return new LoadView();
        }

        @Override
        public ILoadMoreView madeLoadMoreView() {
            return new LoadMoreView();
        }
    }

    /** Swaps the content view in its parent for a message, and back. */
    static class LoadView implements ILoadViewFactory.ILoadView {
        private View content;
        private TextView message;
        private View.OnClickListener onRefresh;

        @Override
        public void init(View switchView, View.OnClickListener onClickRefreshListener) {
            content = switchView;
            onRefresh = onClickRefreshListener;
            message = textView(switchView.getContext());
        }

        private void show(String text, View.OnClickListener click) {
            message.setText(text);
            message.setOnClickListener(click);
            swap(content, message);
        }

        private static void swap(View from, View to) {
            ViewGroup parent = (ViewGroup) from.getParent();
            if (parent == null || to.getParent() != null) return;
            int index = parent.indexOfChild(from);
            parent.removeViewAt(index);
            parent.addView(to, index, from.getLayoutParams());
        }

        @Override
        public void showLoading() {
            show("加载中…", null);
        }

        @Override
        public void tipFail(Exception e) {
            Toast.makeText(content.getContext(), "网络加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showFail(Exception e) {
            show("加载失败，点击重试", onRefresh);
        }

        @Override
        public void showEmpty() {
            show("暂无数据", onRefresh);
        }

        @Override
        public void restore() {
            if (message.getParent() != null) swap(message, content);
        }
    }

    /** A text at the foot of the list. */
    static class LoadMoreView implements ILoadViewFactory.ILoadMoreView {
        private TextView foot;
        private View.OnClickListener onLoadMore;

        @Override
        public void init(ILoadViewFactory.FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener) {
            foot = textView(footViewHolder.getContentView().getContext());
            footViewHolder.addFootView(foot);
            onLoadMore = onClickLoadMoreListener;
            showNormal();
        }

        @Override
        public void showNormal() {
            foot.setText("点击加载更多");
            foot.setOnClickListener(onLoadMore);
        }

        @Override
        public void showNomore() {
            foot.setText("已经加载完毕");
            foot.setOnClickListener(null);
        }

        @Override
        public void showLoading() {
            foot.setText("正在加载中…");
            foot.setOnClickListener(null);
        }

        @Override
        public void showFail(Exception e) {
            foot.setText("加载失败，点击重新加载");
            foot.setOnClickListener(onLoadMore);
        }
    }
}
