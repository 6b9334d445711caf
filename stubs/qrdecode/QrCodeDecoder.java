// Stand-in for WeChatQRCode's detector (com.king.wechat.qrcode.WeChatQRCodeDetector), under the
// name the scan screen imports: finds the QR codes in a picture and gives their texts. The native
// detector is not in this build; ZXing's QR reader does the decoding.
package qrdecode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.List;

public final class QrCodeDecoder {
    private QrCodeDecoder() {
    }

    /** The texts of the QR codes found in bitmap; empty when none is found. */
    public static List<String> detectAndDecode(Bitmap bitmap) {
        List<String> texts = new ArrayList<>();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(image)) {
                texts.add(result.getText());
            }
        } catch (Exception e) {
            // no QR code in the picture
        }
        return texts;
    }
}
