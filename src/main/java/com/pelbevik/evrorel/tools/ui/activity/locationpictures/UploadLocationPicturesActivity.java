/*
 * Lets the user review one picture or video, or a set of pictures, add a caption, and save the
 * media as local location-file drafts. onCreate reads the media path, coordinates, media type and
 * image list from the intent. It closes at once when it has neither a usable path with valid
 * coordinates nor a non-empty list. Otherwise it shows a large image, a video player or a grid.
 * Pressing upload writes drafts to LocationFileBaseDraftDB in a background task, and for a single
 * file it may also record a point on the track being recorded. The page then opens the track tab
 * and closes without waiting. The fields mediaType, originalSoundOn and musicInfo are set by the
 * UI and read later, when the drafts are built.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.TimeUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZMediaManager;

import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.StatusBarUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.sound.MusicPlayManager;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 发布位置图片页面
 */
public class UploadLocationPicturesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These intent keys are shared by start, startWithImages and onCreate, so each caller must use
	 * the launcher whose extras match.
	 */
	public static final String EXTRA_PATH_LIST_KEY = "EXTRA_LOCATION_PICTURES_PATH_LIST";
	public static final String EXTRA_MEDIA_PATH_KEY = "EXTRA_LOCATION_MEDIA_PATH";
	public static final String EXTRA_LOCATION_LAT_KEY = "EXTRA_LOCATION_PICTURES_LAT";
	public static final String EXTRA_LOCATION_LNG_KEY = "EXTRA_LOCATION_PICTURES_LNG";
	public static final String EXTRA_MEDIA_TYPE_KEY = "EXTRA_MEDIA_TYPE";
	private TitleBar titleBar;
	private LargeImageView picImageView;
	private GridView picGrid;
	private SpanEditText nameEdit;
	private RelativeLayout nameLayout;
	// 页面打开时的UTC时间
	private long startTime;
	/**
	 * Only the start launcher fills these. The image-list launcher leaves them at 0, and each
	 * image's own coordinates go into its draft instead.
	 */
	private double latitude, longitude;
	private String mediaPath;
	// 标题栏是否隐藏
	private boolean isTitleHidden = false;
	/**
	 * Set from the image-list extra and null when launched through start. The grid adapter removes
	 * items from this same list, so a removal also changes what gets uploaded.
	 */
	private ArrayList<ImageBean> imageBeans=null;
	private LocationPicturesAdapter adapter;

	/**
	 * Throughout this class 0 means picture and 1 means video. Any other value falls through every
	 * branch, so no media is shown and the draft file type is left unset.
	 */
	private int mediaType = 0;//图片

	private JZVideoPlayerStandard videoPlayer;
	// 视频是否开启声音,默认开启
	private boolean originalSoundOn = true;
	private View videoMusicView;
	private ImageView musicButton;
	private ImageView voiceButton;
	private static final int REQUEST_MUSIC_CODE = 100;
	/**
	 * Music returned by VideoMusicSelectActivity, or null when no music is chosen.
	 */
	private MusicInfo musicInfo;

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.title_bar_main);
		titleBar.setTitleBackgroundResource(R.color.black_half_transparent);
		titleBar.setTitleTextColorResId(R.color.titlebar_image_and_text_color_light);
		titleBar.setTitle("位置图片（视频）");

		// 添加左侧Text图标
		titleBar.addLeftText(getString(R.string.cancel), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation first; only the ok button finishes the page.
				MessageDialog.showTwoButtonDialog(UploadLocationPicturesActivity.this, "取消上传", "确定取消上传？", UploadLocationPicturesActivity.this.getString(R.string.ok), getString(R.string.cancel), new ButtonDialog.ButtonListener() {

					@Override
					public void ok() {
						finish();
					}

					@Override
					public void cancel() {
					}
				});
			}
		});

		nameLayout = (RelativeLayout) findViewById(R.id.rlLocationPicName);
		picImageView = (LargeImageView) findViewById(R.id.ivLocationPic);
		nameEdit = (SpanEditText) findViewById(R.id.etLocationPicName);
		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable)){
					return;
				}
				 // Length is measured with StringUtils.getChineseCharLength, not plain length.
				 // Past 200, the text is cut back to the length of the prefix that
				 // limitedCharLength keeps, so typed or pasted overflow is dropped and a toast is
				 // shown.
				 if((StringUtils.getChineseCharLength(editable.toString()))>200) {//限制200字符
					 editable.delete(StringUtils.limitedCharLength(editable.toString(), 200).length(), editable.length());
					 ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", "200"), false);
			      }

			}
		});
		picImageView.getSketchImageView().setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each tap toggles full-screen viewing. The first tap hides the title bar and name
				// row and closes the keyboard; the next tap shows them again.
				isTitleHidden = !isTitleHidden;
				if (isTitleHidden) {
					titleBar.setVisibility(View.GONE);
					nameLayout.setVisibility(View.GONE);
					// 隐藏键盘
					if (null != nameEdit) {
						InputMethodUtil.hideSoftInput(mActivity, nameEdit.getWindowToken());
					} else {
						// Falls back to the decor view's window token when there is no name field.
						InputMethodUtil.hideSoftInput(mActivity, getWindow().getDecorView().getWindowToken());
					}
				} else {
					titleBar.setVisibility(View.VISIBLE);
					nameLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		picGrid = (GridView) findViewById(R.id.gvLocationPic);
		videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.jzVideoPlayer);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result that carries data is handled, so cancelling the music picker
		// keeps the previous music.
		if(data != null && resultCode == RESULT_OK) {
			if(requestCode == REQUEST_MUSIC_CODE) {
				musicInfo = (MusicInfo)data.getSerializableExtra("musicInfo");
				// Runs on the main handler because it updates the music button and the player.
				// Music without a path counts as none: musicInfo is cleared and the player's music
				// path is reset, so a later draft carries no music. musicButton exists only after
				// initVideoMusicButtons, that is, in video mode.
				MainHandler.post(new Runnable() {
					@Override
					public void run() {
						if(musicInfo == null || TextUtils.isEmpty(musicInfo.musicPath)) {
							musicInfo = null;
							musicButton.setImageResource(R.drawable.ic_music_unselect);
							videoPlayer.setVideoMusicPath(null);

						} else {
							musicButton.setImageResource(R.drawable.ic_music_select);
							videoPlayer.setVideoMusicPath(musicInfo.getLocalFilePath());
						}
					}
				});
			}
		}
	}

	@Override
	public void finish() {
		// After finishing, this stops any music preview and pauses the player.
		super.finish();
		MusicPlayManager.getInstace().stopAudioPlay();
		if(videoPlayer!=null){
			JZVideoPlayer.goOnPlayOnPause();
		}
	}

	@Override
	public void onBackPressed() {
		// Only the cancel callback finishes the page; ok does nothing, so the page stays open.
		// setButtons supplies the labels for the two buttons.
		MessageDialog dialog=new MessageDialog(this, "取消上传", "确定取消上传位置图片（视频）吗？", new ButtonDialog.ButtonListener() {
			@Override
			public void ok() {

			}

			@Override
			public void cancel() {
				finish();
			}
		});
		dialog.setButtons("我再想想","确定");
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
		switch (v.getId()) {
			case R.id.btnUploadLocationPic:
				// Repeated taps inside the fast-click window are ignored, so drafts are not
				// created twice.
				if (AppUtil.isFastClick()) {
					return;
				}
				// With no image list, the single mediaPath is used, and that file must exist and
				// be non-empty.
				if (imageBeans == null || imageBeans.size() <= 0) {
					if (TextUtil.isEmpty(mediaPath)) {
						ToastManager.showText("文件不存在，请重试！", false);
					} else {
						File lFile = new File(mediaPath);
						if (!lFile.exists() || lFile.length() <= 0) {
							ToastManager.showText("文件不存在，请重试！", false);
						} else {
							// For a video, the background step first writes a thumbnail into the
							// picture-location directory; for a picture it returns null. The
							// continuation then attaches the file to the current track and stores
							// one draft.
							BoltsUtil.excuteInBackground(new Callable<String>() {
								@Override
								public String call() throws Exception {
									if (mediaType == 1) {
										return VideoThumbnailUtil.getVideoThumbnailPath(mediaPath, FilePaths.getPictureLocationDir());
									}
									return null;
								}
							}, new Continuation<String, Object>() {
								@Override
								public Object then(Task<String> voidTask) throws Exception {
									// Runs before the draft is built, and only does work while a
									// track is recording.
									attachToTrack(mediaPath);

									LocationFileBaseDraft draft = buildDraft(mediaPath, longitude, latitude, startTime, mediaType);
									if (mediaType == 1) {
										// A video draft also carries the thumbnail path, the
										// chosen music's local path and whether the original sound
										// is on.
										draft.videoThumbnailPath = voidTask.getResult();
										if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicPath)) {
											draft.videoMusicPath = musicInfo.getLocalFilePath();
										}
										draft.videoOriginalSound = originalSoundOn;
									}

									LocationFileBaseDraftDB.getInstace().create(draft);
									return null;
								}
							});
						}
					}

				} else if (imageBeans != null && imageBeans.size() > 0) {
					// Image-list branch: each image whose file exists and is non-empty gets a
					// draft with that image's coordinates and EXIF shooting time. Other images are
					// skipped without notice. All drafts go into one create call, and no track
					// point is recorded.
					BoltsUtil.excuteInBackground(new Runnable() {
						@Override
						public void run() {
							List<LocationFileBaseDraft> dratfs = new LinkedList<>();
							for (ImageBean lImageBean : imageBeans) {
								File file = new File(lImageBean.getLocalFilePath());
								if (file.exists() && file.length() > 0) {
									LocationFileBaseDraft draft = buildDraft(file.getAbsolutePath(), lImageBean.getLongitude(), lImageBean.getLatitude(), lImageBean.getExifShootingTime(), mediaType);
									dratfs.add(draft);
								}
							}
							LocationFileBaseDraftDB.getInstace().create(dratfs);
						}
					});
				}

				// Runs as soon as the background work is queued, not when it ends. The track tab
				// opens and this page closes while drafts may still be written.
				TabTrackActivity.start3(mActivity);
				finish();
				break;
			case R.id.ivMusicBtn:
				// 选择音乐
				JZVideoPlayer.releaseAllVideos();
				VideoMusicSelectActivity.start(this, musicInfo == null ? null : musicInfo, REQUEST_MUSIC_CODE);
				break;
			case R.id.ivVoiceBtn:
				// Flips originalSoundOn and passes it to the player. If a media interface exists,
				// it sets the live volume to 0,0 to mute or 1,1 to restore. Errors are printed and
				// the toast still shows. The flag is stored in the video draft on upload.
				if (originalSoundOn) {
					originalSoundOn = !originalSoundOn;
					voiceButton.setImageResource(R.drawable.ic_voice_unselect);
					//关闭原声
					try {
						videoPlayer.setVideoOriginalSound(originalSoundOn);
						if(JZMediaManager.instance().jzMediaInterface != null) {
							JZMediaManager.instance().jzMediaInterface.setVolume(0f, 0f);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					ToastManager.showText("已关闭该视频的原声", false);
				} else {
					originalSoundOn = !originalSoundOn;
					voiceButton.setImageResource(R.drawable.ic_voice_select);
					//打开原声
					try {
						videoPlayer.setVideoOriginalSound(originalSoundOn);
						if(JZMediaManager.instance().jzMediaInterface != null) {
							JZMediaManager.instance().jzMediaInterface.setVolume(1f, 1f);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					ToastManager.showText("已开启该视频的原声", false);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_location_pictures);
		// The UTC time when the page opened, used as the draft time whenever no positive shooting
		// time is given.
		this.startTime=TimeUtils.getCurrentUtcTime();
		mediaPath = getIntentString(EXTRA_MEDIA_PATH_KEY, "");
		latitude = getIntentDouble(EXTRA_LOCATION_LAT_KEY, 0);
		longitude = getIntentDouble(EXTRA_LOCATION_LNG_KEY, 0);
		mediaType = getIntentInteger(EXTRA_MEDIA_TYPE_KEY, 0);
		imageBeans=(ArrayList<ImageBean>) getIntent().getSerializableExtra(EXTRA_PATH_LIST_KEY);
		// Closes only when the image list is absent or empty and the single path is empty or has
		// invalid coordinates. For example, start with an empty path and no list ends here.
		// startWithImages with one image continues, even without a path or coordinates, because
		// the list holds an item.
		if ((TextUtil.isEmpty(mediaPath) || !GeoUtils.isValidCoordinate(latitude, longitude)) && (imageBeans == null || imageBeans.size() < 1)) {
			ToastManager.showText("获取位置失败，请稍后再试！", false);
			finish();
			return;
		}

		initView();
		// Given the check above, an empty mediaPath here means the list is non-empty. Two or more
		// images use the grid; a single image or a direct path uses the large image view.
		if (TextUtil.isEmpty(mediaPath) && imageBeans.size() > 1) {
			picImageView.setVisibility(View.GONE);
			picGrid.setVisibility(View.VISIBLE);
			adapter = new LocationPicturesAdapter(this);
			picGrid.setAdapter(adapter);
		} else {
			picImageView.setVisibility(View.VISIBLE);
			picGrid.setVisibility(View.GONE);
			if (TextUtil.isEmpty(mediaPath)) {
				// 采用 图集过来的数据
				mediaPath = imageBeans.get(0).getLocalFilePath();
			}
			showMedia(mediaPath);
		}
		// The name field gets focus after 500 ms rather than at once.
		nameEdit.postDelayed(new Runnable() {
			@Override
			public void run() {
				nameEdit.requestFocus();
			}
		}, 500);
		// Video mode replaces the large image view with the player and adds the music and voice
		// buttons. showMedia has already started loading the video thumbnail.
		if (mediaType == 0) {
			videoPlayer.setVisibility(View.GONE);
		} else if (mediaType == 1) {
			videoPlayer.setVisibility(View.VISIBLE);
			picImageView.setVisibility(View.GONE);
			//显示视频编辑按钮
			initVideoMusicButtons();
		}
	}

	@Override
	protected void onDestroy() {
		// The player is paused and released before all players are released.
		if (videoPlayer != null) {
			JZVideoPlayer.goOnPlayOnPause();
			videoPlayer.release();
		}
		JZVideoPlayer.releaseAllVideos();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the players and stops any music preview whenever the page goes to the
		// background, which includes opening the music picker.
		JZVideoPlayer.releaseAllVideos();
		// 停止播放音乐
		MusicPlayManager.getInstace().stopAudioPlay();
		if (videoPlayer != null) {
			JZVideoPlayer.goOnPlayOnPause();
		}
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setColor(this, 0, 1);
	}

	/** 关联到轨迹 */
	private void attachToTrack(String attachPath) {
		// 判断轨迹是否录制
		if (TrackRecorder.getInstance().hasCurrentTrack()) {
			// A missing file means no point is recorded.
			File file = new File(attachPath);
			if (!file.exists()) {
				return;
			}
			// 获取客户端坐标
			TrackPoint point = LocationManager2.getInstance().getLatestTrackPoint();
			if (point != null) {
				// The point is marked as a local, unsynced history point with server file id 0 and
				// the local file size, and it is captioned with the name field's text.
				point.attachPath = attachPath;
				point.attachType = mediaType == 0 ? PointAttachType.PICTURE : PointAttachType.VIDEO;
				point.name = nameEdit.getEditableText().toString();
				point.trackId = TrackRecorder.getInstance().getCurrentTrackId();
				point.isHistory = true;
				point.isLocal = true;
				point.synchStatus = SynchStatus.UNSync;
				point.serverFileId = 0;// 文件服务器ID
				point.serverFileSize = FileUtil.getFileSize(attachPath);//文件大小
				// 插入到数据库
				try {
					// The marker status is saved before the insert. An SQLException is printed and
					// swallowed, so the caller still goes on to create the draft.
					SpUtils.saveHisPointMarkerStatus(HisPointMarkerStatus.WithTitle);
					TrackPointDB.getInstace().recordAHisPointToCurTrack(point);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showMedia(String path) {
		// An empty path shows nothing.
		if (!TextUtil.isEmpty(path)) {
			if (mediaType == 0) {
				picImageView.setUrlOrPath(path);
			} else if (mediaType == 1) {
				// 加载视频
				showVideoThumbnail(path);
			}
		}
	}

	/**
	 * 显示视频音量和音乐按钮
	 */
	private void initVideoMusicButtons() {
		// After inflation the stub leaves the view hierarchy, so a second call finds null and does
		// not wire the buttons twice.
		ViewStub vStub = (ViewStub) findViewById(R.id.vVideoMusicBtn);
		if (vStub != null) {
			videoMusicView = vStub.inflate();
			musicButton = (ImageView) videoMusicView.findViewById(R.id.ivMusicBtn);
			voiceButton = (ImageView) videoMusicView.findViewById(R.id.ivVoiceBtn);
			musicButton.setOnClickListener(this);
			voiceButton.setOnClickListener(this);
		}
	}

	/**
	 * 构建位置文件草稿
	 */
	private LocationFileBaseDraft buildDraft(String filePath, double longtitude, double latitude, long shootTime, int mediaType) {
		// Callers pass longitude before latitude, in the same order as the parameters.
		LocationFileBaseDraft draft = new LocationFileBaseDraft();
		draft.picturePath = filePath;
		draft.longtitude = longtitude;
		draft.latitude = latitude;
		// Pictures get file type 0 and videos get file type 2.
		if (mediaType == 0) {
			draft.fileType = 0;
		} else if (mediaType == 1) {
			draft.fileType = 2;
		}
		draft.source = 0;
		draft.targetId = 0;
		draft.privacy = 0;
		draft.text = nameEdit.getEditableText().toString();
		// Example: an image with no EXIF time gives shootTime 0, so the draft uses the page-open
		// time. The single-file branch always passes startTime.
		draft.time = shootTime <= 0 ? startTime : shootTime;
		return draft;
	}

	public class LocationPicturesAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public LocationPicturesAdapter(Context context) {
			super();
			inflater = LayoutInflater.from(context);
		}

		/**
		 * 移除一个图片
		 */
		public void removeItem(ImageBean im) {
			// Removes the image from the shared list, so it will not be uploaded.
			imageBeans.remove(im);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (imageBeans != null) {
				return imageBeans.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return imageBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("WrongConstant")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.itemview_upload_location_picture, parent, false);
			// 绑定数据
			{
			AutoLoadImageView imageView = (AutoLoadImageView) view.findViewById(R.id.imageview);
			imageView.setVisibility(View.VISIBLE);
			final ImageBean imageBean=imageBeans.get(position);
			Uri u = imageBean.getUri();
			if (u != null) {
				// The thumbnail is loaded at 200 by 200 from the image's Uri; without a Uri the
				// cell stays empty.
				imageView.loadScaledImage(u.toString(), 200, 200);
			}
			view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The last remaining image cannot be removed. Confirming the dialog leaves the
					// page instead, so the grid never shows an empty list.
					if (adapter.getCount() == 1) {
						// 只剩一张时关闭整个界面
						new MessageDialog(mActivity, "删除照片", "删除最后一张照片将退出位置图片的上传。确定删除？", new ButtonDialog.ButtonListener() {

							@Override
							public void ok() {
								finish();
							}

							@Override
							public void cancel() {
							}

						}).show();
					} else {
						removeItem(imageBean);
					}
				}
			});
			}

			return view;
		}

	}

	/**
	 * 开始图片上传
	 */
	public static void startWithImages(Activity mActivity, ArrayList<ImageBean> imageBeans) {
		Intent intent = new Intent();
		intent.setClass(mActivity, UploadLocationPicturesActivity.class);
		// Only the list is passed. The path, coordinates and media type default to empty, 0 and 0,
		// which means pictures.
		intent.putExtra(EXTRA_PATH_LIST_KEY, imageBeans);
		mActivity.startActivity(intent);
	}

	/**
	 * 开始位置图片或视频上传
	 */
	public static void start(Context mActivity, String mediaPath, double lastLatitude, double lastLongitude, int mediaType) {
		Intent intent = new Intent();
		intent.setClass(mActivity, UploadLocationPicturesActivity.class);
		// These extras feed the single-file path. A non-empty path with valid coordinates is
		// needed for the page to stay open.
		intent.putExtra(EXTRA_MEDIA_PATH_KEY, mediaPath);
		intent.putExtra(EXTRA_LOCATION_LAT_KEY, lastLatitude);
		intent.putExtra(EXTRA_LOCATION_LNG_KEY, lastLongitude);
		intent.putExtra(EXTRA_MEDIA_TYPE_KEY, mediaType);
		mActivity.startActivity(intent);
	}


	/**
	 * 加载视频缩略图
	 */
	private void showVideoThumbnail(final String path) {
		// The thumbnail is read in the background. If none can be read, the player is not set up.
		BoltsUtil.excuteInBackground(new Callable<VideoThumbnailUtil.VideoThumbnail>() {
			@Override
			public VideoThumbnailUtil.VideoThumbnail call() throws Exception {
				return VideoThumbnailUtil.getVideoThumbnail(path);
			}
		}, new Continuation<VideoThumbnailUtil.VideoThumbnail, Object>() {
			@Override
			public Object then(Task<VideoThumbnailUtil.VideoThumbnail> task) throws Exception {
				VideoThumbnailUtil.VideoThumbnail videoThumbnail = task.getResult();
				if (videoThumbnail == null || videoThumbnail.thumbnail == null) {
					// 视频加载失败！
					return null;
				}
				int orientation = 0;
				if (videoThumbnail.thumbnail.getWidth() > videoThumbnail.thumbnail.getHeight()) {
					orientation = 1;
				}
				// Sets up the player with the path, shows the thumbnail as its cover, applies the
				// current sound flag and hides the bottom controls.
				videoPlayer.setVisibility(View.VISIBLE);
				videoPlayer.setUp(path, 1, "");
				videoPlayer.thumbImageView.setImageBitmap(videoThumbnail.thumbnail);
				videoPlayer.setVideoOriginalSound(originalSoundOn);
				videoPlayer.bottomContainer.setVisibility(View.GONE);
				videoPlayer.setVideoRotate(musicButton);
				return null;
			}
		});
	}

}
