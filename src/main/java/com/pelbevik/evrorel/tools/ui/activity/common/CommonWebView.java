/*
 * Extends AdvancedWebView with fixed settings, a title stack, URL rewriting and download
 * interception. Each received page title is pushed onto titleHistory; getTitle reads the top and
 * goBack pops it, so titles follow back navigation. setUrl prepares webUrl, and loadCurrentUrl
 * prefers the view's current URL, applies DecimalFormatUtil formatting and parameters unless
 * URL_MARKER is present, then either loads the URL or shows a download confirmation.
 * parseMofangToken stores a token and uuid in static BusinessConst fields, posts an event and
 * reports to the registered WebViewCallback. A JsBridge is exposed to page script under the name
 * "android".
 */
package com.pelbevik.evrorel.tools.ui.activity.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventMofangAuthResult;
import com.pelbevik.evrorel.tools.config.UrlConfig;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.utils.AppInfoUtil;
import com.pelbevik.evrorel.tools.utils.DecimalFormatUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ThreadUtil;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

public class CommonWebView extends AdvancedWebView {
	private ScrollListener scrollListener;
	/**
	 * Latest title from onReceivedTitle; getTitle reads titleHistory instead.
	 */
	String title = "";
	String webUrl;

	private WebSettings settings;
	/**
	 * URL exactly as given to setUrl, before any rewriting; getShareUrl falls back to it.
	 */
	private String rawUrl = "";
	private boolean openHardware = false;
	WebViewCallback callback;
	/**
	 * One entry per received title, pushed in onReceivedTitle and popped in goBack.
	 */
	List<String> titleHistory = new ArrayList<>();

