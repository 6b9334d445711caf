package com.pelbevik.evrorel.tools.ui.activity.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.tools.config.UrlConfig;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.share.SharePopupWindow;
import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedList;

/**
 * 商城新闻使用的webView
 */
public class ShopNewsWebviewActivity extends TemplateActivity {

    public static String EXTRA_WEB_URL = "EXTRE_WEB_URL_STRING";
    public static String EXTRA_TITLE = "EXTRE_TITLE_STRING";
    public static String EXTRA_BACK_TO_MAIN_ACTIVITY = "EXTRE_BACK_TO_MAIN_ACTIVITY";
    public static String EXTRA_IS_CACHE_MODE = "EXTRE_IS_CACHE_MODE";
    public static String EXTRA_SHARE_TEXT = "EXTRE_SHARE_TEXT";

    /**
     * Uses cache-first loading and no custom share text, and does not return to the main activity.
     */
    public static void start(Context context, String url, String title){
        start(context, url, title, true);
    }

    /**
     * Passes a null share text, so start leaves out the EXTRA_SHARE_TEXT extra and getShareText
     * builds its default message.
     */
    public static void start(Context context, String url, String title, boolean isCache){
        start(context, url, title, null, isCache, false);
    }

    /**
     * The share text extra is written only when it is non-empty; otherwise the receiving activity
     * reads null for it.
     */
    public static void start(Context context, String url, String title, String shareText, boolean isCache, boolean backToMainActivity){
        Intent intent = new Intent();
        intent.setClass(context, ShopNewsWebviewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!TextUtils.isEmpty(shareText)){
            intent.putExtra(EXTRA_SHARE_TEXT, shareText);
        }
        intent.putExtra(EXTRA_IS_CACHE_MODE, isCache);
        intent.putExtra(EXTRA_BACK_TO_MAIN_ACTIVITY, backToMainActivity);
        IntentUtil.startActivity(context, intent);
    }

    private WebView webView;
    private WebSettings webSettings;

    private String url = "";
    /**
     * The normalized URL as first loaded, kept as the share fallback when the WebView has no
     * current URL yet.
     */
    private String originalUrl = "";
    /**
     * Starts as the intent title and is then replaced by each title the page reports.
     */
    private String title = "";
    private String shareText = "";

    private boolean showTitle = true;

    //cacheMode为true时优先使用缓存加载
    private boolean cacheMode = false;

    private RelativeLayout notFoundLayout;//未发现Web Page 发现布局
    private TextView loadFailText;//加载失败提示
    private TextView reloadView;//重新加载View

    private ShareUtil shareUtil;

