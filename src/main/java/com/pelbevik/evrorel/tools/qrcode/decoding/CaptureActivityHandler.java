/*
 * Runs the scanning screen's decode loop on the main thread and trades messages with the decode
 * thread it starts. A frame request sends a preview frame to the decode thread's handler as
 * R.id.decode. That thread answers with decode_succeeded or decode_failed on the fragment's
 * handler. A failure asks for another frame. A success hands the result to CaptureFragment, and
 * scanning stays stopped until a restart_preview message arrives. The state field decides which
 * messages still act, and quitSynchronously must run before the screen lets go of the camera.
 */
package com.pelbevik.evrorel.tools.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureFragment;
import com.pelbevik.evrorel.tools.qrcode.camera.CameraManager;
import com.pelbevik.evrorel.tools.qrcode.view.PossibleResultPointForwarder;
import com.pelbevik.evrorel.tools.qrcode.view.ViewfinderView;

import java.util.Vector;

/**
 * 扫码界面的消息处理：开始预览与解码、对焦循环、把解码结果交给CaptureFragment
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW means a frame is out for decoding and auto focus keeps looping. SUCCESS means a
     * result came in or scanning has not started yet. DONE means quitSynchronously has run. Only
     * SUCCESS lets restartPreviewAndDecode ask for a frame, and only PREVIEW lets auto focus ask
     * again.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureFragment fragment;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureFragment fragment, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet, ViewfinderView viewfinderView) {
        this.fragment = fragment;
        decodeThread = new DecodeThread(fragment, decodeFormats, characterSet,
                new PossibleResultPointForwarder(viewfinderView));
        decodeThread.start();
        // Starting in SUCCESS is what lets the restartPreviewAndDecode call below pass its guard
        // and ask for the first frame.
        state = State.SUCCESS;
        // 开始预览并解码
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // 对焦完成后若仍在预览则继续对焦
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // Leaving PREVIEW here also ends the auto focus loop, because the auto_focus branch
            // only asks again while in PREVIEW.
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            // The bitmap is the cropped scan area that DecodeHandler puts in the bundle, or null
            // when the message carries no bundle.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
            fragment.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            // 未识别到，再取一帧
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        // In DONE, a late auto_focus or restart_preview message no longer asks the camera for
        // anything.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Returns once the decode thread's looper has quit on the quit message, so no frame is
            // decoded after this method ends.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // 丢弃尚未处理的消息
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            fragment.drawViewfinder();
        }
    }
}
