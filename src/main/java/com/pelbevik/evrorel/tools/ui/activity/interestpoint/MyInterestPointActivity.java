/*
 * Shows the user's interest points in two swipeable tabs: page 0 holds
 * MyInterestPointLocalFragment and page 1 holds MyInterestPointClaudFragment. Intent extras are
 * read into shared fields (filter type, select mode, preselected point ids, maximum count).
 * refreshPageState then applies them to the title bar and to both fragments. updateTitleBar
 * rebuilds the title bar's right-hand views whenever the tab changes or a fragment reports a
 * selection change. In select mode, leaving the page returns the selected points to the caller as
 * JSON. A result for request code 111 turns the local fragment's collected points into alarms.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import app.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.evrorel.domain.events.EventImportKmlSuccess;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.InterestTypeMapping;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmListActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.AddInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.ImportTrackFromKmlActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.fragment.myinterestpoints.MyInterestPointClaudFragment;
import com.pelbevik.evrorel.tools.ui.fragment.myinterestpoints.MyInterestPointLocalFragment;
import com.pelbevik.evrorel.tools.ui.views.InterestPointTypeChoose;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 我的兴趣点
 */
public class MyInterestPointActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Bound to viewPager in initViews through setupWithViewPager, so its tab labels come from the
     * adapter's getPageTitle.
     */
    public TabLayout tabLayout;
    /**
     * Page 0 is the local fragment and page 1 the claud fragment; getCurrentItem decides which
     * fragment the title bar, back key and filter logic act on.
     */
    public DecoratorViewPager viewPager;

    /**
     * Int extra read into selectMode, default 0. Any nonzero value puts the page into select mode,
     * where leaving returns the chosen points with RESULT_OK.
     */
    public static final String EXTRA_SELECT_INTEREST_POINT = "extra_select_interest_point";
    /**
     * Boolean extra, default false, read into fromLocator. The local fragment receives this value
     * only once, through setPickMode in initViews.
     */
    public static final String EXTRA_FROM_LOCATOR = "extra_from_locator";
    /**
     * Used in two directions: incoming it is an Integer ArrayList of point ids, and outgoing it
     * carries a JSON string of selectedInterestPoints.
     */
    public static final String EXTRA_INTEREST_POINT = "EXTRA_INTEREST_POINT";
    /**
     * Int extra read into maxPointNum, default -1. It is shown as the denominator of the
     * select-mode title, e.g. "(2/5)".
     */
    public static final String EXTRA_POINT_NUM = "EXTRA_POINT_NUM";
    /**
     * Holds an InterestType's getValue() as an int, converted back by InterestType.newType. When
     * the extra is missing, -1 is passed to newType.
     */
    public static final String EXTRA_FILTER_TYPE = "extra_filter_type";

    /**
     * Created in initViews before the pager adapter is attached, because the adapter returns this
     * same instance for position 0.
     */
    private MyInterestPointLocalFragment localFragment;
    /**
     * Updated only when a swipe settles on a different page. It starts at 0, matching the pager's
     * initial page.
     */
    private int currentTabIndex = 0;

    //侧边浮层主界面
    private InterestPointTypeChoose typeChooser;
    /**
     * The add-point, add-folder and import buttons are hidden on page 1 and shown again on page 0.
     */
    private View addInterestButton;
    private View addFolderButton;
    private View importInterestButton;
    /**
     * Shows the active type filter; the close icon beside it resets the filter to
     * InterestType.all.
     */
    private TextView filterTipText;
    private View filterTipClose;
    /**
     * Hidden when selectMode is nonzero, in both refreshPageState and onPageSelected; nothing in
     * this class makes it visible again.
     */
    public View selectModeBar;

    /**
     * The order must match adapter positions: index 0 is the local title and index 1 the claud
     * title.
     */
    private List<String> tabTitles;

    // 标题栏操作按钮
    private View titleActionFirst;
    /**
     * updateTitleBar checks these references for non-null before clearing the title bar, so it
     * knows whether it added views there earlier.
     */
    private View titleSearchButton;
    private View titleEditButton;
    /**
     * Kept as an ImageView so toggleFilterPanel can swap its drop-down and pull icons.
     */
    private ImageView titleScreenButton;
    // 标题栏操作按钮 - 确定
    private View titleConfirmButton;

    //是否尚未在我的云端兴趣点页面加载过数据
    private boolean firstClaudLoad = true;

    /**
     * Stays null until the adapter's getItem is first called for page 1, so every use checks it
     * first.
     */
    @Nullable
    private MyInterestPointClaudFragment claudFragment;

    /**
     * InterestType.all means no filtering. The value is set from extras and then by applyFilter.
     */
    public InterestType filterType = InterestType.all;
    /**
     * Reset to "" on a tab switch and when back leaves the confirm state.
     */
    public String filterKeyword = "";

    /**
     * Both callbacks post updateTitleBar to titleBar's message queue. The rebuild therefore runs
     * on the UI thread after the fragment's callback returns, whichever thread called it.
     */
    private MyInterestPointLocalFragment.SelectionListener localFragmentListener = new MyInterestPointLocalFragment.SelectionListener() {
        @Override
        public void onSelectStatusChanged(final MyInterestPointLocalFragment.SelectStatus status) {
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    updateTitleBar();
                }
            });
        }

        @Override
        public void onCountChanged(int selectedCount, int totalCount) {
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    updateTitleBar();
                }
            });
        }
    };

    // 默认是正常模式（非正常模式多用于选定点作返回结果使用）
    public volatile int selectMode = 0;
    // 已选中兴趣点
    public ArrayList<InterestPoint> selectedInterestPoints;
    // 允许选择的最大数量
    public int maxPointNum = -1;
    /**
     * 是否从定位进入
     */
    private boolean fromLocator = false;

    /**
     * Order matters here: readExtras must run before initViews, which passes fromLocator to the
     * local fragment. initViews must run before refreshPageState, which touches the views it
     * binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interest_points);
        mActivity = this;
        readExtras(getIntent());

        initViews();

        // 页面内容设置
        refreshPageState();
    }

    /**
     * Re-reads the extras and refreshes the title and filter without rebuilding views or
     * fragments; the selection list is replaced, not merged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readExtras(intent);
        refreshPageState();
    }

    /**
     * 是否处于云端兴趣点多选状态
     *
     * @return 是否处于云端兴趣点多选状态
     */
    private boolean isClaudSelecting() {
        // False while the claud fragment has not been created or its listView is not yet set, so
        // callers can use it before page 1 exists.
        return claudFragment != null &&
                claudFragment.listView != null &&
                claudFragment.listView.isMultipleSelectMode();
    }

    /**
     * 页面内容状态刷新
     */
    private void refreshPageState() {
        // 选定图标在选定情形下不显示
        if (selectMode != 0) {
            // Once hidden here the bar is not shown again, even if a later intent sets selectMode
            // back to 0.
            selectModeBar.setVisibility(View.GONE);
        }
        updateTitleBar();
        // Besides updating the tip text, applyFilter also reloads both fragments with the current
        // filterType.
        applyFilter(filterType);
    }

    /**
     * Sets the selection listener before the fragment is handed to the adapter, so early selection
     * changes still reach updateTitleBar.
     */
    private void initViews() {
        // 本地兴趣点
        localFragment = new MyInterestPointLocalFragment();
        localFragment.setSelectionListener(localFragmentListener);
        localFragment.setPickMode(fromLocator);

        tabLayout = (TabLayout) getViewById(R.id.tabs);
        viewPager = (DecoratorViewPager) getViewById(R.id.viewpager);
        typeChooser = (InterestPointTypeChoose) getViewById(R.id.lyInterestType);
        // Choosing a type closes the panel and then applies the filter. The Kotlin Function1
        // expects a Unit, and null is returned in its place from Java.
        typeChooser.setOnChooseCallback(new Function1<InterestType, Unit>() {
            @Override
            public Unit invoke(InterestType niInterestType) {
                toggleFilterPanel();
                applyFilter(niInterestType);
                return null;
            }
        });
        addInterestButton = getViewById(R.id.vAddInterest);
        addFolderButton = getViewById(R.id.vAddFolder);
        importInterestButton = getViewById(R.id.vImportInterest);
        selectModeBar = getViewById(R.id.lySelectModeBar);

        filterTipClose = getViewById(R.id.ivFilterTipClose);
        filterTipClose.setOnClickListener(this);

        filterTipText = (TextView) getViewById(R.id.tvFilterTip);
        filterTipText.setOnClickListener(this);

        // The title-bar back button skips onBackPressed's chain of fragment and panel checks. In
        // select mode it sets the JSON result, and in every case it finishes.
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode != 0) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_INTEREST_POINT, JsonUtil.getJsonString(selectedInterestPoints));
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.local));
        tabTitles.add(getString(R.string.claud));
        // A limit of 2 keeps both pages alive, so neither fragment loses its state when the user
        // swipes away from it.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new InterestPointPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Tab-switch work runs when scrolling becomes idle rather than in onPageSelected,
                // so it happens once after the swipe settles and is skipped if the page did not
                // change.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentTabIndex == viewPager.getCurrentItem()) {
                        return;
                    } else {
                        currentTabIndex = viewPager.getCurrentItem();
                        //清空检索关键字
                        if (!"".equals(filterKeyword)) {
                            filterKeyword = "";
                        }
                        if (currentTabIndex == 1) {
                            addInterestButton.setVisibility(View.GONE);
                            addFolderButton.setVisibility(View.GONE);
                            importInterestButton.setVisibility(View.GONE);
                            // Cloud loading happens only when checkLogin returns true. Otherwise
                            // firstClaudLoad stays true, so the first visit that passes the login
                            // check does a full reloadData instead of refreshList.
                            if (AuthManager.getInstance().checkLogin(MyInterestPointActivity.this)) {
                                if (firstClaudLoad) {
                                    firstClaudLoad = false;
                                    if (claudFragment != null) {
                                        claudFragment.reloadData();
                                    }
                                } else {
                                    if (claudFragment != null) {
                                        claudFragment.refreshList();
                                    }
                                }
                            }
                        } else {
                            // Back on page 0 the local buttons return, and the current filter is
                            // re-applied to the local fragment in case it changed while page 1 was
                            // shown.
                            addInterestButton.setVisibility(View.VISIBLE);
                            addFolderButton.setVisibility(View.VISIBLE);
                            importInterestButton.setVisibility(View.VISIBLE);
                            localFragment.setInterestTypeFilter(filterType);
                            // Claud select mode is only exited here when titleConfirmButton is
                            // non-null.
                            if (titleConfirmButton != null) {
                                if (claudFragment != null)
                                    claudFragment.exitSelectMode();
                            }
                        }
                        //不管是否云端,都移除掉确定
                        updateTitleBar();
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                // 选定图标在选定情形下不显示
                if (selectMode != 0) {
                    // Repeats refreshPageState's rule, so the bar stays hidden in select mode
                    // after every page change.
                    selectModeBar.setVisibility(View.GONE);
                }
            }
        });
        // Runs after the adapter is set, so the tabs are created from the adapter's count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        typeChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterPanel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
        switch (v.getId()) {
            // On page 0 this puts the local list into Select status. On page 1 it toggles the
            // claud list's multi-select, but only when logged in and once the fragment exists.
            case R.id.vAdministration:
                if (currentTabIndex == 0) {
                    // 进入选择模式
                    localFragment.setSelectStatus(MyInterestPointLocalFragment.SelectStatus.Select);
                } else {
                    if (!AuthManager.getInstance().isLoggedIn()) {
                        return;
                    }
                    if (claudFragment != null) {
                        claudFragment.listView.toggleMultipleSelectMode();
                    }
                }
                break;
            case R.id.vAddInterest:
                Folder folder = localFragment.currentFolder;
                // The folder id is passed under "extra_foider_id" only for a real folder with id >
                // 0. When there is no folder, or its id is 0 or less, the add screen starts with
                // no extra.
                if (folder != null && folder.id > 0) {
                    Intent intent = new Intent(MyInterestPointActivity.this, AddInterestPointActivity.class);
                    intent.putExtra("extra_foider_id", localFragment.currentFolder.id);
                    IntentUtil.startActivity(mActivity, intent);
                } else {
                    BaseActivity.launchActivity(this, AddInterestPointActivity.class);
                }

                break;
            case R.id.vAddFolder:
                // The new folder is created under the local fragment's current folder with type
                // "InterestPoint". An empty name, or no current folder, does nothing. A duplicate
                // child name shows a toast with {a} replaced by the name.
                new InputDialog(this, 66, getString(R.string.folder_add), "", new InputDialog.InputCallback() {
                    @Override
                    public void onInputConfirmed(String folderName) {
                        if (!TextUtils.isEmpty(folderName)) {
                            if (localFragment.getCurrentFolder() != null) {
                                if (!localFragment.getCurrentFolder().isChildFolderExist(folderName, false)) {
                                    Folder folder = FolderDB.getInstace().addFolder(new Folder("InterestPoint", localFragment.getCurrentFolder().id, folderName));
                                    // addFolder may return null; only a stored folder is added to
                                    // the fragment's list.
                                    if (folder != null) {
                                        localFragment.addFolder(folder);
                                    }
                                } else {
                                    ToastManager.showText(getString(R.string.folder_exist).replace("{a}",folderName),false);
                                }
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();

                break;
            case R.id.vImportInterest:
                // Starts the KML import screen with request code 112.
                ImportTrackFromKmlActivity.launch(this, 112);
                break;
            case R.id.ivFilterTipClose:
                //不进行筛选
                applyFilter(InterestType.all);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with null data returns early, even when resultCode is RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);

        if(data == null){
            return;
        }
        //选择1个
        if (localFragment.collectedInterestPoints.size() == 1) {
            if (requestCode == 111 && resultCode == RESULT_OK) {
                ToastManager.showText(getString(R.string.location_alarm_clock_add_text_2).replace("{a}", 1 +""),false);
                AlarmListActivity.start(mActivity);
            }
        }else{
            if (requestCode == 111) {
                // Missing extras fall back to distance -1 and isAutoDelete true; these values are
                // applied to every alarm in the batch.
                final int distance = data.getIntExtra("distance", -1);
                final boolean isAutoDelete = data.getBooleanExtra("isAutoDelete", true);

                // The Callable builds and stores the alarms and returns how many succeeded, and
                // the Continuation receives that count. Unlike the single-point path, this batch
                // path does not check resultCode.
                BoltsUtil.excuteInBackground(new Callable<Integer>() {
                                                 @Override
                                                 public Integer call() {
                                                     showLoading(getString(R.string.location_alarm_clock_add_text_1));
                                                     int count = 0;
                                                     // Locking the fragment's list keeps other code that
                                                     // synchronizes on the same list from changing it
                                                     // while it is iterated.
                                                     synchronized (localFragment.collectedInterestPoints) {
                                                         for (com.pelbevik.evrorel.tools.business.models.InterestPoint interestPoint : localFragment.collectedInterestPoints) {
                                                             Alarm alarm = Alarm.fromInterestPoint(interestPoint, distance, isAutoDelete);
                                                             try {
                                                                 // Only successful inserts are counted; a
                                                                 // SQLException is logged and that point is skipped.
                                                                 // For example, 3 points with 1 failed insert gives a
                                                                 // count of 2.
                                                                 AlarmDB.getInstace().addAAlarm(alarm);
                                                                 count += 1;
                                                             } catch (SQLException e) {
                                                                 e.printStackTrace();
                                                             }
                                                         }
                                                     }
                                                     return count;
                                                 }
                                             }, new Continuation<Integer, Object>() {
                                                 @Override
                                                 public Integer then(Task<Integer> task) {
                                                     // Dismisses the loading view, opens TabTrackActivity
                                                     // and then AlarmListActivity, and shows the count
                                                     // from the task in the toast.
                                                     dismissLoading();
                                                     TabTrackActivity.start3(mActivity);
                                                     AlarmListActivity.start(mActivity);
                                                     ToastManager.showText(getString(R.string.location_alarm_clock_add_text_2).replace("{a}", task.getResult() + ""), false);
                                                     return null;
                                                 }
                                             }
                );
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Select mode always returns the selected points and finishes, without consulting the
        // panel or the fragments.
        if (selectMode != 0) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_INTEREST_POINT, JsonUtil.getJsonString(selectedInterestPoints));
            // 向上级返回选定兴趣点
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // An open filter panel is closed first and consumes the back press.
            if (typeChooser.getVisibility() == View.VISIBLE) {
                toggleFilterPanel();
            } else {
                // The visible fragment gets the next chance; when its handleBackPressed returns
                // true, the press stops here.
                if (viewPager.getCurrentItem() == 1) {
                    if (claudFragment != null && claudFragment.handleBackPressed()) {
                        return;
                    }
                } else {
                    if (localFragment.handleBackPressed()) {
                        return;
                    }
                }

                // When a confirm button exists, back clears the keyword, rebuilds the title and
                // leaves claud select mode instead of closing the activity.
                if (titleConfirmButton != null) {
                    if (!"".equals(filterKeyword)) {
                        filterKeyword = "";
                    }
                    updateTitleBar();
                    if (claudFragment != null) {
                        claudFragment.exitSelectMode();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    private void toggleFilterPanel() {
        // Before opening, the panel is preselected with the current filterType so it shows the
        // active choice.
        if (typeChooser.getVisibility() == View.VISIBLE) {
            typeChooser.setVisibility(View.GONE);
            titleScreenButton.setImageResource(R.mipmap.ic_screen_drop_down);
        } else {
            typeChooser.setCurChoosedType(filterType);
            typeChooser.setVisibility(View.VISIBLE);
            titleScreenButton.setImageResource(R.mipmap.ic_screen_pull);
        }

        // setImageResource installs a new untinted drawable, so the icon is re-tinted with the
        // title-bar colour list after every swap.
        Drawable drawable = titleScreenButton.getDrawable();
        titleScreenButton.setImageDrawable(TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(this, R.color.titlebar_button_icon_color)));
    }

    /**
     * 标题栏按钮更新
     */
    public void updateTitleBar() {
        // 选择模式下标题显示已选数量
        if (selectMode != 0) {
            this.titleBar.clearRightViews();
            this.titleBar.clearMidViews();
            titleConfirmButton = null;
            this.titleBar.setTitle(getString(R.string.myinterest) + "(" + selectedInterestPoints.size() + "/" + maxPointNum + ")");
        } else {
            this.titleBar.setTitle(getString(R.string.myinterest));
            //如果是本地,刷新
            if (viewPager.getCurrentItem() == 0) {
                // These references are not reset after clearing, except the confirm button. Once
                // any icon has been added, every later call clears and rebuilds the whole right
                // side.
                if (titleActionFirst != null || titleSearchButton != null || titleConfirmButton != null || titleScreenButton != null || titleEditButton != null) {
                    this.titleBar.clearRightViews();
                    this.titleBar.clearMidViews();
                    titleConfirmButton = null;
                }


                // 如果当前目录存在，且是正常模式，显示编辑icon
                Folder folder = localFragment.currentFolder;
                // The rename icon appears only inside a real folder (id > 0); at the root no edit
                // icon is added.
                if (folder != null && folder.id > 0 && selectMode == 0) {
                    titleEditButton = this.titleBar.addRightIcon(R.drawable.title_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 修改目录名称
                            localFragment.renameFolder();
                        }
                    });
                }
                // 非选定状态下显示搜索
                if (localFragment.getSelectStatus() == MyInterestPointLocalFragment.SelectStatus.Normal) {
                    titleSearchButton = this.titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Search opens only when the local database holds at least one
                                // point; a SQLException is logged and nothing opens.
                                if (InterestPointDB.getInstace().getAllInterestPointNum() > 0) {
                                    BaseActivity.launchActivity(mActivity, InterestPointSearchActivity.class);
                                } else {
                                    ToastManager.showText("您还没有兴趣点，现在去添加吧",false);
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //筛选
                    titleScreenButton = this.titleBar.addRightIcon(R.drawable.title_screen, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleFilterPanel();
                        }
                    });
                } else {
                    if (titleSearchButton != null) {
                        titleSearchButton.setVisibility(View.GONE);
                    }
                    // 标题栏按钮
                    this.titleBar.setTitle(getString(R.string.myinterest) + "(" + localFragment.getSelectedCount() + ")");
                    // The label text comes from the fragment, and the click goes to
                    // deleteOrSelectAll; this page does not decide which action runs.
                    titleActionFirst = this.titleBar.addRightText(localFragment.getSelectAllLabel(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            localFragment.deleteOrSelectAll();
                        }
                    });
                }
                // Showing page 0 turns off the claud list's multi-select, so a selection only
                // remains active on the visible tab.
                if (claudFragment != null && claudFragment.listView != null && isClaudSelecting()) {
                    claudFragment.listView.toggleMultipleSelectMode();
                }
            } else {
                if (titleActionFirst != null || titleSearchButton != null || titleConfirmButton != null || titleScreenButton != null) {
                    this.titleBar.clearRightViews();
                    this.titleBar.clearMidViews();
                    titleConfirmButton = null;
                }

                // In claud multi-select the title shows the selected count, and a select-all
                // button toggles the list's selection.
                if (isClaudSelecting()) {
                    if (titleSearchButton != null) {
                        titleSearchButton.setVisibility(View.GONE);
                    }
                    this.titleBar.setTitle(getString(R.string.myinterest) + "(" + (claudFragment == null ? 0 : claudFragment.listView.getSelectedNum()) + ")");
                    titleActionFirst = this.titleBar.addRightText(claudFragment == null ? "" : claudFragment.listView.getSelectAllName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (claudFragment != null) {
                                claudFragment.listView.toggleSelectAll();
                            }
                        }
                    });
                } else {
                    titleSearchButton = this.titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (claudFragment != null) {
                                // Cloud search opens only when auth info exists and its user
                                // extension reports ipointCount > 0; otherwise a toast is shown.
                                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                                if (authInfo != null) {
                                    if (authInfo.getUserInfoExt().ipointCount > 0) {
                                        BaseActivity.launchActivity(mActivity, InterestPointSearchDownListActivity.class);
                                    } else {
                                        ToastManager.showText("您的云端还没有兴趣点",false);
                                    }
                                } else {
                                    ToastManager.showText("您的云端还没有兴趣点",false);
                                }
                            }
                        }
                    });
                    //筛选
                    titleScreenButton = this.titleBar.addRightIcon(R.drawable.title_screen, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleFilterPanel();
                        }
                    });
                }
                // Showing page 1 returns the local fragment from Select to Normal, mirroring the
                // claud reset done for page 0.
                if (localFragment.selectStatus == MyInterestPointLocalFragment.SelectStatus.Select) {
                    localFragment.setSelectStatus(MyInterestPointLocalFragment.SelectStatus.Normal);
                }
            }
        }
    }

    /**
     * Fixed two pages: position 0 returns localFragment, and any other position returns
     * claudFragment, created once and then reused so the field matches the shown page.
     */
    private class InterestPointPagerAdapter extends FragmentPagerAdapter {

        public InterestPointPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                return localFragment;
            }
            if (claudFragment == null) {
                claudFragment = new MyInterestPointClaudFragment();
            }
            return claudFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * 从KML导入成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventImportKmlSuccess event) {
        if (event != null) {
            int requestCode = event.requestCode;
        }

    }
    /**
     * 读取Extras
     */
    private void readExtras(Intent data) {
        // 默认以非定位进入兴趣点列表
        fromLocator = data.getBooleanExtra(EXTRA_FROM_LOCATOR, false);
        // 兴趣点种类筛选
        filterType = InterestType.newType(data.getIntExtra(EXTRA_FILTER_TYPE, -1));
        // 我的兴趣点页的状态
        selectMode = data.getIntExtra(EXTRA_SELECT_INTEREST_POINT, 0);

        // Each incoming id becomes an InterestPoint with only its id set. A missing or empty list
        // leaves the selection empty.
        List<Integer> interestPointList = data.getIntegerArrayListExtra(EXTRA_INTEREST_POINT);
        maxPointNum = data.getIntExtra(EXTRA_POINT_NUM, -1);
        // A new list on every call, so a new intent replaces the earlier selection instead of
        // adding to it.
        selectedInterestPoints = new ArrayList<>();
        // 已选中兴趣点
        if (interestPointList != null && interestPointList.size() > 0) {
            for (Integer id : interestPointList) {
                InterestPoint interestPoint = new InterestPoint();
                interestPoint.id = id;
                selectedInterestPoints.add(interestPoint);
            }
        }
    }

    private void applyFilter(InterestType interestType) {
        filterType = interestType;
        // The tip reads "已筛选：" followed by the type's category, a dash and the type name;
        // InterestType.all hides it.
        if (interestType == InterestType.all) {
            filterTipText.setVisibility(View.GONE);
            filterTipClose.setVisibility(View.GONE);
        } else {
            filterTipText.setText("已筛选：" + InterestTypeMapping.INSTANCE.getCategory(interestType) + "-" + interestType.getName());
            filterTipText.setVisibility(View.VISIBLE);
            filterTipClose.setVisibility(View.VISIBLE);
        }
        // Online, the claud fragment reloads fully. Offline, only its list reloads: on page 0
        // firstClaudLoad is set so the next visit reloads fully, and on page 1 the fragment also
        // reloads now.
        if (claudFragment != null) {
            if (NetworkUtils.isUseable()) {
                claudFragment.reloadData();
            } else {
                claudFragment.listView.reloadData();
                if (currentTabIndex == 0) {
                    firstClaudLoad = true;
                } else {
                    claudFragment.reloadData();
                }
            }
        }

        // The local fragment always receives the new type, whichever tab is showing.
        if (localFragment != null) {
            localFragment.setInterestTypeFilter(interestType);
        }
    }

    /**
     * Sets only the filter extra, so the page opens with selectMode 0, fromLocator false, no
     * preselected points and maxPointNum -1.
     */
    public static void start(Context context, InterestType type) {
        Intent intent = new Intent();
        intent.setClass(context, MyInterestPointActivity.class);
        intent.putExtra(EXTRA_FILTER_TYPE, type.getValue());
        IntentUtil.startActivity(context, intent);
    }
}
