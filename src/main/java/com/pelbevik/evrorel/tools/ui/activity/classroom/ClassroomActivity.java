/*
 * Shows the outdoor classroom screen by adding the view returned by ClassroomView.getInstance to
 * the layout's container. The title bar's right-hand text opens a confirmation dialog. Confirming
 * deletes the offline classroom directory and asks the view to load classroom info again. On
 * destroy the view is detached from the container, and every resume reports a monitoring event to
 * PendingFileUploader.
 */
package com.pelbevik.evrorel.tools.ui.activity.classroom;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.ClassroomView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 户外课堂界面
 */

public class ClassroomActivity extends BaseActivity {

	private ClassroomView classroomView;
	private ViewGroup viewContainer;


	/**
	 * 删除离线包数据
	 */
	private void deleteOfflineData() {
		// Deletes the whole classroom directory recursively. A missing directory is skipped, and
		// an IOException during deletion is only printed, so the dialog's reload still runs
		// afterwards.
		File file = new File(FilePaths.getClassroomDir());
		if (file.exists()) {
			try {
				FileUtils.deleteDirectory(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_classroom_list);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.addBackButton(this);
		titleBar.setTitle(getString(R.string.outdoor_classroom));
		titleBar.addRightText(getResources().getString(R.string.loadmap), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDialog.showTwoButtonDialog(ClassroomActivity.this, "户外课堂下载", "重新下载户外课堂离线数据包？", "重新下载", getString(R.string.cancel), new ButtonDialog.ButtonListener() {
					@Override
					public void ok() {
						deleteOfflineData();
                        // Runs after deleteOfflineData has returned, whether or not the deletion
                        // succeeded.
                        classroomView.loadClassroomInfo();
					}

					@Override
					public void cancel() {

					}
				});
            }



		});
		viewContainer = (ViewGroup) findViewById(R.id.viewContainer);
		classroomView = ClassroomView.getInstance(this);
		viewContainer.addView(classroomView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is detached only while it still has a parent. An Android view that already has
		// a parent cannot be added to another ViewGroup, so leaving it attached would stop the
		// view from being added again later.
		if (classroomView.getParent() != null) {
			viewContainer.removeView(classroomView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, not only on creation, so each return to this screen is reported
		// again.
		PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.Me.OutdoorClassroom", "Me.Me"));
	}
}