    /** 初始化WebView */
    @SuppressWarnings({ "unused", "deprecation" })
    private void initWebView() {
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        //获取WebSettings对象
        webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView可触摸放大缩小
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 开启插件支持
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient(){
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Keeps the page title in the field so the share dialog uses it, and updates the title
            // bar on the UI thread because this callback may come from another thread.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                ShopNewsWebviewActivity.this.title = title;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleBar.setTitle(ShopNewsWebviewActivity.this.title);
                    }
                });
            }
        });

        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //Cache模式
        if(cacheMode){
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 缓存模式
        }else{
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Turns off any hardware or software layer on the view each time a page begins to
            // load.
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.setLayerType(View.LAYER_TYPE_NONE, null);


            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

        });

    }

    private void findViews(){
        webView = (WebView) findViewById(R.id.webView);
        // This setting stays in force only until initWebView replaces the cache mode with one
        // based on the intent flag.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        notFoundLayout = (RelativeLayout) findViewById(R.id.rlWebNotFound);
        loadFailText = (TextView) findViewById(R.id.tvWebLoadFail);
        reloadView = (TextView) findViewById(R.id.tvWebReload);
    }

    /**
     * Does nothing when the URL is null or empty, which covers the early return in onCreate where
     * no URL was given.
     */
    private void loadWebUrl(){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    /** 显示 webPage 找不到页面 */
    private void showNotFoundPage(){
        webView.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.VISIBLE);
        loadFailText.setEnabled(false);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断网络是否可用
                if(NetworkUtil.isNetworkUseable()){
                    // The panel fades out through the animation and is hidden at its end, while
                    // the WebView is made visible and the load starts at once.
                    Animation animationHide = AnimationUtils.loadAnimation(ShopNewsWebviewActivity.this, R.anim.track_out);
                    animationHide.setInterpolator(new AccelerateInterpolator());
                    animationHide.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            notFoundLayout.setVisibility(View.GONE);
                        }
                    });
                    notFoundLayout.startAnimation(animationHide);
                    webView.setVisibility(View.VISIBLE);
                    loadWebUrl();
                }
            }
        });
    }

    /** 显示 webPage 加载失败 */
    private void showLoadFailPage(){
        webView.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        loadFailText.setText(R.string.web_load_fail_tip);
        loadFailText.setEnabled(true);
        loadFailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                //判断网络是否可用
                if(NetworkUtil.isNetworkUseable() && !TextUtils.isEmpty(url)){
                    Animation animationHide = AnimationUtils.loadAnimation(ShopNewsWebviewActivity.this, R.anim.track_out);
                    animationHide.setInterpolator(new AccelerateInterpolator());
                    animationHide.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            notFoundLayout.setVisibility(View.GONE);
                        }
                    });
                    notFoundLayout.startAnimation(animationHide);
                    webView.setVisibility(View.VISIBLE);
                    loadWebUrl();
                }else{
                    showToastInfo("链接为空",false);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_common_webview_shopnews);
        findViews();
        // The rest of setup depends on having a URL, so an empty one stops here after showing the
        // failure panel, and the WebView is never configured.
        url = getIntentString(EXTRA_WEB_URL, null);
        if(TextUtils.isEmpty(url)){
            showToastInfo("链接为空", false);
            showLoadFailPage();
            initTitleBar();
            return;
        }
        if (!url.contains("://") && !url.contains(UrlConfig.LOCAL_URL_FLAG)) {
            url = "https://" + url;
        }
        originalUrl = url;

        // The share button is only added for web URLs. It reads title and shareText when tapped,
        // so it sees the values set below and any later page title.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            titleBar.addRightIcon(R.mipmap.title_share, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    shareUtil = new ShareUtil(ShopNewsWebviewActivity.this);
                    LinkedList<ShareItem> initShareItems = new LinkedList<>();
                    initShareItems.add(ShareUtil.MORE_ITEM);
                    shareUtil.shareWithPlatformList(getShareUrl(), title, getShareText(), "http://www.share.example/share_image/app-logo.png", initShareItems, new ShareUtil.ShareItemClickListener<ShareItem>() {

                        @Override
                        public void itemClicked(ShareItem item) {
                            // Only the "More" entry opens the system app picker. The chosen app
                            // then gets the share text through an intent, and the popup closes
                            // after one pick.
                            if ("More".equals(item.shareKey)) {
                                final SharePopupWindow w = new SharePopupWindow(ShopNewsWebviewActivity.this);
                                w.toggle(titleBar);
                                w.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                                        ResolveInfo resolveInfo = (ResolveInfo) arg0.getItemAtPosition(pos);
                                        ShareUtil.sendTextIntent(mActivity, getShareText(), resolveInfo);
                                        w.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }

                    });
                }
            });
        }
        title = getIntentString(EXTRA_TITLE, null);
        shareText = getIntentString(EXTRA_SHARE_TEXT, null);
        // The title bar is hidden when the passed title equals the o_mills_authorization string
        // resource. A null title is not equal to it, so the bar is shown.
        showTitle = !getString(R.string.o_mills_authorization).equals(title);
        cacheMode = getIntentBoolean(EXTRA_IS_CACHE_MODE, false);
        if (showTitle) {
            initTitleBar();
        } else {
            titleBar.setVisibility(View.GONE);
        }
        initWebView();
        // URLs holding the local marker load even without a network. Any other URL shows the
        // not-found panel while offline.
        if(NetworkUtil.isNetworkUseable() || url.contains(UrlConfig.LOCAL_URL_FLAG)){//有网络,就显示网页
            showWebPage();
        }else{//无网络,就显示页面找不到的界面
            showNotFoundPage();
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When isHaveSmartBar returns true, the menu is cleared and not shown at all.
        if (MeizuUtil.isHaveSmartBar()) {
            menu.clear();
            return false;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown so the WebView's resources are freed with the
        // activity.
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    /*
     * title: showWebPage
     * description: 显示WebPage
     */
    private void showWebPage(){
        notFoundLayout.setVisibility(View.GONE);
        loadWebUrl();
    }

    /**
     * Falls back to a sentence with the app name in # marks followed by the current share URL, so
     * it reflects the page being viewed at tap time.
     */
    private String getShareText(){
        if(TextUtils.isEmpty(shareText)){
            String partnerName = "#"+ContextHolder.getContext().getString(R.string.app_names)+"#";
            return "我通过" + partnerName + "分享一个链接，快来看看吧：" + getShareUrl();
        }else{
            return shareText;
        }
    }

    /**
     * Prefers the page the WebView is showing now, so a link followed inside the page is what gets
     * shared.
     */
    private String getShareUrl(){
        String shareUrl = webView.getUrl();
        if (TextUtils.isEmpty(shareUrl)) {//如果没有返回值稳当原来的url
            shareUrl = originalUrl;
        } else {
            if (shareUrl.contains("userId") && shareUrl.contains("?")) {//屏蔽userId
                String substring = shareUrl.substring(shareUrl.indexOf("?") + 1);
                String[] str = substring.split("&");
                String valueStr = "";
                for (String s : str) {
                    if (s.contains("userId")) {
                        valueStr = s;
                    }
                }
                shareUrl = shareUrl.replace(valueStr, "");
            }
        }
        return shareUrl;
    }

    /**
     * Also called on the empty-URL path, where title is still empty, so only the back button is
     * added there.
     */
    protected void initTitleBar() {
        if(!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }

        titleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
