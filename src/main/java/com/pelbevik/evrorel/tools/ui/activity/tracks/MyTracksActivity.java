/*
 * Shows the user's tracks in a tabbed pager: a local tab, a cloud tab and, when selectMode is 0,
 * an album tab. Intent extras set the selection mode, the start page, a folder id and preselected
 * tracks. Any nonzero mode turns the screen into a picker whose confirm button returns the chosen
 * tracks as the activity result. Per-page setup runs when the pager settles: bottom bar buttons,
 * the type filter and the sort label are restored for that page, and then refreshTitleBar rebuilds
 * the title bar. A KML path extra starts a background import, and a successful import reloads the
 * local folder.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import app.util.MainHandler;
import app.toast.ToastManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.evrorel.domain.events.EventImportKmlSuccess;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateTabActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackSearchDownListActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.AlbumAddOrEditActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.fragment.mytracks.MyTrackAlbumFragment;
import com.pelbevik.evrorel.tools.ui.fragment.mytracks.MyTrackClaudFragment;
import com.pelbevik.evrorel.tools.ui.fragment.mytracks.MyTrackLocalFragment;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.RecordTypeChoiceView;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.kml.OtherKmlUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.osmdroid.bonuspack.kml.KmlDocument;

/**
 * Most state here is kept twice, once for the local tab and once for the cloud tab, and it is
 * swapped in by the pager's idle callback. The tab count and the title bar layout both depend on
 * selectMode.
 */
public class MyTracksActivity extends TemplateTabActivity {
    //传递参数
    public static final String EXTRA_OUTING_SELECT = "EXTRA_OUTING_SELECT";
    /**
     * A JSON string whose shape depends on selectMode: one DynamicTrackInfo for mode 3, a list of
     * Long ids for mode 4, and a list of OutingTrackInfo for any other mode.
     */
    public static final String EXTRA_OUTING_TRACK = "EXTRA_OUTING_TRACK";
    /**
     * Page index copied into currentPage by parseIntentExtras. The pager only moves to it in
     * onFirstStart.
     */
    public static final String EXTRA_JUMP_PAGE = "EXTRA_JUMP_PAGE";
    /**
     * Within this class the value is read into jumpFolderId and reset to 0 after a KML import
     * event.
     */
    public static final String EXTRA_JUMP_FOLDER = "EXTRA_JUMP_FOLDER";//指定文件夹跳转到指定文件夹
    //返回参数

    public static final String RESULT_RETURN_TRACK = "result_return_track";
    /**
     * Read by importKmlFromPath. A null or empty value skips the import entirely.
     */
    public static final String EXTRA_KML_PATH = "extra_kml_path";//KML文件的路径
    /**
     * 0为正常模式，1为个人出游,2为队伍或者活动出游，3为一路，4为活动历史轨迹添加
     */
    public int selectMode = 0;

    public TabLayout tabLayout;//顶部Tab对象

