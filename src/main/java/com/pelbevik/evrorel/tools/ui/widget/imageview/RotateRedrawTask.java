/*
 * A Runnable that calls drawFrame on the AutoRotateImageView it was built with, each time it runs.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

/**
 * 在绘制线程上画一帧。
 */
class RotateRedrawTask implements Runnable {
    private final AutoRotateImageView view;

    RotateRedrawTask(AutoRotateImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.drawFrame();
    }
}
