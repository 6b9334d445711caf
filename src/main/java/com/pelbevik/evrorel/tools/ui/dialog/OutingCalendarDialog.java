/*
 * Shows a full-screen calendar where the user picks one date of an activity and, outside mode 2, a
 * number of people, then either hands the date back (mode 2) or goes on to the order screen. The
 * constructor settles a starting date, which is either the given one or the first eligible entry
 * in the activity's list. It then groups the dates into sorted month tabs and binds one picker
 * page per month through CalendarPagerAdapter. selectedDate and personCount are shared: a pick on
 * any page replaces the date and resets the count, the plus and minus buttons move the count
 * within the places left, and the price fields are recomputed from both. The phone-binding branch
 * resumes through an event-bus subscription held while the dialog is attached to a window.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingDateInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.evrorel.domain.events.EventBindingPhoneSuccess;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.GenerateOrderActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.datepicker.cons.DPMode;
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSelectOutingDateListener;
import com.pelbevik.evrorel.tools.utils.datepicker.views.CalenderPickerView;
import app.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 活动日历
 */
public class OutingCalendarDialog extends FullscreenBaseDialog {

	/**
	 * Receives the chosen date on each calendar pick outside mode 2, and from the confirm button
	 * in mode 2.
	 */
	private OnSelectOutingDateListener dateSelectListener = null;
	private TitleBar titleBar;
	/** 对话框显示模式（2 为认领模式） */
	private int dialogMode;

	protected TabLayout tabLayout;
	protected DecoratorViewPager viewPager;
	/** 日历分页适配器 */
	private CalendarPagerAdapter pagerAdapter;
	/** 月份选项 */
	private ArrayList<MonthItem> monthItems = new ArrayList<>();
	/** 当前月份索引 */
	private int currentMonthIndex = 0;
	/** 加入人数 */
	private int personCount = 1;

	private RelativeLayout feeLayout;
	private TextView totalLabel;
	/** "成人 : (X元/人)" */
	private TextView perPersonPriceView;
	/** 人数 */
	private TextView personCountView;
	/** "总金额/佣金 : X元" */
	private TextView totalPriceView;
	private TextView detailView;

	private RadioButton decreaseButton;
	private RadioButton increaseButton;
	/** 下一步或者立即认领按钮 */
	private FancyButton nextButton;
	private Context context;

	/** 活动详细数据 */
	private OutingDetailInfo outingDetail;
	
	/** 当前选中的日期 */
	private OutingDateInfo selectedDate;
	