    /**
     * 批量操作底部View
     */
    public View administrationView, importTracksView, addFolderView, orderView, bottomView;
    /**
     * 多选操作
     */
    private View selectAllView;
    /**
     * orderText and orderIcon are only written by updateOrderLabel.
     */
    private TextView orderText;
    private ImageView orderIcon;
    /**
     * Holds the filter icon most recently added by refreshTitleBar. toggleTrackTypeSelect swaps
     * its image between the drop-down and pull-up icons.
     */
    private ImageView filterView; //筛选
    private View editFolderView; //编辑文件夹
    private View titleActionView;
    private View searchView; //搜索
    /**
     * Filled from the intent for modes other than 3 and 4. Its size is the count shown in the
     * title, and for modes 1 and 2 it must be non-empty before confirm returns a result.
     */
    public ArrayList<OutingTrackInfo> outingTracks = new ArrayList<>();
    /**
     * Its size is shown in the title against a limit of 50, so three ids give "(3/50)". Confirm in
     * mode 4 refuses an empty list.
     */
    public ArrayList<Long> selectedTrackIds = new ArrayList<>();//活动历史轨迹添加
    /**
     * Mode 3 holds a single track, so the title count is 1 when this is non-null and 0 otherwise.
     */
    public DynamicTrackInfo dynamicTrack;
    public DecoratorViewPager viewPager;
    /**
     * The local fragment is created in parseIntentExtras. The cloud and album fragments are
     * created lazily in createTab, which is why most code checks them for null.
     */
    private MyTrackLocalFragment localFragment;
    private MyTrackClaudFragment cloudFragment;
    private MyTrackAlbumFragment albumFragment;
    private TrackTypeSelectView trackTypeSelectView;
    /**
     * Set to this in onCreate. The click handlers use it to launch activities and to check login.
     */
    private Context context = null;
    /**
     * Cleared to "" when the cloud page is entered and when back is handled with titleActionView
     * set.
     */
    public String searchKeyword = "";
    /**
     * 当前选择页
     */
    private int currentPage = 0;
    /**
     * Kept so that onFirstStart can call the idle callback directly.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * 当前选中的显示轨迹
     */
    public TrackType localTrackType = TrackType.ALL;
    /**
     * Type filters are kept separately per tab, and the one for the current tab is restored on
     * each page change.
     */
    public TrackType claudTrackType = TrackType.ALL;
    /**
     * 当前排序
     */
    public int localOrder = 0, claudOrder = 0;
    /**
     * 跳转到Folder
     */
    public int jumpFolderId = 0;
    /**
     * 排序名称列表
     */
    private String[] orderNames = new String[]{"按创建时间（正序）", "按创建时间（倒序）", "按名称（正序）", "按名称（倒序）", "按记录时间（正序）", "按记录时间（倒序）"};
    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing instance of this
        // activity in the task.
        Intent intent = new Intent(context, MyTracksActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */

    public static void launchToPage(Context context, int page) {
        Intent intent = new Intent(context, MyTracksActivity.class);
        intent.putExtra(EXTRA_JUMP_PAGE, page);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */
    public static void launchToFolder(Context context, int folderId) {

        Intent intent = new Intent(context, MyTracksActivity.class);
        intent.putExtra(EXTRA_JUMP_FOLDER, folderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 底部栏监听
     */
    private MyTrackLocalFragment.SelectionListener localFragmentListener = new MyTrackLocalFragment.SelectionListener() {

        @Override
        public void onStatusChanged(MyTrackLocalFragment.SelectStatus newStatus) {
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    // 刷新标题栏
                    refreshTitleBar();
                }
            });
        }

        @Override
        public void onCountChanged(int totalCount, int selectCount) {
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    // 刷新标题栏
                    refreshTitleBar();
                }
            });
        }
    };

    /**
     * Runs once from onCreate after parseIntentExtras, so localFragment already exists for the
     * reload on success. A loading indicator covers the background parse and save, and the
     * continuation dismisses it and shows the result with the path.
     */
    private void importKmlFromPath() {
        final String kmlPath = getIntentString(EXTRA_KML_PATH, null);
        if (TextUtils.isEmpty(kmlPath)) {
            return;
        }
        File file = new File(kmlPath);
        // A missing file stops here with a toast, so nothing is queued in the background.
        if (!file.exists()) {
            ToastManager.showText(getString(R.string.folder_not_exist) + "：" + kmlPath + "！", false);
            return;
        }
        showLoading(getString(R.string.track_save_text_3) + "...");
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // Existence is checked again inside the task because the file can disappear
                    // between the check above and the moment the task runs.
                    File file = new File(kmlPath);
                    if (file.exists()) {
                        KmlDocument kml = new KmlDocument();
                        // When parseKMLFile returns false, the callable falls through and the import
                        // counts as failed.
                        if (kml.parseKMLFile(file)) {
                            // A null result, or a result without a track, falls through to false,
                            // so the import counts as failed.
                            KmlTrackInfo trackInfo = OtherKmlUtil.parseOtherKml(kml);
                            if (trackInfo != null && trackInfo.track != null) {
                                // Success means saveTrackCreateInfoToDB returned a non-null value.
                                // Imported tracks are tagged with source FromEvrorelGroup.
                                return TrackSyncUtils.saveTrackCreateInfoToDB(trackInfo, TrackSource.FromEvrorelGroup) != null;
                            }
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();

                }
                return false;
            }
        }, new Continuation<Boolean, Object>() {

            @Override
            public Object then(Task<Boolean> task) throws Exception {
                dismissLoading();
                Boolean succ = task.getResult();
                if (!succ) {
                    ToastManager.showText(getString(R.string.track_save_text_4) + "\n" + kmlPath, false);
                } else {
                    ToastManager.showText(getString(R.string.track_save_text_5) + "\n" + kmlPath, false);
                    // Reloading the current folder makes the newly saved track appear without
                    // leaving the screen.
                    localFragment.loadFolderContent();
                }
                return null;
            }

        });
    }

    /**
     * 解析其他Activity传递数据
     */
    @SuppressLint("WrongConstant")
    private void parseIntentExtras() {
        // Without the extra, the mode is 0, which means normal browsing.
        selectMode = getIntentInteger(EXTRA_OUTING_SELECT, 0);
        jumpFolderId = getIntentInteger(EXTRA_JUMP_FOLDER, 0);
        // Only recorded here. The pager itself is moved in onFirstStart.
        currentPage = getIntentInteger(EXTRA_JUMP_PAGE, 0);
        String tracks = getIntentString(EXTRA_OUTING_TRACK, null);

        // The JSON is decoded according to the mode. For example, in mode 4 a list of two ids adds
        // two entries to selectedTrackIds, and the title then shows "(2/50)".
        if (!TextUtils.isEmpty(tracks)) {
            if (selectMode == 3) {
                dynamicTrack = JsonUtil.readClass(tracks, DynamicTrackInfo.class);
            } else if (selectMode == 4) {
                selectedTrackIds.addAll(JsonUtil.readList(tracks, Long.class));
            } else {
                outingTracks.addAll(JsonUtil.readList(tracks, OutingTrackInfo.class));//活动轨迹的
            }
        }

        localFragment = new MyTrackLocalFragment();
        localFragment.setSelectionListener(localFragmentListener);

        //批量操作菜单
        bottomView = LayoutInflater.from(this).inflate(R.layout.my_tracks_activity_bottom_view, null);
        addToBottom(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // In picker mode the local list starts in Select status, and the batch bottom bar stays
        // hidden. Only this confirm text is added for returning a result.
        if (selectMode != 0) {
            localFragment.selectStatus = MyTrackLocalFragment.SelectStatus.Select;
            bottomView.setVisibility(View.GONE);
            titleBar.addRightText("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectMode != 0) {
                        // Each clause applies to one mode only: mode 3 needs dynamicTrack, mode 4
                        // needs at least one id, and modes 1 and 2 need at least one outing track.
                        // Any other nonzero mode passes without a check. For example, mode 2 with
                        // an empty outingTracks list reaches the "请选择轨迹" toast instead of
                        // finishing.
                        if ((selectMode != 3 || dynamicTrack != null) && (selectMode != 4 || selectedTrackIds.size() != 0) && ((selectMode != 1 && selectMode != 2) || outingTracks.size() != 0)) {
                            Intent intent = new Intent();
                            if (selectMode == 3) {
                                if (dynamicTrack == null) {
                                    dynamicTrack = new DynamicTrackInfo();
                                }
                                intent.putExtra(RESULT_RETURN_TRACK, dynamicTrack);
                            } else if (selectMode == 4) {
                                // Modes 4 and 1/2 return their lists as JSON strings, while mode 3
                                // puts the DynamicTrackInfo object in the extra directly.
                                intent.putExtra(RESULT_RETURN_TRACK, JsonUtil.getJsonString(selectedTrackIds));
                            } else {
                                intent.putExtra(RESULT_RETURN_TRACK, JsonUtil.getJsonString(outingTracks));
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                            return;
                        }
                        ToastManager.showText("请选择轨迹", true);
                    }
                }
            });
        }
        importTracksView = getViewById(R.id.vImportTracks);
        addFolderView = getViewById(R.id.vAddFolder);
        administrationView = getViewById(R.id.vAdministration);
        orderView = getViewById(R.id.vOrder);
        orderText = (TextView) getViewById(R.id.tvOrder);
        orderIcon = (ImageView) getViewById(R.id.ivOrder);
        tabLayout = (TabLayout) getViewById(R.id.tabLayout);
        viewPager = (DecoratorViewPager) getViewById(R.id.viewPager);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Page work happens only in the idle scroll state, so a page is set up once it has
        // settled, not while it is being dragged.
        viewPager.setOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    TextView addFolderWord = (TextView) findViewById(R.id.vAddFolderWord);
                    // A settle on the page that is already set up does nothing. This is why
                    // onFirstStart resets currentPage to 0 before it moves the pager.
                    if (currentPage == viewPager.getCurrentItem()) {
                        return;
                    }

                    currentPage = viewPager.getCurrentItem();
                    //初始化云轨
                    if (currentPage == 1) {
                        getTrackTypeSelectView().setChoiceType(claudTrackType);
                        updateOrderLabel(claudOrder);
                        importTracksView.setVisibility(View.GONE);
                        addFolderView.setVisibility(View.GONE);
                        administrationView.setVisibility(View.VISIBLE);
                        orderView.setVisibility(View.VISIBLE);
                        if (selectMode == 0) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                        //退出搜索
                        if (!"".equals(searchKeyword)) {
                            searchKeyword = "";
                        }
                        //获取云轨列表
                        if (AuthManager.getInstance().checkLogin(context) && cloudFragment != null) {
                            cloudFragment.setTrackFilter(claudTrackType, claudOrder);
                        }
                    }
                    //初始化本地轨迹
                    if (currentPage == 0) {
                        localFragment.setTrackFilter(localTrackType, localOrder);
                        administrationView.setVisibility(View.VISIBLE);
                        importTracksView.setVisibility(View.VISIBLE);
                        addFolderView.setVisibility(View.VISIBLE);
                        orderView.setVisibility(View.VISIBLE);
                        if (selectMode == 0) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                        getTrackTypeSelectView().setChoiceType(localTrackType);
                        updateOrderLabel(localOrder);
                        addFolderWord.setText("新建文件夹");
                    }
                    //创建专辑
                    if (currentPage == 2) {
                        importTracksView.setVisibility(View.GONE);
                        administrationView.setVisibility(View.GONE);
                        addFolderView.setVisibility(View.VISIBLE);
                        orderView.setVisibility(View.GONE);
                        addFolderWord.setText("创建专辑");
                        if (AuthManager.getInstance().checkLogin(context)) {
                            if (selectMode == 0) {
                                bottomView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            albumFragment.hideAddAlbumLayout();
                            bottomView.setVisibility(View.GONE);
                        }
                    }

                    // The rebuild is posted so that it runs after the visibility changes above
                    // have been applied.
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshTitleBar();
                        }
                    });
                }
            }
        });

        // Tapping the overlay outside a choice closes it.
        getTrackTypeSelectView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTrackTypeSelect();
            }
        });

        // A choice closes the overlay and stores the filter for the current tab. Any page other
        // than 1, including the album page, changes the local filter.
        getTrackTypeSelectView().setTrackTypeChangeListener(new RecordTypeChoiceView.OnRecordTypeChangeListener() {
            @Override
            public void onRecordTypeChanged(Object selectPosition) {
                toggleTrackTypeSelect();
                if (currentPage == 1) {
                    if (cloudFragment != null) {
                        claudTrackType = (TrackType) selectPosition;
                        cloudFragment.setTrackFilter(claudTrackType, claudOrder);
                    }
                } else {
                    localTrackType = (TrackType) selectPosition;
                    localFragment.setTrackFilter(localTrackType, localOrder);
                }
            }
        });

        // The initial state matches page 0 with order 0, which shows the "按创建时间" label with the
        // ascending icon.
        refreshTitleBar();
        updateOrderLabel(0);
    }

    /**
     * The tint is applied again after every image change, because setImageResource replaces the
     * drawable that was tinted before.
     */
    private void toggleTrackTypeSelect() {
        if (getTrackTypeSelectView().getVisibility() == View.VISIBLE) {
            getTrackTypeSelectView().setVisibility(View.GONE);
            filterView.setImageResource(R.mipmap.ic_screen_drop_down);
        } else {
            getTrackTypeSelectView().setVisibility(View.VISIBLE);
            filterView.setImageResource(R.mipmap.ic_screen_pull);
        }
        TintDrawableUtil.tintImageView(filterView, R.color.base_green);
    }

    /**
     * The overlay is created on first use, starts hidden and is added full size to the root. Every
     * caller goes through this getter, so the overlay is added only once.
     */
    public TrackTypeSelectView getTrackTypeSelectView() {
        if (trackTypeSelectView == null) {
            trackTypeSelectView = new TrackTypeSelectView(this, null);
            trackTypeSelectView.setVisibility(View.GONE);
            addToRoot(trackTypeSelectView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        return trackTypeSelectView;
    }

    /**
     * 更新TitleBar
     */
    @SuppressLint("WrongConstant")
    public void refreshTitleBar() {
        // The title is reset first because the selection branches below overwrite it with a count.
        titleBar.setTitle(getString(R.string.mytrack));

        // The old view fields other than titleActionView are not cleared here. After the first
        // build this condition therefore stays true, and every later call starts from an empty
        // title bar.
        if (selectAllView != null || titleActionView != null || filterView != null || searchView != null || editFolderView != null) {
            titleBar.clearRightViews();
            titleBar.clearLeftViews();
            titleActionView = null;
        }
        if (viewPager.getCurrentItem() == 0) {
            // Inside a folder with a positive id, the edit icon renames that folder instead of
            // showing search.
            if (localFragment.currentFolder != null && localFragment.currentFolder.id > 0) {
                //编辑当前目录
                editFolderView = titleBar.addRightIcon(R.drawable.title_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        localFragment.renameCurrentFolder();
                    }
                });
            } else if (localFragment.getSelectStatus() != MyTrackLocalFragment.SelectStatus.Normal) {
                if (searchView != null) {
                    searchView.setVisibility(View.GONE);
                }
            } else if (selectMode == 0) {
                //搜索本地轨迹
                searchView = titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Search opens only when the track database holds at least one track.
                            // Otherwise a toast says there is nothing to search.
                            if (TrackDB.getInstace().getAllTrackNum() > 0) {
                                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.TrackList.Seach", "Me.TrackList"));
                                BaseActivity.launchActivity(context, TrackSearchActivity.class);
                            } else {
                                ToastManager.showText("当前无轨迹可选择", false);
                            }
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }

                    }
                });
                searchView.setVisibility(View.VISIBLE);
            }
            //筛选
            if (localFragment.getSelectStatus() != MyTrackLocalFragment.SelectStatus.Normal || selectMode != 0) {
                //选择轨迹
                int number = 0;
                if (selectMode == 0) {
                    number = localFragment.getSelectedCount();
                    selectAllView = titleBar.addRightText(localFragment.getSelectButtonText(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            localFragment.toggleSelection();
                        }
                    });
                } else if (selectMode == 3) {
                    if (dynamicTrack != null) {
                        number = 1;
                    }
                } else if (selectMode == 4) {
                    number = selectedTrackIds.size();
                } else {
                    number = outingTracks.size();
                }
                titleBar.setTitle(getString(R.string.mytrack) + "(" + number + (selectMode == 4 ? "/50" : "") + ")");
            } else {
                //正常状态
                filterView = titleBar.addRightIcon(R.mipmap.ic_screen_drop_down, new View.OnClickListener() {
                    //筛选
                    @Override
                    public void onClick(View v) {
                        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.TrackList.Filtrate", "Me.TrackList"));
                        toggleTrackTypeSelect();
                    }
                });
                filterView.setVisibility(View.VISIBLE);
            }

            // Returning to the local page ends any cloud multi-select in browse mode and brings
            // back the bottom bar that multi-select had hidden.
            if (cloudFragment != null) {
                if (cloudFragment.trackListView != null && cloudFragment.trackListView.isMultipleSelect() && selectMode == 0) {
                    cloudFragment.trackListView.setMultipleSelect(false);
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (viewPager.getCurrentItem() == 1) {
            // The cloud page in plain browsing gets both search and filter icons. Search needs
            // auth info and a positive cloud track count, and any exception shows the login
            // prompt.
            if (cloudFragment != null && cloudFragment.trackListView != null && !cloudFragment.trackListView.isMultipleSelect() && (selectMode == 0)) {
                //搜索云轨
                searchView = titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.TrackList.Seach", "Me.TrackList"));
                        try {
                            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                            if (authInfo != null) {
                                if (authInfo.getUserInfoExt().trackCount > 0) {
                                    BaseActivity.launchActivity(context, TrackSearchDownListActivity.class);
                                } else {
                                    ToastManager.showText("您的云端还没有轨迹", false);
                                }
                            } else {
                                ToastManager.showText("您的云端还没有轨迹", false);
                            }
                        } catch (Exception e) {
                            ToastManager.showResource(R.string.msg_tips_has_not_auth_yet_login_first, false);
                            e.printStackTrace();
                        }
                    }
                });
                searchView.setVisibility(View.VISIBLE);
                //筛选
                filterView = titleBar.addRightIcon(R.mipmap.ic_screen_drop_down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.TrackList.Filtrate", "Me.TrackList"));
                        toggleTrackTypeSelect();
                    }
                });
                filterView.setVisibility(View.VISIBLE);
            } else {
                // In cloud multi-select, or in picker mode, the title shows the selected count,
                // and a select-all text replaces the search icon.
                int number = 0;
                //找出选择的轨迹数
                if (selectMode == 0) {
                    if (cloudFragment != null && cloudFragment.trackListView != null) {
                        number = cloudFragment.trackListView.getSelectedNum();
                    }
                } else if (selectMode == 3) {
                    if (dynamicTrack != null) {
                        number = 1;
                    }
                } else if (selectMode == 4) {
                    number = selectedTrackIds.size();
                } else {
                    number = outingTracks.size();
                }
                titleBar.setTitle(getString(R.string.mytrack) + "(" + number + (selectMode == 4 ? "/50" : "") + ")");

                if (searchView != null) {
                    searchView.setVisibility(View.GONE);
                }

                if (cloudFragment != null && cloudFragment.trackListView != null && selectMode == 0) {
                    selectAllView = titleBar.addRightText(cloudFragment.trackListView.getSelectAllName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cloudFragment.trackListView.toggleSelectAll();
                        }
                    });
                }
            }
            // Local Select status is cleared on the cloud page in browse mode, so the local tab is
            // back to normal when the user returns to it.
            if (localFragment.selectStatus == MyTrackLocalFragment.SelectStatus.Select && selectMode == 0) {
                localFragment.setSelectStatus(MyTrackLocalFragment.SelectStatus.Normal);
            }
        }
        // The album page ends selection on both track tabs.
        if (viewPager.getCurrentItem() == 2) {
            if (cloudFragment != null && cloudFragment.trackListView != null && cloudFragment.trackListView.isMultipleSelect()) {
                cloudFragment.trackListView.setMultipleSelect(false);
            }
            if (localFragment.selectStatus == MyTrackLocalFragment.SelectStatus.Select && selectMode == 0) {
                localFragment.setSelectStatus(MyTrackLocalFragment.SelectStatus.Normal);
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // In picker mode back finishes immediately without calling setResult, so the caller gets
        // RESULT_CANCELED.
        if (selectMode != 0)

        {
            finish();
        } else {
            // Each layer gets a chance to consume back, in this order: the type overlay, cloud
            // multi-select, the local fragment, the album fragment, and then titleActionView. Only
            // if none of them consumes it does the activity close.
            if (getTrackTypeSelectView().getVisibility() == View.VISIBLE) {
                //类型选择框可见时先收起
                toggleTrackTypeSelect();
                return;
            }
            if (viewPager.getCurrentItem() == 1) {
                if (cloudFragment != null && cloudFragment.exitMultipleSelect()) {
                    return;
                }
            }

            if (viewPager.getCurrentItem() == 0) {
                if (localFragment != null && localFragment.handleBackPressed()) {
                    return;
                }
            }

            if (viewPager.getCurrentItem() == 2) {
                if (albumFragment != null && albumFragment.isActivityReady()) {
                    return;
                }
            }

            if (titleActionView != null) {
                if (!"".equals(searchKeyword)) {
                    searchKeyword = "";
                }

                refreshTitleBar();
                //获取云轨列表

                if (cloudFragment != null) {
                    cloudFragment.setTrackFilter(claudTrackType, claudOrder);
                }

                return;
            }

            super.onBackPressed();
        }
    }

    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Every click is logged before it is dispatched by view id.
        BehaviorLogManager.getInstance().trackActivityClick(this, v);
        switch (v.getId()) {
            case R.id.vImportTracks:
                ImportTrackFromKmlActivity.launch(this, 111);
                break;
            case R.id.vAddFolder:
                // On the album page this button creates an album. On the other pages it asks for a
                // folder name.
                if (currentPage == 2) {
                    BaseActivity.launchActivity(this, AlbumAddOrEditActivity.class);
                } else {
                    InputDialog inputDialog = new InputDialog(this, 66, getString(R.string.folder_add), "", new InputDialog.InputCallback() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onInputConfirmed(String text) {
                            // An empty name closes the dialog without creating anything.
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            if (localFragment == null) {
                                return;
                            }
                            // A duplicate name in the current folder is rejected with a toast,
                            // where "{a}" in the message is replaced by the entered name.
                            if (!localFragment.getCurrentFolder().isChildFolderExist(text, false)) {
                                // The new folder is stored with type "Track" under the current
                                // folder's id. The list is updated only if the database returns a
                                // folder.
                                Folder folder = FolderDB.getInstace().addFolder(new Folder("Track", localFragment.getCurrentFolder().id, text));
                                if (folder != null) {
                                    localFragment.addFolder(folder);
                                }
                            } else {
                                ToastManager.showText(getString(R.string.folder_exist).replace("{a}", text), false);
                            }
                        }
                    });
                    inputDialog.show();
                }
                break;
            case R.id.vAdministration:
                // Cloud multi-select needs auth info and hides the bottom bar. Other pages switch
                // the local list into Select status.
                if (currentPage == 1) {
                    if (AuthManager.getInstance().getAuthInfo() == null) {
                        ToastManager.showResource(R.string.msg_tips_has_not_auth_yet_login_first, false);
                        return;
                    }
                    bottomView.setVisibility(View.GONE);
                    if (cloudFragment != null) {
                        cloudFragment.setMultipleSelect(true);
                    }
                } else {
                    localFragment.setSelectStatus(MyTrackLocalFragment.SelectStatus.Select);
                }
                break;
            case R.id.vOrder:
                List<String> orders = new ArrayList<>(orderNames.length);
                for (String str : orderNames) {
                    orders.add(str);
                }
                // The dialog opens with the current tab's order preselected. The cloud page is
                // refused without login.
                int order = currentPage == 0 ? localOrder : claudOrder;
                if (currentPage == 1 && AuthManager.getInstance().getAuthInfo() == null) {
                    ToastManager.showResource(R.string.msg_tips_has_not_auth_yet_login_first, false);
                    return;
                }
                ListSelectDialog orderListDialog = new ListSelectDialog(this, orders, order, new ListSelectDialog.ItemSelectListener() {
                    @Override
                    public void itemSelected(int position) {
                        // The local sort is applied with setSortType followed by refreshList,
                        // while the cloud sort goes through setTrackFilter together with the type
                        // filter.
                        if (currentPage == 0) {
                            localOrder = position;
                            localFragment.setSortType(localOrder);
                            localFragment.refreshList();
                        } else if (currentPage == 1) {
                            claudOrder = position;
                            cloudFragment.setTrackFilter(claudTrackType, claudOrder);
                        }
                        updateOrderLabel(currentPage == 0 ? localOrder : claudOrder);
                    }
                });
                orderListDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set first, so that the listeners created by parseIntentExtras have it.
        // parseIntentExtras runs before the import because the import's success path reloads
        // localFragment.
        this.context = this;
        parseIntentExtras();
        importKmlFromPath();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventImportKmlSuccess event) {
        // Only events with request code 112 are handled. They open the folder named "导入的轨迹" under
        // parent 0, if that folder exists, as a subfolder of the local list.
        if (event != null && event.requestCode == 112) {
            Folder folder = FolderDB.getInstace().queryByNameFolder(0, "Track", "导入的轨迹");
            if (folder != null) {
                localFragment.openingSubFolder = true;
                localFragment.setCurrentFolder(folder);
                jumpFolderId = 0;//清空状态
            }
        }
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Applies the page from EXTRA_JUMP_PAGE once the pager is ready. currentPage is reset to the
        // starting page first. This first move does not scroll, so the idle listener is run once
        // the pager is laid out, and its per-page setup runs for this move.
        int targetPage = currentPage;
        currentPage = 0;
        viewPager.setCurrentItem(targetPage);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 更新排序标签
     */
    private void updateOrderLabel(int orderType) {
        String orderName = "";
        if (orderType == 0 || orderType == 1) {
            orderName = "按创建时间";
        } else if (orderType == 2 || orderType == 3) {
            orderName = "按名称";
        } else if (orderType == 4 || orderType == 5) {
            orderName = "按记录时间";
        }
        orderText.setText(orderName);
        //正序
        if (orderType == 0 || orderType == 2 || orderType == 4) {
            orderIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_order_just));
        }//倒序
        else {
            orderIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_order_reverse));
        }
    }

    @NotNull
    @Override
    public TabInfo createTab(int position) {
        if (position == 0) {
            return new TabInfo(getString(R.string.local), localFragment);
        } else {
            if (position == 1) {
                if (cloudFragment == null) {
                    cloudFragment = new MyTrackClaudFragment();
                }
                return new TabInfo(getString(R.string.claud), cloudFragment);
            } else {
                if (albumFragment == null) {
                    albumFragment = new MyTrackAlbumFragment();
                }
                return new TabInfo(getString(R.string.album), albumFragment);
            }
        }
    }

    @Override
    public int getTabCount() {
        return selectMode == 0 ? 3 : 2;
    }
}
