/*
 * Hosts a track search fragment in one of two modes, chosen by an intent extra. In browse mode the
 * title bar gets a search box whose text becomes the fragment's filter, and the filter is applied
 * again when an EventTrackNumChanged arrives. In select mode the picked track is routed by the
 * request code. The chat code refuses a syncing track and otherwise asks before returning it, and
 * the merge code returns it at once. Any other code loads the track's segmented points in the
 * background and returns the track after navigation checks. Each return puts the track under
 * EXTRA_RESULT_TRACK with RESULT_OK and finishes.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import bolts.Task;

import app.toast.ToastManager;

import com.pelbevik.evrorel.domain.TrackSelectCallback;
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.search.TrackLocalSearchFragment;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TrackNavigationUtil;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 轨迹搜索
 */
public class TrackSearchActivity extends TemplateActivity {

    /**
     * Created in onCreate; onBackPressed, the event handler and onFirstStart all read it
     * afterwards.
     */
    private TrackLocalSearchFragment searchFragment = null;
    /**
     * Read from the intent in onCreate; it decides whether the title bar gets a select title or a
     * search box.
     */
    private boolean isSelectMode = false;
    /**
     * Assigned only in browse mode, by addSearchView.
     */
    private SearchEditView searchView;

    /**
     * Keys written by launch and read in onCreate; EXTRA_RESULT_TRACK keys the track placed in the
     * result intent.
     */
    public static final String EXTRA_IS_SELECT_MODE = "EXTRE_IS_SELECT_MODE";
    public static final String EXTRA_REQUEST_CODE = "EXTRE_REQUEST_CODE";
    public static final String EXTRA_UN_SELECTABLE_TRACK_ID = "EXTRE_UN_SELECTABLE_TRACK_ID";
    public static final String EXTRA_RESULT_TRACK = "result_return_track";

