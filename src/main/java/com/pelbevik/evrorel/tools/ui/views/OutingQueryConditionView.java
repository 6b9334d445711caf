/*
 * Builds a filter bar with three dropdown tabs (date range, outing type and cost), a
 * friends-joined toggle and a custom date-range panel, and writes every choice into one shared
 * SelectOutingCondition. Clicking a tab header sets currentTab, and refreshCriteria then fills the
 * single ListView through CriteriaAdapter with that tab's options. Picking a row stores its index,
 * updates the header, collapses the list, copies type, cost and time range into the condition and
 * calls the OnResultListener. A custom range is typed through SoftInputDatePickerDialog into the
 * panel and applied only by the confirm button. The condition handed to the listener and to
 * getSelectOutingCondition is the same instance that later selections keep changing.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SelectOutingCondition;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingActivity;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OutingQueryConditionView extends FrameLayout implements View.OnClickListener {
    /**
     * Index order must match the cases of setTimeRange. Index 6 is the custom range that opens the
     * date panel, and the confirm button selects the last index, so the custom entry has to stay
     * last.
     */
    static String[] dateOptions = new String[]{"全部", "本周", "下周","下月","半年后", "已过期", "自定义时间"};
    /**
     * The picked row index goes straight into condition.type as a byte, so this order is what the
     * query receives, with 0 for the first entry.
     */
    private static String[] typeOptions = new String[]{"全部", "休闲户外", "山野", "旅行", "骑行", "潜水", "自驾", "跑步", "水上运动", "技术攀登", "日常锻炼", "极限运动", "滑雪", "公益"};
    /**
     * The row index is copied into condition.costType the same way as the type index.
     */
    private static String[] costOptions = new String[]{"全部", "AA", "商业", "免费"};

    /**
     * Optional; every notification checks it for null first.
     */
    OnResultListener resultListener;

    private TextView dateCriteriaView;
    private TextView typeCriteriaView;
    private TextView costCriteriaView;
    private TextView allDataView;
    private Button backButton;
    private Button confirmButton;
    ListView criteriaListView;
    private View topLayout;

    /**
     * Start and end fields of the custom range panel. Their yyyy-MM-dd text is the only store of
     * the chosen dates until confirm parses it.
     */
    TextView startTimeView;
    TextView endTimeView;
    View dateChoiceLayout;
    CheckBox friendJoinCheckBox;
    private View friendJoinLayout;

    private LinearLayout criteriaLayout;

    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;

    /**
     * Tab ids. They must equal the literals 0, 1 and 2 used in refreshCriteria and in the
     * item-click switch, which compare currentTab against literals rather than these fields.
     */
    int dateTab = 0;
    int typeTab = 1;
    int costTab = 2;

    /**
     * Selected row per tab, kept across openings so the adapter can highlight the current choice.
     * All start at 0, the first entry.
     */
    int dateSelected = 0;
    int typeSelected = 0;
    int costSelected = 0;

    /**
     * -1 means no dropdown is open; otherwise it holds one of the tab ids above.
     */
    int currentTab = -1;

    private CriteriaAdapter adapter;


    SelectOutingCondition condition = new SelectOutingCondition();
    /**
     * Seeds pickDate. It keeps the last parsed field value between calls, so an empty field opens
     * the picker at the previously loaded date, or at creation time if none was loaded.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);

    public OutingQueryConditionView(Context context) {
        this(context, null);
    }

    public OutingQueryConditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutingQueryConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view makes the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_outing_query_criteria, this, true);

        criteriaLayout = (LinearLayout) findViewById(R.id.lyOutingCriteria);

        dateCriteriaView = (TextView) findViewById(R.id.tvDateCriteria);
        typeCriteriaView = (TextView) findViewById(R.id.tvTypeCriteria);
        costCriteriaView = (TextView) findViewById(R.id.tvTypeCost);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        allDataView = (TextView) findViewById(R.id.tvAllData);

        backButton = (Button) findViewById(R.id.btnBack);
        confirmButton = (Button) findViewById(R.id.btnConfirm);

        criteriaListView = (ListView) findViewById(R.id.lvCriteria);
        friendJoinCheckBox = (CheckBox) findViewById(R.id.swbIsFriendJoin);

        topLayout = findViewById(R.id.lyTop);
        dateChoiceLayout = findViewById(R.id.lyChoiceDate);

        friendJoinLayout = findViewById(R.id.lyIsFriendJoin);
        friendJoinLayout.setOnClickListener(this);

        dateCriteriaView.setOnClickListener(this);
        typeCriteriaView.setOnClickListener(this);
        costCriteriaView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        allDataView.setOnClickListener(this);

        adapter = new CriteriaAdapter();
        criteriaListView.setDividerHeight(0);
        criteriaListView.setAdapter(adapter);
        criteriaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores the index and updates the header before resetCriteria,
                // because updateCriteriaText picks the header from currentTab, and resetCriteria
                // sets currentTab to -1.
                switch (currentTab) {
                    case 0:
                        dateSelected = position;
                        updateCriteriaText();
                        // Picking the custom row (6) swaps the list for the date panel and returns
                        // without notifying, leaving currentTab at 0. No query runs until confirm
                        // supplies both dates.
                        if (dateSelected == 6 && !dateChoiceLayout.isShown()) {
                            dateChoiceLayout.setVisibility(View.VISIBLE);
                            criteriaListView.setVisibility(View.GONE);
                            return;
                        } else {
                            resetCriteria();
                        }
                        break;
                    case 1:
                        typeSelected = position;
                        updateCriteriaText();
                        resetCriteria();
                        break;
                    case 2:
                        costSelected = position;
                        updateCriteriaText();
                        resetCriteria();
                        break;
                }
                // All three selections are copied on every pick that reaches here, so the
                // condition carries the full filter, not only the changed tab.
                condition.type = (byte) typeSelected;
                condition.costType = (byte) costSelected;
                // When dateSelected is 6, setTimeRange changes nothing, so a range applied by
                // confirm survives later type or cost picks.
                setTimeRange(dateSelected);
                if (resultListener != null)
                    resultListener.onResult(condition);
            }
        });

        // setCompoundDrawables, used by the highlight methods, draws with the drawable's own
        // bounds, so bounds are set here once, to the minimum size.
        arrowUpDrawable = getResources().getDrawable(R.drawable.icon_green_arrow_up);
        if (arrowUpDrawable != null)
            arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

        arrowDownDrawable = getResources().getDrawable(R.drawable.icon_arrow_down);
        if (arrowDownDrawable != null)
            arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());

        // Toggling closes any open dropdown and notifies at once, independent of the tab
        // selections.
        friendJoinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                condition.isFriendJoin = isChecked;
                resetCriteria();
                if (resultListener != null) {
                    resultListener.onResult(condition);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyIsFriendJoin://我的好友参与切换框
                // The whole row forwards to the checkbox, whose change listener then updates the
                // condition and notifies.
                friendJoinCheckBox.performClick();
                break;
            case R.id.btnBack:
                // Back returns to the option list without applying dates or reverting dateSelected
                // or the header text.
                dateChoiceLayout.setVisibility(View.GONE);
                criteriaListView.setVisibility(View.VISIBLE);
                break;
            case R.id.tvAllData:
                // Opens the outing list for the city read from SpUtils; the current condition is
                // not passed.
                OutingActivity.start(getContext(), SpUtils.getOutingCity());
                break;
            case R.id.btnConfirm://确定
                // Both fields must hold text; otherwise a toast appears and the condition is left
                // unchanged.
                if (startTimeView.getText().toString().isEmpty() || endTimeView.getText().toString().isEmpty()) {
                    ToastUtil.showToastInfo(App.app.getString(R.string.please_input_the_correct_time), true);
                } else {
                    // The index is set directly because this path skips the list click. currentTab
                    // is still 0 here, so updateCriteriaText writes the date header before
                    // resetCriteria clears currentTab.
                    dateSelected = dateOptions.length - 1;
                    updateCriteriaText();
                    resetCriteria();
                    // Parsed with the same yyyy-MM-dd pattern onDateSet writes. isExpired is
                    // cleared because an earlier expired pick (case 5) may have set it.
                    condition.startTime = DateUtils.parseTime(startTimeView.getText().toString(), "yyyy-MM-dd");
                    condition.endTime = DateUtils.parseTime(endTimeView.getText().toString(), "yyyy-MM-dd");
                    condition.isExpired = false;
                    if (resultListener != null)
                        resultListener.onResult(condition);
                }
                break;
            case R.id.tvDateCriteria:
                // Tapping the open tab again closes it (-1); tapping another tab switches the list
                // to that tab's options.
                currentTab = currentTab == dateTab ? -1 : dateTab;
                refreshCriteria();
                break;
            case R.id.tvTypeCriteria:
                currentTab = currentTab == typeTab ? -1 : typeTab;
                refreshCriteria();
                break;
            case R.id.tvTypeCost:
                currentTab = currentTab == costTab ? -1 : costTab;
                refreshCriteria();
                break;
            case R.id.tvStartTime:
                // The flag tells the picker callback which field to fill: 0 for start, anything
                // else for end.
                pickDate(startTimeView, (byte) 0);
                break;
            case R.id.tvEndTime:
                pickDate(endTimeView, (byte) 1);
                break;
        }
    }

    /**
     * Only changes visibility; selections and the condition are kept.
     */
    public void setTopVisible(boolean visible) {
        if (visible)
            topLayout.setVisibility(View.VISIBLE);
        else
            topLayout.setVisibility(View.GONE);
    }

    public void setCriteriaLayoutVisible(boolean visible) {
        if (visible)
            criteriaLayout.setVisibility(View.VISIBLE);
        else
            criteriaLayout.setVisibility(View.GONE);
    }

    /**
     * No-op when currentTab is already -1, so it can follow every selection.
     */
    public void resetCriteria() {
        if (currentTab != -1) {
            currentTab = -1;
            refreshCriteria();
        }
    }

    /**
     * Applies currentTab to the UI. It first hides the custom date panel, then highlights one
     * header (or none for -1), then reloads the shared list with that tab's options and stored
     * selection.
     */
    private void refreshCriteria() {
        if (dateChoiceLayout.isShown()) {
            dateChoiceLayout.setVisibility(View.GONE);
        }
        switch (currentTab) {
            case -1:
                setDateCriteriaHighlight(false);
                setTypeCriteriaHighlight(false);
                setCostCriteriaHighlight(false);
                criteriaListView.setVisibility(View.GONE);
                break;
            case 0:
                setDateCriteriaHighlight(true);
                setTypeCriteriaHighlight(false);
                setCostCriteriaHighlight(false);
                if (!criteriaListView.isShown()) {
                    criteriaListView.setVisibility(View.VISIBLE);
                }
                adapter.setItems(dateOptions, dateSelected);
                break;
            case 1:
                setDateCriteriaHighlight(false);
                setTypeCriteriaHighlight(true);
                setCostCriteriaHighlight(false);
                if (!criteriaListView.isShown()) {
                    criteriaListView.setVisibility(View.VISIBLE);
                }
                adapter.setItems(typeOptions, typeSelected);
                break;
            case 2:
                setDateCriteriaHighlight(false);
                setTypeCriteriaHighlight(false);
                setCostCriteriaHighlight(true);
                if (!criteriaListView.isShown()) {
                    criteriaListView.setVisibility(View.VISIBLE);
                }
                adapter.setItems(costOptions, costSelected);
                break;
        }
    }

    /**
     * Only the header of the currently open tab changes, so callers must run this before
     * currentTab is reset.
     */
    final void updateCriteriaText() {
        if (currentTab == dateTab) {
            dateCriteriaView.setText(dateOptions[dateSelected]);
        } else if (currentTab == typeTab) {
            typeCriteriaView.setText(typeOptions[typeSelected]);
        } else if (currentTab == costTab) {
            costCriteriaView.setText(costOptions[costSelected]);
        }
    }

    /**
     * Open header: green text with an up arrow. Closed header: grey text with a down arrow. The
     * two methods below do the same for their own headers.
     */
    private void setDateCriteriaHighlight(boolean highlight) {
        if (highlight) {
            dateCriteriaView.setTextColor(Color.parseColor("#ff009B40"));
            dateCriteriaView.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            dateCriteriaView.setTextColor(Color.parseColor("#ff999999"));
            dateCriteriaView.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }
    }

    private void setTypeCriteriaHighlight(boolean highlight) {
        if (highlight) {
            typeCriteriaView.setTextColor(Color.parseColor("#ff009B40"));
            typeCriteriaView.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            typeCriteriaView.setTextColor(Color.parseColor("#ff999999"));
            typeCriteriaView.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }
    }

    private void setCostCriteriaHighlight(boolean highlight) {
        if (highlight) {
            costCriteriaView.setTextColor(Color.parseColor("#ff009B40"));
            costCriteriaView.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            costCriteriaView.setTextColor(Color.parseColor("#ff999999"));
            costCriteriaView.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }
    }

    /**
     * Only stored; unlike the list picks, this does not notify the listener, so the owner has to
     * reload the list itself.
     */
    public void setKeywordCriteria(String keyword) {
        condition.keyword = keyword;
    }


    /**
     * 获取选择的活动查询条件
     */
    public SelectOutingCondition getSelectOutingCondition() {
        return condition;
    }


    /**
     * @param time 时间范围 （0：全部 1：本周  2：下周  3：下个月 4:六个月之后 5：已过期  6:自定义时间）
     */
    public void setTimeRange(int time) {
        // Every case except 5 and 6 overwrites both bounds and clears isExpired. Case 5 only sets
        // isExpired and keeps whatever bounds were already there. Case 6 changes nothing.
        long currentMs = System.currentTimeMillis();
        switch (time) {
            case 0://全部
                condition.startTime = 0;
                condition.endTime = 0;
                condition.isExpired = false;
                break;
            case 1://本周
                condition.startTime = DateUtils.getMondayBeginTime(currentMs);
                condition.endTime = DateUtils.getSundayEndTime(currentMs);
                condition.isExpired = false;
                break;
            case 2://下周
                // Both edges come from the shifted instant, not from now. The next-month case
                // below works the same way.
                long nextWeek = DateUtils.getNextWeekTime(currentMs);
                condition.startTime = DateUtils.getMondayBeginTime(nextWeek);
                condition.endTime = DateUtils.getSundayEndTime(nextWeek);
                condition.isExpired = false;
                break;
            case 3://下个月
                long nextMonth = DateUtils.getNextMonthTime(currentMs);
                condition.startTime = DateUtils.getMonthBeginTime(nextMonth);
                condition.endTime = DateUtils.getMonthEndTime(nextMonth);
                condition.isExpired = false;
                break;
            case 4://半年之后
                // Uses a default-locale Calendar rather than the CHINA calendar field. It goes 180
                // days ahead of the current moment, takes the start of that day, and leaves the
                // end open at 0.
                Calendar date = Calendar.getInstance();
                date.add(Calendar.DAY_OF_YEAR, 180);
                condition.startTime = DateUtils.getDayBeginTime(date.getTimeInMillis());
                condition.endTime = 0L;
                condition.isExpired = false;
                break;
            case 5://已过期
                condition.isExpired = true;
                break;
            case 6://自定义时间
                break;
        }
    }

    /**
     * 点击时间弹出日期选择框
     */
    private void pickDate(TextView tv, final byte flag) {
        // The field text is split on dashes into year, month and day. Calendar months are 0-based,
        // so month 03 becomes MONTH 2. Text that does not split into three integers throws here.
        // The fields are only written by onDateSet in this format.
        String dateNow = tv.getText().toString();
        if (!dateNow.isEmpty()) {
            String[] str = dateNow.split("-");
            calendar.set(Calendar.YEAR, Integer.parseInt(str[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(str[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(str[2]));
        }
        SoftInputDatePickerDialog dialog = new SoftInputDatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (flag == 0) {
                    // DatePicker months are 0-based, so 1 is added. %02d pads month and day to two
                    // digits, giving the yyyy-MM-dd form that confirm parses.
                    startTimeView.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                } else {
                    endTimeView.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The dialog is created fresh on each tap and only writes the text field; nothing is
        // applied until confirm.
        dialog.show();
    }


    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface OnResultListener {
        void onResult(SelectOutingCondition con);
    }

    /**
     * One adapter serves all three tabs. setItems replaces the whole list and records which row to
     * highlight.
     */
    private class CriteriaAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<>();
        private int selectedIndex;

        public void setItems(String[] data, int selected) {
            selectedIndex = selected;
            items.clear();
            for (String item : data) {
                items.add(item);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                // Recycled rows reuse the holder kept in the tag. The row layout must contain a
                // TextView with id text.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_device_name, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.bind(position == selectedIndex, items.get(position));
            return convertView;
        }
    }

    /**
     * Holds the row's text view; bind colours the selected row differently from the others.
     */
    public class ItemHolder {
        private TextView text;

        public ItemHolder(View convertView) {
            text = (TextView) convertView.findViewById(R.id.text);
        }

        private void bind(boolean showHighlight, String name) {
            if (showHighlight) {
                text.setTextColor(Color.parseColor("#FF31a76b"));
            } else {
                text.setTextColor(Color.parseColor("#ff585A57"));
            }
            text.setText(name);
        }
    }


    /**
     * 隐藏软键盘的日期选择对话框
     */
    public static class SoftInputDatePickerDialog extends DatePickerDialog {
        public SoftInputDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Stops the soft keyboard from opening when the dialog window is shown.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
