/*
 * Builds the mall tab. onCreateView sets up the search bar, cart and service buttons, a cart-count
 * guide, and an EquipmentDataSource list shown through ShopAdapter. onLoadData fetches the list
 * and goods categories, and every resume reloads the cart count. A scroll listener toggles a
 * scroll-to-top button and a category bar. That bar is inflated lazily from a ViewStub when
 * categories arrive, and it appears only after the estimated scroll passes one screen height. Each
 * time the tab becomes visible, it may show an ad dialog, posts EventTabInvalidate, and loads a
 * visit-count page in an off-screen WebView. The fragment holds that WebView until it is replaced
 * or destroyed in onDestroy, and a network-restored event refreshes the list.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.equipment.GoodsType;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventTabInvalidate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.login.session.LoginSessionHolder;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.ClickTracker;
import com.pelbevik.evrorel.tools.config.UrlConfig;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.list.adapter.ShopAdapter;
import com.pelbevik.evrorel.tools.list.datasource.EquipmentDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.login.business.proxy.BrandRequestProxy;
import com.pelbevik.evrorel.tools.ui.activity.EquipmentSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.ShopTypeGuide;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.pelbevik.evrorel.tools.utils.PopAdvUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.core.base.statistics.EventStatistics;
import common.core.base.WebUrls;

public class EquipmentFragment extends BaseFragment implements View.OnClickListener {

    private EvrorelRecyclerView recyclerView;
    private View scrollTopButton;
    /**
     * Null until inflateShopTypePart runs after a non-empty category response; the scroll listener
     * null-checks it for that reason.
     */
    private View shopTypeView;
    private View rootView;
    /**
     * Receives one TextView per category; null until the ViewStub is inflated.
     */
    private LinearLayout shopTypeContainer;
    /**
     * Created in showShopGuide during onCreateView. The cart-count callback dereferences it, which
     * relies on onCreateView running before onResume.
     */
    private ShopTypeGuide guideTip;
    /**
     * Off-screen WebView owned by reportAppVisit; destroyed before each replacement and in
     * onDestroy.
     */
    private WebView visitWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_equipment_view, container, false);
        // The same page name is passed to PopAdvUtil in onVisibilityChanged.
        rootView.setTag(R.id.statistics_page, "MallPage");
        final SearchEditView mSearchEditView = (SearchEditView) rootView.findViewById(R.id.mSearchEditView);
        final View btnCart = rootView.findViewById(R.id.btnCart);
        // The cart, service and scroll-top buttons all route through the switch in onClick.
        rootView.findViewById(R.id.btnCart).setOnClickListener(this);
        rootView.findViewById(R.id.btnService).setOnClickListener(this);
        mSearchEditView.setBackgroundResource(R.drawable.bg_search_grey_roundrect13);
        mSearchEditView.setInputHintText("请输入装备名");
        mSearchEditView.setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEventNumAdd("TabMallSearch");
                EquipmentSearchActivity.start((Activity) mActivity);
            }
        });
        scrollTopButton = rootView.findViewById(R.id.btnScrollTop);
        recyclerView = (EvrorelRecyclerView) rootView.findViewById(R.id.rvEquipment);
        recyclerView.setRefreshEnabled(true);
        // The guide is anchored to the cart button and must exist before loadCartCount's callback
        // runs.
        showShopGuide(btnCart);
        recyclerView.getMvcHelper().setDataSource(new EquipmentDataSource());
        recyclerView.getMvcHelper().setAdapter(new ShopAdapter(getContext()));
        scrollTopButton.setOnClickListener(this);
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = computeScrollY(recyclerView);
                // Example: on a 1920 px screen, an estimated scroll of 2000 shows the category
                // bar, and scrolling back under 1920 hides it.
                if (scrollY > App.app.getScreenHeight()) {
                    if (shopTypeView != null && !shopTypeView.isShown()) {
                        shopTypeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shopTypeView != null && shopTypeView.isShown()) {
                        shopTypeView.setVisibility(View.GONE);
                    }
                }
                // The button appears once the first row has scrolled past. INVISIBLE rather than
                // GONE keeps its layout space.
                if (EquipmentFragment.this.recyclerView.getFirstVisibleItemPosition() > 0) {
                    if (!scrollTopButton.isShown()) {
                        scrollTopButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (scrollTopButton.isShown()) {
                        scrollTopButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The method name destory is the helper's own spelling.
        recyclerView.getMvcHelper().destory();
        if (visitWebView != null) {
            visitWebView.destroy();
            visitWebView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        // Only a change to usable triggers a refresh; losing the network is ignored.
        if (event.currentNetworkUseable) {
            recyclerView.getMvcHelper().refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the badge is re-fetched after returning
        // from other screens.
        loadCartCount();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().trackClick(this, v);
        switch (v.getId()) {
            case R.id.btnCart:
                // The cart opens only for a logged-in user. The current time is appended so each
                // opened cart URL differs.
                if (LoginSessionHolder.getInstance().checkLogin(getContext())) {
                    CommonWebviewActivity.start(getContext(), "https://shop.example/h5/#/cart?time=" + System.currentTimeMillis(), "");
                }
                break;
            case R.id.btnService:
                EventStatistics.onEventNumAdd("TabMallCustomerService");
                CommonWebviewActivity.start(getActivity(), "https://shop.example/h5/#/contact", "客服");
                break;
            case R.id.btnScrollTop:
                if (recyclerView != null) {
                    recyclerView.recyclerView.scrollToPosition(0);
                    // Hidden right away instead of waiting for the next scroll callback to hide
                    // it.
                    scrollTopButton.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // Runs on every switch to visible, so the dialog attempt, the tab event and the visit
            // report repeat each time.
            PopAdvUtil.tryPopupAdvDialog(mActivity, 4, "MallPage");
            EventUtil.post(new EventTabInvalidate());
            reportAppVisit();
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // The list refresh and the category fetch are independent requests started together.
        recyclerView.getMvcHelper().refresh();
        loadGoodsTypes();
    }

    /**
     * Estimates the scroll offset by assuming every row above has the height of the first visible
     * row. Example: position 3, row height 200, child top -50 gives 3*200 - (-50) = 650. The
     * result is 0 when there is no layout manager or no view at that position. The cast requires a
     * LinearLayoutManager.
     */
    public int computeScrollY(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = 0;
        int top = 0;
        View childAt = null;
        if (layoutManager != null) {
            // 获取可视的第一个view
            position = layoutManager.findFirstVisibleItemPosition();
            childAt = layoutManager.findViewByPosition(position);
        }
        if (childAt != null) {
            int itemHeight = childAt.getHeight();
            top = position * itemHeight - childAt.getTop();
        }
        return top;
    }

    private void showShopGuide(View view) {
        guideTip = new ShopTypeGuide(getContext(),"all", "EquipShopping");
        guideTip.setTargetView(view);
        // The later setOffsetY call wins, so the final offsets are 4 dp on X and 8 dp on Y.
        guideTip.setOffsetY(0).setOffsetX((int) PxUtil.dip2px(4)).setOffsetY((int) PxUtil.dip2px(8));
    }

    private void loadCartCount() {
        BrandRequestProxy.getCartCount(getContext(), new HttpCallback<Integer>() {
            @Override
            public void onAfterUIThread(@Nullable Integer response, int errorCode, @Nullable String reason, @Nullable Exception e) {
                // A nonzero errorCode leaves both the guide and the stored flag unchanged.
                if (errorCode == 0) {
                    // A positive count stores true under the same key the guide was built with,
                    // then shows the count. Zero or null stores false and hides the dot.
                    if (response != null && response > 0) {
                        SpUtils.setBoolean("EquipShopping",true);
                        guideTip.hide();
                        guideTip.setVisible(true);
                        guideTip.setCount(response);
                    } else {
                        SpUtils.setBoolean("EquipShopping",false);
                        guideTip.setOffsetY(0);
                        guideTip.setDotVisible(false);
                    }
                }
            }
        });
    }

    private void reportAppVisit() {
        // Without a usable network nothing is created, and any earlier WebView stays in place.
        if (!NetworkUtil.isNetworkUseable()) {
            return;
        }
        if (visitWebView != null) {
            // The previous WebView is destroyed before it is replaced, so at most one is held at a
            // time.
            visitWebView.destroy();
        }
        WebView webView = new WebView(getContext());
        visitWebView = webView;
        // The WebView is never added to a view here, so it is measured and laid out by hand at an
        // exact 100 by 100 px to give it a nonzero size.
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        webView.measure(spec, spec);
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());

        WebSettings ws = webView.getSettings();
        // 在userAgent中附加app标识和版本号
        String userAgent = ws.getUserAgentString();
        ws.setUserAgentString(userAgent + "-exampleOA-" + AppUtil.getVerCode());

        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setGeolocationEnabled(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBuiltInZoomControls(false);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setSupportMultipleWindows(true);
        ws.setDatabasePath(UrlConfig.getDatabaseDir());
        ws.setDatabaseEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Both client callbacks only delegate to the superclass, so the page loads with the
        // settings above and nothing reacts when it finishes.
        webView.loadUrl("https://shop.example/h5/count_from_app.html");
    }

    private void loadGoodsTypes() {
        BrandRequestProxy.getGoodsTypes(getContext(), new HttpCallback<List<GoodsType>>() {
            @Override
            public void onAfterUIThread(@Nullable List<GoodsType> response, int errorCode, @Nullable String reason, @Nullable Exception e) {
                // An error, null or empty response inflates nothing and leaves the category bar
                // absent.
                if (errorCode == 0 && response != null && !response.isEmpty()) {
                    // The bar is inflated hidden before items are added; the scroll listener
                    // decides when to show it.
                    inflateShopTypePart();
                    for (final GoodsType goodsType : response) {
                        if (goodsType != null) {
                            // Null entries are skipped. Each TextView is inflated without a parent
                            // from the holder's context and opens its own goodsType.url.
                            TextView textView = (TextView) View.inflate(ContextHolder.getContext(), R.layout.textview_goodstype, null);
                            textView.setText(goodsType.name);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CommonWebviewActivity.start(EquipmentFragment.this.getContext(), goodsType.url, "");
                                }
                            });
                            if (shopTypeContainer != null) {
                                shopTypeContainer.addView(textView);
                            }
                        }
                    }
                }
            }
        });
    }

    private void inflateShopTypePart() {
        if (rootView != null) {
            ViewStub mViewStub = (ViewStub) rootView.findViewById(R.id.ll_shoptype_part);
            // The inflated view replaces the stub in the layout. It starts GONE so that only the
            // scroll listener's screen-height rule controls it.
            shopTypeView = mViewStub.inflate();
            shopTypeView.setVisibility(View.GONE);
            shopTypeContainer = (LinearLayout) shopTypeView.findViewById(R.id.llShopTypePart);
            TextView textView = (TextView) shopTypeView.findViewById(R.id.tvShopTypeContent);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header text opens WebUrls.SHOP_URL, while each category item opens its
                    // own URL.
                    CommonWebviewActivity.start(getContext(), WebUrls.SHOP_URL, "");
                }
            });
        }
    }
}
