/*
 * Puts a loaded icon bitmap into the detail page. It holds the activity weakly and leaves the
 * current image in place when the bitmap is null.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.graphics.Bitmap;

import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 显示加载到的应用图标
 */
class IconLoadCallback implements ImageLoader.ImageLoadListener {
	private final WeakReference<AppDetailActivity> activityRef;

	IconLoadCallback(AppDetailActivity activity) {
		this.activityRef = new WeakReference<AppDetailActivity>(activity);
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		AppDetailActivity activity = activityRef.get();
		if (activity != null && bitmap != null) {
			activity.icon.setImageBitmap(bitmap);
		}
	}
}