    @Override
    public void onBackPressed() {
        // Back goes to the fragment first, and the page closes only when navigateUp returns false.
        if(searchFragment.navigateUp()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_container);
        searchFragment = new TrackLocalSearchFragment();
        getSupportFragmentManager().beginTransaction().replace(com.evrorel.appcore.R.id.container, searchFragment).commit();
        isSelectMode = getIntentBoolean(EXTRA_IS_SELECT_MODE, false);
        searchFragment.setMyTracks(isSelectMode);
        // Defaults to 0 when the extra is missing; launch documents it as the track that cannot be
        // selected.
        long currentTrackId = getIntentLong(EXTRA_UN_SELECTABLE_TRACK_ID, 0);
        searchFragment.setCurrentTrackId(currentTrackId);

        // -1 when the extra is missing. Unless the value equals one of the two codes checked
        // below, a selection takes the navigation path.
        int requestCode = getIntentInteger(EXTRA_REQUEST_CODE, -1);
        if (isSelectMode) {
            titleBar.setTitle(getString(R.string.track_select));
            titleBar.addBackButton(this);
            searchFragment.setSelectCallback(new TrackSelectCallback() {
                @Override
                public void select(@NotNull Track track) {
                    if (requestCode == ChatActivity.REQUEST_TRACK_SEARCH) {
                        // A track whose sync is still running is never sent: only a toast appears
                        // and the page stays open.
                        if(track.synchStatus == SynchStatus.SyncIng){
                            ToastManager.showText(getString(R.string.no_send_backups_track),false);
                        }else if(track.synchStatus == SynchStatus.UNSync && track.isHaveAttachFiles()){
                            MessageDialog.showTextDialog(mActivity ,"该轨迹未备份", "该轨迹未备份，他人可能无法查看该轨迹中的附件，依旧继续？", new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    returnTrack(track);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }else{
                            MessageDialog.showTextDialog(TrackSearchActivity.this, getResources().getString(R.string.ip_determine_send),
                            "确定要发送轨迹“" + track.name + "”吗？", new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    returnTrack(track);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                    } else if (requestCode == TrackLocalDetailMapActivity.requestCodeTrackMerge) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_RESULT_TRACK, track);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Every other request code goes through navigation: points are read from
                        // the track's line-points file, then confirmNavigation decides.
                        loadSegmentedPoints(track, track.getLinePointsFilePath());
                    }
                }
            });
        } else {
            titleBar.addBackButton(this);
            searchView = titleBar.addSearchView(new SearchEditView.SearchCallback() {
                @Override
                public void onSearch(String input, boolean isClearButton) {
                    // Takes the text from the view rather than the input argument, and applies the
                    // whole text as the fragment's filter.
                    searchFragment.setFilterKey(searchView.getInputText());
                }
            }, getString(R.string.track_search_text_1), 0, titleBar.getDimenBtnLayoutMargin());

            searchView.setOnlySearchByButtonClick(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onEventMainThread(EventTrackNumChanged event) {
        searchFragment.setFilterKey(searchView.getInputText());
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Search visibility is set once, on the first start, from the mode read in onCreate.
        searchFragment.setSearchVisible(isSelectMode);
    }

    /**
     * 启动轨迹搜索页面
     *
     * @param isSelectMode        是否为选择模式
     * @param currentTrackId      不可选的轨迹Id
     * @param requestCodeForReturn 请求码，用于返回时结果的辨别
     */
    public static void launch(Activity context, boolean isSelectMode, long currentTrackId, int requestCodeForReturn) {
        // The request code goes both into startActivityForResult, so the caller can tell results
        // apart, and into the extras, because onCreate routes the selection by it.
        Intent intent = new Intent(context, TrackSearchActivity.class);
        intent.putExtra(EXTRA_IS_SELECT_MODE, isSelectMode);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCodeForReturn);
        intent.putExtra(EXTRA_UN_SELECTABLE_TRACK_ID, currentTrackId);
        context.startActivityForResult(intent, requestCodeForReturn);
    }

    /**
     * 返回选中的轨迹数据给调用页面
     */
    private void returnTrack(Track track) {
        // Same result shape as the merge branch, so callers read the track from EXTRA_RESULT_TRACK
        // in every case.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_TRACK, track);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An SQLException yields null. The continuation then closes the loading dialog and shows a
     * message, and the page stays open.
     */
    private void loadSegmentedPoints(Track track, String linePointsFilePath) {
        // The loading dialog opens before the background read, and the continuation closes it
        // whichever way the read ends.
        showLoading(getString(R.string.data_down_text));
        BoltsUtil.excuteInBackground(new Callable<SegmentedTrackPoints>() {
            @Override
            public SegmentedTrackPoints call() throws Exception {
                SegmentedTrackPoints trackPoint = null;
                try {
                    trackPoint = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id, linePointsFilePath);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return trackPoint;
            }
        }, new bolts.Continuation<SegmentedTrackPoints, Object>() {
            @Override
            public Object then(Task<SegmentedTrackPoints> task) throws Exception {
                dismissLoading();
                SegmentedTrackPoints trackPoint = task.getResult();
                if (trackPoint != null) {
                    confirmNavigation(track, trackPoint);
                } else {
                    ToastManager.showText("轨迹数据读取失败", false);
                }

                return null;
            }
        });
    }

    private void confirmNavigation(final Track track, SegmentedTrackPoints segmentedTrackPoints) {
        // The monitoring event is reported before any check, so it is sent even when the track is
        // not returned.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,
                "Me.DetailsOfNativeTrack.Navigation", "Me.DetailsOfNativeTrack"));
        if (segmentedTrackPoints != null) {
            // When the stored navigation info already holds this track's id, only a toast appears
            // and nothing is returned.
            if (track.id == SpUtils.getNavigationInfo().trackId) {
                ToastManager.showText(mActivity.getString(R.string.track_navigation_ok), false);
            } else if (TrackNavigationUtil.INSTANCE.isNeedCancelDestBeforeSet()) {
                new MessageDialog(mActivity, mActivity.getString(R.string.prompt), mActivity.getString(R.string.navigation_cancel_text_1),
                        new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                SpUtils.cancelNavigationDestination();
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_RESULT_TRACK, track);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void cancel() {
                            }
                        }).show();
            } else {
                // Nothing blocks navigation here, so the track is returned straight away.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_TRACK, track);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
