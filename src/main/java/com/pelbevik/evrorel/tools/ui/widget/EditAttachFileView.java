/*
 * A compound view holding at most one attachment for a track point, with an add button, a preview
 * and a delete button. Add opens a dialog offering camera, audio, gallery or video. Audio returns
 * through a callback, while the other options start screens whose results the host must forward to
 * onActivityResult with the request codes below. Every path ends in setFile, which stores the
 * attachment and switches between empty and filled states.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.AppContext;
import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.ui.activity.RecordMediaInfo;
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.AttachDialog;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件输入控件
 */
public class EditAttachFileView extends FrameLayout implements View.OnClickListener {
	/**
	 * The hosting activity must pass these back unchanged to onActivityResult so results are
	 * routed here.
	 */
	public static final int REQUEST_RECORD_MEDIA = RequestCodeGenerator.generate();
	public static final int REQUEST_PICK_PHOTO = RequestCodeGenerator.generate();
	
	private ImageView addButton;// 添加按钮
	private ImageView deleteButton;// 删除按钮
	private AttachFileImageView attachImageView;// 附件显示控件
	private AttachFile attachFile;// 已选中的附件文件
	private TrackPoint trackPoint;// 正在编辑的轨迹点

	public EditAttachFileView(Context context) {
		this(context, null);
	}
	
	public EditAttachFileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_edit_attach_file, this, true);
		// Resolved from the view's context; while it is null, every dialog option does nothing.
		this.activity = AppContext.getActivity(getContext());
        addButton = (ImageView) findViewById(R.id.ivAdd);
		deleteButton = (ImageView) findViewById(R.id.ivDelete);
		attachImageView = (AttachFileImageView) findViewById(R.id.ivAttach);

		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// 默认不显示
        setFile(null);
	}

    private Activity activity;// 拍照、录音、选图需要Activity

	public AttachFile getAttachFile() {
		return attachFile;
	}
	
	public String getAttachPath() {
		// Empty only when no attachment object is held; setFile stores even an attachment it won't
		// display.
		return attachFile == null ? "" : attachFile.filePath;
	}
	
	public PointAttachType getAttachType() {
		return attachFile == null ? PointAttachType.NONE : attachFile.attachType;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加
		case R.id.ivAdd:
			// A new dialog is created on each tap; only one option's callback leads to an
			// attachment.
			new AttachDialog(getContext(), new AttachDialog.AttachCallback() {
				@Override
				public void onTakePicture() {
					// The result returns through the host's onActivityResult under
					// REQUEST_RECORD_MEDIA.
					if (activity != null) {
						// 拍照
                        RecordPictureOrVideoActivity.launchRecordPicOrVideo(activity,0,false,1, REQUEST_RECORD_MEDIA);
					}
				}
				@Override
				public void onRecordAudio() {
					if (activity != null) {
						// 录音
                        VoicePopDialog.startRecord(activity, new VoicePopDialog.OnSendListener() {
							@Override
							public void onSendVoice(String filePath) {
								// Audio needs no activity result; the recorded path is applied
								// directly.
								setAttachment(PointAttachType.SOUND, filePath);
							}
						});
					}
				}
				@Override
				public void onChooseFromAlbum() {
					if (activity != null) {
                        PhotoPickUtil.doPickPhotoFromGallery(activity,REQUEST_PICK_PHOTO, 1,false);
                    }
				}
				@Override
				public void onRecordVideo() {
					if (activity != null) {
						// 录像
						RecordPictureOrVideoActivity.launchRecordPicOrVideo(activity,2,false,1, REQUEST_RECORD_MEDIA);
					}
				}
			}).show();

			break;
		// 删除
		case R.id.ivDelete:
			// Clearing returns to the state with only the add button visible.
			setFile(null);
			break;
		}
	}

	public void setFile(AttachFile att) {
		attachFile = att;
		// Shown only when the type isn't NONE, the path is non-empty and the file exists on disk.
		// Otherwise the empty state is shown, though attachFile still holds att.
		if(att != null && att.attachType != PointAttachType.NONE && !TextUtils.isEmpty(att.filePath) && new File(att.filePath).exists()){//改变控件状态
			addButton.setVisibility(INVISIBLE);
			attachImageView.setVisibility(VISIBLE);
			attachImageView.setAttachFile(att);
			deleteButton.setVisibility(VISIBLE);
		}else{
			addButton.setVisibility(VISIBLE);
			attachImageView.setVisibility(INVISIBLE);
			deleteButton.setVisibility(INVISIBLE);
		}
	}
	
	public void setTrackPoint(TrackPoint trackPoint) {
		this.trackPoint = trackPoint;
	}
	
	/**
	 * 处理附件输入返回对话框事件
	 * @param requestCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if (requestCode == REQUEST_RECORD_MEDIA) {
            ArrayList<RecordMediaInfo> mediaInfos = RecordPictureOrVideoActivity.parseResult(resultCode, data);
            if(!mediaInfos.isEmpty()){
                // Only the first returned media is used; an empty list shows a failure toast.
                RecordMediaInfo mediaInfo = mediaInfos.get(0);
                // 类型0为图片，否则为视频
                setAttachment(mediaInfo.getFileType() == 0 ? PointAttachType.PICTURE:PointAttachType.VIDEO, mediaInfo.getFilePath());
            }else{
                ToastManager.showText("图片获取失败",false);
            }
		} else if (requestCode == REQUEST_PICK_PHOTO) {
            // An empty list leaves the current attachment silently; fileTypes other than 0 or 2
            // are also ignored.
            List<ImageBean> images = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            if(!images.isEmpty()){
                ImageBean image = images.get(0);
                // 文件类型0为图片，2为视频
                if (image.fileType == 0) {
                    setAttachment(PointAttachType.PICTURE, image.getLocalFilePath());
                } else if(image.fileType == 2) {
					setAttachment(PointAttachType.VIDEO, image.getLocalFilePath());
				}
            }
        }
	}
	
	/**
	 * 设置图片附件
	 * @param path
	 */
	private void setPictureFromPath(String path){
		// Unlike setAttachment, a missing file keeps the current attachment and shows a toast with
		// the path in place of {a}.
		if(TextUtils.isEmpty(path))
			return;
		if (new File(path).exists()) {
			AttachFile attFile = new AttachFile(PointAttachType.PICTURE, path);
			setFile(attFile);
		} else {
			String failStr = getResources().getString(R.string.file_nothingness);
			failStr = failStr.replace("{a}", path);
			ToastManager.showText(failStr, false);
		}
	}

	/**
	 * 设置附件
	 * @param attType
	 * @param path
	 */
	private void setAttachment(PointAttachType attType, String path){
		// Any invalid input clears the current attachment instead of keeping it.
		if(attType == null || attType == PointAttachType.NONE || TextUtils.isEmpty(path) || !new File(path).exists()){
			setFile(null);
		}else{
			AttachFile attFile = new AttachFile(attType, path);
			setFile(attFile);
		}
	}
}
