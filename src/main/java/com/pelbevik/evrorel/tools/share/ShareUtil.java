package com.pelbevik.evrorel.tools.share;

import app.util.AppContext;
import app.util.BitmapCache;
import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.StringFormatUtil;
import app.toast.ToastManager;
import app.config.AppWebUrls;
import app.analytics.keys.UmengReporter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.bluetooth.ui.BaseRecyclerAdapter;
import com.pelbevik.evrorel.bluetooth.ui.CommonViewHolder;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.business.models.UserLevelScoreType;
import com.pelbevik.evrorel.tools.progresss.LoadingDialog;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.FollowListActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.MyFriendsActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.MyTeamsActivity;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BluetoothUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 描述:	    分享工具包装类
 */
public class ShareUtil  {
	/**
	 * Owning activity for every popup, loading dialog and launched screen. The inner popup classes
	 * reach it through the outer instance, so it must not be null before any of them is built.
	 */
	Activity activity;
	
    /**
     * ShareItem.shareKey values. Chooser clicks compare against these keys, and non-action keys
     * are also handed to ShareSDK.getPlatform as platform names by the share methods.
     */
    public static final String PLATFORM_QQ = "QQ";
    public static final String PLATFORM_QZONE = "QZone";
    public static final String PLATFORM_SINA_WEIBO = "SinaWeibo";
    public static final String PLATFORM_WECHAT = "Wechat";
    public static final String PLATFORM_FACEBOOK = "Facebook";
    public static final String PLATFORM_WECHAT_MOMENTS = "WechatMoments";
    public static final String PLATFORM_TRACK_FILE = "TrackFile";
    public static final String PLATFORM_BLUETOOTH = "Bluetooth";
    public static final String PLATFORM_OTHER_BROWSER = "OtherBrowser";
    public static final String ACTION_DYNAMIC = "Dynamic";
    public static final String ACTION_MORE = "More";
    public static final String ACTION_REFRESH = "Refresh";
    public static final String ACTION_COPY_LINK = "CopyLink";
    public static final String ACTION_FRIEND = "Friend";
    public static final String ACTION_FOLLOW = "Follow";
    public static final String ACTION_ZTEAM = "ZTeam";
    public static final String ACTION_LAT_LON = "LatLon";
    public static final String ACTION_SAVE_TO_LOCAL = "SaveToLocal";
    public static final String ACTION_REPORT = "Report";
    public static final String ACTION_RECOMMEND = "Recommend";
    public static final String ACTION_CANCEL_RECOMMEND = "CancelRecommend";
    /**
     * SITE_URL is the title and site link for text and image shares. LOGO_URL is the thumbnail
     * used whenever no image is given. APP_DOWNLOAD_URL is the page shared by showRecommendDialog.
     */
    public static final String SITE_URL = "http://www.outdoor.example/";
    public static final String LOGO_URL = "http://www.outdoor.example/share_image/hwzs-logo.png";
    public static final String APP_DOWNLOAD_URL = "http://app.outdoor.example/t";
    public static final String ACTION_ADD_ESSENCE = "AddEssence";
    public static final String ACTION_CANCEL_ESSENCE = "CancelEssence";

    /**
     * Chooser entries built once when the class loads: shareKey routes the click, shareName is the
     * label and shareType is the drawable id bound by the adapters. Entries using
     * App.app.getString need App.app to be set before this class is first touched. Because the
     * same instances are reused everywhere, the click handlers can test list membership against
     * them.
     */
    public static final ShareItem FOLLOW_ITEM = new ShareItem(ACTION_FOLLOW, "我的关注", R.mipmap.icon_guanzhu);
    public static final ShareItem FRIEND_ITEM = new ShareItem(ACTION_FRIEND, "我的好友", R.mipmap.ic_my_friend);
    public static final ShareItem TEAM_ITEM = new ShareItem(ACTION_ZTEAM, "我的队伍", R.mipmap.ic_my_team);
    public static final ShareItem QQ_ITEM = new ShareItem(PLATFORM_QQ, "QQ", R.drawable.icon_qq_light);
    public static final ShareItem QZONE_ITEM = new ShareItem(PLATFORM_QZONE, App.app.getString(R.string.qzone), R.drawable.icon_qzone_light);
    public static final ShareItem SINA_WEIBO_ITEM = new ShareItem(PLATFORM_SINA_WEIBO, App.app.getString(R.string.sina2), R.drawable.icon_sinaweibo_light);
    public static final ShareItem WECHAT_ITEM = new ShareItem(PLATFORM_WECHAT, App.app.getString(R.string.wechat), R.drawable.icon_wechat_light);
    public static final ShareItem WECHAT_MOMENTS_ITEM = new ShareItem(PLATFORM_WECHAT_MOMENTS, App.app.getString(R.string.wechat_circle), R.drawable.icon_moments_light);
    public static final ShareItem FACEBOOK_ITEM = new ShareItem(PLATFORM_FACEBOOK, "Facebook", R.drawable.icon_facebook_light);
    public static final ShareItem TRACK_FILE_ITEM = new ShareItem(PLATFORM_TRACK_FILE, App.app.getString(R.string.track_file), R.drawable.icon_kml);
    public static final ShareItem BLUETOOTH_ITEM = new ShareItem(PLATFORM_BLUETOOTH, App.app.getString(R.string.bluetooth), R.drawable.icon_bluetooth_light);
    public static final ShareItem MORE_ITEM = new ShareItem(ACTION_MORE, App.app.getString(R.string.more), R.mipmap.icon_share_more_nor);
    public static final ShareItem DYNAMIC_ITEM = new ShareItem(ACTION_DYNAMIC, "动态", R.mipmap.icon_share_dynamic_nor);
    public static final ShareItem REFRESH_ITEM = new ShareItem(ACTION_REFRESH, "刷新", R.mipmap.icon_f5_nor);
    public static final ShareItem COPY_LINK_ITEM = new ShareItem(ACTION_COPY_LINK, "复制链接", R.mipmap.icon_copy_nor);
    public static final ShareItem OTHER_BROWSER_ITEM = new ShareItem(PLATFORM_OTHER_BROWSER, "在浏览器中打开", R.mipmap.icon_ie_nor);
    public static final ShareItem LAT_LON_ITEM = new ShareItem(ACTION_LAT_LON, "复制经纬度", R.mipmap.ic_copy_lat_lon);
    public static final ShareItem REPORT_ITEM = new ShareItem(ACTION_REPORT, "举报", R.mipmap.icon_report_web_url);
    public static final ShareItem SAVE_TO_LOCAL_ITEM = new ShareItem(ACTION_SAVE_TO_LOCAL, "保存到本地", R.mipmap.ic_save_to_local);//保存到本地
    public static final ShareItem RECOMMEND_ITEM = new ShareItem(ACTION_RECOMMEND, "推荐", R.mipmap.ic_share_recommend);//推荐
    public static final ShareItem CANCEL_RECOMMEND_ITEM = new ShareItem(ACTION_CANCEL_RECOMMEND, "取消推荐", R.mipmap.ic_share_cancel_recommend);//取消推荐
    public static final ShareItem ADD_ESSENCE_ITEM = new ShareItem(ACTION_ADD_ESSENCE, "加精华", R.mipmap.ic_share_add_essence);//加精华
    public static final ShareItem CANCEL_ESSENCE_ITEM = new ShareItem(ACTION_CANCEL_ESSENCE, "取消精华", R.mipmap.ic_share_cancel_essence);//取消精华

