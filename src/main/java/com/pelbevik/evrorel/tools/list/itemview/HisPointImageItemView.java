/*
 * Track-point row that adds an image under the base row's text. Each refresh loads the point's
 * local attachment file when it exists. Otherwise it loads the list image URL, and with neither it
 * clears the image.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.io.File;

public class HisPointImageItemView extends HisPointBaseItemView {
    /**
     * Used as both the width and the height requested for scaled loading.
     */
    private final int imageSize;

    private AutoLoadImageView imageView;

    public HisPointImageItemView(Context context) {
        this(context, null);
    }

    /**
     * Because the base continuation calls refreshView again after the distance is computed, this
     * override, and so the image load, can run twice for one setData.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        if (!TextUtils.isEmpty(trackPoint.attachPath) && new File(trackPoint.attachPath).exists()) {
            imageView.loadScaledImage(trackPoint.attachPath, imageSize, imageSize);
        } else {
            if (!TextUtils.isEmpty(trackPoint.getTrackPicListItemUrl())) {
                imageView.loadScaledImage(trackPoint.getTrackPicListItemUrl(), imageSize, imageSize);
            } else {
                // Resource 0 clears any image left over from a recycled row.
                imageView.setImageResource(0);
            }
        }
    }

    public HisPointImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HisPointImageItemView(Context context, AttributeSet attrs, int defStyle) {
        // The base constructor does not call refreshView, so imageView is created here before any
        // setData can use it.
        super(context, attrs, defStyle);
        imageSize = ImageLoadUtil.ImageSize2ofScreen;
        imageView = new AutoLoadImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the width, takes its height from the screen_h_0_3 dimension, and is
        // cropped to fill that box by CENTER_CROP.
        addTypeView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.screen_h_0_3)));
    }
}
