/*
 * Binds a TrackAlbum into a list row. The constructors inflate the layout into this view and cache
 * its child views, and setData fills them in. It hides the account block and shows the like count,
 * the track count inside a resource string, and a public or private label. When the album has a
 * cover id it loads a scaled cover image.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

/**
 *  轨迹集Item面板
 *
 */
public class TrackAlbumItemView extends LinearLayout{

    private LinearLayout accountLayout;

    private AutoLoadImageView  coverImage;

    private SpannableStringTextView nameText;

    private TextView likeCountText;

    private TextView trackCountText;

    private TextView privacyText;

    public TrackAlbumItemView(Context context) {
        this(context, null);
    }

    public TrackAlbumItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackAlbumItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing true attaches the inflated views as children of this LinearLayout, which is why
        // the findViewById calls below find them; they must run after this line.
        LayoutInflater.from(context).inflate(R.layout.listitem_hot_album, this, true);

        accountLayout = findViewById(R.id.llAccount);
        coverImage = findViewById(R.id.aivCover);
        nameText = findViewById(R.id.tvName);
        likeCountText = findViewById(R.id.tvLikeNum);
        trackCountText = findViewById(R.id.tvTrackNum);
        privacyText = findViewById(R.id.tvPublic);
    }

    public void setData(final TrackAlbum trackAlbum) {
        // A null album returns early and leaves whatever a reused row showed before.
        if (trackAlbum == null) {
            return;
        }

        nameText.setText(trackAlbum.name);

        accountLayout.setVisibility(View.GONE);

        likeCountText.setText(trackAlbum.likeCount + "");
        // The "{a}" placeholder in the string resource is replaced by the count, so 12 tracks puts
        // "12" where "{a}" was; if the resource lacks "{a}" the text appears unchanged.
        trackCountText.setText(getResources().getString(R.string.history_tracks).replace("{a}", trackAlbum.trackCount + ""));
        // Only privacy 0 is shown as public; any other value, such as 1 or -1, is shown as
        // private.
        if (trackAlbum.privacy == 0) {
            privacyText.setText("公开");
        } else {
            privacyText.setText("私有");
        }

        long coverId = trackAlbum.cover;
        // A cover id of zero or less clears the image with resource 0, so a recycled row does not
        // keep the previous album's cover.
        if (coverId > 0) {
            String url = HttpUrlUtil.getDownloadFileUrl(coverId, (byte) 0x79);
            coverImage.loadScaledImage(url, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
        } else {
            coverImage.setImageResource(0);
        }
    }
}
