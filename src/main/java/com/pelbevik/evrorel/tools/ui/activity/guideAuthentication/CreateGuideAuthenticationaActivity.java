/*
 * Runs the screen where a user fills in and submits an application to become a certified guide,
 * starting either from account data or from a guide record loaded from the server. Each row click
 * opens an editor dialog or picker, and its result is written both to the row's TextView and to
 * the shared guideInfo, which is the one object later validated and sent. Outing résumé texts live
 * separately in outingResumeData and are redrawn by refreshOutingResumeViews after every load,
 * dialog edit or event. Submitting checks the input, then on a background thread uploads pending
 * ID photos, stores their ids in guideInfo, and blocks until the save request answers.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo;
import com.pelbevik.android.entity.input.guideauthentication.OutingResume;
import com.pelbevik.android.entity.input.guideauthentication.OutingResumeDataDto;
import com.pelbevik.android.listener.OnTFileHttpRequestListener;
import com.pelbevik.evrorel.tools.R;
import app.util.AppContextHolder;
import com.pelbevik.evrorel.tools.business.manager.LocationManager;
import com.pelbevik.evrorel.tools.business.manager.upload.PictureUploadManager;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail.AddressInfo;
import com.pelbevik.evrorel.tools.business.models.MyURLSpan;
import com.pelbevik.evrorel.domain.events.EventOutingResumeChange;
import com.pelbevik.evrorel.tools.login.business.api.AccountApi;
import com.pelbevik.evrorel.tools.login.business.manager.AccountManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.SexType;
import com.pelbevik.evrorel.tools.ui.activity.BigPhotoActivity;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.ui.dialog.EditTextDialog;
import com.pelbevik.evrorel.tools.utils.ActivityResultUtil;
import com.pelbevik.evrorel.tools.utils.AsyncTaskCallback;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.HttpCheckUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：申请成为领队认证界面
 */
public class CreateGuideAuthenticationaActivity extends TemplateActivity implements View.OnClickListener {

	/**
	 * 请求从相册选取图片
	 */
	public static final int REQUEST_GALLERY = 110;
	/**
	 * Request code for the area picker; its result carries the chosen code under EXTRA_ADDRESS and
	 * is handled in onActivityResult.
	 */
	public static final int REQUEST_CITY = 109;

	/**
	 * Both launch methods put true here, and initData reads it with a default of true, so a
	 * missing extra also means create mode.
	 */
	public static final String IS_CREATE_KEY = "EXTRA_IS_CREATE";
	public static final String MESSAGE_ID_KEY = "EXTRA_MESSAGE_ID";
	TextView nickNameView, realNameView, sexView, phoneView, cardNumberView, cardPictureView, cityView, emailView, qqView, guideCountView;
	private CheckBox ruleCheckBox;

	//当前编辑的领队信息
	GuideInfo guideInfo = new GuideInfo();
	/**
	 * Last guide record loaded from the server; fillFromGuideInfo copies it into guideInfo and
	 * does nothing while it is null.
	 */
	GuideInfo originalGuideInfo;
	//对话框
	private SexSelectDialog sexDialog;
	/**
	 * Each text dialog is built on its first click and reused for later clicks, keeping the
	 * starting text it was given then.
	 */
	private TextInputDialog cardNumberDialog, phoneDialog, qqDialog, emailDialog, guideCountDialog;
	private PictureSelectDialog pictureDialog;

	/**
	 * True when creating a new application; it chooses the toast wording and decides whether
	 * checkInput demands three ID photos.
	 */
	boolean isCreate = true;

	/**
	 * Maps photo slot to path; uploadPictures treats key 0 as the front, 1 as the back and 2 as
	 * the handheld picture. A value is either a local file path still to upload or the marker
	 * "success" once the server holds that picture.
	 */
	HashMap<Integer, String> picturePaths = new HashMap<Integer, String>();

	private LinearLayout dataContainer;
	/**
	 * Résumé entries kept in step with EventOutingResumeChange events through updateOutingResume.
	 */
	private List<OutingResume> outingResumes = new ArrayList<OutingResume>();
	/**
	 * Holds the footprint, style and other-description texts shown in the résumé area;
	 * loadOutingResumes replaces it with the object loaded from the server.
	 */
	OutingResumeDataDto outingResumeData = new OutingResumeDataDto();

	/**
	 * 是否有更改
	 */
	boolean hasChanges = false;

	/**
	 * Opens the screen in create mode with no id.
	 */
	public static void launch(Context activity) {
		Intent intent = new Intent(activity, CreateGuideAuthenticationaActivity.class);
		intent.putExtra(IS_CREATE_KEY, true);
		IntentUtil.startActivity(activity, intent);
	}

