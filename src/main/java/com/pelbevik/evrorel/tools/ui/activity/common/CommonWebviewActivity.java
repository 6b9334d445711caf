/*
 * Hosts a TitleWebView for a URL taken from an intent extra or from a custom-scheme data URI. Its
 * static start and launch helpers build that intent, and most of them send Youzan pages to
 * YouZanWebviewActivity instead. getUrlFromIntent resolves the URL in onCreate and onNewIntent; it
 * may finish the activity, or hand the link to a native page or another app, and then return null
 * so no page is loaded. finish and onBackPressed honor two extras: return to MainActivity, or
 * report EXTRA_SUBMIT_SUCCESS to the caller. EventBus events deliver the page's file-chooser
 * callback, which onActivityResult completes, and they change or reload the page after payment and
 * withdrawal events.
 */
package com.pelbevik.evrorel.tools.ui.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.WindowManager;

import com.pelbevik.evrorel.domain.events.EventWechatPay;
import com.pelbevik.evrorel.domain.events.EventWithdrawsCashSuccess;
import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MediaDataUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.youzan.androidsdk.tool.WebUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWebviewActivity extends BaseActivity {
    /**
     * WEB地址
     */
    public static String EXTRA_WEB_URL = "EXTRE_WEB_URL_STRING";
    public static String EXTRA_TITLE = "EXTRE_TITLE_STRING";
    /**
     * 是否缓存模式
     */
    public static String EXTRA_IS_CACHE_MODE = "EXTRE_IS_CACHE_MODE";
    /**
     * 返回关闭当前页面，退回到MainActivity界面
     */
    public static String EXTRA_BACK_TO_MAIN_ACTIVITY = "EXTRE_BACK_TO_MAIN_ACTIVITY";
    /**
     * 返回关闭当前页面，退回到上一个页面
     */
    public static String EXTRA_BACK_TO_TOP_STAGE = "EXTRE_BACK_TO_TOP_STAGE";

    /**
     * Result extra set by finish: 1 when the current URL contains applyInsuranceSuccess=YES,
     * otherwise 0.
     */
    public static String EXTRA_SUBMIT_SUCCESS = "EXTRE_SUBMIT_SUCCESS";
    public static String EXTRA_SHARE_TEXT = "EXTRE_SHARE_TEXT";
    /**
     * Read with a default of true, so sharing stays on unless the extra is explicitly false.
     */
    public static String EXTRA_IS_SHOW_SHARE = "EXTRE_IS_SHOW_SHARE";
    /**
     * Put only when the team id is positive, and read back with a default of 0.
     */
    public static String EXTRA_TEAM_ID = "EXTRE_TEAM_ID";
    private TitleWebView webView;

    /**
     * Defaults to cache mode on, with no share text and no return to MainActivity.
     */
    public static void start(Context context, String url, String title) {
        start(context, url, title, true);
    }


    @Override
    public void finish() {
        // The empty catch swallows any exception so super.finish always runs. For example, webView
        // is still null when onCreate returned before loading a page, and the getUrl call then
        // throws.
        try {
            if (getIntentBoolean(EXTRA_BACK_TO_MAIN_ACTIVITY, false)) {//返回关闭当前页面，退回到MainActivity界面
                MainActivity.launchMain(this);
            } else if (getIntentBoolean(EXTRA_BACK_TO_TOP_STAGE, false)) {//返回关闭当前页面，退回到上一个页面
                // Plain substring test on the page currently shown. Both branches return RESULT_OK
                // and differ only in the extra. Without either flag, no result is set at all.
                if (webView.getUrl().contains("applyInsuranceSuccess=YES")) {

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SUBMIT_SUCCESS, 1);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SUBMIT_SUCCESS, 0);
                    setResult(RESULT_OK, intent);
                }
            }
        } catch (Exception e) {
        }
        super.finish();
    }

    /**
     * 网页文件选择请求的回调
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * 把选择的图片回传给网页的文件选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive only when a file-chooser callback is pending from onEvent. Request codes
        // other than the photo pick leave that callback pending.
        if (filePathCallback == null)
            return;
        if (requestCode == TitleWebView.REQUEST_CODE_PHOTO_PICK) {//选择图片
            Uri uri = null;
            // A cancelled pick, or one with no data, leaves uri null, and null is then passed to
            // the page.
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }
            LogUtil.e("Uri:" + uri);
            if (uri != null) {
                String filePath = MediaDataUtil.INSTANCE.getPathFromUri(this, uri);
                LogUtil.e("Uri:" + filePath);
                if (TextUtils.isEmpty(filePath)) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                }
                uri = Uri.fromFile(new File(filePath));
                LogUtil.e("Uri:" + uri);
            }
            filePathCallback.onReceiveValue(uri);
            // Cleared after delivery so each callback is answered exactly once.
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With either return flag set, back skips the web history and goes straight to finish,
        // which performs the return handling.
        if (getIntentBoolean(EXTRA_BACK_TO_MAIN_ACTIVITY, false) || getIntentBoolean(EXTRA_BACK_TO_TOP_STAGE, false)) {
            finish();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            // The title is refreshed from the web view after it has navigated.
            webView.goBackOrClose();
            setTitle(webView.getTitle());
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        UserAPI.checkUpdateByWhiteList();
        String url = getUrlFromIntent(getIntent());
        // Every null or empty result from getUrlFromIntent follows a call to finish. In that case
        // no layout is set and webView stays null, which the null checks in onPause, onResume,
        // onDestroy and onBackPressed allow for.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setContentView(R.layout.activity_common_webview);
        webView = (TitleWebView) getViewById(R.id.webView);
        // Missing extras fall back to an empty title, empty share text, sharing shown and team id
        // 0.
        TitleWebView.PageInfo2 pi = new TitleWebView.PageInfo2(url, getIntentString(EXTRA_TITLE, ""), getIntentString(EXTRA_SHARE_TEXT, ""), getIntentBoolean(EXTRA_IS_SHOW_SHARE,true),getIntentLong(EXTRA_TEAM_ID,0));
        webView.setUrl(pi);

        // When the web view has no history left, this is treated as a back press, which can close
        // the activity.
        webView.setPageListener(new TitleWebView.PageNavListener() {

            @Override
            public void onNoHistory() {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (MeizuUtil.isHaveSmartBar()) {
            menu.clear();
            return false;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.release();
        }
    }


    /**
     * 接收网页文件选择请求的回调
     */
    @Subscribe
    public void onEvent(ValueCallback<Uri> filePathCallback) {
        // Kept for the next onActivityResult. A newer callback replaces a still-pending one
        // without answering it.
        this.filePathCallback = filePathCallback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWechatPay pay) {
        // Result code -2 leaves the page as it is; any other code navigates to the event's URL.
        if (pay.getResultCode() != -2) {
            webView.setCurrentUrl(pay.getUrl());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() keeps returning the original intent unless replaced here, and the extras
        // read below come from the activity's intent.
        setIntent(intent);
        String url = getUrlFromIntent(intent);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Youzan pages open in their own activity, and this one closes.
        if (WebUtil.isYouzanPage(url)) {
            YouZanWebviewActivity.launch(this, url, "");
            finish();
        } else {
            // Other URLs are loaded into the existing web view, using the new intent's extras.
            webView.setUrl(new TitleWebView.PageInfo2(url, getIntentString(EXTRA_TITLE, ""), getIntentString(EXTRA_SHARE_TEXT, ""), getIntentBoolean(EXTRA_IS_SHOW_SHARE,true),getIntentLong(EXTRA_TEAM_ID,0)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeWebView();
        }
    }


    public static void launch(Context context, String url, String title) {
        start(context, url, title);
    }

    public static void launch(Context context, String url, String title, boolean isCacheMode) {
        start(context, url, title, isCacheMode);
    }

    /**
     * Passes no share text.
     */
    public static void launch(Context context, String url, String title, boolean isCacheMode, boolean backToMainActivity) {
        start(context, url, title, null, isCacheMode, backToMainActivity);
    }

    /**
     * 打开网页，关闭时把是否提交成功（EXTRA_SUBMIT_SUCCESS）回传给上一个页面
     */
    public static void startForResult(Activity activity, String url, String title, boolean backToTopStage, int requestCode) {
        // Sets neither cache mode nor return-to-main. Unlike start, it does not redirect Youzan
        // pages.
        Intent intent = new Intent(activity, CommonWebviewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BACK_TO_TOP_STAGE, backToTopStage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Delegates with no share text and no return to MainActivity.
     */
    public static void start(Context context, String url, String title, boolean isCacheMode) {
        start(context, url, title, null, isCacheMode, false);
    }

    /**
     * Same as the full overload, with no return to MainActivity.
     */
    public static void start(Context context, String url, String title, String shareText, boolean isCacheMode) {
        start(context, url, title, shareText, isCacheMode, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWithdrawsCashSuccess pay) {
        // Runs on the main thread because of the subscription's thread mode.
        webView.reload();
    }


    /**
     * The title is put only when it is non-null and the share text only when it is non-empty.
     * Otherwise onCreate falls back to "" for both.
     */
    public static void start(Context context, String url, String title, String shareText, boolean isCacheMode, boolean backToMainActivity) {
        if (WebUtil.isYouzanPage(url)) {
            YouZanWebviewActivity.launch(context, url, title);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, CommonWebviewActivity.class);
            intent.putExtra(EXTRA_WEB_URL, url);
            if (title != null) {
                intent.putExtra(EXTRA_TITLE, title);
            }
            if (!TextUtils.isEmpty(shareText)) {
                intent.putExtra(EXTRA_SHARE_TEXT, shareText);
            }
            intent.putExtra(EXTRA_IS_CACHE_MODE, isCacheMode);
            intent.putExtra(EXTRA_BACK_TO_MAIN_ACTIVITY, backToMainActivity);
            IntentUtil.startActivity(context, intent);
        }
    }
    /**
     * Also carries share visibility and team id. A team id of 0 or below is not put, so it reads
     * back as 0.
     */
    public static void start(Context context, String url, String title, String shareText,long teamId, boolean isCacheMode, boolean backToMainActivity,boolean isShowShare) {
        if (WebUtil.isYouzanPage(url)) {
            YouZanWebviewActivity.launch(context, url, title);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, CommonWebviewActivity.class);
            intent.putExtra(EXTRA_IS_SHOW_SHARE, isShowShare);
            if (teamId>0){
                intent.putExtra(EXTRA_TEAM_ID, teamId);
            }
            intent.putExtra(EXTRA_WEB_URL, url);
            intent.putExtra(EXTRA_TITLE, title);
            if (!TextUtils.isEmpty(shareText)) {
                intent.putExtra(EXTRA_SHARE_TEXT, shareText);
            }
            intent.putExtra(EXTRA_IS_CACHE_MODE, isCacheMode);
            intent.putExtra(EXTRA_BACK_TO_MAIN_ACTIVITY, backToMainActivity);
            IntentUtil.startActivity(context, intent);
        }
    }


    /**
     * 判断打开的h5地址是否需要跳转到原生界面
     */
    private String getUrlFromIntent(Intent intent) {
        String scheme = intent.getScheme();
        String url = null;
        String strUrl = intent.getDataString();
        // A scheme containing closepage closes the page at once and loads nothing.
        if ( (scheme != null && scheme.toLowerCase().contains("outdoorsassistant.closepage"))) {
            finish();
            return null;
        }else if (scheme != null && scheme.toLowerCase().contains("outdoorsassistant.webviewbrowser")) {//兼容分享数据链接
            if (strUrl != null && strUrl.contains("url=")) {
                // Takes everything after the first "url=" verbatim, including later parameters.
                // For data ending in "?url=X&y=1", the result is "X&y=1".
                int rIndex = strUrl.indexOf("url=") + 4;
                url = strUrl.substring(rIndex);
            }
        } else  {
            url = getIntentString(EXTRA_WEB_URL, null);
            if (!TextUtils.isEmpty(url)) {
                // An extra URL that names this activity is moved into the intent data, and the
                // extra is removed. The extra is read again after initEvrorelQuery runs.
                if (url.contains("CommonWebviewActivity")) {
                    intent.setData(Uri.parse(url));
                    intent.removeExtra(EXTRA_WEB_URL);
                    initEvrorelQuery();
                    url = getIntentString(EXTRA_WEB_URL, null);
                }
                // Each ⪫ character is replaced by the four characters &lat.
                if (url.contains("⪫")) {
                    url = url.replace("⪫", "&lat");
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            finish();//打开URL地址失败，关闭WEB界面
            return null;
        } else {
            // Links in the app's own bulu scheme, other than those naming this activity, open
            // through an ACTION_VIEW intent. This page then closes, and control reaches the final
            // return of null.
            if (url != null && url.toLowerCase().contains("bulu://com.pelbevik.evrorel.tools") && !url.contains("CommonWebviewActivity")) {
                //如果是手机客户端上的scheme，直接跳转到本地的
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentUtil.startActivity(this, intent2);
                finish();
            } else {
                String encodeUrl = url;
                try {
                    encodeUrl = URLEncoder.encode(url, "UTF-8");
                    encodeUrl = URLDecoder.decode(encodeUrl, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When openNativePage handles the URL, the browser closes and null is returned.
                if (TitleWebView.openNativePage(this, encodeUrl)) {//关闭浏览器
                    finish();
                } else {
                    try {
                        // "://" encodes to "%3A%2F%2F". A URL containing that sequence returns
                        // encodeUrl; any other URL is returned unchanged.
                        String str = URLEncoder.encode("://", "utf-8");
                        if (url.contains(str)) {//URL使用默认的编码方式
                            return encodeUrl;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return url;
                }
            }
        }
        // Reached only after the native-scheme branch or the native-page branch has called finish.
        return null;
    }


}
