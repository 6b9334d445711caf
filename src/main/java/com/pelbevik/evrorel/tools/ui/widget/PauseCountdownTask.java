/*
 * Runs once per tick of a single pause hold on a Timer thread, counting ticks in the shared
 * progressTicks field and mapping them onto 0 to 360 degrees of the ring. UI changes are posted to
 * the view's thread. When the count reaches DELAY_MS / 50, the hold ends, and the UI thread resets
 * the widgets and pauses or resumes the track.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import java.util.TimerTask;

/**
 * 长按暂停/恢复的倒计时：每50ms走一格，按住满 TrackCtrlView.DELAY_MS 后pauses or resumes the track
 */
class PauseCountdownTask extends TimerTask {
    private final TrackCtrlView ctrlView;
    private final int holdCount;

    PauseCountdownTask(TrackCtrlView ctrlView, int holdCount) {
        this.ctrlView = ctrlView;
        this.holdCount = holdCount;
    }

    @Override
    public void run() {
        // A release or a newer hold ends this countdown; the touch listener cancels the timer.
        if (!ctrlView.pressing || holdCount != ctrlView.holdCount) {
            return;
        }
        ctrlView.progressTicks++;
        final int totalTicks = TrackCtrlView.DELAY_MS / 50;
        // Integer degrees; e.g. if DELAY_MS were 1000 there would be 20 ticks, and tick 5 gives 5
        // * 360 / 20 = 90.
        final int progress = ctrlView.progressTicks * 360 / totalTicks;
        // progress is a final local, so the posted runnable shows this tick's value even if later
        // ticks run before it.
        ctrlView.post(new Runnable() {
            @Override
            public void run() {
                ctrlView.pauseProgress.setProgress(progress);
            }
        });
        if (ctrlView.progressTicks >= totalTicks) {
            // Cleared here, so any tick that still runs returns at the guard and can't trigger the
            // action a second time.
            ctrlView.pressing = false;
            ctrlView.cancelCountdown();
            ctrlView.post(new Runnable() {
                @Override
                public void run() {
                    reset(ctrlView);
                    ctrlView.pauseOrResumeTrack();
                }
            });
        }
    }

    /**
     * 隐藏进度圈与提示，按钮恢复原大小
     */
    static void reset(TrackCtrlView ctrlView) {
        ctrlView.pauseProgress.setVisibility(android.view.View.INVISIBLE);
        ctrlView.longPauseText.setVisibility(android.view.View.GONE);
        ctrlView.resizeButton(ctrlView.pauseButton, 0);
    }
}
