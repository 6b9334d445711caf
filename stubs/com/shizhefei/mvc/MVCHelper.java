// Stand-in for MVCHelper's MVCHelper (com.shizhefei.mvc): holds the load view factory lists use
// unless they are given their own (the default one shows plain text views), and drives one list:
// refresh and loadMore ask the data source, the adapter is told the data, and the load views show
// loading, empty, failure and the foot of the list.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.shizhefei.task.IAsyncTask;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.shizhefei.view.vary.VaryViewHelper;

public class MVCHelper<DATA> {
    public static ILoadViewFactory loadViewFactory = new DefaultLoadViewFactory();

    private final View contentView;
    private final ILoadViewFactory.ILoadView loadView;
    private final ILoadViewFactory.ILoadMoreView loadMoreView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAsyncDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    private RequestHandle requestHandle;
    private boolean loading;
    private boolean hasMoreData = true;
    private boolean footAdded;
    private boolean autoLoadMore = true;
    private OnRefreshStateChangeListener<DATA> onStateChangeListener;

    /** contentView is the list the load views stand in for (a RecyclerView gets the foot). */
    public MVCHelper(View contentView, ILoadViewFactory.ILoadView loadView, ILoadViewFactory.ILoadMoreView loadMoreView) {
        this.contentView = contentView;
        this.loadView = loadView != null ? loadView : loadViewFactory.madeLoadView();
        this.loadMoreView = loadMoreView != null ? loadMoreView : loadViewFactory.madeLoadMoreView();
        this.loadView.init(contentView, v -> refresh());
    }

    /** Raw, as getDataSource: Kotlin lists seen as EvrorelRecyclerView<*> set list-typed sources. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setDataSource(IAsyncDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** A one-shot task: refresh runs it, there is never more. */
    public void setDataSource(final IAsyncTask<DATA> task) {
        this.dataSource = new IAsyncDataSource<DATA>() {
            @Override
            public RequestHandle refreshData(ResponseSender<DATA> sender) throws Exception {
                return task.execute(sender);
            }

            @Override
            public RequestHandle loadMore(ResponseSender<DATA> sender) {
                return null;
            }

            @Override
            public boolean hasMore() {
                return false;
            }
        };
    }

    /** A synchronous source, run on a thread of its own for each load. */
    public void setDataSource(final IDataSource<DATA> source) {
        this.dataSource = new IAsyncDataSource<DATA>() {
            @Override
            public RequestHandle refreshData(ResponseSender<DATA> sender) {
                return run(sender, true);
            }

            @Override
            public RequestHandle loadMore(ResponseSender<DATA> sender) {
                return run(sender, false);
            }

            private RequestHandle run(final ResponseSender<DATA> sender, final boolean refresh) {
                final boolean[] state = {false, true}; // cancelled, running
                new Thread(() -> {
                    try {
                        DATA data = refresh ? source.refresh() : source.loadMore();
                        if (!state[0]) sender.sendData(data);
                    } catch (Exception e) {
                        if (!state[0]) sender.sendError(e);
                    }
                    state[1] = false;
                }).start();
                return new RequestHandle() {
                    @Override
                    public void cancle() {
                        state[0] = true;
                    }

                    @Override
                    public boolean isRunning() {
                        return state[1];
                    }
                };
            }

            @Override
            public boolean hasMore() {
                return source.hasMore();
            }
        };
    }

    @SuppressWarnings("rawtypes")
    public IAsyncDataSource getDataSource() {
        return dataSource;
    }

    @SuppressWarnings("rawtypes")
    public IDataAdapter getAdapter() {
        return dataAdapter;
    }

    public ILoadViewFactory.ILoadView getLoadView() {
        return loadView;
    }

