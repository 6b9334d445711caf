/*
 * Shows one attachment as a thumbnail tile and opens it on tap. setAttachFile resets the tile,
 * then picks a placeholder, decoded picture, voice icon or video thumbnail from the attachment
 * type and whether the file still needs downloading. Duration and thumbnail are computed through
 * BoltsUtil, and their continuations drop results once a different attachment has been bound.
 * During a download a FileSyncListener posts percentage text, and on success or failure it calls
 * refresh, which runs setAttachFile again with the same object. Detaching from the window cancels
 * a download that is still running.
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
import com.pelbevik.evrorel.tools.business.interfaces.FileSyncListener;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.ui.activity.PicViewActivtiy;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPlayDialog;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.MediaUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog;

import app.util.TimeUtils;
import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

public class AttachFileImageView extends RelativeLayout {
	private Context context;
	/**
	 * Currently bound attachment; async continuations compare it by reference to detect stale
	 * results.
	 */
	private AttachFile attachFile;
	private ImageView fullImageView;
	private ImageView typeIconView;
	/**
	 * Shared label: shows either the formatted media duration or the download percentage.
	 */
	private TextView durationText;

	public AttachFileImageView(Context context) {
		super(context);
		init(context);
	}

	public AttachFile getAttachFile() {
		return attachFile;
	}

	public void getDuration() {
		// Snapshot of the binding at call time, so the continuation can tell whether the view was
		// rebound while the duration was being read.
		final AttachFile boundFile = attachFile;
		BoltsUtil.excuteInBackground(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				return MediaUtil.getMediaDuration(boundFile.filePath);
			}
		}, new Continuation<Integer, Object>() {
			@Override
			public Object then(Task<Integer> task) throws Exception {
				// A different object was bound meanwhile, so this duration belongs to another
				// attachment and must not be shown.
				if (boundFile != attachFile) {
					return null;
				}
				// A null result is shown as zero, formatted by TimeUtils.getFormatedTimeMS.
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
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only a download that is still running is cancelled; a finished or never-started
		// attachment is left alone.
		if (attachFile != null) {
			if (attachFile.isDowning()) {
				attachFile.cancelDownloadFile();
			}
		}
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_attach_file, this, true);
		fullImageView = (ImageView) findViewById(R.id.ivFull);
		typeIconView = (ImageView) findViewById(R.id.ivTypeIcon);
		durationText = (TextView) findViewById(R.id.tvMidText);
	}

	public AttachFileImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Rebinds the same object, so setAttachFile skips its cancel step and a running download keeps
	 * going.
	 */
	public void refresh() {
		if (attachFile != null) {
			setAttachFile(attachFile);
		}
	}

	public void setAttachFile(AttachFile attachFile) {
		// Cancels the previous attachment's download only when a different object replaces it;
		// refresh passes the same reference and so leaves the download alone.
		if (this.attachFile != null && this.attachFile != attachFile) {
			this.attachFile.cancelDownloadFile();
		}
		this.attachFile = attachFile;
		// Clears icon, label and listeners from any earlier binding, because the same view can be
		// rebound to another attachment.
		typeIconView.setVisibility(View.INVISIBLE);
		durationText.setVisibility(View.GONE);
		setOnClickListener(null);
		setOnLongClickListener(null);
		// A null attachment leaves no icon, no label and no click handler.
		if (this.attachFile == null) {
			return;
		}
		// Each callback uses post so that the view is touched only on its UI thread, whichever
		// thread reports the sync.
		final FileSyncListener listener = new FileSyncListener() {

			@Override
			public void syncSuccess() {
				post(new Runnable() {

					@Override
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void syncFail() {
				post(new Runnable() {

					@Override
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void progressChanged(final int progress) {
				post(new Runnable() {
					@Override
					public void run() {
						if (durationText.getVisibility() != View.VISIBLE) {
							durationText.setVisibility(View.VISIBLE);
						}
						// Progress 42 becomes the text "42%".
						durationText.setText(progress + "%");
					}
				});
			}
		};
		if (this.attachFile.attachType != null) {
			if (this.attachFile.attachType.equals(PointAttachType.PICTURE)) {
				if (this.attachFile.isNeedDownload()) {
					fullImageView.setImageResource(R.drawable.his_point_index_pic);
					fullImageView.setBackground(null);
					// The listener is attached here only to an already running download; otherwise
					// it is passed in later, when a tap starts downloadFile.
					if (this.attachFile.isDowning()) {
						this.attachFile.setFileSyncListener(listener);
					}
				} else {
					// The decode call takes a bound of 250 * 250 = 62500.
					Bitmap bitmap = BitmapDecodeUtil.decodeBitmapFromFile(getContext(), new File(attachFile.filePath), 250 * 250);
					fullImageView.setImageBitmap(bitmap);
					fullImageView.setBackground(null);
				}
			} else if (this.attachFile.attachType.equals(PointAttachType.SOUND)) {
				fullImageView.setImageResource(R.mipmap.ic_match_point_voice);
				fullImageView.setBackground(null);
				if (this.attachFile.isNeedDownload()) {
					if (this.attachFile.isDowning()) {
						this.attachFile.setFileSyncListener(listener);
					}
				} else {
					typeIconView.setVisibility(View.VISIBLE);
					typeIconView.setImageResource(R.mipmap.ic_match_point_type_voice);
					getDuration();
				}
			} else if (this.attachFile.attachType.equals(PointAttachType.VIDEO)) {
				if (this.attachFile.isNeedDownload()) {
					fullImageView.setImageResource(R.drawable.his_point_index_video);
					fullImageView.setBackground(null);
					if (this.attachFile.isDowning()) {
						this.attachFile.setFileSyncListener(listener);
					}
				} else {
					fullImageView.setBackground(null);
					BoltsUtil.excuteInBackground(new Callable<VideoThumbnailUtil.VideoThumbnail>() {
						@Override
						public VideoThumbnailUtil.VideoThumbnail call() throws Exception {
							// Reads the field when the task runs, not the value passed to this
							// call.
							return VideoThumbnailUtil.getVideoThumbnail(AttachFileImageView.this.attachFile.filePath);
						}
					}, new Continuation<VideoThumbnailUtil.VideoThumbnail, Object>() {
						@Override
						public Object then(Task<VideoThumbnailUtil.VideoThumbnail> task) throws Exception {
							// Here attachFile is the method parameter and the other side is the
							// field, so the thumbnail is dropped if the view was rebound to
							// another object.
							if (attachFile != AttachFileImageView.this.attachFile) {
								return null;
							}
							VideoThumbnailUtil.VideoThumbnail videoThumbnail = task.getResult();
							if (videoThumbnail != null && videoThumbnail.thumbnail != null) {
								fullImageView.setImageBitmap(videoThumbnail.thumbnail);
								typeIconView.setVisibility(View.VISIBLE);
								typeIconView.setImageResource(R.mipmap.ic_match_point_type_video);
								typeIconView.setBackground(null);
							}
							return null;
						}
					});
					// The duration lookup starts right away and runs alongside the thumbnail task.
					getDuration();
				}
			}
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ButtonUtils.avoidClickRepeatly(AttachFileImageView.this);
				// While the file still needs downloading, a tap starts the download once; taps
				// during the download do nothing.
				if (attachFile.isNeedDownload()) {
					if (!attachFile.isDowning()) {
						attachFile.downloadFile(listener);
					}
				} else if (PointAttachType.PICTURE.equals(attachFile.attachType)) {// 图片查看
					PicViewActivtiy.start(context, attachFile.filePath);
				} else if (PointAttachType.SOUND.equals(attachFile.attachType)) {// 声音播放
					VoicePopDialog.builder(context).play(attachFile.filePath);
				} else if (PointAttachType.VIDEO.equals(attachFile.attachType)) {// 视频播放
					// Video plays only when the path is non-empty and the file exists on disk.
					if (!TextUtils.isEmpty(attachFile.filePath) && new File(attachFile.filePath).exists()) {
						DynamicVideoPlayDialog.createPreviewDialog(context, attachFile.filePath).show();
					}
				}
			}
		});
	}
}
