/*
 * Builds a four-tab filter bar (time, type, start place, end place) whose tabs drop down one
 * shared two-column panel: a left list of groups and a right list of the chosen group's items. A
 * tab tap only records the tab and notifies FilterListener; the panel opens when showFilter is
 * called, which slides it in, swaps arrow and title styling and rebuilds both lists for that tab
 * from the data given to setFilterData. A pick in either column reports a group and an optional
 * item through that tab's own listener, updates the tab title and collapses the panel through
 * hideFilter, with the exceptions noted in each handler. Chosen groups and items stay in fields,
 * so reopening a tab shows the earlier choice.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.outing.BusiOutingSearchData;
import com.pelbevik.evrorel.tools.business.models.outing.FilterEntity;
import com.pelbevik.evrorel.tools.business.models.outing.FilterLeftAdapter;
import com.pelbevik.evrorel.tools.business.models.outing.FilterRightAdapter;
import com.pelbevik.evrorel.tools.business.models.outing.FilterTwoEntity;

/**
 * The view is its own OnClickListener, so one onClick serves the four tabs and the mask, told
 * apart by view id.
 */
public class BusiSearchView extends LinearLayout implements View.OnClickListener {

    // ===== 筛选面板位置常量 =====
    public static final int FILTER_TIME = 0;           // 时间
    public static final int FILTER_TYPE = 1;           // 类型
    public static final int FILTER_END_ADDRESS = 2;    // 目的地
    public static final int FILTER_START_ADDRESS = 3;  // 出发地

    // ===== UI 组件 =====
    private View timeLayout, typeLayout;
    private TextView startAddressTitle, endAddressTitle, typeTitle, timeTitle;
    private ImageView timeArrow, typeArrow, startAddressArrow, endAddressArrow;
    /**
     * maskView covers the area behind the panel and closes it when tapped.
     */
    private View startAddressLayout, endAddressLayout, maskView;
    /**
     * listContent holds the two lists; it is slid with translationY to show and hide rather than
     * made GONE.
     */
    private View listContent;
    /**
     * Both lists are shared by all four tabs; each setup method swaps in its own adapters and
     * click handlers, so only the tab built last responds.
     */
    private ListView leftList;
    private ListView rightList;

    // ===== 筛选数据模型 =====
    private BusiOutingSearchData filterData;

    // ===== 适配器 =====
    private FilterLeftAdapter timeAdapter;
    /**
     * Adapters are rebuilt each time a panel is set up or a left group is tapped; they are fields
     * so the right-list handlers reach the one installed most recently.
     */
    private FilterLeftAdapter typeAdapter;
    private FilterLeftAdapter startAddressAdapter;
    private FilterLeftAdapter endAddressAdapter;
    private FilterRightAdapter endRightAdapter;
    private FilterRightAdapter startRightAdapter;
    private FilterRightAdapter timeRightAdapter;
    private FilterRightAdapter typeRightAdapter;

    // ===== 选中状态 =====
    private FilterTwoEntity selectedTimeGroup, selectedTypeGroup, selectedStartGroup, selectedEndGroup;
    /**
     * Groups are left-column picks and entities are right-column picks, one pair per tab; they
     * persist across open and close, and a null group is replaced by the tab's first group when
     * its panel is built.
     */
    private FilterEntity selectedTimeEntity, selectedTypeEntity, selectedStartEntity, selectedEndEntity;

    // ===== 监听器 =====
    private FilterListener filterListener;
    /**
     * Any of these may be null; handlers check before calling, and some steps (the title update,
     * and for a group without items also the collapse) run only when the listener is set.
     */
    private TimeListener timeListener;
    private TypeListener typeListener;
    private StartAddressListener startAddressListener;
    private EndAddressListener endAddressListener;

    // ===== 状态 =====
    private int filterPosition = -1;       // 当前点击的筛选 tab 位置
    private int activeFilterPosition = -1; // 当前展开的面板位置
    /**
     * Tells showFilter whether to run the slide-in and hideFilter whether there is anything to
     * close.
     */
    private boolean expanded = false;
    /**
     * Panel height measured on the last slide-in; hideFilter slides the panel up by this same
     * amount.
     */
    private int listHeight;
    /**
     * Kept so the click handlers can build adapters.
     */
    private Context context;

