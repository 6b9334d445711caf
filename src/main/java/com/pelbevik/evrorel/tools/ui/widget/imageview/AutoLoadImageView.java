/*
 * An image view that fetches its picture asynchronously from a URL, a server file id, a video path
 * or id, or a map point. It paints a loading placeholder until a drawable is set. Each load
 * records its key in currentUrl, and each completion path compares that key with its own before
 * touching the view. Every direct setImage call clears the key and cancels the pending request.
 * Empty or invalid input shows the default resource; URL-based paths also report null to the
 * optional result callback.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

import app.util.GeoUtils;
import app.util.StringFormatUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.ThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evrorel.model.ResultCallback;

import java.util.concurrent.Callable;

public class AutoLoadImageView extends AppCompatImageView {

    /**
     * This is the resource shown on empty input or failure; left at 0, it clears the image so the
     * placeholder shows.
     */
    private int defaultResId = 0;
    /**
     * Holds the key of the load whose result may still be applied; it becomes null as soon as an
     * image is set directly.
     */
    private String currentUrl = null;
    /**
     * One target object is reused for every URL load, so its url field holds the most recent
     * load's key.
     */
    private LoadTarget target = new LoadTarget();
    /**
     * Painted over the view while no drawable is set.
     */
    private Drawable loadingDrawable = getResources().getDrawable(R.drawable.bg_loading_white_image);

    private ResultCallback<Bitmap> resultCallback;

    public void setLoadingDrawable(Drawable loadingDrawable){
        this.loadingDrawable = loadingDrawable;
    }

    public void setLoadingDrawable(int loadingDrawableId){
        loadingDrawable = getResources().getDrawable(loadingDrawableId);
    }

    public AutoLoadImageView(Context context) {
        this(context, null);
    }

    public AutoLoadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super and only while the view has no drawable; the bounds are reset on each
        // draw so the placeholder fills the current size.
        if(getDrawable()==null&&loadingDrawable!=null) {
            loadingDrawable.setBounds(0, 0, getWidth(), getHeight());
            loadingDrawable.draw(canvas);
        }
    }

    public AutoLoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The callback is optional; with none set, results are dropped.
     */
    private void dispatchResult(Bitmap bitmap) {
        if (resultCallback != null) {
            resultCallback.onResult(bitmap);
        }
    }

    /**
     * This affects later loads only; an image already shown is not replaced.
     */
    public AutoLoadImageView setDefaultResId(int id) {
        this.defaultResId = id;
        return this;
    }

    private String buildDownloadUrl(long fileId, byte type) {
        return HttpUrlUtil.getDownloadFileUrl(fileId, type);
    }

    public AutoLoadImageView setResultCallback(ResultCallback<Bitmap> resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing the key first means any load still running finds a mismatch and leaves this
        // image alone.
        currentUrl = null;
        // Asks the loader to drop any request it holds for this view before the new image goes in.
        cancelLoading();
        super.setImageBitmap(bm);
        postInvalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        currentUrl = null;
        cancelLoading();
        super.setImageDrawable(drawable);
        postInvalidate();
    }

    @Override
    public void setImageResource(int resId) {
        currentUrl = null;
        cancelLoading();
        super.setImageResource(resId);
        postInvalidate();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        currentUrl = null;
        cancelLoading();
        super.setImageURI(uri);
        postInvalidate();
    }

    public void loadScaledImage(String url, int targetWidth, int targetHeight) {
        // A null or empty url goes straight to the default image and a null result.
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultResId);
            dispatchResult(null);
        } else {
            // Clearing the drawable lets onDraw show the placeholder. Because setImageResource
            // also resets currentUrl, the key must be assigned after it.
            setImageResource(0);
            currentUrl = url;
            target.setUrl(currentUrl);
            // The result arrives through target, which checks the key before applying it.
            ImageLoadUtil.loadBitmapScale(getContext(), url, targetWidth, targetHeight, target, false);
        }
    }

    public void loadImage(String url) {
        // Zero width and height are passed to the loader unchanged.
        loadScaledImage(url, 0, 0);
    }

    /**
     * Same flow as loadScaledImage, but it goes through the loader's blur variant.
     */
    public void loadBlurImage(String url, int targetWidth, int targetHeight) {

        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultResId);
            dispatchResult(null);
        } else {
            setImageResource(0);
            currentUrl = url;
            target.setUrl(currentUrl);
            ImageLoadUtil.loadBlurBitmapScale(getContext(), url, targetWidth, targetHeight, target, false);
        }
    }

    /**
     * 加载视频文件的缩略图
     * @param path 视频的路径
     */
    public void loadVideoThumbnail(final String path) {
        // There is no empty-path check here; setImageResource clears the view and the key before
        // path becomes the new key.
        setImageResource(0);
        currentUrl = path;
        // Extraction runs through the background helper. The continuation applies the result only
        // if no later load or direct set has changed currentUrl.
        BoltsUtil.excuteInBackground(new Callable<VideoThumbnailUtil.VideoThumbnail>() {
            @Override
            public VideoThumbnailUtil.VideoThumbnail call() throws Exception {
                return VideoThumbnailUtil.getVideoThumbnail(path);
            }
        }, new Continuation<VideoThumbnailUtil.VideoThumbnail, Object>() {
            @Override
            public Object then(Task<VideoThumbnailUtil.VideoThumbnail> task) throws Exception {
                if(StringFormatUtil.isEqual(currentUrl,path)){
                    VideoThumbnailUtil.VideoThumbnail videoThumbnail = task.getResult();
                    // A missing thumbnail falls back to the default; unlike URL loads, the result
                    // callback is not notified here.
                    if (videoThumbnail == null || videoThumbnail.thumbnail == null) {
                        setImageResource(defaultResId);
                    } else {
                        setImageBitmap(videoThumbnail.thumbnail);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 加载视频文件的缩略图
     * @param fileId 视频的文件id
     */
    public void loadVideoThumbnailById(final long fileId) {
        setImageResource(0);
        // The id rendered as text is the key; for example, id 42 gives the key "42".
        currentUrl = fileId + "";
        BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return ThumbnailUtil.getVideoThumbnailByFileId(fileId);
            }
        }, new Continuation<Bitmap, Object>() {
            @Override
            public Object then(Task<Bitmap> task) throws Exception {
                if(StringFormatUtil.isEqual(currentUrl,fileId + "")) {
                    Bitmap thumbnail = task.getResult();
                    if (thumbnail == null) {
                        setImageResource(defaultResId);
                    } else {
                        setImageBitmap(thumbnail);
                    }
                }
                return null;
            }
        });
    }

    public void loadImageWithDefault(String url, int defaultResId1, int targetWidth,
                                     int targetHeight) {
        // Setting the default first means an empty url shows the new default at once.
        setDefaultResId(defaultResId1);
        loadScaledImage(url, targetWidth, targetHeight);
    }

    /**
     * The target for URL loads: each callback applies its result only while currentUrl still
     * equals the url recorded by the last setUrl.
     */
    private class LoadTarget implements Target {

        private String url = null;

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void onBitmapFailed(Exception e,Drawable d) {
            // A failure shows the default and reports null to the callback.
            if (StringFormatUtil.isEqual(currentUrl, url)) {
                setImageResource(defaultResId);
                dispatchResult(null);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            if (StringFormatUtil.isEqual(currentUrl, url)) {
                if (bitmap == null) {
                    setImageResource(defaultResId);
                } else {
                    // setImageBitmap resets currentUrl and cancels this view's request; the same
                    // bitmap is then dispatched.
                    setImageBitmap(bitmap);
                }
                // Runs for both outcomes, so the callback sees null when the loader returned no
                // bitmap.
                dispatchResult(bitmap);
            }
        }

        @Override
        public void onPrepareLoad(Drawable d) {

        }
    }

    public void cancelLoading() {
        // Passes the view itself, so the loader is asked to cancel whatever request it holds for
        // this view.
        ImageLoadUtil.cancelRequest(getContext(), this);
    }

    public void loadFileImage(long fileId) {
        // Scale type 0 and zero target size are passed on unchanged.
        loadFileImageScaled(fileId, 0, 0, (byte) 0);
    }

    public void loadFileImageScaled(long fileId, int targetWidth, int targetHeight, byte scaleType) {
        // Only positive ids build a download URL; zero or negative ids show the default and report
        // null.
        if (fileId > 0)
            loadScaledImage(buildDownloadUrl(fileId, scaleType), targetWidth, targetHeight);
        else {
            setImageResource(defaultResId);
            dispatchResult(null);
        }
    }

    public void loadImageById(long fileId) {
        loadFileImage(fileId);
    }

    public void loadImageById(long fileId, int targetWidth, int targetHeight, byte scaleType) {
        loadFileImageScaled(fileId, targetWidth, targetHeight, scaleType);
    }

    public void loadMapImage(LatLng point){
        // A null point shows the default; otherwise a static map image for the point is loaded at
        // a fixed 320 by 320 target.
        if(point==null){
            setImageResource(defaultResId);
            dispatchResult(null);
        }else {
            loadScaledImage(GeoUtils.staticMapUrl(point), 320, 320);
        }
    }

}