	public CommonWebView(Context context) {
		super(context);
		initSettings();
	}

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSettings();
	}

	@SuppressWarnings("deprecation") private void initSettings() {
		// Fully transparent background.
		setBackgroundColor(Color.argb(0, 0, 0, 0));

		settings = getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultTextEncodingName("UTF-8");

		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// Appends "-trailappOA-" plus the app version name to the default user agent.
		settings.setUserAgentString(settings.getUserAgentString() + "-trailappOA"+"-"+ AppInfoUtil.getVersionName(getContext()));
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setGeolocationEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setWebChromeClient(new WebChromeClient() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB) public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Once loading reports 100 percent, the view's layer type is reset to none.
				if (newProgress >= 100) {
					view.setLayerType(View.LAYER_TYPE_NONE, null);
				}
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				CommonWebView.this.title = title;
				titleHistory.add(title);
				if (callback != null) {
					callback.onTitleReceived(CommonWebView.this.title);
				}
			}

			public void onHideCustomView() {
				Log.e("CommonWebView", "onHideCustomView");
				super.onHideCustomView();
			}

			public void onShowCustomView(View view, CustomViewCallback callback) {
				Log.e("CommonWebView", "onShowCustomView");
				super.onShowCustomView(view, callback);
			}

			@Override public View getVideoLoadingProgressView() {
				Log.e("CommonWebView", "getVideoLoadingProgressView");
				return super.getVideoLoadingProgressView();
			}

		});
		setWebViewClient(new WebViewClientImpl(this));
		addJsInterface();
	}

	@Override public String getTitle() {
		// Returns the most recent title still on the stack, or an empty string before any title
		// has arrived.
		if (titleHistory.size() > 0) {
			return titleHistory.get(titleHistory.size() - 1);
		} else {
			return "";
		}
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		if(scrollListener != null){
			scrollListener.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY);
		}
	}

	@Override
	public void goBack() {
		// Drops the current page's title first, so getTitle afterwards returns the previous page's
		// title.
		if (titleHistory.size() > 0) titleHistory.remove(titleHistory.size() - 1);
		super.goBack();
	}

	private void addJsInterface() {
		addJavascriptInterface(new JsBridge(this), "android");
	}

	public void loadPage(String url) {
		runOnMainThread(new LoadUrlRunnable(this, url));
	}

	public void setOpenHARDWARE(boolean openHARDWARE) {
		openHardware = openHARDWARE;
	}

	private void runOnMainThread(Runnable runnable) {
		// Runs the task inline when already on the main looper's thread; otherwise posts it
		// through ThreadUtil.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			ThreadUtil.postOnMainThread(runnable);
		}
	}

	/**
	 * Example: for "x?openapi_token=abc&uuid=xyz", pos points at "openapi_token=" (14 characters),
	 * so the token is "abc" and the uuid is everything after "&uuid=" (6 characters), here "xyz".
	 * Without "&uuid=", "&user_id=" (9 characters) is used instead. If neither separator follows
	 * the token, nothing is stored and no event is posted, but onAuthComplete still fires.
	 */
	final void parseMofangToken(String message) {
		int pos = message.indexOf("openapi_token=");
		if (pos >= 0) {
			int pos1 = message.indexOf("&uuid=", pos);
			int uuidPos = 6;
			if (pos1 == -1) {
				pos1 = message.indexOf("&user_id=", pos);
				uuidPos = 9;
			}
			if (pos1 > 0) {
				BusinessConst.mofangOpenApiToken = message.substring(pos + 14, pos1);
				BusinessConst.mofangUuid = message.substring(pos1 + uuidPos);
				EventMofangAuthResult event = new EventMofangAuthResult(EventMofangAuthResult.EventType.getApiToken);
				event.apiToken = BusinessConst.mofangOpenApiToken;
				event.uuid = BusinessConst.mofangUuid;
				EventUtil.post(event);
			}
		}
		if (callback != null) {
			callback.onAuthComplete();
		}
	}

	/**
	 * Matches by substring on any of three fragments, so any URL that contains one anywhere counts
	 * as a download.
	 */
	final boolean isDownloadUrl(String url) {
		if (url.contains("files.trailapp.example/f/dn1") || url.contains("downParams=") ||url.contains("16400/FileSvr/f/dn1")) {
			return true;
		}
		return false;
	}

	public void showDownloadDialog(final String url) {
		final Activity activity = getActivity();
		// Without an activity no dialog is shown and the URL is neither loaded nor downloaded.
		if(activity != null){
			DialogUtil.showConfirmDialog(activity, R.string.file_download, R.string.will_download_file_go_on, R.string.continue1, R.string.cancel, new DownloadConfirmAction(this, activity, url));
		}
	}

	public void setCallback(WebViewCallback callback) {
		this.callback = callback;
	}

	/**
	 * Acts only when webUrl is set and still lacks URL_MARKER. It formats webUrl without appending
	 * parameters, and then loadCurrentUrl does the rest.
	 */
	public void fixUrlAndLoad() {
		if (!TextUtils.isEmpty(webUrl) && !webUrl.contains(UrlConfig.URL_MARKER)) {
			webUrl = DecimalFormatUtil.formatUrl(webUrl);
			loadCurrentUrl();
		}
	}
	public void loadCurrentUrl() {
		String loadUrl = getUrl();
		// Before any page has loaded, getUrl is empty and webUrl from setUrl is used instead.
		if (TextUtils.isEmpty(loadUrl)) {
			loadUrl = webUrl;
		}
		if (!loadUrl.contains(UrlConfig.URL_MARKER)) {
			loadUrl = DecimalFormatUtil.formatUrl(loadUrl);
			loadUrl = DecimalFormatUtil.appendUrlParams(loadUrl);
		}
		if (isDownloadUrl(loadUrl)) {
			showDownloadDialog(loadUrl);
		} else {
			loadUrl(loadUrl);
		}
	}

	/**
	 * A URL that already contains URL_MARKER is kept unchanged; any other URL is formatted and
	 * then given the extra parameters.
	 */
	public void setUrl(String url) {
		this.rawUrl = url;
		if (!url.contains(UrlConfig.URL_MARKER)) {
			webUrl = DecimalFormatUtil.formatUrl(url);
			webUrl = DecimalFormatUtil.appendUrlParams(webUrl);
		} else {
			webUrl = url;
		}
	}

	public String getWebUrl() {
		return webUrl;
	}

	/**
	 * Example: for a current URL ending in "?a=1&userId=7&b=2", the parameters are split on "&",
	 * "userId=7" is the last one containing "userId", and replacing it yields "?a=1&&b=2". Every
	 * occurrence of that text is removed, and with no "?" the whole URL is split.
	 */
	public String getShareUrl(){
		String url = this.getUrl();
		if(TextUtils.isEmpty(url)){
			return rawUrl;
		}
		if (url.contains("userId")) {
			String[] params = url.substring(url.indexOf("?") + 1).split("&");
			// the last query parameter that carries the user id is stripped from the shared url
			String userIdParam = "";
			for (String param : params) {
				if (param.contains("userId")) {
					userIdParam = param;
				}
			}
			url = url.replace(userIdParam, "");
		}
		return url;
	}

	/**
	 * Receives the four values from onScrollChanged in the same order: new x, new y, old x, old y.
	 */
	public interface ScrollListener{
		void onScrolled(int l , int t , int o , int u);
	}

	public void setWebViewOnScrollChangedListener(ScrollListener l){
		this.scrollListener = l;
	}

	/**
	 * Host hooks; the code here calls onTitleReceived after each received title and onAuthComplete
	 * at the end of every parseMofangToken call.
	 */
	public interface WebViewCallback {
		void onPageStart();

		void showLoading(String msg);

		void dismissLoading();

		void hideTitleBar();

		void onAuthComplete();

		void onClose();

		void onTitleReceived(String title);
	}

	public interface JsCallback {
		@JavascriptInterface void showTitleBar(String title);

		@JavascriptInterface void hideTitleBar();

		@JavascriptInterface void needLogin();

		@JavascriptInterface void onFinish();
	}



}