    // region 构造方法

    public BusiSearchView(Context context, AttributeSet attrs) {
        // Only the attribute-taking constructors exist, which are the ones layout inflation calls;
        // both run the same init.
        super(context, attrs);
        init(context);
    }

    public BusiSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // endregion

    // region 初始化

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's children to this LinearLayout and returns
        // this, so bindViews searches this view's own subtree.
        View view = inflater.inflate(R.layout.view_busi_search, this);
        // Views must be bound first, because bindClickListeners dereferences them.
        bindViews(view);
        bindClickListeners();
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        //Tab 布局
        timeLayout = view.findViewById(R.id.llTime);
        timeTitle = view.findViewById(R.id.tv_time);
        timeArrow = view.findViewById(R.id.ivTimeArrow);

        typeLayout = view.findViewById(R.id.llType);
        typeTitle = view.findViewById(R.id.tvTypeTitle);
        typeArrow = view.findViewById(R.id.ivTypeArrow);

        startAddressLayout = view.findViewById(R.id.llStartAddress);
        startAddressTitle = view.findViewById(R.id.tvStartAddressTitle);
        startAddressArrow = view.findViewById(R.id.ivStartAddressArrow);

        endAddressLayout = view.findViewById(R.id.llEndAddress);
        endAddressTitle = view.findViewById(R.id.tvEndAddressTitle);
        endAddressArrow = view.findViewById(R.id.ivEndAddressArrow);

