/*
 * Asks the user for a page number and a record count, then requests that page of track segments
 * from the tracker. The total page count from the incoming event is shown as a header. On OK, the
 * inputs are checked in order: page missing, count missing, then not a valid short. Only a passing
 * pair sends the request and closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager;
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackSectionInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
 * @function: 获取轨迹分段信息 
 */
public class TrackSegmentDialog extends ButtonDialog {
	private final EditText pageEdit;
	private final EditText countEdit;
	
	public TrackSegmentDialog(Context context,final EventGetTrackSectionInfo info) {
		super(context);
		addLayout(R.layout.dialog_tracker_fetch_tracks);
		pageEdit = (EditText)findView(R.id.edtPage);
		countEdit = (EditText)findView(R.id.edtCounts);
		
		TextView tvTotalPoseCount = (TextView)findView(R.id.tvTitle);
		// getTotalPages is cast to int for display, so any fraction is dropped.
		tvTotalPoseCount.setText("总共" + (int) info.getTotalPages() + "页");
		setTitle("获取轨迹分段信息");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sPage = pageEdit.getText().toString().trim();
				String sCounts = countEdit.getText().toString().trim();
				if (TextUtils.isEmpty(sPage)){
					ToastManager.showText("请输入要读取哪一页的数据！", false);
				}else if (TextUtils.isEmpty(sCounts)) {
					ToastManager.showText("请输入要读取多少条！", false);
				}else {
					Short pageN;
					Short countN;
					// Short.valueOf accepts only -32768 to 32767. For example, "40000" or "1.5"
					// throws, shows the invalid-number toast and keeps the dialog open.
					try {
						pageN=Short.valueOf(sPage);
						countN=Short.valueOf(sCounts);
					} catch (NumberFormatException e) {
						ToastManager.showText("请输入有效的数字！", false);
						return;
					}
					// 发送读取轨迹点指令，分页码，显示多少条	
					BTGpsTrackerManager.INSTANCE.requestTracksPage(info.getPageCapacity(), pageN, countN);
					dismiss();
				}
			}
		});
	}
}
