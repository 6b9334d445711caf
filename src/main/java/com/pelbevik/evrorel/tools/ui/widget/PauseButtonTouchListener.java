/*
 * Drives hold-to-confirm on the pause button. On press it sets pressing, bumps holdCount to tag
 * this hold, resets and shows the ring and hint, enlarges the button and starts a countdown tagged
 * with that count. On release or cancel it clears pressing, cancels the countdown and restores the
 * ring, hint and button.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 长按暂停/恢复：按下时显示进度圈并开始倒计时，松开或取消时停止倒计时
 */
class PauseButtonTouchListener implements View.OnTouchListener {
    private final TrackCtrlView ctrlView;

    PauseButtonTouchListener(TrackCtrlView ctrlView) {
        this.ctrlView = ctrlView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ctrlView.pressing = true;
                ctrlView.holdCount++;
                ctrlView.pauseProgress.setProgress(0);
                ctrlView.pauseProgress.setVisibility(View.VISIBLE);
                ctrlView.longPauseText.setVisibility(View.VISIBLE);
                ctrlView.resizeButton(ctrlView.pauseButton, 1);
                ctrlView.startPauseCountdown(ctrlView.holdCount);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ctrlView.pressing = false;
                ctrlView.cancelCountdown();
                PauseCountdownTask.reset(ctrlView);
                return true;
            default:
                // Every action returns true, so the button keeps receiving the rest of the gesture
                // after the press.
                return true;
        }
    }
}
