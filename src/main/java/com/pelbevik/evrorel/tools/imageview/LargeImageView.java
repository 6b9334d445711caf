/*
 * A full-screen image viewer that inflates its own layout and wires a zoomable SketchImageView to
 * a status view, an optional small overview map and a separate preview ImageView. setUrlOrPath
 * URL-decodes the path and sends it to both the main image and the map. The display listener on
 * the main image drives the status view through loading, done, error and paused states, and its
 * retry buttons reload the same stored path. When the map is enabled, listeners pass block and
 * matrix changes from the main zoomer to the map, and map taps move the zoomer. Attach, detach and
 * visibility changes pause or resume block display.
 */
package com.pelbevik.evrorel.tools.imageview;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.display.FadeInImageDisplayer;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.request.RequestLevel;
import me.panpf.sketch.zoom.BlockDisplayer;
import me.panpf.sketch.zoom.ImageZoomer;

/**
 * 图片预览控件
 */
public class LargeImageView extends RelativeLayout {


    private SketchImageView sketchImageView;
    private LargeImageMappingView mappingView;
    private ImageStatusView statusView;
    /**
     * Starts false, so the map stays hidden and unwired until setDisplayMap(true) is called.
     */
    private boolean displayMap = false;

    /**
     * Tracks window attachment; updateZoomPause combines it with isShown() to decide whether block
     * display runs.
     */
    private boolean attached = false;

    /**
     * Holds the decoded path; the retry buttons and a later enabling of the map reuse it.
     */
    private String urlOrPath;

    private ImageView imagePreview;


    public LargeImageView(Context context) {
        super(context);
        initView();
    }

    public ImageZoomer getImageZoomer() {
        return imageZoomer;
    }

    /**
     * Cached zoomer, re-read from sketchImageView each time updateDisplayMap or moveZoomerTo runs.
     */
    private ImageZoomer imageZoomer;
    public ImageView getIvImagePreview() {
        return imagePreview;
    }
    public SketchImageView getSketchImageView() {
        return sketchImageView;
    }

    public ImageStatusView getStatusView() {
        return statusView;
    }

    public String getUrlOrPath() {
        return urlOrPath;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateZoomPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateZoomPause();
    }

    /**
     * isShown() also checks ancestor visibility, so hiding any parent pauses block display here as
     * well.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateZoomPause();
    }

    /**
     * Takes effect at once: updateDisplayMap attaches or removes the map listeners and shows or
     * hides the map.
     */
    public void setDisplayMap(boolean displayMap) {
        this.displayMap = displayMap;
        updateDisplayMap();
    }

    /**
     * A null or empty url is ignored, so the status view keeps any earlier preview URL.
     */
    public void setImagePreUrl(String url){
        if (!TextUtils.isEmpty( url)) {
            statusView.setPreviewUrl(url);
        }
    }

