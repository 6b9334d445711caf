/*
 * An immutable holder for the scanned text, which may be null.
 */
package com.pelbevik.evrorel.tools.qrscan.integration;

/**
 * 扫码结果：识别出的文本
 */
public final class QrScanResult {

    private final String contents;

    public QrScanResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
