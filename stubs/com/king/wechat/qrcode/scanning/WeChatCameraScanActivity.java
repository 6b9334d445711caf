// Stand-in for WeChatQRCode's WeChatCameraScanActivity (com.king.wechat.qrcode.scanning): a scan
// screen that shows the subclass's layout and hands each decoded result to
// onScanResultCallback. The camera and the native QR detector are not in this build, so no
// result arrives from the camera; subclasses still get their layout and hooks.
package com.king.wechat.qrcode.scanning;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;

import java.util.List;

public abstract class WeChatCameraScanActivity extends AppCompatActivity {
    private CameraScan cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    /** The layout of the screen. */
    public abstract int getLayoutId();

    /** Sets the screen up after its layout is shown. */
    public void initUI() {
        cameraScan = new CameraScan();
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }

    /** The analyzer that decodes frames; subclasses may supply their own. */
    public Object createAnalyzer() {
        return null;
    }

    /** Called with each decoded result while analysing is on. */
    public abstract void onScanResultCallback(AnalyzeResult<List<String>> result);

    /** Called when a frame could not be decoded. */
    public void onScanResultFailure() {
    }
}
