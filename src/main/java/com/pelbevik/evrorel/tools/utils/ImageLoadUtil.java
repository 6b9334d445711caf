/*
 * Loads images through the Picasso singleton in three ways: blocking calls that return a Bitmap,
 * asynchronous loads into a Picasso Target, and loads into an ImageView. Every string entry point
 * parses the URI with UriUtil. A local file that FileType reports as video, or any URI the caller
 * flags as video, is replaced by the thumbnail file path from VideoThumbnailUtil. The asynchronous
 * variants hand that resolution to BoltsUtil and build the Picasso request in the continuation.
 * initPicassoInApplication must run before any load so the singleton uses the shared memory cache,
 * and each request except resource loads is tagged with its Context. ImageView loads also keep a
 * token per view so that a stale background result is dropped.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.filetype.FileType;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import com.squareup.picasso.OkHttp3Downloader;

/**
 * @description 图片加载---Picasso封装工具类
 */
public class ImageLoadUtil {

    /** 全屏 */
    public static final int ImageSizeFullScreen = DensityUtils.dpToPxInt(400F);
    /** 两图一行 */
    public static final int ImageSize2ofScreen = DensityUtils.dpToPxInt(285F);
    /** 三图一行 */
    public static final int ImageSize3ofScreen = DensityUtils.dpToPxInt(230F);
    /** 四图一行 */
    public static final int ImageSize4ofScreen = DensityUtils.dpToPxInt(200F);
    /** 六图一行 */
    public static final int ImageSize6ofScreen = DensityUtils.dpToPxInt(165F);
    /** 八图一行 */
    public static final int ImageSize8ofScreen = DensityUtils.dpToPxInt(140F);
    /** 十图一行 */
    public static final int ImageSize10ofScreen = DensityUtils.dpToPxInt(125F);
    /** 十二图一行 */
    public static final int ImageSize12ofScreen = DensityUtils.dpToPxInt(100F);

    /**
     * Picasso's LruCache size is in bytes. A process whose maximum heap is at least 250 MB gets a
     * 50 MB cache (52,428,800 bytes), and any smaller heap gets 20 MB.
     */
    private static final LruCache memoryCache = new LruCache((Runtime.getRuntime().maxMemory() >= 250 * 1024 * 1024 ?
            50 * 1024 * 1024 : 20 * 1024 * 1024));

    /** 每个ImageView最近一次加载的标记, 用于丢弃过期的后台结果 */
    private static final Map<ImageView, Object> pendingViewLoads = new WeakHashMap<ImageView, Object>();

    /**
     * Empties only the in-memory cache handed to Picasso in initPicassoInApplication. Anything the
     * downloader keeps on disk stays.
     */
    public static void clearCache()
    {
        memoryCache.clear();
    }

    /** 在应用程序的application的oncreate方法中初始化Picasso */
    public static void initPicassoInApplication(Context context) {
        // setSingletonInstance succeeds only once and only before the first Picasso.get(), so this
        // must run early in Application.onCreate. RGB_565 stores 2 bytes per pixel instead of 4
        // and drops alpha.
        Picasso.setSingletonInstance(new Picasso.Builder(context)
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .downloader(new OkHttp3Downloader(context))
                .memoryCache(memoryCache)
                .build());
    }

    /** 暂停上下文相关的所有请求 */
    public static void pauseRequest(Context context){
        // Acts only on requests tagged with this Context, which covers every request built here
        // except loadImageResourceIntoView.
        Picasso.get().pauseTag(context);
    }

    /** 恢复上下文相关的所有请求 */
    public static void resumeRequest(Context context){
        Picasso.get().resumeTag(context);
    }

    /** 取消上下文相关的所有请求 */
    public static void cancelRequest(Context context){
        Picasso.get().cancelTag(context);
    }

    /** 取消该image相关的所有请求 */
    public static void cancelRequest(Context context, ImageView image){
        // Removing the token makes any pending background continuation for this view return
        // without touching it. All map access is synchronized on the map because WeakHashMap is
        // not thread-safe and the continuation also reads it.
        synchronized (pendingViewLoads) {
            pendingViewLoads.remove(image);
        }
        // This only cancels a request Picasso has already started for the view. A load still
        // resolving in the background is stopped by the token removal above.
        Picasso.get().cancelRequest(image);
    }

    /** 加载精确大小的Bitmap, maxWidth=0或者maxHeight=0就表示其中一维自适应*/
    public static Bitmap loadBitmapExact(Context context, String imageUri, int maxWidth, int maxHeight, boolean isVideoUri) {
        // Crops around the centre. Use the gravity overload to anchor the crop elsewhere.
        return loadBitmapExact(context, imageUri, maxWidth, maxHeight, Gravity.CENTER, isVideoUri);
    }

