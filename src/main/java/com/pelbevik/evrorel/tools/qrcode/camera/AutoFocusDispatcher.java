/*
 * Holds one pending target set by requestFocus. onAutoFocus posts the success flag as the message
 * object 1500 ms later and then clears the target, so repeated callbacks deliver nothing until the
 * next request.
 */
package com.pelbevik.evrorel.tools.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 自动对焦完成后，延时把消息发给请求对焦的Handler（每次请求只发一次）
 */
public final class AutoFocusDispatcher implements Camera.AutoFocusCallback {

    private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

    private Handler handler;
    private int message;

    public void requestFocus(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Handler target = this.handler;
        if (target != null) {
            target.sendMessageDelayed(target.obtainMessage(message, success), AUTOFOCUS_INTERVAL_MS);
            this.handler = null;
        }
    }
}