    /**
     * Same as the other launcher, plus the given id under MESSAGE_ID_KEY.
     */
    public static void launch(Context context, int guideId) {
        Intent intent = new Intent(context, CreateGuideAuthenticationaActivity.class);
        intent.putExtra(IS_CREATE_KEY, true);
        intent.putExtra(MESSAGE_ID_KEY, guideId);
        IntentUtil.startActivity(context, intent);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initData, because filling writes straight into the TextViews.
		setContentView(R.layout.activity_create_guide_authenticationa);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onFirstResume() {
		// The résumé load starts here rather than in onCreate, after initViews has bound
		// dataContainer, which the refresh needs.
		super.onFirstResume();
		loadOutingResumes();
	}

	@Override
	public void onClick(View v) {
		// Dispatches row clicks; each row id listed here was given this listener in initViews.
		switch (v.getId()) {
			case R.id.llNickName:
				editNickName();
				break;
			case R.id.llRealName:
				editRealName();
				break;
			case R.id.llSex:
				editSex();
				break;
			case R.id.llPhono:
				editPhone();
				break;
			case R.id.llCardNumber:
				editCardNumber();
				break;
			case R.id.llCardPicture:
				editCardPicture();
				break;
			case R.id.llEmail:
				editEmail();
				break;
			case R.id.llQQ:
				editQq();
				break;
			case R.id.llGuideCount:
				editGuideCount();
				break;
			case R.id.llCity :
                selectCity();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped. A city result without an EXTRA_ADDRESS code
		// yields 0, which onCityResult ignores, and a gallery result with an empty path only shows
		// a failure toast. The three remaining request codes go to ActivityResultUtil, which
		// reports back a bitmap and its path.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data != null && requestCode == REQUEST_CITY) {
				int provinceCode = data.getIntExtra("EXTRA_ADDRESS", 0);
                onCityResult(provinceCode);
			} else if (data != null && requestCode == REQUEST_GALLERY) {
				String picturePath = data.getStringExtra("RESULT_CHAT_GALLERY");
				if (!TextUtils.isEmpty(picturePath)) {
					this.onPictureSelected(picturePath);
				} else {
					ToastUtil.showToastInfo("图片获取失败", false);
				}
			} else if (requestCode == 169 || requestCode == 168 || requestCode == 170) {
				ActivityResultUtil.onActivityResult(this, requestCode, resultCode, data, new ActivityResultListener(this));
			}
		}
	}

	/**
	 * Holds the activity weakly, so a result that arrives after the activity has been collected is
	 * skipped rather than keeping it reachable. A picture is taken only when both the activity and
	 * the bitmap are present.
	 */
	private static class ActivityResultListener implements ActivityResultUtil.IActivityResultListener {
		private WeakReference<CreateGuideAuthenticationaActivity> weakReference;

		public ActivityResultListener(CreateGuideAuthenticationaActivity activity) {
			weakReference = new WeakReference<CreateGuideAuthenticationaActivity>(activity);
		}

		@Override
		public void onResultBigBitmap(Bitmap data, String imgPath) {
			final CreateGuideAuthenticationaActivity activity = weakReference.get();
			if (activity != null && data != null) {
				activity.onPictureSelected(imgPath);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Hardware back goes through the same confirmation as the title bar back button, so the
		// screen cannot be left during an upload.
		confirmExit();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The title bar back and confirm actions both route through guarded methods, confirmExit
		// and submit.
		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});

		titleBar.setTitle("领队认证申请");
		titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		nickNameView = getViewById(R.id.tvNickName);
		realNameView = getViewById(R.id.tvRealName);
		sexView = getViewById(R.id.tvSex);
		phoneView = getViewById(R.id.tvPhono);
		cardNumberView = getViewById(R.id.tvCardNumber);
		cardPictureView = getViewById(R.id.tvCardPicture);
		cityView = getViewById(R.id.tvCity);
		emailView = getViewById(R.id.tvEmail);
		qqView = getViewById(R.id.tvQQ);
		guideCountView = getViewById(R.id.tvGuideCount);
		ruleCheckBox = getViewById(R.id.cbGuideRule);

		getViewById(R.id.llNickName).setOnClickListener(this);
		getViewById(R.id.llRealName).setOnClickListener(this);
		getViewById(R.id.llSex).setOnClickListener(this);
		getViewById(R.id.llPhono).setOnClickListener(this);
		getViewById(R.id.llCardNumber).setOnClickListener(this);
		getViewById(R.id.llCardPicture).setOnClickListener(this);
		getViewById(R.id.llCity).setOnClickListener(this);
		getViewById(R.id.llEmail).setOnClickListener(this);
		getViewById(R.id.llQQ).setOnClickListener(this);
		getViewById(R.id.llGuideCount).setOnClickListener(this);

		// refreshOutingResumeViews rebuilds this container. initAgreementText needs ruleCheckBox,
		// so it runs after the lookups.
		dataContainer = getViewById(R.id.llDatas);
		initAgreementText();
	}

