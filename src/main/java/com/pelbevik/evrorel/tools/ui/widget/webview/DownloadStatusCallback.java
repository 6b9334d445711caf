/*
 * Runs after a background lookup of the download manager for one URL, and decides whether to
 * enqueue the prepared request at once or to ask the user first. It keeps everything
 * enqueueDownload needs (view, manager, request and path) in fields, so the two confirm listeners
 * can read them from it when their dialog's OK is pressed. The loading indicator shown before the
 * lookup is dismissed here before anything else.
 */
package com.pelbevik.evrorel.tools.ui.widget.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;

import java.io.File;

/**
 * 下载状态回调处理
 */
class DownloadStatusCallback implements Continuation<TitleWebView.DownloadInfo, Object> {

    final Context context;

    final DownloadManager downloadManager;

    final DownloadManager.Request request;

    final String path;

    final TitleWebView titleWebView;

    DownloadStatusCallback(TitleWebView titleWebView, Context context, DownloadManager downloadManager, DownloadManager.Request request, String path) {
        super();
        this.titleWebView = titleWebView;
        this.context = context;
        this.downloadManager = downloadManager;
        this.request = request;
        this.path = path;
    }

    @Override
    public Object then(Task<TitleWebView.DownloadInfo> task) {
        BeansExtensionsKt.dismissLoading(context);
        // The result is null when the lookup found no task for the URL whose status is paused,
        // pending, running or successful. That case, like any other status, enqueues with no
        // dialog.
        TitleWebView.DownloadInfo downloadInfo = task.getResult();
        if (downloadInfo != null) {
            switch (downloadInfo.status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    // Paused, pending and running tasks share one prompt. Confirming adds another
                    // task for the same URL rather than resuming the existing one.
                    MessageDialog.showTextDialog(context, "文件下载", "文件下载中\n确定新建一个下载任务？", new DownloadRetryConfirm(this));
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // A successful record whose local path is empty, or whose file no longer
                    // exists, counts as never downloaded, so it enqueues without asking.
                    if (!TextUtils.isEmpty(downloadInfo.localPath) && new File(downloadInfo.localPath).exists()) {
                        MessageDialog.showTextDialog(context, "文件下载", "文件已下载成功（" + downloadInfo.localPath + "）\n是否重新下载？", new DownloadRedownloadConfirm(this));
                    } else {
                        titleWebView.enqueueDownload(downloadManager, request, path);
                    }
                    break;
                default:
                    titleWebView.enqueueDownload(downloadManager, request, path);
                    break;
            }
        } else {
            titleWebView.enqueueDownload(downloadManager, request, path);
        }
        return null;
    }
}