    /**
     * A RecyclerView content view shows the adapter inside a wrapper that holds the foot view, and
     * loads more when scrolled to its end.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(IDataAdapter adapter) {
        this.dataAdapter = adapter;
        if (contentView instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
            final RecyclerView recyclerView = (RecyclerView) contentView;
            final RecyclerView.Adapter inner = (RecyclerView.Adapter) adapter;
            final HeaderAndFooterWrapper<DATA> wrapper = new HeaderAndFooterWrapper<>(inner);
            // the wrapper redraws its rows on any change in the adapter: a whole change, or rows changed, added, removed or moved
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    wrapper.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onChanged();
                }
            });
            recyclerView.setAdapter(wrapper);
            if (!footAdded) {
                footAdded = true;
                loadMoreView.init(new ILoadViewFactory.FootViewAdder() {
                    @Override
                    public View addFootView(View view) {
                        wrapper.addFootView(view);
                        return view;
                    }

                    @Override
                    public View addFootView(int layoutId) {
                        return addFootView(android.view.LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, recyclerView, false));
                    }

                    @Override
                    public View getContentView() {
                        return recyclerView;
                    }
                }, v -> loadMore());
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        if (autoLoadMore && dy > 0 && !view.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    /** Whether reaching the end of the list loads the next page (on by default). */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnStateChangeListener(OnRefreshStateChangeListener<DATA> onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /** Asks the data source for the first page; the adapter's data is replaced. */
    public void refresh() {
        if (dataSource == null) {
            return;
        }
        cancel();
        loading = true;
        if (onStateChangeListener != null) {
            onStateChangeListener.onStartRefresh(dataAdapter);
        }
        if (dataAdapter == null || dataAdapter.isEmpty()) {
            loadView.showLoading();
        }
        try {
            requestHandle = dataSource.refreshData(sender(true));
        } catch (Exception e) {
            onFailed(true, e);
        }
    }

    /** Asks the data source for the next page, unless loading or there is no more. */
    public void loadMore() {
        if (dataSource == null || loading || !hasMoreData) {
            return;
        }
        loading = true;
        loadMoreView.showLoading();
        try {
            requestHandle = dataSource.loadMore(sender(false));
        } catch (Exception e) {
            onFailed(false, e);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /** Cancels the load in progress; nothing more is delivered. */
    public void destory() {
        cancel();
        handler.removeCallbacksAndMessages(null);
    }

    private void cancel() {
        if (requestHandle != null) {
            requestHandle.cancle();
            requestHandle = null;
        }
        loading = false;
    }

    private ResponseSender<DATA> sender(final boolean refresh) {
        return new ResponseSender<DATA>() {
            @Override
            public void sendData(final DATA data) {
                handler.post(() -> onLoaded(refresh, data));
            }

            @Override
            public void sendError(final Exception exception) {
                handler.post(() -> onFailed(refresh, exception));
            }
        };
    }

    private void onLoaded(boolean refresh, DATA data) {
        loading = false;
        requestHandle = null;
        if (dataAdapter != null) {
            dataAdapter.notifyDataChanged(data, refresh);
        }
        hasMoreData = dataSource != null && dataSource.hasMore();
        if (dataAdapter != null && dataAdapter.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
        if (hasMoreData) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNomore();
        }
        if (refresh) {
            onRefreshFinished();
            if (onStateChangeListener != null) {
                onStateChangeListener.onEndRefresh(dataAdapter, data);
            }
        }
    }

    private void onFailed(boolean refresh, Exception e) {
        loading = false;
        requestHandle = null;
        if (refresh) {
            if (dataAdapter == null || dataAdapter.isEmpty()) {
                loadView.showFail(e);
            } else {
                loadView.tipFail(e);
            }
            onRefreshFinished();
            if (onStateChangeListener != null) {
                onStateChangeListener.onEndRefresh(dataAdapter, null);
            }
        } else {
            loadMoreView.showFail(e);
        }
    }

    /** Called when a refresh has ended, with data or an error. */
    protected void onRefreshFinished() {
    }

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
        private VaryViewHelper holder;
        private TextView message;
        private View.OnClickListener onRefresh;

        @Override
        public void init(View switchView, View.OnClickListener onClickRefreshListener) {
            content = switchView;
            holder = new VaryViewHelper(switchView);
            onRefresh = onClickRefreshListener;
            message = textView(switchView.getContext());
        }

        private void show(String text, View.OnClickListener click) {
            message.setText(text);
            message.setOnClickListener(click);
            holder.showLayout(message);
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
            holder.restoreView();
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
