/*
 * Shows a dialog for picking an outing date from month tabs and, unless showType is
 * CalendarView.SHOW_TYPE_2, for choosing how many people join and seeing the total price. The
 * constructor binds the views and click handlers, picks a starting date with selectInitialDate,
 * and fills the price area with refreshPrice. It then groups the outing's dates into sorted
 * MonthItem tabs, which CalendarViewAdapter shows as pages. The picker views, the plus and minus
 * buttons and the join button all read and write the shared selectedDate and joinNum fields, so
 * picking a new date resets the count to 1. In SHOW_TYPE_2 the join button hands the date to the
 * listener and closes; otherwise it starts order creation once the phone is verified, or asks the
 * user to bind a phone and resumes when an EventBindingPhoneSuccess event arrives while the dialog
 * is attached.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.android.entity.input.OutingDateInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.evrorel.domain.events.EventBindingPhoneSuccess;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.GenerateOrderActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.datepicker.cons.DPMode;
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSelectOutingDateListener;
import com.pelbevik.evrorel.tools.utils.datepicker.views.CalendarView;
import com.pelbevik.evrorel.tools.utils.datepicker.views.CalenderPickerView;
import com.evrorel.utils.ResourceUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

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
 * 活动日历对话框
 */
public class CalendarDialog extends BaseDialog2 {

    private TitleBar titleBar;
    protected TabLayout tabLayout;
    protected DecoratorViewPager contentPager;
    private TextView personNumText, priceTipsView, priceAllText, priceAllTipsView, customerText;
    private RelativeLayout personNumLayout;
    private RadioButton reduceButton, addPersonButton;
    private FancyButton joinButton;
    private Context context;

    private OnSelectOutingDateListener dateListener = null;

    /**
     * Month tabs built from outingDetail.dateInfo, with one entry per distinct year and month,
     * sorted ascending; the pager adapter reads its count and titles from this list.
     */
    private ArrayList<MonthItem> monthList = new ArrayList<MonthItem>();

    /**
     * Position in monthList of the month that holds selectedDate; buildMonthList sets it and
     * setupViewPager opens the pager there.
     */
    private int currentMonthIndex = 0;
    /**
     * Number of people joining; the plus and minus handlers keep it from going below 1 or above
     * the remaining places, and picking a date resets it to 1.
     */
    private int joinNum = 1;// 默认为1
    private OutingDetailInfo outingDetail;
    /**
     * Date currently chosen, which bindPickerView passes to every page; when it is null the count
     * and join buttons only show a toast.
     */
    private OutingDateInfo selectedDate;
    // 显示日历类型
    private int showType;

    private CalendarViewAdapter pagerAdapter;

    /**
     * 活动日历对话框
     *
     * @param dateListener : 选择日期事件
     * @param initialDate  : 初始选中的日期，可为 null
     */
    public CalendarDialog(Context context, int showType, OutingDetailInfo outingDetail, OutingDateInfo initialDate,
                          OnSelectOutingDateListener dateListener) {
        super(context);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dialog_calender);
        this.showType = showType;
        this.context = context;
        this.outingDetail = outingDetail;
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.addBackButton(this);
        titleBar.setTitle(this.showType == CalendarView.SHOW_TYPE_2 ? ResourceUtil.getString(R.string.calendardialog_1701866222081_0) : ResourceUtil.getString(R.string.calendardialog_1701866222081_1));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        contentPager = (DecoratorViewPager) findViewById(R.id.vpContent);
        personNumLayout = findViewById(R.id.rlPersonNums);
        priceAllTipsView = findViewById(R.id.tvPriceAllTips);
        priceTipsView = findViewById(R.id.tvPriceTips);
        personNumText = (TextView) findViewById(R.id.tvPersonNums);
        priceAllText = (TextView) findViewById(R.id.tvPriceAll);
        customerText = findViewById(R.id.tvCustomer);
        reduceButton = (RadioButton) findViewById(R.id.rbReduce);
        addPersonButton = (RadioButton) findViewById(R.id.rbAddPerson);
        joinButton = (FancyButton) findViewById(R.id.btnJoinOuting);

        reduceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a date there is no fee to multiply, so the change is refused with a
                // toast.
                if (selectedDate == null) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.calendardialog_1701866222081_2), false);
                    return;
                }
                // Decrement, then clamp: from 2 it goes to 1 and the minus button is deselected;
                // from 1 it stays at 1.
                joinNum--;
                if (joinNum <= 1) {
                    joinNum = 1;
                    reduceButton.setSelected(false);
                }
                // Any decrement leaves room for at least one more person, so plus is enabled
                // again.
                addPersonButton.setSelected(true);
                personNumText.setText(joinNum + "");
                // The total is the count times the date's fee, e.g. 3 people at a fee of 120.5
                // give 361.5 before formatting.
                priceAllText.setText("¥" + StringUtils.getFormatDecimal(joinNum * selectedDate.fee, 2));
            }
        });

        addPersonButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedDate == null) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.calendardialog_1701866222081_2), false);
                    return;
                }
                // Increment first and undo if it passes the limit: with maxJoinNum 10 and
                // joinCount 7 the limit is 3, so going from 3 to 4 is rolled back and nothing on
                // screen changes.
                joinNum++;
                if (isOverJoinLimit()) {
                    joinNum--;
                    return;
                }
                // Reaching the limit exactly (3 in that example) deselects the plus button.
                if (isAtJoinLimit()) {
                    addPersonButton.setSelected(false);
                }
                if (joinNum > 1) {
                    reduceButton.setSelected(true);
                }
                personNumText.setText(joinNum + "");
                priceAllText.setText("¥" + StringUtils.getFormatDecimal(joinNum * selectedDate.fee, 2));
            }
        });

        customerText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns early when AppUtil.isFastClick reports a quick repeated tap.
                if (AppUtil.isFastClick()) {
                    return;
                }
                BeansExtensionsKt.makePhoneCall(outingDetail, context);
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDate != null) {
                    // In SHOW_TYPE_2 the dialog only reports the chosen date to the caller and
                    // closes; no order is created.
                    if (CalendarDialog.this.showType == CalendarView.SHOW_TYPE_2) {
                        if (CalendarDialog.this.dateListener != null)
                            CalendarDialog.this.dateListener.selectOutingDateListener(selectedDate);
                        dismiss();
                    } else {
                        AuthInfo info = AuthManager.getInstance().getAuthInfo();
                        // A phoneVerification of 2 goes straight to order creation with the
                        // current count; any other value, or missing auth info, asks the user to
                        // bind a phone first.
                        if (info != null && info.phoneVerification == 2) {
                            //报名活动
                            GenerateOrderActivity.Companion.start(context, outingDetail, selectedDate, joinNum);
                        } else {
                            ConfirmDialog2.show(context, context.getString(R.string.cellphone_number_binding), ResourceUtil.getString(R.string.calendardialog_1701866222081_3), new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void ok() {
                                    // The EventBindingPhoneSuccess subscriber at the end of the
                                    // class starts order creation when a binding-success event is
                                    // posted.
                                    BindingPhoneActivity.start(context, 1);
                                }

                                @Override
                                public void cancel() {
                                }
                            }).showTwoButton(context.getString(R.string.continue1), context.getString(R.string.cancel));
                        }
                    }
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.calendardialog_1701866222081_4), false);
                }
            }
        });
        // Listener and initial date are stored after the handlers are set up but before
        // selectInitialDate, which reads selectedDate.
        this.dateListener = dateListener;
        this.selectedDate = initialDate;
        //默认选中第一个可用的日期
        selectInitialDate();
        //初始化金额
        if (this.selectedDate != null || showType == CalendarView.SHOW_TYPE_2) {
            // Outside SHOW_TYPE_2, refreshPrice reads the date's fee, so it runs only when a date
            // exists or in SHOW_TYPE_2, where only the commission is used.
            refreshPrice(this.selectedDate);
        }
        // Must follow selectInitialDate because buildMonthList reads selectedDate.startTime to
        // choose the first tab.
        setupViewPager();
        // The count starts at 1, so minus always starts deselected; plus starts deselected only
        // when exactly one place remains.
        if (isAtJoinLimit()) {
            reduceButton.setSelected(false);
            addPersonButton.setSelected(false);
        } else {
            reduceButton.setSelected(false);
            addPersonButton.setSelected(true);
        }
    }

    /**
     * 超过限制人数
     */
    private boolean isOverJoinLimit() {
        // Remaining places are maxJoinNum minus the date's joinCount; when either object is
        // missing there is no limit.
        return outingDetail != null && selectedDate != null && joinNum > outingDetail.maxJoinNum - selectedDate.joinCount;
    }


    private void refreshPrice(OutingDateInfo outingDateInfo) {
        // SHOW_TYPE_2 hides the person counter and shows outingDetail.commission as the total
        // instead of a per-person fee.
        if (showType == CalendarView.SHOW_TYPE_2) {
            personNumLayout.setVisibility(View.GONE);
            joinButton.setText(ResourceUtil.getString(R.string.o_claim));
            priceAllTipsView.setText(ResourceUtil.getString(R.string.calendardialog_1701866222081_6));
            priceAllText.setText("¥" + StringUtils.getFormatDecimal(outingDetail.commission, 2));
        } else {
            personNumLayout.setVisibility(View.VISIBLE);
            joinButton.setText(ResourceUtil.getString(R.string.calendardialog_1701866222082_7));
            priceAllTipsView.setText(ResourceUtil.getString(R.string.calendardialog_1701866222082_8));
            priceTipsView.setText(ResourceUtil.getString(R.string.calendardialog_1701866222082_9) + outingDateInfo.fee + ResourceUtil.getString(R.string.calendardialog_1701866222082_10));
            personNumText.setText(joinNum + "");
            // The total is the current count times this date's fee, so it matches what the plus
            // and minus handlers show.
            priceAllText.setText("¥" + StringUtils.getFormatDecimal(joinNum * outingDateInfo.fee, 2));
        }
    }

    /**
     * 选中第一个默认时间
     */
    private void selectInitialDate() {
        // Only replaces a missing initial date or one with a negative startTime; a caller-given
        // valid date is kept.
        if (selectedDate == null || selectedDate.startTime < 0) {

            if (outingDetail != null && outingDetail.dateInfo != null && outingDetail.dateInfo.size() > 0) {
                int index = -1;
                for (int i = 0, size = outingDetail.dateInfo.size(); i < size; i++) {
                    OutingDateInfo info = outingDetail.dateInfo.get(i);
                    if (showType == CalendarView.SHOW_TYPE_2) {
                        // In SHOW_TYPE_2 the first date with a positive startTime, isClaim 0 and
                        // status 0, 2 or 4 is taken.
                        if (info.startTime > 0
                                && (info.isClaim == 0)
                                && (info.status == 0
                                || info.status == 2 || info.status == 4)) {
                            // 可认领日期
                            index = i;
                            break;
                        }
                    } else {
                        // Otherwise the first date with a positive startTime and status 0 or 4 is
                        // taken.
                        if (info.startTime > 0 && (info.status == 0 || info.status == 4)) {
                            index = i;
                            break;
                        }
                    }
                }
                // If no date qualifies, the first entry is used, so a non-empty list always yields
                // a selection.
                if (index < 0) {
                    index = 0;
                }
                selectedDate = outingDetail.dateInfo.get(index);
            } else {
                // With no dates at all, shows a toast, clears the selection and dismisses the
                // dialog.
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.calendardialog_1701866222081_5), false);
                selectedDate = null;
                dismiss();
            }
        }
    }

    /**
     * The month tabs are built before the adapter is attached, since getCount and getPageTitle
     * read monthList; setupWithViewPager then creates one tab per page.
     */
    private void setupViewPager() {
        buildMonthList(outingDetail.dateInfo);
        pagerAdapter = new CalendarViewAdapter();
        contentPager.setAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(contentPager);
        contentPager.setCurrentItem(currentMonthIndex);
    }


    /**
     * Pages each hold one CalenderPickerView for a month; views removed in destroyItem are kept
     * through weak references and reused in instantiateItem if they have not been collected.
     */
    public class CalendarViewAdapter extends PagerAdapter {
        /**
         * Live views keyed by page position, so destroyItem can find the view to remove for a
         * position.
         */
        private HashMap<Integer, CalenderPickerView> pickerViews = new HashMap<Integer, CalenderPickerView>();

        private List<WeakReference<CalenderPickerView>> recycledViews = new LinkedList<WeakReference<CalenderPickerView>>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up by position in the map rather than taken from the object
            // argument.
            View mView = pickerViews.get(position);
            if (mView != null) {
                container.removeView(mView);
                pickerViews.remove(position);
                CalenderPickerView pickerView = (CalenderPickerView) mView;
                WeakReference<CalenderPickerView> w = new WeakReference<CalenderPickerView>(pickerView);
                recycledViews.add(w);
            }
        }

        @Override
        public int getCount() {
            return monthList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so pages are rebound to the current selection.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return monthList.get(position).title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalenderPickerView pickerView = null;
            int size = recycledViews.size();
            // Takes entries from the end of the list and drops collected ones along the way, e.g.
            // with two entries whose last was collected, the earlier one is tried next.
            while (size > 0) {
                WeakReference<CalenderPickerView> w = recycledViews.remove(size - 1);
                CalenderPickerView v = w.get();
                if (v != null) {
                    pickerView = v;
                    break;
                }
                size--;
            }
            if (pickerView == null) {
                if (monthList != null && monthList.size() > 0) {
                    pickerView = new CalenderPickerView(getContext());
                }
            }
            container.addView(pickerView);
            // Whether reused or new, the view is rebound to this page's month and the current
            // selection.
            bindPickerView(pickerView, position);
            pickerViews.put(position, pickerView);
            return pickerView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object obj) {
            // instantiateItem returns the view itself, so an identity check is enough.
            return arg0 == obj;
        }

        private void bindPickerView(CalenderPickerView pickerView, int position) {
            pickerView.setMode(DPMode.SINGLE);
            // Picking a date resets the count to 1 and enables only the plus button, since the new
            // date may have a different number of remaining places.
            pickerView.setOnSelectOutingDateListener(new OnSelectOutingDateListener() {
                @Override
                public void selectOutingDateListener(OutingDateInfo date) {
                    selectedDate = date;
                    joinNum = 1;
                    personNumText.setText(joinNum + "");
                    reduceButton.setSelected(false);
                    addPersonButton.setSelected(true);
                    // Outside SHOW_TYPE_2 the caller hears of each pick at once; in SHOW_TYPE_2 it
                    // is only told when the join button is pressed.
                    if (dateListener != null && showType != CalendarView.SHOW_TYPE_2) {
                        dateListener.selectOutingDateListener(selectedDate);
                    }
                    if (showType == CalendarView.SHOW_TYPE_2) {
                        // In SHOW_TYPE_2 the total keeps showing the commission; only the fee tip
                        // changes, showing 0 when no date is picked.
                        priceTipsView.setText(ResourceUtil.getString(R.string.calendardialog_1701866222082_11) + (selectedDate != null ? selectedDate.fee : 0) + ResourceUtil.getString(R.string.calendardialog_1701866222082_12));
                    } else if (selectedDate != null) {
                        priceAllText.setText("¥" + StringUtils.getFormatDecimal(joinNum * selectedDate.fee, 2));
                        priceTipsView.setText(ResourceUtil.getString(R.string.calendardialog_1701866222082_11) + selectedDate.fee + ResourceUtil.getString(R.string.calendardialog_1701866222082_12));
                    } else {
                        // A null pick shows zero totals instead of reading a fee.
                        priceAllText.setText("¥" + StringUtils.getFormatDecimal(0.0, 2));
                        priceTipsView.setText(ResourceUtil.getString(R.string.calendardialog_1701866222082_11) + 0 + ResourceUtil.getString(R.string.calendardialog_1701866222082_12));
                    }
                }
            });
            MonthItem monthItem = monthList.get(position);
            // Each page gets its own year and month plus the full dateInfo list, the current
            // selectedDate, showType, maxJoinNum and the outing's time zone.
            pickerView.setDate(monthItem.year, monthItem.month, false, null, outingDetail.dateInfo,
                    selectedDate, showType, outingDetail.maxJoinNum, outingDetail.outingTimeZone);
        }
    }


    /**
     * One tab, holding a year, a month from 1 to 12 and its label.
     */
    class MonthItem {
        public int year;
        public int month;
        public String title;

        public MonthItem(int year, int month, String title) {
            this.year = year;
            this.month = month;
            this.title = title;
        }

        /**
         * Two items are equal when year and month match, whatever their titles; buildMonthList
         * relies on this through contains to skip duplicates.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof MonthItem) {
                return this.year == ((MonthItem) obj).year && this.month == ((MonthItem) obj).month;
            }
            return super.equals(obj);
        }
    }

    private boolean isAtJoinLimit() {
        // True only when the count equals the remaining places exactly, e.g. maxJoinNum 10,
        // joinCount 8 and joinNum 2.
        return outingDetail != null && selectedDate != null && joinNum == outingDetail.maxJoinNum - selectedDate.joinCount;
    }


    private void buildMonthList(ArrayList<OutingDateInfo> dateInfo) {
        //把活动日期按月份归并成月份对象
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        // Year and month are read in the outing's time zone, so a start time near midnight falls
        // into the month local to the outing.
        cal.setTimeZone(TimeZone.getTimeZone(outingDetail.outingTimeZone));
        // The current year in that zone decides whether a tab title includes the year.
        int currentYear = cal.get(Calendar.YEAR);

        if (dateInfo != null && dateInfo.size() > 0) {
            for (OutingDateInfo dateInfoItem : dateInfo) {
                cal.setTimeInMillis(dateInfoItem.startTime);
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, e.g. March reads 2 and
                // becomes 3.
                int month = cal.get(Calendar.MONTH) + 1;
                // Months in the current year get a month-only title; other years get a
                // year-and-month title.
                if (currentYear == year) {
                    String title = month + ResourceUtil.getString(R.string.month);
                    MonthItem monthItem = new MonthItem(currentYear, month, title);
                    // contains uses MonthItem.equals, so several dates in one month produce a
                    // single tab.
                    if (!monthList.contains(monthItem)) {
                        monthList.add(monthItem);
                    }
                } else {
                    String title = year + ResourceUtil.getString(R.string.year) + month + ResourceUtil.getString(R.string.month);
                    MonthItem monthItem = new MonthItem(year, month, title);
                    if (!monthList.contains(monthItem)) {
                        monthList.add(monthItem);
                    }
                }
            }

            // Sorts by year, then month, ascending, so a December comes before the following
            // January because the year is compared first.
            Collections.sort(monthList, new Comparator<MonthItem>() {

                @Override
                public int compare(MonthItem o1, MonthItem o2) {
                    int year1 = o1.year;
                    int year2 = o2.year;
                    if (year1 == year2) {
                        int month1 = o1.month;
                        int month2 = o2.month;
                        if (month1 == month2) {
                            return 0;
                        } else if (month1 > month2) {
                            return 1;
                        }
                    } else if (year1 > year2) {
                        return 1;
                    }
                    // Reached when the first item is earlier, either by year or by month within
                    // the same year.
                    return -1;
                }

            });

            // The pager opens on the month that holds selectedDate; if no tab matches,
            // currentMonthIndex stays 0.
            cal.setTimeInMillis(selectedDate.startTime);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            for (int i = 0, size = monthList.size(); i < size; i++) {
                MonthItem item = monthList.get(i);
                if (item.year == year && month == item.month) {
                    currentMonthIndex = i;
                }
            }

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only between attach and detach, so order creation after phone
        // binding happens only while the dialog is on screen.
        EventUtil.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * Resumes order creation with the current date and count once a phone-binding success event is
     * posted, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBindingPhoneSuccess event) {
        //报名活动
        GenerateOrderActivity.Companion.start(context, outingDetail, selectedDate, joinNum);
    }
}
