/*
 * Renders one pending location-picture draft as a rounded, clickable tile showing the draft's
 * image and text. The constructor inflates the layout and wires a click that opens the upload
 * manager activity. setData then fills the tile from a LocationFileBaseDraft.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPicturesUploadManagerActivity;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.evrorel.utils.DensityUtil;

import java.io.File;

/**
 * 自动上传草稿图片
 *
 */
public class LocationFileBaseDraftMapView extends RoundAngleFrameLayout {

    private AutoLoadImageView pictureView;
    private TextView nameView;

    private LocationFileBaseDraft draft;

    public LocationFileBaseDraftMapView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        // The corner radius is given as 5 dp and converted to pixels, so the rounding looks the
        // same on every screen density.
        setAngleRadius(DensityUtil.dip2pxInt(5.0F));
        setBackgroundResource(R.drawable.bg_location_picture_single);
        LayoutInflater.from(context).inflate(R.layout.view_location_file_base_draft, this, true);

        pictureView = (AutoLoadImageView) findViewById(R.id.ivLocationPic);
        nameView = (TextView) findViewById(R.id.tvLocationPicName);

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile's own context is passed through BaseActivity.fromContext to start the
                // upload manager, with 0 as the second argument.
                LocationPicturesUploadManagerActivity.start(BaseActivity.fromContext(getContext()), 0);
            }
        });
    }

    /**
     * draft must not be null, and neither may its picturePath, since new File(null)
     * throws.
     */
    public void setData(LocationFileBaseDraft draft) {
        this.draft = draft;

        File file = new File(draft.picturePath);

        // The image is loaded only when the file still exists on disk, scaled to
        // ImageSize6ofScreen in both width and height. Otherwise setImageResource(0) clears any
        // picture left from earlier data, which matters when the same tile is filled again.
        if (file.exists()) {
            pictureView.loadScaledImage(draft.picturePath, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
        } else {
            pictureView.setImageResource(0);
        }

        nameView.setText(draft.text);
    }
}
