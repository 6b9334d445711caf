/*
 * Builds a dropdown filter bar with three tabs (time, type and cost) over one shared list panel
 * and a custom date range panel, and turns each pick into fields of one SelectOutingCondition. A
 * tap on a tab row only records pendingTab and reports it through OnFilterTabListener. The
 * dropdown opens when toggleTab is called, which slides the panel in, highlights the tab and fills
 * the list from the FreeOutingSearchData given by setFilterData. Picking an item, confirming a
 * date range or toggling the friend row updates the condition and passes it to OnResultListener,
 * and list picks and date confirms then call collapse. setFilterData must run before any tab
 * opens, since the list builders read searchData.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SelectOutingCondition;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.outing.FilterEntity;
import com.pelbevik.evrorel.tools.business.models.outing.FilterOneAdapter;
import com.pelbevik.evrorel.tools.business.models.outing.FreeOutingSearchData;
import com.pelbevik.evrorel.tools.business.models.outing.FreeSearchModelUtil;

import java.util.Calendar;
import java.util.Locale;

import app.util.DateUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import app.util.TimeUtils;
import app.toast.ToastManager;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * A LinearLayout that inflates its own layout into itself and handles clicks on its tabs, mask
 * views, date fields and buttons in onClick.
 */
public class FreeSearchView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab ids used by toggleTab, the arrow helpers and OnFilterTabListener; -1 in currentTab and
     * pendingTab means no tab.
     */
    public static final int TAB_TYPE = 1;
    public static final int TAB_TIME = 0;
    public static final int TAB_COST = 2;

    private View maskBg, maskBg1;
    private View timeLayout, typeLayout, costLayout;
    private TextView timeTitle, typeTitle, costTitle;
    private ImageView timeArrow, typeArrow, costArrow;

    private View listContent;
    private ListView listView;
    private OnResultListener resultListener;
    private OnFilterTabListener filterTabListener;

    /**
     * True from toggleTab until collapse. The end-of-animation callback in collapse checks it, so
     * reopening during the slide-out keeps the panel visible.
     */
    private boolean expanded = false;
    /**
     * The tab whose list is shown, or -1 when collapsed. toggleTab uses it to close on a second
     * tap of the same tab and to turn back the old tab's arrow.
     */
    private int currentTab = -1;
    /**
     * The tab last tapped in the bar, set in onClick before the listener runs; collapse turns its
     * arrow back too and resets it to -1.
     */
    private int pendingTab = -1;
    /**
     * Panel height measured after layout on the first open; collapse reuses it as the slide-out
     * distance, so it is 0 until an open has been laid out.
     */
    private int contentHeight;

    private LinearLayout choiceDateLayout;
    private TextView startTimeText, endTimeText;
    private FancyButton backButton, confirmButton;

    private CheckBox friendJoinCheckBox;
    private LinearLayout friendJoinLayout;
    private FilterOneAdapter timeAdapter, typeAdapter, costAdapter;
    private FreeOutingSearchData searchData;
    private FilterEntity selectedTimeEntity;
    private FilterEntity selectedTypeEntity;
    private FilterEntity selectedCostEntity;
    /**
     * One condition instance, changed by every tab, the friend row and the date confirm, and
     * passed as the same object to each onConditionChanged call, so earlier picks stay in it.
     */
    private SelectOutingCondition condition = new SelectOutingCondition();

    /**
     * Seed for the date picker. showDatePicker overwrites its date fields from any text already in
     * a field and never resets them, so an empty field opens at the last parsed date, or at the
     * time this view was built.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Date picker dialog that sets its window to keep the soft keyboard hidden when it is created.
     */
    public static class SoftInputDatePickerDialog extends DatePickerDialog {
        public SoftInputDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private Context context;
    public FreeSearchView(Context context) {
        this(context, null);
    }

    public FreeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both other constructors end here. The layout is inflated with this view as parent and
     * attached, then the views are looked up and listeners wired, so the child views exist before
     * any public method runs.
     */
    public FreeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_free_search, this, true);
        bindViews(root);
        bindListeners();
    }

    private void bindViews(View v) {

        maskBg = v.findViewById(R.id.vFreeMaskBg);
        maskBg1 = v.findViewById(R.id.vFreeMaskBg1);

        timeLayout = v.findViewById(R.id.llFreeTime);
        timeTitle = v.findViewById(R.id.tvFreeTimeTitle);
        timeArrow = v.findViewById(R.id.ivFreeTimeArrow);

        typeLayout = v.findViewById(R.id.llFreeType);
        typeTitle = v.findViewById(R.id.tvFreeTypeTitle);
        typeArrow = v.findViewById(R.id.ivFreeTypeArrow);

        costLayout = v.findViewById(R.id.llFreeCostPart);
        costTitle = v.findViewById(R.id.tvFreeCostTitle);
        costArrow = v.findViewById(R.id.ivFreeCostArrow);
        choiceDateLayout = v.findViewById(R.id.lyFreeChoiceDate);
        choiceDateLayout.setOnClickListener(this);
        startTimeText = v.findViewById(R.id.tvFreeStartTime);
        startTimeText.setOnClickListener(this);
        endTimeText = v.findViewById(R.id.tvFreeEndTime);
        endTimeText.setOnClickListener(this);
        listContent = v.findViewById(R.id.rlListContent);
        listView = v.findViewById(R.id.lvListContent);
        backButton = v.findViewById(R.id.btnFreeBack);
        backButton.setOnClickListener(this);
        confirmButton = v.findViewById(R.id.btnFreeConfirm);
        confirmButton.setOnClickListener(this);
        friendJoinCheckBox = v.findViewById(R.id.sbFreeFriendJoin);
        friendJoinLayout = v.findViewById(R.id.llIsFriendJoin);
        friendJoinLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles the checkbox itself: unchecking always reports the change, while
                // checking runs a login check first.
                if (friendJoinCheckBox.isChecked()) {
                    friendJoinCheckBox.setChecked(false);
                    condition.isFriendJoin = false;
                    if (resultListener != null){
                        resultListener.onConditionChanged(condition);
                    }
                } else {
                    // Only logged-in users may filter by friends joining
                    if (AuthManager.getInstance().checkLogin(getContext())) {
                        friendJoinCheckBox.setChecked(true);
                        condition.isFriendJoin = true;
                        if (resultListener != null){
                            resultListener.onConditionChanged(condition);
                        }
                    } else {
                        // A failed login check leaves the box unchecked, sends no callback and
                        // leaves the condition untouched.
                        friendJoinCheckBox.setChecked(false);
                    }
                }
            }
        });
        startTimeText = (TextView) findViewById(R.id.tvFreeStartTime);
        endTimeText = (TextView) findViewById(R.id.tvFreeEndTime);
    }

    /**
     * Wires the three tab rows and both mask views to onClick; the date fields and buttons were
     * wired in bindViews.
     */
    private void bindListeners() {
        timeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        costLayout.setOnClickListener(this);
        maskBg.setOnClickListener(this);
        maskBg1.setOnClickListener(this);

        // Consume touches so they don't pass through the dropdown content
        listContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setFilterData(FreeOutingSearchData searchData) {
        this.searchData = searchData;
    }

    public void setOnFilterClickListener(OnFilterTabListener filterTabListener) {
        this.filterTabListener = filterTabListener;
    }

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    /**
     * Sets all three tab titles back to the grey text colour and the grey down arrow; toggleTab
     * then turns only the chosen tab green.
     */
    public void resetTabTitles() {
        timeTitle.setTextColor(getResources().getColor(R.color.text_color_black_49));
        timeArrow.setImageResource(R.mipmap.commom_arrow_down_grey);
        typeTitle.setTextColor(getResources().getColor(R.color.text_color_black_49));
        typeArrow.setImageResource(R.mipmap.commom_arrow_down_grey);
        costTitle.setTextColor(getResources().getColor(R.color.text_color_black_49));
        costArrow.setImageResource(R.mipmap.commom_arrow_down_grey);
    }

    /**
     * Starts the 0 to 180 degree turn on the chosen tab's arrow; any other value, such as -1, does
     * nothing.
     */
    private void expandTabArrow(int position) {
        switch (position) {
            case TAB_TIME:
                expandArrow(timeArrow);
                break;
            case TAB_TYPE:
                expandArrow(typeArrow);
                break;
            case TAB_COST:
                expandArrow(costArrow);
                break;
        }
    }

    private void collapseTabArrow(int position) {
        switch (position) {
            case TAB_TIME:
                collapseArrow(timeArrow);
                break;
            case TAB_TYPE:
                collapseArrow(typeArrow);
                break;
            case TAB_COST:
                collapseArrow(costArrow);
                break;
        }
    }

    /**
     * Opens the dropdown on the given tab, or closes it when that tab is already open. Moving from
     * one open tab to another skips the slide-in and only swaps the highlight, the arrows and the
     * list contents.
     */
    public void toggleTab(final int position) {
        if (expanded && currentTab == position) {
            collapse();
            return;
        }
        if (!expanded) {
            maskBg.setVisibility(View.VISIBLE);
            listContent.setVisibility(View.VISIBLE);
            // The panel height is only known after layout, so the slide-in waits for the next
            // global layout. It removes its listener so it runs once, then animates translationY
            // from minus the height to 0 over 200 ms.
            listContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    listContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    contentHeight = listContent.getHeight();

                    ObjectAnimator.ofFloat(listContent, "translationY", -contentHeight, 0).setDuration(200).start();
                }
            });
        }
        expanded = true;
        resetTabTitles();
        expandTabArrow(position);
        // Turns back the arrow of the tab that was open before; on a first open currentTab is -1,
        // so nothing turns.
        collapseTabArrow(currentTab);
        currentTab = position;
        // Each case turns its title and arrow green and rebuilds the list with a new adapter and
        // item listener for that tab.
        switch (position) {
            case TAB_TIME:
                timeTitle.setTextColor(getResources().getColor(R.color.text_green));
                timeArrow.setImageResource(R.mipmap.commom_arrow_down_green);
                showTimeList();
                break;
            case TAB_TYPE:
                typeTitle.setTextColor(getResources().getColor(R.color.text_green));
                typeArrow.setImageResource(R.mipmap.commom_arrow_down_green);
                showTypeList();
                break;
            case TAB_COST:
                costTitle.setTextColor(getResources().getColor(R.color.text_green));
                costArrow.setImageResource(R.mipmap.commom_arrow_down_green);
                showCostList();
                break;
        }
    }

    /**
     * Closes the panel only if it is open. It clears the highlights and both tab markers, hides
     * the mask at once, then slides the panel up by contentHeight over 200 ms and hides it when
     * the slide ends.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            resetTabTitles();
            collapseTabArrow(pendingTab);
            collapseTabArrow(currentTab);
            pendingTab = -1;
            currentTab = -1;
            maskBg.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(listContent, "translationY", 0, -contentHeight).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The panel is hidden only if no toggleTab call reopened it while the
                    // slide-out ran; otherwise the new slide-in would play on a hidden view.
                    if (!expanded) {
                        listContent.setVisibility(View.GONE);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Maps the cost list position to costType. Positions 0 and 1 keep their value, position 2
     * becomes 3, and any other position leaves costType unchanged.
     */
    private void setFreeOutingCost(int position) {
        switch (position) {
            case 0:
                condition.costType = (byte) position;
                break;
            case 1:
                condition.costType = (byte) position;
                break;
            case 2:
                condition.costType = 3;
                break;
        }
    }

    /**
     * Compares the picked label with the fixed labels in FreeSearchModelUtil.timeContentList and
     * sets the range. Index 0 clears both bounds to 0, index 1 uses the day bounds of now, index 2
     * the Monday start and Sunday end around getNextWeekTime, index 3 the month bounds after
     * startOfNextMonth, and index 4 a start 180 days ahead with end 0. Index 5 sets isExpired and
     * keeps the previous bounds. isExpired is cleared first, so only index 5 leaves it true; a
     * label that matches none changes no bounds.
     */
    private void setFreeOutingTime(FilterEntity entity) {
        long l = System.currentTimeMillis();
        condition.isExpired = false;
        if (entity.getValue().equals(FreeSearchModelUtil.timeContentList[0])) {
            condition.startTime = 0;
            condition.endTime = 0;
        } else if (entity.getValue().equals(FreeSearchModelUtil.timeContentList[1])) {
            condition.startTime = DateUtil.getStartOfDay(l);
            condition.endTime = DateUtil.getEndOfDay(l);
        } else if (entity.getValue().equals(FreeSearchModelUtil.timeContentList[2])) {
            l = DateUtils.getNextWeekTime(l);
            condition.startTime = DateUtils.getMondayBeginTime(l);
            condition.endTime = DateUtils.getSundayEndTime(l);
        } else if (entity.getValue().equals(FreeSearchModelUtil.timeContentList[3])) {
            l = DateUtil.startOfNextMonth(l);
            condition.startTime = DateUtil.getMonthStart(l);
            condition.endTime = DateUtil.getMonthEnd(l);
        } else if (entity.getValue().equals(FreeSearchModelUtil.timeContentList[4])) {
            // A new local Calendar set to now, so the 180-day offset counts from the current time
            // and leaves the shared picker calendar alone.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 180);
            condition.startTime = DateUtil.toStartOfDay(calendar.getTimeInMillis());
            condition.endTime = 0;
        } else if (entity.getValue().equals(FreeSearchModelUtil.timeContentList[5])) {
            condition.isExpired = true;
        }
    }

    /**
     * The type code is the list position cast to a byte, so the order of the type list fixes the
     * codes; for example, the third row sends type 2.
     */
    private void setFreeOutingType(int position) {
        condition.type = (byte) position;
    }

    /**
     * Builds the time list with a new adapter on each open and always hides the date panel first,
     * so reopening the time tab starts on the preset list.
     */
    private void showTimeList() {
        listView.setVisibility(View.VISIBLE);
        choiceDateLayout.setVisibility(View.GONE);
        timeAdapter = new FilterOneAdapter(context,searchData.getTimeEntity());
        listView.setAdapter(timeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTimeEntity = searchData.getTimeEntity().get(position);
                // The entry with this fixed label sets no condition. It swaps the list for the
                // start and end date panel and leaves the dropdown open.
                if (selectedTimeEntity != null && "自定义时间".equals(selectedTimeEntity.getValue())) {
                    listView.setVisibility(GONE);
                    choiceDateLayout.setVisibility(VISIBLE);
                } else {
                    timeAdapter.setSelectedEntity(selectedTimeEntity);
                    //时间选项
                    setFreeOutingTime(selectedTimeEntity);
                    // The tab title changes only when a result listener is set, but the adapter
                    // selection and the condition change either way, and the panel always closes.
                    if (resultListener != null) {
                        timeTitle.setText(selectedTimeEntity.getValue());
                        resultListener.onConditionChanged(condition);
                    }
                    collapse();
                }
            }
        });
    }

    private void showTypeList() {
        listView.setVisibility(View.VISIBLE);
        // Hides the date panel left showing by the custom time entry before the type list appears.
        if (choiceDateLayout.isShown()) {
            choiceDateLayout.setVisibility(View.GONE);
        }
        typeAdapter = new FilterOneAdapter(context,searchData.getTypeEntity());
        listView.setAdapter(typeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTypeEntity = searchData.getTypeEntity().get(position);
                typeAdapter.setSelectedEntity(selectedTypeEntity);
                // The position is passed straight through, so it must match the order of
                // searchData.getTypeEntity().
                setFreeOutingType(position);
                if (resultListener != null) {
                    typeTitle.setText(selectedTypeEntity.getValue());
                    resultListener.onConditionChanged(condition);
                }
                collapse();
            }
        });
    }

    private void showCostList() {
        listView.setVisibility(View.VISIBLE);
        if (choiceDateLayout.isShown()) {
            choiceDateLayout.setVisibility(View.GONE);
        }
        costAdapter = new FilterOneAdapter(context,searchData.getCostEntity());
        listView.setAdapter(costAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCostEntity = searchData.getCostEntity().get(position);
                costAdapter.setSelectedEntity(selectedCostEntity);
                // Position 2 in this list is sent as cost type 3, as set in setFreeOutingCost.
                setFreeOutingCost(position);
                if (resultListener != null) {
                    costTitle.setText(selectedCostEntity.getValue());
                    resultListener.onConditionChanged(condition);
                }
                collapse();
            }
        });
    }

    /**
     * Handles the clicks wired in bindViews and bindListeners. The tab rows only report pendingTab
     * to OnFilterTabListener and leave opening to whoever calls toggleTab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vFreeMaskBg:
            case R.id.vFreeMaskBg1:
                collapse();
                break;
            case R.id.lyIsFriendJoin:
                friendJoinCheckBox.performClick();
                break;
            case R.id.llFreeTime:
                pendingTab = TAB_TIME;
                if (filterTabListener != null) {
                    filterTabListener.onFilterTabSelected(pendingTab);
                }
                break;
            case R.id.llFreeType:
                pendingTab = TAB_TYPE;
                if (filterTabListener != null) {
                    filterTabListener.onFilterTabSelected(pendingTab);
                }
                break;
            case R.id.llFreeCostPart:
                pendingTab = TAB_COST;
                if (filterTabListener != null) {
                    filterTabListener.onFilterTabSelected(pendingTab);
                }
                break;
            case R.id.tvFreeStartTime:
                showDatePicker(startTimeText);
                break;
            case R.id.tvFreeEndTime:
                showDatePicker(endTimeText);
                break;
            // Back returns from the date panel to the time list without touching the condition or
            // the dates already entered.
            case R.id.btnFreeBack:
                choiceDateLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            // Confirm needs both dates filled. The condition and the time list selection change
            // only when a result listener is set, but the panel closes either way; a missing date
            // shows a toast and keeps the panel open.
            case R.id.btnFreeConfirm:
                if (!startTimeText.getText().toString().isEmpty() && !endTimeText.getText().toString().isEmpty()) {
                    if (resultListener != null) {
                        // Custom bounds replace any preset range and clear isExpired, so a
                        // confirmed range overrides the expired option of the preset list.
                        condition.startTime = TimeUtils.transferStringDateToLong("yyyy-MM-dd", startTimeText.getText().toString());
                        condition.endTime = TimeUtils.transferStringDateToLong("yyyy-MM-dd", endTimeText.getText().toString());
                        condition.isExpired = false;
                        // Marks the custom time entry, kept in selectedTimeEntity, as selected in
                        // the time list.
                        timeAdapter.setSelectedEntity(selectedTimeEntity);
                        resultListener.onConditionChanged(condition);
                    }
                    collapse();
                } else {
                    ToastManager.showText(App.app.getString(R.string.please_input_the_correct_time), true);
                }
                break;
        }
    }

    /**
     * Turns an arrow from 0 to 180 degrees about its centre over 200 ms. fillAfter keeps it turned
     * after the animation ends, and a null arrow is ignored.
     */
    public static void expandArrow(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }

    /**
     * Mirror of expandArrow: it turns the arrow from 180 back to 0 degrees and keeps that angle.
     */
    public static void collapseArrow(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }

    /**
     * Opens a picker seeded from the field's own text when it has any. It then writes the picked
     * date back and checks the range again to enable or disable Confirm.
     */
    private void showDatePicker(TextView textView) {
        String[] ss;
        String content = textView.getText().toString();
        if (!content.isEmpty()) {
            ss = content.split("-");
            calendar.set(Calendar.YEAR, Integer.parseInt(ss[0]));
            // The text is split on dashes. Its month part starts at 1 while Calendar.MONTH starts
            // at 0, so text with month 3 sets MONTH to 2.
            calendar.set(Calendar.MONTH, Integer.parseInt(ss[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt((ss[2])));
        }
        SoftInputDatePickerDialog pick = new SoftInputDatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Writes the year, the month plus one and the day joined by dashes with no
                // padding, so picker month index 0 is written as 1 and parses back through the
                // split above.
                textView.setText(i + "-" + (i1 + 1) + "-" + i2);
                if (!startTimeText.getText().toString().isEmpty() && !endTimeText.getText().toString().isEmpty()) {
                    long endTime = TimeUtils.transferStringDateToLong("yyyy-MM-dd", endTimeText.getText().toString());
                    long startTime = TimeUtils.transferStringDateToLong("yyyy-MM-dd", startTimeText.getText().toString());
                    // Equal dates count as valid. An end before the start disables Confirm and
                    // shows a toast, and while only one field is filled Confirm stays disabled.
                    if (startTime <= endTime) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                        ToastManager.showText("输入有误，结束时间早于开始时间", true);
                    }
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        pick.show();
    }

    /**
     * Receives the shared condition after each change made in this view.
     */
    public interface OnResultListener {
        void onConditionChanged(SelectOutingCondition condition);
    }

    /**
     * Receives TAB_TIME, TAB_TYPE or TAB_COST when a tab row is tapped.
     */
    public interface OnFilterTabListener {
        void onFilterTabSelected(int position);
    }

}
