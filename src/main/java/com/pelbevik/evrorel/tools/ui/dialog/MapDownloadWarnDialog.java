/*
 * Warns that the device is not on WiFi and shows how much data online maps have used today,
 * formatted by FileUtil.getSizeStr. Each of the three actions closes the dialog. "Continue" only
 * closes it, "don't warn today" first calls CachedTileLayer.setTodayNotWarned, and "settings"
 * first opens MapSetActivity.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.MapSetActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.evrorel.map.tile.CachedTileLayer;

/**
 * 地图下载警告对话框
 */
public class MapDownloadWarnDialog extends PositionedDialog implements View.OnClickListener {
	public MapDownloadWarnDialog(Context context, int todayHasUseBytes) {
		super(context);
		setContentView(R.layout.dialog_map_download_warn);
		((TextView)findViewById(R.id.tvBytes)).setText("当前非WIFI环境，今天加载在线地图已使用"+ FileUtil.getSizeStr(todayHasUseBytes)+"流量");
		findViewById(R.id.tvContinue).setOnClickListener(this);
		findViewById(R.id.tvNotWarnToday).setOnClickListener(this);
		findViewById(R.id.tvSet).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click from any other view is ignored and leaves the dialog open.
		switch (v.getId()) {
		case R.id.tvContinue:
			dismiss();
			break;
		case R.id.tvNotWarnToday:
			CachedTileLayer.setTodayNotWarned();
			dismiss();
			break;
		case R.id.tvSet:
			BaseActivity.launchActivity(getContext(), MapSetActivity.class);
			dismiss();
			break;
		default:
			break;
		}
	}
}
