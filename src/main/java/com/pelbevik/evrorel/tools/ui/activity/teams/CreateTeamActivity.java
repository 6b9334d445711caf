package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.ZTeamCreateInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DescriptionDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.location.SiteInfoUtils;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import app.toast.ToastManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 创建之路团队
 */
public class CreateTeamActivity extends TemplateActivity implements OnClickListener {

	private static final String EXTRA_USER_ID = "USER_ID";

	/**用户身份信息**/
	private AuthInfo authInfo;

	//拍照
	public static final int REQUEST_TAKE_PHOTO = 200;
	//相册
	public static final int REQUEST_PICK_PHOTO = 201;
	//图片裁剪
	public static final int REQUEST_CROP_PHOTO	 = 202;

	private DescriptionDialog descDialog;  // 团队描述选择对话框


	private String teamName;  // 之路团队名称
	private String teamDesc;  // 之路团队描述

	private int maxDescLength = 500;  // 最大描述长度
	private int maxNameLength = 12;  // 最大名称长度
	private int minNameLength = 2;  // 最小名称长度

	// 创建团队的逻辑
	private long photoId = 0;  // 团队头像id
	private ZTeamCreateInfo createInfo = null;  // 创建团队请求

	private EditText teamNameEdit;
	private CheckBox syncDynamicBox;
	private TextView descText, nameLengthText, descLengthText, photoButton;
	private LinearLayout descContainer;  // 输入描述的控件容器

	private ResizeLayout resizeLayout;
	private ImageView photoImage;
	private Context context;	// 创建团队使用
	private String photoPath;	// 裁剪后的头像文件路径

	private long userId;//用户的ID

	public static void launch(Context context, long userId) {
		Intent intent = new Intent();
		intent.setClass(context, CreateTeamActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		IntentUtil.startActivity(context, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_TAKE_PHOTO) { //拍照
			String photoFromCameraFile = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
			if (!TextUtils.isEmpty(photoFromCameraFile)) {
				startCropPhoto(photoFromCameraFile);
			}
		} else if (requestCode == REQUEST_PICK_PHOTO) { // 从相册返回
			// Only the first picked image is used.
			List<ImageBean> list = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
			if (!list.isEmpty()) {
				String path = list.get(0).getLocalFilePath();
				if (!TextUtils.isEmpty(path)) {
					startCropPhoto(path);
				}
			}
		} else if (requestCode == REQUEST_CROP_PHOTO){	//裁剪完成
			String[] photo = PhotoPickUtil.onCropPhotoResult(data);
			// The crop result holds the output path at index 1, so a shorter or null array is
			// ignored.
			if (photo != null && photo.length > 1) {
				File file = new File(photo[1]);
				if (file.exists()) {
					showPhoto(photo[1]);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
		switch (view.getId()) {
		case R.id.ivPhoto: // 头像
			PhotoPickUtil.doPickPhoto(this, REQUEST_TAKE_PHOTO,
					REQUEST_PICK_PHOTO, 1);
			break;
		case R.id.cbSyncDynamic:	//同步团队动态

			syncDynamicBox.setChecked(syncDynamicBox.isChecked());
			break;
		}
	}

	private void initView() {
		// 标题栏
		titleBar.setTitle(getString(R.string.create_team));
		titleBar.addBackButton((Activity) this);
		titleBar.addRightText(getString(R.string.accomplish), new OnClickListener() {
			public void onClick(View v) {
				// 名字
				teamName = teamNameEdit.getText().toString().trim();

				// 描述
				teamDesc = descText.getText().toString().trim();
				if (teamName != null) {
					int nameLength = StringUtils.getChineseCharLength(teamName.toString());
					// An empty name gives length 0. The maximum is not checked here because
					// nameWatcher already truncates input.
					if (nameLength <= 0) {
						ToastManager.showText("队伍名不能为空", false);
					} else if (nameLength < minNameLength) {
						ToastManager.showText("队伍名过短", false);
					} else {
						uploadPhotoAndCreate();//创建团队
					}
				} else {
					ToastManager.showText("队伍名不能为空", false);
				}
			}
		});
		photoImage = (ImageView) findViewById(R.id.ivPhoto);
		photoImage.setOnClickListener(this);
		descLengthText = (TextView) findViewById(R.id.tvTeamDescLength);
		nameLengthText = (TextView) findViewById(R.id.tvTeamNameLength);
		photoButton = (TextView) findViewById(R.id.tvBtnPhoto);

		teamNameEdit = (EditText) findViewById(R.id.etTeamName);
		descText = (TextView) findViewById(R.id.etDescribe);
		descText.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// The dialog is built once, on first tap, and reused for every later edit.
				if (descDialog == null) {
					descDialog = new DescriptionDialog(context,  "队伍描述", new DescriptionDialog.OnDescriptionListener() {
						public void onDescriptionChanged(String descriptionTextView) {
							if(!TextUtils.isEmpty(descriptionTextView) ){
								descText.setText(descriptionTextView);
								int length = StringUtils.getChineseCharLength(descriptionTextView.toString());
								descLengthText.setText(length + "/" + maxDescLength);
							}else{
								descText.setText(descriptionTextView);
								descLengthText.setText("0/"+ maxDescLength);
							}
						}
						@Override
						public void cancel() {
						}
					});
				}

				descDialog.show();
			}

		});

		teamNameEdit.addTextChangedListener(nameWatcher);

		descContainer = (LinearLayout) findViewById(R.id.llDescContainer);
		resizeLayout = (ResizeLayout) findViewById(R.id.all);

		resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			private boolean lastResizing = true;
			@Override
			public void OnInputListener(boolean resizing, MotionEvent event) {
				if (lastResizing != resizing) {
					lastResizing = resizing;
					resizeLayout.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}
		});

		//团队动态
		syncDynamicBox = (CheckBox) findViewById(R.id.cbSyncDynamic);
		syncDynamicBox.setOnClickListener(this);
		// The box starts checked only when autoDynamicByZTeam is 1. A null authInfo leaves it
		// unchecked.
		syncDynamicBox.setChecked(authInfo!=null&&authInfo.autoDynamicByZTeam==1);
	}

