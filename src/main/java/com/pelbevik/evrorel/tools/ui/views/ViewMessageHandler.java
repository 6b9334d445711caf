/*
 * Handler callback that invalidates SportTipView for every message, whatever its contents, and
 * returns true.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.os.Handler;
import android.os.Message;

/**
 * SportTipView 的主线程消息：收到消息就重画。
 */
class ViewMessageHandler implements Handler.Callback {
    private final SportTipView view;

    ViewMessageHandler(SportTipView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        view.invalidate();
        return true;
    }
}
