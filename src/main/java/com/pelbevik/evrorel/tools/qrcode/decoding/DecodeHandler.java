/*
 * Decodes preview frames on the decode thread's looper. Each R.id.decode message carries the frame
 * bytes with width and height in arg1 and arg2. decode turns the frame upright, crops it to the
 * scan box through CameraManager and runs the shared MultiFormatReader with the hints from
 * DecodeThread. Exactly one decode_succeeded or decode_failed message goes back to the fragment's
 * handler per frame. R.id.quit ends the looper.
 */
package com.pelbevik.evrorel.tools.qrcode.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureFragment;
import com.pelbevik.evrorel.tools.qrcode.camera.CameraManager;
import com.pelbevik.evrorel.tools.qrcode.camera.CroppedYuvLuminanceSource;

import java.util.Hashtable;

/**
 * 在解码线程中识别一帧预览数据，结果发回CaptureActivityHandler
 */
final class DecodeHandler extends Handler {

    private final CaptureFragment fragment;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(CaptureFragment fragment, Hashtable<DecodeHintType, Object> hints) {
        this.fragment = fragment;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Quitting the looper makes Looper.loop in DecodeThread.run return, which ends the
            // thread that quitSynchronously joins.
            Looper.myLooper().quit();
        }
    }

    /**
     * 预览帧是横向的，先旋转90度成竖屏，再取扫描框部分识别
     */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height bytes are filled by the loop, and the rest of rotatedData
        // stays zero. Pixel (x, y) moves to row x, column height-1-y, a clockwise turn. For width
        // 4 and height 3, pixel (0,0) goes to index 2 and pixel (3,2) goes to index 9.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int tmp = width;
        width = height;
        height = tmp;

        // rawResult stays null when no luminance source can be built or the reader throws, and
        // both cases end in decode_failed.
        Result rawResult = null;
        CroppedYuvLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // 未识别到，继续下一帧
            } finally {
                // The reader is reset after every frame, hit or miss, so no state carries over
                // into the next decodeWithState call.
                multiFormatReader.reset();
            }
        }

        if (rawResult != null) {
            Message message = Message.obtain(fragment.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // source cannot be null here, since rawResult is only set inside the source != null
            // branch.
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP, source.renderCroppedBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(fragment.getHandler(), R.id.decode_failed).sendToTarget();
        }
    }
}
