/*
 * Button listener for the already-downloaded prompt. OK enqueues the owning callback's prepared
 * request again through its TitleWebView, and cancel does nothing.
 */
package com.pelbevik.evrorel.tools.ui.widget.webview;

import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

class DownloadRedownloadConfirm implements ButtonDialog.ButtonListener {

    final DownloadStatusCallback owner;

    DownloadRedownloadConfirm(DownloadStatusCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void ok() {
        owner.titleWebView.enqueueDownload(owner.downloadManager, owner.request, owner.path);
    }

    @Override
    public void cancel() {

    }

}