	/**
	 * Wires the views and handlers first, then settles the starting date; if selectDefaultDate
	 * finds no dates it dismisses, and the method returns before the price views and month pager
	 * are filled.
	 */
	public OutingCalendarDialog(Context context, int dialogMode, OutingDetailInfo outingDetail, OutingDateInfo initialDate, OnSelectOutingDateListener dateSelectListener) {
		super(context);
		setContentView(R.layout.dialog_calender);
		this.dialogMode = dialogMode;
		this.context = context;
		this.outingDetail = outingDetail;

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.addBackButton(this);
		titleBar.setTitle(dialogMode == 2 ? "选择团期" : "选择日期和人数");

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (DecoratorViewPager) findViewById(R.id.viewPager);

		feeLayout = (RelativeLayout) findViewById(R.id.fee_layout);
		totalLabel = (TextView) findViewById(R.id.total_label);
		perPersonPriceView = (TextView) findViewById(R.id.personPrice);// 成人X元/人
		personCountView = (TextView) findViewById(R.id.count);
		totalPriceView = (TextView) findViewById(R.id.tvPriceAll);// 总共X元
		detailView = (TextView) findViewById(R.id.detail);
		decreaseButton = (RadioButton) findViewById(R.id.decrease_btn);
		increaseButton = (RadioButton) findViewById(R.id.increase_btn);
		nextButton = (FancyButton) findViewById(R.id.next_btn);

		// 人数递减
		decreaseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a chosen date there is no fee to multiply, so the count is left
				// unchanged.
				if (selectedDate == null) {
					ToastManager.showText("请选择一个活动团期", false);
					return;
				}

				// Clamped at 1: from 2, one press gives 1 and greys the decrease button; a further
				// press computes 0, which is reset to 1.
				--personCount;
				if (personCount <= 1) {
					personCount = 1;
					decreaseButton.setSelected(false);
				}
				increaseButton.setSelected(true);
				personCountView.setText("" + personCount);
				// Total is the count times the chosen date's per-person fee, e.g. 3 × 199.5 =
				// 598.5 before formatting with 2 decimals.
				totalPriceView.setText("¥" + StringUtils.getFormatDecimal(personCount * selectedDate.fee, 2));
			}
		});

		// 人数递增
		increaseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (selectedDate == null) {
					ToastManager.showText("请选择一个活动团期", false);
					return;
				}

				// Increments first and then tests, rolling back if the places left are exceeded;
				// e.g. maxJoinNum 10 and joinCount 7 leave 3 places, increase greys at 3, and a
				// further press makes 4, fails the check and returns to 3.
				personCount++;
				if (isOverJoinLimit()){
					personCount--;
					return;
				}
				if (isJoinLimitReached())
					increaseButton.setSelected(false);
				if (personCount > 1)
					decreaseButton.setSelected(true);
				personCountView.setText("" + personCount);
				totalPriceView.setText("¥" + StringUtils.getFormatDecimal(personCount * selectedDate.fee, 2));
			}
		});

		detailView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Rapid repeat taps, as judged by AppUtil.isFastClick, are ignored before the call
				// is placed.
				if (AppUtil.isFastClick())
					return;
				BeansExtensionsKt.makePhoneCall(outingDetail, OutingCalendarDialog.this.context);
			}
		});

		// 下一步或者立即认领
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The click is logged before the date check, so taps made without a date are
				// logged too.
				BehaviorLogManager.getInstance().trackDialogClick(OutingCalendarDialog.this, v);
				if (selectedDate != null) {
					// Mode 2 hands the date to the caller and closes; the other modes go on to the
					// order screen, which needs a verified phone.
					if (dialogMode == 2) {
						// 执行立即认领
						if (OutingCalendarDialog.this.dateSelectListener != null)
							OutingCalendarDialog.this.dateSelectListener.selectOutingDateListener(selectedDate);
						dismiss();
					} else {
						AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
						// Only phoneVerification equal to 2 goes straight to the order screen;
						// null auth info or any other value asks to bind a phone first, and the
						// bind screen's success event is handled in onEventMainThread.
						if (authInfo != null && authInfo.phoneVerification == 2) {
							GenerateOrderActivity.Companion.start(context, outingDetail, selectedDate, personCount);
						} else {
							MessageDialog.showTextDialog(
									context,
									context.getString(R.string.cellphone_number_binding),
									"参加活动需要绑定手机号，是否继续？",
									new ButtonDialog.ButtonListener() {
										@Override
										public void ok() {
											BindingPhoneActivity.start(OutingCalendarDialog.this.context, 1);
										}

										@Override
										public void cancel() {

										}
									}).setButtons("继续", context.getString(R.string.cancel));
						}
					}
				} else {
					ToastManager.showText("请选择一个活动团期之后再继续", false);
				}
			}
		});

		this.dateSelectListener = dateSelectListener;
		// The given date survives only if it is non-null with a startTime of 0 or more; otherwise
		// selectDefaultDate replaces it.
		this.selectedDate = initialDate;
		selectDefaultDate();
		if (selectedDate == null)
			return;
		updatePriceViews(selectedDate);
		// The pager is built after the date is final because buildMonthList uses selectedDate to
		// choose the opening month.
		setupCalendarPager();

		// The count starts at 1, so decrease starts greyed; increase is greyed too when exactly
		// one place is left.
		if (isJoinLimitReached()) {
			decreaseButton.setSelected(false);
			increaseButton.setSelected(false);
		} else {
			decreaseButton.setSelected(false);
			increaseButton.setSelected(true);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Subscribes only while attached; unregistering on detach stops event delivery after the
		// dialog leaves the window.
		EventUtil.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventUtil.unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBindingPhoneSuccess event){
		// Continues to the order screen with the date and count still held here once a
		// phone-binding success event arrives.
		GenerateOrderActivity.Companion.start(context, outingDetail, selectedDate, personCount);
	}

	/**
	 * 默认选中第一个可选的团期
	 */
	private void selectDefaultDate() {
		// A null date or a negative startTime triggers the search below.
		if (selectedDate != null && selectedDate.startTime >= 0)
			return;

		if (outingDetail != null && outingDetail.dateInfo != null && outingDetail.dateInfo.size() > 0) {
			int defaultIndex = -1;
			for (int i = 0, count = outingDetail.dateInfo.size(); i < count; i++) {
				OutingDateInfo dateInfo = outingDetail.dateInfo.get(i);
				// 选择活动团期
				if (dialogMode == 2) {
					// Mode 2 takes the first entry with a positive startTime, isClaim 0 and status
					// 0, 2 or 4; the other modes need a positive startTime and status 0 or 4.
					if (dateInfo.startTime > 0 && dateInfo.isClaim == 0) {
						if (dateInfo.status == 0 || dateInfo.status == 2 || dateInfo.status == 4) {
							defaultIndex = i;
							break;
						}
					}
				} else {
					if (dateInfo.startTime > 0) {
						if (dateInfo.status ==  0 || dateInfo.status == 4) {
							defaultIndex = i;
							break;
						}
					}
				}
			}
			// If nothing matches, the first entry is used, so a non-empty list always yields a
			// date, even an ineligible one.
			if (defaultIndex < 0)
				defaultIndex = 0;
			selectedDate = outingDetail.dateInfo.get(defaultIndex);
		} else {
			// A null or empty list shows a toast, clears the date and dismisses; the constructor
			// then returns early.
			ToastManager.showText("当前活动数据异常", false);
			selectedDate = null;
			dismiss();
		}

	}

	/**
	 * 是否达到最大加入限制
	 */
	private boolean isJoinLimitReached() {
		// Compares the count with the places left (maxJoinNum minus joinCount) by equality, so it
		// holds only at exactly the limit; callers reach it only once selectedDate is set.
		return outingDetail != null && personCount == outingDetail.maxJoinNum - selectedDate.joinCount;
	}

	private void setupCalendarPager() {
		// monthItems must be filled before the adapter is attached, since getCount and
		// getPageTitle read it.
		buildMonthList(outingDetail.dateInfo);

		pagerAdapter = new CalendarPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setupWithViewPager(viewPager);
		// Opens on the month holding the selected date, or on index 0 if that month was not found.
		viewPager.setCurrentItem(currentMonthIndex);
	}

	/**
	 * 是否超过加入限制
	 */
	private boolean isOverJoinLimit() {
		// Unlike isJoinLimitReached, this also guards selectedDate for null and tests with >
		// rather than ==.
		return outingDetail != null && this.selectedDate != null
				&& personCount > outingDetail.maxJoinNum - selectedDate.joinCount;
	}

	/**
	 * 添加月份选择
	 */
	private void buildMonthList(ArrayList<OutingDateInfo> dateInfo) {
		// The clock is read first and the zone set afterwards, so the current year and each date's
		// year and month are worked out in outingTimeZone rather than the device zone.
		Calendar calender = Calendar.getInstance();
		calender.setTime(new Date(System.currentTimeMillis()));
		//活动的当地时间
		calender.setTimeZone(TimeZone.getTimeZone(outingDetail.outingTimeZone));
		// 判断是不是同一年份
		int currentYear = calender.get(Calendar.YEAR);

		if (dateInfo != null && dateInfo.size() > 0) {
			for (OutingDateInfo item : dateInfo) {
				calender.setTimeInMillis(item.startTime);
				int year = calender.get(Calendar.YEAR);
				// Calendar.MONTH is 0-based, so adding 1 gives 1 to 12.
				int month = calender.get(Calendar.MONTH) + 1;
				
				// Months in the current year are titled by month alone; months in other years
				// carry a year prefix.
				if (currentYear == year) {
					MonthItem monthItem = new MonthItem(currentYear, month, month + "月");
					// contains relies on MonthItem.equals, which compares year and month only, so
					// several dates in one month share one tab.
					if (!monthItems.contains(monthItem)) {
						monthItems.add(monthItem);
					}
				} else {
					MonthItem monthItem = new MonthItem(year, month, year + "年" + month + "月");
					if (!monthItems.contains(monthItem)) {
						monthItems.add(monthItem);
					}
				}
			}

			// 对月份进行排序
			Collections.sort(monthItems, new Comparator<MonthItem>() {
				@Override
				public int compare(MonthItem lhs, MonthItem rhs) {
					if (lhs.year == rhs.year) {
						if (lhs.month == rhs.month)
							return 0;
						else if (lhs.month > rhs.month)
							return 1;
						else
							return -1;
					} else if (lhs.year > rhs.year) {
						return 1;
					} else {
						return -1;
					}
				}
			});

			// 确定当前显示的月份索引
			calender.setTimeInMillis(selectedDate.startTime);
			int year = calender.get(Calendar.YEAR);
			int month = calender.get(Calendar.MONTH) + 1;
			
			// If the selected date's month is not in the list, currentMonthIndex keeps its earlier
			// value of 0.
			for (int i = 0, count = monthItems.size(); i < count; i++) {
				MonthItem item = monthItems.get(i);
				if (item.year == year && month == item.month) {
					currentMonthIndex = i;
				}
			}
		}
	}

	/**
	 * 按显示模式刷新价格和按钮文字
	 */
	private void updatePriceViews(OutingDateInfo dateInfo) {
		// Mode 2 hides the fee block and shows the activity commission in the total field; the
		// other modes show the per-person fee and the count times the fee.
		if (dialogMode == 2) {
			feeLayout.setVisibility(View.GONE);
			nextButton.setText("立即认领");
			totalLabel.setText("佣金 ：");
			totalPriceView.setText("¥" + StringUtils.getFormatDecimal(outingDetail.commission, 2));
		} else {
			feeLayout.setVisibility(View.VISIBLE);
			nextButton.setText("下一步，填写信息");
			totalLabel.setText("总金额 ：");
			perPersonPriceView.setText("成人: (¥" + dateInfo.fee + "元/人)");
			personCountView.setText("" + personCount);
			totalPriceView.setText("¥" + StringUtils.getFormatDecimal(personCount * dateInfo.fee, 2));
		}
	}

	/**
	 * Supplies one CalenderPickerView per month tab; views leaving the pager are kept through weak
	 * references and reused for later pages, which bindPicker points at the new month.
	 */
	public class CalendarPagerAdapter extends PagerAdapter {

		/**
		 * Maps each position to the view now in the container, so destroyItem can find it by
		 * position.
		 */
		private HashMap<Integer, CalenderPickerView> activeViews = new HashMap<Integer, CalenderPickerView>();
		/**
		 * Weak references let unused pickers be garbage-collected; cleared ones are dropped when
		 * met in instantiateItem.
		 */
		private List<WeakReference<CalenderPickerView>> recycledViews = new LinkedList<WeakReference<CalenderPickerView>>();

		private void bindPicker(CalenderPickerView picker, final int position) {
			picker.setMode(DPMode.SINGLE);
			picker.setOnSelectOutingDateListener(new OnSelectOutingDateListener() {
				@Override
				public void selectOutingDateListener(OutingDateInfo date) {
					// A pick resets the count to 1, since both the limit and the fee depend on the
					// date.
					selectedDate = date;
					personCount = 1;
					personCountView.setText("" + personCount);
					decreaseButton.setSelected(false);
					increaseButton.setSelected(true);
					// Outside mode 2 each pick is reported at once; mode 2 reports only through
					// the confirm button and leaves the price views as they are.
					if (dateSelectListener != null && dialogMode != 2)
						dateSelectListener.selectOutingDateListener(selectedDate);
					if (dialogMode == 2)
						return;
					if (selectedDate != null) {
						totalPriceView.setText("¥" + StringUtils.getFormatDecimal(personCount * selectedDate.fee, 2));
						perPersonPriceView.setText("成人 : (¥" + selectedDate.fee + "元 / 人)");
					} else {
						totalPriceView.setText("¥" + StringUtils.getFormatDecimal(0.0, 2));
						perPersonPriceView.setText("成人 : (¥0元 / 人)");
					}
				}
			});

			MonthItem targetItem = monthItems.get(position);
			// selectedDate is read when the page is bound, so pages created later see the latest
			// pick.
			picker.setDate(targetItem.year, targetItem.month, false, null, outingDetail.dateInfo, selectedDate, dialogMode, outingDetail.maxJoinNum, outingDetail.outingTimeZone);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Looks the view up by position rather than by the passed object, which depends on
			// activeViews staying in step with instantiateItem.
			View target = activeViews.get(position);
			if (target != null) {
				container.removeView(target);
				activeViews.remove(position);
				recycledViews.add(new WeakReference<CalenderPickerView>((CalenderPickerView) target));
			}
		}

		@Override
		public int getCount() {
			return monthItems.size();
		}

		@Override
		@Nullable
		public CharSequence getPageTitle(int position) {
			return monthItems.get(position).title;
		}

		/**
		 * 实例化每个分页
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CalenderPickerView target = null;
			// Takes entries from the end of the list, removing each one, until a live view turns
			// up; cleared references are thrown away along the way.
			for (int i = recycledViews.size(); i > 0; --i) {
				target = recycledViews.remove(i - 1).get();
				if (target != null)
					break;
			}
			// A new picker is created only when no reusable one survives.
			if (target == null && monthItems != null && monthItems.size() > 0) {
				target = new CalenderPickerView(getContext());
			}

			container.addView(target);
			bindPicker(target, position);
			activeViews.put(position, target);
			return target;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check is
			// enough.
			return view == object;
		}

	}

	/**
	 * Key for one month tab; equality uses year and month only and ignores the title.
	 */
	class MonthItem {
		public int year;
		/** 月份 */
		public int month;
		/** 月份标题 */
		public String title;

		public MonthItem(int year, int month, String title) {
			this.year = year;
			this.month = month;
			this.title = title;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof MonthItem) {
				return this.year == ((MonthItem) o).year && this.month == ((MonthItem) o).month;
			}
			// Any object that is not a MonthItem falls back to identity equality, which is false
			// here.
			return super.equals(o);
		}
	}

}
