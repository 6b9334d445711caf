/*
 * Screen where a manager reviews an outing's members, split into confirmed and unconfirmed tabs.
 * Two async requests feed it: the member list and the outing detail. Each successful response
 * re-runs classifyMembers, so whichever arrives later produces the final split. classifyMembers
 * also adds each member's gathering point from the detail and checks that the current user is
 * still a manager. If the user is not a manager, the screen closes; otherwise the two fragments
 * and the tab counts are filled. The bottom menu shows only on the confirmed tab. Its insurance
 * entry depends on the loaded detail and the current time.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import app.analytics.keys.UmengReporter;
import app.config.AppWebUrls;
import app.toast.ToastManager;
import app.util.DelayedRunner;
import app.util.NetworkUtils;

import com.pelbevik.android.entity.input.GatherSite;
import com.pelbevik.android.entity.input.OutingApplyOption;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventOutingChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutingMemberManagerActivity extends TemplateActivity implements View.OnClickListener {
    private static final String OUTING_INFO_EXTRA = "OUTING_INFO";
    private static final String OUTING_ID_EXTRA = "OUTING_ID";
    private static final String MANAGER_TYPE_EXTRA = "OUTING_MANAGER_TYPE";
    public static final String SOURCE_TYPE_EXTRA = "EXTRA_OUTING_SOURCE";
    /**
     * Extra key for the tab to open first; 0 selects the confirmed tab and any other value selects
     * the unconfirmed tab.
     */
    private static final String SHOW_TYPE_EXTRA = "OUTING_SHOW_TYPE" + "OUTING_SHOW_TYPE";
    private View viewLine;
    private TabLayout tabLayout;
    private View myOutingView;
    private ViewPager viewPager;
    private LinearLayout purchaseInsuranceLayout;
    private LinearLayout bottomMenuLayout;

    /**
     * Last non-empty member list returned by the server; classifyMembers does nothing while it is
     * null.
     */
    private List<OutingMemberApplyInfo> applyList;

    private OutingMemberFragment confirmedFragment;
    private OutingMemberFragment unconfirmedFragment;

    public long outingId;
    public OutingSourceType sourceType;
    private int managerType;
    private int showType;
    /**
     * Set to true once a classification finds any unconfirmed member and never set back to false
     * here; it drives the tip on the unconfirmed tab.
     */
    private boolean hasUnconfirmed = false;

    private List<String> tabTitles;
    /**
     * Adapter pages in order: index 0 is the confirmed fragment and index 1 the unconfirmed one,
     * matching tabTitles.
     */
    private List<BaseFragment> fragments = new ArrayList<>(2);
    /**
     * Page last settled on after scrolling stopped; updateBottomMenu reads this rather than the
     * live pager position.
     */
    private int currentPage = 0;
    /**
     * Delay in ms before re-requesting the outing detail after a failure; it grows by 1000 per
     * failure up to 5000.
     */
    private int retryDelay;

    /**
     * 确认成员列表
     */
    public final List<OutingMemberApplyInfo> confirmedMembers = new ArrayList<>();
    /**
     * 待确认成员列表
     */
    public final List<OutingMemberApplyInfo> unconfirmedMembers = new ArrayList<>();
    private OutingDetailInfo outingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outing_member_manager);
        initData();
        initFragments();
        initViews();
    }

    /**
     * Reloads members and detail only for an event about this outing while the network is usable;
     * other outings' events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOutingChanged event) {
        if (event.outingId == outingId && NetworkUtils.isUseable()) {
            loadMembers();
            loadOutingDetail();
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Shows the loading indicator before the first member request; the request's callback
        // dismisses it whether it succeeds or fails.
        showLoading(getString(R.string.data_down_text_1));
        loadMembers();
    }

    private void initData() {
        Intent intent = getIntent();
        // A full detail object in the intent supplies id and source type directly. Otherwise the
        // id and a source-type byte are read separately, with 0 as the default for both.
        if (intent.hasExtra(OUTING_INFO_EXTRA)) {
            outingInfo = (OutingDetailInfo) intent.getSerializableExtra(OUTING_INFO_EXTRA);
            outingId = outingInfo.outingId;
            sourceType = outingInfo.sourceType;
        } else {
            outingId = getIntentLong(OUTING_ID_EXTRA, 0);
            sourceType = OutingSourceType.EVROREL_GATHING.getItem(getIntentByte(SOURCE_TYPE_EXTRA, (byte) 0));
        }
        managerType = getIntentInteger(MANAGER_TYPE_EXTRA, -1);
        showType = getIntentInteger(SHOW_TYPE_EXTRA, 0);
        // A missing or non-positive id shows an error and finishes. When only the id was passed,
        // the detail is fetched so that gathering points and the bottom menu can be filled later.
        if (outingId <= 0) {
            ToastManager.showText("活动信息传输错误", true);
            finish();
        }else if(outingInfo == null){
            loadOutingDetail();
        }
    }

    private void initFragments() {
        confirmedFragment = new OutingMemberFragment();
        // Both fragments share the same retry action: show loading and refetch the whole member
        // list.
        confirmedFragment.setRetryListener(new OutingMemberFragment.OnRetryListener() {
            @Override
            public void onRetry() {
                showLoading(getString(R.string.data_down_text_1));
                loadMembers();
            }
        });
        fragments.add(confirmedFragment);
        unconfirmedFragment = new OutingMemberFragment();
        unconfirmedFragment.setRetryListener(new OutingMemberFragment.OnRetryListener() {
            @Override
            public void onRetry() {
                showLoading(getString(R.string.data_down_text_1));
                loadMembers();
            }
        });
        fragments.add(unconfirmedFragment);
    }

    private void loadMembers() {
        OutingProxy.reqOutingMembers(outingId, sourceType, new HttpCallback<List<OutingMemberApplyInfo>>() {

            @Override
            public void onAfterUIThread(@Nullable List<OutingMemberApplyInfo> data, int errorCode, @Nullable String error, @Nullable Exception exception) {
                // An empty list is handled like an error: no classification runs, the current
                // page's tip is refreshed and the server's error text is shown.
                if (errorCode == 0 && data != null && data.size() > 0) {
                    setApplyList(data);
                } else {
                    refreshPage(viewPager.getCurrentItem());
                    ToastManager.showText(error, true);
                }
                dismissLoading();
            }
        });
    }

    private void loadOutingDetail() {
        // On success it stores the detail, then reclassifies members (which needs applyList) and
        // updates the bottom menu.
        OutingApi.getOutingDetail(Statistics.INSTANCE.fillParamsFromView(myOutingView), outingId, sourceType, 0, new HttpCallback<OutingDetailInfo>() {

            @Override
            public void onAfterUIThread(@Nullable OutingDetailInfo data, int errorCode, @Nullable String error, @Nullable Exception exception) {
                if (errorCode == 0 && data != null) {
                    outingInfo = data;
                    classifyMembers();
                    updateBottomMenu();
                } else if (!isFinished()) {
                    // While the activity is alive, a failure retries with a growing delay.
                    // Consecutive failures wait 1000, 2000, 3000, 4000, 5000, then 5000 ms each
                    // time.
                    if (retryDelay < 5000) {
                        retryDelay += 1000;
                    }
                    DelayedRunner.runDelayedOnMain(new Runnable() {

                        @Override
                        public void run() {
                            loadOutingDetail();
                        }
                    }, retryDelay, false);
                }
            }
        });
    }

    /**
     * Rebuilds both member lists from applyList, so repeated calls from either response replace
     * the previous split rather than appending to it.
     */
    private void classifyMembers() {
        if (applyList == null) {
            return;
        }
        confirmedMembers.clear();
        unconfirmedMembers.clear();
        boolean isManager = false;
        for (OutingMemberApplyInfo member : applyList) {
            // If a member has no "集合点" option, one is added from the outing's site whose id
            // matches the member's gatherSiteId. The option text is built in the outing's time
            // zone. This only happens after the detail is loaded.
            OutingApplyOption[] options = member.applyInfo.options;
            boolean hasGather = false;
            if (options != null) {
                for (OutingApplyOption option : options) {
                    if ("集合点".equals(option.key)) {
                        hasGather = true;
                    }
                }
            }
            if (!hasGather) {
                if (outingInfo != null) {
                    GatherSite site = null;
                    for (GatherSite s : outingInfo.sites) {
                        if (s.id == member.applyInfo.gatherSiteId) site = s;
                    }
                    if (site != null) {
                        OutingApplyOption[] newOptions;
                        // The new option goes after the existing ones. For example, two options
                        // become a three-element array with the site at index 2; with no options,
                        // it becomes a one-element array.
                        int index = 0;
                        if (options != null) {
                            index = options.length;
                            newOptions = new OutingApplyOption[index + 1];
                            System.arraycopy(options, 0, newOptions, 0, index);
                        } else {
                            newOptions = new OutingApplyOption[1];
                        }

                        OutingApplyOption siteOption = OutingApplyOption.create("集合点");
                        siteOption.value = site.showStr(outingInfo.outingTimeZone);
                        newOptions[index] = siteOption;

                        member.applyInfo.options = newOptions;
                    }
                }
            }
            // Role 1 means unconfirmed; every other role counts as confirmed.
            if (member.memberInfo.role == 1) {
                unconfirmedMembers.add(member);
            } else {
                // The current user counts as a manager only if they appear among the confirmed
                // members with role 4 or 5.
                if (member.memberInfo.userId.equals(String.valueOf(BusinessConst.getUserId())) && (member.memberInfo.role == 4 || member.memberInfo.role == 5)) {
                    isManager = true;
                }
                confirmedMembers.add(member);
            }
        }

        // Without manager rights, a toast is shown and the screen finishes after 1000 ms; the
        // fragments are not updated in that case.
        if (!isManager) {
            ToastManager.showText("您的权限发生改变,无法再管理成员!", true);
            DelayedRunner.runDelayedOnMain(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000, true);
        } else {
            populateFragments();
        }
    }

    private void populateFragments() {
        if (unconfirmedMembers.size() > 0) {
            hasUnconfirmed = true;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Data is handed to each fragment through runWhenReady. The confirmed fragment
                // gets flag 1 and the unconfirmed fragment gets flag 0, together with managerType
                // and outingId.
                confirmedFragment.runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        confirmedFragment.setData(confirmedMembers, 1, managerType, outingId);
                    }
                });

                unconfirmedFragment.runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        unconfirmedFragment.setData(unconfirmedMembers, 0, managerType, outingId);
                    }
                });
                updateTabTitles();
            }
        });

        refreshPage(viewPager.getCurrentItem());
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        myOutingView = findViewById(R.id.lyMyOuting);
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        viewLine = findViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);
        purchaseInsuranceLayout = (LinearLayout) findViewById(R.id.btnPurchaseInsurance);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.lyBottomMenu);

        titleBar.addBackButton(mActivity);
        titleBar.setTitle(getString(R.string.o_member_manage));

        tabTitles = new ArrayList<>();
        tabTitles.add("已确认");
        tabTitles.add("未确认");

        // Tab titles start as plain labels; updateTabTitles later replaces them with labels that
        // include member counts.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MemberPagerAdapter(getSupportFragmentManager()));
        // currentPage changes only when scrolling settles, but the bottom menu is re-evaluated on
        // every scroll state change. The page tip is refreshed as soon as a page is selected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentPage = viewPager.getCurrentItem();
                }
                updateBottomMenu();
            }

            @Override
            public void onPageSelected(int position) {
                refreshPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int b) {

            }
        });
        if (showType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPurchaseInsurance:
                // If members buy insurance themselves (flag 1), this opens the insurance page for
                // this outing. Otherwise a dialog offers the general insurance index and cancels
                // itself after navigating.
                if (outingInfo != null && outingInfo.insuranceAutoBuyByMember == 1) {
                    CommonWebviewActivity.start(mActivity, AppWebUrls.insuranceOutingUrl(outingInfo.outingId), "");
                } else {
                    final DialogNeedntBuyInsurance dialog = new DialogNeedntBuyInsurance(this);
                    dialog.setGoToInsuranceListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                            UmengReporter.onEventNumAdd("CompanionHomeHeadViewInsurance");
                            CommonWebviewActivity.start(OutingMemberManagerActivity.this, AppWebUrls.insuranceIndexUrl(), "");
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.btnForwardListToMailbox:
                // Forwarding the list needs the loaded detail for id, start time and time zone;
                // before the detail arrives the click is ignored.
                if (null != outingInfo) ForwardToMailboxActivity.start(mActivity, outingInfo.outingId, outingInfo.startTime, outingInfo.outingTimeZone);
                break;
        }
    }

    private class MemberPagerAdapter extends FragmentPagerAdapter {

        public MemberPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    public void updateTabTitles() {
        if (tabLayout != null) {
            // Tab 0 is the confirmed count and tab 1 the unconfirmed count, e.g. "已确认( 3 )"; a
            // missing tab is skipped.
            TabLayout.Tab confirmedTab = tabLayout.getTabAt(0);
            if (confirmedTab != null) {
                confirmedTab.setText("已确认( " + this.confirmedMembers.size() + " )");
            }
            TabLayout.Tab unconfirmedTab = tabLayout.getTabAt(1);
            if (unconfirmedTab != null) {
                unconfirmedTab.setText("未确认( " + this.unconfirmedMembers.size() + " )");
            }
        }
    }

    public void updateBottomMenu() {
        // The menu shows only on the confirmed page after the detail is loaded. The insurance
        // button shows only if the outing can be joined and now is more than one hour before the
        // start. Example: a 10:00 start gives a 09:00 cutoff.
        if (currentPage == 0 && outingInfo != null) {
            long endJoinTime = outingInfo.startTime - 3600 * 1000;
            boolean canBuyInsurance = outingInfo.canJoin() && System.currentTimeMillis() < endJoinTime;
            if (canBuyInsurance) {
                viewLine.setVisibility(View.VISIBLE);
                purchaseInsuranceLayout.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
                purchaseInsuranceLayout.setVisibility(View.GONE);
            }
            bottomMenuLayout.setVisibility(View.VISIBLE);
        } else {
            bottomMenuLayout.setVisibility(View.GONE);
        }
    }

    private void refreshPage(int page) {
        // Page 0 always clears its tip; any other page shows the tip only if unconfirmed members
        // have been seen.
        if (page == 0) {
            if (confirmedFragment != null) {
                confirmedFragment.updateMsgTip(0, false);
            }
        } else {
            if (unconfirmedFragment != null) {
                unconfirmedFragment.updateMsgTip(1, hasUnconfirmed);
            }
        }
    }

    /**
     * Starts the screen from an id and a source-type byte; the detail is then fetched when the
     * screen is created.
     */
    public static void startWithId(Context context, long outingId, byte sourceType, int managerType, int showType) {
        Intent intent = new Intent(context, OutingMemberManagerActivity.class);
        intent.putExtra(OUTING_ID_EXTRA, outingId);
        intent.putExtra(SOURCE_TYPE_EXTRA, sourceType);
        intent.putExtra(MANAGER_TYPE_EXTRA, managerType);
        intent.putExtra(SHOW_TYPE_EXTRA, showType);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Starts the screen from a full detail object, so no detail request is made when the screen is
     * created.
     */
    public static void startWithInfo(Context context, OutingDetailInfo outingInfo, int managerType, int showType) {
        Intent intent = new Intent(context, OutingMemberManagerActivity.class);
        intent.putExtra(OUTING_INFO_EXTRA, outingInfo);
        intent.putExtra(MANAGER_TYPE_EXTRA, managerType);
        intent.putExtra(SHOW_TYPE_EXTRA, showType);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Stores the list and reclassifies immediately; this is called when the member request
     * succeeds with a non-empty list.
     */
    public void setApplyList(List<OutingMemberApplyInfo> applyList) {
        this.applyList = applyList;
        classifyMembers();
    }
}
