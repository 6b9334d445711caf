/*
 * Shows a scanned link in an in-app WebView under a title bar whose overflow menu opens the link
 * in another app, copies it, or asks the host to scan again. The URL comes from the fragment
 * arguments and is loaded as soon as the views are built. After every finished or failed page
 * load, a background request fetches the link's HTTP status and a toast gives a hint based on it.
 * The page title, once received, replaces the title bar text. The WebView is created in
 * onCreateView and destroyed in onDestroy.
 */
package com.pelbevik.evrorel.tools.qrcode.activity;

import app.toast.ToastManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow.ItemSelectedListener;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.HttpUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.Callable;

/**
 * 用WebView显示扫描结果的链接。
 * 在onDestroy()中调用webView.destroy();
 **/
public class ScanResultFragment extends BaseFragment {

    private TitleBar titleBar;
    private WebView webView;
    private WebSettings webSettings;
    private TitlePopupWindow titleMenu;
    private String scanResultUrl;
    /**
     * Set by the host through setReScanListener; while it is null, the rescan menu item does
     * nothing.
     */
    private QrCodeUtil.OnReScanListener reScanListener;
    /**
     * 标题栏菜单的点击监听
     */
    private ItemSelectedListener menuClickListener = new ItemSelectedListener() {

        @Override
        public void onItemSelected(TitleMenuItem clickItem, int position) {
            switch (position) {
                case 0:
                    if (!TextUtils.isEmpty(scanResultUrl)) {

                        Intent intent = new Intent();
                        // 用其他应用打开扫描到的链接
                        intent.setAction(Intent.ACTION_VIEW);
                        // Any exception thrown while starting the activity is caught below and
                        // shown as "no app can open".
                        intent.setData(Uri.parse(scanResultUrl));
                        try {
                            IntentUtil.startActivity(getActivity(), intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastManager.showText("无应用可打开", false);
                        }
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(scanResultUrl)) {
                        ClipboardUtil.copy(scanResultUrl);
                        ToastManager.showText(getString(R.string.copy_text_title), true);
                    } else {
                        // An empty or null URL is reported as nothing to copy rather than copying
                        // an empty string.
                        ToastManager.showText(getString(R.string.copy_no_text_title), true);
                    }
                    break;
                case 2:
                    if (reScanListener != null) {
                        reScanListener.onReScan();
                    }
                    break;
            }
        }
    };

    /**
     * Must run before the title bar's more icon is clicked, because that click calls
     * titleMenu.show; initViews builds it right after adding the icon.
     */
    private void initMenu() {
        titleMenu = new TitlePopupWindow(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        titleMenu.setOnItemSelectedListener(menuClickListener);
        titleMenu.setMaxLineText(getResources().getString(R.string.open_scan));
        titleMenu.addItem(new TitleMenuItem(0, getActivity(),
                getResources().getString(R.string.open_scan)));
        titleMenu.addItem(new TitleMenuItem(1, getActivity(),
                getResources().getString(R.string.copy_scan)));
        titleMenu.addItem(new TitleMenuItem(2, getActivity(),
                getResources().getString(R.string.re_scan)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_result, container, false);
        initViews(view);
        // Precondition: the arguments hold "SCAN_RESULT_URL". initViews runs first because loadUrl
        // needs the webView it creates.
        scanResultUrl = getArguments().getString("SCAN_RESULT_URL");
        webView.loadUrl(scanResultUrl);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; this depends on onCreateView having assigned webView.
        webView.destroy();
    }

    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.scanqr_webview);
        // A fully transparent background lets the fragment layout show through until the page
        // paints.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webSettings = webView.getSettings();

        // 设置js可以用
        webSettings.setJavaScriptEnabled(true);
        //设置缓存
        webSettings.setDomStorageEnabled(true);
        // DOM storage and app cache are turned on, but the LOAD_NO_CACHE mode set below still
        // makes each page load come from the network.
        webSettings.setAppCacheEnabled(true);

        // 适应屏幕,内容将自动缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 是否可以让我们从页面中打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否可以访问本地文件
        webSettings.setAllowFileAccess(false);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 是否支持放大和缩小的控件显示
        webSettings.setBuiltInZoomControls(true);

        // 设置字符集
        webSettings.setDefaultTextEncodingName("UTF-8");

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 开启插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 设置文本大小为正常
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        //在UserAgent后追加应用标记和版本号
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "-2buluOA-" + AppUtil.getVerCode());

        /** 设置WebViewClient与WebChromeClient */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Every finished load, including pages reached from links inside the first one,
                // starts a new status check and shows another toast.
                checkUrl(s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // In this callback the last string is the failing URL, so the status check targets
                // the address that failed.
                checkUrl(s1);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, final String s) {
                super.onReceivedTitle(webView, s);
                // Posting to the title bar queues the title change on that view's message queue,
                // which is the view's UI thread.
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        titleBar.setTitle(s);
                    }
                });
            }
        });

    }

    /**
     * Order matters: the title bar must exist before the menu and icon use it, and the WebView
     * must exist before onCreateView loads the URL.
     */
    public void initViews(final View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar_scanqr);
        titleBar.setTitle(getString(R.string.re_scan));
        titleBar.addBackButton(getActivity());
        titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMenu.show(titleBar, true);
            }
        });
        initMenu();
        initWebView(view);
    }

    /**
     * Fetches the URL's status code off the main thread, then picks a toast from it in the
     * continuation.
     */
    private void checkUrl(final String url) {
        // 在后台请求链接的状态码，再根据结果提示用户
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return HttpUtil.getStatusCode(url);
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                Integer integer = task.getResult();
                // The null check comes first because comparing an Integer with 200 unboxes it, and
                // a null result would throw there; a null result from the task also falls into the
                // "link does not exist" branch.
                if (integer != null && integer == 200) {
                    if (!TextUtil.isEmpty(url)) {
                        // Links on this host get a specific hint to open them in a browser; other
                        // links with status 200 get a general hint.
                        if (url.contains("weixin.qq.com")) {
                            ToastManager.showText("请点击右上角，用浏览器打开链接", false);
                        } else {
                            ToastManager.showText("如果网页无法显示，请点击右上角，用浏览器打开链接", false);
                        }
                    }
                } else {
                    ToastManager.showText("访问链接不存在，请重试", false);
                }
                return null;
            }
        });

    }

    /**
     * 设置重新扫描的监听
     */
    public void setReScanListener(QrCodeUtil.OnReScanListener reScanListener) {
        // The listener is kept and called by menu item 2.
        this.reScanListener = reScanListener;
    }
}
