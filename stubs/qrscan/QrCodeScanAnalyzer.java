// Stand-in for WeChatQRCode's scanning analyser (com.king.wechat.qrcode.scanning.analyze), under
// the name the scan screen imports: the analyser that decodes QR codes in camera frames into
// their texts. No camera frames arrive in this build.
package qrscan;

import analyzer.ScanAnalyzer;

import java.util.List;

public class QrCodeScanAnalyzer implements ScanAnalyzer<List<String>> {
}
