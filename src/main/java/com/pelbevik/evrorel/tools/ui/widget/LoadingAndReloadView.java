/*
 * Switches a frame between a loading indicator and a reload button according to a LoadStatus, and
 * forwards reload-button clicks to an optional OnReloadListener. Both constructors inflate the
 * layout and apply the starting Loading status. Callers then move the view between states with
 * setLoadStatus.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.loadingview.LoadingView;

/**
 * 有加载动画、重新加载按钮、成功状态
 */
public class LoadingAndReloadView extends FrameLayout {
    //加载状态
    public static enum LoadStatus {
        Loading, Failed, Success
    }

    //重新加载事件监听
    public static interface OnReloadListener {
        void reload();
    }

    //重新加载点击控件，加载转圈控件
    private TextView reloadButton;
    private LoadingView loadingView;

    //当前加载状态
    private LoadStatus loadStatus = LoadStatus.Loading;

    //重新加载事件监听器
    private OnReloadListener reloadListener;

    /**
     * 设置加载状态
     */
    public void setLoadStatus(LoadStatus loadStatus) {
        // Uses the two views found in initView.
        this.loadStatus = loadStatus;

        if (loadStatus == LoadStatus.Loading) {
            loadingView.setVisibility(VISIBLE);
            reloadButton.setVisibility(INVISIBLE);
        } else if (loadStatus == LoadStatus.Failed) {
            loadingView.setVisibility(INVISIBLE);
            reloadButton.setVisibility(VISIBLE);
        } else {
            // Success hides both children; INVISIBLE rather than GONE keeps their space in the
            // layout.
            loadingView.setVisibility(INVISIBLE);
            reloadButton.setVisibility(INVISIBLE);
        }
    }

    public void setReloadListener(final OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public LoadingAndReloadView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingAndReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_loading_and_reload, this);

        reloadButton = (TextView) findViewById(R.id.tv_reload);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The field initializer has already set loadStatus to Loading when a constructor body
        // runs, so the view starts with the loading indicator shown and the reload button hidden.
        setLoadStatus(loadStatus);

        reloadButton.setClickable(true);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click leaves the status unchanged, so the reload button stays visible until
                // setLoadStatus is called. With no listener set, the click does nothing.
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
    }
}
