/*
 * Binds ClearFrameTask to an AutoRotateImageView and declares nothing beyond this constructor.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

import com.pelbevik.evrorel.tools.ui.widget.ClearFrameTask;

/**
 * 停止旋转后把画面清空成透明。
 */
class StopRotateTask extends ClearFrameTask {

    StopRotateTask(AutoRotateImageView view) {
        super(view);
    }
}
