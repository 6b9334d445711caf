/*
 * Shows the cloud-stored tracks tab of MyTracksActivity in a TrackClaudListView and runs bulk
 * actions on the tracks picked in multiple-select mode: adding them to a collection, queuing
 * downloads and deleting them on the server. The host's selectMode decides what appears on screen.
 * In mode 0 the action menu and the activity's bottom bar show, and any other value keeps the
 * bottom bar hidden. The list reloads through a search condition built from the current track type
 * and sort type, fed by setTrackFilter, the account-change event and an upload-finish broadcast.
 * Subscriber methods keep rows in step with edits, privacy changes and deletions made elsewhere,
 * and the upload receiver is registered in onCreateView and unregistered in onDestroyView as a
 * pair.
 */
package com.pelbevik.evrorel.tools.ui.fragment.mytracks;

import app.toast.ToastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete;
import com.pelbevik.evrorel.domain.events.EventTrackPrivateStatusChanged;
import com.pelbevik.evrorel.domain.events.EventTrackUpdated;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.AlbumChoiceActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.TrackClaudListView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：我的轨迹 - 网盘
 */
public class MyTrackClaudFragment extends BaseFragment implements View.OnClickListener {
    // 布局
    private View rootView;
    /**
     * Stays null until onCreateView inflates the layout, so the public helpers and event handlers
     * check it before use.
     */
    @Nullable
    public  TrackClaudListView trackListView;
    private View multipleMenuLayout;//多选菜单
    private View collectionButton;//收藏到轨迹集
    private View downloadButton;//下载
    private View deleteButton;//删除
    /**
     * Host activity cast in onAttach and again in onCreateView, cleared in onDestroyView; the
     * fragment only works inside MyTracksActivity.
     */
    private MyTracksActivity trackActivity;

    /**
     * With trackType null and sortType -1 at start, the first setTrackFilter call with a non-null
     * type always counts as a change and triggers a full reload.
     */
    private TrackType trackType;
    //排序类型
    private int sortType = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        trackActivity = (MyTracksActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned again here because onDestroyView clears it, and onAttach does not run again
        // when only the view is recreated.
        trackActivity = (MyTracksActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_my_tracks_claud, container, false);
        trackListView = (TrackClaudListView) rootView.findViewById(R.id.lvClaud);
        // The list needs the host's selectMode before it loads any data.
        trackListView.setSelectMode(trackActivity.selectMode, trackActivity);
        // The listener reads multipleMenuLayout, which is assigned further down, so that field
        // must be set before the list can report a selection change.
        trackListView.setSelectModeListener(new TrackClaudListView.SelectModeListener() {
            @Override
            public void onMultipleSelectChanged(boolean isMultipleSelect) {
                // Entering multiple-select always hides the bottom bar and shows the menu only in
                // mode 0; leaving hides the menu and brings the bottom bar back only in mode 0.
                if (isMultipleSelect) {
                    if (trackActivity.selectMode != 0) {
                        multipleMenuLayout.setVisibility(View.GONE);
                    } else multipleMenuLayout.setVisibility(View.VISIBLE);
                    trackActivity.bottomView.setVisibility(View.GONE);
                } else {
                    multipleMenuLayout.setVisibility(View.GONE);
                    if (trackActivity.selectMode != 0) {
                        trackActivity.bottomView.setVisibility(View.GONE);
                    } else trackActivity.bottomView.setVisibility(View.VISIBLE);
                }
                trackActivity.refreshTitleBar();
            }

            @Override
            public void onSelectCountChanged(int allSelectedCount, int originCount) {
                // The counts are not used here; the title bar reads the selection state itself
                // when refreshed.
                trackActivity.refreshTitleBar();
            }
        });

        multipleMenuLayout = rootView.findViewById(R.id.lyMultipleMenu);
        collectionButton = rootView.findViewById(R.id.vCollection);
        downloadButton = rootView.findViewById(R.id.vDownload);
        deleteButton = rootView.findViewById(R.id.vDelete);
        collectionButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);


