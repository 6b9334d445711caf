// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.CPUpdateDownloadCallback): download progress.
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
    void onDownloadComplete(String filePath);

    void onStart();

    void onPercent(int percent, long receivedLength, long totalLength);

    void onFail(Throwable error, String content);

    void onStop();
}
