package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;

import java.io.File;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * Shows a thumbnail and a play icon for a local video file. setVideoPath records the path and
 * builds the thumbnail in the background. When the result arrives it is applied only if the path
 * is still current. It then either shows the bitmap and sets the video play icon, or hides the
 * thumbnail when none was produced.
 */
public class InterestVideoClickView extends RelativeLayout {

    private ImageView thumbnailView;
    private String videoPath;
    private ImageView playIcon;

    public InterestVideoClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InterestVideoClickView(Context context) {
        super(context);
        initView(context);
    }

    public void setVideoPath(final String path) {
        this.videoPath = path;
        // An empty path or a file missing on disk leaves the thumbnail and icon as they were.
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {

            BoltsUtil.excuteInBackground(new Callable<VideoThumbnailUtil.VideoThumbnail>() {
                @Override
                public VideoThumbnailUtil.VideoThumbnail call() throws Exception {
                    return VideoThumbnailUtil.getVideoThumbnail(path);
                }
            }, new Continuation<VideoThumbnailUtil.VideoThumbnail, Object>() {
                @Override
                public Object then(Task<VideoThumbnailUtil.VideoThumbnail> task) throws Exception {
                    // Drops a stale result. For example, with "a.mp4" set and then "b.mp4", the
                    // first result finds videoPath equal to "b.mp4" and returns without touching
                    // the views.
                    if (!TextUtils.equals(path, videoPath)) return null;
                    VideoThumbnailUtil.VideoThumbnail videoThumbnail = task.getResult();
                    if (videoThumbnail != null) {
                        thumbnailView.setImageBitmap(videoThumbnail.thumbnail);
                        thumbnailView.setVisibility(View.VISIBLE);
                        playIcon.setImageResource(R.drawable.ic_interest_video);
                    } else thumbnailView.setVisibility(View.GONE);
                    return null;
                }
            });

        }
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.interest_view_video_click, this, true);
        thumbnailView = findViewById(R.id.ivThumbnail);
        playIcon = findViewById(R.id.ivPlay);

    }

}
