/*
 * Shows two insurance-explanation pages, one for the leader and one for members, in a ViewPager
 * tied to an underline tab bar. Moving on to the application form requires the terms checkbox and,
 * for free insurance, enough remaining quota. start() passes the outing as a serializable extra,
 * and onCreate reads it, builds the views, then asks OutingProxy for the free-insurance
 * configuration, which fills insureConfiger later. Tab taps move the pager and pager swipes move
 * the tab bar, and currentTab records which page's choice the next button reads.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.po.FreeInsureConfiger;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.events.EventApplyInsuranceSuccess;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.InsuranceContentView;
import com.pelbevik.evrorel.tools.ui.widget.UnderlineTabView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动购买保险页面
 */
public class OutingBuyingInsuranceActivity extends TemplateActivity {
	/**
	 * Intent extra key under which start() stores the outing and onCreate reads it back.
	 */
	public static String OUTING_DETAIL_INFO_KEY = "EXTRA_OUTING_DETAIL_INFO";

	UnderlineTabView tabView;

	ViewPager viewPager;
	CheckBox readCheckBox;

	/**
	 * Index of the visible page, 0 for leader and 1 for member. It is changed only in
	 * onPageSelected and is read by the next button to pick which content view's choice counts.
	 */
	int currentTab = 0;
	OutingBriefInfo outingInfo;

	InsuranceContentView leaderInsuranceView;
	InsuranceContentView memberInsuranceView;
	
	/**
	 * Free-insurance limits. This stays null until the configuration request answers, and while it
	 * is null the next button refuses the free option.
	 */
	FreeInsureConfiger insureConfiger;

	public static void start(Context context, OutingBriefInfo outingBriefInfo) {
		Intent intent = new Intent(context, OutingBuyingInsuranceActivity.class);
		intent.putExtra(OUTING_DETAIL_INFO_KEY, outingBriefInfo);
		IntentUtil.startActivity(context, intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		outingInfo = (OutingBriefInfo) getIntent().getSerializableExtra(OUTING_DETAIL_INFO_KEY);
		if (outingInfo == null) {
			ToastUtil.showToastInfo(R.string.error_msg_outing_detail_info_null, false);
			finish();
		}
		// initViews looks up views inside this layout, so it must run after setContentView.
		setContentView(R.layout.activity_buying_insurance);
		initViews();
		// The request is sent after the views exist, but its answer arrives later, so the next
		// button can be tapped before insureConfiger is set.
		OutingProxy.getInsuranceConfig(new FreeInsureConfigCallback(this));
	}

	/**
	 * Both the hardware back key and the title-bar back button end here, opening MyOutingActivity
	 * with argument 1 instead of returning to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		// 跳转至我的安排页面
		MyOutingActivity.start(context, 1);
		finish();
	}

	private void initViews() {
		tabView = (UnderlineTabView) findViewById(R.id.tabView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleBar.setTitle("保险说明");

		// Tab order must match the adapter's positions: 0 is the leader page and 1 is the member
		// page.
		List<String> titles = new ArrayList<String>();
		titles.add("领队保险");
		titles.add("队员保险");
		tabView.setTabs(titles);
		// Each content view is built once and handed out by the adapter, so a page keeps its buy
		// choice across swipes.
		leaderInsuranceView = new InsuranceContentView(context);
		memberInsuranceView = new InsuranceContentView(context);

		tabView.setOnTabChangeListener(new UnderlineTabView.OnTabChangeListener() {

			@Override
			public void onTabChanged(int newTab, int oldTab) {
				int tabIndex = newTab;
				// Negative indexes from the tab view are not passed to the pager.
				if (tabIndex >= 0) {
					viewPager.setCurrentItem(tabIndex);
				}
			}
		});

		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new InsurancePagerAdapter());

		// 监听ViewPager的页面切换
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabView.setCurTab(position);
				currentTab = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Starts on the leader tab, matching the initial currentTab of 0.
		tabView.setCurTab(0);
		readCheckBox = (CheckBox) getViewById(R.id.cbRead);
		SpannableString spannableString = new SpannableString("本人已阅读并同意《保险条款》");
		// 设置保险条款超链接
		spannableString.setSpan(new FillInApplyInformationActivity.WebLinkSpan("http://www.trail-app.example/event/baoxian_guize.htm"), spannableString.length() - 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		readCheckBox.setAutoLinkMask(Linkify.ALL);
		// LinkMovementMethod is what makes the span respond to taps inside the checkbox text.
		readCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
		readCheckBox.setText(spannableString);
		getViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accepting the terms is checked before any insurance choice.
				if (!readCheckBox.isChecked()) {
					ToastUtil.showToastInfo("请先阅读并同意《保险条款》", false);
					return;
				}
				Button button = (Button) v;
				int isInsure = 0;
				if (currentTab == 0) {
					// A result of 1 is the free-insurance choice and triggers the quota check; any
					// other value skips it.
					isInsure = leaderInsuranceView.isBuyInsure();
					//免费保险，需要判断保险数量是否够用
					if(isInsure==1){
						if(insureConfiger == null) {
							ToastUtil.showToastInfo("服务器未返回免费保险限制数量，请稍后再试", false);
							return;
						}
						int resetCount = insureConfiger.overPlusCount;
						// One policy is needed for the leader plus one per member who has already
						// joined. For example, with currentJoinNum 4, needNum is 5, which passes
						// when overPlusCount is 5 and fails when it is 4.
						int needNum = 1+outingInfo.currentJoinNum;
						if(needNum > resetCount) {
							ToastUtil.showToastInfo("免费保险数量不够("+needNum+")，无法使用免费保险", false);
							return;
						}
					}
					
				} else if (currentTab == 1) {
					isInsure = memberInsuranceView.isBuyInsure();
					//免费保险，需要判断保险数量是否够用
					if(isInsure==1){
						if(insureConfiger == null) {
							ToastUtil.showToastInfo("服务器未返回免费保险限制数量，请稍后再试", false);
							return;
						}
						int resetCount = insureConfiger.overPlusCount;
						int needNum = 1+outingInfo.currentJoinNum;
						if(needNum > resetCount) {
							ToastUtil.showToastInfo("免费保险数量不够("+needNum+")，无法使用免费保险", false);
							return;
						}
					}
				}

				if (!isFinishing()) {
					// 防止Activity已经被销毁
					button.setEnabled(true);
				}
				// Reached only when every check above passes.
				FillInApplyInformationActivity.start(context, (OutingDetailInfo) outingInfo);
			}
		});
	}

	/**
	 * Fixed two-page adapter that returns the pre-built content views rather than inflating new
	 * ones.
	 */
	private class InsurancePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			View insuranceView;
			switch (position) {
			case 0:
				// 领队保险
				insuranceView = leaderInsuranceView;
				break;
			case 1:
				// 队员保险
				insuranceView = memberInsuranceView;
				break;
			// getCount limits positions to 0 and 1, so this branch only falls back to the leader
			// page.
			default:
				// 领队保险
				insuranceView = leaderInsuranceView;
				break;
			}
			container.addView(insuranceView);
			view = insuranceView;
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the field still holds it for the next instantiateItem.
			View view = (View) object;
			container.removeView(view);
		}
	}

	/**
	 * EventBus delivers this on the main thread. Only isInsurance == 1 closes the page; any other
	 * value leaves it open.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventApplyInsuranceSuccess event) {
		if (event.isInsurance == 1) {
			// 购买保险成功, 结束页面
			finish();
		}
	}
}
