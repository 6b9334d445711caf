/*
 * Static helpers behind the app's publishing flows. They build the publish menus for posts,
 * outings and media, gate each entry on ban, login, phone-binding and server qualification checks,
 * turn camera or gallery results into upload screens, delete drafts or posts, and warn once about
 * sport-cheat rules. A typical flow runs in two steps: a menu method launches a capture screen
 * with a request code, then the caller's activity result is passed to a handle*Result method with
 * that same code as expectedRequestCode. Two static fields are shared across calls: sportIds for
 * cheat warnings and privacyDialogShowing for the privacy dialog. The rest are pure color, number,
 * URL and random-string utilities.
 */
package app.bitmap;

import app.config.AppConfig;
import app.config.AppWebUrls;
import app.util.AppContext;
import app.util.BitmapCache;
import app.util.DateUtil;
import app.analytics.keys.UmengReporter;
import app.toast.ToastManager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventDynamicDelete;
import com.pelbevik.evrorel.domain.events.EventGuideAuthentications;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.SportCheatManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.StoragePrefs;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.RecordMediaInfo;
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity;
import com.pelbevik.evrorel.tools.ui.activity.WelcomeActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.util.TextHelper;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.UploadLocationPicturesActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubModeActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.PrivacyPolicyDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.TitleMenuSelectDialog;
import com.pelbevik.evrorel.tools.ui.views.GridMenuView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.VideoMusicChoiceActivity;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RecordVideoUtils;
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.evrorel.common.sportcheat.CheatRulePartAvgSpeed;
import com.evrorel.common.sportcheat.CheatRuleStep;
import com.evrorel.common.sportcheat.CheatRuleWholeAvgSpeed;
import com.evrorel.common.sportcheat.ICheatRule;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PublishHelper {


	/**
	 * Sport ids whose cheat warning has already been shown in this process; checkSportCheat adds
	 * an id only after showing the warning, so each id is warned about at most once.
	 */
	private static HashSet<Integer> sportIds = new HashSet<>();

	public static boolean isAutoRotateOn(){
		try {
			// Returns true only when the system rotation setting reads exactly 1; a missing
			// setting is caught below and reported as false.
			return Settings.System.getInt(AppContext.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 运动作弊规则提醒
	 */
	public static void showCheatRuleWarning(final Activity activity, int sportId){
		// An id below 1 means "use the sport being recorded now", so the current track id is used
		// to look up the rule.
		if (sportId < 1)
			sportId = TrackRecorder.getInstance().getCurrentTrackId();
		ICheatRule cheatRule = SportCheatManager.getCheatRule(sportId);
		if (cheatRule == null || TextUtils.isEmpty(cheatRule.getRule()))
			return;

		// Known rule subclasses get a fixed short title; any other rule type uses its own rule
		// text as the title.
		String rule;
		if (cheatRule instanceof CheatRulePartAvgSpeed){
			rule = "运动速度过快";
		} else if (cheatRule instanceof CheatRuleStep){
			rule = "平均步幅过大";
		} else if (cheatRule instanceof CheatRuleWholeAvgSpeed){
			rule = "全程均速过快";
		} else {
			rule = cheatRule.getRule();
		}

		SportType sportType = SportRecordManager.getInstance().getSportTypeOrPending();
		// The sport type name, when one is current or pending, is inserted in full-width brackets;
		// without one the sentence simply omits it.
		String content = "记录期间某一时刻的“运动”方式与所选记录类型" + (sportType != null ? ("（" + sportType.getTypeName() + "）") : "") + "不符。\n本次记录将无法保存到“我的记录”。";
		if (AppConfig.debugFlag){
			content += "\n详细原因(开发模式显示): " + cheatRule.getReason();
		}

		MessageDialog.showTextDialog(activity, rule, content, null);
	}

	/**
	 * 显示联系电话对话框
     */
	public static void showContactDialog(final Activity activity) {
		// The span offsets below are hard-coded to this text: the prefix before the phone number
		// is 5 characters and the number is 11, so 5..16 covers exactly the phone number, and the
		// last 10 characters cover the 10-digit second number. Changing either number's length or
		// the prefix text moves the clickable ranges.
		String phoneNumber = "12345678901";
		String qqNumber = "1234567890";

		String details = "联系电话：" + phoneNumber + "\n\n客服QQ：" + qqNumber;
		SpannableString contact = new SpannableString(details);
		contact.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				IntentUtil.makePhoneCall(activity, phoneNumber);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Both spans share this styling, a green underlined link, so the numbers read as
				// tappable.
				ds.setColor(activity.getResources().getColor(R.color.green_1));
				ds.setUnderlineText(true);
			}
		}, 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contact.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				IntentUtil.contactByQQ(qqNumber);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(activity.getResources().getColor(R.color.green_1));
				ds.setUnderlineText(true);
			}
		}, details.length() - 10, details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		MessageDialog.showTextDialog(activity, "请联系运营经理发布", contact, null);
	}

	public static boolean isExternalStorageMounted() {
		String sdStatus = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; any other state, read-only mounts included, returns false.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	/**
	 * 获取汉字索引大写字母
     */
	public static String getIndexLetter(String s) {
		// "|" is the fallback index for empty input, for a first character that is not A–Z after
		// upper-casing, and for any exception in the lookup. For example, a helper result starting
		// with "b" yields "B", while one starting with a digit yields "|".
		String indexStr = "|";
		if(TextUtils.isEmpty(s))
			return indexStr;
		try {
			String info = TextHelper.nonBlankOrEmpty(s).substring(0, 1).toUpperCase();
			if(info.matches("[A-Z]"))
				return info.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indexStr;
	}


	/**
	 * 显示游记/话题的发布入口
	 */
	public static void showPublishMenu(final Activity at) {
		//检查是否被封禁
		if (ClosureManager.getInstance().checkBanned((byte) -1, AuthManager.getInstance().getUserId()))
			return;

		// The -1 ban check above blocks the whole menu; each item below then applies its own check
		// with code 2. Item 0 opens the editor with type 2 and item 1 with type 1, so reordering
		// the menu entries changes which type opens.
		List<GridMenuView.MenuItem2> menuItemList = new ArrayList<GridMenuView.MenuItem2>(3);
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.ic_release_travels), "游记"));
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.ic_release_topic), "话题"));
		new TitleMenuSelectDialog(at, "发布", menuItemList, new GridMenuView.OnItemClickListener() {
			@Override
			public void onItemClick(int postThemeId) {
				if (postThemeId == 0) {
					if (ClosureManager.getInstance().checkBanned((byte) 2, AuthManager.getInstance().getUserId()))
						return;
					PostEditActivity.Companion.startWithType(at, 2);
				} else if (postThemeId == 1) {
					if (ClosureManager.getInstance().checkBanned((byte) 2, AuthManager.getInstance().getUserId()))
						return;
					PostEditActivity.Companion.startWithType(at, 1);
				}
			}

			@Override
			public void onBlankClick() {
			}
		}).setTextOption("前往我的草稿箱", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The draft-box option opens a web page built from the user id and section 4, not
				// a native screen.
				CommonWebviewActivity.start(at, AppWebUrls.myCommunityUrl(AuthManager.getInstance().getUserId(), 4), "", false);
			}
		}).show();
	}

	/**
	 * 打开拍照
	 */
	public static void openRecordPicture(final Activity at, final int requestCode) {
		// Login is required before capture; mode 0 with GPS on and a limit of 9 is passed to the
		// recorder.
		if (!AuthManager.getInstance().checkLogin(at))
			return;
		RecordPictureOrVideoActivity.launchRecordPicOrVideo(at, 0, true, 9, requestCode);
	}

	/**
	 * 打开录制视频
	 */
	public static void openRecordVideo(final Activity at, final int requestCode) {
		// Video capture also needs the ban check with code 1; mode 2 is requested with GPS off and
		// the same limit of 9.
		if (!AuthManager.getInstance().checkLogin(at))
			return;
		//检查是否被封禁
		if (ClosureManager.getInstance().checkBanned((byte) 1, AuthManager.getInstance().getUserId()))
			return;
		RecordPictureOrVideoActivity.launchRecordPicOrVideo(at, 2, false, 9, requestCode);
	}

	public static boolean handleLocationPictureResult(Activity activity,int requestCode, int resultCode, Intent data, int expectedRequestCode) {
		// Returns false only when the result is not RESULT_OK; an OK result for another request
		// code still returns true without doing anything, so callers treat true as "handled or
		// ignored".
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == expectedRequestCode) {
				ArrayList<RecordMediaInfo> files = RecordVideoUtils.onTakePhotoOrVideoResult(resultCode, data);
				if (files.isEmpty())
					return true;
				RecordMediaInfo media = files.get(0);
				// The first file's type decides the path for the whole batch: 0 means images and 2
				// means video; any other type falls through and nothing is opened.
				if(media.getFileType() == 0){
					ArrayList<ImageBean> beans = new ArrayList<>(files.size());
					for (RecordMediaInfo mediaInfo : files) {
						ImageBean imageBean = mediaInfo.toImageBean();
						// Files that cannot be converted to an ImageBean are skipped; if none
						// remain, nothing is opened.
						if (imageBean == null)
							continue;
						beans.add(imageBean);
					}
					if (beans.isEmpty())
						return true;
					if (beans.size() == 1) {
						// The extra defaults to true, so a result without it is treated as coming
						// from the gallery. Only a single freshly captured photo opens with its
						// path and coordinates in mode 0.
						if(!data.getBooleanExtra("ResultIsFromGallery",true)){
							ImageBean bean = beans.get(0);
							//来自拍摄的照片
							UploadLocationPicturesActivity.start(activity,bean.path,bean.getLatitude(),bean.getLongitude(),0);
						}else{
							//来自相册
							UploadLocationPicturesActivity.startWithImages(activity,beans);
						}
					}else {
						UploadLocationPicturesActivity.startWithImages(activity,beans);
					}
				}else if(media.getFileType() == 2){
					// A video opens the upload screen in mode 1 only when it carries a location;
					// without one the result is consumed silently.
					if(media.getLatlng() != null){
						UploadLocationPicturesActivity.start(activity,media.getFilePath(),media.getLatlng().latitude,media.getLatlng().longitude,1);
					}
				}
			}
			return true;
		}
		return false;
	}


	/**
	 *
	 * @param startColor #ff000000
	 * @param endColor #ffffffff
	 * @param radio 0.8
     */
	public static int blendColor(int startColor, int endColor, float radio) {
		// Each color is written as eight hex digits including alpha; for negative ints such as
		// 0xff000000 the format prints the unsigned bits, giving "#ff000000".
		String startStr = String.format("#%08x", startColor);
		String endStr = String.format("#%08x", endColor);
		return Color.parseColor(blendHexColor(startStr, endStr, radio));
	}

	/**
	 * 删除草稿
	 */
	private static void removeDraftByTime(DynamicDraft draft) {
		// Drafts are keyed by their time stamp, so removal goes through removeDraft with
		// draft.time.
		removeDraft(draft.time);
	}

	/**
	 * 判断上次显示时间是否早于今天
     */
	public static boolean isBeforeToday(int type) {
		// Type 0 and type 1 read two different last-shown times; any other type leaves lastTime at
		// 0, which is earlier than today's start, so the method returns true.
		long lastTime = 0;
		if (type == 0){
			lastTime = MapSettingsPrefs.getShowTifTime();
		}else if (type == 1){
			lastTime = MapSettingsPrefs.getShowNetTime();
		}
		return lastTime < DateUtil.getTodayStart().getTimeInMillis();
	}

	/**
	 * @param startColor #ff000000
	 * @param endColor #ffffffff
	 * @param radio 0.8
	 */
	private static String blendHexColor(String startColor, String endColor, float radio) {
		// Expects "#AARRGGBB" strings; each channel moves linearly from start to end and is
		// truncated toward zero. Example: #ff000000 to #ffffffff at 0.8 keeps alpha 255 and gives
		// red 0 + 255 × 0.8 = 204 (cc), so the result is "#ffcccccc".
		int sA = Integer.parseInt(startColor.substring(1, 3), 16);
		int sR = Integer.parseInt(startColor.substring(3, 5), 16);
		int sG = Integer.parseInt(startColor.substring(5, 7), 16);
		int sB = Integer.parseInt(startColor.substring(7), 16);
		int eA = Integer.parseInt(endColor.substring(1, 3), 16);
		int eR = Integer.parseInt(endColor.substring(3, 5), 16);
		int eG = Integer.parseInt(endColor.substring(5, 7), 16);
		int eB = Integer.parseInt(endColor.substring(7), 16);

		int newA = (int)(sA + (eA - sA) * radio);
		int newR = (int)(sR + (eR - sR) * radio);
		int newG = (int)(sG + (eG - sG) * radio);
		int newB = (int)(sB + (eB - sB) * radio);

		return "#" + toHexPadded(newA) + toHexPadded(newR) + toHexPadded(newG) + toHexPadded(newB);
	}


	/**
	 * Starts true and is cleared the first time the dialog is shown; this method only clears it,
	 * so the dialog appears at most once per process however often showPrivacyPolicy is called.
	 */
	public static boolean privacyDialogShowing = true;

	public static void showPrivacyPolicy(final Activity activity) {
		// The dialog is shown only while the acceptance flag in StoragePrefs is still false.
		if (privacyDialogShowing && !StoragePrefs.getBoolean("KEY_EVROREL_PRIVACY_POLICY", false)){
			privacyDialogShowing = false;
			final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
			dialog.setOnDismissListener(new Dialog.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Dismissing the dialog without the acceptance flag having been stored exits
					// the app, so closing it any other way counts as refusal.
					if (!StoragePrefs.getBoolean("KEY_EVROREL_PRIVACY_POLICY", false)){
						EvrorelApplication.exitApp();
					}
				}
			});
			dialog.show();
		}
	}

	private static String toHexPadded(int value) {
		// Pads single-digit values so each channel is always two hex digits; for example 12
		// becomes "0c" rather than "c".
		String hex = Integer.toHexString(value);
		return hex.length() == 1 ? "0" + hex : hex;
	}


	//检查是否广告链接
	public static boolean isAdBlockUrl(Context context, String url){
		// Plain substring matching: the URL is blocked if it contains any entry of the resource
		// array; an empty array never blocks.
		String[] blockedUrls = context.getResources().getStringArray(R.array.adBlockUrl);
		for (String blockedUrl : blockedUrls) {
			if (url.contains(blockedUrl))
				return true;
		}
		return false;
	}

	/**
	 * 显示动态/游记/话题/约伴/位置图片的发布入口
	 */
	public static void showPublishDialog(Activity context, final int recordVideoCode, final int publishAppWhilePicture, final int recordPictureCode, final int publishOutingReferServer) {
		//检查是否被封禁
		if (ClosureManager.getInstance().checkBanned((byte) -1, AuthManager.getInstance().getUserId()))
			return;

		// Five items are added; their list positions are the ids handled below, so the order of
		// these add calls must match the branches in onItemClick.
		List<GridMenuView.MenuItem2> menuItemList = new ArrayList<GridMenuView.MenuItem2>(6);
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.ic_release_dynamic), "动态"));
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.ic_release_travels), "游记"));
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.ic_release_topic), "话题"));
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.ic_release_about_with), "约伴"));
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.ic_release_location_picture), "位置图片"));
		new TitleMenuSelectDialog(context, "发布", menuItemList, new GridMenuView.OnItemClickListener() {
			@Override
			public void onItemClick(int postThemeId) {
				if (postThemeId == 0) {

					// Item 0 goes through openRecordVideo, which applies its own login and video
					// ban checks.
					openRecordVideo(context, recordVideoCode);

				}else if (postThemeId == 1) {

					if (ClosureManager.getInstance().checkBanned((byte) 2, AuthManager.getInstance().getUserId()))
						return;
					PostEditActivity.Companion.startWithType(context, 2);

				} else if (postThemeId == 2) {

					if (ClosureManager.getInstance().checkBanned((byte) 2, AuthManager.getInstance().getUserId()))
						return;
					PostEditActivity.Companion.startWithType(context, 1);

				}else if (postThemeId == 3) {

					// Outing creation does its own ban, phone and qualification checks before
					// opening the editor.
					startCreateOuting(context);

				}else if (postThemeId == 4){
					// The picture request code is the one handleLocationPictureResult should later
					// receive as expectedRequestCode.
					openRecordPicture(context,recordPictureCode);
				}
			}

			@Override
			public void onBlankClick() {
			}
		}).setTextOption("前往我的草稿箱", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonWebviewActivity.start(context, AppWebUrls.myCommunityUrl(AuthManager.getInstance().getUserId(), 4), "", false);
			}
		}).show();
	}

	/**
	 * 检查手机绑定及发布资格后进入创建约伴
	 */
	public static void startCreateOuting(Activity context) {
		// Gate order: ban code 0, then a logged-in auth record (if it is null the method returns
		// with no message), then a bound phone with verification state 2, then the server
		// qualification check.
		if (ClosureManager.getInstance().checkBanned((byte) 0, AuthManager.getInstance().getUserId()))
			return;

		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo == null)
			return;

		if (TextUtils.isEmpty(authInfo.phone) || authInfo.phoneVerification != 2){
			MessageDialog.showTextDialog(context, context.getString(com.pelbevik.globallib.R.string.cellphone_number_binding), context.getString(com.pelbevik.globallib.R.string.o_tip_text_2), new ButtonDialog.ButtonListener() {
				@Override
				public void ok() {
					BindingPhoneActivity.start(context, 0);
				}

				@Override
				public void cancel() {
				}
			});
		}else{
			((BaseActivity) context).showLoading("请稍候...");
			OutingProxy.checkCreateOutingQualification(new HttpCallback<Boolean>() {
				@Override
				public void onAfterUIThread(@Nullable Boolean result, int errorCode, @Nullable String msg, @Nullable Exception error) {
					// A null or false result shows the server's message; the loading indicator is
					// dismissed after either outcome.
					if (result != null && result){
						CreateOutingActivity.start(context);
					}else{
						ToastManager.showText(msg, true);
					}
					((BaseActivity) context).dismissLoading();
				}
			});
		}
	}

	/**
	 * 切换视图动画。两个视图分别向相反方向滑入或滑出。
     * @return 返回最新状态，true已显示，false已隐藏
     */
	public static boolean animateViewsSlide(boolean hidden, View v1, View v2) {
		// When hidden is false, v1 slides up from its own height to 0 and v2 slides down from
		// minus its height to 0. When hidden is true, both move back out in opposite directions.
		// Heights are read at call time, so a view that has not been laid out yet has height 0 and
		// does not visibly move.
		if (!hidden){
			ObjectAnimator animator = ObjectAnimator.ofFloat(v1, "translationY", v1.getHeight(), 0);
			animator.setDuration(200);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.start();

			if (v2 != null){
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(v2, "translationY", -v2.getHeight(), 0);
				animator2.setInterpolator(new AccelerateDecelerateInterpolator());
				animator2.setDuration(200);
				animator2.start();
			}
		}else{
			ObjectAnimator animator = ObjectAnimator.ofFloat(v1, "translationY", 0, v1.getHeight());
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(200);
			animator.start();

			if (v2 != null){
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(v2, "translationY", 0, -v2.getHeight());
				animator2.setInterpolator(new AccelerateDecelerateInterpolator());
				animator2.setDuration(200);
				animator2.start();
			}
		}
		// The return value is the new visibility: true means the views are now showing.
		return !hidden;
	}


	/**
	 * Integer类型参数估值表达式
     */
	public static Integer interpolateInt(float fraction, Integer startValue,
									   Integer endValue) {
		// Both values are unboxed, so neither may be null; the result is truncated toward zero,
		// e.g. fraction 0.5 from 0 to 3 gives 1.
		int startInt = startValue;
		return (int) (startInt + fraction * (endValue - startInt));
	}

	/**
	 * float类型计算表达式
     */
	public static Float interpolateFloat(float fraction, Number startValue,
										 Number endValue) {
		// Any Number is accepted and converted to float before linear interpolation; no clamping
		// is applied, so fractions outside 0..1 extrapolate.
		float startFloat = startValue.floatValue();
		return startFloat + fraction * (endValue.floatValue() - startFloat);
	}

	/**
	 * 删除动态或者草稿
	 * 1、动态和草稿都不为空时，本地草稿箱中有该草稿则提示删除草稿，否则删除动态
	 * 2、仅动态不为空时，删除动态
	 * 3、否则提示删除草稿
	 * @param dynamicInfo
*            动态对象
	 * @param dynamicDraft
*            草稿对象
	 */
	public static void deleteDynamicOrDraft(Context context, DynamicInfo dynamicInfo, DynamicDraft dynamicDraft) {
		// With both objects present, the local draft table decides: if it still has a draft at
		// that time stamp, the user is asked to delete the draft; otherwise a delete event for the
		// post is posted.
		if(dynamicInfo != null && dynamicDraft != null){
			if (DynamicDraftDB.getInstace().query(dynamicDraft.time) != null) {
				confirmDeleteDraft(context, dynamicDraft);
			}else{
				//删除动态
				EventUtil.post(new EventDynamicDelete(dynamicInfo.baseInfo.dynamicId, 0, dynamicInfo));
			}
		} else if (dynamicInfo != null && dynamicDraft == null) {
			// Post deletion is requested by posting EventDynamicDelete with the post id and type
			// 0; this method itself does not touch storage.
			EventUtil.post(new EventDynamicDelete(dynamicInfo.baseInfo.dynamicId, 0, dynamicInfo));
		} else {
			// This branch is reached whenever dynamicInfo is null; confirmDeleteDraft ignores a
			// null draft, so passing two nulls does nothing.
			confirmDeleteDraft(context, dynamicDraft);
		}
	}

	/**
	 * 提示删除草稿
	 */
	private static void confirmDeleteDraft(Context context, final DynamicDraft dynamicDraft) {
		// Nothing is removed until the user confirms in the dialog; cancelling leaves the draft in
		// place.
		if(dynamicDraft != null){
			new MessageDialog(context,
					App.app.getString(com.pelbevik.globallib.R.string.prompt),
					App.app.getString(com.pelbevik.globallib.R.string.delete_dynamic_tip),
					new ButtonDialog.ButtonListener() {
						@Override
						public void ok() {
                            removeDraftByTime(dynamicDraft);
						}

						@Override
						public void cancel() {
						}
					}).show();
		}
	}

	/**
	 * 根据草稿时间戳删除草稿
	 * @param draftTime 草稿时间戳
     */
	public static void removeDraft(long draftTime) {
		// A positive row count means something was deleted, and an event of type 1 carrying the
		// time stamp is posted; zero rows shows a failure toast instead.
		if (DynamicDraftDB.getInstace().remove(draftTime) > 0) {
			EventUtil.post(new EventDynamicDelete(draftTime, 1));
		} else {
			ToastManager.showText(App.app.getString(com.pelbevik.globallib.R.string.delete_failure),false);
		}
	}

	/**
	 * 替换url参数
	 */
	public static String replaceQueryParam(String url, String name, String value) {
		// Only matches preceded by '?' or '&' count, or a match at index 0. For "a?xy=1&y=2" with
		// name "y", the first hit at index 3 follows 'x' and is skipped, and the hit at 7 follows
		// '&' and is used. The value runs up to the next '&' or the end, so the result is
		// "a?xy=1&y=5" for value "5". If no match is found, the URL is returned unchanged.
		String param = name + "=";
		int start = url.indexOf(param);
		while (start > 0 && url.charAt(start - 1) != '?' && url.charAt(start - 1) != '&')
			start = url.indexOf(param, start + 1);
		if (start != -1) {
			StringBuilder buffer = new StringBuilder();
			buffer.append(url.substring(0, start));
			buffer.append(param);
			buffer.append(value);
			int end = url.indexOf("&", start);
			if (end != -1)
				buffer.append(url.substring(end));
			url = buffer.toString();
		}
		return url;
	}

	/**
	 * 生成随机码，结果中至少包含两个数字
	 */
	public static String generateRandomCode(final boolean digitsOnly, final int length){
		// The letter set has 24 letters, so the full base is 34 characters; Math.random() is below
		// 1, so the index always falls in 0..baseLen-1.
		String DIGITS = "1234567890";
		String ABC_ALL = DIGITS + "abcdefghijkmnpqrstuvwxyz";
		String base;
		int baseLen;
		do{
			base = digitsOnly ? DIGITS : ABC_ALL;
			baseLen = base.length();
			// remain starts at 3 and drops by one per digit drawn; the test below accepts a draw
			// only when remain is under 2, that is, when it holds at least two digits. Otherwise
			// the whole string is drawn again.
			int remain = 3;
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < length; i++){
				final double progress = Math.random();
				final int index = (int)Math.floor(progress * baseLen);
				final char c = base.charAt(index);
				if ('0' <= c && c <= '9'){
					remain --;
				}
				sb.append(base.charAt(index));
			}

			if (remain < 2)
				return sb.toString();
		}while (true);
	}

	/**
	 * 显示约伴发布入口
	 */
	public static void showOutingPublishMenu(Context context){
		// Unlike startCreateOuting, this path resolves the activity from any context, requires
		// login, and treats a null auth record as an unbound phone, showing the binding prompt.
		final BaseActivity activity = BaseActivity.fromContext(context);
		if (activity == null)
			return;

		if (!AuthManager.getInstance().checkLogin(activity))
			return;

		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();

		if (authInfo == null || TextUtils.isEmpty(authInfo.phone) || authInfo.phoneVerification != 2){
			MessageDialog.showTextDialog(activity, activity.getString(com.pelbevik.globallib.R.string.cellphone_number_binding), activity.getString(com.pelbevik.globallib.R.string.o_tip_text_2), new ButtonDialog.ButtonListener() {
				@Override
				public void ok() {
					BindingPhoneActivity.start(activity, 0);
				}

				@Override
				public void cancel() {
				}
			});
		}else {
			activity.showLoading("请稍候...");
			OutingProxy.checkCreateOutingQualification(new HttpCallback<Boolean>() {
				@Override
				public void onAfterUIThread(@Nullable Boolean result, int errorCode, @Nullable String msg, @Nullable Exception error) {
					// The loading indicator is dismissed before the result is checked, so it
					// closes on both success and failure.
					activity.dismissLoading();

					if (result != null && result) {
						List<GridMenuView.MenuItem2> menuItemList = new ArrayList<>(2);
						menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.icon_business_outing_cicle), "商业活动"));
						menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.mipmap.icon_free_outing_cicle), "AA约伴"));
						new TitleMenuSelectDialog(context, "发布活动", menuItemList, new GridMenuView.OnItemClickListener() {
							@Override
							public void onItemClick(int postThemeId) {
								if (postThemeId == 0) {
									activity.showLoading("请稍候...");
									UmengReporter.onEventNumAdd("PublishOutingSelectBusiness");
									// Business outings need leader or club certification, fetched
									// fresh from the server each time the item is chosen.
									LeaderProxy.fetchAuthenticationStatus(AuthManager.getInstance().getUserId(), new HttpCallback<GuideAuthentications>() {
										@Override
										public void onAfterUIThread(@Nullable GuideAuthentications data, int error_code, @Nullable String error_desc, @Nullable Exception error) {
											activity.dismissLoading();

											if (error_code == 0){
												// On error code 0 the stored certifications are
												// updated even if data is null; the event below is
												// posted only when data is present.
												AuthManager.getInstance().updateGuideAuthentications(data);
												if (data != null){
													GuideAuthentication guideAuthentication = data.guideAuthentication;
													GuideAuthentication clubAuthentication = data.clubAuthentication;
													// Either an authed guide certification or an authed
													// club certification is enough to open the business
													// publish dialog; otherwise the user is offered the
													// certification dialog built from the same data.
													if ((guideAuthentication != null && guideAuthentication.isAuthInfoAuthed()) || (clubAuthentication != null && clubAuthentication.isAuthInfoAuthed())){
														ClubModeActivity.showPublishDialog((Activity) activity);
													}else{
														MessageDialog.showTwoButtonDialog(activity, activity.getString(com.pelbevik.globallib.R.string.prompt)
																, "您当前还未通过俱乐部/领队资质认证，请认证后再来发布活动。"
																, "去认证", "不发了", new ButtonDialog.ButtonListener() {
															@Override
															public void ok() {
																GuideAuthenticationDialog dialog = new GuideAuthenticationDialog(activity, data);
																dialog.show();
															}

															@Override
															public void cancel() {
															}
														});
													}

													EventUtil.post(new EventGuideAuthentications(data));
												}else{
													ToastManager.showText(error_desc, true);
												}
											}else{
												ToastManager.showText(error_desc, true);
											}
										}
									});
								} else if (postThemeId == 1) {
									UmengReporter.onEventNumAdd("PublishOutingSelectFree");
									// Free outings need no certification and open the editor
									// directly after the qualification check above.
									CreateOutingActivity.start(activity);
								}
							}

							@Override
							public void onBlankClick() {
							}
						}).show();
					}else{
						ToastManager.showText(msg, true);
					}
				}
			});
		}


	}

	public static void checkSportCheat(Activity activity, int sportId) {
		// Checks are skipped on the welcome screen and for any activity not on top of the stack,
		// so the dialog only appears over the visible screen.
		if (activity instanceof WelcomeActivity)
			return ;
		//仅在栈顶时检测
		if (ActivityLifecycleListener.INSTANCE.getTopActivity() != activity)
			return ;
		// Records whether the caller passed an id before it is replaced by the current track id;
		// later checks differ for explicit and fallback ids.
		boolean hasSportId = sportId > 0;
		if (sportId < 1){
			sportId = TrackRecorder.getInstance().getCurrentTrackId();
		}
		//既无当前运动 id，也无传入 sportId，则不检测
		if (!hasSportId && sportId < 1)
			return;
		//已提醒过则不再提醒
		if (sportIds.contains(sportId))
			return ;

		SportType sportType = SportRecordManager.getInstance().getSportTypeOrPending();
		//未传入 sportId 且没有当前运动类型，则不检测
		if (!hasSportId && sportType == null)
			return;

		// The id is recorded only after a warning is shown, so a non-cheated id is checked again
		// on the next call.
		if (SportCheatManager.isCheated(sportId)) {
			showCheatRuleWarning(activity, sportId);
			sportIds.add(sportId);
		}
	}

	public static void openImageForDynamic(Context context, String filepath, @Nullable TagInfo tagInfo) {
		if(TextUtils.isEmpty(filepath) || !new File(filepath).exists())
			return;
		if(TextUtils.isEmpty(filepath) || !new File(filepath).exists())
			return;
		try {
			// Image bounds give the width and height; if no options come back, both stay 0.
			BitmapFactory.Options op = BitmapDecodeUtil.decodeImageBounds(new FileInputStream(filepath),true);
			int width=0,height=0;
			if(op != null){
				op.inJustDecodeBounds=true;
				width = op.outWidth;
				height = op.outHeight;
			}
			ArrayList<ImageBean> beans = new ArrayList<>();
			// EXIF coordinates default to 0, 0 when the file has none; the file's last-modified
			// time is stored with the bean.
			LatLng lagLng = ExifUtils.getLagLng(filepath);
			ImageBean bean = new ImageBean(filepath, width, height,
					lagLng == null ? 0 : lagLng.latitude,
					lagLng == null ? 0 : lagLng.longitude,
					new File(filepath).lastModified());
			beans.add(bean);
			if (tagInfo == null) {
				CreateDynamicActivity.Launcher.startWithImages(context, beans);
			} else {
				// A tag, when present, is passed along as a JSON string.
				CreateDynamicActivity.Launcher.startWithImagesAndTag(context, beans, JsonUtil.getJsonString(tagInfo));
			}
		} catch (Exception e) {
			// Any failure while reading the file is printed and swallowed, so the create screen is
			// simply not opened.
			e.printStackTrace();
		}
	}
	/**
	 * Menu positions depend on showVideoRecorder: with it, 0 is photo, 1 is video and 2 is album;
	 * without it, 0 is photo and 1 is album. The branches below follow that shift.
	 */
	public static void showMediaPickMenu(final Activity context, String title, final int selectLimit, final boolean showVideoRecorder, final boolean addGPS, final int recordMediaCode, final int pickMediaCode) {
		List<GridMenuView.MenuItem2> menuItemList = new ArrayList<>(3);
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.drawable.ic_dynamic_pic), "拍照"));
		if (showVideoRecorder)
			menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.drawable.ic_dynamic_video), "视频"));
		menuItemList.add(new GridMenuView.MenuItem2(BitmapCache.getBitmap(R.drawable.ic_dynamic_album), "相册"));
		new TitleMenuSelectDialog(context, title, menuItemList, new GridMenuView.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (position == 0) {
					// When GPS tagging is requested, capture is refused with a tip while GPS is
					// off; storage must also pass the pick check.
					if (addGPS && !EvrorelApplication.getInstance().isGPSOpen()) {
						MessageDialog.showGpsTipDialog(context);
						return;
					}
					if (!PhotoPickUtil.isStorageOk(context)) {
						return;
					}
					if (showVideoRecorder) {
						RecordPictureOrVideoActivity.launchRecordPicOrVideo(context, 0, addGPS, selectLimit, recordMediaCode);
					} else {
						RecordPictureOrVideoActivity.launchTackPhoto(context, addGPS, selectLimit, recordMediaCode);
					}
				} else if (position == 1) {
					if (showVideoRecorder) {
						if (addGPS && !EvrorelApplication.getInstance().isGPSOpen()) {
							MessageDialog.showGpsTipDialog(context);
							return;
						}
						if (!PhotoPickUtil.isStorageOk(context)) {
							return;
						}
						RecordPictureOrVideoActivity.launchRecordPicOrVideo(context, 2, addGPS, selectLimit, recordMediaCode);
					} else {
						// Without the video entry, position 1 is the album, so it launches the
						// same picker as position 2.
						SelectImagesByAllTimeActivity.launchForResult(context, pickMediaCode, selectLimit, showVideoRecorder, null, "", addGPS);
					}
				} else if (position == 2) {
					SelectImagesByAllTimeActivity.launchForResult(context, pickMediaCode, selectLimit, showVideoRecorder, null, "", addGPS);
				}
			}

			@Override
			public void onBlankClick() {
			}
		}).show();
	}

	public static boolean handleDynamicImageResult(Activity activity, int requestCode, int resultCode, Intent data, int expectedRequestCode) {
		// Same contract as handleLocationPictureResult: false only for a non-OK result, true
		// otherwise, even when the request code does not match.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == expectedRequestCode) {
				ArrayList<RecordMediaInfo> files = RecordVideoUtils.onTakePhotoOrVideoResult(resultCode, data);
				if (files.isEmpty())
					return true;
				RecordMediaInfo media = files.get(0);
				if (media.getFileType() == 0) {
					ArrayList<ImageBean> beans = new ArrayList<>(files.size());
					for (RecordMediaInfo mediaInfo : files) {
						ImageBean imageBean = mediaInfo.toImageBean();
						if (imageBean == null)
							continue;
						beans.add(imageBean);
					}
					if (beans.isEmpty())
						return true;
					// Images go to the post editor as a batch; unlike the location flow, camera
					// and gallery results are not told apart.
					CreateDynamicActivity.Launcher.startWithImages(activity, beans);
				} else if (media.getFileType() == 2) {
					// A video goes to the music choice screen with an empty second argument.
					VideoMusicChoiceActivity.launch(activity, media.getFilePath(), "");
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * ARGB颜色插值
	 */
	public static int interpolateArgb(float fraction, int startValue, int endValue) {
		// Channels are masked with 0xff after shifting, so the sign extension of values like
		// 0xff000000 does not leak into alpha. Each delta is truncated before being added; for
		// example, 0.5 from 0xff000000 to 0xffffffff gives red 0 + (int) 127.5 = 127, so the
		// result is 0xff7f7f7f.
		int startA = (startValue >> 24) & 0xff;
		int startR = (startValue >> 16) & 0xff;
		int startG = (startValue >> 8) & 0xff;
		int startB = startValue & 0xff;
		int endA = (endValue >> 24) & 0xff;
		int endR = (endValue >> 16) & 0xff;
		int endG = (endValue >> 8) & 0xff;
		int endB = endValue & 0xff;
		return (int) (startA + (int) (fraction * (endA - startA))) << 24 |
				(int) (startR + (int) (fraction * (endR - startR))) << 16 |
				(int) (startG + (int) (fraction * (endG - startG))) << 8 |
				(int) (startB + (int) (fraction * (endB - startB)));
	}

}