	/**
	 * 是否正在上传
	 */
	boolean isUploading = false;

	final void confirmExit() {
		// While isUploading is set, the screen cannot be closed and a toast is shown instead.
		// Otherwise a confirm dialog warns that edits are discarded, and only the choice reported
		// as which == 1 finishes the activity.
		if (!isUploading) {
				DialogUtil.showConfirmDialog(CreateGuideAuthenticationaActivity.this, getString(R.string.prompt), "退出后将不保存此次编辑的信息，是否退出？", getString(R.string.ok), getString(R.string.cancel), new DialogUtil.OnClickListener() {
					@Override
					public void onClick(int which) {
						if (which == 1) {
							CreateGuideAuthenticationaActivity.this.finish();
						}
					}
				});
		} else {
			ToastUtil.showToastInfo("正在上传中，请稍候", true);
		}
	}

	final void submit() {
		// Validation runs first; the upload starts only if checkInput finds every required field
		// set.
		if (checkInput()) {
			uploadGuideInfo();
		}
	}

	/**
	 * 上传
	 */
	private void uploadGuideInfo() {
		showLoading(isCreate ? "正在上传领队信息，请稍后..." : "正在更新领队信息，请稍候...");
		// isUploading is set before the task starts so confirmExit refuses to close, and the
		// callback clears it on either outcome.
		isUploading = true;
		AsyncTaskHelper.execute(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The result is true only when guideInfo exists, every pending picture uploads,
				// all three picture ids are above 0 and the save request succeeds; any false step
				// skips the rest.
				if (guideInfo != null) {
					if (uploadPictures()) {
						if (guideInfo.picture_back > 0 && guideInfo.picture_front > 0 && guideInfo.picture_handler > 0) {
							if (saveAndWait()) {
								return true;
							}
						}
					}
				}
				return false;
			}
		}, new AsyncTaskCallback<Boolean>() {
			@Override
			public void onComplete(Boolean result, Exception error) {
				isUploading = false;
				dismissLoading();
				// A null result counts as failure. On failure the screen stays open for a retry,
				// and pictures already marked "success" are not uploaded again.
				if (result != null && result) {
					ToastUtil.showToastInfo(isCreate ? "领队信息上传成功" : "领队信息更新成功", true);
					finish();
				} else {
					ToastUtil.showToastInfo(isCreate ? "领队信息上传失败，请稍后重新访问" : "领队信息更新失败，请稍后重新访问", false);
				}
			}
		});

	}

	/**
	 * 保存领队信息并等待结果
	 */
	final boolean saveAndWait() {
		// Turns the asynchronous save into a blocking call for the background task. isWail stays
		// true until one listener callback clears it, and the loop polls it every 200 ms. Both
		// callbacks set isOk before clearing isWail, so the value read after the loop is the final
		// outcome. AtomicBoolean makes the writes from the callback visible to the polling thread.
		final AtomicBoolean isWail = new AtomicBoolean(true);
		final AtomicBoolean isOk = new AtomicBoolean(false);
		saveGuideInfo(isWail, isOk);
		while (isWail.get()) {
			try {
				Thread.sleep(200);
			} catch (Exception e) {
			}
		}
		return isOk.get();
	}

    /**
     * 保存领队信息
     */
    private void saveGuideInfo(final AtomicBoolean wail, final AtomicBoolean isOk) {
        // Clears any résumé list on guideInfo, so the submitted object carries none.
        guideInfo.outingResumes = null;
        AccountApi.submitGuideInfo(context, guideInfo, new OnTFileHttpRequestListener<Object>() {
            @Override
            protected void onSuccess(Object result) {
                isOk.set(true);
                wail.set(false);
            }

            @Override
            protected void onError(Exception cause) {
                isOk.set(false);
                wail.set(false);
            }
        });
    }

	/**
	 * 同步上传图片
	 */
	final boolean uploadPictures() {
		// Called from the background task in uploadGuideInfo, it uploads each slot synchronously.
		// An existing file is uploaded and its returned id is stored in the matching picture
		// field. Example: {0: a local file, 1: "success"} uploads only slot 0, and an empty map
		// returns true.
		if (picturePaths.size() > 0) {
			for (Integer type : picturePaths.keySet()) {
				String path = picturePaths.get(type);
				if (!TextUtils.isEmpty(path) && new File(path).exists()) {
					long pid = PictureUploadManager.getInstance().uploadSync(path, 0);
					if (pid > 0) {
						if (type == 0) {
							guideInfo.picture_front = pid;
						} else if (type == 1) {
							guideInfo.picture_back = pid;
						} else if (type == 2) {
							guideInfo.picture_handler = pid;
						}
						// Replacing the value of an existing key is not a structural change, so
						// the keySet iteration continues safely, and a later retry skips this
						// slot.
						picturePaths.put(type, "success");
					} else {
						return false;
					}
				} else {
					// A path that is empty or no longer on disk passes only if it is already
					// "success". An upload returning an id of 0 or less stops the loop with false.
					if (!"success".equals(path)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private void updateOutingResume(OutingResume oResume, int operate) {
		// Operation 0 appends. Operation 1 copies the fields onto the first entry with the same
		// id. Any other value removes the first entry with that id. A null résumé changes nothing
		// and skips the redraw.
		if (oResume != null) {
			switch (operate) {
				// 新增
				case 0:
					outingResumes.add(oResume);
					break;

				// 更新
				case 1:
					for (OutingResume o : outingResumes) {
						if (o.id == oResume.id) {
							o.name = oResume.name;
							o.certificate = oResume.certificate;
							o.certificateData = oResume.certificateData;
							o.picturePath = oResume.picturePath;
							o.address = oResume.address;
							o.content = oResume.content;
							o.time = oResume.time;
							break;
						}
					}
					break;

				// 删除
				default:
					for (OutingResume o : outingResumes) {
						if (o.id == oResume.id) {
							outingResumes.remove(o);
							// Leaving the for-each right after remove keeps its iterator from
							// throwing ConcurrentModificationException.
							break;
						}
					}
					break;
			}
			// 刷新户外履历
			refreshOutingResumeViews();
		}
	}

	/**
	 * 检查输入
	 */
	private boolean checkInput() {
		// Checks fields in screen order and stops at the first failure with a toast naming it, so
		// one message shows per submit. Of the résumé texts only the footprint is required, and
		// the agreement box must be ticked. A null guideInfo skips every check and returns true.
		if (guideInfo != null) {
			if (TextUtils.isEmpty(guideInfo.nickname)) {
				ToastUtil.showToastInfo("昵称不能为空", false);
				return false;
			}
			if (TextUtils.isEmpty(guideInfo.name)) {
				ToastUtil.showToastInfo("姓名不能为空", false);
				return false;
			}
			if (TextUtils.isEmpty(guideInfo.mobile)) {
				ToastUtil.showToastInfo("手机号码不能为空", false);
				return false;
			}
			if (TextUtils.isEmpty(guideInfo.cardcode)) {
				ToastUtil.showToastInfo("身份证号码不能为空", false);
				return false;
			}
			if (isCreate) {
				// Photos are demanded only in create mode, as exactly three entries in
				// picturePaths, whether local paths or "success" markers.
				if (picturePaths.size() != 3) {
					ToastUtil.showToastInfo("证件照片未全部上传", false);
					return false;
				}
			}
			if (TextUtils.isEmpty(guideInfo.cityname)) {
				ToastUtil.showToastInfo("居住城市不能为空", false);
				return false;
			}
			if (TextUtils.isEmpty(guideInfo.email)) {
				ToastUtil.showToastInfo("email不能为空", false);
				return false;
			}
			if (TextUtils.isEmpty(guideInfo.qq)) {
				ToastUtil.showToastInfo("QQ号码不能为空", false);
				return false;
			}
			if (TextUtils.isEmpty(outingResumeData.outingFootprint)) {
				ToastUtil.showToastInfo("户外足迹不能为空", false);
				return false;
			}
			if (!ruleCheckBox.isChecked()) {
				ToastUtil.showToastInfo("您还未阅读领队认证申请协议", false);
				return false;
			}
		}
		return true;
	}

	private void onPictureSelected(String selectedPicturePath) {
		File file = new File(selectedPicturePath);
		// A picture is accepted only if the file exists and is non-empty. The path is handed to
		// the picture dialog, and nothing happens if that dialog was never created.
		if (file.exists() && file.length() > 0) {
			if (pictureDialog != null) {
				pictureDialog.setPicturePath(selectedPicturePath);
			}
		} else {
			ToastUtil.showToastInfo("图片获取失败", false);
		}
	}

	private void initData() {
		// In edit mode, fillFromGuideInfo finds originalGuideInfo still null here and does
		// nothing; the fields are filled when the callback of loadGuideInfo arrives. loadGuideInfo
		// runs in both modes, so a stored record also replaces the account-based values. It and
		// locateCity both answer asynchronously and write cityname, so whichever completes last
		// decides the city shown.
		this.isCreate = getIntent().getBooleanExtra(IS_CREATE_KEY, true);
		if (isCreate) {
			fillFromAuthInfo();
		} else {
			fillFromGuideInfo();
		}

		// 加载领队信息
		loadGuideInfo();
		// 定位到城市
		locateCity();
	}

	/**
	 * 加载领队信息
	 */
	private void loadGuideInfo() {
		// Without a network, nothing is requested. A non-null result becomes originalGuideInfo and
		// is copied over guideInfo, replacing any edits made before it arrived. Errors leave the
		// form as it is.
		if (NetworkUtil.isNetworkAvailable()) {
			AccountApi.loadGuideInfo(context, AccountManager.getInstance().getUserId(), new OnTFileHttpRequestListener<GuideInfo>() {
			    @Override
			    protected void onSuccess(GuideInfo result) {
			        if (result != null) {
			            originalGuideInfo = result;
			            fillFromGuideInfo();
			        }
			    }

                @Override
                protected void onError(Exception cause) {

                }
            });
		}
	}

	/**
	 * 加载领队信息户外履历数据
	 */
	private void loadOutingResumes() {
		// The loading indicator is shown before the network check, so each branch dismisses it
		// itself. Every branch ends with refreshOutingResumeViews, so the three rows or their
		// placeholders appear even after a failure.
		showLoading("正在同步履历信息，请稍候");
		if (NetworkUtil.isNetworkAvailable()) {
			AccountApi.loadOutingResumeData(context, AccountManager.getInstance().getUserId(), new OnTFileHttpRequestListener<OutingResumeDataDto>() {
			    @Override
			    protected void onSuccess(OutingResumeDataDto result) {
			        dismissLoading();
                    if (result != null) {
                        outingResumeData = result;
                        // The list is replaced only when the server sends a non-empty list;
                        // otherwise the current entries stay.
                        if (result.outingResumes != null && !result.outingResumes.isEmpty()) {
                            outingResumes.clear();
                            outingResumes.addAll(result.outingResumes);
                        }
                    }
                    // 刷新户外履历
                    refreshOutingResumeViews();
			    }

                @Override
                protected void onError(Exception cause) {
                    ToastUtil.showToastInfo(getString(R.string.network_abnormal_text), false);
                    dismissLoading();
                    // 刷新户外履历
                    refreshOutingResumeViews();
                }
            });
		} else {
			ToastUtil.showToastInfo(getString(R.string.network_abnormal_text), false);
			dismissLoading();
			// 刷新户外履历
			refreshOutingResumeViews();
		}
	}

	/**
	 * 使用账号基本信息填充
	 */
	private void fillFromAuthInfo() {
		AuthInfo info = AccountManager.getInstance().getAuthInfo();
		// Pre-fills nickname, gender and phone from the logged-in account, leaving empty values
		// blank. gender is copied whenever the account info exists, while its label is set only
		// for MAN or WOMEN.
		if (info != null) {
			if (!TextUtils.isEmpty(info.getNikeName())) {
				nickNameView.setText(info.getNikeName());
				guideInfo.nickname = info.getNikeName();
			}

			if (info.sex == SexType.MAN) {
				sexView.setText("男");
			} else if (info.sex == SexType.WOMEN) {
				sexView.setText("女");
			}
			guideInfo.gender = (byte) info.sex.getValue();

			if (!TextUtils.isEmpty(info.phone)) {
				phoneView.setText(info.phone);
				guideInfo.mobile = info.phone;
			}
		}
	}

	/**
	 * 使用GuideInfo填充数据
	 */
	final void fillFromGuideInfo() {
		if (originalGuideInfo != null) {
			// copy replaces the edited guideInfo with the loaded record before the views are set
			// from it. A gender of 2 shows 女, and any other value shows 男.
			guideInfo.copy(originalGuideInfo);
			nickNameView.setText(guideInfo.nickname);
			realNameView.setText(guideInfo.name);
			if (guideInfo.gender == 2) {
				sexView.setText("女");
			} else {
				sexView.setText("男");
			}
			phoneView.setText(guideInfo.mobile);
			cardNumberView.setText(guideInfo.cardcode);
			cityView.setText(guideInfo.cityname);
			emailView.setText(guideInfo.email);
			qqView.setText(guideInfo.qq);
			guideCountView.setText(guideInfo.guideTimes + "");
			// Rebuilt with "success" for each picture id above 0, so uploadPictures skips stored
			// photos and checkInput counts them. The photo row reads 已上传 only when all three are
			// present.
			picturePaths.clear();
			if (guideInfo.picture_back > 0) {
				picturePaths.put(1, "success");
			}
			if (guideInfo.picture_front > 0) {
				picturePaths.put(0, "success");
			}
			if (guideInfo.picture_handler > 0) {
				picturePaths.put(2, "success");
			}
			if (picturePaths.size() == 3) {
				cardPictureView.setText("已上传");
			} else {
				cardPictureView.setText("");
			}
			// 刷新户外履历
			refreshOutingResumeViews();
		}
	}

	final void refreshOutingResumeViews() {
		// Rebuilds the area from scratch. For footprint, style and other description, it adds
		// either a filled row or a placeholder, and both open the same editor dialog. Clearing
		// first keeps repeated refreshes from stacking rows.
		dataContainer.removeAllViews();
		if (!TextUtils.isEmpty(outingResumeData.outingFootprint)) {
			CommonGuideInfoView v = new CommonGuideInfoView(this);
			v.setTexts("户外足迹", outingResumeData.outingFootprint);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFootprintDialog();
				}
			});
			dataContainer.addView(v);
		} else {
			CommonNoInfoView v = new CommonNoInfoView(this);
			v.setData(1);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFootprintDialog();
				}
			});
			dataContainer.addView(v);
		}
		if (!TextUtils.isEmpty(outingResumeData.guideStyle)) {
			CommonGuideInfoView v = new CommonGuideInfoView(this);
			v.setTexts("领队特点或风格", outingResumeData.guideStyle);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGuideStyleDialog();
				}
			});
			dataContainer.addView(v);
		} else {
			CommonNoInfoView v = new CommonNoInfoView(this);
			v.setData(2);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGuideStyleDialog();
				}
			});
			dataContainer.addView(v);
		}
		if (!TextUtils.isEmpty(outingResumeData.otherDesc)) {
			CommonGuideInfoView v = new CommonGuideInfoView(this);
			v.setTexts("其他说明", outingResumeData.otherDesc);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOtherDescDialog();
				}
			});
			dataContainer.addView(v);
		} else {
			CommonNoInfoView v = new CommonNoInfoView(this);
			v.setData(3);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOtherDescDialog();
				}
			});
			dataContainer.addView(v);
		}
	}

	final void showFootprintDialog() {
		// Each of the three editors gets the shared outingResumeData and a number that differs per
		// field, writes the submitted text back into its own field, and then redraws.
		new OutingResumeDialog(this, 3, outingResumeData, new OutingResumeDialog.IOnSubmitListener() {
			@Override
			public void onSubmitListener(String str) {
				outingResumeData.outingFootprint = str;
				// 刷新户外履历
				refreshOutingResumeViews();
			}
		}).show();
	}

	final void showGuideStyleDialog() {
		new OutingResumeDialog(this, 2, outingResumeData, new OutingResumeDialog.IOnSubmitListener() {
			@Override
			public void onSubmitListener(String str) {
				outingResumeData.guideStyle = str;
				// 刷新户外履历
				refreshOutingResumeViews();
			}
		}).show();
	}

	final void showOtherDescDialog() {
		new OutingResumeDialog(this, 1, outingResumeData, new OutingResumeDialog.IOnSubmitListener() {
			@Override
			public void onSubmitListener(String str) {
				outingResumeData.otherDesc = str;
				// 刷新户外履历
				refreshOutingResumeViews();
			}
		}).show();
	}

	private void initAgreementText() {
		// The span covers the last 10 characters, exactly 《领队认证申请协议》 with both brackets. In this
		// 18-character string, that is offsets 8 to 18. LinkMovementMethod makes the span
		// clickable inside the checkbox text.
		SpannableString guideRuleStr = new SpannableString("本人已阅读并同意《领队认证申请协议》");
		guideRuleStr.setSpan(
			new MyURLSpan("http://www.tracks.example/event_app/leader_xieyi.htm", AppContextHolder.appContext.getString(R.string.agreement_2bulu)),
			guideRuleStr.length() - 10,
			guideRuleStr.length(),
			SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		ruleCheckBox.setAutoLinkMask(15);
		ruleCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
		ruleCheckBox.setText(guideRuleStr);
	}

	/**
	 * 编辑昵称
	 */
	private void editNickName() {
		// A new dialog is built on each click, seeded with the nickname shown. An empty entry is
		// rejected with a toast and leaves the stored value unchanged.
		String oldNickName = nickNameView.getText().toString();
		EditTextDialog d = new EditTextDialog(context, 20, getString(R.string.user_name), oldNickName, new EditTextDialog.OnInputListener() {

            @Override
            public boolean onInput(String inputStr) {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showToastInfo("昵称不能为空", false);
                    return false;
                }
                nickNameView.setText(inputStr);
                guideInfo.nickname = inputStr;
                return true;
            }
        });
		d.show();
	}

	final void updateMobile(final String newMobile) {
		// The number is applied only after the server check succeeds; a failure shows a toast and
		// keeps the old number. The listener in editPhone has already returned true before this
		// answer arrives.
		AccountApi.checkMobile(context, newMobile, new OnTFileHttpRequestListener<Object>() {
			@Override
			protected void onSuccess(Object result) {
				phoneView.setText(newMobile);
				guideInfo.mobile = newMobile;
			}

			@Override
			protected void onError(Exception cause) {
				ToastUtil.showToastInfo(getString(R.string.phone_wrong), false);
			}
		});
	}

		/**
	 * 编辑性别
	 */
	private void editSex() {
		// The dialog is created once, and refreshSelection runs before each show. A selection of 1
		// is labelled 男 and any other value 女, and the Integer is stored as a byte in gender.
		if (sexDialog == null) {
			sexDialog = new SexSelectDialog(this, new SexSelectDialog.OnSelectedListener() {
				@Override
				public void onSelected(Integer selected) {
					if (selected == 1) {
						sexView.setText("男");
					} else {
						sexView.setText("女");
					}
					guideInfo.gender = selected.byteValue();
				}
			});
		}
		sexDialog.refreshSelection();
		sexDialog.show();
	}

	/**
	 * 编辑手机号码
	 */
	private void editPhone() {
		String phone = phoneView.getText().toString();
		// Entering the current number, or one that checkTel refuses, is rejected. A valid new
		// number goes to updateMobile, which applies it asynchronously.
		if (phoneDialog == null) {
			phoneDialog = new TextInputDialog(this, "联系方式", phone, 0, new TextInputDialog.OnInputListener() {

                @Override
                public boolean onInput(String inputStr) {
                    //如果手机号码没有改变
                    if (guideInfo.mobile != null && guideInfo.mobile.equals(inputStr)) {
                        ToastUtil.showToastInfo("新号码不能与旧号码相同", false);
                        return false;
                    }
                    if (!HttpCheckUtil.checkTel(inputStr)) {
                        ToastUtil.showToastInfo(getString(R.string.phone_wrong), false);
                        return false;
                    }
                    updateMobile(inputStr);
                    return true;
                }

            });
		}
		phoneDialog.show();
	}

	/**
	 * 编辑姓名
	 */
	private void editRealName() {
		String name = realNameView.getText().toString();
        // Rejects an empty name; otherwise the label and guideInfo.name are updated together.
        EditTextDialog d = new EditTextDialog(context, 12, "姓名", name, new EditTextDialog.OnInputListener() {

            @Override
            public boolean onInput(String inputStr) {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showToastInfo("姓名不能为空", false);
                    return false;
                }
                realNameView.setText(inputStr);
                guideInfo.name = inputStr;
                return true;
            }
        });
        d.show();
	}

	/**
	 * 编辑身份证号码
	 */
	private void editCardNumber() {
		String cardNumber = cardNumberView.getText().toString();
		if (cardNumberDialog == null) {
			cardNumberDialog = new TextInputDialog(this, "身份证号", cardNumber, 1, new TextInputDialog.OnInputListener() {

                @Override
                public boolean onInput(String inputStr) {
                    // Rejects the unchanged number and any value that checkIdCard refuses; only
                    // then are the label and cardcode updated.
                    if (guideInfo.cardcode != null && guideInfo.cardcode.equals(inputStr)) {
                        ToastUtil.showToastInfo("新号码不能与旧号码相同", false);
                        return false;
                    }
                    if (!HttpCheckUtil.checkIdCard(inputStr)) {
                        ToastUtil.showToastInfo(getString(R.string.card_number_error), false);
                        return false;
                    }
                    cardNumberView.setText(inputStr);
                    guideInfo.cardcode = inputStr;
                    return true;
                }
            });
		}
		cardNumberDialog.show();
	}

	/**
	 * 编辑身份证照片
	 */
	private void editCardPicture() {
		// The picture dialog is created once and bound to guideInfo, and each time it is shown it
		// gets the current real name. A request for the original picture opens BigPhotoActivity
		// with REQUEST_GALLERY, and the path it returns comes back through onActivityResult to
		// onPictureSelected.
		if (pictureDialog == null) {
			pictureDialog = new PictureSelectDialog(this, guideInfo, new PictureSelectDialog.OnCallPictureOriginalListener() {
				@Override
				public void onCallPictureOriginal(int cameraIndex, int originalPicType) {
					Intent intent = new Intent(CreateGuideAuthenticationaActivity.this, BigPhotoActivity.class);
					intent.putExtra(BigPhotoActivity.EXTRA_IS_HOUSE_PROPERTY, true);
					intent.putExtra(BigPhotoActivity.EXTRA_CAMERA_INDEX, cameraIndex);
					intent.putExtra(BigPhotoActivity.EXTRA_IS_HOUSE_PHOTO_TYPE, originalPicType);
					startActivityForResult(intent, REQUEST_GALLERY);
				}
			});
		}
		pictureDialog.setRealName(guideInfo.name);
		pictureDialog.show();
	}

	/**
	 * 城市
	 */
    private void selectCity() {
        AddressInfoActivity.start(this, 2, REQUEST_CITY);
    }

    public void onCityResult(int provinceCode) {
        // Codes of 0 or less are ignored. The full name is split on '-': two parts keep the
        // second, and any other count keeps the first. Example: "X-Y" gives "Y", and a name
        // without '-' is used whole. The label and guideInfo.cityname are set together.
        if (provinceCode > 0) {
            String cityName = AddressUtil.getInstance().getFullName(provinceCode);
            AddressUtil.getInstance().getCity(provinceCode);
            if (!TextUtils.isEmpty(cityName)) {
                selectedCityName = cityName;
                String[] cityNames = null;
                if (cityName.contains("-")) {
                    cityNames = selectedCityName.split("-");
                } else {
                    cityNames = new String[]{cityName};
                }
                if (cityNames != null) {
                    if (cityNames.length == 2) {
                        cityView.setText(cityNames[1]);
                        guideInfo.cityname = cityNames[1];
                    } else {
                        cityView.setText(cityNames[0]);
                        guideInfo.cityname = cityNames[0];
                    }
                }
            }
        }
    }

    private String selectedCityName;

	private void locateCity() {
		LatLng location = LocationManager.getInstance().getLastLatLng();
		// Uses the last known position only when LocationUtil accepts it; otherwise nothing is
		// requested. The reverse lookup answers later and, if it returns a city, overwrites
		// cityname even when a city was chosen or loaded in the meantime.
		if (location != null && LocationUtil.isValid(location)) {
			LocationManager.getInstance().getAddress(new LatLng(location.latitude, location.longitude, false), new LocationManager.GetAddressCallback() {
				@Override
				public void onComplete(AddressInfo address) {
					if (address != null && !TextUtils.isEmpty(address.city)) {
						cityView.setText(address.city);
						guideInfo.cityname = address.city;
					}
				}
			});
		}
	}

	/**
	 * email
	 */
	private void editEmail() {
		String mEmail = emailView.getText().toString();
		if (emailDialog == null) {
			emailDialog = new TextInputDialog(this, "邮箱", mEmail, 2, new TextInputDialog.OnInputListener() {

                @Override
                public boolean onInput(String inputStr) {
                    // Rejects the unchanged address and any value that checkEmail refuses before
                    // updating the label and email.
                    if (guideInfo.email != null && guideInfo.email.equals(inputStr)) {
                        ToastUtil.showToastInfo("新号码不能与旧号码相同", false);
                        return false;
                    }
                    if (!HttpCheckUtil.checkEmail(inputStr)) {
                        ToastUtil.showToastInfo(getString(R.string.email_wrong), false);
                        return false;
                    }
                    emailView.setText(inputStr);
                    guideInfo.email = inputStr;
                    return true;
                }
            });
		}
		emailDialog.show();
	}

	/**
	 * QQ
	 */
	private void editQq() {
		String mQq = qqView.getText().toString();
		if (qqDialog == null) {
			qqDialog = new TextInputDialog(this, "QQ号码", mQq, 3, new TextInputDialog.OnInputListener() {

                @Override
                public boolean onInput(String inputStr) {
                    // Only the unchanged value is rejected here, with no format check. An empty
                    // entry passes this listener but is stopped later by checkInput.
                    if (guideInfo.qq != null && guideInfo.qq.equals(inputStr)) {
                        ToastUtil.showToastInfo("新号码不能与旧号码相同", false);
                        return false;
                    }
                    qqView.setText(inputStr);
                    guideInfo.qq = inputStr;
                    return true;
                }
            });
		}
		qqDialog.show();
	}

	/**
	 * 领队次数
	 */
	private void editGuideCount() {
		String mQq = guideCountView.getText().toString();
		if (guideCountDialog == null) {
			guideCountDialog = new TextInputDialog(this, "领队次数", mQq, 4, new TextInputDialog.OnInputListener() {

                @Override
                public boolean onInput(String inputStr) {
                    // The unchanged-value check runs only when guideTimes is above 0, so with 0
                    // the same text passes. Text that Integer.parseInt rejects, such as "abc" or
                    // an empty string, is refused with a toast, while "12" sets guideTimes to 12.
                    if (guideInfo.guideTimes > 0 && String.valueOf(guideInfo.guideTimes).equals(inputStr)) {
                        ToastUtil.showToastInfo("新号码不能与旧号码相同", false);
                        return false;
                    }
                    int times;
                    try {
                        times = Integer.parseInt(inputStr);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToastInfo("请输入正确的领队次数", false);
                        return false;
                    }
                    guideCountView.setText(inputStr);
                    guideInfo.guideTimes = times;
                    return true;
                }
            });
		}
		guideCountDialog.show();
	}

	// 更新户外履历eventBus咯
	@Subscribe(threadMode = ThreadMode.MAIN /*在UI线程执行，Android中不能执行耗时操作*/)
	public void onEventMainThread(EventOutingResumeChange result) {
		// Delivered on the main thread, so updateOutingResume may touch views directly.
		// isSaveOrDelete is passed on as the operation code.
		if (result != null) {
			updateOutingResume(result.outingResume, result.isSaveOrDelete);
		}
	}

}