    /** 加载按比例缩放的Bitmap, 宽度或者高度设置为0就表示图片缩放到限定的高度或者宽度 */
    public static Bitmap loadBitmapScale(Context context, String imageUri, int maxWidth, int maxHeight) {
        // Treats the URI as an image unless FileType detects a local video file.
        return loadBitmapScale(context, imageUri, maxWidth, maxHeight, false);
    }

    /** 加载按比例缩放的Bitmap, 宽度或者高度设置为0就表示图片缩放到限定的高度或者宽度 */
    public static void loadBlurBitmapScale(Context context, String imageUri, int maxWidth, int maxHeight, @NonNull Target target, boolean isVideoUri) {
        // The blur transformation runs on the bitmap after it has been scaled down.
        loadBitmapScale(context, imageUri, maxWidth, maxHeight, new GaussianBlurTransformation(context), target, isVideoUri);
    }

    /** 将指定链接的图片加载到ImageView中 */
    public static void loadImageIntoView(Context context, ImageView imageView, String imageUri, int loadingImageResId, int errorImageResId, int maxWidth, int maxHeight) {
        // Uses no transformation and sets the video flag to false.
        loadImageIntoView(context, imageView, imageUri, loadingImageResId, errorImageResId, maxWidth, maxHeight, null, false);
    }

    /** 将指定资源的图片加载到ImageView中 */
    public static void loadImageResourceIntoView(Context context, ImageView imageView, int drawableId) {
        // Loads at full size with no resize and no Context tag, so pauseRequest, resumeRequest and
        // cancelRequest(Context) do not affect it.
        Picasso.get().load(drawableId).into(imageView);
    }

