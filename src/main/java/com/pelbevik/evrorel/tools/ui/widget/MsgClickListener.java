/*
 * A tap calls stopTimer before hiding the view, the same two steps the handler takes when the
 * timer fires; the context argument is not stored.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * 点一下消息就收起。
 */
class MsgClickListener implements View.OnClickListener {
    private final ZTeamMsgTextView view;

    MsgClickListener(ZTeamMsgTextView view, Context context) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.stopTimer();
        view.setVisibility(View.GONE);
    }
}
