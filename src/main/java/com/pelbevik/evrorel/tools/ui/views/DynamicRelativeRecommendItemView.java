/*
 * Inflates a recommended-post cell once in the constructor and caches its six child views. setData
 * then fills them from a RelativeInfo and makes the whole cell open that post's detail page.
 * setData can be called again on the same cell, because it sets every view on both branches,
 * including the play mark's visibility and the author views.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.RelativeInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * 动态详情下“相关推荐”的一格：首图（视频带播放标记）、标题、作者头像和昵称、点赞数，点开是那条动态。
 */
public class DynamicRelativeRecommendItemView extends FrameLayout {

    /** 首图的尺寸类型 */
    private static final byte PIC_SCREEN_TYPE = 34;

    private final AutoLoadImageView picView;
    private final ImageView playView;
    private final TextView nameView;
    private final CircleAvatarImageView userPicView;
    private final TextView userNameView;
    private final TextView praiseNumView;

    public DynamicRelativeRecommendItemView(Context context) {
        this(context, null);
    }

    public DynamicRelativeRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this FrameLayout (attachToRoot is true), so the findViewById
        // calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.listitem_dynamic_relative_recommend, this, true);
        picView = findViewById(R.id.ivDynamicPic);
        playView = findViewById(R.id.ivPlay);
        nameView = findViewById(R.id.tvDynamicName);
        userPicView = findViewById(R.id.ivUserPic);
        userNameView = findViewById(R.id.tvUserName);
        praiseNumView = findViewById(R.id.tvPraiseNum);
    }

    public void setData(RelativeInfo info) {
        picView.loadImage(info.firstPicUrl(PIC_SCREEN_TYPE));
        // Only isVideo == 1 shows the play mark; any other value hides it with GONE.
        playView.setVisibility(info.isVideo == 1 ? View.VISIBLE : View.GONE);
        nameView.setText(info.name);
        praiseNumView.setText(String.valueOf(info.num));
        // Without userInfo, the avatar and nickname are reset rather than left showing the
        // previous data's values.
        if (info.userInfo != null) {
            userPicView.loadAvatar(info.userInfo.picId);
            userNameView.setText(info.userInfo.nickName);
        } else {
            userPicView.setDefaultImage();
            userNameView.setText("");
        }
        // 点开推荐的动态
        setOnClickListener(v -> DynamicDetailActivity.startFromView(v, info.targetId));
    }
}
