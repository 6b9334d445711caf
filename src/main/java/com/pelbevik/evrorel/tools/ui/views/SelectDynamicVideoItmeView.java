/*
 * Shows a dynamic's text and, when the first attached file yields a video url, a video player.
 * Clicking the content area opens VideoListActivity for that dynamic. setData binds with autoPlay
 * set to false.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

public class SelectDynamicVideoItmeView extends LinearLayout {
    private LinearLayout contentLayout;
    private TextView textView;
    private VideoAutoPlayView videoPlayer;

    public SelectDynamicVideoItmeView(Context context) {
        super(context);
        initView(context);
    }

    public SelectDynamicVideoItmeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_select_dynamic, this, true);
        contentLayout = findViewById(R.id.llSelectDynamic);
        textView = findViewById(R.id.tvDynamicText);
        videoPlayer = findViewById(R.id.vivPlayer);
    }

    public void setData(final DynamicBaseInfo info) {
        bindData(info, false);
    }

    public void bindData(final DynamicBaseInfo info, boolean autoPlay) {
        // The text is reset to empty when absent, so a reused view shows no earlier text.
        if (!TextUtils.isEmpty(info.text)) {
            TextSpanUtil.spanText(textView, info.text);
        } else {
            textView.setText("");
        }
        long id = info.dynamicId;
        FileDto[] files = info.files;
        // The player is hidden first and shown again only when a video url exists, so a reused
        // view drops an earlier video.
        videoPlayer.setVisibility(GONE);
        if (files != null) {
            // Only the first file is read; any others are ignored.
            FileDto fileDto = files[0];
            String videoUrl = fileDto.fileLoadUrl((byte) 0);
            String thumbnail = fileDto.firstPicUrl((byte) 91);
            // The file's duration is multiplied by 1000 before it reaches the player, e.g. 15
            // becomes 15000.
            int duration = fileDto.duration * 1000;
            if (!TextUtils.isEmpty(videoUrl)) {
                videoPlayer.setVisibility(VISIBLE);
                videoPlayer.setSource(videoUrl, thumbnail, duration);
            }
        }
        // Every bind replaces the listener, so a click always opens the most recently bound
        // dynamic.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.trackView(v);
                VideoListActivity.launchWithBaseInfo(getContext(), info);
            }
        });
    }
}
