/*
 * Shows one track album as a list item inflated from listitem_hot_album. Until bindData runs,
 * every child is invisible, so the item keeps its size but shows nothing. bindData fills in the
 * cover, avatar, keyword-highlighted name, creator and like count, and stores the album so that a
 * tap opens its detail screen.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ImageViewUtil;

public class TrackAlbumItemView extends FrameLayout {

    private AutoLoadImageView coverView;
    private CircleAvatarImageView avatarView;
    private SpannableStringTextView nameView;
    private TextView creatorView;
    private TextView likeNumView;
    private TextView subtitleView;

    public TrackAlbumItemView(Context context) {
        super(context);
        initView(context);
    }

    public TrackAlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Texts are cleared and all six children are made INVISIBLE rather than GONE, so the inflated
     * layout keeps its measured size until data arrives.
     */
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_hot_album, this, true);

        coverView = (AutoLoadImageView) findViewById(R.id.ivCover);
        avatarView = (CircleAvatarImageView) findViewById(R.id.ivAccount);

        nameView = (SpannableStringTextView) findViewById(R.id.tvName);
        creatorView = (TextView) findViewById(R.id.tvCreator);
        likeNumView = (TextView) findViewById(R.id.tvLikeNum);
        subtitleView = (TextView) findViewById(R.id.tvDesp);
        nameView.setText("");
        creatorView.setText("");
        likeNumView.setText("");
        subtitleView.setText("");

        // The listener reads the data field at click time, so rebinding changes where a tap goes.
        // With null data a tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    TrackAlbumDetailActivity.start(context, data);
                }
            }
        });

        coverView.setVisibility(INVISIBLE);
        avatarView.setVisibility(INVISIBLE);
        nameView.setVisibility(INVISIBLE);
        creatorView.setVisibility(INVISIBLE);
        likeNumView.setVisibility(INVISIBLE);
        subtitleView.setVisibility(INVISIBLE);
    }

    /**
     * The album from the latest bindData call, which may be null.
     */
    private TrackAlbum data;

    public TrackAlbum getData() {
        return data;
    }

    /**
     * The subtitle is always hidden. With null data the cover drawable is released and the avatar
     * and text views become invisible, while coverView itself stays visible.
     */
    public void bindData(final TrackAlbum data, String keyWord) {
        avatarView.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        nameView.setVisibility(VISIBLE);
        creatorView.setVisibility(VISIBLE);
        likeNumView.setVisibility(VISIBLE);
        subtitleView.setVisibility(GONE);


        this.data = data;

        if (data == null) {
            ImageViewUtil.releaseDrawable(coverView);
            avatarView.setVisibility(INVISIBLE);
            nameView.setVisibility(INVISIBLE);
            creatorView.setVisibility(INVISIBLE);
            likeNumView.setVisibility(INVISIBLE);
            return;
        }
        // Matches of keyWord in the album name are highlighted in green.
        nameView.highlightText(data.name, keyWord, getResources().getColor(R.color.green_19ba1d));
        creatorView.setText("" + data.nickName);
        likeNumView.setText("" + data.likeCount);
        long avatarId = data.icon;
        avatarView.loadAvatar(Long.valueOf(avatarId));
        long coverId = data.cover;
        // The cover is requested as a 200dp square, for example 600x600 px at density 3.
        int px_200 = (int) DensityUtils.dpToPx(200.0f);
        coverView.loadFileImageScaled(coverId, px_200, px_200, (byte) 92);
    }
}
