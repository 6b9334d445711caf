/*
 * Header for the outing list, holding a scrolling ad view, a hot-outings strip, a city selector,
 * an all-data link and a guide banner. Each time it is attached it reloads head data when the
 * scroll view is at its top, loads hot outings if none are shown, and refreshes the guide banner.
 * The banner starts hidden: refreshGuide hides it when there is no auth info, and otherwise
 * requests user info with a callback that receives this view. Loading runs on a background bolts
 * Task whose continuation runs on the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.account.AccountManager;
import com.pelbevik.evrorel.tools.login.business.api.AccountApi;
import com.pelbevik.evrorel.tools.login.business.api.InsuranceApplyApi;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog;

import bolts.Task;

public class OutingHeadView extends FrameLayout implements View.OnClickListener {
    AdvScrollView scrollView;
    Context context;
    private HotOutingView hotOutingView;
    public View topLayout;
    private TextView allDataText;
    TextView cityText;
    public View guideLayout;
    TextView guideText;
    /**
     * Both default to 0; onClick passes them to the guide dialog and skips it for roles 2 and 3.
     */
    int userRole, userState;

    public OutingHeadView(Context context) {
        this(context, null);
    }

    public OutingHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutingHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_outing_head, this, true);
        scrollView = (AdvScrollView) findViewById(R.id.asv);
        hotOutingView = (HotOutingView) findViewById(R.id.vHotOuting);
        topLayout = findViewById(R.id.lyTop);
        allDataText = (TextView) findViewById(R.id.tvAllData);
        allDataText.setOnClickListener(new OutingHeadAllDataClickListener(this));
        cityText = (TextView) findViewById(R.id.tvCity);
        // Starts from the stored or default city; setCity ignores null or empty input, so the
        // shown city only changes to a real value.
        cityText.setText(SpUtils.getOutingCityOrDefault());
        cityText.setOnClickListener(new OutingHeadCityClickListener(this));
        guideLayout = findViewById(R.id.rlGuide);
        guideLayout.setVisibility(GONE);
        guideText = (TextView) findViewById(R.id.tvGuide);
        guideLayout.setOnClickListener(this);
    }

    public void setCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Head data is reloaded only when the scroll view reports it is at the top.
        if (isScrollAtTop()) {
            loadData();
        }
        if (!hotOutingView.hasItems()) {
            refreshHotOuting();
        }
        refreshGuide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private boolean isScrollAtTop() {
        return scrollView.isScrollAtTop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlGuide:
                if (userRole != 2 && userRole != 3) {
                    new GuideAuthenticationDialog(context, userRole, userState).show();
                }
                break;
        }
    }

    public void refreshGuide() {
        AuthInfo authInfo = AccountManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            loadGuideInfo(authInfo);
        } else {
            guideLayout.setVisibility(GONE);
        }
    }

    private void loadGuideInfo(AuthInfo authInfo) {
        AccountApi.loadUserInfo(getContext(), authInfo.userId, new OutingHeadGuideCallback(this));
    }

    public void startScroll() {
        scrollView.startScroll();
    }

    public void stopScroll() {
        scrollView.stopScroll();
    }


    public void loadData() {
        // The callable runs on a background thread, and the continuation runs on
        // Task.UI_THREAD_EXECUTOR so it can update views.
        Task.callInBackground(new OutingHeadLoadCallable(this)).continueWith(new OutingHeadLoadContinuation(this), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Starts at 0, so the first refreshIfStale call always passes the age check; nothing in this
     * class updates it.
     */
    long lastRefreshTime = 0;
    boolean refreshing = false;

    /**
     * The window is 3 * 60 * 1000 = 180000 ms; a call 200000 ms after lastRefreshTime proceeds.
     * The refreshing flag is set before the request, so further calls are skipped while it stays
     * true.
     */
    final void refreshIfStale() {
        //若距离上次刷新大于3分钟时进行刷新
        if (!refreshing && System.currentTimeMillis() - lastRefreshTime > 3 * 60 * 1000) {
            refreshing = true;
            InsuranceApplyApi.syncApplyProgress(new OutingHeadInsuranceCallback(this));
        }
    }


    public void refreshHotOuting() {
        hotOutingView.loadHotOutings();
    }

}
