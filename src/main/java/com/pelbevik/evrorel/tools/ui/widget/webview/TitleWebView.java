/*
 * A RelativeLayout that wraps a WebView with a title bar, a progress bar and a load-failure panel,
 * and connects page events to native screens, sharing, downloads and a JavaScript bridge. initView
 * inflates the layout, configures the settings and installs the chrome client, view client,
 * download listener and the bridge named android; setUrl then stores a PageInfo2 and loads it.
 * Attaching to a window registers the view with EventBus, with the static attachedViews list and
 * with a network listener. Detaching undoes all three and destroys the WebView, so an instance
 * cannot load again after detach. Links matching known patterns open native activities through
 * openNativePage, and downloads go through a Wi-Fi check, a DownloadManager lookup and
 * DownloadStatusCallback before they are enqueued.
 */
package com.pelbevik.evrorel.tools.ui.widget.webview;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.output.RealNameInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.evrorel.domain.MessagePlaceInfo;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventNotifyDataChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.interfaces.WebViewListener;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.YouZanWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity;
import com.pelbevik.evrorel.tools.ui.activity.money.WithdrawsCashActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.report.ReportInfoActivity;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.HttpUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MimeTypeUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.AlbumHelper;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.map.path.TileMath;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.tool.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TitleWebView extends RelativeLayout {
    private WebView webView;
    private WebSettings webSettings;
    private ImageView moreButton;
    private TitleBar titleBar;
    private ProgressBar progressBar;
    /**
     * Title shown in the bar. It is set from PageInfo2.title in setUrl, overwritten by each
     * non-empty title the page reports, and used as the share title.
     */
    private String pageTitle = "";
    /**
     * Current page description. It is null until setUrl runs, and while it is null, sharing,
     * account reloads, data-change events and the whitelist check in shouldInterceptRequest are
     * all skipped.
     */
    private PageInfo2 pageInfo = null;
    private RelativeLayout notFoundLayout;
    private TextView loadFailText;
    private TextView reloadText;
    // 页面监听
    private PageNavListener pageListener;
    private PageLoadListener loadListener;
    /**
     * Request code for the gallery opened by the file chooser. It is static, so every instance and
     * the host activity see the same value.
     */
    public static final int REQUEST_CODE_PHOTO_PICK = RequestCodeGenerator.generate();
    /**
     * Holds the chooser callback most recently passed to pickPhoto; each new chooser request
     * replaces it.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Image URL for the share card. The getImage bridge call fills it on a background thread with
     * the first page image of at least 150 by 150 pixels, and sets it to empty for pages that are
     * neither product nor community pages.
     */
    private String shareImageUrl;
    /**
     * 推荐、精华状态
     */
    private int[] recommendStates = new int[]{0, 0};

    public TitleWebView(Context context) {
        this(context, null);
    }

    public TitleWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * All currently attached instances. It is used only so that release can tell when the last one
     * has gone and drop the shared whitelist.
     */
    private static final List<TitleWebView> attachedViews = new ArrayList<>();
    /**
     * URL whitelist shared by every instance. It is loaded lazily from preferences and cleared
     * when no instance is attached.
     */
    private static final List<String> urlWhiteList = new ArrayList<>();

    @NonNull
    private List<String> getWhiteLists() {
        // Loads only while the list is empty, so a stored list that is empty or unreadable makes
        // every call read preferences again. The shared list itself is returned, not a copy.
        if (urlWhiteList.isEmpty()) {
            List<String> readList = JsonUtil.readList(SpUtils.getWebWhiteList(), String.class);
            if (readList != null && !readList.isEmpty()) {
                urlWhiteList.addAll(readList);
            }
        }
        return urlWhiteList;
    }

    private boolean isCommunityUrl(String url) {
        // Both community forms are substring tests, so any URL that contains either path anywhere
        // counts, including in its query.
        return !TextUtils.isEmpty(url) && (url.contains("community/gotohuatinfo.htm") || url.contains("community/detail"));
    }

    public String getTitle() {
        return pageTitle;
    }

    @UiThread
     public String getUrl() {
        // When the WebView reports no current URL, this falls back to the original URL of the
        // request.
        String url = webView.getUrl();
        if(TextUtils.isEmpty(url)){
            url = webView.getOriginalUrl();
        }
        return url;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration here pairs with the unregister in onDetachedFromWindow. EventBus rejects a
        // subscriber that is registered twice, so the two calls must stay balanced.
        super.onAttachedToWindow();
        //这个窗口被绑定到一个Window
        EventBus.getDefault().register(this);
        attachedViews.add(this);
        NetworkUtils.addListener(networkChangeListener);
    }

    /**
     * Switches the cache mode with network availability: normal loading while the network is
     * usable, otherwise cached content first and the network only when nothing is cached. The
     * Wi-Fi transition callbacks do nothing.
     */
    private NetworkUtils.NetListener networkChangeListener = new NetworkUtils.NetListener() {
        @Override
        public void netToWifi() {

        }

        @Override
        public void wifiToNet() {

        }

        @Override
        public void useableChanged(boolean previous, boolean current) {
            if (current) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed before release runs, so when this is the last attached view, release sees an
        // empty list and clears the shared whitelist.
        attachedViews.remove(this);
        //这个窗口从Window中解除绑定
        NetworkUtils.removeListener(networkChangeListener);
        EventBus.getDefault().unregister(this);
        // release destroys the WebView, so after detach this view cannot load pages again, even if
        // it is attached once more.
        release();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        if (event.currentNetworkUseable) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    public boolean performClick() {
        //返回上一页，没有历史记录时通知页面导航监听器
        goBackOrClose();
        // Returns false, so callers of performClick are told the click was not handled.
        return false;
    }

    /**
     * 注册页面加载监听
     */
    public void setLoadListener(PageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setPageListener(PageNavListener listener) {
        this.pageListener = listener;
    }

    /**
     * Stores the page, starts loading it and clears the back stack one second later, so that back
     * on the first page reaches onNoHistory. The more button shows only when the URL starts with
     * http and showMoreButton is set. A null pageInfo shows the failure panel and leaves the title
     * as it was.
     */
    public void setUrl(PageInfo2 pageInfo) {
        this.pageInfo = pageInfo;
        loadCurrentUrl();
        // Clearing waits one second rather than running at once, so the history left behind starts
        // from the newly loaded page.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();
            }
        }, 1000);

        if (pageInfo != null && pageInfo.url != null && pageInfo.url.startsWith("http") && pageInfo.showMoreButton) {
            moreButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(GONE);
        }
        if (pageInfo != null) {
            if (!TextUtils.isEmpty(pageInfo.title)) {
                pageTitle = pageInfo.title;
                titleBar.setTitle(pageTitle);
            }
        }
        if (pageInfo != null) {
            // The background task reads the pageInfo field rather than the parameter, so if the
            // page changes before the task runs, the newer URL is logged. A URL is appended to the
            // statistics log file only when it contains sdkLevel and statistics logging is on.
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    if (SpUtils.isSaveStatisticsLog()) {
                        String url = TitleWebView.this.pageInfo.url;
                        String msg = "访问url：" + url;
                        LogUtil.w(msg);
                        if (!TextUtils.isEmpty(url) && url.contains("sdkLevel")) {
                            String date = DateUtil.formatDateTime(System.currentTimeMillis());
                            FileUtil.appendToFile(FilePaths.getStatisticsLogPath(), date + msg + "\n");
                        }
                    }
                }
            });
        }
    }

    @UiThread
    private void registerJsInterface() {
        webView.addJavascriptInterface(new WebViewListener() {
            @Override
            @JavascriptInterface
            public void onFinish() {
                BaseActivity b = BaseActivity.fromContext(getContext());
                b.finish();
            }

            @Override
            @JavascriptInterface
            public void shareImage(String imageData) {
                try {
                    // Only the PNG data-URL prefix is removed. Any other prefix stays in the
                    // string and makes Base64 decoding fail; the exception is caught and logged. A
                    // decoded bitmap is saved as a JPEG at quality 80 and then shared.
                    String data = imageData.replaceFirst("data:image/png;base64,", "");
                    byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                    if (bytes != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            BaseActivity baseActivity = BaseActivity.fromContext(getContext());
                            if (baseActivity != null) {
                                ShareUtil shareUtil = new ShareUtil(baseActivity);
                                BitmapUtils.saveJpgBitmapToCachePathAndShare(shareUtil, bitmap, 80);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TitleWebView.class, e.toString());
                }
            }

            @Override
            @JavascriptInterface
            public void hideTitleBar() {
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        titleBar.setVisibility(GONE);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void showTitleBar(final String title) {
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        titleBar.setVisibility(VISIBLE);
                        // An empty title shows the bar but keeps its current text.
                        if (!TextUtils.isEmpty(title)) {
                            titleBar.setTitle(title);
                        }
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void needLogin() {
                // For a user who is already logged in, the page is refreshed through LoginEvent,
                // which reloads every attached instance showing an http page. Otherwise the login
                // screen opens.
                if (AuthManager.getInstance().isLoggedIn()) {
                    EventBus.getDefault().post(new LoginEvent());
                } else {
                    LoginActivity640.launch(getContext(), false, true); //跳到注册登录页面
                }
            }

            @Override
            @JavascriptInterface
            public void requestDataFromNative(String params) {
                try {
                    if (!TextUtil.isEmpty(params)) {
                        JSONObject jsonObject = new JSONObject(params);
                        String dataType = jsonObject.optString("dataType");
                        // Only dataType 1 is handled. A year before 2019 is replaced by a default
                        // that depends on today's month: in month 3 of year Y it becomes Y-1, and
                        // in month 8 it becomes Y. A missing year reads as 0 and takes the same
                        // default.
                        if ("1".equals(dataType)) {
                            int year = jsonObject.optInt("year");
                            if (year < 2019) {
                                DateUtil.DateParts dateParts = DateUtil.getDateParts(System.currentTimeMillis());
                                if (dateParts.month <= 6) {
                                    year = dateParts.year - 1;
                                } else {
                                    year = dateParts.year;
                                }
                            }
                            sendNativeDataToJs(dataType, year);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TitleWebView.class, e.toString());
                }
            }

            @Override
            @JavascriptInterface
            public void downloadFile(String fileUrl, String fileTitle, Long fileSize) {
                // The size argument is ignored. The title from the page becomes the file name, and
                // no content disposition is passed.
                checkAndDownload(getContext(), fileUrl, null, fileTitle);
            }

            @Override
            @JavascriptInterface
            public void getImage(final String[] imageUrls) {
                // getUrl is marked for the UI thread, so the page URL is read in a posted task
                // before the image probing moves to a background thread.
                TitleWebView.this.post(new Runnable() {
                    @Override
                    public void run() {
                final String pageUrl = TitleWebView.this.getUrl();
                BoltsUtil.excuteInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Only product and community pages need a share image. Elsewhere the field
                        // is cleared and no image is fetched.
                        if (TextUtils.isEmpty(pageUrl) || (!pageUrl.contains("store/productIntro.htm") && !isCommunityUrl(pageUrl))) {
                            shareImageUrl = "";
                            return;
                        }
                        if (imageUrls != null && imageUrls.length > 0) {
                            for (String imageUrl : imageUrls) {
                                try {
                                    // Each candidate is opened and only its bounds are decoded.
                                    // The first image with both sides at least 150 pixels wins,
                                    // and images that fail to load are skipped. If none qualifies,
                                    // the previous value stays.
                                    BitmapFactory.Options options = BitmapDecodeUtil.decodeImageBounds(new URL(imageUrl).openStream(), true);
                                    if (options != null) {
                                        options.inJustDecodeBounds = true;
                                        if (options.outWidth >= 150 && options.outHeight >= 150) {
                                            shareImageUrl = imageUrl;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // 读取失败的图片直接跳过
                                }
                            }
                        }
                    }
                });
                    }
                });
            }


            @Override
            @JavascriptInterface
            public void withdrawsCash(final float amount, final int dataId) {
                // Shows loading and asks the server for the real-name record. When the call
                // succeeds with no record, identity verification opens; with a record, the
                // withdrawal screen opens with the amount and id from the page. A failed call
                // shows the server's message or a fallback toast.
                BeansExtensionsKt.showLoading2(getContext());
                UserAPI.queryRealName(null, new HttpCallback<RealNameInfo>() {
                    @Override
                    public void onAfterUIThread(@Nullable RealNameInfo data, int errorCode, @Nullable String message, @Nullable Exception e) {
                        BeansExtensionsKt.dismissLoading(getContext());
                        if (errorCode == 0) {
                            if (data == null) {
                                BaseActivity.launchActivity(getContext(), IdentityAuthenticationActivity.class);
                            } else {
                                WithdrawsCashActivity.start(getContext(), amount, dataId);
                            }
                        } else {
                            ToastManager.showText(TextUtils.isEmpty(message) ? "认证信息获取失败" : message, true);
                        }
                    }
                });
            }
        }, "android");
    }

    @UiThread
    private void handleShareClick() {
        String pageUrl = getUrl();
        if (!TextUtils.isEmpty(pageUrl) && (pageUrl.contains("store/productIntro.htm") || isCommunityUrl(pageUrl)) && TextUtils.isEmpty(shareImageUrl)) {
            collectPageImages();
            BaseActivity.fromContext(getContext()).showLoading("");
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.fromContext(getContext()).dismissLoading();
                    showShareDialog();
                }
            }, 1000);
        } else {
            showShareDialog();
        }
    }

    /**
     * Without a URL it shows the failure panel instead of loading. Otherwise it resets hasLoaded
     * and loads pageInfo.url.
     */
    private void loadCurrentUrl() {
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.url)) {
            showEmptyLayout();
            return;
        }
        String url = pageInfo.url;
        hasLoaded = false;
        webView.loadUrl(url);
    }

    private boolean hasLoaded = false;

    @UiThread
    private void showShareDialog() {
        if (pageInfo == null) {//分享的内容
            return;
        }
        final String url = getUrl();
        // This is a substring test, so https URLs, and any URL containing http anywhere, pass.
        if (TextUtils.isEmpty(url) || !url.contains("http")) {
            ToastManager.showText("分享链接出错了!", false);
            return;
        }
        ShareUtil shareUtil = new ShareUtil(BaseActivity.fromContext(getContext()));
        LinkedList<ShareItem> operations = new LinkedList<>();
        operations.add(ShareUtil.WECHAT_ITEM);
        operations.add(ShareUtil.WECHAT_MOMENTS_ITEM);
        operations.add(ShareUtil.QQ_ITEM);
        operations.add(ShareUtil.SINA_WEIBO_ITEM);
        operations.add(ShareUtil.FOLLOW_ITEM);
        operations.add(ShareUtil.FRIEND_ITEM);
        operations.add(ShareUtil.TEAM_ITEM);
        operations.add(ShareUtil.DYNAMIC_ITEM);

        LinkedList<ShareItem> operations2 = new LinkedList<>();
        operations2.add(ShareUtil.REFRESH_ITEM);
        operations2.add(ShareUtil.COPY_LINK_ITEM);
        operations2.add(ShareUtil.OTHER_BROWSER_ITEM);
        operations2.add(ShareUtil.REPORT_ITEM);
        if (isCommunityUrl(url) && DebugPrefs.isOperatRecommend()) {
            if (recommendStates[0] == 1) {
                operations2.add(ShareUtil.CANCEL_RECOMMEND_ITEM);
            } else {
                operations2.add(ShareUtil.RECOMMEND_ITEM);
            }
            if (recommendStates[1] == 1) {
                operations2.add(ShareUtil.CANCEL_ESSENCE_ITEM);
            } else {
                operations2.add(ShareUtil.ADD_ESSENCE_ITEM);
            }
        }
        // The share text is pageInfo.shareText when it is set. Otherwise it is a fixed line for
        // community pages, another for product pages, or a generic line with the app name and the
        // URL.
        String content = "";
        String imageUrl = "";
        String subTitle = pageInfo.shareText;
        String title = getTitle();
        if (TextUtils.isEmpty(subTitle)) {
            if (isCommunityUrl(url)) {
                content = "开放的户外社区，驴友汇集地";
            } else if (url.contains("store/productIntro.htm")) {
                content = "精选户外好货，全网最低";
            } else {
                content = "我通过#" + AppContext.getContext().getString(R.string.app_names) + "#分享一个链接，快来看看吧：" + url;
            }
        } else {
            content = subTitle;
        }
        String url2 = url;
        // The collected image is used only on product and community pages; everywhere else a fixed
        // logo image is used.
        if (!TextUtils.isEmpty(shareImageUrl) && (url.contains("store/productIntro.htm") || url.contains("community/gotohuatinfo.htm") || url.contains("community/detail"))) {
            imageUrl = shareImageUrl;
        } else {
            imageUrl = "http://www.share.example/share_image/logo.png";
        }
        shareUtil.shareWithExtraList(url2, title, content, imageUrl, operations, operations2, new ShareUtil.ShareItemClickListener<ShareItem>() {
            @Override
            public void itemClicked(ShareItem item) {
                // Only Refresh, OtherBrowser, Report and the four status items get handling in
                // this listener; any other key does nothing here.
                if (item.shareKey.equals("Refresh")) {
                    reload();
                } else if (item.shareKey.equals("OtherBrowser")) {
                    IntentUtil.openUriByBrowser(getContext(), url);
                } else if (item.shareKey.equals("Report")) {
                    if (AuthManager.getInstance().checkLogin(getContext())) {
                        ReportInfoActivity.start(getContext(), 0, 0L, 99, 0, url);
                    }
                } else if (item.shareKey.equals("CancelRecommend") || item.shareKey.equals("Recommend")
                        || item.shareKey.equals("CancelEssence") || item.shareKey.equals("AddEssence")) {
                    // The second byte is 1 for cancel items and 2 otherwise, and the third is 1
                    // for recommend items and 2 for essence items. For example, CancelEssence
                    // sends 1 then 2. The URL is read again with getUrl at click time.
                    DynamicApi.operateDynamicStatus(this, (byte) 2, (byte) (item.shareKey.equals("CancelRecommend") || item.shareKey.equals("CancelEssence") ? 1 : 2), (byte) (item.shareKey.equals("CancelRecommend") || item.shareKey.equals("Recommend") ? 1 : 2), getUrl(), new HttpCallback<HttpResult>() {
                        @Override
                        public void onAfterUIThread(@Nullable HttpResult data, int errorCode, @Nullable String message, @Nullable Exception e) {
                            if (errorCode == 0) {
                                String errTip = "";
                                // recommendStates changes only after the server reports success,
                                // so a failed call leaves the next panel's labels as they were.
                                switch (item.shareKey) {
                                    case "CancelRecommend":
                                        recommendStates[0] = 0;
                                        errTip = "已取消推荐！";
                                        break;
                                    case "Recommend":
                                        recommendStates[0] = 1;
                                        errTip = "推荐成功！";
                                        break;
                                    case "CancelEssence":
                                        recommendStates[1] = 0;
                                        errTip = "已取消精华！";
                                        break;
                                    case "AddEssence":
                                        recommendStates[1] = 1;
                                        errTip = "已设置精华!";
                                        break;
                                }
                                ToastManager.showText(errTip, true);
                            } else {
                                ToastManager.showText(message, true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * 分享一个链接（不在网页里时用）：在最上层页面弹出分享面板，社交平台与其他操作为空时用网页分享的默认项
     *
     * @param recommendStates 推荐、精华状态（同网页的 recommendStates）
     * @param targetUserId    举报时的被举报用户
     */
    public static void shareUrl(String title, final String url, String imageUrl, String text, int[] recommendStates,
                                LinkedList<ShareItem> operations, LinkedList<ShareItem> operations2, final long targetUserId) {
        // Uses the topmost activity instead of a view context, so it works away from any web page.
        // With no such activity, or a URL without http, it only shows a toast.
        final BaseActivity activity = ActivityLifecycleListener.INSTANCE.getTopBaseActivity();
        if (activity == null || TextUtils.isEmpty(url) || !url.contains("http")) {
            ToastManager.showText("分享链接出错了!", false);
            return;
        }
        // Null lists get default items. Unlike the in-page panel, the default action row has no
        // Refresh item and no status items.
        if (operations == null) {
            operations = new LinkedList<>();
            operations.add(ShareUtil.WECHAT_ITEM);
            operations.add(ShareUtil.WECHAT_MOMENTS_ITEM);
            operations.add(ShareUtil.QQ_ITEM);
            operations.add(ShareUtil.SINA_WEIBO_ITEM);
            operations.add(ShareUtil.FOLLOW_ITEM);
            operations.add(ShareUtil.FRIEND_ITEM);
            operations.add(ShareUtil.TEAM_ITEM);
            operations.add(ShareUtil.DYNAMIC_ITEM);
        }
        if (operations2 == null) {
            operations2 = new LinkedList<>();
            operations2.add(ShareUtil.COPY_LINK_ITEM);
            operations2.add(ShareUtil.OTHER_BROWSER_ITEM);
            operations2.add(ShareUtil.REPORT_ITEM);
        }
        String content = TextUtils.isEmpty(text) ? "我通过#" + AppContext.getContext().getString(R.string.app_names) + "#分享一个链接，快来看看吧：" + url : text;
        String image = TextUtils.isEmpty(imageUrl) ? "http://www.share.example/share_image/logo.png" : imageUrl;
        // Only OtherBrowser and Report are handled here; Report passes targetUserId as the user
        // being reported.
        new ShareUtil(activity).shareWithExtraList(url, title, content, image, operations, operations2, new ShareUtil.ShareItemClickListener<ShareItem>() {
            @Override
            public void itemClicked(ShareItem item) {
                if (item.shareKey.equals("OtherBrowser")) {
                    IntentUtil.openUriByBrowser(activity, url);
                } else if (item.shareKey.equals("Report")) {
                    if (AuthManager.getInstance().checkLogin(activity)) {
                        ReportInfoActivity.start(activity, targetUserId, 0L, 99, 0, url);
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The error panel and the empty panel are the same not-found layout with the WebView hidden.
     * onPageStarted reverses this when any load begins.
     */
    private void showErrorLayout() {
        webView.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyLayout() {
        webView.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears only the memory cache (false keeps disk files), destroys the WebView and drops both
     * listeners. The shared whitelist is cleared only once no instance remains attached.
     */
    public void release() {
        if (webView != null) {
            webView.clearCache(false);
            webView.destroy();
        }
        pageListener = null;
        loadListener = null;
        if (attachedViews.isEmpty()) {
            urlWhiteList.clear();
        }
        FloatLogUtil.w(getContext(), "WebView  onDestroy");
    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void resumeWebView() {
        webView.onResume();
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Goes back in page history when it can; otherwise the navigation listener is told. With no
     * listener set, nothing happens.
     */
    public void goBackOrClose() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (pageListener != null) {
            pageListener.onNoHistory();
        }
    }

    /**
     * 界面加载监听器
     */
    public interface PageLoadListener {
        /**
         * Each listener method is called from a task posted to the UI thread after the matching
         * WebView client callback.
         */
        void onPageFinished2(String url);

        void onPageStarted2(String url, Bitmap favicon);

        void onPageError(int errorCode, String description, String failingUrl);
    }

    /**
     * 页面导航监听器
     */
    public interface PageNavListener {
        void onNoHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Reloads only for pages whose URL starts with http, and only when the change leaves a
        // user logged in, so logging out does not reload.
        if (pageInfo != null && AuthManager.getInstance().isLoggedIn() && event.isChanged && !TextUtils.isEmpty(pageInfo.url) && pageInfo.url.startsWith("http")) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Posted by the bridge's needLogin when the user is already logged in. It reaches every
        // attached instance, not only the one whose page asked.
        if (pageInfo != null && AuthManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(pageInfo.url) && pageInfo.url.startsWith("http")) {
            reload();
        }
    }

    /**
     * Marker event with no data; subscribers match on its type alone.
     */
    public static class LoginEvent {

    }

    /**
     * Runs once from the constructors. It inflates the layout, wires the title bar buttons,
     * configures the WebView and its clients, and registers the JavaScript bridge last.
     */
    private void initView(final Context context) {
        View.inflate(context, R.layout.title_webview, this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // looked up in the inflated layout: this view itself carries the id webView on the web screen
        webView = (WebView) getChildAt(0).findViewById(R.id.webView);
        notFoundLayout = (RelativeLayout) findViewById(R.id.rlWebNotFound);
        loadFailText = (TextView) findViewById(R.id.tvWebLoadFail);
        loadFailText.setText(R.string.web_load_fail_tip);
        reloadText = (TextView) findViewById(R.id.tvWebReload);
        reloadText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload is attempted only while the network is usable; otherwise the tap does
                // nothing.
                if (NetworkUtils.isUseable()) {
                    reload();
                }
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(INVISIBLE);
        titleBar.addBackButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrClose();
            }
        });
        ImageView closeView = titleBar.addCancelButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity b = BaseActivity.fromContext(getContext());
                b.finish();
            }
        });
        moreButton = titleBar.addRightIcon(R.mipmap.title_more, new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getUrl();
                // handleShareClick runs right after the status request is sent, without waiting
                // for the reply. The panel reads whatever recommendStates holds at the moment it
                // is built.
                if (isCommunityUrl(url) && DebugPrefs.isOperatRecommend()) {
                    DynamicApi.getDynamicStatus(this, (byte) 2, getUrl(), new HttpCallback<List<Integer>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<Integer> data, int errorCode, @Nullable String message, @Nullable Exception e) {
                            if (errorCode == 0 && data != null) {
                                // Missing entries default to 0. For example, the list [1] gives
                                // recommended and not essence.
                                recommendStates[0] = data.size() > 0 ? data.get(0) : 0;
                                recommendStates[1] = data.size() > 1 ? data.get(1) : 0;
                            }
                        }
                    });
                }
                handleShareClick();
            }
        });
        ViewGroup.LayoutParams lp = closeView.getLayoutParams();

        // The close button's left margin is set to zero only when the title bar lays it out with
        // LinearLayout parameters.
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
            params.leftMargin = 0;
            closeView.setLayoutParams(params);
        }
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Extension settings may be unavailable. When they are null, content caching and the page
        // cache capacity of 8 are not applied.
        if (webView.getSettingsExtension() != null) {
            webView.getSettingsExtension().setContentCacheEnable(true);
            webView.getSettingsExtension().setPageCacheCapacity(8);
        }
        webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // One browser token in the user agent is replaced, and the app marker plus the version
        // code is appended. For example, version code 120 makes the string end with
        // -trailappOA-120.
        String userAgent = webSettings.getUserAgentString();
        //去掉QQ浏览器标识
        userAgent = userAgent.replaceAll("QQBrowser", "trailapp");
        //加上应用标识
        userAgent = userAgent + "-trailappOA-" + AppUtil.getVerCode();
        webSettings.setUserAgentString(userAgent);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setAppCachePath(FilePaths.getWebAppDir());//设置应用缓存路径（位置）
        // The app cache is capped at 100 MB (1024 × 1024 × 100 bytes) in the app's web directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 100);//设置应用缓存大小
        webSettings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDatabasePath(FilePaths.getWebDatabaseDir());
        webSettings.setDatabaseEnabled(true);
        // The starting cache mode follows the current network state; the network listener and the
        // event handler keep it updated after that.
        if (NetworkUtils.isUseable()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //允许第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        //长按保存图片
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a long press on an image offers the save sheet. Returning false for any
                // other hit leaves the default long-press behaviour in place.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    final String imageUrl = hitTestResult.getExtra();
                    if (TextUtils.isEmpty(imageUrl)) {
                        return false;
                    }
                    new ActionSheetDialog(context).buildView().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem(context.getString(R.string.save_in_phone), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // The progress bar serves as the busy indicator while the image is
                            // exported in the background. The continuation hides it again.
                            progressBar.setVisibility(VISIBLE);
                            BoltsUtil.excuteInBackground(new Callable<Object>() {
                                @Override
                                public Object call() throws Exception {
                                    IntensifyFileUtil.exportPicture(imageUrl, true);
                                    return null;
                                }
                            }, new Continuation<Object, Object>() {
                                @Override
                                public Object then(Task<Object> task) throws Exception {
                                    progressBar.setVisibility(INVISIBLE);
                                    return null;
                                }
                            });
                        }
                    }).show();
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        CommonWebviewActivity.start(getContext(), url, "");
                        return true;
                    }

                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                // Progress values are posted to the bar, so the update runs on the UI thread.
                super.onProgressChanged(view, newProgress);
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(newProgress);
                    }
                });

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtil.e("onShowFileChooser");
                ValueCallback<Uri> callback = new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri uri) {
                        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    }
                };
                fileChooserCallback = callback;
                pickPhoto(callback);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                fileChooserCallback = callback;
                pickPhoto(callback);
            }

            public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
                fileChooserCallback = callback;
                pickPhoto(callback);
            }

            public void openFileChooser(ValueCallback<Uri> callback) {
                fileChooserCallback = callback;
                pickPhoto(callback);
            }

            private void pickPhoto(ValueCallback<Uri> callback) {
                // Opens the system gallery with REQUEST_CODE_PHOTO_PICK and posts the callback
                // through EventUtil. The page's chooser stays pending until that callback receives
                // a value.
                PhotoPickUtil.doPickPhotoFromSystemGallery(AppContext.getActivity(getContext()), REQUEST_CODE_PHOTO_PICK);
                EventUtil.post(callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, which keeps the title from PageInfo2 or from an
                // earlier page.
                if (!TextUtils.isEmpty(title)) {
                    pageTitle = title;
                    titleBar.post(new Runnable() {
                        @Override
                        public void run() {
                            titleBar.setTitle(pageTitle);
                        }
                    });
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            @TargetApi(11)
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Posted, so the listener call and the view updates run on the UI thread. Each
                // finished page also reruns image collection, which refreshes shareImageUrl for
                // the new page.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onPageFinished2(url);
                        }
                        collectPageImages();
                        progressBar.setVisibility(INVISIBLE);
                    }
                });

            }


            @Override
            @TargetApi(11)
            public void onPageStarted(WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onPageStarted2(url, favicon);
                        }
                        progressBar.setVisibility(VISIBLE);
                        // Any load hides the failure panel and shows the WebView again, so a
                        // reload after an error brings the page back.
                        notFoundLayout.setVisibility(GONE);
                        webView.setVisibility(VISIBLE);
                    }
                });
            }


            @Override
            public void onReceivedError(WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onPageError(errorCode, description, failingUrl);
                        }
                        showErrorLayout();
                        progressBar.setVisibility(INVISIBLE);
                    }
                });
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    if (TextUtils.isEmpty(url) || url.contains("c.cnzz.com")) {
                        return new WebResourceResponse(null, null, null);
                    }
                    if (openNativePage(context, url)) {
                        return new WebResourceResponse(null, null, null);
                    }
                    if (pageInfo != null && !TextUtils.isEmpty(pageInfo.url) && HttpUtil.is2BuluUrl(pageInfo.url) && !HttpUtil.isAllow(url, getWhiteLists())) {
                        LogUtil.e("不匹配的资源访问" + url);
                        IntensifyFileUtil.logcatToFile("不匹配的资源访问" + url);
                        return new WebResourceResponse(null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                if (openNativePage(context, url)) {
                    return true;
                }
                if (WebUtil.isYouzanPage(url)) {//如果是有赞商品页，跳转到App内页有赞webView打开
                    YouZanWebviewActivity.launch(getContext(), url, "");
                    BaseActivity b = BaseActivity.fromContext(getContext());
                    b.finish();
                    return true;
                }

                //本地文件直接放行
                if (url.contains(FilePaths.EXTERNAL_STORAGE_ROOT)) {
                    return false;
                }

                if (!HttpUtil.isNetworkUrl(url)) {//非http协议链接
                    Uri uri = null;
                    try {
                        uri = Uri.parse(url);
                    } catch (Exception e) {
                        LogUtil.e(TitleWebView.class, e.toString());
                    }
                    // Any URI with a scheme is handed to an activity. URIs with no scheme, or that
                    // fail to parse, are dropped, because true is returned in both cases.
                    if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        IntentUtil.startActivity(getContext(), intent);
                    }
                    return true;
                }
                // forward can appear anywhere in the URL, including the query, for this back
                // navigation to happen.
                if (url.contains("forward") && webView.canGoBack()) {
                    goBackOrClose();
                    return true;
                }
                return false;
            }
        });
        // Downloads started by the page pass the Content-Disposition header and no name, so
        // startDownload takes the file name from that header.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // WebView拦截下载超链接
                checkAndDownload(context, url, contentDisposition, null);
            }

        });
        // Registered last, after the clients and the JavaScript setting are in place.
        registerJsInterface();
    }

    /**
     * Maps known page URL patterns to native screens and returns true when one was started;
     * callers then stop the WebView from loading that URL. The query flag
     * canNotRedirectToNativeApp=1 turns this off. Each pattern is a substring test checked in a
     * fixed order, and a matching pattern with a missing or non-positive id falls through to the
     * next check.
     */
    public static boolean openNativePage(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.contains("canNotRedirectToNativeApp=1")) {
            return false;
        }
        if (url.contains("self_support_event_detail.htm") || url.contains("club_event_detail.htm") || url.contains("leader_event_detail.htm")
                || url.contains("business_event.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("outingId")) {
                String value = urlParams.get("outingId");
                String userId = "";
                if (urlParams.containsKey("userId")) {
                    userId = urlParams.get("userId");
                }
                if (value != null && !value.isEmpty()) {
                    //id有可能是加密的
                    long outingId = StringUtils.parseOrDecryptLongValue(value);
                    // A missing userId leaves createrId at 0.
                    long createrId = 0;
                    if (!TextUtils.isEmpty(userId)) {
                        createrId = StringUtils.parseOrDecryptLongValue(userId);
                    }
                    // An id that parses to 0 or less opens no screen, and the remaining patterns
                    // are still tried.
                    if (outingId > 0) {
                        BusinessOutingDetailActivity.start(context, outingId, 0, 0, 0, true, createrId);
                        return true;
                    }
                }
            }
        }
        if (url.contains("event_discription_phone.htm") || url.contains("eventdiscriptionphone.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("id")) {
                String value = urlParams.get("id");
                if (value != null && !value.isEmpty()) {
                    //id有可能是加密的
                    long outingId = StringUtils.parseOrDecryptLongValue(value);
                    if (outingId > 0) {
                        OutingDetailActivity.start(context, outingId, (byte) 0);
                        return true;
                    }
                }
            }
        }
        if (url.contains("share/share_track.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("trackId")) {
                String value = urlParams.get("trackId");
                if (value != null && !value.isEmpty()) {
                    long tackId = StringUtils.parseOrDecryptLongValue(value);
                    if (tackId > 0) {
                        TrackDownDetailMapActivity.start(context, tackId, false);
                        return true;
                    }
                }
            }
        }
        if (url.contains("espace/track_special_detail.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("specialId")) {
                String value = urlParams.get("specialId");
                if (value != null && !value.isEmpty()) {
                    long id = StringUtils.parseOrDecryptLongValue(value);
                    if (id > 0) {
                        TrackAlbumDetailActivity.startById(context, id);
                        return true;
                    }
                }
            }
        }
        if (url.contains("spaceindex/personal_dynamic_new.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("did")) {
                String value = urlParams.get("did");
                if (value != null && !value.isEmpty()) {
                    long dynamicId = StringUtils.parseOrDecryptLongValue(value);
                    if (dynamicId > 0) {
                        DynamicDetailActivity.start(context, dynamicId, false);
                        return true;
                    }
                }
            }
        }
        if (url.contains("share/share_station.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("lng") && urlParams.containsKey("lat")) {
                String lat = urlParams.get("lat");
                String lng = urlParams.get("lng");
                // Both coordinates must look like decimals and form a valid coordinate. For
                // example, lat=30.5&lng=104.1 opens the map there, while lat=abc falls through.
                if (lng != null && !lng.isEmpty() && lat != null && !lat.isEmpty() && RegexpUtil.checkDecimals(lng) && RegexpUtil.checkDecimals(lat)) {
                    try {
                        double latD = Double.valueOf(lat);
                        double lngD = Double.valueOf(lng);
                        if (GeoUtils.isValidCoordinate(latD, lngD)) {
                            LatLng latLng = new LatLng(latD, lngD, false);
                            TabTrackActivity.startAtLatLng(context, latLng);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (url.contains("share/share_interest.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("id")) {
                String value = urlParams.get("id");
                if (value != null && !value.isEmpty()) {
                    final long interestId = StringUtils.parseOrDecryptLongValue(value);
                    if (interestId > 0) {
                        // The interest point opens as not belonging to the user and marked to save
                        // locally.
                        CloudInterestPointDetailActivity.Companion.start(context, new Function2<CloudInterestPointDetailActivity.IntentOptions, Intent, Unit>() {

                            @Override
                            public Unit invoke(CloudInterestPointDetailActivity.IntentOptions intentBuilder, Intent intent) {
                                intentBuilder.setPointId(intent, interestId);
                                intentBuilder.setSelf(intent, false);
                                intentBuilder.setSaveToLocal(intent, true);
                                return null;
                            }
                        });
                        return true;
                    }
                }
            }
        }
        if (url.contains("spaceindex/personal_center.htm")) {
            HashMap<String, String> urlParams = UrlUtil.getUrlParams(url);
            if (urlParams.containsKey("userId")) {
                String value = urlParams.get("userId");
                if (value != null && !value.isEmpty()) {
                    long userId = StringUtils.parseOrDecryptLongValue(value);
                    if (userId > 0) {
                        OtherUserInfoActivity.start(context, userId);
                        return true;
                    }
                }
            }
        }
        if (url.contains("event/out_door_index.htm") || url.contains("event/outdoorindex.htm")) { //companion search
            try {
                // This branch decodes the whole URL before reading parameters, and returns true
                // once matched, with or without a city; only an encoding error falls through.
                HashMap<String, String> urlParams = HttpParamsUtil.getUrlParams(URLDecoder.decode(url, "utf-8"));
                if (urlParams.containsKey("city")) {
                    String city = urlParams.get("city");
                    IntentUtil.launchWebBrowserOrOtherActivity(context, CompanionOutingSearchActivity.buildAddressUri(city), "");
                } else {
                    CompanionOutingSearchActivity.Companion.start(context, (receiver, intent) -> Unit.INSTANCE);
                }
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Fallback for /event/d-<id>.htm links: the id sits between the 9-character prefix and
        // .htm, so .../event/d-1234.htm gives 1234. A match at index 0, or an id that is not a
        // number, opens nothing, and parse errors are caught.
        int pos = url.indexOf("/event/d-");
        if (pos > 0) {
            try {
                pos += 9;
                int pos2 = url.indexOf(".htm");
                long outingId = Long.valueOf(url.substring(pos, pos2));
                if (outingId > 0) {
                    OutingDetailActivity.start(context, outingId, (byte) 0);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNotifyDataChanged event) {
        // Applies only when both ids are positive and equal. Type 0 hides the more button, and any
        // other type shows it.
        if (pageInfo == null || pageInfo.dataId <= 0 || event.dataId <= 0 || event.dataId != pageInfo.dataId) {
            return;
        }

        if (event.type == 0) {
            if (moreButton != null && moreButton.getVisibility() == VISIBLE) {
                moreButton.setVisibility(GONE);
            }
        } else {
            if (moreButton != null && moreButton.getVisibility() == GONE) {
                moreButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Page description passed to setUrl. The one-argument form keeps the more button on and dataId
     * at 0, and with dataId 0 the view ignores data-change events.
     */
    public static class PageInfo2 {
        public String url;
        public String title;
        public String shareText;
        public boolean showMoreButton = true;   //是否有更多按钮
        public long dataId = 0;                   //关联数据的id

        public PageInfo2(String url) {
            this.url = url;
        }

        public PageInfo2(String url, String title, String shareText, boolean showMoreButton, long dataId) {
            super();
            this.url = url;
            this.title = title;
            this.shareText = shareText;
            this.showMoreButton = showMoreButton;
            this.dataId = dataId;
        }
    }

    /**
     * Empty URLs are ignored. On Wi-Fi the download starts at once; on other networks a
     * confirmation dialog must be accepted first, and cancel drops the request.
     */
    private void checkAndDownload(final Context context, final String url, final String contentDisposition, final String fileName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (NetworkUtils.isWifi()) {
            startDownload(url, fileName, contentDisposition, context);
        } else {
            MessageDialog.showTwoButtonResDialog(context, R.string.prompt, R.string.file_download_tips_not_wifi, R.string.continue1, R.string.cancel, new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    startDownload(url, fileName, contentDisposition, context);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Builds a DownloadManager request that shows in notifications and the downloads UI and is
     * allowed over Wi-Fi, mobile and roaming. It then looks up existing tasks for the same URL in
     * the background and lets DownloadStatusCallback decide whether to enqueue.
     */
    private void startDownload(final String url, String fileName, String contentDisposition, final Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        //以下设置是用于当使用的是移动网络的时候也可以下载
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        String name = null;
        // With no name given, the name is the text after the last filename= in the lower-cased
        // header, URL-decoded and passed through FileUtil.getValidFileName. For example,
        // filename=Report%20A.pdf gives report a.pdf. A null header throws, the exception is
        // caught, and no name is set.
        if (TextUtils.isEmpty(fileName)) {
            try {
                String[] split = contentDisposition.toLowerCase().split("filename=");
                name = split[split.length - 1];
                fileName = FileUtil.getValidFileName(URLDecoder.decode(name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = null;
        // Without a file name, the request keeps the manager's default title and destination, and
        // path stays null, so enqueueDownload shows no toast.
        if (!TextUtils.isEmpty(fileName)) {
            fileName = FileUtil.getValidFileName(fileName);
            request.setTitle(fileName);
            // path is only the text shown in the description and the toast;
            // setDestinationInExternalPublicDir decides where the file is actually saved.
            path = FilePaths.getPublicDownloadDir() + "/" + fileName;
            request.setDescription(path);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setMimeType(MimeTypeUtil.INSTANCE.getMimeType(fileName));
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        BoltsUtil.excuteInBackground(new Callable<DownloadInfo>() {
            @Override
            public DownloadInfo call() {
                // DownloadStatusCallback dismisses this loading indicator once the lookup returns.
                BeansExtensionsKt.showLoading(context, "");
                return queryDownload(downloadManager, url);
            }
        }, new DownloadStatusCallback(this, context, downloadManager, request, path));
    }

    /**
     * One row of the download manager's table: its id, remote URI, status code, and the local file
     * path taken from the local URI.
     */
    class DownloadInfo {
        public long downloadId;
        public String uri;
        public int status;
        public String localPath;

        public DownloadInfo(long downloadId, String uri, int status, String localPath) {
            super();
            this.downloadId = downloadId;
            this.uri = uri;
            this.status = status;
            this.localPath = localPath;
        }
    }

    /**
     * Enqueues the request. The toast with the path appears only when the manager returns a
     * positive id and a path is known. It is package-private so that the callback and the confirm
     * listeners can call it.
     */
    final void enqueueDownload(final DownloadManager downloadManager, DownloadManager.Request request, String path) {
        long id = downloadManager.enqueue(request);
        if (id > 0 && !TextUtils.isEmpty(path)) {
            ToastManager.showTextForDuration("已开始下载任务,存储路径：" + path, 3000);
        }
    }

    @Nullable
    private DownloadInfo queryDownload(final DownloadManager downloadManager, String url) {
        DownloadManager.Query pauseTaskQuery = new DownloadManager.Query();
        Cursor query = downloadManager.query(pauseTaskQuery);
        if (query != null) {
            try {
            while (query.moveToNext()) {
                String url1 = query.getString(query.getColumnIndex(DownloadManager.COLUMN_URI));
                if (url.equals(url1)) {
                    long downloadId = query.getLong(query.getColumnIndex(DownloadManager.COLUMN_ID));
                    String uri = query.getString(query.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (uri != null) {
                        Uri uri1 = Uri.parse(uri);
                        uri = uri1.getPath();
                    }
                    int status = query.getInt(query.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_SUCCESSFUL) {
                        return new DownloadInfo(downloadId, url1, status, uri);
                    }
                }
            }
            } finally {
                query.close();
            }
        }
        return null;
    }

    /**
     * 获取页面的所有图片链接
     */
    @UiThread
    public void collectPageImages() {
        // Injects a script that collects every img src on the page and passes the array to the
        // getImage bridge method, so it depends on the bridge being registered as android.
        String js = "javascript:(function(){ var objs = document.getElementsByTagName(\"img\"); " +
                "var array=new Array();  for(var j=0;j<objs.length;j++){ array[j]=objs[j].src; } " +
                " window.android.getImage(array);  " +
                " })()";
        webView.loadUrl(js);
    }

    /**
     * 发送数据给js
     */
    private void sendNativeDataToJs(final String dataType, final int year) {
        // Shows loading, then in the background reads the positions of photos taken in the given
        // year, thins them and reverse-geocodes them into city names. The names, joined by spaces,
        // go back to the page through responseNativeDataToJS together with the request's dataType.
        BaseActivity.fromContext(getContext()).showLoading("");
        BoltsUtil.excuteInBackground(new Callable<HashSet<String>>() {
            @Override
            public HashSet<String> call() throws Exception {
                long fromTime = DateUtil.getYearStartTime(year);
                long tillTime = DateUtil.getYearEndTime(year);
                ArrayList<LatLng> imageLatLngs = AlbumHelper.getInstance().queryImageLatlngs(fromTime, tillTime);
                if(imageLatLngs != null){
                    // Starts at precision 14 and lowers it by one until at most 80 points remain,
                    // so fewer, larger tiles each keep one point. For example, photos spread over
                    // 120 distinct level-14 tiles are sampled again at level 13.
                    int precision = 14;
                    ArrayList<LatLng> sampleLatLngs = sampleLatLngs(imageLatLngs, precision);
                    while(sampleLatLngs.size() > 80){
                        precision--;
                        sampleLatLngs = sampleLatLngs(imageLatLngs, precision);
                    }
                    return ReverseGeocodeManager.INSTANCE.collectCityNames(sampleLatLngs);
                }
                return null;
            }
        }, new Continuation<HashSet<String>, Object>() {
            @Override
            public Object then(Task<HashSet<String>> task) throws Exception {
                BaseActivity.fromContext(getContext()).dismissLoading();
                HashSet<String> citys = task.getResult();
                String result = "";
                // When there are no photos or no cities, the page still receives a reply, with an
                // empty data string.
                if (citys != null && !citys.isEmpty()) {
                    result = StringFormatUtil.mergeListToString(citys, " ");
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", result);
                    jsonObject.put("dataType", dataType);
                    // 转义后放入单引号包裹的js字符串
                    String json = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript:responseNativeDataToJS('" + json + "')");
                } catch (Exception e) {
                    LogUtil.e(TitleWebView.class, e.toString());
                }
                return null;
            }
        });
    }

    private ArrayList<LatLng> sampleLatLngs(ArrayList<LatLng> imageLatLngs, int precision) {
        // Keeps one point per tile at the given precision: the last point put for a tile survives,
        // and the output order follows the hash map rather than the input. Lists of 20 points or
        // fewer are returned as given.
        if (imageLatLngs != null && imageLatLngs.size() > 20) {
            HashMap<Object, LatLng> latLngHashMap = new HashMap<>();
            for (LatLng latLng : imageLatLngs) {
                Object tile = TileMath.getTileKey(256, latLng.latitude, latLng.longitude, precision);
                latLngHashMap.put(tile, latLng);
            }
            imageLatLngs = new ArrayList<>(latLngHashMap.size());
            for (Map.Entry<Object, LatLng> entry : latLngHashMap.entrySet()) {
                imageLatLngs.add(entry.getValue());
            }
        }
        return imageLatLngs;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public ImageView getMoreButton() {
        return moreButton;
    }

    /**
     * 把位置信息发给js
     */
    public void responseNativeDataToJS(MessagePlaceInfo info) {
        // 转义后放入单引号包裹的js字符串
        String json = JsonUtil.getJsonString(info).replace("\\", "\\\\").replace("'", "\\'");
        // Calls the page function responseNativeDataToJS with the JSON passed as a single-quoted
        // string argument.
        webView.loadUrl("javascript:responseNativeDataToJS('" + json + "')");
    }

    public void setCurrentUrl(String url) {
        // Replaces the URL and loads it. Before setUrl has been called, this does nothing.
        if (pageInfo != null) {
            this.pageInfo.url = url;
            loadCurrentUrl();
        }
    }
}