    /** 加载精确大小的Bitmap, maxWidth=0或者maxHeight=0就表示其中一维自适应*/
    public static Bitmap loadBitmapExact(Context context, String imageUri, int maxWidth, int maxHeight, int centerCropGravity, boolean isVideoUri) {
        // Picasso's blocking get() throws if called on the main thread. Here that exception, like
        // any other, is caught and the method returns null, so callers must be on a worker thread.
        try {
            if (TextUtils.isEmpty(imageUri)) {
                return null;
            }
            Uri u = UriUtil.INSTANCE.parseDataUri(imageUri);
            if (u == null) {
                return null;
            }
            String uri = null;
            // A video source is shown through its thumbnail file. If no thumbnail path comes back,
            // uri stays null and the method returns null.
            if(("file".equals(u.getScheme()) && FileType.isVideo(u)) || isVideoUri){//是视频文件
                String videoPath = VideoThumbnailUtil.getVideoThumbnailPath(imageUri, FilePaths.getThumbnailDir());
                if(!TextUtils.isEmpty(videoPath))
                    uri = Uri.fromFile(new File(videoPath)).toString();
            }else
                uri = u.toString();
            if(TextUtils.isEmpty(uri))
                return null;
            // The image is scaled to fill maxWidth×maxHeight and the overflow is cropped, with the
            // kept region anchored by centerCropGravity.
            return Picasso.get().load(uri).resize(maxWidth, maxHeight).centerCrop(centerCropGravity).tag(context).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 加载按比例缩放的Bitmap, 宽度或者高度设置为0就表示图片缩放到限定的高度或者宽度 */
    public static Bitmap loadBitmapScale(Context context, String imageUri, int maxWidth, int maxHeight, boolean isVideoUri) {
        try {
            if (TextUtils.isEmpty(imageUri)) {
                return null;
            }
            Uri u = UriUtil.INSTANCE.parseDataUri(imageUri);
            if (u == null) {
                return null;
            }
            String uri = null;
            if(("file".equals(u.getScheme()) && FileType.isVideo(u)) || isVideoUri){//是视频文件
                String videoPath = VideoThumbnailUtil.getVideoThumbnailPath(imageUri, FilePaths.getThumbnailDir());
                if(!TextUtils.isEmpty(videoPath))
                    uri = Uri.fromFile(new File(videoPath)).toString();
            }else
                uri = u.toString();
            if(TextUtils.isEmpty(uri))
                return null;
            // A bound of zero or less becomes 1000dp, so only the other bound effectively limits
            // the size. For example, with 2x density, maxWidth 0 and maxHeight 300, an 800×600
            // image scales by min(2000/800, 300/600) = 0.5 to 400×300.
            if(maxWidth <= 0) {
                maxWidth = DensityUtils.dpToPxInt(1000f);
            }
            if(maxHeight <= 0) {
                maxHeight = DensityUtils.dpToPxInt(1000f);
            }
            // onlyScaleDown keeps images smaller than the bounds at their own size instead of
            // enlarging them.
            return Picasso.get().load(uri).resize(maxWidth, maxHeight).centerInside().onlyScaleDown().tag(context).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 将指定链接的图片加载到ImageView中 */
    public static void loadImageIntoView(final Context context, final ImageView imageView, final String imageUri, final int loadingImageResId, final int errorImageResId, final int maxWidth, final int maxHeight, final Transformation transformation, final boolean isVideoUri){
        // Each call stores a fresh token, replacing the view's previous one. If load A and then
        // load B start on the same view, A's continuation finds B's token and returns, so A's late
        // result never overwrites B.
        final Object loadToken = new Object();
        synchronized (pendingViewLoads) {
            pendingViewLoads.put(imageView, loadToken);
        }
        try {
            if (TextUtils.isEmpty(imageUri)) {
                imageView.setImageResource(errorImageResId);
            } else {
                final Uri u = UriUtil.INSTANCE.parseDataUri(imageUri);
                if (u == null) {
                    imageView.setImageResource(errorImageResId);
                } else {
                    // The callable only resolves the URI, including the thumbnail lookup for
                    // videos. The continuation then checks the token and starts the Picasso
                    // request.
                    BoltsUtil.excuteInBackground(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            String uri = null;
                            if(("file".equals(u.getScheme()) && FileType.isVideo(u)) || isVideoUri){//是视频文件
                                String videoPath = VideoThumbnailUtil.getVideoThumbnailPath(imageUri, FilePaths.getThumbnailDir());
                                if(!TextUtils.isEmpty(videoPath))
                                    uri = Uri.fromFile(new File(videoPath)).toString();
                            }else
                                uri = u.toString();
                            return uri;
                        }
                    }, new Continuation<String, Object>() {
                        @Override
                        public Object then(Task<String> task) throws Exception {
                            synchronized (pendingViewLoads) {
                                // The check uses identity. A null entry, left by cancelRequest or
                                // by the view being collected, also fails it.
                                if (pendingViewLoads.get(imageView) != loadToken) {
                                    return null;
                                }
                            }
                            String uri = task.getResult();
                            // An empty result, for example a video with no thumbnail path, shows
                            // the error image directly instead of going through Picasso.
                            if(TextUtils.isEmpty(uri)) {
                                imageView.setImageResource(errorImageResId);
                            }else {
                                RequestCreator requestCreator = Picasso.get().load(uri);
                                loadImageIntoView(context, requestCreator, imageView, loadingImageResId, errorImageResId, maxWidth, maxHeight, transformation);
                            }
                            return null;
                        }
                    });
                }
            }
        } catch (Exception e){
            // Failures in the synchronous part show the error image, while this call's token
            // remains registered for the view.
            e.printStackTrace();
            imageView.setImageResource(errorImageResId);
        }
    }

    /** 将指定链接的图片加载到ImageView中 */
    private static void loadImageIntoView(Context context, RequestCreator requestCreator, ImageView imageView, int loadingImageResId, int errorImageResId, int maxWidth, int maxHeight, Transformation transformation){
        // With both bounds positive, the image fits inside them and is only ever shrunk. Otherwise
        // fit() waits for the ImageView's measured size and scales to it.
        if(maxWidth > 0 && maxHeight > 0){
            requestCreator.resize(maxWidth, maxHeight).centerInside().onlyScaleDown();
        }else{
            requestCreator.fit();
        }
        // A resource id of 0 means no placeholder or error drawable is set.
        if(loadingImageResId != 0){
            requestCreator.placeholder(loadingImageResId);
        }
        if(errorImageResId != 0){
            requestCreator.error(errorImageResId);
        }
        if(transformation != null){
            requestCreator.transform(transformation);
        }
        // The Context tag links this request to pauseRequest, resumeRequest and
        // cancelRequest(Context).
        requestCreator.tag(context).into(imageView);
    }

    /** 加载精确大小的Bitmap, maxWidth=0或者maxHeight=0就表示其中一维自适应*/
    public static void loadBitmapExact(final Context context, String imageUri, int maxWidth, int maxHeight, @NonNull Target target){
        // Treats the URI as non-video unless FileType detects a local video file.
        loadBitmapExact(context, imageUri, maxWidth, maxHeight, target, false);
    }

    /** 加载按比例缩放的Bitmap, 宽度或者高度设置为0就表示图片缩放到限定的高度或者宽度 */
    public static void loadBitmapScale(final Context context, String imageUri, int maxWidth, int maxHeight, @NonNull Target target){
        // Uses no transformation and sets the video flag to false.
        loadBitmapScale(context, imageUri, maxWidth, maxHeight, null, target, false);
    }

    /** 加载精确大小的Bitmap, maxWidth=0或者maxHeight=0就表示其中一维自适应*/
    public static void loadBitmapExact(final Context context, String imageUri, int maxWidth, int maxHeight, @NonNull Target target, boolean isVideoUri){
        // Crops around the centre.
        loadBitmapExact(context, imageUri, maxWidth, maxHeight, Gravity.CENTER, target, isVideoUri);
    }

    /** 加载按比例缩放的Bitmap, 宽度或者高度设置为0就表示图片缩放到限定的高度或者宽度 */
    public static void loadBitmapScale(final Context context, String imageUri, int maxWidth, int maxHeight, @NonNull Target target, boolean isVideoUri){
        // Uses no transformation.
        loadBitmapScale(context, imageUri, maxWidth, maxHeight, null, target, isVideoUri);
    }

    /** 加载精确大小的Bitmap, maxWidth=0或者maxHeight=0就表示其中一维自适应*/
    public static void loadBitmapExact(final Context context, final String imageUri, final int maxWidth, final int maxHeight, final int centerCropGravity, @NonNull final Target target, final boolean isVideoUri){
        // Every failure reaches the target as onBitmapFailed(null, null), with no exception or
        // drawable. Picasso holds Targets weakly, so the caller must keep a strong reference until
        // a callback arrives.
        try {
            if (TextUtils.isEmpty(imageUri)) {
                target.onBitmapFailed(null, null);
            } else {
                final Uri u = UriUtil.INSTANCE.parseDataUri(imageUri);
                if (u == null) {
                    target.onBitmapFailed(null, null);
                } else {
                    BoltsUtil.excuteInBackground(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            String uri = null;
                            if(("file".equals(u.getScheme()) && FileType.isVideo(u)) || isVideoUri){//是视频文件
                                String videoPath = VideoThumbnailUtil.getVideoThumbnailPath(imageUri, FilePaths.getThumbnailDir());
                                if(!TextUtils.isEmpty(videoPath))
                                    uri = Uri.fromFile(new File(videoPath)).toString();
                            }else
                                uri = u.toString();
                            return uri;
                        }
                    }, new Continuation<String, Object>() {
                        @Override
                        public Object then(Task<String> task) throws Exception {
                            String uri = task.getResult();
                            if(TextUtils.isEmpty(uri)) {
                                target.onBitmapFailed(null, null);
                            }else {
                                RequestCreator requestCreator = Picasso.get().load(uri);
                                // resize combined with centerCrop yields exactly
                                // maxWidth×maxHeight, with the crop anchored by centerCropGravity.
                                requestCreator.resize(maxWidth, maxHeight).centerCrop(centerCropGravity).tag(context).into(target);
                            }
                            return null;
                        }
                    });
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            target.onBitmapFailed(null, null);
        }
    }

    /** 加载按比例缩放的Bitmap, 宽度或者高度设置为0就表示图片缩放到限定的高度或者宽度 */
    public static void loadBitmapScale(final Context context, final String imageUri, final int maxWidth, final int maxHeight, @Nullable final Transformation transformation, @NonNull final Target target, final boolean isVideoUri){
        // Mirrors the blocking loadBitmapScale, but delivers the result to the target and can
        // apply an extra transformation.
        try {
            if (TextUtils.isEmpty(imageUri)) {
                target.onBitmapFailed(null, null);
            } else {
                final Uri u = UriUtil.INSTANCE.parseDataUri(imageUri);
                if (u == null) {
                    target.onBitmapFailed(null, null);
                } else {
                    BoltsUtil.excuteInBackground(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            String uri = null;
                            if(("file".equals(u.getScheme()) && FileType.isVideo(u)) || isVideoUri){//是视频文件
                                String videoPath = VideoThumbnailUtil.getVideoThumbnailPath(imageUri, FilePaths.getThumbnailDir());
                                if(!TextUtils.isEmpty(videoPath))
                                    uri = Uri.fromFile(new File(videoPath)).toString();
                            }else
                                uri = u.toString();
                            return uri;
                        }
                    }, new Continuation<String, Object>() {
                        @Override
                        public Object then(Task<String> task) throws Exception {
                            String uri = task.getResult();
                            if(TextUtils.isEmpty(uri)) {
                                target.onBitmapFailed(null, null);
                            }else {
                                // Non-positive bounds fall back to 1000dp each, the same as in the
                                // blocking variant.
                                RequestCreator creator = Picasso.get().load(uri)
                                        .resize(maxWidth > 0 ? maxWidth : DensityUtils.dpToPxInt(1000f), maxHeight > 0 ? maxHeight : DensityUtils.dpToPxInt(1000f))
                                        .centerInside().onlyScaleDown().tag(context);
                                // Picasso runs custom transformations after the built-in resize,
                                // so the blur or any other transform works on the smaller bitmap.
                                if(transformation != null)
                                    creator.transform(transformation);
                                creator.into(target);
                            }
                            return null;
                        }
                    });
                }
            }
        } catch (Exception e){
            // Exceptions raised before the background step are reported to the target just like an
            // empty URI.
            e.printStackTrace();
            target.onBitmapFailed(null, null);
        }
    }

}
