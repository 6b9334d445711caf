package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * 图片保存界面
 */
public class PicturesSavingActivity extends BaseActivity {

	/**
	 * 待保存的Bitmap
	 */
	private static Bitmap pendingBitmap;

	private TextView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pictures_saving);

		saveButton = (TextView) findViewById(R.id.btnSave);
		// Closes at once when no bitmap was handed over, for example when the activity is opened
		// again without going through start.
		if (null == pendingBitmap) {
			finish();
			return;
		}

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
				// finish() only schedules destruction. onDestroy, which clears pendingBitmap, runs
				// after this handler returns, so the save below still sees the bitmap.
				finish();

				BitmapUtils.saveJpgBitmapToExportPath(pendingBitmap, 100);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the bitmap is not kept after the screen closes. A screen
		// destroyed only to be created again (rotation) keeps it for the new instance.
		if (isFinishing()) {
			pendingBitmap = null;
		}
	}

	/**
	 * 打开图片保存界面
	 */
	public static void start(Context context, Bitmap bitmap) {
		Intent intent = new Intent();
		intent.setClass(context, PicturesSavingActivity.class);
		// Must be set before the activity starts, so that onCreate finds it.
		pendingBitmap = bitmap;
		IntentUtil.startActivity(context, intent);
	}

}
