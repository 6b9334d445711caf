/*
 * Builds the two status views that the list helper shows while loading. EmptyStatusView swaps the
 * whole list area for a loading, empty or failure layout through VaryViewHelper. FooterStatusView
 * adds one TextView footer and changes its text and click listener for each load-more state. When
 * NetworkUtils reports the network as unusable, the views show a network-failure message instead
 * of a no-data message. Each factory call returns a new instance, and init must run before any
 * show method, because those methods use the holder or footer that init creates.
 */
package com.pelbevik.evrorel.tools.listview;

import app.util.DensityUtils;
import app.util.NetworkUtils;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.view.vary.VaryViewHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 创建<br>
 * 1.无数据显示视图（及其内部事件处理）<br>
 * 2.加载异常或更多数据显示视图（及其内部事件处理）<br>
 */
public class StatusViewFactory implements ILoadViewFactory {

    @Override
    public ILoadViewFactory.ILoadMoreView madeLoadMoreView() {
        // The footer is built with no custom no-more text, so showNomore falls back to its default
        // text.
        return new FooterStatusView();
    }
    @Override
    public ILoadViewFactory.ILoadView madeLoadView() {
        return new EmptyStatusView();
    }

    /**
     * 无数据显示视图<br>
     */
    static public class EmptyStatusView implements ILoadViewFactory.ILoadView {
        protected Context context;
        protected VaryViewHelper holder;
        /**
         * Both layouts are inflated on first use and reused after that.
         */
        protected View loadingView = null;
        protected View emptyView = null;
        protected String emptyText;
        protected View.OnClickListener retryListener;

        public EmptyStatusView(String emptyText) {
            this.emptyText = emptyText;
        }

        public EmptyStatusView() {
        }

        @Override
        public void init(View view, View.OnClickListener retryListener) {
            // The application context is kept for later inflation, so the status layouts are not
            // tied to the hosting Activity.
            this.context = view.getContext().getApplicationContext();

            this.retryListener = retryListener;
            this.holder = new VaryViewHelper(view);
        }

        /**
         * 加载中提示视图 <br>
         */
        @Override
        public void showLoading() {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(context).inflate(R.layout.list_loading_view, null);
            }
            holder.showLayout(loadingView);
        }

        /**
         * 错误提示视图 <br>
         */
        @Override
        public void showFail(Exception e) {
            // showFail and showEmpty share one inflated layout. The retry listener is attached
            // only when it is inflated, and each call then resets the image and text.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.list_reload, null);
                emptyView.findViewById(R.id.tvReaload).setOnClickListener(retryListener);
            }
            ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.ivEmpty);
            ivEmpty.setImageResource(R.mipmap.no_datas_network);
            TextView textView = (TextView) emptyView.findViewById(R.id.tvEmpty);
            textView.setText("加载失败，请检查网络连接");
            holder.showLayout(emptyView);
        }

        /**
         * Transient failure tips are ignored, and the current layout stays as it is.
         */
        @Override
        public void tipFail(Exception e) {

        }

        @Override
        public void showEmpty() {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.list_reload, null);
                emptyView.findViewById(R.id.tvReaload).setOnClickListener(retryListener);
            }
            TextView textView = (TextView) emptyView.findViewById(R.id.tvEmpty);
            ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.ivEmpty);
            // When there are no results and the network is down, the view shows the
            // network-failure image and text. Otherwise it shows the custom empty text, or the
            // default text if that is empty or null.
            if (NetworkUtils.isUseable()) {
                ivEmpty.setImageResource(R.mipmap.no_datas_raise_hands);
                textView.setText(!TextUtils.isEmpty(emptyText) ? emptyText : "暂无数据");
            } else {
                ivEmpty.setImageResource(R.mipmap.no_datas_network);
                textView.setText("加载失败，请检查网络连接");
            }
            holder.showLayout(emptyView);
        }

        @Override
        public void restore() {
            // Hands the area back to the original list content.
            holder.restoreView();
        }
    }

    /**
     * 加载异常或更多数据显示视图<br>
     */
    static public class FooterStatusView implements ILoadViewFactory.ILoadMoreView {

        protected TextView footerText;
        protected String noMoreText;
        protected View.OnClickListener clickListener;
        /**
         * Stays true until the first showNormal call. While it is true, showNomore does nothing.
         */
        private boolean firstLoad = true;

        public FooterStatusView(String noMoreText) {
            this.noMoreText = noMoreText;
        }

        public FooterStatusView() {
        }

        @Override
        public void init(ILoadViewFactory.FootViewAdder holder, View.OnClickListener clickListener) {
            this.clickListener = clickListener;

            Context context = holder.getContentView().getContext();
            TextView textView = new TextView(context);
            // The size is converted from 15dp to pixels and set in px units, so it does not follow
            // the system font-scale setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DensityUtils.dpToPx(context, 15f));
            textView.setTextColor(0xFF444444);
            textView.setPadding(0, (int) DensityUtils.dpToPx(context, 16), 0, (int) DensityUtils.dpToPx(context, 16));
            textView.setGravity(Gravity.CENTER);
            this.footerText = textView;

            holder.addFootView(footerText);

            // The footer is clickable from the start, so a tap before any state change calls the
            // helper's listener.
            footerText.setOnClickListener(clickListener);
        }

        /**
         * footer初始化状态、初始或更多数据加载 <br>
         */
        @Override
        public void showLoading() {
            footerText.setText("正在加载中...");
            footerText.setVisibility(View.VISIBLE);
            // Clearing the listener during a load stops a tap from starting a second load.
            footerText.setOnClickListener(null);
        }

        @Override
        public void showFail(Exception e) {
            if (NetworkUtils.isUseable()) {
                footerText.setText("内容获取失败，点此重新获取");
            } else {
                footerText.setText("网络请求失败，请检查你的网络设置");
            }
            footerText.setOnClickListener(clickListener);
            footerText.setVisibility(View.VISIBLE);
        }

        @Override
        public void showNormal() {
            // The first call shows the loading text without checking the network. Later calls show
            // the network-failure message when the network is unusable.
            if (firstLoad) {
                footerText.setText("正在加载中");
                firstLoad = false;
            } else {
                if (NetworkUtils.isUseable()) {
                    footerText.setText("正在加载中");
                } else {
                    footerText.setText("网络请求失败，请检查你的网络设置");
                }
            }
            footerText.setOnClickListener(clickListener);
            footerText.setVisibility(View.VISIBLE);

        }

        @Override
        public void showNomore() {
            // Before the first showNormal, this call leaves the footer as it was. After it, no
            // more data shows the custom text or its default and disables taps. An unusable
            // network instead shows the network-failure message and keeps taps, so the user can
            // retry.
            if (!firstLoad) {
                if (NetworkUtils.isUseable()) {
                    footerText.setText(!TextUtils.isEmpty(noMoreText) ? noMoreText : "没有更多了");
                    footerText.setOnClickListener(null);
                } else {
                    footerText.setText("网络请求失败，请检查你的网络设置");
                    footerText.setOnClickListener(clickListener);
                }
                footerText.setVisibility(View.VISIBLE);
            }
        }

    }
}
