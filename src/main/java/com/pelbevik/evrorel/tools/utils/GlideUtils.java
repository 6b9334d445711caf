/*
 * Static image-loading helpers built on Glide, backed by a bitmap cache that every caller shares.
 * The main entry points are loadBitmapCached and displayImageWithListener. Each first looks in the
 * two-level cache under a CacheKey. On a miss, a local path is decoded or displayed directly. A
 * remote one goes through downloadFile, whose task and callback classes pass the file on to the
 * next step. Nearly every public method returns early when BaseActivity.isFinished reports the
 * context finished, and in that case no callback fires.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.pelbevik.evrorel.tools.R;
import com.evrorel.model.ResultCallback;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class GlideUtils {
	
	/**
	 * First-level cache, read before softCache; cacheBitmap writes only to this one.
	 */
	static final LruCache<CacheKey, Bitmap> memoryCache;
	static final HashMap<CacheKey, SoftReference<Bitmap>> softCache;
	static
	{
		// maxMemory is in bytes, so a 256 MB heap gives 268435456 / 6 = 44739242.
		int MAX_MEMORY = (int) (Runtime.getRuntime().maxMemory() / 6);
		memoryCache = new BitmapMemoryCache(MAX_MEMORY);//内存缓存
		softCache = new HashMap<CacheKey, SoftReference<Bitmap>>();//软引用缓存
	}
	
	public static void cacheBitmap(CacheKey key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}
	
	public static Bitmap getCachedBitmap(CacheKey key) {
		// A recycled bitmap counts as a miss, so the soft map is tried next.
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap == null || bitmap.isRecycled()) {
			SoftReference<Bitmap> softRef = softCache.get(key);
			if (softRef != null) {
				bitmap = softRef.get();
				if (bitmap == null || bitmap.isRecycled()) {
					// Drops the soft entry once its bitmap was collected or recycled, so later
					// lookups skip it.
					softCache.remove(key);
				}
			}
		}
		
		// Also covers an LRU hit that was recycled with no soft entry behind it: bitmap still
		// points at the recycled object, so null is returned here.
		if (bitmap != null && bitmap.isRecycled()) {
			return null;
		}else {
			return bitmap;
		}
	}
	
	public static void clearCache() {
		// Each clear has its own try, so a failure in the soft map still lets the LRU eviction
		// run.
		try {
			softCache.clear();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			memoryCache.evictAll();
		} catch (Exception e) {
		}
	}

	/**
	 * 先获取图片对应的本地文件，再加载图片Bitmap
     */
	public static void loadBitmap(Context activity, String url, int cutType, @NonNull ResultCallback<Bitmap> callback) {
		if (BaseActivity.isFinished(activity)) {
			return;
		}

		// FileToBitmapCallback turns the downloaded file into a bitmap using cutType before
		// reaching the caller's callback.
		downloadFile(activity, url, new FileToBitmapCallback(activity,cutType,callback,url));
	}

	/**
	 * 获取图片对应的本地文件
     */
	public static void downloadFile(Context activity, String filePath, @NonNull ResultCallback<File> callback) {
		if (BaseActivity.isFinished(activity)) {
			return;
		}
		AsyncTaskHelper.execute(new DownloadFileTask(activity, filePath), new DownloadFileCallback(callback));
	}


	/**
	 * 按路径加载图片Bitmap
     */
	public static void loadBitmapFromNetwork(final Context activity, final String filePath, final int cutType, final ResultCallback<Bitmap> callback) {
		if (BaseActivity.isFinished(activity)) {
			return;
		}

		// An empty path answers null at once, unlike a finished context, which never calls back.
		if (TextUtils.isEmpty(filePath)) {
			callback.onResult(null);
			return;
		}

		AsyncTaskHelper.execute(new LoadBitmapTask(activity, filePath, cutType), new LoadBitmapCallback(callback, filePath, cutType));
	}

	/**
	 * 优先从缓存中获取，否则加载图片Bitmap
     */
	public static void loadBitmapCached(Context activity, String filePath, final int cutType, final ResultCallback<Bitmap> callback) {
		if (BaseActivity.isFinished(activity)) {
			return;
		}

		// The two-argument CacheKey stores cutType in size and fixes its own cutType at 1, so
		// ("a.jpg", 0) yields the key "a.jpg0001".
		Bitmap bitmap = getCachedBitmap(new CacheKey(filePath, cutType));
		if (bitmap != null) {
			callback.onResult(bitmap);
			return ;
		}

		// 本地路径
		if(isLocalFile(filePath)){
			loadBitmapFromNetwork(activity, filePath, cutType, callback);
		}
		// 网络路径
		else{
			loadBitmap(activity, filePath, cutType, callback);
		}
	}

	@IntDef({CUT_TYPE_CENTER, CUT_TYPE_FIT})
	public @interface CutType{}
	public static final int CUT_TYPE_CENTER = 0;
	public static final int CUT_TYPE_FIT = 1;
	/**
	 * 构建一个 Glide bitmap Request
     */
	public static RequestBuilder<Bitmap> buildBitmapRequest(Context activity, String filePath, int reqWidth, int reqHeight,
																			@CutType int cutType, final ResultCallback<Bitmap> callback) {
		// DiskCacheStrategy.ALL keeps both the source data and the resized result on disk.
		RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap().load(filePath).override(reqWidth, reqHeight).diskCacheStrategy(DiskCacheStrategy.ALL);
		// For a finished context the bare builder is returned with no crop and no listener, so the
		// callback is never invoked.
		if (!BaseActivity.isFinished(activity)) {
			if (cutType == CUT_TYPE_CENTER) {
				requestBuilder.centerCrop();
			} else if (cutType == CUT_TYPE_FIT) {
				requestBuilder.fitCenter();
			}
			//返回 bitmap
			requestBuilder.listener(new BitmapRequestCallback(callback,filePath,reqWidth,reqHeight,cutType));
		}
		return requestBuilder;
	}

	public static void displayImage(Context activity, ImageView imageView, String url, int errorResId, int loadingResId, int cutType, ScaleType scaleType) {
		// A placeholder id of 0 means no placeholder is set.
		displayImageWithListener(activity, imageView, url, 0, errorResId, loadingResId, cutType, scaleType, null);
	}
	
	public static void displayLocalImage(Context activity, ImageView imageView, String url, File file, int errorResId, int loadingResId, int cutType, ScaleType scaleType) {
		displayLocalImageWithListener(activity, imageView, url, file, 0, errorResId, loadingResId, cutType, scaleType,null);
	}

	public static void displayLocalImageWithListener(final Context activity, final ImageView imageView,
													 final String url, final File file,
													 int placehoderResId, int errorResId,
													 int loadingResId, final int cutType, ScaleType scaleType, final RequestListener<Bitmap> listener) {
		if (BaseActivity.isFinished(activity)) {
			return;
		}

		// Bad input (no view, or a missing or empty file) is reported through
		// listener.onLoadFailed, and nothing is displayed.
		if (imageView == null || file == null || !file.exists() || file.length() <= 0) {
			if (listener != null) {
				listener.onLoadFailed(new GlideException("invalid parameter"), "", null, false);
			}
			return;
		}

		Bitmap bitmap = getCachedBitmap(new CacheKey(url, cutType));
		if(bitmap != null){
			// Posting queues the bitmap on the view's message queue, so it is set on the UI
			// thread.
			imageView.post(new ShowBitmapRunnable(imageView, bitmap));
			return;
		}

		// Glide 需要使用 ImageView 的 tag，原有的 String tag 转存到 R.id.listUrl
		Object old = imageView.getTag();
		// The tag is always cleared; a non-String tag is lost, with only a log line.
		if(old != null){
			imageView.setTag(null);
			if(old instanceof String){
				imageView.setTag(R.id.listUrl, old);
			}else {
				Log.e("", "loadImage warn : IllegalArgumentException: You must not call setTag() on a view Glide is targeting");
			}
		}

		RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap()
				.load(file.getAbsolutePath())
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		// Each resource id of 0 means that slot is left unset.
		if (placehoderResId != 0) {
			request.placeholder(placehoderResId);
		}
		if (errorResId != 0) {
			request.error(errorResId);
		}
		if (loadingResId != 0) {
			request.fallback(loadingResId);
		}

		// A cutType above 0 first runs CutImageTask in the background, and CutImageCallback
		// finishes the request; 0 loads straight into the view. A caller's listener replaces
		// DisplayImageListener.
		if (cutType > 0) {
			AsyncTaskHelper.execute(new CutImageTask(file, cutType), new CutImageCallback(request,listener,url, cutType,scaleType,imageView,file));
		}else{
			request.listener(listener != null ? listener : new DisplayImageListener(url, cutType, scaleType,imageView,file)).into(imageView);
		}
	}



	/**
	 *  显示对应的类型的图片，网络路径 or 本地 路径。
	 */
	public static void displayImageWithListener(Context activity, final ImageView imageView, final String url, int placehoderResId,int errorResId, int loadingResId, int cutType, ScaleType scaleType, final RequestListener<Bitmap> listener) {
		if (BaseActivity.isFinished(activity)) {
			return;
		}

		Bitmap bitmap = getCachedBitmap(new CacheKey(url, cutType));
		if(bitmap != null){
			imageView.post(new ShowCachedBitmapRunnable(imageView, bitmap));
			return;
		}else {
			// On a cache miss the error image is shown as an interim picture while loading starts.
			if (errorResId != 0) {
				imageView.post(new ShowResourceRunnable(imageView, errorResId));
			}
		}

		// 网络路径
		if(!isLocalFile(url)){
			GlideUtils.downloadFile(activity, url, new DisplayDownloadedImageCallback(activity,imageView,url,placehoderResId,errorResId,loadingResId,cutType,scaleType,listener));
		}
		//本地资源
		else{
			GlideUtils.displayLocalImageWithListener(activity, imageView, url, new File(url), placehoderResId, errorResId, loadingResId, cutType, scaleType, listener);

		}
    }

	/**
	 * 当前路径是否是本地文件path
	 */
	public static boolean isLocalFile(String path){
		return FileUtil.isLocalPath(path);
	}

	/**
	 * Equality and hashing rest only on the concatenated key string.
	 */
	public static class CacheKey {
        public final String url;
        public final int size;
		public final int height;
		public final int width;
        @CutType
        public int cutType;
        public final String key;

        public CacheKey(String url, int size) {
            super();
            this.url = url;
            this.size = size;
			this.width = 0;
			this.height = 0;
            this.cutType = 1;
            // Fields are joined without separators: url "b.png", size 2 gives "b.png2001".
            this.key = url + size+width+height+cutType;
        }

		public CacheKey(String url, int reqWidth , int reqHeight, int cutType) {
			super();
			this.url = url;
			this.size = 0;
			this.width = reqWidth;
			this.height = reqHeight;
			this.cutType = cutType;
			// Example: ("b.png", 100, 50, 0) gives "b.png0100500".
			this.key = url + size+width+height+cutType;
		}

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            return o != null && o instanceof CacheKey && key.equals(((CacheKey)o).key);
        }
    }
}
