/*
 * Picasso target that, once the image loads, sizes the ads view's icon to screenWidth wide and to
 * screenWidth divided by adsView.ratio(width, height) tall, then sets the bitmap. Failure and load
 * preparation do nothing.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Shows the loaded icon of the ads view at full screen width, its height following the image's
 * width to height ratio.
 */
class ImageTarget implements Target {
    private final EquipmentAdsView adsView;

    ImageTarget(EquipmentAdsView adsView) {
        this.adsView = adsView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adsView.iconView.getLayoutParams();
        layoutParams.width = adsView.screenWidth;
        // The height is truncated to int; for example, a ratio of 2.0 with a screenWidth of 1080
        // gives a height of 540.
        layoutParams.height = (int) (adsView.screenWidth / adsView.ratio(bitmap.getWidth(), bitmap.getHeight()));
        adsView.iconView.setLayoutParams(layoutParams);
        adsView.iconView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
