/*
 * Shows a video thumbnail with a play button that opens a preview dialog for a local file.
 * setVideoPath stores the path and, if the file exists, requests a thumbnail; the callback reveals
 * the thumbnail view and sets the play icon. The play button checks the stored path again before
 * opening DynamicVideoPlayDialog.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPlayDialog;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.ThumbnailUtil;
import com.evrorel.model.ResultCallback;

import java.io.File;

/**
 * 点击预览的视频控件
 */
public class VideoClickView extends RelativeLayout {

    private ImageView thumbnailView;
    private ImageView playButton;

    private String videoPath;

    public VideoClickView(Context context) {
        super(context);
        initView(context);
    }

    public VideoClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The path is stored even when it is empty or the file is missing; in that case no thumbnail
     * is requested and the views keep their current state.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        if (!TextUtils.isEmpty(path) && new File(path).exists())
            ThumbnailUtil.setVideoThumbnail(thumbnailView, 0, 0, path, new ResultCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    thumbnailView.setVisibility(VISIBLE);
                    playButton.setImageResource(R.drawable.src_video_play);
                }
            });
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_video_click, this, true);
        thumbnailView = findViewById(R.id.ivThumbnail);
        playButton = findViewById(R.id.iv_play);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the path check, so it runs on every tap.
                ButtonUtils.avoidClickRepeatly(playButton);
                // Checked again at click time because the file may have been removed since
                // setVideoPath, and the stored path may never have existed.
                if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists())
                    DynamicVideoPlayDialog.createPreviewDialog(context, videoPath).show();
            }
        });
    }

}
