/*
 * Wraps an image view that loads pictures by URL, by file id, or as a map picture for a
 * coordinate. Each loading path either ends in loadUrl or sets a resource directly. loadUrl shows
 * a placeholder and starts a bitmap load into a reusable target. dispatchBitmap reports to an
 * optional callback, passing null when no image could be requested. The setters return this view
 * so they can be chained before a load.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.BuildConfig;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.model.Result;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.squareup.picasso.Target;

/**
 * 自动加载图片封装
 */
public class AutoLoadImageView extends AppCompatImageView {
    /**
     * When non-zero, replaces the image shown for an empty URL or a non-positive file id, but not
     * the loading placeholder.
     */
    int defaultResId;
    long fileId;
    /**
     * Records the placeholder of the last load with a non-empty URL.
     */
    int placeholderRes = 0;
    private String url;
    private Result<Bitmap> callback;

    public AutoLoadImageView(Context context) {
        super(context);
    }

    public AutoLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public AutoLoadImageView setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
        return this;
    }

    public AutoLoadImageView setCallback(Result<Bitmap> callback) {
        this.callback = callback;
        return this;
    }

    public void loadUrl(String url, int fallback, int width, int height) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL has nothing to load, so the callback gets null right away.
            setImageResource(defaultResId == 0 ? fallback : defaultResId);
            dispatchBitmap(null);
        } else {
            setImageResource(fallback);
            placeholderRes = fallback;
            // The fallback stays visible while loading; width and height go unchanged to
            // ImageLoadUtil, which delivers into bitmapTarget.
            ImageLoadUtil.loadBitmapScale(getContext(), url, width, height, bitmapTarget);
            if (BuildConfig.DEBUG) {
                // Only in debug builds, a long-click listener bound to this URL is attached.
                setOnLongClickListener(new ImageLongClickListener(this, url));
            }
        }

    }

    /**
     * One target per view, created at construction and reused by every load.
     */
    private Target bitmapTarget = new BitmapLoadTarget(this);

    public void dispatchBitmap(Bitmap bitmap) {
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    public void loadFileWithPlaceholder(long fileId, @DrawableRes int placeholderResId, int width,
                                        int height, byte type) {
        // Ids of zero or less count as no file, so no URL is built for them.
        if (fileId > 0) {
            loadUrl(buildFileUrl(fileId, type), placeholderResId, width, height);
        } else {
            setImageResource(defaultResId == 0 ? placeholderResId : defaultResId);
            dispatchBitmap(null);
        }
    }

    private String buildFileUrl(long fileId, byte type) {
        // Side effect: remembers the id of the last file URL built.
        this.fileId = fileId;
        return HttpUrlUtil.getDownloadFileUrl(fileId, type);
    }

    public void loadFileWithSize(long fileId, int width, int height, byte type) {
        // Unlike loadFileWithPlaceholder, this has no check for a positive id, and the URL is
        // built for any value.
        loadUrl(buildFileUrl(fileId, type), R.drawable.icon_loading_medium, width, height);
    }

    public void loadFile(long fileId) {
        // Passes zero width, height and type straight through to the URL builder and loader.
        loadFileWithSize(fileId, 0, 0, (byte) 0);
    }

    public void loadAvatar(long fileId) {
        // Avatars and loadFileWithFallback share size 320 and type 34; only the placeholder
        // differs.
        loadFileWithPlaceholder(fileId, R.drawable.ic_default_avatar, 320, 320, (byte) 34);
    }

    public void loadFileWithFallback(long fileId, int placeholderResId) {
        loadFileWithPlaceholder(fileId, placeholderResId, 320, 320, (byte) 34);
    }

    public void loadUrlDefault(String url) {
        loadUrl(url, R.drawable.ic_default_avatar, 320, 320);
    }

    public void loadMapPic(LatLng latLng, int placeholder) {
        // A null coordinate shows the given placeholder directly, ignores defaultResId, and
        // reports null.
        if (latLng == null) {
            setImageResource(placeholder);
            dispatchBitmap(null);
        } else {
            String baiduMapPicUrl = LocationUtils.getBaiduMapPicUrl(latLng);
            loadUrl(baiduMapPicUrl, placeholder, 320, 320);
        }

    }
}
