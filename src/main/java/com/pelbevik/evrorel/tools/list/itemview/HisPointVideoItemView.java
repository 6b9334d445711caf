/*
 * Shows one video attachment on a history track point. When the local file exists it shows a
 * scaled thumbnail with a play icon; otherwise a progress wheel shows while
 * MarkerPicDownloadManager fetches the file. Download callbacks post to the main thread and update
 * the wheel with the percent. When the download succeeds or fails they call refreshView again, so
 * the shown state follows whether the file is now on disk.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.MarkerPicDownloadManager;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import app.util.MainHandler;

import java.io.File;

/**
 * 历史轨迹详情页面，视频兴趣点item
 */
public class HisPointVideoItemView extends HisPointBaseItemView {
    private AutoLoadImageView thumbnailView;
    private ImageView playIcon;
    private ProgressWheel midProgress;
    private MarkerPicDownloadManager downloadManager;


    public HisPointVideoItemView(Context context) {
        this(context, null);
    }

    public HisPointVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HisPointVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeView(R.layout.item_hispoint_video);

        thumbnailView = (AutoLoadImageView) findViewById(R.id.imgThumbnail);
        playIcon = (ImageView) findViewById(R.id.ivVideoPlay);
        midProgress = (ProgressWheel) findViewById(R.id.midProgress);
        downloadManager = new MarkerPicDownloadManager();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Only file existence decides the branch; any path without a file leads to the download
        // branch.
        if (new File(trackPoint.attachPath).exists()) {
            thumbnailView.loadScaledImage(trackPoint.attachPath, ImageLoadUtil.ImageSize2ofScreen, ImageLoadUtil.ImageSize2ofScreen);
            thumbnailView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            midProgress.setVisibility(View.GONE);
        } else {
            // Cancels a thumbnail load that may still be pending from an earlier binding before
            // the image view is hidden.
            thumbnailView.cancelLoading();
            thumbnailView.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            midProgress.setVisibility(View.VISIBLE);
            // A download already running for this serverFileId gets this view's listener instead
            // of a second task.
            if (downloadManager.isDownloading(trackPoint.serverFileId)) {
                MarkerPicDownloadManager.DownloadTask task = downloadManager.getTask(trackPoint.serverFileId);
                if (task != null) {
                    task.setListener(createDownloadListener());
                }
            } else {
                // New tasks write straight to attachPath, so its parent folder is created before
                // the download starts; the third argument is 2 here and 1 in the voice item.
                MarkerPicDownloadManager.DownloadTask task = new MarkerPicDownloadManager.DownloadTask(trackPoint.trackId, trackPoint.serverFileId, 2, 0, trackPoint.attachPath);
                FilePaths.ensureFolderExists(new File(task.getFilePath()).getParent());
                task.setListener(createDownloadListener());
                downloadManager.startDownload(task, 0);
            }
        }

    }

    /**
     * Every callback moves to MainHandler before touching views; onSuccess and onFailed both rerun
     * refreshView, which shows the thumbnail once the file exists.
     */
    private MarkerPicDownloadManager.DownloadCallback createDownloadListener() {
        return new MarkerPicDownloadManager.DownloadCallback() {

            @Override
            public void onSuccess() {
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, long currentSize) {
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Converts percent to wheel degrees: 50 gives 50 * 360.0 / 100 = 180.
                        int degreeProgress = (int) (progress * 360.0 / 100);
                        // Makes the wheel visible in case it is hidden when progress events
                        // arrive.
                        if (midProgress.getVisibility() == View.GONE) {
                            midProgress.setVisibility(View.VISIBLE);
                        }
                        midProgress.setProgress(degreeProgress);
                        midProgress.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onFailed() {
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        };
    }

}
