/*
 * Inflates a video cell once, caching its content area, text label and auto-play player. setData
 * fills the text, hands the first attached file's video to the player, and makes the content area
 * open the video list for the whole post. The player is only ever made visible here, never hidden,
 * so data without a playable file leaves the player's visibility as the layout or an earlier call
 * set it.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;

/**
 * 发现页“精彩视频”的一格：动态的文字和首个视频（自动播放），点开进视频列表。
 */
public class GoodVideoItmeView extends LinearLayout {
    private final LinearLayout contentLayout;
    private final TextView nameView;
    private final VideoAutoPlayView videoPlayer;

    public GoodVideoItmeView(Context context) {
        this(context, null);
    }

    public GoodVideoItmeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.listitem_good_video, this, true);
        contentLayout = findViewById(R.id.llSelectDynamic);
        nameView = findViewById(R.id.tvDynamicName);
        videoPlayer = findViewById(R.id.vivPlayer);
    }

    public void setData(final DynamicBaseInfo info) {
        // A null or empty text becomes an empty string, so the label never keeps text from earlier
        // data.
        nameView.setText(TextUtils.isEmpty(info.text) ? "" : info.text);
        FileDto[] files = info.files;
        if (files != null && files.length > 0) {
            // Only the first file is used; an empty or null load URL skips the player setup
            // entirely.
            String videoUrl = files[0].fileLoadUrl((byte) 0);
            if (!TextUtils.isEmpty(videoUrl)) {
                videoPlayer.setVisibility(VISIBLE);
                // 时长以秒记，播放器要毫秒
                videoPlayer.setSource(videoUrl, files[0].firstPicUrl((byte) 91), files[0].duration * 1000);
            }
        }
        contentLayout.setOnClickListener(v -> {
            Statistics.trackView(v);
            VideoListActivity.launchWithBaseInfo(getContext(), info);
        });
    }
}
