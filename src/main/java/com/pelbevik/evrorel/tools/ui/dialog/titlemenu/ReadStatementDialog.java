/*
 * Shows a web page in a fullscreen dialog and reports whether the user agreed or cancelled. The
 * constructor inflates the layout, then wires the two buttons and configures and loads the
 * WebView. Each button calls the matching listener method, dismisses the dialog and destroys the
 * WebView, so the WebView cannot be used once the dialog has closed.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu;

import com.pelbevik.evrorel.tools.utils.NetworkUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ReadStatementDialog extends FullscreenBaseDialog {
    private String url;
    private ReadStatementListener listener;
    private TextView btnAgree;
    private TextView btnCancel;
    private WebView webView;

    /**
     * The listener may be null, and every callback checks for that. setContentView must run before
     * initViews, because its findViewById calls need the inflated layout.
     */
    public ReadStatementDialog(Context context, String url, ReadStatementListener listener) {
        super(context);
        this.listener = listener;
        this.url = url;
        setContentView(R.layout.dialog_fill_in_read_statement);

        initViews();
    }

    private void initViews() {
        btnAgree = findViewById(R.id.tvBtn);
        btnCancel = findViewById(R.id.tvLeft);
        webView = findViewById(R.id.wvReadStatement);

        setupWebView();

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is dropped when AppUtil.isFastClick reports true, which keeps a double tap
                // from calling the listener twice.
                if (AppUtil.isFastClick())
                    return;
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
                // The WebView is destroyed after dismiss. No code in this class touches it after a
                // button or back press.
                webView.destroy();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isFastClick())
                    return;
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                webView.destroy();
            }
        });
    }

    private void setupWebView() {
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));//背景透明
        // The settings extension is optional and is only configured when the SDK returns one.
        if (webView.getSettingsExtension() != null) {
            webView.getSettingsExtension().setContentCacheEnable(true);
        }
        WebSettings wSet = webView.getSettings();
        wSet.setSupportZoom(false);// 不支持放大缩小
        wSet.setDefaultTextEncodingName("UTF-8");
        wSet.setTextSize(WebSettings.TextSize.NORMAL);
        // Appends a fixed marker and the app version code to the default user agent, so every page
        // request carries the version.
        wSet.setUserAgentString(wSet.getUserAgentString() + "-2buluOA-" + AppUtil.getVerCode());
        wSet.setPluginState(WebSettings.PluginState.ON);// 支持插件
        wSet.setGeolocationEnabled(true);// 启用地理定位
        wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
        wSet.setAllowFileAccess(true);//设置可以访问文件
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        wSet.setBuiltInZoomControls(false);//设置内置的缩放控件
        wSet.setJavaScriptEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setAppCachePath(FilePaths.getWebAppDir());//设置应用缓存路径
        // 100 * 1024 * 1024 bytes is 104,857,600 bytes, which is 100 MiB.
        wSet.setAppCacheMaxSize(100 * 1024 * 1024);//设置缓存最大容量
        wSet.setAppCacheEnabled(true);
        wSet.setSupportMultipleWindows(true);
        wSet.setDatabasePath(FilePaths.getWebDatabaseDir());
        wSet.setDatabaseEnabled(true);
        // With a usable network, pages load normally. Offline, LOAD_CACHE_ELSE_NETWORK serves any
        // cached copy even if it has expired, so a statement seen before can still appear.
        if (NetworkUtil.isNetworkUseable()) {
            wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

       // Loading comes last, so every setting above applies to the first request.
       webView.loadUrl(url);
    }

    /**
     * Back counts as agreeing, not cancelling. Only this path clears the cache; every path
     * destroys the WebView after dismissing.
     */
    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onAgree();
        }
        dismiss();
        webView.clearCache(false);
        webView.destroy();
    }

    public interface ReadStatementListener {
        void onAgree();

        void onCancel();
    }
}
