/*
 * A thread with its own Looper that hosts the DecodeHandler. The constructor turns the wanted
 * formats, character set and result point callback into ZXing hints. run creates the handler on
 * this thread. getHandler blocks other threads until that handler exists, so the thread must be
 * started before getHandler is called.
 */
package com.pelbevik.evrorel.tools.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureFragment;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的Looper上运行DecodeHandler
 */
final class DecodeThread extends Thread {

    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CaptureFragment fragment;
    private final Hashtable<DecodeHintType, Object> hints;
    /**
     * The latch opens once, after run has created the handler. Every later getHandler call returns
     * at once.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureFragment fragment, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.fragment = fragment;
        // The capacity of 3 fits the three hint keys put below. Hashtable rejects null values,
        // which is why the character set is only added when given.
        hints = new Hashtable<>(3);
        // 未指定格式时只识别二维码
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // If the wait is interrupted before run has set the handler, the method can return
            // null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(fragment, hints);
        // The latch is counted down after the handler is assigned and before the loop starts.
        // Waiting callers therefore see the handler, and messages they send queue until
        // Looper.loop runs.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
