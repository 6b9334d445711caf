/*
 * Runs on the Timer's thread, so it touches no views itself and only sends an empty message to the
 * view's main-thread handler, which does the hiding.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import java.util.TimerTask;

/**
 * 定时器到点后通知 ZTeamMsgTextView 的 handler 收起消息。
 */
class MarqueeTask extends TimerTask {
    private final ZTeamMsgTextView view;

    MarqueeTask(ZTeamMsgTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.msgHandler.sendEmptyMessage(0);
    }
}
