/*
 * Tile for one file attached to an interest point. bind derives a status code from whether the
 * point is local, whether the file exists on disk, and the syncer's running tasks and sync flags.
 * That code decides the status label, whether a preview or a placeholder is shown, and what a tap
 * does. While the view is attached to a window it listens to the InterestPointFileSyncer
 * singleton. Events for the bound file id either update the percentage label or call refresh,
 * which reloads the record from InterestPointFileDB and binds again.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.InterestPointFileSyncer;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.InterestPointFileSyncStatus;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.ui.activity.PicViewActivtiy;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPlayDialog;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.MediaUtil;
import com.pelbevik.evrorel.tools.utils.ThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog;
import com.evrorel.model.ResultCallback;

import app.util.DensityUtils;
import app.util.TimeUtils;
import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.sql.SQLException;
import java.util.concurrent.Callable;

/****
 * 兴趣点附件视图
 */
public class AttachFileImageViewOfInterestPoint extends RelativeLayout {
	private Context context;
	/**
	 * Kept so that refresh can rebind with the same point.
	 */
	private InterestPoint interestPoint;
	/**
	 * refresh replaces this object with a fresh copy loaded by id.
	 */
	private InterestPointFile attachFile;
	private ImageView fullImageView;
	private ImageView typeIconView;
	private TextView durationText;
	private TextView statusText;

	public AttachFileImageViewOfInterestPoint(Context context) {
		super(context);
		init(context);
	}

	public InterestPointFile getAttachFile() {
		return attachFile;
	}

