/*
 * Links one AutoRotateImageView to its scheduler: each run simply forwards to its rotateAndDraw
 * method.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

import java.util.TimerTask;

/**
 * 定时器每个周期推进角度并重画。
 */
class RotateTimerTask extends TimerTask {
    private final AutoRotateImageView view;

    RotateTimerTask(AutoRotateImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotateAndDraw();
    }
}
