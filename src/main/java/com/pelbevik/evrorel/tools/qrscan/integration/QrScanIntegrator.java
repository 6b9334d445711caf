/*
 * Opens the app's CaptureActivity for a result under REQUEST_CODE and unpacks the reply. The
 * caller passes its onActivityResult arguments to parseResult, which reads the text the scan page
 * put under CaptureActivity.RESULT_URL_KEY.
 */
package com.pelbevik.evrorel.tools.qrscan.integration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelbevik.evrorel.tools.qrcode.activity.CaptureActivity;

/**
 * 启动扫码并解析扫码结果。扫码用应用内的扫码页，结果回到调用方的 onActivityResult，
 * 请求码为 REQUEST_CODE。
 */
public final class QrScanIntegrator {

    /** 扫码请求码 */
    public static final int REQUEST_CODE = 0x0000c0de;

    private QrScanIntegrator() {
    }

    /**
     * 打开扫码页。扫码页只识别二维码，formats、characterSet 与 extras 不改变扫码方式。
     */
    public static void startScan(Activity activity, String formats, String characterSet, Bundle extras) {
        CaptureActivity.startForResult(activity, REQUEST_CODE);
    }

    /**
     * 解析扫码页返回的结果；不是扫码请求、未成功或没有数据时返回 null
     */
    public static QrScanResult parseResult(int requestCode, int resultCode, Intent data) {
        // All three checks must hold. A result for another request code, a cancel or a missing
        // Intent gives null.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The extra may be absent, in which case the returned result holds null contents.
            return new QrScanResult(data.getStringExtra(CaptureActivity.RESULT_URL_KEY));
        }
        return null;
    }
}
