/*
 * Shows one track album as a search result, with the search key highlighted in its name. Both
 * constructors keep the context and call initViews to inflate the layout and find the child views.
 * bindData then fills the name, creator, like count, track count, avatar and cover, and makes the
 * cover open the album's detail screen.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

public class SearchAlbumItemView extends LinearLayout {

    private AutoLoadImageView coverView;
    private CircleAvatarImageView avatarView;
    private SpannableStringTextView albumNameView;
    private TextView nickNameView;
    private TextView likeCountView;
    private TextView trackCountView;
    /**
     * The context is kept for the track-count string lookup and for starting the detail screen
     * from the cover click.
     */
    private Context context;

    public SearchAlbumItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }


    /**
     * album must be non-null, since its fields are read directly from the first line onward.
     */
    public void bindData(final TrackAlbum album,String searchKey) {
        // The search key and a green colour are passed along, so matches inside the album name are
        // highlighted.
        albumNameView.highlightText(album.name,searchKey,getResources().getColor(R.color.green_19ba1d));
        nickNameView.setText("" + album.nickName);
        likeCountView.setText("" + album.likeCount);
        // The history_tracks string carries a "{a}" placeholder, which is replaced by the count; a
        // count of 12 puts "12" in its place.
        trackCountView.setText(context.getString(R.string.history_tracks).replace("{a}","" + album.trackCount));
        avatarView.loadAvatar(album.icon);
        String coverUrl = album.getPicUrl();
        // An empty cover URL clears the image, so a reused row does not show an earlier album's
        // cover.
        if(!TextUtils.isEmpty(coverUrl)){
            coverView.loadScaledImage(coverUrl, ImageLoadUtil.ImageSize4ofScreen,ImageLoadUtil.ImageSize4ofScreen);
        }else {
            coverView.setImageResource(0);
        }
        // A new listener replaces the old one on each bind and captures this album, so a tap opens
        // the album bound last.
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(album != null){
                    TrackAlbumDetailActivity.startById(context,album.albumId);
                }
            }
        });
    }


    public SearchAlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is attached to this view, which lets the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.listitem_hot_album, this, true);
        coverView = this.findViewById(R.id.ivCover);
        avatarView = this.findViewById(R.id.ivAccount);
        albumNameView = this.findViewById(R.id.tvAlbumName);
        nickNameView = this.findViewById(R.id.tvCreator);
        likeCountView = this.findViewById(R.id.tvLikeNum);
        trackCountView = this.findViewById(R.id.tvTracks);
    }
}
