/*
 * Displays one selectable album row with its name, track count and cover thumbnail. The layout is
 * inflated once in the constructor; setData refills the views for each album.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public class AlbumChoiceItemView extends LinearLayout {

    private TextView nameView, countView;
    private AutoLoadImageView coverView;

    public AlbumChoiceItemView(Context context) {
        this(context, null);
    }

    public void setData(TrackAlbum album) {
        // A null album leaves the views as they were.
        if (album != null) {
            nameView.setText(album.name);
            // Converted to a String because TextView.setText(int) would treat the number as a
            // string resource id.
            countView.setText(album.trackCount + "");
            // A positive cover id loads a square thumbnail 200 dp wide, converted to pixels.
            // Otherwise the bitmap is cleared, so a reused row does not keep an earlier album's
            // cover.
            if (album.cover > 0) {
                int size = (int) DensityUtils.dpToPx(200);
                coverView.loadFileImageScaled(album.cover, size, size, (byte) 121);
            } else {
                coverView.setImageBitmap(null);
            }
        }
    }

    public AlbumChoiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumChoiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.listitem_album_select, this, true);
        coverView = ((AutoLoadImageView) findViewById(R.id.ivCover));
        nameView = ((TextView) findViewById(R.id.tvName));
        countView = ((TextView) findViewById(R.id.tvCount));
    }
}