	public void getDuration() {
		BoltsUtil.excuteInBackground(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// Reads the field when the task runs, so it uses whatever file is bound at that
				// moment.
				return MediaUtil.getMediaDuration(attachFile.attachPath);
			}
		}, new Continuation<Integer, Object>() {
			@Override
			public Object then(Task<Integer> task) throws Exception {
				// A null result is shown as zero.
				int durationS = 0;
				if (task.getResult() != null) {
					durationS = task.getResult();
				}
				durationText.setVisibility(View.VISIBLE);
				durationText.setText(TimeUtils.getFormatedTimeMS(durationS));
				return null;
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so the singleton notifies this tile
		// only while it is attached.
		InterestPointFileSyncer.getInstance().addListener(syncListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		InterestPointFileSyncer.getInstance().removeListener(syncListener);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_attach_file_of_interest_point, this, true);
		// Converts 3dp into whole pixels for the same padding on all four sides.
		int padding = (int) DensityUtils.dpToPx(3.0F);
		setPadding(padding, padding, padding, padding);
		setBackgroundResource(R.drawable.bg_add_interest_item);
		fullImageView = (ImageView) findViewById(R.id.ivFull);
		typeIconView = (ImageView) findViewById(R.id.ivTypeIcon);
		durationText = (TextView) findViewById(R.id.tvMidText);
		statusText = (TextView) findViewById(R.id.tvStatus);
	}

	public AttachFileImageViewOfInterestPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void refresh() {
		if (attachFile != null) {
			try {
				// On SQLException the old object is kept and is still rebound below.
				attachFile = InterestPointFileDB.getInstace().getAInterestPointFile(attachFile.id);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			bind(interestPoint, attachFile);
		}
	}

	/****
	 * 绑定兴趣点文件数据
	 */
	public void bind(InterestPoint interestPoint, InterestPointFile file) {
		this.interestPoint = interestPoint;
		this.attachFile = file;
		// Hides every part and clears both listeners first, so nothing from an earlier binding
		// remains.
		fullImageView.setVisibility(View.INVISIBLE);
		typeIconView.setVisibility(View.INVISIBLE);
		durationText.setVisibility(View.GONE);
		statusText.setVisibility(View.INVISIBLE);
		setOnClickListener(null);
		setOnLongClickListener(null);
		// True only when the path is non-empty and a file exists there.
		boolean isFileExist = !TextUtils.isEmpty(attachFile.attachPath) && new File(attachFile.attachPath).exists() ? true : false;
		// 0 可查看；11 本地文件丢失，12 本地待备份，13 本地同步中；21 待下载，22 下载中，23 文件丢失
		int clickType = 0;
		// With a null type the tile stays blank and gets no click handler.
		if (attachFile.attachType != null) {
			if (interestPoint.isLocalFile) {// 兴趣点是本地兴趣点
				if (!isFileExist) {
					// For a local point a missing file gives code 11, whatever its sync state.
					clickType = 11;
					statusText.setVisibility(View.VISIBLE);
					statusText.setText(App.app.getString(R.string.file_lose));
				} else {// 存在文件
					// A running task takes precedence over the pending-backup check; when neither
					// applies the code stays 0.
					if (InterestPointFileSyncer.getInstance().isTaskRunning(attachFile.id)) {
						statusText.setVisibility(View.VISIBLE);
						statusText.setText("0%");
						clickType = 13;
					} else if (interestPoint.synchStatus == SynchStatus.SyncFinish && attachFile.synchStatus != SynchStatus.SyncFinish) {
						clickType = 12;
						statusText.setVisibility(View.VISIBLE);
						statusText.setText(App.app.getString(R.string.backups_text3));
					}
				}
			} else {// 非本地兴趣点
				// For a server point the order is: running task gives 22, unsynced with a server
				// id gives 21, missing file gives 23, otherwise 0. For example, with serverFileId
				// 5 and an unfinished sync the code is 21, even if a local copy exists.
				if (InterestPointFileSyncer.getInstance().isTaskRunning(attachFile.id)) {
					clickType = 22;
					statusText.setVisibility(View.VISIBLE);
					statusText.setText("0%");
				} else if (attachFile.synchStatus != SynchStatus.SyncFinish && attachFile.serverFileId >= 1) {
					clickType = 21;
					statusText.setVisibility(View.VISIBLE);
					statusText.setText(App.app.getString(R.string.down_text2));
				} else {
					if (!isFileExist) {
						clickType = 23;
						statusText.setVisibility(View.VISIBLE);
						statusText.setText(App.app.getString(R.string.file_lose));
					}
				}
			}
			if (attachFile.attachType.equals(PointAttachType.PICTURE)) {
				// A preview is shown only for codes 0, 12 and 13 with the file present; codes 11,
				// 21, 22 and 23 get the placeholder.
				if (isFileExist && (clickType == 0 || clickType == 12 || clickType == 13)) {
					Bitmap bitmap = BitmapDecodeUtil.decodeBitmapFromFile(getContext(), new File(attachFile.attachPath), 250 * 250);
					fullImageView.setVisibility(View.VISIBLE);
					fullImageView.setImageBitmap(bitmap);
					fullImageView.setBackground(null);
				} else {
					fullImageView.setVisibility(View.VISIBLE);
					fullImageView.setImageResource(R.drawable.his_point_index_pic);
					fullImageView.setBackground(null);
				}
			} else if (attachFile.attachType.equals(PointAttachType.SOUND)) {
				if (isFileExist && (clickType == 0 || clickType == 12 || clickType == 13)) {
					// In the playable case fullImageView stays hidden and only the sound icon and
					// duration are shown.
					typeIconView.setVisibility(View.VISIBLE);
					typeIconView.setImageResource(R.drawable.speech_sound);
					getDuration();
				} else {
					fullImageView.setVisibility(View.VISIBLE);
					fullImageView.setImageResource(R.drawable.his_point_index_sound);
					fullImageView.setBackground(null);
				}
			} else if (attachFile.attachType.equals(PointAttachType.VIDEO)) {
				if (isFileExist && (clickType == 0 || clickType == 12 || clickType == 13)) {
					fullImageView.setVisibility(View.VISIBLE);
					fullImageView.setBackground(null);
					ThumbnailUtil.setVideoThumbnail(fullImageView, 0, R.drawable.btn_video_play, attachFile.attachPath, new ResultCallback<Bitmap>() {
						@Override
						public void onResult(Bitmap result) {
							// The play overlay is set from the callback given to
							// ThumbnailUtil.setVideoThumbnail.
							typeIconView.setVisibility(View.VISIBLE);
							typeIconView.setImageResource(R.drawable.src_video_play);
							typeIconView.setBackground(null);
						}
					});
				} else {
					fullImageView.setVisibility(View.VISIBLE);
					fullImageView.setImageResource(R.drawable.his_point_index_video);
					fullImageView.setBackground(null);
				}
			}
			// The code and file check are frozen at bind time; a later refresh rebinds and
			// installs a new listener.
			final int finalClickType = clickType;
			final boolean finalIsFileExist = isFileExist;
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ButtonUtils.avoidClickRepeatly(AttachFileImageViewOfInterestPoint.this);
					// Codes 12 and 13 still open the local file; codes 21 and 22 do nothing on
					// tap.
					if (finalClickType == 0 || finalClickType == 13 || finalClickType == 12) {
						if (finalIsFileExist) {
							if (attachFile.attachType.equals(PointAttachType.PICTURE)) {// 图片查看
								PicViewActivtiy.start(context, attachFile.attachPath);
							} else if (attachFile.attachType.equals(PointAttachType.SOUND)) {// 声音播放
								VoicePopDialog.builder(context).play(attachFile.attachPath);
							} else if (attachFile.attachType.equals(PointAttachType.VIDEO)) {// 视频播放
								if (!TextUtils.isEmpty(attachFile.attachPath) && new File(attachFile.attachPath).exists()) {
									DynamicVideoPlayDialog.createPreviewDialog(context, attachFile.attachPath).show();
								}
							}
						}
					} else if (finalClickType == 11 || finalClickType == 23) {
						// Redownload is offered only when the file has a server id; confirming
						// starts InterestPointFileSyncer.downloadFile in the background, and
						// cancel does nothing.
						if (attachFile.serverFileId > 0) {
							MessageDialog.showTextDialog(context, getResources().getString(R.string.prompt), getResources().getString(R.string.file_lose_text_1), new ButtonDialog.ButtonListener() {
								@Override
								public void ok() {
									BoltsUtil.excuteInBackground(new Runnable() {
										@Override
										public void run() {
											InterestPointFileSyncer.getInstance().downloadFile(attachFile, new Object());
										}
									});
								}

								@Override
								public void cancel() {
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Created as a field initializer, so it already exists before onAttachedToWindow registers it.
	 */
	private InterestPointFileSyncer.SyncListener syncListener = new InterestPointFileSyncer.SyncListener() {
		@Override
		public void onStatusChanged(final InterestPointFileSyncStatus fileStatus) {
			post(new Runnable() {
				@Override
				public void run() {
					if (attachFile != null) {
						// Events for other file ids are ignored.
						if (attachFile.id == fileStatus.interestPointFileId) {
							if (fileStatus.synchStatus == SynchStatus.SyncIng) {
								// Positive progress updates only the label; progress 0 triggers a
								// full rebind, which shows "0%" while the task runs.
								if (fileStatus.progress > 0) {
									statusText.setText(fileStatus.progress + "%");
								} else {
									refresh();
								}
							} else if (fileStatus.synchStatus == SynchStatus.SyncFinish) {
								// The finished state is set on the current object first, so it
								// still applies if the reload in refresh fails and the old object
								// is kept.
								attachFile.synchStatus = SynchStatus.SyncFinish;
								refresh();
							} else if (fileStatus.synchStatus == SynchStatus.SyncFail) {
								refresh();
							}
						}
					}
				}
			});
		}
	};
}
