/*
 * Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends the
 * message; any message, whatever its what value, stops the timer and hides the view.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 消息显示满一个周期没有新消息时，在主线程收起 ZTeamMsgTextView。
 */
class MsgHandler extends Handler {
    private final ZTeamMsgTextView view;

    MsgHandler(ZTeamMsgTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.stopTimer();
        view.setVisibility(View.GONE);
    }
}
