/*
 * Displays a single image, given as a local path or URL, in a LargeImageView. start() and
 * createIntent put the value in the intent; onCreate reads it back, and it finishes with a toast
 * if the value is empty.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class PicViewActivtiy extends BaseActivity{
	private LargeImageView imageView=null;

	public static final String EXTRA_IMAGE_PATH = "";

	/**
	 * Callers that need the Intent itself, for example to add flags, use this instead of start().
	 */
	public static Intent createIntent(Context context, String path) {
		Intent intent = new Intent();
		intent.setClass(context, PicViewActivtiy.class);
		intent.putExtra(EXTRA_IMAGE_PATH, path);
		return intent;
	}

	public static void start(Context context, String path) {
		IntentUtil.startActivity(context, createIntent(context, path));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_view);
		imageView=(LargeImageView)findViewById(R.id.iv_pic);
		// A missing extra gives null, which the emptiness check treats the same as an empty
		// string.
		String path = getIntentString(EXTRA_IMAGE_PATH, null);
		if (!TextUtils.isEmpty(path)) {
			imageView.setUrlOrPath(path);
		}else{
			ToastManager.showText(getString(R.string.picture_get_failed), true);
			// Closing right away keeps the screen from showing with no image.
			finish();
		}

	}
}
