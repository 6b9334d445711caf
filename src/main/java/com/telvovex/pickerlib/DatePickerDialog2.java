/*
 * Shows a dialog along the bottom of the screen with year, month and day wheels, starting on
 * today's date. The three selected*Index fields mirror the wheel positions. A change on the year
 * or month wheel stores its index and calls updateDays, which rebuilds the day list for that month
 * and year and keeps the day position inside it. Confirm reads the three wheels, clamps the day
 * position to the day list, and passes the zero-padded strings to the listener; any click closes
 * the dialog. findViews must run before initDate, which fills the wheels and the fields that
 * updateDays reads.
 */
package com.telvovex.pickerlib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvovex.pickerlib.wheelview.OnItemSelectedListener;
import com.telvovex.pickerlib.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialog2 extends Dialog implements View.OnClickListener {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2200;
    private View contentView;
    private TextView cancelView = null;
    private WheelView dayWheel;
    private TextView confirmView;
    private OnDateSelectedListener listener;
    /**
     * Entries are "01" to "12", so a list position plus one is the month number.
     */
    private List<String> months;
    /**
     * Rebuilt in place by updateDays; it holds "01" up to the length of the selected month.
     */
    private List<String> days;
    private WheelView monthWheel;
    /**
     * Zero-based index into days; the day listener keeps it in step, and updateDays lowers it when
     * a shorter month leaves it past the end.
     */
    private int selectedDayIndex;
    private int selectedMonthIndex;
    private int selectedYearIndex;
    /**
     * Entries are "1900" to "2200", so an index is the year minus 1900.
     */
    private List<String> years;
    private WheelView yearWheel;

    public interface OnDateSelectedListener {
        void onDateSelected(String str, String str2, String str3);
    }

    public DatePickerDialog2(Context context) {
        super(context, R.style.transparentWindowStyle);
        ArrayList arrayList = new ArrayList();
        this.years = arrayList;
        this.months = new ArrayList();
        this.days = new ArrayList();
        this.contentView = View.inflate(context, R.layout.layout_date_picker, null);
        findViews();
        initDate();
        bindListeners();
        setContentView(this.contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // 80 is Gravity.BOTTOM; with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) the
        // dialog spans the screen width along the bottom edge.
        window.setGravity(80);
        window.setWindowAnimations(R.style.windowAnimationStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    private void bindListeners() {
        this.yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                DatePickerDialog2.this.selectedYearIndex = i;
                DatePickerDialog2.this.updateDays();
            }
        });
        this.monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                DatePickerDialog2.this.selectedMonthIndex = i;
                DatePickerDialog2.this.updateDays();
            }
        });
        this.dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                DatePickerDialog2.this.selectedDayIndex = i;
            }
        });
        this.confirmView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            OnDateSelectedListener onDateSelectedListener = this.listener;
            if (onDateSelectedListener != null) {
                int currentItem = this.dayWheel.getCurrentItem();
                // Clamps the day position to the last entry, e.g. position 30 with a 28-day list
                // gives index 27, which is "28".
                int size = currentItem >= this.days.size() - 1 ? this.days.size() - 1 : currentItem;
                onDateSelectedListener.onDateSelected(this.years.get(this.yearWheel.getCurrentItem()), this.months.get(this.monthWheel.getCurrentItem()), this.days.get(size));
            }
        }
        cancel();
    }

    private void findViews() {
        this.yearWheel = (WheelView) this.contentView.findViewById(R.id.wv_year);
        this.monthWheel = (WheelView) this.contentView.findViewById(R.id.wv_month);
        this.dayWheel = (WheelView) this.contentView.findViewById(R.id.wv_day);
        this.confirmView = (TextView) this.contentView.findViewById(R.id.tv_confirm);
        this.cancelView = (TextView) this.contentView.findViewById(R.id.tv_cancel);
        this.yearWheel.setVisibleItemCount(9);
        this.monthWheel.setVisibleItemCount(9);
        this.dayWheel.setVisibleItemCount(9);
        this.yearWheel.setLabel("年");
        this.monthWheel.setLabel("月");
        this.dayWheel.setLabel("日");
        Boolean enabled = true;
        this.yearWheel.setCenterLabel(enabled);
        this.monthWheel.setCenterLabel(enabled);
        this.dayWheel.setCenterLabel(enabled);
    }

    private void updateDays() {
        int i;
        boolean isLeapYear = isLeapYear(Integer.parseInt(this.years.get(this.selectedYearIndex)));
        int parseInt = Integer.parseInt(this.months.get(this.selectedMonthIndex));
        // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, 4, 6, 9 and 11 get 30, and February gets 28
        // or 29; any other number gives 0.
        if (parseInt != 1 && parseInt != 3 && parseInt != 5 && parseInt != 7 && parseInt != 8 && parseInt != 10 && parseInt != 12) {
            i = 30;
            if (parseInt != 4 && parseInt != 6 && parseInt != 9 && parseInt != 11) {
                i = parseInt == 2 ? isLeapYear ? 29 : 28 : 0;
            }
        } else {
            i = 31;
        }
        this.days.clear();
        for (int i2 = 0; i2 < i; i2++) {
            this.days.add(twoDigits(i2 + 1));
        }
        this.dayWheel.setItems(this.days);
        // Example: day 31 (index 30) followed by February of a non-leap year leaves 28 entries, so
        // the index becomes 27 and the wheel shows "28".
        if (this.selectedDayIndex >= this.days.size() - 1) {
            this.selectedDayIndex = this.days.size() - 1;
        }
        this.dayWheel.setCurrentItem(this.selectedDayIndex);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.listener = onDateSelectedListener;
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.YEAR minus 1900 gives the index into years; Calendar.MONTH is already
        // zero-based, matching months; the day of the month minus 1 matches days.
        this.selectedYearIndex = calendar.get(1) - 1900;
        this.selectedMonthIndex = calendar.get(2);
        this.selectedDayIndex = calendar.get(5) - 1;
        // The inclusive bound gives 301 entries, 1900 to 2200.
        for (int i = 0; i <= 300; i++) {
            this.years.add(twoDigits(i + 1900));
        }
        this.yearWheel.setItems(this.years);
        this.yearWheel.setCurrentItem(this.selectedYearIndex);
        for (int i2 = 0; i2 < 12; i2++) {
            this.months.add(twoDigits(i2 + 1));
        }
        this.monthWheel.setItems(this.months);
        this.monthWheel.setCurrentItem(this.selectedMonthIndex);
        // Runs last because it reads both the year and month indexes and the filled lists.
        updateDays();
    }

    private String twoDigits(int i) {
        // Pads 1 to 9 with a leading zero; four-digit years pass through unchanged.
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }

    private boolean isLeapYear(int i) {
        // Gregorian rule: 2000 is divisible by 400 and is leap, while 1900 is divisible by 100 but
        // not by 400 and is not.
        return (i % 4 == 0 && i % 100 != 0) || i % 400 == 0;
    }
}
