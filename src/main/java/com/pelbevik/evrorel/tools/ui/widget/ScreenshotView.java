/*
 * Built once per screenshot URL: the constructor gives itself LinearLayout params with 240dp
 * height, wrap-content width and 5dp margins, then starts the load with this view as the listener.
 * adjustViewBounds with FIT_CENTER lets the width follow the image's aspect ratio at that fixed
 * height.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import app.util.DensityUtils;

/**
 * 软件截图：固定高度、按比例显示的一张网络图片，加入横向排列的截图容器
 */
public class ScreenshotView extends ImageView implements ImageLoader.ImageLoadListener {
	private static final int HEIGHT_DP = 240;
	private static final int MARGIN_DP = 5;

	public ScreenshotView(Context context, String url, ImageLoader imageLoader) {
		super(context);
		int margin = (int) DensityUtils.dpToPx(MARGIN_DP);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DensityUtils.dpToPx(HEIGHT_DP));
		params.setMargins(margin, margin, margin, margin);
		setLayoutParams(params);
		setAdjustViewBounds(true);
		setScaleType(ScaleType.FIT_CENTER);
		imageLoader.loadImage(url, this, 300, 480000);
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		// A null bitmap leaves the view empty.
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}
}
