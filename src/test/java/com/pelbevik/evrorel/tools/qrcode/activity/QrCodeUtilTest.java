/*
 * Round-trips QR codes through PNG files: a code made by QrCodeUtil, or shown by the tile-source
 * share dialog, is saved with BitmapUtils and decoded by decodeFile, whose callback fills the
 * decoded and failed slots. Going through a file checks that saving and decoding keep the content
 * whole, including non-ASCII text and query characters such as & and =.
 */
package com.pelbevik.evrorel.tools.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.ui.dialog.ShareQrCodeTileSourceDialog;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

/**
 * NATIVE graphics mode makes Robolectric draw real pixels, which a saved bitmap must carry for its
 * code to decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One-element arrays let the anonymous callback write results that the test methods read; each
     * test gets a fresh instance, so they start as null and false.
     */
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
        // The assertion right after reads decoded[0] at once, so it relies on decodeFile calling
        // back before it returns.
        QrCodeUtil.decodeFile(path, callback);
        assertEquals(content, decoded[0]);
    }

    @Test
    public void aPictureWithoutCodeReportsFailure() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A plain white image with no modules, so decoding must take the failure path.
        blank.eraseColor(Color.WHITE);
        String path = new File(tmp.getRoot(), "blank.png").getPath();
        BitmapUtils.savePngBitmap(blank, path, 100);
        QrCodeUtil.decodeFile(path, callback);
        assertTrue(failed[0]);
    }

    /** A tile source shared as a QR code reads back, as the scanner parses it, with its own name and description. */
    @Test
    public void aSharedTileSourceScansBackWithItsNameWhole() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Name and description hold & and =, which would split a query string if left unescaped,
        // so reading them back whole checks the encoding.
        TileSource source = new TileSource("Hills & lakes", "zoom=18 topo", 256, 3, 18, CoordinateCorrectType.gps,
                "https://tiles.example.com/{z}/{x}/{y}.png", "", true);
        ShareQrCodeTileSourceDialog dialog = new ShareQrCodeTileSourceDialog(activity, source, null);
        dialog.show();
        ImageView code = dialog.findViewById(R.id.ivQRCode);
        // The test waits until the ImageView holds a bitmap, since the code is saved from that
        // bitmap.
        ServerUsers.poll(() -> code.getDrawable() instanceof BitmapDrawable);
        String path = new File(tmp.getRoot(), "tiles.png").getPath();
        BitmapUtils.savePngBitmap(((BitmapDrawable) code.getDrawable()).getBitmap(), path, 100);
        QrCodeUtil.decodeFile(path, callback);
        // The decoded text is parsed as URL parameters; n carries the name and d the description.
        Map<String, String> fields = UrlUtil.getUrlParams(decoded[0]);
        assertEquals("Hills & lakes", fields.get("n"));
        assertEquals("zoom=18 topo", fields.get("d"));
    }
}