	/**
	 * Every instance method and inner popup depends on this activity, so a ShareUtil is tied to
	 * one screen.
	 */
	public ShareUtil(Activity activity){
		this.activity=activity;
	}
    /**微信是否可用*/
    private boolean isWechatAvailable(){
    	// Returns true only when the WeChat client is installed and reports a supported API level
    	// above zero.
    	IWXAPI wxapi = WXAPIFactory.createWXAPI(AppContext.getContext(), null);
    	// The app id is registered before the client is queried.
    	wxapi.registerApp("YOUR_WECHAT_APP_ID");
    	return (wxapi.isWXAppInstalled() && (wxapi.getWXAppSupportAPI() > 0));
    }
    /**分享到平台的类型*/
    public @interface PlatformName{}
    /**
     * 描述:	    分享选择器点击监听
     */
    public interface ShareItemClickListener<T> {
    	/**选择一个分享项*/
    	void itemClicked(T info);
    	/**选择对话框关闭*/
    	void onDismiss();
    }
    /**
     * Reuses an existing dialog if there is one, so the message passed here only applies when a
     * new dialog is created. The delayed call closes the spinner after 5000 ms even if no platform
     * callback ever arrives.
     */
    private void showLoading3(String msg){
		if(loadingDialog==null){
			loadingDialog=LoadingDialog.create(activity).setMessage(msg);
		}
		loadingDialog.show();
		// Every call schedules its own timeout through MainHandler, independently of the listener
		// callbacks that also call dismissLoading2.
		MainHandler.postDelayed2(new Runnable() {
        	public void run() {
        		dismissLoading2();
            }
        }, 5000l);
	}
    //Loading
    protected LoadingDialog loadingDialog=null;
    /**关闭Loading*/
	public void dismissLoading2(){
		// Clearing the field makes the next showLoading3 build a fresh dialog with its new
		// message. Further calls after that do nothing.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	/**分享内容给其他第三方社交平台*/
	public void showRecommendDialog() {
		// The list copies the five default platforms and appends Bluetooth as a sixth cell.
		LinkedList<ShareItem> platforms = new LinkedList<ShareItem>(getDefaultPlatforms());
		platforms.add(BLUETOOTH_ITEM);
		final SharePopup popup = new SharePopup(platforms);
		// The popup is shown from a posted runnable so that the PopupWindow is attached on the
		// main thread whatever thread called this method.
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				popup.show(new ShareItemClickListener<ShareItem>() {
					@Override
					public void itemClicked(ShareItem info) {
						// The chosen platform key is reported before any branching, so Bluetooth
						// and social choices are all counted.
						UmengReporter.onEvent("RecommendToFriendPlatform", new NameValuePair("platform", info.shareKey));
						// Bluetooth sends the installed APK itself. If FileUtil finds no APK file,
						// the click does nothing and shows no message.
						if (info.shareKey.equals(PLATFORM_BLUETOOTH)) {
							File apkFile = FileUtil.getLocApkFile(activity);
							if (apkFile != null && apkFile.exists()) {
								try {
									// The copy gets a versioned name. For example, version code 57
									// gives the apk dir followed by "/OutdoorTools_send_57.apk",
									// and the copy is sent instead of the original path.
									String dstApkPath=FilePaths.getApkDir() + "/OutdoorTools_send_"+AppUtil.getVerCode()+".apk";
									FileUtil.saveFile(apkFile.getAbsolutePath(),dstApkPath,true);
									BluetoothUtils.sendAppByBt(activity, dstApkPath);
								} catch (IOException e) {
									e.printStackTrace();
									ToastManager.showText("发送失败，再重试！",true);
								}
							}
						} else {
							// Every non-Bluetooth choice shares the download page, with the app
							// name as title, the recommendation text as body and the logo as
							// thumbnail.
							shareWebPage(APP_DOWNLOAD_URL,
									App.app.getString(R.string.app_names),
									App.app.getString(R.string.app_recommended_text),
									LOGO_URL, info.shareKey);
						}
					}

					@Override
					public void onDismiss() {
					}
				});
			}
		});
	}

	/**
	 * Static counterpart of shareWebPage that needs no activity. It installs its own listener,
	 * which only shows toasts, so it shows no loading dialog and records no user score.
	 */
	public static void shareToPlatformWithImage(final String url, final String title,
												final String text, @Nullable final String imgUrl,
												@PlatformName final String platform) {
			Platform platformWechat = ShareSDK.getPlatform(platform);
			// Only the WeChat, Moments, QQ and QZone clients are checked here. Weibo and Facebook
			// go straight to share.
			if ((PLATFORM_WECHAT.equals(platform)
					|| PLATFORM_WECHAT_MOMENTS.equals(platform)
					|| PLATFORM_QQ.equals(platform)
					|| PLATFORM_QZONE.equals(platform))
					&& !platformWechat.isClientValid()) {
				ToastManager.showText("您还未安装该应用",false);
				return;
			}
			platformWechat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					// A successful QQ share shows no success toast. All other platforms do.
					if (!platform.getDb().getPlatformNname().equals("QQ")) {
						ToastManager.showText(AppContext.getContext().getString(R.string.share_succeed),false);
					}
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					// Errors are told apart by the exception's simple class name, so a null
					// throwable becomes "" and falls through to the generic failure toast.
					String simpleName = throwable != null ? throwable.getClass().getSimpleName() : "";
					if ("WechatClientNotExistException".equals(simpleName) ||
							"WechatTimelineNotSupportedException".equals(simpleName) ||
							"WechatFavoriteNotSupportedException".equals(simpleName)) {
						ToastManager.showText(AppContext.getContext().getString(R.string.wechat_client_inavailable),false);
					} else if ("QQClientNotExistException".equals(simpleName)) {
						ToastManager.showText(AppContext.getContext().getString(R.string.qq_client_inavailable),false);
					} else {
						ToastManager.showText(AppContext.getContext().getString(R.string.share_failure),false);
					}
				}

				@Override
				public void onCancel(Platform platform, int i) {

				}

			});
			platformWechat.SSOSetting(false);
			Platform.ShareParams sp = new Platform.ShareParams();
			// Each platform reads different ShareParams fields. QQ takes title, title link and
			// text. QZone adds the site name and url. Weibo takes a single text field. WeChat
			// takes title, text and url.
			if (platform.equals(PLATFORM_QQ)) {
				sp.setTitle(title);
				sp.setTitleUrl(url); // 标题的超链接
				sp.setText(text);
			} else if (platform.equals(PLATFORM_QZONE)) {
				sp.setTitle(title);
				sp.setTitleUrl(url); // 标题的超链接
				sp.setSite(AppContext.getContext().getString(R.string.app_names));
				sp.setUrl(url);
				sp.setText(text);
			} else if (platform.equals(PLATFORM_SINA_WEIBO)) {
				sp.setText(text + url);
			} else if (platform.equals(PLATFORM_WECHAT) || platform.equals(PLATFORM_WECHAT_MOMENTS)) {
				sp.setTitle(title);
				sp.setText(text);
				sp.setUrl(url);
				// Only WeChat chat, not Moments, with a url containing the event description page
				// is turned into a mini-program card. Every other WeChat share is a plain webpage.
				if (platform.equals(PLATFORM_WECHAT) && url.contains("event_discription_phone.htm")){
					setWxMiniProgramParams(url, sp);
				}else {
					sp.setUrl(url);
					sp.setTitleUrl(url);
					sp.setShareType(Platform.SHARE_WEBPAGE);
				}
			} else if (platform.equals(PLATFORM_FACEBOOK)) {
				sp.setTitle(title);
				sp.setTitleUrl(url);
				sp.setText(text);
			} else {
				sp.setTitle(title);
				sp.setTitleUrl(url);
				sp.setText(text);
			}

			// Thumbnail choice: an empty imgUrl uses LOGO_URL, an existing local file path is sent
			// as an image path, and anything else is treated as a remote URL. This runs after
			// setWxMiniProgramParams, so it can replace the logo that method set.
			if(TextUtil.isEmpty(imgUrl)){
				sp.setImageUrl(LOGO_URL);
			}else {
				if(FileUtil.isFilePathAndExist(imgUrl)){
					sp.setImagePath(imgUrl);
				}else {
					sp.setImageUrl(imgUrl);
				}

			}
			platformWechat.share(sp);
	}

	/**
	 * 描述:	    微信分享时 对EventDiscription.htm的分享
	 * @param url 网页URL
	 * @param sp 分享参数
     */
	private static void setWxMiniProgramParams(String url, Platform.ShareParams sp) {
		// Reads the query parameters of the shared url. Only "id" is used.
		HashMap<String, String> list = UrlUtil.getUrlParams(url);
		String id ="0";
		long outingId = 0;
		// A missing id, an empty id, or a value that parseOrDecryptLongValue turns into zero or
		// less all give outingId 0. The card is still built in those cases.
		if(list != null && list.containsKey("id")){
			id = list.get("id");
			if (id != null && !id.isEmpty()){
				outingId = StringUtils.parseOrDecryptLongValue(id);
			}
			if (outingId <= 0){
				outingId = 0 ;
			}
		}
		sp.setImageUrl(LOGO_URL);
		// The mini-program path carries the outing id and the current user id. For an outing id of
		// 42 and user id 7 it reads "pages/activeDetails/activeDetails?outingId=42&focusId=7".
		sp.setWxPath("pages/activeDetails/activeDetails?outingId="+outingId+"&focusId="+AuthManager.getInstance().getUserId());
		sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
		// Requests a share ticket together with the mini-program share.
		sp.setWxWithShareTicket(true);
		// 微信小程序分享类型
		sp.setShareType(11);
	}

	/***
	 * 描述: 默认社交平台列表 和 非社交平台list
	 * @param url 地址
	 * @param title 标题
	 * @param text 内容
	 * @param imgUrl 缩略图地址
	 * @param extraList  非社交平台列表
	 * @param o  列表点击监听回调
	 */
	public void shareWithPlatformList(String url, String title, String text, @Nullable String imgUrl,
									  @Nullable LinkedList<ShareItem> extraList,
									  @Nullable ShareItemClickListener<ShareItem> o){
		// Same as shareWithExtraList with the five default platforms as the main row.
		shareWithExtraList(url, title, text, imgUrl, getDefaultPlatforms(), extraList, o);
	}

	/***
	 * 描述: 社交平台list 和 非社交平台list
	 * @param url 地址
	 * @param title 标题
	 * @param text 内容
	 * @param imgUrl 缩略图地址
	 * @param list  社交平台列表
     * @param extraList  非社交平台列表
	 * @param o  列表点击监听回调
     */
	public void shareWithExtraList(final String url, final String title,
								   final String text, @Nullable final String imgUrl,
								   @NonNull final LinkedList<ShareItem> list,
								   @Nullable final LinkedList<ShareItem> extraList,
								   @Nullable final ShareItemClickListener<ShareItem> o){
		// The dialog is built on the calling thread, but it is shown in a posted runnable on the
		// main thread.
		final ShareDialog dialog = new ShareDialog(list, extraList);
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				dialog.show(new ShareItemClickListener<ShareItem>() {
					@Override
					public void itemClicked(ShareItem info) {
						// getDefaultPlatforms returns a new list on each call, but it holds the
						// shared static items, so this test matches any default platform clicked
						// in the main row. A non-default item passed in list, such as
						// FACEBOOK_ITEM, falls into the extra branch instead.
						if(getDefaultPlatforms().contains(info)){
							shareWebPage(url, title,text, imgUrl, info.shareKey);
						}else {
							// Extra actions run only when extraList is non-empty.
							if(extraList != null && !extraList.isEmpty()){
								// A null listener cancels the click even for actions this method
								// would handle itself, such as copying the link.
								if (o == null){
									return ;
								}
								switch (info.shareKey){
									case ShareUtil.ACTION_DYNAMIC:
										// Dynamic, follow, friend and team targets all need a
										// logged-in user. checkLogin is given the activity and,
										// when it returns false, nothing else happens here.
										if (AuthManager.getInstance().checkLogin(activity)) {
											CreateDynamicActivity.Launcher.startWithShareUrl(activity, new ShareUrlInfo(url, imgUrl, title, text));
										}
										break;
									case ShareUtil.ACTION_COPY_LINK:
										// Copies the bare url, not the title or text.
										ClipboardUtil.copy(url);
										ToastManager.showText(StringFormatUtil.getString(R.string.copy_text_title), true);
										break;

									case ShareUtil.ACTION_FOLLOW:
										if (AuthManager.getInstance().checkLogin(activity)) {
											// Follow, friend and team targets all receive the same
											// ShareData built from the shared url, title, text and
											// image.
											ShareData shareData = new ShareData(url, title, text, imgUrl, -1, 1006);
											FollowListActivity.start(activity, AuthManager.getInstance().getUserId(),(byte)1,shareData);
										}
										break;
									case ShareUtil.ACTION_FRIEND:
										if (AuthManager.getInstance().checkLogin(activity)) {
											ShareData shareData = new ShareData(url, title, text, imgUrl, -1, 1006);
											MyFriendsActivity.start(activity, shareData);
										}
										break;
									case ShareUtil.ACTION_ZTEAM:
										if (AuthManager.getInstance().checkLogin(activity)) {
											ShareData shareData = new ShareData(url, title, text, imgUrl, -1, 1006);
											MyTeamsActivity.startWithShareData(activity, shareData);
										}
										break;
									// Any key not handled above goes to the caller. shareLocation
									// relies on this for LAT_LON_ITEM and MORE_ITEM.
									default:
										o.itemClicked(info);
										break;
								}
							}
						}
					}

					@Override
					public void onDismiss() {

					}
				});
			}
		});
	}

	/***
	 * 格式化经纬度字符串
	 * @param latLon 经纬度
     * @return 经纬度字符串
     */
	static String formatLatLon(LatLng latLon) {
		// Formats the point as hemisphere-lettered latitude and longitude joined by a full-width
		// comma. This string is what the lat/lon action copies to the clipboard.
		return LatlonUtil.transToEWNS(latLon.latitude, latLon.longitude, false, "，");
	}

    /**要分享的文本*/
	public final static String SHARE_TEXT=App.app.getString(R.string.share_text_1);


	/***
	 * 描述： 分享纯文本
	 * @param text 文本
	 * @param shareKey  分享平台
     */
	public void shareTextToPlatform(String text, @PlatformName String shareKey){
		//过滤文本中的表情部分
		text = TextSpanUtil.filterEmoticonImg(text);
		// Emoticon image markup is stripped from the text before the platform is looked up, so
		// every platform receives the filtered text.
		Platform plat = ShareSDK.getPlatform(shareKey);
		// The install check covers WeChat, Moments, QQ and QZone. A missing client stops the share
		// before any loading dialog is shown.
		if ((PLATFORM_WECHAT.equals(shareKey)
				|| PLATFORM_WECHAT_MOMENTS.equals(shareKey)
				|| PLATFORM_QQ.equals(shareKey)
				|| PLATFORM_QZONE.equals(shareKey))
				&& !plat.isClientValid()) {
			ToastManager.showText("您还未安装该应用",false);
			return;
		}
		// Uses the shared instance listener, so completion also records a user score and closes
		// the loading dialog.
		plat.setPlatformActionListener(platformListener);
		plat.SSOSetting(false);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(text);
		// QQ gets the app title, site link and logo around the text. Weibo and Facebook get the
		// text alone. WeChat and Moments are sent as a text-type share.
		if (shareKey.equals(PLATFORM_QQ)) {
			sp.setTitle(SHARE_TEXT);
			sp.setTitleUrl(SITE_URL); // 标题的超链接
			sp.setImageUrl(LOGO_URL);
		} else if (shareKey.equals(PLATFORM_QZONE)) {
			sp.setTitle(SHARE_TEXT);
			sp.setTitleUrl(SITE_URL); // 标题的超链接
			sp.setSite(AppContext.getContext().getString(R.string.app_names));
			sp.setSiteUrl(SITE_URL);
		} else if (shareKey.equals(PLATFORM_SINA_WEIBO)) {
		} else if (shareKey.equals(PLATFORM_WECHAT) || shareKey.equals(PLATFORM_WECHAT_MOMENTS)) {
			sp.setTitle(SHARE_TEXT);
			sp.setShareType(Platform.SHARE_TEXT);
		} else if (shareKey.equals(PLATFORM_FACEBOOK)) {
		}
		plat.share(sp);
		// The spinner is shown after share() returns. It closes on the listener's first callback
		// or after five seconds, whichever comes first.
		showLoading3(activity.getString(R.string.share_loading));
	}
	/***
	 * 描述：分享图片到平台
	 * @param imagePath 图片地址URL或File路径
	 * @param text  文本
	 * @param siteUrl 网站地址URL
	 * @param shareKey 分享平台
     */
	public void shareImageToPlatform(String imagePath, String text, @Nullable String siteUrl, @PlatformName String shareKey){
		// Same flow as shareTextToPlatform, but the payload is an image with the text as caption.
		Platform plat = ShareSDK.getPlatform(shareKey);
		//过滤文本中的表情部分
		text = TextSpanUtil.filterEmoticonImg(text);
		if ((PLATFORM_WECHAT.equals(shareKey)
				|| PLATFORM_WECHAT_MOMENTS.equals(shareKey)
				|| PLATFORM_QQ.equals(shareKey)
				|| PLATFORM_QZONE.equals(shareKey))
				&& !plat.isClientValid()) {
			ToastManager.showText("您还未安装该应用",false);
			return;
		}
		plat.setPlatformActionListener(platformListener);
		plat.SSOSetting(false);
		Platform.ShareParams sp = new Platform.ShareParams();
		// An existing local file is sent by path. Any other string, including a path that does not
		// exist, is treated as an image URL.
		if (FileUtil.isFilePathAndExist(imagePath)) {
			sp.setImagePath(imagePath);
		} else {
			sp.setImageUrl(imagePath);
		}

		// QQ puts the text in the title and sets no text field. WeChat and Moments are sent as an
		// image-type share with the text as both title and text.
		if (shareKey.equals(PLATFORM_QQ)) {
			sp.setTitle(text);
			sp.setSite(AppContext.getContext().getString(R.string.app_names));
		} else if (shareKey.equals(PLATFORM_QZONE)) {
			sp.setText(text);
			sp.setSite(AppContext.getContext().getString(R.string.app_names));
			// An empty or null siteUrl falls back to SITE_URL.
			if (TextUtils.isEmpty(siteUrl)) {
				sp.setSiteUrl(SITE_URL);
			} else {
				sp.setSiteUrl(siteUrl);
			}
		} else if (shareKey.equals(PLATFORM_SINA_WEIBO)) {
			sp.setText(text);
		} else if (shareKey.equals(PLATFORM_WECHAT) || shareKey.equals(PLATFORM_WECHAT_MOMENTS)) {
			sp.setTitle(text);
			sp.setText(text);
			sp.setShareType(Platform.SHARE_IMAGE);
		} else if (shareKey.equals(PLATFORM_FACEBOOK)) {
			sp.setText(text);
		} else {
			sp.setText(text);
		}
		plat.share(sp);
		showLoading3(activity.getString(R.string.share_loading));
	}

	/***
	 * 描述：分享图片 默认平台列表加上额外的分享项
	 * @param imagePath 图片地址URL或File路径
	 * @param text 文本
	 * @param siteUrl 网站地址URL
	 * @param extraItems 额外的分享项
	 * @param o 额外分享项的点击回调
	 */
	public void shareImageWithPlatforms(final String imagePath, final String text, @Nullable final String siteUrl,
										@Nullable final Set<ShareItem> extraItems,
										@Nullable final ShareItemClickListener<ShareItem> o){
		// Extra items are appended after the five defaults in one grid, in the set's iteration
		// order.
		LinkedList<ShareItem> platforms = new LinkedList<ShareItem>(getDefaultPlatforms());
		if (extraItems != null && !extraItems.isEmpty()) {
			platforms.addAll(extraItems);
		}
		final SharePopup popup = new SharePopup(platforms);
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				popup.show(new ShareItemClickListener<ShareItem>() {
					@Override
					public void itemClicked(ShareItem info) {
						// Routing order: an extra item goes to the caller. Otherwise a non-null
						// imagePath shares the image to the clicked platform. With a null
						// imagePath, even a default platform click is handed to the caller.
						if (extraItems != null && !extraItems.isEmpty() && extraItems.contains(info)) {
							if (o != null) {
								o.itemClicked(info);
							}
						} else if (imagePath != null) {
							shareImageToPlatform(imagePath, text, siteUrl, info.shareKey);
						} else if (o != null) {
							o.itemClicked(info);
						}
					}

					@Override
					public void onDismiss() {

					}
				});
			}
		});
	}
    /**
     * 描述:	    分享对话框适配器
     */
	class SharePlatformAdapter extends BaseAdapter {
		private List<ShareItem> items;
		private Context context;
		public SharePlatformAdapter(Context context, List<ShareItem> platforms) {
			this.context = context;
			this.items = platforms;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * These fields hold only the row most recently bound. getView looks both children up again
		 * on every call.
		 */
		private ImageView iconView;
		private TextView labelView = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are, and only new rows are inflated from
			// share_item.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.share_item, null);
			}
			iconView = (ImageView) convertView.findViewById(R.id.imageButton1);
			labelView = (TextView) convertView.findViewById(R.id.textView1);
			iconView.setImageResource(items.get(position).shareType);
			labelView.setText(items.get(position).shareName);
			return convertView;
		}
	}
    /**
     * 描述:	    分享到平台内部对话框
     */
	public class SharePopup extends PopupWindow{
		
		private final LinkedList<ShareItem> platforms;
		private GridView gridView;
		private SharePlatformAdapter platformAdapter;
		/**内部对话框的事件回调*/
		private ShareItemClickListener<ShareItem> itemClickListener;
		
		/**分享到平台*/
		public SharePopup(LinkedList<ShareItem> platforms){
			super(activity);
			this.platforms=platforms;
			initView();
		}
		
		public void show(ShareItemClickListener<ShareItem> clickListener) {
			// show() toggles. A call while the popup is open dismisses it and clears the listener
			// instead of opening it again.
			if (!isShowing()) {
				showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				itemClickListener = clickListener;
			} else {
				dismiss();
				itemClickListener = null;
			}
		}
		
		/**初始化布局*/
		@SuppressLint("InflateParams")
		private void initView() {
			View contentLayout = LayoutInflater.from(activity).inflate(R.layout.share_dialog,null);
			gridView = (GridView) contentLayout.findViewById(R.id.share_gridView);
			
			platformAdapter = new SharePlatformAdapter(activity, platforms);
			gridView.setAdapter(platformAdapter);
			
			setupWindow(contentLayout);
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// itemClicked runs before dismiss(), so the caller sees the choice before its
					// onDismiss.
					if (itemClickListener != null) {
						ShareItem platform = (ShareItem) parent.getItemAtPosition(position);
						itemClickListener.itemClicked(platform);
					}
					dismiss();
				}
			});
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (itemClickListener != null) {
						itemClickListener.onDismiss();
					}
				}
			});
		}
		/**
		 * 设置内部Window属性
		 */
		private void setupWindow(View contentLayout) {
			setContentView(contentLayout);
			setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
			setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			// The window background is the half-transparent black colour resource, and the
			// enter/exit animation comes from the dialog style.
			setBackgroundDrawable(new ColorDrawable(App.app.getResources().getColor(R.color.black_half_transparent)));
			setAnimationStyle(R.style.dialog_enter_and_exit);
			update();
		}
	}

	/**
	 * Two-row chooser: the platform list on top and the extra actions below, with a cancel button.
	 * Clicks are dispatched by ShareItemAdapter, not by this class.
	 */
	public class ShareDialog extends PopupWindow{
		private final LinkedList<ShareItem> items;
		private final LinkedList<ShareItem> extraItems;
		/**内部对话框的事件回调*/
		private ShareItemClickListener<ShareItem> itemClickListener;
		ShareDialog(LinkedList<ShareItem> itemList, LinkedList<ShareItem> extraList){
			super(activity);
			this.items = itemList;
			this.extraItems = extraList;
			initView();
		}

		/**
		 * Same toggle rule as SharePopup.show: opening stores the listener, and a second call
		 * dismisses and clears it.
		 */
		void show(ShareItemClickListener<ShareItem> clickListener) {
			if (!isShowing()) {
				showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				itemClickListener = clickListener;
			} else {
				dismiss();
				itemClickListener = null;
			}
		}
		/**初始化布局*/
		@SuppressLint("InflateParams")
		private void initView() {
			View contentLayout = LayoutInflater.from(activity).inflate(R.layout.share_dialog1,null);
			//基础分享列表
			RecyclerView rvBasicShare = (RecyclerView) contentLayout.findViewById(R.id.rvBasicShare);
			// Both rows use the same 18-pixel item spacing. See SpaceItemDecoration for how it is
			// split.
			rvBasicShare.addItemDecoration(new SpaceItemDecoration(18));
			ShareItemAdapter shareItemAdapter = new ShareItemAdapter(activity, items);
			rvBasicShare.setAdapter(shareItemAdapter);
			//非基础分享列表
			RecyclerView rvExtraShare = (RecyclerView) contentLayout.findViewById(R.id.rvExtraShare);
			rvExtraShare.addItemDecoration(new SpaceItemDecoration(18));
			ShareItemAdapter shareItemAdapter1 = new ShareItemAdapter(activity, extraItems);
			rvExtraShare.setAdapter(shareItemAdapter1);
			setupWindow(contentLayout);
			// Cancel dismisses without choosing, so the caller only receives onDismiss.
			contentLayout.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareDialog.this.dismiss();
				}
			});
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (itemClickListener != null) {
						itemClickListener.onDismiss();
					}
				}
			});
		}
		/**
		 * 设置内部Window属性
		 */
		private void setupWindow(View contentLayout) {
			setContentView(contentLayout);
			setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
			setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			// The background here is fully transparent, unlike the dimmed SharePopup.
			setBackgroundDrawable(new ColorDrawable(App.app.getResources().getColor(R.color.transparent)));
			setAnimationStyle(R.style.dialog_enter_and_exit);
			update();
		}

		/**
		 * Binds one ShareItem per row of either list. Both adapters dispatch to the enclosing
		 * dialog's current listener.
		 */
		class ShareItemAdapter extends BaseRecyclerAdapter<ShareItem>{

			ShareItemAdapter(Context context, List<ShareItem> list) {
				super(context, R.layout.share_item, list);
			}

			@Override
			public void convert(CommonViewHolder holder, final ShareItem item) {
				ImageView ibtnShare = (ImageView) holder.findView(R.id.imageButton1);
				TextView tvShare= (TextView) holder.findView(R.id.textView1);
				ibtnShare.setImageResource(item.shareType);
				tvShare.setText(item.shareName);
				// The click listener sits on the whole row container rather than the icon, so a
				// tap on the label also selects the item.
				holder.findView(R.id.lyShareItem).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.itemClicked(item);
						}
						dismiss();
					}
				});
			}
		}
	}
	/**
	 * Pads every item by a fixed pixel amount on all sides, with only half on the right.
	 */
	public class  SpaceItemDecoration extends RecyclerView.ItemDecoration {

		private int spacing;

		public SpaceItemDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {
			// With spacing 18: top 18, bottom 18, left 18, right 9. Two neighbouring items are
			// therefore 9 + 18 = 27 pixels apart.
			outRect.top = spacing;
			outRect.right = spacing / 2;
			outRect.bottom = spacing;
			outRect.left = spacing;
		}
	}

    /**分享平台操作回调*/
	private final PlatformActionListener platformListener=new PlatformActionListener() {
				@Override
				public void onCancel(Platform platform, int action) {
					dismissLoading2();
		    		// A cancelled Weibo share still records score index 4. No other platform
		    		// records anything on cancel.
		    		if (platform.getName().equals(PLATFORM_SINA_WEIBO)) {
		    			UserLevelScore.saveUserLevelScore(scoreType,4);
		    		}
				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					dismissLoading2();
					// Maps the platform to a score index: Moments 0, WeChat 1, QZone 2, QQ 3,
					// Weibo 4. Any other platform, for example Facebook, stays at -1 and saves
					// nothing.
					String name=platform.getDb().getPlatformNname();
					int score=-1;
					if(name.equals(PLATFORM_WECHAT_MOMENTS)){
						score=0;
					}else if(name.equals(PLATFORM_WECHAT)){
						score=1;
					}else if(name.equals(PLATFORM_QZONE)){
						score=2;
					}else if(name.equals(PLATFORM_QQ)){
						score=3;
					}else if(name.equals(PLATFORM_SINA_WEIBO)){
						score=4;
					}
					if(score>=0){
						// The type saved is whatever setScoreType last set. It is -1 if
						// setScoreType was never called.
						UserLevelScore.saveUserLevelScore(ShareUtil.this.scoreType,score);
					}
					ToastManager.showText(activity.getString(R.string.share_succeed),false);
				}

				@Override
				public void onError(Platform platform, int action, Throwable t) {
					dismissLoading2();
					// Same error-to-toast mapping as the static listener in
					// shareToPlatformWithImage, but the strings are read from the activity.
					String simpleName=t != null ? t.getClass().getSimpleName() : "";
					if ("WechatClientNotExistException".equals(simpleName)||
							"WechatTimelineNotSupportedException".equals(simpleName)||
							"WechatFavoriteNotSupportedException".equals(simpleName)) {
						ToastManager.showText(activity.getString(R.string.wechat_client_inavailable),false);
					}else if("QQClientNotExistException".equals(simpleName)){
						ToastManager.showText(activity.getString(R.string.qq_client_inavailable),false);
					}else{
						ToastManager.showText(activity.getString(R.string.share_failure),false);
					}
				}
			};

	/**
	 * Category under which share scores are saved. It must be set before the share starts for
	 * completion to be recorded under a real type.
	 */
	private @UserLevelScoreType int scoreType=-1;
		public void setScoreType(@UserLevelScoreType int type){
			scoreType=type;
		}
		/***
		 * 描述: 默认分享列表
     	 */
	public LinkedList<ShareItem> getDefaultPlatforms() {
		// A new list on every call, so callers may append to it without changing other dialogs.
		// The order is WeChat, Moments, QQ, QZone, Weibo.
		LinkedList<ShareItem> platforms = new LinkedList<ShareItem>();
		platforms.add(WECHAT_ITEM);
		platforms.add(WECHAT_MOMENTS_ITEM);
		platforms.add(QQ_ITEM);
		platforms.add(QZONE_ITEM);
		platforms.add(SINA_WEIBO_ITEM);
		return platforms;
	}


	/***
	 * 描述： 分享位置的文本信息
	 * @param type 分享平台
	 * @param name 位置名称
     * @return 分享文本
     */
	public static String buildShareText(String type, String name) {
		String text;
		// Weibo, TencentWeibo and the More action get a third-person sentence that includes the
		// location name. Every other type gets a first-person sentence without it. Both end with
		// an address prompt, so the caller appends the url.
		if ("SinaWeibo".equals(type) || "TencentWeibo".equals(type) || ACTION_MORE.equals(type)) {
			text = "您的朋友通过【" +AppContext.getContext().getString(R.string.app_names) + "】给您分享了一个位置："+name+"，快来看看吧！地址为：";
		} else {
			text = "我通过【" + AppContext.getContext().getString(R.string.app_names) + "】给你分享了一个位置，快来看看吧！地址为：";
		}
		return text;
	}

	/**
	 * 描述： 直接分享网页到某个平台
	 * @param webUrl 网页URL
	 * @param title  网页标题
	 * @param text 网页简介文本
	 * @param imgUrl 网页缩略图
	 * @param shareKey 社交平台
     */
	public void shareWebPage(final String webUrl, final String title,  final String text, @Nullable final String imgUrl, @PlatformName final String shareKey){
		// Unlike the other share methods, this install check also covers Weibo.
		Platform platform = ShareSDK.getPlatform(shareKey);
		if ((PLATFORM_WECHAT.equals(shareKey)
				|| PLATFORM_WECHAT_MOMENTS.equals(shareKey)
				|| PLATFORM_QQ.equals(shareKey)
				|| PLATFORM_QZONE.equals(shareKey)
				|| PLATFORM_SINA_WEIBO.equals(shareKey))
				&& !platform.isClientValid()) {
			ToastManager.showText("您还未安装该应用",false);
			return;
		}
		// The shared listener ties completion to the loading dialog and to score recording.
		platform.setPlatformActionListener(platformListener);
		platform.SSOSetting(false);
		//过滤文本中的表情部分
		String txt = TextSpanUtil.filterEmoticonImg(text);
		// Both the title and the text have emoticon markup stripped, since both can reach the
		// platform.
		String textStr = TextSpanUtil.filterEmoticonImg(title);
		Platform.ShareParams sp = new Platform.ShareParams();
		if (shareKey.equals(PLATFORM_QQ)) {
			sp.setTitle(textStr);
			sp.setTitleUrl(webUrl); // 标题的超链接
			sp.setText(txt);
		} else if (shareKey.equals(PLATFORM_QZONE)) {
			sp.setTitle(textStr);
			sp.setTitleUrl(webUrl); // 标题的超链接
			sp.setSite(AppContext.getContext().getString(R.string.app_names));
			sp.setUrl(webUrl);
			sp.setText(txt);
		} else if (shareKey.equals(PLATFORM_SINA_WEIBO)) {
			sp.setText(txt + webUrl);
		} else if (shareKey.equals(PLATFORM_WECHAT) || shareKey.equals(PLATFORM_WECHAT_MOMENTS)) {
			sp.setTitle(textStr);
			sp.setText(txt);
			sp.setUrl(webUrl);
			// Same mini-program rule as in shareToPlatformWithImage: WeChat chat only, and only
			// for urls containing the event description page.
			if (shareKey.equals(PLATFORM_WECHAT) && webUrl.contains("event_discription_phone.htm")){
				setWxMiniProgramParams(webUrl, sp);
			}else {
				sp.setUrl(webUrl);
				sp.setTitleUrl(webUrl);
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}
		} else if (shareKey.equals(PLATFORM_FACEBOOK)) {
			sp.setTitle(textStr);
			sp.setTitleUrl(webUrl);
			sp.setText(txt);
		} else {
			sp.setTitle(textStr);
			sp.setTitleUrl(webUrl);
			sp.setText(txt);
		}
		// Same thumbnail fallback as the static variant: logo, then local file, then remote URL.
		if(TextUtil.isEmpty(imgUrl)){
			sp.setImageUrl(LOGO_URL);
		}else {
			if(FileUtil.isFilePathAndExist(imgUrl)){
				sp.setImagePath(imgUrl);
			}else {
				sp.setImageUrl(imgUrl);
			}

		}
		platform.share(sp);
		// Uses the application context for the message, but the dialog itself is still created on
		// the activity.
		showLoading3(AppContext.getContext().getString(R.string.share_loading));
	}
	/***
	 * 描述：分享位置 先生成位置截图再显示分享列表
	 * @param context 上下文
	 * @param latlng 位置
	 * @param name 位置名称
	 * @param map 地图
	 * @param rootView 根布局
     */
	public static void shareMapPosition(final Context context, final LatLng latlng, final String name, final ArcgisMapView map, final View rootView){
		// The activity behind context shows its own loading dialog while the map image is fetched.
		// It is closed first in the continuation.
		BaseActivity.fromContext(context).showLoading(context.getString(R.string.track_select_text_1));
		// A new file path in the screenshot directory receives the rendered map.
		final String pictureFilePath = FilePaths.getNewBuluFilePath(FilePaths.getScreenShotDir());
		// The static map is requested with the converted coordinate, while shareLocation later
		// builds the link and lat/lon text from the original latlng.
		final LatLng newLatLon = GeoUtils.gpsToBaidu(latlng);
		BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
			@Override
			public Bitmap call() throws Exception {
				String staticMapUrl = GeoUtils.staticMapUrl(newLatLon);
				// Loads the static map image in the background. If it fails, the launcher icon is
				// used instead, so the share can still go ahead with a picture.
				Bitmap bitmap = ImageLoadUtil.loadBitmapScale(context, staticMapUrl, 0, 0);
				if (bitmap == null) {
					bitmap = BitmapCache.getBitmap(R.mipmap.ic_launcher);
				}
				return bitmap;
			}
		}, new Continuation<Bitmap, Object>() {
			@Override
			public Object then(Task<Bitmap> task) throws Exception {
				BaseActivity.fromContext(context).dismissLoading();
				Bitmap bitmap = task.getResult();
				if (bitmap != null) {
					// Saved as a JPEG at quality 100. The chooser opens only if the save succeeds,
					// and a failed save shows nothing.
					if (BitmapUtils.saveJpgBitmap(bitmap, pictureFilePath, 100)) {
						shareLocation(context, pictureFilePath,latlng, name, map, rootView);
					}
				} else {
					ToastManager.showText(context.getString(R.string.login_text_4),false);
				}
				return null;
			}
		});
	}
	private static void shareLocation(final Context context, final String picturePath,
									  final LatLng latLng, final String name,
									  final ArcgisMapView map, final View rootView){
		// The third-person text variant is always used, so the location name appears in every
		// shared body.
		final String text = buildShareText(ShareUtil.PLATFORM_SINA_WEIBO, name);
		// Builds the station link from the coordinates. For longitude 116.4 and latitude 39.9 it
		// appends "lng=116.4&lat=39.9" to SHARE_STATION_URL.
		String url = AppWebUrls.SHARE_STATION_URL + "lng=" + latLng.longitude + "&lat=" + latLng.latitude;
		final SpannableString ssb = new SpannableString(text + url);
		// The link span covers only the characters after the sentence, from text.length() to the
		// end.
		ssb.setSpan(new URLSpan(url), text.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A new ShareUtil is created because this path is static. Its activity comes from the
		// context passed in.
		ShareUtil shareUtil =new ShareUtil(BaseActivity.fromContext(context));
		LinkedList<ShareItem> extraList = new LinkedList<>();
		extraList.add(ShareUtil.LAT_LON_ITEM);
		extraList.add(ShareUtil.MORE_ITEM);
		// The saved map file becomes the thumbnail, and shareWebPage sends it by path because the
		// file exists.
		shareUtil.shareWithPlatformList(url.trim(), name, ssb.toString(), picturePath, extraList, new ShareUtil.ShareItemClickListener<ShareItem>(){

			@Override
			public void itemClicked(ShareItem info) {
				if (info.shareKey.equals(ShareUtil.ACTION_MORE)) {
					// More opens the anchored app chooser next to btnSharePosition. The chosen app
					// receives the sentence plus the link as plain text.
					final SharePopupWindow popupWindow = new SharePopupWindow(context);
					popupWindow.toggle(rootView.findViewById(R.id.btnSharePosition));
					popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							ResolveInfo value = (ResolveInfo) adapterView.getItemAtPosition(i);
							ShareUtil.sendTextIntent(context,ssb.toString(),value);
							popupWindow.dismiss();
						}
					});
				} else if (info.shareKey.equals(ShareUtil.ACTION_LAT_LON)) {
					// Copies the original, unconverted coordinate in the formatted form.
					ClipboardUtil.copy(ShareUtil.formatLatLon(latLng));
					ToastManager.showText(StringFormatUtil.getString(R.string.copy_text_lat_lon), true);
				}
			}

			@Override
			public void onDismiss() {
				// When the chooser closes, an event to hide the long-press view is posted through
				// the map's own queue. This is skipped when no map was given.
				if (map != null) {
					map.post(new Runnable() {
						@Override
						public void run() {
							EventUtil.post(new EventHideMapLongView(map));
						}
					});
				}
			}
		});
	}
	/**
	 * 描述：分享轨迹
	 */
	private void shareTrackAsKml(final Track track, final SegmentedTrackPoints segmentedPoints, final List<TrackPoint> sportKeyPointList)
	{
		// Generates a KML file for the track in the background and sends it over Bluetooth. The
		// loading dialog opens in onPreExecute and closes in onPostExecute.
		ThreadExecuteHelper.execute(new Executable<String>(new TNotifyListener<String>(true) {
			@Override
			public void onError(String ex) {
				super.onError(ex);
				ToastManager.showText(activity.getString(R.string.file_analysis_text_1),false);
			}

			@Override
			public void onPostExecute() {
				super.onPostExecute();
				dismissLoading2();
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				showLoading3(activity.getString(R.string.file_analysis_text_0));
			}
		}) {
			@Override
			public String execute() throws Exception {
				// The file name is the filtered track name plus ".kml" inside the KML export
				// directory.
				String hashMapPath = FilePaths.getKmlExportDir() + "/" + StringUtils.filterIllegalWords(track.name) + ".kml";
                boolean isSuccess = NewKmlUtil.generateNewKml(track, hashMapPath, segmentedPoints, sportKeyPointList, false, true);
				if (isSuccess) {
					File mapFile = new File(hashMapPath);
					// A Bluetooth send that returns false shows a toast. A failed KML generation
					// sends nothing and shows no message here.
					if (!BluetoothUtils.sendFileByBt(activity, mapFile)) {
						ToastManager.showText(activity.getString(R.string.bluetooth_text),false);
					}
				}
				return "";
			}
		});
	}
    /***
     *  描述：分享文本到指定应用
     * @param context 上下文
     * @param picturePath 要分享的文本
     * @param value 目标应用
     */
	public static void sendTextIntent(Context context, String picturePath, ResolveInfo value){

		// Targets one activity directly by package and class name, so no system chooser is shown.
		// Despite its name, picturePath carries the text to send.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, picturePath);
		intent.setClassName(value.activityInfo.packageName,value.activityInfo.name);
		IntentUtil.startActivity(context, intent);
	}

	/**
	 * 描述： 发送文件到指定应用
	 * @param context 上下文
	 * @param file 文件
	 * @param type 文件类型
	 * @param info 目标应用
	 */
	public static void sendFileIntent(Context context, File file, String type , ResolveInfo info){
		// Delegates entirely to FileUtil.sendFile with the chosen app.
		FileUtil.sendFile(context, file, type, info);
	}
	/**
	 * Called off the main thread by shareTrackFile. Returning null or a missing file ends the
	 * share without a message.
	 */
	public interface TrackFileGenerator {
		File generateFile();
	}
	/**
	 * 描述：选择应用后生成文件并以文本文件发送
	 */
	public void shareTrackFile(final TrackFileGenerator generator) {
		// Lists the apps that accept text/plain. show() is called directly here, not posted, so
		// this method must run on the main thread.
		final MoreSharePopup popup = new MoreSharePopup("text/plain");
		popup.show(new ShareUtil.ShareItemClickListener<ResolveInfo>() {
			@Override
			public void itemClicked(final ResolveInfo info) {
				BoltsUtil.excuteInBackground(
						new Runnable() {
							@Override
							public void run() {
								// Runs before the background call and shows the file-generation
								// spinner.
								showLoading3("正在生成文件");
							}
						},
						new Callable<File>() {
							@Override
							public File call() throws Exception {
								return generator.generateFile();
							}
						},
						new Continuation<File, Object>() {
							@Override
							public Object then(Task<File> task) throws Exception {
								// The spinner closes before the result is checked, so a failed
								// generation simply ends the flow.
								dismissLoading2();
								File file = task.getResult();
								if (file != null && file.exists()) {
									// The file goes to the app chosen in the popup, captured from
									// the click.
									FileUtil.sendTextFile(activity, file, info);
								}
								return null;
							}
						});
			}
			@Override
			public void onDismiss() {

			}
		});
	}

	/**
	 * Centered chooser listing the apps that resolve a send intent for the given MIME type. It
	 * starts from an empty list when FileUtil returns null.
	 */
	class MoreSharePopup extends PopupWindow{
		private GridView gridView;
		private  List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();
		private ResolveInfoAdapter resolveAdapter;
		/**内部对话框的事件回调*/
		private ShareItemClickListener<ResolveInfo> itemClickListener;
		public MoreSharePopup(String type){
			super(activity);
			List<ResolveInfo> infos = FileUtil.getSendResolveInfos(activity, type);
			if (infos != null){
				resolveInfos = infos;
			}
			initView();
		}
		/**
		 * Same toggle rule as the other popups, but the window is centered instead of
		 * bottom-anchored.
		 */
		public void show(ShareItemClickListener<ResolveInfo> clickListener) {
			if (!isShowing()) {
				showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				itemClickListener = clickListener;
			} else {
				dismiss();
				itemClickListener = null;
			}
		}
		/**初始化布局*/
		@SuppressLint("InflateParams")
		private void initView() {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.more_share_dialog, null);
			gridView = (GridView) view.findViewById(R.id.share_gridView);
			if (resolveInfos != null){
				resolveAdapter = new ResolveInfoAdapter(activity, resolveInfos);
				gridView.setAdapter(resolveAdapter);
			}
			setupWindow(view);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// The ResolveInfo at the clicked position is handed to the listener before the
					// popup closes.
					if (itemClickListener != null) {
						ResolveInfo value = (ResolveInfo) adapterView.getItemAtPosition(i);
						itemClickListener.itemClicked(value);
					}
					dismiss();
				}
			});
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (itemClickListener != null) {
						itemClickListener.onDismiss();
					}
				}
			});
		}
		/**设置内部Window属性*/
		private void setupWindow(View contentLayout) {
			setContentView(contentLayout);
			// The size comes from two dimension resources, not from the content, so long lists
			// scroll inside the grid.
			setWidth(activity.getResources().getDimensionPixelSize(R.dimen.screen_w_0_9));
			setHeight(activity.getResources().getDimensionPixelSize(R.dimen.screen_h_0_7));
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			// The background drawable is set after update().
			setBackgroundDrawable(new ColorDrawable(0x25FFFFFF));
		}
	}

	/**
	 * List adapter over ResolveInfo entries. It uses a tag-stored holder, so each recycled row
	 * skips the findViewById lookups.
	 */
	class ResolveInfoAdapter extends FlingStopLoadListView.BaseListAdapter{
		private List<ResolveInfo> resolveInfos;
		private LayoutInflater inflater;
		private PackageManager packageManager;

		public ResolveInfoAdapter(Context context,List<ResolveInfo> resolveInfos){
			this.resolveInfos = resolveInfos;
			inflater = LayoutInflater.from(context);
			packageManager = context.getPackageManager();
		}
		@Override
		public int getCount() {
			return resolveInfos.size();
		}

		@Override
		public Object getItem(int i) {
			return resolveInfos.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ResolveInfoAdapter.ResolveInfoViewHolder holder;
			if (view == null){
				holder = new ResolveInfoAdapter.ResolveInfoViewHolder();
				view = inflater.inflate(R.layout.share_item,null);
				holder.labelView = (TextView) view.findViewById(R.id.textView1);
				holder.iconView = (ImageView) view.findViewById(R.id.imageButton1);
				view.setTag(holder);
			}else{
				holder = (ResolveInfoAdapter.ResolveInfoViewHolder) view.getTag();
			}
			// The label and icon are loaded from the PackageManager every time a row is bound.
			// Nothing is cached between binds.
			holder.labelView.setText(resolveInfos.get(i).loadLabel(packageManager));
			holder.iconView.setImageDrawable(resolveInfos.get(i).loadIcon(packageManager));
			return view;
		}
		/**
		 * Holds the two child views of one share_item row, stored in the row's tag.
		 */
		final class ResolveInfoViewHolder{
			public TextView labelView;
			public ImageView iconView;
		}
	}
}
