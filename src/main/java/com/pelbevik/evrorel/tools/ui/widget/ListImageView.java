/*
 * Shows a list image in two steps: loadImage first puts up the placeholder at its own size, then
 * asks ImageLoadUtil for a bitmap that fits a square derived from maxPixels. The shared Target
 * swaps in the bitmap and applies the scale type stored for that request. One Target instance
 * serves every request from this view.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 列表里的图片：加载时居中显示占位图，图片按像素总数 maxPixels 缩小后载入，
 * 载入后换成给定的缩放方式。同一个 target 再次请求时，Picasso 取消先前的请求。
 */
public class ListImageView extends AppCompatImageView {

    /**
     * Scale type for the loaded bitmap; loadImage overwrites it before each request, so the target
     * always applies the value from the latest call.
     */
    private ScaleType loadedScaleType = ScaleType.CENTER_CROP;

    private final Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Set before the bitmap, so the first frame that shows the bitmap already uses the
            // requested scaling.
            setScaleType(loadedScaleType);
            setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public ListImageView(Context context) {
        super(context);
    }

    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param maxPixels   载入图片的最大像素数，宽高各取其平方根
     * @param placeholder 加载中显示的图，0 为不显示
     * @param scaleType   载入后的缩放方式
     */
    public void loadImage(String url, int maxPixels, int placeholder, ScaleType scaleType) {
        loadedScaleType = scaleType;
        // CENTER keeps the placeholder at its own size instead of stretching it like the final
        // image.
        setScaleType(ScaleType.CENTER);
        setImageResource(placeholder);
        // Side of a square holding about maxPixels pixels, e.g. 250000 gives 500 by 500; the cast
        // truncates, so 1000 gives 31.
        int side = (int) Math.sqrt(maxPixels);
        ImageLoadUtil.loadBitmapScale(getContext(), url, side, side, target);
    }
}
