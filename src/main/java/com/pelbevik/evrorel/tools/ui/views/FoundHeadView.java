/*
 * Builds the header panel of a discovery screen: it inflates a row of entry buttons, routes their
 * taps to web pages or activities, and tags each button with a statistics section name. Two lazily
 * created badges sit over the community and friend-dynamic buttons; they are shown or hidden from
 * the login state and stored alert flags. A network query drives the sign-in state icon. Event bus
 * subscription is tied to window attach and detach, and each handler re-runs the refresh steps its
 * event affects, while the last entry switches between an insurance page and an outing tab
 * according to the entrance configuration.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EvenFriendDynamicUpdate;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventAppEntranceConfigUpdated;
import com.pelbevik.evrorel.domain.events.EventDailySigned;
import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.YouZanWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicListActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.PlatformWelfareActivity;
import com.pelbevik.evrorel.tools.ui.widget.RedDotBadgeView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import app.analytics.keys.UmengReporter;
import app.config.AppConfig;
import app.config.AppWebUrls;
import app.toast.ToastManager;
import app.util.DensityUtils;
import app.util.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现头部模块
 */
public class FoundHeadView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView insuranceView;
    private TextView dynamicView;
    /**
     * Public and assigned lazily by getDynamicRedDotAlertView, so it stays null until the first
     * refresh or dynamic tap; the layout listener checks it for null before positioning it.
     */
    public RedDotBadgeView dynamicRedDotView;
    private TextView communityView;
    private RedDotBadgeView communityRedDotView;
    private ImageView signStateView;//签到状态
    /**
     * True only after a sign-state query returned error code 0; while it is false, checkSignState
     * sends a new request.
     */
    private boolean signChecked = false;

    /**
     * Views are inflated and wired first because the checkSignState callback writes to
     * signStateView; the query starts at construction, before the view is attached.
     */
    public FoundHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        checkSignState();
    }

    public FoundHeadView(@NonNull Context context) {
        this(context, null);
    }

    private void initViews(@NonNull final Context context) {
        this.context = context;
        // Attaches the inflated layout to this FrameLayout, so the findViewById calls below search
        // its children.
        LayoutInflater.from(context).inflate(R.layout.headview_found_view, this, true);
        dynamicView = (TextView) findViewById(R.id.tvDynamic);
        communityView = (TextView) findViewById(R.id.tvCommunity);
        signStateView = (ImageView) findViewById(R.id.ivSignState);
        View content = findViewById(R.id.tvNews);
        View tvMatch = findViewById(R.id.tvMatch);
        View tvEquipment = findViewById(R.id.tvEquipment);
        View tvCollarWelfare = findViewById(R.id.tvCollarWelfare);
        View tvCompanion = findViewById(R.id.tv_companion);
        insuranceView = (TextView) findViewById(R.id.tvInsurance);

        tvMatch.setOnClickListener(this);
        content.setOnClickListener(this);
        tvEquipment.setOnClickListener(this);
        tvCollarWelfare.setOnClickListener(this);
        communityView.setOnClickListener(this);
        dynamicView.setOnClickListener(this);
        tvCompanion.setOnClickListener(this);
        insuranceView.setOnClickListener(this);

        //设置页面分区
        findViewById(R.id.llButton).setTag(R.id.statistics_section,"TopToolBar");
        // Both button rows share the TopToolBar section, and each entry also gets its own section
        // name under the same tag key.
        findViewById(R.id.llButton1).setTag(R.id.statistics_section,"TopToolBar");
        tvMatch.setTag(R.id.statistics_section,"MatchList");
        content.setTag(R.id.statistics_section,"Info");
        tvEquipment.setTag(R.id.statistics_section,"Mall");
        tvCollarWelfare.setTag(R.id.statistics_section,"Welfare");
        communityView.setTag(R.id.statistics_section,"Community");
        dynamicView.setTag(R.id.statistics_section,"Dynamic");
        tvCompanion.setTag(R.id.statistics_section,"Companion");
        insuranceView.setTag(R.id.statistics_section,"Insurance");

        // Runs after layout passes, when button widths are known; the badges may not exist on the
        // first pass, hence the null checks and the listener staying registered.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移动徽章到右边
                if (dynamicView != null && dynamicView.getWidth() > 0) {
                    if (dynamicRedDotView != null) {
                        // Left margin is half the button width minus half the icon-size dimension
                        // minus 5 dp; e.g. width 200 px, dimension 48 px and 5 dp = 15 px at
                        // density 3 give 100 - 24 - 15 = 61 px.
                        int xOffSet = dynamicView.getWidth() / 2 - getResources().getDimensionPixelOffset(R.dimen.skin_home_page_drawable_limit_size2) / 2 - DensityUtils.dpToPxInt(5.0F);
                        dynamicRedDotView.setBadgeMarginLeft(xOffSet);
                    }
                }
                if (communityView != null && communityView.getWidth() > 0 && communityRedDotView != null) {
                    int xOffSet = communityView.getWidth() / 2 - getResources().getDimensionPixelOffset(R.dimen.skin_home_page_drawable_limit_size2) / 2 - DensityUtils.dpToPxInt(5.0F);
                    communityRedDotView.setBadgeMarginLeft(xOffSet);
                    // The listener is removed only once the community badge has been placed; until
                    // then the dynamic badge offset is recomputed on every global layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        updateInsuranceEntrance();
    }

    /**
     * Picks one of two entries from EntranceConfigManager and replaces the listener set in
     * initViews, so taps on this view never reach onClick; it runs again when the config-updated
     * event arrives.
     */
    private void updateInsuranceEntrance() {
        if (EntranceConfigManager.INSTANCE.getShowInsurance()) {
            //展示运动保险入口
            insuranceView.setText(R.string.insurance);
            insuranceView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_insurance, 0, 0);
            insuranceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengReporter.onEventNumAdd("TabHomeHeadViewInsurance");
                    CommonWebviewActivity.start(context, AppWebUrls.insuranceIndexUrl(), "");
                }
            });
        }else{
            //展示一键户外入口
            insuranceView.setText(R.string.insurance_outing);
            insuranceView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_insurance_outing, 0, 0);
            insuranceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the main screen on tab index 1 instead of a web page.
                    MainActivity.startMainActivityWithTab(getContext(), 1);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any analytics count or navigation.
        if (AppUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tvMatch:
                UmengReporter.onEventNumAdd("TabHomeHeadViewMatchList");
                CommonWebviewActivity.start(context, AppWebUrls.EVENT_ENTRANCE_URL, "");
                break;
            case R.id.tv_companion:
                // Without a usable network only a toast is shown, and the early return also skips
                // the analytics count.
                if(!NetworkUtils.isUseable()){
                    ToastManager.showResource(R.string.network_abnormal_text, false);
                    return;
                }
                UmengReporter.onEventNumAdd("TabHomeHeadViewCompanion");
                BaseActivity.launchActivity(context, CompanionOutingSearchActivity.class);
                break;
            case R.id.tvNews:
                UmengReporter.onEventNumAdd("TabHomeHeadViewInfo");
                CommonWebviewActivity.start(context, AppWebUrls.newsUrl(), "");
                break;
            case R.id.tvEquipment:
                UmengReporter.onEventNumAdd("TabHomeHeadViewMall");
                YouZanWebviewActivity.launch(context, "https://shop.example/v2/showcase/homepage?kdt_id=SHOP_ID", "");
                break;
            case R.id.tvCollarWelfare:
                UmengReporter.onEventNumAdd("TabHomeHeadViewCollarWelfare");
                // checkLogin gates the welfare screen; when it returns false nothing is launched,
                // but the analytics count above has already been recorded.
                if (AuthManager.getInstance().checkLogin(context)) {
                    PlatformWelfareActivity.Companion.start(this.getContext(), new Function2<PlatformWelfareActivity.WelfareRequestHandler, Intent, Unit>() {
                        @Override
                        public Unit invoke(PlatformWelfareActivity.WelfareRequestHandler handler, Intent intent) {
                            // The callback receives the handler and the launch intent and marks
                            // that intent to check sign state.
                            handler.setNeedCheckSign(intent, true);
                            return null;
                        }
                    });
                }
                break;
            case R.id.tvCommunity:
                UmengReporter.onEventNumAdd("TabHomeHeadViewCommunity");
                // Clears the stored community alert before opening the page, so the next
                // refreshCommunityRedDot hides the badge; the badge itself is not hidden here.
                if (RedDotAlertPrefs.isCommunityAlert()) {//如果之前有未查看的通知，那么点击后清除小红点标记
                    RedDotAlertPrefs.setCommunityAlert(false);
                }
                CommonWebviewActivity.start(context, AppWebUrls.communityHomeUrl(), "社区", false);
                break;
            case R.id.tvDynamic:
                UmengReporter.onEventNumAdd("TabHomeHeadViewDynamic");
                DynamicListActivity.launch(context, 0);
                // Hides the friend-dynamic badge at once; the getter creates it if no refresh has
                // run yet.
                getDynamicRedDotAlertView().hide(false);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with registration on attach, so a detached view receives
        // no events.
        EventUtil.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
        // Events posted while detached were not delivered, so both badges are re-derived from the
        // stored flags on every attach.
        refreshCommunityRedDot();
        refreshDynamicRedDot();
        //更新入口配置
        updateEntranceConfig();
    }

    /**
     * 事件：好友动态有更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenFriendDynamicUpdate event) {
        refreshDynamicRedDot();
    }

    /**
     * 事件：红点提醒变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRedDotAlertChanged event) {
        refreshCommunityRedDot();
        refreshDynamicRedDot();
    }

    /**
     * 事件：登录状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        refreshCommunityRedDot();
        refreshDynamicRedDot();
        // Clears the cached result so checkSignState queries again for the new account instead of
        // returning early.
        signChecked = false;
        checkSignState();
    }

    /**
     * 每日签到完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDailySigned event) {
        // Hides the icon directly without a query and leaves signChecked unchanged.
        signStateView.setVisibility(GONE);
    }

    /**
     * 入口配置更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppEntranceConfigUpdated event) {
        updateInsuranceEntrance();
    }

    /**
     * Created on first use, targeting the dynamic button with zero count and the dp_7 top margin,
     * then shown if its own state calls for it; later calls return the same instance.
     */
    private RedDotBadgeView getDynamicRedDotAlertView() {
        if (dynamicRedDotView == null) {
            dynamicRedDotView = new RedDotBadgeView(getContext(), "all", "KEY_RED_DOT_ALERT_FRIEND_DYNAMIC");
            dynamicRedDotView.setTargetView(dynamicView);
            dynamicRedDotView.setBadgeCount(0).setBadgeMarginTop(getResources().getDimensionPixelOffset(R.dimen.dp_7));
            dynamicRedDotView.showIfNeeded();
        }
        return dynamicRedDotView;
    }

    /**
     * Same lazy pattern as the dynamic badge but without an initial showIfNeeded, so its
     * visibility comes from refreshCommunityRedDot.
     */
    public RedDotBadgeView getCommunityRedDotAlertView() {
        if (communityRedDotView == null) {
            communityRedDotView = new RedDotBadgeView(getContext(), "all", "KEY_RED_DOT_ALERT_COMMUNITY");
            communityRedDotView.setTargetView(communityView);
            communityRedDotView.setBadgeCount(0).setBadgeMarginTop(getResources().getDimensionPixelOffset(R.dimen.dp_7));
        }
        return communityRedDotView;
    }

    /**
     * 更新发现列表页入口配置
     */
    private void updateEntranceConfig() {
        // Only special channels request a fresh entrance config; other channels keep what
        // EntranceConfigManager already holds.
        if (AppConfig.isSpecialChannel()) {
            EntranceConfigManager.INSTANCE.updateConfig();
        }
    }

    private void refreshCommunityRedDot() {
        //必须登录过，而且有社区提醒才显示
        if (AuthManager.getInstance().isLoggedIn() && RedDotAlertPrefs.isCommunityAlert()) {
            // Both branches go through the getter, so after any refresh the community badge field
            // is non-null.
            getCommunityRedDotAlertView().showIfNeeded();
        } else {
            getCommunityRedDotAlertView().hide(false);
        }
    }

    public void refreshDynamicRedDot() {
        //必须登录过，而且有好友新动态才显示
        if (AuthManager.getInstance().isLoggedIn() && RedDotAlertPrefs.isFriendDynamicAlert()) {
            getDynamicRedDotAlertView().showIfNeeded();
        } else {
            getDynamicRedDotAlertView().hide(false);
        }
    }

    public void checkSignState() {
        // Returns at once after a successful query; failed queries leave the flag false, so the
        // next call retries.
        if (signChecked) return;
        EvrorelApiProxy.isSignIn(new HttpCallback<Integer>() {
            @Override
            public void onAfterUIThread(@Nullable Integer signState, int errorCode, @Nullable String msg, @Nullable Exception error) {
                // Only a state of 0 shows the icon; null or any other value hides it.
                if (signState != null && signState == 0) {
                    //显示未签到
                    signStateView.setVisibility(VISIBLE);
                } else {
                    //隐藏
                    signStateView.setVisibility(GONE);
                }
                // Set after the icon update on every response, so a response with a non-zero error
                // code still updates the icon yet leaves the next call free to retry.
                signChecked = errorCode == 0;
            }
        });
    }
}
