package com.pelbevik.evrorel.tools.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final String[] decoded = new String[1];
    private final boolean[] failed = new boolean[1];

    private final QrCodeUtil.DecodeCallback callback = new QrCodeUtil.DecodeCallback() {
        @Override
        public void onDecodeSuccess(Bitmap bitmap, String result) {
            decoded[0] = result;
        }

        @Override
        public void onDecodeFailed() {
            failed[0] = true;
        }
    };

    @Test
    public void aGeneratedCodeSavedAsPictureScansBack() throws Exception {
        String content = "https://www.example.com/track?id=42&名=夜爬";
        Bitmap code = QrCodeUtil.createQrCode(content, 400);
        String path = new File(tmp.getRoot(), "code.png").getPath();
        assertTrue(BitmapUtils.savePngBitmap(code, path, 100));
        QrCodeUtil.decodeFile(path, callback);
        assertEquals(content, decoded[0]);
    }

    @Test
    public void aPictureWithoutCodeReportsFailure() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        String path = new File(tmp.getRoot(), "blank.png").getPath();
        BitmapUtils.savePngBitmap(blank, path, 100);
        QrCodeUtil.decodeFile(path, callback);
        assertTrue(failed[0]);
    }
}