	/** 名称输入监听 */
	TextWatcher nameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,	int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			int length = 0;

			if (null != s) {
				if (StringUtils.getChineseCharLength(s.toString()) > maxNameLength) {
					// Keeps the prefix that fits maxNameLength and deletes the rest. Changing the
					// Editable fires afterTextChanged again, and that second pass finds the text
					// within the limit.
					s.delete(StringUtils.limitedCharLength(s.toString(), maxNameLength).length(), s.length());
					length = maxNameLength;
					ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", ""+maxNameLength), false);

				}else{
					length = StringUtils.getChineseCharLength(s.toString());
				}
			}
			nameLengthText.setText(length + "/" + maxNameLength);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_create_team);
		userId=getIntentLong(EXTRA_USER_ID, 0);
		context = this;
		authInfo=AuthManager.getInstance().getAuthInfo();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (teamNameEdit != null) {
			// Detaches the watcher so it stops touching views of a destroyed activity.
			teamNameEdit.removeTextChangedListener(nameWatcher);
		}

	}

	// 上传头像，并且创建团队
	private void uploadPhotoAndCreate() {
		// Loading is shown before branching. Each path that ends the flow dismisses it, either
		// directly or in a callback.
		showLoading(getString(R.string.create_team_now) + "......");

		// With no cropped photo, photoId stays 0 and the team is created without a picture.
		if (!TextUtils.isEmpty(photoPath) ) {
			if (new File(photoPath).exists()) {
				OkHttpUtil.uploadFileToEvrorel(mActivity, new File(photoPath),
						0, new FileUploadCallback() {
							@Override
							public void onAfterUIThread(
									final long fileIds, final int errorCode,
									final @Nullable String errorDescription,
									final @Nullable Exception e) {
								//上传完成
								dismissLoading();
								// A positive file id counts as a successful upload. Anything else
								// shows a dialog whose OK button restarts the whole upload from
								// the start.
								if (fileIds > 0) {//上传成功
									photoId = fileIds;
									sendCreateTeamRequest();
									// The cropped file is deleted right after the request is sent,
									// but photoPath keeps its value. A later tap on the finish
									// button therefore finds no file and sends the request with
									// the photoId already stored.
									FileUtil.deleteFile(photoPath);
								} else {
									MessageDialog dialog = new MessageDialog(mActivity, getString(R.string.prompt), getString(R.string.team_data_1), new ButtonDialog.ButtonListener() {

										public void ok() {
											dismissLoading();
											uploadPhotoAndCreate();
										}

										public void cancel() {
										}
									});
									dialog.show();
								}
							}

							@Override
							public void onBeforeUIThread() {
								showLoading(getString(R.string.user_data_0) + "...");

							}

							@Override
							public void uploadProgressUIThread(long count,
									long current, float progress, long speed) {

								// progress is scaled by 100 and truncated. For example, 0.427
								// shows as "42 %".
								showLoading(getString(R.string.user_data_0)
										+ (int) (progress * 100) + " %");

							}
						});
			}else{
				dismissLoading();
				sendCreateTeamRequest();
			}
		}else{
			sendCreateTeamRequest();
		}
	}

	// 发送创建团队请求
	private synchronized void sendCreateTeamRequest() {
		// The request is rebuilt on every call from the current name, description and photoId, so
		// a retry picks up any changes.
		createInfo = new ZTeamCreateInfo(teamName, photoId, teamDesc);
		ZTeamProxy.createTeam(mActivity, createInfo,
				new HttpCallback<ZTeamInfo>() {
					@Override
					public void onAfterUIThread(@Nullable final ZTeamInfo teamInfo, final int errorCode,
												@Nullable final String errorDescription,
												@Nullable Exception e) {
						dismissLoading();
						if (errorCode == 0 && teamInfo != null) {
							final int autoDynamicByZTeam= syncDynamicBox.isChecked()?1:0;
							// The account preference is sent only when the checkbox differs from
							// the stored autoDynamicByZTeam value, which is 1 for on and 0 for
							// off. A null authInfo skips it.
							if (authInfo!=null&&authInfo.autoDynamicByZTeam!=autoDynamicByZTeam){
								BeansExtensionsKt.updateAuthInBackground(4,authInfo,autoDynamicByZTeam);
							}
							//写入数据库
							BoltsUtil.excuteInBackground(new Callable<Dao.CreateOrUpdateStatus>() {
								@Override
								public Dao.CreateOrUpdateStatus call() throws Exception {
									return ZTeamInfoAppDB.getInstance().createOrUpdate(ZTeamInfoApp.parse(teamInfo, null),true);
								}
							}, new Continuation<Dao.CreateOrUpdateStatus, Object>() {
								@Override
								public Object then(Task<Dao.CreateOrUpdateStatus> task) throws Exception {
									// Success feedback, the dynamic draft, finish() and the invite
									// screen all depend on the database write changing at least
									// one row. A null result or zero changed rows leaves the
									// activity open with no message, even though the server
									// already created the team.
									if (task.getResult()!=null&&task.getResult().getNumLinesChanged()>0) {
										ToastManager.showText(getString(R.string.create_success), false);
										// The checkbox is read again here, after the background
										// write, so its state at this moment decides whether a
										// draft is made.
										if (syncDynamicBox.isChecked()){
											DynamicTeamInfo dynamicTeamInfo=new DynamicTeamInfo(teamInfo.id,teamInfo.name,teamInfo.pic_id,teamInfo.createTime,1);
											// The draft starts with zero coordinates and empty
											// site names. The geocode callback may fill them in
											// before saving.
											final DynamicDraft dynamicDraft=new DynamicDraft("创建了一个队伍“"+teamInfo.name+"”", 4, teamInfo.id, 0, 0.0, 0.0, "", "", 0,dynamicTeamInfo,1);
											LatLng latLng=LocationManager2.getInstance().getAccurateLatLng();
											// With a location fix, the draft is saved only if
											// reverse geocoding returns a SiteInfo, and then it
											// carries that site's position and names. Without a
											// fix, it is saved at once with 0.0 coordinates and
											// empty site and city names.
											if (latLng!=null){//解析位置
												SiteInfoUtils.parserAddressForBaidu(latLng, new OnResultTListener<SiteInfo>() {
													@Override
													public void onResponse(short errorCode, int errorPosition, String msg, SiteInfo obj) {
														if (obj!=null){
															dynamicDraft.altitude = obj.pos.altitude;
															dynamicDraft.latitude = obj.pos.latitude;
															dynamicDraft.longitude = obj.pos.longitude;
															dynamicDraft.siteName = obj.siteName;
															dynamicDraft.cityName = obj.cityName;
															DynamicDraftDB.getInstace().create(dynamicDraft,null);
														}
													}
												});
											}else{
												DynamicDraftDB.getInstace().create(dynamicDraft,null);
											}
										}
										// The activity finishes before the invite screen opens, so
										// going back from that screen does not return here.
										finish();
										InviterFriendActivity.startForTeam(context,teamInfo.id, teamInfo.name, 0);
									}
									return null;
								}
							});
						} else {
							// For error 10002, the server's description is shown when it is
							// present, otherwise the fixed limit text. Other codes are mapped
							// through ErrorCodeUtil.
							if (errorCode == 10002) {
								String msg=TextUtil.isEmpty(errorDescription)?"创建队伍达到上限！":errorDescription;
								ToastManager.showText(msg, true);
							}else{
								String errorMsg= ErrorCodeUtil.getErrorMessage(errorDescription,errorCode);
								ToastManager.showText(getString(R.string.create_team_error)+(TextUtils.isEmpty(errorMsg)?"":("，"+errorMsg)), true);
							}
						}

					}
				});
	}




	/**开始剪辑图片*/
	private void startCropPhoto(String path) {
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			// A timestamped name gives each crop its own file. An existing file with that name is
			// removed first.
			String cacheFilePath = FilePaths.getAvatarCropDir() + File.separator + System.currentTimeMillis() + ".jpg";
			if (new File(cacheFilePath).exists()) {
				new File(cacheFilePath).delete();
			}
			// 裁剪图片
			PhotoPickUtil.doCropPhotoReturnData(this, path ,cacheFilePath, 1, 1, REQUEST_CROP_PHOTO);
		}
	}

	/**
	 * 显示图片
	 */
	private void showPhoto(String file) {
		if (TextUtils.isEmpty(file))
			return;

			Bitmap bitmap = BitmapDecodeUtil.decodeBitmapFromFile(mActivity, new File(file), 600 * 600);
			if (bitmap != null) {
				// photoPath is set only when the file decodes. A cropped file that fails to decode
				// is never uploaded, and the team is created without a photo.
				photoPath = file;
				Bitmap cacheBitmap = BitmapUtils.getRoundedCornerBitmap(bitmap,
						BitmapDecodeUtil.decodeBitmapFromResource(mActivity, R.drawable.ic_100_w, 120 * 120), 5);
				photoImage.setImageBitmap(cacheBitmap);
				photoButton.setVisibility(View.GONE);
			}
	}
}
