/*
 * Shows the interest points stored on the server in an InterestPointClaudListView and lets the
 * user multi-select them to delete or download. onAttach stores the host MyInterestPointActivity.
 * onCreateView then builds the list, wires the two menu buttons and starts an asynchronous load of
 * server ids from InterestPointDB. Selection state is shared with the host: its selectMode,
 * filterType, selectModeBar and updateTitleBar are read or driven from here. Event bus handlers
 * reload ids, re-run the search, refresh the list or just redraw rows, depending on what changed.
 */
package com.pelbevik.evrorel.tools.ui.fragment.myinterestpoints;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.toast.ToastManager;

import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointClaudChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.interestpointclaud.InterestPointSearchCondition;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DeleteInterestPointsDialog;
import com.pelbevik.evrorel.tools.ui.dialog.DownloadInterestPointsDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.InterestPointClaudListView;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的兴趣点在云端列表
 */
public class MyInterestPointClaudFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned only in initViews, so it is null until onCreateView has run.
     */
    public InterestPointClaudListView listView;
    private View rootView;
    /**
     * Set in onAttach and read by initViews, so the fragment must be attached before its view is
     * created.
     */
    private MyInterestPointActivity activity;
    private View multipleMenuView;

    private void initViews() {
        listView = (InterestPointClaudListView) rootView.findViewById(R.id.mListView);
        multipleMenuView = rootView.findViewById(R.id.lyMultipleMenu);
        // The delete/download menu starts hidden and is shown only while the list is in
        // multiple-select mode.
        multipleMenuView.setVisibility(View.GONE);

        // A non-zero selectMode on the host puts the list into select mode from the start.
        if (activity.selectMode != 0) {
            listView.enableSelectMode(true, activity);
        }

        listView.setOnSelectDataChangeListener(new InterestPointClaudListView.SelectDataChangeListener() {
            @Override
            public void onSelectModeChanged(boolean isMultipleMode) {
                // Entering multiple mode swaps the host's select bar for this fragment's menu, and
                // leaving swaps them back, so only one of the two is visible at a time.
                if (isMultipleMode) {
                    multipleMenuView.setVisibility(View.VISIBLE);
                    activity.selectModeBar.setVisibility(View.GONE);
                } else {
                    multipleMenuView.setVisibility(View.GONE);
                    activity.selectModeBar.setVisibility(View.VISIBLE);
                }
                activity.updateTitleBar();
            }

            @Override
            public void onSelectCountChanged(int selectCount, int totalCount) {
                activity.updateTitleBar();
            }
        });
    }

    public void exitSelectMode() {
        listView.reloadIfEmpty();
    }

    public void searchInterestPoints() {
        // The search condition takes the host's current filterType, so changing the filter
        // requires calling this again.
        InterestPointSearchCondition searchCondition = new InterestPointSearchCondition(activity.filterType, "");
        listView.applySearchCondition(searchCondition);
    }

    public boolean handleBackPressed() {
        // While the host is in select mode, back is left to the host by returning false.
        if (activity != null && activity.selectMode != 0) {
            return false;
        }
        // Back is consumed, and true returned, only when the list is in multiple-select mode.
        if (activity != null && listView.isMultipleSelectMode()) {
            // The toggle is posted to run after the current back handling, while the host's select
            // bar is shown at once.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.toggleMultipleSelectMode();
                }
            });
            activity.selectModeBar.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public void reload() {
        reloadData();
    }

    public void refreshList() {
        listView.refreshRecyclerView();
    }

    public void reloadData() {
        // The search condition is applied before the recycler view is refreshed.
        searchInterestPoints();
        refreshList();
    }


    public void loadInterestPointIds() {
        // The server id list is read asynchronously, and the list receives the models only in
        // onSucceed.
        InterestPointDB.getInstace().getServerIdListAsync(new TNotifyListener<List<InterestPoint>>(true) {
            @Override
            public void onSucceed(List<InterestPoint> models) {
                super.onSucceed(models);
                listView.setInterestPoints(models);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MyInterestPointActivity) activity;
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackFragmentClick(this,v);
        switch (v.getId()) {
            case R.id.vDelete:
                // An empty selection only shows a tip. Otherwise a confirm dialog replaces "{a}"
                // with the count, so 3 selected ids give "3". Both ok and cancel leave
                // multiple-select mode.
                final HashSet<Long> ids = listView.getSelectServerIds();
                if (ids.isEmpty()) {
                    ToastManager.showText(getString(R.string.interest_point_tip2), false);
                } else {
                    MessageDialog.showTextDialog(getActivity(), getString(R.string.prompt), getString(R.string.interest_point_delete_text).replace("{a}", "" + ids.size()), new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            DeleteInterestPointsDialog deleteInterestPointsDialog = new DeleteInterestPointsDialog(getActivity(), 0, ids);
                            deleteInterestPointsDialog.show();
                            listView.toggleMultipleSelectMode();
                        }

                        @Override
                        public void cancel() {
                            listView.toggleMultipleSelectMode();
                        }
                    });
                }
                break;
            case R.id.vDownload:
                // Whether anything is selected is judged by all selected ids, but the dialog gets
                // only the unsynced ones. With 5 selected and 2 unsynced, the dialog receives
                // those 2. With 5 selected and 0 unsynced, the interest_syn_tip toast appears
                // instead.
                HashSet<Long> unSyncids = listView.getSelectUnSyncServerIds();
                final HashSet<Long> ids2 = listView.getSelectServerIds();
                if (ids2.isEmpty()) {
                    ToastManager.showText(getString(R.string.interest_point_tip2), false);
                } else if (!unSyncids.isEmpty()) {
                    DownloadInterestPointsDialog downloadInterestPointsDialog = new DownloadInterestPointsDialog(getActivity(), unSyncids);
                    downloadInterestPointsDialog.show();
                    listView.toggleMultipleSelectMode();
                } else {
                    ToastManager.showText(getString(R.string.interest_syn_tip), false);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_interest_point_claud_list, container, false);
        // initViews must run before loadInterestPointIds, because its callback writes to listView.
        initViews();
        loadInterestPointIds();
        rootView.findViewById(R.id.vDownload).setOnClickListener(this);
        rootView.findViewById(R.id.vDelete).setOnClickListener(this);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointNumChanged e) {
        loadInterestPointIds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Odd pager positions count as the cloud page. Position 1 gives 1 % 2 == 1 and logs the
        // monitoring event, while position 0 does not.
        if (activity.viewPager.getCurrentItem() %2 ==1){//云端
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,"Me.MyPOI.CloudListOfPOI","Me.MyPOI"));
        }

        // A reload on resume happens only on the first resume and only when no user is logged in.
        if (isFirstResume() && !AuthManager.getInstance().isLoggedIn()) {
            reloadData();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // On becoming visible while the host is in select mode, the list is forced into
            // multiple-select mode and its rows are redrawn.
            if (activity != null && activity.selectMode != 0) {
                listView.setMultipleSelectMode(true);
                listView.notifyAdapter();
            }
        }
    }

    /**
     * 修改兴趣点的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointUpdated e) {
        loadInterestPointIds();
    }

    /**
     * 兴趣点云端列表更新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointClaudChanged e) {
        refreshList();
    }

    /**
     * 兴趣点同步状态修改了的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointSyncChanged e) {
        listView.notifyAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged e) {
        // Reloads only when the event reports an actual account change.
        if (e.isChanged)
            reloadData();
    }
}