    /**
     * 设置预览图
     * @param url
     */
    public void setImagePreview(String url) {
        // Passes 0 for both size arguments, while setImagePreviewSized passes one size for width
        // and height.
        ImageLoadUtil.loadImageIntoView(getContext(), imagePreview, url, 0, 0, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
    }

    /**
     * Decoding turns escapes and '+' into plain characters, for example "a%2Fb+c" becomes "a/b c".
     */
    public void setUrlOrPath(String urlOrPath) {

        try {
            this.urlOrPath = URLDecoder.decode(urlOrPath, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If decoding throws, the field keeps its earlier value, and that value is displayed
            // below.
            e.printStackTrace();
        }
        sketchImageView.displayImage(this.urlOrPath);
        // The map receives the same path even while it is hidden, so it is ready when shown.
        mappingView.displayImage(this.urlOrPath);
    }

    private void initView() {
        // Attaches the inflated children to this layout, so the findViewById calls below can find
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.large_image_view, this, true);
        this.setBackgroundColor(0xFF000000);
        sketchImageView = (SketchImageView) findViewById(R.id.sivImage);
        mappingView = (LargeImageMappingView) findViewById(R.id.imvMap);
        statusView = (ImageStatusView) findViewById(R.id.isvStatus);
        imagePreview = (ImageView) findViewById(R.id.ivImagePreview);
        initSketchImageView();
        // At construction displayMap is false, so this runs the branch that clears all map
        // listeners.
        updateDisplayMap();
    }

    private void updateDisplayMap() {
        mappingView.setVisibility(displayMap ? VISIBLE : GONE);
        if (displayMap) {
            final BlockDisplayer displayer = sketchImageView.getZoomer().getBlockDisplayer();
            if (displayer != null)
                displayer.setOnBlockChangedListener(new BlockDisplayer.OnBlockChangedListener() {
                    @Override
                    public void onBlockChanged(BlockDisplayer changedDisplayer) {
                        // Forwards the captured displayer on each block change so the map can
                        // redraw its block overlay.
                        mappingView.onDisplayerChanged(displayer);
                    }
                });

            ImageZoomer.OnMatrixChangeListener viewSizeChangeListener = new ImageZoomer.OnMatrixChangeListener() {
                // Allocated once and refilled by getVisibleRect on every matrix change.
                Rect rect = new Rect();

                @Override
                public void onMatrixChanged(ImageZoomer zoomer) {
                    zoomer.getVisibleRect(rect);
                    Point imageSize = new Point(zoomer.getImageSize().getWidth(), zoomer.getImageSize().getHeight());
                    // Gives the map the full image size and the currently visible region in image
                    // coordinates.
                    mappingView.updateVisibleRect(imageSize, rect);
                }
            };
            imageZoomer = sketchImageView.getZoomer();
            if (imageZoomer != null)
                imageZoomer.setOnMatrixChangeListener(viewSizeChangeListener);
            mappingView.setOnSingleClickListener(new LargeImageMappingView.OnSingleClickListener() {
                @Override
                public boolean onSingleClick(float relativeX, float relativeY) {
                    Drawable drawable = sketchImageView.getDrawable();
                    if (drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0
                            && mappingView.getWidth() != 0 && mappingView.getHeight() != 0) {
                        // Scales map-view coordinates to drawable coordinates, for example a
                        // 2000x1000 drawable on a 200x100 map gives a ratio of 10, so a tap at
                        // (50,25) moves to (500,250). The zero checks keep the division and ratios
                        // finite.
                        float widthRatio = drawable.getIntrinsicWidth() / (float) mappingView.getWidth();
                        float heightRatio = drawable.getIntrinsicHeight() / (float) mappingView.getHeight();
                        return moveZoomerTo(relativeX * widthRatio, relativeY * heightRatio, true);
                    }
                    return false;
                }
            });
            // The map uses its own options: a fade-in and decoding capped at 600x600.
            mappingView.getOptions().setImageDisplayer(new FadeInImageDisplayer());
            mappingView.getOptions().setMaxSize(600, 600);
            // If a path was set before the map was enabled, it is loaded now.
            if (!TextUtils.isEmpty(urlOrPath))
                mappingView.displayImage(urlOrPath);
        } else {
            // Removes the block, matrix and tap listeners, so a hidden map gets no updates.
            BlockDisplayer displayer = sketchImageView.getZoomer().getBlockDisplayer();
            if (displayer != null)
                displayer.setOnBlockChangedListener(null);
            imageZoomer = sketchImageView.getZoomer();
            if (imageZoomer != null)
                imageZoomer.setOnMatrixChangeListener(null);
            mappingView.setOnSingleClickListener(null);
        }
    }

    private void initSketchImageView() {
        // Zoom must stay enabled, because moveZoomerTo returns false without it.
        sketchImageView.setZoomEnabled(true);
        sketchImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Caps the decoded size at 500 by 800 dp, converted to pixels.
        sketchImageView.getOptions().setMaxSize((int) DensityUtils.dpToPx(500.0f), (int) DensityUtils.dpToPx(800.0f));
        sketchImageView.setDisplayListener(new DisplayListener() {
            @Override
            public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs apply) {
                // Runs on success and clears any loading or hint shown earlier.
                statusView.hide();
            }

            @Override
            public void onStarted() {
                statusView.showLoading(null);
            }

            @Override
            public void onError(ErrorCause cause) {
                statusView.hideLoading();
                statusView.showHint(R.mipmap.ic_pic_error, "图片显示失败", "重新显示", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries with the stored path, so a later setUrlOrPath changes what the
                        // retry loads.
                        sketchImageView.displayImage(urlOrPath);
                    }
                });
            }

            @Override
            public void onCanceled(CancelCause cause) {
                // A null cause returns at once, and causes other than the two pause cases leave
                // the status view as it is.
                if (cause == null) {
                    return;
                }
                switch (cause) {
                    case PAUSE_DOWNLOAD: {
                        statusView.showHint(R.mipmap.ic_pic_error, "为节省流量已暂停下载新图片", "不管了，直接下载", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Raises the level to NET just for this one request, then restores
                                // the saved level so later loads keep the configured pause
                                // behaviour.
                                RequestLevel level = sketchImageView.getOptions().getRequestLevel();
                                sketchImageView.getOptions().setRequestLevel(RequestLevel.NET);
                                sketchImageView.displayImage(urlOrPath);
                                sketchImageView.getOptions().setRequestLevel(level);
                            }
                        });
                        break;
                    }
                    case PAUSE_LOAD: {
                        statusView.showHint(R.mipmap.ic_pic_error, "已暂停加载新图片", "直接加载", new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Same temporary switch to NET as the download case, applied to a
                                // paused load.
                                RequestLevel level = sketchImageView.getOptions().getRequestLevel();
                                sketchImageView.getOptions().setRequestLevel(RequestLevel.NET);
                                sketchImageView.displayImage(urlOrPath);
                                sketchImageView.getOptions().setRequestLevel(level);
                            }
                        });
                        break;
                    }
                }
            }

        });
        sketchImageView.setDownloadProgressListener(new DownloadProgressListener() {

            @Override
            public void onUpdateDownloadProgress(int totalLength, int completedLength) {
            }
        });
        DisplayOptions options = sketchImageView.getOptions();
        // Allows animated GIF decoding and fades images in on the main view.
        options.setDecodeGifImage(true);
        options.setImageDisplayer(new FadeInImageDisplayer());
    }


    public void setImagePreviewSized(String url, int size) {
        ImageLoadUtil.loadImageIntoView(getContext(), imagePreview, url, size, size, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
    }

    /**
     * Block display runs only while attached and shown, and is paused otherwise. The early return
     * covers calls made before initView has set sketchImageView.
     */
    private void updateZoomPause() {
        if (sketchImageView == null) {
            return;
        }
        if (attached && isShown() && sketchImageView != null) {
            BlockDisplayer displayer = sketchImageView.getZoomer().getBlockDisplayer();
            if (displayer != null)
                displayer.setPause(false);
        } else if (sketchImageView != null) {
            BlockDisplayer displayer = sketchImageView.getZoomer().getBlockDisplayer();
            if (displayer != null)
                displayer.setPause(true);
        }
    }

    /**
     * Each constructor calls initView, so every instance has its children and listeners set up.
     */
    public LargeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns false only when zoom is disabled; once zoom is enabled it returns true even if no
     * zoomer is available and nothing moves.
     */
    private boolean moveZoomerTo(float x, float y, boolean anim) {
        if (!sketchImageView.isZoomEnabled()) {
            return false;
        }

        imageZoomer = sketchImageView.getZoomer();
        if (imageZoomer != null)
            imageZoomer.location(x, y, anim);
        return true;
    }
}