        //内容区域
        maskView = view.findViewById(R.id.v_mask);
        listContent = view.findViewById(R.id.llListContent);
        leftList = view.findViewById(R.id.lvLeftContent);
        rightList = view.findViewById(R.id.lvRightContent);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Every tab goes to onClick; the mask goes there too and collapses the panel.
        timeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        startAddressLayout.setOnClickListener(this);
        endAddressLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);
        // 点击面板内容区域不触发遮罩关闭
        listContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Children such as the two lists get the touch first, so this only swallows
                // touches on empty parts of the panel, keeping them from reaching views
                // underneath.
                return true;
            }
        });
    }

    // endregion

    // region 点击事件

    @Override
    public void onClick(View view) {
        // A tab tap only sets filterPosition and tells filterListener; nothing here opens the
        // panel, which opens only when showFilter is called.
        switch (view.getId()) {
            case R.id.llTime:
                filterPosition = FILTER_TIME;
                if (filterListener != null) {
                    filterListener.onFilterSelected(filterPosition);
                }
                break;
            case R.id.llType:
                filterPosition = FILTER_TYPE;
                if (filterListener != null) {
                    filterListener.onFilterSelected(filterPosition);
                }
                break;
            case R.id.llStartAddress:
                filterPosition = FILTER_START_ADDRESS;
                if (filterListener != null) {
                    filterListener.onFilterSelected(filterPosition);
                }
                break;
            case R.id.llEndAddress:
                filterPosition = FILTER_END_ADDRESS;
                if (filterListener != null) {
                    filterListener.onFilterSelected(filterPosition);
                }
                break;
            // The mask is visible only while expanded, and hideFilter does nothing once collapsed.
            case R.id.v_mask:
                hideFilter();
                break;
        }
    }

    // endregion

    // region 视图控制（展开/收起面板）

    /**
     * 展开指定位置的筛选面板
     *
     * @param position 筛选位置常量
     */
    public void showFilter(int position) {
        // Showing the tab that is already open acts as a toggle: with the time panel open,
        // showFilter(FILTER_TIME) sees expanded and activeFilterPosition 0 and hides instead.
        if (expanded && activeFilterPosition == position) {
            hideFilter();
            return;
        }
        // The slide-in runs only when going from collapsed to expanded; switching tabs while open
        // leaves the panel in place and just rebuilds the lists.
        if (!expanded) {
            maskView.setVisibility(View.VISIBLE);
            listContent.setVisibility(View.VISIBLE);
            // The height is unknown until the panel just made visible has been laid out, so
            // measuring waits for the next layout pass.
            listContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so later layout passes do not replay the animation.
                    listContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listHeight = listContent.getHeight();
                    // Starts one full height above its resting place and slides to 0 over 200 ms;
                    // a 600 px panel moves from -600 to 0.
                    ObjectAnimator.ofFloat(listContent, "translationY", -listHeight, 0).setDuration(200).start();
                }
            });
        }
        expanded = true;
        // All titles go back to grey before the chosen tab is turned green below.
        resetTitles();
        rotateArrowUpAt(position);
        // Turns the previously open tab's arrow back; with nothing open activeFilterPosition is
        // -1, which matches no case. Example: time open, showFilter(FILTER_TYPE) turns the type
        // arrow up, the time arrow down, and active becomes 1.
        rotateArrowDownAt(activeFilterPosition);
        activeFilterPosition = position;
        // A position outside the four constants still marks the panel expanded but styles no tab
        // and loads no lists.
        switch (position) {
            case FILTER_TIME:
                timeTitle.setTextColor(getResources().getColor(R.color.text_green));
                timeArrow.setImageResource(R.mipmap.commom_arrow_down_green);
                // Each setup method reads filterData, so setFilterData must have been called
                // before any panel opens.
                setupTimeFilter();
                break;
            case FILTER_TYPE:
                typeTitle.setTextColor(getResources().getColor(R.color.text_green));
                typeArrow.setImageResource(R.mipmap.commom_arrow_down_green);
                setupTypeFilter();
                break;
            case FILTER_START_ADDRESS:
                startAddressTitle.setTextColor(getResources().getColor(R.color.text_green));
                startAddressArrow.setImageResource(R.mipmap.commom_arrow_down_green);
                setupStartAddressFilter();
                break;
            case FILTER_END_ADDRESS:
                endAddressTitle.setTextColor(getResources().getColor(R.color.text_green));
                endAddressArrow.setImageResource(R.mipmap.commom_arrow_down_green);
                setupEndAddressFilter();
                break;
        }
    }

    /**
     * 收起筛选面板
     */
    public void hideFilter() {
        // Guarded so a second call, such as a mask tap after a list pick already closed the panel,
        // changes nothing.
        if (expanded) {
            expanded = false;
            resetTitles();
            // Both the tapped tab and the open tab are turned back, which also covers a tab that
            // was tapped without its panel being shown.
            rotateArrowDownAt(filterPosition);
            rotateArrowDownAt(activeFilterPosition);
            filterPosition = -1;
            activeFilterPosition = -1;
            // Only the mask is hidden; listContent stays visible and is slid up out of place by
            // its measured height.
            maskView.setVisibility(View.GONE);
            listContent.animate().translationY(-listHeight).setDuration(200).start();
        }
    }

    /**
     * 重置所有标题为默认样式
     */
    public void resetTitles() {
        // Only colours and arrow images change; title text set by an earlier pick stays, and arrow
        // rotation is left to the rotate helpers.
        timeTitle.setTextColor(getResources().getColor(R.color.font_black_2));
        timeArrow.setImageResource(R.mipmap.commom_arrow_down_grey);
        typeTitle.setTextColor(getResources().getColor(R.color.font_black_2));
        typeArrow.setImageResource(R.mipmap.commom_arrow_down_grey);
        startAddressTitle.setTextColor(getResources().getColor(R.color.font_black_2));
        startAddressArrow.setImageResource(R.mipmap.commom_arrow_down_grey);
        endAddressTitle.setTextColor(getResources().getColor(R.color.font_black_2));
        endAddressArrow.setImageResource(R.mipmap.commom_arrow_down_grey);
    }

    /**
     * 重置标题并收起面板
     */
    public void resetAndHide() {
        // Unlike hideFilter alone, this restores title styling even when the panel is already
        // collapsed.
        resetTitles();
        hideFilter();
    }

    /**
     * 是否处于展开状态
     *
     * @return true 展开
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 获取当前筛选位置
     *
     * @return 位置常量
     */
    public int getFilterPosition() {
        // The last tapped tab, or -1 once hideFilter has run.
        return filterPosition;
    }

    // endregion

    // region 设置筛选数据

    /**
     * 设置筛选选项数据
     *
     * @param filterData 筛选数据
     */
    public void setFilterData(BusiOutingSearchData filterData) {
        // Each of the four group lists needs at least one entry, because every setup method takes
        // element 0 as the default group.
        this.filterData = filterData;
    }

    // endregion

    // region 监听器设置

    /**
     * 设置筛选选项卡点击监听
     */
    public void setOnFilterClickListener(FilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * 设置时间选择回调
     */
    public void setOnItemTimeClickListener(TimeListener listener) {
        this.timeListener = listener;
    }

    /**
     * 设置类型选择回调
     */
    public void setOnItemTypeClickListener(TypeListener listener) {
        this.typeListener = listener;
    }

    /**
     * 设置出发地选择回调
     */
    public void setOnItemStartAddressClickListener(StartAddressListener listener) {
        this.startAddressListener = listener;
    }

    /**
     * 设置目的地选择回调
     */
    public void setOnItemEndAddressClickListener(EndAddressListener listener) {
        this.endAddressListener = listener;
    }

    // endregion

    // region 箭头旋转动画

    /**
     * 箭头旋转到 180° 向上（展开状态）
     *
     * @param iv 箭头 ImageView
     */
    public static void rotateArrowUp(ImageView iv) {
        if (iv == null) return;
        // Pivots at half the width and height, so the arrow turns about its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        // A view animation does not change the view's real rotation, so fillAfter keeps the 180°
        // end frame showing after the 200 ms run.
        rotateAnimation.setFillAfter(true);
        iv.startAnimation(rotateAnimation);
    }

    /**
     * 箭头旋转回 0° 向下（收起状态）
     *
     * @param iv 箭头 ImageView
     */
    public static void rotateArrowDown(ImageView iv) {
        if (iv == null) return;
        // Starts from 180° to undo rotateArrowUp; on an arrow never turned up it still plays from
        // 180° to 0°.
        RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        iv.startAnimation(rotateAnimation);
    }

    /**
     * 根据筛选位置获取箭头向上旋转
     *
     * @param position 筛选位置
     */
    private void rotateArrowUpAt(int position) {
        // Maps a tab constant to its arrow; -1 or any other value does nothing.
        switch (position) {
            case FILTER_TIME:
                rotateArrowUp(timeArrow);
                break;
            case FILTER_TYPE:
                rotateArrowUp(typeArrow);
                break;
            case FILTER_START_ADDRESS:
                rotateArrowUp(startAddressArrow);
                break;
            case FILTER_END_ADDRESS:
                rotateArrowUp(endAddressArrow);
                break;
        }
    }

    /**
     * 根据筛选位置获取箭头向下旋转
     *
     * @param position 筛选位置
     */
    private void rotateArrowDownAt(int position) {
        switch (position) {
            case FILTER_TIME:
                rotateArrowDown(timeArrow);
                break;
            case FILTER_TYPE:
                rotateArrowDown(typeArrow);
                break;
            case FILTER_START_ADDRESS:
                rotateArrowDown(startAddressArrow);
                break;
            case FILTER_END_ADDRESS:
                rotateArrowDown(endAddressArrow);
                break;
        }
    }

    // endregion

    // region 各筛选面板设置（选项卡联动）

    /**
     * 设置时间筛选
     */
    private void setupTimeFilter() {
        leftList.setVisibility(View.VISIBLE);
        rightList.setVisibility(View.VISIBLE);
        // Built from filterData on every open, so data set again through setFilterData shows the
        // next time the panel opens.
        timeAdapter = new FilterLeftAdapter(context, filterData.getTimeEntity());
        leftList.setAdapter(timeAdapter);
        if (selectedTimeGroup == null) {
            // The first open of this tab defaults to the first time group.
            selectedTimeGroup = filterData.getTimeEntity().get(0);
        }
        timeAdapter.setSelectedEntity(selectedTimeGroup, leftList);
        // Replaces whatever handler another tab left on the shared left list.
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group is remembered at once, before any item is picked, so the right-list
                // handler below indexes into this group's items.
                selectedTimeGroup = filterData.getTimeEntity().get(position);
                timeAdapter.setSelectedEntity(selectedTimeGroup, null);
                // A group with items fills the right list and marks the remembered item, which may
                // belong to another group; a group without items is itself the final choice.
                if (selectedTimeGroup.getList() != null && !selectedTimeGroup.getList().isEmpty()) {
                    timeRightAdapter = new FilterRightAdapter(context, selectedTimeGroup.getList());
                    rightList.setAdapter(timeRightAdapter);
                    timeRightAdapter.setSelectedEntity(selectedTimeEntity, rightList);
                } else {
                    // Reporting, retitling and collapsing all happen only with a listener set;
                    // without one the panel stays open.
                    if (timeListener != null) {
                        timeListener.onTimeSelected(selectedTimeGroup, null);
                        if (selectedTimeGroup != null) {
                            // The tab title becomes the group's own type value.
                            timeTitle.setText(selectedTimeGroup.getType().getValue());
                        }
                        hideFilter();
                    }
                }
            }
        });
        // The right list starts with the remembered group's items if it has any, otherwise empty.
        // Its click handler is installed in both cases.
        if (selectedTimeGroup.getList() != null && !selectedTimeGroup.getList().isEmpty()) {
            timeRightAdapter = new FilterRightAdapter(context, selectedTimeGroup.getList());
            rightList.setAdapter(timeRightAdapter);
            timeRightAdapter.setSelectedEntity(selectedTimeEntity, rightList);
        } else {
            timeRightAdapter = new FilterRightAdapter(context, null);
            rightList.setAdapter(timeRightAdapter);
        }
            // Example with a listener set: groups [G0 with items x, y; G1 empty]; tapping y
            // reports (G0, y), titles the tab y and closes; tapping the 全部 item instead restores
            // the tab's default label.
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedTimeEntity = selectedTimeGroup.getList().get(position);
                    timeRightAdapter.setSelectedEntity(selectedTimeEntity, null);
                    if (timeListener != null) {
                        timeListener.onTimeSelected(selectedTimeGroup, selectedTimeEntity);
                        if (selectedTimeEntity != null) {
                            if ("全部".equals(selectedTimeEntity.getValue())) {
                                timeTitle.setText("时间");
                            } else {
                                timeTitle.setText(selectedTimeEntity.getValue());
                            }
                        }
                    }
                    // Runs whether or not a listener is set.
                    hideFilter();
                }
            });
    }

    /**
     * 设置类型筛选
     */
    private void setupTypeFilter() {
        leftList.setVisibility(View.VISIBLE);
        rightList.setVisibility(View.VISIBLE);
        // Follows setupTimeFilter step for step, using the type data, typeListener and the type
        // tab's default label.
        typeAdapter = new FilterLeftAdapter(context, filterData.getTypeEntity());
        leftList.setAdapter(typeAdapter);
        if (selectedTypeGroup == null) {
            // The first open of this tab defaults to the first type group.
            selectedTypeGroup = filterData.getTypeEntity().get(0);
        }
        typeAdapter.setSelectedEntity(selectedTypeGroup, leftList);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered at once, so the right-list handler indexes into this group's items.
                selectedTypeGroup = filterData.getTypeEntity().get(position);
                typeAdapter.setSelectedEntity(selectedTypeGroup, null);
                if (selectedTypeGroup.getList() != null && !selectedTypeGroup.getList().isEmpty()) {
                    typeRightAdapter = new FilterRightAdapter(context, selectedTypeGroup.getList());
                    rightList.setAdapter(typeRightAdapter);
                    typeRightAdapter.setSelectedEntity(selectedTypeEntity, rightList);
                } else {
                    // Without typeListener nothing is reported and the panel stays open.
                    if (typeListener != null) {
                        typeListener.onTypeSelected(selectedTypeGroup, null);
                        if (selectedTypeGroup != null) {
                            typeTitle.setText(selectedTypeGroup.getType().getValue());
                        }
                        hideFilter();
                    }
                }
            }
        });
        // Same as the time tab: the right list starts with the remembered type group's items or
        // empty, and its handler is installed in both cases.
        if (selectedTypeGroup.getList() != null && !selectedTypeGroup.getList().isEmpty()) {
            typeRightAdapter = new FilterRightAdapter(context, selectedTypeGroup.getList());
            rightList.setAdapter(typeRightAdapter);
            typeRightAdapter.setSelectedEntity(selectedTypeEntity, rightList);
        } else {
            typeRightAdapter = new FilterRightAdapter(context, null);
            rightList.setAdapter(typeRightAdapter);
        }
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // selectedTypeGroup was set by the last left tap, so position indexes the
                    // items currently shown.
                    selectedTypeEntity = selectedTypeGroup.getList().get(position);
                    typeRightAdapter.setSelectedEntity(selectedTypeEntity, null);
                    if (typeListener != null) {
                        typeListener.onTypeSelected(selectedTypeGroup, selectedTypeEntity);
                        if (selectedTypeEntity != null) {
                            if ("全部".equals(selectedTypeEntity.getValue())) {
                                // Picking 全部 puts the tab's default label back.
                                typeTitle.setText("类型");
                            } else {
                                typeTitle.setText(selectedTypeEntity.getValue());
                            }
                        }
                    }
                    hideFilter();
                }
            });
    }

    /**
     * 设置出发地筛选
     */
    private void setupStartAddressFilter() {
        leftList.setVisibility(View.VISIBLE);
        rightList.setVisibility(View.VISIBLE);
        // Same two-column build as the time tab, but the left tap keeps the browsed group apart
        // from the committed one.
        startAddressAdapter = new FilterLeftAdapter(context, filterData.getStartAddressEntity());
        leftList.setAdapter(startAddressAdapter);
        if (selectedStartGroup == null) {
            // The first open of this tab defaults to the first start-place group.
            selectedStartGroup = filterData.getStartAddressEntity().get(0);
        }
        startAddressAdapter.setSelectedEntity(selectedStartGroup, leftList);
        // Holds the group browsed on the left without committing it; a one-element array lets both
        // anonymous handlers write and read it, and it is new on each open, so browsing resets
        // whenever the panel is rebuilt.
        final FilterTwoEntity[] tempTwo = new FilterTwoEntity[1];
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the time and type tabs, selectedStartGroup is not changed here when the
                // group has items; it is committed only when an item is picked.
                tempTwo[0] = filterData.getStartAddressEntity().get(position);
                startAddressAdapter.setSelectedEntity(tempTwo[0], null);
                if (tempTwo[0] != null && tempTwo[0].getList() != null && !tempTwo[0].getList().isEmpty()) {
                    startRightAdapter = new FilterRightAdapter(context, tempTwo[0].getList());
                    rightList.setAdapter(startRightAdapter);
                    startRightAdapter.setSelectedEntity(selectedStartEntity, rightList);
                } else {
                    if (startAddressListener != null) {
                        // A group without items is committed at once.
                        selectedStartGroup = tempTwo[0];
                        startAddressListener.onStartAddressSelected(tempTwo[0], null);
                        if (tempTwo[0] != null) {
                            // Picking the 全部 group puts the tab's default label back.
                            if ("全部".equals(tempTwo[0].getType().getValue())) {
                                startAddressTitle.setText("出发地");
                            } else {
                                startAddressTitle.setText(tempTwo[0].getType().getValue());
                            }
                        }
                        hideFilter();
                    }
                }
            }
        });
        // Which right handler is installed depends on whether the remembered group has items.
        if (selectedStartGroup.getList() != null && !selectedStartGroup.getList().isEmpty()) {
            startRightAdapter = new FilterRightAdapter(context, selectedStartGroup.getList());
            rightList.setAdapter(startRightAdapter);
            startRightAdapter.setSelectedEntity(selectedStartEntity, rightList);
            // Reads the startRightAdapter field, so it reaches the adapter a later left tap
            // installed.
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Example: remembered group A shows a1, a2; the user taps group B (b1, b2),
                    // then index 1, so tempTwo holds B and B with b2 is committed and reported.
                    // With no left tap, index 1 picks a2 from A.
                    if (tempTwo[0] != null && tempTwo[0].getList() != null && !tempTwo[0].getList().isEmpty()) {
                        selectedStartGroup = tempTwo[0];
                        selectedStartEntity = tempTwo[0].getList().get(position);
                    } else {
                        selectedStartEntity = selectedStartGroup.getList().get(position);
                    }
                    startRightAdapter.setSelectedEntity(selectedStartEntity, null);
                    if (startAddressListener != null) {
                        startAddressListener.onStartAddressSelected(selectedStartGroup, selectedStartEntity);
                        if (selectedStartEntity != null) {
                            if ("全部".equals(selectedStartEntity.getValue())) {
                                // Picking 全部 inside a group titles the tab with the group's type
                                // value, not the tab's default label.
                                startAddressTitle.setText(selectedStartGroup.getType().getValue());
                            } else {
                                startAddressTitle.setText(selectedStartEntity.getValue());
                            }
                        }
                    }
                    hideFilter();
                }
            });
        } else {
            // The remembered group has no items, so the right list starts empty and fills only
            // after a left tap on a group with items.
            startRightAdapter = new FilterRightAdapter(context, null);
            rightList.setAdapter(startRightAdapter);
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Acts only once a left tap has loaded such a group; the collapse is inside
                    // this check too.
                    if (tempTwo[0] != null && tempTwo[0].getList() != null && !tempTwo[0].getList().isEmpty()) {
                        selectedStartEntity = tempTwo[0].getList().get(position);
                        startRightAdapter.setSelectedEntity(selectedStartEntity, null);
                        if (startAddressListener != null) {
                            selectedStartGroup = tempTwo[0];
                            startAddressListener.onStartAddressSelected(tempTwo[0], selectedStartEntity);
                            if (selectedStartEntity != null) {
                                if ("全部".equals(selectedStartEntity.getValue())) {
                                    startAddressTitle.setText(selectedStartGroup.getType().getValue());
                                } else {
                                    startAddressTitle.setText(selectedStartEntity.getValue());
                                }
                            }
                        }
                        hideFilter();
                    }
                }
            });
        }
    }

    /**
     * 设置目的地筛选
     */
    private void setupEndAddressFilter() {
        leftList.setVisibility(View.VISIBLE);
        rightList.setVisibility(View.VISIBLE);
        // Same flow as setupStartAddressFilter, with its own tempTwo, the end-place data,
        // endAddressListener and the end tab's default label.
        endAddressAdapter = new FilterLeftAdapter(context, filterData.getEndAddressEntity());
        leftList.setAdapter(endAddressAdapter);
        if (selectedEndGroup == null) {
            // The first open of this tab defaults to the first end-place group.
            selectedEndGroup = filterData.getEndAddressEntity().get(0);
        }
        endAddressAdapter.setSelectedEntity(selectedEndGroup, leftList);
        final FilterTwoEntity[] tempTwo = new FilterTwoEntity[1];
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The browsed group waits in tempTwo; selectedEndGroup changes only on a final
                // pick or on a group without items.
                tempTwo[0] = filterData.getEndAddressEntity().get(position);
                endAddressAdapter.setSelectedEntity(tempTwo[0], null);
                if (tempTwo[0] != null && tempTwo[0].getList() != null && !tempTwo[0].getList().isEmpty()) {
                    endRightAdapter = new FilterRightAdapter(context, tempTwo[0].getList());
                    rightList.setAdapter(endRightAdapter);
                    endRightAdapter.setSelectedEntity(selectedEndEntity, rightList);
                } else {
                    if (endAddressListener != null) {
                        selectedEndGroup = tempTwo[0];
                        endAddressListener.onEndAddressSelected(tempTwo[0], null);
                        if (tempTwo != null) {
                            if ("全部".equals(tempTwo[0].getType().getValue())) {
                                endAddressTitle.setText("目的地");
                            } else {
                                endAddressTitle.setText(tempTwo[0].getType().getValue());
                            }
                        }
                        hideFilter();
                    }
                }
            }
        });
        if (selectedEndGroup.getList() != null && !selectedEndGroup.getList().isEmpty()) {
            endRightAdapter = new FilterRightAdapter(context, selectedEndGroup.getList());
            rightList.setAdapter(endRightAdapter);
            endRightAdapter.setSelectedEntity(selectedEndEntity, rightList);
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Commits the browsed group with the item when a left tap loaded one,
                    // otherwise picks from the remembered group.
                    if (tempTwo[0] != null && tempTwo[0].getList() != null && !tempTwo[0].getList().isEmpty()) {
                        selectedEndGroup = tempTwo[0];
                        selectedEndEntity = tempTwo[0].getList().get(position);
                    } else {
                        selectedEndEntity = selectedEndGroup.getList().get(position);
                    }
                    endRightAdapter.setSelectedEntity(selectedEndEntity, null);
                    if (endAddressListener != null) {
                        endAddressListener.onEndAddressSelected(selectedEndGroup, selectedEndEntity);
                        if (selectedEndEntity != null) {
                            if ("全部".equals(selectedEndEntity.getValue())) {
                                // Picking 全部 inside a group titles the tab with that group's type
                                // value.
                                endAddressTitle.setText(selectedEndGroup.getType().getValue());
                            } else {
                                endAddressTitle.setText(selectedEndEntity.getValue());
                            }
                        }
                    }
                    hideFilter();
                }
            });
        } else {
            // The right list starts empty because the remembered group has no items.
            endRightAdapter = new FilterRightAdapter(context, null);
            rightList.setAdapter(endRightAdapter);
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignored until a left tap has loaded a group with items; the collapse is
                    // inside this check too.
                    if (tempTwo[0] != null && tempTwo[0].getList() != null && !tempTwo[0].getList().isEmpty()) {
                        selectedEndEntity = tempTwo[0].getList().get(position);
                        endRightAdapter.setSelectedEntity(selectedEndEntity, null);
                        if (endAddressListener != null) {
                            selectedEndGroup = tempTwo[0];
                            endAddressListener.onEndAddressSelected(selectedEndGroup, selectedEndEntity);
                            if (selectedEndEntity != null) {
                                if ("全部".equals(selectedEndEntity.getValue())) {
                                    endAddressTitle.setText(selectedEndGroup.getType().getValue());
                                } else {
                                    endAddressTitle.setText(selectedEndEntity.getValue());
                                }
                            }
                        }
                        hideFilter();
                    }
                }
            });
        }
    }

    // endregion

    // region 内部接口定义

    /** 时间选择监听 */
    public interface TimeListener {
        /**
         * entity is null when a time group without items was picked directly.
         */
        void onTimeSelected(FilterTwoEntity group, FilterEntity entity);
    }

    /** 类型选择监听 */
    public interface TypeListener {
        /**
         * entity is null when a type group without items was picked directly.
         */
        void onTypeSelected(FilterTwoEntity group, FilterEntity entity);
    }

    /** 目的地选择监听 */
    public interface EndAddressListener {
        /**
         * Gets the committed group and item, or a null item when a group without items was picked.
         */
        void onEndAddressSelected(FilterTwoEntity group, FilterEntity entity);
    }

    /** 出发地选择监听 */
    public interface StartAddressListener {
        /**
         * Gets the committed group and item, or a null item when a group without items was picked.
         */
        void onStartAddressSelected(FilterTwoEntity group, FilterEntity entity);
    }

    /** 筛选选项卡点击监听 */
    public interface FilterListener {
        /**
         * position is one of the FILTER_ constants; a tab tap does not open the panel until
         * showFilter is called.
         */
        void onFilterSelected(int position);
    }

    // endregion
}
