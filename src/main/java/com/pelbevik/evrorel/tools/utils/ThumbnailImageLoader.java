/*
 * Loads image and video-frame thumbnails on a three-thread pool, with a memory cache and a disk
 * cache. loadImage returns a memory hit at once. Otherwise it registers the callback under the URL
 * and submits a LoadTask. The task decodes, caches and then notifies every callback waiting on
 * that URL, under the lock. A callback waits on at most one URL: asking again or calling
 * cancelLoad detaches it from its earlier URL, so a reused view gets only its latest result.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import androidx.collection.LruCache;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.cache.BitmapDiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThumbnailImageLoader {
	private static final String TAG = "AsyncImageLoader";
	private static final int MEMORY_CACHE_SIZE = 1024*1024*4;
	private static final int DISK_CACHE_SIZE = 1024*1024*32;
	
	private static final void log(String msg) {
		ErrorLogger.log(TAG, msg);
	}
	
	// 后台加载任务的线程池
	private ExecutorService executor = null;
	
	// 内存缓存
	private LruCache<String, Bitmap> memoryCache = null;
	
	// 文件缓存
	BitmapDiskCache diskCache = null;
	
	// 待加载回调集合
	private HashMap<String, ArrayList<LoadCallback>> pendingCallbacks = new HashMap<String, ArrayList<LoadCallback>>();
	
	// 回调的图片地址集合
	private HashMap<LoadCallback, String> callbackUrls = new HashMap<LoadCallback, String>();
	
	/**
	 * Guards pendingCallbacks and callbackUrls, which caller threads and pool threads both touch.
	 */
	private Lock lock = new ReentrantLock();
	
	public ThumbnailImageLoader(Context context) {
		executor = Executors.newFixedThreadPool(3);
		memoryCache = new ThumbnailMemoryCache(this,MEMORY_CACHE_SIZE);
		diskCache = BitmapDiskCache.open(context, new File(FilePaths.getThumbnailDir()), DISK_CACHE_SIZE);
	}
	
	public void release() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
		if (diskCache != null) {
			diskCache.close();
		}
		lock.lock();
		try {
			pendingCallbacks.clear();
			callbackUrls.clear();
		} finally {
			lock.unlock();
		}
		if (executor != null) {
			// shutdownNow interrupts running tasks and drops queued ones.
			executor.shutdownNow();
		}
	}
	
	public enum ThumbType {
		Image,
		Video;
	}
	
	public interface LoadCallback {
		void onBitmapLoaded(Bitmap bitmap, String url);
	}
	
	private class LoadTask implements Runnable {
		
		private String url;
		private ThumbType type;
		private int width;
		private int height;
		
		public LoadTask(String url, ThumbType type, int width, int height) {
			this.url = url;
			this.type = type;
			this.width = width;
			this.height = height;
		}

		@Override
		public void run() {
			Bitmap bitmap = null;
			if (type==ThumbType.Image) {
				// 如果是图片就缩减至指定宽、高
				bitmap = BitmapDecodeUtil.decodeBitmapFromUri(ContextHolder.getContext(), url, width*height);
			} else {
				// 如果是视频就截帧
				int kind = width>120?MediaStore.Images.Thumbnails.MINI_KIND:MediaStore.Images.Thumbnails.MICRO_KIND;
				bitmap = VideoThumbnailUtil.createThumbnail(url, width, height, kind);
			}
			
			// A failed decode is not cached, but waiting callbacks still receive null.
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
				diskCache.put(url, bitmap);
			}
			
			// Callbacks run on the pool thread with the lock held; the lock is reentrant, so a
			// callback may call loadImage.
			lock.lock();
			try {
				ArrayList<LoadCallback> callbacks = pendingCallbacks.get(url);
				if (callbacks != null) {
					for (LoadCallback callback : callbacks) {
						callback.onBitmapLoaded(bitmap, url);
						callbackUrls.remove(callback);
					}
					// Emptied, but the list stays in the map, so a later task for the same URL
					// finds no one to notify.
					callbacks.clear();
				}
			} finally {
				lock.unlock();
			}
		}
	}
	
	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片地址
	 * @param type
	 *            文件类型：图片/视频
	 * @param callback
	 *            回调接口
	 * @param width
	 *            目标宽度
	 * @param height
	 *            目标高度
	 * @return 如果找到了对应图片的内存缓存就直接返回，否则返回null
	 */
	public Bitmap loadImage(String url, ThumbType type, LoadCallback callback, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// A memory hit leaves the callback's earlier pending request in place.
		if (memoryCache.get(url) != null) {
			return memoryCache.get(url);
		}

		lock.lock();
		try {
			// Detach the callback from any older URL so that stale result does not reach it.
			if (callbackUrls.containsKey(callback)) {
				String oldUrl = callbackUrls.remove(callback);
				if (!TextUtils.isEmpty(oldUrl)) {
					ArrayList<LoadCallback> callbacks = pendingCallbacks.get(oldUrl);
					if (callbacks != null) {
						callbacks.remove(callback);
					}
				}
			}
			callbackUrls.put(callback, url);
			ArrayList<LoadCallback> callbacks = pendingCallbacks.get(url);
			if (callbacks == null) {
				callbacks = new ArrayList<LoadCallback>();
				pendingCallbacks.put(url, callbacks);
			}
			callbacks.add(callback);
			// A task is submitted on every call, even while one for this URL is pending; the first
			// to finish notifies all waiting callbacks.
			executor.submit(new LoadTask(url, type, width, height));
		} finally {
			lock.unlock();
		}

		// null means the bitmap will arrive through the callback.
		return null;
	}
	
	/**
	 * 取消已注册的回调
	 */
	public void cancelLoad(LoadCallback callback) {
		lock.lock();
		try {
			// An unknown callback is ignored; a task already running still finishes and caches its
			// bitmap.
			if (callbackUrls.containsKey(callback)) {
				String oldUrl = callbackUrls.remove(callback);
				if (!TextUtils.isEmpty(oldUrl)) {
					ArrayList<LoadCallback> callbacks = pendingCallbacks.get(oldUrl);
					if (callbacks != null) {
						callbacks.remove(callback);
					}
				}
			}
		} finally {
			lock.unlock();
		}
	}
}
