/*
 * Shows one article entry built from an ArticleInfoExt: title, text, author, praise and browse
 * counts, avatar and picture. A click on the whole item opens either an outing detail screen or a
 * web page, based on the article from the latest setData call. Avatar and author clicks open the
 * author's profile.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.equipment.ArticleInfoExt;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

/**
 * @描述: 图文Item
 */
public class SelectArticleItemView extends LinearLayout {
    private TextView titleView;
    private TextView contentView;
    private TextView authorView;
    private TextView zanNumView;
    private TextView browseNumView;
    private TextView typeView;
    private AutoLoadImageView picView;
    private CircleAvatarImageView avatarView;

    /**
     * Written by setData and read by the item click listener; while it is null, clicks only record
     * statistics.
     */
    private ArticleInfoExt articleData;

    public SelectArticleItemView(Context context) {
        super(context, null);
        initView(context);
    }

    public SelectArticleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_select_article, this, true);
        titleView = findViewById(R.id.tvArticleTitle);
        contentView = findViewById(R.id.tvArticleContent);
        authorView = findViewById(R.id.tvArticleAuthor);
        zanNumView = findViewById(R.id.tvArticleZanNum);
        browseNumView = findViewById(R.id.tvArticleBrowseNum);
        typeView = findViewById(R.id.tvArticleType);
        picView = findViewById(R.id.ivArticlePic);
        avatarView = findViewById(R.id.ivAvatar);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.trackView(v);

                if (articleData != null) {
                    // Outing detail opens only for a positive dataId with subType 0 or 1. For
                    // example, dataId 12 with subType 2 falls back to opening the article url in a
                    // web view.
                    if (articleData.articleInfo.dataId > 0 && (articleData.articleInfo.subType == 1 || articleData.articleInfo.subType == 0)) {
                        OutingDetailActivity.startFromView(v, articleData.articleInfo.dataId, (byte) articleData.articleInfo.subType);
                    } else {
                        CommonWebviewActivity.start(getContext(), articleData.articleInfo.url, "", false);
                    }
                }
            }
        });
    }

    public void setData(@NonNull final ArticleInfoExt articleInfo) {
        // Stored before the null check, so a null argument clears the article that a click would
        // open.
        this.articleData = articleInfo;
        if (articleInfo == null) {
            return;
        }
        TextSpanUtil.spanText(titleView, articleInfo.title, true, false);
        contentView.setText(articleInfo.articleInfo.content);
        authorView.setText(articleInfo.user != null ? articleInfo.user.getNickName() : "");
        // Praise and browse counts are both formatted by StringUtils before display.
        zanNumView.setText(StringUtils.getFormatValueUnitWanRoundUp(articleInfo.articleInfo.praiseNum));
        browseNumView.setText(StringUtils.getFormatValueUnitWanRoundUp(articleInfo.articleInfo.browseNum));

        // Avatar and author click listeners are attached only when the article has a user.
        if (articleInfo.user != null) {
            avatarView.loadAvatar(articleInfo.user.picId);
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止重复点击
                    ButtonUtils.avoidClickRepeatly(v);
                    // Profiles open only for positive user ids; other ids still pass through the
                    // repeat-click guard.
                    if (articleInfo.user.userId > 0) {
                        OtherUserInfoActivity.start(getContext(), articleInfo.user.userId);
                    }
                }
            };
            avatarView.setOnClickListener(clickListener);
            authorView.setOnClickListener(clickListener);
        }
        String picUrl = articleInfo.articleInfo.getPicUrl();
        // Without a picture url the image is cleared with resource 0, so a reused view does not
        // keep an earlier picture.
        if (!TextUtils.isEmpty(picUrl)) {
            picView.loadScaledImage(picUrl, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);
        } else {
            picView.setImageResource(0);
        }
    }
}