        // Registered on the host activity each time the view is created; onDestroyView undoes it
        // once per view, keeping the pair balanced.
        registerUploadReceiver();
        return rootView;
    }

    private BroadcastReceiver uploadFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action reloads the list with the current type and sort
            // filter.
            if ("ACTION_TRACK_UPLOAD_FINISH".equals(intent.getAction())) {
                refreshTracks();
            }
        }
    };

    private void unregisterUploadReceiver() {
        // Needs trackActivity still set, so it must run before that field is cleared.
        trackActivity.unregisterReceiver(uploadFinishReceiver);
    }

    private void registerUploadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_TRACK_UPLOAD_FINISH");
        trackActivity.registerReceiver(uploadFinishReceiver, intentFilter);
    }

    /**
     * Returns true when it consumed the exit request. In mode 0 it leaves multiple-select and
     * shows the bottom bar; in any other mode it returns true but keeps the selection. It returns
     * false when there is no list or no multiple-select, so the caller can fall back to its own
     * handling.
     */
    public boolean exitMultipleSelect() {
        if (trackListView != null && trackListView.isMultipleSelect()) {
            if (trackActivity != null && trackActivity.selectMode != 0) {
                return true;
            }

            trackListView.setMultipleSelect(false);
            trackActivity.bottomView.setVisibility(View.VISIBLE);
            return true;
        }

        return false;
    }

    public void refreshTracks() {
        // The keyword is always empty; only the type and sort fields narrow the search.
        MyTrackSearchCondition msd = MyTrackSearchCondition.createMyTracksSearchCondition("", trackType, sortType);
        // Before the view exists the filter lives only in the fields and reaches the list on a
        // later refresh.
        if (trackListView != null) {
            trackListView.setSearchCondition(msd);
        }
    }


    @Override
    public void onClick(View view) {
        // The click is logged before any branch runs, including clicks that end in a "nothing
        // selected" toast.
        BehaviorLogManager.getInstance().trackFragmentClick(this, view);
        final FragmentActivity activity = getActivity();
        // fromContext may give null, so the delete callbacks check baseActivity before touching
        // the loading indicator.
        final BaseActivity baseActivity = BaseActivity.fromContext(activity);
        switch (view.getId()) {
            case R.id.vCollection://收藏到轨迹集
                // With no list or an empty selection, the user only gets the track_tip2 toast.
                if (trackListView == null || trackListView.getSelectedTrackIds().isEmpty()) {
                    ToastManager.showText(getString(R.string.track_tip2), false);
                    return;
                }
                // 增加专辑
                AlbumChoiceActivity.start(activity,
                        new HashSet<Long>(trackListView.getSelectedTrackIds().keySet()));
                // Multiple-select ends as soon as the album chooser starts, without waiting for
                // its result.
                if (trackActivity.selectMode != 0) {
                    trackActivity.bottomView.setVisibility(View.GONE);
                } else trackActivity.bottomView.setVisibility(View.VISIBLE);
                trackListView.setMultipleSelect(false);
                break;
            case R.id.vDownload:
                // 下载到本地
                if (trackListView != null && !trackListView.getSelectedTrackIds().isEmpty()) {
                    final HashMap<Long, TrackSimpleInfo> selectedTracks = trackListView.getSelectedTrackIds();
                    // Asks the local database which of the selected ids are not yet downloaded; if
                    // every one is already local, it shows track_down_text_1 and keeps the
                    // selection.
                    final HashSet<Long> notDownloadTracks = TrackDB.getInstace().getNotDownloadTracks(selectedTracks.keySet());
                    if (notDownloadTracks.isEmpty()) {
                        ToastManager.showText(getString(R.string.track_down_text_1), false);
                        return;
                    }
                    // Only tracks still to download are scanned, and one with markPoints above 0
                    // is enough. For example, tracks with 0, 0 and 4 mark points lead to the
                    // confirm dialog.
                    boolean containsMarkPoints = false;
                    for (Long trackid : notDownloadTracks) {
                        if (selectedTracks.get(trackid).markPoints > 0) {
                            containsMarkPoints = true;
                            break;
                        }
                    }
                    if (containsMarkPoints) {
                        // The dialog's choice becomes the mark-point flag for every queued task;
                        // cancel leaves the selection untouched.
                        DownTrackConfirmDialog.showDialog(activity, new DownTrackConfirmDialog.DownTrackCallback() {
                            @Override
                            public void ok(boolean downTrackMarkPoint) {
                                for (long trackid : notDownloadTracks) {
                                    // Ids are narrowed to int for the transfer manager, and tracks
                                    // already queued are skipped so a second press does not queue
                                    // them twice.
                                    if (TrackTransferManager.getInstance().isDownloadQueued((int) trackid)) {
                                        continue;
                                    }
                                    TrackTransferManager.getInstance().addDownloadTask((int) trackid, selectedTracks.get(trackid).name, downTrackMarkPoint, 0);
                                }
                                if (trackActivity.selectMode != 0) {
                                    trackActivity.bottomView.setVisibility(View.GONE);
                                } else trackActivity.bottomView.setVisibility(View.VISIBLE);
                                trackListView.setMultipleSelect(false);
                                // The count covers all not-downloaded tracks, skipped ones
                                // included. For example, with 5 selected and 2 already local, the
                                // toast says 3 even if one of those 3 was already queued.
                                ToastManager.showText(getString(R.string.track_down_text_2).replace("{a}", "" + notDownloadTracks.size()), false);
                            }

                            @Override
                            public void cancel() {

                            }
                        });

                        // Returning here stops the no-dialog path below from queuing the same
                        // tracks again.
                        return;
                    }
                    for (long trackid : notDownloadTracks) {
                        if (TrackTransferManager.getInstance().isDownloadQueued((int) trackid)) {
                            continue;
                        }
                        // Without mark points to ask about, the flag is always passed as true.
                        TrackTransferManager.getInstance().addDownloadTask((int) trackid, selectedTracks.get(trackid).name, true, 0);
                    }
                    if (trackActivity.selectMode != 0) {
                        trackActivity.bottomView.setVisibility(View.GONE);
                    } else trackActivity.bottomView.setVisibility(View.VISIBLE);
                    trackListView.setMultipleSelect(false);
                    ToastManager.showText(getString(R.string.track_down_text_2).replace("{a}", "" + notDownloadTracks.size()), false);
                } else {
                    ToastManager.showText(getString(R.string.track_tip2), false);
                }
                break;
            case R.id.vDelete://删除
                if (trackListView == null || trackListView.getSelectedTrackIds().isEmpty()) {
                    ToastManager.showText(getString(R.string.track_tip2), false);
                } else {
                    // The map is captured for both the dialog text and the request callback; the
                    // message shows how many tracks are selected.
                    final HashMap<Long, TrackSimpleInfo> selectedTracks = trackListView.getSelectedTrackIds();
                    new MessageDialog(activity, getString(R.string.prompt),
                            getString(R.string.claud_track__text_1).replace("{a}", "" + selectedTracks.size()),
                            new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    UserAPI.reqDelTrackInfo(activity, 0, selectedTracks.keySet(), new HttpCallback<HttpResult>() {
                                        @Override
                                        public void onBeforeUIThread() {
                                            // Runs on the UI thread before the request goes out,
                                            // so the loading indicator appears first.
                                            if (baseActivity != null)
                                                baseActivity.showLoading(baseActivity.getString(R.string.delete_doing));
                                        }

                                        @Override
                                        public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String failMsg, @Nullable Exception ex) {
                                            // Error code 0 marks success; each deleted track's
                                            // local sync status is then reset asynchronously by
                                            // its trackid.
                                            if (errorCode == 0) {
                                                for (Map.Entry<Long, TrackSimpleInfo> longTrackSimpleInfoEntry : selectedTracks.entrySet()) {
                                                    TrackDB.getInstace().resumeTrackSyncStatusAsync(longTrackSimpleInfoEntry.getValue().trackid);
                                                }
                                                // onDestroyView clears trackActivity, so this guard
                                                // skips the view updates if the view was destroyed
                                                // while the request ran; otherwise the list reloads
                                                // from the server.
                                                if (trackActivity != null) {
                                                    if (trackActivity.selectMode != 0) {
                                                        trackActivity.bottomView.setVisibility(View.GONE);
                                                    } else trackActivity.bottomView.setVisibility(View.VISIBLE);
                                                    trackListView.setMultipleSelect(false);
                                                    trackListView.recyclerView.getMvcHelper().refresh();
                                                }
                                                // Uses the captured activity for strings, because a
                                                // fragment's getString throws once the fragment is
                                                // detached.
                                                ToastManager.showText(activity.getString(R.string.claud_track_delete_succeed), false);
                                            } else {
                                                ToastManager.showText(activity.getString(R.string.claud_track_delete_failure), false);
                                            }
                                            // The loading indicator is dismissed on both success
                                            // and failure.
                                            if (baseActivity != null) baseActivity.dismissLoading();
                                        }
                                    });
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trackListView != null) {
            // Releases the list's loading helper when the fragment itself is destroyed; the list
            // reference survives onDestroyView, so it can still be reached here.
            trackListView.recyclerView.getMvcHelper().destory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come before trackActivity is cleared, since unregistering goes through the
        // activity.
        unregisterUploadReceiver();
        // trackActivity is set again by onCreateView when the view is created once more.
        if (trackActivity != null) {
            trackActivity = null;
        }
    }

    //网盘轨迹删除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventClaudTrackDelete event) {
        // Rows are removed locally and the whole list is redrawn, without a server reload.
        if (event.serverTrackids == null || event.serverTrackids.isEmpty()) {
            return;
        }
        if (trackListView != null) {
            trackListView.removeTracks(event.serverTrackids);
            trackListView.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The monitoring event is sent only when the host pager sits on an odd page index.
        if (trackActivity.viewPager.getCurrentItem() % 2 == 1) {
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(
                    7, "Me.TrackList.CloudListOfTrack", "Me.TrackList"));
        }
        // On the first resume with nobody logged in, a null search condition is passed to the
        // list.
        if (isFirstResume() && !AuthManager.getInstance().isLoggedIn()) {
            if (trackListView != null) {
                trackListView.setSearchCondition((MyTrackSearchCondition) null);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);

        // In mode 2 each time the tab becomes visible the list reloads from the server; in modes
        // 1, 3 and 4 only existing rows are redrawn; other modes do nothing here.
        if (trackActivity != null && trackActivity.selectMode == 2) {
            if (isVisibleToUser && trackListView != null) {
                trackListView.recyclerView.getMvcHelper().refresh();
            }
        } else if (trackActivity != null && (trackActivity.selectMode == 1
                || trackActivity.selectMode == 3 || trackActivity.selectMode == 4) && isVisibleToUser) {
            if (trackListView != null && trackListView.listAdapter != null) {
                trackListView.listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ignored before the view exists.
     */
    public void setMultipleSelect(boolean isMultipleSelect) {
        if (trackListView != null) {
            trackListView.setMultipleSelect(isMultipleSelect);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackUpdated event) {

        if (event.updatedTrack == null) {
            return;
        }
        // An empty list has no row to patch, so the event is dropped.
        if (trackListView == null || trackListView.listAdapter.getData().isEmpty()) {
            return;
        }
        // Rows match on the server track id; the editable fields are copied over, privacy becomes
        // 1 or 0, and only the first match is updated and redrawn.
        for (int i = 0; i < trackListView.listAdapter.getData().size(); i++) {
            TrackSimpleInfo tsi = trackListView.listAdapter.getData().get(i);
            if (tsi.trackid == event.updatedTrack.serverTrackid) {
                tsi.name = event.updatedTrack.name;
                tsi.description = event.updatedTrack.description;
                // The row stores the network value of the local track type.
                tsi.trackTypeId = event.updatedTrack.trackType.localToNetValue();
                tsi.tagNames = event.updatedTrack.label;
                tsi.startPosName = event.updatedTrack.startPointName;
                tsi.endPosName = event.updatedTrack.endPointName;
                tsi.privacy = event.updatedTrack.isPrivacy ? (byte) 1 : 0;
                trackListView.listAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 设置轨迹过滤条件，条件未变时仅在列表为空时刷新
     *
     * @param trackType 轨迹类型
     * @param sortType  排序类型
     */
    public void setTrackFilter(TrackType trackType, int sortType) {
        // If either value differs, both are stored and the list reloads. Otherwise it reloads only
        // when empty; for example, calling (ALL, 0) twice makes the second call use refreshIfEmpty
        // only.
        if (this.trackType != trackType || this.sortType != sortType) {
            this.trackType = trackType;
            this.sortType = sortType;
            refreshTracks();
        } else {
            if (trackListView != null) {
                trackListView.refreshIfEmpty();
            }
        }
    }

    /**
     * 账号变动通知，重置过滤条件并刷新
     *
     * @param isChanged 账号变动事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged isChanged) {
        // Only a true flag resets the filter; if it is already ALL and 0, setTrackFilter just
        // refreshes when the list is empty.
        if (isChanged.isChanged) {
            setTrackFilter(TrackType.ALL, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventTrackPrivateStatusChanged event) {
        if (trackListView == null) {
            return;
        }
        // Finds the row's status label by the tag "load_on_map_tv" plus the track id, so the row
        // binding must set that same tag.
        TextView tvStatus = (TextView) trackListView.recyclerView.findViewWithTag("load_on_map_tv" + event.trackId);
        // 该轨迹的条目不在屏幕上时没有对应的视图
        if (tvStatus != null) {
            Drawable mDrawable;
            // Public tracks get the green style and public icon; private ones get the gray style
            // and private icon.
            if (!event.isPrivate) {
                tvStatus.setBackgroundResource(R.drawable.bg_whether_load);
                tvStatus.setText(getString(R.string.public1));
                mDrawable = getResources().getDrawable(R.mipmap.ic_cloud_public);
                tvStatus.setTextColor(getResources().getColor(R.color.classify_green));

            } else {
                tvStatus.setBackgroundResource(R.drawable.bg_cloud_private);
                tvStatus.setText(getString(R.string.private1));
                mDrawable = getResources().getDrawable(R.mipmap.ic_cloud_private);
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));

            }
            // setCompoundDrawables draws nothing unless the drawable's bounds are set first.
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            tvStatus.setCompoundDrawables(mDrawable, null, null, null);
        }

        //更新list的值
        for (TrackSimpleInfo item :
                trackListView.listAdapter.getData()) {
            // The data item is updated even when its row is off screen, so the row binds with the
            // new state when it scrolls back.
            if (item.trackid == event.trackId) {
                item.privacy = (byte) (event.isPrivate ? 1 : 0);
                break;
            }
        }

    }
}
